/*
 * Shows contest cards in a RecyclerView and routes the Join, Invite, prize-breakdown and card taps
 * for each contest. onBindViewHolder fills each card from a challengesGetSet entry and attaches
 * click listeners that capture the bound position. Join shows a blocking progress dialog and calls
 * MyTeams, which fetches the user's teams for that contest. The number of teams not yet in the
 * contest then picks CreateTeamActivity, JoinContestActivity or ChooseTeamActivity. The joinFee
 * field, the progressDialog field and the shared holder in GlobalVariables carry state from the
 * click handler to the asynchronous callbacks and the next screen.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * Both the card rendering and the join flow read from the same list. The position captured at bind
 * time is used again later inside the callbacks.
 */
public class ChallengeListAdapter2 extends RecyclerView.Adapter<ChallengeListAdapter2.MyViewHolder> {
    ArrayList<challengesGetSet> list;
    Context context;
    GlobalVariables gv;
    UserSessionManager session;
    NewApiInterface apiImplementor;
    String TAG = "dialog";
    Dialog progressDialog;
    /**
     * Holds the entry fee of the contest whose Join was last tapped, as a string. It is cleared on
     * every Join or Invite tap and set before MyTeams runs, so the MyTeams callback can pass it to
     * JoinContestActivity.
     */
    String joinFee = "";
    /**
     * Holds the latest team list from getMyTeams. In the multi-team case it is also placed in
     * gv.hc for ChooseTeamActivity.
     */
    ArrayList<MyTeamsGetSet> selectedteamList;
    ArrayList<OffersGetSet> offerList;
    ConnectionDetector cd;
    Dialog d;



    /**
     * The application context must be a GlobalVariables instance, or the cast below throws
     * ClassCastException.
     */
    public ChallengeListAdapter2(Context context, UserSessionManager session, NewApiInterface apiImplementor, ArrayList<challengesGetSet> list) {
        this.context = context;
        this.list = list;
        this.gv = (GlobalVariables) context.getApplicationContext();
        this.session = session;
        this.apiImplementor = apiImplementor;
        cd = new ConnectionDetector(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // nf and decimal are the same object, so the pattern applied through decimal also governs
        // every nf.format call in this adapter. For example, 150000 is shown with comma grouping
        // as 150,000.
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat decimal = (DecimalFormat) nf;
        decimal.applyPattern("##,##,###");

        // A zero win amount marks a practice contest. It shows "Net Practice" in smaller text and
        // hides t2 instead of showing a rupee amount.
        if (list.get(position).getWin_amount() != 0) {
            holder.prizeMoney.setText("\u20B9 " + nf.format(list.get(position).getWin_amount()));
            holder.t2.setVisibility(View.VISIBLE);
            holder.prizeMoney.setTextSize(17);

        } else {
            holder.t2.setVisibility(View.GONE);
            holder.prizeMoney.setText("Net Practice");
            holder.prizeMoney.setTextSize(12);

        }
        // Each flag below equals 1 when it is on. Any other value hides the badge and its label,
        // so a recycled card never keeps a badge from an earlier contest.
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


        // The special-entry text is built from two fields. For example, bonus 10 and team 3 read
        // "10% Bonus with 3th Team".
        if (list.get(position).getSpecialentry() == 1) {
            holder.se.setVisibility(View.VISIBLE);
            holder.seText.setVisibility(View.VISIBLE);
            holder.seText.setText(list.get(position).getSpecialentrybonus() + "% Bonus with " + list.get(position).getSpecialentryteam() + "th Team");
        } else {
            holder.se.setVisibility(View.GONE);
            holder.seText.setVisibility(View.GONE);
        }

        // An "Amount" contest has a fixed size. With maximum 100 and 40 joined, the card reads "60
        // Left", "100 Teams" and shows the bar at 40 of 100. Any other type is open-ended and
        // shows the winning percentage, the joined count and an infinity sign.
        if (list.get(position).getContest_type().equals("Amount")) {
            // A winner count of 0 is shown as "1" without the dropdown arrow. A nonzero count gets
            // the arrow, which signals that the prize breakdown can be opened.
            if (list.get(position).getTotalwinners() == 0) {
                holder.numWinners.setText("1");
            } else {
                holder.numWinners.setText(list.get(position).getTotalwinners() + " \u25BC");
            }
            int leftTeam=list.get(position).getMaximum_user()-list.get(position).getJoinedusers();
            // When joined equals maximum, leftTeam is 0 and the card shows "Contest Full" instead
            // of "0 Left".
            if(leftTeam!=0) {
                holder.teamsLeft.setText(String.valueOf(leftTeam) + " Left");
            }else
            {
                holder.teamsLeft.setText("Contest Full");
            }

            holder.totalTeams.setText(list.get(position).getMaximum_user() + " Teams");
            holder.teamEnteredPB.setMax(list.get(position).getMaximum_user());
            holder.teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        } else {
            holder.numWinners.setText(list.get(position).getWinning_percentage() + " %");
            holder.teamsLeft.setText(list.get(position).getJoinedusers() + " Joined");
            holder.totalTeams.setText("\u221E Teams");
            // For open-ended contests the maximum is set to the joined count, so the bar is always
            // drawn full.
            holder.teamEnteredPB.setMax(list.get(position).getJoinedusers());
            holder.teamEnteredPB.setProgress(list.get(position).getJoinedusers());
        }

        holder.entryFee.setText("\u20B9 " + nf.format(list.get(position).getEntryfee()));


        // A selected contest offers sharing rather than joining. The same flag decides the click
        // action below.
        if (list.get(position).getIsselected()) {
            holder.btnJoin.setText("Invite");
        } else {
            holder.btnJoin.setText("Join");
        }
        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // joinFee is cleared on every tap so a fee from an earlier contest cannot reach
                // the callback. It is set again only on the Join path.
                joinFee = "";
                if (list.get(position).getIsselected()) {
                    String shareBody = "Hi, Inviting you to join FantasyArena and play fantasy sports to win money daily.\n"
                            + "Use Contest code-" + list.get(position).getRefercode() + "\n"
                            + "To join this Exclusive invite-only contest on FantasyArena for  the " + session.getTeamName1() + " v/s " + session.getTeamName2()
                            + " match Download  App from https://www.fantasyarena.example/apk/fantasyarena.apk";
                    // The invite text, which includes the contest refer code and the match's two
                    // team names from the session, is sent through the system share chooser.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else {
                    // The progress dialog cannot be cancelled. It is stored in a field because
                    // only the MyTeams callbacks close it.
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


        // Fonts are loaded from assets on every bind, for each of these views.
        holder.prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        holder.entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.btnJoin.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        holder.totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        holder.teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        holder.bonusPer.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));


        holder.winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The breakdown dialog opens only for "Amount" contests whose price card is
                // present and non-empty. Other taps on the winners area do nothing.
                if (list.get(position).getPrice_card()!=null) {
                    if (list.get(position).getContest_type().equals("Amount")) {

                    ArrayList<priceCardGetSet> priceCardList = list.get(position).getPrice_card();
                    if (priceCardList.size() > 0) {
                        // This local d is the dialog captured by the close listener. It shadows
                        // the field of the same name.
                        final Dialog d = new Dialog(context);
                        d.setContentView(R.layout.price_card_dialog);
                        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView totalAmount = d.findViewById(R.id.totalAmount);
                        if (list.get(position).getWin_amount() != 0) {
                            totalAmount.setText("\u20B9 " + nf.format(list.get(position).getWin_amount()));
                        } else {
                            totalAmount.setText("Net Practice");
                        }

                        ExpandableHeightListView priceCard = d.findViewById(R.id.priceCard);
                        // The list is expanded so it sizes to all its rows inside the dialog.
                        priceCard.setExpanded(true);
                        priceCard.setAdapter(new PriceCardAdapter(context, priceCardList));

                        TextView t9 = d.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView t10 = d.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                        TextView close = d.findViewById(R.id.close);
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


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The challenge id is stored in the shared holder before DetailsActivity starts,
                // so that screen can read which contest was tapped. The entry fee is also passed
                // as a string extra.
                gv.hc.setChallengeId(list.get(position).getId());
                Log.d("CheckFee", String.valueOf(list.get(position).getEntryfee()));
                Intent i = new Intent(new Intent(context, DetailsActivity.class));
                i.putExtra("joinnigB", String.valueOf(list.get(position).getEntryfee()));

                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the card's child views once per inflated row, so binding does no view lookups. m, c,
     * b and se are badge views, each paired with its text view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView m,c,b,se,  mText, seText , cText,bText,
                prizeMoney,numWinners,entryFee,teamsLeft, totalTeams, bonusPer;
        LinearLayout winnerLL;
        ProgressBar teamEnteredPB;
        TextView btnJoin;
        TextView t2,t3, t4;

        public MyViewHolder(View view) {
            super(view);
            m=view.findViewById(R.id.m);
            c=view.findViewById(R.id.c);
            b=view.findViewById(R.id.b);
            se=view.findViewById(R.id.se);
            mText=view.findViewById(R.id.mText);
            seText=view.findViewById(R.id.seText);
            cText=view.findViewById(R.id.cText);
            bText=view.findViewById(R.id.bText);
            prizeMoney=view.findViewById(R.id.prizeMoney);
            numWinners=view.findViewById(R.id.numWinners);
            entryFee=view.findViewById(R.id.entryFee);
            teamsLeft=view.findViewById(R.id.teamsLeft);
            totalTeams=view.findViewById(R.id.totalTeams);
            bonusPer=view.findViewById(R.id.bonusPer);
            winnerLL=view.findViewById(R.id.winnerLL);
            teamEnteredPB=view.findViewById(R.id.teamEnteredPB);
            btnJoin=view.findViewById(R.id.btnJoin);
            t2=view.findViewById(R.id.t2);
            t3=view.findViewById(R.id.t3);
            t4=view.findViewById(R.id.t4);

        }
    }
    /**
     * Fetches offers, keeps them in offerList when the status is 1, and then calls MyTeams for the
     * same position. MyTeams runs after any 200 response, whatever the status. Other codes show a
     * Retry/Cancel dialog, where Retry repeats this method.
     */
    public void CheckOffer(final int pos) {
        apiImplementor.offers().enqueue(new Callback<AllOffer>() {
            @Override
            public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    AllOffer allOffers = response.body();
                    // offerList keeps its previous value when the status is not 1.
                    if (allOffers.getStatus() == 1) {
                        Log.i(TAG, "Number of movies received: " + allOffers.toString());
                        offerList = allOffers.getData();
                    }
                    MyTeams(pos);
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            CheckOffer(pos);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the progress dialog. No team lookup is made.
                            progressDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<AllOffer> call, Throwable t) {
                // A network failure is only logged here.
                Log.i(TAG, t.toString());
            }
        });
    }



    /**
     * Loads the user's teams for the current match key and this contest, then opens one of three
     * screens depending on how many teams are not yet in the contest. It reads joinFee, which the
     * Join handler must set first.
     */
    public void MyTeams(final int pos) {

        apiImplementor.getMyTeams(session.getMatchKey(), list.get(pos).getId()).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // The spinner is closed before branching, so it is gone whatever the response
                // code.
                progressDialog.dismiss();

                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    selectedteamList = response.body();
                    int totalTeams = selectedteamList.size();
                    int selectedCount = 0;
                    int teamId = 0;
                    // Count teams already joined and remember the last free team's id
                    for (MyTeamsGetSet team : selectedteamList) {
                        if (team.isSelected()) {
                            selectedCount++;
                        } else {
                            // teamId ends as the id of the last unselected team in list order. It
                            // is only passed on when exactly one team is unselected, and then it
                            // is that team.
                            teamId = team.getTeamid();
                        }
                    }
                    // left counts teams not yet in the contest. Example: with 3 teams of which 2
                    // are selected, left is 1.
                    int left = totalTeams - selectedCount;
                    // With no free team, the user must create one. The new team's number is size +
                    // 1, so with 3 teams all used it is 4, and with an empty list it is 1.
                    if (left == 0) {
                        Intent i = new Intent(context, CreateTeamActivity.class);
                        i.putExtra("teamNumber", selectedteamList.size() + 1);
                        i.putExtra("Challenge_id", String.valueOf(list.get(pos).getId()));
                        i.putExtra("entryFee", list.get(pos).getEntryfee());
                        context.startActivity(i);
                    } else {
                        // A single free team is joined directly, with its id and the fee saved at
                        // tap time as strings.
                        if (left == 1) {
                            Intent i = new Intent(context, JoinContestActivity.class);
                            i.putExtra("challenge_id", list.get(pos).getId());
                            i.putExtra("team", String.valueOf(teamId));
                            i.putExtra("entryFee", joinFee);
                            context.startActivity(i);

                        } else {
                            // Two or more free teams go to the chooser. It reads the list from
                            // gv.hc and receives the multi-entry flag and limit so it can cap how
                            // many teams are picked.
                            gv.hc.setSelectedTeamList(selectedteamList);
                            Intent i = new Intent(context, ChooseTeamActivity.class);
                            i.putExtra("type", "join");
                            i.putExtra("maxTeams", list.get(pos).getMultientry_limit());
                            i.putExtra("multi", list.get(pos).getMulti_entry());
                            i.putExtra("challengeId", list.get(pos).getId());
                            i.putExtra("entryFee", list.get(pos).getEntryfee());
                            context.startActivity(i);
                        }
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry here runs CheckOffer, which fetches offers first and then
                            // calls MyTeams again.
                            CheckOffer(pos);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure closes the spinner and logs the error. No dialog is shown.
                progressDialog.dismiss();
            }
        });
    }


}
