/*
 * RecyclerView adapter that shows either its items or, when cleared, a single footer row for the
 * no-network or no-data case. The state is held in three fields: the adapter's own list copy,
 * isAddFoot, and viewType (1 for no network, 2 for no data). The notify methods set these fields
 * and then refresh. Creating and binding item views is delegated to an
 * OnRecyclerFootAdapterListener. Built-in holders are used for the footers unless the constructor
 * flags say the listener supplies them.
 */
package com.example.ilaw66lawyer.ui.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;

import java.util.ArrayList;

/**
 * <p> 描述：recycle adapter</p>
 */
public class BaseFootRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**无网络足布状态*/
    private boolean isSetNoNetFoot;

    /**无数据足布状态*/
    private boolean isSetNoDataFoot;

    /**是否当前需要添加足布状态*/
    private boolean isAddFoot;

    /**
     * Footer kind, 1 for no network or 2 for no data. It is read only while isAddFoot is true.
     */
    private int viewType;

    private OnRecyclerFootAdapterListener recyclerFootAdapterListener;
    /**
     * The adapter owns this list and copies elements into it, so the constructor's list argument
     * must be non-null.
     */
    private ArrayList<T> lists = new ArrayList<T>();

    public BaseFootRecyclerAdapter(Context context, boolean isSetNoNetFoot, boolean isSetNoDataFoot, ArrayList<T> lists, OnRecyclerFootAdapterListener recyclerFootAdapterListener){
        this.mContext = context;
        this.isSetNoNetFoot = isSetNoNetFoot;
        this.isSetNoDataFoot = isSetNoDataFoot;
        this.lists.addAll(lists);
        this.recyclerFootAdapterListener = recyclerFootAdapterListener;
    }

    /**
     * Replaces all items and drops any footer. A null argument leaves the list empty with no
     * footer, so getItemCount returns 0.
     */
    public void notifyDataSetChanged(ArrayList<T> lists){
        if(this.lists != null) {
            if(this.lists.size() > 0) {
                this.lists.clear();
            }
            if(lists != null) {
                this.lists.addAll( lists);
            }
        }
        isAddFoot = false;
        notifyDataSetChanged();//刷新
    }

    /**无网络情况下，清空数据*/
    public void notifyNetErrorDataSetChanged(){
        if(this.lists != null && this.lists.size() > 0) {
            this.lists.clear();
        }
        // After this call, getItemCount returns 1 and getItemViewType returns 1 for that single
        // row.
        viewType = 1;
        isAddFoot = true;
        notifyDataSetChanged();//刷新
    }

    /**无数据情况下，清空数据*/
    public void notifyNoDataSetChanged(){
        if(this.lists != null && this.lists.size() > 0) {
            this.lists.clear();
        }
        viewType = 2;
        isAddFoot = true;
        notifyDataSetChanged();//刷新
    }

    /**
     * getViewType 当前类型 有个item类型+无网络类型+无数据类型
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The incoming value is already a type. Passing it back as a position works because
        // getItemViewType ignores its argument and recomputes the type from the footer state.
        viewType = getItemViewType(viewType);

        // A true flag means the caller draws its own footer, so types 1 and 2 fall through to the
        // listener.
        if(viewType == 1 && !isSetNoNetFoot){
            return new NoNetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_network_disconnected, viewGroup, false));
        }
        if(viewType == 2 && !isSetNoDataFoot){
            return new NoDataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, viewGroup, false));
        }

        return recyclerFootAdapterListener.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The listener receives the type so it can tell footer rows from item rows. It is also
        // called for the built-in footer holders.
        recyclerFootAdapterListener.onBindViewHolder(getItemViewType(position), viewHolder, position);//子类到时根据type判断填充类型
    }

    @Override
    public int getItemCount() {
        // Items take precedence. One footer row is counted only when the list is empty and a
        // footer was requested.
        if(lists != null && lists.size() > 0) {
            return lists.size();
        } else {
            if(isAddFoot) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * 添加足布时返回足布类型，否则返回0*/
    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position, so while a footer is set, every row
        // reports the footer type.
        if(isAddFoot) {
            return viewType;
        }
        return 0;
    }

    /**
     * Clears and drops the list, listener and context. Afterwards getItemCount depends only on
     * isAddFoot, and notifyDataSetChanged(list) stores no items because the list is null.
     */
    public void releaseView(){
        if(lists != null) {
            if(lists.size() > 0) {
                lists.clear();
            }
            lists = null;
        }
        recyclerFootAdapterListener = null;
        mContext =  null;
    }
}
