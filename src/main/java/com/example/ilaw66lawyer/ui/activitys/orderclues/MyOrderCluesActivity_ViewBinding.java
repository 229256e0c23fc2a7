/*
 * Binds the order-clues screen's views into its MyOrderCluesActivity target. The constructor
 * resolves each required view from source through the Finder and stores it in a target field. For
 * five views it also attaches a debouncing click listener that forwards to a target method:
 * filter, startTime, endTime, finish or confirm. Those five clickable views are kept in private
 * fields so unbind can detach their listeners after nulling every target field. unbind works only
 * once: it clears the target reference, and a second call throws.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.google.android.material.tabs.TabLayout;

public class MyOrderCluesActivity_ViewBinding<T extends MyOrderCluesActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the four view fields below follow
   * the same pattern.
   */
  private View confirmLayoutView;

  private View orderStartTimeView;

  private View orderEndTimeView;

  private View cancelLayoutView;

  private View orderConfirmView;

  public MyOrderCluesActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.confirm = finder.findRequiredViewAsType(source, R.id.confirm_img, "field 'confirm'", ImageView.class);
    View view;
    // The view is fetched untyped first because it serves two bindings: the RelativeLayout field
    // and the filter click handler. The description string names both, so a missing view reports
    // which bindings needed it.
    view = finder.findRequiredView(source, R.id.confirm_layout, "field 'confirm_layout' and method 'filter'");
    target.confirm_layout = finder.castView(view, R.id.confirm_layout, "field 'confirm_layout'", RelativeLayout.class);
    confirmLayoutView = view;
    // The debouncing listener collapses rapid repeated taps into one doClick call, so filter is
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.drawer_content = finder.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawer_content'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.order_start_time, "field 'order_start_time' and method 'startTime'");
    target.order_start_time = finder.castView(view, R.id.order_start_time, "field 'order_start_time'", TextView.class);
    orderStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_end_time, "field 'order_end_time' and method 'endTime'");
    target.order_end_time = finder.castView(view, R.id.order_end_time, "field 'order_end_time'", TextView.class);
    orderEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    target.lawyer_resume_province = finder.findRequiredViewAsType(source, R.id.lawyer_resume_province, "field 'lawyer_resume_province'", Spinner.class);
    target.province_hint = finder.findRequiredViewAsType(source, R.id.lawyer_resume_province_hint, "field 'province_hint'", TextView.class);
    target.lawyer_resume_city = finder.findRequiredViewAsType(source, R.id.lawyer_resume_city, "field 'lawyer_resume_city'", Spinner.class);
    target.city_hint = finder.findRequiredViewAsType(source, R.id.lawyer_resume_city_hint, "field 'city_hint'", TextView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    // cancel_layout and order_confirm have no target field, only click methods, so the view is
    // used just for the listener and the description mentions only the method.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_confirm, "method 'confirm'");
    orderConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.confirm = null;
    target.confirm_layout = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.drawer_content = null;
    target.order_start_time = null;
    target.order_end_time = null;
    target.lawyer_resume_province = null;
    target.province_hint = null;
    target.lawyer_resume_city = null;
    target.city_hint = null;
    target.mTabLayout = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;
    orderStartTimeView.setOnClickListener(null);
    orderStartTimeView = null;
    orderEndTimeView.setOnClickListener(null);
    orderEndTimeView = null;
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
    orderConfirmView.setOnClickListener(null);
    orderConfirmView = null;

    this.target = null;
  }
}
