/*
 * Butterknife entry for CaseFragment: bind returns a new CaseFragment_ViewBinding built from the
 * target, finder and source.
 */
package com.example.ilaw66lawyer.moudle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseFragment_ViewBinder implements ViewBinder<CaseFragment> {
  @Override
  public Unbinder bind(Finder finder, CaseFragment target, Object source) {
    return new CaseFragment_ViewBinding<>(target, finder, source);
  }
}
