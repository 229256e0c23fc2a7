/*
 * Creates a LoginActivity_ViewBinding for the given activity, which binds its views and returns
 * the handle used to unbind them.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
