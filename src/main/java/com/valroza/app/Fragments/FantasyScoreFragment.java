/*
 * Loads the fantasy scorecard of the session's match when the view is created and on each pull to
 * refresh, then shows it in a list or, when it is empty, a no-players label. FantasyScores stores
 * the response in the list field and sets a fresh FantasyScoreAdapter, which reads that field and
 * the fragment's context and session. A non-200 answer opens a dialog whose Retry runs the same
 * request again.
 */
package com.valroza.app.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.fantasyScorecardGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Player Stats" page of a live or finished match: every player's fantasy points in the
 * session's match, with the share of teams that picked him, from fantasyScorecards.
 */
public class FantasyScoreFragment extends GeneralFragment {

    Context context;
    ConnectionDetector cd;
    ListView playersList;
    TextView noPlayers;
    ArrayList<fantasyScorecardGetSet> list;
    String TAG = "Fantasy score";

    /**
     * Hands over the session and API before the fragment is shown, since onCreateView can start a
     * request at once and the adapter reads team names from the session.
     */
    public static FantasyScoreFragment newInstance(UserSessionManager session, NewApiInterface apiInterface) {
        FantasyScoreFragment fragment = new FantasyScoreFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fantasy_score, container, false);
        // The activity serves as context for the adapter's inflater and colours and for the error
        // dialog.
        context = getActivity();
        cd = new ConnectionDetector(context);

        playersList = view.findViewById(R.id.playersList);
        noPlayers = view.findViewById(R.id.noPlayers);

        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops as soon as the call is queued, not when the answer arrives,
                // because enqueue returns at once.
                FantasyScores();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Offline, nothing is fetched and nothing retries later; a pull to refresh calls
        // FantasyScores without this check.
        if (cd.isConnectingToInternet()) {
            FantasyScores();
        }
        return view;
    }

    public void FantasyScores() {
        apiImplementor.fantasyscorecards(session.getMatchKey()).enqueue(new Callback<ArrayList<fantasyScorecardGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<fantasyScorecardGetSet>> call, Response<ArrayList<fantasyScorecardGetSet>> response) {
                Log.i(TAG, "Number of players received: " + response.toString());
                if (response.code() == 200) {
                    list = response.body();
                    // Each success replaces the list field and sets a new adapter over it; an
                    // empty list swaps in the noPlayers label.
                    if (list.size() > 0) {
                        playersList.setAdapter(new FantasyScoreAdapter());
                        playersList.setVisibility(View.VISIBLE);
                        noPlayers.setVisibility(View.GONE);
                    } else {
                        playersList.setVisibility(View.GONE);
                        noPlayers.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry repeats the request and can open another dialog if it fails again;
                    // Cancel only closes it, keeping what was shown.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FantasyScores();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<fantasyScorecardGetSet>> call, Throwable t) {
                // Only logged; the views keep whatever they showed before.
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * One row per player: name, side ("team1" shows the first team's name, in blue) and role,
     * selected-by share and points.
     */
    class FantasyScoreAdapter extends BaseAdapter {
        /**
         * Reads the fragment's list field as it stands when the ListView asks.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Recycled rows are reused, and all four texts and the colour are reset so nothing
            // stale remains.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.fantasy_score_list, parent, false);
            }
            TextView playerName = row.findViewById(R.id.playerName);
            TextView teamName = row.findViewById(R.id.teamName);
            TextView selectionPer = row.findViewById(R.id.selectionPer);
            TextView points = row.findViewById(R.id.points);

            fantasyScorecardGetSet item = list.get(position);
            playerName.setText(item.getPlayer_name());
            // Only the exact string team1 picks the first team's name; any other value, null
            // included, shows the second team in red, e.g. the second team's name followed by -
            // Bowler.
            if ("team1".equals(item.getTeam())) {
                teamName.setText(session.getTeamName1() + " - " + item.getRole());
                teamName.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                teamName.setText(session.getTeamName2() + " - " + item.getRole());
                teamName.setTextColor(context.getResources().getColor(R.color.red));
            }
            // A share of 45 shows as 45%.
            selectionPer.setText(item.getSelectper() + "%");
            points.setText(item.getPoints());
            return row;
        }
    }
}
