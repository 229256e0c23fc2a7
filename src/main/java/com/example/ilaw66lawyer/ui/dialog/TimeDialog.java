/*
 * Wraps a date picker in a styled dialog whose confirm and cancel buttons the caller wires through
 * chained setters. After confirm, the caller reads the chosen date from the picker returned by
 * getHintdialog_title. The views are looked up once in the constructor, so every setter acts on
 * the inflated layout and may run before or after show. setCancelHint hides the cancel button and
 * the divider view, which leaves a single-button layout.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class TimeDialog extends Dialog {

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;
    private DatePicker hintdialog_title;
    private View hintdialog_view;
    private Handler handler;

    public TimeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_time);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (DatePicker) findViewById(R.id.hintdialog_title);
        hintdialog_view = findViewById(R.id.hintdialog_view);
    }

    /**
     * 设置取消点击事件
     */
    public TimeDialog setCancelListener(View.OnClickListener onclick) {
        hintdialog_cancel.setOnClickListener(onclick);
        return this;
    }

    /**
     * 设置确认点击事件
     */
    public TimeDialog setConfirmListener(View.OnClickListener onclick) {
        hintdialog_confirm.setOnClickListener(onclick);
        return this;
    }

    /**
     * 设置确定和取消点击事件
     */
    public TimeDialog setAll(String title, View.OnClickListener confirm,
                             View.OnClickListener cancel) {
        // Sets the confirm listener and then the cancel listener in one call, replacing any
        // listener set earlier on either button.
        hintdialog_confirm.setOnClickListener(confirm);
        hintdialog_cancel.setOnClickListener(cancel);
        return this;
    }

    public TimeDialog setTitleText(String s) {
        return this;
    }

    /**
     * 设置为单个按钮的样式
     */
    public TimeDialog setCancelHint() {
        // The divider is hidden together with the cancel button so that no stray separator remains
        // beside the lone confirm button.
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

    /**
     * Returns the picker that sits in the layout. Its getYear, getMonth and getDayOfMonth give the
     * current selection, and getMonth counts from 0 as in the platform API.
     */
    public DatePicker getHintdialog_title() {
        return hintdialog_title;
    }

    /**
     * Replaces only the reference that the getter returns; the picker shown in the dialog stays
     * the one found in the layout.
     */
    public void setHintdialog_title(DatePicker hintdialog_title) {
        this.hintdialog_title = hintdialog_title;
    }
}
