/*
 * Fills a ListView with referral reward tiers, each showing the number of referrals, the time
 * period and the reward amount. The referral count and price are parsed as integers and formatted
 * with comma grouping. A "Lifetime" tier is shown in bold.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.getAllRewardsGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * getItem returns null and getItemId returns 0 for every row, so only getCount and getView carry
 * data.
 */
public class allRewardListAdapter extends BaseAdapter {
    Context context;
    ArrayList<getAllRewardsGetSet> list;
    UserSessionManager session;
    public allRewardListAdapter(Context context, ArrayList<getAllRewardsGetSet> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so rows are never recycled.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.allreward_list_item, null);
        session = new UserSessionManager(context);
        // formatter and format are the same object, so the pattern set below governs formatter.format.
        // DecimalFormat uses only the last grouping interval, so 1234567 prints as "1,234,567".
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat format = (DecimalFormat)formatter;
        format.applyPattern("##,##,##,###");
        TextView num, time, price;
        num = view.findViewById(R.id.num1);
        time = view.findViewById(R.id.time1);
        price = view.findViewById(R.id.price1);
        // The referral count must be an integer string, otherwise parseInt throws
        // NumberFormatException.
        num.setText(String.valueOf(formatter.format(Integer.parseInt(list.get(position).getNo_of_referral()))));
        // Only the exact string "Lifetime" is shown as is and in bold. Any other value is treated
        // as a number of days, so "30" becomes "30 Days".
        if (list.get(position).getTime().equals("Lifetime")) {
            time.setText("Lifetime");
            time.setTypeface(Typeface.DEFAULT_BOLD);
            price.setTypeface(Typeface.DEFAULT_BOLD);
            num.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            time.setText(list.get(position).getTime() + " Days");
        }
        // The price is parsed as an integer, so a decimal price string such as "99.50" throws
        // NumberFormatException. An integer price of 150000 is shown as "₹ 150,000".
        price.setText("\u20B9 "+formatter.format(Integer.parseInt(list.get(position).getPrice())));
        return view;
    }
}
