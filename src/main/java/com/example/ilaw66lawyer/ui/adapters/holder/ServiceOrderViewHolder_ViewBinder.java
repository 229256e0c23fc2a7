/*
 * Implements ButterKnife's ViewBinder for ServiceOrderViewHolder by creating a
 * ServiceOrderViewHolder_ViewBinding, which looks up the row's views and later clears them.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceOrderViewHolder_ViewBinder implements ViewBinder<ServiceOrderViewHolder>
{
    @Override
    public Unbinder bind(Finder finder, ServiceOrderViewHolder target, Object source)
    {
        return new ServiceOrderViewHolder_ViewBinding<>(target, finder, source);
    }
}
