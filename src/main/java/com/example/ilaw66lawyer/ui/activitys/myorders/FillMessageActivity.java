/*
 * Collects a free-text message for one order, identified by the requestId extra, and posts it
 * together with the stored lawyerId. A successful reply closes the screen and shows a confirmation
 * toast; every message still reaches the base class's handleMessage afterwards.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

/**
 * 填写留言
 */

public class FillMessageActivity extends BaseActivity {
    private EditText et_fill_message;
    private TextView btn_submit;
    private String requestId;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_fill_message;
    }

    @Override
    protected void initWidget() {
        requestId = getIntent().getStringExtra("requestId");
        titleBar.setTitleText("填写留言");
        titleBar.setLeftImgDefaultBack(this);
        et_fill_message = findViewById(R.id.et_fill_message);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length message is rejected; text made of spaces alone still passes
                // to requestData.
                if (!TextUtils.isEmpty(et_fill_message.getText().toString())) {
                    requestData(et_fill_message.getText().toString());
                } else {
                    ToastUtils.show("留言内容不能为空");
                }
            }
        });
    }

    private void requestData(String msgStr) {
        // Shared params are cleared so keys left from other requests are not sent with the
        // message.
        params.clear();
        params.put("requestId", requestId);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("message", msgStr);
        analyzeJson.requestData(UrlConstant.addRequestMessage, params, REQUEST_SUCCESS, "post");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REQUEST_SUCCESS) {
            finishActivity();
            ToastUtils.show("留言提交成功");
        }
        return super.handleMessage(msg);
    }
}
