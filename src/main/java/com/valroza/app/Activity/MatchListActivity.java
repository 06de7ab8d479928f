/*
 * Home screen for a signed-in user. It shows a promo banner dialog until it is dismissed, an
 * auto-sliding banner carousel, and three match tabs (Upcoming, Live, Results), with a bottom bar
 * that jumps to other sections. onCreate wires the views and the carousel timer, and opens a
 * blocking team-name form when the session has no team name. onResume logs an unverified user out
 * on any resume after the first, or fetches matches for a verified one. MatchList requests the
 * matches over Retrofit, sorts them into three lists by open and winner status, and rebuilds
 * SectionPagerAdapter, whose getItem hands each list to its fragment through gv.hc. The form
 * collects name, state and birth date, with pickDate writing the shared dob field, and submits
 * through UpdateTeamName, which stores the name on success and shows a success dialog.
 */
package com.valroza.app.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Adapter.SpinnerAdapter;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.CircleIndicator;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.Extras.ViewPageAdapter;
import com.valroza.app.Fragments.LiveMatchFragment;
import com.valroza.app.Fragments.ResultMAtchFragment;
import com.valroza.app.Fragments.UpcomingMatchFragment;
import com.valroza.app.GetSet.MatchListGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.GetSet.statusGetSet;
import com.valroza.app.R;
import com.valroza.app.model.MatchDetailsNew;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in instance fields that the click listeners, dialogs and Retrofit callbacks
 * below read and replace.
 */
public class MatchListActivity extends GeneralActivity {

    ViewPager viewPager;
    SwipeRefreshLayout swipeRefreshLayout;
    TabLayout tabLayout;
    ImageView notification;
    LinearLayout ll1;
    UserSessionManager session;
    String err;
    /**
     * Holds the body of the last 200 logout reply; only LogOut's callback reads it.
     */
    statusGetSet logoutStatus;
    TextView home, contest, me, more;
    DrawerLayout drawerLayout;
    LinearLayout homeLL, contestLL, meLL, moreLL;
    GlobalVariables gv;
    /**
     * Body of the last 200 team-name update reply; only its first element is read.
     */
    ArrayList<msgStatusGetSet> statusList;
    String TAG = "team name";
    /**
     * A fresh empty list is handed to HelpingClass in onCreate, so the shared captain list starts
     * empty each time this screen is created.
     */
    ArrayList<captainListGetSet> list;
    /**
     * Built by TeamNameDialog and shown again by UpdateTeamName when the server rejects the name,
     * so TeamNameDialog must run first.
     */
    Dialog teamNameDialog;
    ViewPager vpAdvertisments;
    ArrayList<MatchListGetSet> matchList;
    CircleIndicator indicator;
    int Images[] = {R.drawable.banner0, R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
    /**
     * Tab index saved before MatchList replaces the pager adapter and restored after it.
     */
    int pos = 0;
    /**
     * Birth date sent with the team name. It stays empty until a date is picked or prefilled from
     * the session. pickDate writes it as month/day/year without zero padding, e.g. 3/7/2000.
     */
    String dob = "";
    /**
     * Shown in getNewToken; a failed logout dismisses it only when it is non-null.
     */
    Dialog progressDialog;
    /**
     * Per-tab match lists. Each 200 match-list reply replaces them with new lists, and
     * SectionPagerAdapter.getItem reads them when it builds a tab.
     */
    ArrayList<MatchListGetSet> matchListUpcoming, matchListLive, matchListEnded;
    ProgressDialog p;
    /**
     * Drives the banner carousel; started in onCreate and cancelled in onDestroy.
     */
    Timer timer;
    /**
     * False until the first onResume finishes. This lets onResume skip the logout on the resume
     * that directly follows onCreate.
     */
    boolean resumed;

    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);

        homeLL = findViewById(R.id.homeLL);
        contestLL = findViewById(R.id.contestLL);
        meLL = findViewById(R.id.meLL);
        moreLL = findViewById(R.id.moreLL);


        home = findViewById(R.id.home);
        contest = findViewById(R.id.contest);
        me = findViewById(R.id.me);
        more = findViewById(R.id.more);


        // The four bottom-bar labels use this icon font, so the string resources set below are
        // drawn as glyphs from it.
        final Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        home.setTypeface(font);
        contest.setTypeface(font);
        me.setTypeface(font);
        more.setTypeface(font);

        home.setText(R.string.fa_home);
        contest.setText(R.string.fa_contest);
        me.setText(R.string.fa_me);
        more.setText(R.string.fa_more);

        // Home is tinted with the accent color because this screen is the Home section.
        TextView homeText = findViewById(R.id.homeText);
        homeText.setTextColor(getResources().getColor(R.color.colorAccent));
        home.setTextColor(getResources().getColor(R.color.colorAccent));

        // Home is the current screen, so its click does nothing.
        homeLL.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {

            }
        });

        // Each other bottom-bar item starts its screen, then finishAffinity closes this activity
        // and those below it in the task, so Back from there does not return here.
        contestLL.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchListActivity.this, MyContestsActivity.class));
                finishAffinity();
            }
        });

        meLL.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchListActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        });

        moreLL.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchListActivity.this, MoreActivity.class));
                finishAffinity();
            }
        });

        session = new UserSessionManager(getApplicationContext());

        // The application object is cast to GlobalVariables. gv.hc2 holds the banner settings and
        // gv.hc the match list shared with the fragments.
        gv = (GlobalVariables) getApplicationContext();

        // The promo dialog appears only when a banner image is set and its position is "home".
        // Clearing the image on dismiss keeps it from showing again while the application object
        // lives, e.g. when this activity is recreated.
        if (!gv.hc2.getBannerImage().equals("") && gv.hc2.getBannerPosition().equals("home")) {
            final Dialog bannerDialog = new Dialog(MatchListActivity.this);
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

            final ImageView view = bannerDialog.findViewById(R.id.image);
            // Picasso loads the banner image into the view asynchronously, so the dialog may show
            // before the image arrives.
            Picasso.get().load(gv.hc2.getBannerImage()).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerDialog.dismiss();
                    // Only the link values custom_url, invite_friend and add_cash open another
                    // screen; any other value just closes the dialog.
                    if (gv.hc2.getBannerLink().equals("custom_url")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gv.hc2.getBannerUrl()));
                        startActivity(intent);
                    } else if (gv.hc2.getBannerLink().equals("invite_friend")) {
                        Intent intent = new Intent(MatchListActivity.this, InviteFriendActivity.class);
                        startActivity(intent);
                    } else if (gv.hc2.getBannerLink().equals("add_cash")) {
                        Intent intent = new Intent(MatchListActivity.this, AddBalanceActivity.class);
                        startActivity(intent);
                    }
                }
            });
            bannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gv.hc2.setBannerImage("");
                }
            });
            bannerDialog.show();
        }

        ll1 = (LinearLayout) findViewById(R.id.ll1);

        list = new ArrayList<captainListGetSet>();
        HelpingClass.setCaptainList(list);

        //init of banner
        indicator = findViewById(R.id.indicator);
        vpAdvertisments = findViewById(R.id.vpAdvertisments);

        // Carousel pages come from gv.hc2's banner list, and the indicator tracks the pager's
        // current page.
        ViewPageAdapter adapter = new ViewPageAdapter(this, gv.hc2.getBannersList());
        vpAdvertisments.setAdapter(adapter);
        indicator.setViewPager(vpAdvertisments);

        // A one-element array lets the Runnable, an inner class, change the counter.
        final int[] currentPage = {0};
        // The Handler is created on the main thread, so Update runs there, where the ViewPager may
        // be changed, even though the timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                // The counter wraps at the adapter's banner count: with 2 banners the pages cycle
                // 0, 1, 0 and so on.
                if (currentPage[0] == adapter.getCount()) {
                    currentPage[0] = 0;
                }
                // The post-increment shows the current index and moves the counter on for the next
                // tick.
                vpAdvertisments.setCurrentItem(currentPage[0]++, true);
            }
        };

        // The first slide happens after 500 ms, then every 10 s. TimerTask runs on the timer's own
        // thread, which onDestroy ends.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 10000);
        //end of banner

        matchList = new ArrayList<MatchListGetSet>();
        matchListUpcoming = new ArrayList<MatchListGetSet>();
        matchListLive = new ArrayList<MatchListGetSet>();
        matchListEnded = new ArrayList<MatchListGetSet>();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // MatchList only enqueues a request, so the position restore and setRefreshing(false) here
        // run before new data arrives. MatchList restores the tab again when its response lands.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int current_pos = viewPager.getCurrentItem();

                MatchList();

                viewPager.setCurrentItem(current_pos);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // While the layout is disabled, the swipe gesture does not trigger the listener above.
        swipeRefreshLayout.setEnabled(false);

        // A user with no team name gets the blocking form. Verification opens directly only when a
        // name already exists; otherwise the form's success dialog leads there.
        if (session.getTeamName().equals("")) {
            TeamNameDialog();
        }

        if (session.isMobileVerified() == false && !session.getTeamName().equals("")) {
            startActivity(new Intent(MatchListActivity.this, VerifyAccountActivity.class));
        }


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        notification = findViewById(R.id.notification);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchListActivity.this, NotificationActivity.class));
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An unverified mobile number shows a toast and logs out on every resume but the first,
        // which follows onCreate: that has just opened the team-name dialog or verification for
        // such a user. The match list is loaded only for verified users.
        if (session.isMobileVerified() == false) {
            if (resumed) {
                Toast.makeText(getApplicationContext(), "Please verify your mobile number", Toast.LENGTH_SHORT).show();
                LogOut();
            }
        } else {
            new getMatchListTask().execute();
            MatchList();
            // Restyles only the tabs that exist now. MatchList calls this again after
            // setupWithViewPager rebuilds the tabs from the new adapter.
            changeTabsFont();

        }
        resumed = true;
    }

    /**
     * Runs MatchList off the main thread. MatchList only enqueues the Retrofit call, whose
     * callback Retrofit on Android delivers on the main thread. Any exception thrown while
     * enqueuing is printed and swallowed.
     */
    private class getMatchListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                MatchList();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Walks TabLayout's first child, the strip holding one view per tab, and sets Roboto Bold at
     * 15 sp on each TextView directly inside a tab view. It touches only tabs present at call
     * time, so it must run after the tabs are built.
     */
    private void changeTabsFont() {

        String fontPath = "fonts/Roboto-Bold.ttf";
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView tv = ((TextView) tabViewChild);
                    tv.setTypeface(typeface);
                    tv.setTextSize(15);
                }
            }
        }
    }

    /**
     * Back first closes an open drawer, then returns to the Upcoming tab, and only from that tab
     * finishes the task's activities.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            this.finishAffinity();
        }
    }

    /**
     * Sends the notification token to the logout endpoint. A 200 reply with status "1" opens
     * LoginActivity, clears the session and closes the task, while a 200 with any other status
     * does nothing. Other codes and network failures show a non-cancelable dialog whose Retry
     * calls LogOut again.
     */
    public void LogOut() {
        apiImplementor.Logout(session.getNotificationToken()).enqueue(new Callback<statusGetSet>() {
            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {
                if (response.code() == 200) {
                    logoutStatus = response.body();
                    if (logoutStatus.getStatus().equals("1")) {
                        Log.v(TAG, "Message " + logoutStatus.getMessage());
                        Intent intent = new Intent(MatchListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        session.logoutUser();
                        finishAffinity();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogOut();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                Log.i(TAG, t.toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");
                builder.setPositiveButton("Retry", (dialog, which) -> LogOut());
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds and shows the blocking profile form. Country and state lists come from string arrays,
     * the chosen state index is kept in selectedState, and the birth date goes into dob through
     * pickDate. A valid submit hands the name and the state text to UpdateTeamName.
     */
    public void TeamNameDialog() {
        teamNameDialog = new Dialog(MatchListActivity.this);
        teamNameDialog.setContentView(R.layout.team_name_change_dialog);
        teamNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        teamNameDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        String[] states = getResources().getStringArray(R.array.india_states_excluded);
        String[] countryNames = getResources().getStringArray(R.array.country);

        Spinner stateSpinner = (Spinner) teamNameDialog.findViewById(R.id.stateSpinner);
        stateSpinner.setAdapter(new SpinnerAdapter(this, states));

        Spinner countrySpinner = (Spinner) teamNameDialog.findViewById(R.id.countrySpinner);
        countrySpinner.setAdapter(new SpinnerAdapter(this, countryNames));

        final TextInputLayout teamName = teamNameDialog.findViewById(R.id.teamName);
        TextView btnSubmit = teamNameDialog.findViewById(R.id.btnSubmit);

        // Besides a valid submit, logout is the only way out, since the dialog cannot be
        // cancelled. A successful logout finishes the task, which ends the dialog with this
        // activity.
        TextView logout = teamNameDialog.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogOut();
            }
        });

        final TextView date = teamNameDialog.findViewById(R.id.dob);
        // A birth date already in the session is displayed and counts as entered, so the
        // birth-date check on submit passes without picking a date.
        if (!session.getDob().equals("")) {
            date.setText(session.getDob());
            dob = session.getDob();
        }
        date.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickDate(date);

            }
        });

        teamName.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnSubmit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t1 = teamNameDialog.findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t2 = teamNameDialog.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t3 = teamNameDialog.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // An array lets the listener store the index. On submit, index 0 counts as no state
        // chosen.
        final int[] selectedState = {0};
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                selectedState[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only country positions 0 and 5 show the state spinner. While the state spinner
                // is hidden, submit rejects the country.
                if (position == 5 || position == 0) {
                    stateSpinner.setVisibility(View.VISIBLE);
                } else {
                    stateSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects position 5, so the state spinner starts visible.
        countrySpinner.setSelection(5);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: a name of at least 2 characters, a country with
                // states, a chosen state, then a birth date (picked, or the session's). Only the
                // first failure is reported.
                if (teamName.getEditText().getText().toString().length() < 2) {
                    teamName.setError("Team name should be of minimum 2 characters");
                } else if (stateSpinner.getVisibility() == View.GONE) {
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) view.findViewById(R.id.text);
                    text.setText("we will start operation in this country. Now operating in india only");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(view);
                    toast.show();
                } else if (selectedState[0] == 0) {
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) view.findViewById(R.id.text);
                    text.setText("Select state");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(view);
                    toast.show();
                } else if (dob.equals("")) {
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) view.findViewById(R.id.text);
                    text.setText("Enter your date of birth");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(view);
                    toast.show();
                } else {
                    // The state text is read at the spinner's current position, the same index
                    // selectedState holds. The form is dismissed at once, and UpdateTeamName
                    // reopens it if the server rejects the name.
                    UpdateTeamName(teamName.getEditText().getText().toString(), states[stateSpinner.getSelectedItemPosition()]);
                    teamNameDialog.dismiss();
                }

            }
        });

        teamNameDialog.setCanceledOnTouchOutside(false);
        teamNameDialog.setCancelable(false);
        teamNameDialog.show();
    }

    /**
     * Sends the name, the state, the current dob and the fixed country "India". On 200 it toasts
     * the first message of the reply; if that entry's status is "1" it stores the name and shows
     * the success dialog, otherwise it reopens the form. Non-200 codes and network failures offer
     * a Retry that calls this again with the same name and state, rereading dob.
     */
    public void UpdateTeamName(final String tName, final String state) {
        final String birthDate = dob.toString();
        Log.i("data", session.getUserId() + "  " + tName + "  " + state + "  " + birthDate);
        apiImplementor.UpdateTeamName(tName, state, birthDate, "India").enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if (response.code() == 200) {
                    statusList = response.body();
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) view.findViewById(R.id.text);
                    text.setText(statusList.get(0).getMsg());

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();
                    if (statusList.get(0).getStatus().equals("1")) {
                        session.setTeamName(tName);
                        showteam_name_success_dialog();
                    } else {
                        // This reuses the dialog in field teamNameDialog, so TeamNameDialog must have run
                        // before this call.
                        teamNameDialog.show();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> UpdateTeamName(tName, state));
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("Something went wrong, Please try again");
                builder.setPositiveButton("Retry", (dialog, which) -> UpdateTeamName(tName, state));
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
            }
        });
    }


    /**
     * The auth token is refreshed with the user id, the current auth token, the device ANDROID_ID
     * and the notification token. Only status "1" stores the new token and retries the team-name
     * update. A failure does nothing.
     */
    private void getNewToken(final String tName, final String state) {
        progressDialog.show();
        ApiClient.getClient().create(ApiInterface.class).refreshToken(session.getUserId(), session.getAuthToken(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), session.getNotificationToken()).enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<refreshTokenGetSet>> call, Response<ArrayList<refreshTokenGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<refreshTokenGetSet> list = response.body();
                    // Only the first element of the refresh reply is read.
                    if (list.get(0).getStatus().equals("1")) {
                        String token = list.get(0).getToken();
                        session.setAuthToken(token);
                        UpdateTeamName(tName, state);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<refreshTokenGetSet>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches all matches, sorts them into the three tab lists and rebuilds the pager. A non-200
     * code opens a Retry dialog. A socket timeout sends the user to MainActivity and closes the
     * task; any other failure is only logged.
     */
    public void MatchList() {
        apiImplementor.matchList().enqueue(new Callback<MatchDetailsNew>() {
            @Override
            public void onResponse(@NonNull Call<MatchDetailsNew> call, @NonNull Response<MatchDetailsNew> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    matchList = response.body().getData();
                    Log.i(TAG, "MatchListActivity: MatchList(): onResponse():[statuscode=200]" + matchList);
                    // gv.hc gets the full list only when it is non-empty, and getItem later
                    // overwrites it with one tab's list.
                    if (matchList != null && matchList.size() > 0) {
                        gv.hc.setMatchList(matchList);
                    }
                    // The lists are replaced rather than cleared before sorting, so a reply that
                    // is empty or whose first status is not "1" leaves all three tabs empty.
                    matchListUpcoming = new ArrayList<MatchListGetSet>();
                    matchListLive = new ArrayList<MatchListGetSet>();
                    matchListEnded = new ArrayList<MatchListGetSet>();
                    if (matchList != null && matchList.size() > 0 && matchList.get(0).getStatus().equals("1")) {
                        for (MatchListGetSet match : matchList) {
                            // Example: an opened match goes to Upcoming whatever its winner
                            // status. A closed match with pending or IsReviewed goes to Live, and
                            // one with winnerdeclared, IsAbandoned or IsCanceled goes to Results.
                            // Any other pair lands in no tab.
                            if (match.getMatchopenstatus().equals("opened")) {
                                matchListUpcoming.add(match);
                            } else if (match.getMatchopenstatus().equals("closed") && (match.getWinnerstatus().equals("pending") || match.getWinnerstatus().equals("IsReviewed"))) {
                                matchListLive.add(match);
                            } else if (match.getMatchopenstatus().equals("closed") && (match.getWinnerstatus().equals("winnerdeclared") || match.getWinnerstatus().equals("IsAbandoned") || match.getWinnerstatus().equals("IsCanceled"))) {
                                matchListEnded.add(match);
                            }
                        }
                    }
                    // setAdapter puts the pager back on page 0, so the current tab is saved first
                    // and restored after. Calling setupWithViewPager before it registers the
                    // TabLayout for adapter changes, so the tabs are rebuilt from the new
                    // adapter's titles.
                    pos = viewPager.getCurrentItem();
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    viewPager.setCurrentItem(pos);
                    changeTabsFont();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MatchList();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<MatchDetailsNew> call, @NonNull Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Three fixed pages built from the per-tab lists. FragmentStatePagerAdapter calls getItem only
     * when a page's fragment must be created, so a page gets the lists as they are at that moment.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 fall to Results, matching getItem's default branch.
            switch (position) {

                case 0:
                    return "Upcoming";
                case 1:
                    return "Live";
                default:
                    return "Results";

            }
        }

        @Override
        public Fragment getItem(int position) {

            // Each case stores its tab list in gv.hc and reads it back for the fragment, so gv.hc
            // ends up holding the list of whichever tab was built last.
            switch (position) {

                case 0://Upcoming Matches

                    gv.hc.setMatchList(matchListUpcoming);
                    Log.v("After Crash", "Data after crash" + matchListUpcoming.toString());

                    return UpcomingMatchFragment.newInstance(gv.hc.getMatchList(), session);

                case 1://Live Matches

                    gv.hc.setMatchList(matchListLive);
                    Log.v("After Crash", "Data after crash" + matchListLive.toString());
                    return LiveMatchFragment.newInstance(gv.hc.getMatchList(), session);

                default://Results Matches

                    gv.hc.setMatchList(matchListEnded);
                    Log.v("After Crash", "Data after crash" + matchListEnded.toString());
                    return ResultMAtchFragment.newInstance(gv.hc.getMatchList(), session);
            }

        }

        @Override
        public int getCount() {
            return 3;
        }
    }


    /**
     * Opens a date picker that starts at today, limited by setMaxDate below. Only a set date
     * writes dob and the given view, so closing without one leaves both as they were.
     */
    public void pickDate(final TextView date) {
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        final DatePickerDialog picker = new DatePickerDialog(MatchListActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, hence the +1. Picking 7 March 2000 gives dob
                // 3/7/2000, which the MM/dd/yyyy parser accepts without zero padding and which is
                // then shown as Date : 07-Mar-2000, with the month name following the default
                // locale.
                dob = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                String dt = null;
                try {
                    Date parsedDate = new SimpleDateFormat("MM/dd/yyyy").parse(dob);

                    DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");

                    dt = formatter.format(parsedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date.setText("Date : " + dt);
            }
        }, year, month, day);

        // latest selectable birth date lies about 18 years back
        picker.getDatePicker().setMaxDate(System.currentTimeMillis() - 568100000000L);
        picker.setTitle("Select Birth Date");
        picker.setCancelable(false);
        picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // setFirstDayOfWeek exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            picker.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        }
        picker.show();
    }

    /**
     * Confirms a saved team name. Its Play button closes the dialog, and opens
     * VerifyAccountActivity when the mobile number is still unverified.
     */
    public void showteam_name_success_dialog() {
        final Dialog successDialog = new Dialog(MatchListActivity.this);
        successDialog.setContentView(R.layout.team_name_success_dialog);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnPlayNow = (Button) successDialog.findViewById(R.id.btnPlay);
        btnPlayNow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                if (session.isMobileVerified() == false) {
                    startActivity(new Intent(MatchListActivity.this, VerifyAccountActivity.class));
                } else {
                    successDialog.dismiss();
                }

            }
        });
        successDialog.show();


    }

    /**
     * isInForeground is true from after each resume until the next onStop.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        isInForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    boolean isInForeground;

}
