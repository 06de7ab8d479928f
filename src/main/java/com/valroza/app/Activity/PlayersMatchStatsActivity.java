/*
 * Shows each player's points for one saved team. onCreate reads the team and player ids and, only
 * when a connection is reported, shows a progress dialog and calls PlayerPoints. PlayerPoints
 * fetches the team's players for the session's match key and team id. A non-empty list fills the
 * ViewPager, one page per entry, and moves to the entry whose player id equals the tapped one; an
 * empty or null list swaps the pager for the no-data label.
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

import androidx.viewpager.widget.ViewPager;

import com.valroza.app.Adapter.PlayerInfoViewPageAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.GetSet.playerMatchStatsGetSet;
import com.valroza.app.R;
import com.valroza.app.model.PlayerMatchStatus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Points breakdown of the players of a saved team in the session's match (from a player tile of
 * TeamPreviewActivity), one PlayerInfoViewPageAdapter page per player, starting at the tapped one.
 * Extras: "team_id" (String) and "player_id" (the preview's player id).
 */
public class PlayersMatchStatsActivity extends GeneralActivity {
    ConnectionDetector cd;
    Dialog progressDialog;
    ViewPager viewPager;
    TextView noData;
    /**
     * teamId is sent as given; playerId is only compared as text with each entry's id.
     */
    String teamId, playerId;
    ArrayList<playerMatchStatsGetSet> list;
    String TAG = "Player points";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_match_stats);
        cd = new ConnectionDetector(getApplicationContext());

        teamId = getIntent().getExtras().getString("team_id");
        // String.valueOf lets an int or a String extra compare the same way; a missing extra
        // becomes "null", matches nothing and leaves the pager on page 0.
        playerId = String.valueOf(getIntent().getExtras().get("player_id"));

        TextView title = findViewById(R.id.title);
        title.setText("Player Points");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.vp);
        noData = findViewById(R.id.noData);

        // With no connection nothing is requested and no dialog is made, so the screen stays
        // blank.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            PlayerPoints();
        }
    }

    public void PlayerPoints() {
        apiImplementor.getjointeamplayers(session.getMatchKey(), teamId).enqueue(new Callback<PlayerMatchStatus>() {
            @Override
            public void onResponse(Call<PlayerMatchStatus> call, Response<PlayerMatchStatus> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        viewPager.setAdapter(new PlayerInfoViewPageAdapter(PlayersMatchStatsActivity.this, list));
                        // The loop does not stop at a match, so the last matching entry wins; e.g.
                        // ids 12, 7, 30 with playerId "7" land on page 1.
                        for (int i = 0; i < list.size(); i++) {
                            if (String.valueOf(list.get(i).getPlayerid()).equals(playerId)) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                    } else {
                        viewPager.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                    // Dismissed for both the filled and the empty case.
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // The progress dialog stays up behind this alert; Retry reruns the request
                    // under it, and only Cancel dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayersMatchStatsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PlayerPoints();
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
            public void onFailure(Call<PlayerMatchStatus> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure only closes the dialog, with no retry offered.
                progressDialog.dismiss();
            }
        });
    }
}
