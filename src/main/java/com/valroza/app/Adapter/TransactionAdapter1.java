/*
 * Lists transactions grouped by date. Each row shows a date heading and a nested RecyclerView that
 * displays that day's transactions through TransactionAdapter.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.GetSet.TransactionGetSet;
import com.valroza.app.GetSet.newTransGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class TransactionAdapter1 extends RecyclerView.Adapter<TransactionAdapter1.MyViewHolder> {
    Context context;
    ArrayList<newTransGetSet> list;
    ArrayList<String> id;

    public TransactionAdapter1(Context context, ArrayList<newTransGetSet> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_list1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The nested list gets a new LinearLayoutManager and a new TransactionAdapter on every
        // bind, built from the group's own transaction list, so a recycled row never shows the
        // previous date's entries.
        ArrayList<TransactionGetSet> localList = list.get(position).getList();
        holder.date.setText(list.get(position).getDate());
        holder.transactionList.setLayoutManager(new LinearLayoutManager(context));
        holder.transactionList.setAdapter(new TransactionAdapter(context, localList));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        RecyclerView transactionList;
        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            transactionList = itemView.findViewById(R.id.transactionList);
        }
    }
}
