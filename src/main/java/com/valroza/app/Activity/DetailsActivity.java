/*
 * Shows one contest's details and leaderboard, counts down to the match, and routes the user to
 * join, switch teams or invite. onCreate wires the views and starts a one-second countdown to the
 * match time held in gv.hc. Each onResume, and each pull-to-refresh, shows progressDialog and
 * calls Details(). Details() fetches the contest into list, fills labels and buttons, stores the
 * price card in gv.hc and then chains LeaderBoard(), which pages joined teams into the
 * RecyclerView. MyTeams and findJoinedTeam fetch the user's teams and pick the next screen. Every
 * request path ends by dismissing the shared progressDialog.
 */
package com.valroza.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Adapter.LeaderBoardAdapter;
import com.valroza.app.Adapter.PriceCardAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinChallengeBalanceGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.GetSet.LeagueDetailsGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.GetSet.teamsGetSet;
import com.valroza.app.R;
import com.valroza.app.model.LeaderboardNew;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single contest. Every network call here goes through apiImplementor, which is
 * inherited rather than declared in this class.
 */
public class DetailsActivity extends GeneralActivity {
    TextView title, timeRemaining, lb, totalTeamslb,
            numWinners, teamsLeft, entryFee, prizeMoney,
            totalTeams;
    ImageView back;
    RecyclerView leaderboard;
    /**
     * Response body of leagueDetails. Index 0 is the contest on screen. It stays null until the
     * first successful Details() call, so handlers that read it must run after that call.
     */
    ArrayList<LeagueDetailsGetSet> list;
    ArrayList<OffersGetSet> offerList;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * progressDialog is created anew on each onResume and each pull-to-refresh. Callbacks dismiss
     * whichever instance is current when they complete.
     */
    Dialog d, progressDialog;
    Button btnJoinAgain, btnJoin, btnInvite;
    GlobalVariables gv;
    /**
     * The user's joined teams for this contest, taken from list.get(0).getMyjointeams() in
     * Details(). findJoinedTeam forwards its size as the "size" extra.
     */
    ArrayList<teamsGetSet> myteams;
    /**
     * teams is the full leaderboard from LeaderBoard(). shownTeams is the part handed to the
     * adapter, and scrolling to the bottom grows it toward teams.
     */
    ArrayList<teamsGetSet> teams, shownTeams;
    LeaderBoardAdapter adapter;
    LinearLayout myteamsLL;
    LinearLayout cll, mll, bll, sell;

    double usableB, availableB;
    TextView match_name;
    ArrayList<JoinChallengeBalanceGetSet> balancelist;
    ArrayList<JoinChallengeGetSet> joinList;
    static Activity instance;
    ConnectionDetector cd;
    UserSessionManager session;
    ArrayList<status_txn_getSet> paylist;
    ArrayList<MyTeamsGetSet> selectedteamList;
    LinearLayout winnerLL;
    private RecyclerView.LayoutManager mLayoutManager;
    CircleImageView fab;
    TextView t5, seText;
    TextView info;
    private BottomSheetBehavior mBottomSheetBehavior;
    ExpandableHeightListView priceCard;
    ArrayList<priceCardGetSet> priceCardlist;
    /**
     * sDate is replaced in onCreate with the current Asia/Calcutta time, and eDate with the match
     * time from gv.hc, before either is parsed.
     */
    String sDate = "2017-09-08 10:05:00";
    String eDate = "2017-09-10 12:05:00";
    /**
     * Stays null when onCreate returns before the match time is parsed.
     */
    CountDownTimer countDownTimer;
    Date startDate, endDate;
    ProgressBar teamEnteredPB;
    ArrayList<msgStatusGetSet> sList;
    String TAG = "Challenge list";
    /**
     * Starts as the "joinnigB" extra, which is null when the caller did not supply it. Details()
     * replaces it with the loaded entry fee, and the invite button forwards it.
     */
    String joiningFee = "";

    /**
     * Builds the screen, hooks up every button, then parses the match time and starts the
     * countdown. The screen closes at once if the match time is missing or unreadable. Network
     * loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        instance = this;
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());


        // The extra name is used exactly as the sending screen spells it.
        joiningFee = getIntent().getStringExtra("joinnigB");

        timeRemaining = findViewById(R.id.timeRemaining);
        match_name = findViewById(R.id.match_name);
        // The two team names come from the session, not from the contest response, so they show
        // before any request returns.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        lb = findViewById(R.id.lb);
        totalTeamslb = findViewById(R.id.totalteamsLB);
        lb.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeamslb.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoin = findViewById(R.id.btnJoin);
        btnJoinAgain = findViewById(R.id.btnJoinAgain);
        btnInvite = findViewById(R.id.btnInvite);
        btnJoin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoinAgain.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnInvite.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // Both join buttons go through MyTeams with index 0, the only contest that Details() puts
        // in view.
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTeams(0);

            }
        });
        btnJoinAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTeams(0);

            }
        });

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the first loaded contest, so this path relies on Details() having filled
                // list. The screen finishes after launching the invite screen, so going back does
                // not return here.
                String refCode = list.get(0).getRefercode();
                Intent intent = new Intent(DetailsActivity.this, MakeContestInviteActivity.class);
                intent.putExtra("code", refCode);
                intent.putExtra("joinnigB", joiningFee);
                startActivity(intent);
                finish();
            }
        });
        cll = findViewById(R.id.cll);
        mll = findViewById(R.id.mll);
        bll = findViewById(R.id.bll);
        sell = findViewById(R.id.sell);
        seText = findViewById(R.id.seText);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A refresh builds its own dialog and clears the joined-team row before reloading.
        // setRefreshing(false) stops the swipe spinner right away, because the progress dialog
        // covers the load. myteamsLL is looked up further down, which is safe because no refresh
        // can fire before onCreate returns.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressDialog = new Dialog(DetailsActivity.this);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();


                myteamsLL.setVisibility(View.VISIBLE);
                myteamsLL.removeAllViews();

                Details();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        winnerLL = findViewById(R.id.winnerLL);
        myteamsLL = findViewById(R.id.myteamsLL);
        teamEnteredPB = findViewById(R.id.teamEnteredPB);

        info = findViewById(R.id.info);
        teamsLeft = findViewById(R.id.teamsLeft);
        totalTeams = findViewById(R.id.totalTeams);
        numWinners = findViewById(R.id.numWinners);
        entryFee = findViewById(R.id.entryFee);
        prizeMoney = findViewById(R.id.prizeMoney);
        leaderboard = findViewById(R.id.leardboard);
        // Nested scrolling is turned off and auto-measure is disabled so the leaderboard scrolls
        // inside the page's own scroll container.
        leaderboard.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setAutoMeasureEnabled(false);
        leaderboard.setLayoutManager(mLayoutManager);


        fab = findViewById(R.id.fab);
        // The fab jumps back to the top of the leaderboard. The scroll listener in LeaderBoard
        // shows it only while the list moves downward.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutManager.scrollToPosition(0);
            }
        });


        ((TextView) findViewById(R.id.t1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        t5 = findViewById(R.id.t5);
        t5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t8)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t10)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t11)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t12)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        prizeMoney.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        totalTeams.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeft.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf"));

        priceCard = findViewById(R.id.priceCard);
        priceCard.setExpanded(true);

        // The prize sheet starts hidden. It must be hideable, or the close button and the winners
        // toggle could not send it back to STATE_HIDDEN.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to show until Details() has loaded the contest.
                if (list == null)
                    return;
                // Reads the price card that Details() last stored in gv.hc.
                priceCardlist = gv.hc.getPriceCard();
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                DecimalFormat decimalFormat = (DecimalFormat) formatter;
                // The pattern changes the same object as formatter. DecimalFormat groups by the
                // interval after the last separator, so 150000 prints as "150,000". There are no
                // fraction digits, so a fractional amount is rounded to a whole number.
                decimalFormat.applyPattern("##,##,###");
                TextView totalAmount = findViewById(R.id.totalAmount);
                // A zero win amount marks a contest without a cash prize, and the sheet header
                // shows a text label instead.
                if (list.get(0).getWin_amount() != 0) {
                    totalAmount.setText("₹ " + formatter.format(list.get(0).getWin_amount()));
                } else {
                    totalAmount.setText("Net Practice");
                }
                if (gv.hc.getPriceCard() != null) {
                    // Only "Amount" contests open the sheet. Each tap flips it between expanded
                    // and hidden and rebuilds the adapter from the stored card.
                    if (list.get(0).getContest_type().equals("Amount")) {
                        if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        } else {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                        priceCard.setAdapter(new PriceCardAdapter(DetailsActivity.this, priceCardlist));
                    }
                }
            }
        });

        // The current time is read as Asia/Calcutta wall-clock fields so that it lines up with the
        // match time string.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSeconds = calendar.get(Calendar.SECOND);
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDate = calendar.get(Calendar.DATE);
        // The fields are not zero-padded. For example, 9:05:03 on 8 September gives "2017-9-8
        // 9:5:3". SimpleDateFormat still parses this, because numeric fields accept fewer digits.
        sDate = mYear + "-" + mMonth + "-" + mDate + " " + mHour + ":" + mMinute + ":" + mSeconds;
        eDate = gv.hc.getMatchTime();
        // Without a match time there is nothing to count down to, so the screen closes.
        // countDownTimer stays null, which onDestroy allows for.
        if (eDate == null) {
            finish();
            return;
        }

        // Both strings are parsed in the device default time zone. sDate is built from
        // Asia/Calcutta wall-clock fields, so the difference is right only when eDate is also
        // Asia/Calcutta wall-clock time in "yyyy-MM-dd HH:mm:ss" form. An unreadable match time
        // closes the screen, as a missing one does.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            startDate = format.parse(sDate);
            endDate = format.parse(eDate);
        } catch (ParseException e) {
            e.printStackTrace();
            finish();
            return;
        }
        //milliseconds
        long millis = endDate.getTime() - startDate.getTime();

        // Ticks once per second. onTick rewrites timeRemaining and onFinish closes the screen when
        // the match starts.
        countDownTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not wrapped at 24, so 30 hours away shows as "30h". Minutes and
                // seconds are the remainders left after removing whole hours and whole minutes.
                // For example, 3,723,000 ms gives 01h : 02m : 03s.
                String hr = String.format("%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                String min = String.format("%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                String sec = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                String hms = hr + "h : " + min + "m" + " : " + sec + "s";
                // hms contains no % signs, so String.format returns it unchanged.
                timeRemaining.setText(String.format(hms));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();

        // The leaderboard starts empty. LeaderBoard() replaces this list once teams arrive.
        shownTeams = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish don't run against a destroyed activity. There is
        // none when onCreate finished early for want of a match time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs after onCreate and again each time the user returns from the join, create or switch
     * screens. That way the joined state, seat counts and leaderboard reflect anything done there.
     * When offline, no reload happens and only a dialog left from an earlier load is dismissed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();


            myteamsLL.setVisibility(View.VISIBLE);
            myteamsLL.removeAllViews();

            Details();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Switch Team path. It fetches the user's teams for the session's match key and contest 0. Any
     * teams returned are stored in gv.hc and ChooseTeamActivity opens in "switch" mode with the
     * comma-separated join ids. With no teams, CreateTeamActivity opens instead. A non-200 reply
     * offers Retry with the same ids.
     */
    public void findJoinedTeam(String joinIds) {

        apiImplementor.getMyTeams(session.getMatchKey(),list.get(0).getId()).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    progressDialog.dismiss();

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    selectedteamList = response.body();

                    // The team count is stored in gv.hc before branching, so the next screen sees
                    // it even when the list is empty.
                    gv.hc.setTeamCount(selectedteamList.size());
                    Log.i("Size", String.valueOf(selectedteamList.size()));
                    if (selectedteamList.size() > 0) {
                        gv.hc.setSelectedTeamList(selectedteamList);
                        Intent intent = new Intent(DetailsActivity.this, ChooseTeamActivity.class);
                        intent.putExtra("type", "switch");
                        intent.putExtra("challengeId", list.get(0).getId());
                        intent.putExtra("maxTeams", list.get(0).getMultientry_limit());
                        // The extras differ between the two launches. ChooseTeamActivity gets
                        // entryFee as a String, while CreateTeamActivity gets it as an int under
                        // the same name.
                        intent.putExtra("size", myteams.size());
                        intent.putExtra("multi", list.get(0).getMulti_entry());
                        intent.putExtra("joinid", joinIds);
                        intent.putExtra("entryFee", String.valueOf(list.get(0).getEntryfee()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, CreateTeamActivity.class);
                        // In this branch the list is empty, so the new team is numbered 1.
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        intent.putExtra("challengeId", list.get(0).getId());
                        intent.putExtra("entryFee", (int) list.get(0).getEntryfee());
                        startActivity(intent);
                    }
                    progressDialog.dismiss();
                } else {

                    Log.i(TAG, "Responce code " + response.code());


                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reissues the request with the same join ids. Cancel only
                            // dismisses the progress dialog.
                            findJoinedTeam(joinIds);
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();

                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());

            }
        });

    }

    /**
     * Loads the contest for gv.hc's challenge id and the session's user id, then updates the whole
     * screen from list.get(0). Button visibility is decided by a chain of checks in which later
     * ones override earlier ones. On success it chains LeaderBoard(). A non-200 reply offers
     * Retry, while a network failure only logs and dismisses the dialog.
     */
    public void Details() {

        apiImplementor.leagueDetails(String.valueOf(gv.hc.getChallengeId()), session.getUserId()).enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<LeagueDetailsGetSet>> call, Response<ArrayList<LeagueDetailsGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == HttpURLConnection.HTTP_OK) {


                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();

                    // Having joined with at least one team swaps Join for Join Again and shows
                    // Invite.
                    if (list.get(0).getMyjointeams().size() > 0) {
                        if (list != null) {
                            btnJoin.setVisibility(View.GONE);
                            btnJoinAgain.setVisibility(View.VISIBLE);
                            btnInvite.setVisibility(View.VISIBLE);


                        }
                    }

                    NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                    DecimalFormat decimalFormat = (DecimalFormat) formatter;
                    decimalFormat.applyPattern("##,##,###");
                    myteams = list.get(0).getMyjointeams();

                    if (list.get(0).getIsuserjoin() == 1) {

                        btnJoin.setVisibility(View.GONE);
                        btnJoinAgain.setVisibility(View.VISIBLE);
                        btnInvite.setVisibility(View.VISIBLE);
                        String jid = "";

                        // Join ids are joined with commas and the leading comma is then removed.
                        // Ids 11 and 12 build ",11,12", which becomes "11,12". With no teams the
                        // string stays empty.
                        for (teamsGetSet team : myteams) {
                            jid = jid + "," + team.getJid();
                        }

                        final String finalJoinid = jid.replaceFirst(",", "");
                        // The container is cleared first, so repeated loads replace the joined row
                        // instead of stacking copies.
                        myteamsLL.removeAllViews();
                        LinearLayout joinedRow = new LinearLayout(DetailsActivity.this);
                        joinedRow.setOrientation(LinearLayout.HORIZONTAL);
                        joinedRow.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        joinedRow.setPadding(10, 10, 10, 10);
                        LinearLayout joinedColumn = new LinearLayout(DetailsActivity.this);
                        joinedColumn.setOrientation(LinearLayout.VERTICAL);
                        joinedColumn.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));


                        TextView heading = new TextView(DetailsActivity.this);
                        heading.setText("Joined with");
                        heading.setAllCaps(true);
                        heading.setTextSize(8);
                        heading.setPadding(5, 5, 5, 5);
                        joinedColumn.addView(heading);
                        TextView teamCountText = new TextView(DetailsActivity.this);
                        // Picks the singular or plural label, so one team reads "1 Team" and three
                        // read "3 Teams".
                        if (myteams.size() == 1) {
                            teamCountText.setText(myteams.size() + " Team");
                        } else {
                            teamCountText.setText(myteams.size() + " Teams");
                        }

                        teamCountText.setTextSize(10);
                        teamCountText.setPadding(5, 5, 5, 5);
                        teamCountText.setTextColor(getResources().getColor(R.color.blue));
                        joinedColumn.addView(teamCountText);
                        TextView switchTeam = new TextView(DetailsActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        // Margins and paddings here are raw pixels, so their on-screen size varies
                        // with screen density.
                        layoutParams.setMargins(86, 0, 0, 0);
                        switchTeam.setLayoutParams(layoutParams);
                        switchTeam.setText("Switch Team");
                        switchTeam.setTextColor(getResources().getColor(R.color.blue));
                        switchTeam.setPadding(65, 10, 65, 10);
                        switchTeam.setBackground(getResources().getDrawable(R.drawable.btn_trans));

                        // Shows the current progress dialog, which findJoinedTeam dismisses when
                        // its request completes.
                        switchTeam.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressDialog.show();
                                findJoinedTeam(finalJoinid);

                            }
                        });
                        joinedRow.addView(joinedColumn);
                        // The Switch Team button is left out of the row when myteams holds exactly
                        // nine teams.
                        if (myteams.size() != 9) {
                            joinedRow.addView(switchTeam);
                        }

                        myteamsLL.addView(joinedRow);
                    } else {
                        // When the user has not joined, the row container is hidden. onResume and
                        // pull-to-refresh make it visible again before the next load.
                        myteamsLL.setVisibility(View.GONE);
                    }

                    joiningFee = String.valueOf(list.get(0).getEntryfee());


                    // These badges are only ever made visible. Nothing here hides them again on a
                    // later load.
                    if (list.get(0).getConfirmed_challenge() == 1) {
                        cll.setVisibility(View.VISIBLE);
                    }
                    if (list.get(0).getMulti_entry() == 1) {
                        mll.setVisibility(View.VISIBLE);
                    }
                    // A selected contest shows Invite alone, overriding the join buttons set
                    // above.
                    if (list.get(0).isIsselected()) {
                        btnJoin.setVisibility(View.GONE);
                        btnJoinAgain.setVisibility(View.GONE);
                        btnInvite.setVisibility(View.VISIBLE);
                    }
                    if (list.get(0).getSpecialentry().equals("1")) {
                        sell.setVisibility(View.VISIBLE);
                        // Built from the contest's special-entry fields. For example, a bonus of
                        // 10 and team 5 gives "10% Bonus With 5th Team".
                        seText.setText(list.get(0).getSpecialentrybonus() + "% Bonus With " + list.get(0).getSpecialentryteam() + "th Team");
                    }
                    // Seats left is the maximum minus the number joined, so 100 maximum and 37
                    // joined gives 63. At zero all three buttons are hidden. This check comes
                    // after the selected check, so a full contest wins over it.
                    final int seatsLeft = (list.get(0).getMaximum_user() - list.get(0).getJoinedusers());
                    if (seatsLeft == 0) {
                        btnJoin.setVisibility(View.GONE);
                        btnJoinAgain.setVisibility(View.GONE);
                        btnInvite.setVisibility(View.GONE);

                    }
                    // A full contest that is not of the "Percentage" type also hides Join.
                    if (list.get(0).getJoinedusers() == list.get(0).getMaximum_user() && !list.get(0).getContest_type().equalsIgnoreCase("Percentage")) {
                        btnJoin.setVisibility(View.GONE);

                    }
                    if (list.get(0).getIs_bonus() == 1) {
                        bll.setVisibility(View.VISIBLE);
                    }


                    // "Amount" contests show a winner count, seats left and a bar filled to joined
                    // over maximum. For 37 of 100 that gives "63 teams left", "100 teams" and the
                    // bar at 37/100. Other types show a winning percentage and an open-ended team
                    // count. Their bar's maximum equals the joined count, so it draws full once
                    // anyone has joined.
                    if (list.get(0).getContest_type().equals("Amount")) {
                        // A winner count of zero is shown as "1". Otherwise a ▼ marks the count as
                        // tappable for the prize sheet.
                        if (list.get(0).getTotalwinners() == 0) {
                            numWinners.setText("1");
                        } else {
                            numWinners.setText(list.get(0).getTotalwinners() + " ▼");
                        }

                        if (seatsLeft != 0) {
                            teamsLeft.setText(String.valueOf(seatsLeft) + " teams left");
                        } else {
                            teamsLeft.setText("League Full");
                        }
                        totalTeams.setText(list.get(0).getMaximum_user() + " teams");


                        teamEnteredPB.setMax(list.get(0).getMaximum_user());
                        teamEnteredPB.setProgress(list.get(0).getJoinedusers());
                    } else {
                        numWinners.setText(list.get(0).getWinning_percentage() + " %");
                        teamsLeft.setText(list.get(0).getJoinedusers() + " teams joined");
                        totalTeams.setText("∞ teams");
                        teamEnteredPB.setMax(list.get(0).getJoinedusers());
                        teamEnteredPB.setProgress(list.get(0).getJoinedusers());
                    }
                    priceCardlist = list.get(0).getPrice_card();
                    // Stored in gv.hc for the winners sheet handler set up in onCreate.
                    gv.hc.setPriceCard(priceCardlist);
                    // Uses the same grouping as the sheet, so an entry fee of 1500 shows as "₹
                    // 1,500".
                    entryFee.setText("₹ " + formatter.format(list.get(0).getEntryfee()));
                    prizeMoney.setText("₹ " + formatter.format(list.get(0).getWin_amount()));
                    if (list.get(0).getIs_bonus() == 1) {
                        // Bonus contests show the bonus line. The info icon then gets a tooltip
                        // built from the same percentage, anchored below the tapped view.
                        t5.setText(list.get(0).getBonus_percentage() + " Bonus With " + list.get(0).getMultientry_limit() + " Teams");
                        final String infoText = "You can use " + list.get(0).getBonus_percentage() + " % of Total Bonus in this contest";
                        info.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ToolTip toolTip = new ToolTip.Builder()
                                        .withText(infoText)
                                        .withTextSize(22)
                                        .withPadding(8, 8, 8, 8).build();

                                // Display the ToolTip
                                new ToolTipView.Builder(DetailsActivity.this)
                                        .withAnchor(v)
                                        .withToolTip(toolTip)
                                        .withGravity(Gravity.BOTTOM)
                                        .build()
                                        .show();
                            }
                        });


                    }

                    // The leaderboard loads only after the contest succeeds. Its callbacks also
                    // dismiss the progress dialog, and a second dismiss has no further effect.
                    LeaderBoard();
                    progressDialog.dismiss();
                } else {

                    Log.i(TAG, "Responce code " + response.code());


                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reloads the contest. Cancel leaves the screen as it was and
                            // only dismisses the dialog.
                            Details();
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();

                        }
                    });
                    alert.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<LeagueDetailsGetSet>> call, Throwable t) {
                // A network failure only logs and dismisses the dialog, and no retry is offered.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Fetches the teams that joined gv.hc's challenge and shows them 50 at a time. Anything other
     * than status 1 leaves the current leaderboard in place. A non-200 reply offers Retry.
     */
    public void LeaderBoard() {

        String url = "api/livescores?";
        Log.i("url", url);
        apiImplementor.joinedTeams(gv.hc.getChallengeId()).enqueue(new Callback<LeaderboardNew>() {
            @Override
            public void onResponse(Call<LeaderboardNew> call, Response<LeaderboardNew> response) {

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    LeaderboardNew joinedTeams = response.body();
                    if (joinedTeams.getStatus() == 1) {
                        teams = joinedTeams.getData();
                        // A null team list counts as zero, so the label reads "0 Teams".
                        totalTeamslb.setText((teams != null ? teams.size() : 0) + " Teams");
                        if (teams != null) {
                            // The first page holds at most 50 teams. The subList is copied into a
                            // new ArrayList so shownTeams can grow without changing teams. When 50 or
                            // fewer arrive, shownTeams is the same list as teams, so the paging
                            // listener below never adds anything.
                            if (teams.size() > 50) {
                                shownTeams = new ArrayList<teamsGetSet>(teams.subList(0, 50));
                            } else {
                                shownTeams = teams;
                            }


                            adapter = new LeaderBoardAdapter(DetailsActivity.this, shownTeams, apiImplementor);
                            leaderboard.setAdapter(adapter);
                            // setOnScrollListener replaces any listener set by an earlier load.
                            // This one shows the fab while the list moves down and hides it
                            // otherwise.
                            leaderboard.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);

                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    if (dy > 0) {
                                        fab.setVisibility(View.VISIBLE);
                                    } else {
                                        fab.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Appends the next page of up to 50 teams once the list is scrolled to the end
                            leaderboard.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // canScrollVertically(1) is false once the last row is fully
                                    // in view, which is when the next page is added.
                                    if (!recyclerView.canScrollVertically(1)) {
                                        if (teams.size() > shownTeams.size()) {
                                            int from, to;
                                            // Pages hold at most 50 teams. With 120 teams and 50
                                            // shown, this gives from=50 and to=100. The next time the
                                            // bottom is reached it gives from=100 and to=120, after
                                            // which the sizes match and nothing more is added.
                                            if ((teams.size() - shownTeams.size()) >= 50) {
                                                from = shownTeams.size();
                                                to = from + 50;
                                            } else {
                                                from = shownTeams.size();
                                                // This amounts to the rest of teams. For example, 20
                                                // remaining after 100 shown gives to = 120.
                                                to = from + teams.size() - shownTeams.size();
                                            }
                                            for (int i = from; i < to; i++) {
                                                shownTeams.add(teams.get(i));
                                            }
                                            // The whole adapter is redrawn after each page is
                                            // added.
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Runs for any 200 reply, including one whose status is not 1.
                    progressDialog.dismiss();
                } else {

                    Log.i(TAG, "Responce code " + response.code());


                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reissues only the leaderboard request, since the contest
                            // details have already loaded.
                            LeaderBoard();
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();

                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<LeaderboardNew> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Starts joining the contest at list index pos by counting the user's teams that are not
     * marked selected. None left opens team creation, exactly one goes straight to joining with
     * that team, and more than one opens the team chooser. Does nothing until Details() has loaded
     * list; progressDialog, created in onResume, exists by then.
     */
    public void MyTeams(final int pos) {
        // Also guards taps that arrive before the first contest load.
        if (list == null)
            return;
        progressDialog.show();

        // pos chooses which contest's teams are fetched. Callers here pass 0, and the launches
        // below read index 0 whatever pos is.
        apiImplementor.getMyTeams(session.getMatchKey(),list.get(pos).getId()).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    progressDialog.dismiss();

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    selectedteamList = response.body();
                    // Counts the teams not yet selected. teamId ends as the id of the last such
                    // team. For example, with three teams of which two are selected, freeTeams is
                    // 1 and teamId is the remaining team's id.
                    int teamCount = selectedteamList.size();
                    int selectedCount = 0;
                    int teamId = 0;
                    for (MyTeamsGetSet team : selectedteamList) {
                        if (team.isSelected()) {
                            selectedCount++;
                        } else {
                            teamId = team.getTeamid();
                        }
                    }
                    int freeTeams = teamCount - selectedCount;
                    // With no free team, a new team is created. Its number is one past the list
                    // size, so two teams that are both selected lead to team 3.
                    if (freeTeams == 0) {
                        Intent intent = new Intent(DetailsActivity.this, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        intent.putExtra("Challenge_id", String.valueOf(list.get(0).getId()));
                        intent.putExtra("entryFee", (int) list.get(0).getEntryfee());
                        startActivity(intent);
                    } else if (freeTeams == 1) {
                        // With exactly one free team the chooser is skipped and that team joins
                        // directly.
                        Intent intent = new Intent(DetailsActivity.this, JoinContestActivity.class);
                        intent.putExtra("challenge_id", list.get(0).getId());
                        intent.putExtra("team", String.valueOf(teamId));
                        intent.putExtra("entryFee", String.valueOf(list.get(0).getEntryfee()));
                        startActivity(intent);
                    } else {

                        // The chooser reads the full team list from gv.hc and runs in "join" mode,
                        // capped by the contest's multi-entry limit.
                        gv.hc.setSelectedTeamList(selectedteamList);
                        Intent intent = new Intent(DetailsActivity.this, ChooseTeamActivity.class);
                        intent.putExtra("type", "join");
                        intent.putExtra("maxTeams", list.get(0).getMultientry_limit());
                        intent.putExtra("multi", list.get(0).getMulti_entry());
                        intent.putExtra("challengeId", list.get(0).getId());
                        intent.putExtra("entryFee", String.valueOf((list.get(0).getEntryfee())));
                        startActivity(intent);

                    }


                } else {

                    Log.i(TAG, "Responce code " + response.code());


                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry repeats the request for the same contest index.
                            MyTeams(pos);
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();

                        }
                    });
                    alert.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // A network failure only logs and dismisses the dialog, so the user must tap Join
                // again.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();

            }
        });

    }

}
