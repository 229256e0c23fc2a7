/*
 * Gives ButterKnife a factory for ConsultOrderFragment: bind returns a new
 * ConsultOrderFragment_ViewBinding, which looks up the views and later serves as the Unbinder.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultOrderFragment_ViewBinder implements ViewBinder<ConsultOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, ConsultOrderFragment target, Object source) {
    return new ConsultOrderFragment_ViewBinding<>(target, finder, source);
  }
}
