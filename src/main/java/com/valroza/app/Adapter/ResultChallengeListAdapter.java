/*
 * Shows the user's finished contests as rows with prize, winner count, entry fee, teams joined and
 * the user's rank and points. getView formats these from list.get(position). Tapping the winners
 * area opens a price-card dialog backed by PriceCardAdapter for Amount-type contests whose
 * pricecardstatus is 1. Tapping the row stores the contest id in the shared GlobalVariables and
 * opens DetailsResultActivity. getItem returns null and getItemId 0, so rows are reachable only
 * through list.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.app.Activity.DetailsResultActivity;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.LiveChallengesGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ResultChallengeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<JoinedChallengesGetSet> list;
    ArrayList<LiveChallengesGetSet> list1;
    GlobalVariables gv;
    ConnectionDetector cd;
    UserSessionManager session;

    public ResultChallengeListAdapter(Context applicationContext, ArrayList<JoinedChallengesGetSet> list) {
        this.context = applicationContext;
        this.list = list;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listLayout = inflater.inflate(R.layout.live_challenge_list, null);

        cd = new ConnectionDetector(context);
        session = new UserSessionManager(context);
        // The cast succeeds only if the application object is a GlobalVariables; it is fetched on
        // each getView and later used by the row click handler.
        gv = (GlobalVariables) context.getApplicationContext();

        final TextView prizeMoney = listLayout.findViewById(R.id.prizeMoney);
        TextView numWinners = listLayout.findViewById(R.id.numWinners);
        TextView entryFee = listLayout.findViewById(R.id.entryFee);
        LinearLayout winnerLayout = listLayout.findViewById(R.id.winnerLL);
        TextView teamsJoined = listLayout.findViewById(R.id.teamsJoined);
        TextView rank = listLayout.findViewById(R.id.rank);
        TextView points = listLayout.findViewById(R.id.points);
        final TextView t2 = listLayout.findViewById(R.id.t2);
        TextView t3 = listLayout.findViewById(R.id.t3);
        TextView t4 = listLayout.findViewById(R.id.t4);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        // An English-locale DecimalFormat with no fraction digits; DecimalFormat groups by the
        // interval after the last comma in the pattern, three digits, so 1234567 formats as
        // 1,234,567.
        final NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat) nf2).applyPattern("##,##,###");

        // A non-zero prize is truncated to whole units before formatting, e.g. 1500.75 shows 1,500
        // after the currency prefix; a zero prize hides t2 and shows Net Practice at 12 sp
        // instead.
        if (list.get(position).getWinamount()!=0.0) {
            prizeMoney.setText("\u20b9 " + nf2.format(new Double(list.get(position).getWinamount()).intValue()));
        } else {
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12);
        }
        // A winner count of 0 is shown as 1; any other count is followed by a down-arrow marker.
        if (list.get(position).getTotalwinners() == 0) {
            numWinners.setText("1");
        } else {
            numWinners.setText(list.get(position).getTotalwinners() + " ▼");
        }
        entryFee.setText("\u20b9 " + nf2.format(new Double(list.get(position).getEntryfee()).intValue()));

        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        teamsJoined.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        rank.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        points.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));

        // Exactly one team reads as Team; any other count, including 0, reads as Teams.
        if (list.get(position).getTeamcount() == 1) {
            teamsJoined.setText(list.get(position).getTeamcount() + " Team");
        } else {
            teamsJoined.setText(list.get(position).getTeamcount() + " Teams");
        }

        rank.setText("#" + list.get(position).getUserrank());
        points.setText("" + list.get(position).getUserpoints());

        // For any contest type other than Amount, the winner text set above is replaced by the
        // winning percentage, e.g. 50 becomes 50%.
        if (!list.get(position).getContest_type().equals("Amount")) {
            numWinners.setText(list.get(position).getWinning_percentage() + "%");
        }

        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<priceCardGetSet> price_card = list.get(position).getPrice_card();
                // Any tap where pricecardstatus is not 1 or the type is not Amount returns here
                // and shows nothing.
                if (!(list.get(position).getPricecardstatus() == 1 && list.get(position).getContest_type().equals("Amount")))
                    return;
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.price_card_dialog);
                // The dialog is stretched to full width with a transparent window background, so
                // only the layout's own drawing shows.
                dialog
                        .getWindow()
                        .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView totalAmount = dialog.findViewById(R.id.totalAmount);
                // Here the prize is formatted as a double, which the pattern rounds half-even to a
                // whole number, so 1500.75 shows 1,501 where the row shows 1,500.
                if (list.get(position).getWinamount()!=0.0) {
                    totalAmount.setText("\u20b9 " + nf2.format(list.get(position).getWinamount()));

                } else {
                    totalAmount.setText("Net Practice");
                }

                ExpandableHeightListView priceCard = dialog.findViewById(R.id.priceCard);
                priceCard.setExpanded(true);
                priceCard.setAdapter(new PriceCardAdapter(context, price_card));

                TextView t9 = dialog.findViewById(R.id.t9);
                TextView t10 = dialog.findViewById(R.id.t10);
                t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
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
        });


        // The challenge id goes through gv.hc rather than Intent extras, so it is set before
        // startActivity; the Intent itself carries no data.
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailsResult = new Intent(context, DetailsResultActivity.class);
                gv.hc.setChallengeId(list.get(position).getChallenge_id());
                context.startActivity(detailsResult);
            }
        });
        return listLayout;
    }
}
