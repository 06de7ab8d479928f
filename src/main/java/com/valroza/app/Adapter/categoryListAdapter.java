/*
 * Binds a list of contest categories to cards inflated from contestlist. Each card shows the
 * category name, subtitle and Picasso-loaded image above a nested vertical list of that category's
 * contests, drawn by ChallengeListAdapter3. The nested adapter gets the same NewApiInterface and
 * UserSessionManager that were passed to this adapter. Categories with more than four contests
 * also get a count, a divider, an icon and a "View N More Contests" link. For those cards, tapping
 * the card or the link opens AllChallengesActivity with the category name as its type extra.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.AllChallengesActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.challenges_cat_getSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class categoryListAdapter extends RecyclerView.Adapter<categoryListAdapter.MyViewHolder> {

    Context context;
    GlobalVariables gv;
    ArrayList<challenges_cat_getSet> list;
    private UserSessionManager session;
    private NewApiInterface apiImplementor;

    /**
     * The context's application object must be a GlobalVariables, or the cast below throws
     * ClassCastException. The challengeList reference is stored as given, not copied, so changes
     * to that list show here once the adapter is notified.
     */
    public categoryListAdapter(Context context, ArrayList<challenges_cat_getSet> challengeList, NewApiInterface newApiInterface, UserSessionManager userSessionManager){
        this.context = context;
        this.list = challengeList;
        this.session = userSessionManager;
        this.apiImplementor = newApiInterface;
        gv = (GlobalVariables) context.getApplicationContext();
    }

    @Override
    public categoryListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.contestlist, parent, false);
        return new categoryListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final categoryListAdapter.MyViewHolder holder, final int position) {

            holder.title.setText(list.get(position).getCatname());
            holder.subtitle.setText(list.get(position).getSub_title());
            Picasso.get().load(list.get(position).getImage()).into(holder.logo);

            // getContest() must not return null, since size() is called on it at once. The raw
            // list is handed whole to the nested adapter at the end of this method.
            final ArrayList list_sub_data = list.get(position).getContest();
            // The count text is set on every bind, but the view is visible only in the
            // more-than-four branch below.
            holder.totalContests1.setText(String.valueOf(list_sub_data.size()) + " Contests");

            // The threshold is strict: a category with exactly four contests takes the else branch
            // and hides the count, link, line and icon.
            if (list_sub_data.size() > 4){
                holder.viewMore.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.totalContests1.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                // Counts only the contests beyond the first four, e.g. 7 contests gives "7
                // Contests" and "View 3 More Contests".
                holder.viewMore.setText("View " + (list_sub_data.size() - 4) + " More Contests");

                // Tapping the whole card opens the full category only in this branch; the else
                // branch clears the listener a recycled card may still hold. The viewMore link
                // below is wired for every card, but it cannot be tapped while GONE.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AllChallengesActivity.class);
                        // position is the bind-time index captured by the final parameter, and the
                        // category is looked up in list only when the tap happens.
                        intent.putExtra("type", list.get(position).getCatname());
                        context.startActivity(intent);
                    }
                });
            }else {
                holder.viewMore.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.totalContests1.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }

            holder.viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AllChallengesActivity.class);
                    intent.putExtra("type", list.get(position).getCatname());
                    context.startActivity(intent);
                }
            });

            // A fresh LinearLayoutManager and ChallengeListAdapter3 are made on every bind, so a
            // recycled card's nested list is rebuilt from this category's contests.
            holder.contestsList.setLayoutManager(new LinearLayoutManager(context));
            holder.contestsList.setAdapter(new ChallengeListAdapter3(context, list_sub_data, apiImplementor, session));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's views once per inflated row so later binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, totalContests1, line, viewMore;
        ImageView logo, icon;
        RecyclerView contestsList;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            totalContests1 = view.findViewById(R.id.totalContests1);
            line = view.findViewById(R.id.line);
            viewMore = view.findViewById(R.id.viewMore);
            logo = view.findViewById(R.id.logo);
            icon = view.findViewById(R.id.icon);
            contestsList = view.findViewById(R.id.contestsList);

        }
    }
}
