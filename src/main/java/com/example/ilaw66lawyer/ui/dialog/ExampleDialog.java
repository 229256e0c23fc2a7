/*
 * Two-button dialog on a fixed layout. Chained setters attach the cancel and confirm listeners,
 * and the overloads that take a string also replace the button's label.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class ExampleDialog extends Dialog
{
	private TextView hintdialog_cancel;
	private TextView hintdialog_confirm;

	public ExampleDialog(Context context)
	{
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_example);
		hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
		hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
	}
	
    public ExampleDialog setCancelListener(View.OnClickListener listener)
    {
    	hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the label before the listener; the one-argument overload keeps the label from the
     * layout.
     */
    public ExampleDialog setCancelListener(String str,View.OnClickListener listener)
    {
    	hintdialog_cancel.setText(str);
    	hintdialog_cancel.setOnClickListener(listener);
        return this;
    }

	public ExampleDialog setConfirmListener(View.OnClickListener listener)
	{
		hintdialog_confirm.setOnClickListener(listener);
		return this;
	}

    public ExampleDialog setConfirmListener(String str,View.OnClickListener listener)
    {
    	hintdialog_confirm.setText(str);
    	hintdialog_confirm.setOnClickListener(listener);
        return this;
    }

}
