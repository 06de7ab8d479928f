/*
 * Shows upcoming matches from a list handed in at creation, ordered for display and given to
 * matchListAdapter. With no matches, the noMatch text is shown instead. onCreateView also reads
 * the series list from the shared gv.hc holder. onPause records the list's first visible position
 * and top padding, and onResume applies them once the fragment has been paused.
 */
package com.valroza.app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Adapter.matchListAdapter;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MatchListGetSet;
import com.valroza.app.GetSet.SeriesGetSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UpcomingMatchFragment extends GeneralFragment {

	ListView matchList;
	Context context;
	ArrayList<MatchListGetSet> matchAR;
	GlobalVariables gv;
	TextView noMatch;
	ArrayList<SeriesGetSet> seriesList;
	int index, top;
	boolean paused=false;

	public UpcomingMatchFragment() {
		// Required empty public constructor
	}


	/**
	 * This constructor sets no session; newInstance is the one that does.
	 */
	public UpcomingMatchFragment(ArrayList<MatchListGetSet> matches) {
		this.matchAR = matches;
	}

	public static UpcomingMatchFragment newInstance(ArrayList<MatchListGetSet> matchArrayList, UserSessionManager sessionManager){
		UpcomingMatchFragment fragment = new UpcomingMatchFragment();
		fragment.setSessionManager(sessionManager);
		fragment.setInitValues(matchArrayList);
		return fragment;
	}

	private void setInitValues(ArrayList<MatchListGetSet> matchArrayList){
		// The list is stored by reference, so the sorts in onCreateView reorder the caller's list
		// too.
		this.matchAR = matchArrayList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_upcoming_match, container, false);
		context = getActivity();
		gv=(GlobalVariables) context.getApplicationContext();
		noMatch = (TextView) view.findViewById(R.id.noMatch);
		noMatch.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
		matchList = (ListView)view.findViewById(R.id.matchList);
		if (matchAR != null && matchAR.size() > 0) {
			// Two sorts build one order: first by start time ascending, then by order_no.
			// Collections.sort is stable, so matches with equal order_no keep the earlier start
			// first. For example, order_no 1 at start B, order_no 0, and order_no 1 at start A,
			// with A before B, end up as 0, then 1 at A, then 1 at B.
			Collections.sort(matchAR, new Comparator<MatchListGetSet>() {
				@Override
				public int compare(MatchListGetSet lhs, MatchListGetSet rhs) {
					return lhs.getTime_start().compareTo(rhs.getTime_start());
				}
			});
			Collections.sort(matchAR, new Comparator<MatchListGetSet>() {
				@Override
				public int compare(MatchListGetSet lhs, MatchListGetSet rhs) {
					return lhs.getOrder_no() < rhs.getOrder_no() ? -1
							: (lhs.getOrder_no() > rhs.getOrder_no()) ? 1 : 0;
				}
			});
			matchList.setAdapter(new matchListAdapter(context, "0", matchAR, session));
		} else {
			matchList.setVisibility(View.GONE);
			noMatch.setVisibility(View.VISIBLE);
		}
		seriesList=new ArrayList<>();
		if (seriesList != null) {
			seriesList = gv.hc.getSeriesList();

		} else {
			startActivity(new Intent(getActivity(), MainActivity.class));
			getActivity().finishAffinity();
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		//save position of your list view
		index = matchList.getFirstVisiblePosition();
		top = matchList.getPaddingTop();
		paused = true;
	}


	@Override
	public void onResume() {
		super.onResume();
		// The saved values are applied only after a pause, so on the first resume the list keeps
		// its initial position.
		if(paused){
			// restore the saved list position
			matchList.scrollTo(0, index);
			matchList.setTop(top);
		}
	}
}
