/*
 * Creates the view binding for MessageItemViewHolder, returned as its Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageItemViewHolder_ViewBinder implements ViewBinder<MessageItemViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MessageItemViewHolder target, Object source) {
        // Each call creates a new binding for the given target.
        return new MessageItemViewHolder_ViewBinding<>(target, finder, source);
    }
}
