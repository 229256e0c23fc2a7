/*
 * Looks up the five clue-row views in the source and stores them into a SourceClueViewHolder's
 * fields. unbind sets them back to null and can run only once per binding.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class SourceClueViewHolder_ViewBinding<T extends SourceClueViewHolder> implements Unbinder {
    protected T target;

    /**
     * A missing or wrongly typed view fails at construction, with the field name in the message
     * string.
     */
    public SourceClueViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.number = finder.findRequiredViewAsType(source, R.id.callback_clue_number, "field 'number'", TextView.class);
        target.address = finder.findRequiredViewAsType(source, R.id.callback_clue_address, "field 'address'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.callback_clue_time, "field 'time'", TextView.class);
        target.money = finder.findRequiredViewAsType(source, R.id.callback_clue_sum_money, "field 'money'", TextView.class);
        target.buy = finder.findRequiredViewAsType(source, R.id.callback_clue_buy, "field 'buy'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.number = null;
        target.address = null;
        target.time = null;
        target.money = null;
        target.buy=null;

        this.target = null;
    }
}
