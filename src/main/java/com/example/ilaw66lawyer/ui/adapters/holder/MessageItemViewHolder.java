/*
 * Shows one pending chat as a list row with id, channel, province and content, plus a reply
 * button. The constructor binds views through ButterKnife; setViewHolder fills them from the
 * GrabChat2 at a position and wires the button to the item click listener; releaseItemViewHolder
 * drops bindings and context.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;

import java.util.List;

public class MessageItemViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private Unbinder bind;

    TextView id;
    TextView channel;
    TextView address;
    TextView content;
    Button submit;

    public MessageItemViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
    }

    /**
     * position must index consultData; a holder of another type is ignored.
     */
    public void setViewHolder(Context context, RecyclerView.ViewHolder viewHolder, List<GrabChat2> consultData,
                              final int position, final OnItemClickListener itemClickListener) {

        this.mContext = context;

        if (viewHolder instanceof MessageItemViewHolder) {

            GrabChat2 consultData1 = consultData.get(position);

            final MessageItemViewHolder holder = (MessageItemViewHolder) viewHolder;
            holder.id.setText(consultData1.chatId);
            holder.channel.setText(consultData1.channel);
            holder.address.setText(consultData1.provinceName);
            holder.content.setText(consultData1.content);
            // Button text comes from the Reply string resource, so it follows the device locale.
            holder.submit.setText(mContext.getString(R.string.Reply));

            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the submit button as the clicked view along with the position
                    // captured at bind time.
                    itemClickListener.onItemClick(holder.submit, position);
                }
            });
        }
    }

    /**
     * Calling twice is harmless since bind is nulled after unbind.
     */
    public void releaseItemViewHolder() {
        if (null != bind) {
            bind.unbind();
        }
        bind = null;
        mContext = null;
    }
}
