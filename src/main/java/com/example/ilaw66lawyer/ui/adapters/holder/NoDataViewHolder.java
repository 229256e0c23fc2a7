/*
 * Empty-list placeholder row: binds an image and a text view, lets the caller set the message and
 * the image, and unbinds on release.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class NoDataViewHolder extends RecyclerView.ViewHolder {

    private Unbinder bind;

    ImageView img_empty;
    TextView text_empty;

    public NoDataViewHolder(View itemView) {
        super(itemView);
        bind = ButterKnife.bind(this, itemView);
    }

    /**
     * Sets the text on the holder argument; other holder types are skipped.
     */
    public void setNoDataViewHolder(RecyclerView.ViewHolder viewHolder, String str) {
        if (viewHolder instanceof NoDataViewHolder) {
            NoDataViewHolder nodatavh = (NoDataViewHolder) viewHolder;
            nodatavh.text_empty.setText(str);
        }
    }

    /**
     * The null check covers calls made after release, when unbind has nulled the image field.
     */
    public void setNoDataViewImage(Drawable drawable){
        if (null != img_empty){
            img_empty.setImageDrawable(drawable);
        }
    }

    /**
     * Repeat calls do nothing once bind is null.
     */
    public void releaseNoDataViewHolder() {
        if (bind != null) {
            bind.unbind();
        }
        bind = null;
    }
}
