/*
 * Shows one prize row per list entry, reusing recycled rows and formatting each prize with English
 * digit grouping; getItem and getItemId return placeholders.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Prize breakdown rows of a contest: the rank or rank range and the prize each of those ranks
 * wins.
 */
public class PriceCardAdapter extends BaseAdapter {
    Context context;
    ArrayList<priceCardGetSet> list;

    public PriceCardAdapter(Context context, ArrayList<priceCardGetSet> list) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused when the ListView passes one, and both texts are reset below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.price_card_list, viewGroup, false);
        }
        TextView rank = view.findViewById(R.id.rank);
        TextView price = view.findViewById(R.id.price);

        // Locale.ENGLISH fixes the separators to , and . whatever the device locale. DecimalFormat
        // applies only the last grouping interval, so digits group in threes: 150000 shows as
        // 150,000 and 2500.5 as 2,500.5, with at most two decimals and no trailing zeros.
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat) formatter).applyPattern("##,##,###.##");

        // winners is the rank or the rank range, e.g. "1" or "2-5".
        rank.setText("# " + list.get(position).getWinners());
        price.setText("₹ " + formatter.format(list.get(position).getPrice()));
        return view;
    }
}
