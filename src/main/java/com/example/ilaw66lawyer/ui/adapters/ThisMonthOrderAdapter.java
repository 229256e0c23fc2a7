/*
 * Fills one row per Order for a month's order list. getView inflates a new row and fills in the
 * order id, rating, consulting time, amount, a colour-coded payment state and an optional badge
 * image, reading each value from lists at that position. notifyDataSetChanged(list) replaces the
 * list reference and then redraws.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Order;

import java.util.ArrayList;

public class ThisMonthOrderAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Order> lists;
    public ThisMonthOrderAdapter(Context context, ArrayList<Order> lists){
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
        // Rows are built from scratch each time, so both branches of each check below must set
        // every view they touch.
        convertView = View.inflate(context , R.layout.item_this_month_order ,null);
        TextView order = convertView.findViewById(R.id.order_id);
        RatingBar ratingBar = convertView.findViewById(R.id.order_rating);
        TextView consultingTime = convertView.findViewById(R.id.order_consultingTime);
        TextView totalAmount = convertView.findViewById(R.id.order_totalAmount);
        TextView state = convertView.findViewById(R.id.order_state);
        TextView ratingNull = convertView.findViewById(R.id.order_rating_null);


        ImageView iv = convertView.findViewById(R.id.order_iv);
        order.setText("订单编号:  "+lists.get(position).getId());
        // A rating of 0 means no rating: the bar is hidden and the placeholder text is shown. A
        // rating of 4, for example, sets the bar to 4, shows it and hides the placeholder.
        if(lists.get(position).getRating()==0){
            ratingBar.setVisibility(View.GONE);
            ratingNull.setVisibility(View.VISIBLE);
        }else {
            ratingBar.setRating(lists.get(position).getRating());
            ratingBar.setVisibility(View.VISIBLE);
            ratingNull.setVisibility(View.GONE);
        }
        consultingTime.setText(lists.get(position).getConsultingTime());
        totalAmount.setText(lists.get(position).getTotalAmount());
        // The first state string is drawn in red and the second in green. Every other value is
        // drawn in gray, including the next two named strings and any unknown one, with the state
        // text shown as given.
        if("未支付".equals(lists.get(position).getState())){
            state.setTextColor(context.getResources().getColor(R.color.red_D33B32));
            state.setText("未支付");
        }else if("已支付".equals(lists.get(position).getState())){
            state.setTextColor(context.getResources().getColor(R.color.appleGreen));
            state.setText("已支付");
        }else if("无需支付".equals(lists.get(position).getState())){
            state.setTextColor(context.getResources().getColor(R.color.gray_dedede));
            state.setText("无需支付");
        }else if("已免单".equals(lists.get(position).getState())){
            state.setTextColor(context.getResources().getColor(R.color.gray_dedede));
            state.setText(lists.get(position).getState());
        }else{
            state.setTextColor(context.getResources().getColor(R.color.gray_dedede));
            state.setText(lists.get(position).getState());
        }

        // The badge appears only when special equals "1". Null, empty or any other value hides it.
        if(!TextUtils.isEmpty(lists.get(position).getSpecial()) && "1".equals(lists.get(position).getSpecial())){
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the caller's list without copying it, then triggers the normal BaseAdapter refresh.
     */
    public synchronized void notifyDataSetChanged(ArrayList<Order> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
}
