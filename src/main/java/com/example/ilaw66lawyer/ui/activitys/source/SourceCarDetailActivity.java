/*
 * Shows one case-source order, identified by the orderNo extra that SourceCarActivity sets, and
 * lets the lawyer agree to or refuse it. Each onResume requests the detail under REQUEST_SUCCESS.
 * handleMessage then parses the reply directly into a SourceCarOrder, fills the text views, picks
 * the buttons from its comfirm code and sets new click listeners. A refuse reply (1002) requests
 * the detail again so the status redraws, while an agree reply (1001) fetches sign info whose
 * reply (1003) opens MWebViewActivity. Unlike the list screen, no status is changed locally before
 * a reply arrives.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.SourceCarOrder;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 案源接单详情
 */
public class SourceCarDetailActivity extends BaseActivity {
    /**
     * This holds the last parsed detail. The click listeners use the order captured when they
     * were set, so only a reload that parses an order changes which order and status they use.
     */
    private SourceCarOrder sourceCarOrder;
    private TextView taskTypeText;
    private TextView agentTypeText;
    private TextView plaintiff;
    private TextView contact;
    private TextView provinceNameAndCityName;
    private TextView contacthone;
    private TextView orderNo;
    private TextView createTime;
    private TextView taskRequire;
    private TextView agree;
    private TextView refuse;
    private LinearLayout sumbit_ll;
    /**
     * The orderNo taken from the intent and used for every detail request, including the reload
     * after refusing; it is null when the extra was not given.
     */
    private String orderNoFlag;
    /**
     * Parses createTime as epoch milliseconds, in the same pattern as the list rows.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void initWidget() {
        orderNoFlag = getIntent().getStringExtra("orderNo");
        titleBar.setTitleText("订单详情");
        titleBar.setLeftImgDefaultBack(this);
        taskTypeText = (TextView) findViewById(R.id.taskTypeText);
        agentTypeText = (TextView) findViewById(R.id.agentTypeText);
        plaintiff = (TextView) findViewById(R.id.plaintiff);
        contact = (TextView) findViewById(R.id.contact);
        provinceNameAndCityName = (TextView) findViewById(R.id.provinceNameAndCityName);
        contacthone = (TextView) findViewById(R.id.contacthone);
        orderNo = (TextView) findViewById(R.id.orderNo);
        createTime = (TextView) findViewById(R.id.createTime);
        taskRequire = (TextView) findViewById(R.id.taskRequire);
        agree = (TextView) findViewById(R.id.agree);
        sumbit_ll = (LinearLayout) findViewById(R.id.sumbit_ll);
        refuse = (TextView) findViewById(R.id.refuse);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first because params is shared with the confirm requests, which would otherwise
        // leave a comfirm key in this detail request.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("orderNo", orderNoFlag);
        // Runs on every resume, including the return from the web page, so the displayed status is
        // fetched again each time.
        analyzeJson.requestData(UrlConstant.CIAS_ORDER_DETAIL, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_source_car_detail;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case REQUEST_SUCCESS:
                //案源接单详情
                Gson gson = new Gson();
                // The whole reply is parsed as one order, unlike the list screen's orders wrapper;
                // Gson returns null for an empty or null body, which skips every update below.
                sourceCarOrder = gson.fromJson(msg.obj.toString(), SourceCarOrder.class);

                if (sourceCarOrder != null) {
                    taskTypeText.setText(sourceCarOrder.taskTypeText);
                    agentTypeText.setText(sourceCarOrder.agentTypeText);
                    plaintiff.setText(sourceCarOrder.plaintiff);
                    contact.setText(sourceCarOrder.contact);
                    provinceNameAndCityName.setText(sourceCarOrder.provinceName + " " +sourceCarOrder.cityName);
                    contacthone.setText(sourceCarOrder.contacthone);
                    orderNo.setText(sourceCarOrder.orderNo);

                    if (TextUtils.isEmpty(sourceCarOrder.createTime)) {
                        createTime.setText("暂无时间");
                    } else {
                        String createTimeStr=null;
                        try {
                            // A non-numeric createTime leaves createTimeStr null, so the time
                            // shows as empty text.
                            createTimeStr = formatter.format(Long.parseLong(sourceCarOrder.createTime));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        createTime.setText(createTimeStr);
                    }
                    taskRequire.setText(sourceCarOrder.taskRequire);

                    // Same comfirm mapping as the list rows. These views persist across reloads,
                    // so each branch sets the visibility of all three.
                    if ("0".equals(sourceCarOrder.comfirm)) {
                        agree.setText("同意");
                        sumbit_ll.setVisibility(View.VISIBLE);
                        agree.setVisibility(View.VISIBLE);
                        refuse.setVisibility(View.VISIBLE);
                    } else if ("1".equals(sourceCarOrder.comfirm)) {
                        refuse.setText("已拒绝");
                        refuse.setBackground(ContextCompat.getDrawable(SourceCarDetailActivity.this, R.drawable.border_source_car_order_grey));
                        refuse.setTextColor(ContextCompat.getColor(SourceCarDetailActivity.this, R.color.gray_888888));
                        agree.setText("");
                        sumbit_ll.setVisibility(View.VISIBLE);
                        agree.setVisibility(View.GONE);
                        refuse.setVisibility(View.VISIBLE);
                    } else if ("2".equals(sourceCarOrder.comfirm)) {
                        agree.setText("进行后续操作");
                        sumbit_ll.setVisibility(View.VISIBLE);
                        agree.setVisibility(View.VISIBLE);
                        refuse.setVisibility(View.GONE);
                    } else {
                        sumbit_ll.setVisibility(View.GONE);
                        agree.setVisibility(View.GONE);
                        refuse.setVisibility(View.GONE);
                    }

                    final SourceCarOrder clickedOrder = sourceCarOrder;
                    // setOnClickListener replaces the previous listener, so repeated reloads leave
                    // one listener per button and do not multiply requests.
                    agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured status is not checked here, so at status 2 the
                            // follow-up button sends the agree request again and leads through
                            // 1001 to the sign-info page.
                            params.clear();
                            params.put("lawyerId", SPUtils.getString("lawyerId"));
                            params.put("orderNo", clickedOrder.orderNo);
                            params.put("comfirm", "2");//0:未确认；1：不同意；2：同意。
                            analyzeJson.requestData(UrlConstant.LAWER_COMFIRM, params, 1001, "get");
                        }
                    });
                    refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing is sent when the captured order is already at 1; that
                            // captured status changes only when a reload parses a new order.
                            if (!"1".equals(clickedOrder.comfirm)) {
                                params.clear();
                                params.put("lawyerId", SPUtils.getString("lawyerId"));
                                params.put("orderNo", clickedOrder.orderNo);
                                params.put("comfirm", "1");//0:未确认；1：不同意；2：同意。
                                analyzeJson.requestData(UrlConstant.LAWER_COMFIRM, params, 1002, "get");
                            }
                        }
                    });

                }

                break;
            // Agree reply: sign info is requested next and handled under 1003.
            case 1001:
                //同意
                params.clear();
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.requestData(UrlConstant.LAWYERS_IGNINFO, params, 1003, "get");
                break;
            // Refuse reply: the detail is reloaded with orderNoFlag so the view redraws from the
            // reloaded order.
            case 1002:
                //拒绝
                params.clear();
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                params.put("orderNo", orderNoFlag);
                analyzeJson.requestData(UrlConstant.CIAS_ORDER_DETAIL, params, REQUEST_SUCCESS, "get");
                break;
            case 1003:
                //协议内容
                Intent intent = new Intent(this, MWebViewActivity.class);
                // The 1003 reply text is used as the url extra without any parsing.
                intent.putExtra("url", msg.obj.toString());
                startActivity(intent);
                break;
        }
        // Each message is also passed on to BaseActivity's handleMessage.
        return super.handleMessage(msg);
    }

}
