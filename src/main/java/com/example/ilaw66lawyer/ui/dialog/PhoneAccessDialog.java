/*
 * Asks the user to confirm, with cancel and confirm buttons and a message that setContent writes
 * into dialog_phone_access_text of the dialog_phone_access layout. Each setter returns this for
 * chaining. Neither button closes the dialog unless its listener calls dismiss().
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 电话接入 确认 弹框
 */

public class PhoneAccessDialog extends Dialog {
    private TextView hintdialog_cancel, hintdialog_confirm, dialog_phone_access_text;

    public PhoneAccessDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_phone_access);
        dialog_phone_access_text = (TextView) findViewById(R.id.dialog_phone_access_text);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
    }

    public PhoneAccessDialog setCancelListener(View.OnClickListener onClickListener) {
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public PhoneAccessDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Replaces the whole message. Until this is called, the layout's own text is shown.
     */
    public PhoneAccessDialog setContent(String txt) {
        dialog_phone_access_text.setText(txt);
        return this;
    }
}
