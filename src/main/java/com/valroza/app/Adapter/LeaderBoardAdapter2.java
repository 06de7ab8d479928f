/*
 * Binds a list of joined teams to leaderboard rows that show team, points, winnings and rank, with
 * rank-1 rows styled apart. onCreateViewHolder inflates the row layout, and MyViewHolder keeps the
 * row's views. onBindViewHolder fills them in, attaches tap handlers and then applies one of two
 * full styles, chosen by the entry's current rank. The list is held by reference, and the
 * session's team name picks the image-tap target and the highlighted row.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.Activity.TeamPreviewActivity;
import com.valroza.app.Activity.UserStatsActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinTeamGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LeaderBoardAdapter2 extends RecyclerView.Adapter<LeaderBoardAdapter2.MyViewHolder> {

    Context context;
    String TAG = "Edit team";
    UserSessionManager session;
    ArrayList<JoinTeamGetSet> list;
    GlobalVariables gv;

    public LeaderBoardAdapter2(Context context, ArrayList<JoinTeamGetSet> list) {
        this.context = context;
        this.list = list;
        session = new UserSessionManager(context);
        // The application object must be a GlobalVariables, or this cast throws ClassCastException
        // during construction.
        gv = (GlobalVariables) context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leaderboard2, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position){
        // nf and df are the same object, so the pattern applies to nf too. DecimalFormat groups by
        // the last interval and keeps no fraction digits. For example, 1500000 prints "1,500,000"
        // and 1234.5 rounds half-even to "1,234".
        final NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df= (DecimalFormat) nf;
        df.applyPattern("##,##,###");
        // There is a space before the bracket, so name "Kings" and number 2 give "Kings (T2)".
        viewHolder.teamName.setText(list.get(position).getTeamname() + " (T" + list.get(position).getTeamnumber()+ ")");
        viewHolder.points.setText(String.valueOf(list.get(position).getPoints()));
        // An empty amount shows "-". Any other string must parse as a number, or parseDouble
        // throws NumberFormatException. It is shown after a rupee sign with no space, e.g. "250"
        // gives "₹250".
        if (!list.get(position).getWiningamount().equals("")) {
            viewHolder.winning.setText("\u20B9" + nf.format(Double.parseDouble(list.get(position).getWiningamount())));
        } else {
            viewHolder.winning.setText("-");
        }
        // The rank gets a "#" prefix, so 3 shows as "#3".
        viewHolder.rank.setText("#" + list.get(position).getGetcurrentrank());
        // An empty URL skips the load and shows the default image, not the one a recycled row had
        // (nor its load still running). The placeholder only shows while a load is in progress.
        if (!list.get(position).getImage().equals("")) {
            Picasso.get().load(list.get(position).getImage()).placeholder(R.drawable.nouser).into(viewHolder.img);
        } else {
            Picasso.get().cancelRequest(viewHolder.img);
            viewHolder.img.setImageResource(R.drawable.nouser);
        }

        // Opens the team preview read-only ("Editable" set to "n") for this row's team id, name
        // and number; the position is the one captured at this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, TeamPreviewActivity.class);
                it.putExtra("TeamID", list.get(position).getTeamid());
                it.putExtra("Editable", "n");
                it.putExtra("team_name", list.get(position).getTeamname());
                it.putExtra("teamNumber", list.get(position).getTeamnumber());
                context.startActivity(it);
            }
        });

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Another team's image opens that user's stats with their id and image; the team
                // whose name exactly matches the session's team opens the user's own profile.
                if (!session.getTeamName().equals(list.get(position).getTeamname())) {
                    Intent in = new Intent(context, UserStatsActivity.class);
                    in.putExtra("UserId",
                            list.get(position).getUserid());
                    in.putExtra("image", list.get(position).getImage());
                    context.startActivity(in);
                } else {
                    Intent in = new Intent(context, MyProfileActivity.class);
                    context.startActivity(in);
                }
            }
        });
        // Both branches set the same visibility, typeface, color and size properties, so a holder
        // recycled from a rank-1 row to another rank, or back, shows no leftover styling.
        if (list.get(position).getGetcurrentrank() != 1) {

            // For every rank other than 1, the trophy and t2 are hidden and the text takes normal
            // colors and smaller sp sizes, e.g. winnings at 14 and rank at 12.
            viewHolder.trophy.setVisibility(View.GONE);
            viewHolder.t2.setVisibility(View.GONE);
                viewHolder.t1.setTypeface(Typeface.DEFAULT);
                viewHolder.points.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.rank.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.winning.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.t2.setTypeface(Typeface.DEFAULT);
                viewHolder.t1.setTextColor(context.getResources().getColor(R.color.text_color));
                viewHolder.points.setTextColor(context.getResources().getColor(R.color.text_color));
                viewHolder.rank.setTextColor(context.getResources().getColor(R.color.text_color));
                viewHolder.winning.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.winning.setTextSize(14);
            viewHolder.points.setTextSize(13);
            viewHolder.rank.setTextSize(12);
            viewHolder.teamName.setTextSize(13);

            // Only rows whose rank is not 1 can get the own-team highlight, matched ignoring case;
            // other rows alternate #ffffff on even positions and #efefef on odd ones.
            if (session.getTeamName().equalsIgnoreCase(list.get(position).getTeamname())){
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.table_header));
            }else {
                if (position % 2 == 0) {
                    viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color
                            .parseColor("#ffffff")));
                } else {
                    viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color
                            .parseColor("#efefef")));
                }
            }

        } else {
                // Rank-1 rows use the accent color and bold text on all styled fields.
                viewHolder.t1.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.points.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.rank.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.winning.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.t1.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.points.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.rank.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.winning.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.t2.setTypeface(Typeface.DEFAULT_BOLD);

            // The trophy and t2 show only on rank-1 rows, with winnings, points and rank enlarged
            // to 17 sp and the team name to 15 sp.
            viewHolder.trophy.setVisibility(View.VISIBLE);
            viewHolder.t2.setVisibility(View.VISIBLE);
            viewHolder.winning.setTextSize(17);
            viewHolder.points.setTextSize(17);
            viewHolder.rank.setTextSize(17);
            viewHolder.teamName.setTextSize(15);
            // A rank-1 row always gets this fixed background, even when it is the session's own
            // team.
            viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color
                    .parseColor("#1124ba38")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views; the bind only styles t1 and t2 and never sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView teamName, t1, t2, points, winning, rank;
        ImageView trophy;
        CircleImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            points = itemView.findViewById(R.id.points);
            winning = itemView.findViewById(R.id.winning);
            rank = itemView.findViewById(R.id.rank);
            trophy = itemView.findViewById(R.id.trophy);
            t1 = itemView.findViewById(R.id.t1);
            t2 = itemView.findViewById(R.id.t2);
            img = itemView.findViewById(R.id.img);
        }
    }
}
