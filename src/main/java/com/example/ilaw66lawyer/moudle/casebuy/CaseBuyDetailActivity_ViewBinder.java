/*
 * Lets ButterKnife bind a CaseBuyDetailActivity by creating a CaseBuyDetailActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseBuyDetailActivity_ViewBinder implements ViewBinder<CaseBuyDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseBuyDetailActivity target, Object source) {
    return new CaseBuyDetailActivity_ViewBinding<>(target, finder, source);
  }
}
