/*
 * Looks up every view field of HistoryOrderViewHolder by layout id on construction and nulls them
 * all on unbind. Unbinding a second time throws.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class HistoryOrderViewHolder_ViewBinding<T extends HistoryOrderViewHolder> implements
        Unbinder {
    /**
     * Held until unbind; null means bindings are cleared.
     */
    protected T target;

    /**
     * All lookups are required, so a layout missing any id, or holding a view of another type,
     * fails during binding with the quoted field name.
     */
    public HistoryOrderViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The row container is bound from item_layout; it carries the row's click listener.
        target.layout = finder.findRequiredViewAsType(source, R.id.item_layout, "field 'layout'",
                RelativeLayout.class);
        target.order_id = finder.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'",
                TextView.class);
        target.order_rating = finder.findRequiredViewAsType(source, R.id.order_rating, "field " +
                "'order_rating'", RatingBar.class);
        target.order_consultingTime = finder.findRequiredViewAsType(source, R.id
                .order_consultingTime, "field 'order_consultingTime'", TextView.class);
        target.order_totalAmount = finder.findRequiredViewAsType(source, R.id.order_totalAmount,
                "field 'order_totalAmount'", TextView.class);
        target.order_state = finder.findRequiredViewAsType(source, R.id.order_state, "field " +
                "'order_state'", TextView.class);
        target.order_rating_null = finder.findRequiredViewAsType(source, R.id.order_rating_null,
                "field 'order_rating_null'", TextView.class);
        target.order_iv = finder.findRequiredViewAsType(source, R.id.order_iv, "field 'order_iv'",
                ImageView.class);
        // The case-lead block comes from order_type_layout and its three child views below.
        target.layout_type = finder.findRequiredViewAsType(source, R.id.order_type_layout, "field" +
                " 'layout_type'", LinearLayout.class);
        target.type = finder.findRequiredViewAsType(source, R.id.order_type, "field 'type'",
                TextView.class);
        target.type_status = finder.findRequiredViewAsType(source, R.id.order_type_status, "field" +
                " 'type_status'", TextView.class);
        target.type_money = finder.findRequiredViewAsType(source, R.id.order_type_money, "field " +
                "'type_money'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Every field set in the constructor is nulled here, the same twelve.
        target.layout = null;
        target.order_id = null;
        target.order_rating = null;
        target.order_consultingTime = null;
        target.order_totalAmount = null;
        target.order_state = null;
        target.order_rating_null = null;
        target.order_iv = null;
        target.layout_type = null;
        target.type = null;
        target.type_status = null;
        target.type_money = null;

        // Drops the holder so the binding no longer keeps it reachable.
        this.target = null;
    }
}
