/*
 * Lets ButterKnife bind a CaseSourceDetailActivity by creating a
 * CaseSourceDetailActivity_ViewBinding, which is returned as the Unbinder that later clears those
 * bindings.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseSourceDetailActivity_ViewBinder implements ViewBinder<CaseSourceDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseSourceDetailActivity target, Object source) {
    return new CaseSourceDetailActivity_ViewBinding<>(target, finder, source);
  }
}
