/*
 * Creates the binding that fills a CaseMarketPayActivity's pay views and click handlers; keep the
 * returned Unbinder to release them.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseMarketPayActivity_ViewBinder implements ViewBinder<CaseMarketPayActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseMarketPayActivity target, Object source) {
    return new CaseMarketPayActivity_ViewBinding<>(target, finder, source);
  }
}
