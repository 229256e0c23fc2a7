/*
 * Butter Knife entry point for CaseClueFragment: bind creates a CaseClueFragment_ViewBinding,
 * which performs the lookups and acts as the Unbinder.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseClueFragment_ViewBinder implements ViewBinder<CaseClueFragment> {
  @Override
  public Unbinder bind(Finder finder, CaseClueFragment target, Object source) {
    return new CaseClueFragment_ViewBinding<>(target, finder, source);
  }
}
