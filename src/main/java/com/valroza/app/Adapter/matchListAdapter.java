/*
 * Fills one row of a match list for a list view and decides where a tap on it leads, based on a
 * type code fixed at construction: "0" shows a countdown to the match start, while "1" and "2"
 * show a status label taken from the match's winner status. Each getView call inflates a new row
 * and fills in the series, the team names and the logos loaded with Glide. It then starts a
 * per-second CountDownTimer running from the current time to the match's start time. When the
 * timer finishes it clears a flag that the click listener reads, so a tapped upcoming match opens
 * the contest screen before its start and the live screen after it. A tap also stores the match
 * key, the team names and the logos in the session manager and the application-level helper before
 * it starts an activity.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valroza.app.Activity.ChallengeResultActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.LiveChallengeActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MatchListGetSet;
import com.valroza.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Every branch compares the type string to "0", "1" or "2". Any other value skips the visibility
 * and label setup, and a tap on such a row only stores the match data without opening any screen.
 */
public class matchListAdapter extends BaseAdapter {
    Context context;
    ArrayList<MatchListGetSet> matchList;
    String type,TAG="Match list";
    UserSessionManager sessionManager;
    /**
     * Assigned from the application context on every getView call, so it is already set by the
     * time a click listener built in that call can run.
     */
    GlobalVariables gv;
    // The countdown of the row last made for each position.
    SparseArray<CountDownTimer> timers = new SparseArray<>();

    /**
     * The adapter holds the caller's list itself rather than a copy, and getCount and getView read
     * it by position.
     */
    public matchListAdapter(Context context, String type, ArrayList<MatchListGetSet> matchList, UserSessionManager sessionManager) {
        this.context=context;
        this.type=type;
        this.matchList=matchList;
        this.sessionManager=sessionManager;
    }

    @Override
    public int getCount() {
        return matchList.size();
    }

    /**
     * Rows are read straight from matchList by position, never through getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // to the returned row.
        convertView=inflater.inflate(R.layout.match_list,null);
        gv = (GlobalVariables) context.getApplicationContext();
        final LinearLayout timerLL=(LinearLayout) convertView.findViewById(R.id.timerLL);
        TextView status=(TextView) convertView.findViewById(R.id.status);
        TextView seriesName=(TextView) convertView.findViewById(R.id.seriesName);
        TextView team1=(TextView) convertView.findViewById(R.id.team1);
        TextView team2=(TextView) convertView.findViewById(R.id.team2);
        final TextView timeLeft=(TextView) convertView.findViewById(R.id.timeLeft);
        ImageView logo1=(ImageView) convertView.findViewById(R.id.logo1);
        ImageView logo2=(ImageView) convertView.findViewById(R.id.logo2);
        TextView lineupText=(TextView) convertView.findViewById(R.id.lineup_text);
        CardView card=(CardView) convertView.findViewById(R.id.card);
        ImageView lineup_status=(ImageView) convertView.findViewById(R.id.lineupStatus);

        // The font is loaded from the assets again for every row that is built.
        Typeface typeface=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");
        status.setTypeface(typeface);
        seriesName.setTypeface(typeface);
        team1.setTypeface(typeface);
        team2.setTypeface(typeface);
        timeLeft.setTypeface(typeface);

//Upcoming match
        if(type.equals("0")){
            // Upcoming rows show the countdown in place of the status label. The lineup text is
            // made visible only when the playing status is "1".
            timerLL.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);

            if(matchList.get(position).getPlayingstatus().equals("1")){
                lineupText.setVisibility(View.VISIBLE);
            }
        }
        else if(type.equals("1")){
            // Only "IsReviewed" and "pending" set a label here; any other winner status leaves the
            // label's text unchanged.
            timerLL.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);

            if(matchList.get(position).getWinnerstatus().equals("IsReviewed")) {
                status.setText("Under Review");
                status.setTextColor(context.getResources().getColor(R.color.blue));
            }
            else if(matchList.get(position).getWinnerstatus().equals("pending")){
                status.setText("In Progress");
                status.setTextColor(context.getResources().getColor(R.color.blue));
            }

        }
//Past match
        else if(type.equals("2")) {
            // Known end states get a fixed label in the accent colour. Any other winner status is
            // shown as its raw string, in the label's existing colour.
            timerLL.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);

            if(matchList.get(position).getWinnerstatus().equals("winnerdeclared")) {
                status.setText("Completed");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else if(matchList.get(position).getWinnerstatus().equals("IsAbandoned")){
                status.setText("Abandoned");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else if(matchList.get(position).getWinnerstatus().equals("IsCanceled")){
                status.setText("Cancelled");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else {
                status.setText(matchList.get(position).getWinnerstatus());
            }
        }
        seriesName.setText(matchList.get(position).getSeriesname());
        team1.setText(matchList.get(position).getTeam1name().toUpperCase());
        team2.setText(matchList.get(position).getTeam2name().toUpperCase());
        Glide.with(context).load(matchList.get(position).getTeam1logo()).into(logo1);
        Glide.with(context).load(matchList.get(position).getTeam2logo()).into(logo2);


        // Builds the current wall-clock time in the Asia/Calcutta zone in the same shape as the
        // match start time, so that both strings parse with one pattern. The fields are not
        // zero-padded (month 3 becomes "3"), and SimpleDateFormat still reads them because the
        // fields are separated.
        final Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Calcutta");
        calendar.setTimeZone(timeZone);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int year = calendar.get(Calendar.YEAR);
        int mon = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        String currentTime = year+"-"+mon+"-"+day+" "+hour + ":" + minute + ":" + seconds;
        String matchTime=matchList.get(position).getTime_start();

        // Declared final because the anonymous timer's onFinish reads it.
        final long diffInMilli;

        // No time zone is set on the format, so both strings are parsed in the device's default
        // zone. Their difference therefore matches the gap in Asia/Calcutta wall time wherever the
        // device is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = null;
        Date matchDate = null;
        try {
            currentDate = format.parse(currentTime);
            matchDate = format.parse(matchTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Positive while the match is still ahead. A value of zero or less makes CountDownTimer
        // call onFinish at once, with no ticks.
        diffInMilli = matchDate.getTime() - currentDate.getTime();

        // A one-element array lets the anonymous timer change a value that the click listener
        // reads. It stays true until this row's countdown finishes.
        final boolean[] clicked = {true};
        // Ticks each second. Minutes subtract whole hours and seconds subtract whole minutes, e.g.
        // 3,909,000 ms shows "01h : 05m : 09s". Under an hour the hours part is dropped: "05m :
        // 09s". The countdown of the row this one replaces is cancelled.
        if (timers.get(position) != null) {
            timers.get(position).cancel();
        }
        // The new timer replaces this position's entry, so only the newest row for a position
        // keeps a reference in timers. Each tick writes to this row's own timeLeft view.
        timers.put(position, new CountDownTimer(diffInMilli, 1000) {
            // Hours are not reduced to days, so 26 hours left shows "26h : 00m : 00s". The inner
            // formats already produce the whole text, and the outer String.format uses it as a
            // pattern with no % in it, so the text passes through unchanged.
            @Override
            public void onTick(long milliSecondsLeft) {
                //Timer Format
                if(TimeUnit.MILLISECONDS.toHours(milliSecondsLeft)!=0)
                    timeLeft.setText(String.format(String.format("%0" + 2 + "d", TimeUnit.MILLISECONDS.toHours(milliSecondsLeft)) + "h : " + String.format("%0" + 2 + "d", TimeUnit.MILLISECONDS.toMinutes(milliSecondsLeft)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSecondsLeft))) + "m : " + String.format("%0" + 2 + "d", TimeUnit.MILLISECONDS.toSeconds(milliSecondsLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSecondsLeft)) ) + "s"));
                else
                    timeLeft.setText(String.format(String.format("%0" + 2 + "d", TimeUnit.MILLISECONDS.toMinutes(milliSecondsLeft)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSecondsLeft))) + "m : " + String.format("%0" + 2 + "d", TimeUnit.MILLISECONDS.toSeconds(milliSecondsLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSecondsLeft)) ) + "s"));
            }
            // Only upcoming rows show "Time Over". The flag turns false for every type, which
            // sends later taps on a type "0" row to the live screen.
            @Override
            public void onFinish() {
                Log.i("diff",String.valueOf(diffInMilli));
                if(type.equals("0"))
                    timeLeft.setText("Time Over");

                clicked[0] = false;
            }
        }.start());

        // Upcoming matches that are not yet launched get a translucent white foreground over the
        // row. View.setForeground needs API 23 (M), so on older devices these rows are drawn
        // without it.
        if(type.equals("0") && !matchList.get(position).getLaunch_status().equals("launched")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                convertView.setForeground(new ColorDrawable(Color.parseColor("#77ffffff")));
            }
        }

        // The match key, team names and logos are stored before branching, so whichever screen
        // opens next can read them.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("type",type);

                sessionManager.setMatchKey(matchList.get(position).getMatchkey());
                sessionManager.setTeamName1(matchList.get(position).getTeam1name());
                gv.hc.setTeam1_image(matchList.get(position).getTeam1logo());
                gv.hc.setTeam2_image(matchList.get(position).getTeam2logo());
                sessionManager.setTeamName2(matchList.get(position).getTeam2name());

                if(type.equals("0")){

                    // The contest message is stored for upcoming matches only, whether or not the
                    // match is launched.
                    gv.hc2.setExtraText(matchList.get(position).getContestmessage());

                    // A launched match opens the contest list while clicked is true. Once this
                    // row's countdown has finished, it instead copies the winner status into a
                    // label and opens the live screen, the same way type "1" rows do.
                    if(matchList.get(position).getLaunch_status().equals("launched")) {
                        gv.hc.setMatchTime(matchList.get(position).getTime_start());
                        gv.hc.setSeries(matchList.get(position).getSeries());
                        Intent intentLiveMatch = new Intent(context, ChallengesActivity.class );
                        intentLiveMatch.putExtra("name" , matchList.get(position).getName());
                        if (clicked[0])
                            context.startActivity(intentLiveMatch);
                        else{
                            if(matchList.get(position).getWinnerstatus().equals("IsReviewed"))
                                gv.hc.setStatus("Under Review");
                            else if(matchList.get(position).getWinnerstatus().equals("pending"))
                                gv.hc.setStatus("In Progress");
                            Intent intent=new Intent(context, LiveChallengeActivity.class);
                            context.startActivity(intent);
                        }

                    }else{
                        // A match that is not yet launched starts no activity. A MainActivity
                        // object is created only to call showToast with the adapter's context.
                        MainActivity mainActivity=new MainActivity();
                        mainActivity.showToast(context,"Contests for this match will be open soon, stay tuned!");
                    }


                }
                else if(type.equals("1")) {
                    // Only "IsReviewed" and "pending" set a status. Any other winner status leaves
                    // the helper's status as it was from an earlier tap.
                    if(matchList.get(position).getWinnerstatus().equals("IsReviewed"))
                        gv.hc.setStatus("Under Review");
                    else if(matchList.get(position).getWinnerstatus().equals("pending"))
                        gv.hc.setStatus("In Progress");
                    Intent intent=new Intent(context,LiveChallengeActivity.class);
                    context.startActivity(intent);
                }
                else if(type.equals("2"))
                    context.startActivity(new Intent(context,ChallengeResultActivity.class));
            }
        });


        return convertView;
    }
}
