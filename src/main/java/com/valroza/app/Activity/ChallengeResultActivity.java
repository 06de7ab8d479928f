package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Fragments.FantasyScoreFragment;
import com.valroza.app.Fragments.MyContestResultFragment;
import com.valroza.app.GetSet.liveScoresGeSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A finished match (from the results lists): the final score, then the contests the user joined
 * (MyContestResultFragment, rows open DetailsResultActivity) and the players' fantasy points.
 * The match is the session's match key, set by the list before it opens this screen.
 */
public class ChallengeResultActivity extends GeneralActivity {
    GlobalVariables gv;
    ConnectionDetector cd;
    Dialog progressDialog;
    ImageView notification, back;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView match_name, timeRemaining, score, team1, team1Score, team1Overs, team2, team2Score, team2Overs, finalResult;
    String TAG = "Scores";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_result);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());

        notification = findViewById(R.id.notification);
        notification.setImageResource(R.drawable.ic_account_balance_wallet_primary);
        notification.setVisibility(View.VISIBLE);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChallengeResultActivity.this, AccountsActivity.class));
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        timeRemaining = findViewById(R.id.timeRemaining);
        timeRemaining.setText("Completed");
        score = findViewById(R.id.playerStats);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChallengeResultActivity.this, FantasyScorecardActivity.class));
            }
        });
        team1 = findViewById(R.id.team1);
        team1Score = findViewById(R.id.team1Score);
        team1Overs = findViewById(R.id.team1Overs);
        team2 = findViewById(R.id.team2);
        team2Score = findViewById(R.id.team2Score);
        team2Overs = findViewById(R.id.team2Overs);
        finalResult = findViewById(R.id.finalResult);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(ChallengeResultActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            LiveScores();
            viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * "My Contests" at position 0 and "Player Stats" at 1.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return MyContestResultFragment.newInstance(session, apiImplementor);
            } else {
                return FantasyScoreFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "My Contests";
            } else {
                return "Player Stats";
            }
        }
    }

    /**
     * The match score; only the first entry of the answer is read. A second innings is shown
     * under the first when its overs are not "0".
     */
    public void LiveScores() {
        apiImplementor.getlivescores(session.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    ArrayList<liveScoresGeSet> scores = response.body();
                    team1.setText(scores.get(0).getTeam1());
                    team2.setText(scores.get(0).getTeam2());
                    team1Score.setText(scores.get(0).getTeam1_Totalruns() + "/" + scores.get(0).getTeam1_Totalwickets());
                    team2Score.setText(scores.get(0).getTeam2_Totalruns() + "/" + scores.get(0).getTeam2_Totalwickets());
                    team1Overs.setText(" (" + scores.get(0).getTeam1_Totalovers() + ")");
                    team2Overs.setText(" (" + scores.get(0).getTeam2_Totalovers() + ")");
                    if (scores.get(0).getWinning_Status().equals("")) {
                        finalResult.setVisibility(View.GONE);
                    } else {
                        finalResult.setText(scores.get(0).getWinning_Status());
                    }
                    if (scores.get(0).getTeam1_Totalovers1() != null && !scores.get(0).getTeam1_Totalovers1().equals("0")) {
                        team1Score.setText(scores.get(0).getTeam1_Totalruns() + "/" + scores.get(0).getTeam1_Totalwickets() + ",\n" + scores.get(0).getTeam1_Totalruns1() + "/" + scores.get(0).getTeam1_Totalwickets1());
                        team1Overs.setText(scores.get(0).getTeam1_Totalovers() + ",\n" + scores.get(0).getTeam1_Totalovers1());
                    }
                    if (scores.get(0).getTeam2_Totalovers1() != null && !scores.get(0).getTeam2_Totalovers1().equals("0")) {
                        team2Score.setText(scores.get(0).getTeam2_Totalruns() + "/" + scores.get(0).getTeam2_Totalwickets() + ",\n" + scores.get(0).getTeam2_Totalruns1() + "/" + scores.get(0).getTeam2_Totalwickets1());
                        team2Overs.setText(scores.get(0).getTeam2_Totalovers() + ",\n" + scores.get(0).getTeam2_Totalovers1());
                    }
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeResultActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveScores();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
