/*
 * Shows the result of a payment from the intent extra "flag". Only the exact string "1" counts as
 * success; any other value, or a missing extra, shows failure. The single button then either tells
 * the main screen by broadcast and closes, or just closes.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;

/**
 * 支付结果：flag "1" 支付成功，可去主界面的案源页查看；其他为支付失败
 */
public class BuyNoteSuccessActivity extends BaseActivity {

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buy_note_success;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("支付结果");
        titleBar.setLeftImgDefaultBack(this);
        TextView result = (TextView) findViewById(R.id.buy_note_success_result);
        TextView button = (TextView) findViewById(R.id.buy_note_success_btn);
        // Calling equals on the literal keeps a null extra on the failure branch instead of
        // throwing.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            result.setText("支付成功");
            button.setText("查看案源");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 主界面收到后切到案源页并刷新
                    Intent intent = new Intent("com.example.ilaw66lawyer.CaseBuySuccessBroadcastReceiver");
                    // Restricting the broadcast to this app's package keeps other installed apps
                    // from receiving it.
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    finishActivity();
                }
            });
        } else {
            result.setText("支付失败");
            button.setText("返回");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }
}
