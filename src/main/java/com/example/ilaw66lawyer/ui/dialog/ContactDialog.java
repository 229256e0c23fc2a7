/*
 * Fills the dialog_ilaw layout in one of two forms chosen by phone. With a number it offers cancel
 * and dial; with a null or empty phone it shows a fixed customer-service notice with a single
 * button that only closes the dialog.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 联系电话弹框：有号码时显示号码并可拨打，没有号码（null）时提示联系客服
 */
public class ContactDialog extends Dialog {

    public ContactDialog(final Context context, final String phone) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_ilaw);
        TextView title = (TextView) findViewById(R.id.hintdialog_title);
        TextView content = (TextView) findViewById(R.id.hintdialog_content);
        TextView cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        // Cancel is wired before the branch so it works in the dialing form; the notice form hides
        // it anyway.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (TextUtils.isEmpty(phone)) {
            title.setText("联系客服");
            content.setText("如有疑问，请联系律师客服");
            cancel.setVisibility(View.GONE);
            // hintdialog_view is hidden together with cancel, leaving confirm as the only visible
            // button.
            findViewById(R.id.hintdialog_view).setVisibility(View.GONE);
            confirm.setText("知道了");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Returning here skips the dialing setup, so the dial listener is never attached in
            // the notice form.
            return;
        }
        title.setText("联系电话");
        content.setText(phone);
        cancel.setText("取消");
        confirm.setText("拨打");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
