/*
 * No-network placeholder row whose retry button forwards a tap to an OnNetClickListener. The
 * constructor binds the button via ButterKnife, setNetViewHolder wires the click, and
 * releaseNoNetViewHolder unbinds.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.listeners.OnNetClickListener;

public class NoNetViewHolder extends RecyclerView.ViewHolder {

    private Unbinder bind;

    Button net_but;

    public NoNetViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
    }

    /**
     * Wires the button of the holder argument; other holder types are ignored.
     */
    public void setNetViewHolder(RecyclerView.ViewHolder viewHolder, final OnNetClickListener netViewHolder) {
        if (viewHolder instanceof NoNetViewHolder) {
            NoNetViewHolder netholder = (NoNetViewHolder) viewHolder;
            netholder.net_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position is passed; the listener only learns that a retry was asked for.
                    netViewHolder.onNetClick();
                }
            });
        }
    }

    /**
     * Safe to repeat since bind is nulled after unbind.
     */
    public void releaseNoNetViewHolder() {
        if (null != bind){
            bind.unbind();
        }
        bind = null;
    }
}
