/*
 * Binds one clue row. The constructor attaches five text views through ButterKnife. setViewHolder
 * fills the count, the province and city, the creation time and a ￥-prefixed total from the clue
 * at position. releaseClueViewHolder drops the view references.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;

import java.util.ArrayList;

public class SourceClueViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.callback_clue_number)
    TextView number;
    @BindView(R.id.callback_clue_address)
    TextView address;
    @BindView(R.id.callback_clue_time)
    TextView time;
    @BindView(R.id.callback_clue_sum_money)
    TextView money;
    @BindView(R.id.callback_clue_buy)
    TextView buy;

    private Unbinder bind;

    public SourceClueViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
    }

    /**
     * Only checks that the passed holder is a SourceClueViewHolder; the values are then written
     * into this holder's own views. Only the buy view gets a click listener, and it reports the
     * position captured at this bind.
     */
    public void setViewHolder(RecyclerView.ViewHolder viewHolder, final ArrayList<MyCallbackClue> clueList, final int position, final OnItemClickListener itemClickListener) {
        if (viewHolder instanceof SourceClueViewHolder) {
            number.setText(clueList.get(position).getAllCount());
            address.setText(clueList.get(position).getProvince() + " " + clueList.get(position).getCity());
            time.setText(clueList.get(position).getCreateTime());
            money.setText("￥" + clueList.get(position).getTotalAmount());
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    /**
     * bind is nulled after unbinding, so repeat calls do nothing.
     */
    public void releaseClueViewHolder() {
        if (bind != null)
            bind.unbind();
        bind = null;
    }
}
