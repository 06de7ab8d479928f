/*
 * Fills a live-match screen: a header with both teams' scores from a live-score request, and a
 * two-tab pager holding the user's contests and player stats. onCreate binds the views and sets
 * the wallet and scorecard clicks. When a connection is present, it shows a loading dialog that
 * the user cannot close, starts LiveScores and attaches the pager and tab fonts. onRestart repeats
 * only the score fetch. The match key and team names come from the shared UserSessionManager, and
 * the inherited apiImplementor serves both the score request and each page fragment.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.Fragments.FantasyScoreFragment;
import com.valroza.app.Fragments.MyContestLiveFragment;
import com.valroza.app.GetSet.liveScoresGeSet;
import com.valroza.app.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChallengeActivity extends GeneralActivity {
    GlobalVariables gv;
    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * The one loading dialog that LiveScores' callbacks dismiss; it is replaced on each fetch, so
     * a callback always closes whichever dialog is current when it returns.
     */
    Dialog progressDialog;
    ImageView notification, back;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView match_name, timeRemaining,team1Score,team1Overs,
            team2Score,team2,team2Overs,score,finalResult,team1;
    SwipeRefreshLayout swipeRefreshLayout;
    String TAG="Scores";
    int currentPos=0;

    TextView title;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_challenge);
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        notification = findViewById(R.id.notification);
        // The header's notification slot is reused as a wallet button that opens AccountsActivity.
        notification.setImageResource(R.drawable.ic_account_balance_wallet_primary);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveChallengeActivity.this, AccountsActivity.class));
            }
        });
        notification.setVisibility(View.VISIBLE);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_name = findViewById(R.id.match_name);
        timeRemaining = findViewById(R.id.timeRemaining);
        score = findViewById(R.id.playerStats);
        match_name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        timeRemaining.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        score.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        // Team names are read from the session, so they show even before the score request
        // answers.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveChallengeActivity.this, FantasyScorecardActivity.class));
            }
        });
        team1 = findViewById(R.id.team1);
        team1Score = findViewById(R.id.team1Score);
        team1Overs= findViewById(R.id.team1Overs);
        team2 = findViewById(R.id.team2);
        team2Score = findViewById(R.id.team2Score);
        team2Overs = findViewById(R.id.team2Overs);
        finalResult= findViewById(R.id.finalResult);
        // The status text comes from a static helper, not from the score response, and is set only
        // once here.
        timeRemaining.setText(HelpingClass.getStatus());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // While a page swipe is in progress, pull-to-refresh is turned off and turned back
                // on at idle, so a sideways drag is not taken as a refresh; the null check skips
                // this when no refresh layout has been set.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
        // Without a connection nothing is fetched and the pager gets no adapter, so the screen
        // keeps its empty header and tabs.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(LiveChallengeActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            // The user cannot dismiss the dialog. LiveScores dismisses it when the score arrives,
            // on Cancel after an error, or when the request fails.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            LiveScores();
            // The request runs asynchronously, so the pages are built while the header score is
            // still loading.
            viewPager.setAdapter(new LiveChallengeActivity.SectionPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
            // Tab views exist only after setupWithViewPager creates them, so the font change must
            // come after it.
            changeTabsFont();

        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        // When the activity comes back, only the score header is fetched again; the pager and its
        // fragments are kept. A load still running from before closes its dialog here, since its
        // answer dismisses only the newest one.
        if (cd.isConnectingToInternet()) {
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = new Dialog(LiveChallengeActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            LiveScores();

        }
    }
    private void changeTabsFont() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        // Takes the TabLayout's first child as the strip with one ViewGroup per tab, then gives
        // each TextView inside a tab the bold font at 15 (scaled pixels, the setTextSize default).
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                    ((TextView) tabViewChild).setTextSize(15f);

                }
            }
        }
    }
    /**
     * The "My Contests" page: the contests joined for the live match.
     */
    Fragment contestsPage() {
        return MyContestLiveFragment.newInstance(session, apiImplementor);
    }

    /**
     * A state pager adapter may destroy pages that go off screen and call getItem again later, so
     * getItem builds a new fragment on every call rather than reusing one.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // With a count of 2, position 0 is the contests page and the default branch serves
            // only position 1.
            switch (position) {
                case 0:
                    fragment = contestsPage();
                    break;
                default:
                    fragment = FantasyScoreFragment.newInstance(session, apiImplementor);
                   break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;

            // Titles follow the same order as getItem, so tab 0 reads "My Contests" over the
            // contests page.
            switch (position) {
                case 0:
                    title = "My Contests";
                    break;
                default:
                    title = "Player Stats";
                    break;
            }
            return title;
        }
    }

    /**
     * Sends the match key from the session and fills the header from the first entry of the
     * returned list; later entries are ignored. Callbacks arrive on the main thread, so they can
     * set views and dismiss the dialog directly.
     */
    public void LiveScores() {
        Log.i("match_key",session.getMatchKey());
        apiImplementor.getlivescores(session.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                switch (response.code()) {
                    case HttpURLConnection.HTTP_OK:
                        Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                        ArrayList<liveScoresGeSet> scores = response.body();
                        // An empty list has no score to show.
                        if (scores.size() == 0) {
                            progressDialog.dismiss();
                            break;
                        }
                        team1.setText(scores.get(0).getTeam1());
                        team2.setText(scores.get(0).getTeam2());
                        // Runs and wickets are joined with a slash, e.g. runs 120 and wickets 3
                        // give "120/3", and overs 15.2 become " (15.2)" next to it.
                        team1Score.setText(scores.get(0).getTeam1_Totalruns()+"/"+scores.get(0).getTeam1_Totalwickets());
                        team2Score.setText(scores.get(0).getTeam2_Totalruns()+"/"+scores.get(0).getTeam2_Totalwickets());
                        team1Overs.setText(" ("+scores.get(0).getTeam1_Totalovers()+")");
                        team2Overs.setText(" ("+scores.get(0).getTeam2_Totalovers()+")");

                        // An empty winning status hides the result line; any other text is shown
                        // as the match result.
                        if(scores.get(0).getWinning_Status().equals("")){
                            finalResult.setVisibility(View.GONE);
                        }
                        else {
                            finalResult.setVisibility(View.VISIBLE);
                            finalResult.setText(scores.get(0).getWinning_Status());
                        }
                        // Second-innings figures are shown only when present
                        if(scores.get(0).getTeam1_Totalovers1()!=null) {
                                if(!scores.get(0).getTeam1_Totalovers1().equals("0")){
                                    team1Score.setText(scores.get(0).getTeam1_Totalruns()+"/"+scores.get(0).getTeam1_Totalwickets()+",\n"+scores.get(0).getTeam1_Totalruns1()+"/"+scores.get(0).getTeam1_Totalwickets1());
                                    team1Overs.setText(scores.get(0).getTeam1_Totalovers()+",\n"+scores.get(0).getTeam1_Totalovers1());
                                }
                                if(!scores.get(0).getTeam2_Totalovers1().equals("0")){
                                team2Score.setText(scores.get(0).getTeam2_Totalruns()+"/"+scores.get(0).getTeam2_Totalwickets()+",\n"+scores.get(0).getTeam2_Totalruns1()+"/"+scores.get(0).getTeam2_Totalwickets1());
                                team2Overs.setText(scores.get(0).getTeam2_Totalovers()+",\n"+scores.get(0).getTeam2_Totalovers1());
                                }

                        }
                        // The dialog closes only after every header field has been set for this
                        // response.
                        progressDialog.dismiss();

                        break;
                    default:
                        // Any non-200 code offers Retry, which calls LiveScores again, or Cancel,
                        // which closes the alert and the loading dialog.
                        Log.i(TAG,"Responce code "+response.code());
                        // The alert cannot be dismissed with Back, so the user must pick Retry or
                        // Cancel.
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveChallengeActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry leaves the loading dialog up; the new request's own
                                // callbacks dismiss it later.
                                LiveScores();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing a button closes the alert itself; this also closes the
                                // loading dialog under it.
                                progressDialog.dismiss();
                            }
                        });
                        builder.show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                // A network failure is only logged and closes the loading dialog; no message is
                // shown.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

}
