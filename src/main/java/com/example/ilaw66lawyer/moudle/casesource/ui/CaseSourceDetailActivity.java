/*
 * Shows the details of one case source and leads to its follow-up and after-sale screens. initData
 * reads caseId and two after-sale label extras from the Intent, then getAccountInfo sends a GET
 * through AnalyzeJson with mHandle as the callback. The reply comes back as a REQUEST_SUCCESS
 * message; the handler parses it with Gson into caseSourceDetailResponse and fills the item views
 * and the after-sale button label. When the follow-up screen returns, onActivityResult copies its
 * CaseTraceRequest into the first trace of that stored response. caseSourceDetailResponse stays
 * null until the reply arrives.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.CheckPermissionsActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceDetailResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseTraceRequest;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.dialog.ContactDialog;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 案源详情
 */

public class CaseSourceDetailActivity extends CheckPermissionsActivity {

    /**
     * These view fields are assigned by CaseSourceDetailActivity_ViewBinding and cleared again by
     * its unbind.
     */
    TextView title;
    TextView confirmText;
    CaseSourceDetailItemView number;//案源编号
    CaseSourceDetailItemView type;//案件类型
    CaseSourceDetailItemView identity;//当事人身份
    CaseSourceDetailItemView phone;//联系人电话
    CaseSourceDetailItemView address;//聘请律师地点
    CaseSourceDetailItemView price;//案件标的额
    TextView description;//描述

    private Gson gson = new Gson();
    /**
     * Passed to requestData as the request code and matched in mHandle, so the detail reply
     * arrives under this what value.
     */
    private static final int REQUEST_SUCCESS = 1001;
    /**
     * Request code for the follow-up screen; onActivityResult acts only on results that carry it.
     */
    private static final int ENTER_PROGRESS = 99;//进入跟进中
    /**
     * When mHandle gets a message with this what value, it only shows a saved toast.
     */
    public static final int TRACE_DETAIL = 1002;//进行过跟进后的结果
    private CaseSourceDetailResponse caseSourceDetailResponse;
    private ContactDialog contactDialog;//联系人电话弹框
    private boolean isNeedPhone;
    Button btn_after_sale;//售后服务
    /**
     * Becomes -1 when the Intent has no caseId extra, and that value still goes into the request
     * URL.
     */
    private int caseId;//案源id
    /**
     * Text shown on btn_after_sale, used only when aftersales is non-empty.
     */
    private String afterSalesText;
    private String aftersales;

    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // msg.obj is turned into a String by concatenation before Gson maps it onto
                    // CaseSourceDetailResponse.
                    caseSourceDetailResponse = gson.fromJson(msg.obj + "", CaseSourceDetailResponse.class);
                    number.setTitle("案源编号");
                    number.setContent(caseSourceDetailResponse.id + "");
                    number.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (copy(caseSourceDetailResponse.id + "")) {
                                ToastUtils.show("已复制到剪切板");
                            }
                            // Returning true consumes the long press, so no ordinary click follows
                            // it.
                            return true;
                        }
                    });
                    type.setTitle("案件类型");
                    type.setContent(caseSourceDetailResponse.typeText);
                    identity.setTitle("当事人身份");
                    identity.setContent(caseSourceDetailResponse.identity);
                    phone.setTitle("联系人电话");
                    phone.setContent(caseSourceDetailResponse.userPhone);
                    address.setTitle("聘请律师地点");
                    address.setContent(caseSourceDetailResponse.location);
                    price.setTitle("案件标的额");
                    // An empty or null casePrice shows the fixed placeholder text instead; for
                    // example, "" gives 暂无标的额.
                    price.setContentColor(R.color.red_d33b32);
                    if (!TextUtils.isEmpty(caseSourceDetailResponse.casePrice)) {
                        price.setContent(caseSourceDetailResponse.casePrice);
                    } else {
                        price.setContent("暂无标的额");
                    }
                    description.setText(caseSourceDetailResponse.detail);

                    //设置售后button状态
                    if (!TextUtils.isEmpty(aftersales) && aftersales.length() >= 1) {
                        btn_after_sale.setText(afterSalesText);
                    } else {
                        btn_after_sale.setText("售后服务");
                    }
                    break;

                case TRACE_DETAIL:
                    ToastUtils.show("保存成功");
                    break;

            }
        }
    };

    @Override
    protected void initView() {
        title.setText("案源详情");
    }

    @Override
    protected void initData() {
        // The URL built in getAccountInfo depends on caseId, so the request is started only after
        // the extras are read.
        caseId = getIntent().getIntExtra("caseId", -1);
        afterSalesText = getIntent().getStringExtra("afterSalesText");
        aftersales = getIntent().getStringExtra("aftersales");
        getAccountInfo();
    }

    public void cancelLayout(View v) {
        finish();
    }

    /**
     * 获取案源详情
     */
    private void getAccountInfo() {
        HashMap objectMap = new HashMap<>();
        AnalyzeJson json = new AnalyzeJson(CaseSourceDetailActivity.this, mHandle);
        // Loading runs without a progress dialog.
        json.setShowDialog(false);
        // The id is appended to the path; caseId 42 requests GET_CASE_DETAIL followed by 42, and
        // the reply is posted to mHandle.
        json.requestData(UrlConstant.GET_CASE_DETAIL + caseId, objectMap, REQUEST_SUCCESS, "get");
    }

    /**
     * 复制粘贴
     */
    private boolean copy(String copyStr) {
        // Any exception while using the clipboard returns false, so the long-press handler skips
        // its toast.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 点击进入跟进或售后服务
     */
    public void onClick(View v) {
        // Both buttons are routed here by the binding class, so the branch is chosen by view id.
        if (v.getId() == R.id.btn_case_source_detail) {
            Intent intent = new Intent(CaseSourceDetailActivity.this, CaseProgressActivity.class);
            // Hands the loaded response to the follow-up screen; its result comes back in
            // onActivityResult under ENTER_PROGRESS.
            intent.putExtra("case", caseSourceDetailResponse);
            startActivityForResult(intent, ENTER_PROGRESS);
        } else if (v.getId() == R.id.btn_after_sale) {
            Intent intent = new Intent(CaseSourceDetailActivity.this, CaseSourceAfterSaleActivity.class);
            // The after-sale screen gets only the case id and is not started for a result.
            intent.putExtra("caseId", caseId);
            startActivity(intent);
        }
    }

    /**
     * 显示联系人电话弹框
     */
    private void showContactDialog() {
        // Built on first use and reused after that, until onDestroy drops it.
        if (contactDialog == null)
            contactDialog = new ContactDialog(CaseSourceDetailActivity.this, null);
        contactDialog.show();
    }

    @Override
    protected void onPerformOperations() {
        super.onPerformOperations();
        if (isNeedPhone)
            showContactDialog();
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_source_detail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a visible dialog when the screen leaves the foreground.
        if (contactDialog != null && contactDialog.isShowing())
            contactDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用跟进页返回的数据更新第一条跟进记录
        if (requestCode == ENTER_PROGRESS && caseSourceDetailResponse != null && caseSourceDetailResponse.traces.size() > 0) {
            // No result Intent means there is nothing to copy.
            if (data == null)
                return;
            // The first trace is updated in place, so the stored response shows the new values
            // without loading it again.
            CaseSourceDetailResponse.Traces traces = caseSourceDetailResponse.traces.get(0);
            CaseTraceRequest caseTraceRequest = (CaseTraceRequest) data.getSerializableExtra("caseTraceRequest");
            if (caseTraceRequest != null) {
                traces.status = caseTraceRequest.status;
                traces.agent = caseTraceRequest.agent;
                traces.basicAgencyFee = caseTraceRequest.basicAgencyFee;
                traces.riskAmount = caseTraceRequest.riskAmount;
                traces.riskRatio = caseTraceRequest.riskRatio;
                traces.trace = caseTraceRequest.trace;
            }
        }
    }
}
