/*
 * Returns a new view binding for NoDataViewHolder as its Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoDataViewHolder_ViewBinder implements ViewBinder<NoDataViewHolder> {
    @Override
    public Unbinder bind(Finder finder, NoDataViewHolder target, Object source) {
        return new NoDataViewHolder_ViewBinding<>(target, finder, source);
    }
}
