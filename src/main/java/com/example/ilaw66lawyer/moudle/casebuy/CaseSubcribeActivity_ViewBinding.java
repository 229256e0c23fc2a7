/*
 * Wires CaseSubcribeActivity to its layout. The constructor finds the two spinners, three
 * subscription labels and four buttons by resource id, assigns them to the activity's fields, and
 * routes each button's clicks to the matching activity method. The four button views are also kept
 * here so unbind can detach their listeners after clearing the activity's references. Construction
 * must come before any use of those fields, and unbind may run only once.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class CaseSubcribeActivity_ViewBinding<T extends CaseSubcribeActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields each hold one clickable button so unbind can clear its listener; only the
   * constructor sets them.
   */
  private View view2131361992;

  private View view2131361978;

  private View view2131361979;

  private View view2131361980;

  public CaseSubcribeActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    target.spinner_province = finder.findRequiredViewAsType(source, R.id.spinner_province, "field 'spinner_province'", Spinner.class);
    target.spinner_city = finder.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinner_city'", Spinner.class);
    // The view is fetched untyped and then cast, because the same View serves both as the
    // activity's Button field and as the object that carries the listener.
    view = finder.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'subscribeClick'");
    target.btn_subscribe = finder.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
    view2131361992 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap sends one subscribe request rather than two. castParam turns the clicked View into the
    // Button parameter that subscribeClick expects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeClick(finder.castParam(p0, "doClick", 0, "subscribeClick", 0));
      }
    });
    target.text_subscribe_1 = finder.findRequiredViewAsType(source, R.id.text_subscribe_1, "field 'text_subscribe_1'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_cancel_subscribe_1, "field 'btn_cancel_subscribe_1' and method 'cancelSubscribeClick1'");
    target.btn_cancel_subscribe_1 = finder.castView(view, R.id.btn_cancel_subscribe_1, "field 'btn_cancel_subscribe_1'", Button.class);
    view2131361978 = view;
    // Cancel button 1 calls cancelSubscribeClick1, which cancels the first entry of the activity's
    // subscribed-city list; buttons 2 and 3 below follow the same pattern for the second and third
    // entries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSubscribeClick1(finder.castParam(p0, "doClick", 0, "cancelSubscribeClick1", 0));
      }
    });
    target.text_subscribe_2 = finder.findRequiredViewAsType(source, R.id.text_subscribe_2, "field 'text_subscribe_2'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_cancel_subscribe_2, "field 'btn_cancel_subscribe_2' and method 'cancelSubscribeClick2'");
    target.btn_cancel_subscribe_2 = finder.castView(view, R.id.btn_cancel_subscribe_2, "field 'btn_cancel_subscribe_2'", Button.class);
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSubscribeClick2(finder.castParam(p0, "doClick", 0, "cancelSubscribeClick2", 0));
      }
    });
    target.text_subscribe_3 = finder.findRequiredViewAsType(source, R.id.text_subscribe_3, "field 'text_subscribe_3'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_cancel_subscribe_3, "field 'btn_cancel_subscribe_3' and method 'cancelSubscribeClick3'");
    target.btn_cancel_subscribe_3 = finder.castView(view, R.id.btn_cancel_subscribe_3, "field 'btn_cancel_subscribe_3'", Button.class);
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSubscribeClick3(finder.castParam(p0, "doClick", 0, "cancelSubscribeClick3", 0));
      }
    });
  }

  /**
   * Throws if the bindings are already cleared. Otherwise it nulls the activity's view fields,
   * then removes each click listener so a detached button no longer calls into the activity, and
   * finally drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner_province = null;
    target.spinner_city = null;
    target.btn_subscribe = null;
    target.text_subscribe_1 = null;
    target.btn_cancel_subscribe_1 = null;
    target.text_subscribe_2 = null;
    target.btn_cancel_subscribe_2 = null;
    target.text_subscribe_3 = null;
    target.btn_cancel_subscribe_3 = null;

    view2131361992.setOnClickListener(null);
    view2131361992 = null;
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;

    this.target = null;
  }
}
