/*
 * Caches the views of one grab-order list row: the user image, address, text, channel and a submit
 * button. Each view is looked up once by id in the constructor, so binding a recycled row needs no
 * further findViewById calls.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;

/**
 *     描述： 抢单页面 VH
 */

public class GrabChatVH extends RecyclerView.ViewHolder {
    public ImageView item_user_img;
    public TextView item_user_address, item_user_text,item_user_channel;
    public Button item_user_submit;

    public GrabChatVH(View itemView) {
        super(itemView);
        item_user_address = itemView.findViewById(R.id.item_user_address);
        item_user_text = itemView.findViewById(R.id.item_user_text);
        item_user_submit = itemView.findViewById(R.id.item_user_submit);
        item_user_img = itemView.findViewById(R.id.item_user_img);
        item_user_channel = itemView.findViewById(R.id.item_user_channel);
    }
}
