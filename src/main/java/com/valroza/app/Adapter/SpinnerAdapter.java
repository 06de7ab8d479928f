/*
 * Adapts a String array for a Spinner: getCount, getItem and getItemId come straight from the
 * array, and getView inflates a styled text row for a position.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.R;

/**
 * Shows a plain array of names in a Spinner (states, countries, team names). Positions index
 * straight into the array.
 */
public class SpinnerAdapter extends BaseAdapter {

    Context context;
    String[] list;

    public SpinnerAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Without a getDropDownView override, BaseAdapter's default uses this method for dropdown rows
     * too; each call inflates a new row and reloads the font.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spinner_item, parent, false);
        TextView name = view.findViewById(R.id.spinnerText);
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        name.setText(list[position]);
        return view;
    }
}
