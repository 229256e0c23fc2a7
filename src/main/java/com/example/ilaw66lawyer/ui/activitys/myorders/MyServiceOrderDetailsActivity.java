/*
 * Loads one purchase order by the "orderId" extra and fills the detail screen from the reply.
 * initWidget sends a GET request, and handleMessage parses the REQUEST_SUCCESS reply into a
 * ServiceOrder to set the source, time, id, type, amount and price. It then picks the state label
 * and button behaviour from the state code. When the order is in service, the button opens a
 * confirm dialog that posts a finish request. The reply to that request comes back as
 * FINISHLEGALSERVICE and marks the order completed on screen.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyServiceOrderDetailsActivity extends BaseActivity {

    private LinearLayout order_details_summary_ll;
    private View order_details_summary;
    private TextView order_details_summary_states_tv;

    private TextView order_details_from;//来源

    private TextView order_details_time;//创建时间
    private TextView order_details_id;//订单编号
    private TextView order_details_type;//采购类型
    private TextView order_details_number;//采购数量
    private TextView order_details_money;//金额
    private TextView order_details_state;//状态

    private RatingBar order_details_rating;//评价
    private TextView order_details_content;//评价内容
    private TextView order_details_rating_null;//评价
    private TextView order_details_duration;//服务时长

    private Button order_commit;
    private String serviceId;

    private ArrayList<TextView> statesTVList = new ArrayList<>();

    private IlawDialog ilawDialog;

    /**
     * Message code for the finish request's reply, so handleMessage can tell it apart from the
     * detail reply.
     */
    private final int FINISHLEGALSERVICE = 1000;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_service_order_details;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("订单详情");
        titleBar.setLeftImgDefaultBack(this);


        order_details_from = (TextView) findViewById(R.id.order_details_from);//来源
        order_details_time = (TextView) findViewById(R.id.order_details_time);//创建时间
        order_details_id = (TextView) findViewById(R.id.order_details_id);//id
        order_details_type = (TextView) findViewById(R.id.order_details_type);//采购类型
        order_details_number = (TextView) findViewById(R.id.order_details_number);//采购数量

        order_details_money = (TextView) findViewById(R.id.order_details_money);//金额
        order_details_state = (TextView) findViewById(R.id.order_details_state);//状态

        order_details_rating = (RatingBar) findViewById(R.id.order_details_rating);//评价
        order_details_content = (TextView) findViewById(R.id.order_details_content);//评价内容
        order_details_rating_null = (TextView) findViewById(R.id.order_details_rating_null);//评价
        order_details_duration = (TextView) findViewById(R.id.order_details_duration);//服务时长
        order_commit = (Button) findViewById(R.id.order_commit);


        // The extra named "orderId" is sent to the server under the key "purchaseId".
        serviceId = getIntent().getStringExtra("orderId");

        params.put("purchaseId", serviceId);

        // The reply is handled in handleMessage under REQUEST_SUCCESS.
        analyzeJson.requestData(UrlConstant.GETPURCHASEDETAILV3, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                Log.e("test", "handleMessage: " + msg.obj.toString());

                // Each field set below comes from this parsed reply.
                final ServiceOrder orderDetails = gson.fromJson(msg.obj.toString(), ServiceOrder.class);
                order_details_time.setText(orderDetails.createTimeStr);
                // A serviceId of 0 means the user bought it directly; otherwise the consult order
                // number is shown, e.g. 37 gives "咨询订单37推送".
                if (orderDetails.serviceId == 0) {
                    order_details_from.setText("用户自购");
                } else {
                    order_details_from.setText("咨询订单" + orderDetails.serviceId + "推送");
                }
                order_details_id.setText(orderDetails.purchaseId + "");
                order_details_type.setText(orderDetails.typeStr);
                // The price is shown with a yuan suffix, e.g. 12.5 becomes "12.5元".
                order_details_money.setText(orderDetails.price + "元");
                order_details_number.setText(orderDetails.amount + "");
                // Every reply hides the rating and its text and shows the no-rating label,
                // whatever the order's state.
                order_details_content.setVisibility(View.GONE);
                order_details_rating_null.setVisibility(View.VISIBLE);
                order_details_rating.setVisibility(View.GONE);


                // State codes other than 6, 8 and 9 leave the state text unset and the button as
                // the layout defines it.
                switch (orderDetails.state) {
                    case 6:
                        order_details_state.setText("待支付");
                        order_commit.setVisibility(View.GONE);
                        break;
                    case 8:
                        order_details_state.setText("服务中");
                        // Only state 8 wires the button; its visibility is left as the layout sets
                        // it.
                        order_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is built on the first click only. Later clicks reuse
                                // it, and its confirm handler keeps the orderDetails from the
                                // reply that was current when it was built.
                                if (ilawDialog == null) {
                                    ilawDialog = new IlawDialog(MyServiceOrderDetailsActivity.this.activity);
                                    ilawDialog.setAll("", "完成服务后，对方将无法与你免费通话讨论文书业务，确定完成吗？", new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("purchaseId", orderDetails.purchaseId + "");
                                            // This is a POST whose reply arrives as a
                                            // FINISHLEGALSERVICE message.
                                            analyzeJson.requestData(UrlConstant.FINISHPURCHASEORDERV3, map,
                                                    FINISHLEGALSERVICE, "post");
                                            // The dialog is dismissed right after the request is
                                            // sent, without waiting for the reply.
                                            ilawDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ilawDialog.dismiss();
                                        }
                                    });
                                }
                                ilawDialog.show();
                            }
                        });
                        break;
                    case 9:
                        order_details_state.setText("已完成");
                        order_commit.setVisibility(View.GONE);
                        break;
                }
                break;
            // The screen updates locally to completed and hides the button, without reloading the
            // order details.
            case FINISHLEGALSERVICE:
                order_details_state.setText("已完成");
                order_commit.setVisibility(View.GONE);
                break;
        }
        // Every message, handled or not, is also passed on to the base class.
        return super.handleMessage(msg);
    }


}
