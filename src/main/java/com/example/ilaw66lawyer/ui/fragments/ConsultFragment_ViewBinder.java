/*
 * Gives ButterKnife the binder for ConsultFragment: each bind call returns a new
 * ConsultFragment_ViewBinding that fills the fragment's view fields from source.
 */
package com.example.ilaw66lawyer.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultFragment_ViewBinder implements ViewBinder<ConsultFragment> {
  @Override
  public Unbinder bind(Finder finder, ConsultFragment target, Object source) {
    return new ConsultFragment_ViewBinding<>(target, finder, source);
  }
}
