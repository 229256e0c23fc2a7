/*
 * Fills SourceFragment's four view fields from source by resource id and clears them on unbind. No
 * click listeners are attached here, because the fragment sets its own.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class SourceFragment_ViewBinding<T extends SourceFragment> implements Unbinder {
  protected T target;

  /**
   * A missing id or a wrong view type makes the Finder throw, naming the field in its message.
   */
  public SourceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.cancelLayout = finder.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", RelativeLayout.class);
    target.sourceClue = finder.findRequiredViewAsType(source, R.id.sourceClue, "field 'sourceClue'", LinearLayout.class);
    target.sourceCar = finder.findRequiredViewAsType(source, R.id.sourceCar, "field 'sourceCar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.cancelLayout = null;
    target.sourceClue = null;
    target.sourceCar = null;

    this.target = null;
  }
}
