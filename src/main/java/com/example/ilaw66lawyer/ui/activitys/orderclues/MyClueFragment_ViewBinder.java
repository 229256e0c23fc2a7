/*
 * Binds MyClueFragment's annotated views by creating a MyClueFragment_ViewBinding from the target,
 * finder and source, and returns it as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyClueFragment_ViewBinder implements ViewBinder<MyClueFragment> {
  @Override
  public Unbinder bind(Finder finder, MyClueFragment target, Object source) {
    return new MyClueFragment_ViewBinding<>(target, finder, source);
  }
}
