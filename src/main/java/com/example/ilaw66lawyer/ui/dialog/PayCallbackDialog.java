/*
 * Shows a payment result whose text and image depend on flag, and on success calls back to the
 * caller after the user taps the button. Views come from layout_pay through ButterKnife in
 * onCreate, which also wires the button to dismiss(View). That method unbinds, closes the dialog
 * and, when flag is "1", calls onPaySuccess.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;

public class PayCallbackDialog extends Dialog {

    private Context mContext;
    private String flag;

    public Button buy_note_success_btn;
    public TextView buy_note_success_txt;
    public ImageView buy_note_success_img;

    private PayCallBackListener callBackListener;
    private Unbinder bind;

    /**
     * @param flag    1：支付成功   2：支付未成功
     */
    public PayCallbackDialog(Context context, String flag, PayCallBackListener listener) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.flag = flag;
        this.callBackListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay);
        // Binding must follow setContentView, because the required views are looked up in the
        // content that was just set. The returned Unbinder is kept for dismiss(View).
        bind = ButterKnife.bind(this);
        // A flag other than "1" or "2" leaves the layout's own text and image in place.
        if ("1".equals(flag)) {
            buy_note_success_btn.setText("返回联系用户");
            buy_note_success_txt.setText("支付成功！");
            buy_note_success_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bg_successful_payment));
        } else if ("2".equals(flag)) {
            buy_note_success_btn.setText("返回重新购买");
            buy_note_success_txt.setText("支付未成功！");
            buy_note_success_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bw_bg_payment_failure));
        }
        // Back presses and outside touches won't close the dialog, so the button is how the user
        // leaves it.
        setCancelable(false);
    }

    // Bound to buy_note_success_btn by PayCallbackDialog_ViewBinding
    public void dismiss(View view) {
        // Unbinding first clears the three view fields and removes the button's listener, so a
        // second tap cannot reach this method. callBackListener must be non-null whenever flag is
        // "1".
        bind.unbind();
        dismiss();
        if ("1".equals(flag)) {
            callBackListener.onPaySuccess();
        }
    }

    public interface PayCallBackListener {
        void onPaySuccess();
    }

}
