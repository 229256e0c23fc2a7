/*
 * Creates a PayCallbackDialog_ViewBinding for the target dialog and returns it as the Unbinder for
 * that binding.
 */
package com.example.ilaw66lawyer.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayCallbackDialog_ViewBinder implements ViewBinder<PayCallbackDialog> {
  @Override public Unbinder bind(Finder finder, PayCallbackDialog target, Object source) {
    return new PayCallbackDialog_ViewBinding<>(target, finder, source);
  }
}
