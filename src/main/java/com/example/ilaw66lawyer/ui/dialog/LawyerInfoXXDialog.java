/*
 * Shows the fixed content of the dialog_lawyer_info_xx layout with one confirm button, whose
 * listener the caller supplies. A click doesn't close the dialog, so that listener must call
 * dismiss() if closing is wanted.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 律师详情 详细资料 弹框
 */

public class LawyerInfoXXDialog extends Dialog {

    private TextView hintdialog_confirm;

    public LawyerInfoXXDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_lawyer_info_xx);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
    }

    public LawyerInfoXXDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }
}
