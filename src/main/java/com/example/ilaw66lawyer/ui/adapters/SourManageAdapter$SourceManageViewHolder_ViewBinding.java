/*
 * Binds each view field of the source-manage view holder to its layout id and clears the fields
 * again on unbind. The constructor looks up each id through the Finder against the given source.
 * These lookups are required ones that fail when an id is absent. unbind nulls the same fields and
 * then drops its target, so only the first unbind succeeds.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class SourManageAdapter$SourceManageViewHolder_ViewBinding<T extends SourManageAdapter.SourceManageViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks this binding as spent.
   */
  protected T target;

  public SourManageAdapter$SourceManageViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // driver is bound as a plain View. Every other field goes through findRequiredViewAsType,
    // which also requires the found view to be of the given LinearLayout or TextView class.
    target.driver = finder.findRequiredView(source, R.id.driver, "field 'driver'");
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.type_hint = finder.findRequiredViewAsType(source, R.id.type_hint, "field 'type_hint'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    // Some field names differ from their ids: address and years use lawyer_ ids, end_time uses
    // Grab_the_order_date, and release_time and carry_out_time use the release_date and
    // carry_out_date ids.
    target.address_hint = finder.findRequiredViewAsType(source, R.id.lawyer_address_hint, "field 'address_hint'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.lawyer_address, "field 'address'", TextView.class);
    target.sex_hint = finder.findRequiredViewAsType(source, R.id.sex_hint, "field 'sex_hint'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.years_hint = finder.findRequiredViewAsType(source, R.id.lawyer_years_hint, "field 'years_hint'", TextView.class);
    target.years = finder.findRequiredViewAsType(source, R.id.lawyer_years, "field 'years'", TextView.class);
    target.money_hint = finder.findRequiredViewAsType(source, R.id.money_hint, "field 'money_hint'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.status_hint = finder.findRequiredViewAsType(source, R.id.status_hint, "field 'status_hint'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.end_time_hint = finder.findRequiredViewAsType(source, R.id.Grab_the_order_date_hint, "field 'end_time_hint'", TextView.class);
    target.end_time = finder.findRequiredViewAsType(source, R.id.Grab_the_order_date, "field 'end_time'", TextView.class);
    target.release_time_hint = finder.findRequiredViewAsType(source, R.id.release_date_hint, "field 'release_time_hint'", TextView.class);
    target.release_time = finder.findRequiredViewAsType(source, R.id.release_date, "field 'release_time'", TextView.class);
    target.carry_out_time_hint = finder.findRequiredViewAsType(source, R.id.carry_out_date_hint, "field 'carry_out_time_hint'", TextView.class);
    target.carry_out_time = finder.findRequiredViewAsType(source, R.id.carry_out_date, "field 'carry_out_time'", TextView.class);
    target.details_hint = finder.findRequiredViewAsType(source, R.id.details_hint, "field 'details_hint'", TextView.class);
    target.details = finder.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target has been cleared, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the holder let go of the item views it referenced.
    target.driver = null;
    target.layout = null;
    target.type_hint = null;
    target.type = null;
    target.address_hint = null;
    target.address = null;
    target.sex_hint = null;
    target.sex = null;
    target.years_hint = null;
    target.years = null;
    target.money_hint = null;
    target.money = null;
    target.status_hint = null;
    target.status = null;
    target.end_time_hint = null;
    target.end_time = null;
    target.release_time_hint = null;
    target.release_time = null;
    target.carry_out_time_hint = null;
    target.carry_out_time = null;
    target.details_hint = null;
    target.details = null;

    this.target = null;
  }
}
