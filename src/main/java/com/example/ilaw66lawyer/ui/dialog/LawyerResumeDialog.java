/*
 * Shows the fixed content of the dialog_lawyer_resume layout with cancel and confirm buttons. The
 * constructor binds both buttons after setContentView, and each setter attaches a click listener
 * and returns this for chaining. Neither button closes the dialog by itself, so each listener
 * decides whether to call dismiss().
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 工作简历  弹框
 */

public class LawyerResumeDialog extends Dialog {

    private TextView hintdialog_cancel, hintdialog_confirm;

    public LawyerResumeDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_lawyer_resume);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
    }

    public LawyerResumeDialog setCancelListener(View.OnClickListener onClickListener) {
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public LawyerResumeDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }
}
