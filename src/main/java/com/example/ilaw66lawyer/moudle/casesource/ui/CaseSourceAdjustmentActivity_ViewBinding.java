/*
 * Connects CaseSourceAdjustmentActivity's view fields and click handlers to its layout and undoes
 * that connection on unbind. The constructor looks each view up by id through the Finder, assigns
 * the typed views to the target's fields and attaches debouncing listeners that call open, close
 * and cancelLayout; unbind may run only once.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;

public class CaseSourceAdjustmentActivity_ViewBinding<T extends CaseSourceAdjustmentActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View view2131296296;

  private View view2131296426;

  private View view2131296297;

  public CaseSourceAdjustmentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", CaseSourceDetailItemView.class);
    target.position = finder.findRequiredViewAsType(source, R.id.position, "field 'position'", CaseSourceDetailItemView.class);
    view = finder.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'open'");
    target.tv_open = finder.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    view2131296426 = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double tap
    // triggers one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'close'");
    target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // cancel_layout needs a listener but no field, so the found view is kept only for unbind.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'cancelLayout'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.number = null;
    target.position = null;
    target.tv_open = null;
    target.tv_close = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;

    this.target = null;
  }
}
