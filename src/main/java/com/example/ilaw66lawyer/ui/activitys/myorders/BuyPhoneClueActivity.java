/*
 * Fetches one order's details with a GET request and shows its number, time and question type as
 * three lines of text. initWidget sends the request under the GETORDERDETAIL code, and
 * handleMessage fills the text once that code comes back.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买电话线索：显示该次咨询（serviceId）的订单信息
 */
public class BuyPhoneClueActivity extends BaseActivity {

    /**
     * Message code that ties the reply to this request. Other codes pass straight to the base
     * handler.
     */
    private static final int GETORDERDETAIL = 1001;
    private TextView buy_phone_clue_info;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buy_phone_clue;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("购买电话线索");
        titleBar.setLeftImgDefaultBack(this);
        buy_phone_clue_info = (TextView) findViewById(R.id.buy_phone_clue_info);
        params.clear();
        // The serviceId extra is sent as orderId. A missing extra puts null into the parameters.
        params.put("orderId", getIntent().getStringExtra("serviceId"));
        analyzeJson.requestData(UrlConstant.getOrderDetail, params, GETORDERDETAIL, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == GETORDERDETAIL) {
            try {
                JSONObject order = new JSONObject(msg.obj.toString());
                // optString turns missing keys into empty strings, so a partial reply still shows
                // all three labels.
                buy_phone_clue_info.setText("订单编号：" + order.optString("serviceId")
                        + "\n咨询时间：" + order.optString("orderTime")
                        + "\n咨询类型：" + order.optString("questionType"));
            } catch (JSONException e) {
                // An unparsable reply leaves the text empty and is only printed to the log.
                e.printStackTrace();
            }
        }
        return super.handleMessage(msg);
    }
}
