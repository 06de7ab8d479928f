/*
 * Binds up to four contest rows, showing each challengesGetSet's prize, entry fee, winner count,
 * seats and feature badges. A row tap stores the challenge id in the shared GlobalVariables holder
 * and opens the details screen, and a tap on the winners area of an "Amount" contest opens a
 * price-card dialog. The join button either shares an invite text or shows a blocking progress
 * dialog and calls MyTeams. MyTeams fetches the user's teams for that challenge and routes to team
 * creation, direct join or team choice, depending on how many teams are not yet in it. CheckOffer
 * fetches offers and then calls MyTeams, and it is also MyTeams' retry path. The progressDialog
 * field is shared: the click handler creates it and the network callbacks dismiss it.
 */
package com.valroza.app.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinChallengeBalanceGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeListAdapter1 extends BaseAdapter {

    ArrayList<SelectedTeamsGetSet> TeamList;
    /**
     * Contests to display, held by reference; getView and every click callback index into it by
     * position, so the list must still hold that position when a tap arrives.
     */
    ArrayList<challengesGetSet> list;
    ConnectionDetector connectionDetector;
    Context context;
    UserSessionManager session;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment,
     * not to any earlier row.
     */
    View itemView;
    String TAG = "dialog";
    ArrayList<JoinChallengeGetSet> joinList;
    ArrayList<status_txn_getSet> paylist;
    Dialog dialog;
    /**
     * Created by the join click handler before MyTeams runs; dismissed by MyTeams' callbacks and
     * by the Cancel buttons of the error alerts.
     */
    android.app.Dialog progressDialog, teamd;
    /**
     * Entry fee, as text, of the contest whose join button was pressed last; it is passed on only
     * when exactly one team is still free to join.
     */
    String joinFee = "";
    GlobalVariables globalVariables;
    /**
     * Teams from the latest MyTeams reply; it is also put into the global holder when more than
     * one team is free.
     */
    ArrayList<MyTeamsGetSet> selectedteamList;
    /**
     * Offers from the last successful CheckOffer request.
     */
    ArrayList<OffersGetSet> offerList;
    ArrayList<JoinChallengeBalanceGetSet> balancelist;
    double usableB, availableB;

    /**
     * Keeps the caller's lists by reference rather than copying them.
     */
    public ChallengeListAdapter1(Context context, ArrayList<challengesGetSet> list, ArrayList<SelectedTeamsGetSet> TeamList) {
        this.list = list;
        this.TeamList = TeamList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the row count at four: seven contests give 4 rows, two give 2, and an empty list
        // gives none.
        return (list.size() < 4) ? list.size() : 4;
    }

    @Override
    public Object getItem(int i) {
        // No item lookup through the adapter; rows and listeners read the contest list directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each bind starts
        // from the layout's initial state.
        itemView = ((LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.challenge_list, null);

        // The application object carries the shared hc holder that the click handlers write the
        // challenge id and team list into.
        globalVariables = (GlobalVariables) context.getApplicationContext();

        // Session supplies the user id, match key and team names used by the requests and the
        // invite text.
        session = new UserSessionManager(context);
        // create connection detector class instance
        connectionDetector = new ConnectionDetector(context);
        TextView m = itemView.findViewById(R.id.m);
        TextView c = itemView.findViewById(R.id.c);
        TextView b = itemView.findViewById(R.id.b);
        TextView mText = itemView.findViewById(R.id.mText);
        TextView cText = itemView.findViewById(R.id.cText);
        TextView bText = itemView.findViewById(R.id.bText);
        TextView prizeMoney = itemView.findViewById(R.id.prizeMoney);
        TextView numWinners = itemView.findViewById(R.id.numWinners);
        TextView entryFee = itemView.findViewById(R.id.entryFee);
        TextView teamsLeft = itemView.findViewById(R.id.teamsLeft);
        TextView totalTeams = itemView.findViewById(R.id.totalTeams);
        TextView bonusPer = itemView.findViewById(R.id.bonusPer);
        LinearLayout winnerLL = itemView.findViewById(R.id.winnerLL);

        ProgressBar teamEnteredPB = itemView.findViewById(R.id.teamEnteredPB);

        TextView t2 = itemView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView t3 = itemView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView t4 = itemView.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        // The cast works because this locale's NumberFormat is a DecimalFormat, so the pattern
        // applies to formatter too; DecimalFormat keeps only the last group size of the pattern,
        // so 150000 prints as 150,000.
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat curFormater = (DecimalFormat) formatter;
        curFormater.applyPattern("##,##,###");

        // A win amount of zero marks a practice contest: the amount label t2 is hidden and a
        // smaller text replaces the prize.
        if (list.get(position).getWin_amount() != 0)
            prizeMoney.setText("\u20B9 " + formatter.format(list.get(position).getWin_amount()));
        else {
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12);
        }

        // Badges are only switched on here, never off; a flag other than 1 leaves the layout's own
        // visibility.
        if (list.get(position).getMulti_entry() == 1) {
            m.setVisibility(View.VISIBLE);
            mText.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getConfirmed_challenge() == 1) {
            c.setVisibility(View.VISIBLE);
            cText.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIs_bonus() == 1) {
            b.setVisibility(View.VISIBLE);
            bText.setVisibility(View.VISIBLE);
            bonusPer.setVisibility(View.VISIBLE);
            bonusPer.setText(list.get(position).getBonus_percentage() + " Bonus");
        }

        // "Amount" contests have a fixed seat count: with 100 maximum users and 37 joined, the row
        // shows "63 Left" and the bar 37 of 100, and zero winners is shown as "1". A null contest
        // type would throw here.
        if (list.get(position).getContest_type().equals("Amount")) {
            if (list.get(position).getTotalwinners() == 0)
                numWinners.setText("1");
            else
                numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");
            int left = list.get(position).getMaximum_user() - list.get(position).getJoinedusers();
            if (left != 0)
                teamsLeft.setText(String.valueOf(left) + " Left");
            else
                teamsLeft.setText("Contest Full");
            totalTeams.setText(list.get(position).getMaximum_user() + " Teams");

            teamEnteredPB.setMax(list.get(position).getMaximum_user());
            teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        } else {
            // Other contest types have no seat limit, so the bar's maximum equals the joined count
            // and it is drawn as full once anyone has joined.
            numWinners.setText(list.get(position).getWinning_percentage() + " %");
            teamsLeft.setText(list.get(position).getJoinedusers() + " Joined");
            totalTeams.setText("\u221E Teams");

            teamEnteredPB.setMax(list.get(position).getJoinedusers());
            teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }

        // The entry fee uses the same grouped formatter as the prize.
        entryFee.setText("\u20B9 " + formatter.format(list.get(position).getEntryfee()));

        TextView btnJoin = itemView.findViewById(R.id.btnJoin);

        // The same flag picks the branch in the click handler below, so the label always matches
        // the action.
        if (list.get(position).getIsselected())
            btnJoin.setText("Invite");

        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared on every tap, so an invite tap leaves no fee from an earlier join
                // attempt.
                joinFee = "";
                if (list.get(position).getIsselected()) {
                    // The invite carries this contest's refer code and the session's two team
                    // names, and goes out through the system share chooser.
                    String text = "Hi, Inviting you to join SampleLeague and play fantasy sports to win money daily.\n" +
                            "Use Contest code-" + list.get(position).getRefercode() + "\n" +
                            "To join this Exclusive invite-only contest on SampleLeague for  the " + session.getTeamName1() + " v/s " + session.getTeamName2() + " match Download  App from https://www.app.example/apk/app.apk";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                    sendIntent.setType("text/plain");
                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } else {
                    // Not cancelable, so the user cannot leave it open by mistake; only the
                    // MyTeams callbacks or an alert's Cancel button remove it.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();

                    // Captured before the request because the MyTeams reply reads it later, in its
                    // single-free-team branch.
                    joinFee = String.valueOf(list.get(position).getEntryfee());
                    Log.d("joinFee", joinFee);
                    // The join path goes straight to MyTeams; CheckOffer is only reached through
                    // MyTeams' retry button.
                    MyTeams(position);
                }
            }
        });

        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        btnJoin.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        bonusPer.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens only for "Amount" contests with a non-null, non-empty price
                // card; in any other case the tap does nothing.
                if (list.get(position).getPrice_card() != null) {
                    if (list.get(position).getContest_type().equals("Amount")) {
                        ArrayList<priceCardGetSet> price_card = list.get(position).getPrice_card();
                        if (price_card.size() > 0) {
                            // custom dialog
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.price_card_dialog);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView totalAmount = dialog.findViewById(R.id.totalAmount);
                            // The dialog header repeats the row's prize rule: zero shows the
                            // practice text.
                            if (list.get(position).getWin_amount() != 0)
                                totalAmount.setText("\u20B9 " + formatter.format(list.get(position).getWin_amount()));
                            else
                                totalAmount.setText("Net Practice");

                            ExpandableHeightListView priceCard = dialog.findViewById(R.id.priceCard);
                            priceCard.setExpanded(true);

                            priceCard.setAdapter(new PriceCardAdapter(context, price_card));

                            TextView t9 = dialog.findViewById(R.id.t9);
                            t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                            TextView t10 = dialog.findViewById(R.id.t10);
                            t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                            TextView dialogButton = dialog.findViewById(R.id.close);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The challenge id goes through the shared global holder, while the entry fee goes
                // as the intent extra "joinnigB".
                globalVariables.hc.setChallengeId(list.get(position).getId());
                Log.d("CheckFee", String.valueOf(list.get(position).getEntryfee()));
                Intent intent = new Intent(new Intent(context, DetailsActivity.class));
                intent.putExtra("joinnigB", String.valueOf(list.get(position).getEntryfee()));
                context.startActivity(intent);

            }
        });
        return itemView;
    }

    /**
     * Fetches the user's offers; a 200 reply stores them and continues into MyTeams for the same
     * position. Any other code shows a Retry/Cancel alert, and a transport failure is only logged.
     */
    public void CheckOffer(int pos) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<OffersGetSet>> call = apiService.offers(session.getUserId());
        call.enqueue(new Callback<ArrayList<OffersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<OffersGetSet>> call, Response<ArrayList<OffersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the alert.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    offerList = response.body();
                    MyTeams(pos);

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Retry repeats the whole offers request for the same position.
                            CheckOffer(pos);
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel ends the join attempt by removing the progress dialog started
                            // by the join tap.
                            progressDialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OffersGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
            }
        });
    }

    @SuppressLint("DefaultLocale")
    public void MyTeams(int pos) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<MyTeamsGetSet>> call = apiService.getMyTeams(session.getUserId(), session.getMatchKey(), list.get(pos).getId());
        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Dismissed before the status is checked, so every reply removes the progress
                // dialog whatever the outcome.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    selectedteamList = response.body();
                    int noOfTeam = selectedteamList.size(), teamId = 0;
                    int matchedTeams = 0;
                    // Counts teams already in the contest; teamId ends as the id of the last team
                    // not yet in it. With teams A (in), B (not in), C (in): 2 matched, 1 free,
                    // teamId is B's.
                    for (MyTeamsGetSet mts : selectedteamList) {
                        if (mts.isSelected())
                            matchedTeams += 1;
                        else
                            teamId = mts.getTeamid();
                    }

                    int restTeam = noOfTeam - matchedTeams;

                    // No free team opens team creation numbered one past the count, so three teams
                    // that are all in give team 4, and an empty list gives team 1.
                    if (restTeam == 0) {
                        Intent intent = new Intent(context, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        // The three screens read the challenge id under different keys and types
                        // ("Challenge_id" as text, "challenge_id" and "challengeId" as the raw
                        // id), so each key must match its receiver.
                        intent.putExtra("Challenge_id", String.valueOf(list.get(pos).getId()));
                        intent.putExtra("entryFee", list.get(pos).getEntryfee());
                        context.startActivity(intent);
                    } else if (restTeam == 1) {
                        Intent intent = new Intent(context, JoinContestActivity.class);
                        intent.putExtra("challenge_id", list.get(pos).getId());
                        intent.putExtra("team", String.valueOf(teamId));
                        // This branch sends the fee as the text captured at tap time; the other
                        // two send the raw entry fee value.
                        intent.putExtra("entryFee", joinFee);
                        context.startActivity(intent);
                    } else {
                        // With two or more free teams, the full team list goes through the global
                        // holder rather than the intent, so ChooseTeamActivity can read it there.
                        globalVariables.hc.setSelectedTeamList(selectedteamList);
                        Intent intent = new Intent(context, ChooseTeamActivity.class);
                        intent.putExtra("type", "join");
                        intent.putExtra("maxTeams", list.get(pos).getMultientry_limit());
                        intent.putExtra("multi", list.get(pos).getMulti_entry());
                        intent.putExtra("challengeId", list.get(pos).getId());
                        intent.putExtra("entryFee", list.get(pos).getEntryfee());
                        context.startActivity(intent);
                    }

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Retry goes through CheckOffer, which refetches offers and then calls
                            // MyTeams again for the same position.
                            CheckOffer(pos);
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // A transport failure only logs and removes the progress dialog, with no retry
                // offered.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

}
