/*
 * Shows the joined contests for the current match while it is live, and fills a match score header
 * that sits in the hosting activity's layout. onCreateView inflates the list layout and looks up
 * the score views through the activity rather than the fragment's own view. When a connection is
 * available, it asks for the joined contests once. A pull-to-refresh requests both the contests
 * and the live score again. Both requests run asynchronously through apiImplementor, inherited
 * from GeneralFragment, and are keyed by the session's match key. Their callbacks write straight
 * into views held in fields, so onCreateView must run before either request.
 */
package com.valroza.app.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.LiveChallengeListAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.liveScoresGeSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContestLiveFragment extends GeneralFragment {

    GlobalVariables gv;
    UserSessionManager session;
    TextView noChallenge;
    Context context;
    ConnectionDetector cd;
    ListView challengeList;

    String TAG = "Challenge list";
    ArrayList<JoinedChallengesGetSet> list;


    Dialog progressDialog;

    /**
     * Builds the fragment and hands the session manager and API interface to the base class.
     * onCreateView later replaces this class's own session field with a fresh UserSessionManager
     * built from the activity, and both requests read the match key from that field.
     */
    public static MyContestLiveFragment newInstance(UserSessionManager session, NewApiInterface apiInterface) {
        MyContestLiveFragment fragment = new MyContestLiveFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

    /**
     * Score header views; they belong to the activity's layout, so findViewById on the activity
     * returns null for any id that layout lacks.
     */
    TextView team1, team1Score,team1Overs,team2,team2Score,team2Overs,finalResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_my_contest, container, false);

        context = getActivity();
        gv = (GlobalVariables) context.getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);

        noChallenge = (TextView) view.findViewById(R.id.noChallenge);
        noChallenge.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        challengeList = (ListView) view.findViewById(R.id.challengeList);
        // Looked up on the activity, not on the inflated view, because the header is outside this
        // fragment's layout; the activity's content view must already be set when the fragment
        // view is created.
        team1 =  ((Activity)context).findViewById(R.id.team1);
        team1Score =  ((Activity)context).findViewById(R.id.team1Score);
        team1Overs =  ((Activity)context).findViewById(R.id.team1Overs);
        team2 =  ((Activity)context).findViewById(R.id.team2);
        team2Score =  ((Activity)context).findViewById(R.id.team2Score);
        team2Overs =  ((Activity)context).findViewById(R.id.team2Overs);
        finalResult =  ((Activity)context).findViewById(R.id.finalResult);



        // With no connection nothing is fetched, and the list and empty message keep their layout
        // defaults until the user pulls to refresh.
        if (cd.isConnectingToInternet()) {
            LiveChallenges();
        }

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);



        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LiveChallenges();
                        LiveScores();
                        // Both requests are only enqueued and return at once, so the spinner stops
                        // right away rather than when the answers arrive.
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
        return view;
    }


    /**
     * Fetches the contests joined for the current match and switches between the list and the
     * empty message. A non-200 reply opens a modal dialog whose Retry sends the same request
     * again. A network failure is only logged, leaving the screen as it was.
     */
    public void LiveChallenges(){
        Call<ArrayList<JoinedChallengesGetSet>> responseCall = apiImplementor.FindJoinedChallenges(session.getMatchKey());
        responseCall.enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {

                Log.i("Response is", "Received");
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only HTTP 200 counts as success, so any other code, including other 2xx codes,
                // takes the error dialog path.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();
                    if (list.size() > 0) {
                        // The first element's status decides for the whole list: 1 shows every row
                        // through LiveChallengeListAdapter, any other value hides the list. For
                        // example, three contests whose first has status 0 show the empty message
                        // even if the other two have status 1.
                        if (list.get(0).getStatus()==1){
                            noChallenge.setVisibility(View.GONE);
                            challengeList.setVisibility(View.VISIBLE);
                            challengeList.setAdapter(new LiveChallengeListAdapter(context,list));
                        } else {
                            challengeList.setVisibility(View.GONE);
                            noChallenge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        challengeList.setVisibility(View.GONE);
                        noChallenge.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // Error on server, some why data did not reached to server.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    // Not cancelable, so the user must pick Retry or Cancel; Cancel does nothing
                    // beyond closing the dialog.
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LiveChallenges();
                                }
                            });
                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Negative click
                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                // Error in connecting to server.
                Log.i(TAG, t.toString());

            }
        });
    }


    /**
     * Fetches the live score for the current match and writes the first entry of the reply into
     * the activity's header. It runs only from pull-to-refresh, not on the first load. Server
     * errors get the same Retry/Cancel dialog as LiveChallenges, with Retry calling this method
     * again.
     */
    public void LiveScores(){

        Log.i("match_key",session.getMatchKey());



        Call<ArrayList<liveScoresGeSet>> responseCall = apiImplementor.getlivescores(session.getMatchKey());
        responseCall.enqueue(new Callback<ArrayList<liveScoresGeSet>>() {


            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {


                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    ArrayList<liveScoresGeSet> scores = response.body();
                    // An empty list (no score yet) leaves the header as it is.
                    if (scores.size() > 0) {
                        team1.setText(scores.get(0).getTeam1());
                        team2.setText(scores.get(0).getTeam2());
                        // Score reads runs-wickets: 145 runs and 3 wickets give "145-3".
                        team1Score.setText(scores.get(0).getTeam1_Totalruns()+"-"+scores.get(0).getTeam1_Totalwickets());
                        team2Score.setText(scores.get(0).getTeam2_Totalruns()+"-"+scores.get(0).getTeam2_Totalwickets());
                        // Overs are wrapped with a leading space so they sit after the score, e.g.
                        // 18.2 shows as " (18.2)".
                        team1Overs.setText(" ("+scores.get(0).getTeam1_Totalovers()+")");
                        team2Overs.setText(" ("+scores.get(0).getTeam2_Totalovers()+")");
                        // An empty winning status hides the result line; any other text is shown
                        // exactly as it comes.
                        if (scores.get(0).getWinning_Status().equals("")) {
                            finalResult.setVisibility(View.GONE);
                        } else {
                            finalResult.setVisibility(View.VISIBLE);
                            finalResult.setText(scores.get(0).getWinning_Status());
                        }
                    }

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // Error on server, some why data did not reached to server.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LiveScores();
                                }
                            });
                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Negative click
                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {

                // Error in connecting to server.
                Log.i(TAG, t.toString());

            }
        });

    }

}
