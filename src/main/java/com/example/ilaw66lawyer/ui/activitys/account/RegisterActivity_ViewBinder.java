/*
 * Gives ButterKnife a RegisterActivity_ViewBinding for the given activity and view source,
 * returned as its Unbinder.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
