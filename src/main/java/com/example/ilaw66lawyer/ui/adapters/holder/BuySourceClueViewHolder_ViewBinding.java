/*
 * Binds each view field of BuySourceClueViewHolder to its layout id on construction and clears
 * them all on unbind. A binding can be unbound only once.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class BuySourceClueViewHolder_ViewBinding<T extends BuySourceClueViewHolder>
        implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it to mark the binding as cleared.
     */
    protected T target;

    /**
     * Each lookup is required, so a missing id or wrong view type fails here, and the quoted field
     * name is used in that failure message.
     */
    public BuySourceClueViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.all_num = finder.findRequiredViewAsType(source, R.id.callback_clue_number, "field " +
                "'all_num'", TextView.class);
        target.no_call_num = finder.findRequiredViewAsType(source, R.id.callback_clue_number2,
                "field 'no_call_num'", TextView.class);
        target.address = finder.findRequiredViewAsType(source, R.id.callback_clue_address, "field" +
                " 'address'", TextView.class);
        target.clue_time = finder.findRequiredViewAsType(source, R.id.callback_clue_time, "field " +
                "'clue_time'", TextView.class);
        target.clue_end_time = finder.findRequiredViewAsType(source, R.id.callback_clue_time2,
                "field 'clue_end_time'", TextView.class);
        target.money = finder.findRequiredViewAsType(source, R.id.callback_clue_sum_money, "field " +
                "'money'", TextView.class);
        target.but = finder.findRequiredViewAsType(source, R.id.callback_clue_buy, "field 'but'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.all_num = null;
        target.no_call_num = null;
        target.address = null;
        target.clue_time = null;
        target.clue_end_time = null;
        target.money = null;
        target.but = null;

        // Releases the holder so this binding no longer keeps it reachable.
        this.target = null;
    }
}
