/*
 * Shows the players of a shared list in a ListView and lets the user reorder them by tapping one
 * of four header columns: name, points, credits or selection. When the view is created, the list
 * is sorted by credit from high to low and then by playing status. Because Collections.sort is
 * stable, players with the same status stay in credit order. Each header tap clears the other
 * headers' arrows, flips that column's direction string, sorts the shared list in place, sets an
 * arrow and installs a new adapter over the same list. The adapter is also rebuilt in onResume and
 * when the fragment becomes visible while resumed.
 */
package com.valroza.app.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Adapter.PlayerListAdapter_rohit;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayersFragment extends GeneralFragment {
    Context context;
    TextView playerIcon, pointsIcon, creditsIcon, selectionIcon, playersText, selectionText;
    ListView playersList;
    /**
     * The three numeric strings record the direction last applied: "asc" means the next tap sorts
     * high to low. sortByName works the other way and holds the direction the next tap will use:
     * "a" means A to Z next. Its starting value "z" makes the first name tap sort Z to A.
     */
    String sortByCredit = "asc", sortByPoint = "asc", sortBySelection = "asc", sortByName = "z";
    ArrayList<PlayerListGetSet> list, allPlayers;
    int top = 0, index = 0;
    boolean edit, paused = false;
    String pickText;
    ArrayList<String> teamNames;
    LinearLayout players, points, credits, selection;

    /**
     * The lists are stored by reference. The sorts reorder the caller's list in place, and
     * allPlayers is only handed on to the adapter.
     */
    public PlayersFragment(ArrayList<PlayerListGetSet> allPlayers, ArrayList<PlayerListGetSet> list, String pickText, boolean edit, ArrayList<String> teamNames) {
        this.list = list;
        this.allPlayers = allPlayers;
        this.pickText = pickText;
        this.edit = edit;
        this.teamNames = teamNames;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View layout = inflater.inflate(R.layout.fragment_players, container,
                false);
        context = getActivity();
        // A retained instance keeps these fields, including the sort strings, when the activity is
        // recreated. onCreateView still runs again, so the list is re-sorted by credit and status
        // and sortByCredit is reset to "desc", while the other three strings keep their last
        // values.
        setRetainInstance(true);
        players = (LinearLayout) layout.findViewById(R.id.players);
        points = (LinearLayout) layout.findViewById(R.id.points);
        credits = (LinearLayout) layout.findViewById(R.id.credits);
        selection = (LinearLayout) layout.findViewById(R.id.selection);
        playerIcon = (TextView) layout.findViewById(R.id.playerIcon);
        pointsIcon = (TextView) layout.findViewById(R.id.pointsIcon);
        creditsIcon = (TextView) layout.findViewById(R.id.creditsIcon);
        selectionIcon = (TextView) layout.findViewById(R.id.selectionIcon);
        playersText = (TextView) layout.findViewById(R.id.playersText);
        selectionText = (TextView) layout.findViewById(R.id.selectionText);
        selectionText.setText(pickText);
        playersList = (ListView) layout.findViewById(R.id.playersList);
        // Credits are parsed as doubles on every comparison, so a credit string that is not a
        // number throws NumberFormatException. The comparator returns -1 when o1 is larger, which
        // puts the list in high-to-low order; for example, 9.5 comes before 8.0.
        Collections.sort(list, new Comparator<PlayerListGetSet>() {
            @Override
            public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                return (Double.parseDouble(o1.getCredit()) > Double
                        .parseDouble(o2.getCredit()) ? -1 : (Double
                        .parseDouble(o1.getCredit()) < Double
                        .parseDouble(o2.getCredit()) ? 1 : 0));
            }
        });
        // This marks credit as already sorted high to low, so the first credit tap takes the else
        // branch and sorts low to high.
        sortByCredit = "desc";
        creditsIcon.setText(Html.fromHtml("&#x2191;"));
        // Only the first player after the credit sort, the one with the highest credit, is
        // checked. An empty list throws IndexOutOfBoundsException here. If that player's status is
        // "-1", the header keeps its layout text.
        if (!list.get(0).getPlayingstatus().equals("-1")) {
            playersText.setText("Playing XI");
        }
        // Sorts by integer playing status from high to low, so statuses 1, 0 and -1 group in that
        // order. Because the sort is stable, each group keeps the credit order from the previous
        // sort. A status that is not an integer throws NumberFormatException.
        Collections.sort(list, new Comparator<PlayerListGetSet>() {
            @Override
            public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                return (Integer.parseInt(o1.getPlayingstatus()) > Integer
                        .parseInt(o2.getPlayingstatus()) ? -1 : (Integer
                        .parseInt(o1.getPlayingstatus()) < Integer
                        .parseInt(o2.getPlayingstatus()) ? 1 : 0));
            }
        });
        // The same list object is handed to the adapter, so the sorts that follow reorder what it
        // shows. A fresh adapter is then set so the ListView redraws in the new order.
        playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
        points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped column keeps an arrow; the other three are blanked.
                playerIcon.setText("");
                creditsIcon.setText("");
                selectionIcon.setText("");
                // On "asc", points are sorted high to low with an up arrow. On "desc", they are
                // sorted low to high with a down arrow. Each branch stores the direction it
                // applied.
                if (sortByPoint.equals("asc")) {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            return (Double.parseDouble(o1.getTotalpoints()) > Double
                                    .parseDouble(o2.getTotalpoints()) ? -1 : (Double
                                    .parseDouble(o1.getTotalpoints()) < Double
                                    .parseDouble(o2.getTotalpoints()) ? 1 : 0));
                        }
                    });
                    sortByPoint = "desc";
                    pointsIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            // The operands are reversed from the branch above, so the smallest
                            // total comes first; for example, 30 comes before 50.
                            return (Double.parseDouble(o1.getTotalpoints()) < Double
                                    .parseDouble(o2.getTotalpoints()) ? -1 : (Double
                                    .parseDouble(o1.getTotalpoints()) > Double
                                    .parseDouble(o2.getTotalpoints()) ? 1 : 0));
                        }
                    });
                    sortByPoint = "asc";
                    pointsIcon.setText(Html.fromHtml("&#x2193;"));
                }
                playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
            }
        });
        selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerIcon.setText("");
                creditsIcon.setText("");
                pointsIcon.setText("");
                // Uses the same toggle as the points column, but applied to the selection values
                // parsed as doubles.
                if (sortBySelection.equals("asc")) {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            return (Double.parseDouble(o1.getSelectper()) > Double
                                    .parseDouble(o2.getSelectper()) ? -1 : (Double
                                    .parseDouble(o1.getSelectper()) < Double
                                    .parseDouble(o2.getSelectper()) ? 1 : 0));
                        }
                    });
                    sortBySelection = "desc";
                    selectionIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            return (Double.parseDouble(o1.getSelectper()) < Double
                                    .parseDouble(o2.getSelectper()) ? -1 : (Double
                                    .parseDouble(o1.getSelectper()) > Double
                                    .parseDouble(o2.getSelectper()) ? 1 : 0));
                        }
                    });
                    sortBySelection = "asc";
                    selectionIcon.setText(Html.fromHtml("&#x2193;"));
                }
                playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
            }
        });
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerIcon.setText("");
                pointsIcon.setText("");
                selectionIcon.setText("");
                // Toggles the same way as points. Because of the initial "desc" set in
                // onCreateView, the first tap sorts low to high.
                if (sortByCredit.equals("asc")) {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            return (Double.parseDouble(o1.getCredit()) > Double
                                    .parseDouble(o2.getCredit()) ? -1 : (Double
                                    .parseDouble(o1.getCredit()) < Double
                                    .parseDouble(o2.getCredit()) ? 1 : 0));
                        }
                    });
                    sortByCredit = "desc";
                    creditsIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            return (Double.parseDouble(o1.getCredit()) < Double
                                    .parseDouble(o2.getCredit()) ? -1 : (Double
                                    .parseDouble(o1.getCredit()) > Double
                                    .parseDouble(o2.getCredit()) ? 1 : 0));
                        }
                    });
                    sortByCredit = "asc";
                    creditsIcon.setText(Html.fromHtml("&#x2193;"));
                }
                playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
            }
        });
        players.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsIcon.setText("");
                creditsIcon.setText("");
                selectionIcon.setText("");
                // On "a", names are sorted A to Z with an up arrow and the string becomes "z".
                // Otherwise they are sorted Z to A with a down arrow and it becomes "a".
                if (sortByName.equals("a")) {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            // Initials outside A-Z are shifted past the letter range
                            char ch = Character.toUpperCase(o1.getName().charAt(0));
                            // For example, the digit '5' (53) becomes 143, which is above 'Z'
                            // (90), so a name starting with "5" sorts after every name starting
                            // with a letter. An empty name throws StringIndexOutOfBoundsException
                            // at charAt(0).
                            if (ch < 'A' || ch > 'Z') {
                                ch += 90;
                            }
                            char ch1 = Character.toUpperCase(o2.getName().charAt(0));
                            if (ch1 < 'A' || ch1 > 'Z') {
                                ch1 += 90;
                            }
                            // Only the first character is uppercased. The rest of the name keeps
                            // its case and is compared by char code, so "AB" sorts before "Ab"
                            // because 'B' (66) is below 'b' (98).
                            String s1 = ch + o1.getName().substring(1);
                            String s2 = ch1 + o2.getName().substring(1);
                            return s1.compareTo(s2);
                        }
                    });
                    sortByName = "z";
                    playerIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(list, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
                            char ch = Character.toUpperCase(o1.getName().charAt(0));
                            if (ch < 'A' || ch > 'Z') {
                                ch += 90;
                            }
                            char ch1 = Character.toUpperCase(o2.getName().charAt(0));
                            if (ch1 < 'A' || ch1 > 'Z') {
                                ch1 += 90;
                            }
                            String s1 = ch + o1.getName().substring(1);
                            String s2 = ch1 + o2.getName().substring(1);
                            // Swapping the operands of compareTo reverses the A to Z order into Z
                            // to A, using the same first-character shift.
                            return s2.compareTo(s1);
                        }
                    });
                    sortByName = "a";
                    playerIcon.setText(Html.fromHtml("&#x2193;"));
                }
                playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
            }
        });
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // playersList is assigned only in onCreateView. The isResumed check skips visibility
        // changes that arrive before the view exists, which would otherwise hit a null list view.
        if (isResumed()) {
            playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt every time the fragment resumes, so the ListView always reflects
        // the current contents and order of the shared list.
        playersList.setAdapter(new PlayerListAdapter_rohit(context, list, allPlayers, edit, session));
    }
}
