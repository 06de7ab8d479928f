/*
 * Binds a list of joined teams to leaderboard rows in a RecyclerView, one row per list entry.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills in the text, a rank-change icon and a profile image, attaches tap
 * handlers and picks a background. The adapter keeps the list it was given by reference, so
 * callers that change that list must notify the adapter. The session's team name decides both
 * where a tap on the image leads and which row is highlighted.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class LeaderBoardAdapter1 extends RecyclerView.Adapter<LeaderBoardAdapter1.MyViewHolder> {

    Context context;
    String TAG = "Edit team";
    UserSessionManager session;
    /**
     * Backing data, held by reference; getItemCount and every bind read it directly, so positions
     * always refer to its current contents.
     */
    ArrayList<JoinTeamGetSet> list;
    GlobalVariables gv;

    public LeaderBoardAdapter1(Context context, ArrayList<JoinTeamGetSet> list) {
        this.context = context;
        session = new UserSessionManager(context);
        this.list = list;
        // The application object is cast to GlobalVariables, so the app's Application class must
        // be that type or construction throws ClassCastException.
        gv = (GlobalVariables) context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leaderboard1, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        DecimalFormat df= (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        df.applyPattern("##,##,###");

        // Only "up-arrow" and "equal-arrow" get their own icons; any other arrow name shows the
        // down icon.
        if(list.get(position).getArrowname().equals("up-arrow")){
            viewHolder.indicator.setImageResource(R.drawable.ic_up);
        } else if(list.get(position).getArrowname().equals("equal-arrow")){
            viewHolder.indicator.setImageResource(R.drawable.ic_up_down1);
        }else {
            viewHolder.indicator.setImageResource(R.drawable.ic_down);
        }
        // Team name followed by its number with no space before the bracket, e.g. name "Kings" and
        // number 2 give "Kings(T2)".
        viewHolder.teamName.setText(list.get(position).getTeamname()+"(T"+list.get(position).getTeamnumber()+")");
        viewHolder.teamNumber.setText(list.get(position).getPoints() + " Points");
        // String.valueOf turns the rank into a String, so setText does not read the number as a
        // resource id.
        viewHolder.rank.setText(String.valueOf(list.get(position).getGetcurrentrank()));

        // Picasso rejects an empty path, so null and empty URLs skip the load and show the default
        // image, not the one a recycled row had (nor its load still running).
        if (list.get(position).getImage() != null && !list.get(position).getImage().equals("")) {
            Picasso.get().load(list.get(position).getImage()).into(viewHolder.userImage);
        } else {
            Picasso.get().cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.nouser);
        }


        // The listener reads the list at the position captured at this bind; each rebind replaces
        // the listener, so a recycled row opens its current entry.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, TeamPreviewActivity.class);
                // With this flag startActivity also works when context is not an Activity, such as
                // the application context.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("TeamID", list.get(position).getTeamid());
                it.putExtra("Editable", "n");
                it.putExtra("show", "y");
                it.putExtra("TeamID", list.get(position).getTeamid());
                it.putExtra("team_name", list.get(position).getTeamname());
                it.putExtra("teamNumber", list.get(position).getTeamnumber());
                // The user id is sent as a String under "userid", whatever its type in
                // JoinTeamGetSet.
                it.putExtra("userid", String.valueOf(list.get(position).getUserid()));
                context.startActivity(it);
            }
        });

        viewHolder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on another team's image opens that user's stats with their id and image; a
                // tap on the team whose name exactly matches the session's team opens the user's
                // own profile instead.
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


        // Every branch sets a background, so a recycled row never keeps a previous row's
        // highlight. The session's team is matched ignoring case and takes priority over the
        // alternating stripes, where even positions get #ffffff and odd positions get #efefef.
        if (session.getTeamName().equalsIgnoreCase(list.get(position).getTeamname())){
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.table_header));
        } else {
            if (position % 2 == 0) {
                viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#ffffff")));
            } else {
                viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#efefef")));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created so that each bind only sets
     * values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView teamName, teamNumber, points, winning, rank;
        ImageView indicator;
        CircleImageView userImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            teamNumber = itemView.findViewById(R.id.teamNumber);
            points = itemView.findViewById(R.id.points);
            winning = itemView.findViewById(R.id.winning);
            rank = itemView.findViewById(R.id.rank);
            userImage=itemView.findViewById(R.id.userImage);
            indicator=itemView.findViewById(R.id.indicator);
        }
    }
}
