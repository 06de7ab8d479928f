/*
 * Loads the user's referral rewards, then the full reward list, in two chained requests. onCreate
 * shows one progress dialog and calls MyRewards. On success MyRewards fills the upper list, whose
 * adapter receives apiImplementor to make claims, and only then calls allRewards, whose response
 * dismisses the dialog and fills the lower list. A server error in either step dismisses the
 * dialog and offers a retry that reshows it and repeats only that step.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Adapter.RewardListAdapter;
import com.valroza.app.Adapter.allRewardListAdapter;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.RewardsListGetSet;
import com.valroza.app.GetSet.getAllRewardsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Referral rewards: the user's own rewards, each claimable once reached (RewardListAdapter makes
 * the claim request), and below them every reward tier on offer.
 */
public class RewardsActivity extends GeneralActivity {

    String TAG = "Rewards";
    /**
     * One dialog spans both requests; it is dismissed only at the end of allRewards or on an error
     * or failure.
     */
    Dialog progressDialog;
    ListView rewardsList, allrewardsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Rewards");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        rewardsList = findViewById(R.id.rewardsList);
        allrewardsList = findViewById(R.id.allrewardsList);

        progressDialog = new Dialog(RewardsActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyRewards();
    }

    public void MyRewards() {
        apiImplementor.MyRewards().enqueue(new Callback<ArrayList<RewardsListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<RewardsListGetSet>> call, Response<ArrayList<RewardsListGetSet>> response) {
                // On 200 the dialog stays up, because allRewards follows at once.
                if (response.code() == 200) {
                    rewardsList.setAdapter(new RewardListAdapter(RewardsActivity.this, response.body(), apiImplementor));
                    // Called from here only on success, so the reward tiers never load when this
                    // step fails.
                    allRewards();
                } else {
                    progressDialog.dismiss();
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.displayAlert(RewardsActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    // Retries just this step; on success it goes on to allRewards
                                    // as usual.
                                    MyRewards();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RewardsListGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure stops the chain here: no retry is offered and the lower list
                // stays empty.
                progressDialog.dismiss();
            }
        });
    }

    public void allRewards() {
        apiImplementor.getallrewards().enqueue(new Callback<getAllRewardsGetSet.referRewards>() {
            @Override
            public void onResponse(Call<getAllRewardsGetSet.referRewards> call, Response<getAllRewardsGetSet.referRewards> response) {
                // Dismissed before the code is checked, so the error alert below shows without it
                // and Retry reshows it.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The tiers come from the data field of the response wrapper, unlike the first
                    // call, whose body is the list itself.
                    allrewardsList.setAdapter(new allRewardListAdapter(RewardsActivity.this, response.body().getData()));
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.displayAlert(RewardsActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    // Refetches only the tiers; the user's own list already shown
                                    // is kept.
                                    allRewards();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<getAllRewardsGetSet.referRewards> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A failure here leaves the upper list filled and the lower list empty.
                progressDialog.dismiss();
            }
        });
    }
}
