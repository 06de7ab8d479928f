/*
 * Shows the contest categories of one match as pages in a tabbed pager, together with a wallet
 * bottom sheet, a countdown to the match start and a bar with the user's team and joined-contest
 * counts. onCreate wires the views, may show a one-time promo banner and a one-minute notice, and
 * starts the countdown. If a match list exists and the device is online, it starts a request chain
 * in which each step starts the next from its success callback: findJoinedTeam, then Challenges,
 * then Count. The shared progressDialog field is dismissed at the end of Count, or by a failure or
 * a cancelled retry prompt. onRestart runs the same chain again. The wallet icon calls MyWallet,
 * which on an expired token calls getNewToken, and that calls MyWallet again.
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.Fragments.ChallengesFragment;
import com.valroza.app.Fragments.PrivateContestFragment;
import com.valroza.app.Fragments.WelcomeChallengeFragment;
import com.valroza.app.GetSet.ContestsGetSet;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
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
import java.util.Collections;
import java.util.Comparator;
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
 * Also keeps itself in the static instance field, so code holding that field can reach the most
 * recently created screen.
 */
public class Challegnes_TabActivity extends GeneralActivity {
    /**
     * Full category list from the last successful Challenges response; the welcome page receives
     * all of it, disabled categories included.
     */
    ArrayList<challenges_cat_getSet> list;
    /**
     * Categories whose visibility flag is "enable". Its size fixes the page count (size + 2) and
     * the index of the last page (size + 1).
     */
    ArrayList<challenges_cat_getSet> enabledCategories;
    /**
     * Teams returned by findJoinedTeam. It stays null until the first successful response, and the
     * create-team button relies on that.
     */
    ArrayList<SelectedTeamsGetSet> TeamList;
    UserSessionManager session;
    TextView totalBalance,unutilizedCash,winning,bonus,btnAddCash,btnWithdraw,cancel,btnVerify,myTeam,totalJoined,match_name,timeRemaining;
    /**
     * Wallet bottom sheet. It is assigned further down in onCreate than the listeners that use it,
     * which is fine because those listeners only run on a later tap.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    ImageView back,notification,btnPrevious,btnNext;
    String TAG = "Challenge list";
    CountDownTimer countDownTimer;
    /**
     * One field reused by every request. Each new Dialog replaces the previous one, so a dismiss()
     * in any callback acts on whichever dialog was created last.
     */
    Dialog progressDialog;
    /**
     * Page index saved in onPause and re-read in Challenges before the adapter is replaced, so the
     * user stays on the same tab after a reload.
     */
    int scrollX, scrollY,current;
    GlobalVariables globalVariables;
    LinearLayout createTeamLL;
    Button btnCreateTeam;
    ConnectionDetector connectionDetector;
    TabLayout tabLayout;
    ArrayList<ContestsGetSet> contestList;
    ViewPager viewPager;
    SectionPagerAdapter adapter;
    LinearLayout myteamll,joinedll;
    TextView extraText;
    /**
     * Both date strings are overwritten in onCreate before they are parsed, so these initial
     * values are never used for the countdown.
     */
    String  sDate = "2017-09-08 10:05:00";
    String eDate = "2017-09-10 12:05:00";
    Date startDate = null;
    Date endDate = null;
    /**
     * Error text read from a 400 wallet response. It is compared with "Token is Expired" to choose
     * between renewing the token and offering a retry.
     */
    String err;

    /**
     * Set to true in onPause and back to false once Count succeeds. It is only written to the log.
     */
    boolean paused = false;
    public static Activity instance;
    /**
     * Joined challenges from Count; only its size and the status of its first element are used.
     */
    ArrayList<JoinedChallengesGetSet> countList;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challegnes__tab);
        // Stores this instance in the static field on every creation, replacing any earlier
        // screen.
        instance = this;
        globalVariables = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Clears any selected challenge, so a team created from here is not tied to a contest.
        globalVariables.hc.setChallengeId(0);
        // Contest list shared through the application object. Challenges later sorts this list in
        // place.
        contestList=globalVariables.hc.getContestCategory();

        // The banner appears only when an image is set and its position is "contest". The dismiss
        // listener below clears the image, so the condition is false on later checks.
        if (!globalVariables.hc2.getBannerImage().equals("") && globalVariables.hc2.getBannerPosition().equals("contest")) {
            final Dialog bannerDialog = new Dialog(Challegnes_TabActivity.this);
            bannerDialog.setContentView(R.layout.banner_dialog);
            bannerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bannerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView cancel = (ImageView) bannerDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerDialog.dismiss();
                }
            });
            // Tapping the image closes the dialog first and then opens the target chosen by the
            // banner link: an external URL, the invite screen or the add-cash screen. Any other
            // link value only closes the dialog.
            ImageView image = (ImageView) bannerDialog.findViewById(R.id.image);
            Picasso.get().load(globalVariables.hc2.getBannerImage()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerDialog.dismiss();
                    if (globalVariables.hc2.getBannerLink().equals("custom_url")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(globalVariables.hc2.getBannerUrl()));
                        startActivity(intent);
                    } else if (globalVariables.hc2.getBannerLink().equals("invite_friend")) {
                        Intent intent = new Intent(Challegnes_TabActivity.this, InviteFriendActivity.class);
                        startActivity(intent);
                    } else if (globalVariables.hc2.getBannerLink().equals("add_cash")) {
                        Intent intent = new Intent(Challegnes_TabActivity.this, AddBalanceActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // Runs on every kind of dismissal, whether from the cancel icon, the image tap or the
            // system, so the banner is always marked as seen.
            bannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    globalVariables.hc2.setBannerImage("");
                }
            });
            bannerDialog.show();
        }

        btnPrevious = (ImageView) findViewById(R.id.btnPrevious);
        btnNext = (ImageView) findViewById(R.id.btnNext);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);

        // Next and previous step the pager one page at a time. The arrows' visibility is updated
        // only in onPageSelected below.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Hides "previous" on the welcome page and "next" on the last page, index
                // enabledCategories.size() + 1. With 3 enabled categories, "next" disappears on
                // page 4, the private contests page.
                if(position==0){
                    btnPrevious.setVisibility(View.GONE);
                }else {
                    btnPrevious.setVisibility(View.VISIBLE);
                }
                if(position==enabledCategories.size()+1){
                    btnNext.setVisibility(View.GONE);
                }else {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        extraText = (TextView)findViewById(R.id.extraText);
        // A one-off notice: it is cleared in the shared holder right after it is read, so it is
        // shown once, and the timer hides it after 60 seconds.
        if(!globalVariables.hc2.getExtraText().equals("")){
            extraText.setText("🔊  "+globalVariables.hc2.getExtraText());
            extraText.setVisibility(View.VISIBLE);
            globalVariables.hc2.setExtraText("");
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // You don't need anything here
                }

                public void onFinish() {
                    extraText.setVisibility(View.GONE);
                }

            }.start();
        }
        myteamll = (LinearLayout)findViewById(R.id.myteamll);
        joinedll = (LinearLayout)findViewById(R.id.joinedll);
        createTeamLL = (LinearLayout)findViewById(R.id.createTeamLL);
        btnCreateTeam=(Button)findViewById(R.id.btnCreateTeam);
        // The new team's number is the current team count plus one; with 2 loaded teams,
        // CreateTeamActivity receives 3.
        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until findJoinedTeam has loaded the teams the tap does nothing.
                if (TeamList == null)
                    return;
                globalVariables.hc.setChallengeId(0);
                Intent intent=new Intent(Challegnes_TabActivity.this, CreateTeamActivity.class);
                intent.putExtra("teamNumber",TeamList.size()+1);
                startActivity(intent);
            }
        });
        totalBalance=(TextView)findViewById(R.id.totalBalance);
        unutilizedCash=(TextView)findViewById(R.id.untilizedCash);
        winning=(TextView)findViewById(R.id.winning);
        bonus=(TextView)findViewById(R.id.bonus);
        cancel=(TextView)findViewById(R.id.cancel);
        btnAddCash=(TextView)findViewById(R.id.btnAddCash);
        btnWithdraw=(TextView)findViewById(R.id.btnWithdraw);
        btnVerify=(TextView)findViewById(R.id.btnVerify);

        // Each wallet action hides the sheet first, so it is closed when the user comes back from
        // the launched screen.
        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent=new Intent(Challegnes_TabActivity.this, AddBalanceActivity.class);
                startActivity(intent);
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent=new Intent(Challegnes_TabActivity.this, WithdrawActivity.class);
                startActivity(intent);
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent=new Intent(Challegnes_TabActivity.this, VerifyAccountActivity.class);
                startActivity(intent);
            }
        });
        // The sheet starts hidden and is only expanded by a successful MyWallet response.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        notification = (ImageView) findViewById(R.id.notification);
        notification.setImageResource(R.drawable.ic_account_balance_wallet_primary);

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so it stays up until MyWallet dismisses it on
                // any response or failure, or the retry prompt's Cancel does.
                progressDialog = new Dialog(Challegnes_TabActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.show();
                MyWallet();
            }
        });
        notification.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Back first closes an expanded wallet sheet and only otherwise leaves the screen, the
            // same rule as onBackPressed.
            if(mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }else {
                finish();
            }
            }
        });
        totalJoined=(TextView)findViewById(R.id.totalJoined);
        myTeam=(TextView)findViewById(R.id.myTeam);
        match_name=(TextView)findViewById(R.id.match_name);
        timeRemaining=(TextView)findViewById(R.id.timeRemaining);

        // Bold for the count labels, regular for the match name and the countdown.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        myTeam.setTypeface(typeface);
        totalJoined.setTypeface(typeface);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        match_name.setTypeface(typeface);
        timeRemaining.setTypeface(typeface);

        myteamll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(Challegnes_TabActivity.this, MyTeamActivity.class);
                    startActivity(intent);
            }
        });
        joinedll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Challegnes_TabActivity.this, JoinedChallengesActivity.class);
                startActivity(intent);
            }
        });
        match_name.setText(session.getTeamName1()+" vs "+session.getTeamName2());

        // Builds "now" from the clock fields of the Asia/Calcutta zone, without zero padding.
        // SimpleDateFormat parses the unpadded numbers, and both strings are read in the same
        // default zone, so the difference is wall-clock match time minus Calcutta wall-clock now.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        int seconds = mCalendar.get(Calendar.SECOND);
        sDate=mCalendar.get(Calendar.YEAR)+"-"+(mCalendar.get(Calendar.MONTH)+1)+"-"+mCalendar.get(Calendar.DAY_OF_MONTH)+" "+hour+":"+minute+":"+seconds;
        eDate = globalVariables.hc.getMatchTime();
        // Without a match time there is no countdown.
        if (eDate != null) {
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                startDate = dates.parse(sDate);
                endDate = dates.parse(eDate);
                // Example: now 14:30:00 and match 16:00:00 on the same day give 5,400,000 ms, so
                // the first tick shows "01h : 30m : 00s".
                long millis = endDate.getTime() - startDate.getTime();
                countDownTimer=new CountDownTimer(millis, 1000) {

                    // Hours are the total hours, so they can go above 24; minutes and seconds are
                    // the remainders. For example, 90,061,000 ms shows "25h : 01m : 01s".
                    public void onTick(long millisUntilFinished) {
                        timeRemaining.setText(String.format("%02d",TimeUnit.MILLISECONDS.toHours(millisUntilFinished))+"h : "+String.format("%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                                +"m : "+String.format("%02d",
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+"s");

                    }

                    // When the countdown ends, the match list is opened and every activity of this
                    // task is closed. Android's CountDownTimer calls onFinish at once when the
                    // span is zero or negative, so a match time already in the past leaves the
                    // screen immediately.
                    public void onFinish() {
                        Intent intent=new Intent(Challegnes_TabActivity.this, MatchListActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }

                }.start();

            } catch (ParseException e) {
                // On an unparsable time no timer exists, and countDownTimer stays null, which
                // onDestroy allows for.
                e.printStackTrace();
            }
        }


        connectionDetector = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        globalVariables = (GlobalVariables) getApplicationContext();
        // Without a match list the app restarts from MainActivity and clears this task. When
        // online, a cancellable spinner is shown and the load chain starts. When offline nothing
        // is loaded and the pages stay empty.
        if(globalVariables.hc.getMatchList()==null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finishAffinity();
        } else if(connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(true);
            progressDialog.show();
            Log.i("paused", String.valueOf(paused));
            findJoinedTeam();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot open the match list after this screen is gone. There is
        // none without a readable match time.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Loads the wallet and shows it in the sheet. The caller must have created progressDialog,
     * because every outcome dismisses it.
     */
    public void MyWallet(){
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                Log.i(TAG, "Number of movies received: "+ "complete");

                Log.i(TAG, "Number of movies received: " + String.valueOf(response.toString()));
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    ArrayList<WalletGetSet> walletList = response.body();
                    // Only the first element is read. The shown total is balance plus winnings,
                    // without bonus: balance 100, winning 50 and bonus 20 show "₹ 150". The
                    // session, however, stores the server's total amount.
                    unutilizedCash.setText("₹ "+String.valueOf(walletList.get(0).getBalance()));
                    winning.setText("₹ "+String.valueOf(walletList.get(0).getWinning()));
                    bonus.setText("₹ "+String.valueOf(walletList.get(0).getBonus()));
                    totalBalance.setText("₹ "+String.valueOf(walletList.get(0).getBalance()+walletList.get(0).getWinning()));
                    session.setWallet_amount(String.valueOf(walletList.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(walletList.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();
                } else if (response.code() == 400) {
                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        err = jObjError.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The retry prompt is shown for errors other than an expired token, also for an
                    // unreadable one; an expired token is renewed and the wallet loaded again.
                    if(!"Token is Expired".equals(err)) {
                        Log.i(TAG, "Responce code " + response.code());
                        AlertDialog.Builder builder = new AlertDialog.Builder(Challegnes_TabActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry sends the request again while the spinner is still
                                // showing; the next response dismisses it.
                                MyWallet();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                progressDialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        progressDialog.dismiss();
                        getNewToken();
                    }
                } else {
                    // Any status other than 200 or 400 only removes the spinner, with no message.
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
     * Renews the auth token with the user id, the current token, the device's ANDROID_ID and the
     * notification token. It uses its own ApiClient-built service rather than apiImplementor.
     */
    private void getNewToken() {
        ApiInterface apiService=null;
        apiService = ApiClient.getClient().create(ApiInterface.class);

        apiService.refreshToken(session.getUserId(),session.getAuthToken(),Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID), session.getNotificationToken()).enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<refreshTokenGetSet>> call, Response<ArrayList<refreshTokenGetSet>> response) {
                // Only a 200 reply whose first element has status "1" stores the new token and
                // reloads the wallet. Every other outcome does nothing further, and the spinner is
                // already gone.
                if (response.code() == 200) {
                    ArrayList<refreshTokenGetSet> tokenList = response.body();
                    Object status = tokenList.get(0).getStatus();
                    if (status.equals("1")) {
                        String Token = tokenList.get(0).getToken();
                        session.setAuthToken(Token);
                        MyWallet();
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ArrayList<refreshTokenGetSet>> call, Throwable t) {
            }
        });
    }

    /**
     * Second step of the load chain. It fetches the categories of the session's match, rebuilds
     * the pager from them, and passes on to Count.
     */
    public void Challenges(){
        apiImplementor.challenges(session.getMatchKey()).enqueue(new Callback<ArrayList<challenges_cat_getSet>>() {
            @Override
            public void onResponse(Call<ArrayList<challenges_cat_getSet>> call, Response<ArrayList<challenges_cat_getSet>> response) {
                Log.i(TAG, "Number of movies received: "+ "complete");

                Log.i(TAG, "Number of movies received: " + String.valueOf(response.toString()));
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();
                    enabledCategories=new ArrayList<>();
                    for (challenges_cat_getSet category:list) {
                       // Comparison is exact and case-sensitive; categories with any other flag
                       // value do not get a page.
                       if(category.getShortnamevisiblity().equals("enable")){
                           enabledCategories.add(category);
                       }
                    }
                    // Sorts the shared contest list ascending by order number. Collections.sort is
                    // stable, so equal numbers keep their order; for example, 3, 1, 2 becomes 1,
                    // 2, 3.
                    Collections.sort(contestList, new Comparator<ContestsGetSet>() {
                        @Override
                        public int compare(ContestsGetSet o1, ContestsGetSet o2) {
                            if(o1.getOrder_no()<o2.getOrder_no()){
                                return -1;
                            } else if(o1.getOrder_no() >o2.getOrder_no()) {
                                return 1;
                            }
                            else
                                return 0;

                        }
                    });
                    // The pager has child views only after an earlier adapter was set, so on a
                    // reload the visible page is kept, and on the first load it starts at the
                    // welcome page.
                    if(viewPager.getChildCount() > 0){
                         current = viewPager.getCurrentItem();
                    } else {
                         current = 0;
                    }
                    // The tab views are built from the adapter's page titles, so the font and
                    // indicator helpers run only after setAdapter, once those views exist.
                    tabLayout.setupWithViewPager(viewPager);
                    // The limit equals the page count; with 3 enabled categories the limit is 5,
                    // so every page stays alive while swiping.
                    viewPager.setOffscreenPageLimit(enabledCategories.size()+2);
                    // A new adapter with new fragments replaces the old one on every reload, so
                    // the pages reflect the latest response.
                    adapter=new SectionPagerAdapter(getSupportFragmentManager(), list,enabledCategories);
                    viewPager.setAdapter(adapter);
                    changeTabsFont();
                    wrapTabIndicatorToTitle(tabLayout, 20, 20);
                    // Restores the saved page on the new adapter.
                    viewPager.setCurrentItem(current);
                    // Continues the chain; Count dismisses the spinner.
                    Count();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(Challegnes_TabActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Challenges();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel ends the chain here, so the joined count is not refreshed.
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
    /**
     * Makes each tab only as wide as its title by removing the minimum width and the side padding,
     * then sets margins: external on the outer side of the first and last tab, internal everywhere
     * else. With (20, 20) every side gets 20. A single tab falls in the first-tab branch, so it
     * gets external on the left and internal on the right.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // minimum width 0 so the indicator wraps small texts as well
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Needed so the changed padding and margins take effect.
            tabLayout.requestLayout();
        }
    }

    /**
     * Start and end margins exist only from API 17 on. There they are set together with left and
     * right; older versions get left and right only.
     */
    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }
    /**
     * Assumes each tab is a ViewGroup and gives every TextView inside it Roboto Regular at size
     * 15, in sp, the unit of setTextSize(float).
     */
    private void changeTabsFont() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabStrip.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) tabStrip.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                    ((TextView) tabViewChild).setTextSize(15);

                }
            }
        }
    }


    /**
     * Builds one fragment per page; the layout of the indices is explained in the constructor.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<challenges_cat_getSet> list;
        ArrayList<challenges_cat_getSet> enabledCategories;
        public SectionPagerAdapter(FragmentManager fm, ArrayList<challenges_cat_getSet> list , ArrayList<challenges_cat_getSet> enabledCategories) {
            super(fm);
            this.list=list;
            // Page layout: index 0 is the welcome page, indices 1 to enabledCategories.size() are the enabled
            // categories, and the last index, enabledCategories.size()+1, is the private contests page. With 3
            // enabled categories there are 5 pages and private contests is at index 4.
            this.enabledCategories=enabledCategories;
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0) {
                return new WelcomeChallengeFragment(list);
            } else if(position==enabledCategories.size()+1) {
                return new PrivateContestFragment();
            }   else    {
                // Page index minus one gives the category index, because index 0 is taken by the
                // welcome page. Page 1 maps to enabledCategories.get(0).
                return new ChallengesFragment(enabledCategories.get(position-1).getContest(),enabledCategories.get(position-1).getCatname(),enabledCategories.get(position-1).getSub_title());
            }

        }
        @Override
        public int getCount() {
            // Welcome and private contests are always present, so with no enabled categories there
            // are still 2 pages.
            return enabledCategories.size()+2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the same index mapping as getItem, so tab i always names page i.
            if(position==0) {
                return "Welcome";
            } else if(position==enabledCategories.size()+1){
                return"Private Contests";
            } else{
                return enabledCategories.get(position-1).getShortname();
            }
        }
    }

    /**
     * First step of the load chain. It fetches the user's teams for the session's match and then
     * always calls Challenges on a 200 reply.
     */
    public void findJoinedTeam(){
        apiImplementor.findJoinedTeam(session.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    TeamList = response.body();
                    // A status of "0" on the first element means no teams (so the first new team
                    // is number 1). The team bar is left unchanged and only the challenges load.
                    if(StringUtils.equalsIgnoreCase("0",TeamList.get(0).getStatus())){
                        TeamList.clear();
                        Challenges();
                    }else {
                        // Shows the team bar instead of the create-team button and publishes the
                        // count and list in the shared holder for other screens.
                        int size = TeamList.size();
                        if (size > 0) {
                            createTeamLL.setVisibility(View.GONE);
                            myteamll.setVisibility(View.VISIBLE);
                        }
                        globalVariables.hc.setTeamCount(TeamList.size());
                        // Shows the count in brackets; 2 teams appear as "(2)".
                        myTeam.setText("(" + size + ")");
                        globalVariables.hc.setTeamList(TeamList);
                        Challenges();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(Challegnes_TabActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry repeats only this step, and success continues the chain from
                            // here.
                            findJoinedTeam();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel stops the chain, so categories and counts are not loaded.
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                // A network failure removes the spinner and stops the chain silently.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same checks and chain as in onCreate. Here the dialog is created but never shown, so the
        // reload runs without a visible spinner, and the later dismiss() has nothing to hide.
        if(globalVariables.hc.getMatchList()==null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finishAffinity();
        } else if(connectionDetector.isConnectingToInternet()){
            progressDialog = new Dialog(Challegnes_TabActivity.this);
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
        // Saves the current page and scroll offsets before another screen covers this one;
        // Challenges uses current to restore the page after the reload in onRestart.
        paused = true;
        current=viewPager.getCurrentItem();
        scrollX = viewPager.getScrollX();
        scrollY = viewPager.getScrollY();
        Log.i("x is", String.valueOf(scrollX));
        Log.i("y is", String.valueOf(scrollY));
    }




    /**
     * Last step of the load chain. It sets the joined-contest count and closes the spinner.
     */
    public void Count(){
        apiImplementor.FindJoinedChallenges(session.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                Log.i("Response is","Received");
                Log.i(TAG, "Number of movies received: "+ "complete");

                Log.i(TAG, "Number of movies received: " + String.valueOf(response.toString()));
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    countList = response.body();
                if(countList!=null) {
                    if (countList.size() > 0) {
                        // A count is shown only when the first element has status 1; for example,
                        // 4 elements with status 1 show "(4)". An empty, null or status-0 reply
                        // shows "(0)".
                        if(countList.get(0).getStatus()==1) {
                            totalJoined.setText(String.format("(%s)", countList.size()));
                        }else {
                            totalJoined.setText("(0)");
                        }
                    } else {
                        totalJoined.setText("(0)");
                    }
                    }else {
                    totalJoined.setText("(0)");
                }
                    // Marks the reload as complete and removes the spinner started by the chain.
                    paused = false;
                progressDialog.dismiss();
                } else {
                    // The dialog is dismissed before the retry prompt is shown, so the screen
                    // stays usable.
                    progressDialog.dismiss();
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(Challegnes_TabActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Count();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        // Nothing to do, because the spinner was already dismissed above.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                // A network failure removes the spinner and leaves the previous count in place.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }
    @Override
    public void onBackPressed() {
     // The system back key follows the same rule as the back icon: it closes an expanded wallet
     // sheet before leaving the screen.
     if(mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
         mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

     }else{
         finish();
     }
    }
}
