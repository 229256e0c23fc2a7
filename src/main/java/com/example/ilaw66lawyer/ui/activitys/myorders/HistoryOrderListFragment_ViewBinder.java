/*
 * Attaches views to a HistoryOrderListFragment by returning a new view binding, which fills the
 * fragment's view fields when it is constructed.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryOrderListFragment_ViewBinder implements ViewBinder<HistoryOrderListFragment> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, HistoryOrderListFragment target, Object source) {
        return new HistoryOrderListFragment_ViewBinding<>(target, finder, source);
    }
}
