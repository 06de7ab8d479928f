/*
 * Shows one expandable card per transaction in a RecyclerView. Each card shows the amount, type,
 * transaction id, team and date, and tapping the card shows or hides its detail section.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.GetSet.TransactionGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

/**
 * The id field is not read anywhere in this adapter.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {
    Context context;
    ArrayList<TransactionGetSet> list;
    ArrayList<String> id;

    public TransactionAdapter(Context context, ArrayList<TransactionGetSet> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new Typeface is created from the asset file for each of the five text views on every
        // bind.
        holder.credit.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        holder.transactionID.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        holder.teamName.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        holder.date.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        holder.status.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        // The date and amount are shown as supplied, with only a label or the rupee sign added in
        // front.
        holder.date.setText("Transaction Date : " + list.get(position).getDate_time());
        holder.credit.setText("\u20B9 "+list.get(position).getAmount());
        holder.status.setText(list.get(position).getType());
        holder.transactionID.setText("Transaction id: "+list.get(position).getTxnid());
        holder.teamName.setText("Team : "+list.get(position).getTeam());
        // The detail section is hidden on every bind, so a recycled or rebound card always starts
        // collapsed. The expanded state is not stored per item.
        holder.infoLL.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles the detail section based on its current visibility and
                // switches the arrow icon to match.
                if(holder.infoLL.getVisibility() == View.VISIBLE) {
                    holder.infoLL.setVisibility(View.GONE);
                    holder.expand.setImageResource(R.drawable.ic_expand_white);
                } else {
                    holder.infoLL.setVisibility(View.VISIBLE);
                    holder.expand.setImageResource(R.drawable.ic_collapse_white);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView credit, transactionID,teamName,  date, status;
        final LinearLayout infoLL;
        final ImageView expand;
        public MyViewHolder(View itemView) {
            super(itemView);
            infoLL = itemView.findViewById(R.id.infoLL);
            expand = itemView.findViewById(R.id.expand);
            credit=itemView.findViewById(R.id.credit);
            transactionID=itemView.findViewById(R.id.transactionID);
            teamName=itemView.findViewById(R.id.teamName);
            date=itemView.findViewById(R.id.date);
            status=itemView.findViewById(R.id.status);
        }
    }
}
