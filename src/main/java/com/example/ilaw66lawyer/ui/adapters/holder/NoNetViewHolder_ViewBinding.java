/*
 * Binds a single Button field when constructed. Each instance is single-use, because unbind nulls
 * its own target and refuses to run a second time.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

/**
 * Links net_but to the reload button of layout_network_disconnected; unbind() clears it.
 */
public class NoNetViewHolder_ViewBinding<T extends NoNetViewHolder> implements Unbinder {
    protected T target;

    public NoNetViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted field name is only a description handed to the lookup for its error text.
        target.net_but = finder.findRequiredViewAsType(source, R.id.network_reload, "field " +
                "'net_but'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.net_but = null;

        this.target = null;
    }
}
