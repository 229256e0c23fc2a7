/*
 * Caches the single title TextView of a user-needs row, found once by id, so that the adapter only
 * sets its text on each bind.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;

/**
 * description: 律师和用户针对同一时间的产生的不同需求 VH
 */

public class PingAnUserNeedsViewHolder extends RecyclerView.ViewHolder {

    public TextView user_needs_title;

    public PingAnUserNeedsViewHolder(View itemView) {
        super(itemView);
        user_needs_title = itemView.findViewById(R.id.user_needs_title);
    }
}
