/*
 * Shows the user's joined matches in three pager tabs under a bottom bar, where each other bar
 * entry replaces the whole task with a different top-level screen. onCreate sets up the bar and
 * title, shows a progress dialog that cannot be cancelled, and calls JoinedMatches. Only a 200
 * answer builds the Upcoming and Live lists and attaches the pager adapter, so the pages are made
 * only after the two fields they read have been filled. A non-200 answer offers a retry that shows
 * the same dialog again and repeats the request. The Live page is a nested fragment that receives
 * its list through newInstance.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Adapter.contestListAdapter;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.Fragments.GeneralFragment;
import com.valroza.app.Fragments.ResultContestFragment;
import com.valroza.app.Fragments.upcomingContestFragment;
import com.valroza.app.GetSet.ContestMatchListGetSet;
import com.valroza.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "My contests" tab of the bottom bar: the matches the user has joined, in Upcoming, Live and
 * Results tabs. Upcoming and Live come from one joinedmatches request; Results loads the declared
 * matches itself.
 */
public class MyContestsActivity extends GeneralActivity {

    /**
     * Log tag for non-200 response codes and for request failures.
     */
    String TAG = "My contests";
    TabLayout tabLayout;
    /**
     * Stays without an adapter, and so without pages or tabs, until JoinedMatches gets a 200
     * answer.
     */
    ViewPager viewPager;
    /**
     * One dialog, made in onCreate and reused: every response or failure dismisses it, and the
     * retry button shows it again.
     */
    Dialog progressDialog;
    LinearLayout homeLL, contestLL, meLL, moreLL;
    TextView home, contest, me, more;
    /**
     * Both are null until a 200 answer, then made fresh and filled in JoinedMatches;
     * SectionPagerAdapter hands them to the Upcoming and Live pages.
     */
    ArrayList<ContestMatchListGetSet> matchListUpcoming, matchListLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contests);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("My Contests");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        homeLL = findViewById(R.id.homeLL);
        contestLL = findViewById(R.id.contestLL);
        meLL = findViewById(R.id.meLL);
        moreLL = findViewById(R.id.moreLL);
        home = findViewById(R.id.home);
        contest = findViewById(R.id.contest);
        me = findViewById(R.id.me);
        more = findViewById(R.id.more);

        // The fa_ strings for the bar are shown in this icon font rather than in a text font.
        final Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        home.setTypeface(font);
        contest.setTypeface(font);
        me.setTypeface(font);
        more.setTypeface(font);
        home.setText(R.string.fa_home);
        contest.setText(R.string.fa_contest);
        me.setText(R.string.fa_me);
        more.setText(R.string.fa_more);

        // Accent colour marks the current tab.
        TextView contestText = findViewById(R.id.contestText);
        contestText.setTextColor(getResources().getColor(R.color.colorAccent));
        contest.setTextColor(getResources().getColor(R.color.colorAccent));

        // Each bar entry starts its screen and then calls finishAffinity, which finishes this
        // activity and the ones below it in the task, so the new screen is left on its own.
        homeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyContestsActivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });
        // Already on this tab, so tapping it does nothing.
        contestLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        meLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyContestsActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        });
        moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyContestsActivity.this, MoreActivity.class));
                finishAffinity();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);

        // A transparent window background leaves only the progress_bg layout visible; because it
        // cannot be cancelled, it stays up until a callback dismisses it.
        progressDialog = new Dialog(MyContestsActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        JoinedMatches();
    }

    /**
     * Same as the back arrow: the match list becomes the only screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyContestsActivity.this, MatchListActivity.class));
        finishAffinity();
    }

    /**
     * Splits the joined matches by start time (yyyy-MM-dd HH:mm:ss, India time, as
     * contestListAdapter reads it): not started yet is Upcoming; started and still pending or
     * under review is Live. Finished ones are left to the Results tab.
     */
    public void JoinedMatches() {
        // Retrofit delivers these callbacks on the main thread on Android, so they can touch the
        // views directly.
        apiImplementor.ContestsmatchList().enqueue(new Callback<ArrayList<ContestMatchListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<ContestMatchListGetSet>> call, Response<ArrayList<ContestMatchListGetSet>> response) {
                // Dismissed before the branches, so the error alert appears without the spinner;
                // the retry shows it again.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    matchListUpcoming = new ArrayList<ContestMatchListGetSet>();
                    matchListLive = new ArrayList<ContestMatchListGetSet>();
                    // The zone is pinned so a start time reads the same whatever zone the device
                    // clock uses: 19:30:00 is taken as 19:30 India time, which is 14:00 UTC.
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formater.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                    for (ContestMatchListGetSet match : response.body()) {
                        try {
                            // Compared in epoch milliseconds with the device clock at load time; a
                            // match starting one second from now goes to Upcoming and moves to
                            // Live only when the list is loaded again.
                            if (formater.parse(match.getStart_date()).getTime() > System.currentTimeMillis()) {
                                matchListUpcoming.add(match);
                            } else if ("pending".equals(match.getFinal_status()) || "IsReviewed".equals(match.getFinal_status())) {
                                matchListLive.add(match);
                            }
                        } catch (ParseException e) {
                            // A start date that cannot be parsed only prints the stack trace; the
                            // loop goes on, and that match appears in no tab.
                            e.printStackTrace();
                        }
                    }
                    // Linked before the adapter exists; TabLayout listens for the pager's adapter
                    // change and builds its tabs from getPageTitle when setAdapter runs.
                    tabLayout.setupWithViewPager(viewPager);
                    // The pages read matchListUpcoming and matchListLive when getItem makes them,
                    // so the adapter is attached only after both lists are complete.
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // Retry shows the shared dialog again and repeats the whole request; the other
                    // button does nothing, which leaves the pager with no pages.
                    UiUtils.displayAlert(MyContestsActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    JoinedMatches();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContestMatchListGetSet>> call, Throwable t) {
                // A failed request only logs and dismisses the dialog, with no retry, so the pager
                // stays empty until the screen is opened again.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that are off screen and rebuild them through
     * getItem, so every case returns a new fragment.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new upcomingContestFragment(matchListUpcoming, session);
                case 1:
                    // newInstance stores this list in the fragment as the same object.
                    return LiveContestFragment.newInstance(matchListLive);
                // Position 2 lands here; getCount limits the pager to positions 0 to 2.
                default:
                    // Loads the declared matches itself; the list given here is replaced.
                    return new ResultContestFragment(new ArrayList<ContestMatchListGetSet>(), session);
            }
        }

        @Override
        public int getCount() {
            // A fixed count of three; changing it also needs matching cases in getItem and
            // getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Upcoming";
                case 1:
                    return "Live";
                default:
                    return "Results";
            }
        }
    }

    /**
     * The Live tab: joined matches in progress, as contestListAdapter's type "1" cards, which open
     * LiveChallengeActivity.
     */
    public static class LiveContestFragment extends GeneralFragment {
        /**
         * Set only by newInstance; a fragment rebuilt through the empty constructor keeps it null
         * and shows the empty text.
         */
        ArrayList<ContestMatchListGetSet> matchAR;

        /**
         * The framework uses this constructor to rebuild the fragment; use newInstance to pass a
         * list.
         */
        public LiveContestFragment() {
            // Required empty public constructor
        }

        public static LiveContestFragment newInstance(ArrayList<ContestMatchListGetSet> matches) {
            LiveContestFragment fragment = new LiveContestFragment();
            fragment.matchAR = matches;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_live_contest, container, false);
            Context context = getActivity();
            TextView noMatch = v.findViewById(R.id.noMatch);
            RecyclerView matchList = v.findViewById(R.id.matchList);
            matchList.setLayoutManager(new LinearLayoutManager(context));
            // A null list and an empty list both show noMatch and hide the RecyclerView.
            if (matchAR != null && matchAR.size() > 0) {
                matchList.setAdapter(new contestListAdapter(context, "1", matchAR, session));
            } else {
                matchList.setVisibility(View.GONE);
                noMatch.setVisibility(View.VISIBLE);
            }
            return v;
        }
    }
}
