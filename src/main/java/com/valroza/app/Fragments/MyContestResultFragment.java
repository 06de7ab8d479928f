/*
 * Shows the joined contests for the current match on the results screen, with a full-screen
 * progress dialog covering the first load. onCreateView inflates the same layout as the live
 * screen. Only when a connection is available does it show the dialog and make one asynchronous
 * request through apiImplementor, inherited from GeneralFragment, keyed by the session's match
 * key. The callback fills the list through ResultChallengeListAdapter or shows the empty message.
 * It dismisses the progress dialog except on a server error, where the dialog stays until Cancel
 * or a later successful Retry.
 */
package com.valroza.app.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.ResultChallengeListAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContestResultFragment extends GeneralFragment {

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
     * Builds the fragment with the session manager and API interface passed to the base class.
     * onCreateView then assigns a new UserSessionManager to this class's session field, which is
     * the one the request reads.
     */
    public static MyContestResultFragment newInstance(UserSessionManager session, NewApiInterface apiInterface) {
        MyContestResultFragment fragment = new MyContestResultFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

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

        // The progress dialog is created only in this branch, and the callbacks below dismiss it,
        // so it must exist before ResultChallenges runs.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(context);
            // Transparent window background, so only the progress_bg layout shows over the screen.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable((android.graphics.Color.TRANSPARENT)));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            // Neither back nor an outside touch closes it, so it stays until a callback dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            ResultChallenges();
        }

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // No request is made here, so pulling down never reloads the results; it
                        // only ends the refresh animation.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        return view;
    }


    /**
     * Fetches the joined contests for the current match once. The first element's status decides
     * for the whole list: status 1 sets the adapter, while any other value or an empty list hides
     * the list and shows noChallenge.
     */
    public void ResultChallenges(){
        Call<ArrayList<JoinedChallengesGetSet>> responseCall = apiImplementor.FindJoinedChallenges(session.getMatchKey());
        responseCall.enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                // An answer that comes after the screen was left or rotated finds no activity, and
                // its dialogs can no longer be touched.
                if (getActivity() == null) {
                    return;
                }

                Log.i("Response is", "Received");
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();
                    if (list.size() > 0) {
                        if (list.get(0).getStatus()==1){
                            challengeList.setAdapter(new ResultChallengeListAdapter(context, list));
                        } else {
                            challengeList.setVisibility(View.GONE);
                            noChallenge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        challengeList.setVisibility(View.GONE);
                        noChallenge.setVisibility(View.VISIBLE);
                    }
                    // Dismissed only after a 200 reply; the error branch leaves it showing behind
                    // the alert.
                    progressDialog.dismiss();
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
                                    // Retry keeps the progress dialog showing, so it is the
                                    // retried call's success or failure that dismisses it.
                                    ResultChallenges();
                                }
                            });
                    // Cancel also closes the progress dialog, and since pull-to-refresh fetches
                    // nothing, the screen then stays without data.
                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Negative click
                                    progressDialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                // Same guard as in onResponse; after it, a connection failure only dismisses the
                // progress dialog and logs, with no retry offered.
                if (getActivity() == null) {
                    return;
                }
                // Progress Dialog dismiss.
                progressDialog.dismiss();
                // Error in connecting to server.
                Log.i(TAG, t.toString());

            }
        });
    }
}
