/*
 * Generic RecyclerView adapter: each row is inflated from the subclass's layout ID, wrapped by its
 * getViewHolder and filled by setView for its position, with the row count taken from the list
 * given.
 */
package com.example.ilaw66lawyer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出条目布局、ViewHolder 和绑定方法
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * Kept by reference, not copied, so edits to the caller's list show up once the adapter is
     * notified; a null list yields zero rows.
     */
    protected List<T> mList;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    protected abstract VH getViewHolder(View view);

    protected abstract int getViewId();

    protected abstract void setView(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the row take the parent's layout params while RecyclerView does
        // the attaching.
        View view = LayoutInflater.from(mContext).inflate(getViewId(), parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        setView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
