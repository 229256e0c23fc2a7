/*
 * Stores the seven service-order row views, looked up in the source, into a
 * ServiceOrderViewHolder's fields. unbind sets them all back to null and also forgets the target,
 * so each binding can be released only once.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class ServiceOrderViewHolder_ViewBinding<T extends ServiceOrderViewHolder> implements Unbinder
{
    protected T target;

    /**
     * Each lookup passes its field name in the string, so a missing or wrongly typed view is
     * reported by field; a missing required view fails here, at bind time.
     */
    public ServiceOrderViewHolder_ViewBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        target.layout = finder.findRequiredViewAsType(source, R.id.item_layout, "field 'layout'", RelativeLayout.class);
        target.order_id = finder.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
        target.order_rating = finder.findRequiredViewAsType(source, R.id.order_rating, "field 'order_rating'", RatingBar.class);
        target.order_consultingTime = finder.findRequiredViewAsType(source, R.id.order_consultingTime, "field 'order_consultingTime'", TextView.class);
        target.order_totalAmount = finder.findRequiredViewAsType(source, R.id.order_totalAmount, "field 'order_totalAmount'", TextView.class);
        target.order_state = finder.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
        target.order_rating_null = finder.findRequiredViewAsType(source, R.id.order_rating_null, "field 'order_rating_null'", TextView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // this.target is cleared at the end of a successful call, so a second unbind throws here
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout = null;
        target.order_id = null;
        target.order_rating = null;
        target.order_consultingTime = null;
        target.order_totalAmount = null;
        target.order_state = null;
        target.order_rating_null = null;

        this.target = null;
    }
}
