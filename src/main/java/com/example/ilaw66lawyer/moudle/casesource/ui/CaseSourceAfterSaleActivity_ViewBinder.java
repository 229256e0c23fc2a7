/*
 * Hands the binding library a CaseSourceAfterSaleActivity_ViewBinding for the given activity,
 * passing target, finder and source straight to its constructor.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseSourceAfterSaleActivity_ViewBinder implements ViewBinder<CaseSourceAfterSaleActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseSourceAfterSaleActivity target, Object source) {
    return new CaseSourceAfterSaleActivity_ViewBinding<>(target, finder, source);
  }
}
