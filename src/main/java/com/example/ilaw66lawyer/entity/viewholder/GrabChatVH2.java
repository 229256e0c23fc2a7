/*
 * Caches the eight views of one consultation list row: id, channel, address, state, time, text, a
 * LinearLayout container and a message-status image.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;

public class GrabChatVH2 extends RecyclerView.ViewHolder {

    public TextView item_id;
    public TextView item_channel;//咨询类型
    public TextView item_address;
    public TextView item_state;//咨询状态
    public TextView item_time;//时间
    public TextView item_text;//问题描述
    public LinearLayout item_ll;
    public ImageView item_msg;//消息状态

    /**
     * Every view is resolved once here. Any id absent from the inflated layout gives a null field,
     * which would throw a NullPointerException the first time binding code uses it.
     */
    public GrabChatVH2(View itemView) {
        super(itemView);
        item_id = itemView.findViewById(R.id.item_id);
        item_channel = itemView.findViewById(R.id.item_channel);
        item_address = itemView.findViewById(R.id.item_address);
        item_state = itemView.findViewById(R.id.item_state);
        item_time = itemView.findViewById(R.id.item_time);
        item_text = itemView.findViewById(R.id.item_text);
        item_ll = itemView.findViewById(R.id.item_ll);
        item_msg = itemView.findViewById(R.id.item_msg);
    }
}
