/*
 * Shows one case-market listing and lets the user buy it. initData reads the "orderId" extra and
 * requests the detail. SpecialAnalyzeJson delivers the reply to mHandle with what =
 * REQUEST_SUCCESS, where the JSON is parsed into CaseDetailResponse and fills the rows and the buy
 * button. Tapping an active buy button posts the case id, and that reply comes back to the same
 * handler with what = 1002. A non-empty reply opens CaseBuyActivity and closes this screen.
 * CaseBuyDetailActivity_ViewBinding assigns the view fields.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.CheckPermissionsActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.moudle.casebuy.vo.CaseDetailResponse;
import com.example.ilaw66lawyer.moudle.casebuy.vo.CreateCaseOrderResponse;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * *案件市场详情
 */

public class CaseBuyDetailActivity extends CheckPermissionsActivity {
    /**
     * Tags the detail reply in mHandle; the order reply uses 1002, so the two codes must stay
     * different to be told apart.
     */
    private static final int REQUEST_SUCCESS = 1001;
    /**
     * Null until the first detail reply is parsed; assigned only in the handler.
     */
    private CaseDetailResponse caseDetailResponse;

    /**
     * These fields are package-private so the binding class can assign them, and it sets them back
     * to null on unbind.
     */
    TextView title;

    CaseSourceDetailItemView number;

    CaseSourceDetailItemView type;

    CaseSourceDetailItemView identity;

    CaseSourceDetailItemView phone;

    CaseSourceDetailItemView address;

    CaseSourceDetailItemView price;

    TextView description;
    /**
     * Made visible only after a detail reply parses, either as an active purchase button or as a
     * greyed sold-out label.
     */
    TextView tvBuy;

    /**
     * Used as the URL suffix of the detail request, as the caseId of the order request, and as the
     * extra passed to CaseBuyActivity.
     */
    private int orderId;

    private Gson gson = new Gson();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_buy_detail;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        title.setText("案源详情");

    }

    @Override
    protected void initData() {
        // Without the extra this stays -1 and that value is requested as is.
        orderId = getIntent().getIntExtra("orderId", -1);
        getAccountInfo();
    }

    /**
     * Click handler for cancel_layout, attached by the binding class.
     */
    public void cancelLayout(View v) {
        finish();
    }


    // 获取案源详情
    private void getAccountInfo() {

        HashMap<String, String> params = new HashMap<>();
        // The helper reports the response to mHandle under the what code given to requestData.
        SpecialAnalyzeJson json = new SpecialAnalyzeJson(this, mHandle);
        json.setShowDialog(false);
        // The id goes into the path, so orderId 42 requests CASE_MARKET_DETAIL + "42"; the params
        // map stays empty.
        json.requestData(UrlConstant.CASE_MARKET_DETAIL + orderId, params,
                REQUEST_SUCCESS, "get");

    }

    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // If parsing or filling any view throws, the exception is printed and a message
                    // is shown, and the buy button is never made visible.
                    try {
                        // A null obj becomes the string "null", which Gson parses to null, so the
                        // field reads below throw and are caught.
                        caseDetailResponse = gson.fromJson(msg.obj + "", CaseDetailResponse.class);

                        number.setTitle("案源编号");
                        number.setContent(caseDetailResponse.id + "");
                        type.setTitle("案件类型");
                        type.setContent(caseDetailResponse.type);

                        identity.setTitle("当事人身份");
                        identity.setContent(caseDetailResponse.identity);
                        phone.setTitle("联系人电话");
                        // An empty phone means the number is not revealed yet, so a "visible after
                        // purchase" placeholder is shown instead.
                        if(!TextUtils.isEmpty(caseDetailResponse.userPhone)){
                            phone.setContent(caseDetailResponse.userPhone);
                        }else {
                            phone.setContent("购买后可见");
                        }
                        address.setTitle("聘请律师地点");
                        address.setContent(caseDetailResponse.location);
                        price.setTitle("案件标的额");
                        price.setContentColor(R.color.red_d33b32);
                       if(!TextUtils.isEmpty(caseDetailResponse.casePrice)){
                           price.setContent("￥" + caseDetailResponse.casePrice);
                       }else {
                           price.setContent("暂无标的额");
                       }

                        description.setText(caseDetailResponse.detail);
                        // Only distribute "0" gets a click listener; any other value, null
                        // included, shows "sold out" with no way to buy.
                        if("0".equals(caseDetailResponse.distribute)){//未被领取
                            tvBuy.setText("购买￥" + caseDetailResponse.sellPrice);
                            tvBuy.setBackgroundResource(R.drawable.border_red_solid);
                            tvBuy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toBuy();
                                }
                            });
                        }else {
                            tvBuy.setText("已售出");
                            tvBuy.setBackgroundResource(R.drawable.border_grey_solid);
                        }

                        // Reached by both branches, so the button appears whether the case is sold
                        // or not.
                        tvBuy.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(CaseBuyDetailActivity.this, "获取案源详情失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reply to createOrder.
                case 1002:
                    Log.i("xxx", msg.obj + "");
                    // A null obj, the string "null" or an empty reply all count as a refusal and
                    // show the "not certified, purchase not allowed" message.
                    if (("null".equals(msg.obj) || msg.obj == null) || TextUtils.isEmpty(msg.obj + "")) {
                        Toast.makeText(CaseBuyDetailActivity.this, "未通过认证不允许购买", Toast.LENGTH_SHORT).show();
                    } else {
                        CreateCaseOrderResponse createCaseOrderResponse = gson.fromJson(msg.obj + "", CreateCaseOrderResponse.class);
                        Intent toBuyPage = new Intent(CaseBuyDetailActivity.this, CaseBuyActivity.class);
                        // CaseBuyActivity receives the same case id together with the parsed order
                        // reply.
                        toBuyPage.putExtra("orderId", orderId);
                        toBuyPage.putExtra("createCaseOrderResponse", createCaseOrderResponse);
                        startActivity(toBuyPage);
                        // Closing here keeps Back on the purchase page from returning to this
                        // detail screen.
                        CaseBuyDetailActivity.this.finish();
                    }
                    break;
            }
        }
    };

    // 点击购买
    private void toBuy() {
        createOrder();
    }
    // 点击购买 生成订单
    private void createOrder() {
        HashMap<String, String> params = new HashMap<>();
        // The order is created for the case shown, using the same id as the detail request.
        params.put("caseId", orderId + "");
        SpecialAnalyzeJson json = new SpecialAnalyzeJson(this, mHandle);
        json.setShowDialog(false);
        json.requestData(UrlConstant.CASE_BUY, params,
                1002, "post");
    }

}
