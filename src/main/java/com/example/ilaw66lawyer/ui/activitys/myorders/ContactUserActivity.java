/*
 * Lets a lawyer reach the user of one order, identified by the requestId extra, in three ways: a
 * callback call, an SMS notice asking the user to continue, and a written message. Each onResume
 * fetches the order's contact details. Their callback and message counts fill the rows and decide
 * whether the phone and message rows act, and until that reply arrives those two rows ignore taps.
 * Confirming the phone dialog posts a greeting request, and that reply closes this screen and
 * opens the callback screen. The SMS row starts a child screen for a result and only counts as
 * sent when that screen reports success.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.ContactUserDetail;
import com.example.ilaw66lawyer.ui.dialog.ContactUserDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

/**
 * 联系用户
 */

public class ContactUserActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_phone_title;
    private TextView tv_phone_count;
    private LinearLayout ll_phone_call;
    private TextView tv_note_title;
    private TextView tv_note_count;
    private LinearLayout ll_note_sumbit;
    private TextView tv_msg_title;
    private TextView tv_msg_count;
    private LinearLayout ll_msg_sumbit;
    private ContactUserDetail contactUserDetail;
    /**
     * Request code for the greeting post; handleMessage routes its reply by this value, separate
     * from REQUEST_SUCCESS used for the detail fetch.
     */
    private final int GREETING = 1002;
    private ContactUserDialog contactUserDialog;
    /**
     * True once the SMS notice has gone out, either as passed in by the launching intent or after
     * the SMS screen's success result; it decides whether the SMS row opens that screen or only
     * shows a toast.
     */
    private Boolean isSendSms;
    private String requestId;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_contact_user;
    }

    @Override
    protected void initWidget() {
        requestId = getIntent().getStringExtra("requestId");
        titleBar.setTitleText("联系用户");
        titleBar.setLeftImgDefaultBack(this);
        tv_phone_title = findViewById(R.id.tv_phone_title);
        ll_phone_call = findViewById(R.id.ll_phone_call);
        tv_phone_count = findViewById(R.id.tv_phone_count);
        tv_note_title = findViewById(R.id.tv_note_title);
        ll_note_sumbit = findViewById(R.id.ll_note_sumbit);
        tv_note_count = findViewById(R.id.tv_note_count);
        tv_msg_title = findViewById(R.id.tv_msg_title);
        ll_msg_sumbit = findViewById(R.id.ll_msg_sumbit);
        tv_msg_count = findViewById(R.id.tv_msg_count);
        String phoneTitle = "仅用于补充解答或催款，禁止透露联系方式、其他违反平台规则的行为";
        SpannableString phoneTitleStyle = new SpannableString(phoneTitle);
        // Offsets count characters of phoneTitle with an exclusive end: 3 to 7 colors 补充解答 and 8
        // to 10 colors 催款, so any edit to the text needs both ranges recomputed.
        phoneTitleStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#D33B32")), 3, 7, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneTitleStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#D33B32")), 8, 10, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_phone_title.setText(phoneTitleStyle);
        tv_note_title.setText("短信通知用户继续问");
        isSendSms=getIntent().getBooleanExtra("isSendSms",false);
        // The row shows how many notices remain, 0 when one was already sent and 1 otherwise.
        tv_note_count.setText(isSendSms?"0":"1");
        String msgTitle = "仅用于发送咨询小结、补充解答或法律法规，禁止透漏联系方式或其他违反平台规则的行为";
        SpannableString msgTitleStyle = new SpannableString(msgTitle);
        // Colors characters 3 up to 19, the run 发送咨询小结、补充解答或法律法规, stopping just before the comma.
        msgTitleStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#D33B32")), 3, 19, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg_title.setText(msgTitleStyle);

        ll_phone_call.setOnClickListener(this);
        ll_note_sumbit.setOnClickListener(this);
        ll_msg_sumbit.setOnClickListener(this);
        contactUserDialog = new ContactUserDialog(this);
        contactUserDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactUserDialog.dismiss();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactUserDialog.dismiss();
                // Shared params are cleared first so keys from the detail request do not ride
                // along with the greeting post, whose reply returns under GREETING.
                params.clear();
                params.put("requestId", requestId);
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.setShowDialog(false);
                analyzeJson.requestData(UrlConstant.GREETING, params, GREETING, "post");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the SMS screen started in onClick. Only its success result, 1002, marks the
        // notice as sent.
        if (requestCode == 1001 && resultCode == 1002) {
            isSendSms=true;
            tv_note_count.setText("0");
        }
    }

    /**
     * Loads the order's contact details, parsed in handleMessage under REQUEST_SUCCESS; because
     * onResume calls this, the counts refresh every time the screen comes back, for example after
     * the SMS screen.
     */
    private void requestData() {
        params.clear();
        params.put("requestId", requestId);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.getRequestInfo, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                contactUserDetail = gson.fromJson(msg.obj.toString(), ContactUserDetail.class);
                if (contactUserDetail != null) {
                    // An empty field leaves the row's current text instead of blanking it.
                    if (!TextUtils.isEmpty(contactUserDetail.callbackRemainTimes)) {
                        tv_phone_count.setText(contactUserDetail.callbackRemainTimes);
                    }
                    if (!TextUtils.isEmpty(contactUserDetail.messageRemainTimes)) {
                        tv_msg_count.setText(contactUserDetail.messageRemainTimes);
                    }
                    if (!TextUtils.isEmpty(contactUserDetail.serverPhone)) {
                        // The dialog's prompt is replaced only when a service phone is supplied;
                        // otherwise it keeps the text the dialog was built with.
                        contactUserDialog.setContentText("温馨提示","添加律师助理微信号："+contactUserDetail.serverPhone+"支付");
                    }
                }
                break;
            case GREETING:
                // This screen closes before the callback screen opens, which receives the raw
                // reply as flag and the request id as orderId.
                finishActivity();
                Intent intent = new Intent(ContactUserActivity.this, PhoneAccessCallBackActivity.class);
                intent.putExtra("flag", msg.obj.toString());
                intent.putExtra("orderId", requestId);
                startActivity(intent);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_call:
                // With no details yet the remaining count is unknown, so the tap is ignored rather
                // than showing the dialog.
                if (contactUserDetail == null) {
                    return;
                }
                // The count must be a decimal string above zero: "2" shows the confirmation
                // dialog, while "0" or an empty value shows the not-enough toast.
                if (contactUserDetail != null && !TextUtils.isEmpty(contactUserDetail.callbackRemainTimes) && Integer.parseInt(contactUserDetail.callbackRemainTimes) > 0) {
                    contactUserDialog.show();
                } else {
                    ToastUtils.show("您的剩余次数不足！");
                }
                break;
            case R.id.ll_note_sumbit:
                if (!isSendSms) {
                    Intent intent = new Intent(activity, SendSmsByOrderActivity.class);
                    // The SMS screen gets the id under the lowercase key requestid, plus the time
                    // extra this screen was launched with.
                    intent.putExtra("requestid", requestId);
                    intent.putExtra("time", getIntent().getStringExtra("time"));
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtils.show("短信通知已发送");
                }
                break;
            case R.id.ll_msg_sumbit:
                if (contactUserDetail == null) {
                    return;
                }
                // Same count rule as the phone row, applied to messages; when it passes, this
                // screen closes and the message form opens with the request id.
                if (contactUserDetail != null && !TextUtils.isEmpty(contactUserDetail.messageRemainTimes) && Integer.parseInt(contactUserDetail.messageRemainTimes) > 0) {
                    finishActivity();
                    Intent intent = new Intent(this, FillMessageActivity.class);
                    intent.putExtra("requestId", requestId);
                    startActivity(intent);
                } else {
                    ToastUtils.show("您的剩余次数不足！");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing when the activity is destroyed, so it is dismissed here.
        if (contactUserDialog != null) {
            contactUserDialog.dismiss();
        }
    }
}
