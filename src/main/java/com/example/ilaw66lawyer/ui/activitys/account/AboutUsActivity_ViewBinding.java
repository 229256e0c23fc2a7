/*
 * Binds AboutUsActivity to its layout. The constructor looks up each required view and assigns
 * versionNumber and title. It then attaches a DebouncingOnClickListener to five views, each
 * forwarding to the matching activity handler, and keeps the view references so unbind can later
 * detach them. unbind clears the activity fields, removes each listener and drops the target, and
 * it may run only once per binding.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View view2131363701;

  private View view2131362014;

  private View view2131362045;

  private View view2131362648;

  private View view2131362662;

  public AboutUsActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // view this constructor touches must exist in the layout.
    view = finder.findRequiredView(source, R.id.version_number, "field 'versionNumber' and method 'onClickVersion'");
    target.versionNumber = finder.castView(view, R.id.version_number, "field 'versionNumber'", TextView.class);
    view2131363701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to the TextView type that onClickVersion declares;
        // the strings name the method and parameter for the error message if the cast fails.
        target.onClickVersion(finder.<TextView>castParam(p0, "doClick", 0, "onClickVersion", 0));
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    // The local variable is reused for each view, so each reference is saved in its own field
    // before reassignment, because unbind needs all five.
    view2131362014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_btn, "method 'CheckVersion'");
    view2131362045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckVersion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_account_info_protocol, "method 'clickAccountInfo'");
    view2131362648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountInfo(finder.<ViewGroup>castParam(p0, "doClick", 0, "clickAccountInfo", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_private_protocol, "method 'clickUserPrivate'");
    view2131362662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserPrivate(finder.<ViewGroup>castParam(p0, "doClick", 0, "clickUserPrivate", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionNumber = null;
    target.title = null;

    // Each listener holds the activity through the captured target, so detaching it releases that
    // reference along with the view.
    view2131363701.setOnClickListener(null);
    view2131363701 = null;
    view2131362014.setOnClickListener(null);
    view2131362014 = null;
    view2131362045.setOnClickListener(null);
    view2131362045 = null;
    view2131362648.setOnClickListener(null);
    view2131362648 = null;
    view2131362662.setOnClickListener(null);
    view2131362662 = null;

    this.target = null;
  }
}
