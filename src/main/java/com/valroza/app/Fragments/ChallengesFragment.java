/*
 * Shows one category's contests under a heading built from the category and sub-category names,
 * using ChallengeListAdapter2 with the inherited session and apiImplementor. The list and both
 * names come through the three-argument constructor. The no-arg constructor starts with an empty
 * list and no names. The adapter is set once per view creation. Tapping the view-all label opens
 * AllChallengesActivity with the extra "type" set to "all".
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
import com.valroza.app.Adapter.ChallengeListAdapter2;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class ChallengesFragment extends GeneralFragment {
    TextView viewAllContest;
    RecyclerView challengeList;
    Context context;
    ArrayList<challengesGetSet> list;
    GlobalVariables gv;
    LinearLayoutManager manager;
    TextView title, description;
    String catName, sub_catName;
    int index=0, top=0;
    boolean paused=false;



    public ChallengesFragment() {
        // An empty list keeps the adapter from receiving null when the fragment is built without
        // arguments.
        list=new ArrayList<>();
    }
    public ChallengesFragment(ArrayList<challengesGetSet> list, String catName, String sub_catName){
        this.list=list;
        this.catName=catName;
        this.sub_catName=sub_catName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges, container, false);
        context=getActivity();
        // This cast requires the application object to be a GlobalVariables instance; any other
        // application class makes it throw ClassCastException.
        gv=(GlobalVariables)context.getApplicationContext();
        challengeList=view.findViewById(R.id.ll);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        challengeList.setLayoutManager(manager);
        this.manager=manager;

            title=view.findViewById(R.id.title);
            description=view.findViewById(R.id.description);
            title.setText(catName);
            description.setText(sub_catName);
        viewAllContest=view.findViewById(R.id.viewAllContest);
        viewAllContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is the host activity saved in onCreateView, so the new screen opens from
                // that activity.
                context.startActivity(new Intent(context,AllChallengesActivity.class).putExtra("type","all"));
            }
        });
        // The constructor's list goes to the adapter unchanged, so contests appear in the caller's
        // order with no sorting.
        challengeList.setAdapter(new ChallengeListAdapter2(context,session,apiImplementor,list));
        return view;
    }
}
