/*
 * Binds each entry of the given notification list to a freshly inflated row, setting its title,
 * message and date texts and their fonts. The list is held by reference, so the count and rows
 * follow whatever it holds when the ListView next asks.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.GetSet.NotificationListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

/**
 * Lists the user's notifications: title, message and the time it was sent.
 */
public class NotificationAdapter extends BaseAdapter {

    Context context;
    ArrayList<NotificationListGetSet> list;

    public NotificationAdapter(Context context, ArrayList<NotificationListGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * No item objects or ids are exposed; rows are built from the list by position.
     */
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
        // convertView is ignored, so every call inflates a new row and loads the fonts from assets
        // again; with a null parent, the root's layout_ attributes are not applied.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.notification_list_item, null);

        TextView title = view.findViewById(R.id.notificationTitle);
        TextView message = view.findViewById(R.id.notificationMessage);
        TextView date = view.findViewById(R.id.notificationDate);
        title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        message.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        date.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        title.setText(list.get(position).getTitle());
        message.setText(list.get(position).getMessage());
        date.setText(list.get(position).getDate());
        return view;
    }
}
