/*
 * Loads the match's players, splits them by role into four tab pages and lets the user pick a
 * team, with a countdown to the match start that closes the screen when it runs out. onCreate
 * reads the intent, keeps the captain and vice-captain of an edited team, wires Continue and
 * Preview, starts the timer and, when online, calls Players, whose answer builds the pager.
 * Continue and Preview both turn the selected players into captain-list rows through captainList
 * and put them in gv.hc before starting the next screen. Saving happens on the captain screen,
 * whose RESULT_OK ends this one through onActivityResult.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Fragments.PlayersFragment;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Team builder: the match's players in four role tabs (WK, BAT, AR, BOWL), each a PlayersFragment
 * whose PlayerListAdapter_rohit keeps the rules and fills this screen's counters, credit label,
 * tabs, Continue button and player sheet. Continue hands the picks to CaptainViceCaptainActivity
 * through gv.hc's captain list; the preview button shows them in PreviewActivity. With "edit" true
 * (edit and clone) the team comes in gv.hc's captain list and is preselected by the adapter.
 */
public class CreateTeamActivity extends GeneralActivity {

    /**
     * Request code for the captain screen, matched in onActivityResult.
     */
    static final int SAVE_TEAM = 1;

    GlobalVariables gv;
    ConnectionDetector cd;
    Dialog progressDialog;
    TabLayout playersTab;
    ViewPager viewPager;
    TextView title, match_name, timeRemaining, team1_name, team2_name, btnPreview;
    Button btnContinue;
    ImageView back;
    /**
     * list holds every player from the server. The four role lists hold the same objects, so a
     * flag set on a player through any role list is also seen through list.
     */
    ArrayList<PlayerListGetSet> list, listWK, listBAT, listAR, listBOWL;
    /**
     * The two sides' names in session order, handed to every tab page.
     */
    ArrayList<String> teamNames;
    /**
     * Missing extras read as 0 through getInt, which means no contest and no fee.
     */
    int teamNumber, challengeId, entryFee;
    boolean edit;
    String from;
    // Captain and vice-captain of the team being edited or cloned, kept so the captain screen
    // starts with them; the adapter empties gv.hc's captain list on its first bind.
    String captainId = "", viceCaptainId = "";
    CountDownTimer countDownTimer;
    BottomSheetBehavior mBottomSheetBehavior;
    String TAG = "Create team";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        teamNumber = bundle.getInt("teamNumber");
        // The contest to join afterwards comes as int "challengeId" from most callers and as
        // String "Challenge_id" from DetailsActivity's join and the contest-row adapters.
        challengeId = bundle.getInt("challengeId");
        // getString returns null when the key is absent, so the String form is parsed only when it
        // was sent and the int form was missing or 0. parseInt expects the string to hold digits.
        if (challengeId == 0 && bundle.getString("Challenge_id") != null) {
            challengeId = Integer.parseInt(bundle.getString("Challenge_id"));
        }
        entryFee = bundle.getInt("entryFee");
        edit = bundle.getBoolean("edit");
        // Defaults to "" so the equals check on the title never meets null.
        from = bundle.getString("from", "");

        // This must run before Players builds the tabs. A row with both flags counts only as
        // captain, and when edit is false both ids stay empty, so captainList flags no row.
        if (edit && gv.hc.getCaptainList() != null) {
            for (captainListGetSet player : gv.hc.getCaptainList()) {
                if ("1".equals(player.getCaptain())) {
                    captainId = player.getId();
                } else if ("1".equals(player.getVc())) {
                    viceCaptainId = player.getId();
                }
            }
        }

        title = findViewById(R.id.title);
        // Example: from "EditTeam" with team number 3 gives "Edit Team (T3)". The edit flag alone
        // does not change the title; any other from value reads "Create Team".
        if (from.equals("EditTeam")) {
            title.setText("Edit Team (T" + teamNumber + ")");
        } else {
            title.setText("Create Team (T" + teamNumber + ")");
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        team1_name = findViewById(R.id.team1_name);
        team1_name.setText(session.getTeamName1());
        team2_name = findViewById(R.id.team2_name);
        team2_name.setText(session.getTeamName2());
        teamNames = new ArrayList<>();
        teamNames.add(session.getTeamName1());
        teamNames.add(session.getTeamName2());
        timeRemaining = findViewById(R.id.timeRemaining);

        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        // Hideable must be true for STATE_HIDDEN to be accepted. The sheet starts hidden and stays
        // so until it is opened elsewhere.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        playersTab = findViewById(R.id.playersTab);
        viewPager = findViewById(R.id.vp);

        // Continue is enabled by the adapter once 11 players are picked.
        btnContinue = findViewById(R.id.btnContinue);
        // The gray text and background only style the disabled look; setEnabled(false) is what
        // blocks the clicks.
        btnContinue.setEnabled(false);
        btnContinue.setTextColor(getResources().getColor(R.color.gray_text_color));
        btnContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captain screen reads the picks from gv.hc.
                gv.hc.setCaptainList(captainList(true));
                // captainList(true) rebuilds the rows from list on every press. This replaces any
                // Preview rows stored earlier, which have no separators.
                Intent intent = new Intent(CreateTeamActivity.this, CaptainViceCaptainActivity.class);
                intent.putExtra("teamNumber", teamNumber);
                intent.putExtra("challengeId", challengeId);
                intent.putExtra("entryFee", entryFee);
                // Started for a result so that a saved team closes this builder as well.
                startActivityForResult(intent, SAVE_TEAM);
            }
        });

        btnPreview = findViewById(R.id.btnPreview);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Players has answered there is nothing to show.
                if (list == null) {
                    return;
                }
                // PreviewActivity reads the team from gv.hc.
                gv.hc.setCaptainList(captainList(false));
                Intent intent = new Intent(CreateTeamActivity.this, PreviewActivity.class);
                intent.putExtra("teamNumber", teamNumber);
                startActivity(intent);
            }
        });

        // Started before the player list loads, so the countdown runs even when the device is
        // offline.
        startTimer();

        // When offline, no dialog is made and Players is not called, so the tabs stay empty and
        // Preview does nothing because list stays null.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Players();
        }
    }

    /**
     * The picked players, by role (keeper, batsman, allrounder, bowler), as captain-list rows. The
     * kept captain and vice-captain get the flag "1". For the captain screen a row with id "0" is
     * put between two roles, as captainListAdapter draws it.
     */
    ArrayList<captainListGetSet> captainList(boolean captainScreen) {
        ArrayList<captainListGetSet> captainList = new ArrayList<>();
        String[] roles = {"keeper", "batsman", "allrounder", "bowler"};
        // Roles are walked in this fixed order, so rows come out grouped as keeper, batsman,
        // allrounder, bowler whatever the server's order. Players with any other role are left
        // out.
        for (String role : roles) {
            boolean added = false;
            for (PlayerListGetSet player : list) {
                if (player.isSelected() && player.getRole().equals(role)) {
                    // A separator goes before the first picked player of a role only when earlier
                    // rows exist, so no separator leads the list. Example: 1 keeper, 4 batsmen, 2
                    // allrounders and 4 bowlers give 11 rows plus 3 separators, 14 in all; for
                    // Preview the same picks give 11.
                    if (!added && captainScreen && captainList.size() > 0) {
                        captainListGetSet separator = new captainListGetSet();
                        separator.setId("0");
                        separator.setCaptain("0");
                        separator.setVc("0");
                        captainList.add(separator);
                    }
                    added = true;
                    captainListGetSet row = new captainListGetSet();
                    row.setId(player.getId());
                    row.setName(player.getName());
                    row.setImage(player.getImage());
                    row.setCredit(player.getCredit());
                    row.setPoints(player.getTotalpoints());
                    row.setType(player.getRole());
                    row.setRole(player.getRole());
                    row.setTeam(player.getTeam());
                    row.setTeamName(player.getTeamname());
                    row.setTeamcolor(player.getTeamname());
                    row.setPlayingstatus(player.getPlayingstatus());
                    // captainId and viceCaptainId are empty for a new team, so every row starts
                    // with "0" flags in that case.
                    row.setCaptain(player.getId().equals(captainId) ? "1" : "0");
                    row.setVc(player.getId().equals(viceCaptainId) ? "1" : "0");
                    captainList.add(row);
                }
            }
        }
        return captainList;
    }

    /**
     * Loads the match's players, splits them by role and builds the four tabs.
     */
    public void Players() {
        apiImplementor.PlayersList(session.getMatchKey()).enqueue(new Callback<ArrayList<PlayerListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PlayerListGetSet>> call, Response<ArrayList<PlayerListGetSet>> response) {
                Log.i(TAG, "Number of players received: " + response.toString());
                // Only 200 builds the tabs. Other codes keep the dialog up behind a Retry/Cancel
                // alert.
                if (response.code() == 200) {
                    list = response.body();
                    listWK = new ArrayList<>();
                    listBAT = new ArrayList<>();
                    listAR = new ArrayList<>();
                    listBOWL = new ArrayList<>();
                    for (PlayerListGetSet player : list) {
                        // enabled is a client-side flag; every player starts selectable and the
                        // adapter's rule pass closes them from there.
                        player.setEnabled(true);
                        // A player whose role is none of the four stays in list and in gv.hc but
                        // appears on no tab.
                        if (player.getRole().equals("keeper")) {
                            listWK.add(player);
                        } else if (player.getRole().equals("batsman")) {
                            listBAT.add(player);
                        } else if (player.getRole().equals("allrounder")) {
                            listAR.add(player);
                        } else if (player.getRole().equals("bowler")) {
                            listBOWL.add(player);
                        }
                    }
                    // The full list is also stored in gv.hc.
                    gv.hc.setPlayerList(list);
                    // With four pages, a limit of 3 keeps every page alive from any tab, so no
                    // page is rebuilt while the user switches tabs.
                    viewPager.setOffscreenPageLimit(3);
                    // The pager is built only now, because its pages need the role lists.
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    playersTab.setupWithViewPager(viewPager);
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateTeamActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry calls again with the dialog still showing. Cancel dismisses it and
                    // leaves the builder.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Players();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                            finish();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PlayerListGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Four fixed pages in the order the adapter names the tabs: WK, BAT, AR, BOWL.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each page gets the full list, its own role list, the heading for that role,
                    // the edit flag and the team names.
                    return new PlayersFragment(list, listWK, "Pick 1-3 Wicket-Keepers", edit, teamNames);
                case 1:
                    return new PlayersFragment(list, listBAT, "Pick 2-6 Batsmen", edit, teamNames);
                case 2:
                    return new PlayersFragment(list, listAR, "Pick 1-6 All-Rounders", edit, teamNames);
                default:
                    return new PlayersFragment(list, listBOWL, "Pick 2-6 Bowlers", edit, teamNames);
            }
        }

        @Override
        public int getCount() {
            // Must match the four cases of getItem and getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "WK";
                case 1:
                    return "BAT";
                case 2:
                    return "AR";
                default:
                    return "BOWL";
            }
        }
    }

    /**
     * Counts down to the match start (Asia/Calcutta wall-clock time in gv.hc) and closes the
     * builder when the deadline passes.
     */
    void startTimer() {
        String eDate = gv.hc.getMatchTime();
        // With no match time in gv.hc there is no countdown, and the label keeps its layout text.
        if (eDate == null) {
            return;
        }
        // The current time is read as Asia/Calcutta wall-clock fields and rebuilt into the same
        // text form as the match time. MONTH is zero-based, hence the +1, and single-digit fields
        // still parse.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String sDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " "
                + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        // Both strings are parsed with the same formatter and zone, so their difference is the
        // wall-clock gap whatever the device's own zone, apart from clock changes in that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = sdf.parse(sDate);
            Date endDate = sdf.parse(eDate);
            // Example: now 18:30:00 and a match at 19:45:10 the same day give 4,510,000 ms, shown
            // on the first tick as about "01h : 15m : 10s". A match time already past gives zero
            // or less, and the timer then finishes at once, closing the builder.
            countDownTimer = new CountDownTimer(endDate.getTime() - startDate.getTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are not capped at 24, so a match two days away reads "48h" or more.
                    // The minutes and seconds are what remain after the larger units are taken
                    // out.
                    timeRemaining.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "h : " +
                            String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m : " +
                            String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s");
                }

                @Override
                public void onFinish() {
                    finish();
                }
            }.start();
        } catch (ParseException e) {
            // An unparsable match time is only printed. No timer runs, so onDestroy finds
            // countDownTimer null.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The captain screen answers RESULT_OK once the team is saved; the builder is done then.
        if (requestCode == SAVE_TEAM && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open player sheet.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and a late onFinish on a screen that is already
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
