/*
 * Butter Knife entry point that binds a CaseProgressActivity by constructing
 * CaseProgressActivity_ViewBinding, which does the lookups and serves as the returned Unbinder.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseProgressActivity_ViewBinder implements ViewBinder<CaseProgressActivity> {
  @Override public Unbinder bind(Finder finder, CaseProgressActivity target, Object source) {
    return new CaseProgressActivity_ViewBinding<>(target, finder, source);
  }
}
