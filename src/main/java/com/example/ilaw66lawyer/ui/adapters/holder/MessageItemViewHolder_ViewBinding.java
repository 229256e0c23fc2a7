/*
 * Binds the five MessageItemViewHolder views by id when constructed and nulls them on unbind. A
 * second unbind throws.
 */
package com.example.ilaw66lawyer.ui.adapters.holder;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class MessageItemViewHolder_ViewBinding<T extends MessageItemViewHolder>
        implements Unbinder {
    /**
     * Null after unbind; checked so unbind runs only once.
     */
    protected T target;

    public MessageItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups: a missing id or mismatched view type fails here, naming the field.
        target.id = finder.findRequiredViewAsType(source, R.id.item_id, "field 'id'", TextView.class);
        target.channel = finder.findRequiredViewAsType(source, R.id.item_user_channel, "field 'channel'", TextView.class);
        target.address = finder.findRequiredViewAsType(source, R.id.item_user_address, "field " +
                "'address'", TextView.class);
        target.content = finder.findRequiredViewAsType(source, R.id.item_user_text, "field 'content'", TextView.class);
        // The reply control is bound as a Button, so the layout view must be one.
        target.submit = finder.findRequiredViewAsType(source, R.id.item_user_submit, "field " +
                "'submit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a repeat unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.id = null;
        target.channel = null;
        target.address = null;
        target.content = null;
        target.submit = null;

        // Releases the holder reference.
        this.target = null;
    }
}
