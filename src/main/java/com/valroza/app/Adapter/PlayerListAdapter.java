/*
 * Binds each player row of the team builder, and on every bind it recomputes the selection totals
 * over allPlayers, decides which unselected players stay pickable, and rewrites the host screen's
 * header: role tab labels, side counts, remaining credit, an 11-slot star strip and the continue
 * button. Tapping a row toggles its player and checks an added pick against the squad, role, side
 * and credit limits. A failed check undoes the pick with a toast; then the flags are recomputed
 * and notifyDataSetChanged triggers rebinds that repeat the header work. Tapping the photo fills
 * the bottom sheet with that player's details, shows a blocking progress dialog and starts
 * PlayerStats, whose callback fills the stats list and expands the sheet. Rows share state only
 * through the PlayerListGetSet objects, so a toggle shows in the counts only when the toggled
 * object is also in allPlayers.
 */
package com.valroza.app.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.GetSet.PlayerStatsGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row adapter for the team-builder list. The context must be a CreateTeamActivity, because every
 * bind casts it to reach the header views, and its application context must be GlobalVariables.
 * list holds the rows shown here. allPlayers is the pool that all counts and enable flags are computed
 * over. Selection and enabled state live on the PlayerListGetSet objects themselves, not in the
 * adapter.
 */
public class PlayerListAdapter extends BaseAdapter {
    /**
     * Header views looked up again from the host activity on each bind; the click listeners read
     * them through these fields, so they hold whatever the latest bind found.
     */
    TextView leftPlayers,leftAmount,team1_size,team2_size;
    TabLayout playersTab;
    Button btnContinue;
    GlobalVariables gv;
    /**
     * Controls the player-detail sheet; it is reassigned and reconfigured on every bind, and the
     * stats callback expands whichever instance was set last.
     */
    BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Assigned only when a photo is tapped; PlayerStats sets its adapter, so it must be assigned
     * before PlayerStats runs, as the photo listener does.
     */
    ExpandableHeightListView statsList;
    /**
     * Blocking dialog created per photo tap; the stats success path, the failure path and the
     * Cancel button of the error dialog dismiss it.
     */
    Dialog progressDialog;

    /**
     * Supplies the match key sent with each stats request.
     */
    private UserSessionManager session;
    /**
     * Used only to call showToast with the adapter's context.
     */
    MainActivity ma;
    Context context;
    ArrayList<PlayerListGetSet> list,allPlayers;
    /**
     * Captain list read from the GlobalVariables holder in edit mode; its ids choose which pool
     * players start selected.
     */
    ArrayList<captainListGetSet> Clist;
    /**
     * Set from the bound row's role, 0 for keeper up to 3 for bowler; a role string outside those
     * four leaves the previous value.
     */
    int tabpos;
    /**
     * When true, every bind runs the edit block in getView; once it has stored an empty captain
     * list, only its recounts still have an effect.
     */
    boolean edit;

    String TAG="Stats";
    /**
     * Stores the list references as given, so changes the caller later makes to either list show
     * up on the next bind.
     */
    public PlayerListAdapter(Context context, ArrayList<PlayerListGetSet> list, ArrayList<PlayerListGetSet> allPlayers, boolean edit, UserSessionManager session){
        this.context=context;
        this.list=list;
        this.allPlayers=allPlayers;
        this.edit=edit;
        this.session = session;
        ma=new MainActivity();
    }

    @Override
    public int getCount() {
        // Row count follows list, not allPlayers, so only the shown subset gets rows while the
        // rules still span the whole pool.
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // One-element array so the anonymous click listener can add to it; it lives only for this
        // bind.
        double[] creditTotal= {0.0};

        View view=convertView;
        LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when no recycled view is given; a reused view keeps its old listeners
        // until they are replaced further down.
        if (convertView == null) {
            view =layoutInflater.inflate(R.layout.player_list, null);
        }
         // The application object must be GlobalVariables, or this cast throws; its hc holder
         // carries the captain list used in edit mode.
         gv = (GlobalVariables) context.getApplicationContext();
        final ImageView select=view.findViewById(R.id.select);
        TextView enabledBG=view.findViewById(R.id.enabledBG);
        TextView playerName=view.findViewById(R.id.playerName);
        TextView points=view.findViewById(R.id.point);
        TextView credit=view.findViewById(R.id.credit);
        TextView role=view.findViewById(R.id.role);
        TextView teamName=view.findViewById(R.id.teamName);
        TextView selected=view.findViewById(R.id.selectionPer);
        CircleImageView img = view.findViewById(R.id.img);
        LinearLayout deselectedll=view.findViewById(R.id.deselectedLL);
        LinearLayout selectedll=view.findViewById(R.id.selectedLL);


        playerName.setText(list.get(position).getName());
        points.setText(list.get(position).getTotalpoints());
        teamName.setText(list.get(position).getTeamname().toUpperCase());
        credit.setText(list.get(position).getCredit());
        selected.setText(list.get(position).getSelectper()+"%");
        // Maps the role string to a short label and tab index; a role outside the four leaves the
        // label as the recycled view had it.
        if(list.get(position).getRole().equals("keeper")){
            role.setText("WK");
            tabpos=0;
        }
        else if(list.get(position).getRole().equals("batsman")){
            role.setText("BAT");
            tabpos=1;
        }
        else if(list.get(position).getRole().equals("allrounder")){
            role.setText("AR");
            tabpos=2;
        }
        else if(list.get(position).getRole().equals("bowler")){
            role.setText("BOWL");
            tabpos=3;
        }

        // Status "1" shows the selected strip, while "-1" and "0" hide both strips; deselectedLL
        // is hidden in all three cases, and any other status leaves visibility as the recycled
        // view had it.
        if(list.get(position).getPlayingstatus().equals("-1")){
            deselectedll.setVisibility(View.GONE);
            selectedll.setVisibility(View.GONE);
        }
        else if(list.get(position).getPlayingstatus().equals("1")){
            deselectedll.setVisibility(View.GONE);
            selectedll.setVisibility(View.VISIBLE);
        }
        else if(list.get(position).getPlayingstatus().equals("0")){
            deselectedll.setVisibility(View.GONE);
            selectedll.setVisibility(View.GONE);
        }
        // These lookups cast context on every bind, so a context that is not a CreateTeamActivity
        // throws ClassCastException here.
        leftPlayers=((CreateTeamActivity)context).findViewById(R.id.leftPlayers);
        leftAmount=((CreateTeamActivity)context).findViewById(R.id.leftAmount);
        team1_size=((CreateTeamActivity)context).findViewById(R.id.team1);
        team2_size=((CreateTeamActivity)context).findViewById(R.id.team2);
        btnContinue=((CreateTeamActivity)context).findViewById(R.id.btnContinue);
        LinearLayout counterLayout=((CreateTeamActivity)context).findViewById(R.id.counterll);
        playersTab=((CreateTeamActivity)context).findViewById(R.id.playersTab);
        // The sheet is set hidden on each bind, so the rebinds that follow notifyDataSetChanged
        // also hide it.
        mBottomSheetBehavior = BottomSheetBehavior.from(((CreateTeamActivity)context).findViewById(R.id.bottom_sheet1));
        mBottomSheetBehavior.setHideable(true);
        // The peek height is given in pixels, not dp.
        mBottomSheetBehavior.setPeekHeight(300);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // setBottomSheetCallback replaces the earlier callback, so only one is active even though
        // it is set on every bind.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // the sheet is either expanded or hidden, never left collapsed
                if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
         });

        // A photo tap fills the detail sheet from this row's player, wires the sheet's add or
        // remove button to this position, then loads the stats; the success callback expands the
        // sheet.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleImageView img = ((CreateTeamActivity) context).findViewById(R.id.Cimg);
                TextView PlayerName = ((CreateTeamActivity) context).findViewById(R.id.PlayerName_bottom);
                TextView PlayerRole = ((CreateTeamActivity) context).findViewById(R.id.PlayerRole_bottom);
                TextView credit = ((CreateTeamActivity) context).findViewById(R.id.creditsBottom);
                TextView points = ((CreateTeamActivity) context).findViewById(R.id.pointsBottom);
                // Kept in the field so the asynchronous stats callback can set its adapter.
                statsList = ((CreateTeamActivity) context).findViewById(R.id.statsList);
                statsList.setExpanded(true);
                LinearLayout llAdd = ((CreateTeamActivity) context).findViewById(R.id.addLL);
                TextView text = ((CreateTeamActivity) context).findViewById(R.id.btnAddTeam);

                // An empty image URL leaves the sheet image showing its previous drawable.
                if (!list.get(position).getImage().equals("")) {
                    Picasso.get().load(list.get(position).getImage()).into(img);
                }
                PlayerName.setText(list.get(position).getPlayerfullname());
                points.setText(list.get(position).getTotalpoints());
                PlayerRole.setText(list.get(position).getRole().toUpperCase());
                credit.setText(list.get(position).getCredit());

                // The label follows this player's selection at the moment of the tap.
                if (!list.get(position).isSelected()) {
                    text.setText("Add To My Team");
                } else {
                    text.setText("Remove From My Team");
                }
                // The sheet button's listener is replaced on each photo tap, so it acts on the
                // most recently tapped row. It checks only the isEnabled flag from the last rule
                // pass, not the full limit checks that a row tap runs.
                llAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.get(position).isSelected()) {
                            list.get(position).setSelected(false);

                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            notifyDataSetChanged();
                        } else if (list.get(position).isEnabled()) {
                            list.get(position).setSelected(true);
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            notifyDataSetChanged();
                        } else {
                            ma.showToast(context, "Can't select");
                        }

                    }
                });

                // A new non-cancelable dialog on each tap; it stays up until the stats call
                // succeeds or fails, or Cancel is chosen in the error dialog.
                progressDialog = new Dialog(context);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                // Fetches stats by this player's id; the response fills statsList.
                PlayerStats(list.get(position).getId());
            }
        });
        // The row photo loads only for a non-empty URL; otherwise the image view keeps its current
        // drawable.
        if(!list.get(position).getImage().equals("")) {
            Picasso.get().load(list.get(position).getImage()).into(img);
        }
        // Edit mode marks every player in the stored captain list as selected in allPlayers. It then
        // stores an empty captain list, so this block acts only on the first bind after opening an
        // edit.
        if(edit){
            Clist=new ArrayList<>();
            Clist=gv.hc.getCaptainList();
            // For each stored id, index ends at the last matching position in allPlayers and stays
            // 0 when none matches, so in that case the first pool player is the one marked
            // selected.
            for(captainListGetSet s:Clist){
                int index=0;
                for(int i=0;i<allPlayers.size();i++){
                    if(allPlayers.get(i).getId().equals(s.getId())){
                        index=i;
                    }
                }allPlayers.get(index).setSelected(true);
            }
            // Side counts for the header; a selected player whose team is neither "team1" nor
            // "team2" is counted in neither.
            int team1=0;
            int team2=0;
            for(PlayerListGetSet player:allPlayers){
                if(player.isSelected()){
                    if(player.getTeam().equals("team1")){team1++;}
                    if(player.getTeam().equals("team2")){team2++;}
                }
            }
            team1_size.setText(team1+"");
            team2_size.setText(team2+"");
            // Each selected player met updates leftAmount to 100 minus the running credit with two
            // decimals, and before the first one it is set to "100". The main counter pass below
            // always overwrites this text.
            float usedCredit = 0;
            boolean isAnyChecked = false;
            for(PlayerListGetSet s:allPlayers) {
                if(s.isSelected()){
                    // A credit string that is not numeric throws NumberFormatException here, and
                    // the same holds for every credit parse below.
                    usedCredit+= Float.parseFloat(s.getCredit());
                    creditTotal[0] +=Double.parseDouble(list.get(position).getCredit());
                    leftAmount.setText(String.format("%.2f",100-usedCredit));
                    isAnyChecked=true;
                } if(!isAnyChecked){
                    leftAmount.setText("100");
                }
            }
            Clist=new ArrayList<>();
            gv.hc.setCaptainList(Clist);
        }
        // A selected player is forced enabled so its row stays clickable for removal.
        if(list.get(position).isSelected()){
            list.get(position).setEnabled(true);
            // Selected rows get a tinted background and a minus icon, and unselected rows a white
            // background and a plus icon.
            view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff7ec")));
            select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_circle));
        }
        else {
            view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus_circle));
        }
        // This reads the flag left by the previous rule pass, because this bind's pass runs
        // further down; a disabled row shows the enabledBG overlay and stops taking clicks.
        if(!list.get(position).isEnabled()){
            view.setEnabled(false);
            enabledBG.setVisibility(View.VISIBLE);
        }
        else{
            view.setEnabled(true);
            enabledBG.setVisibility(View.GONE);
        }
        // Counters over the selection in allPlayers. amt is the credit still free out of 100. For
        // example, picks of 9.5, 8 and 8.5 leave amt = 74.
        float amt = 100;
        int totalSelected = 0,bowl = 0,bat = 0,wk = 0,ar=0,t1 = 0,t2 = 0;
        for(PlayerListGetSet s:allPlayers){
            if(s.isSelected()){
                totalSelected++;
                amt-= Float.parseFloat(s.getCredit());
                if(s.getTeam().equals("team1")){t1++;}
                if(s.getTeam().equals("team2")){t2++;}
                if(s.getRole().equals("keeper")){wk++;}
                if(s.getRole().equals("batsman")){bat++;}
                if(s.getRole().equals("bowler")){bowl++;}
                if(s.getRole().equals("allrounder")){ar++;}
           }
        }

        // Every unselected player starts enabled, then the rules below run in order, so a later
        // rule wins over an earlier one for the same player.
        for(PlayerListGetSet s:allPlayers){
            if(!s.isSelected()){
                s.setEnabled(true);
            }
        }
        // Exactly one keeper locks the other keepers; any other count re-enables them.
        if (wk == 1) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("keeper") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }else {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("keeper") && !p.isSelected()){
                    p.setEnabled(true);
                }
            }
        }
        // A batsman count of 5 locks the remaining batsmen, and 4 unlocks them. The same pattern
        // applies to bowlers. Counts outside 4 and 5 keep the flags from the reset above.
        if (bat == 5) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 4) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(true);
                }
            }
        }
        if (bowl == 5) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bowl == 4) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(true);
                }
            }
        }
         // Three all-rounders lock the rest; two lock them as well once batsmen or bowlers reach
         // five.
         if (ar == 3) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (ar == 2 && (bowl == 5 || bat == 5)) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        // Combined cases start here: when a mix of role counts is reached, the named groups are
        // locked. For example, bat 5 with bowl 4 locks further bowlers, and the two blocks after
        // the next add all-rounders when ar is 1.
        if (bat == 5 && bowl== 4) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            } 
        }
        if (bat == 4 && bowl == 5) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 5 && bowl == 4 && ar ==1) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 4 && bowl == 5 && ar==1) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        // This block and the four after it match mixes of ten non-keepers: 4+4+2, 5+3+2, 3+5+2,
        // 4+3+3 and 3+4+3 as bat, bowl, ar. Each one locks batsmen, bowlers and all-rounders, so
        // only a keeper stays pickable. With a keeper already in, the total is 11 and the
        // full-team check locks everyone anyway.
        if (bat == 4 && bowl == 4 && ar ==2) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 5 && bowl == 3 && ar == 2) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 3 && bowl == 5 && ar == 2) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 4 && bowl == 3 && ar == 3) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 3 && bowl == 4 && ar == 3) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        // Batsmen at 4 with all-rounders at 3 lock both groups whatever the bowler count. The next
        // three blocks apply the same pair rule to bat 5 with ar 2, bowl 4 with ar 3, and bowl 5
        // with ar 2.
        if (bat == 4 && ar == 3) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bat == 5 && ar == 2) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("batsman") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (bowl == 4 && ar == 3) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            } 
        }
        if (bowl == 5 && ar == 2) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("allrounder") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
            for(PlayerListGetSet p:allPlayers){
                if(p.getRole().equals("bowler") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        // Seven picks from one side lock the rest of that side; players with other team strings
        // are never locked by this.
        if (t1 == 7) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getTeam().equals("team1") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        if (t2 == 7) {
            for(PlayerListGetSet p:allPlayers){
                if(p.getTeam().equals("team2") && !p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        // Disables anyone whose credit is above the remaining budget, selected players included,
        // though a selected player is forced enabled again at its next bind. With amt 7.5, an
        // 8-credit player is disabled and a 7.5 one is not, since the test is strictly greater.
        for(PlayerListGetSet player:allPlayers){
            if(Float.parseFloat(player.getCredit())>amt){
                player.setEnabled(false);
            }
        }

        // A full eleven disables every unselected player, overriding any re-enable above.
        if(totalSelected == 11){
            for(PlayerListGetSet p:allPlayers){
                if(!p.isSelected()){
                    p.setEnabled(false);
                }
            }
        }
        // Tab order is WK, BAT, AR, BOWL, matching the tabpos values above.
        playersTab.getTabAt(0).setText("WK ("+wk+")");
        playersTab.getTabAt(1).setText("BAT ("+bat+")");
        playersTab.getTabAt(2).setText("AR ("+ar+")");
        playersTab.getTabAt(3).setText("BOWL ("+bowl+")");
        // Shows how many players are selected.
        leftPlayers.setText(String.valueOf(totalSelected));
        // Remaining credit is written as a raw float string, so 100 minus 26 shows as "74.0".
        leftAmount.setText(""+amt);
        team1_size.setText(""+t1);
        team2_size.setText(""+t2);
        // The counter strip always holds 11 slots: totalSelected filled stars, then 11 - totalSelected
        // empty ones. Above 11 this is negative and the empty loop draws nothing.
        int llSize = 11-totalSelected;

        // The strip is rebuilt from scratch on each bind.
        counterLayout.removeAllViews();
        for(int i = 0; i < totalSelected; i++){
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // Each slot is 48 by 30 dp, and negative margins make neighbouring stars overlap.
            // pxFromDp truncates, so -8.9 dp at density 2 becomes -17 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxFromDp(48,context),pxFromDp(30,context));
            params.setMargins(pxFromDp((float) -8.9,context),pxFromDp(-6,context),pxFromDp((float) -8.9,context),pxFromDp(-6,context));
            relativeLayout.setLayoutParams(params);

            ImageView star = new ImageView(context);
            star.setImageDrawable(context.getResources().getDrawable(R.drawable.star_selected));
            relativeLayout.addView(star);

            TextView count = new TextView(context);
            LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            tvparams.gravity= Gravity.CENTER;
            count.setLayoutParams(tvparams);
            count.setText(String.valueOf(totalSelected));
            count.setTextSize(9);
            count.setGravity(Gravity.CENTER);
            count.setTextColor(context.getResources().getColor(R.color.white));
            // Only the last filled star shows the count. With totalSelected = 4, stars 1 to 3 are blank
            // and star 4 reads "4".
            if(i==totalSelected-1) {
                relativeLayout.addView(count);
            }
            counterLayout.addView(relativeLayout);
        }
        // Of the empty slots, only the last shows "11", so the strip ends with the squad size.
        // With 4 picked, llSize is 7: slots 5 to 10 are blank and slot 11 reads "11".
        for(int j = 0;j < llSize; j++){
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxFromDp(48,context),pxFromDp(30,context));
            params.setMargins(pxFromDp((float) -8.9,context),pxFromDp(-6,context),pxFromDp((float) -8.9,context),pxFromDp(-6,context));
            relativeLayout.setLayoutParams(params);

            ImageView star = new ImageView(context);
            star.setImageDrawable(context.getResources().getDrawable(R.drawable.star_deselcted));
            relativeLayout.addView(star);

            TextView count = new TextView(context);
            LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            tvparams.gravity= Gravity.CENTER;
            count.setLayoutParams(tvparams);
            count.setText(String.valueOf(11));
            count.setTextSize(9);
            count.setGravity(Gravity.CENTER);
            count.setTextColor(context.getResources().getColor(R.color.text_color));
            if(j==llSize-1) {
                relativeLayout.addView(count);
            }
            counterLayout.addView(relativeLayout);
        }

            // Continue turns on at exactly 11 and turns grey at 10; other counts leave the button
            // as it was.
            if(totalSelected==11){
                btnContinue.setEnabled(true);
                btnContinue.setTextColor(context.getResources().getColor(R.color.white));
          btnContinue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_light_green));
            }
            else if(totalSelected==10){
                btnContinue.setEnabled(false);
                btnContinue.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                btnContinue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray));
            }

        // A row tap toggles its player. Removal needs no check, but an add is kept only if it
        // passes the ordered checks below; the failing branch undoes it and shows its toast.
        // Afterwards the flags are recomputed over allPlayers.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).isSelected()) {
                    list.get(position).setSelected(false);

                }
                else{
                    list.get(position).setSelected(true);
                    int updatedKeeper=0;
                    int updatBatman=0;
                    int updatedBowler=0;
                    int updatedAllRound=0;

                    // Role totals here are taken over list. The checks that follow use allPlayers.
                    for (PlayerListGetSet p:list) {
                        if (p.isSelected()) {
                            if(p.getRole().equals("keeper")){
                                updatedKeeper++;
                            }
                            if(p.getRole().equals("batsman")){
                                updatBatman++;
                            }
                            if(p.getRole().equals("bowler")){
                                updatedBowler++;
                            }
                            if(p.getRole().equals("allrounder")){
                                updatedAllRound++;
                            }
                        }
                    }

                    // These totals over allPlayers include the new pick, because it was marked
                    // selected above.
                    int bat=0;
                    int wk=0;
                    int bowl=0;
                    int allRound=0;
                    for (PlayerListGetSet player:allPlayers) {
                        if (player.isSelected()) {
                            if(player.getRole().equals("keeper")){
                                wk++;
                            }
                            if(player.getRole().equals("batsman")){
                                bat++;
                            }
                            if(player.getRole().equals("bowler")){
                                bowl++;
                            }
                            if(player.getRole().equals("allrounder")){
                                allRound++;
                            }
                        }
                    }
                    int selected=0;
                    int team1=0;
                    int team2=0;
                    for(PlayerListGetSet pt:allPlayers){
                        if(pt.isSelected()){
                            selected++;
                            if(pt.getTeam().equals("team1")){
                                team1++;
                            }
                            if(pt.getTeam().equals("team2")){
                                team2++;
                            }
                        }
                    }
                    float cr = 0;
                    for(PlayerListGetSet l:allPlayers){
                         if(l.isSelected()){
                            cr += Float.parseFloat(l.getCredit());
                       }
                    }
                    // The checks run in this order, so with 12 selected only the squad-size toast
                    // appears, even if other limits also fail.
                    if(selected>11){
                        list.get(position).setSelected(false);
                        ma.showToast(context,"You can select maximum 11 players in your team");
                    }
                    else if(updatedKeeper>1 || updatBatman > 5 || updatedBowler>5 || updatedAllRound>3){
                        list.get(position).setSelected(false);
                        if(updatedKeeper>1){
                        ma.showToast(context,"You can choose maximum 3 wicketkeeper");}
                        else
                        if(updatBatman>5){
                            ma.showToast(context,"You can choose maximum 5 batsman");
                        }
                        if(updatedBowler>5){
                        ma.showToast(context,"You can choose maximum 5 bowlers");
                    }if(updatedAllRound>3)
                        { ma.showToast(context,"You can choose maximum 3 All-rounders");}
                    }

                    else if(team1>7 || team2>7){
                        list.get(position).setSelected(false);
                        ma.showToast(context,"You can select maximum of 7 players from a team");
                    }
                    else if(selected>10 && (bowl < 3 || bat < 3 || wk==0 || allRound == 0)){
                        if(bowl < 3){
                            list.get(position).setSelected(false);
                                ma.showToast(context,"Choose atleast 3 bowlers");
                        }
                        else if(bat < 3){
                            list.get(position).setSelected(false);
                            ma.showToast(context,"Choose atleast 3 batsman");
                        }
                         else if(wk==0){
                             list.get(position).setSelected(false);
                            ma.showToast(context,"Choose atleast 1 wicket-keeper");

                        }
                        else if(allRound < 1){
                            list.get(position).setSelected(false);
                         ma.showToast(context,"Choose atleast 1 All-rounder");

                        }
                    }
                    else
                        if(selected>9 && wk==0 && allRound == 0) {
                            if (wk == 0) {
                                list.get(position).setSelected(false);
                                ma.showToast(context, "Choose atleast 1 wicket-keeper");

                            } else {
                                list.get(position).setSelected(false);
                                ma.showToast(context, "Choose atleast 1 All-rounder");

                            }

                    }
                    else if(selected>7 && (bat==5 && allRound>2 || bowl==5 && allRound>2)){
                        if(bat==5 && allRound>2){
                            list.get(position).setSelected(false);
                            ma.showToast(context,"Choose atleast 3 bowlers");
                            }
                        if(bowl==5 && allRound>2){
                            list.get(position).setSelected(false);
                            ma.showToast(context,"Choose atleast 3 batsman");
                            }

                    }
                    else if (cr > 100) {
                        list.get(position).setSelected(false);
                        ma.showToast(context, "Not enough credit");
                    }
                    }
                    // Recomputes flags after the toggle with a smaller rule set.
                    int totalSelected=0;
                    for(PlayerListGetSet d:list){
                        if(d.isSelected()){
                            totalSelected++;
                        }
                    }float amt = 100;
                    int wk = 0,bat = 0,bowl = 0,ar=0,t1 = 0,t2 = 0;

                    for(PlayerListGetSet a:allPlayers){
                        if(a.isSelected()){
                            amt-= Float.parseFloat(a.getCredit());
                            if(a.getTeam().equals("team1")){t1++;}
                            if(a.getTeam().equals("team2")){t2++;}
                            if(a.getRole().equals("keeper")){wk++;}
                            if(a.getRole().equals("batsman")){bat++;}
                            if(a.getRole().equals("bowler")){bowl++;}
                            if(a.getRole().equals("allrounder")){ar++;}
                        }
                    }
                    team1_size.setText(""+t1);
                    team2_size.setText(""+t2);

                    // This pass has the same reset and the same single-role, credit and full-team
                    // rules as the bind pass. It adds a side re-enable at 6 and leaves out the
                    // combined role mixes.
                    for(PlayerListGetSet s:allPlayers){
                        if(!s.isSelected()){
                            s.setEnabled(true);
                        }
                    }   
                    if (t1 == 7) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getTeam().equals("team1") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }
                    // Six from a side re-enables that side's unselected players, undoing a lock
                    // set at seven.
                    if (t1 == 6) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getTeam().equals("team1") && !p.isSelected()) {
                                p.setEnabled(true);
                            }
                        }
                    }
                    if (t2 == 7) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getTeam().equals("team2") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }
                    if (t2 == 6) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getTeam().equals("team2") && !p.isSelected()) {
                                p.setEnabled(true);
                            }
                        }
                    }
                    if (wk == 1) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("keeper") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }else {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("keeper") && !p.isSelected()) {
                                p.setEnabled(true);
                            }
                        }
                    }
                    if (bat == 5) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("batsman") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }
                    if (bat == 4) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("batsman") && !p.isSelected()) {
                                p.setEnabled(true);
                            }
                        }
                    }
                    if (bowl == 5) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("bowler") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }
                    if (bowl == 4) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("bowler") && !p.isSelected()) {
                                p.setEnabled(true);
                            }
                        }
                    }
                    if (ar == 3) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("allrounder") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }
                    if (ar == 2 && (bowl == 5 || bat == 5)) {
                        for(PlayerListGetSet p:allPlayers){
                            if(p.getRole().equals("allrounder") && !p.isSelected()) {
                                p.setEnabled(false);
                            }
                        }
                    }
                    // Same strict budget test as in the bind pass, using amt over allPlayers after
                    // the toggle.
                    for(PlayerListGetSet player:allPlayers){
                        if(Float.parseFloat(player.getCredit())>amt){
                            player.setEnabled(false);
                        }
                    }
                    if(totalSelected == 11){
                        for(PlayerListGetSet p:allPlayers){
                            if(!p.isSelected()){
                                p.setEnabled(false);
                            }
                        }
                    }

                // Triggers rebinds, which rerun the full rule pass and header refresh. The first
                // row rebound reads the flags set here before its own pass replaces them.
                notifyDataSetChanged();
                // Writes leftAmount with two decimals, or "100" before any selected player is met;
                // the rebinds requested above later overwrite it with the raw float text.
                boolean isAnyChecked = false;
                float usedCredit = 0;
                    for(PlayerListGetSet s:allPlayers) {
                        if(s.isSelected()){
                            usedCredit+= Float.parseFloat(s.getCredit());
                            creditTotal[0] +=Double.parseDouble(list.get(position).getCredit());
                            leftAmount.setText(String.format("%.2f",100-usedCredit));
                            isAnyChecked=true;
                        } if(!isAnyChecked){
                            leftAmount.setText("100");
                        }
                    }
            }
        });
        return view;
    }
    /**
     * Converts dp to pixels by the display density and truncates toward zero, so 30 dp at density
     * 2.75 gives 82.
     */
    public static int pxFromDp(final float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Requests stats for one player id in the session's current match, then fills statsList and
     * expands the sheet asynchronously. statsList, progressDialog and mBottomSheetBehavior must
     * already be set, as the photo tap does before calling it.
     */
    public void PlayerStats(final String key) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be updated directly in them.
        Call<ArrayList<PlayerStatsGetSet>> movieCall = apiService.PlayerStats(key, session.getMatchKey());
        movieCall.enqueue(new Callback<ArrayList<PlayerStatsGetSet>>() {
            @Override
                    public void onResponse(Call<ArrayList<PlayerStatsGetSet>> call, Response<ArrayList<PlayerStatsGetSet>> response) {
                Log.i(TAG, "Number of movies received: "+ "complete");
                Log.i(TAG, "Number of movies received: "+ response.toString());

                // Only status 200 counts as success; a 200 with an empty body list still shows an
                // empty stats list and expands the sheet.
                if(response.code()==200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                   ArrayList matches = new ArrayList<>();
                   // Only the first entry's matches are shown. No entry or a null matches value
                   // falls back to an empty list.
                   if(!response.body().isEmpty() && response.body().get(0).getMatches()!=null){
                      matches=response.body().get(0).getMatches();
                   }
                   // A new PlayerStatsAdapter for each response replaces the previous one.
                   statsList.setAdapter(new PlayerStatsAdapter(context,matches));
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();


                }
                else {
                    // Other status codes offer Retry, which sends the same request again while the
                    // progress dialog stays up, or Cancel, which dismisses the dialog.
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PlayerStats(key);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PlayerStatsGetSet>> call, Throwable t) {
                // A network or parse failure only closes the dialog and logs; the sheet stays as
                // it was and nothing is shown to the user.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }
}
