/*
 * Feeds a fixed array of menu labels to a list, one row per label, with getItem and getItemId
 * returning the label and its position.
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
 * The rows of the More menu. MoreActivity opens a screen by row position, so this order must
 * follow the cases of its click listener.
 */
public class SidelistAdapter_more extends BaseAdapter {

    Context context;
    /**
     * Seventeen labels, About Us at position 0 through Contact Us at 16; adding or removing one
     * shifts every later position and so the screen that row opens.
     */
    String[] names = {"About Us", "Careers", "Invite Friends", "Rate Us", "Bounty", "Become a Partner",
            "Fantasy Point System", "How to Play", "Promotions", "Join us on Telegram", "Community",
            "FAQ", "Fair Play", "Legality", "Privacy Policy", "Terms & Conditions", "Contact Us"};

    public SidelistAdapter_more(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent without attaching, so the row's layout attributes apply;
        // convertView is not reused.
        View view = inflater.inflate(R.layout.sidelist_more_item, parent, false);
        TextView name = view.findViewById(R.id.sideName);
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        name.setText(names[position]);
        return view;
    }
}
