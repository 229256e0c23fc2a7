/*
 * Connects a CaseBuyViewHolder to the views of one list item. The constructor looks up nine
 * required views in source by resource id and stores them in the holder's fields, and unbind
 * releases them again. The binding must be built before the holder's fields are read, and unbind
 * may run only once.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class CaseBuyViewHolder_ViewBinding<T extends CaseBuyViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type than the given class, fails here instead of leaving a null field. The quoted string names
   * that field in the failure message.
   */
  public CaseBuyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_identity = finder.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_location = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_original_price = finder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_detail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_create_time = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_buy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.tv_status_text = finder.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tv_status_text'", TextView.class);
  }

  /**
   * Nulling target at the end is what makes a second call throw, so an unbind must happen exactly
   * once, after the item is done with its views.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_type = null;
    target.tv_identity = null;
    target.tv_location = null;
    target.tv_original_price = null;
    target.tv_detail = null;
    target.tv_create_time = null;
    target.tv_buy = null;
    target.root_view = null;
    target.tv_status_text = null;

    this.target = null;
  }
}
