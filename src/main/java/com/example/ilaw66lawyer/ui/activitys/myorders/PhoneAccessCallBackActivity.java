/*
 * Shows the question type and phone number for a call-back request. initWidget posts the stored
 * lawyerId and the "flag" extra, sent as requestId, to the order-status endpoint. handleMessage
 * reads "tel" and "questionType" from the JSON reply into the two text views.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAccessCallBackActivity extends BaseActivity {

    private TextView phone_type;
    private TextView phone_number;
    private String flag;
    private String orderId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_phone_access_call_back;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("电话回拨");
        titleBar.setLeftImgDefaultBack(this);

        phone_type = (TextView) findViewById(R.id.phone_type);
        phone_number = (TextView) findViewById(R.id.phone_number);

        flag = getIntent().getStringExtra("flag");
        orderId = getIntent().getStringExtra("orderId");

        // Clearing first means only these two keys are sent, not anything left in the shared
        // params map.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("requestId", flag);
        analyzeJson.requestData(UrlConstant.GETORDERSTATUS,params,REQUEST_SUCCESS,"post");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case REQUEST_SUCCESS:
                try {
                    // Both keys are read before either view is set. So if either key is missing,
                    // getString throws and neither view changes. The exception is only printed.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    String tel = object.getString("tel");
                    String questionType = object.getString("questionType");

                    phone_type.setText(questionType);
                    phone_number.setText(tel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
