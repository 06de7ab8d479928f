/*
 * Shows one saved team's players grouped by role, loaded from the server by team id, with the
 * team's points total. onCreate reads the ids from the intent extras and gv.hc and wires the back,
 * points-system, edit and pull-to-refresh controls. Both onResume and a refresh show a progress
 * dialog and call Preview, whose callback splits the response into four role lists, scales captain
 * and vice-captain points, sums the total and then calls the four render methods. Each render
 * method inflates one tile per player, with the first four tiles in one row and the rest in a
 * second row. The role lists and progressDialog are written by the callback and read later by tile
 * clicks, the edit button and the dialog buttons.
 */
package com.valroza.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.PreviewGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamPreviewActivity extends GeneralActivity {

    ImageView back;
    /**
     * The layouts come in pairs, one pair per role: the plain layout holds a role's tiles 0 to 3
     * and the matching "2" layout holds tile 4 onward. The sub pair is used for keepers.
     */
    LinearLayout sublayout, batlayout, allayout, ballayout, sublayout2, batlayout2, allayout2, ballayout2;
    TextView title, totalPoints, pointsSystem;
    /**
     * list holds the full response from the last successful load. The four role lists below hold
     * the same objects split by role string, so points rewritten through a role list are also seen
     * in list.
     */
    ArrayList<PreviewGetSet> list;
    ArrayList<PreviewGetSet> listWK;
    ArrayList<PreviewGetSet> listBAT;
    ArrayList<PreviewGetSet> listALL;
    ArrayList<PreviewGetSet> listBALL;
    GlobalVariables gv;
    ConnectionDetector cd;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Refers to the most recently created progress dialog. Each load creates a new one, and the
     * response and failure callbacks dismiss whichever dialog this field holds at that moment.
     */
    Dialog progressDialog;
    /**
     * TeamID is the key sent to the preview request and is also passed to the player stats screen
     * on every tile tap.
     */
    int challengeId, TeamID;
    /**
     * The counts are set from the role list sizes after each successful load. teamNumber comes
     * from the intent and is shown in the title and passed on when editing.
     */
    int countWK = 0, countBAT = 0, countBALL = 0, countALL = 0, teamNumber;
    String TAG = "Preview";
    UserSessionManager session;
    /**
     * Reset to zero at the start of each successful response and then accumulated, so reloading
     * does not add onto the previous total.
     */
    double total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_preview);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());

        // The extras bundle must be present, since it is read directly here and again below. A
        // missing int key reads as 0.
        challengeId = gv.hc.getChallengeId();
        TeamID = getIntent().getExtras().getInt("TeamID");
        teamNumber = getIntent().getExtras().getInt("teamNumber");

        title = findViewById(R.id.title);

        // Gives a title such as "Team A (T2)" for team_name "Team A" and teamNumber 2.
        title.setText(getIntent().getExtras().getString("team_name")+" (T"+teamNumber+")");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sublayout = findViewById(R.id.sublayout);
        batlayout = findViewById(R.id.batlayout);
        allayout = findViewById(R.id.allayout);
        ballayout = findViewById(R.id.ballayout);
        sublayout2 = findViewById(R.id.sublayout2);
        batlayout2 = findViewById(R.id.batlayout2);
        allayout2 = findViewById(R.id.allayout2);
        ballayout2 = findViewById(R.id.ballayout2);

        totalPoints = findViewById(R.id.totalPoints);
        totalPoints.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        pointsSystem = findViewById(R.id.pointsSystem);
        pointsSystem.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        pointsSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TeamPreviewActivity.this, FantasyPointSystemActivity.class));
            }
        });

        // The edit button appears only when the "Editable" extra is exactly "y". The extra must be
        // present, because equals is called on it.
        if (getIntent().getExtras().getString("Editable").equals("y")) {
            ImageView imageView = findViewById(R.id.notification);
            imageView.setImageResource(R.drawable.ic_edit_white);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit button rebuilds the captain list from the last loaded players and
                    // hands it to CreateTeamActivity through gv.hc rather than through the intent.
                    // Until a load has succeeded there is no team to edit.
                    if (list == null) return;
                    // Each captain entry copies one previewed player. The team name goes into the
                    // team color field, and the numeric id, captain and vice-captain flags are
                    // turned into strings, so a captain flag of 1 becomes "1".
                    ArrayList<captainListGetSet> captainList = new ArrayList<>();
                    for(PreviewGetSet getSet : list) {
                        captainListGetSet item = new captainListGetSet();
                        item.setTeamcolor(getSet.getTeamname());
                        item.setTeam(getSet.getTeam());
                        item.setName(getSet.getName());
                        item.setType(getSet.getRole());
                        item.setId(String.valueOf(getSet.getId()));
                        item.setCaptain(String.valueOf(getSet.getCaptain()));
                        item.setVc(String.valueOf(getSet.getVicecaptain()));
                        captainList.add(item);
                    }
                    Intent intent = new Intent(TeamPreviewActivity.this, CreateTeamActivity.class);
                    // The list is stored in gv.hc before the activity starts, so
                    // CreateTeamActivity can read it from there.
                    gv.hc.setCaptainList(captainList);
                    intent.putExtra("from", "EditTeam");
                    intent.putExtra("edit", true);
                    intent.putExtra("teamNumber", teamNumber);
                    startActivity(intent);
                }
            });
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh empties all eight rows by posting the removals to each view's
                        // queue, so they run on the UI thread. The render methods clear their own
                        // rows again when new data arrives.
                        sublayout.post(new Runnable() {
                            @Override
                            public void run() {
                                sublayout.removeAllViews();
                            }
                        });
                        sublayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                sublayout2.removeAllViews();
                            }
                        });
                        batlayout.post(new Runnable() {
                            @Override
                            public void run() {
                                batlayout.removeAllViews();
                            }
                        });
                        batlayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                batlayout2.removeAllViews();
                            }
                        });
                        allayout.post(new Runnable() {
                            @Override
                            public void run() {
                                allayout.removeAllViews();
                            }
                        });
                        allayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                allayout2.removeAllViews();
                            }
                        });
                        ballayout.post(new Runnable() {
                            @Override
                            public void run() {
                                ballayout.removeAllViews();
                            }
                        });
                        ballayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                ballayout2.removeAllViews();
                            }
                        });
                        // progressDialog now points at this new dialog, so this is the one the
                        // load's callback will dismiss.
                        progressDialog = new Dialog(TeamPreviewActivity.this);
                        progressDialog.setContentView(R.layout.progress_bg);
                        progressDialog.setCancelable(false);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.show();

                        // Preview only enqueues the request and returns at once. For that reason
                        // the swipe spinner is stopped right away, and the progress dialog shows
                        // the load instead.
                        Preview();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The team is reloaded every time the screen resumes, including on return from editing, so
        // the preview reflects saved changes. A new progress dialog is created for each load and
        // is dismissed by the callback; one still up from an earlier load is closed first, since
        // the callbacks dismiss only the newest.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // When there is no connection no request is made and the tiles from any earlier load stay
        // on screen.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(TeamPreviewActivity.this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

            Preview();
        }
    }

    /**
     * Starts an asynchronous request for TeamID's players. Retrofit on Android delivers the
     * callbacks on the main thread, which is why they can touch views and dialogs directly.
     */
    public void Preview() {
        apiImplementor.TeamPreview(String.valueOf(TeamID)).enqueue(new Callback<ArrayList<PreviewGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PreviewGetSet>> call, Response<ArrayList<PreviewGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString() + "");
                // Only HTTP 200 counts as success, and the body is then expected to be a non-null
                // list of players.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = new ArrayList<PreviewGetSet>();
                    list = response.body();
                    // The role lists are rebuilt from scratch on every successful response, so
                    // players from an earlier load never carry over.
                    total = 0;
                    listWK = new ArrayList<PreviewGetSet>();
                    listALL = new ArrayList<PreviewGetSet>();
                    listBAT = new ArrayList<PreviewGetSet>();
                    listBALL = new ArrayList<PreviewGetSet>();
                    // Roles are matched as exact strings. A player with any other role stays in
                    // list, and so reaches the edit screen, but gets no tile and adds nothing to
                    // the total.
                    for (PreviewGetSet getSet : list) {
                        if (getSet.getRole().equals("batsman")) {
                            listBAT.add(getSet);
                        } else if (getSet.getRole().equals("bowler")) {
                            listBALL.add(getSet);
                        } else if (getSet.getRole().equals("allrounder")) {
                            listALL.add(getSet);
                        } else if (getSet.getRole().equals("keeper")) {
                            listWK.add(getSet);
                        }
                    }

                    // Each role loop applies the same scoring rule. Null points add nothing. A
                    // captain counts double: "40" adds 80.0 and the stored points become "80.0". A
                    // vice-captain counts 1.5 times: "40" adds 60.0 and becomes "60.0". Anyone
                    // else adds 40.0 and keeps "40" unchanged. Points must parse as a double.
                    for (PreviewGetSet item : listALL) {
                        if(item.getPoints()!=null) {
                            // The captain test comes first, so a player flagged as both captain
                            // and vice-captain gets the double rate.
                            if (item.getCaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 2);
                                // The multiplied value is written back into the player object, so
                                // the tile rendered later shows the scaled points, not the raw
                                // ones.
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 2));
                            } else if (item.getVicecaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 1.5);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 1.5));
                            } else {
                                total = total + Double.parseDouble(item.getPoints());
                            }
                        }
                    }
                    // Keepers are scored with the same captain and vice-captain rule as the
                    // allrounders above.
                    for (PreviewGetSet item : listWK) {
                        if(item.getPoints()!=null) {
                            if (item.getCaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 2);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 2));
                            } else if (item.getVicecaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 1.5);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 1.5));
                            } else {
                                total = total + Double.parseDouble(item.getPoints());
                            }
                        }
                    }
                    // Bowlers are scored with the same rule.
                    for (PreviewGetSet item : listBALL) {
                        if(item.getPoints()!=null) {
                            if (item.getCaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 2);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 2));
                            } else if (item.getVicecaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 1.5);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 1.5));
                            } else {
                                total = total + Double.parseDouble(item.getPoints());
                            }
                        }
                    }
                    // Batsmen are scored with the same rule.
                    for (PreviewGetSet item : listBAT) {
                        if(item.getPoints()!=null) {
                            if (item.getCaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 2);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 2));
                            } else if (item.getVicecaptain() == 1) {
                                total = total + (Double.parseDouble(item.getPoints()) * 1.5);
                                item.setPoints(String.valueOf(Double.parseDouble(item.getPoints()) * 1.5));
                            } else {
                                total = total + Double.parseDouble(item.getPoints());
                            }
                        }
                    }

                    // The counts are taken only after all four lists are filled.
                    countALL = listALL.size();
                    countBALL = listBALL.size();
                    countBAT = listBAT.size();
                    countWK = listWK.size();
                    // Rendering runs after scoring so the tiles show the scaled points. Each
                    // render method clears its own two rows before adding tiles, which is how a
                    // reload replaces the previous tiles.
                    wkPlayer();
                    batPlayer();
                    alPlayer();
                    balPlayer();
                    // The total is shown in the double's own text form, so 80.0 + 60.0 + 40.0
                    // appears as "180.0".
                    totalPoints.setText(total + "");
                    progressDialog.dismiss();
                } else {
                    // Any non-200 code shows a modal alert while the progress dialog stays up
                    // behind it.
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(TeamPreviewActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);

                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry sends the request again. The progress dialog is left showing,
                            // so the next callback is the one that dismisses it.
                            Preview();
                        }
                    });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the progress dialog. The rows keep
                                    // whatever the last successful load drew.
                                    progressDialog.dismiss();

                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PreviewGetSet>> call, Throwable t) {
                // Network or conversion failures only log the error and close the dialog. No retry
                // is offered, and the earlier tiles stay on screen.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Draws one tile per keeper. For example, 5 keepers put tiles 0 to 3 in sublayout and tile 4
     * in sublayout2. An empty list just leaves both rows cleared.
     */
    public void wkPlayer() {
        sublayout.removeAllViews();
        sublayout2.removeAllViews();
        for (int i = 0; i <= listWK.size() - 1; i++) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View addView = mInflater.inflate(R.layout.preview_layout, null);
            ImageView imageView = addView.findViewById(R.id.swk);
            TextView textView = addView.findViewById(R.id.swk_name);
            TextView credit = addView.findViewById(R.id.swk_credit);
            TextView captain = addView.findViewById(R.id.cap);
            TextView vice = addView.findViewById(R.id.vc);
            // Glide loads the player image asynchronously, tied to the application context, and
            // shows the helmet placeholder until the image arrives.
            Glide.with(getApplicationContext()).load(listWK.get(i).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(imageView);
            textView.setText(listWK.get(i).getName());
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            // The text shows the stored points string followed by "  PTS", for example "80.0  PTS"
            // for a captain who scored 40.
            credit.setText(listWK.get(i).getPoints() + "  PTS");
            // The name bar is blue only for players whose team is exactly "team1". Every other
            // team value gets red.
            if (listWK.get(i).getTeam().equals("team1")) {
                textView.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.red));
            }
            // The captain and vice-captain badges are shown or hidden per tile from the flag being
            // exactly 1.
            if (listWK.get(i).getCaptain() == 1) {
                captain.setVisibility(View.VISIBLE);
            } else {
                captain.setVisibility(View.GONE);
            }
            if (listWK.get(i).getVicecaptain() == 1) {
                vice.setVisibility(View.VISIBLE);
            } else {
                vice.setVisibility(View.GONE);
            }
            final int position = i;
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(TeamID));
                    // The position is captured per tile and read from the current listWK at tap
                    // time, so it always refers to the list from the latest render.
                    intent.putExtra("player_id", listWK.get(position).getId());
                    // The stats screen opens only when the "calledFrom" extra is null or empty.
                    // When this preview was opened with that extra set, tapping a tile does
                    // nothing.
                    if (!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);
                }
            });
            // Index 4 onward goes into the second row.
            if (i < 4) {
                sublayout.addView(addView);
            } else {
                sublayout2.addView(addView);
            }
        }
    }

    /**
     * Draws batsman tiles in the same way as the keeper tiles, using batlayout for the first four
     * and batlayout2 for the rest.
     */
    public void batPlayer() {
        batlayout.removeAllViews();
        batlayout2.removeAllViews();
        for (int i = 0; i <= listBAT.size() - 1; i++) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View addView = mInflater.inflate(R.layout.preview_layout, null);
            ImageView imageView = addView.findViewById(R.id.swk);
            TextView textView = addView.findViewById(R.id.swk_name);
            TextView credit = addView.findViewById(R.id.swk_credit);
            TextView captain = addView.findViewById(R.id.cap);
            TextView vice = addView.findViewById(R.id.vc);
            Glide.with(getApplicationContext()).load(listBAT.get(i).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(imageView);
            textView.setText(listBAT.get(i).getName());
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            credit.setText(listBAT.get(i).getPoints() + "  PTS");

            if (listBAT.get(i).getTeam().equals("team1")) {
                textView.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.red));
            }
            if (listBAT.get(i).getCaptain() == 1) {
                captain.setVisibility(View.VISIBLE);
            } else {
                captain.setVisibility(View.GONE);
            }
            if (listBAT.get(i).getVicecaptain() == 1) {
                vice.setVisibility(View.VISIBLE);
            } else {
                vice.setVisibility(View.GONE);
            }
            final int position = i;
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other tiles, this handler catches a NullPointerException raised
                    // while reading the player or the extras. It prints the stack trace, and the
                    // tap then does nothing more.
                    try{
                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(TeamID));
                    // position is read against the current listBAT when the tile is tapped, so it
                    // refers to the list from the latest render.
                    intent.putExtra("player_id", listBAT.get(position).getId());
                    if(!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }                  
                }
            });
            if (i < 4) {
                batlayout.addView(addView);
            } else {
                batlayout2.addView(addView);
            }
        }
    }

    /**
     * Draws bowler tiles using ballayout and ballayout2. Here the bold typeface is set before the
     * text, which gives the same result as the other render methods.
     */
    public void balPlayer() {
        ballayout.removeAllViews();
        ballayout2.removeAllViews();
        for (int i = 0; i <= listBALL.size() - 1; i++) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View addView = mInflater.inflate(R.layout.preview_layout, null);
            ImageView imageView = addView.findViewById(R.id.swk);
            TextView textView = addView.findViewById(R.id.swk_name);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            TextView credit = addView.findViewById(R.id.swk_credit);
            TextView captain = addView.findViewById(R.id.cap);
            TextView vice = addView.findViewById(R.id.vc);
            Glide.with(getApplicationContext()).load(listBALL.get(i).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(imageView);
            textView.setText(listBALL.get(i).getName());
            credit.setText(listBALL.get(i).getPoints() + "  PTS");
            if (listBALL.get(i).getTeam().equals("team1")) {
                textView.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.red));
            }
            if (listBALL.get(i).getCaptain() == 1) {
                captain.setVisibility(View.VISIBLE);
            } else {
                captain.setVisibility(View.GONE);
            }
            if (listBALL.get(i).getVicecaptain() == 1) {
                vice.setVisibility(View.VISIBLE);
            } else {
                vice.setVisibility(View.GONE);
            }
            final int position = i;
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(TeamID));
                    // The player id passed on is the bowler's own id at this tile's index.
                    intent.putExtra("player_id", listBALL.get(position).getId());
                    if(!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);
                }
            });
            if (i < 4) {
                ballayout.addView(addView);
            } else {
                ballayout2.addView(addView);
            }
        }
    }

    /**
     * Draws allrounder tiles using allayout and allayout2. It is called between the batsman and
     * bowler rendering, but each role writes only to its own pair of rows, so the order does not
     * change the result.
     */
    public void alPlayer() {
        allayout.removeAllViews();
        allayout2.removeAllViews();
        for (int i = 0; i <= listALL.size() - 1; i++) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View addView = mInflater.inflate(R.layout.preview_layout, null);
            ImageView imageView = addView.findViewById(R.id.swk);
            TextView textView = addView.findViewById(R.id.swk_name);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            TextView credit = addView.findViewById(R.id.swk_credit);
            TextView captain = addView.findViewById(R.id.cap);
            TextView vice = addView.findViewById(R.id.vc);
            Glide.with(getApplicationContext()).load(listALL.get(i).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(imageView);
            textView.setText(listALL.get(i).getName());
            credit.setText(listALL.get(i).getPoints() + "  PTS");
            if (listALL.get(i).getTeam().equals("team1")) {
                textView.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.red));
            }
            if (listALL.get(i).getCaptain() == 1) {
                captain.setVisibility(View.VISIBLE);
            } else {
                captain.setVisibility(View.GONE);
            }
            if (listALL.get(i).getVicecaptain() == 1) {
                vice.setVisibility(View.VISIBLE);
            } else {
                vice.setVisibility(View.GONE);
            }
            final int position = i;
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(TeamID));
                    // The stats screen receives the team id as a string and the allrounder's id
                    // for this tile.
                    intent.putExtra("player_id", listALL.get(position).getId());

                    if(!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);
                }
            });
            // As in the other roles, a fifth allrounder and any after it go into allayout2.
            if (i < 4) {
                allayout.addView(addView);
            } else {
                allayout2.addView(addView);
            }
        }
    }

}
