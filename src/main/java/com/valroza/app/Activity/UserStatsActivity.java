/*
 * Shows another user's profile stats. onCreate reads the user id and avatar URL, loads the avatar
 * with Picasso when the URL is present and, only when a connection is reported, shows a progress
 * dialog and calls UserStats. UserStats fetches the stats list for that id and copies the first
 * entry's team name, state, counts and follower figures into the labels. A server avatar is loaded
 * only when no URL came with the intent.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.GetSet.userstatGetSet;
import com.valroza.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Another user's profile stats, opened from a leaderboard avatar. Extras: "UserId" (the
 * leaderboard's user id, int or String) and "image" (avatar URL, may be empty).
 */
public class UserStatsActivity extends GeneralActivity {
    ConnectionDetector cd;
    Dialog progressDialog;
    CircleImageView userImage;
    /**
     * Labels filled only from the stats response.
     */
    TextView teamName, state, matchesPlayed, contestsPlayed, seriesPlayed, contestsWon, followers, following;
    /**
     * userId is the intent's value as text; image may be null or empty, and both mean no avatar
     * was passed.
     */
    String userId, image;
    String TAG = "User stats";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_stats);
        cd = new ConnectionDetector(getApplicationContext());

        // String.valueOf turns an int or a String extra into the same text for the request; a
        // missing extra becomes "null".
        userId = String.valueOf(getIntent().getExtras().get("UserId"));
        image = getIntent().getExtras().getString("image");

        TextView title = findViewById(R.id.title);
        title.setText("Profile");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userImage = findViewById(R.id.userImage);
        teamName = findViewById(R.id.teamName);
        state = findViewById(R.id.state);
        matchesPlayed = findViewById(R.id.totalmatches);
        contestsPlayed = findViewById(R.id.totalContests);
        seriesPlayed = findViewById(R.id.totalSeries);
        contestsWon = findViewById(R.id.totalWins);
        followers = findViewById(R.id.followers);
        following = findViewById(R.id.following);
        // With no URL nothing is loaded here, and the stats response may supply an image instead.
        if (image != null && !image.equals("")) {
            Picasso.get().load(image).placeholder(R.drawable.nouser).into(userImage);
        }

        // Without a connection no request is made and no dialog is created, so every label keeps
        // its layout text.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            UserStats();
        }
    }

    public void UserStats() {
        apiImplementor.userstat(userId).enqueue(new Callback<ArrayList<userstatGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<userstatGetSet>> call, Response<ArrayList<userstatGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    ArrayList<userstatGetSet> list = response.body();
                    // Only the first entry is used; an empty list leaves the labels unchanged but
                    // still closes the dialog below.
                    if (list.size() > 0) {
                        userstatGetSet stats = list.get(0);
                        teamName.setText(stats.getUserteam());
                        state.setText(stats.getUserstate());
                        matchesPlayed.setText(stats.getMatchesplayed());
                        contestsPlayed.setText(stats.getChallengesplayed());
                        seriesPlayed.setText(stats.getSeriesplayed());
                        contestsWon.setText(stats.getWonchallenges());
                        followers.setText(stats.getUserfollower());
                        following.setText(stats.getUserfollowing());
                        // The intent's URL takes precedence: the server image is used only when no
                        // URL was passed and the server's value is non-null and non-empty.
                        if ((image == null || image.equals("")) && stats.getUserimage() != null && !stats.getUserimage().equals("")) {
                            Picasso.get().load(stats.getUserimage()).placeholder(R.drawable.nouser).into(userImage);
                        }
                    }
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // The progress dialog is left showing behind this alert; Retry reruns the
                    // request under it, and only Cancel closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserStatsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserStats();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<userstatGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure closes the dialog with no message, leaving the labels
                // unfilled.
                progressDialog.dismiss();
            }
        });
    }
}
