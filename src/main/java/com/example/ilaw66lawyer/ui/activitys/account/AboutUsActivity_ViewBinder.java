/*
 * Supplies the ViewBinder hook for AboutUsActivity by returning a new AboutUsActivity_ViewBinding,
 * whose constructor does all the view lookups and listener wiring.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsActivity_ViewBinding<>(target, finder, source);
  }
}
