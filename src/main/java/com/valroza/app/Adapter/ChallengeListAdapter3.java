/*
 * Shows up to four contest rows for a match and starts the join flow for each. onBindViewHolder
 * fills a row from its challengesGetSet entry and wires three click targets: the join button, the
 * winners strip (prize breakdown dialog) and the whole row (details screen). The join button shows
 * a shared progress dialog and calls MyTeams, which fetches the user's teams for that contest and,
 * by how many are not yet joined, opens the create, join or choose-team screen. On a non-200 reply
 * the retry path goes through CheckOffer, which loads offers and then calls MyTeams again, so both
 * callbacks rely on progressDialog and joinFee having been set by the last join click.
 */
package com.valroza.app.Adapter;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView adapter over a list of contests; the row count is capped in getItemCount, so
 * entries past the fourth are never bound.
 */
public class ChallengeListAdapter3 extends RecyclerView.Adapter<ChallengeListAdapter3.MyViewHolder> {

    String TAG = "dialog";
    Context context;
    /**
     * progressDialog is created on each join click and dismissed by the network callbacks; d is
     * not assigned in this class, because the prize dialog uses a local of the same name.
     */
    Dialog d, progressDialog;
    ArrayList<challengesGetSet> list;
    NewApiInterface apiImplementor;
    UserSessionManager session;
    ArrayList<OffersGetSet> offerList;
    ArrayList<MyTeamsGetSet> selectedteamList;
    GlobalVariables gv;
    ConnectionDetector cd;
    /**
     * Entry fee of the last contest whose Join was tapped, kept as text; MyTeams forwards it to
     * JoinContestActivity, so it must be set before MyTeams runs.
     */
    String joinFee = "";

    /**
     * Keeps the list by reference, so changes to it show up after the next notify call;
     * GlobalVariables is taken from the application context, which must be that class or the cast
     * throws.
     */
    public ChallengeListAdapter3(Context context, ArrayList<challengesGetSet> list, NewApiInterface apiImplementor, UserSessionManager session) {
        this.context = context;
        this.list = list;
        this.apiImplementor = apiImplementor;
        this.session = session;
        gv = (GlobalVariables) context.getApplicationContext();
        // The session argument is replaced here by a new UserSessionManager built from the
        // context, so the passed-in instance is not the one used later.
        this.session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
    }

    @NonNull
    @Override
    public ChallengeListAdapter3.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates challenge_list without attaching it to the parent, as RecyclerView requires;
        // the holder looks up all the row views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_list, parent, false);
        return new ChallengeListAdapter3.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeListAdapter3.MyViewHolder holder, int position) {

        // nf2 and df are the same object, so the pattern applied through df also changes how nf2
        // formats; with this pattern 50000 prints as "50,000".
        NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH); // get instance

        // Apply pattern
        DecimalFormat df = ((DecimalFormat) nf2); df.applyPattern("##,##,###");

        // A zero prize marks a practice contest: the amount label shows "Net Practice" in smaller
        // text and t2 is hidden.
        if (list.get(position).getWin_amount() != 0) {
            holder.prizeMoney.setText("\u20B9 " + nf2.format(list.get(position).getWin_amount()));
            holder.t2.setVisibility(View.VISIBLE);
            holder.prizeMoney.setTextSize(17.0f);
        } else {
            holder.t2.setVisibility(View.GONE);
            holder.prizeMoney.setText("Net Practice");
            holder.prizeMoney.setTextSize(12.0f);
        }
        // Each flag badge (multi entry, confirmed, bonus, special entry) is shown only when its
        // flag equals 1, and hidden otherwise so a recycled row does not keep a badge from an
        // earlier contest.
        if (list.get(position).getMulti_entry() == 1) {
            holder.m.setVisibility(View.VISIBLE);
            holder.mText.setVisibility(View.VISIBLE);
        } else {
            holder.m.setVisibility(View.GONE);
            holder.mText.setVisibility(View.GONE);
        }
        if (list.get(position).getConfirmed_challenge() == 1) {
            holder.c.setVisibility(View.VISIBLE);
            holder.cText.setVisibility(View.VISIBLE);
        } else {
            holder.c.setVisibility(View.GONE);
            holder.cText.setVisibility(View.GONE);
        }
        if (list.get(position).getIs_bonus() == 1) {
            holder.bonusPer.setVisibility(View.VISIBLE);
            holder.bonusPer.setText(list.get(position).getBonus_percentage() + " Bonus");
            holder.b.setVisibility(View.VISIBLE);
            holder.bText.setVisibility(View.VISIBLE);
        } else {
            holder.bText.setVisibility(View.GONE);
            holder.b.setVisibility(View.GONE);
            holder.bonusPer.setVisibility(View.GONE);
        }
        if (list.get(position).getSpecialentry() == 1) {
            holder.se.setVisibility(View.VISIBLE);
            holder.seText.setVisibility(View.VISIBLE);
            // Builds text from the two special-entry values, for example 10 and 3 give "10% Bonus
            // with 3th Team".
            holder.seText.setText(list.get(position).getSpecialentrybonus() + "% Bonus with " + list.get(position).getSpecialentryteam() + "th Team");
        } else {
            holder.se.setVisibility(View.GONE);
            holder.seText.setVisibility(View.GONE);
        }
        // Only the type "Amount" has a fixed number of places; any other type is treated as open,
        // with an unbounded team count.
        if (list.get(position).getContest_type().equals("Amount")) {

            // A winner count of 0 is shown as "1"; other counts get a down-arrow to hint that the
            // strip opens the prize breakdown.
            if (list.get(position).getTotalwinners() == 0) {
                holder.numWinners.setText("1");
            } else {
                holder.numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");
            }

            // Places left are maximum minus joined, for example 100 and 40 give "60 Left" and a
            // bar at 40 of 100; exactly 0 shows "Contest Full".
            int leftTeam = list.get(position).getMaximum_user() - list.get(position).getJoinedusers();
            if (leftTeam != 0) {
                holder.teamsLeft.setText(String.valueOf(leftTeam) + " Left");
            } else {
                holder.teamsLeft.setText("Contest Full");
            }
            holder.totalTeams.setText(list.get(position).getMaximum_user() + " Teams");
            holder.teamEnteredPB.setMax(list.get(position).getMaximum_user());
            holder.teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        } else {
            holder.numWinners.setText(list.get(position).getWinning_percentage() + " %");
            holder.teamsLeft.setText(list.get(position).getJoinedusers() + " Joined");
            holder.totalTeams.setText("\u221E Teams");
            // With no maximum, the bar's maximum is set to the joined count, so it always draws
            // full; with 0 joined both values are 0.
            holder.teamEnteredPB.setMax(list.get(position).getJoinedusers());
            holder.teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }

        holder.entryFee.setText("\u20B9 " + nf2.format(list.get(position).getEntryfee()));

        // A selected contest gets an Invite button instead of Join; the click handler checks the
        // same flag to pick the share or the join path.
        if(list.get(position).getIsselected()){
            holder.btnJoin.setText("Invite");
        }else{
            holder.btnJoin.setText("Join");
        }

        // The listener keeps the bind-time position, so it reads the entry that was at that index
        // when the row was bound.
        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // joinFee is cleared on every click so an invite tap does not leave an older fee
                // behind.
                joinFee = "";
                if(list.get(position).getIsselected()){
                    // The share text carries the contest refer code and the two team names from
                    // the session, and is sent through a chooser as plain text.
                    String shareBody = "Hi, Inviting you to join ContestHub and play fantasy sports to win money daily.\nUse Contest code-" + list.get(position).getRefercode() + "\nTo join this Exclusive invite-only contest on ContestHub for  the " + session.getTeamName1() + " v/s " + session.getTeamName2() + " match Download  App from https://www.contesthub.example/apk/contesthub.apk";
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }else{
                    // Non-cancelable progress dialog with a transparent window; it stays up until
                    // MyTeams gets a reply or a failure.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    joinFee = String.valueOf(list.get(position).getEntryfee());
                    Log.d("joinFee", joinFee);
                    MyTeams(position);
                }
            }
        });

        // Typefaces are loaded from the app assets on every bind; each file named here must exist
        // under assets/fonts or createFromAsset throws.
        holder.prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        holder.entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf"));
        holder.btnJoin.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        holder.totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Trebuchet MS.ttf"));
        holder.teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Trebuchet MS.ttf"));
        holder.bonusPer.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf"));
        holder.t2.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf"));
        holder.t3.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf"));
        holder.t4.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf"));

        // The prize breakdown opens only when the contest has a price card, is of type "Amount"
        // and the card has at least one entry; in every other case the tap does nothing.
        holder.winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getPrice_card() != null) {
                    if (list.get(position).getContest_type().equals("Amount")) {
                        ArrayList<priceCardGetSet> cardList = list.get(position).getPrice_card();
                        if (cardList.size() > 0) {
                            final Dialog d = new Dialog(context);
                            d.setContentView(R.layout.price_card_dialog);
                            // Full width with content height and a transparent background, so the
                            // dialog layout's own shape is what shows.
                            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH); // get instance

                            // Apply pattern
                            DecimalFormat df = ((DecimalFormat) nf2); df.applyPattern("##,##,###");

                            TextView total_payout = d.findViewById(R.id.totalAmount);

                            if (list.get(position).getWin_amount() != 0) {
                                total_payout.setText("\u20B9" + " " + nf2.format(list.get(position).getWin_amount()));
                            } else {
                                total_payout.setText("Net Practice");
                            }

                            ExpandableHeightListView listView = d.findViewById(R.id.priceCard);
                            // Expanded mode lets the list show all price card rows at full height
                            // inside the dialog.
                            listView.setExpanded(true);
                            listView.setAdapter(new PriceCardAdapter(context, cardList));

                            TextView t9 = d.findViewById(R.id.t9);
                            TextView t10 = d.findViewById(R.id.t10);

                            t9.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
                            t10.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));

                            final TextView close = (TextView) d.findViewById(R.id.close);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss();
                                }
                            });

                            d.show();
                        }
                    }
                }
            }
        });

        // Tapping the row stores the contest id in the shared holder on GlobalVariables, which
        // DetailsActivity can read, and passes the entry fee as a string extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gv.hc.setChallengeId(list.get(position).getId());
                Log.d("CheckFee", String.valueOf(list.get(position).getEntryfee()));
                Intent intent = new Intent(new Intent(context, DetailsActivity.class));
                intent.putExtra("joinnigB", String.valueOf(list.get(position).getEntryfee()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns the list size, but never more than 4; for example 7 contests give 4 rows and 2 give
     * 2.
     */
    @Override
    public int getItemCount() {
        if(list.size() > 3){
            return 4;
        }
        else{
            return list.size();
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each one-letter badge view is paired with a text view (m/mText, c/cText, b/bText,
         * se/seText), and onBindViewHolder shows or hides both together.
         */
        TextView m, c, b, se, mText, seText, cText, bText, prizeMoney, numWinners, entryFee, teamsLeft, totalTeams, bonusPer, btnJoin, t2, t3, t4;
        ProgressBar teamEnteredPB;
        LinearLayout winnerLL;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            m = itemView.findViewById(R.id.m);
            c = itemView.findViewById(R.id.c);
            b = itemView.findViewById(R.id.b);
            se = itemView.findViewById(R.id.se);

            mText = itemView.findViewById(R.id.mText);
            seText = itemView.findViewById(R.id.seText);
            cText = itemView.findViewById(R.id.cText);
            bText = itemView.findViewById(R.id.bText);

            prizeMoney = itemView.findViewById(R.id.prizeMoney);
            numWinners = itemView.findViewById(R.id.numWinners);
            entryFee = itemView.findViewById(R.id.entryFee);
            teamsLeft = itemView.findViewById(R.id.teamsLeft);
            totalTeams = itemView.findViewById(R.id.totalTeams);
            bonusPer = itemView.findViewById(R.id.bonusPer);

            winnerLL = itemView.findViewById(R.id.winnerLL);

            teamEnteredPB = itemView.findViewById(R.id.teamEnteredPB);

            btnJoin = itemView.findViewById(R.id.btnJoin);

            t2 = itemView.findViewById(R.id.t2);
            t3 = itemView.findViewById(R.id.t3);
            t4 = itemView.findViewById(R.id.t4);
        }
    }

    /**
     * Loads offers for the session user, keeps them in offerList and then goes on to MyTeams for
     * the same position; it is entered from the Retry button of either error dialog.
     */
    public void CheckOffer(int pos){
        ApiInterface offersApi = ApiClient.getClient().create(ApiInterface.class);

        final Call<ArrayList<OffersGetSet>> call = offersApi.offers(session.getUserId());
        call.enqueue(new Callback<ArrayList<OffersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<OffersGetSet>> call, Response<ArrayList<OffersGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());

                // Any code other than 200 shows a non-cancelable dialog whose Retry button runs
                // CheckOffer again and whose Cancel button dismisses the progress dialog.
                if (response.code() != 200) {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CheckOffer(pos);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    // A 200 reply is assumed to have a body; a null body would throw on size().
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    offerList = response.body();

                    MyTeams(pos);
                }
            }

            // A network failure is only logged: no dialog is shown and MyTeams is not called.
            @Override
            public void onFailure(Call<ArrayList<OffersGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the user's teams for the session match key and the contest at pos, then chooses the
     * next screen; it needs progressDialog to have been created first, since both callbacks
     * dismiss it.
     */
    public void MyTeams(int pos) {

        Call<ArrayList<MyTeamsGetSet>> call = apiImplementor.getMyTeams(session.getMatchKey(), list.get(pos).getId());
        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                // The progress dialog is dismissed before the status is checked, so it is gone
                // whether the reply succeeds or fails.
                progressDialog.dismiss();

                if (response.code() != 200) {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry goes through CheckOffer rather than calling MyTeams directly,
                            // so offers are reloaded before the teams are fetched again.
                            CheckOffer(pos);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                } else {

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    selectedteamList = response.body();

                    int totalTeams = selectedteamList.size();
                    int selectedTeam = 0;
                    int teamId = 0;

                    // counts joined teams and remembers the last team not yet joined
                    for (MyTeamsGetSet team: selectedteamList) {
                        if (team.isSelected()) {
                            selectedTeam++;
                        } else {
                            teamId = team.getTeamid();
                        }
                    }

                    // A team counts as free if it is not marked selected. For example, three teams
                    // with two selected give one free team, and teamId holds that team's id.
                    int unSelectedTeam = totalTeams - selectedTeam;

                    // With no free team, the user must build a new one; its number is the current
                    // count plus one, so with 2 teams the new team is number 3.
                    if (unSelectedTeam == 0) {
                        Intent create = new Intent(context, CreateTeamActivity.class);
                        create.putExtra("teamNumber", selectedteamList.size() + 1);
                        create.putExtra("Challenge_id", String.valueOf(list.get(pos).getId()));
                        create.putExtra("entryFee", list.get(pos).getEntryfee());
                        context.startActivity(create);
                    } else if (unSelectedTeam == 1) {
                        Intent join = new Intent(context, JoinContestActivity.class);
                        join.putExtra("challenge_id", list.get(pos).getId());
                        join.putExtra("team", String.valueOf(teamId));
                        join.putExtra("entryFee", joinFee);
                        context.startActivity(join);
                    } else {
                        gv.hc.setSelectedTeamList(selectedteamList);
                        Intent choose = new Intent(context, ChooseTeamActivity.class);
                        choose.putExtra("type", "join");
                        choose.putExtra("maxTeams", list.get(pos).getMultientry_limit());
                        choose.putExtra("multi", list.get(pos).getMulti_entry());
                        choose.putExtra("challengeId", list.get(pos).getId());
                        choose.putExtra("entryFee", list.get(pos).getEntryfee());
                        context.startActivity(choose);
                    }
                }
            }

            // On failure the error is logged and the progress dialog is dismissed, with no retry
            // offered.
            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
