/*
 * Shows one order, identified by the "orderId" intent extra, and the actions a lawyer can take on
 * it. Requests go through analyzeJson using the shared params map, and replies come back to
 * handleMessage keyed by msg.what. REQUEST_SUCCESS parses the order into orderDetails and fills
 * every view. The 1001 reply confirms a waived order, and the 1002 reply opens the callback
 * screen. Clicks open other screens with request codes 1001 or 1003. The detail request is sent
 * again on return from those screens, after a waive, and on each onResume. Click handlers read
 * orderDetails, so they depend on at least one successful detail reply.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.OrderDetails;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.ui.dialog.IlawCallBackDialog;
import com.example.ilaw66lawyer.ui.dialog.IlawCallBackListDialog;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;

public class MyOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private OrderDetails orderDetails;
    private String serviceId;
    private LinearLayout order_details_action;
    private Button order_details_call_back;
    private TextView order_details_case;
    private TextView order_details_content;
    private TextView order_details_duration;
    private Button order_details_free;
    private TextView order_details_id;
    private TextView order_details_money;
    private RatingBar order_details_rating;
    private TextView order_details_rating_null;
    private View order_details_summary;
    private Button order_details_summary_btn;
    private LinearLayout order_details_summary_ll;
    private TextView order_details_summary_states_title;
    private TextView order_details_summary_states_tv;
    private TextView order_details_time;
    private TextView order_details_type;
    private Button order_mark_clue;
    private ArrayList<TextView> statesTVList = new ArrayList<>();
    private IlawDialog ilawDialog = null;
    private IlawCallBackDialog ilawCallBackDialog = null;
    private IlawCallBackListDialog ilawCallBackListDialog = null;
    /**
     * The handler codes here are 1000 to 1002. handleMessage and the rollback request use the
     * matching literals 1001 and 1002 rather than these names.
     */
    private final int FINISHLEGALSERVICE = 1000;
    private final int ROLLBACKORDER = 1001;
    private final int GREETING = 1002;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initBaseWidget() {
    }

    @Override
    protected void initWidget() {
        this.titleBar.setTitleText("订单详情");
        this.titleBar.setLeftImgDefaultBack(this);
        this.order_details_time = (TextView) findViewById(R.id.order_details_time);
        this.order_details_id = (TextView) findViewById(R.id.order_details_id);
        this.order_details_type = (TextView) findViewById(R.id.order_details_type);
        this.order_details_money = (TextView) findViewById(R.id.order_details_money);
        this.order_details_case = (TextView) findViewById(R.id.order_details_case);
        this.order_details_rating = (RatingBar) findViewById(R.id.order_details_rating);
        this.order_details_content = (TextView) findViewById(R.id.order_details_content);
        this.order_details_rating_null = (TextView) findViewById(R.id.order_details_rating_null);
        this.order_details_duration = (TextView) findViewById(R.id.order_details_duration);
        this.order_details_summary = findViewById(R.id.order_details_summary);
        this.order_details_summary_ll = (LinearLayout) findViewById(R.id.order_details_summary_ll);
        this.order_details_summary_states_title = (TextView) findViewById(R.id.order_details_summary_states_title);
        this.order_details_summary_states_tv = (TextView) findViewById(R.id.order_details_summary_states_tv);
        this.order_details_free = (Button) findViewById(R.id.order_details_free);
        this.order_details_call_back = (Button) findViewById(R.id.order_details_call_back);
        this.order_mark_clue = (Button) findViewById(R.id.order_mark_clue);
        this.order_details_summary_btn = (Button) findViewById(R.id.order_details_summary_btn);
        this.order_details_action = (LinearLayout) findViewById(R.id.order_details_action);
        this.serviceId = getIntent().getStringExtra("orderId");
        // params is shared by every request in this activity. It is cleared first so keys from the
        // waive request (status, versions, lawyerId) are not sent with the detail fetch.
        this.params.clear();
        this.params.put("orderId", this.serviceId);
        this.analyzeJson.requestData(UrlConstant.getOrderDetail, this.params, REQUEST_SUCCESS, "get");
        this.order_details_summary.setOnClickListener(this);
        this.order_details_free.setOnClickListener(this);
        this.order_details_call_back.setOnClickListener(this);
        this.order_mark_clue.setOnClickListener(this);
        this.order_details_summary_btn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 comes back from the contact-user and case-summary screens, and 1003 from the clue
        // screen. The order is refetched whatever resultCode is, because those screens may have
        // changed it.
        if (requestCode == 1001 || requestCode == 1003) {
            this.params.clear();
            this.params.put("orderId", this.serviceId);
            this.analyzeJson.requestData(UrlConstant.getOrderDetail, this.params, REQUEST_SUCCESS, "get");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i != 1001) {
            if (i != 1002) {
                if (i == REQUEST_SUCCESS) {
                    // This rebuilds the whole page each time a detail reply arrives, which happens
                    // after each refetch, so every view is set again rather than updated in part.
                    this.orderDetails = this.gson.fromJson(msg.obj.toString(), OrderDetails.class);
                    this.order_details_time.setText(this.orderDetails.getOrderTime());
                    this.order_details_id.setText(this.orderDetails.getServiceId());
                    this.order_details_type.setText(this.orderDetails.getQuestionType());
                    // The amount is shown with the yuan suffix appended, for example 50 becomes
                    // "50元".
                    this.order_details_money.setText(this.orderDetails.getOrderAmount() + "元");
                    this.order_details_case.setText(this.orderDetails.getOrderStatus());
                    this.order_details_duration.setText(this.orderDetails.getDuration());
                    // Only an exact empty comment hides the view. A null comment is not equal to
                    // "" and goes to setText instead.
                    if (!"".equals(this.orderDetails.getUserComment())) {
                        this.order_details_content.setText(this.orderDetails.getUserComment());
                    } else {
                        this.order_details_content.setVisibility(View.GONE);
                    }
                    // A star value of 0 means the user left no rating, so the placeholder text
                    // replaces the rating bar.
                    if (this.orderDetails.getUserStar() == 0) {
                        this.order_details_rating_null.setVisibility(View.VISIBLE);
                        this.order_details_rating.setVisibility(View.GONE);
                    } else {
                        this.order_details_rating.setRating(this.orderDetails.getUserStar());
                        this.order_details_rating_null.setVisibility(View.GONE);
                        this.order_details_rating.setVisibility(View.VISIBLE);
                    }
                    // A summary value of 1 means it was already submitted. The row shows that
                    // state, the action buttons are hidden, and a no-op listener replaces the
                    // activity's own click handling on the row.
                    if (this.orderDetails.getSummary() == 1) {
                        this.order_details_summary.setVisibility(View.VISIBLE);
                        this.order_details_action.setVisibility(View.GONE);
                        this.order_details_summary_states_tv.setText("已提交");
                        this.order_details_summary_states_tv.setTextColor(-12303292);
                        this.order_details_summary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else if (this.orderDetails.getSummary() == 0) {
                        // With no submitted summary, clueSummary picks the layout. -1 shows the
                        // row asking for a summary, 0 shows the action buttons, and 1 hides both.
                        // Any other value, or any summary value other than 0 or 1, leaves the
                        // visibility as it was.
                        if (this.orderDetails.getClueSummary() == -1) {
                            this.order_details_summary.setVisibility(View.VISIBLE);
                            this.order_details_action.setVisibility(View.GONE);
                            this.order_details_summary_states_tv.setText("未完成，去总结");
                            this.order_details_summary_states_tv.setTextColor(-2933966);
                        } else if (this.orderDetails.getClueSummary() == 0) {
                            this.order_details_summary.setVisibility(View.GONE);
                            this.order_details_action.setVisibility(View.VISIBLE);
                        } else if (this.orderDetails.getClueSummary() == 1) {
                            this.order_details_summary.setVisibility(View.GONE);
                            this.order_details_action.setVisibility(View.GONE);
                        }
                    }
                    // The rows and the state list are emptied on every reply. Without this, each
                    // refetch would append a second copy of the purchased-service rows.
                    this.order_details_summary_ll.removeAllViews();
                    this.statesTVList.clear();
                    // Service rows are built only when the stored isInternal flag is exactly "1"
                    // and the order carries at least one service.
                    if ("1".equals(SPUtils.getString("isInternal")) && this.orderDetails.services != null && this.orderDetails.services.size() != 0) {
                        for (int i2 = 0; i2 < this.orderDetails.services.size(); i2++) {
                            OrderDetails.Services service = this.orderDetails.services.get(i2);
                            View inflate = getLayoutInflater().inflate(R.layout.view_order_details_summary, null);
                            TextView textView = (TextView) inflate.findViewById(R.id.order_details_summary_text);
                            TextView textView2 = (TextView) inflate.findViewById(R.id.order_details_summary_states);
                            // The row text is type, unit price and quantity; for example type "A",
                            // price 100 and amount 2 give "A（￥100/份），2份".
                            StringBuilder sb = new StringBuilder();
                            sb.append(service.type);
                            sb.append("（￥");
                            sb.append(service.getPrice());
                            sb.append("/份），");
                            sb.append(service.amount);
                            sb.append("份");
                            textView.setText(sb);
                            // Only the three known states set text. Any other state leaves the
                            // inflated view's default text and color.
                            if ("待购买".equals(service.state)) {
                                textView2.setText("待购买");
                            } else if ("服务中".equals(service.state)) {
                                textView2.setTextColor(-12303292);
                                SpannableString spannableString = new SpannableString("服务中，点击完成");
                                // In "服务中，点击完成" (8 characters), the span covers index 4 to the
                                // end, so only the last four characters take the highlight color.
                                // Flag 17 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D33B32")), 4, spannableString.length(), 17);
                                textView2.setText(spannableString);
                            } else if ("已完成".equals(service.state)) {
                                textView2.setText("已完成");
                                textView2.setTextColor(-14697851);
                            }
                            // The purchase id is stored as a string tag under the text view's id
                            // key, tying each state view to its purchase. The view is then
                            // collected in statesTVList.
                            textView2.setTag(R.id.order_details_summary_text, service.purchaseId + "");
                            this.statesTVList.add(textView2);
                            this.order_details_summary_ll.addView(inflate);
                        }
                    }
                    // The waive button appears only when the order reports isNoSingle.
                    if (this.orderDetails.isNoSingle()) {
                        this.order_details_free.setVisibility(View.VISIBLE);
                    } else {
                        this.order_details_free.setVisibility(View.GONE);
                    }
                }
            } else {
                // The 1002 reply carries a flag in msg.obj, which is forwarded as a string
                // together with the order's service id.
                Intent intent = new Intent(this, PhoneAccessCallBackActivity.class);
                intent.putExtra("flag", msg.obj.toString());
                intent.putExtra("orderId", this.orderDetails.getServiceId());
                startActivity(intent);
            }
        } else {
            // The waive succeeded, so the order is fetched again to show its new state and
            // buttons.
            ToastUtils.show("免单成功");
            this.params.clear();
            this.params.put("orderId", this.serviceId);
            this.analyzeJson.requestData(UrlConstant.getOrderDetail, this.params, REQUEST_SUCCESS, "get");
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the contact-user screen with request code 1001, so returning from it triggers
            // a refetch in onActivityResult.
            case R.id.order_details_call_back:
                Intent intent = new Intent(this, ContactUserActivity.class);
                intent.putExtra("requestId", this.serviceId);
                intent.putExtra("isSendSms", this.orderDetails.isSendSms());
                intent.putExtra("time", this.orderDetails.getOrderTime());
                this.activity.startActivityForResult(intent, 1001);
                return;
            case R.id.order_details_free:
                // The confirm dialog is built on the first tap and reused afterwards. Its
                // listeners read the ilawDialog field, which is assigned below before show is
                // called.
                IlawDialog allText = this.ilawDialog == null ? new IlawDialog(this).setAll("温馨提示", "请确定要给用户免单？免单后你将无法收到该笔订单的收入！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        MyOrderDetailsActivity.this.ilawDialog.dismiss();
                        MyOrderDetailsActivity.this.params.clear();
                        MyOrderDetailsActivity.this.params.put("orderId", MyOrderDetailsActivity.this.orderDetails.getServiceId());
                        // rollback status derived from order state and whether an advance payment exists
                        int i = (MyOrderDetailsActivity.this.orderDetails.getState() != 6 || MyOrderDetailsActivity.this.orderDetails.getAdvancePay() != 0.0f) ? (MyOrderDetailsActivity.this.orderDetails.getState() != 6 || MyOrderDetailsActivity.this.orderDetails.getAdvancePay() == 0.0f) ? (MyOrderDetailsActivity.this.orderDetails.getState() != 8 || MyOrderDetailsActivity.this.orderDetails.getAdvancePay() != 0.0f) ? (MyOrderDetailsActivity.this.orderDetails.getState() != 8 || MyOrderDetailsActivity.this.orderDetails.getAdvancePay() == 0.0f) ? -1 : 1 : 0 : 2 : 3;
                        // For -1 no request is sent. The dialog has already been dismissed, so the
                        // tap ends with no message.
                        if (i != -1) {
                            MyOrderDetailsActivity.this.params.put("status", i + "");
                            // The version numbers are sent back exactly as received in the last
                            // detail reply, so they come from the order as last fetched.
                            MyOrderDetailsActivity.this.params.put("orderVersion", String.valueOf(MyOrderDetailsActivity.this.orderDetails.getOrderVersion()));
                            MyOrderDetailsActivity.this.params.put("userVersion", String.valueOf(MyOrderDetailsActivity.this.orderDetails.getUserVersion()));
                            MyOrderDetailsActivity.this.params.put("lawyerVersion", String.valueOf(MyOrderDetailsActivity.this.orderDetails.getLawyerVersion()));
                            MyOrderDetailsActivity.this.params.put("lawyerId", SPUtils.getString("lawyerId"));
                            MyOrderDetailsActivity.this.analyzeJson.setShowDialog(false);
                            // The reply is handled in handleMessage under what 1001, which shows
                            // the success toast and refetches.
                            MyOrderDetailsActivity.this.analyzeJson.requestData(UrlConstant.ROLLBACKORDER, MyOrderDetailsActivity.this.params, 1001, "post");
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        MyOrderDetailsActivity.this.ilawDialog.dismiss();
                    }
                }) : this.ilawDialog;
                this.ilawDialog = allText;
                allText.show();
                return;
            // Both the summary row and its button open the case detail screen with request code
            // 1001, unless a submitted summary has replaced the row's listener.
            case R.id.order_details_summary:
            case R.id.order_details_summary_btn:
                Intent intent2 = new Intent(this.activity, CaseDetailActivity.class);
                intent2.putExtra("id", this.serviceId);
                intent2.putExtra("type", this.orderDetails.getQuestionType());
                startActivityForResult(intent2, 1001);
                return;
            // The clue screen uses request code 1003, which onActivityResult also treats as a
            // reason to refetch.
            case R.id.order_mark_clue:
                Intent intent3 = new Intent(this.activity, MarkCaseClueDetalActivity.class);
                intent3.putExtra("id", this.serviceId);
                intent3.putExtra("type", this.orderDetails.getQuestionType());
                startActivityForResult(intent3, 1003);
                return;
            case R.id.right_text0:
                // The callback-record dialog is created once and its confirm button only dismisses
                // it.
                if (this.ilawCallBackListDialog == null) {
                    this.ilawCallBackListDialog = new IlawCallBackListDialog(this).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            MyOrderDetailsActivity.this.ilawCallBackListDialog.dismiss();
                        }
                    });
                }
                // With no records a toast is shown instead of the dialog. With three or more,
                // neither branch below sets text, and the dialog shows whatever text it held
                // before.
                if (this.orderDetails.getRecord().size() <= 0) {
                    ToastUtils.show("暂无回拨记录");
                    return;
                }
                if (this.orderDetails.getRecord().size() == 1) {
                    OrderDetails.Record record = this.orderDetails.getRecord().get(0);
                    // An empty duration is shown as "0秒". For a single record the second slot is
                    // blanked and hidden.
                    String str = !TextUtils.isEmpty(record.getDuration()) ? record.getDuration() + "" : "0秒";
                    this.ilawCallBackListDialog.setText(record.getConsultingTime(), str, "", "");
                    this.ilawCallBackListDialog.hideView();
                } else if (this.orderDetails.getRecord().size() == 2) {
                    OrderDetails.Record first = this.orderDetails.getRecord().get(0);
                    OrderDetails.Record second = this.orderDetails.getRecord().get(1);
                    String str2 = TextUtils.isEmpty(first.getDuration()) ? "0秒" : first.getDuration() + "";
                    String str3 = !TextUtils.isEmpty(second.getDuration()) ? second.getDuration() + "" : "0秒";
                    this.ilawCallBackListDialog.setText(first.getConsultingTime(), str2, second.getConsultingTime(), str3);
                }
                this.ilawCallBackListDialog.show();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog that was created is dismissed so none stays attached to the destroyed
        // activity's window.
        IlawDialog ilawDialog = this.ilawDialog;
        if (ilawDialog != null) {
            ilawDialog.dismiss();
        }
        IlawCallBackDialog ilawCallBackDialog = this.ilawCallBackDialog;
        if (ilawCallBackDialog != null) {
            ilawCallBackDialog.dismiss();
        }
        IlawCallBackListDialog ilawCallBackListDialog = this.ilawCallBackListDialog;
        if (ilawCallBackListDialog != null) {
            ilawCallBackListDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // The detail is fetched every time the screen comes back to the foreground, including
        // right after onActivityResult has already requested it.
        super.onResume();
        this.params.clear();
        this.params.put("orderId", this.serviceId);
        this.analyzeJson.requestData(UrlConstant.getOrderDetail, this.params, REQUEST_SUCCESS, "get");
    }
}
