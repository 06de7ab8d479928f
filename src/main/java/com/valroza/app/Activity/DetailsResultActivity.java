/*
 * Shows the outcome of one finished contest. onCreate wires the header, a two-tab pager of
 * leaderboard and player stats, and a hidden prize-breakdown bottom sheet. When a connection is
 * present it then shows a blocking progress dialog and starts Details() and LiveScores() as two
 * independent Retrofit requests. Details() stores the contest list in the list field and its price
 * card in gv.hc, and the winners tap handler reads both, so that handler does nothing until
 * Details() has succeeded. The progress dialog exists only on the connected path; Details()
 * dismisses it on any result, LiveScores() only on failure or Cancel.
 */
package com.valroza.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Adapter.PriceCardAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.Fragments.FantasyScoreFragment;
import com.valroza.app.Fragments.ResultLeaderboardFragment;
import com.valroza.app.GetSet.LeagueDetailsGetSet;
import com.valroza.app.GetSet.liveScoresGeSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsResultActivity extends GeneralActivity {
    /**
     * Static reference set to the current instance in onCreate; each new instance replaces it.
     */
    static Activity instance;
    GlobalVariables gv;
    LinearLayout mll, cll;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Contest details from the last Details() response. It stays null until that response arrives
     * and may still be null afterwards if the body was null; only element 0 is ever read.
     */
    ArrayList<LeagueDetailsGetSet> list;
    UserSessionManager session;
    /**
     * Prize rows of the contest, filled from the Details() response and re-read from gv.hc when
     * the winners row is tapped.
     */
    ArrayList<priceCardGetSet> priceCardlist;
    TextView entryFee, prizeMoney, timeRemaining, numWinners, title, lb, totalTeamslb, score, teamsLeft, totalTeams, match_name;
    ImageView download, back;
    TextView team1, team1Score, team1Overs;
    TextView team2, team2Score, team2Overs;
    TextView finalResult;
    ConnectionDetector cd;
    LinearLayout winnerLL;
    Dialog d;
    ProgressBar teamEnteredPB;
    /**
     * Link used by the team-count tap; while it equals the empty string the tap shows a "PDF Not
     * Ready Yet" toast instead of downloading.
     */
    String Pdflink = "";
    /**
     * Blocking, non-cancelable spinner. It is created only when a connection is present and stays
     * null otherwise.
     */
    Dialog progressDialog;
    String TAG = "Challenge list";
    /**
     * Controls the prize-breakdown sheet, which starts hidden and switches between hidden and
     * expanded on winners taps.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    ExpandableHeightListView priceCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_result);
        instance = this;
        // The application object is the shared GlobalVariables holder; its hc field supplies the
        // challenge id for Details() and holds the price card that Details() stores.
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());

        timeRemaining = findViewById(R.id.timeRemaining);
        match_name = findViewById(R.id.match_name);
        // The match title comes from team names saved in the session, not from either network
        // response, so it is filled even without a connection.
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        lb = findViewById(R.id.lb);
        totalTeamslb = findViewById(R.id.totalteamsLB);
        lb.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeamslb.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        cll = findViewById(R.id.cll);
        mll = findViewById(R.id.mll);
        download = findViewById(R.id.download);
        score = findViewById(R.id.playerStats);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsResultActivity.this, FantasyScorecardActivity.class);
                startActivity(intent);
            }
        });
        ImageView wallet = findViewById(R.id.notification);
        // The header's notification icon is reused as a wallet button that opens AccountsActivity.
        wallet.setImageResource(R.drawable.ic_account_balance_wallet_primary);
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsResultActivity.this, AccountsActivity.class);
                startActivity(intent);
            }
        });
        wallet.setVisibility(View.VISIBLE);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        winnerLL = findViewById(R.id.winnerLL);
        teamEnteredPB = findViewById(R.id.teamEnteredPB);
        teamsLeft = findViewById(R.id.teamsLeft);
        totalTeams = findViewById(R.id.totalTeams);
        numWinners = findViewById(R.id.numWinners);
        entryFee = findViewById(R.id.entryFee);
        prizeMoney = findViewById(R.id.prizeMoney);
        TextView totalWinners = findViewById(R.id.t1);
        // Each label's typeface is loaded from the app's assets folder; the bold face goes to the
        // fee and prize values and Trebuchet MS to the team counts.
        totalWinners.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView entryFeeLabel = findViewById(R.id.t2);
        entryFeeLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView prizeMoneyLabel = findViewById(R.id.t3);
        prizeMoneyLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView getPrizeCard = findViewById(R.id.t5);
        getPrizeCard.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView percentageText = findViewById(R.id.t10);
        percentageText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView poolPrize = findViewById(R.id.t11);
        poolPrize.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView netPracticeHeading = findViewById(R.id.t12);
        netPracticeHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        prizeMoney.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        totalTeams.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeft.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf"));
        // Tapping the team count downloads the contest's PDF through DownloadManager when a link
        // is present. The file goes to the public Downloads directory under the fixed name
        // SampleAppPDF, with a notification shown on completion.
        totalTeamslb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Pdflink.equals("")) {
                    // Hand the PDF over to the system download manager
                    Log.i("url is", Pdflink);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Pdflink));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "SampleAppPDF");
                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();

                } else {

                    // Inflates the custom toast layout and shows it at the bottom, offset 150
                    // pixels upward.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast1,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText("PDF Not Ready Yet");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(layout);
                    toast.show();

                }

            }
        });
        priceCard = findViewById(R.id.priceCard);
        priceCard.setExpanded(true);
        // The sheet must be hideable for STATE_HIDDEN to apply; it starts hidden so that only the
        // winners tap reveals it.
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
                if (list == null || list.size() == 0) return;
                priceCardlist = gv.hc.getPriceCard();
                // Formats the win amount with comma grouping under the English locale, so the
                // output does not depend on the device locale; a zero amount is shown as "Net
                // Practice" instead.
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                ((DecimalFormat) formatter).applyPattern("##,##,###");
                TextView totalamount = findViewById(R.id.totalAmount);
                if (list.get(0).getWin_amount() != 0) {
                    totalamount.setText("₹ " + formatter.format(list.get(0).getWin_amount()));
                } else {
                    totalamount.setText("Net Practice");
                }
                // The sheet toggles only for "Amount" contests that have a stored price card: a
                // tap expands it unless it is already expanded, in which case it hides it. The
                // adapter is rebuilt from priceCardlist on every such tap, while other contest
                // types only update the total label.
                if (gv.hc.getPriceCard() != null && list.get(0).getContest_type().equals("Amount")) {
                    if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    priceCard.setAdapter(new PriceCardAdapter(DetailsResultActivity.this, priceCardlist));
                }
            }
        });
        team1 = findViewById(R.id.team1);
        team1Score = findViewById(R.id.team1Score);
        team1Overs = findViewById(R.id.team1Overs);
        team2 = findViewById(R.id.team2);
        team2Score = findViewById(R.id.team2Score);
        team2Overs = findViewById(R.id.team2Overs);
        finalResult = findViewById(R.id.finalResult);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        // The pager is attached before any request, so both tabs exist even without a connection;
        // tabLayout takes its two titles from getPageTitle.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Without a connection no request is made and no progress dialog is created, so the
        // contest fields and scores keep their layout defaults.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Details();
            LiveScores();
        }
        // Runs on both paths, so the status label reads "Result" whether or not the requests were
        // started.
        timeRemaining.setText("Result");

    }

    /**
     * Supplies the two result tabs, building each fragment with the session and apiImplementor.
     * Position 0 is the leaderboard and any other position is the fantasy score page; getCount
     * fixes the number of pages at two.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ResultLeaderboardFragment.newInstance(session, apiImplementor);
            } else {
                return FantasyScoreFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Leaderboard";
            } else {
                return "Player Stats";
            }
        }
    }

    /**
     * Loads the contest for the challenge id in gv.hc and the session's user id. On a response it
     * hides cll and mll. When the list has an entry, it stores the price card in gv.hc for the
     * winners sheet and fills the fee, prize and team counts from element 0. The progress dialog
     * is dismissed on success and failure alike.
     */
    public void Details() {
        apiImplementor.leagueDetails(String.valueOf(gv.hc.getChallengeId()), session.getUserId()).enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<LeagueDetailsGetSet>> call, @NonNull Response<ArrayList<LeagueDetailsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Retrofit returns a null body for unsuccessful status codes, so list can be null
                // here; both the size check below and the winners tap guard handle that.
                list = response.body();
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                ((DecimalFormat) formatter).applyPattern("##,##,###");
                // Both layouts are hidden as soon as any response arrives, even one with an empty
                // or null body.
                cll.setVisibility(View.GONE);
                mll.setVisibility(View.GONE);
                if (list != null && list.size() > 0) {
                    // The price card is kept both in this field and in gv.hc; the winners tap
                    // reads it back from gv.hc.
                    priceCardlist = list.get(0).getPrice_card();
                    gv.hc.setPriceCard(priceCardlist);
                    entryFee.setText("₹ " + formatter.format(list.get(0).getEntryfee()));
                    prizeMoney.setText("₹ " + formatter.format(list.get(0).getWin_amount()));
                    totalTeamslb.setText(list.get(0).getJoinedusers() + " Teams");

                    // "Amount" contests have a seat cap. They show the winners count ("1" when the
                    // server sends 0), the seats left, and a bar of joined over maximum users.
                    // With a maximum of 100 and 97 joined, the label reads "3 teams left" and the
                    // bar sits at 97 of 100; with 100 joined it reads "League Full".
                    if (list.get(0).getContest_type().equals("Amount")) {
                        if (list.get(0).getTotalwinners() == 0) {
                            numWinners.setText("1");
                        } else {
                            numWinners.setText(list.get(0).getTotalwinners() + " ▼");
                        }
                        int seatsLeft = list.get(0).getMaximum_user() - list.get(0).getJoinedusers();
                        if (seatsLeft != 0)
                            teamsLeft.setText(String.valueOf(seatsLeft) + " teams left");
                        else teamsLeft.setText("League Full");
                        totalTeams.setText(list.get(0).getMaximum_user() + " teams");
                        teamEnteredPB.setMax(list.get(0).getMaximum_user());
                        teamEnteredPB.setProgress(list.get(0).getJoinedusers());

                    } else {
                        // Other contest types have no cap: winners appear as a percentage and the
                        // total as "∞ teams". The bar's max and progress are both the joined
                        // count, so it reads full whenever anyone has joined.
                        numWinners.setText(list.get(0).getWinning_percentage() + " %");
                        teamsLeft.setText(list.get(0).getJoinedusers() + " teams joined");
                        totalTeams.setText("∞" + " teams");
                        teamEnteredPB.setMax(list.get(0).getJoinedusers());
                        teamEnteredPB.setProgress(list.get(0).getJoinedusers());
                    }
                }
                // On success only this callback dismisses the dialog, so the spinner stays up
                // until the contest details arrive, whatever the score request does.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<LeagueDetailsGetSet>> call, @NonNull Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the match score for the session's match key and fills both team rows from the first
     * entry. A non-200 code opens a non-cancelable alert: Retry re-runs this method and Cancel
     * dismisses the progress dialog. A transport failure only logs and dismisses the dialog.
     */
    public void LiveScores() {
        apiImplementor.getlivescores(session.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<liveScoresGeSet>> call, @NonNull Response<ArrayList<liveScoresGeSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only code 200 counts as success here; any other code, including other 2xx codes,
                // takes the alert path.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    ArrayList<liveScoresGeSet> scores = response.body();
                    // An empty list has no score to show.
                    if (scores.size() == 0) return;
                    // The default rendering is runs/wickets with overs in parentheses, for example
                    // "250/8" and " (50)".
                    team1.setText(scores.get(0).getTeam1());
                    team2.setText(scores.get(0).getTeam2());
                    team1Score.setText(scores.get(0).getTeam1_Totalruns() + "/" + scores.get(0).getTeam1_Totalwickets());
                    team2Score.setText(scores.get(0).getTeam2_Totalruns() + "/" + scores.get(0).getTeam2_Totalwickets());
                    team1Overs.setText(" (" + scores.get(0).getTeam1_Totalovers() + ")");
                    team2Overs.setText(" (" + scores.get(0).getTeam2_Totalovers() + ")");
                    // An empty winning status hides the result line entirely rather than leaving
                    // it blank.
                    if (scores.get(0).getWinning_Status().equals(""))
                        finalResult.setVisibility(View.GONE);
                    else
                        finalResult.setText(scores.get(0).getWinning_Status());

                    // A second-innings overs value other than "0" replaces the one-innings text
                    // with both innings on two lines. Runs of 250/8 then 180/3 give
                    // "250/8,\n180/3", and overs of 50 then 32.4 give "50,\n32.4", which drops the
                    // parentheses. The team 2 block below follows the same rule.
                    if (!scores.get(0).getTeam1_Totalovers1().equals("0")) {
                        team1Score.setText(scores.get(0).getTeam1_Totalruns() + "/" + scores.get(0).getTeam1_Totalwickets() + ",\n" + scores.get(0).getTeam1_Totalruns1() + "/" + scores.get(0).getTeam1_Totalwickets1());
                        team1Overs.setText(scores.get(0).getTeam1_Totalovers() + ",\n" + scores.get(0).getTeam1_Totalovers1());
                    }

                    if (!scores.get(0).getTeam2_Totalovers1().equals("0")) {
                        team2Score.setText(scores.get(0).getTeam2_Totalruns() + "/" + scores.get(0).getTeam2_Totalwickets() + ",\n" + scores.get(0).getTeam2_Totalruns1() + "/" + scores.get(0).getTeam2_Totalwickets1());
                        team2Overs.setText(scores.get(0).getTeam2_Totalovers() + ",\n" + scores.get(0).getTeam2_Totalovers1());
                    }


                } else {

                    Log.i(TAG, "Responce code " + response.code());
                    // setCancelable(false) forces the user to choose Retry or Cancel.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailsResultActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry sends a fresh request with the same match key and
                                    // leaves the progress dialog as it was.
                                    LiveScores();
                                }
                            });

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }
                            });
                    builder.show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<liveScoresGeSet>> call, @NonNull Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
