/*
 * Gives a ListView one row per entry in list, each row being the player_list layout inflated once
 * and then reused when recycled. getView binds no player data, so every row shows the layout
 * exactly as defined. The other lists, the edit flag and the two team names are only stored by the
 * constructor.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class  PlayerListAdapter_old extends BaseAdapter {
    Context context;
    ArrayList<PlayerListGetSet> list;

    boolean edit;

    private BottomSheetBehavior mBottomSheetBehavior;
    TextView leftAmount,numWK,numBat,numAll,numBall,team1_size,team2_size,leftPlayers;
    String t1_name,t2_name;
    ImageView wk1,all1,bat1,all2,bat2,ball1,all3,ball2,bat3,ball3,bat4,ball4,bat5,ball5;
    TextView wk1_name,all1_name,bat1_name,all2_name,bat2_name,ball1_name,all3_name,ball2_name,bat3_name,ball3_name,bat4_name,ball4_name,bat5_name,ball5_name;
    ArrayList<PlayerListGetSet> allPlayers,listWK,listBAT,listALL,listBALL,newlist;

    GlobalVariables gv;
    ArrayList<captainListGetSet> Clist;
    public PlayerListAdapter_old(Context applicationContext, ArrayList<PlayerListGetSet> list, ArrayList<PlayerListGetSet> allPlayers, boolean edit, String t1_name, String t2_name) {
        this.context = applicationContext;
        this.list = list;
        this.allPlayers = allPlayers;
        this.edit = edit;
        this.t1_name = t1_name;
        this.t2_name = t2_name;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * With a null item and a constant id of 0, callers cannot fetch a row's player or tell rows
     * apart through the adapter and must index list directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        // A view is inflated only when the ListView has none to recycle, so scrolling reuses
        // existing rows.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.player_list, null);

        }

        return view;
    }
}
