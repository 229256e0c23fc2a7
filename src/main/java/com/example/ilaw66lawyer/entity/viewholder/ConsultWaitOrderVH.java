/*
 * Caches the views of one pending user question row so that a RecyclerView adapter can bind data
 * without repeated lookups. The constructor finds each field once by id in the row layout. An id
 * missing from that layout leaves its field null, and binding code would then fail on it.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;

/**
 * describe: 等待用户问题
 **/
public class ConsultWaitOrderVH extends RecyclerView.ViewHolder {

    public ImageView item_user_img;
    public TextView item_user_address,item_id,item_user_text,item_user_channel;
    public Button item_user_submit;

    public ConsultWaitOrderVH(View itemView) {
        super(itemView);
        item_user_address = itemView.findViewById(R.id.item_user_address);
        item_id = itemView.findViewById(R.id.item_id);
        item_user_text = itemView.findViewById(R.id.item_user_text);
        item_user_submit = itemView.findViewById(R.id.item_user_submit);
        item_user_img = itemView.findViewById(R.id.item_user_img);
        item_user_channel = itemView.findViewById(R.id.item_user_channel);
    }
}
