/*
 * Adapts recharge records to list rows showing status, original price with a yuan suffix, phone
 * number, paid price and recharge time. Row views are reused through a holder kept in the view
 * tag. The data list can be swapped and redrawn with notifyDataSetChanged(ArrayList).
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.RechargeRecord;

import java.util.ArrayList;

/**
 * 充值记录
 * 
 */
public class RechargeRecordAdapter extends BaseAdapter {

	public Context context;

	public ArrayList<RechargeRecord> lists;

	public RechargeRecordAdapter(Context context, ArrayList<RechargeRecord> lists) {

		this.context = context;
		this.lists = lists;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows and never calls getView or
		// getItem.
		if (lists == null) {
			return 0;
		}
		return lists.size();
	}

	@Override
	public RechargeRecord getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {

		ViewHolder holder;
		// The first use of a row inflates the layout and caches its five text views in a holder
		// stored as the tag; recycled rows read that holder back.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_recharge_record, null);
			holder.item_recharge_record_state = (TextView) view
					.findViewById(R.id.item_recharge_record_state);
			holder.item_recharge_record_price = (TextView) view
					.findViewById(R.id.item_recharge_record_price);
			holder.item_recharge_record_phone_number = (TextView) view
					.findViewById(R.id.item_recharge_record_phone_number);
			holder.item_recharge_record_real_price = (TextView) view
					.findViewById(R.id.item_recharge_record_real_price);
			holder.item_recharge_record_time = (TextView) view
					.findViewById(R.id.item_recharge_record_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Status and phone get a text label in front, the original price a yuan suffix, while the
		// paid price and time are shown as given by the record.
		holder.item_recharge_record_state.setText("充值状态："
				+ lists.get(position).getStatusStr());
		holder.item_recharge_record_price.setText(lists.get(position)
				.getOrignPrice()
				+ "元");
		holder.item_recharge_record_phone_number.setText("充值号码："
				+ lists.get(position).getPhone());
		holder.item_recharge_record_real_price.setText(lists.get(position)
				.getRealPrice());
		holder.item_recharge_record_time.setText(lists.get(position)
				.getRechargeTime());

		return view;
	}

	public synchronized void notifyDataSetChanged(
			ArrayList<RechargeRecord> dataList) {
		// Only swaps the reference; passing null is tolerated because getCount then reports zero
		// rows.
		lists = dataList;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView item_recharge_record_state;
		private TextView item_recharge_record_price;
		private TextView item_recharge_record_phone_number;
		private TextView item_recharge_record_real_price;
		private TextView item_recharge_record_time;
	}

}
