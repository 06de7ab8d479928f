/*
 * Runs the contest list screen for one match. Loading is a chain of requests: findJoinedTeam loads
 * the user's teams, its success starts Challenges for the contest categories, and that success
 * starts Count for the joined-contest total, which closes the shared progressDialog. Alongside the
 * chain the screen shows a countdown to the match start, a one-time banner and notice, a wallet
 * bottom sheet filled on demand, and forms to join a private contest by code or create one. Both
 * private flows end in findJoinedTeam(int), which picks the team creation, direct join or team
 * picker screen from how many of the user's teams are still free. State crosses screens through
 * the GlobalVariables holders hc and hc2 and through UserSessionManager.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Adapter.categoryListAdapter;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.ContestsGetSet;
import com.valroza.app.GetSet.CreateChallengeGetSet;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.PrivateChallengeGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.GetSet.challenges_cat_getSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends GeneralActivity, whose apiImplementor serves the wallet, contest, team and private
 * contest requests here. Retrofit delivers the enqueue callbacks on the main thread, so they
 * update views directly.
 */
public class ChallengesActivity extends GeneralActivity {

    String TAG = "Challenge list";
    /**
     * Id of the private contest last opened by code or created here. It is set before
     * findJoinedTeam(int) is called with it.
     */
    int challenge_id;
    int x ,y;
    RecyclerView challengeRecycler;
    LinearLayoutManager manager;
    /**
     * viewAllContest and totalContestsAvailable both show the contest total that Challenges counts
     * across all categories.
     */
    TextView viewAllContest,totalContestsAvailable;
    Button btnCreateTeam;
    /**
     * myteamll and createTeamLL swap places once findJoinedTeam finds at least one team. joinedll
     * opens the joined-contests screen.
     */
    LinearLayout myteamll, createTeamLL,joinedll,allContestLL;


    UserSessionManager session;
    ConnectionDetector connectionDetector;
    Dialog progressDialog;
    ImageView back, notification;
    TextView title;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * list holds the categories from the last Challenges response and is the data behind the
     * adapter.
     */
    ArrayList<challenges_cat_getSet> list,list1;
    /**
     * Teams from the last findJoinedTeam response. It is null until that first reply arrives, and
     * its size sets the number given to the next new team.
     */
    ArrayList<SelectedTeamsGetSet> TeamList;
    /**
     * Teams for one contest with their selected flags, filled by findJoinedTeam(int).
     */
    ArrayList<MyTeamsGetSet> selectedteamList;
    /**
     * Joined contests from the last Count response. Only its size and the first element's status
     * are used.
     */
    ArrayList<JoinedChallengesGetSet> countList;
    ArrayList<CreateChallengeGetSet> challengeList;
    ArrayList<PrivateChallengeGetSet> PrivateList;
    ArrayList<ContestsGetSet> contestList;

    /**
     * Rebuilt for every Challenges response, so it always wraps the latest list.
     */
    categoryListAdapter adapter;
    /**
     * timeRemaining shows the countdown, totalJoined and myTeam show counts in parentheses, and
     * match_name shows both team names.
     */
    TextView timeRemaining, totalJoined, myTeam, match_name;


    /**
     * Both strings are replaced in onCreate before parsing. sDate becomes the current time and
     * eDate the match time from the holder.
     */
    String sDate = "2017-09-08 10:05:00";
    String eDate = "2017-09-10 12:05:00";
    Date startDate = null, endDate = null;
    /**
     * Held so onDestroy can cancel it. It stays null when the holder has no match time or the time
     * fails to parse.
     */
    CountDownTimer countDownTimer;
    /**
     * Static reference set to this activity in onCreate.
     */
    public static Activity instance;
    GlobalVariables globalVariables;

    /**
     * Views of the wallet bottom sheet. The cancel field is the sheet's close button. It is a
     * different view from the banner dialog's local cancel image in onCreate.
     */
    TextView unutilizedCash,totalBalance, winning, bonus, cancel,btnAddCash,btnWithdraw,btnVerify;
    /**
     * err keeps the error text parsed from the last 400 wallet reply. joiningFee is the entry fee
     * handed to the join screens.
     */
    String err, joiningFee;
    TextView extraText;
    /**
     * Controls the wallet sheet. Both back paths check whether it is expanded before closing the
     * screen.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * paused, index and top carry the list position across a pause. onPause records them,
     * Challenges restores them while paused is true, and Count clears paused once a reload
     * completes.
     */
    boolean paused = false;
    int index = 0;
    int top = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);

        // Stores this activity in the static instance field as soon as it is created.
        instance = ChallengesActivity.this;
        globalVariables = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(this.getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Sets the shared challenge id back to 0 every time the screen opens, so no id from an
        // earlier contest remains in the holder.
        globalVariables.hc.setChallengeId(0);
        // Keeps a reference to the contest category list held in hc.
        contestList = globalVariables.hc.getContestCategory();

        // The banner appears only when hc2 has a non-empty image and the banner position is
        // "contest".
        if (!globalVariables.hc2.getBannerImage().equals("") && (globalVariables.hc2.getBannerPosition().equals("contest"))) {
            final Dialog bannerDialog = new Dialog(this);
            bannerDialog.setContentView(R.layout.banner_dialog);
            bannerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bannerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView cancel = bannerDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerDialog.dismiss();
                }
            });
            ImageView image = bannerDialog.findViewById(R.id.image);
            // Picasso fetches the image in the background and sets it on the view when it arrives,
            // so the dialog may show before the picture does.
            Picasso.get().load(globalVariables.hc2.getBannerImage()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerDialog.dismiss();
                    // The link type picks the target. "custom_url" sends the banner URL out as an
                    // ACTION_VIEW intent, "invite_friend" and "add_cash" open app screens, and any
                    // other value only closes the banner.
                    if (globalVariables.hc2.getBannerLink().equals("custom_url")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(globalVariables.hc2.getBannerUrl()));
                        startActivity(intent);
                    } else if (globalVariables.hc2.getBannerLink().equals("invite_friend")) {
                        startActivity(new Intent(ChallengesActivity.this, InviteFriendActivity.class));
                    } else if (globalVariables.hc2.getBannerLink().equals("add_cash")) {
                        startActivity(new Intent(ChallengesActivity.this, AddBalanceActivity.class));
                    }
                }
            });
            bannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Clearing the image on every dismissal keeps the banner from appearing again,
                    // because the check above needs a non-empty image.
                    globalVariables.hc2.setBannerImage("");
                }
            });

            bannerDialog.show();
        }
        extraText = findViewById(R.id.extraText);
        // The notice is shown once. Its text is cleared in hc2 right after it is copied, and a
        // timer hides the view afterwards.
        if (!globalVariables.hc2.getExtraText().equals("")) {
            extraText.setText("\uD83D\uDD0A  " + globalVariables.hc2.getExtraText());
            extraText.setVisibility(View.VISIBLE);
            globalVariables.hc2.setExtraText("");
            // Runs for 60000 ms with 1000 ms ticks. Only onFinish does anything, so the notice
            // stays visible for about a minute.
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {


                }

                public void onFinish() {
                    extraText.setVisibility(View.GONE);
                }
            }.start();
        }
        challengeRecycler = findViewById(R.id.ll);
        manager = new LinearLayoutManager(this);
        challengeRecycler.setLayoutManager(manager);

        viewAllContest = findViewById(R.id.viewAllContest);
        totalContestsAvailable = findViewById(R.id.totalContestsAvailable);
        allContestLL=findViewById(R.id.allContestLL);

        // The link and the row beside it both open AllChallengesActivity with type "all".
        viewAllContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, AllChallengesActivity.class).putExtra("type", "all"));
            }
        });
        allContestLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, AllChallengesActivity.class).putExtra("type", "all"));
            }
        });

        myteamll = findViewById(R.id.myteamll);
        joinedll = findViewById(R.id.joinedll);
        createTeamLL = findViewById(R.id.createTeamLL);
        btnCreateTeam = findViewById(R.id.btnCreateTeam);
        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until findJoinedTeam has loaded the teams the tap does nothing.
                if (TeamList == null)
                    return;
                // The shared challenge id is reset before team creation, and the new team is
                // numbered one past the loaded count. For example, 2 loaded teams give teamNumber
                // 3.
                globalVariables.hc.setChallengeId(0);
                Intent intent = new Intent(ChallengesActivity.this, CreateTeamActivity.class);
                intent.putExtra("teamNumber", TeamList.size() + 1);
                startActivity(intent);
            }
        });

        totalBalance = findViewById(R.id.totalBalance);
        unutilizedCash = findViewById(R.id.untilizedCash);
        winning = findViewById(R.id.winning);
        bonus = findViewById(R.id.bonus);
        cancel = findViewById(R.id.cancel);
        btnAddCash=findViewById(R.id.btnAddCash);
        btnWithdraw=findViewById(R.id.btnWithdraw);
        btnVerify=findViewById(R.id.btnVerify);

        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sheet button hides the sheet before starting its screen, so the sheet is
                // closed when the user comes back.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(ChallengesActivity.this, AddBalanceActivity.class));
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(ChallengesActivity.this, WithdrawActivity.class));
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(ChallengesActivity.this, VerifyAccountActivity.class));
            }
        });


        View bottomSheet1 = findViewById(R.id.bottom_sheet1);
        // The sheet is made hideable so the hidden state is allowed, and it starts hidden. Only a
        // successful MyWallet call expands it.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet1);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        notification = findViewById(R.id.notification);
        // The notification view is given a wallet icon and opens the wallet sheet instead.
        notification.setImageResource(R.drawable.ic_account_balance_wallet_primary);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // load the wallet and show it in the bottom sheet
                progressDialog = new Dialog(ChallengesActivity.this);
                // The spinner cannot be cancelled, so the user waits for MyWallet. Every branch of
                // its callbacks either dismisses it or offers a Retry that keeps it up.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.show();
                MyWallet();

            }
        });
        notification.setVisibility(View.VISIBLE);

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow follows the same rule as onBackPressed. An expanded sheet is
                // hidden first; otherwise the screen closes.
                if (mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else {
                    ChallengesActivity.this.finish();
                }
            }
        });


        /*My Teams started from here*/
        totalJoined = findViewById(R.id.totalJoined);
        myTeam = findViewById(R.id.myTeam);
        match_name = findViewById(R.id.match_name);
        timeRemaining = findViewById(R.id.timeRemaining);

        // The bold font is used for the two counts and the regular font for the match name and the
        // countdown.
        myTeam.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        totalJoined.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        match_name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        timeRemaining.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        myteamll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, MyTeamActivity.class));
            }
        });
        joinedll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, JoinedChallengesActivity.class));
            }
        });


        // The title is built from the two team names stored in the session.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        Calendar mcurrentTime = Calendar.getInstance();
        // The current time is read as wall-clock fields in the Asia/Calcutta zone. The fields are
        // then written as text so they can be parsed with the same pattern as the match time.
        mcurrentTime.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        int hours=mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minutes=mcurrentTime.get(Calendar.MINUTE);
        int seconds=mcurrentTime.get(Calendar.SECOND);

        // Calendar.MONTH counts from 0, hence the +1. The fields are joined without zero padding.
        sDate = mcurrentTime.get(Calendar.YEAR)+"-"+(mcurrentTime.get(Calendar.MONTH)+1)+"-"+mcurrentTime.get(Calendar.DAY_OF_MONTH)+" "+hours + ":" + minutes + ":"+seconds;

        eDate = globalVariables.hc.getMatchTime();

        if (eDate != null) {
            // Both strings are parsed with this pattern in the device's default zone. millis is
            // the match time minus the current time.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                startDate = sdf.parse(sDate);
                endDate = sdf.parse(eDate);
                // If the match time has already passed, millis is zero or negative, and
                // CountDownTimer then calls onFinish as soon as it is started.
                long millis = endDate.getTime() - startDate.getTime();

                countDownTimer = new CountDownTimer(millis, 1000) {
                    public void onTick(long millisUntilFinished) {

                        // Splits the remaining time into hours, minutes within the hour and
                        // seconds within the minute. For example, 3,723,000 ms gives 1 h, 62 − 60
                        // = 2 m and 3723 − 3720 = 3 s, shown as "01h : 02m : 03s". %02d only sets
                        // a minimum width, so 100 or more hours print in full.
                        timeRemaining.setText(String.format(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "h : " + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))) + "s");

                    }

                    public void onFinish() {

                        // At zero the screen opens MatchListActivity, and finishAffinity closes
                        // this activity together with those below it in the task that share its
                        // affinity.
                        Intent intent=new Intent(ChallengesActivity.this,MatchListActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                }.start();
            } catch (ParseException e) {
                // A match time that does not fit the pattern is only logged. No countdown runs,
                // and timeRemaining keeps its layout text.
                e.printStackTrace();
            }

        }

        /*My Teams working ends here*/
        connectionDetector = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(this.getApplicationContext());
        globalVariables = (GlobalVariables) getApplicationContext();
        // Without a match list in hc the screen restarts from MainActivity and clears the task.
        // Otherwise the load runs only when connected. Offline, nothing is requested and
        // progressDialog stays null.
        if (globalVariables.hc.getMatchList() == null) {
            Intent intent = new Intent(ChallengesActivity.this, MainActivity.class);
            startActivity(intent);
            ChallengesActivity.this.finishAffinity();

        } else if (connectionDetector.isConnectingToInternet()) {

            // This spinner can be cancelled, unlike the wallet and join spinners, so back can
            // close it while findJoinedTeam, Challenges and Count run in turn.
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(true);
            progressDialog.show();

            Log.i("paused", String.valueOf(paused));

            findJoinedTeam();
        }

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is cleared at once, while the requests keep running. The
                // callbacks dismiss progressDialog, so a screen opened offline builds one here
                // (not shown, as in onRestart).
                if (progressDialog == null)
                    progressDialog = new Dialog(ChallengesActivity.this);
                findJoinedTeam();
                swipeRefreshLayout.setRefreshing(false);
            }
        });




        /* Create Private Contest*/
        btnCreatePrivateContest = findViewById(R.id.btnCreatePrivateContest);
        // The private contest form stays hidden until this button replaces itself with the form.
        privateContest = findViewById(R.id.privateContest);

        btnCreatePrivateContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privateContest.setVisibility(View.VISIBLE);
                btnCreatePrivateContest.setVisibility(View.GONE);
            }
        });

        promoCode = findViewById(R.id.promoCode);
        btnJoin = findViewById(R.id.btnJoin);
        // Applies the regular font to the code field and its button.
        promoCode.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is flagged on the field, and no request is sent.
                if (promoCode.getEditText().getText().toString().equals("")) {
                    promoCode.setError("Please enter promo code");
                } else {
                    // A non-cancelable spinner covers the code lookup. SearchContest closes it on
                    // every 200 reply and on failure.
                    progressDialog = new Dialog(ChallengesActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    SearchContest();
                }
            }
        });

        /* Create Private Contest*/
        entryFee = findViewById(R.id.entryFee);
        name = findViewById(R.id.name);
        amount = findViewById(R.id.amount);
        numWinners = findViewById(R.id.numWinners);
        // Each watcher recomputes entryFee and fee whenever the amount or the contest size
        // changes.
        amount.getEditText().addTextChangedListener(amountWatcher);
        numWinners.getEditText().addTextChangedListener(numWinnersWatcher);
        switchMultiple = findViewById(R.id.switchMultiple);
        switchMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // allow only mirrors the switch. validate turns it into multi_entry when the form
                // is submitted.
                allow = isChecked;
            }
        });

        btnCreate = findViewById(R.id.btnCreate);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All field checks and the create request are started from validate.
                validate();
            }
        });

        name.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        numWinners.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        amount.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnCreate.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from opening MatchListActivity after this screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void MyWallet() {
        // Loads the wallet and fills the bottom sheet with it. On a 200 reply the sheet opens and
        // the spinner closes. A 400 reply leads either to a retry prompt or to a token refresh,
        // and any other status or a failure only closes the spinner.
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    ArrayList<WalletGetSet> walletList = response.body();

                    // Every field reads the first element, so a 200 reply must hold at least one
                    // entry.
                    unutilizedCash.setText("\u20B9 " + String.valueOf(walletList.get(0).getBalance()));
                    winning.setText("\u20B9 " + String.valueOf(walletList.get(0).getWinning()));
                    bonus.setText("\u20B9 " + String.valueOf(walletList.get(0).getBonus()));
                    // The total shown is balance plus winning and leaves the bonus out. For
                    // example, balance 100 and winning 50 show 150. The session separately stores
                    // the server's totalamount.
                    totalBalance.setText("\u20B9 "+String.valueOf(walletList.get(0).getBalance()+walletList.get(0).getWinning()));
                    session.setWallet_amount(String.valueOf(walletList.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(walletList.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));

                    // The sheet expands only after all of its fields are filled.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();


                } else if (response.code() == 400) {
                    try {
                        // The error body is expected to be JSON with an "error" string. Read and
                        // parse exceptions are only logged.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        err = jObjError.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Any 400 error other than "Token is Expired", also an unreadable one, shows a
                    // retry prompt. Retry calls MyWallet again, and Cancel closes the loading
                    // dialog. An expired token is renewed and the wallet loaded again.
                    if (!"Token is Expired".equals(err)) {

                        Log.i(TAG, "Responce code " + response.code());

                        AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");

                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Retry keeps progressDialog on screen, because this path has not
                                // dismissed it.
                                MyWallet();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                progressDialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        // The spinner closes before the token refresh, so the wallet reload that
                        // follows runs without one.
                        progressDialog.dismiss();
                        getNewToken();
                    }
                } else {
                    // Status codes other than 200 and 400 close the spinner without any message.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Requests a new auth token using the user id, the current token, the device's ANDROID_ID and
     * the notification token. On status "1" the new token is stored and the wallet load runs
     * again. Other statuses and failures are ignored.
     */
    private void getNewToken() {
        // Builds its own ApiInterface from ApiClient rather than using apiImplementor. The
        // device's ANDROID_ID is read from Settings.Secure for the request.
        ApiClient.getClient().create(ApiInterface.class).refreshToken(session.getUserId(), session.getAuthToken(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), session.getNotificationToken()).enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<refreshTokenGetSet>> call, Response<ArrayList<refreshTokenGetSet>> response) {
                int code = response.code();
                if (code == 200) {
                    ArrayList<refreshTokenGetSet> refreshTokenGetSet = response.body();
                    // The status and token are both read from the first element of the reply.
                    String status = refreshTokenGetSet.get(0).getStatus();
                    if(status.equals("1")){
                        String token = refreshTokenGetSet.get(0).getToken();
                        session.setAuthToken(token);
                        MyWallet();
                    }
                }


            }

            @Override
            public void onFailure(Call<ArrayList<refreshTokenGetSet>> call, Throwable t) {

            }
        });
    }

    public void Challenges() {
        // Fetches the contest categories for the session's match key. It runs after findJoinedTeam
        // succeeds and starts Count when it succeeds itself, so the spinner stays up until Count
        // ends.
        apiImplementor.challenges(session.getMatchKey()).enqueue(new Callback<ArrayList<challenges_cat_getSet>>() {
            @Override
            public void onResponse(Call<ArrayList<challenges_cat_getSet>> call, Response<ArrayList<challenges_cat_getSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();


                    // A new adapter is built for each response. It receives the list together with
                    // apiImplementor and session.
                    adapter = new categoryListAdapter(ChallengesActivity.this, list, apiImplementor, session);
                    if (paused) {
                        // After a pause the saved position is set on the manager before the
                        // adapter is attached. RecyclerView applies a pending scroll position at
                        // the next layout, so the list reopens near where it was left.
                        manager.scrollToPositionWithOffset(index, top);
                    }

                    challengeRecycler.setAdapter(adapter);

                    // The total is the sum of each category's contest list size. For example,
                    // categories with 2, 5 and 1 contests give "View All 8 Contests" and "8".
                    int totalCount = 0;
                    for (challenges_cat_getSet category : list) {
                        totalCount += category.getContest().size();
                    }


                    viewAllContest.setText("View All "+totalCount+" Contests");
                    totalContestsAvailable.setText(""+totalCount);
                    viewAllContest.setVisibility(View.VISIBLE);
                    allContestLL.setVisibility(View.VISIBLE);

                    // The private contest section appears only after contests have loaded.
                    findViewById(R.id.privateTitle).setVisibility(View.VISIBLE);
                    findViewById(R.id.privateLL).setVisibility(View.VISIBLE);
                    // Starts the last link of the chain, which closes the spinner.
                    Count();

                } else {

                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Retrying keeps the spinner up, because this path has not dismissed
                            // it.
                            Challenges();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<challenges_cat_getSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });


    }

    public void findJoinedTeam() {
        // First link of the load chain. It fetches the user's teams for the match, updates the
        // team row and then calls Challenges. A non-200 reply offers Retry or Cancel. A failure
        // closes the spinner and stops the chain.
        apiImplementor.findJoinedTeam(session.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    TeamList = response.body();

                    // The response must contain at least one element. Status "0" in the first
                    // element means no teams for this match (so the first new team is number 1).
                    // Contests still load, but the team count and list in the globals are left as
                    // they were.
                    if (StringUtils.equalsIgnoreCase("0", TeamList.get(0).getStatus())) {
                        TeamList.clear();
                        Challenges();
                    } else {
                        int count = TeamList.size();
                        if (count > 0) {
                            // With at least one team, the create-team prompt gives way to the
                            // my-teams row.
                            createTeamLL.setVisibility(View.GONE);
                            myteamll.setVisibility(View.VISIBLE);
                        }
                        globalVariables.hc.setTeamCount(TeamList.size());

                        // The count is shown in parentheses. For example, 3 teams show "(3)".
                        myTeam.setText("(" + count + ")");
                        // The team count and list are published through hc for other screens.
                        globalVariables.hc.setTeamList(TeamList);
                        Challenges();

                    }

                } else {

                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            findJoinedTeam();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                // A network failure ends the chain here, and neither Challenges nor Count runs.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs when the user returns to this screen. It repeats onCreate's match-list check and
        // reloads the chain when connected. The dialog is created without being shown, so the
        // reload runs quietly while the callbacks still have a dialog to dismiss.
        if (globalVariables.hc.getMatchList() == null) {
            Intent intent = new Intent(ChallengesActivity.this, MainActivity.class);
            startActivity(intent);
            ChallengesActivity.this.finishAffinity();

        } else if (connectionDetector.isConnectingToInternet()) {

            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(true);

            Log.i("paused", String.valueOf(paused));
            findJoinedTeam();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Records the first visible row and uses the manager's top padding as the offset.
        index = manager.findFirstVisibleItemPosition();
        top = manager.getPaddingTop();
    }

    /*My Teams working starts from here*/
    public void Count() {
        // Last link of the chain. It fetches the user's joined contests for the match, shows their
        // number and closes the spinner.
        apiImplementor.FindJoinedChallenges(session.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                Log.i("Response is", "Received");
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    countList = response.body();
                    if (countList != null && countList.size() > 0) {
                        // The count is the list size only when the first element's status is 1.
                        // For example, three entries with status 1 show "(3)", while any other
                        // status or an empty or null body shows "(0)".
                        if (countList.get(0).getStatus() == 1)
                            totalJoined.setText(String.format("(%s)", countList.size()));
                        else totalJoined.setText("(0)");
                    } else totalJoined.setText("(0)");

                    // Clearing paused stops later loads from reusing the old scroll position until
                    // the next pause records a new one.
                    paused = false;
                    progressDialog.dismiss();
                } else {
                    // Here the spinner closes before the error dialog, so a Retry runs without it.
                    // Cancel only closes the dialog.
                    progressDialog.dismiss();

                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Count();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    builder.show();


                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /* Create Private Contest*/
    LinearLayout privateContest;
    Button btnCreatePrivateContest;
    TextInputLayout promoCode;
    TextView btnJoin;


    public void SearchContest() {
        Log.i("url is", "api/joinbycode");
        Log.i("getcode", promoCode.getEditText().getText().toString());
        Log.i("userid", session.getUserId());
        Log.i("matchkey", session.getMatchKey());
        // Sends the entered code with the match key. The message string in the reply's first
        // element picks the outcome.
        apiImplementor.JoinPrivateChallenge(promoCode.getEditText().getText().toString(), session.getMatchKey()).enqueue(new Callback<ArrayList<PrivateChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PrivateChallengeGetSet>> call, Response<ArrayList<PrivateChallengeGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    PrivateList = response.body();


                    // On "Challenge opened" the contest id and its entry fee are kept, and the
                    // team lookup for that contest decides which screen opens next.
                    if (PrivateList.get(0).getMessage().equals("Challenge opened")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,
                                null);
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("League Opened");
                        Toast toast = new Toast(ChallengesActivity.this);
                        // Each toast uses an inflated custom layout placed at the bottom of the
                        // screen, 150 pixels up.
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                        challenge_id = PrivateList.get(0).getChallengeid();
                        joiningFee = String.valueOf(PrivateList.get(0).getEntryfee());

                        // The lookup is only enqueued here. The spinner is dismissed below before
                        // its reply arrives.
                        findJoinedTeam(challenge_id);

                    } else if (PrivateList.get(0).getMessage().equals("already used")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,
                                null);
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Invite code already used");
                        Toast toast = new Toast(ChallengesActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    } else if (PrivateList.get(0).getMessage().equals("Challenge Full")) {
                        // A full contest gets a warning dialog instead of a toast.
                        SweetAlertDialog pDialog = new SweetAlertDialog(ChallengesActivity.this, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setContentText("Sorry, this League is full! Please join another League.").show();
                        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else if (PrivateList.get(0).getMessage().equals("invalid code")) {
                        // Invalid codes and unknown messages use the custom_toast1 layout. Any
                        // unknown message is shown as the server sent it.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                null);
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("invalid code");
                        Toast toast = new Toast(ChallengesActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();

                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                null);
                        TextView text = layout.findViewById(R.id.text);
                        text.setText(PrivateList.get(0).getMessage());
                        Toast toast = new Toast(ChallengesActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();

                    }
                    // The spinner is closed for every 200 reply, whatever the message.
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            SearchContest();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            progressDialog.dismiss();

                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PrivateChallengeGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });

    }

    public void findJoinedTeam(final int challenge_id) {
        // Fetches the user's teams for this match and contest, each flagged as selected or not,
        // and then routes by how many are free.
        apiImplementor.getMyTeams(session.getMatchKey(), challenge_id).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    selectedteamList = response.body();
                    // The spinner closes as soon as the teams arrive, before the next screen
                    // starts.
                    progressDialog.dismiss();

                    int teamCount = selectedteamList.size();
                    int selectedCount = 0;
                    int teamId = 0;

                    // Counts selected teams and remembers the id of an unselected one. With
                    // several unselected teams this ends up as the last one in the list. That only
                    // matters in the freeTeams == 1 branch, where there is exactly one.
                    for (MyTeamsGetSet team : selectedteamList) {
                        if (team.isSelected()) {
                            selectedCount += 1;
                        } else {
                            teamId = team.getTeamid();
                        }
                    }

                    // For example, 3 teams with 3 selected give 0 free and open team creation as
                    // team 4. With 2 selected, 1 is free and the user joins directly. With 1
                    // selected, 2 are free and the team picker opens. An empty list also gives 0
                    // free and team number 1.
                    int freeTeams = teamCount - selectedCount;

                    if (freeTeams == 0) {
                        Intent intent = new Intent(ChallengesActivity.this, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        // The contest id goes along with the team creation screen.
                        intent.putExtra("challengeId", challenge_id);
                        startActivity(intent);

                    } else if (freeTeams == 1) {
                        // Exactly one free team: join with it directly, passing joiningFee as the
                        // entry fee. joiningFee is set in SearchContest and CreateChallenge.
                        Intent intent = new Intent(ChallengesActivity.this, JoinContestActivity.class);
                        intent.putExtra("challenge_id", challenge_id);
                        intent.putExtra("team", String.valueOf(teamId));
                        intent.putExtra("entryFee", joiningFee);
                        startActivity(intent);
                    } else {
                        // The list is handed over through hc. The picker is opened in single-team
                        // mode with multi 0 and maxTeams 1, and it gets the contest id and fee.
                        globalVariables.hc.setSelectedTeamList(selectedteamList);
                        Intent intent = new Intent(ChallengesActivity.this, ChooseTeamActivity.class);
                        intent.putExtra("type", "join");
                        intent.putExtra("multi", 0);
                        intent.putExtra("maxTeams", 1);
                        intent.putExtra("challengeId", challenge_id);
                        intent.putExtra("entryFee", joiningFee);
                        startActivity(intent);
                    }

                } else {
                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Retrying uses the same contest id, because the parameter is captured
                            // as final.
                            findJoinedTeam(challenge_id);

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // On failure no screen opens, and the user stays on the contest list.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });

    }


    /**
     * Fields of the create-contest form: name, prize amount and contest size, plus the computed
     * entry fee display.
     */
    TextInputLayout name, amount, numWinners;
    TextView entryFee;
    Switch switchMultiple;
    Button btnCreate;

    /**
     * fee holds the per-entry fee as text with two decimals, or "0.0" while either field is empty.
     * CreateChallenge sends it and copies it into joiningFee.
     */
    String fee = "0.0";
    /**
     * Set to 1 when the switch is on and 0 otherwise, in validate just before the request.
     */
    int multi_entry = 0;
    boolean allow = false;

    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Both fields must be non-empty before any arithmetic. If either is cleared, the fee
            // falls back to 0.0. The same calculation is in numWinnersWatcher, so editing either field
            // refreshes the fee.
            if (!(amount.getEditText().getText().toString().equals("")) && !(amount.getEditText().getText().toString().equals("")) && !(numWinners.getEditText().getText().toString().equals("")) && !(numWinners.getEditText().getText().toString().equals(""))) {

                double amt = Double.parseDouble(amount.getEditText().getText().toString());
                // The prize amount is raised by 15 percent and then split over the contest size.
                // For example, amount 1000 and size 10 give 1150 / 10 = 115.00.
                amt = amt * 1.15;
                double cSize = Double.parseDouble(numWinners.getEditText().getText().toString());

                double feePerEntry = amt / cSize;


                // The display and fee use the same two-decimal text, so the fee sent to the server
                // matches what the user saw.
                entryFee.setText("\u20B9 " + String.format("%.2f", feePerEntry));

                fee = String.format("%.2f", feePerEntry);

            } else {
                entryFee.setText("\u20B9 0.0");
                fee = "0.0";
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextWatcher numWinnersWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same rule as amountWatcher. The fee is recomputed from both fields whichever one changed,
            // so the two watchers must stay identical.
            if (!(amount.getEditText().getText().toString().equals("")) && !(amount.getEditText().getText().toString().equals("")) && !(numWinners.getEditText().getText().toString().equals("")) && !(numWinners.getEditText().getText().toString().equals(""))) {
                // For example, amount 500 and size 3 give 575 / 3 = 191.666…, shown and stored as
                // 191.67.
                double amt = Double.parseDouble(amount.getEditText().getText().toString());
                amt = amt * 1.15;
                double cSize = Double.parseDouble(numWinners.getEditText().getText().toString());
                double feePerEntry = amt / cSize;

                entryFee.setText("\u20B9 " + String.format("%.2f", feePerEntry));

                fee = String.format("%.2f", feePerEntry);
            } else {
                entryFee.setText("\u20B9 0.0");
                fee = "0.0";
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void validate() {
        String cName = name.getEditText().getText().toString();
        String cAmount = amount.getEditText().getText().toString();
        String cWinners = numWinners.getEditText().getText().toString();

        // The amount must be non-empty and at most 10000. For example, 10001 is rejected. The
        // contest size is checked only after the amount passes.
        if (cAmount.equals("") || Integer.parseInt(cAmount) > 10000) {
            amount.setError("Please enter a valid amount");
        } else {
            // The contest size must lie between 2 and 100 inclusive. 1 and 101 fail, while 2 and
            // 100 pass.
            if (cWinners.equals("") || Integer.parseInt(cWinners) > 100 || Integer.parseInt(cWinners) < 2) {
                numWinners.setError("Please enter valid contest size");
            } else {
                if (allow) multi_entry = 1;
                else multi_entry = 0;

                // The non-cancelable spinner stays up until CreateChallenge replies.
                progressDialog = new Dialog(this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                CreateChallenge();
            }
        }

    }

    public void CreateChallenge() {
        Log.i("matchkey", session.getMatchKey());
        Log.i("userid", session.getUserId());
        Log.i("win_amount", amount.getEditText().getText().toString());
        Log.i("maximum_user", numWinners.getEditText().getText().toString());
        Log.i("name", name.getEditText().getText().toString());
        Log.i("entryfee", fee);
        Log.i("multi_entry", ""+multi_entry);
        // Sends the match key, the prize amount and contest size as typed, the computed fee, the
        // name and multi_entry.
        apiImplementor.CreateChallenge(session.getMatchKey(), amount.getEditText().getText().toString(), numWinners.getEditText().getText().toString(), fee, name.getEditText().getText().toString(),multi_entry).enqueue(new Callback<ArrayList<CreateChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<CreateChallengeGetSet>> call, Response<ArrayList<CreateChallengeGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    challengeList = response.body();
                    progressDialog.dismiss();
                    // The new contest's id is taken from the first element of the reply.
                    challenge_id = challengeList.get(0).getChallengeid();
                    // The join screens take the fee the contest was created with.
                    joiningFee = fee;
                    Log.i("Challengeid", String.valueOf(challenge_id));
                    // The success dialog shows for every 200 reply. Only when the first element's
                    // status is 1 does dismissing it hide the form, bring back the create button
                    // and start the team lookup for the new contest.
                    SweetAlertDialog pDialog = new SweetAlertDialog(ChallengesActivity.this, SweetAlertDialog.SUCCESS_TYPE).setContentText("Contest Created Successfully");
                    pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (challengeList.get(0).getStatus() == 1) {
                                progressDialog = new Dialog(ChallengesActivity.this);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setCancelable(false);
                                progressDialog.setContentView(R.layout.progress_bg);
                                progressDialog.show();
                                privateContest.setVisibility(View.GONE);
                                btnCreatePrivateContest.setVisibility(View.VISIBLE);
                                findJoinedTeam(challenge_id);

                            }
                        }
                    });
                    pDialog.show();

                } else {
                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Retry sends the form's current values again, not the values from the
                            // first attempt.
                            CreateChallenge();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            progressDialog.dismiss();

                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CreateChallengeGetSet>> call, Throwable t) {


                Log.i(TAG, t.toString());
                // A failure only logs and closes the spinner, and the form stays open with its
                // values.
                progressDialog.dismiss();


            }
        });
    }


    @Override
    public void onBackPressed() {
        // System back does not call the superclass. It hides an expanded sheet, or otherwise
        // finishes the activity.
        if (mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        else {
            ChallengesActivity.this.finish();
        }
    }
}
