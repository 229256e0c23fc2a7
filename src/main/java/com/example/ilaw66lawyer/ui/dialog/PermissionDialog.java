/*
 * A prompt on the dialog_ilaw layout with fixed text. Callers attach behaviour through the two
 * chainable setters, and neither button does anything, not even close the dialog, until its
 * listener is set.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 悬浮窗权限提示框：左键去开启（跳系统设置），右键关闭
 */
public class PermissionDialog extends Dialog {

    private TextView hintdialog_cancel, hintdialog_confirm;

    public PermissionDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_ilaw);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        ((TextView) findViewById(R.id.hintdialog_title)).setText("开启悬浮窗权限");
        ((TextView) findViewById(R.id.hintdialog_content)).setText("为了在其他页面也能及时收到来电订单，请允许律师端显示悬浮窗");
        // The cancel view carries the open-settings label and the confirm view the decline label,
        // so setCancelListener handles accepting and setConfirmListener handles declining.
        hintdialog_cancel.setText("去开启");
        hintdialog_confirm.setText("暂不开启");
    }

    public PermissionDialog setCancelListener(View.OnClickListener onClickListener) {
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public PermissionDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }
}
