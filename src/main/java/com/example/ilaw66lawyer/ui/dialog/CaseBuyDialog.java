/*
 * Confirmation dialog whose title can also serve as a countdown. The constructor creates a Handler
 * with this dialog as its callback, and getHandler exposes it. Messages sent to that handler reach
 * handleMessage on the thread that built the dialog. Cancel, confirm and the title are set through
 * chained setters.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class CaseBuyDialog extends Dialog implements Handler.Callback {

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;
    private TextView hintdialog_title;
    private View hintdialog_view;
    private Handler handler;


    public CaseBuyDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_case_buy);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (TextView) findViewById(R.id.hintdialog_title);
        hintdialog_view = findViewById(R.id.hintdialog_view);
        handler = new Handler(this);

    }

    public CaseBuyDialog setCancelListener(View.OnClickListener listener) {
        hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

    public CaseBuyDialog setConfirmListener(View.OnClickListener listener) {
        hintdialog_confirm.setOnClickListener(listener);
        return this;
    }

    public CaseBuyDialog setTitleText(String str) {
        hintdialog_title.setText(str);
        return this;
    }

    /**
     * Hides the cancel button together with its divider view, leaving only confirm.
     */
    public CaseBuyDialog setCancelHint() {
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is read as a remaining count: 3 shows the closing notice followed by 3, while 0
        // or less dismisses the dialog and empties the title.
        if (msg.what > 0) {
            hintdialog_title.setText("即将关闭：" + msg.what);
        } else {
            this.dismiss();
            hintdialog_title.setText("");
        }
        return false;
    }

    public Handler getHandler() {
        return handler;
    }
}
