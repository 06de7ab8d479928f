/*
 * Fragment built through newInstance, which stores the caller's match list and session before the
 * fragment attaches; onCreateView later sorts that same list in place and binds it to
 * matchListAdapter with the session. Because the sort changes the caller's ArrayList itself, any
 * other holder of that list sees the new order.
 */
package com.valroza.app.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Adapter.matchListAdapter;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MatchListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the live matches passed in by the caller, latest start time first, or shows the empty
 * message when there are none. A tap (matchListAdapter type "1") opens the live contests.
 */
public class LiveMatchFragment extends GeneralFragment {

	ListView matchList;
	ArrayList<MatchListGetSet> matchAR;
	/**
	 * Shadows the context field inherited from GeneralFragment; code in this class reads this one,
	 * which onCreateView sets from getActivity().
	 */
	Context context;
	GlobalVariables gv;
	TextView noMatch;

	public LiveMatchFragment() {
		// Required empty public constructor
	}

	public static LiveMatchFragment newInstance(ArrayList<MatchListGetSet> matchArrayList, UserSessionManager sessionManager){
		LiveMatchFragment fragment = new LiveMatchFragment();
		fragment.setInitValues(matchArrayList);
		// Setting the session here means GeneralFragment.onAttach keeps it instead of building a
		// new one.
		fragment.setSessionManager(sessionManager);
		return fragment;
	}

	private void setInitValues(ArrayList<MatchListGetSet> matchArrayList){
		this.matchAR = matchArrayList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_live_match, container, false);
		context = getActivity();
		noMatch = (TextView) view.findViewById(R.id.noMatch);
		noMatch.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));

		gv = (GlobalVariables)context.getApplicationContext();
		matchList = (ListView)view.findViewById(R.id.matchList);
		if (matchAR != null && matchAR.size() > 0) {
			Collections.sort(matchAR, new Comparator<MatchListGetSet>() {
				@Override
				public int compare(MatchListGetSet lhs, MatchListGetSet rhs) {
					// Putting rhs first gives descending order by the time_start values.
					return rhs.getTime_start().compareTo(lhs.getTime_start());
				}
			});
			matchList.setAdapter(new matchListAdapter(context, "1", matchAR, session));
		} else {
			// A null or empty list hides the ListView and shows noMatch, and no adapter is set.
			matchList.setVisibility(View.GONE);
			noMatch.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
