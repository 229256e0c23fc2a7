/*
 * Shows a full-screen popup for grabbing pending orders and switching the lawyer between on and
 * off duty. Callers fill the pending id list with addOrderNumberToList, set the labels with
 * updateOrderData and open it with showPopupWindow. Clicks send requests through AnalyzeJson
 * tagged with one of three codes. The shared handler switches on msg.what to update the duty views
 * and the stored "isOnWork" flag, or to open PhoneAccessActivity for a grabbed order.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.OrderResult;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.myorders.PhoneAccessActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPopWin extends PopupWindow implements View.OnClickListener {

    /**
     * These are the request codes given to AnalyzeJson.requestData, and the handler tells replies
     * apart by matching msg.what against them, so the three values must stay distinct.
     */
    private final int ONDUTY = 1000;
    private final int NOTONDUTY = 1001;
    private final int REQUESTORDER = 1003;

    private View view;
    private LinearLayout rootView;
    private TextView order_type;
    private TextView order_number;
    private TextView order_channel;
    private TextView order_cancel;
    private Button order_submit;
    private LinearLayout order_ll;
    private TextView lawyer_work_status_text;
    private View phone_ll;
    private Context mContext;
    private ImageView order_off_duty;
    private ImageView order_be_on_duty;
    private TextView order_awit_sum;
    private AnalyzeJson analyzeJson;

    public OrderPopWin(final Context context) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_order_popwin, null);

        rootView = view.findViewById(R.id.rootView);
        phone_ll = view.findViewById(R.id.phone_ll);
        order_type = view.findViewById(R.id.order_type);
        order_number = view.findViewById(R.id.order_number);
        order_channel = view.findViewById(R.id.order_channel);
        order_cancel = view.findViewById(R.id.order_cancel);
        order_submit = view.findViewById(R.id.order_submit);
        order_ll = view.findViewById(R.id.order_ll);
        lawyer_work_status_text = view.findViewById(R.id.lawyer_work_status_text);
        order_off_duty = view.findViewById(R.id.order_off_duty);
        order_be_on_duty = view.findViewById(R.id.order_be_on_duty);
        order_awit_sum = view.findViewById(R.id.order_awit_sum);
        order_cancel.setOnClickListener(this);
        order_submit.setOnClickListener(this);
        order_ll.setOnClickListener(this);
        // The handler field is already set here because Java runs field initializers before the
        // constructor body, so this instance and the one built on submit both report to the same
        // handler.
        analyzeJson = new AnalyzeJson(context,handler);

        this.setOutsideTouchable(true);
        // Consumes every touch and dismisses on finger-up when the touch y lies below phone_ll's
        // top as given by getTop; with a top of 800, lifting at y 900 closes the popup while y 700
        // keeps it open.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = phone_ll.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y>top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        // Match-parent width and height plus the translucent ColorDrawable make the popup cover
        // the whole window behind its content.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x88000000));
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_cancel:
                //取消
                dismiss();
                break;
            case R.id.order_ll:
                //status：请求状态 1 下班，2 上班
                if (SPUtils.getBoolean("isOnWork")) {
                    //上班，做下班操作
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("lawyerId", SPUtils.getString("lawyerId"));
                    hashMap.put("status", "1");
                    analyzeJson.setShowDialog(false);//刷新数据，不再加载等待框
                    analyzeJson.requestData(UrlConstant.ONDUTY, hashMap, NOTONDUTY, "post");
                } else {
                    //下班，做上班操作
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("lawyerId", SPUtils.getString("lawyerId"));
                    hashMap.put("status", "2");
                    analyzeJson.setShowDialog(false);//刷新数据，不再加载等待框
                    analyzeJson.requestData(UrlConstant.ONDUTY, hashMap, ONDUTY, "post");
                }

                break;
            case R.id.order_submit:
                //抢单
                if (list.size() > 0) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("lawyerId", SPUtils.getString("lawyerId"));
                    StringBuffer stringBuffer = new StringBuffer();
                    // Each id is followed by a comma, so ids "a1" and "b2" give "a1,b2," with a
                    // trailing comma.
                    for (int i = 0; i < list.size(); i++) {
                        stringBuffer.append(list.get(i) + ",");
                    }

                    hashMap.put("requestIds", stringBuffer.toString());
                    // A fresh AnalyzeJson is used here rather than the field instance that had
                    // setShowDialog(false) applied, but it reports to the same handler.
                    AnalyzeJson analyzeJson = new AnalyzeJson(mContext, handler);
                    analyzeJson.requestData(UrlConstant.grabRequestv2, hashMap, REQUESTORDER, "post");
                    // The popup closes right after sending, before any reply, and the REQUESTORDER
                    // branch calls dismiss again when the reply arrives.
                    dismiss();
                }
                break;
        }
    }


    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * popup, and its view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ONDUTY:
                    // Only when the go-on-duty reply arrives is "isOnWork" saved as true, so the
                    // next order_ll click sends status 1.
                    lawyer_work_status_text.setText("若不想被打扰，请切换下班");
                    order_off_duty.setVisibility(View.GONE);
                    order_be_on_duty.setVisibility(View.VISIBLE);
                    SPUtils.saveBoolean("isOnWork", true);
                    break;
                case NOTONDUTY:
                    lawyer_work_status_text.setText("已下班，不会被打扰");
                    order_be_on_duty.setVisibility(View.GONE);
                    order_off_duty.setVisibility(View.VISIBLE);
                    SPUtils.saveBoolean("isOnWork", false);
                    break;
                case REQUESTORDER:
                    ToastUtils.show("抢单成功");
                    // msg.obj's string form is parsed as an OrderResult; its id, type, tel,
                    // channel, info, address and channelStr are passed to PhoneAccessActivity.
                    OrderResult orderResult = new Gson().fromJson(msg.obj.toString(),OrderResult.class);
                    Intent intent = new Intent(InitApplication.getInstance(), PhoneAccessActivity.class);
                    intent.putExtra("id", orderResult.getId());
                    intent.putExtra("type", orderResult.getType());
                    intent.putExtra("phone_number", orderResult.getTel());
                    intent.putExtra("channel", orderResult.getChannel());
                    intent.putExtra("info", orderResult.getInfo());
                    intent.putExtra("userAddress", orderResult.getUserAddress());
                    intent.putExtra("channelStr", orderResult.getChannelStr());
                    mContext.startActivity(intent);

                    dismiss();
                    break;
            }
        }
    };

    public void showPopupWindow() {
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Holds the pending request ids: submit joins them, and updateOrderData shows their count, so
     * ids must be added before updateOrderData is called.
     */
    private List<String> list = new ArrayList<>();
    public OrderPopWin addOrderNumberToList(String number) {
        list.add(number);
        return this;
    }
    public OrderPopWin emptyOrderNumberToList() {
        list.clear();
        return this;
    }

    /**
     * Returns this so calls chain, and the count label uses the list size at call time; after two
     * addOrderNumberToList calls it reads 待抢订单:2.
     */
    public OrderPopWin updateOrderData(String orderType, String orderNumber, String channel) {
        order_type.setText(orderType);
        order_number.setText("订单编号:" + orderNumber);
        order_awit_sum.setText("待抢订单:" + list.size());
        order_channel.setText("订单来源:" + channel);
        return this;
    }
}
