/*
 * Factory for ButterKnife: bind creates a SourceManageActivity_ViewBinding for the given target
 * and source, and the returned Unbinder undoes those bindings.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SourceManageActivity_ViewBinder implements ViewBinder<SourceManageActivity> {
  @Override
  public Unbinder bind(Finder finder, SourceManageActivity target, Object source) {
    return new SourceManageActivity_ViewBinding<>(target, finder, source);
  }
}
