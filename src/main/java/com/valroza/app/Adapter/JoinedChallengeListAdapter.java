/*
 * Shows each contest the user has joined as one list row, with prize, winners, entry fee, fill
 * level and feature badges, and wires the row's tap targets. Each getView call builds a fresh row
 * from the contest at that position. It then formats amounts with one shared formatter and chooses
 * between the fixed-size "Amount" layout and an open-ended layout. Taps open the invite screen, a
 * prize-breakdown dialog, or the contest details. The details tap first stores the challenge id in
 * the application's GlobalVariables so later screens can read it.
 */
package com.valroza.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinedChallengesActivity;
import com.valroza.app.Activity.MakeContestInviteActivity;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class JoinedChallengeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<SelectedTeamsGetSet> TeamList;
    ArrayList<JoinedChallengesGetSet> list;
    /**
     * Looked up again from the host activity on every getView call.
     */
    TextView totalJoined;
    /**
     * These three helpers are recreated on every getView call rather than once in the constructor.
     */
    ConnectionDetector cd;
    GlobalVariables gv;
    UserSessionManager session;
    /**
     * Keeps the caller's lists by reference, so changes the caller makes show up the next time the
     * list view asks for rows.
     */
    public JoinedChallengeListAdapter(Context context, ArrayList<JoinedChallengesGetSet> list, ArrayList<SelectedTeamsGetSet> TeamList) {
        this.context = context;
        this.TeamList = TeamList;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Row count comes only from the contest list; TeamList is never read by this adapter.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so badge views
        // start from the layout's defaults, since the code below only ever switches them on.
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.challenge_list,null);
        cd = new ConnectionDetector(context);
        session = new UserSessionManager(context);
        // The application object must be a GlobalVariables, or this cast throws.
        gv = (GlobalVariables)context.getApplicationContext();
        // The context must be a JoinedChallengesActivity, or this cast throws ClassCastException.
        totalJoined = ((JoinedChallengesActivity)context).findViewById(R.id.totalJoined);

        final TextView prizeMoney = rowView.findViewById(R.id.prizeMoney);
        TextView numWinners = rowView.findViewById(R.id.numWinners);
        final TextView entryFee = rowView.findViewById(R.id.entryFee);
        LinearLayout winnerLayout = rowView.findViewById(R.id.winnerLL);
        LinearLayout ll = rowView.findViewById(R.id.ll);
        TextView teamsLeft = rowView.findViewById(R.id.teamsLeft);
        TextView bonusPer = rowView.findViewById(R.id.bonusPer);
        TextView totalTeams = rowView.findViewById(R.id.totalTeams);
        TextView btnJoin = rowView.findViewById(R.id.btnJoin);
        ProgressBar teamEnteredPB = rowView.findViewById(R.id.teamEnteredPB);
        TextView t2 = rowView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t3 = rowView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t4 = rowView.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView m = rowView.findViewById(R.id.m);
        TextView c = rowView.findViewById(R.id.c);
        TextView b = rowView.findViewById(R.id.b);
        TextView se = rowView.findViewById(R.id.se);
        TextView mText = rowView.findViewById(R.id.mText);
        TextView cText = rowView.findViewById(R.id.cText);
        TextView bText = rowView.findViewById(R.id.bText);
        TextView seText = rowView.findViewById(R.id.seText);

        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat myFormatter = (DecimalFormat) formatter;
        // DecimalFormat groups by the last interval in the pattern, which is three digits, so
        // 1234567 formats as "1,234,567".
        myFormatter.applyPattern("##,##,###");

        // prize money
        if(list.get(position).getWinamount() != 0){
            // intValue drops any fraction before formatting; a win amount of 150000 shows as "₹
            // 150,000".
            prizeMoney.setText("\u20B9 " + formatter.format(new Double(list.get(position).getWinamount()).intValue()));
        }else{
            // A zero prize marks a practice contest, so the prize label is hidden and the text is
            // shrunk to fit the words.
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12);
        }
        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoin.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));

        // Example: maximum 100 and 37 joined gives 63, which reads "63 teams left", with the bar
        // filled 37 of 100.
        int teamsLeftInt = list.get(position).getMaximum_user() - list.get(position).getJoinedusers();
        // Only the exact, case-sensitive value "Amount" takes this branch; any other type gets the
        // open-ended layout, and a null type throws here.
        if(list.get(position).getContest_type().equals("Amount")){
            // With the price card switched off, a single winner is shown and no dropdown marker is
            // added.
            if(list.get(position).getPricecardstatus() == 0){
                numWinners.setText("1");    // total winners
            }else{
                numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");    // total winners
            }

            if(teamsLeftInt != 0){
                teamsLeft.setText(String.valueOf(teamsLeftInt) + " teams left");
            }else{
                teamsLeft.setText("Contest Full");
            }
            totalTeams.setText(list.get(position).getMaximum_user() + " teams");
            teamEnteredPB.setMax(list.get(position).getMaximum_user());
            teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }else{
            // Open-ended contests have no cap, so the bar's maximum and progress are both the
            // joined count and it always shows full.
            numWinners.setText(list.get(position).getWinning_percentage() + " %");
            teamsLeft.setText(list.get(position).getJoinedusers() + " teams joined");
            totalTeams.setText("\u221E teams");
            teamEnteredPB.setMax(list.get(position).getJoinedusers());
            teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }

        // entry fee
        entryFee.setText("\u20B9 " + formatter.format(list.get(position).getEntryfee()));

        // hide join button when the contest is full
        if(teamsLeftInt == 0){
            btnJoin.setVisibility(View.GONE);
        }
        // The label is always "Invite", whatever the contest state.
        btnJoin.setText("Invite");
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refer code is read when the tap happens and is sent to the invite screen
                // under the key "code".
                String refercode = list.get(position).getRefercode();
                Intent intent = new Intent(context, MakeContestInviteActivity.class);
                intent.putExtra("code", refercode);
                context.startActivity(intent);
            }
        });

        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The breakdown dialog opens only for "Amount" contests with a non-empty price
                // card; in every other case the tap does nothing.
                final ArrayList<priceCardGetSet> price_card = list.get(position).getPrice_card();
                if(price_card != null && price_card.size() != 0) {
                    if(list.get(position).getContest_type().equals("Amount")){
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView totalAmount = dialog.findViewById(R.id.totalAmount);
                        if(list.get(position).getWinamount() != 0){
                            // This formats the amount directly without intValue; because the
                            // pattern allows no fraction digits, any fraction is rounded rather
                            // than cut off.
                            totalAmount.setText("\u20B9 " + formatter.format(list.get(position).getWinamount()));
                        }else{
                            totalAmount.setText("Net Practice");
                        }

                        final ExpandableHeightListView priceCardList = dialog.findViewById(R.id.priceCard);
                        priceCardList.setExpanded(true);
                        // The prize tiers are passed straight to PriceCardAdapter, and the list is
                        // expanded so every tier shows inside the dialog.
                        priceCardList.setAdapter(new PriceCardAdapter(context,price_card));

                        TextView t9 = dialog.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView t10 = dialog.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                        TextView close = dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }
        });

        // Each flag equal to 1 turns on its badge and caption; any other value leaves the layout's
        // default.
        if(list.get(position).getMulti_entry() == 1){
            m.setVisibility(View.VISIBLE);  // multi team
            mText.setVisibility(View.VISIBLE);
        }

        if(list.get(position).getConfirmed() == 1){
            c.setVisibility(View.VISIBLE);  // confirmed
            cText.setVisibility(View.VISIBLE);
        }

        if(list.get(position).getIs_bonus() == 1){
            b.setVisibility(View.VISIBLE);  // bonus
            bText.setVisibility(View.VISIBLE);
            bonusPer.setVisibility(View.VISIBLE);
            bonusPer.setText(list.get(position).getBonus_percentage()+" Bonus");
        }

        if(list.get(position).getSpecialentry() == 1){
            se.setVisibility(View.VISIBLE);  // specialentry
            seText.setVisibility(View.VISIBLE);
            // Example: a bonus of 10 on team 3 reads "10% Bonus with 3th Team", because the suffix
            // is always "th".
            seText.setText(list.get(position).getSpecialentrybonus()+"% Bonus with "+list.get(position).getSpecialentryteam()+"th Team");
        }

        if(list.get(position).getSpecialentry() == 1){

        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startDetailsIntent = new Intent(context, DetailsActivity.class);
                // The challenge id is stored through gv.hc before the details screen starts;
                // LeaderBoardAdapter.findJoinedTeam reads it back from there.
                gv.hc.setChallengeId(list.get(position).getChallenge_id());
                // The entry fee travels as a string under the key "joinnigB".
                startDetailsIntent.putExtra("joinnigB", String.valueOf(list.get(position).getEntryfee()));
                context.startActivity(startDetailsIntent);
            }
        });

        return rowView;
    }
}
