/*
 * Creates the view binding for HistoryOrderViewHolder and returns it as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryOrderViewHolder_ViewBinder implements ViewBinder<HistoryOrderViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HistoryOrderViewHolder target, Object source) {
        // A fresh binding per call, each keeping its own target.
        return new HistoryOrderViewHolder_ViewBinding<>(target, finder, source);
    }
}
