/*
 * Fills a list with one row per match, showing its short name, date, total points and selection
 * share in the Montserrat font from the app's assets. getView inflates a new player_stats_list row
 * on every call and ignores the recycled view it is handed.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.GetSet.MatchStatsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class PlayerStatsAdapter extends BaseAdapter {
    Context context;
    ArrayList<MatchStatsGetSet> matches;

    public PlayerStatsAdapter(Context applicationContext, ArrayList<MatchStatsGetSet> matches) {
        this.context = applicationContext;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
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
        View listLayout = inflater.inflate(R.layout.player_stats_list, null);

        TextView match_name = listLayout.findViewById(R.id.match_name);
        TextView match_date = listLayout.findViewById(R.id.match_date);
        TextView points = listLayout.findViewById(R.id.points);
        TextView selectedBy = listLayout.findViewById(R.id.selectedBy);

        // Each call builds the typeface four times from the asset file, once per text view;
        // createFromAsset throws if the file is absent under assets/fonts.
        match_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
        match_date.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
        points.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
        selectedBy.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));

        match_name.setText(matches.get(position).getShort_name());
        match_date.setText(matches.get(position).getMatchdate());
        // String.valueOf turns the points into text before display, whatever type getTotal_points
        // returns.
        points.setText(String.valueOf(matches.get(position).getTotal_points()));
        selectedBy.setText(matches.get(position).getSelectper());
        return listLayout;
    }
}
