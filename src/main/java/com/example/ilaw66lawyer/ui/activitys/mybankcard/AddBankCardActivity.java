/*
 * Collects a bank card for withdrawals and submits it to the addBankAccount endpoint. The user
 * picks a personal or law-firm account, which changes the input hints and the drawType that is
 * sent. The bank name comes back from BankCardListActivity through onActivityResult. The submit
 * button validates the inputs, builds a parameter map and passes it with MyHandle to AnalyzeJson;
 * when MyHandle receives a SUBMIT message it acts on the flag extra read at start-up. A long
 * notice explains the tax and invoice terms and has one clickable span that opens
 * ServiceAgreementActivity.
 */
package com.example.ilaw66lawyer.ui.activitys.mybankcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.myincome.ApplyForWithdrawActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 添加银行卡
 */

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout modify_bank_ll;
    private TextView modify_bank;
    private EditText modify_bank_card_one;
    private EditText modify_bank_card_two;
    private EditText modify_name;
    private Button modify_btn;
    /**
     * Request code for the bank list activity, checked again in onActivityResult.
     */
    public static final int BANKCARDFLAG = 12;
    /**
     * Passed to requestData as the request code and matched against msg.what in MyHandle.
     */
    public static final int SUBMIT = 13;
    private LinearLayout bank_self, bank_law_firm;
    private TextView bank_remind;
    private ImageView bank_self_iv, bank_law_firm_iv;
    /**
     * Sent as drawType. It stays 个人 unless bank_law_firm is tapped, and each account-type tap
     * overwrites it.
     */
    private String drawType = "个人";
    /**
     * Read from the launching intent. A value of 1 leads to ApplyForWithdrawActivity after
     * submission, 2 just closes this screen, and null or any other value leaves the screen open.
     */
    private String flag;
    private Handler MyHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the what code is checked; the message's contents are not read here.
            if (msg.what == SUBMIT) {
                if ("1".equals(flag)) {
                    //立即提现转入到添加银行卡,成功加载后跳转到立即提现界面
                    Intent intent1 = new Intent(AddBankCardActivity.this, ApplyForWithdrawActivity.class);
                    // The withdraw screen starts before this one finishes, so going back from it
                    // does not return to this form.
                    startActivity(intent1);
                    //关闭当前activity
                    finishActivity();
                } else if ("2".equals(flag)) {
                    finishActivity();
                }
            }
        }
    };

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        flag = getIntent().getStringExtra("flag");
        titleBar.setTitleText("添加银行卡");
        titleBar.setLeftImgDefaultBack(this);
        modify_bank_ll = (LinearLayout) findViewById(R.id.modify_bank_ll);
        modify_bank = (TextView) findViewById(R.id.modify_bank);
        modify_bank_card_one = (EditText) findViewById(R.id.modify_bank_card_one);
        modify_bank_card_two = (EditText) findViewById(R.id.modify_bank_card_two);
        modify_name = (EditText) findViewById(R.id.modify_name);
        modify_btn = (Button) findViewById(R.id.modify_btn);
        bank_self = (LinearLayout) findViewById(R.id.bank_self);
        bank_law_firm = (LinearLayout) findViewById(R.id.bank_law_firm);
        bank_remind = (TextView) findViewById(R.id.bank_remind);
        bank_self_iv = (ImageView) findViewById(R.id.bank_self_iv);
        bank_law_firm_iv = (ImageView) findViewById(R.id.bank_law_firm_iv);


        modify_btn.setOnClickListener(this);
        modify_bank_ll.setOnClickListener(this);
        bank_self.setOnClickListener(this);
        bank_law_firm.setOnClickListener(this);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("提现到个人账户，收入交税标准：\n" +
                "当月累计提现金额超过800元，需要交纳个人所得税，由分秒律师端按照国家有关法律法规代扣代缴。律师缴纳个人所得税的计算标准如下：\n" +
                "1.累计提现金额不足800元的，免缴个人所得税；\n" +
                "2.累计提现金额在800~4000元的，纳税金额 = （累计提现金额 - 800）X 20%；\n" +
                "3.累计提现金额在4000~20000元的，纳税金额 = 累计提现金额（ 1 - 20%） X 20%；\n" +
                "4.其他纳税相关未尽事宜依照现行法律之规定执行。\n\n" +
                "提现到律所账户，请注意： \n" +
                "1.律师所在律所与法率网签订服务协议，点此处获取服务协议。若对服务协议无异议，请复制协议内容，编辑打印签字盖章后寄回我司（地址见服务协议）。\n" +
                "2.平台将会在收到律所票后，向律师打款。平台打款时间固定，请保证在23日前将发票寄到平台，否则打款时间将会顺延至下个月。\n" +
                "3.律所为平台提供的必须是增值税专用发票。");

        // The span bounds 265 and 274 are character offsets into the text appended above, so any
        // edit to that text changes which characters are clickable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AddBankCardActivity.this, ServiceAgreementActivity.class);
                startActivity(intent);
            }
        }, 265, 274, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        bank_remind.setMovementMethod(LinkMovementMethod.getInstance());
        bank_remind.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_law_firm:
                bank_self_iv.setBackground(getResources().getDrawable(R.mipmap.select_grey));
                bank_law_firm_iv.setBackground(getResources().getDrawable(R.mipmap.select_red));
                drawType = "律所";
                modify_bank_card_one.setHint("请输入律所银行卡卡号");
                modify_bank_card_two.setHint("请再次输入律所银行卡卡号");
                modify_name.setHint("请填律所开户名");
                break;
            case R.id.bank_self:
                bank_self_iv.setBackground(getResources().getDrawable(R.mipmap.select_red));
                bank_law_firm_iv.setBackground(getResources().getDrawable(R.mipmap.select_grey));
                drawType = "个人";
                modify_bank_card_one.setHint("请输入个人银行卡卡号");
                modify_bank_card_two.setHint("请再次输入个人银行卡卡号");
                modify_name.setHint("请填写持卡人姓名");
                break;
            case R.id.modify_bank_ll:
                //跳转到银行卡列表
                Intent intent = new Intent(AddBankCardActivity.this, BankCardListActivity.class);
                startActivityForResult(intent, BANKCARDFLAG);
                break;
            case R.id.modify_btn:
                // modify_bank holds the bank name picked from the list, not a typed value.
                final String bank_one = modify_bank.getText().toString();
                final String bank_two = modify_bank_card_one.getText().toString();
                final String bank_three = modify_bank_card_two.getText().toString();
                // The checks run in order, and the first failure shows its toast and returns. For
                // example, with a bank chosen, entering 6222 and 6223 passes the empty checks but
                // stops at the mismatch toast, before the holder name is checked.
                if ("".equals(bank_one)) {
                    ToastUtils.show("请选择银行卡");
                    return;
                } else if ("".equals(bank_two) || "".equals(bank_three)) {
                    ToastUtils.show("银行卡号不能为空");
                    return;
                } else if (!bank_two.equals(bank_three)) {
                    ToastUtils.show("两次输入的银行卡号不一致");
                    return;
                } else if ("".equals(modify_name.getText().toString())) {
                    ToastUtils.show("持卡人姓名不能为空");
                    return;
                }
                HashMap<String, String> bankcardPasswordTwo = new HashMap<>();
                bankcardPasswordTwo.put("accountType", modify_bank.getText() + "");
                // Only the first card field is sent, since the earlier check has already made it
                // equal to the second.
                bankcardPasswordTwo.put("accountNumber", modify_bank_card_one.getText().toString());
                bankcardPasswordTwo.put("lawyerId", SPUtils.getString("lawyerId"));
                bankcardPasswordTwo.put("userName", modify_name.getText().toString());
                bankcardPasswordTwo.put("drawType", drawType);
                // AnalyzeJson is given MyHandle, so the reply is handled there rather than in this
                // method.
                AnalyzeJson analyzeJson = new AnalyzeJson(AddBankCardActivity.this, MyHandle);
                analyzeJson.requestData(UrlConstant.addBankAccount, bankcardPasswordTwo, SUBMIT, "post");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The bank name is replaced only when data is present and its
        // bank_name extra is not empty; otherwise the earlier choice stays.
        if (requestCode == BANKCARDFLAG) {
            if (data != null && !"".equals(data.getStringExtra("bank_name"))) {
                modify_bank.setText(data.getStringExtra("bank_name"));
            }
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_modify_bank_card;
    }
}
