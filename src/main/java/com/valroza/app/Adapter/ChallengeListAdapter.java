/*
 * Renders each contest in a list as a row with prize, entry fee, badges and team counts, and wires
 * three taps: the row opens details, the winners area shows a prize breakdown, and the join button
 * either shares an invite or starts joining. Joining runs as chained asynchronous Retrofit calls.
 * The click shows a shared progress dialog and records the fee, CheckOffer loads offers, and on
 * success MyTeams fetches the user's teams and picks the next screen. The progressDialog, joinFee,
 * offerList and selectedteamList fields are shared between the click and these callbacks, so the
 * request methods expect a join click to have created progressDialog before they dismiss it.
 * Payment requests a transaction and opens one of two payment activities chosen by its from
 * argument.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.priceCardGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.PayTM.MerchantActivity;
import com.valroza.app.PayUmoney.RozorPayPayMentGateWay;
import com.valroza.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over a list of contests. Rows are bound straight from list by position, and the
 * navigation state other screens need is written into the application-level GlobalVariables
 * holder.
 */
public class ChallengeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<challengesGetSet> list;
    android.app.Dialog dialog;
    /**
     * Overwritten by each getView call, so it holds only the most recently inflated row.
     */
    View itemView;
    GlobalVariables globalVariables;
    UserSessionManager session;
    ConnectionDetector connectionDetector;
    /**
     * Filled from a successful Payment response. Only its first element is read.
     */
    ArrayList<status_txn_getSet> paylist;
    /**
     * The user's teams for the contest last joined, set by MyTeams and handed to the chooser
     * screen through the hc holder.
     */
    ArrayList<MyTeamsGetSet> selectedteamList;
    /**
     * Created anew on each join click and shared with the asynchronous callbacks, which dismiss it
     * when the flow stops or hands off. A later click replaces the reference.
     */
    Dialog progressDialog;
    /**
     * Set by a successful CheckOffer before MyTeams is called.
     */
    ArrayList<OffersGetSet> offerList;
    /**
     * Cleared and then set to the tapped contest's entry fee as text on each join click. Only the
     * one-team branch of MyTeams forwards it.
     */
    String joinFee="";
    String TAG="dialog";
    public ChallengeListAdapter() {
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show on
     * the next redraw.
     */
    public ChallengeListAdapter(Context context, ArrayList<challengesGetSet> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only swaps the reference and requests no redraw. Rows reflect the new list once the view
     * next asks for them.
     */
    public void update( ArrayList<challengesGetSet> list){
            this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Callers index list by position directly, so lookups through the adapter yield null, and
        // every id below is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row takes its layout parameters from the list when it is
        // attached.
        itemView = inflater.inflate(R.layout.challenge_list, null);
        // The application object is cast to GlobalVariables. Its hc holder carries the challenge
        // id and the team list to the screens started from this adapter.
        globalVariables=(GlobalVariables)context.getApplicationContext();
        session=new UserSessionManager(context);
        connectionDetector = new ConnectionDetector(context);
        final TextView prizeMoney = (TextView) itemView.findViewById(R.id.prizeMoney);
        TextView numWinners = (TextView) itemView.findViewById(R.id.numWinners);
        TextView entryFee = (TextView) itemView.findViewById(R.id.entryFee);
        TextView teamsLeft = (TextView) itemView.findViewById(R.id.teamsLeft);
        TextView totalTeams = (TextView) itemView.findViewById(R.id.totalTeams);
        TextView bonusPer = (TextView) itemView.findViewById(R.id.bonusPer);
        LinearLayout winnerLayout = (LinearLayout) itemView.findViewById(R.id.winnerLL);
        ProgressBar teamEnteredPB = (ProgressBar) itemView.findViewById(R.id.teamEnteredPB);
        TextView m=(TextView) itemView.findViewById(R.id.m);
        TextView c=(TextView) itemView.findViewById(R.id.c);
        TextView b=(TextView) itemView.findViewById(R.id.b);
        TextView mText=(TextView) itemView.findViewById(R.id.mText);
        TextView cText=(TextView) itemView.findViewById(R.id.cText);
        TextView bText=(TextView) itemView.findViewById(R.id.bText);
        TextView t2=(TextView) itemView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView t3=(TextView) itemView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView t4=(TextView) itemView.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        // The shared English instance is cast so a pattern can be applied; fmt and numberFormat
        // are the same object.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat fmt=(DecimalFormat)numberFormat;
        // DecimalFormat uses only the last grouping interval, so this groups by three. For
        // example, 1234567 becomes "1,234,567". The pattern has no fraction digits, so fractional
        // amounts are rounded.
        fmt.applyPattern("##,##,###");
        // A prize of zero marks a practice contest. Its label t2 is hidden and the prize text is
        // replaced with smaller "Net Practice" text.
        if(list.get(position).getWin_amount()!=0) {
            prizeMoney.setText("\u20B9 " + numberFormat.format(list.get(position).getWin_amount()));
        }
        else{
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12f);

        }
        // Each badge pair is made visible only when its flag is exactly 1. Any other value leaves
        // the visibility the layout gives it.
        if(list.get(position).getMulti_entry()==1){
            m.setVisibility(View.VISIBLE);
            mText.setVisibility(View.VISIBLE);
        }
        if(list.get(position).getConfirmed_challenge()==1){
            c.setVisibility(View.VISIBLE);
            cText.setVisibility(View.VISIBLE);
        }
        if(list.get(position).getIs_bonus()==1){
            b.setVisibility(View.VISIBLE);
            bText.setVisibility(View.VISIBLE);
            bonusPer.setVisibility(View.VISIBLE);
            bonusPer.setText(list.get(position).getBonus_percentage()+" Bonus");

        }
        // "Amount" contests have a fixed size and show seats left. Every other type is treated as
        // open-ended.
        if(list.get(position).getContest_type().equals("Amount")) {
            // A winner count of 0 is shown as "1" with no dropdown arrow. Any other count gets the
            // arrow that hints at the breakdown.
            if (list.get(position).getTotalwinners() == 0) {
                numWinners.setText("1");
            } else {
                numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");
            }
            // For example, 100 maximum and 97 joined give "3 Left" and a bar at 97 of 100. Equal
            // counts give 0 and show "Contest Full".
            int leftTeam = list.get(position).getMaximum_user() - list.get(position).getJoinedusers();
            if (leftTeam != 0) {
                teamsLeft.setText(String.valueOf(leftTeam) + " Left");
            } else {
                teamsLeft.setText("Contest Full");
            }

            totalTeams.setText(list.get(position).getMaximum_user() + " Teams");
            teamEnteredPB.setMax(list.get(position).getMaximum_user());
            teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }else{
            // Open contests show the winning percentage and the joined count. The bar's maximum
            // equals its progress, so it reads full whenever anyone has joined.
            numWinners.setText(list.get(position).getWinning_percentage()+" %");
            teamsLeft.setText(list.get(position).getJoinedusers()+" Joined");
            totalTeams.setText("\u221E Teams");
            teamEnteredPB.setMax(list.get(position).getJoinedusers());
            teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }


        // The entry fee uses the same three-digit grouping as the prize.
        entryFee.setText("\u20B9 " + numberFormat.format(list.get(position).getEntryfee()));
        final TextView joinButton = (TextView) itemView.findViewById(R.id.btnJoin);
        // Contests the user has already selected get an "Invite" label. The click re-reads the
        // flag at tap time, so the label and the action follow the same list entry.
        if(list.get(position).getIsselected()){
            joinButton.setText("Invite");

        }
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared on every tap so an invite tap never leaves the previous contest's fee
                // behind.
                joinFee="";
                if (list.get(position).getIsselected()) {

                    // The invite text is built from the contest's refer code and the two team
                    // names stored in the session for the current match.
                    String message="Hi, Inviting you to join PlayLeague and play fantasy sports to win money daily.\nUse Contest code-"+ list.get(position).getRefercode()+"\nTo join this Exclusive invite-only contest on PlayLeague for  the "+session.getTeamName1()+" v/s "+session.getTeamName2()+" match Download  App from "+"https://www.playleague.example/apk/playleague.apk";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sendIntent.setType("text/plain");
                    // The chooser lets the user pick any app that accepts plain text.
                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } else {
                    // A fresh non-cancelable dialog blocks further taps while the requests run. It
                    // is stored in the field so the callbacks in CheckOffer, MyTeams and Payment
                    // can dismiss it.
                    progressDialog=new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    // Kept for the one-team branch of MyTeams, which forwards this text instead of
                    // the raw fee value.
                    joinFee=String.valueOf(list.get(position).getEntryfee());
                    Log.d("joinFee",joinFee);

                    // The join flow is chained. Offers load first, then MyTeams picks the next
                    // screen. The non-cancelable progress dialog above stays up until MyTeams
                    // succeeds, a request fails, Cancel is pressed, or Payment finishes.
                    CheckOffer(position);
                }
            }
        });
        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        bonusPer.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        joinButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));

        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A breakdown shows only for "Amount" contests with a non-null, non-empty price
                // card. In every other case the tap does nothing.
                if (list.get(position).getPrice_card() != null && list.get(position).getContest_type().equals("Amount")) {
                    final ArrayList<priceCardGetSet> priceList = list.get(position).getPrice_card();
                    if (priceList.size() > 0) {
                        // This local dialog is separate from the dialog field and is dismissed
                        // only by its close button.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        // The window size is set after the content view so the dialog spans the
                        // full width and wraps its height.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView totalAmount = (TextView) dialog.findViewById(R.id.totalAmount);
                        // Uses the same practice-contest rule as the row: a zero prize shows "Net
                        // Practice".
                        if(list.get(position).getWin_amount()!=0) {
                            totalAmount.setText("\u20B9 " + numberFormat.format(list.get(position).getWin_amount()));
                        }
                        else{
                            totalAmount.setText("Net Practice");
                        }
                        ExpandableHeightListView priceCard = (ExpandableHeightListView) dialog.findViewById(R.id.priceCard);
                        priceCard.setExpanded(true);
                        // PriceCardAdapter receives the contest's own price-card list, not a copy.
                        priceCard.setAdapter(new PriceCardAdapter(context, priceList));
                        TextView t9=(TextView) dialog.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView t10=(TextView) dialog.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView close = (TextView) dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }

            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The challenge id is stored before the activity starts, so the details screen
                    // starts with it already set on hc.
                    globalVariables.hc.setChallengeId(list.get(position).getId());
                    context.startActivity(new Intent(context, DetailsActivity.class));
            }
        });

        return itemView;
    }
    /**
     * Fetches offers for the session user. On status 200 it stores the body and chains to MyTeams
     * with the same position. Any other status shows a non-cancelable alert while the progress
     * dialog stays up. Retry reruns this method and Cancel dismisses the progress dialog. A
     * network failure only logs and dismisses the progress dialog, with no retry.
     */
    public void CheckOffer(final int pos) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<OffersGetSet>> call = apiInterface.offers(session.getUserId());
        call.enqueue(new Callback<ArrayList<OffersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<OffersGetSet>> call, Response<ArrayList<OffersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only an exact 200 counts as success. Any other status, such as 201 or 500, goes
                // to the retry alert.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    offerList = response.body();
                    MyTeams(pos);
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alertDailog = new AlertDialog.Builder(context);
                    alertDailog.setTitle("Something went wrong");
                    alertDailog.setCancelable(false);
                    alertDailog.setMessage("Something went wrong, Please try again");
                    alertDailog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CheckOffer(pos);
                        }
                    });
                    alertDailog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDailog.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<OffersGetSet>> call, Throwable throwable) {
                Log.i(TAG, throwable.toString());
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Fetches the user's teams for the session's match key and the tapped contest's id, then
     * starts the next screen based on how many teams are not yet in the contest. Error handling
     * mirrors CheckOffer: Retry reruns this call, and Cancel or a network failure dismisses the
     * progress dialog.
     */
    public void MyTeams(final int pos) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<MyTeamsGetSet>> call = apiInterface.getMyTeams(session.getUserId(), session.getMatchKey(), list.get(pos).getId());
        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                   // Dismissed before branching, so the progress dialog is gone when the next
                   // activity opens.
                   progressDialog.dismiss();
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    selectedteamList = response.body();
                   int size= selectedteamList.size();
                    int selectedSize=0;
                    int notselectedTeam=0;
                    // Counts selected teams and remembers the id of the last unselected one. For
                    // example, with teams A selected, B unselected and C unselected, selectedSize
                    // is 1 and notselectedTeam holds C's id.
                    for (MyTeamsGetSet items : selectedteamList) {
                        if(items.isSelected()){
                            selectedSize++;
                        }
                        else{
                            notselectedTeam=items.getTeamid();
                        }
                    }
                    // left is the number of the user's teams not yet in this contest. None left
                    // opens team creation, exactly one joins with that team directly, and more
                    // than one opens the chooser.
                    int left=size-selectedSize;
                    if(left==0){
                        Intent intent=new Intent(context, CreateTeamActivity.class);
                        // The new team's number is the existing count plus one. For example, 2
                        // teams give 3. The three branches use different extra key spellings and
                        // types for the contest id, so any change must match what each receiving
                        // activity reads.
                        intent.putExtra("teamNumber",selectedteamList.size()+1);
                        intent.putExtra("Challenge_id",String.valueOf(list.get(pos).getId()));
                        intent.putExtra("entryFee",list.get(pos).getEntryfee());
                        context.startActivity(intent);
                    }
                    else{
                        if(left==1){
                            Intent intent=new Intent(context,JoinContestActivity.class);
                            intent.putExtra("challenge_id",list.get(pos).getId());
                            // With exactly one team left, notselectedTeam is that team's id, so
                            // the contest is joined with it without asking.
                            intent.putExtra("team", String.valueOf(notselectedTeam));
                            intent.putExtra("entryFee",joinFee);
                            context.startActivity(intent);

                        }
                        else{
                            // The full team list, including teams already in the contest, goes to
                            // the chooser through hc, along with the contest's entry limit and
                            // multi-entry flag.
                            globalVariables.hc.setSelectedTeamList(selectedteamList);
                            Intent intent=new Intent(context,ChooseTeamActivity.class);
                            intent.putExtra("type","join");
                            intent.putExtra("maxTeams",list.get(pos).getMultientry_limit());
                            intent.putExtra("multi",list.get(pos).getMulti_entry());
                            intent.putExtra("challengeId",list.get(pos).getId());
                            intent.putExtra("entryFee",list.get(pos).getEntryfee());
                            context.startActivity(intent);
                        }

                    }

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alertDailog = new AlertDialog.Builder(context);
                    alertDailog.setTitle("Something went wrong");
                    alertDailog.setCancelable(false);
                    alertDailog.setMessage("Something went wrong, Please try again");
                    alertDailog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyTeams(pos);
                        }
                    });
                    alertDailog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDailog.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable throwable) {
                Log.i(TAG, throwable.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends a payment request with the session user id, the price and an empty third argument. On
     * status 200 it dismisses the progress dialog and reads only the first element of the body.
     * Status 1 starts a payment activity chosen by from, and any other status shows a toast with
     * the server's message. Other HTTP codes show a Retry/Cancel alert, where Retry repeats the
     * same price and from. A network failure only dismisses the progress dialog.
     */
    public void Payment(final String price, final String from) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Log.i("id", session.getUserId());
            Log.i("amount", price);
            Call<ArrayList<status_txn_getSet>> call = apiInterface.RequestPayment(session.getUserId(), price, "");


            call.enqueue(new Callback<ArrayList<status_txn_getSet>>() {
                @Override
                public void onResponse(Call<ArrayList<status_txn_getSet>> call, Response<ArrayList<status_txn_getSet>> response) {
                    Log.i(TAG, "Number of movies received: complete");
                    Log.i(TAG, "Number of movies received: " + response.toString());

                    if (response.code() == 200) {
                        Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                        paylist = response.body();
                        progressDialog.dismiss();
                        if (paylist.get(0).getStatus()==1) {
                            // The match ignores case, so any capitalisation of the literal selects
                            // the merchant activity. Every other value goes to the second gateway
                            // activity.
                            if (from.equalsIgnoreCase( "paytm")) {
                                Intent intent = new Intent(context, MerchantActivity.class);
                                // The price is parsed and printed back, so "50" is sent as "50.0".
                                // Text that is not numeric throws NumberFormatException here. The
                                // second gateway below receives price unchanged.
                                intent.putExtra("price", String.valueOf(Double.parseDouble(price)));
                                intent.putExtra("orderid", paylist.get(0).getTxnid());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, RozorPayPayMentGateWay.class);
                                intent.putExtra("orderid", paylist.get(0).getTxnid());
                                intent.putExtra("price", price);
                                context.startActivity(intent);
                            }
                        }
                        else {
                            // Casting to Activity assumes the adapter was built with an Activity
                            // as its context, so it can inflate the custom toast layout.
                            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                            View layout = inflater.inflate(R.layout.custom_toast1,

                                    (ViewGroup) ((Activity) context).     findViewById(R.id.toast_layout_root));



                            TextView text = (TextView) layout.findViewById(R.id.text);

                            text.setText(paylist.get(0).getMessage());

                            Toast toast = new Toast(context);

                            // Places the toast at the bottom of the screen, 150 pixels up from the
                            // edge.
                            toast.setGravity(Gravity.BOTTOM, 0, 150);

                            toast.setDuration(2000);

                            toast.setView(layout);

                            toast.show();

                        }

                    }
                    else {

                        Log.i(TAG, "Responce code " + response.code());

                        AlertDialog.Builder alertDailog = new AlertDialog.Builder(context);

                        alertDailog.setTitle("Something went wrong");

                        alertDailog.setCancelable(false);

                        alertDailog.setMessage("Something went wrong, Please try again");

                        alertDailog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {


                                Payment(price,from);

                            }

                        });

                        alertDailog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();

                            }

                        });

                        alertDailog.show();

                    }

                }

                @Override
                public void onFailure(Call<ArrayList<status_txn_getSet>> call, Throwable throwable) {
                    Log.i(TAG, throwable.toString());

                    progressDialog.dismiss();
                }
            });


    }

}
