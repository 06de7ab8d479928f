/*
 * Draws one row per referral reward and lets the user claim rewards through the API. getView binds
 * the row and, for any claim status other than 2, wires the Claim button to ClaimReward with that
 * row's position. A successful claim updates the same list entry and redraws, so the row turns
 * into a disabled Claimed label without a refetch. The session built in the constructor supplies
 * the user id for each claim.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.RewardsListGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's referral rewards: users referred, days (0 = lifetime) and price, with a Claim button
 * on each reward not yet claimed (claimstatus 2 = claimed, 1 = reached, 0 = not reached yet). The
 * server answers a claim that is not allowed with its message.
 */
public class RewardListAdapter extends BaseAdapter {

    Context context;
    ArrayList<RewardsListGetSet> list;
    NewApiInterface apiImplementor;
    UserSessionManager session;

    public RewardListAdapter(Context context, ArrayList<RewardsListGetSet> list, NewApiInterface apiImplementor) {
        this.context = context;
        this.list = list;
        this.apiImplementor = apiImplementor;
        session = new UserSessionManager(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row, so a click listener or disabled state never carries over
        // from another position.
        View view = inflater.inflate(R.layout.reward_list_item, null);

        TextView referred = view.findViewById(R.id.referred);
        TextView days = view.findViewById(R.id.days);
        TextView price = view.findViewById(R.id.rewardPrice);
        TextView claim = view.findViewById(R.id.claim);

        referred.setText(list.get(position).getReferdusers() + " Referrals");
        // A days value of 0 shows Lifetime; 30 shows 30 Days.
        days.setText(list.get(position).getDays() == 0 ? "Lifetime" : list.get(position).getDays() + " Days");
        price.setText("\u20B9 " + list.get(position).getPrice());

        // Both 0 and 1 get an active Claim button, leaving the reached check to the server.
        if (list.get(position).getClaimstatus() == 2) {
            claim.setText("Claimed");
            claim.setEnabled(false);
        } else {
            claim.setText("Claim");
            claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClaimReward(position);
                }
            });
        }
        return view;
    }

    public void ClaimReward(final int position) {
        // The string reward id is parsed to an int for the call; position is final so the callback
        // updates the row that was tapped.
        apiImplementor.ClaimReward(session.getUserId(), Integer.parseInt(list.get(position).getRewardid())).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<msgStatusGetSet> status = response.body();
                    // The message is shown whatever the status, so a refused claim still explains
                    // itself.
                    UiUtils.showToast(context, status.get(0).getMsg());
                    if (status.get(0).getStatus().equals("1")) {
                        // Only status "1" marks the entry claimed (2); notifyDataSetChanged then
                        // makes getView redraw it disabled.
                        list.get(position).setClaimstatus(2);
                        notifyDataSetChanged();
                    }
                } else {
                    Log.i("Rewards", "Responce code " + response.code());
                    UiUtils.showToast(context, "Something went wrong, Please try again");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                // Only logged; the button stays active and can be tapped again.
                Log.i("Rewards", t.toString());
            }
        });
    }
}
