/*
 * Lists the user's teams for the session's match and starts team creation with the next team
 * number. On every resume while online, it shows a progress dialog that cannot be cancelled and
 * calls MyTeams. MyTeams shows either the list or the empty text, stores the teams and their count
 * in gv.hc, and sets count. The create button reads count for its limit and for the number it
 * passes on. Swipe-to-refresh runs MyTeams again without a new dialog.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.TeamListAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's teams for the session's match (TeamListAdapter: edit, clone, preview), reloaded on
 * every resume so edits and new teams show, with a button to create one more.
 */
public class MyTeamActivity extends GeneralActivity {

    /**
     * The application object; a non-empty answer puts the team list and its count into gv.hc.
     */
    GlobalVariables gv;
    ConnectionDetector cd;
    MainActivity ma;
    Dialog progressDialog;
    ListView teamList;
    TextView noTeam, match_name;
    Button btnCreateTeam;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<SelectedTeamsGetSet> list;
    /**
     * Number of teams for this match, 0 until MyTeams answers; it caps the create button and gives
     * the next team number as count + 1.
     */
    int count = 0;
    String TAG = "My teams";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        ma = new MainActivity();

        TextView title = findViewById(R.id.title);
        title.setText("My Teams");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());

        teamList = findViewById(R.id.teamList);
        noTeam = findViewById(R.id.noTeam);

        btnCreateTeam = findViewById(R.id.btnCreateTeam);
        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most 10 teams per match, as TeamListAdapter's clone limit.
                if (count < 10) {
                    Intent intent = new Intent(MyTeamActivity.this, CreateTeamActivity.class);
                    // With 3 teams, the new one gets "teamNumber" 4, the same number the button
                    // label shows.
                    intent.putExtra("teamNumber", count + 1);
                    startActivity(intent);
                } else {
                    ma.showToast(MyTeamActivity.this, "Can't create more teams");
                }
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyTeams();
                // The spinner is switched off right away, not when the answer comes; the list
                // changes whenever the response arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, no request is made and the screen keeps what it showed before.
        if (cd.isConnectingToInternet()) {
            // A new dialog on each resume; the field now points to it, so MyTeams dismisses the
            // newest one.
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            MyTeams();
        }
    }

    /**
     * Loads the teams. A first element with status "0" means the user has none yet.
     */
    public void MyTeams() {
        apiImplementor.myTeams(session.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    list = response.body();
                    // An empty body and a first entry with status "0" both mean no teams: count
                    // goes back to 0, and gv.hc keeps whatever it held before.
                    if (list.size() == 0 || StringUtils.equalsIgnoreCase("0", list.get(0).getStatus())) {
                        count = 0;
                        teamList.setVisibility(View.GONE);
                        noTeam.setVisibility(View.VISIBLE);
                    } else {
                        // One element per team, so the list size is the count; at 10, the create
                        // button shows the toast instead.
                        count = list.size();
                        gv.hc.setTeamList(list);
                        gv.hc.setTeamCount(count);
                        teamList.setAdapter(new TeamListAdapter(MyTeamActivity.this, list));
                        teamList.setVisibility(View.VISIBLE);
                        noTeam.setVisibility(View.GONE);
                    }
                    // The label shows the next number: with no teams it reads "Create Team 1".
                    btnCreateTeam.setText("Create Team " + (count + 1));
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyTeamActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // This path has not dismissed the dialog, so it stays up during Retry; Cancel
                    // is what dismisses it.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyTeams();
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
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
