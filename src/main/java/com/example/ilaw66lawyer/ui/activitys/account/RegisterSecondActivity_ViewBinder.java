/*
 * Creates the RegisterSecondActivity_ViewBinding that fills the activity's view fields, and
 * returns it so ButterKnife can unbind later.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterSecondActivity_ViewBinder implements ViewBinder<RegisterSecondActivity> {
  @Override public Unbinder bind(Finder finder, RegisterSecondActivity target, Object source) {
    return new RegisterSecondActivity_ViewBinding<>(target, finder, source);
  }
}
