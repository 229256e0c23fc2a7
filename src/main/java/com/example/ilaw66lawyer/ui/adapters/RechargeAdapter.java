/*
 * Feeds a list view with recharge packages, showing each price as a yuan label and as a sale-price
 * line. Each row's background switches between a filled and an outlined shape according to the
 * package's selected flag. Callers replace the whole list through notifyDataSetChanged(ArrayList),
 * which redraws the visible rows.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Recharge;

import java.util.ArrayList;

/**
 * 充值套餐的适配器
 *
 */
public class RechargeAdapter extends BaseAdapter {

	public Context context;

	/**
	 * Backing list; getCount reads it without a null check, so it must be set before the list view
	 * asks for rows.
	 */
	public ArrayList<Recharge> lists;

	public RechargeAdapter(Context context, ArrayList<Recharge> lists) {

		this.context = context;
		this.lists = lists;

	}

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public Object getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {

		ViewHolder holder;
		// A fresh row is inflated and its three child views are looked up once and cached in the
		// tag, so recycled rows skip findViewById.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_recharge, null);
			holder.item_recharge_price = (TextView) view
					.findViewById(R.id.item_recharge_price);
			holder.item_recharge_detail = (TextView) view
					.findViewById(R.id.item_recharge_detail);
			holder.item_recharge_ll = (LinearLayout) view
					.findViewById(R.id.item_recharge_ll);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The background is set on both branches because a recycled row may still show the
		// previous item's selection.
		if (lists.get(position).isSelected()) {

			holder.item_recharge_ll
					.setBackgroundResource(R.drawable.shape_recharge_full);

		} else {
			holder.item_recharge_ll
					.setBackgroundResource(R.drawable.shape_recharge);

		}

		holder.item_recharge_price.setText(lists.get(position).getPrice()
				+ "元");
		holder.item_recharge_detail.setText("售价: "
				+ lists.get(position).getPrice());

		return view;
	}

	/**
	 * Stores the given reference rather than copying it, so later edits to dataList by the caller
	 * are seen on the next redraw.
	 */
	public synchronized void notifyDataSetChanged(ArrayList<Recharge> dataList) {
		lists = dataList;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView item_recharge_price;
		private TextView item_recharge_detail;
		private LinearLayout item_recharge_ll;
	}

}
