/*
 * Shows the contests of one match in a list that can be filtered by category and sorted by four
 * column headers, with a countdown to the match time. onCreate wires the views and the timer. If
 * the device is online, it then shows a blocking progress dialog and starts two independent
 * requests. Challenges fills filteredList and the RecyclerView, while findJoinedTeam loads the
 * user's teams into TeamList and the shared helper and then chains into Count, whose success
 * closes the dialog. onPause records the scroll position and sets the paused flags, and onResume
 * uses them to reload and restore that position.
 */
package com.valroza.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valroza.app.Adapter.ChallengeListAdapter;
import com.valroza.app.Adapter.ChallengeListAdapter_recycler;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.R;
import com.valroza.app.model.AllContestNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends GeneralActivity, which supplies apiImplementor, the request object every load method
 * enqueues on. Retrofit delivers these callbacks on the main thread on Android, so the handlers
 * below update views directly.
 */
public class AllChallengesActivity extends GeneralActivity {


    String TAG = "Challenge list";
    /**
     * Both strings are overwritten in onCreate before either is parsed: sDate with the current
     * time and eDate with the match time.
     */
    String sDate = "2017-09-08 10:05:00";
    String eDate = "2017-09-10 12:05:00";
    /**
     * Parsed from sDate and eDate; the countdown is built only when endDate parses.
     */
    Date startDate = null;
    Date endDate     = null;
    TextView match_name,timeRemaining;
    /**
     * list holds every contest of the match as received. filteredList is the subset for type and
     * stays null until the first successful Challenges response, which is what keeps the header
     * sorts inert until then.
     */
    ArrayList<challengesGetSet> list;
    ArrayList<challengesGetSet> filteredList;
    RecyclerView challengeList;
    LinearLayoutManager manager;
    UserSessionManager session;
    ConnectionDetector connectionDetector;
    GlobalVariables gv;
    ImageView back, notification;
    Button btnCreateTeam;
    Dialog progressDialog;
    LinearLayout myteamll, joinedll;
    TextView entry, winning, winners, teams, myTeam,title, totalJoined;
    /**
     * Category taken from the launching intent; "all" means no filtering.
     */
    String type;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Its size sets the next team number, and the same list is handed to the shared helper through
     * setTeamList.
     */
    ArrayList<SelectedTeamsGetSet> TeamList;
    /**
     * Each header keeps its own direction, and "asc" means its next tap sorts ascending. Tapping
     * one header does not reset the others: tap winning, then teams, then winning again, and that
     * third tap sorts prize amounts descending.
     */
    String winning_sort = "asc";
    String teams_sort = "asc";
    String winners_sort = "asc";
    String entry_sort = "asc";
    /**
     * Joined contests from Count; only its size and the first element's status are read.
     */
    ArrayList<JoinedChallengesGetSet> countList;
    /**
     * Scroll position saved in onPause: index is the first visible row and top is that row's pixel
     * offset from the padded top of the list.
     */
    int index;
    int top;
    /**
     * paused is set in onPause and cleared only after Count succeeds, so each resume reloads until
     * that happens. pausedChallenges is cleared by Challenges once it has restored the scroll
     * position.
     */
    boolean paused = false;
    boolean pausedChallenges = false;
    LinearLayout createTeamLL;
    /**
     * Created only when endDate parses, and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    ChallengeListAdapter adapter = new ChallengeListAdapter();
    public static Activity instance;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_challenges);
        // instance holds the most recently created instance of this screen.
        instance = this;
        gv = ((GlobalVariables) getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        winners = findViewById(R.id.winners);
        teams = findViewById(R.id.teams);
        winning = findViewById(R.id.winning);
        entry = findViewById(R.id.entry);
        myteamll = findViewById(R.id.myteamll);
        joinedll = findViewById(R.id.joinedll);
        createTeamLL = findViewById(R.id.createTeamLL);

        // Seeded from the shared helper. Challenges replaces it with the server list before
        // filteredList is built, so sorting never works on this copy.
        list = gv.hc.getAllChallenges();

        createTeamLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new team gets the next number: with 2 teams already loaded it is 3. TeamList
                // is filled by findJoinedTeam; until it has returned the tap does nothing.
                if (TeamList == null)
                    return;
                Intent intent = new Intent(AllChallengesActivity.this, CreateTeamActivity.class);
                intent.putExtra("teamNumber", TeamList.size() + 1);
                startActivity(intent);
            }
        });

        btnCreateTeam = findViewById(R.id.btnCreateTeam);

        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected challenge is reset to 0 before a fresh team is created. The
                // createTeamLL path above leaves it as it is. As there, nothing happens before
                // TeamList loads.
                if (TeamList == null)
                    return;
                gv.hc.setChallengeId(0);
                Intent intent = new Intent(AllChallengesActivity.this, CreateTeamActivity.class);
                intent.putExtra("teamNumber", TeamList.size() + 1);
                startActivity(intent);
            }
        });

        Typeface Roboto_Regular;
        // One typeface, loaded once and shared by every header and label below.
        Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        winners.setTypeface(Roboto_Regular);
        winning.setTypeface(Roboto_Regular);
        entry.setTypeface(Roboto_Regular);
        teams.setTypeface(Roboto_Regular);

        notification = findViewById(R.id.notification);
        notification.setImageResource(R.drawable.ic_account_balance_wallet_primary);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllChallengesActivity.this, AccountsActivity.class);
                startActivity(intent);
            }
        });
        notification.setVisibility(View.VISIBLE);

        // The launching intent must carry a "type" extra. Challenges compares it with "all" and
        // with each contest's category name.
        type = getIntent().getExtras().getString("type");

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        totalJoined = (TextView) findViewById(R.id.totalJoined);
        myTeam = (TextView) findViewById(R.id.myTeam);
        match_name = (TextView) findViewById(R.id.match_name);
        timeRemaining = findViewById(R.id.timeRemaining);
        myTeam.setTypeface(Roboto_Regular);
        totalJoined.setTypeface(Roboto_Regular);
        match_name.setTypeface(Roboto_Regular);
        timeRemaining.setTypeface(Roboto_Regular);
        myteamll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllChallengesActivity.this, MyTeamActivity.class);
                startActivity(intent);
            }
        });

        joinedll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllChallengesActivity.this, JoinedChallengesActivity.class);
                startActivity(intent);
            }
        });

        // Title built from the two team names held in the session.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        // Builds the current wall-clock time in Asia/Calcutta as text. Fields are not zero padded,
        // so hour 9 and minute 5 give "9:5"; the formatter below still reads such unpadded
        // numbers.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int years = calendar.get(Calendar.YEAR);
        int months = calendar.get(Calendar.MONTH) + 1;
        int days = calendar.get(Calendar.DAY_OF_MONTH);

        sDate = years + "-" + months + "-" + days + " " + hours + ":" + minutes + ":" + seconds;

        // This must be a "yyyy-MM-dd HH:mm:ss" string. A null or unparsable value leaves endDate
        // unset, and then the screen has no countdown.
        eDate = gv.hc.getMatchTime();

        if(eDate!=null) {
            // Both strings are parsed in the device's default zone, so the zone cancels out of the
            // difference and the match time is in effect read as Asia/Calcutta wall time, like
            // sDate.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                startDate = formatter.parse(sDate);
                endDate = formatter.parse(eDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Count down from now until the match time, closing the screen when it is reached
        if (endDate != null) {
            // Milliseconds left until the match. If this is zero or negative, CountDownTimer.start
            // calls onFinish at once and the screen closes immediately.
            long millis = endDate.getTime() - startDate.getTime();
            // One tick per second, so the label refreshes every second.
            countDownTimer = new CountDownTimer(millis,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into hours, leftover minutes and leftover seconds.
                    // For example, 3,725,000 ms gives 1 h, 62 − 60 = 2 m and 3725 − 3720 = 5 s,
                    // shown as "01h : 02m : 05s". Hours are not capped at 24, so 30 hours shows
                    // "30h".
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
            };

            countDownTimer.start();
        }



        connectionDetector = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        gv = ((GlobalVariables) getApplicationContext());
        challengeList = (RecyclerView) findViewById(R.id.challengeList);
        // Kept as a field because onPause reads the first visible position from it and Challenges
        // scrolls it.
        manager = new LinearLayoutManager(getApplicationContext());

        challengeList.setLayoutManager(manager);



        // Header taps do nothing until filteredList exists. Each tap marks this header selected
        // and the others unselected, flips this header's direction, sorts filteredList in place
        // and installs a new adapter over it.
        winning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filteredList != null) {

                    winning.setTextColor(getResources().getColor(R.color.selected));
                    winners.setTextColor(getResources().getColor(R.color.unselected));
                    teams.setTextColor(getResources().getColor(R.color.unselected));
                    entry.setTextColor(getResources().getColor(R.color.unselected));

                    // In the "asc" state the prize amounts sort smallest first, the label gets the
                    // first arrow character, and the next tap sorts largest first with the other
                    // arrow.
                    if (winning_sort.equals("asc")) {
                        winning_sort = "desc";
                        winning.setText("PRIZE POOL \u2303");


                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (lhs.getWin_amount() - rhs.getWin_amount());
                            }
                        });
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);

                    } else {
                        winning.setText("PRIZE POOL \u2304");
                        winning_sort = "asc";
                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (rhs.getWin_amount() - lhs.getWin_amount());
                            }
                        });


                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);
                    }
                }
            }
        });

        // Same pattern as the prize header, comparing getTotalwinners.
        winners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filteredList != null) {

                    winning.setTextColor(getResources().getColor(R.color.unselected));
                    winners.setTextColor(getResources().getColor(R.color.selected));
                    teams.setTextColor(getResources().getColor(R.color.unselected));
                    entry.setTextColor(getResources().getColor(R.color.unselected));

                    if (winners_sort.equals("asc")) {
                        winners.setText("Winners \u2303");
                        winners_sort = "desc";


                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (lhs.getTotalwinners() - rhs.getTotalwinners());
                            }
                        });
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);

                    } else {
                        winners.setText("Winners \u2304");
                        winners_sort = "asc";
                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (rhs.getTotalwinners() - lhs.getTotalwinners());
                            }
                        });


                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);                   }
                }
            }
        });

        // Same pattern as the prize header, comparing getMaximum_user.
        teams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filteredList != null) {

                    winning.setTextColor(getResources().getColor(R.color.unselected));
                    winners.setTextColor(getResources().getColor(R.color.unselected));
                    teams.setTextColor(getResources().getColor(R.color.selected));
                    entry.setTextColor(getResources().getColor(R.color.unselected));

                    if (teams_sort.equals("asc")) {
                        teams_sort = "desc";
                        teams.setText("Teams \u2303");

                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (lhs.getMaximum_user() - rhs.getMaximum_user());
                            }
                        });
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);
                    } else {
                        teams.setText("Teams \u2304");
                        teams_sort = "asc";

                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (rhs.getMaximum_user() - lhs.getMaximum_user());
                            }
                        });
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);
                    }
                }
            }
        });

        // Same pattern for the entry fee. Challenges already lists fees from high to low, so the
        // first tap here, which sorts ascending, reverses the shown order.
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filteredList != null) {

                    winning.setTextColor(getResources().getColor(R.color.unselected));
                    winners.setTextColor(getResources().getColor(R.color.unselected));
                    teams.setTextColor(getResources().getColor(R.color.unselected));
                    entry.setTextColor(getResources().getColor(R.color.selected));

                    if (entry_sort.equals("asc")) {
                        entry_sort = "desc";
                        entry.setText("Entry \u2303");
                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (lhs.getEntryfee() - rhs.getEntryfee());
                            }
                        });
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);


                    } else {
                        entry.setText("Entry \u2304");
                        entry_sort = "asc";

                        Collections.sort(filteredList, new Comparator<challengesGetSet>() {
                            @Override
                            public int compare(challengesGetSet lhs, challengesGetSet rhs) {
                                return (rhs.getEntryfee() - lhs.getEntryfee());
                            }
                        });
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                        challengeList.setAdapter(adapter);


                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Both requests run asynchronously, so the spinner is hidden right after they are
                // enqueued rather than when they return. Their results update the views later.
                if (swipeRefreshLayout.isRefreshing()) {
                    findJoinedTeam();
                    Challenges();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // When offline, no dialog is shown and no request is made. Data then loads only through
        // pull to refresh or a resume that follows a pause.
        if (connectionDetector.isConnectingToInternet()) {

            // This non-cancelable dialog stays up until Count succeeds or a request fails or is
            // cancelled. A successful Challenges response does not close it.
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // The two loads are independent and may finish in either order; findJoinedTeam
            // continues into Count on success.
            findJoinedTeam();

            Challenges();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only after this activity was paused, so coming back from any screen started here
        // refreshes teams, counts and contests.
        if (paused) {
            if (connectionDetector.isConnectingToInternet()) {
                // As in the refresh listener, the spinner only covers the enqueuing of the
                // requests.
                swipeRefreshLayout.setRefreshing(true);
                findJoinedTeam();

                Challenges();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the views, and onFinish from calling finish(),
        // after the activity is gone. There is no timer without a match time.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the list position for Challenges to restore after the next reload. For example, if
        // the first visible row's top is at 40 px and the top padding is 16 px, top is 24; with no
        // child view, top is 0.
        index = manager.findFirstVisibleItemPosition();
        View firstRow = challengeList.getChildAt(0);
        top = (firstRow == null) ? 0 : (firstRow.getTop() - challengeList.getPaddingTop());
        paused = true;
        pausedChallenges = true;

    }

    /**
     * Fetches all contests of the session's match, keeps those matching type, orders them by entry
     * fee from highest to lowest and installs a fresh adapter. A non-200 reply offers Retry, which
     * repeats this request, or Cancel, which only closes the progress dialog. A network failure
     * closes the dialog and logs the error, with no prompt.
     */
    public void Challenges() {

        apiImplementor.AllChallenges(session.getMatchKey()).enqueue(new Callback<AllContestNew>() {


            @Override
            public void onResponse(Call<AllContestNew> call, Response<AllContestNew> response) {

                if (response.code() == 200) {

                    // Replaces the seeded list with the server's.
                    list = response.body().getData();

                    if (type.equals("all")) {
                        filteredList = new ArrayList<>();

                        for (challengesGetSet challenge : list) {

                            filteredList.add(challenge);

                        }
                    } else {
                        filteredList = new ArrayList<>();
                        for (challengesGetSet challenge : list) {
                            // This is an exact, case-sensitive category match, so a contest whose
                            // category differs only in letter case is left out.
                            if (challenge.getCatname().equals(type)) {

                                filteredList.add(challenge);
                            }
                        }
                    }

                    // Fees of 10, 50 and 25 come out as 50, 25, 10. Equal fees keep their server
                    // order because Collections.sort is stable.
                    Collections.sort(filteredList, (lhs, rhs) -> rhs.getEntryfee()<lhs.getEntryfee() ? -1 : (rhs.getEntryfee()>lhs.getEntryfee() ? 1 : 0));

                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredList);
                    // The position is set on the manager before the adapter is attached, so the
                    // first layout of the new data opens at the saved row and offset.
                    if (pausedChallenges) {
                        manager.scrollToPositionWithOffset(index, top);
                    }
                    challengeList.setAdapter(adapter);

                    // Cleared here, so only the first successful load after each pause restores
                    // the saved position.
                    pausedChallenges = false;

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AllChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> Challenges());

                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    });
                    builder.show();


                }
            }

            @Override
            public void onFailure(Call<AllContestNew> call, Throwable t) {

                if (progressDialog != null)
                    progressDialog.dismiss();

                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Loads the user's teams for the match. On success it normalises the list, switches the footer
     * from the create-team prompt to the my-teams link when teams exist, stores the list in the
     * shared helper and then calls Count. A non-200 reply offers Retry or Cancel, and a network
     * failure closes the dialog and logs the error.
     */
    public void findJoinedTeam() {

        apiImplementor.findJoinedTeam(session.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {

                if (response.code() == 200) {

                    TeamList = response.body();
                    // Status "0" in the first element means no teams: the count shows (0) and the
                    // first new team is number 1.
                    if (TeamList.size() > 0 && StringUtils.equalsIgnoreCase(TeamList.get(0).getStatus(), "0"))
                        TeamList.clear();

                    // After the clear above, the status test here is always true for a non-empty
                    // list, so any remaining team flips the footer. No branch switches it back, so
                    // once myteamll is shown it stays visible even if a later load finds no teams.
                    if(TeamList.size()>0 && !StringUtils.equalsIgnoreCase(TeamList.get(0).getStatus(), "0")){
                        createTeamLL.setVisibility(View.GONE);
                        myteamll.setVisibility(View.VISIBLE);
                    }

                    // Shows the team count in brackets, for example "(2)" for two teams.
                    myTeam.setText("(" + TeamList.size() + ")");
                    gv.hc.setTeamList(TeamList);
                    Count();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AllChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> findJoinedTeam());

                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    });
                    builder.show();


                }
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {

                if (progressDialog != null)
                    progressDialog.dismiss();

                Log.i(TAG, t.toString());
            }
        });

    }

    /**
     * Loads the joined contests for the match and shows their number in totalJoined. Success ends
     * the load cycle by clearing paused and closing the progress dialog. A non-200 reply closes
     * the dialog before offering Retry, which calls only Count again. Its Cancel button does
     * nothing beyond closing the alert.
     */
    public void Count() {
        apiImplementor.FindJoinedChallenges(session.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {

                Log.i("Response is", "Received");
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf((response.body().size())));
                    countList = response.body();
                    if (countList != null && countList.size() > 0) {

                        // When the first element has status 1, the list size is the count, so
                        // three elements give "(3)". Any other status, like an empty or null body,
                        // shows "(0)".
                        if (countList.get(0).getStatus() == 1) {
                            totalJoined.setText(String.format("(%s)",countList.size()));
                        } else {
                            totalJoined.setText("(0)");
                        }


                    } else {
                        totalJoined.setText("(0)");
                    }
                    paused = false;
                    // progressDialog exists only if onCreate saw a connection.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(AllChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Count();
                                }
                            });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {

                // A network failure ends the cycle silently: the dialog closes, paused stays set,
                // and the error is only logged.
                if (progressDialog != null)
                    progressDialog.dismiss();

                Log.i(TAG, t.toString());
            }
        });
    }
}
