/*
 * Fills a ListView with the user's live contests, showing prize, entry fee, winner count or
 * percentage, teams joined, and the user's rank and points. getView builds a new row for each
 * position and sets its fonts and formatted values. A tap on the winners area opens a
 * prize-breakdown dialog backed by PriceCardAdapter. A tap on the row stores the contest id in
 * HelpingClass and opens DetailsChallengeActivity. The list is read by reference, so getCount
 * follows its current size.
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
import android.widget.TextView;

import com.valroza.app.Activity.DetailsChallengeActivity;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LiveChallengeListAdapter extends BaseAdapter {

    Context context;
    ArrayList<JoinedChallengesGetSet> list;
    ConnectionDetector cd;
    GlobalVariables gv;
    UserSessionManager session;

    public LiveChallengeListAdapter(Context context, ArrayList<JoinedChallengesGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so a hidden view or
        // smaller text set for one position cannot carry over to another.
        final View row = inflater.inflate(R.layout.live_challenge_list, null);

        cd = new ConnectionDetector(context);
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();

        final TextView prizeMoney = row.findViewById(R.id.prizeMoney);
        final TextView numWinners = row.findViewById(R.id.numWinners);
        final TextView entryFee = row.findViewById(R.id.entryFee);
        final LinearLayout winnerLL = row.findViewById(R.id.winnerLL);
        final TextView teamsJoined = row.findViewById(R.id.teamsJoined);
        final TextView rank = row.findViewById(R.id.rank);
        final TextView points = row.findViewById(R.id.points);
        TextView t2 = row.findViewById(R.id.t2);

        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t3 = row.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t4 = row.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        //*********Setting value in view****//
        final NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df= (DecimalFormat) nf2;
        df.applyPattern("##,##,###");
        // A zero prize marks a practice contest: t2 is hidden and the text reads "Net Practice" at
        // 12 sp. Otherwise the amount is cut to an int before formatting, so 1999.9 shows as "₹
        // 1,999".
        if (list.get(position).getWinamount() != 0){
            prizeMoney.setText("\u20B9 " + nf2.format(new Double(list.get(position).getWinamount()).intValue()));
        }else {
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12);
        }

        // The entry fee is truncated the same way, so 49.99 shows as "₹ 49".
        entryFee.setText("\u20B9 " + nf2.format(new Double(list.get(position).getEntryfee()).intValue()));
        // For "Amount" contests the winner count is shown: zero shows as "1", and other counts are
        // followed by a down triangle. Any other contest type shows the winning percentage
        // instead, so 50 gives "50 %".
        if (list.get(position).getContest_type().equals("Amount")){
            if (list.get(position).getTotalwinners() == 0) {
                numWinners.setText("1");
            } else {
                numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");
            }
        }else {
            numWinners.setText(list.get(position).getWinning_percentage() + " %");
        }
        //Custom fonts
        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        teamsJoined.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        rank.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        points.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        // Only a count of exactly one uses the singular: 1 gives "1 Team", while 0 and 2 give "0
        // Teams" and "2 Teams".
        if (list.get(position).getTeamcount()==1){
            teamsJoined.setText(list.get(position).getTeamcount() + " Team");
        }else {
            teamsJoined.setText(list.get(position).getTeamcount() + " Teams");
        }

        rank.setText("#" + list.get(position).getUserrank());
        // Concatenating with "" makes a String, so setText never reads the points as a resource
        // id.
        points.setText("" + list.get(position).getUserpoints());

        winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The breakdown dialog opens only when the entry has a price card and its contest
                // type is "Amount"; in every other case the tap does nothing.
                ArrayList<priceCardGetSet>price_card=list.get(position).getPrice_card();
                if (price_card != null) {

                    if (list.get(position).getContest_type().equals("Amount")) {
                        final Dialog d = new Dialog(context);
                        d.setContentView(R.layout.price_card_dialog);
                        // The dialog spans the full width and wraps its height; the transparent
                        // window background lets the layout's own background show.
                        d.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final TextView totalAmount = d.findViewById(R.id.totalAmount);
                        if (list.get(position).getWinamount() != 0) {
                            // Here the prize is formatted without the int cast, so any fraction is
                            // rounded half-even by the pattern rather than cut: 1999.9 gives "₹
                            // 2,000" in the dialog, while the row shows "₹ 1,999".
                            totalAmount.setText("\u20B9 " + nf2.format(list.get(position).getWinamount()));
                        } else {
                            totalAmount.setText("Net Practice");
                        }
                        ExpandableHeightListView priceCard = d.findViewById(R.id.priceCard);
                        priceCard.setExpanded(true);
                        priceCard.setAdapter(new PriceCardAdapter(context, price_card));
                        TextView t9 = d.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView t10 = d.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView close = d.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });
                        d.show();
                    }

                }
            }
        });

        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsChallengeActivity.class);
                // The contest id is handed over through HelpingClass rather than as an Intent
                // extra, and it is set before startActivity is called.
                HelpingClass.setChallengeId(list.get(position).getChallenge_id());
                context.startActivity(intent);
            }
        });

        return row;
    }

}
