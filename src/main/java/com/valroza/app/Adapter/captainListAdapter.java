/*
 * Lists players for choosing a captain and a vice-captain, with one row per player and blank
 * separator rows in between. Tapping the captain or vice-captain button rewrites the string flags
 * across the whole shared list and calls notifyDataSetChanged, and the rebind that follows redraws
 * every row. Each bind also rescans the list and enables the host activity's Continue button only
 * when there is both a captain and a vice-captain and their ids differ. The context must be a
 * CaptainViceCaptainActivity, because the button is looked up there.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroza.app.Activity.CaptainViceCaptainActivity;
import com.valroza.app.Activity.PlayerStatsActivity;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class captainListAdapter extends BaseAdapter {
    Context context;
    ArrayList<captainListGetSet> list;
    /**
     * The button belongs to the host activity and is looked up again on every getView call.
     */
    Button btnContinue;
    public captainListAdapter(Context context, ArrayList<captainListGetSet> list) {
        this.context=context;
        this.list=list;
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
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.captain_list, null);
        final String[] myCaptainId = {""};
        final String[] myViceCaptainId = {""};
        final TextView captain, vicecaptain, playerName, teamName, points, role;
        RelativeLayout rowLayout;
        captain = view.findViewById(R.id.captain);
        vicecaptain = view.findViewById(R.id.vicecaptain);
        CircleImageView imageView = view.findViewById(R.id.img);
        playerName = view.findViewById(R.id.playerName);
        teamName = view.findViewById(R.id.teamName);
        points = view.findViewById(R.id.points);
        role =  view.findViewById(R.id.role);
        rowLayout = view.findViewById(R.id.rl);
        // This cast throws ClassCastException if the adapter is used from any other activity.
        btnContinue = ((CaptainViceCaptainActivity)context).findViewById(R.id.btnContinue);

        //An id of "0" marks a blank separator row
        if(!list.get(position).getId().equals("0")) {
            playerName.setText(list.get(position).getName());
            points.setText(list.get(position).getPoints() + " pts");
            teamName.setText(list.get(position).getTeamName());
            role.setText(list.get(position).getRole());
            // An empty image string skips the Picasso load, leaving the layout's default image in
            // place.
            if(!list.get(position).getImage().equals("")) {
                Picasso.get().load(list.get(position).getImage()).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the photo opens the player's stats with "choose" set to false,
                    // passing the player's id, playing status and name.
                    Intent i = new Intent(context, PlayerStatsActivity.class);
                    i.putExtra("key", list.get(position).getId());
                    i.putExtra("choose", false);
                    i.putExtra("playingStatus", list.get(position).getPlayingstatus());
                    i.putExtra("PlayerName", list.get(position).getName());
                    context.startActivity(i);
                }
            });
        } else {
            playerName.setVisibility(View.GONE);
            teamName.setVisibility(View.GONE);
            points.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
            captain.setVisibility(View.GONE);
            vicecaptain.setVisibility(View.GONE);
            // The separator row collapses to a 15-pixel strip filled with the table header colour.
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15));
            view.setBackgroundColor(context.getResources().getColor(R.color.table_header));
        }

        //show the selection state of the captain and vice-captain buttons
        //this player is the vice-captain
        if(list.get(position).getVc().equals("1")) {
            vicecaptain.setText("1.5x");
            vicecaptain.setBackgroundResource(R.drawable.vicecaptain_selected);
            vicecaptain.setTextColor(context.getResources().getColor(R.color.white));
            captain.setBackgroundResource(R.drawable.captain_deselected);
            captain.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        //this player is the captain
        if(list.get(position).getCaptain().equals("1")) {
            captain.setText("2x");
            captain.setBackgroundResource(R.drawable.captain_selected);
            captain.setTextColor(context.getResources().getColor(R.color.white));
            vicecaptain.setBackgroundResource(R.drawable.captain_deselected);
            vicecaptain.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        // Scans the whole list on every row bind to find the current captain and vice-captain ids.
        // A row flagged "1" for both counts only as captain, though the click handlers never leave
        // a row in that state.
        for(captainListGetSet data : list) {
            if(data.getCaptain().equals("1")) {
                //id of the player currently selected as captain
                myCaptainId[0] = data.getId();
            } else if(data.getVc().equals("1")) {
                //id of the player currently selected as vice-captain
                myViceCaptainId[0] = data.getId();
            }
        }
        // Makes this row the only captain and clears its vice-captain flag, so a player who was
        // vice-captain moves to captain and leaves the vice-captain slot empty.
        captain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i  = 0; i < list.size(); i++) {
                    if(position != i) {
                        list.get(i).setCaptain("0");
                    } else {
                        list.get(i).setCaptain("1");
                        list.get(i).setVc("0");
                    }
                }
                // notifyDataSetChanged redraws every row, which updates all the badges and
                // re-evaluates the Continue button.
                notifyDataSetChanged();
            }
        });
        // Mirrors the captain handler: this row becomes the only vice-captain and loses any
        // captain flag it had.
        vicecaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i  = 0; i < list.size(); i++) {
                    if(position != i) {
                        list.get(i).setVc("0");
                    } else {
                        list.get(i).setVc("1");
                        list.get(i).setCaptain("0");
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Continue is enabled only when both ids are present and different. For example, captain
        // id "17" with vice-captain id "23" enables it. If the captain's own vice-captain button
        // is tapped, that row switches to vice-captain, no captain id is found, and the button is
        // disabled.
        if(myCaptainId[0].equals("") || myViceCaptainId[0].equals("") || myCaptainId[0].equals(myViceCaptainId[0])) {
            btnContinue.setEnabled(false);
            btnContinue.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            btnContinue.setBackgroundDrawable(context.getDrawable(R.drawable.btn_gray));
        } else {
            btnContinue.setEnabled(true);
            btnContinue.setTextColor(context.getResources().getColor(R.color.white));
            btnContinue.setBackgroundDrawable(context.getDrawable(R.drawable.btn_light_green));
        }
        Log.i("captain", myCaptainId[0]);
        Log.i("vicecaptain", myViceCaptainId[0]);
        return view;
    }
}
