/*
 * Shows the contests of upcoming matches handed in by the creating code, sorted by start date. If
 * there are none, it shows an empty panel whose button restarts the user at the match list. On
 * each resume the fragment checks HelpingClass for a match list and, if it is missing, sends the
 * user back to MainActivity, clearing the task.
 */
package com.valroza.app.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Adapter.contestListAdapter;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.ContestMatchListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class upcomingContestFragment extends GeneralFragment {
    Context context;
    GlobalVariables gv;
    RecyclerView matchList;
    LinearLayout noMatch;
    ArrayList<ContestMatchListGetSet> matchAR;

    /**
     * The framework recreates fragments through this no-argument constructor. In that case matchAR
     * is not set, and the page shows its empty message.
     */
    public upcomingContestFragment() {
        //Required empty constructor
    }

    /**
     * Sets the session for the adapter and keeps a reference to the list. onCreateView later sorts
     * that same list in place, so the caller also sees the new order.
     */
    public upcomingContestFragment(ArrayList<ContestMatchListGetSet> matchAR, UserSessionManager sessionManager) {
        setSessionManager(sessionManager);
        this.matchAR = matchAR;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upcoming_contest, container, false);

        context = getActivity();
        gv = (GlobalVariables) context.getApplicationContext();

        noMatch = v.findViewById(R.id.noMatch);

        ((Button) v.findViewById(R.id.joinCOntest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MatchListActivity.class));
                ((Activity) context).finishAffinity();
            }
        });

        matchList = v.findViewById(R.id.matchList);
        matchList.setLayoutManager(new LinearLayoutManager(context));

        // Both null and an empty list show the noMatch panel and hide the RecyclerView.
        if (matchAR != null && matchAR.size() > 0) {
            // Sorts ascending by the natural order of getStart_date values; it runs on every view
            // creation, so a list that is already sorted stays unchanged.
            Collections.sort(matchAR, new Comparator<ContestMatchListGetSet>() {
                @Override
                public int compare(ContestMatchListGetSet lhs, ContestMatchListGetSet rhs) {
                    return lhs.getStart_date().compareTo(rhs.getStart_date());
                }
            });
            matchList.setAdapter(new contestListAdapter(context, "0", matchAR, session));
        } else {
            matchList.setVisibility(View.GONE);
            noMatch.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null match list sends the user to MainActivity and closes every activity in the task,
        // even when this fragment itself still holds matchAR.
        if (HelpingClass.getMatchList() == null) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finishAffinity();
        }
    }
}
