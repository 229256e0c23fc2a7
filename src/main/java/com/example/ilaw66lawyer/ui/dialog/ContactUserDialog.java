/*
 * Dialog with a title, a message and two buttons, configured through setters that return the
 * dialog so calls chain before show. The overloads taking a string also relabel their button.
 * setAll sets the title, the message and both listeners in one call without changing the labels.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class ContactUserDialog extends Dialog
{

    private TextView hintdialog_title;
    private TextView hintdialog_content;
    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;
    private Handler handler;

    private View hintdialog_view;

    public ContactUserDialog(Context context)
    {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_contact_user);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (TextView) findViewById(R.id.hintdialog_title);
        hintdialog_content = (TextView) findViewById(R.id.hintdialog_content);
        hintdialog_view = findViewById(R.id.hintdialog_view);

    }

    public ContactUserDialog setCancelListener(View.OnClickListener listener)
    {
        hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

    public ContactUserDialog setCancelListener(String str, View.OnClickListener listener)
    {
        hintdialog_cancel.setText(str);
        hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

    public ContactUserDialog setConfirmListener(View.OnClickListener listener)
    {
        hintdialog_confirm.setOnClickListener(listener);
        return this;
    }

    public ContactUserDialog setConfirmListener(String str, View.OnClickListener listener)
    {
        hintdialog_confirm.setText(str);
        hintdialog_confirm.setOnClickListener(listener);
        return this;
    }

    /**
     * Hides the title. setContentText(titleStr, str) sets the title text but does not make it
     * visible again, so a title set after this call stays hidden.
     */
    public ContactUserDialog setContentText(String str)
	{
		hintdialog_title.setVisibility(View.GONE);
		hintdialog_content.setText(str);
		return this;
	}

    public ContactUserDialog setContentText(String titleStr, String str)
    {
        hintdialog_title.setText(titleStr);
        hintdialog_content.setText(str);
        return this;
    }

    public ContactUserDialog setAll(String titleStr,String str,View.OnClickListener confirmListener, View.OnClickListener cancelListener)
    {
        hintdialog_title.setText(titleStr);
        hintdialog_content.setText(str);
        hintdialog_confirm.setOnClickListener(confirmListener);
        hintdialog_cancel.setOnClickListener(cancelListener);
        return this;
    }

    /**
     * Hides cancel and its divider, leaving confirm alone.
     */
    public ContactUserDialog setCancelHint() {
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

}
