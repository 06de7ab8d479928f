/*
 * Binds the teams entered in one contest to leaderboard rows and treats the signed-in user's own
 * teams differently from everyone else's. A row counts as the user's own when its team name
 * matches the session team name. Own rows are highlighted, and tapping them opens an editable team
 * preview; tapping anyone else's row shows a custom toast instead. The switch button's handler
 * creates the shared progressDialog and then calls findJoinedTeam. That method fetches the user's
 * teams for the stored match and challenge and shows a team picker. On a failed response it offers
 * a retry, and progressDialog is dismissed on each path that ends the request.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.Activity.TeamPreviewActivity;
import com.valroza.app.Activity.UserStatsActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.TeamListGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.GetSet.teamsGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder> {
    Context context;
    ArrayList<teamsGetSet> list;
    /**
     * TAG labels every Log call made from findJoinedTeam.
     */
    String TAG = "Edit team", joinid;
    ArrayList<TeamListGetSet> TeamList;
    NewApiInterface apiImplementor;
    /**
     * Created in the switch-button click and dismissed from findJoinedTeam's callbacks, so
     * findJoinedTeam must not run before that click has set it.
     */
    Dialog progressDialog;
    ArrayList<msgStatusGetSet> sList;
    UserSessionManager session;
    GlobalVariables gv;

    /**
     * Caches the row's views once per inflated layout so binding doesn't search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView btnSwitch, teamName, teamNumber, rank;
        CircleImageView userImage;

        public MyViewHolder(View view) {
            super(view);
            userImage = (CircleImageView) view.findViewById(R.id.userImage);
            teamName = (TextView) view.findViewById(R.id.teamName);
            teamNumber = (TextView) view.findViewById(R.id.teamNumber);
            rank = (TextView) view.findViewById(R.id.rank);
            btnSwitch = (TextView) view.findViewById(R.id.btnSwitch);
        }
    }

    public LeaderBoardAdapter(Context context , ArrayList<teamsGetSet> list, NewApiInterface apiImplementor) {
        this.context = context;
        this.list = list;
        this.apiImplementor = apiImplementor;
        // Session and globals are created once here, and the application object must be a
        // GlobalVariables.
        session = new UserSessionManager(context);
        gv = (GlobalVariables)context.getApplicationContext();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A recycled row first gets the default image back, and loses a load still running for
        // its previous team.
        Picasso.get().cancelRequest(holder.userImage);
        holder.userImage.setImageResource(R.drawable.nouser);
        try{
            // Picasso rejects an empty path, so empty image strings are skipped and the default
            // image stays. A null image hits the catch below.
            if(!list.get(position).getImage().equals("")){
                Picasso.get()
                        .load(list.get(position).getImage())
                        .placeholder(R.drawable.nouser)
                        .resize(100,100)
                        .into(holder.userImage);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Listeners are replaced on every bind, so each one reads the position it was last bound
        // with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This comparison is exact, so a team name that differs only in letter case is
                // treated as another user's team.
                if(session.getTeamName().equals(list.get(position).getTeam())){
                    Intent intent = new Intent(context,TeamPreviewActivity.class);
                    intent.putExtra("TeamID",list.get(position).getTeamid());
                    intent.putExtra("Editable","y");
                    intent.putExtra("calledFrom","upcoming");
                    intent.putExtra("team_name",session.getTeamName());
                    intent.putExtra("teamNumber",list.get(position).getTeamnumber());
                    context.startActivity(intent);
                }else{
                    // The context must be a DetailsActivity, or this cast throws
                    // ClassCastException.
                    LayoutInflater layoutInflater = ((DetailsActivity)context).getLayoutInflater();
                    View toastView = layoutInflater.inflate(R.layout.custom_toast1,(ViewGroup) holder.itemView.findViewById(R.id.toast_layout_root));

                    TextView text = toastView.findViewById(R.id.text);
                    text.setText("You can preview other teams only after deadline");

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(toastView);
                    toast.show();
                }
            }
        });

        holder.teamName.setText(list.get(position).getTeam());
        holder.teamNumber.setText("Team "+list.get(position).getTeamnumber());
        // Every row shows "--" for rank, since no rank value is read from the item.
        holder.rank.setText("--");
        // The switch button is hidden on every bind, so its handler only runs if something else
        // makes it visible.
        holder.btnSwitch.setVisibility(View.GONE);
        holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is not cancelable, so it stays up until a callback in
                // findJoinedTeam or the Cancel button dismisses it.
                progressDialog = new Dialog(context);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                findJoinedTeam(list.get(position).getJid(),position);
            }
        });

        // Tapping another user's picture opens their stats with their user id and image; tapping
        // your own opens your profile.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!session.getTeamName().equals(list.get(position).getTeam())){
                    Intent intent = new Intent(context,UserStatsActivity.class);
                    intent.putExtra("UserId",list.get(position).getUserid());
                    intent.putExtra("image",list.get(position).getImage());
                    context.startActivity(intent);
                }else{
                    context.startActivity(new Intent(context, MyProfileActivity.class));
                }
            }
        });

        // The highlight check ignores letter case, unlike the click handlers above.
        if(session.getTeamName().equalsIgnoreCase(list.get(position).getTeam())){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.table_header));
        }else{
            // Non-own rows alternate by position: even rows white, odd rows light grey.
            if(position % 2 == 0){
                holder.itemView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            }else{
                holder.itemView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#efefef")));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Requests the user's teams for the current match and challenge and, on HTTP 200, shows a
     * dialog with a spinner listing them. joinid and pos are only passed on to a retry.
     */
    public void findJoinedTeam(final int joinid,final int pos) {
        // The challenge id comes from gv.hc, which the joined-contest row click sets before the
        // details screen starts.
        apiImplementor.getMyTeams(session.getMatchKey(),gv.hc.getChallengeId()).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Only status 200 builds the picker; any other code shows a retry alert while the
                // progress dialog stays up behind it.
                if(response.code() == 200){
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    ArrayList<MyTeamsGetSet> TeamList = response.body();

                    // The fetched team count is stored globally before the dialog is built.
                    gv.hc.setTeamCount(TeamList.size());

                    // Spinner position maps to TeamList.get(position). number[0] = position + 1 is the
                    // 1-based list position, not the team number. Example: teams numbered 2 and 5;
                    // picking the second gives number 2 while the label reads "Team 5".
                    String[] teamNames = new String[TeamList.size()];
                    // Example: teams numbered 2 and 5 give the labels "Team 2" and "Team 5".
                    for(int i=0; i<TeamList.size(); i++){
                        teamNames[i] = "Team "+TeamList.get(i).getTeamnumber();
                    }

                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.choose_team_dialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // One-element arrays let the anonymous spinner listener write values that the
                    // enclosing code holds in final locals.
                    final String[] teamId = {""};
                    final int[] number = {0};

                    TextView heading = dialog.findViewById(R.id.heading);
                    heading.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                    TextView teamName = dialog.findViewById(R.id.teamName);
                    teamName.setText(session.getTeamName());
                    teamName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                    TextView btnUpdate = dialog.findViewById(R.id.btnUpdate);
                    btnUpdate.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                    // The update button only closes the picker; it sends nothing to the server.
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Spinner spinner = dialog.findViewById(R.id.teamSpinner);
                    spinner.setAdapter(new SpinnerAdapter(context,teamNames));

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            teamId[0] = String.valueOf(TeamList.get(position).getTeamid());
                            number[0] = position + 1;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    dialog.show();
                    // The progress dialog is closed only after the picker is on screen.
                    progressDialog.dismiss();
                }else{
                    Log.i(TAG, "Responce code "+response.code());
                    android.app.AlertDialog.Builder alertDialog;
                    alertDialog = new android.app.AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // Retry repeats the same request with the same arguments; the alert is not
                    // cancelable, so only its two buttons close it.
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            findJoinedTeam(joinid,pos);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel ends the flow by closing the progress dialog left open by the
                            // failed response.
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // A network or parse failure closes the progress dialog and only logs the error;
                // the user sees no message.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }
}
