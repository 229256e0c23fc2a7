/*
 * Connects CaseBuyFragment's fields and click handlers to views found in the given source. The
 * constructor looks up each required view by id and stores it on the fragment. It then attaches
 * debounced click listeners that call btnOrderAllClick, confirm, filter and enterSubscribe, and
 * keeps the clicked views so unbind can detach those listeners later. unbind clears the fragment's
 * view fields and this object's references, and it may run only once.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CaseBuyFragment_ViewBinding<T extends CaseBuyFragment> implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View btnOrderAllView;

  private View orderConfirmView;

  private View confirmLayoutView;

  private View subscribeLayoutView;

  public CaseBuyFragment_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or has another type, and
    // names the field in its message.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.drawer_content = finder.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawer_content'", LinearLayout.class);
    target.lawyer_resume_province = finder.findRequiredViewAsType(source, R.id.lawyer_resume_province, "field 'lawyer_resume_province'", Spinner.class);
    target.lawyer_resume_city = finder.findRequiredViewAsType(source, R.id.lawyer_resume_city, "field 'lawyer_resume_city'", Spinner.class);
    View view;
    // The all-cities button is both a field and a click target, so it is looked up once and cast
    // separately.
    view = finder.findRequiredView(source, R.id.btn_order_all, "field 'btn_order_all' and method 'btnOrderAllClick'");
    target.btn_order_all = finder.castView(view, R.id.btn_order_all, "field 'btn_order_all'", Button.class);
    btnOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button, the parameter type that btnOrderAllClick
        // declares.
        target.btnOrderAllClick(finder.castParam(p0, "doClick", 0, "btnOrderAllClick", 0));
      }
    });
    // These three ids only carry click handlers and are not stored on the fragment.
    view = finder.findRequiredView(source, R.id.order_confirm, "method 'confirm'");
    orderConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_layout, "method 'filter'");
    confirmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.subscribe_layout, "method 'enterSubscribe'");
    subscribeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSubscribe(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mDrawerLayout = null;
    target.drawer_content = null;
    target.lawyer_resume_province = null;
    target.lawyer_resume_city = null;
    target.btn_order_all = null;

    // Listeners are removed from the kept views so those views no longer hold the fragment.
    btnOrderAllView.setOnClickListener(null);
    btnOrderAllView = null;
    orderConfirmView.setOnClickListener(null);
    orderConfirmView = null;
    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;
    subscribeLayoutView.setOnClickListener(null);
    subscribeLayoutView = null;

    this.target = null;
  }
}
