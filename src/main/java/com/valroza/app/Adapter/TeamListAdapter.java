/*
 * Renders one row per saved team, with the captain and vice captain (name, photo, side colour),
 * role counts, per-side player counts and the team label. Each getView call loops once over the
 * row's players to fill those views. It then wires three actions: edit, clone and preview. Edit
 * and clone copy the players into captainListGetSet objects and store them on the application
 * object through gv.hc before starting CreateTeamActivity. Preview hands the whole team list over
 * through gv.hc2. The playerList and captainList fields are shared scratch space that each render
 * or click overwrites.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MyTeamsPreviewActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.SelectedPlayersGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter {

    Context context;
    ArrayList<SelectedTeamsGetSet> list;
    /**
     * Reassigned on every render and every edit or clone click, so they hold only the most recent
     * row's data between calls.
     */
    ArrayList<SelectedPlayersGetSet> playerList;
    ArrayList<captainListGetSet> captainList;
    UserSessionManager session;
    GlobalVariables gv;
    MainActivity ma;

    /**
     * Keeps the caller's list by reference, so getCount reflects later changes once the list view
     * is refreshed.
     */
    public TeamListAdapter(Context context, ArrayList<SelectedTeamsGetSet> list) {
        this.context = context;
        this.list = list;

        ma = new MainActivity();
        session = new UserSessionManager(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows never go through getItem or getItemId; getView reads list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never used, so no state carries
        // over from an earlier row.
        View v = inflater.inflate(R.layout.team_list, null);
        // The application class must be GlobalVariables, otherwise this cast throws
        // ClassCastException.
        gv = (GlobalVariables) context.getApplicationContext();

        TextView teamName = (TextView) v.findViewById(R.id.teamName);
        TextView captainName = (TextView) v.findViewById(R.id.captainName);
        TextView vicecaptainName = (TextView) v.findViewById(R.id.vicecaptainName);
        TextView team1 = (TextView) v.findViewById(R.id.team1);
        TextView team1Name = (TextView) v.findViewById(R.id.team1_name);
        TextView team2 = (TextView) v.findViewById(R.id.team2);
        TextView team2Name = (TextView) v.findViewById(R.id.team2_name);
        TextView countWK = (TextView) v.findViewById(R.id.countWK);
        TextView countBAT = (TextView) v.findViewById(R.id.countBAT);
        TextView countALL = (TextView) v.findViewById(R.id.countALL);
        TextView countBOWL = (TextView) v.findViewById(R.id.countBOWL);

        ImageView captain = (ImageView) v.findViewById(R.id.captain);
        ImageView vicecaptain = (ImageView) v.findViewById(R.id.vicecaptain);
        ImageView statusC = (ImageView) v.findViewById(R.id.statusC);
        ImageView statusVC = (ImageView) v.findViewById(R.id.statusVC);

        int wk = 0, bat = 0, ar = 0, bowl = 0, c1 = 0, c2 = 0;
        playerList = list.get(position).getPlayer();

        for (SelectedPlayersGetSet p : playerList) {
            // The captain check runs first, so a player flagged "1" for both roles fills only the
            // captain slot. The slot background is blue for "team1" and red for any other side
            // value.
            if (p.getCaptain().equals("1")) {
                captainName.setText(p.getPlayer_name());
                Picasso.get().load(p.getImage()).into(captain);
                Log.i("image c", p.getImage());
                if (p.getTeam().equals("team1"))
                    captainName.setBackgroundColor(context.getResources().getColor(R.color.blue));
                else
                    captainName.setBackgroundColor(context.getResources().getColor(R.color.red));
            } else if (p.getVicecaptain().equals("1")) {
                vicecaptainName.setText(p.getPlayer_name());
                Picasso.get().load(p.getImage()).into(vicecaptain);
                Log.i("image vc", p.getImage());
                if (p.getTeam().equals("team1"))
                    vicecaptainName.setBackgroundColor(context.getResources().getColor(R.color.blue));
                else
                    vicecaptainName.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
            // Only these four exact role strings are counted; any other role adds to none of the
            // counters.
            if (p.getRole().equals("keeper"))
                wk++;
            else if (p.getRole().equals("batsman"))
                bat++;
            else if (p.getRole().equals("allrounder"))
                ar++;
            else if (p.getRole().equals("bowler"))
                bowl++;

            // Any side other than "team1" counts toward c2. For example, seven "team1" players and
            // four others show 7 and 4.
            if (p.getTeam().equals("team1"))
                c1++;
            else
                c2++;
        }

        team1Name.setText(session.getTeamName1());
        team2Name.setText(session.getTeamName2());
        countWK.setText(String.valueOf(wk));
        countBAT.setText(String.valueOf(bat));
        countALL.setText(String.valueOf(ar));
        countBOWL.setText(String.valueOf(bowl));
        team1.setText(String.valueOf(c1));
        team2.setText(String.valueOf(c2));

        // A session team name of "Ace" and team number "3" display as "Ace (T3)".
        teamName.setText(session.getTeamName() + " (T" + list.get(position).getTeamnumber() + ")");

        LinearLayout editLL = (LinearLayout) v.findViewById(R.id.editLL);
        editLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies this row's players into the form CreateTeamActivity reads, mapping role
                // to type and keeping the captain and vice captain flags so the edit screen starts
                // from the saved choices.
                playerList = new ArrayList<>();
                playerList = list.get(position).getPlayer();
                captainList = new ArrayList<>();
                for (SelectedPlayersGetSet p : playerList) {
                    captainListGetSet cl = new captainListGetSet();
                    cl.setTeamcolor(p.getTeamcolor());
                    cl.setTeam(p.getTeam());
                    cl.setName(p.getPlayer_name());
                    cl.setType(p.getRole());
                    cl.setId(p.getId());
                    cl.setCaptain(String.valueOf(p.getCaptain()));
                    cl.setVc(String.valueOf(p.getVicecaptain()));
                    captainList.add(cl);
                }
                Intent i = new Intent(context, CreateTeamActivity.class);
                // The captain list travels through the application object rather than the intent,
                // so it must be stored before the activity starts.
                gv.hc.setCaptainList(captainList);
                i.putExtra("from", "EditTeam");
                i.putExtra("edit", true);
                // The team number is stored as a string; a non-numeric value makes parseInt throw
                // NumberFormatException here.
                i.putExtra("teamNumber", Integer.parseInt(list.get(position).getTeamnumber()));
                context.startActivity(i);
            }
        });

        // At most 10 teams; hide the clone option once the limit is reached
        LinearLayout cloneLL = (LinearLayout) v.findViewById(R.id.cloneLL);
        if (list.size() == 10)
            cloneLL.setVisibility(View.GONE);
        cloneLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check repeats the visibility rule at the moment of the click, so a stale
                // row cannot clone past ten teams.
                if (list.size() < 10) {
                    playerList = new ArrayList<>();
                    playerList = list.get(position).getPlayer();
                    captainList = new ArrayList<>();
                    for (SelectedPlayersGetSet p : playerList) {
                        captainListGetSet cl = new captainListGetSet();
                        cl.setTeamcolor(p.getTeamcolor());
                        cl.setTeam(p.getTeam());
                        cl.setName(p.getPlayer_name());
                        cl.setType(p.getRole());
                        cl.setId(p.getId());
                        cl.setCaptain(String.valueOf(p.getCaptain()));
                        cl.setVc(String.valueOf(p.getVicecaptain()));
                        captainList.add(cl);
                    }
                    Intent i = new Intent(context, CreateTeamActivity.class);
                    gv.hc.setCaptainList(captainList);
                    i.putExtra("from", "CloneTeam");
                    i.putExtra("edit", true);
                    // A clone becomes the next team number after the existing ones. For example,
                    // with four saved teams the clone is team 5.
                    i.putExtra("teamNumber", list.size() + 1);
                    context.startActivity(i);
                } else
                    ma.showToast(context, "Can't create more teams");
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the tapped position in the intent and the full list through
                // gv.hc2, so it can show any of the teams.
                Intent i = new Intent(context, MyTeamsPreviewActivity.class);
                i.putExtra("position", position);
                gv.hc2.setTeamsList(list);
                context.startActivity(i);
            }
        });

        return v;
    }

}
