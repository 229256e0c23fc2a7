/*
 * Implements ButterKnife's ViewBinder for SourceClueViewHolder by creating the
 * SourceClueViewHolder_ViewBinding that fills and later clears its views.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SourceClueViewHolder_ViewBinder implements ViewBinder<SourceClueViewHolder> {
  @Override public Unbinder bind(Finder finder, SourceClueViewHolder target, Object source) {
    return new SourceClueViewHolder_ViewBinding<>(target, finder, source);
  }
}
