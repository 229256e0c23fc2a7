/*
 * Creates the HasRobbedActivity_ViewBinding for a target and its view source; the returned
 * Unbinder is what later clears those bindings.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HasRobbedActivity_ViewBinder implements ViewBinder<HasRobbedActivity> {
  @Override public Unbinder bind(Finder finder, HasRobbedActivity target, Object source) {
    return new HasRobbedActivity_ViewBinding<>(target, finder, source);
  }
}
