/*
 * Shows a two-button prompt from the dialog_call_back layout, with a title, a message, and cancel
 * and confirm buttons. The constructor looks up every view once, and each setter then changes one
 * of those views and returns the same dialog, so calls can be chained before show(). No setter
 * closes the dialog, so a click listener that should close it has to call dismiss() itself.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 回拨弹框
 */

public class IlawCallBackDialog extends Dialog {

    private TextView hintdialog_cancel, hintdialog_confirm, hintdialog_title, hintdialog_content;

    private Handler handler;

    private View hintdialog_view;

    /**
     * The views are looked up right after setContentView, because findViewById only finds them
     * once that layout is set.
     */
    public IlawCallBackDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_call_back);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (TextView) findViewById(R.id.hintdialog_title);
        hintdialog_content = (TextView) findViewById(R.id.hintdialog_content);
        hintdialog_view = findViewById(R.id.hintdialog_view);
    }

    public IlawCallBackDialog setCancelListener(View.OnClickListener onClickListener) {
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public IlawCallBackDialog setCancelListener(String text,View.OnClickListener onClickListener) {
        hintdialog_cancel.setText(text);
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public IlawCallBackDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    public IlawCallBackDialog setConfirmListener(String text,View.OnClickListener onClickListener) {
        hintdialog_confirm.setText(text);
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Hides the title for a message-only prompt. The two-argument form and setAll set title text
     * but never make the title visible again, so this hide lasts for the rest of the dialog's
     * life.
     */
    public IlawCallBackDialog setContentText(String notice){
        hintdialog_title.setVisibility(View.GONE);
        hintdialog_content.setText(notice);
        return this;
    }

    public IlawCallBackDialog setContentText(String title,String notice){
        hintdialog_title.setText(title);
        hintdialog_content.setText(notice);
        return this;
    }

    /**
     * Goes through the two-argument setContentText, so the title keeps whatever visibility it
     * already had.
     */
    public IlawCallBackDialog setAll(String title, String content, View.OnClickListener confirm, View.OnClickListener cancel) {
        setContentText(title, content);
        hintdialog_confirm.setOnClickListener(confirm);
        hintdialog_cancel.setOnClickListener(cancel);
        return this;
    }

    public IlawCallBackDialog setCancelHint() {
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }
}
