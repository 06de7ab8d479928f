/*
 * Shows the list of contest matches fetched from the server, with a loader until an answer
 * arrives. onViewCreated shows the loader, requests the matches at once and schedules the same
 * request again five seconds later on the main looper. Each 200 answer replaces matchAR, sorts it
 * by start date in descending order and hands it to contestListAdapter, or shows the noMatch text
 * when nothing qualifies. onResume sends the user back to MainActivity when the shared match list
 * in gv.hc is null.
 */
package com.valroza.app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Adapter.contestListAdapter;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.ContestMatchListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultContestFragment extends GeneralFragment {

	RecyclerView matchList;
	Context context;
	ArrayList<ContestMatchListGetSet> matchAR, mList;
	TextView noMatch;
	View load_card;
	private View lottieFileProgress;
	GlobalVariables gv;

	public ResultContestFragment() {
		// Required empty public constructor
	}

	/**
	 * Matches given here only fill matchAR. onCreateView does not show them, and the first 200
	 * answer replaces them.
	 */
	public ResultContestFragment(ArrayList<ContestMatchListGetSet> matches, UserSessionManager session) {
		setSessionManager(session);
		this.matchAR = matches;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_result_contest, container, false);
		context = getActivity();

		load_card = view.findViewById(R.id.load_card);
		lottieFileProgress = view.findViewById(R.id.loader);

		gv = (GlobalVariables) context.getApplicationContext();

		noMatch = (TextView) view.findViewById(R.id.noMatch);
		noMatch.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
		matchList = (RecyclerView) view.findViewById(R.id.matchList);

		matchList.setLayoutManager(new LinearLayoutManager(context));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loaderFunction();
		getDeclaredMatches();
	}

	// shows the loader and reloads the matches after a delay
	private void loaderFunction() {
		lottieFileProgress.setVisibility(View.VISIBLE);
		// The delayed call repeats the fetch started in onViewCreated, so the list is loaded
		// twice, five seconds apart.
		new Handler(Looper.getMainLooper())
				.postDelayed(this::getDeclaredMatches, 5000);
	}

	public void getDeclaredMatches() {
		apiImplementor.getDeclaredMatches().enqueue(new Callback<ArrayList<ContestMatchListGetSet>>() {
			@Override
			public void onResponse(Call<ArrayList<ContestMatchListGetSet>> call, Response<ArrayList<ContestMatchListGetSet>> response) {
				// Any answer ends the loading; only a 200 response updates the list.
				lottieFileProgress.setVisibility(View.GONE);
				load_card.setVisibility(View.GONE);
				// Any other status code leaves the list and the noMatch text as they were.
				if (response.code() == 200) {
					mList = response.body();
					matchAR = new ArrayList<>();
					if (mList != null && mList.size() > 0) {
						// The whole answer is accepted or rejected by the first item's
						// available_status. When it is 0, matchAR stays empty and the noMatch text
						// is shown, whatever the other items hold.
						if (mList.get(0).getAvailable_status() != 0) {
							matchAR = mList;
						}
					}
					if (matchAR != null && matchAR.size() > 0) {
						lottieFileProgress.setVisibility(View.GONE);
						// Sorts in place by start date in descending compareTo order, so the
						// largest start date comes first.
						Collections.sort(matchAR, new Comparator<ContestMatchListGetSet>() {
							@Override
							public int compare(ContestMatchListGetSet lhs, ContestMatchListGetSet rhs) {
								return rhs.getStart_date().compareTo(lhs.getStart_date());
							}
						});
						matchList.setAdapter(new contestListAdapter(context, "2", matchAR, session));
						lottieFileProgress.setVisibility(View.GONE);
					} else {
						matchList.setVisibility(View.GONE);
						noMatch.setVisibility(View.VISIBLE);
						lottieFileProgress.setVisibility(View.GONE);
					}
				}

			}

			@Override
			public void onFailure(Call<ArrayList<ContestMatchListGetSet>> call, Throwable t) {
				lottieFileProgress.setVisibility(View.GONE);
				load_card.setVisibility(View.GONE);
			}
		});


	}

	@Override
	public void onResume() {
		super.onResume();
		// gv.hc holds the shared match data. When its match list is null, the app restarts at
		// MainActivity, and finishAffinity closes this activity and those below it in the task.
		if (gv.hc.getMatchList() == null) {
			startActivity(new Intent(getActivity(), MainActivity.class));
			getActivity().finishAffinity();
		}
	}
}
