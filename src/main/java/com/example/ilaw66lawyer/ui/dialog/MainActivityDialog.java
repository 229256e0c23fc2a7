/*
 * Shows the fixed content of the dialog_main_activity layout with a single confirm button. The
 * caller supplies that button's listener through a chained setter, and that listener must call
 * dismiss() for the dialog to close.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 主页 途中 弹框
 */

public class MainActivityDialog extends Dialog {

    private TextView hintdialog_confirm;

    public MainActivityDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_main_activity);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
    }

    public MainActivityDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }
}
