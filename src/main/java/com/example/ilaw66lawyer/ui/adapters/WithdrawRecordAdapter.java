/*
 * Builds one row per WithdrawRecord. Each row shows the amount, the account number, the withdrawal
 * time and the remittance time, each with a fixed prefix, plus a coloured status.
 * notifyDataSetChanged(list) replaces the backing list and redraws.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.WithdrawRecord;

import java.util.ArrayList;

public class WithdrawRecordAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<WithdrawRecord> lists;
    public WithdrawRecordAdapter(Context context, ArrayList<WithdrawRecord> lists){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated fresh for each position, so the status view starts from the layout's
        // defaults.
        convertView = View.inflate(context , R.layout.item_with_draw_record ,null);
        TextView money = convertView.findViewById(R.id.with_draw_money);
        TextView number = convertView.findViewById(R.id.with_draw_number);
        TextView time = convertView.findViewById(R.id.with_draw_time);
        TextView date = convertView.findViewById(R.id.with_draw_date);
        TextView state = convertView.findViewById(R.id.with_draw_state);



        money.setText(lists.get(position).getAmount());
        // A null field is appended as the text "null" after its prefix.
        number.setText("银行卡号: "+lists.get(position).getAccountNumber());
        time.setText("提现日期: "+lists.get(position).getDrawTime());
        date.setText("打款日期: "+lists.get(position).getRemitTime());
        // Only the two recognised status strings set a colour and text. Any other status,
        // including null, leaves the state view with its layout default.
        if("未打款".equals(lists.get(position).getStatus())){
            state.setTextColor(context.getResources().getColor(R.color.lightblue));
            state.setText("未打款");
        }else  if("已打款".equals(lists.get(position).getStatus())){
            state.setTextColor(context.getResources().getColor(R.color.appleGreen));
            state.setText("已打款");
        }


        return convertView;
    }
    /**
     * Keeps the caller's list reference, not a copy, then refreshes.
     */
    public synchronized void notifyDataSetChanged(ArrayList<WithdrawRecord> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
}
