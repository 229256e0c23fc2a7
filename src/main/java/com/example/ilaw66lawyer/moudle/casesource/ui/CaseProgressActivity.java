/*
 * Shows one case source's amount and description and lets the user record its progress, either as
 * a formed case (已成案) with a fee model or as a case not formed with a reason. initWidget reads the
 * case from the launching intent, wires the formed/not-formed toggle and the digit-only fee
 * inputs, then calls setViewData to fill the form from the first stored trace. The two fee buttons
 * act as a pair: the selected flag set by onClickCommonDelegate or onClickRiskDelegate later
 * decides which fields onClickBtnSave checks and sends. onClickBtnSave builds a CaseTraceRequest,
 * posts it off the main thread and, on success, hands it back to the caller as an activity result.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceDetailResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseTraceRequest;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The view fields below are package-private so that CaseProgressActivity_ViewBinding can assign
 * them by layout id.
 */
public class CaseProgressActivity extends BaseActivity {

    CaseSourceDetailItemView item_price;     //标的额

    TextView txt_description;   //案源描述

    RadioGroup radio_group_type;

    RadioButton radio_button_yes;    //已成案

    RadioButton radio_button_no;     //未成案

    LinearLayout layout_already_case;  //已成案布局

    Button btn_common_delegate; //按代理费

    Button btn_risk_delegate;   //风险代理

    LinearLayout layout_lawyer_fee; //律师费

    EditText quotation;  //律师费内容

    LinearLayout layout_risk; //风险代理费布局

    EditText txt_base_fee;  //基础代理费

    EditText txt_risk_fee; //风险标的费

    EditText txt_risk_ratio; //风险代理比例

    LinearLayout layout_unfinished_case; //未成案

    RadioGroup radio_group_reason;

    RadioButton radio_button_reason_1;

    RadioButton radio_button_reason_2;

    RadioButton radio_button_reason_3;

    RadioButton radio_button_reason_4;
    RadioButton radio_button_reason_5;

    EditText edit_text_reason;

    /**
     * Set in initWidget from the intent extra "case"; setViewData and onClickBtnSave both
     * dereference it, so the launching intent must supply it.
     */
    private CaseSourceDetailResponse caseSourceDetailResponse;
    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("案源进展");

        caseSourceDetailResponse = (CaseSourceDetailResponse) getIntent().getSerializableExtra("case");

        // The plain-fee button starts selected so that onClickBtnSave has a fee branch even if
        // neither button is ever tapped; only the flags are set here, and the colour swap happens
        // in the click handlers.
        btn_common_delegate.setSelected(true);
        btn_risk_delegate.setSelected(false);


        // Switches which sub-form is visible; it also runs when setViewData checks a radio button
        // in code, because RadioGroup reports its children's check changes.
        radio_group_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_button_yes) {
                    layout_already_case.setVisibility(View.VISIBLE);
                    layout_unfinished_case.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_button_no) {
                    layout_already_case.setVisibility(View.GONE);
                    layout_unfinished_case.setVisibility(View.VISIBLE);
                }
            }
        });

        // One shared listener limits all four fee fields to the digits 0-9, so decimal points,
        // signs and separators cannot be typed; the phone input type only picks the soft keyboard.
        NumberKeyListener listener = new NumberKeyListener() {
            public int getInputType() {
                return android.text.InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                return numberChars;
            }
        };

        quotation.setKeyListener(listener);
        txt_base_fee.setKeyListener(listener);
        txt_risk_fee.setKeyListener(listener);
        txt_risk_ratio.setKeyListener(listener);

        // Runs last, so the toggle listener above is already attached when setViewData checks the
        // stored radio button.
        setViewData();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_case_progress;
    }


    /**
     * Selects the plain fee model: it shows the single fee field, hides the risk fields and moves
     * the selected flag and the red/white styling onto this button, leaving the other one grey.
     * setViewData also calls it directly to restore a stored choice.
     */
    public void onClickCommonDelegate(Button v) {
        ToolsUtils.hideKeyBoard(CaseProgressActivity.this);
        layout_lawyer_fee.setVisibility(View.VISIBLE);
        layout_risk.setVisibility(View.GONE);
        btn_common_delegate.setSelected(true);
        btn_common_delegate.setTextColor(getResources().getColor(R.color.white));
        btn_common_delegate.setBackgroundColor(getResources().getColor(R.color.red));

        btn_risk_delegate.setSelected(false);
        btn_risk_delegate.setTextColor(getResources().getColor(R.color.text_333333));
        btn_risk_delegate.setBackgroundColor(getResources().getColor(R.color.gray_e0e0e0));
    }

    /**
     * Mirror of onClickCommonDelegate for the risk model; the selected flag set here is what
     * onClickBtnSave later tests before sending agent "1" and the three risk fields.
     */
    public void onClickRiskDelegate(Button v) {
        ToolsUtils.hideKeyBoard(CaseProgressActivity.this);
        layout_lawyer_fee.setVisibility(View.GONE);
        layout_risk.setVisibility(View.VISIBLE);
        btn_risk_delegate.setSelected(true);
        btn_risk_delegate.setTextColor(getResources().getColor(R.color.white));
        btn_risk_delegate.setBackgroundColor(getResources().getColor(R.color.red));
        btn_common_delegate.setSelected(false);
        btn_common_delegate.setTextColor(getResources().getColor(R.color.text_333333));
        btn_common_delegate.setBackgroundColor(getResources().getColor(R.color.gray_e0e0e0));
    }

    /**
     * Checks the visible sub-form and posts a CaseTraceRequest; every failed check shows a toast
     * and returns before any request is built further or sent.
     */
    public void onClickBtnSave(ViewGroup v) {
        CaseTraceRequest caseTraceRequest = new CaseTraceRequest();
        caseTraceRequest.caseId = "" + caseSourceDetailResponse.id;
        // Formed case: status "1", then either agent "0" with one fee, or agent "1" with base fee,
        // risk amount and ratio, each of which must be non-empty.
        if (radio_button_yes.isChecked()) { //已成案
            caseTraceRequest.status = "1";
            if (btn_common_delegate.isSelected()) {// 普通代理
                caseTraceRequest.agent = "0";
                String quotationStr = quotation.getText().toString();
                if (quotationStr != null && quotationStr.length() > 0) {
                    caseTraceRequest.basicAgencyFee = quotationStr;
                } else {
                    Toast.makeText(CaseProgressActivity.this, "请先输入律师费", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (btn_risk_delegate.isSelected()) { //风险代理
                caseTraceRequest.agent = "1";
                if (txt_base_fee.getText() == null || txt_base_fee.getText().toString().length() == 0) {
                    Toast.makeText(CaseProgressActivity.this, "请先输入基础代理费", Toast.LENGTH_SHORT).show();
                    return;
                } else if (txt_risk_fee.getText() == null || txt_risk_fee.getText().toString().length() == 0) {
                    Toast.makeText(CaseProgressActivity.this, "请先输入风险标的费", Toast.LENGTH_SHORT).show();
                    return;
                } else if (txt_risk_ratio.getText() == null || txt_risk_ratio.getText().toString().length() == 0) {
                    Toast.makeText(CaseProgressActivity.this, "请先输入风险比例", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    caseTraceRequest.basicAgencyFee = txt_base_fee.getText().toString();
                    caseTraceRequest.riskAmount = txt_risk_fee.getText().toString();
                    caseTraceRequest.riskRatio = txt_risk_ratio.getText().toString();
                }
            }
        } else if (radio_button_no.isChecked()) { //未成案
            // The reason is taken from the checked button's label text, not its id, because
            // setViewData later restores the choice by comparing these labels with the saved text.
            String reasonStr = "";
            if (radio_group_reason.getCheckedRadioButtonId() == radio_button_reason_1.getId()) {
                reasonStr = radio_button_reason_1.getText().toString();
            } else if (radio_group_reason.getCheckedRadioButtonId() == radio_button_reason_2.getId()) {
                reasonStr = radio_button_reason_2.getText().toString();
            } else if (radio_group_reason.getCheckedRadioButtonId() == radio_button_reason_3.getId()) {
                reasonStr = radio_button_reason_3.getText().toString();
            } else if (radio_group_reason.getCheckedRadioButtonId() == radio_button_reason_4.getId()) {
                reasonStr = radio_button_reason_4.getText().toString();
            } else if (radio_group_reason.getCheckedRadioButtonId() == radio_button_reason_5.getId()) {
                reasonStr = radio_button_reason_5.getText().toString();
            } else {
                Toast.makeText(CaseProgressActivity.this, "请先选择未成案原因", Toast.LENGTH_SHORT).show();
                return;
            }
            if (edit_text_reason.getText() == null || edit_text_reason.getText().length() == 0) {
                Toast.makeText(CaseProgressActivity.this, "请输入具体未成案说明", Toast.LENGTH_SHORT).show();
                return;
            }

            // Stored as label|details; for example, a reason label R with details "no reply"
            // becomes "R|no reply", and setViewData splits on the first "|" to restore both parts.
            caseTraceRequest.trace = reasonStr + "|" + edit_text_reason.getText().toString();
            caseTraceRequest.status = "0";
        }

        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the toasts and setResult touch the UI.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .traceDetail(caseTraceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("保存案源----onNext------" + baseBean.toString());
                        ToastUtils.show("保存成功");

                        // On success the sent request goes back to the caller under result code
                        // 99991 and the key caseTraceRequest.
                        Intent intent = new Intent();
                        intent.putExtra("caseTraceRequest", caseTraceRequest);
                        setResult(99991, intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only logs and shows a toast; the form keeps its contents, so the
                        // user can save again.
                        LogUtil.d("保存案源----onError------" + e.getMessage());
                        ToastUtils.show("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the header from the case and resets the form to formed with plain fee, then overrides
     * that from the first entry of traces when one exists; traces must be non-null.
     */
    private void setViewData() {
        item_price.setTitle("案件标的额");
        item_price.setContentColor(R.color.red_d33b32);
        if (!TextUtils.isEmpty(caseSourceDetailResponse.casePrice)) {
            item_price.setContent(caseSourceDetailResponse.casePrice);
        } else {
            item_price.setContent("暂无标的额");
        }

        txt_description.setText(caseSourceDetailResponse.detail);

        layout_already_case.setVisibility(View.VISIBLE);
        layout_unfinished_case.setVisibility(View.GONE);

        layout_lawyer_fee.setVisibility(View.VISIBLE);
        layout_risk.setVisibility(View.GONE);

        ArrayList<CaseSourceDetailResponse.Traces> tracesList = caseSourceDetailResponse.traces;
        // Only element 0 is read. A status other than "1" counts as not formed, and an agent other
        // than "0" counts as risk.
        if (tracesList.size() > 0) {
            CaseSourceDetailResponse.Traces traces = tracesList.get(0);
            if(traces.status.equals("1")){ // 已成案
                layout_already_case.setVisibility(View.VISIBLE);
                layout_unfinished_case.setVisibility(View.GONE);

                radio_button_yes.setChecked(true);
                radio_button_no.setChecked(false);

                if(traces.agent.equals("0")){ // 普通代理
                    // Calling the click handler reuses its flag and colour updates, so a later
                    // save takes the plain-fee branch.
                    onClickCommonDelegate(btn_common_delegate);
                    quotation.setText(traces.basicAgencyFee);

                    layout_lawyer_fee.setVisibility(View.VISIBLE);
                    layout_risk.setVisibility(View.GONE);
                }else{ // 风险代理
                    onClickRiskDelegate(btn_risk_delegate);
                    txt_base_fee.setText(traces.basicAgencyFee);
                    txt_risk_fee.setText(traces.riskAmount);
                    txt_risk_ratio.setText(traces.riskRatio);

                    layout_lawyer_fee.setVisibility(View.GONE);
                    layout_risk.setVisibility(View.VISIBLE);
                }
            }else{ // 未成案
                layout_already_case.setVisibility(View.GONE);
                layout_unfinished_case.setVisibility(View.VISIBLE);

                radio_button_yes.setChecked(false);
                radio_button_no.setChecked(true);

                // Example: trace "R|details" gives pos 1, reason "R" and text "details". With no
                // "|", pos is -1, so reason matching is skipped and substring(0) puts the whole
                // trace into the details field; pos 0 also skips the reason.
                Integer pos = traces.trace.indexOf("|");
                if (pos > 0) {
                    String reason = traces.trace.substring(0, pos);
                    // A reason that matches no label leaves the reason group unchecked, so saving
                    // again requires picking one.
                    if (radio_button_reason_1.getText().toString().equals(reason)){
                        radio_button_reason_1.setChecked(true);
                    }else if (radio_button_reason_2.getText().toString().equals(reason)){
                        radio_button_reason_2.setChecked(true);
                    }else if (radio_button_reason_3.getText().toString().equals(reason)){
                        radio_button_reason_3.setChecked(true);
                    }else if (radio_button_reason_4.getText().toString().equals(reason)){
                        radio_button_reason_4.setChecked(true);
                    }else if (radio_button_reason_5.getText().toString().equals(reason)){
                        radio_button_reason_5.setChecked(true);
                    }
                }

                String text = traces.trace.substring(pos + 1);
                if (text.length() > 0) {
                    edit_text_reason.setText(text);
                }
            }

        }

    }
}
