/*
 * Hands ButterKnife's finder-based binding of the popup to a new
 * ProvinceOrCityPopupWindow_ViewBinding and returns it as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProvinceOrCityPopupWindow_ViewBinder implements ViewBinder<ProvinceOrCityPopupWindow> {
  @Override
  public Unbinder bind(Finder finder, ProvinceOrCityPopupWindow target, Object source) {
    return new ProvinceOrCityPopupWindow_ViewBinding<>(target, finder, source);
  }
}
