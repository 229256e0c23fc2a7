/*
 * Collects a lawyer's feedback text and category and posts them to the save-feedback endpoint.
 * initWidget sets up three listeners. The radio group sets opinionType from the checked button's
 * label. A TextWatcher redraws the character counter. The submit button runs onClick, which
 * validates the text and sends the request tagged REQUEST_SUCCESS. handleMessage closes the screen
 * when a reply with that tag comes back.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedback_content;
    private Button feedback_submit;
    private TextView feedback_content_length;

    //默认是0（我有建议），随便聊聊是1，我要吐槽是2
    private int opinionType = 0;

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("意见反馈");
        feedback_content = (EditText) findViewById(R.id.feedback_content);
        feedback_submit = (Button) findViewById(R.id.feedback_submit);
        feedback_content_length = (TextView) findViewById(R.id.feedback_content_length);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_group);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The category is matched on the button's visible label, not its id, so a label
                // that matches none of the three strings leaves opinionType at its previous value.
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                String content = button.getText().toString();
                if("我有建议".equals(content)){
                    opinionType = 0;
                }else if("随便聊聊".equals(content)){
                    opinionType = 1;
                } else if("我要吐槽".equals(content)){
                    opinionType = 2;
                }
            }
        });


        feedback_submit.setOnClickListener(this);
        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 300, in gray at 300 or fewer
                // characters and in red above that; for example, 301 characters gives a red
                // "301/300". Typing past the limit is not blocked here; the limit is enforced only
                // on submit.
                int length = feedback_content.getText().length();
                if (length <= 300){
                    feedback_content_length.setTextColor(Color.GRAY);
                    feedback_content_length.setText(length+"/300");
                }else{
                    feedback_content_length.setTextColor(Color.rgb(211,59,50));
                    feedback_content_length.setText(length+"/300");
                }
            }
        });
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_feed_back;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Only the feedback post uses this tag in this screen; every message still goes on to
            // the base handler afterwards.
            case REQUEST_SUCCESS:
                finishActivity();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feedback_submit:
                String details=feedback_content.getText().toString();
                // Only a completely empty text stops here; text made only of spaces passes and is
                // sent.
                if("".equals(details)){
                    ToastUtils.show("意见反馈内容不能为空！");
                    break;
                }
                int length = details.length();
                // This matches the counter: exactly 300 characters is allowed, and 301 is rejected
                // before any request is built.
                if(length > 300){
                    ToastUtils.show("字数过多，请精简");
                    return;
                }
                HashMap<String,String> params = new HashMap<>();
                // lawyerId is read from shared preferences, where a login flow such as
                // ForgetPasswordSecondActivity saves it.
                params.put("lawyerId",SPUtils.getString("lawyerId"));
                params.put("opinion",feedback_content.getText().toString());
                // Sent as a decimal string, "0", "1" or "2".
                params.put("opinionType",opinionType+"");
                analyzeJson.requestData(UrlConstant.saveFeedBack,params,REQUEST_SUCCESS,"post");
                break;
        }
    }
}
