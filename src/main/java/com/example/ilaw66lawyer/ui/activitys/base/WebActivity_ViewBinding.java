/*
 * Binds WebActivity's web view and title text by id, and makes the cancel area call the activity's
 * finish(View); unbind nulls those fields and removes the listener.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.view.ProgressWebView;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View cancelLayoutClick;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ProgressWebView.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // No field keeps cancel_layout; it is held here only so unbind can detach its listener.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancelLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleTv = null;

    cancelLayoutClick.setOnClickListener(null);
    cancelLayoutClick = null;

    this.target = null;
  }
}
