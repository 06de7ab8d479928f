/*
 * Lets the user pick saved teams and then either passes the picked team ids on to
 * JoinContestActivity (type "join") or sends them to the EditJoinedTeam API to replace teams
 * already in a contest (type "switch"). onCreate reads the intent extras (type, multi, maxTeams,
 * entryFee, challengeId, size, joinid), and these decide which click handlers are wired and what
 * is forwarded. Selection state lives on the MyTeamsGetSet objects from gv.hc. The same list goes
 * to TeamListAdapter1 and is read back here through isPicked. Before leaving the screen, picked
 * ids are joined into one comma-separated string.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valroza.app.Adapter.TeamListAdapter1;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseTeamActivity extends GeneralActivity {


    ConnectionDetector cd;
    UserSessionManager session;
    GlobalVariables gv;
    String selectedteam;
    ArrayList<MyTeamsGetSet> selectedteamList;
    RequestQueue requestQueue;
    MainActivity ma;

    TextView btnCreateTeam;
    TextView join;
    TextView text;
    String type;
    CheckBox selectAllTeamCheckBox;
    boolean isAllTeamSelected=false;
    ListView teamList;
    int multi = 0;
    TextView joinAllTeamButton;
    String TAG = "";
    int maxTeams=0 ;
    int entryFee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText("Choose Your Team");
        // "type" must be present in the extras, because equals is called on it directly below; any
        // value other than "join" or "switch" leaves the join and create buttons without
        // listeners.
        type = getIntent().getExtras().getString("type");
        multi = getIntent().getExtras().getInt("multi");
        maxTeams =  getIntent().getExtras().getInt("maxTeams");
        // The fee comes as an int from the contest rows and as a String ("49.0") from the other
        // callers; both are read here as whole rupees.
        Object fee = getIntent().getExtras().get("entryFee");
        // The cast truncates, so "49.5" becomes 49; a missing extra gives 0.
        entryFee = fee == null ? 0 : (int) Double.parseDouble(String.valueOf(fee));

        Log.i("max teams",String.valueOf(maxTeams));

        session = new UserSessionManager(getApplicationContext());

        cd = new ConnectionDetector(getApplicationContext());
        ma = new MainActivity();
        gv = (GlobalVariables) getApplicationContext();

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // The picked flags set later in this class are set on the team objects this list holds.
        selectedteamList = gv.hc.getSelectedTeamList();

        // In switch mode, teams whose selected flag is set start out picked, so they count toward
        // the exact number the Switch button requires.
        if (type.equals("switch")) {
            for (MyTeamsGetSet team : selectedteamList) {
                if (team.isSelected()) {
                    team.setPicked(true);
                }
            }
        }
        teamList = findViewById(R.id.teamList);

        TeamListAdapter1 adapter = new TeamListAdapter1(this, selectedteamList, type , multi);
        teamList.setAdapter(adapter);

        btnCreateTeam = findViewById(R.id.btnCreateTeam);
        join = findViewById(R.id.btnJoin);
        text = findViewById(R.id.text);
        selectAllTeamCheckBox = findViewById(R.id.selectAllCheckbox);

        if(selectedteamList.size()>=10)
            btnCreateTeam.setVisibility(View.GONE);

        // Every team whose selected flag is clear is picked or unpicked to match the checkbox. A
        // new adapter is then set so the rows redraw with the changed flags.
        selectAllTeamCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllTeamCheckBox.isChecked()) {
                    setIsSelectedForAllTeams(true);
                    TeamListAdapter1 adapterAll = new TeamListAdapter1(ChooseTeamActivity.this, selectedteamList, type, multi);
                    teamList.setAdapter(adapterAll);
                } else {
                    setIsSelectedForAllTeams(false);
                    TeamListAdapter1 adapterAll = new TeamListAdapter1(ChooseTeamActivity.this, selectedteamList, type, multi);
                    teamList.setAdapter(adapterAll);
                }
            }
        });

        joinAllTeamButton= findViewById(R.id.joinAllTeamButton);
        joinAllTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                // Picks every team not already flagged selected and then runs the normal join
                // path. Selected teams that were picked before stay picked and are included too.
                setIsSelectedForAllTeams(true);
                TeamListAdapter1 adapterAll = new TeamListAdapter1(ChooseTeamActivity.this, selectedteamList, type, multi);
                teamList.setAdapter(adapterAll);
                invokeJoinButtonWhenTypeIsJoin();
            }
        });


        // Together with the check above, this hides the create button whenever there are 9 or more
        // teams.
        if(selectedteamList.size()==9){
            btnCreateTeam.setVisibility(View.GONE);
        }

        if (type.equals("join")) {
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeJoinButtonWhenTypeIsJoin();
                }
            });

            btnCreateTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // teamNumber is the next index, e.g. 4 existing teams send 5; at exactly 9
                    // teams a toast is shown instead.
                    if(selectedteamList.size()!=9) {
                        Intent intent = new Intent(ChooseTeamActivity.this, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        intent.putExtra("challengeId", getIntent().getExtras().getInt("challengeId"));
                        intent.putExtra("entryFee", entryFee);
                        startActivity(intent);
                        finish();
                    }else{
                        ma.showToast(ChooseTeamActivity.this,"You can only create maximum of 9 teams");
                    }
                }
            });
        } else if (type.equals("switch")) {
            join.setText("Switch");
            text.setText("Choose team to rejoin this contest with");
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the same comma-separated id list as the join path and counts the
                    // picked teams.
                    int pickedCount = 0;
                    selectedteam = "";
                    for (MyTeamsGetSet team : selectedteamList) {
                        if (team.isPicked()) {
                            selectedteam += "," + String.valueOf(team.getTeamid());
                            pickedCount++;
                        }
                    }
                    selectedteam = selectedteam.replaceFirst(",", "");
                    // The count must equal the "size" extra exactly, e.g. size 2 with three teams
                    // picked shows the toast and sends nothing.
                    if (pickedCount == getIntent().getExtras().getInt("size")) {

                        // The join id comes from the intent, while SwitchTeam takes the challenge
                        // id from gv.hc rather than from the extras.
                        SwitchTeam(selectedteam, getIntent().getExtras().getString("joinid"));

                    } else {
                        ma.showToast(ChooseTeamActivity.this, "Please select exact " + getIntent().getExtras().getInt("size") + " teams");
                    }
                }
            });

            btnCreateTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedteamList.size()!=9) {
                        Intent intent = new Intent(ChooseTeamActivity.this, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        intent.putExtra("entryFee", entryFee);
                        startActivity(intent);
                        finish();
                    }else{
                        ma.showToast(ChooseTeamActivity.this,"You can only create maximum of 9 teams");
                    }
                }
            });
        }


        // The select-all row appears only when multi is 1; otherwise it is hidden.
        if (multi == 1) {
            findViewById(R.id.rlSelectAll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlSelectAll).setVisibility(View.GONE);

        }
    }

    /**
     * Changes only teams whose selected flag is false; the condition reads as (!isSelected()) ==
     * true. Teams flagged selected keep their current picked state.
     */
    private void setIsSelectedForAllTeams(boolean picked) {
        for (MyTeamsGetSet team : selectedteamList){
            if(!team.isSelected()==true) {
                team.setPicked(picked);
            }
        }
    }

    /**
     * Collects picked team ids into selectedteam. If at least one is picked, it opens
     * JoinContestActivity with the challenge id, ids, maxTeams and fee, and finishes this screen;
     * otherwise it shows a toast.
     */
    private void invokeJoinButtonWhenTypeIsJoin() {
        int pickedCount = 0;
        selectedteam = "";
        for (MyTeamsGetSet team : selectedteamList) {
            if (team.isPicked()) {
                selectedteam += "," + String.valueOf(team.getTeamid());
                pickedCount++;
            }
        }
        // Only the leading comma is removed, e.g. ",12,15" becomes "12,15"; with nothing picked
        // the string stays empty.
        selectedteam = selectedteam.replaceFirst(",", "");

        // The hint text is updated before the count is checked, so it is visible only when nothing
        // is picked and the screen stays open.
        if (multi == 1)

            text.setText("Now you can select multiple teams to join.");

        Log.i("selectedteam", selectedteam);

        if (pickedCount > 0) {

            Intent intent = new Intent(ChooseTeamActivity.this, JoinContestActivity.class);
            intent.putExtra("challenge_id", getIntent().getExtras().getInt("challengeId"));
            intent.putExtra("team", selectedteam);
            intent.putExtra("maxTeams",maxTeams);
            // The fee is forwarded here as a String, whereas CreateTeamActivity receives it as an
            // int.
            intent.putExtra("entryFee", String.valueOf(entryFee));
            startActivity(intent);
            finish();
        } else {
            ma.showToast(ChooseTeamActivity.this, "Please select your team to join this contest");
        }
    }


    /**
     * Shows the progress dialog, then sends the match key, team ids, challenge id and join id to
     * EditJoinedTeam. On HTTP 200 it shows the server's message and closes the screen when that
     * dialog is dismissed. Any other code offers Retry or Cancel. A network failure only dismisses
     * the progress dialog.
     */
    public void SwitchTeam(final String teamIds, final String joinid) {
        ma.showProgressDialog(this);
        final String teamid = teamIds;

        Log.i("matchKey", session.getMatchKey());
        Log.i("teamid", "" + teamid);
        Log.i("challenge_id", "" + gv.hc.getChallengeId());
        Log.i("userid", session.getUserId());
        Log.i("joinid", "" + joinid);
        apiImplementor.EditJoinedTeam(session.getMatchKey(), teamid, String.valueOf(gv.hc.getChallengeId()), joinid).enqueue(new Callback<msgStatusGetSet>() {
            @Override
            public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {

                    Log.i(TAG, "Number of movies received: " + response.body());

                    final msgStatusGetSet result = response.body();
                    SweetAlertDialog alert;
                    // Status "1" picks a success dialog and any other status an error dialog; both
                    // show the server's msg text.
                    if (result.getStatus().equals("1"))
                        alert = new SweetAlertDialog(ChooseTeamActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    else
                        alert = new SweetAlertDialog(ChooseTeamActivity.this, SweetAlertDialog.ERROR_TYPE);
                    alert.setContentText(result.getMsg());
                    alert.setCancelable(false);
                    // Closing the result dialog finishes the activity whatever the status.
                    // setCancelable(false) stops back or outside taps from dismissing it.
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    alert.show();
                    ma.dismissProgressDialog();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTeamActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry calls SwitchTeam again with the same ids and join id,
                                    // which starts a new request.
                                    SwitchTeam(teamIds, joinid);
                                }
                            });

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel only removes the progress dialog; the screen stays
                                    // open so the user can change the picked teams.
                                    ma.dismissProgressDialog();

                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<msgStatusGetSet> call, Throwable t) {

                Log.i(TAG, t.toString());
                ma.dismissProgressDialog();

            }
        });
    }
}
