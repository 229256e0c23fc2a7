/*
 * Gives ButterKnife the binder for SourceInfoActivity: bind creates a
 * SourceInfoActivity_ViewBinding, which does all view lookups in its constructor and is returned
 * as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SourceInfoActivity_ViewBinder implements ViewBinder<SourceInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SourceInfoActivity target, Object source) {
    return new SourceInfoActivity_ViewBinding<>(target, finder, source);
  }
}
