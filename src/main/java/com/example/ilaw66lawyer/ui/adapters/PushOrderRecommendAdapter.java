/*
 * Shows recommended pushed orders as rows with consultation time, question type, an optional
 * source channel and a grab-result label. The list is null until setData is called, and getCount
 * reports 0 until then. Rows are recycled through a ViewHolder tag. The channel's visibility is
 * decided on each bind by reading "isInternal" from SPUtils, so a changed preference shows up on
 * the next bind.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.PushOrderRecommend;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.ArrayList;

public class PushOrderRecommendAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PushOrderRecommend> lists;
    public PushOrderRecommendAdapter(Context context){
        this.context = context;
    }
    public void setData(ArrayList<PushOrderRecommend> data){
        this.lists = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * The typed return lets callers read PushOrderRecommend fields without a cast.
     */
    @Override
    public PushOrderRecommend getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (v == null){
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_push_order_recommend,null);
            viewHolder.order_id = (TextView) view.findViewById(R.id.order_id);
            viewHolder.order_rating_null = (TextView) view.findViewById(R.id.order_rating_null);
            viewHolder.order_consultingTime = (TextView) view.findViewById(R.id.order_consultingTime);
            viewHolder.order_state = (TextView) view.findViewById(R.id.order_state);
            view.setTag(viewHolder);
        }else {
            view = v;
            viewHolder = (ViewHolder) view.getTag();
        }
        PushOrderRecommend recommend = lists.get(position);
        // order_id receives the consultation time and order_rating_null the question type, as the
        // text prefixes show.
        viewHolder.order_id.setText("咨询时间: "+recommend.getTime());
        viewHolder.order_rating_null.setText("咨询类型: "+ recommend.getQuestionType());
        // the source channel is only shown to internal lawyers
        if("1".equals(SPUtils.getString("isInternal"))){
            viewHolder.order_consultingTime.setVisibility(View.VISIBLE);
            viewHolder.order_consultingTime.setText("咨询来源: "+recommend.getChannel());
        }else {
            viewHolder.order_consultingTime.setVisibility(View.GONE);
            // Text is cleared as well as hidden so a recycled row keeps no channel from an earlier
            // order.
            viewHolder.order_consultingTime.setText("");
        }
        // Received "0" blanks the label and "1" shows the grab-success text; other values leave
        // whatever the recycled row held.
        if("0".equals(lists.get(position).getReceived())){
            viewHolder.order_state.setText("");
        }else  if("1".equals(lists.get(position).getReceived())){
            viewHolder.order_state.setText("抢单成功");
        }
        return view;
    }
    class ViewHolder {
        private TextView order_id;
        private TextView order_rating_null;
        private TextView order_consultingTime;
        private TextView order_state;
    }
}
