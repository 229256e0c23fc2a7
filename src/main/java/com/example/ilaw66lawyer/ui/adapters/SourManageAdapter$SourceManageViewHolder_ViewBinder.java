/*
 * Lets ButterKnife bind a source-manage view holder by building the matching binding object, which
 * looks up the views and is returned as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SourManageAdapter$SourceManageViewHolder_ViewBinder
    implements ViewBinder<SourManageAdapter.SourceManageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SourManageAdapter.SourceManageViewHolder target,
      Object source) {
    return new SourManageAdapter$SourceManageViewHolder_ViewBinding<>(target, finder, source);
  }
}
