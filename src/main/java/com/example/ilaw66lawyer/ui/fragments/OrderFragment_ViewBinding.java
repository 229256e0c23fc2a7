/*
 * Binds the views of an OrderFragment layout into the fragment's fields by resource id and routes
 * six clicks to fragment methods. Each clickable view is found untyped, cast for its field when it
 * has one, and saved privately, and a debouncing listener is attached to it. unbind clears every
 * field, detaches those six listeners and nulls target, and it throws if called a second time.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.view.QiangDanAnimationView;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null here afterwards signals that the binding has already been released.
   */
  protected T target;

  /**
   * One saved view per click handler. orderFragmentDesServicesClickView has no fragment field, so
   * it is held only here.
   */
  private View meListOfClickView, orderLlClickView, orderFragmentContinuerClickView, qiangdanRecordClickView, orderFragmentBtnClickView, orderFragmentDesServicesClickView;

  /**
   * Any missing id makes the Finder throw, with the quoted description in its message, and the
   * remaining bindings are skipped.
   */
  public OrderFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // me_list_of is both a field and a click source, so it is found once untyped, cast for the
    // field, and reused for the listener that calls LawyerList.
    view = finder.findRequiredView(source, R.id.me_list_of, "field 'me_list_of' and method 'LawyerList'");
    target.me_list_of = finder.castView(view, R.id.me_list_of, "field 'me_list_of'", TextView.class);
    meListOfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LawyerList(p0);
      }
    });
    target.lawyer_work_status_text = finder.findRequiredViewAsType(source, R.id.lawyer_work_status_text, "field 'lawyer_work_status_text'", TextView.class);
    target.order_off_duty = finder.findRequiredViewAsType(source, R.id.order_off_duty, "field 'order_off_duty'", ImageView.class);
    target.order_be_on_duty = finder.findRequiredViewAsType(source, R.id.order_be_on_duty, "field 'order_be_on_duty'", ImageView.class);
    // A click on order_ll calls changeWorkStatus; the two ImageViews above are bound without
    // listeners.
    view = finder.findRequiredView(source, R.id.order_ll, "field 'order_ll' and method 'changeWorkStatus'");
    target.order_ll = finder.castView(view, R.id.order_ll, "field 'order_ll'", LinearLayout.class);
    orderLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWorkStatus(p0);
      }
    });
    // The field names say container while the ids say continuer. Lookup goes by the id, so
    // renaming the field must keep R.id.order_fragment_continuer, and the quoted descriptions
    // should follow the new name.
    target.order_fragment_container_sum = finder.findRequiredViewAsType(source, R.id.order_fragment_continuer_sum, "field 'order_fragment_container_sum'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_fragment_continuer, "field 'order_fragment_container' and method 'continueAsk'");
    target.order_fragment_container = finder.castView(view, R.id.order_fragment_continuer, "field 'order_fragment_container'", LinearLayout.class);
    orderFragmentContinuerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueAsk(p0);
      }
    });
    target.order_fragment_img = finder.findRequiredViewAsType(source, R.id.order_fragment_img, "field 'order_fragment_img'", ImageView.class);
    // The id qiangdan_record fills the field getOrder_record, and the description quotes the field
    // name, so error messages refer to getOrder_record.
    view = finder.findRequiredView(source, R.id.qiangdan_record, "field 'getOrder_record' and method 'queryRecord'");
    target.getOrder_record = finder.castView(view, R.id.qiangdan_record, "field 'getOrder_record'", LinearLayout.class);
    qiangdanRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryRecord(p0);
      }
    });
    target.include_title = finder.findRequiredViewAsType(source, R.id.include_title, "field 'include_title'", TextView.class);
    // include_view is found without a type, so the field receives a plain View and no cast check
    // happens.
    target.include_view = finder.findRequiredView(source, R.id.include_view, "field 'include_view'");
    target.include_content = finder.findRequiredViewAsType(source, R.id.include_content, "field 'include_content'", TextView.class);
    target.include_content_one_img = finder.findRequiredViewAsType(source, R.id.include_content_one_img, "field 'include_content_one_img'", ImageView.class);
    target.include_content_one = finder.findRequiredViewAsType(source, R.id.include_content_one, "field 'include_content_one'", TextView.class);
    target.include_content_two_img = finder.findRequiredViewAsType(source, R.id.include_content_two_img, "field 'include_content_two_img'", ImageView.class);
    target.include_content_two = finder.findRequiredViewAsType(source, R.id.include_content_two, "field 'include_content_two'", TextView.class);
    target.include_attestation_one = finder.findRequiredViewAsType(source, R.id.include_attestation_one, "field 'include_attestation_one'", ImageView.class);
    target.include_attestation = finder.findRequiredViewAsType(source, R.id.include_attestation, "field 'include_attestation'", TextView.class);
    target.include_attestation_two = finder.findRequiredViewAsType(source, R.id.include_attestation_two, "field 'include_attestation_two'", ImageView.class);
    // order_fragment_btn must be a Button; castView fails otherwise, and clicks call lawyerAttest.
    view = finder.findRequiredView(source, R.id.order_fragment_btn, "field 'order_fragment_btn' and method 'lawyerAttest'");
    target.order_fragment_btn = finder.castView(view, R.id.order_fragment_btn, "field 'order_fragment_btn'", Button.class);
    orderFragmentBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lawyerAttest(p0);
      }
    });
    target.order_fragment_ll = finder.findRequiredViewAsType(source, R.id.order_fragment_ll, "field 'order_fragment_ll'", LinearLayout.class);
    // The view under this id must be a QiangDanAnimationView.
    target.qiangdan_animation_view = finder.findRequiredViewAsType(source, R.id.qiangdan_animation_view, "field 'qiangdan_animation_view'", QiangDanAnimationView.class);
    // order_fragment_des_services gets only a click handler and no field; serviceInfo receives the
    // clicked view.
    view = finder.findRequiredView(source, R.id.order_fragment_des_services, "method 'serviceInfo'");
    orderFragmentDesServicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach click views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 22 view fields so the fragment drops its references to the inflated views.
    target.me_list_of = null;
    target.lawyer_work_status_text = null;
    target.order_off_duty = null;
    target.order_be_on_duty = null;
    target.order_ll = null;
    target.order_fragment_container_sum = null;
    target.order_fragment_container = null;
    target.order_fragment_img = null;
    target.getOrder_record = null;
    target.include_title = null;
    target.include_view = null;
    target.include_content = null;
    target.include_content_one_img = null;
    target.include_content_one = null;
    target.include_content_two_img = null;
    target.include_content_two = null;
    target.include_attestation_one = null;
    target.include_attestation = null;
    target.include_attestation_two = null;
    target.order_fragment_btn = null;
    target.order_fragment_ll = null;
    target.qiangdan_animation_view = null;

    // Each listener holds target through the captured final parameter; removing the listeners and
    // nulling the saved views ends that link.
    meListOfClickView.setOnClickListener(null);
    meListOfClickView = null;
    orderLlClickView.setOnClickListener(null);
    orderLlClickView = null;
    orderFragmentContinuerClickView.setOnClickListener(null);
    orderFragmentContinuerClickView = null;
    qiangdanRecordClickView.setOnClickListener(null);
    qiangdanRecordClickView = null;
    orderFragmentBtnClickView.setOnClickListener(null);
    orderFragmentBtnClickView = null;
    orderFragmentDesServicesClickView.setOnClickListener(null);
    orderFragmentDesServicesClickView = null;

    // Marks the binding as released so the guard above rejects any further call.
    this.target = null;
  }
}
