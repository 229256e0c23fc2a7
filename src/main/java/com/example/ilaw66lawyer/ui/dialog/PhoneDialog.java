/*
 * Offers three choices, the views phone_end, phone_accident and phone_null of the dialog_phone
 * layout. Each choice gets a caller-supplied click listener through its own chained setter. The
 * dialog has no close logic of its own, so each listener decides what its choice means and whether
 * to dismiss.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 电话 提供状态 dialog
 */

public class PhoneDialog extends Dialog {

    private TextView phone_end, phone_accident, phone_null;

    public PhoneDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_phone);
        phone_end = (TextView) findViewById(R.id.phone_end);
        phone_accident = (TextView) findViewById(R.id.phone_accident);
        phone_null = (TextView) findViewById(R.id.phone_null);
    }

    public PhoneDialog setphone_endListener(View.OnClickListener onClickListener) {
        phone_end.setOnClickListener(onClickListener);
        return this;
    }

    public PhoneDialog setphone_accidentListener(View.OnClickListener onClickListener) {
        phone_accident.setOnClickListener(onClickListener);
        return this;
    }

    public PhoneDialog setphone_nullListener(View.OnClickListener onClickListener) {
        phone_null.setOnClickListener(onClickListener);
        return this;
    }
}
