/*
 * Shows a prompt from the dialog_order layout that has two button panels, hintdialog and
 * hintdialog_two, and a title that Handler messages can update. Callers get the Handler from
 * getHandler() and send messages whose what field drives handleMessage. A positive value is
 * written into the title, while zero or less closes the dialog and resets it to the first panel
 * with the second hidden. Listeners for each panel's buttons are set separately, and the panel
 * getters let callers switch which panel is visible.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class OrderDialog extends Dialog implements Handler.Callback {

    private LinearLayout hintdialog,hintdialog_two;
    private TextView hintdialog_cancel,hintdialog_confirm, hintdialog_title,hintdialog_title_text,hintdialog_confirm_two,hintdialog_cancel_two;

    private Handler handler;

    private View hintdialog_view;

    public OrderDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_order);
        hintdialog = (LinearLayout) findViewById(R.id.hintdialog);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (TextView) findViewById(R.id.hintdialog_title);
        hintdialog_view = findViewById(R.id.hintdialog_view);
        hintdialog_title_text = (TextView) findViewById(R.id.hintdialog_title_text);
        hintdialog_two = (LinearLayout) findViewById(R.id.hintdialog_two);
        hintdialog_confirm_two = (TextView) findViewById(R.id.hintdialog_confirm_two);
        hintdialog_cancel_two = (TextView) findViewById(R.id.hintdialog_cancel_two);
        // Handler(Callback) attaches to the Looper of the thread that runs this constructor, so
        // build the dialog on the UI thread, where the view updates in handleMessage must run.
        handler = new Handler(this);
    }

    public OrderDialog setCancelListener(View.OnClickListener onClickListener) {
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public OrderDialog setCancelListenerTwo(View.OnClickListener onClickListener) {
        hintdialog_cancel_two.setOnClickListener(onClickListener);
        return this;
    }

    public OrderDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    public OrderDialog setConfirmListenerTwo(View.OnClickListener onClickListener) {
        hintdialog_confirm_two.setOnClickListener(onClickListener);
        return this;
    }

    public OrderDialog setTitleText(String text) {
        hintdialog_title.setText(text);
        return this;
    }

    public OrderDialog setHintdialogTitleText(String text) {
        hintdialog_title_text.setText(text);
        return this;
    }

    public OrderDialog setCancelHint() {
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

    /**
     * A message with what=3 sets the title to "3". A what of 0 or -1 dismisses the dialog, clears
     * the title, and shows panel hintdialog while hiding hintdialog_two. Returning false lets the
     * Handler also run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if(msg.what >0){
            hintdialog_title.setText(""+msg.what);
        }else{
            dismiss();
            hintdialog_title.setText("");
            hintdialog.setVisibility(View.VISIBLE);
            hintdialog_two.setVisibility(View.GONE);
        }

        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public LinearLayout getHintdialog_two() {
        return hintdialog_two;
    }

    /**
     * Replaces only the field and leaves the view in the layout untouched. handleMessage then
     * toggles the visibility of the new object instead.
     */
    public void setHintdialog_two(LinearLayout hintdialog_two) {
        this.hintdialog_two = hintdialog_two;
    }

    public LinearLayout getHintdialog() {
        return hintdialog;
    }

    public void setHintdialog(LinearLayout hintdialog) {
        this.hintdialog = hintdialog;
    }
}
