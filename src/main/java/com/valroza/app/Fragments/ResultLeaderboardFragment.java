/*
 * Shows the leaderboard of teams in one challenge, loaded from the server each time the fragment
 * resumes. LeaderBoard requests live scores for the session's match key and the challenge id from
 * gv.hc. It takes the first returned entry and shows its team count and teams through
 * LeaderBoardAdapter2. Teams are shown 50 at a time: shownTeams starts with the first page, and a
 * scroll listener appends the next page each time the list reaches its bottom. onPause saves the
 * scroll position so the reload in onResume can put the list back where it was, and a non-200
 * answer opens a dialog that can retry the request.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.LeaderBoardAdapter2;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinTeamGetSet;
import com.valroza.app.GetSet.LiveChallengesGetSet;
import com.valroza.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultLeaderboardFragment extends GeneralFragment {

    RecyclerView leaderboard;
    TextView teamCount;
    /**
     * This field hides the base class's session. onCreateView fills it with a new
     * UserSessionManager built from the activity, and LeaderBoard reads the match key through it.
     */
    UserSessionManager session;
    LinearLayoutManager mLayoutManager;
    CircleImageView fab;
    Context context;
    String TAG = "Details";
    LeaderBoardAdapter2 adapter;
    ArrayList<LiveChallengesGetSet> liveList;
    /**
     * teams holds every team of the loaded entry. shownTeams holds the prefix handed to the
     * adapter and grows by pages of 50.
     */
    ArrayList<JoinTeamGetSet> teams, shownTeams;
    GlobalVariables gv;
    /**
     * index and top hold the first visible row and its pixel offset saved in onPause. paused marks
     * that they hold a saved position.
     */
    int index, top;
    boolean paused = false;

    /**
     * Builds the fragment with the session and API interface set through the base class, before
     * any view exists.
     */
    public static ResultLeaderboardFragment newInstance(UserSessionManager session, NewApiInterface apiInterface){
        ResultLeaderboardFragment leaderboardFragment = new ResultLeaderboardFragment();
        leaderboardFragment.setSessionManager(session);
        leaderboardFragment.setApiInterface(apiInterface);
        return leaderboardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result_leaderboard, container, false);
        context = getActivity();
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();
        leaderboard = (RecyclerView) view.findViewById(R.id.leardboard);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setAutoMeasureEnabled(false);
        leaderboard.setLayoutManager(mLayoutManager);
        teamCount = (TextView) view.findViewById(R.id.t6);
        fab = (CircleImageView) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to the first team. The scroll listener in LeaderBoard shows this
                // button while scrolling down and hides it otherwise.
                mLayoutManager.scrollToPosition(0);
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only stops the refresh spinner. The data is reloaded in onResume,
                // not here.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume issues a new request, so the board is refreshed each time the fragment
        // comes back into view.
        LeaderBoard();

    }

    @Override
    public void onPause() {
        super.onPause();
        //save position of your list view
        index = mLayoutManager.findFirstVisibleItemPosition();
        View view = leaderboard.getChildAt(0);
        // top is the first child's top edge minus the padding. For example, a row scrolled 30 px
        // above the padded edge gives -30, and with no child top is 0.
        top = (view == null) ? 0 : (view.getTop() - leaderboard.getPaddingTop());
        paused = true;
    }

    public void LeaderBoard() {

        apiImplementor.liveScores(session.getMatchKey(), gv.hc.getChallengeId())
                .enqueue(new Callback<ArrayList<LiveChallengesGetSet>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LiveChallengesGetSet>> call, Response<ArrayList<LiveChallengesGetSet>> response) {
                        Log.i(TAG, "Number of movies received: complete");
                        Log.i(TAG, "Number of movies received: " + response.toString());
                        if (response.code() == 200) {
                            Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                            liveList = response.body();
                            // Only the first entry is used. An empty body, or an entry without its
                            // team list, leaves the board as it is.
                            if (liveList.size() > 0 && liveList.get(0).getJointeams() != null) {
                                String pdf = liveList.get(0).getPdfname();
                                Log.i(TAG, "pdf link " + pdf);
                                teams = liveList.get(0).getJointeams();
                                teamCount.setText(teams.size() + " Teams");
                                // For more than 50 teams, the first page is a new list copied from
                                // the first 50 entries, so later appends grow shownTeams without
                                // touching teams.
                                if (teams.size() > 50) {
                                    shownTeams = new ArrayList<>(teams.subList(0, 50));
                                } else {
                                    // With 50 or fewer teams, shownTeams is the same list as teams,
                                    // so the sizes match and the bottom-of-list loader never adds
                                    // anything.
                                    shownTeams = teams;
                                }
                                adapter = new LeaderBoardAdapter2(context, shownTeams);
                                Log.i("size is", String.valueOf(teams.size()));
                                leaderboard.setAdapter(adapter);
                                // The saved position is applied after the new adapter is set, so
                                // it refers to rows of the reloaded list.
                                if (paused) {
                                    // restore the saved list position
                                    mLayoutManager.scrollToPositionWithOffset(index, top);
                                }

                                leaderboard.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);

                                    }

                                    @Override
                                    public void onScrolled(final RecyclerView recyclerView,
                                                           final int dx, final int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // Scrolling down (dy > 0) shows the button that jumps to
                                        // the top. Scrolling up, or a callback with no vertical
                                        // movement, hides it.
                                        if (dy > 0) {
                                            fab.setVisibility(View.VISIBLE);
                                        } else {
                                            fab.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                // Each load replaces the listener of the previous one, so one
                                // bottom hit adds one page.
                                leaderboard.clearOnScrollListeners();
                                leaderboard.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // at the bottom, load up to 50 more teams into the visible list
                                        if (!recyclerView.canScrollVertically(1) && teams.size() > shownTeams.size()) {

                                            int start = shownTeams.size();
                                            int end;
                                            // With 120 teams, the first bottom hit gives start 50
                                            // and, as 70 remain, end 100. The next gives start 100
                                            // and, as only 20 remain, end 100 + 20 = 120, which is
                                            // teams.size(), after which the size check stops
                                            // further loads.
                                            if (teams.size() - shownTeams.size() >= 50) {
                                                end = shownTeams.size() + 50;
                                            } else {
                                                end = shownTeams.size() + teams.size() - shownTeams.size();
                                            }
                                            for (int i = start; i < end; i++) {
                                                shownTeams.add(teams.get(i));
                                            }
                                            // Notifies the adapter that shownTeams, the list it
                                            // was built with, has grown.
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                            }
                        } else {
                            Log.i(TAG, "Responce code " + response.code());
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Something went wrong");
                            // The dialog cannot be dismissed by tapping outside it or pressing
                            // Back, so one of the two buttons must be used.
                            builder.setCancelable(false);
                            builder.setMessage("Something went wrong, Please try again");
                            // Retry repeats the whole request. Cancel only closes the dialog and
                            // leaves the board as it was.
                            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LeaderBoard();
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
                    public void onFailure(Call<ArrayList<LiveChallengesGetSet>> call, Throwable t) {
                        // A network failure is only logged: no dialog is shown, and the board
                        // keeps its previous content.
                        Log.i(TAG, t.toString());
                    }
                });

    }
}
