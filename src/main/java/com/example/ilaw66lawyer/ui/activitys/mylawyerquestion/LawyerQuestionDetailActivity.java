/*
 * Shows one answer read-only: it takes the tid from the intent, requests UrlConstant.LAWYERANSWER
 * with that tid appended and lawyerId as a parameter, and fills the title and content views from
 * the OriginalRecord parsed in handleMessage.
 */
package com.example.ilaw66lawyer.ui.activitys.mylawyerquestion;

import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.OriginalRecord;
import com.example.ilaw66lawyer.utils.SPUtils;

/**
 * 律师问答详情页面
 */

public class LawyerQuestionDetailActivity extends BaseActivity {

    TextView detail_title, detail_detail;
    public OriginalRecord originalRecord;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("律师问答");
        titleBar.setLeftImgDefaultBack(this);
        String tid = getIntent().getStringExtra("tid");
        detail_title = (TextView) findViewById(R.id.detail_title);
        detail_detail = (TextView) findViewById(R.id.detail_detail);
        // Lets long content scroll inside the text view itself.
        detail_detail.setMovementMethod(ScrollingMovementMethod.getInstance());


        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // The tid is appended to the path as is; if the intent has no tid extra, Java string
        // concatenation appends the text null.
        analyzeJson.requestData(UrlConstant.LAWYERANSWER + tid, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case REQUEST_SUCCESS:
                // Runs only for REQUEST_SUCCESS; the parsed record is kept in the public field.
                originalRecord = gson.fromJson(msg.obj.toString(), OriginalRecord.class);

                detail_title.setText(originalRecord.title);
                detail_detail.setText(originalRecord.content);

                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_question_detail;
    }

}
