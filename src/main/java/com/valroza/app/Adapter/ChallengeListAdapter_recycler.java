/*
 * Binds contest rows in a RecyclerView and runs the join flow that starts from a row's button.
 * onBindViewHolder fills each row from a challengesGetSet. The Join tap shows a blocking progress
 * dialog, then CheckOffer fetches offers and chains into MyTeams, which counts the user's teams
 * and opens the create, join or choose-team screen. The shared progressDialog field is created on
 * the tap and dismissed by whichever later callback finishes, fails or is cancelled. Payment is a
 * separate request that gets a transaction id and passes it to one of two payment activities.
 */
package com.valroza.app.Adapter;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.PayTM.MerchantActivity;
import com.valroza.app.PayUmoney.RozorPayPayMentGateWay;
import com.valroza.app.R;
import com.valroza.app.model.AllOffer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row positions index straight into list, and every click handler below reads list.get(position)
 * with the position captured when that row was bound.
 */
public class ChallengeListAdapter_recycler extends RecyclerView.Adapter<ChallengeListAdapter_recycler.MyViewHolder> {

    Context context;
    ArrayList<challengesGetSet> list;
    View v;
    UserSessionManager session;
    private NewApiInterface apiImplementor;
    /**
     * progressDialog is created by a Join tap and dismissed by the CheckOffer, MyTeams and Payment
     * callbacks; one field serves all rows, so each new tap replaces the reference.
     */
    Dialog progressDialog, d;
    /**
     * joinFee holds the tapped row's entry fee as a string; it is cleared on every Join tap and
     * read only by the single-team path in MyTeams. TAG labels the network log lines.
     */
    String joinFee = "", TAG = "dialog";
    /**
     * Holds the latest MyTeams response; for the multi-team path it is also handed on through
     * gv.hc.
     */
    ArrayList<MyTeamsGetSet> selectedteamList;
    /**
     * Holds the latest Payment response; only its first element is read.
     */
    ArrayList<status_txn_getSet> paylist;
    /**
     * Replaced only when an offers response has status 1; otherwise the previous value stays.
     */
    ArrayList<OffersGetSet> offerList;
    GlobalVariables gv;
    ConnectionDetector cd;

    /**
     * Leaves context, list, session and apiImplementor null, so binding or counting rows needs the
     * four-argument constructor.
     */
    public ChallengeListAdapter_recycler() {
    }

    public ChallengeListAdapter_recycler(Context context, UserSessionManager session, NewApiInterface apiImplementor, ArrayList<challengesGetSet> list) {
        this.context = context;
        this.session = session;
        this.apiImplementor = apiImplementor;
        this.list = list;
        // The cast requires the application object to be a GlobalVariables instance, otherwise it
        // throws ClassCastException when the adapter is built.
        gv = (GlobalVariables) context.getApplicationContext();
        cd = new ConnectionDetector(context);
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so rows on screen refresh
     * only when a notify call or rebind happens.
     */
    public void update(ArrayList<challengesGetSet> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // df2 is the same object as nf2 cast to DecimalFormat, so applying the pattern changes how
        // nf2 formats. Locale.ENGLISH keeps comma separators on any device locale, e.g. 25000
        // prints as "25,000".
        NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df2 = (DecimalFormat) nf2;
        df2.applyPattern("##,##,###");
        // A zero win amount marks a practice contest: the prize label is hidden and smaller text
        // is shown. Both branches set every affected view because holders are reused, and a
        // recycled row would otherwise keep the previous row's state.
        if (list.get(position).getWin_amount() != 0) {
            holder.prizeMoney.setText("\u20B9 " + nf2.format(list.get(position).getWin_amount()));
            holder.prizeLabel.setVisibility(View.VISIBLE);
            holder.prizeMoney.setTextSize(17);
        } else {
            holder.prizeLabel.setVisibility(View.GONE);
            holder.prizeMoney.setText("Net Practice");
            holder.prizeMoney.setTextSize(12);
        }

        // Each flag counts as on only when it equals 1; any other value hides the icon and its
        // caption.
        if (list.get(position).getMulti_entry() == 1) {
            holder.multiEntryIcon.setVisibility(View.VISIBLE);
            holder.mText.setVisibility(View.VISIBLE);
        } else {
            holder.multiEntryIcon.setVisibility(View.GONE);
            holder.mText.setVisibility(View.GONE);
        }
        if (list.get(position).getConfirmed_challenge() == 1) {
            holder.confirmedIcon.setVisibility(View.VISIBLE);
            holder.cText.setVisibility(View.VISIBLE);
        } else {
            holder.confirmedIcon.setVisibility(View.GONE);
            holder.cText.setVisibility(View.GONE);
        }

        if (list.get(position).getIs_bonus() == 1) {
            holder.bonusPer.setVisibility(View.VISIBLE);
            // Bonus percentage is shown as returned, with " Bonus" appended.
            holder.bonusPer.setText(list.get(position).getBonus_percentage() + " Bonus");
            holder.bonusIcon.setVisibility(View.VISIBLE);
            holder.bText.setVisibility(View.VISIBLE);
        } else {
            holder.bText.setVisibility(View.GONE);
            holder.bonusIcon.setVisibility(View.GONE);
            holder.bonusPer.setVisibility(View.GONE);
        }

        if (list.get(position).getSpecialentry() == 1){
            holder.specialEntryIcon.setVisibility(View.VISIBLE);
            holder.seText.setVisibility(View.VISIBLE);
            // Example: bonus 10 and team 5 give "10% Bonus with 5th Team".
            holder.seText.setText(list.get(position).getSpecialentrybonus()+"% Bonus with "+list.get(position).getSpecialentryteam()+"th Team");
        } else {
            holder.specialEntryIcon.setVisibility(View.GONE);
            holder.seText.setVisibility(View.GONE);
        }

        // "Amount" contests have a fixed team cap and winner count. Any other type shows a winning
        // percentage and an unbounded team count.
        if (list.get(position).getContest_type().equals("Amount")) {

            // A zero winner count is shown as "1". Otherwise the count is followed by a downward
            // triangle that marks the tappable prize breakdown below.
            if (list.get(position).getTotalwinners() == 0) {
                holder.numWinners.setText("1");
            } else
                holder.numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");

            // Example: maximum 100 and joined 37 give "63 Left" and a bar at 37 of 100. When
            // joined equals the maximum, "Contest Full" is shown instead.
            int teams_left = list.get(position).getMaximum_user() - list.get(position).getJoinedusers();
            if (teams_left != 0) holder.teamsLeft.setText(String.valueOf((teams_left) + " Left"));
            else holder.teamsLeft.setText("Contest Full");
            holder.totalTeams.setText(String.valueOf(list.get(position).getMaximum_user() + " Teams"));

            holder.teamEnteredPB.setMax(list.get(position).getMaximum_user());
            holder.teamEnteredPB.setProgress(list.get(position).getJoinedusers());

        } else {

            // Without a cap, the bar's max and progress are both the joined count, so it shows
            // full whenever anyone has joined.
            holder.numWinners.setText(list.get(position).getWinning_percentage() + " %");
            holder.teamsLeft.setText(list.get(position).getJoinedusers() + " Joined");
            holder.totalTeams.setText("\u221E" + " Teams");
            holder.teamEnteredPB.setMax(list.get(position).getJoinedusers());
            holder.teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }

        holder.entryFee.setText("\u20B9 " + nf2.format(list.get(position).getEntryfee()));

        // isselected marks a contest the user has already joined, so the same button becomes a
        // share action instead of a join.
        if (list.get(position).getIsselected())
            holder.btnJoin.setText("Invite");
        else
            holder.btnJoin.setText("Join");

        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so a stale fee from an earlier row never reaches MyTeams if this
                // tap takes the invite branch.
                joinFee = "";
                if (list.get(position).getIsselected())//joined by user?
                {
                    // The share text embeds the contest's refer code and both team names stored in
                    // the session, so invitees can find this contest.
                    String shareBody = "Hi, Inviting you to join ContestHub and play fantasy sports to win money daily.\nUse Contest code-"
                            + list.get(position).getRefercode() + "\nTo join this Exclusive invite-only contest on ContestHub for  the " + session.getTeamName1() + " v/s " + session.getTeamName2() + " match"
                            + " Download  App from " + "https://www.contesthub.example/apk/contesthub.apk";

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else {
                    // The dialog cannot be cancelled by the user. It stays up until MyTeams
                    // succeeds, a request fails, or Cancel is pressed on an error alert.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    // Stored as a string before the request chain starts, because the MyTeams
                    // callback reads joinFee rather than the row.
                    joinFee = String.valueOf(list.get(position).getEntryfee());
                    Log.d("joinFee", joinFee);
                    // Starts the chain: CheckOffer, then MyTeams, then the next screen.
                    CheckOffer(position);
                }
            }
        });

        // Each bind loads the three typefaces from the app's assets folder; the files must exist
        // there or createFromAsset throws.
        Typeface tf_roboto_bold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface tf_roboto_regular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface tf_trebuchet_ms = Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf");
        holder.prizeMoney.setTypeface(tf_roboto_bold);
        holder.numWinners.setTypeface(tf_roboto_regular);
        holder.bonusPer.setTypeface(tf_roboto_bold);
        holder.entryFee.setTypeface(tf_roboto_bold);
        holder.btnJoin.setTypeface(tf_roboto_regular);
        holder.totalTeams.setTypeface(tf_trebuchet_ms);
        holder.teamsLeft.setTypeface(tf_trebuchet_ms);

        holder.winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The breakdown dialog opens only for "Amount" contests whose price card is
                // present and non-empty; other taps do nothing.
                if (list.get(position).getPrice_card() != null && list.get(position).getContest_type().equals("Amount")) {
                    ArrayList<priceCardGetSet> priceCardList = list.get(position).getPrice_card();
                    if (priceCardList.size() > 0) {
                        // This local d shadows the field d, so the close handler dismisses only
                        // this dialog.
                        Dialog d = new Dialog(context);
                        d.setContentView(R.layout.price_card_dialog);
                        // Full width is set on the window because a plain Dialog otherwise wraps
                        // its content width.
                        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView totalAmount = (TextView) d.findViewById(R.id.totalAmount);
                        // Uses the same formatter and practice fallback as the row, so the header
                        // matches the row's prize text.
                        if (list.get(position).getWin_amount() != 0)
                            totalAmount.setText("\u20B9 " + nf2.format(list.get(position).getWin_amount()));
                        else
                            totalAmount.setText("Net Practice");
                        ExpandableHeightListView priceCard = (ExpandableHeightListView) d.findViewById(R.id.priceCard);
                        priceCard.setExpanded(true);
                        priceCard.setAdapter(new PriceCardAdapter(context, priceCardList));
                        ((TextView) d.findViewById(R.id.t9)).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        ((TextView) d.findViewById(R.id.t10)).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        d.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.dismiss();
                            }
                        });
                        d.show();
                    }
                }
            }
        });

        // Tapping the row itself stores the challenge id through gv.hc before DetailsActivity
        // starts, so the id must be set first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gv.hc.setChallengeId(list.get(position).getId());
                context.startActivity(new Intent(context, DetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list reference, which update() may have replaced.
        return list.size();
    }

    /**
     * Caches each row's views once so binding does no repeated lookups. The icon and caption
     * fields are all TextViews found by id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView prizeMoney,
                numWinners,
                entryFee,
                teamsLeft,
                totalTeams,
                mText,
                seText,
                cText,
                bText,
                bonusPer,
                multiEntryIcon,
                confirmedIcon,
                bonusIcon,
                specialEntryIcon;
        ProgressBar teamEnteredPB;
        TextView btnJoin, prizeLabel, secondaryLabel, tertiaryLabel;
        LinearLayout winnerLL;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            prizeMoney = (TextView) itemView.findViewById(R.id.prizeMoney);
            numWinners = (TextView) itemView.findViewById(R.id.numWinners);
            entryFee = (TextView) itemView.findViewById(R.id.entryFee);
            teamsLeft = (TextView) itemView.findViewById(R.id.teamsLeft);
            totalTeams = (TextView) itemView.findViewById(R.id.totalTeams);
            bonusPer = (TextView) itemView.findViewById(R.id.bonusPer);
            winnerLL = (LinearLayout) itemView.findViewById(R.id.winnerLL);
            teamEnteredPB = (ProgressBar) itemView.findViewById(R.id.teamEnteredPB);
            btnJoin = (TextView) itemView.findViewById(R.id.btnJoin);
            multiEntryIcon = (TextView) itemView.findViewById(R.id.m);
            confirmedIcon = (TextView) itemView.findViewById(R.id.c);
            bonusIcon = (TextView) itemView.findViewById(R.id.b);
            // No cast is needed here because findViewById is generic and infers TextView from the
            // field type.
            specialEntryIcon = itemView.findViewById(R.id.se);
            mText = (TextView) itemView.findViewById(R.id.mText);
            seText = itemView.findViewById(R.id.seText);
            cText = (TextView) itemView.findViewById(R.id.cText);
            bText = (TextView) itemView.findViewById(R.id.bText);
            prizeLabel = (TextView) itemView.findViewById(R.id.t2);
            secondaryLabel = (TextView) itemView.findViewById(R.id.t3);
            tertiaryLabel = (TextView) itemView.findViewById(R.id.t4);
        }
    }

    /**
     * First step of the join chain. It refreshes offerList, then always hands pos on to MyTeams
     * after an HTTP 200, whatever the body's status.
     */
    public void CheckOffer(final int pos) {

        Call<AllOffer> call = apiImplementor.offers();


        call.enqueue(new Callback<AllOffer>() {
            @Override
            public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Only HTTP 200 continues the chain. The body's status decides only whether
                // offerList is replaced, e.g. status 0 keeps the old offers and still calls
                // MyTeams.
                if (response.code() == 200) {
                    AllOffer allOffers = response.body();

                    if (allOffers.getStatus() == 1) {
                        Log.i(TAG, "Number of movies received: " + allOffers.toString());

                        offerList = allOffers.getData();
                    }
                    MyTeams(pos);
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // On any other code the progress dialog stays up behind the alert. Retry
                    // repeats CheckOffer with the same pos, and Cancel dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CheckOffer(pos);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<AllOffer> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure only logs and dismisses the dialog; no message is shown and
                // the chain stops.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Second step of the join chain. It fetches the user's teams for the current match and this
     * contest, then routes by how many teams are still free to enter.
     */
    public void MyTeams(final int pos) {

        // The match key comes from the session, so it must be set before a Join tap.
        Call<ArrayList<MyTeamsGetSet>> call = apiImplementor.getMyTeams(session.getMatchKey(), list.get(pos).getId());

        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    // Dismissed before any navigation, so the dialog does not stay over the next
                    // screen.
                    progressDialog.dismiss();
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    selectedteamList = response.body();
                    // Counts teams already marked selected. teamId ends as the id of the last
                    // unselected team in response order, which is the only such team when exactly
                    // one is left.
                    int selectedCount = 0, teamCount = selectedteamList.size(), teamId = 0;
                    for (MyTeamsGetSet team : selectedteamList) {
                        if (team.isSelected()) {
                            selectedCount++;
                        } else {
                            teamId = team.getTeamid();
                        }
                    }
                    // Example: 3 teams with 2 selected leave 1. An empty list also leaves 0.
                    int left = teamCount - selectedCount;

                    // No free team, including having no teams at all, opens team creation numbered
                    // one past the current count; e.g. 2 teams give teamNumber 3.
                    if (left == 0) {
                        Intent intent = new Intent(context, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        intent.putExtra("Challenge_id", String.valueOf(list.get(pos).getId()));
                        intent.putExtra("entryFee", list.get(pos).getEntryfee());
                        context.startActivity(intent);
                    } else if (left == 1) {
                        Intent in = new Intent(context, JoinContestActivity.class);
                        in.putExtra("challenge_id", list.get(pos).getId());
                        in.putExtra("team", String.valueOf(teamId));
                        in.putExtra("entryFee", joinFee);
                        context.startActivity(in);
                    } else {
                        // Two or more free teams: the full list is stored through gv.hc and
                        // ChooseTeamActivity gets the multi-entry limit and flag.
                        gv.hc.setSelectedTeamList(selectedteamList);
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
                    // Same alert pattern as CheckOffer. Retry repeats only MyTeams, not the offers
                    // request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MyTeams(pos);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests a payment transaction for the user and amount. On success it starts
     * MerchantActivity when from matches that gateway's name ignoring case, and
     * RozorPayPayMentGateWay otherwise, passing the returned transaction id as orderid.
     */
    public void Payment(final String price, final String from) {

        Log.i("id", session.getUserId());
        Log.i("amount", price);

        // The third argument is always passed as an empty string here.
        Call<ArrayList<status_txn_getSet>> call = apiImplementor.RequestPayment(session.getUserId(), price, "");

        call.enqueue(new Callback<ArrayList<status_txn_getSet>>() {
            @Override
            public void onResponse(Call<ArrayList<status_txn_getSet>> call, Response<ArrayList<status_txn_getSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    paylist = response.body();
                    // Dismisses the progressDialog field, so it assumes a Join tap has already
                    // created that dialog.
                    progressDialog.dismiss();
                    // Only the first element's status decides the outcome. Status 1 means the
                    // transaction was created.
                    if (paylist.get(0).getStatus() == 1) {

                        if (from.equalsIgnoreCase("paytm")) {

                            Intent intent = new Intent(context, MerchantActivity.class);
                            // The price is normalized through Double for this activity, e.g. "50"
                            // becomes "50.0". The other activity receives the string unchanged.
                            intent.putExtra("price", String.valueOf(Double.parseDouble(price)));
                            intent.putExtra("orderid", paylist.get(0).getTxnid());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, RozorPayPayMentGateWay.class);
                            intent.putExtra("orderid", paylist.get(0).getTxnid());
                            intent.putExtra("price", price);
                            context.startActivity(intent);
                        }
                    } else {
                        // Showing the server's message needs context to be an Activity, because of
                        // the cast used to get the inflater and the root view.
                        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));
                        ((TextView) layout.findViewById(R.id.text)).setText(paylist.get(0).getMessage());
                        Toast toast = new Toast(context);
                        // The custom toast sits at the bottom, raised 150 pixels.
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry repeats the request with the same price and gateway choice.
                            Payment(price, from);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<status_txn_getSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure only logs and dismisses the dialog; the user sees no message.
                progressDialog.dismiss();            }
        });
    }
}
