/*
 * Builds a view binding for BuySourceClueViewHolder and hands it back as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuySourceClueViewHolder_ViewBinder implements ViewBinder<BuySourceClueViewHolder> {
    @Override
    public Unbinder bind(Finder finder, BuySourceClueViewHolder target, Object source) {
        // Every bind call makes a new binding that holds its own target.
        return new BuySourceClueViewHolder_ViewBinding<>(target, finder, source);
    }
}
