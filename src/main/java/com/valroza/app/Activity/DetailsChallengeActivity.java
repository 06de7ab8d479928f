/*
 * Shows one joined contest of a live match and its live leaderboard, for the challenge id held in
 * the application object's hc. The work runs as a chain: onCreate shows a progress dialog and
 * calls Details, and a successful Details fills the prize, fee and winners header and then calls
 * LeaderBoard, which fills the team list and closes the dialog. A non-200 answer at either step
 * opens retry, which reruns only the failed step. The header rows kept in list also drive the
 * prize-breakdown dialog shown when the winners area is tapped. Pull-to-refresh reloads only the
 * leaderboard.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.LeaderBoardAdapter1;
import com.valroza.app.Adapter.PriceCardAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.JoinTeamGetSet;
import com.valroza.app.GetSet.LeagueDetailsGetSet;
import com.valroza.app.GetSet.LiveChallengesGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A joined contest of a live match (from LiveChallengeListAdapter, contest id in HelpingClass):
 * prize, winners (price card) and entry fee on top, and the live leaderboard below
 * (LeaderBoardAdapter1: row opens the team preview, avatar the user's stats).
 */
public class DetailsChallengeActivity extends GeneralActivity {
    /**
     * Application object whose hc supplies the challenge id that both requests send.
     */
    GlobalVariables gv;
    ConnectionDetector cd;
    Dialog progressDialog;
    TextView match_name, timeRemaining, prizeMoney, numWinners, entryFee, totalteamsLB, score;
    LinearLayout winnerLL;
    RecyclerView leaderboard;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Header rows from leagueDetails, of which only the first is read; stays null until Details
     * answers, so tapping the winners area does nothing before then.
     */
    ArrayList<LeagueDetailsGetSet> list;
    /**
     * Joined teams of the first live entry, replaced on every successful leaderboard load.
     */
    ArrayList<JoinTeamGetSet> teams;
    NumberFormat formatter;
    String TAG = "Live contest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_challenge);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        // English grouping with commas; DecimalFormat uses the last grouping interval of the
        // pattern, so digits group in threes: 150000 prints as 150,000.
        formatter = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat) formatter).applyPattern("##,##,###");

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_name = findViewById(R.id.match_name);
        // session is made in GeneralActivity.onCreate, so reads of it must stay after the
        // super.onCreate call above.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        timeRemaining = findViewById(R.id.timeRemaining);
        // Set once here; neither a refresh nor a retry updates this status text.
        timeRemaining.setText(HelpingClass.getStatus());
        prizeMoney = findViewById(R.id.prizeMoney);
        numWinners = findViewById(R.id.numWinners);
        entryFee = findViewById(R.id.entryFee);
        totalteamsLB = findViewById(R.id.totalteamsLB);
        score = findViewById(R.id.playerStats);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailsChallengeActivity.this, FantasyScorecardActivity.class));
            }
        });

        winnerLL = findViewById(R.id.winnerLL);
        winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prize breakdown, as the contest rows show it: "Amount" contests with a
                // price card only.
                if (list != null && list.size() > 0 && list.get(0).getPrice_card() != null
                        && list.get(0).getContest_type().equals("Amount")) {
                    // A new dialog is built on each tap, from the first header row as it stands at
                    // that moment.
                    final Dialog dialog = new Dialog(DetailsChallengeActivity.this);
                    dialog.setContentView(R.layout.price_card_dialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView totalAmount = dialog.findViewById(R.id.totalAmount);
                    // Same rule as the header: a win amount of 0 shows "Net Practice" instead of a
                    // sum.
                    if (list.get(0).getWin_amount() != 0) {
                        totalAmount.setText("₹ " + formatter.format(list.get(0).getWin_amount()));
                    } else {
                        totalAmount.setText("Net Practice");
                    }
                    ExpandableHeightListView priceCard = dialog.findViewById(R.id.priceCard);
                    // Expanded so the list takes the height of all its rows inside the dialog
                    // instead of scrolling in a small box.
                    priceCard.setExpanded(true);
                    priceCard.setAdapter(new PriceCardAdapter(DetailsChallengeActivity.this, list.get(0).getPrice_card()));
                    dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        // The adapter is set later by LeaderBoard; the layout manager must be in place before rows
        // can show.
        leaderboard = findViewById(R.id.leardboard);
        leaderboard.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the leaderboard is reloaded; the header keeps the values from the first
                // Details call.
                LeaderBoard();
                // The spinner is cleared as soon as the request is queued, while the call is still
                // running.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Non-cancelable loading dialog, closed by a leaderboard success, by either onFailure, or
        // by Cancel in the retry alert.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        // Offline, no request is made and no dialog is shown, so the header and list stay empty.
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            Details();
        }
    }

    /**
     * The contest's header for gv.hc's challenge id, then its leaderboard.
     */
    public void Details() {
        apiImplementor.leagueDetails(String.valueOf(gv.hc.getChallengeId()), session.getUserId()).enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<LeagueDetailsGetSet>> call, Response<ArrayList<LeagueDetailsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Any other code opens the retry alert for this step, and the loading dialog stays
                // up behind it.
                if (response.code() == 200) {
                    list = response.body();
                    // An empty list leaves the header blank, but the leaderboard is still loaded.
                    if (list.size() > 0) {
                        if (list.get(0).getWin_amount() != 0) {
                            prizeMoney.setText("₹ " + formatter.format(list.get(0).getWin_amount()));
                        } else {
                            prizeMoney.setText("Net Practice");
                        }
                        entryFee.setText("₹ " + formatter.format(list.get(0).getEntryfee()));
                        // "Amount" contests show a winner count: 0 winners shows "1", and 25 shows
                        // "25 ▼". Any other type shows the winning percentage, so 50 shows "50 %".
                        if (list.get(0).getContest_type().equals("Amount")) {
                            if (list.get(0).getTotalwinners() == 0) {
                                numWinners.setText("1");
                            } else {
                                numWinners.setText(list.get(0).getTotalwinners() + " ▼");
                            }
                        } else {
                            numWinners.setText(list.get(0).getWinning_percentage() + " %");
                        }
                    }
                    // Chained here so the leaderboard only loads after the header has answered;
                    // the loading dialog stays until it does.
                    LeaderBoard();
                } else {
                    retry(true);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LeagueDetailsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure only closes the dialog and offers no retry.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The live leaderboard: the first entry's joined teams, ranked by the server.
     */
    public void LeaderBoard() {
        // Sends the session's match key with the same challenge id that Details used.
        apiImplementor.liveScores(session.getMatchKey(), gv.hc.getChallengeId()).enqueue(new Callback<ArrayList<LiveChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<LiveChallengesGetSet>> call, Response<ArrayList<LiveChallengesGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    ArrayList<LiveChallengesGetSet> liveList = response.body();
                    // Only the first entry's teams are used; with no entry or null teams it shows
                    // "0 Teams" and keeps any adapter already set.
                    if (liveList.size() > 0 && liveList.get(0).getJointeams() != null) {
                        teams = liveList.get(0).getJointeams();
                        totalteamsLB.setText(teams.size() + " Teams");
                        // A new adapter on each load replaces the previous rows completely.
                        leaderboard.setAdapter(new LeaderBoardAdapter1(DetailsChallengeActivity.this, teams));
                    } else {
                        totalteamsLB.setText("0 Teams");
                    }
                    // The only success path that closes the loading dialog.
                    progressDialog.dismiss();
                } else {
                    // false makes Retry rerun only this leaderboard request.
                    retry(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LiveChallengesGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /** The retry alert of a failed request: Retry sends it again, Cancel closes the loading dialog. */
    void retry(final boolean details) {
        // details picks what Retry reruns: true comes from Details, which on success goes on to
        // LeaderBoard, and false comes from LeaderBoard alone.
        UiUtils.displayAlert(this, "Something went wrong", "Something went wrong, Please try again",
                (dialog, which) -> { if (details) Details(); else LeaderBoard(); },
                (dialog, which) -> progressDialog.dismiss(), false);
    }
}
