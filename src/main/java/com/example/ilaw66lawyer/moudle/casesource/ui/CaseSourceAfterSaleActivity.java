/*
 * Lets a lawyer file an after-sales complaint about a case source. initData starts two independent
 * requests for the case id from the intent: the case detail, which mHandle renders into six rows,
 * and an after-sales check, which decides whether the save button submits or only shows the
 * server's reason. The lawyer toggles up to three trace reasons and writes remarks; confirmLayout
 * validates both, posts them with the first trace id from the loaded detail, and shows a
 * confirmation dialog on success. Subscriptions are collected so onDestroy can dispose them.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.moudle.casesource.vo.AfterSalesRequest;
import com.example.ilaw66lawyer.moudle.casesource.vo.AfterSalesResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceDetailResponse;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CaseSourceAfterSaleActivity extends BaseRxActivity {

    TextView title;

    CaseSourceDetailItemView number;
    CaseSourceDetailItemView type;
    CaseSourceDetailItemView identity;
    CaseSourceDetailItemView phone;
    CaseSourceDetailItemView address;
    CaseSourceDetailItemView time;

    TextView type1;
    TextView type2;
    TextView type3;
    EditText remarks;
    Button save;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_source_after_sale;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        title.setText("售后服务");
    }

    /**
     * Case id from the intent; -1 when the extra is missing, and that value then goes into both
     * request URLs and the submitted body.
     */
    private int caseId;
    public static final int AFTER_SALES = 1002;

    @Override
    protected void initData() {
        caseId = getIntent().getIntExtra("caseId", -1);

        //获取案源详情
        HashMap<String, String> params = new HashMap<>();
        AnalyzeJson json = new AnalyzeJson(this, mHandle);
        json.setShowDialog(false);
        // The id is appended to the path, e.g. caseId 12 requests GET_CASE_DETAIL followed by 12,
        // and the reply reaches mHandle with what set to REQUEST_SUCCESS.
        json.requestData(UrlConstant.GET_CASE_DETAIL + caseId, params, REQUEST_SUCCESS, "get");

        //查询售后
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("caseId", caseId + "");
        SpecialAnalyzeJson json1 = new SpecialAnalyzeJson(this, mHandle);
        // This reply arrives with AFTER_SALES; the two replies may come in either order, since
        // each case in mHandle updates different views.
        json1.requestData(UrlConstant.AFTER_SALES, params1, AFTER_SALES, "get");
    }

    private static final int REQUEST_SUCCESS = 1001;
    private Gson gson = new Gson();
    /**
     * Both responses arrive as text in msg.obj and are parsed with Gson; msg.what, not the
     * payload, selects how each is handled.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // Kept in a field because confirmLayout later reads its traces; until this
                    // reply arrives the field is null and no trace id is sent.
                    caseSourceDetailResponse = gson.fromJson(msg.obj + "", CaseSourceDetailResponse.class);
                    number.setTitle("案源编号");
                    number.setContent(caseSourceDetailResponse.id + "");

                    type.setTitle("案件类型");
                    type.setContent(caseSourceDetailResponse.typeText);

                    identity.setTitle("当事人身份");
                    identity.setContent(caseSourceDetailResponse.identity);

                    phone.setTitle("联系人电话");
                    phone.setContent(caseSourceDetailResponse.userPhone);

                    address.setTitle("聘请律师地点");
                    address.setContent(caseSourceDetailResponse.location);

                    time.setTitle("时间");
                    // createTime is a string of epoch milliseconds, formatted in the device's
                    // default time zone as year-month-day hours:minutes:seconds.
                    Date date = new Date(Long.parseLong(caseSourceDetailResponse.createTime));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String createTime = sdf.format(date);
                    time.setContent(createTime);
                    time.isShowLine(View.GONE);
                    break;
                case AFTER_SALES:
                    AfterSalesResponse afterSalesResponse = gson.fromJson(msg.obj + "", AfterSalesResponse.class);
                    // Submission is blocked only when a response exists and submit is false; a
                    // null response falls to the else branch and enables submitting.
                    if (afterSalesResponse != null && !afterSalesResponse.submit) {
                        save.setText("暂时不能提交");
                        save.setBackgroundResource(R.drawable.border_grey_solid);
                        // Setting a listener replaces any set before, so the button's behaviour
                        // follows this reply.
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(afterSalesResponse.submitDesc);
                            }
                        });
                    }else{
                        save.setText("提交");
                        save.setBackgroundResource(R.drawable.border_red_solid);
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmLayout(v);
                            }
                        });
                    }
                    break;
            }

        }

        ;
    };

    public void cancelLayout(View view) {
        finish();
    }

    /**
     * Checks the trace reasons first, then the remarks, showing a toast and stopping at the first
     * empty one; the request is sent only when both are present.
     */
    public void confirmLayout(View view) {
        String remarkStr = remarks.getText().toString();
        String traceStr = getTraceStr();
        if (TextUtils.isEmpty(traceStr)) {
            Toast.makeText(this, "请选择案源跟踪情况", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(remarkStr)) {
            Toast.makeText(this, "补充描述不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        AfterSalesRequest afterSalesRequest = new AfterSalesRequest();
        afterSalesRequest.caseId = caseId + "";
        afterSalesRequest.moreTrouble = remarkStr;
        afterSalesRequest.trouble = traceStr;
        // Only the first trace's id is used; with no loaded detail or an empty traces list, id
        // stays unset on the request.
        if (caseSourceDetailResponse != null && caseSourceDetailResponse.traces != null
                && caseSourceDetailResponse.traces.size() > 0) {
            afterSalesRequest.id = caseSourceDetailResponse.traces.get(0).id + "";
        }
        RetrofitWrapper.getInstance().create(HttpServices.class).afterSales(afterSalesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroy can cancel the call; otherwise a late reply
                        // could show the dialog after the activity is gone.
                        afterSalesDisposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("保存售后服务反馈" + "----onNext------" + bean.toString());
                        // Any emitted BaseBean counts as success here; its fields are only logged.
                        showDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("保存售后服务反馈" + "----onError------" + e.getMessage());
                        Toast.makeText(CaseSourceAfterSaleActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    CaseSourceDetailResponse caseSourceDetailResponse;

    private final CompositeDisposable afterSalesDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        afterSalesDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Shows the after-sales confirmation layout with a margin of 40; its cancel view only
     * dismisses the dialog and the activity stays open.
     */
    private void showDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_case_source_after_sales)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView take_picture_TextView = (TextView) holder.getView(R.id.hintdialog_cancel);
                        take_picture_TextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setMargin(40)
                .show(getSupportFragmentManager());
    }

    /**
     * Selection state of the three reason buttons, flipped in onClick and read by getTraceStr.
     */
    boolean type1Flag, type2Flag, type3Flag;//选中状态

    /**
     * Concatenates the labels of the selected reasons in fixed order, each ending with '|'; with
     * type1 and type3 selected the result is the first label, '|', the third label, '|'. With none
     * selected it is empty, which confirmLayout rejects.
     */
    private String getTraceStr() {
        StringBuilder sb = new StringBuilder();
        if (type1Flag) {
            sb.append("手机号码有误，无法联系客户|");
        }
        if (type2Flag) {
            sb.append("客户所在城市有误|");
        }
        if (type3Flag) {
            sb.append("客户无案件|");
        }
        return sb.toString();
    }

    /**
     * Dispatches by view id; any other id is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.type1) {
            // setViewStyle receives the state before the toggle: a selected button (flag true)
            // turns grey and becomes unselected, an unselected one turns red and becomes selected.
            setViewStyle(type1, type1Flag);
            type1Flag = !type1Flag;
        } else if (view.getId() == R.id.type2) {
            setViewStyle(type2, type2Flag);
            type2Flag = !type2Flag;
        } else if (view.getId() == R.id.type3) {
            setViewStyle(type3, type3Flag);
            type3Flag = !type3Flag;
        }
    }

    /**
     * flag is the current selection, so the style applied is the opposite state: true gives grey
     * with dark text, false gives red with white text.
     */
    private void setViewStyle(TextView view, boolean flag) {
        if (flag) {
            view.setBackground(getResources().getDrawable(R.drawable.shape_consulting_summary_btn_grey));
            view.setTextColor(getResources().getColor(R.color.black333333));
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.shape_consulting_summary_btn_red));
            view.setTextColor(getResources().getColor(R.color.white));
        }
    }

}
