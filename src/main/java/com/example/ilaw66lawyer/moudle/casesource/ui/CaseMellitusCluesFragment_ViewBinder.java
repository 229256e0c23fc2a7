/*
 * Builds the view-binding object that fills the fragment's view fields from the given source.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseMellitusCluesFragment_ViewBinder implements ViewBinder<CaseMellitusCluesFragment> {
  @Override
  public Unbinder bind(Finder finder, CaseMellitusCluesFragment target, Object source) {
    return new CaseMellitusCluesFragment_ViewBinding<>(target, finder, source);
  }
}
