/*
 * Finds the fragment's views by id on the given source, stores them in its fields, and sends
 * clicks on the recharge and adjustment texts to toRecharge and toAdjustment through debouncing
 * listeners. unbind sets those fields and listeners back to null, and it can run only once.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CaseSourceFragment_ViewBinding<T extends CaseSourceFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the recharge click listener.
   */
  private View view2131363589;

  /**
   * Held so that unbind can remove the adjustment click listener.
   */
  private View view2131363526;

  public CaseSourceFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTopTitle = finder.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'toRecharge'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131363589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_adjustment, "field 'tvAdjustment' and method 'toAdjustment'");
    target.tvAdjustment = finder.castView(view, R.id.tv_adjustment, "field 'tvAdjustment'", TextView.class);
    view2131363526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdjustment(p0);
      }
    });
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTopTitle = null;
    target.tvRecharge = null;
    target.tvAdjustment = null;
    target.topLayout = null;

    view2131363589.setOnClickListener(null);
    view2131363589 = null;
    view2131363526.setOnClickListener(null);
    view2131363526 = null;

    this.target = null;
  }
}
