/*
 * Caches the four TextViews of one clue detail row, each looked up once by id in the constructor.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;

/**
 * description: 我的线索详情 VH
 */

public class MyClueDetailsViewHolder extends RecyclerView.ViewHolder {
    /**
     * The btn view is held as a TextView, so the layout may declare either a Button, which is a
     * TextView subclass, or a plain TextView.
     */
    public TextView item_my_clue_details_state, item_my_clue_details_time, item_my_clue_details_btn, item_my_clue_details_id;

    public MyClueDetailsViewHolder(View itemView) {
        super(itemView);
        item_my_clue_details_state = itemView.findViewById(R.id.item_my_clue_details_state);
        item_my_clue_details_time = itemView.findViewById(R.id.item_my_clue_details_time);
        item_my_clue_details_btn = itemView.findViewById(R.id.item_my_clue_details_btn);
        item_my_clue_details_id = itemView.findViewById(R.id.item_my_clue_details_id);
    }
}
