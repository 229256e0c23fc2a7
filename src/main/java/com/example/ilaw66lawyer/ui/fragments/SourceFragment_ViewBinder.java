/*
 * Returns a new SourceFragment binding for target and source; calling unbind on it clears the four
 * bound fields.
 */
package com.example.ilaw66lawyer.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SourceFragment_ViewBinder implements ViewBinder<SourceFragment> {
  @Override
  public Unbinder bind(Finder finder, SourceFragment target, Object source) {
    return new SourceFragment_ViewBinding<>(target, finder, source);
  }
}
