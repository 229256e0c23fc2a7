/*
 * Shows a styled two-button prompt whose message text can be set. Callers chain setTitleText, the
 * two listener setters and optionally setCancelHint, and then call show. Each listener setter
 * calls dismiss first, so calling one while the dialog is visible closes it. show is overridden
 * only to log before the normal display.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.utils.LogUtil;

/**
 * 版本更新提示框：有两个按钮的提示框
 */
public class VersionDialog extends Dialog {

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;
    private TextView hintdialog_title;
    private View hintdialog_view;
    private Handler handler;

    public VersionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_version);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (TextView) findViewById(R.id.hintdialog_title);
        hintdialog_view = findViewById(R.id.hintdialog_view);
    }

    /** * 设置取消点击事件 */
    public VersionDialog setCancelListener(View.OnClickListener onclick) {
        // dismiss runs before the listener is attached, so this setter also closes the dialog if
        // it is showing.
        dismiss();
        hintdialog_cancel.setOnClickListener(onclick);
        return this;
    }

    /** * 设置确认点击事件 */
    public VersionDialog setConfirmListener(View.OnClickListener onclick) {
        dismiss();
        hintdialog_confirm.setOnClickListener(onclick);
        return this;
    }

    public VersionDialog setTitleText(String s) {
        // Puts the message into the title text view and returns this so the call can be chained.
        hintdialog_title.setText(s);
        return this;
    }

    /*
        * 设置为单个按钮的样式
        */
    public VersionDialog setCancelHint() {
        // The divider is hidden together with the cancel button so that no separator is left
        // beside the single confirm button.
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void show() {
        // Logs each show call and then hands off to Dialog.show unchanged.
        LogUtil.d("--------show--------");
        super.show();
    }
}
