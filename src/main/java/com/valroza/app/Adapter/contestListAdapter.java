/*
 * Binds matches to cards inflated from match_list, and the type string fixed at construction
 * chooses which parts of each card show. Type "0" shows a countdown and the joined counts, "1"
 * shows the joined counts and a status text mapped from final_status, and "2" adds the won amount
 * for completed matches. On each bind it also sets fonts, series and team names, loads both team
 * logos with Glide, and restarts the holder's CountDownTimer. That timer counts down to the match
 * start, measured against the current Asia/Calcutta clock. Tapping a card writes the match key,
 * team names, start time and series into the session and gv.hc, and then for types "0", "1" and
 * "2" opens the screen for that type.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valroza.app.Activity.ChallengeResultActivity;
import com.valroza.app.Activity.JoinedChallengesActivity;
import com.valroza.app.Activity.LiveChallengeActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.ContestMatchListGetSet;
import com.valroza.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class contestListAdapter extends RecyclerView.Adapter<contestListAdapter.MyViewHolder> {

    Context context;
    String type;
    ArrayList<ContestMatchListGetSet> matchList;
    UserSessionManager sessionManager;

    GlobalVariables gv;
    String TAG = "Match list";

    /**
     * matchType should be "0", "1" or "2". Any other value skips every type branch in
     * onBindViewHolder and in the click handler, so the card keeps its inflated or recycled
     * visibility and a tap only stores the match details.
     */
    public contestListAdapter(Context context, String matchType, ArrayList<ContestMatchListGetSet> matchDetailList, UserSessionManager sessionManager){
        this.context = context;
        type = matchType;
        matchList = matchDetailList;
        this.sessionManager = sessionManager;

        gv = (GlobalVariables) context.getApplicationContext();
    }

    @Override
    public contestListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.match_list, parent, false);
        return new contestListAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }

    @Override
    public void onBindViewHolder(final contestListAdapter.MyViewHolder holder, final int position) {

            // Each bind reads the same font file from the assets five times, once per text view.
            holder.status.setTypeface(Typeface.createFromAsset(
                    context.getAssets(),"fonts/Roboto-Regular.ttf"));
            holder.seriesName.setTypeface(Typeface.createFromAsset(
                    context.getAssets(),"fonts/Roboto-Regular.ttf"));
            holder.team1.setTypeface(Typeface.createFromAsset(
                    context.getAssets(),"fonts/Roboto-Regular.ttf"));
            holder.team2.setTypeface(Typeface.createFromAsset(
                    context.getAssets(),"fonts/Roboto-Regular.ttf"));
            holder.timeLeft.setTypeface(Typeface.createFromAsset(
                    context.getAssets(), "fonts/Roboto-Regular.ttf"));


            // Type "0" shows the countdown row and icon and hides the status and won amount; the
            // joined counts are filled the same way as in the other branches.
            if (type.equals("0")) {
                holder.timerLL.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.ultraLowerRelLay.setVisibility(View.VISIBLE);
                holder.line_div2.setVisibility(View.VISIBLE);
                holder.wonAmount.setVisibility(View.GONE);
                // The label is plural only above one, so 0 or 1 joined teams read "0 Team" or "1
                // Team" and 2 reads "2 Teams"; the contest count below follows the same rule.
                if (matchList.get(position).getTotalJoinedTeams() > 1) {
                    holder.noOfTeams.setText(Integer.toString(matchList.get(position).getTotalJoinedTeams()) + " Teams");
                } else {
                    holder.noOfTeams.setText(Integer.toString(matchList.get(position).getTotalJoinedTeams()) + " Team");
                }
                if (matchList.get(position).getTotalJoinedContest() > 1) {
                    holder.noOfContests.setText(Integer.toString(matchList.get(position).getTotalJoinedContest()) + " Contests");
                } else {
                    holder.noOfContests.setText(Integer.toString(matchList.get(position).getTotalJoinedContest()) + " Contest");
                }

            } else if (type.equals("1")) {
                holder.ultraLowerRelLay.setVisibility(View.VISIBLE);
                holder.line_div2.setVisibility(View.VISIBLE);
                holder.wonAmount.setVisibility(View.GONE);
                if (matchList.get(position).getTotalJoinedTeams() > 1) {
                    holder.noOfTeams.setText(Integer.toString(matchList.get(position).getTotalJoinedTeams()) + " Teams");
                } else {
                    holder.noOfTeams.setText(Integer.toString(matchList.get(position).getTotalJoinedTeams()) + " Team");
                }
                if (matchList.get(position).getTotalJoinedContest() > 1) {
                    holder.noOfContests.setText(Integer.toString(matchList.get(position).getTotalJoinedContest()) + " Contests");
                } else {
                    holder.noOfContests.setText(Integer.toString(matchList.get(position).getTotalJoinedContest()) + " Contest");
                }

                // The countdown row is hidden and the status text shown, but the timer further
                // down is still started for this type.
                holder.timerLL.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);

                // Known final_status values map to display text, with review and in-progress in
                // blue and the three end states in colorAccent. Any other value is shown as it
                // stands, and the view keeps whatever text color it already had.
                if (matchList.get(position).getFinal_status().equals("IsReviewed")) {
                    holder.status.setText("Under Review");
                    holder.status.setTextColor(context.getResources().getColor(R.color.blue));
                } else if (matchList.get(position).getFinal_status().equals("pending")) {
                    holder.status.setText("In Progress");
                    holder.status.setTextColor(context.getResources().getColor(R.color.blue));
                } else if (matchList.get(position).getFinal_status().equals("winnerdeclared")) {
                    holder.status.setText("Completed");
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else if (matchList.get(position).getFinal_status().equals("IsAbandoned")) {
                    holder.status.setText("Abandoned");
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else if (matchList.get(position).getFinal_status().equals("IsCanceled")) {
                    holder.status.setText("Cancelled");
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    holder.status.setText(matchList.get(position).getFinal_status());
                }

            } else if (type.equals("2")) {
                // Type "2" repeats the type "1" layout and status mapping. The difference is the
                // winnerdeclared case, where "Completed" keeps the view's current color and the
                // won amount may show.
                holder.ultraLowerRelLay.setVisibility(View.VISIBLE);
                holder.line_div2.setVisibility(View.VISIBLE);
                holder.wonAmount.setVisibility(View.GONE);
                if (matchList.get(position).getTotalJoinedTeams() > 1) {
                    holder.noOfTeams.setText(Integer.toString(matchList.get(position).getTotalJoinedTeams()) + " Teams");
                } else {
                    holder.noOfTeams.setText(Integer.toString(matchList.get(position).getTotalJoinedTeams()) + " Team");
                }
                if (matchList.get(position).getTotalJoinedContest() > 1) {
                    holder.noOfContests.setText(Integer.toString(matchList.get(position).getTotalJoinedContest()) + " Contests");
                } else {
                    holder.noOfContests.setText(Integer.toString(matchList.get(position).getTotalJoinedContest()) + " Contest");
                }
                holder.timerLL.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);

                if (matchList.get(position).getFinal_status().equals("IsReviewed")) {
                    holder.status.setText("Under Review");
                    holder.status.setTextColor(context.getResources().getColor(R.color.blue));
                } else if (matchList.get(position).getFinal_status().equals("pending")) {
                    holder.status.setText("In Progress");
                    holder.status.setTextColor(context.getResources().getColor(R.color.blue));
                } else if (matchList.get(position).getFinal_status().equals("winnerdeclared")) {
                    holder.status.setText("Completed");
                    // wonAmount is made visible only here. With nothing won, its text is cleared
                    // and it stays hidden.
                    if (matchList.get(position).getTotalWon() > 0) {
                        holder.wonAmount.setVisibility(View.VISIBLE);
                        // Double.toString prints the raw double, e.g. a total of 150 reads "You
                        // Won " followed by the rupee sign and "150.0".
                        holder.wonAmount.setText("You Won \u20B9 " + Double.toString(matchList.get(position).getTotalWon()));
                    } else {
                        holder.wonAmount.setText("");
                    }
                } else if (matchList.get(position).getFinal_status().equals("IsAbandoned")) {
                    holder.status.setText("Abandoned");
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else if (matchList.get(position).getFinal_status().equals("IsCanceled")) {
                    holder.status.setText("Cancelled");
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    holder.status.setText(matchList.get(position).getFinal_status());
                }
            }

            holder.seriesName.setText(matchList.get(position).getSeries_name());
            // Both team display names must be non-null, as toUpperCase is called on them here and
            // again in the click handler.
            holder.team1.setText(matchList.get(position).getTeam1display().toUpperCase());
            holder.team2.setText(matchList.get(position).getTeam2display().toUpperCase());

            Glide.with(context).load(matchList.get(position).getTeam1logo()).into(holder.logo1);
            Glide.with(context).load(matchList.get(position).getTeam2logo()).into(holder.logo2);

            // The current time is read as Asia/Calcutta wall-clock fields and joined without zero
            // padding, e.g. hour 9 and minute 7 give "9:7". SimpleDateFormat ignores pattern width
            // when parsing numbers, so this text still parses.
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            int hr = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);
            int sec = c.get(Calendar.SECOND);

            String nowDateTime = (c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " " + hr + ":" + min + ":" + sec);
            String endTime = matchList.get(position).getStart_date();
            // The formatter uses the device's default zone for both strings, so the difference is
            // just the gap between the two wall-clock times as written.
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date endTimeDate = null;
            Date startDate = null;
            try {
                startDate = formater.parse(nowDateTime);
                // start_date must match yyyy-MM-dd HH:mm:ss. If either parse fails, the exception
                // is only printed, the Date stays null, and the subtraction below throws
                // NullPointerException.
                endTimeDate = formater.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Milliseconds left until the match start: positive before it, zero or negative once
            // it has passed.
            long difference = endTimeDate.getTime() - startDate.getTime();

            // Each bind cancels the timer of the holder's previous match and starts a new one that
            // ticks once a second. If the match start has already passed, difference is zero or
            // negative, start() calls onFinish at once, and the card shows "Time Over".
            if (holder.timer != null) {
                holder.timer.cancel();
            }
            holder.timer = new CountDownTimer(difference, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Hours are total hours and are not wrapped at 24, while minutes and seconds
                    // are remainders. For example, 3,725,000 ms gives "01h : 02m : 05s" and
                    // 90,000,000 ms gives "25h : 00m : 00s". The outer String.format gets text
                    // with no % sign and returns it unchanged.
                    holder.timeLeft.setText(String.format(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished))+ "h : " + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+"s"));
                }

                public void onFinish() {
                    holder.timeLeft.setText("Time Over");
                }

            }.start();

            // The listener captures the bind-time position and reads matchList only when the card
            // is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The match details are stored before any activity is started, so they are
                    // already set when the next screen opens.
                    sessionManager.setMatchKey(matchList.get(position).getMatchkey());
                    sessionManager.setTeamName1(matchList.get(position).getTeam1display().toUpperCase());
                    sessionManager.setTeamName2(matchList.get(position).getTeam2display().toUpperCase());
                    // gv.hc receives the raw start_date string, not the parsed Date.
                    gv.hc.setMatchTime(matchList.get(position).getStart_date());
                    gv.hc.setSeries(matchList.get(position).getSeries_name());

                    if (type.equals("0")) {
                        Intent intent = new Intent(context, JoinedChallengesActivity.class);
                        // tabid is passed as the string "0", not as an int.
                        intent.putExtra("tabid", String.valueOf(0));
                        context.startActivity(intent);
                    } else if (type.equals("1")) {
                        // Only the review and in-progress statuses are written to gv.hc. For any
                        // other status, whatever value gv.hc already holds stays.
                        if (matchList.get(position).getFinal_status().equals("IsReviewed")) {
                            gv.hc.setStatus("Under Review");
                        } else if (matchList.get(position).getFinal_status().equals("pending")) {
                            gv.hc.setStatus("In Progress");
                        }
                        context.startActivity(new Intent(context, LiveChallengeActivity.class));
                    } else if (type.equals("2")) {
                        context.startActivity(new Intent(context, ChallengeResultActivity.class));
                    }
                }
            });
    }

    /**
     * Besides the views, the holder keeps its running CountDownTimer so the next bind can cancel
     * it before starting another.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout timerLL;

        TextView status, seriesName, team1, team2, timeLeft, icon, wonAmount, noOfContests, noOfTeams;

        View line_div2;

        ImageView logo1, logo2;

        RelativeLayout ultraLowerRelLay;

        CountDownTimer timer;

        public MyViewHolder(View view) {
            super(view);

            timerLL = view.findViewById(R.id.timerLL);
            status = view.findViewById(R.id.status);
            seriesName = view.findViewById(R.id.seriesName);
            team1 = view.findViewById(R.id.team1);
            team2 = view.findViewById(R.id.team2);
            timeLeft = view.findViewById(R.id.timeLeft);
            logo1 = view.findViewById(R.id.logo1);
            logo2 = view.findViewById(R.id.logo2);
            icon = view.findViewById(R.id.icon);
            ultraLowerRelLay = view.findViewById(R.id.ultraLowerRelLay);
            wonAmount = view.findViewById(R.id.wonAmount);
            noOfContests = view.findViewById(R.id.noOfContests);
            noOfTeams = view.findViewById(R.id.noOfTeams);
            line_div2 = view.findViewById(R.id.line_div2);
        }
    }
}
