/*
 * Builds the rows of the team builder's player list and enforces the team rules on each selection.
 * Each bind fills one row from list, then recounts the selected players in the shared allPlayers
 * pool. It then runs a fixed sequence of passes: every unselected player is first re-enabled, and
 * the passes after that mostly disable whoever would break a cap. The counts and the continue
 * button go into views owned by the host activity, which are looked up by id on each bind. A row
 * tap toggles a player, checks the rules, reruns the same passes and calls notifyDataSetChanged,
 * which starts a full rebind. A photo tap fills the bottom sheet and starts PlayerStats, whose
 * Retrofit callback loads the stats list and closes the progress dialog the tap opened.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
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
 * Adapter for the team builder's player list. Binding any row also reruns the team rules over all
 * of allPlayers and refreshes the host screen's counters, tabs, credit label, continue button and
 * bottom sheet. The context is cast to CreateTeamActivity throughout, so the adapter only works
 * inside that activity. The rules kept are: at most 11 players, 7 per side, 3 keepers, 6 of each
 * other role, and 100 credits.
 */
public class PlayerListAdapter_rohit extends BaseAdapter {
    /**
     * Cast to CreateTeamActivity wherever host views are needed, and passed to inflaters, dialogs,
     * toasts and the API client.
     */
    Context context;
    ArrayList<PlayerListGetSet> list;
    /**
     * Every count, cap, credit sum and enable pass reads this pool, while rows index into list. A
     * change made through one list shows in the other only when both hold the same player objects.
     */
    ArrayList<PlayerListGetSet> allPlayers;
    /**
     * Read again from the application context on each bind. Its hc object supplies the captain
     * list used to restore a saved team in edit mode.
     */
    GlobalVariables gv;
    /**
     * Header labels on the host screen, looked up again on every bind and written with the counts
     * computed there. leftPlayers receives the number selected.
     */
    TextView leftPlayers,leftAmount, team1_size, team2_size;
    /**
     * Behavior of the host's bottom_sheet1. Each bind configures it and hides it, and PlayerStats
     * and the sheet's add button expand it.
     */
    BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Set from the bound row's role, using the same 0 to 3 order as the tab labels: keeper 0,
     * batsman 1, allrounder 2, bowler 3.
     */
    int tabpos;
    TabLayout playersTab;
    Button btnContinue;
    String TAG = "Stats";
    /**
     * Created by each photo tap. It is dismissed on a 200 response, on a transport failure, or by
     * Cancel in the error dialog. A later tap replaces the reference.
     */
    Dialog progressDialog;
    /**
     * Assigned on a photo tap and used by PlayerStats' callback to show the returned matches. The
     * callback depends on a tap having set it first.
     */
    ExpandableHeightListView statsList;
    /**
     * Supplies the match key sent with each stats request.
     */
    UserSessionManager session;
    /**
     * Holds gv.hc's captain list while the edit block restores selections.
     */
    ArrayList<captainListGetSet> Clist;
    /**
     * When true, every bind runs the restore block. That block empties gv.hc's captain list at its
     * end, so only the first bind finds entries to select.
     */
    boolean  edit;
    /**
     * Used to show toasts, passing this adapter's context.
     */
    MainActivity ma;

    /**
     * list holds the rows this adapter shows, and allPlayers is the pool every count and rule pass runs
     * over. With edit true, the first bind marks the players held in gv.hc's captain list as
     * selected.
     */
    public PlayerListAdapter_rohit(Context context, ArrayList<PlayerListGetSet> list,ArrayList<PlayerListGetSet> allPlayers, boolean edit, UserSessionManager session) {
        this.context = context;
        this.list = list;
        this.allPlayers = allPlayers;
        this.edit = edit;
        this.session = session;
        ma = new MainActivity();
    }

    @Override
    public int getCount() {
        // The row count follows list, even though the rules and counters read allPlayers.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers have to read players from list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A one-element array, so the row-tap listener created in this bind can add to it. It
        // restarts at 0 on each bind.
        double[] creditTotal = {0};
        // Rows are recycled, so a reused view keeps whatever the last bind set. A field that one
        // branch below leaves untouched keeps its old value.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so no layout params from viewGroup are applied to the
            // root.
            view = inflater.inflate(R.layout.player_list, null);
        }

        // Reassigned on each bind. The cast requires the application object to be a
        // GlobalVariables.
        gv = (GlobalVariables) context.getApplicationContext();

        ImageView select = (ImageView) view.findViewById(R.id.select);

        TextView enabledBG = (TextView) view.findViewById(R.id.enabledBG);
        TextView playerName = (TextView) view.findViewById(R.id.playerName);
        TextView point = (TextView) view.findViewById(R.id.point);
        TextView credit = (TextView) view.findViewById(R.id.credit);
        TextView role = (TextView) view.findViewById(R.id.role);
        TextView teamNAME = (TextView) view.findViewById(R.id.teamName);
        TextView selectionPer = (TextView) view.findViewById(R.id.selectionPer);
        CircleImageView img = (CircleImageView) view.findViewById(R.id.img);
        LinearLayout deselectedLL = (LinearLayout) view.findViewById(R.id.deselectedLL);
        LinearLayout selectedLL = (LinearLayout) view.findViewById(R.id.selectedLL);
        // Fills the row's text fields. selectionPer gets a percent sign added to the raw value, so
        // "12.5" shows as "12.5%".
        if (list.size() > 0) {
            if (list != null) {
                playerName.setText(list.get(position).getName());
                point.setText(list.get(position).getTotalpoints());
                teamNAME.setText(list.get(position).getTeamname().toUpperCase());
                credit.setText(list.get(position).getCredit());
                selectionPer.setText(list.get(position).getSelectper() + "%");
                // Maps each role to a short label and a tab index: keeper is WK and 0, batsman BAT
                // and 1, allrounder AR and 2, bowler BOWL and 3. Any other role string leaves the
                // recycled label and tabpos as they were.
                if (list.get(position).getRole().equals("keeper")){
                    role.setText("WK");
                    tabpos = 0;
                }
                else if (list.get(position).getRole().equals("batsman")){
                    role.setText("BAT");
                    tabpos = 1;
                }
                else if (list.get(position).getRole().equals("allrounder")){
                    role.setText("AR");
                    tabpos = 2;
                }
                else if (list.get(position).getRole().equals("bowler")){
                    role.setText("BOWL");
                    tabpos = 3;
                }

                // Playing status drives the line-up markers. "1" shows selectedLL, while "-1" and
                // "0" hide both layouts. Any other value leaves the recycled visibility unchanged.
                // deselectedLL is hidden on every matched branch.
                if (list.get(position).getPlayingstatus().equals("-1")) {
                    deselectedLL.setVisibility(View.GONE);
                    selectedLL.setVisibility(View.GONE);
                } else if (list.get(position).getPlayingstatus().equals("1")) {
                    deselectedLL.setVisibility(View.GONE);
                    selectedLL.setVisibility(View.VISIBLE);
                } else if (list.get(position).getPlayingstatus().equals("0")) {
                    deselectedLL.setVisibility(View.GONE);
                    selectedLL.setVisibility(View.GONE);
                }

            }
        }

        // These host views receive the counts, tabs and counter strip computed later in this
        // method, after the rule passes.
        leftPlayers = ((CreateTeamActivity) context).findViewById(R.id.leftPlayers);
        leftAmount = ((CreateTeamActivity) context).findViewById(R.id.leftAmount);
        team1_size = ((CreateTeamActivity) context).findViewById(R.id.team1);
        team2_size = ((CreateTeamActivity) context).findViewById(R.id.team2);
        btnContinue = ((CreateTeamActivity) context).findViewById(R.id.btnContinue);
        final LinearLayout counterLayout = ((CreateTeamActivity) context).findViewById(R.id.counterll);
        playersTab = ((CreateTeamActivity) context).findViewById(R.id.playersTab);
        // Each bind rebuilds the sheet setup and sets it hidden. Any rebind, including the one
        // notifyDataSetChanged starts, therefore closes a sheet that was open.
        mBottomSheetBehavior = BottomSheetBehavior.from(((CreateTeamActivity) context).findViewById(R.id.bottom_sheet1));
        // set hideable or not
        mBottomSheetBehavior.setHideable(true);
        // The peek height is in pixels. The callback below hides the sheet whenever it settles
        // collapsed, so the peek state does not stay on screen.
        mBottomSheetBehavior.setPeekHeight(300);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Each call replaces the previous callback, so only the latest bind's callback is active.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // a collapsed sheet is hidden completely
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // A tap on the photo fills the host's bottom sheet with this row's player and wires its
        // add button. It then shows a blocking progress dialog and requests the stats. The sheet
        // itself is expanded by PlayerStats on a 200 response.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CircleImageView Cimg = ((CreateTeamActivity) context).findViewById(R.id.Cimg);
                TextView PlayerName_bottom = ((CreateTeamActivity) context).findViewById(R.id.PlayerName_bottom);
                TextView PlayerRole_bottom = ((CreateTeamActivity) context).findViewById(R.id.PlayerRole_bottom);
                TextView creditsBottom = ((CreateTeamActivity) context).findViewById(R.id.creditsBottom);
                TextView pointsBottom = ((CreateTeamActivity) context).findViewById(R.id.pointsBottom);
                // Kept in the field because PlayerStats' callback sets its adapter later, off this
                // click.
                statsList = ((CreateTeamActivity) context).findViewById(R.id.statsList);
                statsList.setExpanded(true);
                LinearLayout addLL = ((CreateTeamActivity) context).findViewById(R.id.addLL);
                TextView btnAddTeam = ((CreateTeamActivity) context).findViewById(R.id.btnAddTeam);

                // An empty image string skips Picasso, so Cimg keeps whatever picture the previous
                // tap loaded.
                if (!list.get(position).getImage().equals("")){
                    Picasso.get().load(list.get(position).getImage()).into(Cimg);
                }
                PlayerName_bottom.setText(list.get(position).getPlayerfullname());
                pointsBottom.setText(list.get(position).getTotalpoints());
                PlayerRole_bottom.setText(list.get(position).getRole().toUpperCase());
                creditsBottom.setText(list.get(position).getCredit());

                // This is the only place the label is set. After addLL toggles the flag, the text
                // stays as it was until the photo is tapped again.
                if (list.get(position).isSelected() == false){
                    btnAddTeam.setText("Add To My Team");
                }
                else if (list.get(position).isSelected() == true){
                    btnAddTeam.setText("Remove From My Team");
                }

                // The sheet's button toggles this row's flag directly. Removing is unconditional,
                // and adding needs only isEnabled; none of the row tap's rule chain or toasts run
                // here. The enable passes then rerun in the rebind that notifyDataSetChanged
                // starts.
                addLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.get(position).isSelected() == true){
                            list.get(position).setSelected(false);
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            notifyDataSetChanged();
                        }
                        else {
                            if (list.get(position).isEnabled()){
                                list.get(position).setSelected(true);
                                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                notifyDataSetChanged();
                            }
                            else {
                                // Shown when the player is disabled by one of the caps, side
                                // limits, credit or the 11-player limit.
                                ma.showToast(context,"Can't select");
                            }
                        }
                    }
                });

                // A new dialog on each tap that cannot be cancelled. The transparent window
                // background lets progress_bg show without the default dialog frame.
                progressDialog = new Dialog(context);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                // Sends this row's player id. The dialog stays up until the callback closes it, or
                // until Cancel in the error dialog does.
                PlayerStats(list.get(position).getId());
            }
        });

        // The row image is loaded only for a non-empty URL. Otherwise a recycled view keeps its
        // previous picture.
        if (!list.get(position).getImage().equals("")){
            Picasso.get().load(list.get(position).getImage()).into(img);
        }

        if (edit){
            Clist = new ArrayList<captainListGetSet>();
            // The fresh list is replaced at once by gv.hc's captain list. Each captain id is then
            // looked up in allPlayers.
            Clist = gv.hc.getCaptainList();

            for (captainListGetSet cl : Clist){
                // When an id appears more than once in allPlayers, the last matching index wins; an id
                // not in allPlayers (such as a separator row's "0") selects nobody.
                int index = -1;
                for (int i=0; i < allPlayers.size(); i++){
                    if (allPlayers.get(i).getId().equals(cl.getId())){
                        index = i;
                    }
                }
                if (index >= 0)
                    allPlayers.get(index).setSelected(true);
            }

            // Side counts over the pool for the header. The general recount further down
            // overwrites these labels in the same bind.
            int team_1 = 0 , team_2 = 0;
            for (PlayerListGetSet pl : allPlayers){
                if (pl.isSelected()){
                    if (pl.getTeam().equals("team1")){
                        team_1 = team_1 + 1;
                    }
                    if (pl.getTeam().equals("team2")){
                        team_2  = team_2 + 1;
                    }
                }
            }

            team1_size.setText(""+team_1);
            team2_size.setText(""+team_2);


            // Shows 100 minus the credit sum with two decimals; for example, picks of 9.5 and 8
            // show 82.50. The decimal separator follows the default locale.
            float usedCredit = 0;
            boolean isAnyChecked = false;
            // The "100" fallback sits inside the loop. It is written for each unselected player
            // seen before the first selected one, and from then on every selected player
            // overwrites the label.
            for (PlayerListGetSet pgs : allPlayers){
                if(pgs.isSelected()){
                    usedCredit = usedCredit + Float.parseFloat(pgs.getCredit());
                    creditTotal[0] = creditTotal[0] + Double.parseDouble(list.get(position).getCredit());
                    leftAmount.setText(String.format("%.2f",100 - usedCredit));
                    isAnyChecked = true;
                }
                // nothing selected so far
                if(!isAnyChecked){
                    leftAmount.setText("100");
                }
            }

            // Swapping in an empty list makes the restore one-shot. Later binds in edit mode loop
            // over nothing and select nobody, but they still recount the sides and the credit.
            Clist = new ArrayList<captainListGetSet>();
            gv.hc.setCaptainList(Clist);
        }

        // A selected row is marked enabled here, which undoes a disable that the credit pass may
        // have set on it during an earlier bind. The tint and the minus icon mark the selection.
        if (list.get(position).isSelected()){
            list.get(position).setEnabled(true);
            view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff7ec")));
            select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_circle));
        }
        else {
            view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus_circle));
        }

        // Reads the flag as left by earlier passes. This bind's passes run below, so their result
        // reaches a row only when it is bound again.
        if (!list.get(position).isEnabled()){
            view.setEnabled(false);
            enabledBG.setVisibility(View.VISIBLE);
        }
        else {
            view.setEnabled(true);
            enabledBG.setVisibility(View.GONE);
        }

        // Counts run over allPlayers, so caps and credit cover the whole pool and not just the rows
        // shown. The budget starts at 100.
        float LeftCredit = 100;
        // Counts each selected player by side and role. A player whose role matches none of the
        // four strings counts toward totalSelected and credit only.
        int totalSelected = 0,totalKEEPER=0,totalBAT=0,totalBOWL=0,totalAR=0,team1=0,team2=0;
        for (PlayerListGetSet f : allPlayers) {
            if (f.isSelected() == true) {
                totalSelected++;
                LeftCredit = LeftCredit - Float.parseFloat(f.getCredit());

                if (f.getTeam().equals("team1"))
                    team1++;

                if (f.getTeam().equals("team2"))
                    team2++;

                if (f.getRole().equals("keeper"))
                    totalKEEPER++;

                if (f.getRole().equals("batsman"))
                    totalBAT++;

                if (f.getRole().equals("bowler"))
                    totalBOWL++;

                if (f.getRole().equals("allrounder"))
                    totalAR++;

            }
        }

        // enable or disable players according to the team composition rules
        for (PlayerListGetSet h : allPlayers){
            // Reset step: every unselected player becomes enabled, so the caps below only need to
            // disable. Selected players keep their flag.
            if (h.isSelected() == false){
                h.setEnabled(true);
            }
        }

        // Keeper cap of 3. At 3, unselected keepers are disabled. Below 3 they are set enabled,
        // which the reset has already done.
        if (totalKEEPER == 3){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("keeper")){
                    if (m.isSelected() == false){
                        m.setEnabled(false);
                    }
                }
            }
        }
        else {
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("keeper")){
                    if (m.isSelected() == false){
                        m.setEnabled(true);
                    }
                }
            }
        }

        // Role caps of 6 for batsmen, bowlers and allrounders. The passes at a count of 5 set
        // unselected players of that role enabled, which matches the reset.
        if (totalBAT == 6){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("batsman")){
                    if (m.isSelected() == false){
                        m.setEnabled(false);
                    }
                }
            }
        }

        if (totalBAT == 5){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("batsman")){
                    if (m.isSelected() == false){
                        m.setEnabled(true);
                    }
                }
            }
        }

        if (totalBOWL == 6){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("bowler")){
                    if (m.isSelected() == false){
                        m.setEnabled(false);
                    }
                }
            }
        }

        if (totalBOWL == 5){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("bowler")){
                    if (m.isSelected() == false){
                        m.setEnabled(true);
                    }
                }
            }
        }

        if (totalAR == 6){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("allrounder")){
                    if (m.isSelected() == false){
                        m.setEnabled(false);
                    }
                }
            }
        }

        if (totalAR == 5){
            for (PlayerListGetSet m : allPlayers){
                if (m.getRole().equals("allrounder")){
                    if (m.isSelected() == false){
                        m.setEnabled(true);
                    }
                }
            }
        }

        // Once 6 batsmen are picked, any other role that already holds 2 or more is closed. For
        // example, 6 BAT, 2 BOWL, 1 WK and 1 AR leave only keepers and allrounders open.
        if (totalBAT == 6){
            if (totalKEEPER > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("keeper")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalAR > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("allrounder")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBOWL > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("bowler")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
        }

        // The same rule applied around 6 bowlers: keepers, allrounders or batsmen that already
        // hold 2 or more are closed.
        if (totalBOWL == 6){
            if (totalKEEPER > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("keeper")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalAR > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("allrounder")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBAT > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("batsman")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
        }

        // The same rule applied around 6 allrounders: keepers, bowlers or batsmen that already
        // hold 2 or more are closed.
        if (totalAR == 6){
            if (totalKEEPER > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("keeper")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBOWL > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("bowler")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBAT > 1){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("batsman")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
        }

        // With 3 keepers, any role above 4 is closed. For example, 3 WK and 5 BAT close batsmen,
        // which leaves 3 slots for allrounders and bowlers.
        if (totalKEEPER == 3){
            if (totalAR > 4){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("allrounder")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBOWL > 4){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("bowler")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBAT > 4){
                for (PlayerListGetSet m : allPlayers){
                    if (m.getRole().equals("batsman")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
        }

        // The sum of the four role counts. It differs from totalSelected only when a selected
        // player has some other role string.
        int totalCHK = totalKEEPER + totalBAT + totalAR + totalBOWL;

        // From 9 role picks on, a missing batsman or a missing bowler closes every other
        // unselected role, so the next pick has to be that role. If both are missing, both checks
        // fire and every unselected player is closed.
        if (totalCHK > 8){
            if (totalBAT < 1){
                for (PlayerListGetSet m : allPlayers){
                    if (!m.getRole().equals("batsman")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBOWL < 1){
                for (PlayerListGetSet m : allPlayers){
                    if (!m.getRole().equals("bowler")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
        }

        // At exactly 10 role picks, each shortfall closes every role except the missing one. The
        // minimums are 1 keeper, 1 allrounder, 2 batsmen and 2 bowlers. For example, 10 picks with
        // one bowler leave only bowlers open for the last slot.
        if (totalCHK == 10){
            if (totalKEEPER < 1){
                for (PlayerListGetSet m : allPlayers){
                    if (!m.getRole().equals("keeper")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalAR < 1){
                for (PlayerListGetSet m : allPlayers){
                    if (!m.getRole().equals("allrounder")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBAT < 2){
                for (PlayerListGetSet m : allPlayers){
                    if (!m.getRole().equals("batsman")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
            if (totalBOWL < 2){
                for (PlayerListGetSet m : allPlayers){
                    if (!m.getRole().equals("bowler")){
                        if (m.isSelected() == false){
                            m.setEnabled(false);
                        }
                    }
                }
            }
        }

        // Side cap of 7: once a side holds 7, its unselected players are disabled.
        if (team1 == 7){
            for (PlayerListGetSet m : allPlayers){
                if (m.getTeam().equals("team1")){
                    if (m.isSelected() == false){
                        m.setEnabled(false);
                    }
                }
            }
        }

        if (team2 == 7){
            for (PlayerListGetSet m : allPlayers){
                if (m.getTeam().equals("team2")){
                    if (m.isSelected() == false){
                        m.setEnabled(false);
                    }
                }
            }
        }

        // The credit pass checks every player, selected ones included, against the budget left.
        // For example, 10 picks costing 91.5 leave 8.5, so a 9-credit player is disabled.
        for (PlayerListGetSet m : allPlayers){
            if (Float.parseFloat(m.getCredit()) > LeftCredit){
                m.setEnabled(false);
            }
        }

        // At 11 picks every unselected player is disabled, whatever the earlier passes set.
        if (totalSelected ==11){
            for (PlayerListGetSet m : allPlayers){
                if (m.isSelected() == false){
                    m.setEnabled(false);
                }
            }
        }

        // Tab indices follow the same role order as tabpos. getTabAt needs the host's playersTab
        // to hold at least four tabs.
        playersTab.getTabAt(0).setText("WK ("+totalKEEPER+")");
        playersTab.getTabAt(1).setText("BAT ("+totalBAT+")");
        playersTab.getTabAt(2).setText("AR ("+totalAR+")");
        playersTab.getTabAt(3).setText("BOWL ("+totalBOWL+")");

        leftPlayers.setText(String.valueOf(totalSelected));
        // Two decimals, as in the edit block, for example "82.50".
        leftAmount.setText(String.format("%.2f", LeftCredit));
        team1_size.setText(""+team1);
        team2_size.setText(""+team2);

        // Rebuilds the 11-slot strip: totalSelected filled stars, then 11 minus totalSelected
        // empty ones. With 4 picks that is 4 filled and 7 empty. If the count ever passes 11,
        // llSize is negative and no empty stars are added.
        int llSize = 11 - totalSelected;
        // Cleared first because each bind rebuilds the whole strip.
        counterLayout.removeAllViews();
        for (int i= 0; i < totalSelected; i++) {
            RelativeLayout rl = new RelativeLayout(context);
            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(pxFromDp(48f, context), pxFromDp(30, context));
            // The negative margins make neighbouring stars overlap. pxFromDp converts each dp
            // value to pixels for the screen density.
            llp1.setMargins(pxFromDp(-8.9f, context), pxFromDp(-6, context), pxFromDp(-8.9f, context), pxFromDp(-6, context));
            rl.setLayoutParams(llp1);

            ImageView im = new ImageView(context);
            im.setImageDrawable(context.getResources().getDrawable(R.drawable.star_selected));
            rl.addView(im);

            final TextView tv = new TextView(context);
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llp2.gravity = Gravity.CENTER;
            tv.setLayoutParams(llp2);
            tv.setText(String.valueOf(totalSelected));
            tv.setTextSize(9f);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(R.color.white));
            // Only the last filled star gets the text, so with 4 picks the fourth star reads 4.
            if (i == totalSelected-1)
                rl.addView(tv);

            counterLayout.addView(rl);
        }

        for (int i=0; i < llSize; i++){
            RelativeLayout rl = new RelativeLayout(context);
            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(pxFromDp(48f, context), pxFromDp(30, context));
            llp1.setMargins(pxFromDp(-8.9f, context), pxFromDp(-6, context), pxFromDp(-8.9f, context), pxFromDp(-6, context));
            rl.setLayoutParams(llp1);

            ImageView im = new ImageView(context);
            im.setImageDrawable(context.getResources().getDrawable(R.drawable.star_deselcted));
            rl.addView(im);

            final TextView tv = new TextView(context);
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llp2.gravity = Gravity.CENTER;
            tv.setLayoutParams(llp2);
            tv.setText(String.valueOf(11));
            tv.setTextSize(9f);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(R.color.text_color));
            // Only the last empty star gets a label, and it reads 11.
            if (i == llSize-1)
                rl.addView(tv);

            counterLayout.addView(rl);
        }

        // At 11 picks the button is enabled and green, and at 10 it is disabled and gray. Any
        // other count leaves the button as an earlier bind set it.
        if (totalSelected == 11) {
            btnContinue.setEnabled(true);
            btnContinue.setTextColor(context.getResources().getColor(R.color.white));
            btnContinue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_light_green));
        }
        else if (totalSelected == 10){
            btnContinue.setEnabled(false);
            btnContinue.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            btnContinue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray));
        }
        // A row tap toggles this row's player. Deselecting takes effect at once. Selecting sets
        // the flag first, counts the team that results, and undoes the pick with a toast if a rule
        // in the chain fails. Afterwards the enable passes are recomputed with fresh counts, and
        // notifyDataSetChanged rebinds the rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int TOTALKEEPER = 0;
                int TOTALBAT = 0;
                int TOTALBOWL = 0;
                int TOTALAR = 0;
                int totalKEEPER = 0, totalBAT = 0, totalBOWL = 0, totalAR = 0;
                int team1 = 0, team2 = 0;
                int totalSelected1 = 0;
                if (list.get(position).isSelected() == true) {
                    list.get(position).setSelected(false);
                } else if (list.get(position).isSelected() == false) {
                    list.get(position).setSelected(true);

                    // Role caps use counts over list, while the minimums, side limits and credit
                    // below use allPlayers.
                    for (PlayerListGetSet m : list) {
                        if (m.isSelected() == true) {

                            if (m.getRole().equals("keeper"))
                                TOTALKEEPER++;

                            if (m.getRole().equals("batsman"))
                                TOTALBAT++;

                            if (m.getRole().equals("bowler"))
                                TOTALBOWL++;

                            if (m.getRole().equals("allrounder"))
                                TOTALAR++;

                        }
                    }

                    for (PlayerListGetSet m : allPlayers) {
                        if (m.isSelected() == true) {

                            if (m.getRole().equals("keeper"))
                                totalKEEPER++;

                            if (m.getRole().equals("batsman"))
                                totalBAT++;

                            if (m.getRole().equals("bowler"))
                                totalBOWL++;

                            if (m.getRole().equals("allrounder"))
                                totalAR++;

                        }
                    }

                    // These counts include the tapped player, since its flag is already set. For
                    // example, tapping a twelfth player gives 12, which fails the first check.
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.isSelected() == true) {
                            totalSelected1++;

                            if (m.getTeam().equals("team1"))
                                team1++;

                            if (m.getTeam().equals("team2"))
                                team2++;
                        }
                    }

                    // Credit after the tentative pick. For example, 95 used plus a 6-credit tap
                    // gives 101, and the pick is undone at the last branch unless an earlier
                    // branch catches it.
                    float usedCredit = 0;
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.isSelected() == true) {
                            usedCredit = usedCredit + Float.parseFloat(m.getCredit());
                        }
                    }

                    // Only the first failing branch runs, so a pick that breaks several rules
                    // reports one of them. The exception is the role-cap branch, where the bowler
                    // and allrounder checks can each add a toast.
                    if (totalSelected1 > 11) {
                        list.get(position).setSelected(false);
                        ma.showToast(context, "You can select maximum 11 players in your team");
                    } else if (TOTALKEEPER > 3 || TOTALBOWL > 6 || TOTALBAT > 6 || TOTALAR > 6) {
                        list.get(position).setSelected(false);
                        if (TOTALKEEPER > 3) {
                            ma.showToast(context, "You can choose maximum 3 wicketkeeper");
                        } else if (TOTALBAT > 6) {
                            ma.showToast(context, "You can choose maximum 6 batsman");
                        }
                        if (TOTALBOWL > 6) {
                            ma.showToast(context, "You can choose maximum 6 bowlers");
                        }
                        if (TOTALAR > 6) {
                            ma.showToast(context, "You can choose maximum 6 All-rounders");
                        }
                    } else if (team1 > 7 || team2 > 7) {
                        list.get(position).setSelected(false);
                        ma.showToast(context, "You can select maximum of 7 players from a team");
                    } else if (totalSelected1 > 10 && (totalBOWL < 2 || totalBAT < 2 || totalKEEPER == 0 || totalAR == 0)) {
                        if (totalBOWL < 2) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 2 bowlers");
                        } else if (totalBAT < 2) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 2 batsman");
                        } else if (totalKEEPER == 0) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 1 wicket-keeper");
                        } else if (totalAR < 1) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 1 All-rounder");
                        }
                    } else if (totalSelected1 > 9 && (totalKEEPER == 0 && totalAR == 0)) {
                        if (totalKEEPER == 0) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 1 wicket-keeper");
                        } else {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 1 All-rounder");
                        }
                    } else if (totalSelected1 > 9 && (totalBAT < 1 || totalBOWL < 1)) {
                        if (totalBAT < 1) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 2 batsman");
                        } else {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 2 bowlers");
                        }
                    } else if (totalSelected1 > 8 && ((totalBAT == 6 && totalAR > 2) || (totalBOWL == 6 && totalAR > 2))) {
                        if (totalBAT == 6 && totalAR > 2) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 2 bowlers");
                        }
                        if (totalBOWL == 6 && totalAR > 2) {
                            list.get(position).setSelected(false);
                            ma.showToast(context, "Choose atleast 2 batsman");
                        }
                    } else if (usedCredit > 100) {
                        list.get(position).setSelected(false);
                        ma.showToast(context, "Not enough credit");
                    }
                }

                // Counted over list, unlike the allPlayers counts that follow. The 11-pick lockout
                // in this listener uses this number.
                int totalSelected2 = 0;
                for (PlayerListGetSet m : list) {
                    if (m.isSelected() == true) {
                        totalSelected2++;
                    }
                }

                // Recounts after the toggle or its undo, using the 2-suffixed counts for the
                // passes below.
                float LeftCredit = 100;
                int totalKEEPER2 = 0, totalBAT2 = 0, totalBOWL2 = 0, totalAR2 = 0, team12 = 0, team22 = 0;
                for (PlayerListGetSet f : allPlayers) {
                    if (f.isSelected() == true) {
                        LeftCredit = LeftCredit - Float.parseFloat(f.getCredit());

                        if (f.getTeam().equals("team1"))
                            team12++;

                        if (f.getTeam().equals("team2"))
                            team22++;

                        if (f.getRole().equals("keeper"))
                            totalKEEPER2++;

                        if (f.getRole().equals("batsman"))
                            totalBAT2++;

                        if (f.getRole().equals("bowler"))
                            totalBOWL2++;

                        if (f.getRole().equals("allrounder"))
                            totalAR2++;

                    }
                }

                // The side labels update at once. The tabs, leftPlayers and the counter strip are
                // refreshed by the rebind that notifyDataSetChanged starts.
                team1_size.setText(""+team12);
                team2_size.setText(""+team22);

                // These passes repeat the bind's passes in the same order, so a rule change must
                // be made in both places.
                for (PlayerListGetSet h : allPlayers) {
                    if (h.isSelected() == false) {
                        h.setEnabled(true);
                    }
                }

                if (totalKEEPER2 == 3) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("keeper")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(false);
                            }
                        }
                    }
                } else {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("keeper")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(true);
                            }
                        }
                    }
                }

                if (totalBAT2 == 6) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("batsman")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(false);
                            }
                        }
                    }
                }

                if (totalBAT2 == 5) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("batsman")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(true);
                            }
                        }
                    }
                }

                if (totalBOWL2 == 6) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("bowler")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(false);
                            }
                        }
                    }
                }

                if (totalBOWL2 == 5) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("bowler")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(true);
                            }
                        }
                    }
                }

                if (totalAR2 == 6) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("allrounder")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(false);
                            }
                        }
                    }
                }

                if (totalAR2 == 5) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getRole().equals("allrounder")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(true);
                            }
                        }
                    }
                }

                if (totalBAT2 == 6) {
                    if (totalKEEPER2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("keeper")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalAR2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("allrounder")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBOWL2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("bowler")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                if (totalBOWL2 == 6) {
                    if (totalKEEPER2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("keeper")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalAR2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("allrounder")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBAT2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("batsman")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                if (totalAR2 == 6) {
                    if (totalKEEPER2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("keeper")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBOWL2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("bowler")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBAT2 > 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("batsman")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                if (totalKEEPER2 == 3) {
                    if (totalAR2 > 4) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("allrounder")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBOWL2 > 4) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("bowler")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBAT2 > 4) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (m.getRole().equals("batsman")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                int totalCHK = totalKEEPER2 + totalBAT2 + totalAR2 + totalBOWL2;
                if (totalCHK > 8) {
                    if (totalBAT2 < 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (!m.getRole().equals("batsman")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBOWL2 < 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (!m.getRole().equals("bowler")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                if (totalCHK == 10) {
                    if (totalKEEPER2 < 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (!m.getRole().equals("keeper")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalAR2 < 1) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (!m.getRole().equals("allrounder")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBAT2 < 2) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (!m.getRole().equals("batsman")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (totalBOWL2 < 2) {
                        for (PlayerListGetSet m : allPlayers) {
                            if (!m.getRole().equals("bowler")) {
                                if (m.isSelected() == false) {
                                    m.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                if (team12 == 7) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getTeam().equals("team1")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(false);
                            }
                        }
                    }
                }

                if (team22 == 7) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.getTeam().equals("team2")) {
                            if (m.isSelected() == false) {
                                m.setEnabled(false);
                            }
                        }
                    }
                }

                for (PlayerListGetSet m : allPlayers) {
                    if (Float.parseFloat(m.getCredit()) > LeftCredit) {
                        m.setEnabled(false);
                    }
                }

                // Uses the list-based count from above, whereas the bind's lockout uses
                // allPlayers.
                if (totalSelected2 == 11) {
                    for (PlayerListGetSet m : allPlayers) {
                        if (m.isSelected() == false) {
                            m.setEnabled(false);
                        }
                    }
                }

                // The rebind runs getView for the visible rows. That repeats the passes with
                // allPlayers counts and redraws the header and the button.
                notifyDataSetChanged();

                // Writes the credit label right away, with the same in-loop "100" fallback used by
                // the edit block.
                float usedCredit = 0;
                boolean isAnyChecked = false;
                for (PlayerListGetSet pgs : allPlayers) {
                    if (pgs.isSelected()) {
                        usedCredit = usedCredit + Float.parseFloat(pgs.getCredit());
                        creditTotal[0] = creditTotal[0] + Double.parseDouble(list.get(position).getCredit());
                        leftAmount.setText(String.format("%.2f", 100 - usedCredit));
                        isAnyChecked = true;
                    }
                    // nothing selected so far
                    if (!isAnyChecked) {
                        leftAmount.setText("100");
                    }
                }
            }
        });

        return view;
    }


    /**
     * Multiplies dp by the display density and truncates toward zero. At density 2.75, 48 dp gives
     * 132 px and -8.9 dp gives -24, truncated from -24.475.
     */
    public static int pxFromDp(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fetches one player's match stats for the session's match key through Retrofit. enqueue runs
     * the call in the background, and on Android the callbacks arrive on the main thread, so they
     * can update views. Codes other than 200 open a dialog that cannot be cancelled, offering
     * Retry or Cancel.
     */
    public void PlayerStats(final String key){

        // Logs the request target, with the player id and match key filled in.
        Log.i("url","https://console.fantasyapp.example/api/v1/playerfullinfo?playerid=" + key + "&matchkey=" + session.getMatchKey());

        // A client is built from ApiClientNew for every request.
        final NewApiInterface apiService = ApiClientNew.getClient(context).create(NewApiInterface.class);
        Call<PlayerStatsGetSet> call = apiService.PlayerStats(key, session.getMatchKey());
        call.enqueue(new Callback<PlayerStatsGetSet>() {
            @Override
            public void onResponse(Call<PlayerStatsGetSet>call, Response<PlayerStatsGetSet> response) {

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Only 200 counts as success, so any other status, including other 2xx codes, gets
                // the retry dialog.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + response.body());
                    ArrayList matches = new ArrayList<>();
                    // A null matches list falls back to an empty one before it reaches
                    // PlayerStatsAdapter.
                    matches = response.body().getMatches() != null ? response.body().getMatches() : matches;
                    // statsList is the view stored by the most recent photo tap.
                    statsList.setAdapter(new PlayerStatsAdapter(context, matches));
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry reuses the progress dialog that is still open. The new call's
                            // callback closes it on a 200 response or on failure.
                            PlayerStats(key);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<PlayerStatsGetSet> call, Throwable t) {
                // Transport or parsing failures end here. The dialog closes, the error is only
                // logged, and the sheet stays in its current state.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

}
