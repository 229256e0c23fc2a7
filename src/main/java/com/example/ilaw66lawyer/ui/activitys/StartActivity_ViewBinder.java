/*
 * Factory that ButterKnife calls to bind a StartActivity. It creates a StartActivity_ViewBinding
 * for the given target and view source.
 */
package com.example.ilaw66lawyer.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder<StartActivity> {
  @Override
  public Unbinder bind(Finder finder, StartActivity target, Object source) {
    return new StartActivity_ViewBinding<>(target, finder, source);
  }
}
