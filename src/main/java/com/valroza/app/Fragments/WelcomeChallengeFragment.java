/*
 * Shows contest categories in a vertical list through categoryListAdapter, plus a link that opens
 * AllChallengesActivity. The link text gives the number of contests summed across all categories.
 */
package com.valroza.app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.AllChallengesActivity;
import com.valroza.app.Adapter.categoryListAdapter;
import com.valroza.app.GetSet.challenges_cat_getSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class WelcomeChallengeFragment extends GeneralFragment {

    Context context;
    TextView viewAllContest;
    RecyclerView categoryList;
    ArrayList<challenges_cat_getSet> list;
    LinearLayoutManager manager;
    categoryListAdapter adapter;

    public WelcomeChallengeFragment(ArrayList<challenges_cat_getSet> categories) {
        list = categories;
    }
    /**
     * With no arguments the list is empty, so no category is listed and the link reads View All 0
     * Contests.
     */
    public WelcomeChallengeFragment() {
        list=new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome_challenge, container, false);
        context = getActivity();
        // Retaining the instance keeps this fragment object, and so its category list, across
        // configuration changes such as rotation.
        setRetainInstance(true);

        categoryList = (RecyclerView) view.findViewById(R.id.ll);
        manager = new LinearLayoutManager(context);
        categoryList.setLayoutManager(manager);
        adapter=new categoryListAdapter(context, list, apiImplementor, session);
        categoryList.setAdapter(adapter);

        int contestCount = 0;
        // Each category's getContest() must be non-null. For example, categories with 2, 0 and 5
        // contests give a count of 7.
        for (challenges_cat_getSet challengesCatGetSet : list) {
            contestCount += challengesCatGetSet.getContest().size();
        }
        viewAllContest = (TextView) view.findViewById(R.id.viewAllContest);
        viewAllContest.setText("View All " + contestCount + " Contests");
        viewAllContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment's activity context, with the string extra type set to
                // all.
                context.startActivity(new Intent(context, AllChallengesActivity.class)
                        .putExtra("type","all"));
            }
        });

        return view;
    }
}
