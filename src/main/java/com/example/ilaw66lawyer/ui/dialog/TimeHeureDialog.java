/*
 * Wraps a time picker in a styled dialog whose confirm and cancel buttons the caller wires through
 * chained setters. After confirm, the caller reads the chosen time from the picker returned by
 * getHintdialog_title. All views are looked up once in the constructor, so the setters work before
 * or after show. setCancelHint hides the cancel button and its divider for a single-button layout.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.ilaw66lawyer.R;

public class TimeHeureDialog extends Dialog {

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;
    private TimePicker hintdialog_title;
    private View hintdialog_view;
    private Handler handler;

    public TimeHeureDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_time_heure);
        // The buttons here use their own ids, unlike the date dialog's buttons. A click handler
        // that switches on view id can therefore tell this dialog's buttons apart from that one's.
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_heure_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_heure_confirm);
        hintdialog_title = (TimePicker) findViewById(R.id.hintdialog_title);
        hintdialog_view = findViewById(R.id.hintdialog_view);
    }

    /**
     * 设置取消点击事件
     */
    public TimeHeureDialog setCancelListener(View.OnClickListener onclick) {
        hintdialog_cancel.setOnClickListener(onclick);
        return this;
    }

    /**
     * 设置确认点击事件
     */
    public TimeHeureDialog setConfirmListener(View.OnClickListener onclick) {
        hintdialog_confirm.setOnClickListener(onclick);
        return this;
    }

    /**
     * 设置确定和取消点击事件
     */
    public TimeHeureDialog setAll(String title, View.OnClickListener confirm,
                                  View.OnClickListener cancel) {
        // Sets both listeners in one call, confirm first and then cancel, replacing any set
        // earlier.
        hintdialog_confirm.setOnClickListener(confirm);
        hintdialog_cancel.setOnClickListener(cancel);
        return this;
    }

    public TimeHeureDialog setTitleText(String s) {
        return this;
    }

    /**
     * 设置为单个按钮的样式
     */
    public TimeHeureDialog setCancelHint() {
        // Hides the divider as well as the cancel button so that the confirm button stands alone.
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

    /**
     * Returns the picker from the layout, whose current hour and minute are what the caller reads
     * after confirm.
     */
    public TimePicker getHintdialog_title() {
        return hintdialog_title;
    }

    /**
     * Swaps only the stored reference; the picker shown in the dialog is unchanged.
     */
    public void setHintdialog_title(TimePicker hintdialog_title) {
        this.hintdialog_title = hintdialog_title;
    }
}
