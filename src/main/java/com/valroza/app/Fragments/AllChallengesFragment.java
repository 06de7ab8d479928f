/*
 * Shows every contest from the given categories in one list, with four header labels that sort it
 * by prize pool, winners, team count or entry fee. The first onResume flattens the categories into
 * list, sorts it by entry fee from high to low and binds it. Later resumes only restore the scroll
 * position saved in onPause; paused, index and top carry that state between the two calls. Each
 * header click sorts the shared list in place, flips that header's direction string, recolours the
 * four headers and binds a new ChallengeListAdapter_recycler with the inherited session and
 * apiImplementor. The instance is retained, so list and the sort state outlive a rebuilt view.
 */
package com.valroza.app.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Adapter.ChallengeListAdapter;
import com.valroza.app.Adapter.ChallengeListAdapter_recycler;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.challenges_cat_getSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AllChallengesFragment extends GeneralFragment {
    /**
     * The four header labels double as sort buttons; only the clicked one gets the selected
     * colour.
     */
    TextView winners, winning,teams, entry;
    RecyclerView challengeList;
    Context context;
    /**
     * Each string holds the direction that header's next click will apply. "asc" sorts ascending
     * and then becomes "desc", and the reverse. Headers keep separate directions, so clicking one
     * never resets another.
     */
    String winning_sort="asc", teams_sort="asc", winners_sort="asc", entry_sort="asc";
    /**
     * Categories whose contests are merged into list. The field must be non-null when onResume
     * first runs, so the fragment needs the category constructor.
     */
    ArrayList<challenges_cat_getSet>catlist;
    /**
     * Flattened contests. The field stays null until the first onResume, which runs before any
     * header click can arrive. Header clicks reorder it in place.
     */
    ArrayList<challengesGetSet> list;
    ChallengeListAdapter adapter=new ChallengeListAdapter();
    LinearLayoutManager manager;
    /**
     * Scroll position saved in onPause: index is the adapter position of the first visible row,
     * and top is that row's pixel offset from the list's top padding.
     */
    int index=0, top=0;
    /**
     * True from onPause until the next onResume. It decides whether onResume only restores
     * scrolling or rebuilds list.
     */
    boolean paused=false;

    public AllChallengesFragment() {
    }
    public AllChallengesFragment(ArrayList<challenges_cat_getSet> catlist){
        this.catlist=catlist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_challenges, container, false);
        context=getActivity();

        // A retained instance keeps its fields across a configuration change, so onCreateView runs
        // again on the same object with list already filled.
        setRetainInstance(true);
        winners=view.findViewById(R.id.winners);
        teams=view.findViewById(R.id.teams);
        winning=view.findViewById(R.id.winning);
        entry=view.findViewById(R.id.entry);
        winners.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        winning.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        entry.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        teams.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        challengeList=view.findViewById(R.id.challengeList);
        // The manager is also stored in the field so that onPause and onResume act on the layout
        // manager of the current view.
        LinearLayoutManager manager=new LinearLayoutManager(context);
        challengeList.setLayoutManager(manager);
        this.manager=manager;
        // A retained instance gets a new view (rotation, back stack) while list is kept; onResume
        // then only restores the scroll position, so the new list takes the kept contests here.
        if(list!=null)
            challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));
        winning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winning.setTextColor(getResources().getColor(R.color.selected));
                winners.setTextColor(getResources().getColor(R.color.unselected));
                teams.setTextColor(getResources().getColor(R.color.unselected));
                entry.setTextColor(getResources().getColor(R.color.unselected));
                // The label's arrow shows the order just applied, while winning_sort now holds the
                // opposite order for the next click. The first click sorts ascending, even though
                // onResume's initial order is by entry fee.
                if(winning_sort.equals("asc")){

                    winning_sort="desc";
                    winning.setText("PRIZE POOL ⌃");
                    // Subtraction gives ascending prize order. For prizes 500, 100 and 250,
                    // comparing 500 with 100 gives 400, which is positive, so the order becomes
                    // 100, 250, 500.
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return lhs.getWin_amount()- rhs.getWin_amount();
                        }
                    });
                    // A new adapter over the same reordered list makes the rows bind again in the
                    // new order.
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));

                }
                else{
                    winning.setText("PRIZE POOL ⌄");
                    winning_sort="asc";
                    // Swapping the operands reverses the order, so the same prizes come out as
                    // 500, 250, 100.
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return rhs.getWin_amount()- lhs.getWin_amount();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));
                }
            }
        });
        winners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winning.setTextColor(getResources().getColor(R.color.unselected));
                winners.setTextColor(getResources().getColor(R.color.selected));
                teams.setTextColor(getResources().getColor(R.color.unselected));
                entry.setTextColor(getResources().getColor(R.color.unselected));
                // Same toggle as the prize header, applied to each contest's total number of
                // winners.
                if(winners_sort.equals("asc")){

                    winners.setText("Winners ⌃");
                    winners_sort="desc";

                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return lhs.getTotalwinners()- rhs.getTotalwinners();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));

                }
                else{
                    winners.setText("Winners ⌄");
                    winners_sort="asc";
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return rhs.getTotalwinners()- lhs.getTotalwinners();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));
                }
            }
        });
        teams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winning.setTextColor(getResources().getColor(R.color.unselected));
                winners.setTextColor(getResources().getColor(R.color.unselected));
                teams.setTextColor(getResources().getColor(R.color.selected));
                entry.setTextColor(getResources().getColor(R.color.unselected));
                // Same toggle, ordered by each contest's maximum number of users (teams).
                if(teams_sort.equals("asc")){
                    teams_sort="desc";
                     teams.setText("Teams ⌃");
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return lhs.getMaximum_user()- rhs.getMaximum_user();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));

                }
                else{
                     teams.setText("Teams ⌄");
                    teams_sort="asc";
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return rhs.getMaximum_user()- lhs.getMaximum_user();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));
                }
            }
        });
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winning.setTextColor(getResources().getColor(R.color.unselected));
                winners.setTextColor(getResources().getColor(R.color.unselected));
                teams.setTextColor(getResources().getColor(R.color.unselected));
                entry.setTextColor(getResources().getColor(R.color.selected));
                // Same toggle by entry fee. The first click gives ascending fees, which reverses
                // the high-to-low order set by onResume.
                if(entry_sort.equals("asc")){
                    entry_sort="desc";
                     entry.setText("Entry ⌃");
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return lhs.getEntryfee()- rhs.getEntryfee();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));

                }
                else{
                     entry.setText("Entry ⌄");
                    entry_sort="asc";
                    Collections.sort(list,new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                            return rhs.getEntryfee()- lhs.getEntryfee();
                        }
                    });
                    challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));
                }
            }
        });
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        // On an empty list this position is RecyclerView.NO_POSITION, which is -1.
        index = manager.findFirstVisibleItemPosition();
        View v = challengeList.getChildAt(0);
        // The offset keeps a partly scrolled row exactly in place. A row whose top is at -40 with
        // zero padding gives top = -40, and the restore puts it back 40 pixels above the edge.
        // With no child row the offset is 0.
        top = (v == null) ? 0 : (v.getTop() - challengeList.getPaddingTop());
        paused=true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows this fragment's own onPause counts as a return. The first
        // resume falls through and builds the list.
        if(paused) {
            Log.i("index", String.valueOf(index));
            Log.i("top", String.valueOf(top));
            // The list is kept, and onCreateView gave it to the list view, so only the scroll
            // position is restored.
            manager.scrollToPositionWithOffset(index, top);
            paused=false;
        }
        else{
            // The rebuild uses category order and then contest order within each category, in a
            // new ArrayList. Header labels and their direction strings are not reset here.
            list =new ArrayList<>();
            for(int i=0;i<catlist.size();i++){
                for(challengesGetSet getSet:catlist.get(i).getContest()){
                    list.add(getSet);
                }
            }
            Collections.sort(list,new Comparator<challengesGetSet>() {
                @Override
                public int compare(challengesGetSet lhs, challengesGetSet rhs) {

                    // This comparator uses comparisons instead of subtraction and gives descending
                    // fees. For fees 50 and 10, rhs 10 is less than lhs 50, so it returns -1 and
                    // 50 comes first. Equal fees return 0 and keep their flattened order, since
                    // Collections.sort is stable.
                    return rhs.getEntryfee()<lhs.getEntryfee()?-1:rhs.getEntryfee()>lhs.getEntryfee()?1:0;
                }
            });
            challengeList.setAdapter(new ChallengeListAdapter_recycler(context,session,apiImplementor,list));

        }
    }
}
