/*
 * Two-button dialog with one text line. setContent sets the message, and the chained setters
 * attach click listeners to cancel and confirm. The buttons dismiss nothing on their own unless
 * those listeners do.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class ClueDialog extends Dialog {

    private TextView dialog_phone_access_text;

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;


    public ClueDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_clue);
        dialog_phone_access_text = (TextView) findViewById(R.id.dialog_phone_access_text);

        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);


    }


    public ClueDialog setCancelListener(View.OnClickListener listener) {
        hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

    public ClueDialog setConfirmListener(View.OnClickListener listener) {
        hintdialog_confirm.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns this, so the content and both listeners can be set in one chain before show.
     */
    public ClueDialog setContent(String str) {
        dialog_phone_access_text.setText(str);
        return this;
    }
}
