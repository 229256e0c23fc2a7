/*
 * A two-button dialog on the shared dialog_ilaw layout. It shows the given number under a fixed
 * title; cancel just closes it, while confirm closes it and opens the dialer prefilled with that
 * number.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 案源/线索列表中点击联系电话：显示号码，确认后拨号
 */
public class CaseSourceDialog extends Dialog {

    public CaseSourceDialog(final Context context, final String phone) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_ilaw);
        ((TextView) findViewById(R.id.hintdialog_title)).setText("联系电话");
        ((TextView) findViewById(R.id.hintdialog_content)).setText(phone);
        TextView cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        cancel.setText("取消");
        confirm.setText("拨打");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // The new-task flag lets the dialer start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
