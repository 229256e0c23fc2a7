/*
 * Connects SourceInfoActivity's annotated fields and click methods to the views of its layout
 * through ButterKnife. The constructor looks up each id, casts the view to the field's type and
 * assigns it. For the five clickable ids it also keeps the view in a private field and sets a
 * DebouncingOnClickListener that calls the matching target method. unbind reverses this: it nulls
 * every target field, detaches the five listeners through the kept views and clears target, so a
 * second unbind throws.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SourceInfoActivity_ViewBinding<T extends SourceInfoActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These five views are kept so unbind can remove their listeners after the target fields are
   * already null; cancelLayoutView has no target field at all.
   */
  private View confirmView;

  private View updateView;

  private View offLineView;

  private View confirmLayoutView;

  private View cancelLayoutView;

  public SourceInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.lawyerAddress = finder.findRequiredViewAsType(source, R.id.lawyer_address, "field 'lawyerAddress'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.years = finder.findRequiredViewAsType(source, R.id.years, "field 'years'", TextView.class);
    target.userAddress = finder.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.jurisdiction = finder.findRequiredViewAsType(source, R.id.jurisdiction, "field 'jurisdiction'", TextView.class);
    target.status_layout = finder.findRequiredViewAsType(source, R.id.status_layout, "field 'status_layout'", RelativeLayout.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.grabTheDeadline = finder.findRequiredViewAsType(source, R.id.grab_the_deadline, "field 'grabTheDeadline'", TextView.class);
    target.completionTimeRequirement = finder.findRequiredViewAsType(source, R.id.completion_time_requirement, "field 'completionTimeRequirement'", TextView.class);
    target.releaseDate = finder.findRequiredViewAsType(source, R.id.release_date, "field 'releaseDate'", TextView.class);
    target.releaseLayout = finder.findRequiredViewAsType(source, R.id.release_date_layout, "field 'releaseLayout'", RelativeLayout.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // For a view with both a field and a click method, it is found once, cast for the field, and
    // that same instance gets the listener.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'", LinearLayout.class);
    confirmView = view;
    // DebouncingOnClickListener drops further clicks until the main thread resets it, so a quick
    // double tap calls the target method once. This matters here because confirm can send a status
    // update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    target.confirmImg = finder.findRequiredViewAsType(source, R.id.confirm_img, "field 'confirmImg'", ImageView.class);
    target.info_confirm = finder.findRequiredViewAsType(source, R.id.source_info_confirm, "field 'info_confirm'", TextView.class);
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'update'");
    target.update = finder.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.off_line, "field 'offLine' and method 'offLine'");
    target.offLine = finder.castView(view, R.id.off_line, "field 'offLine'", TextView.class);
    offLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offLine(p0);
      }
    });
    target.tipsLayout = finder.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmTv'", TextView.class);
    target.smartRefresh = finder.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.confirm_layout, "field 'confirmLayout' and method 'confirmTv'");
    target.confirmLayout = finder.castView(view, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    confirmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmTv(p0);
      }
    });
    // cancel_layout is bound only to a method: the activity's finish(View) overload, not
    // Activity.finish().
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancelLayoutView = view;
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
    // Each binding can be cleared only once; this check stops a second call from running against
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, the activity's late callbacks see a null smartRefresh and return early.
    target.type = null;
    target.lawyerAddress = null;
    target.sex = null;
    target.years = null;
    target.userAddress = null;
    target.jurisdiction = null;
    target.status_layout = null;
    target.status = null;
    target.money = null;
    target.grabTheDeadline = null;
    target.completionTimeRequirement = null;
    target.releaseDate = null;
    target.releaseLayout = null;
    target.description = null;
    target.confirm = null;
    target.confirmImg = null;
    target.info_confirm = null;
    target.update = null;
    target.offLine = null;
    target.tipsLayout = null;
    target.titleTv = null;
    target.confirmTv = null;
    target.smartRefresh = null;
    target.confirmLayout = null;

    // Listeners are removed through the saved views because the target fields above are already
    // null at this point.
    confirmView.setOnClickListener(null);
    confirmView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    offLineView.setOnClickListener(null);
    offLineView = null;
    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;

    // Clearing target marks this binding as unbound for the check at the top.
    this.target = null;
  }
}
