/*
 * Fills PayCallbackDialog's three public view fields from source and sends clicks on
 * buy_note_success_btn to the dialog's dismiss(View). unbind() undoes all of this once: it clears
 * the fields, removes the click listener and drops the target.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class PayCallbackDialog_ViewBinding<T extends PayCallbackDialog> implements Unbinder {
  protected T target;

  private View buyNoteSuccessBtnView;

  public PayCallbackDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description names the field
    // and the method so that failure points to what needed the view.
    view = finder.findRequiredView(source, R.id.buy_note_success_btn, "field 'buy_note_success_btn' and method 'dismiss'");
    target.buy_note_success_btn = finder.castView(view, R.id.buy_note_success_btn, "field 'buy_note_success_btn'", Button.class);
    buyNoteSuccessBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
    target.buy_note_success_txt = finder.findRequiredViewAsType(source, R.id.buy_note_success_txt, "field 'buy_note_success_txt'", TextView.class);
    target.buy_note_success_img = finder.findRequiredViewAsType(source, R.id.buy_note_success_img, "field 'buy_note_success_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buy_note_success_btn = null;
    target.buy_note_success_txt = null;
    target.buy_note_success_img = null;

    // The button is kept in its own field so its listener can still be removed after the target's
    // field has been nulled.
    buyNoteSuccessBtnView.setOnClickListener(null);
    buyNoteSuccessBtnView = null;

    this.target = null;
  }
}
