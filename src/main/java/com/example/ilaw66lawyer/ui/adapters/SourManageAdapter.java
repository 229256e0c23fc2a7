/*
 * RecyclerView adapter for case-source items. Each row shows type, location, gender, authorized
 * time, case value and description. A click on a row hands its SourceBean to the supplied
 * listener. When showOrderType is "案源管理", the status and the three date rows are hidden. Otherwise
 * the status text comes from SourceStatusUtils, using the bean state and the same type, and the
 * dates are filled in. Holders bind their views with ButterKnife. releaseAdapter clears the
 * context, the list and the stored Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.listeners.SourceItemClickListener;
import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.utils.SourceStatusUtils;

import java.util.ArrayList;

public class SourManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero items.
     */
    private ArrayList<SourceBean> list = new ArrayList<>();
    private Context mContext;
    private String showOrderType;
    private SourceItemClickListener itemClickListener;
    /**
     * Overwritten each time a holder is created, so it holds the Unbinder of the most recently
     * created holder only.
     */
    private Unbinder bind;
    public SourManageAdapter(ArrayList<SourceBean> list, String showOrderType, Context mContext, SourceItemClickListener itemClickListener){
        this.list = list;
        this.showOrderType = showOrderType;
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while the RecyclerView attaches it itself.
        return new SourceManageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_source_manage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SourceBean sourceBean = list.get(position);
        if (holder instanceof SourceManageViewHolder){
            // The divider is hidden only on the last row. Both branches set it because holders
            // move between positions when recycled.
            if (position == getItemCount() - 1) {
                ((SourceManageViewHolder) holder).driver.setVisibility(View.GONE);
            }else {
                ((SourceManageViewHolder) holder).driver.setVisibility(View.VISIBLE);
            }
            ((SourceManageViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads list.get(position) at click time, using the position captured when
                    // this row was bound.
                    itemClickListener.onItemClick(list.get(position));
                }
            });
            // A null or empty showOrderType takes the else branch, so status and dates are filled
            // in. The first branch only sets visibility and the else branch only sets text.
            if (!TextUtils.isEmpty(showOrderType) && showOrderType.equals("案源管理")) {
                ((SourceManageViewHolder) holder).status_hint.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).status.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).end_time_hint.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).end_time.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).release_time_hint.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).release_time.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).carry_out_time_hint.setVisibility(View.GONE);
                ((SourceManageViewHolder) holder).carry_out_time.setVisibility(View.GONE);
            }else {
                ((SourceManageViewHolder) holder).status.setText(SourceStatusUtils.getStatusHint(sourceBean.getState(), showOrderType));
                ((SourceManageViewHolder) holder).end_time.setText(sourceBean.getCaseDeadline());
                ((SourceManageViewHolder) holder).release_time.setText(sourceBean.getCreateTime());
                ((SourceManageViewHolder) holder).carry_out_time.setText(sourceBean.getFinishTime());
            }
            ((SourceManageViewHolder) holder).type.setText(sourceBean.getType());
            ((SourceManageViewHolder) holder).address.setText(sourceBean.getLawyerLocation());
            ((SourceManageViewHolder) holder).sex.setText(sourceBean.getGender());
            ((SourceManageViewHolder) holder).years.setText(sourceBean.getAuthorizedTime());
            ((SourceManageViewHolder) holder).money.setText(sourceBean.getCaseValue());
            ((SourceManageViewHolder) holder).details.setText(sourceBean.getClueDescription());
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so it returns zero both before a list is given and after releaseAdapter
        // has run.
        return list != null ? list.size() : 0;
    }

    // 释放适配器持有的引用
    public void releaseAdapter() {
        // list.clear() also empties the caller's ArrayList, since the constructor kept the same
        // reference. After this call, mContext is null, so onCreateViewHolder cannot inflate new
        // rows.
        mContext = null;
        if (list != null) {
            if (list.size() > 0) {
                list.clear();
            }
            list = null;
        }
        if (bind != null ) {
            bind.unbind();
        }
    }

    /**
     * Fields are package-private so the binding class in this package can assign and clear them
     * directly.
     */
    class SourceManageViewHolder extends RecyclerView.ViewHolder {
        View driver;
        LinearLayout layout;
        TextView type_hint;
        TextView type;
        TextView address_hint;
        TextView address;
        TextView sex_hint;
        TextView sex;
        TextView years_hint;
        TextView years;
        TextView money_hint;
        TextView money;
        TextView status_hint;
        TextView status;
        TextView end_time_hint;
        TextView end_time;
        TextView release_time_hint;
        TextView release_time;
        TextView carry_out_time_hint;
        TextView carry_out_time;
        TextView details_hint;
        TextView details;

        public SourceManageViewHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so every field is set before onBindViewHolder reads
            // it, and a missing id makes holder creation fail.
            bind = ButterKnife.bind(this, itemView);
        }
    }
}
