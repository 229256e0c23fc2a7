/*
 * Holds one list row view; onBindView is an empty hook that subclasses override to fill the row
 * from a position and an Item.
 */
package com.example.ilaw66lawyer.base.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void onBindView(int position, Item item) {

    }
}
