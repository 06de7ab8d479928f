/*
 * Shows one player's profile and per-match stats from the server, and lets the user add or remove
 * that player in a player list held on GlobalVariables. onCreate reads the intent extras, sets up
 * the banners and the add/remove button, and, only when online, shows a non-cancelable progress
 * dialog before calling PlayerStats. PlayerStats fills the header and match list on HTTP 200 and
 * dismisses the dialog; any other code opens a Retry/Cancel alert. The button flips the selected
 * flag on the list element at pos and then finishes the screen.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valroza.app.Adapter.PlayerStatsAdapter;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.GetSet.PlayerStatsGetSet;
import com.valroza.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatsActivity extends GeneralActivity {

    String TAG = "Stats";
    ImageView back;
    ArrayList<PlayerListGetSet> playersList;
    TextView title;
    ExpandableHeightListView statsList;
    PlayerStatsGetSet stats;
    LinearLayout deselectedLL, selectedLL;
    CircleImageView img;
    TextView credit, points, bats, bowls, nationality, dob;
    TextView t1, t2, t3, t4, t7, t8, t9, t10, t31, t32;
    MainActivity ma;
    LinearLayout addLL;
    Button btnAddTeam;
    /**
     * True when the player at pos was already selected at start; it decides whether the button
     * removes or adds.
     */
    boolean addtoteam = false;
    /**
     * Index into playersList. It stays 0 unless choose is true, so without choose the button acts
     * on the first element.
     */
    int pos = 0;
    /**
     * Expected to be "1", "0" or "-1"; any other value leaves both banners as the layout defines
     * them.
     */
    String playingStatus;
    boolean choose;
    String key;
    GlobalVariables gv;
    ConnectionDetector cd;
    /**
     * Created only when online; PlayerStats and its callbacks dismiss it, so it must exist before
     * PlayerStats is called.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_stats);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gv = ((GlobalVariables) getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        ma = new MainActivity();
        // getExtras() must be non-null. A missing "playingStatus" makes getString return null and
        // the equals check below throw.
        key = getIntent().getExtras().getString("key");
        playingStatus = getIntent().getExtras().getString("playingStatus");
        choose = getIntent().getExtras().getBoolean("choose");
        playersList = gv.hc.getPlayerList();

        title = (TextView) findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));

        title.setText(getIntent().getExtras().getString("PlayerName"));

        statsList = (ExpandableHeightListView) findViewById(R.id.statsList);
        statsList.setExpanded(true);
        deselectedLL = (LinearLayout) findViewById(R.id.deselectedLL);
        selectedLL = (LinearLayout) findViewById(R.id.selectedLL);

        // For example, "1" shows selectedLL only, "0" shows deselectedLL only, and "-1" hides
        // both.
        if (playingStatus.equals("-1")) {
            deselectedLL.setVisibility(View.GONE);
            selectedLL.setVisibility(View.GONE);
        } else if (playingStatus.equals("1")) {
            deselectedLL.setVisibility(View.GONE);
            selectedLL.setVisibility(View.VISIBLE);
        } else if (playingStatus.equals("0")) {
            deselectedLL.setVisibility(View.VISIBLE);
            selectedLL.setVisibility(View.GONE);
        }

        img = (CircleImageView) findViewById(R.id.img);
        credit = (TextView) findViewById(R.id.credits);
        points = (TextView) findViewById(R.id.points);
        bats = (TextView) findViewById(R.id.bats);
        bowls = (TextView) findViewById(R.id.bowls);
        nationality = (TextView) findViewById(R.id.nationality);
        dob = (TextView) findViewById(R.id.dob);
        addLL = (LinearLayout) findViewById(R.id.addLL);
        btnAddTeam = (Button) findViewById(R.id.btnAddTeam);

        // "pos" is read only here, so it is needed only when choose is true.
        if (choose) {
            addLL.setVisibility(View.VISIBLE);
            pos = getIntent().getExtras().getInt("pos");
        } else {
            addLL.setVisibility(View.GONE);
        }

        // A null list leaves addtoteam false, so the button reads "Add To My Team" and a click
        // only shows the toast.
        if (playersList == null) {
        } else if (playersList.get(pos).isSelected()) {
            addtoteam = true;
        }

        // The label is fixed here from the starting state; a click finishes the screen, so it is
        // never relabelled.
        if (addtoteam == false) {
            btnAddTeam.setText("Add To My Team");
        } else {
            btnAddTeam.setText("Remove From My Team");
        }

        btnAddTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removal skips the enabled check; addtoteam can only be true if playersList was
                // non-null in onCreate, so get(pos) here has a list.
                if (addtoteam == true) {
                    playersList.get(pos).setSelected(false);

                    finish();
                } else {

                    // Only enabled players can be added. For a disabled one, or with no player
                    // list, a toast is shown and the screen stays open.
                    if (playersList != null && playersList.get(pos).isEnabled()) {
                        playersList.get(pos).setSelected(true);
                        finish();
                    } else {
                        ma.showToast(PlayerStatsActivity.this, "Can't select");
                    }
                }
            }
        });

        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        t7 = (TextView) findViewById(R.id.t7);
        t8 = (TextView) findViewById(R.id.t8);
        t9 = (TextView) findViewById(R.id.t9);
        t10 = (TextView) findViewById(R.id.t10);
        t31 = (TextView) findViewById(R.id.t31);
        t32 = (TextView) findViewById(R.id.t32);

        // Each line builds its own Typeface from the same font asset.
        credit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        points.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        bats.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        bowls.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        nationality.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        dob.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));

        t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t31.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        t32.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));

        // When offline, no dialog is shown and no request is sent; the screen keeps the intent's
        // PlayerName title and the layout's default texts.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            PlayerStats();
        }

    }

    /**
     * Requests the stats for this player's key and the session's match key. The callbacks dismiss
     * progressDialog, so it must already be shown; Retry calls this again while the same dialog is
     * still up.
     */
    public void PlayerStats() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiImplementor.PlayerStats(key,session.getMatchKey()).enqueue(new Callback<PlayerStatsGetSet>() {
            @Override
            public void onResponse(Call<PlayerStatsGetSet> call, Response<PlayerStatsGetSet> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only exactly 200 counts as success; for example, a 204 or a 500 both go to the
                // Retry/Cancel alert.
                if (response.code() == 200) {
                    stats = response.body();
                    // A null match list becomes an empty one, so the adapter always gets a list
                    // and shows no rows.
                    ArrayList matches = stats.getMatches() != null ? stats.getMatches() : new ArrayList<>();
                    statsList.setAdapter(new PlayerStatsAdapter(PlayerStatsActivity.this,matches));

                    credit.setText(stats.getPlayercredit());
                    // Replaces the name passed in the intent with the server's name.
                    title.setText(stats.getPlayername());

                    Glide.with(PlayerStatsActivity.this)
                            .load(stats.getPlayerimage())
                            .into(img);

                    // String.valueOf is used because getPlayerpoints() may not return a String;
                    // setText with an int would be read as a resource id.
                    points.setText(String.valueOf(stats.getPlayerpoints()));
                    // These four fields are always shown as "-", whatever the response holds.
                    bats.setText("-");
                    bowls.setText("-");
                    nationality.setText("-");
                    dob.setText("-");
                    // The dialog is dismissed only after every field is filled.
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayerStatsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // The progress dialog was not dismissed on this path, so it stays visible
                    // during the retry.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PlayerStats();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only hides the progress dialog; the screen stays open with
                            // its default texts.
                            progressDialog.dismiss();

                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<PlayerStatsGetSet> call, Throwable t) {
                // A network failure dismisses the dialog and logs the error, but offers no retry.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Adds nothing beyond the superclass; the stats are fetched once, in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
