/*
 * Creates the view binding for NoNetViewHolder and returns it as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoNetViewHolder_ViewBinder implements ViewBinder<NoNetViewHolder> {
    @Override
    public Unbinder bind(Finder finder, NoNetViewHolder target, Object source) {
        // Each call yields a new binding for the given target.
        return new NoNetViewHolder_ViewBinding<>(target, finder, source);
    }
}
