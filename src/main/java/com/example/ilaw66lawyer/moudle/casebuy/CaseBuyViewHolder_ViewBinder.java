/*
 * Returns a new CaseBuyViewHolder_ViewBinding for the given holder, finder and source, as the
 * Unbinder that later releases it.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseBuyViewHolder_ViewBinder implements ViewBinder<CaseBuyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CaseBuyViewHolder target, Object source) {
    return new CaseBuyViewHolder_ViewBinding<>(target, finder, source);
  }
}
