/*
 * Butter Knife entry point: bind creates a CaseClueDetailActivity_ViewBinding, whose constructor
 * does the lookups; the returned Unbinder undoes them.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseClueDetailActivity_ViewBinder implements ViewBinder<CaseClueDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseClueDetailActivity target, Object source) {
    return new CaseClueDetailActivity_ViewBinding<>(target, finder, source);
  }
}
