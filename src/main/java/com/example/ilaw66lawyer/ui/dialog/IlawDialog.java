/*
 * Builds a general prompt from the dialog_ilaw layout, with an optional title, a message, and
 * cancel and confirm buttons. The constructor binds the views once after setContentView. Each
 * setter edits one or more of those views and returns this, so callers chain setters and then call
 * show(). A click only runs the supplied listener, so closing the dialog is left to that listener.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class IlawDialog extends Dialog {

    private TextView hintdialog_cancel, hintdialog_confirm, hintdialog_title, hintdialog_content;

    private Handler handler;

    private View hintdialog_view;

    public IlawDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_ilaw);
        hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        hintdialog_title = (TextView) findViewById(R.id.hintdialog_title);
        hintdialog_content = (TextView) findViewById(R.id.hintdialog_content);
        hintdialog_view = findViewById(R.id.hintdialog_view);
    }

    public IlawDialog setCancelListener(View.OnClickListener onClickListener) {
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public IlawDialog setCancelListener(String text,View.OnClickListener onClickListener) {
        hintdialog_cancel.setText(text);
        hintdialog_cancel.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Calling this again replaces the earlier listener rather than adding a second one.
     */
    public IlawDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    public IlawDialog setConfirmListener(String text,View.OnClickListener onClickListener) {
        hintdialog_confirm.setText(text);
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Hides the title. No other method shows it again, so any title text set later stays
     * invisible.
     */
    public IlawDialog setContentText(String notice){
        hintdialog_title.setVisibility(View.GONE);
        hintdialog_content.setText(notice);
        return this;
    }

    public IlawDialog setContentText(String title,String notice){
        hintdialog_title.setText(title);
        hintdialog_content.setText(notice);
        return this;
    }

    /**
     * Writes the title and message directly, so a title hidden by setContentText(String) stays
     * hidden.
     */
    public IlawDialog setAll(String title, String content, View.OnClickListener confirm, View.OnClickListener cancel) {
        hintdialog_title.setText(title);
        hintdialog_content.setText(content);
        hintdialog_confirm.setOnClickListener(confirm);
        hintdialog_cancel.setOnClickListener(cancel);
        return this;
    }

    /**
     * Sets both button labels along with the texts and listeners. setOnClickListener replaces any
     * earlier listener, so a null argument leaves that button with no action on click.
     */
    public IlawDialog setViewInfo(String title, String content,String entry,String cancle, View.OnClickListener confirm, View.OnClickListener cancel) {
        hintdialog_title.setText(title);
        hintdialog_content.setText(content);
        hintdialog_confirm.setText(entry);
        hintdialog_cancel.setText(cancle);
        hintdialog_confirm.setOnClickListener(confirm);
        hintdialog_cancel.setOnClickListener(cancel);
        return this;
    }

    /**
     * Hides the cancel button and hintdialog_view, leaving confirm as the only action of the pair.
     */
    public IlawDialog setCancelHint() {
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }
}
