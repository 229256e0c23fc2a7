/*
 * Meets ButterKnife's ViewBinder contract by creating a CaseClueViewHolder_ViewBinding, whose
 * constructor fills the holder's views and which then serves as the Unbinder.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseClueViewHolder_ViewBinder implements ViewBinder<CaseClueViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CaseClueViewHolder target, Object source) {
    return new CaseClueViewHolder_ViewBinding<>(target, finder, source);
  }
}
