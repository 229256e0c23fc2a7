/*
 * Bridges the activity to its binding: bind builds a CaseSubcribeActivity_ViewBinding, which wires
 * views and click handlers, and returns it as the Unbinder.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseSubcribeActivity_ViewBinder implements ViewBinder<CaseSubcribeActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseSubcribeActivity target, Object source) {
    return new CaseSubcribeActivity_ViewBinding<>(target, finder, source);
  }
}
