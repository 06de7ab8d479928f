/*
 * Shows the contests the user joined in the session's match by chaining two requests:
 * findJoinedTeam fills TeamList, and only on a 200 reply does JoinedChallenges ask for the
 * contests and hand both lists to the adapter. onResume starts the chain behind a loading dialog
 * when a connection is found, and a pull to refresh starts it again without showing a new loading
 * dialog. A non-200 reply opens retry, which repeats only the step that failed, while a network
 * failure just closes the loading dialog. The header shows both team names from the session and
 * the joined count.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.JoinedChallengeListAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The contests the user joined for the session's match (JoinedChallengeListAdapter: row opens
 * DetailsActivity, invite opens MakeContestInviteActivity). The user's teams are loaded first,
 * as the adapter takes them too. Reloaded on every resume.
 */
public class JoinedChallengesActivity extends GeneralActivity {

    GlobalVariables gv;
    ConnectionDetector cd;
    Dialog progressDialog;
    ListView challengeList;
    TextView totalJoined, noChallenge, match_name;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The user's teams for the match, set by MyTeams before the contests are requested and given
     * to the adapter built in JoinedChallenges.
     */
    ArrayList<SelectedTeamsGetSet> TeamList;
    /**
     * The last contest list received, replaced on each successful reload.
     */
    ArrayList<JoinedChallengesGetSet> list;
    String TAG = "Joined contests";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_challenges);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());

        TextView title = findViewById(R.id.title);
        title.setText("Joined Contests");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_name = findViewById(R.id.match_name);
        // The team names come from the session, so the header needs no request.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        totalJoined = findViewById(R.id.totalJoined);
        noChallenge = findViewById(R.id.noChallenge);
        challengeList = findViewById(R.id.challengeList);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyTeams();
                // The spinner is stopped at once rather than when the replies arrive; the list
                // changes later, from the callbacks.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the list is reloaded every time; with no
        // connection nothing is requested and the list is left as it was.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            // The user can't dismiss this dialog; only the callbacks or the retry alert's Cancel
            // close it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            MyTeams();
        }
    }

    /**
     * The user's teams of the match, then the joined contests.
     */
    public void MyTeams() {
        apiImplementor.findJoinedTeam(session.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                Log.i(TAG, "Teams received: " + response.toString());
                if (response.code() == 200) {
                    TeamList = response.body();
                    // The contests are requested only after the teams arrive, so TeamList is
                    // already set when the adapter is built.
                    JoinedChallenges();
                } else {
                    // The loading dialog stays up behind the alert; Retry repeats only this team
                    // request.
                    retry(true);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    public void JoinedChallenges() {
        apiImplementor.FindJoinedChallenges(session.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                Log.i(TAG, "Contests received: " + response.toString());
                if (response.code() == 200) {
                    list = response.body();
                    // As in the lobby's count, the first entry's status 1 means the list holds
                    // joined contests.
                    if (list.size() > 0 && list.get(0).getStatus() == 1) {
                        totalJoined.setText("(" + list.size() + ")");
                        challengeList.setAdapter(new JoinedChallengeListAdapter(JoinedChallengesActivity.this, list, TeamList));
                        challengeList.setVisibility(View.VISIBLE);
                        noChallenge.setVisibility(View.GONE);
                    } else {
                        totalJoined.setText("(0)");
                        challengeList.setVisibility(View.GONE);
                        noChallenge.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                } else {
                    retry(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /** The retry alert of a failed request: Retry sends it again, Cancel closes the loading dialog. */
    void retry(final boolean teams) {
        // teams picks the step to repeat: true resends the team request, false the contest
        // request.
        UiUtils.displayAlert(this, "Something went wrong", "Something went wrong, Please try again",
                (dialog, which) -> { if (teams) MyTeams(); else JoinedChallenges(); },
                (dialog, which) -> progressDialog.dismiss(), false);
    }
}
