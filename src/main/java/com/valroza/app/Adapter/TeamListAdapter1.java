/*
 * Lists a user's teams on ChooseTeamActivity so one or more can be picked, using radio buttons or
 * check boxes. Each MyTeamsGetSet carries two flags: isSelected marks a team as already used, and
 * isPicked marks the current choice. The row, its radio button and its check box share the same
 * click rule. In "join" mode with multi 0, a click clears every pick and picks this row; in all
 * other cases it toggles this row. Each click then calls notifyDataSetChanged, so every row
 * redraws from the flags.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class TeamListAdapter1 extends BaseAdapter {

    Context context;
    ArrayList<MyTeamsGetSet> list;
    /**
     * The string "join" switches on single-pick clearing when multi is 0 and disables rows already
     * marked isSelected.
     */
    String type;
    ListView teamList;
    GlobalVariables gv;
    /**
     * For display, 1 shows check boxes and any other value shows radio buttons. For clicks, only 0
     * triggers single-pick clearing.
     */
    int multi;

    public TeamListAdapter1(Context context, ArrayList<MyTeamsGetSet> list, String type, int multi) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.multi = multi;
        gv = (GlobalVariables) context.getApplicationContext();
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.team_list1, null);

        // The context must be a ChooseTeamActivity, otherwise this cast throws ClassCastException.
        teamList = (ListView) ((ChooseTeamActivity) context).findViewById(R.id.teamList);
        final RadioButton teamName = (RadioButton) v.findViewById(R.id.teamName);
        final CheckBox teamNameCC = (CheckBox) v.findViewById(R.id.teamNameCC);
        final TextView already = (TextView) v.findViewById(R.id.already);
        TextView captainName = (TextView) v.findViewById(R.id.captainName);
        TextView viceCaptainName = (TextView) v.findViewById(R.id.viceCaptainName);
        final LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);

        captainName.setText(list.get(position).getCaptain());
        viceCaptainName.setText(list.get(position).getVicecaptain());
        teamName.setText("Team " + list.get(position).getTeamnumber());
        teamNameCC.setText("Team " + list.get(position).getTeamnumber());

        // Multi-select shows check boxes, single select shows radio buttons
        if (multi == 1) {
            teamNameCC.setVisibility(View.VISIBLE);
            teamName.setVisibility(View.GONE);
        } else {
            teamNameCC.setVisibility(View.GONE);
            teamName.setVisibility(View.VISIBLE);
        }

        // Already-used teams always show the "already" label, but they are disabled and given a
        // dimmed border only in "join" mode.
        if (list.get(position).isSelected()) {
            already.setVisibility(View.VISIBLE);
            if (type.equals("join")) {
                v.setEnabled(false);
                teamName.setEnabled(false);
                teamNameCC.setEnabled(false);
                // View.setForeground exists only from API 23, so older devices skip the disabled
                // overlay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ll.setForeground(context.getResources().getDrawable(R.drawable.green_border_disabled));
            }
        }

        // No else branch resets the background because each row is freshly inflated with the
        // layout's default.
        if (list.get(position).isPicked()) {
            teamName.setChecked(true);
            teamNameCC.setChecked(true);
            ll.setBackground(context.getResources().getDrawable(R.drawable.green_border_small_radius));
        } else {
            teamName.setChecked(false);
            teamNameCC.setChecked(false);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example in "join" with multi 0 and three teams: tapping the second sets the
                // picks to false, true, false. With multi 1, tapping a picked team unpicks it.
                if (type.equals("join")) {
                    if (multi == 0) {
                        for (MyTeamsGetSet aList : list) aList.setPicked(false);
                        list.get(position).setPicked(true);
                    } else {
                        if (list.get(position).isPicked())
                            list.get(position).setPicked(false);
                        else
                            list.get(position).setPicked(true);
                    }
                } else {
                    if (list.get(position).isPicked())
                        list.get(position).setPicked(false);
                    else
                        list.get(position).setPicked(true);
                }

                // Redraws every row, so the checked states and borders match the updated flags.
                notifyDataSetChanged();
            }
        });

        // Uses the same pick rule as a row tap, so tapping the radio button and tapping the row
        // give the same result.
        teamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("join")) {
                    if (multi == 0) {
                        for (MyTeamsGetSet aList : list) aList.setPicked(false);
                        list.get(position).setPicked(true);
                    } else {
                        if (list.get(position).isPicked())
                            list.get(position).setPicked(false);
                        else
                            list.get(position).setPicked(true);
                    }
                } else {
                    if (list.get(position).isPicked())
                        list.get(position).setPicked(false);
                    else
                        list.get(position).setPicked(true);
                }

                notifyDataSetChanged();
            }
        });

        // Uses the same pick rule again for the check box shown in multi-select mode.
        teamNameCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("join")) {
                    if (multi == 0) {
                        for (MyTeamsGetSet aList : list) aList.setPicked(false);
                        list.get(position).setPicked(true);
                    } else {
                        if (list.get(position).isPicked())
                            list.get(position).setPicked(false);
                        else
                            list.get(position).setPicked(true);
                    }
                } else {
                    if (list.get(position).isPicked())
                        list.get(position).setPicked(false);
                    else
                        list.get(position).setPicked(true);
                }

                notifyDataSetChanged();
            }
        });

        return v;
    }

}
