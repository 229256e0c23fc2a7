/*
 * Butter Knife calls this to bind a ServiceOrderListFragment; it returns a new
 * ServiceOrderListFragment_ViewBinding, which also serves as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceOrderListFragment_ViewBinder implements ViewBinder<ServiceOrderListFragment> {
  @Override
  public Unbinder bind(Finder finder, ServiceOrderListFragment target, Object source) {
    return new ServiceOrderListFragment_ViewBinding<>(target, finder, source);
  }
}
