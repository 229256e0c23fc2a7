/*
 * Shows up to two callback records, each a date line and a duration line, with one confirm button,
 * using the dialog_call_back_list layout. setText fills both records, and hideView removes the
 * second one when only one record is shown. The dialog never closes on its own, so the confirm
 * listener has to dismiss it.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 回拨记录弹框
 */

public class IlawCallBackListDialog extends  Dialog {

    private TextView hintdialog_confirm, dialog_call_back_list_date_one, dialog_call_back_list_time_one, dialog_call_back_list_date_two, dialog_call_back_list_time_two;

    private View dialog_view1, dialog_view2;


    /**
     * 回拨记录弹框
     */
    public IlawCallBackListDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_call_back_list);
        hintdialog_confirm = (TextView) findViewById(R.id.hintdialog_confirm);
        dialog_call_back_list_date_one = (TextView) findViewById(R.id.dialog_call_back_list_date_one);
        dialog_call_back_list_time_one = (TextView) findViewById(R.id.dialog_call_back_list_time_one);
        dialog_call_back_list_date_two = (TextView) findViewById(R.id.dialog_call_back_list_date_two);
        dialog_call_back_list_time_two = (TextView) findViewById(R.id.dialog_call_back_list_time_two);
        dialog_view1 = findViewById(R.id.dialog_view1);
        dialog_view2 = findViewById(R.id.dialog_view2);
    }

    /**
     * Each value is appended to a fixed label, so a date1 of "a" shows as "回拨日期: a". A null
     * argument shows as the text null, because Java string concatenation turns null into that
     * word.
     */
    public IlawCallBackListDialog setText(String date1,String time1,String date2,String time2){
        dialog_call_back_list_date_one.setText("回拨日期: "+date1);
        dialog_call_back_list_time_one.setText("通话时长: "+time1);
        dialog_call_back_list_date_two.setText("回拨日期: "+date2);
        dialog_call_back_list_time_two.setText("通话时长: "+time2);
        return this;
    }


    public IlawCallBackListDialog setConfirmListener(View.OnClickListener onClickListener) {
        hintdialog_confirm.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Hides the second record's two lines along with dialog_view1 and dialog_view2. Nothing in
     * this class shows them again.
     */
    public IlawCallBackListDialog hideView(){
        dialog_view1.setVisibility(View.GONE);
        dialog_view2.setVisibility(View.GONE);
        dialog_call_back_list_date_two.setVisibility(View.GONE);
        dialog_call_back_list_time_two.setVisibility(View.GONE);
        return this;
    }


}
