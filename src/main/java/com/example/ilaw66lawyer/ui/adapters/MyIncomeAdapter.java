/*
 * Turns a list of MonthBills into list-view rows, one per month. getView builds each row from
 * item_my_income and writes the month label. It also writes the status text, tinted by status, and
 * a ￥ total of three amounts added as BigDecimal. getCount, getItem and getView all read the list
 * given to the constructor or to notifyDataSetChanged(ArrayList), so that list has to be non-null
 * before the view asks for a count.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.MonthBills;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyIncomeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MonthBills> lists;
    public MyIncomeAdapter(Context context,ArrayList<MonthBills> lists){
        this.context = context;
        this.lists = lists;
    }
    @Override
    public int getCount() {
        // Reads the list directly, so the list must not be null here.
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
    public View getView(int position, View v, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view v is ignored, so no text or
        // colour from another row carries over.
        View view = View.inflate(context, R.layout.item_my_income,null);
        TextView item_my_income_time = (TextView) view.findViewById(R.id.item_my_income_time);
        TextView item_my_income_status = (TextView) view.findViewById(R.id.item_my_income_status);
        TextView item_my_income_sum = (TextView) view.findViewById(R.id.item_my_income_sum);
        // None of the three amounts may be null. Their decimal sum is printed in plain notation, e.g. 100 + 0 +
        // 0 shows "￥100.0" and 100 + 20.5 + 0 shows "￥120.5".
        item_my_income_time.setText(lists.get(position).getTime()+"账单");
        item_my_income_status.setText(lists.get(position).getStatus());
        // Statuses other than these two keep the layout's default text colour.
        if("已结算".equals(lists.get(position).getStatus())){
            item_my_income_status.setTextColor(context.getResources().getColor(R.color.appleGreen));
        }else  if("待结算".equals(lists.get(position).getStatus())){
            item_my_income_status.setTextColor(context.getResources().getColor(R.color.lightblue));
        }
        // total = paid + advance + debt
        item_my_income_sum.setText("￥"+new BigDecimal(lists.get(position).getHasPaid().toString()).add(new BigDecimal(lists.get(position).getAdvancePay().toString())).add(new BigDecimal(lists.get(position).getDebtPay().toString())).toPlainString());
        return view;
    }
    /**
     * Swaps in the new list reference and redraws; the lock only covers this method.
     */
    public synchronized void notifyDataSetChanged(ArrayList<MonthBills> dataList) {
        this.lists = dataList;
        notifyDataSetChanged();
    }
}
