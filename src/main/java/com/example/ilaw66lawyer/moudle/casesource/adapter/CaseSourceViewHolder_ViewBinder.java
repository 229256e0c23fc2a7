/*
 * Creates the view binding for a CaseSourceViewHolder from the given source; the returned Unbinder
 * is what clears those views later.
 */
package com.example.ilaw66lawyer.moudle.casesource.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseSourceViewHolder_ViewBinder implements ViewBinder<CaseSourceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CaseSourceViewHolder target, Object source) {
    return new CaseSourceViewHolder_ViewBinding<>(target, finder, source);
  }
}
