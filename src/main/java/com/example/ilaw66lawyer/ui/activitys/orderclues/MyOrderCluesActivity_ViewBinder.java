/*
 * Binds MyOrderCluesActivity's annotated views and clicks by creating a
 * MyOrderCluesActivity_ViewBinding from the target, finder and source.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderCluesActivity_ViewBinder implements ViewBinder<MyOrderCluesActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOrderCluesActivity target, Object source) {
    return new MyOrderCluesActivity_ViewBinding<>(target, finder, source);
  }
}
