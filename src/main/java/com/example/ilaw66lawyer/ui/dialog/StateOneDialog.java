/*
 * Shows a styled dialog with cancel and confirm buttons and a tappable row that toggles a check
 * mark. The caller wires both buttons through chained setters and reads the toggle back with
 * getState. The toggle lives only in the state field. The row's click listener flips that field
 * and swaps the image in the same step, so the picture and the value stay paired.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 状态1的提示框：有两个按钮的提示框
 */
public class StateOneDialog extends Dialog {

    private TextView hintdialog_cancel;
    private TextView hintdialog_confirm;
    private LinearLayout state_one_ll;
    private ImageView state_one_img;
    private int state=0;//0未选中，1已选中

    /**
     * The layout is inflated and the views are found right here, so the chained setters work
     * before show is called.
     */
    public StateOneDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_state_one);
        state_one_ll = findViewById(R.id.state_one_ll);
        state_one_img = findViewById(R.id.state_one_img);
        hintdialog_cancel = findViewById(R.id.hintdialog_cancel);
        hintdialog_confirm = findViewById(R.id.hintdialog_confirm);
        // Each tap flips state between 0 and 1 and sets the matching image. Any nonzero value
        // counts as checked, so a tap after setState(2) goes to 0 and shows the unchecked image.
        state_one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state==0){
                    state_one_img.setBackgroundResource(R.mipmap.button_check_c);
                    state=1;
                }else{
                    state_one_img.setBackgroundResource(R.mipmap.button_check);
                    state=0;
                }

            }
        });
    }

    /** * 设置取消点击事件 */
    public StateOneDialog setCancelListener(View.OnClickListener onclick) {
        hintdialog_cancel.setOnClickListener(onclick);
        return this;
    }

    /** * 设置确认点击事件 */
    public StateOneDialog setConfirmListener(View.OnClickListener onclick) {
        hintdialog_confirm.setOnClickListener(onclick);
        return this;
    }


    public int getState() {
        return state;
    }

    /**
     * Only the number changes here, not the image, so the check mark can disagree with getState
     * until the row is tapped again.
     */
    public void setState(int state) {
        this.state = state;
    }

}
