/*
 * Screen that shows one clue's details. initData reads the int extra caseId and sends a GET for
 * the clue detail through AnalyzeJson with mHandle as the receiver. The answer arrives on mHandle
 * as REQUEST_SUCCESS; it is parsed with Gson into a CaseSourceDetailResponse, and each bound item
 * view is filled from it. A long press on the number row copies the clue id to the system
 * clipboard. The contact dialog is created lazily, closed in onPause and dropped in onDestroy.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.CheckPermissionsActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceDetailResponse;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.dialog.ContactDialog;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 线索详情
 */

public class CaseClueDetailActivity extends CheckPermissionsActivity {
    /**
     * Public message code; mHandle answers it only with a 保存成功 toast.
     */
    public static final int TRACE_DETAIL = 1002;

    private Gson gson = new Gson();
    TextView confirmText;
    TextView title;
    CaseSourceDetailItemView number;
    CaseSourceDetailItemView type;
    CaseSourceDetailItemView identity;
    CaseSourceDetailItemView phone;
    CaseSourceDetailItemView address;
    CaseSourceDetailItemView price;
    TextView description;
    /**
     * The long-press listener reads the id from this field when pressed, so the copy uses the most
     * recently parsed answer.
     */
    private CaseSourceDetailResponse caseSourceDetailResponse;

    /**
     * Clue id from the launching intent; -1 when the extra is absent, and that value is appended
     * to the request URL as is.
     */
    private int caseId;
    /**
     * Passed to requestData as the request code; the handler's switch matches it against msg.what
     * to recognise the detail answer.
     */
    private static final int REQUEST_SUCCESS = 1001;
    private ContactDialog contactDialog;
    /**
     * A no-argument Handler binds to the looper of the thread that creates it, so the view updates
     * below run on that thread; msg.what selects the case and msg.obj is read as JSON text.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS: {
                    // msg.obj is turned into text by string concatenation before parsing, and the
                    // result replaces any earlier detail object.
                    caseSourceDetailResponse = gson.fromJson(msg.obj + "", CaseSourceDetailResponse.class);
                    number.setTitle("线索编号");
                    number.setContent(caseSourceDetailResponse.id + "");
                    number.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Copies the id current at press time; the toast appears only when
                            // copy reports success, and returning true consumes the long press so
                            // no click follows it.
                            boolean isCopy = copy(caseSourceDetailResponse.id + "");
                            if (isCopy) {
                                ToastUtils.show("已复制到剪切板");
                            }
                            return true;
                        }
                    });
                    type.setTitle("线索类型");
                    type.setContent(caseSourceDetailResponse.typeText);
                    identity.setTitle("当事人身份");
                    identity.setContent(caseSourceDetailResponse.identity);

                    phone.setTitle("联系人电话");
                    phone.setContent(caseSourceDetailResponse.userPhone);

                    address.setTitle("聘请律师地点");
                    address.setContent(caseSourceDetailResponse.location);

                    price.setTitle("线索标的额");
                    price.setContentColor(R.color.red_d33b32);
                    // TextUtils.isEmpty is true for null as well as "", so both cases show the
                    // placeholder 暂无标的额 instead of a blank row.
                    if (!TextUtils.isEmpty(caseSourceDetailResponse.casePrice)) {
                        price.setContent(caseSourceDetailResponse.casePrice);
                    } else {
                        price.setContent("暂无标的额");
                    }

                    description.setText(caseSourceDetailResponse.detail);
                    break;
                }
                case TRACE_DETAIL: {
                    ToastUtils.show("保存成功");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    protected void onPerformOperations() {
        super.onPerformOperations();
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // Default title; any non-null title extra replaces it, including an empty string.
        String titleText = "线索详情";
        if (null != getIntent().getStringExtra("title")) {
            titleText = getIntent().getStringExtra("title");
        }
        title.setText(titleText);
    }

    @Override
    protected void initData() {
        // Must be read before getAccountInfo, which builds the request URL from caseId.
        caseId = getIntent().getIntExtra("caseId", -1);
        getAccountInfo();
    }


    /**
     * Click target for cancel_layout, wired up by the binding class; closes this screen.
     */
    public void cancelLayout(View view) {
        this.finish();
    }

    /* 获取线索详情 */
    private void getAccountInfo() {
        // Empty parameter map: the clue id travels in the URL itself, not as a parameter.
        HashMap<String, String> params = new HashMap<String, String>();
        AnalyzeJson analyzeJson = new AnalyzeJson(CaseClueDetailActivity.this, mHandle);
        // No progress dialog is shown while the detail loads.
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GET_CLUE_DETAIL + caseId, params,
                REQUEST_SUCCESS, "get");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clue_detail;
    }

    /**
     * 将str复制到剪切板
     */
    private boolean copy(String str) {
        // Any exception from getting or using the clipboard service is reported as false, so the
        // caller shows no toast instead of crashing.
        try {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData;
            // "Label" is only the clip's description; str is the copied text.
            clipData = ClipData.newPlainText("Label", str);
            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 展示电话客服dialog */
    private void showContactDialog() {
        // Built on the first call and reused afterwards.
        if (contactDialog == null) {
            contactDialog = new ContactDialog(this, null);
        }
        contactDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a dialog that is still showing whenever the screen leaves the foreground.
        if (contactDialog != null && contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog reference together with the activity.
        contactDialog = null;
    }

}
