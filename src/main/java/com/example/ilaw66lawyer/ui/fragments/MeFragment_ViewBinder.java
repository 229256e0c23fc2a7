/*
 * Binds a MeFragment by returning a new MeFragment_ViewBinding for the target, finder and source,
 * which the caller keeps as its Unbinder.
 */
package com.example.ilaw66lawyer.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override
  public Unbinder bind(Finder finder, MeFragment target, Object source) {
    return new MeFragment_ViewBinding<>(target, finder, source);
  }
}
