/*
 * Runs the payment step of a phone-credit top-up using the UnionPay SDK. The phone number and
 * price come from the launching intent, and the user picks either the default UnionPay app or the
 * one device wallet that getSEPayInfo reports. Pressing submit posts the order to the server, and
 * handleMessage receives the reply with an orderId and a transaction number (tn). The SDK is then
 * started with that tn, and onActivityResult reads the outcome to open the success or fail screen.
 * The four selection flags, seType and orderId are the state these steps share, and they must run
 * in that order.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePayActivity extends BaseActivity implements View.OnClickListener {

    private TextView recharge_pay_phone,recharge_pay_price;

    private LinearLayout recharge_pay_ysf,recharge_pay_mi,recharge_pay_huawei,recharge_pay_samsung;
    private ImageView recharge_pay_ysf_img,recharge_pay_mi_img,recharge_pay_huawei_img,recharge_pay_samsung_img;
    private Button recharge_pay_submit;

    private String number ,price;
    /**
     * Selection flags, with ysf true by default so the UnionPay app is preselected. Each click
     * handler clears all four before setting one, so at most one is true. handleMessage only tests
     * ysf: any other choice goes through startSEPay with seType.
     */
    private Boolean ysf = true,mi = false,samsung = false,huawei = false;

    /**
     * Wallet codes compared against the seType that getSEPayInfo reports, deciding which wallet
     * row to reveal.
     */
    public static final String SAMSUNGPAY = "02";
    public static final String HUAWEIPAY = "04";
    public static final String MIPAY = "25";
    /**
     * Set only in the getSEPayInfo onResult callback, so it stays null if onError fires or the
     * callback has not yet run when startSEPay uses it.
     */
    public String seType;
    /**
     * Taken from the charge response and passed to the success screen so it can load the order
     * details.
     */
    public String orderId;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("支付");
        titleBar.setLeftImgDefaultBack(this);

        // Extras are null when the caller omits them, so the price label would then read "null元".
        number = getIntent().getStringExtra("number");
        price = getIntent().getStringExtra("price");

        recharge_pay_ysf = findViewById(R.id.recharge_pay_ysf);
        recharge_pay_ysf_img = findViewById(R.id.recharge_pay_ysf_img);
        recharge_pay_mi =  findViewById(R.id.recharge_pay_mi);
        recharge_pay_mi_img = findViewById(R.id.recharge_pay_mi_img);
        recharge_pay_huawei =  findViewById(R.id.recharge_pay_huawei);
        recharge_pay_huawei_img = findViewById(R.id.recharge_pay_huawei_img);
        recharge_pay_samsung =  findViewById(R.id.recharge_pay_samsung);
        recharge_pay_samsung_img = findViewById(R.id.recharge_pay_samsung_img);

        recharge_pay_submit = findViewById(R.id.recharge_pay_submit);

        recharge_pay_phone = findViewById(R.id.recharge_pay_phone);
        recharge_pay_price = findViewById(R.id.recharge_pay_price);

        recharge_pay_phone.setText(number);
        recharge_pay_price.setText(price + "元");


        recharge_pay_submit.setOnClickListener(this);
        recharge_pay_ysf.setOnClickListener(this);
        recharge_pay_mi.setOnClickListener(this);
        recharge_pay_huawei.setOnClickListener(this);
        recharge_pay_samsung.setOnClickListener(this);

        // Asks the SDK which device wallet exists. The if/else chain reveals at most one of the
        // three wallet rows, and an unmatched code reveals none.
        UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
            public void onResult(String seName, String seType, int resultStatus,
                                 Bundle resultData) {
                RechargePayActivity.this.seType = seType;
                if (HUAWEIPAY.equals(RechargePayActivity.this.seType)) {
                    recharge_pay_huawei.setVisibility(View.VISIBLE);
                } else if (MIPAY.equals(RechargePayActivity.this.seType)) {
                    recharge_pay_mi.setVisibility(View.VISIBLE);
                } else if (SAMSUNGPAY.equals(RechargePayActivity.this.seType)) {
                    recharge_pay_samsung.setVisibility(View.VISIBLE);
                }
            }

            public void onError(String seName, String seType,
                                String errorCode, String errorDesc) {
                Log.e("SEName ", seName);
                Log.e("SeType ", seType);
                Log.e("errorCode ", errorCode);
                Log.e("errorDesc ", errorDesc);
            }

        });
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_recharge_pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge_pay_submit:
                getCallsChargeTn(number,price);
                break;

            case R.id.recharge_pay_ysf:
                // Clearing every flag first keeps the choice exclusive. checkSelect then redraws
                // all four icons from the flags.
                setFalse();
                ysf = true;
                checkSelect();
                break;

            case R.id.recharge_pay_mi:
                setFalse();
                mi = true;
                checkSelect();
                break;

            case R.id.recharge_pay_huawei:
                setFalse();
                huawei = true;
                checkSelect();
                break;

            case R.id.recharge_pay_samsung:
                setFalse();
                samsung = true;
                checkSelect();
                break;
        }
    }


    private void setFalse(){
        ysf = false;
        mi = false;
        samsung = false;
        huawei = false;
    }

    /**
     * Repaints every option icon from its flag, icon_select when true and icon_oval when false.
     * For example, after tapping the mi row only mi is true, so the mi icon becomes selected and
     * the other three become ovals.
     */
    private void checkSelect(){
        if(samsung){
            recharge_pay_samsung_img.setBackgroundResource(R.mipmap.icon_select);
        }else{
            recharge_pay_samsung_img.setBackgroundResource(R.mipmap.icon_oval);
        }

        if(mi){
            recharge_pay_mi_img.setBackgroundResource(R.mipmap.icon_select);
        }else{
            recharge_pay_mi_img.setBackgroundResource(R.mipmap.icon_oval);
        }

        if(huawei){
            recharge_pay_huawei_img.setBackgroundResource(R.mipmap.icon_select);
        }else{
            recharge_pay_huawei_img.setBackgroundResource(R.mipmap.icon_oval);
        }

        if(ysf){
            recharge_pay_ysf_img.setBackgroundResource(R.mipmap.icon_select);
        }else{
            recharge_pay_ysf_img.setBackgroundResource(R.mipmap.icon_oval);
        }
    }

    private void getCallsChargeTn(String phone ,String amount) {
        // params is shared base-class state, so it is cleared to keep keys from earlier requests
        // out of this post.
        params.clear();
        params.put("phone", phone);
        params.put("amount", amount);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // The reply comes back through handleMessage with what == REQUEST_SUCCESS.
        analyzeJson.requestData(UrlConstant.CALLSCHARGE, params, REQUEST_SUCCESS, "post");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                try {
                    // getString throws JSONException if orderId or tn is missing. The catch then
                    // shows the "please retry" toast and no payment starts.
                    JSONObject jm = new JSONObject(msg.obj.toString());
                    orderId = jm.getString("orderId");
                    String tn = jm.getString("tn");

                    // The UnionPay app path ignores seType. The wallet path passes the seType
                    // captured by the earlier query.
                    if(ysf){
                        UPPayAssistEx.startPay(activity, null, null, tn, "0");
                    }else{
                        UPPayAssistEx.startSEPay(activity, null, null, tn, "0", seType);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent leaves the user on this screen with no navigation.
        if (data == null) {
            return;
        }
        // Both "success" and "fail" open a result screen and finish this one, so Back does not
        // return to the payment form. Any other value, such as "cancel", keeps the user here so
        // they can pay again.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            Intent intent = new Intent(this, RechargePaySuccessActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finishActivity();
        } else if (str.equalsIgnoreCase("fail")) {
            Intent intent = new Intent(this, RechargePayFailActivity.class);
            startActivity(intent);
            finishActivity();
        } else {
            str.equalsIgnoreCase("cancel");
        }
    }
}
