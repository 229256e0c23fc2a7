/*
 * Takes over RecyclerView holder work: create a holder for each view type, then bind it using the
 * position and the list count.
 */
package com.example.ilaw66lawyer.listeners;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerFootAdapterListener {
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, int listCount);
}
