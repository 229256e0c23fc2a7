/*
 * Binds a LawFragment by returning a new LawFragment_ViewBinding for the target, finder and
 * source, which the caller keeps as its Unbinder.
 */
package com.example.ilaw66lawyer.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LawFragment_ViewBinder implements ViewBinder<LawFragment> {
  @Override
  public Unbinder bind(Finder finder, LawFragment target, Object source) {
    return new LawFragment_ViewBinding<>(target, finder, source);
  }
}
