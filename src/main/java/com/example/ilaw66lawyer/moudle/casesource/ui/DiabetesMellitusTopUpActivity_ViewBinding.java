/*
 * Connects DiabetesMellitusTopUpActivity to its layout. The constructor looks up every bound view
 * by id and stores it in the activity's field. It also wires five click targets to firstClick,
 * secondClick, thirdClick, checkAgree and payClick. unbind undoes all of this by clearing the
 * fields and the listeners. It may run once per binding: a second call finds target null and
 * throws.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class DiabetesMellitusTopUpActivity_ViewBinding<T extends DiabetesMellitusTopUpActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are held here only so unbind can detach their listeners.
   */
  private View view2131363711;

  private View view2131363720;

  private View view2131363721;

  private View view2131363620;

  private View view2131361987;

  public DiabetesMellitusTopUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is missing or the view has another type;
    // the quoted text names the field in that failure.
    target.item_first_package = finder.findRequiredViewAsType(source, R.id.item_first_package, "field 'item_first_package'", FrameLayout.class);
    target.txt_first_title = finder.findRequiredViewAsType(source, R.id.txt_first_title, "field 'txt_first_title'", TextView.class);
    target.txt_first_content = finder.findRequiredViewAsType(source, R.id.txt_first_content, "field 'txt_first_content'", TextView.class);
    target.txt_first_tips = finder.findRequiredViewAsType(source, R.id.txt_first_tips, "field 'txt_first_tips'", TextView.class);
    target.item_second_package = finder.findRequiredViewAsType(source, R.id.item_second_package, "field 'item_second_package'", FrameLayout.class);
    target.txt_second_title = finder.findRequiredViewAsType(source, R.id.txt_second_title, "field 'txt_second_title'", TextView.class);
    target.txt_second_content = finder.findRequiredViewAsType(source, R.id.txt_second_content, "field 'txt_second_content'", TextView.class);
    target.txt_second_tips = finder.findRequiredViewAsType(source, R.id.txt_second_tips, "field 'txt_second_tips'", TextView.class);
    target.item_third_package = finder.findRequiredViewAsType(source, R.id.item_third_package, "field 'item_third_package'", FrameLayout.class);
    target.txt_third_title = finder.findRequiredViewAsType(source, R.id.txt_third_title, "field 'txt_third_title'", TextView.class);
    target.txt_third_content = finder.findRequiredViewAsType(source, R.id.txt_third_content, "field 'txt_third_content'", TextView.class);
    target.txt_third_tips = finder.findRequiredViewAsType(source, R.id.txt_third_tips, "field 'txt_third_tips'", TextView.class);
    target.spinner_province = finder.findRequiredViewAsType(source, R.id.spinner_province, "field 'spinner_province'", Spinner.class);
    target.spinner_city = finder.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinner_city'", Spinner.class);
    target.txt_real_price_content = finder.findRequiredViewAsType(source, R.id.txt_real_price_content, "field 'txt_real_price_content'", TextView.class);
    target.txt_origin_price = finder.findRequiredViewAsType(source, R.id.txt_origin_price, "field 'txt_origin_price'", TextView.class);
    target.checkBox_agree = finder.findRequiredViewAsType(source, R.id.checkBox_agree, "field 'checkBox_agree'", CheckBox.class);
    // Each clickable view is found, remembered, and given a DebouncingOnClickListener that
    // forwards to the activity method named in the quoted text, filtering rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.view_first_item, "method 'firstClick'");
    view2131363711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_second_item, "method 'secondClick'");
    view2131363720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_third_item, "method 'thirdClick'");
    view2131363721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agree_desc, "method 'checkAgree'");
    view2131363620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAgree(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'payClick'");
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so the guard throws instead of
    // touching views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field references are dropped so the activity no longer holds its views after unbinding.
    target.item_first_package = null;
    target.txt_first_title = null;
    target.txt_first_content = null;
    target.txt_first_tips = null;
    target.item_second_package = null;
    target.txt_second_title = null;
    target.txt_second_content = null;
    target.txt_second_tips = null;
    target.item_third_package = null;
    target.txt_third_title = null;
    target.txt_third_content = null;
    target.txt_third_tips = null;
    target.spinner_province = null;
    target.spinner_city = null;
    target.txt_real_price_content = null;
    target.txt_origin_price = null;
    target.checkBox_agree = null;

    // Listeners are removed before the references are dropped, since the views would otherwise
    // keep calling into the activity.
    view2131363711.setOnClickListener(null);
    view2131363711 = null;
    view2131363720.setOnClickListener(null);
    view2131363720 = null;
    view2131363721.setOnClickListener(null);
    view2131363721 = null;
    view2131363620.setOnClickListener(null);
    view2131363620 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;

    // Clearing target last makes any second unbind hit the guard above.
    this.target = null;
  }
}
