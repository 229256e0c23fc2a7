/*
 * Shows the receipt for a finished top-up. The orderId comes from the intent and is sent in a GET
 * request, and handleMessage turns the returned successInfo into a RechargeSuccessInfo to fill the
 * labels. In parallel, getSEPayInfo picks a brand icon for the detected wallet. The discount row,
 * its divider and the struck-through original price appear only when the discount is not "0". The
 * title bar's "完成" text closes the screen.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.RechargeSuccessInfo;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePaySuccessActivity extends BaseActivity{

    /**
     * The same wallet codes the payment screen uses, here mapped to a brand icon.
     */
    public static final String SAMSUNGPAY = "02";
    public static final String HUAWEIPAY = "04";
    public static final String MIPAY = "25";
    /**
     * orderId is the payment screen's extra and is the only key this screen needs for its request.
     */
    public String seType,orderId;
    private TextView recharge_pay_success_price,recharge_pay_success_real_price,recharge_pay_success_discounts_price,recharge_pay_success_goods,recharge_pay_success_time,recharge_pay_success_order;
    private ImageView recharge_pay_success_img;
    private LinearLayout recharge_pay_success_discounts_ll;
    private View recharge_pay_success_discounts_v;
    @Override
    protected void initWidget() {
        orderId = getIntent().getStringExtra("orderId");
        titleBar.setTitleText("支付成功");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightText0("完成");
        titleBar.setRightText0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        recharge_pay_success_price = findViewById(R.id.recharge_pay_success_price);
        recharge_pay_success_real_price = findViewById(R.id.recharge_pay_success_real_price);
        // setFlags replaces the whole flag set, so ANTI_ALIAS is included to keep smooth text
        // alongside the strike-through.
        recharge_pay_success_real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//设置删除线
        recharge_pay_success_discounts_ll = findViewById(R.id.recharge_pay_success_discounts_ll);
        recharge_pay_success_discounts_v = findViewById(R.id.recharge_pay_success_discounts_v);
        recharge_pay_success_discounts_price = findViewById(R.id.recharge_pay_success_discounts_price);
        recharge_pay_success_goods = findViewById(R.id.recharge_pay_success_goods);
        recharge_pay_success_time = findViewById(R.id.recharge_pay_success_time);
        recharge_pay_success_order = findViewById(R.id.recharge_pay_success_order);
        recharge_pay_success_img = findViewById(R.id.recharge_pay_success_img);

        // Sets the icon only for the three known codes. Otherwise, or on onError, the image keeps
        // whatever the layout gives it.
        UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
            public void onResult(String SEName, String seType, int resultStatus,
                                 Bundle resultData) {
                RechargePaySuccessActivity.this.seType = seType;
                if (HUAWEIPAY.equals(RechargePaySuccessActivity.this.seType)) {
                    recharge_pay_success_img.setBackgroundResource(R.mipmap.icon_huawei);
                } else if (MIPAY.equals(RechargePaySuccessActivity.this.seType)) {
                    recharge_pay_success_img.setBackgroundResource(R.mipmap.icon_mi);
                } else if (SAMSUNGPAY.equals(RechargePaySuccessActivity.this.seType)) {
                    recharge_pay_success_img.setBackgroundResource(R.mipmap.icon_samsung);
                }
            }

            public void onError(String SEName, String seType,
                                String errorCode, String errorDesc) {
                Log.e("SEName ", SEName);
                Log.e("SeType ", seType);
                Log.e("errorCode ", errorCode);
                Log.e("errorDesc ", errorDesc);
            }

        });

        params.put("orderId", orderId);
        // The receipt fields arrive in handleMessage under REQUEST_SUCCESS.
        analyzeJson.requestData(UrlConstant.RECHARGESUCCESS, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_recharge_pay_success;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                try {
                    JSONObject jm = new JSONObject(msg.obj.toString());
                    // successInfo is a nested JSON string, so it is read as text and then mapped
                    // by gson onto RechargeSuccessInfo.
                    String successInfo = jm.getString("successInfo");
                    RechargeSuccessInfo rechargeSuccessInfo = gson.fromJson(successInfo,RechargeSuccessInfo.class);
                    // This is an exact string match. A discount of "0" hides the three discount
                    // views, while "5" shows them with "-¥5" and the original price struck
                    // through. A value like "0.00" does not match, so the rows would show.
                    if("0".equals(rechargeSuccessInfo.getDiscount())){
                        recharge_pay_success_discounts_ll.setVisibility(View.GONE);
                        recharge_pay_success_discounts_v.setVisibility(View.GONE);
                        recharge_pay_success_real_price.setVisibility(View.GONE);
                    }else{
                        recharge_pay_success_discounts_ll.setVisibility(View.VISIBLE);
                        recharge_pay_success_discounts_v.setVisibility(View.VISIBLE);
                        recharge_pay_success_real_price.setVisibility(View.VISIBLE);
                        recharge_pay_success_real_price.setText("¥"+rechargeSuccessInfo.getOrignPrice());
                        recharge_pay_success_discounts_price.setText("-¥"+rechargeSuccessInfo.getDiscount());
                    }
                    // The paid price, product, time and order number are filled in either case.
                    recharge_pay_success_price.setText("¥"+rechargeSuccessInfo.getRealPrice());
                    recharge_pay_success_goods.setText(rechargeSuccessInfo.getProduct());
                    recharge_pay_success_time.setText(rechargeSuccessInfo.getCreateTime());
                    recharge_pay_success_order.setText(rechargeSuccessInfo.getOrderId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
