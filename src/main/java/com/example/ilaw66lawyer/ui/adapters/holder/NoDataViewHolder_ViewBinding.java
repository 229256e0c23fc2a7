/*
 * Binds the placeholder image and text by id, nulls both on unbind, and throws if unbound twice.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class NoDataViewHolder_ViewBinding<T extends NoDataViewHolder> implements Unbinder {
    protected T target;

    /**
     * Both lookups are required and fail on a missing id or wrong view type.
     */
    public NoDataViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.img_empty = finder.findRequiredViewAsType(source, R.id.empty_img, "field " +
                "'img_empty'", ImageView.class);
        target.text_empty = finder.findRequiredViewAsType(source, R.id.empty_text, "field " +
                "'text_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_empty = null;
        target.text_empty = null;
        
        this.target = null;
    }
}
