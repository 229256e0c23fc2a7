/*
 * Binder entry point that builds a WebActivity_ViewBinding for the given target, finder and
 * source.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return new WebActivity_ViewBinding<>(target, finder, source);
  }
}
