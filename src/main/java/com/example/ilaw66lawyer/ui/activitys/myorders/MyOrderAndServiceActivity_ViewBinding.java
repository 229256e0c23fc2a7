/*
 * Binds the views of the order and service list screen to fields on the target activity, and
 * routes their clicks to the activity's methods. The constructor looks up each required view in
 * source. It assigns the views that are fields, then attaches a debounced click listener that
 * calls the matching target method. Every clickable view is also kept in a private field, so
 * unbind can detach its listener later. Bindings are meant to be made once and cleared once;
 * unbind nulls both the target's fields and its own references.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.example.ilaw66lawyer.R;
import com.google.android.material.tabs.TabLayout;

/**
 * T is bound to the activity type, so the binding writes straight into that activity's non-private
 * fields and calls its handler methods.
 */
public class MyOrderAndServiceActivity_ViewBinding<T extends MyOrderAndServiceActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these fields holds a view that got a click listener, kept only so unbind can remove
     * that listener; it is not the same thing as the target's own view fields.
     */
    private View confirmLayoutView;
    private View cancelLayoutView;
    private View orderAllView;
    private View orderConfirmView;
    private View orderEndTimeView;
    private View orderNullPayView;
    private View orderStartTimeView;
    private View orderStayPayView;
    private View orderThenPayView;

    /**
     * Every findRequiredView call fails with an exception if the id is missing from source, and
     * the quoted description names the field or method in that error. Binding therefore stops at
     * the first absent view.
     */
    public MyOrderAndServiceActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.tabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.drawer_content = finder.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawer_content'", LinearLayout.class);
        target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
        target.confirm = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirm'", TextView.class);
        // The view is looked up once as a plain View and then cast. The same instance then serves
        // both as the confirmLayout field and as the click source for filter.
        View view = finder.findRequiredView(source, R.id.confirm_layout, "field 'confirmLayout' and method 'filter'");
        target.confirmLayout = finder.castView(view, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
        this.confirmLayoutView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still being handled, so one tap reaches filter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter(p0);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.order_start_time, "field 'order_start_time' and method 'beginTime'");
        target.order_start_time = finder.castView(view2, R.id.order_start_time, "field 'order_start_time'", TextView.class);
        this.orderStartTimeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.beginTime(p0);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.order_end_time, "field 'order_end_time' and method 'endTime'");
        target.order_end_time = finder.castView(view3, R.id.order_end_time, "field 'order_end_time'", TextView.class);
        this.orderEndTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endTime(p0);
            }
        });
        // From here on the views get only a click handler, not a target field; their references
        // are kept solely for unbind.
        View cancelView = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
        this.cancelLayoutView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish(p0);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.order_all, "method 'all'");
        this.orderAllView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.all(p0);
            }
        });
        View view5 = finder.findRequiredView(source, R.id.order_stay_pay, "method 'toBePaid'");
        this.orderStayPayView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBePaid(p0);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.order_then_pay, "method 'paid'");
        this.orderThenPayView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paid(p0);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.order_null_pay, "method 'noPay'");
        this.orderNullPayView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noPay(p0);
            }
        });
        View view8 = finder.findRequiredView(source, R.id.order_confirm, "method 'confirm'");
        this.orderConfirmView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm(p0);
            }
        });
        // The four filter text views are looked up again by the same ids used for the click
        // handlers, so the list holds those same views, in the order all, to-be-paid, paid,
        // unpaid.
        target.textViews = Utils.listOf(finder.findRequiredViewAsType(source, R.id.order_all, "field 'textViews'", TextView.class), finder.findRequiredViewAsType(source, R.id.order_stay_pay, "field 'textViews'", TextView.class), finder.findRequiredViewAsType(source, R.id.order_then_pay, "field 'textViews'", TextView.class), finder.findRequiredViewAsType(source, R.id.order_null_pay, "field 'textViews'", TextView.class));
    }

    /**
     * unbind must follow a completed constructor. A second call finds target already null and
     * throws instead of running twice.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mViewPager = null;
        target.tabLayout = null;
        target.mDrawerLayout = null;
        target.drawer_content = null;
        target.title = null;
        target.confirm = null;
        target.confirmLayout = null;
        target.order_start_time = null;
        target.order_end_time = null;
        target.textViews = null;
        // Clearing each listener drops the anonymous class and its captured target. Without this,
        // the view could keep the activity reachable after unbinding.
        this.confirmLayoutView.setOnClickListener(null);
        this.confirmLayoutView = null;
        this.orderStartTimeView.setOnClickListener(null);
        this.orderStartTimeView = null;
        this.orderEndTimeView.setOnClickListener(null);
        this.orderEndTimeView = null;
        this.cancelLayoutView.setOnClickListener(null);
        this.cancelLayoutView = null;
        this.orderAllView.setOnClickListener(null);
        this.orderAllView = null;
        this.orderStayPayView.setOnClickListener(null);
        this.orderStayPayView = null;
        this.orderThenPayView.setOnClickListener(null);
        this.orderThenPayView = null;
        this.orderNullPayView.setOnClickListener(null);
        this.orderNullPayView = null;
        this.orderConfirmView.setOnClickListener(null);
        this.orderConfirmView = null;
        // Nulling target last is what lets the guard at the top detect a repeat unbind.
        this.target = null;
    }
}
