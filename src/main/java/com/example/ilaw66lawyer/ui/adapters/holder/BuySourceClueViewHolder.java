/*
 * Shows one purchased case-lead row in a list: the constructor binds the row's text views through
 * ButterKnife, setViewHolder fills them from the MyCallbackClue at the given position and styles
 * the action button by its case status, and releaseBuySourceClueHolder drops the bindings and
 * context. Callers are expected to call setViewHolder for each bind and release once the row is no
 * longer used.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;

import java.util.ArrayList;

public class BuySourceClueViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    /**
     * Handle returned by ButterKnife.bind; releasing through it nulls every bound view field.
     */
    private Unbinder bind;

    TextView all_num;
    TextView no_call_num;
    TextView address;
    TextView clue_time;
    TextView clue_end_time;
    TextView money;
    TextView but;

    public BuySourceClueViewHolder(View itemView) {
        super(itemView);
        // Fills the view fields below, so they are usable only after this constructor and before
        // release.
        bind = ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the fields of the holder passed in, not of this instance; a holder of another type is
     * silently skipped, and position must be a valid index into callbackClues.
     */
    public void setViewHolder(RecyclerView.ViewHolder viewHolder, ArrayList<MyCallbackClue> callbackClues,
                              final int position, Context context, final OnItemClickListener
            itemClickListener) {

        this.mContext = context;

        if (viewHolder instanceof BuySourceClueViewHolder) {

            BuySourceClueViewHolder holder = (BuySourceClueViewHolder) viewHolder;

            holder.all_num.setText(callbackClues.get(position).getAllCount());
            holder.no_call_num.setText(callbackClues.get(position).getNotCallCount());
            // Province and city are joined with one space, so "A" and "B" show as "A B".
            holder.address.setText(callbackClues.get(position).getProvince() + " " +
                    callbackClues.get(position).getCity());
            holder.clue_time.setText("案源：" + callbackClues.get(position).getCreateTime());
            holder.clue_end_time.setText("过期：" + callbackClues.get(position).getInvalidTime());
            holder.money.setText("￥" + callbackClues.get(position).getTotalAmount());
            // Raw status goes on the button first; only the two statuses checked below then
            // replace its text, background, colour and click handling.
            holder.but.setText(callbackClues.get(position).getCaseStatus());

            // An expired lead gets a grey button and a null listener, so tapping does nothing.
            if ("过期".equals(callbackClues.get(position).getCaseStatus())) {
                holder.but.setText("已过期");
                holder.but.setBackgroundResource(R.drawable.shape_callback_clue_item2);
                holder.but.setTextColor(context.getResources().getColor(R.color.gray_999999));
                holder.but.setOnClickListener(null);
            } else if ("查看".equals(callbackClues.get(position).getCaseStatus())) {
                holder.but.setText("查看");
                holder.but.setBackgroundResource(R.drawable.shape_callback_clue_item);
                holder.but.setTextColor(context.getResources().getColor(R.color.red_D33B32));
                holder.but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is reported, not the holder's current
                        // adapter position.
                        itemClickListener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    /**
     * Safe to call twice: bind is nulled after the first unbind, so the unbind call, which throws
     * once bindings are cleared, is never reached again.
     */
    public void releaseBuySourceClueHolder() {
        if (null != bind) {
            bind.unbind();
        }
        bind = null;
        mContext = null;
    }
}
