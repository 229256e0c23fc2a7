/*
 * Shows the lawyer's bill for one month. The month arrives as the "month" intent extra, is
 * reformatted and sent with the lawyer id in a GET, and handleMessage parses the reply into
 * BillDetails and fills the text views. The top figure is computed here as debtPay + advancePay +
 * hasPaid, while the other figures are shown as the server sent them. Six optional figures fall
 * back to "0.00" when null or empty, and an empty reply shows a no-data toast instead.
 */
package com.example.ilaw66lawyer.ui.activitys.myincome;

import android.os.Message;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.BillDetails;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.text.DecimalFormat;

public class BillDetailsActivity extends BaseActivity {

    private String month;
    private BillDetails billDetails;
    private TextView bill_realityMoney;
    private TextView bill_phonePaid;
    private TextView bill_advancePay;
    private TextView bill_debtPay;
    private TextView bill_upPay;
    private TextView bill_textPaid;
    private TextView bill_textRefund;
    private TextView bill_consultPrepay;
    private TextView bill_documentPrepay;
    private TextView bill_caseMarkReward;
    private TextView bill_goodReviewReward;

    /**
     * Five opaque ARGB colours; the high byte 0xff is full alpha.
     */
    private int[] mColors = {0xffd33b32, 0xfff8b621, 0xff4aaaa6, 0xffa2d39c, 0xff7accc8};

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void initWidget() {
        // The month string must be present, because it is reformatted a few lines below.
        month = getIntent().getStringExtra("month");
        titleBar.setTitleText("\u8d26\u5355\u8be6\u60c5");
        titleBar.setLeftImgDefaultBack(this);

        bill_realityMoney = (TextView) findViewById(R.id.bill_realityMoney);
        bill_phonePaid = (TextView) findViewById(R.id.bill_phonePaid);
        bill_advancePay = (TextView) findViewById(R.id.bill_advancePay);
        bill_debtPay = (TextView) findViewById(R.id.bill_debtPay);
        bill_upPay = (TextView) findViewById(R.id.bill_upPay);
        bill_textPaid = (TextView) findViewById(R.id.bill_textPaid);
        bill_textRefund = (TextView) findViewById(R.id.bill_textRefund);
        bill_consultPrepay = (TextView) findViewById(R.id.bill_consultPrepay);

        bill_documentPrepay = (TextView) findViewById(R.id.bill_documentPrepay);
        bill_caseMarkReward = (TextView) findViewById(R.id.bill_caseMarkReward);
        bill_goodReviewReward = (TextView) findViewById(R.id.bill_goodReviewReward);
        // turn the displayed month into the "yyyy-MM" form the server expects
        String mm = month.replace("\u5e74", "-").replace("\u6708", "");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("month", mm);
        analyzeJson.requestData(UrlConstant.getBill, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == REQUEST_SUCCESS) {
            // An empty body is caught before Gson sees it, so no BillDetails is built for a month
            // without data.
            if ("".equals(msg.obj.toString())) {

                ToastUtils.show("\u6682\u65e0\u6570\u636e");
            } else {
                billDetails = gson.fromJson(msg.obj.toString(), BillDetails.class);
                // The three parts are summed as floats, for example debtPay "10.5", advancePay
                // "20" and hasPaid "100.25" give 130.75; string concatenation prints a whole sum
                // such as 100 as "100.0".
                Float f = Float.parseFloat(billDetails.getDebtPay()) + Float.parseFloat(billDetails.getAdvancePay()) + Float.parseFloat(billDetails.getHasPaid());
                bill_realityMoney.setText(f + "");
                bill_phonePaid.setText(billDetails.getPhonePaid());
                bill_advancePay.setText(billDetails.getAdvancePay());
                bill_debtPay.setText(billDetails.getDebtPay());
                // These four figures are shown as received, without the "0.00" fallback used for
                // the fields below.
                bill_upPay.setText(billDetails.getUpPaid());

                // Each of the six optional figures shows "0.00" when the server sends null or an
                // empty string, so those rows never render blank.
                if ((billDetails.getTextPaid() != null && !billDetails.getTextPaid().isEmpty())) {
                    bill_textPaid.setText(billDetails.getTextPaid());
                } else {
                    bill_textPaid.setText("0.00");
                }
                if ((billDetails.getTextRefund() != null && !billDetails.getTextRefund().isEmpty())) {
                    bill_textRefund.setText(billDetails.getTextRefund());
                } else {
                    bill_textRefund.setText("0.00");
                }

                if ((billDetails.getConsultPrepay() != null && !billDetails.getConsultPrepay().isEmpty())) {
                    bill_consultPrepay.setText(billDetails.getConsultPrepay());
                } else {
                    bill_consultPrepay.setText("0.00");
                }
                if ((billDetails.getDocumentPrepay() != null && !billDetails.getDocumentPrepay().isEmpty())) {
                    bill_documentPrepay.setText(billDetails.getDocumentPrepay());
                } else {
                    bill_documentPrepay.setText("0.00");
                }
                if ((billDetails.getCaseMarkReward() != null && !billDetails.getCaseMarkReward().isEmpty())) {
                    bill_caseMarkReward.setText(billDetails.getCaseMarkReward());
                } else {
                    bill_caseMarkReward.setText("0.00");
                }
                if ((billDetails.getGoodReviewReward() != null && !billDetails.getGoodReviewReward().isEmpty())) {
                    bill_goodReviewReward.setText(billDetails.getGoodReviewReward());
                } else {
                    bill_goodReviewReward.setText("0.00");
                }
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * The "#.0" pattern keeps exactly one decimal and drops a leading zero, so 3.14159 gives "3.1"
     * and 0.5 gives ".5", rounding half-even.
     */
    public static String formatDouble4(double d) {
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(d);
    }
}
