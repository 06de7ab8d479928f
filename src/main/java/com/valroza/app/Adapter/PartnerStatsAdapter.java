/*
 * Shows partner statistics in a ListView, one row per entry, with the partner code, the number of
 * referrals and the commission. getView inflates a new row on each call and reads the entry at its
 * position straight from the list, which is held by reference.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroza.app.GetSet.mypartnerstatsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

public class PartnerStatsAdapter extends BaseAdapter{

	Context context;
	ArrayList<mypartnerstatsGetSet> list;

	public PartnerStatsAdapter(Context context, ArrayList<mypartnerstatsGetSet> list) {
		this.context = context;
		this.list = list;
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

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View row = inflater.inflate(R.layout.partner_stats_list, null);

		final TextView partnerCode = row.findViewById(R.id.partnerCode);
		final TextView referals = row.findViewById(R.id.referals);
		final TextView commision = row.findViewById(R.id.commision);

		partnerCode.setText(list.get(position).getPartnercode());
		// Concatenating with "" makes a String, so setText never reads the referral count as a
		// resource id.
		referals.setText(""+list.get(position).getTotalreferals());
		// The commission follows a rupee sign and a space exactly as its value converts to text,
		// with no grouping or rounding.
		commision.setText("\u20B9 "+list.get(position).getTotalcommission());

		return row;
	}
}
