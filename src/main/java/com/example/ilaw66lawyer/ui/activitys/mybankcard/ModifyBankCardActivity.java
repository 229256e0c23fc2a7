/*
 * Shows one bank card, loaded by the id in the starting intent, and lets the user change its bank,
 * card number and holder name, or delete it. initWidget sets up the title bar, builds the delete
 * confirmation dialog and requests the card detail; the reply (code 1111) fills the fields in
 * handleMessage. The bank field is changed by starting BankCardListActivity for a result. Delete
 * and update each post through a new AnalyzeJson bound to MyHandle, which closes the screen when
 * their reply codes arrive, and the list screen then reloads in its onResume.
 */
package com.example.ilaw66lawyer.ui.activitys.mybankcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.BankCard;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 修改银行卡类
 */

public class ModifyBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by the detail response. The delete confirm uses the id field, so it does not
     * wait for that response.
     */
    private BankCard mBankCard;
    /**
     * Card id taken from the intent; used for the detail request, the delete and the update.
     */
    private String id;
    private TextView modify_name, modify_bank, modify_bank_card_one, modify_bank_card_two;
    private Button modify_btn;
    private LinearLayout modify_bank_ll;
    /**
     * Request code for the bank picker, checked in onActivityResult.
     */
    public static final int BANKCARDFLAG = 12;
    /**
     * Message code for the update reply; both handleMessage and MyHandle finish the screen on it.
     */
    public static final int SUBMIT = 13;
    public IlawDialog mIlawDialog;
    //刷新列表,修改界面关闭
    private MyHandle myHandle = new MyHandle();

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("修改银行卡");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightText0("删除");
        titleBar.setRightText0Listener(this);
        modify_bank_ll = (LinearLayout) findViewById(R.id.modify_bank_ll);
        modify_bank = (TextView) findViewById(R.id.modify_bank);
        modify_bank_card_one = (TextView) findViewById(R.id.modify_bank_card_one);
        modify_bank_card_two = (TextView) findViewById(R.id.modify_bank_card_two);
        modify_name = (TextView) findViewById(R.id.modify_name);
        modify_btn = (Button) findViewById(R.id.modify_btn);
        modify_btn.setOnClickListener(this);
        modify_bank_ll.setOnClickListener(this);
        if (mIlawDialog == null) {
            mIlawDialog = new IlawDialog(ModifyBankCardActivity.this);
        }
        // The dialog's buttons call this activity's onClick, which tells them apart by the
        // hintdialog_cancel and hintdialog_confirm ids.
        mIlawDialog.setCancelListener(this)
                .setConfirmListener(this)
                .setContentText("您确定要删除此银行卡吗？");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Goes into the inherited params map; the update below builds its own map instead.
        params.put("id", id);
        analyzeJson.requestData(UrlConstant.getBankAccountDetail, params, 1111, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1111:
                mBankCard = gson.fromJson(msg.obj.toString(), BankCard.class);
                modify_bank.setText(mBankCard.getAccountType());
                // Both card-number fields start with the stored number, so the match check on
                // submit passes unless the user edits only one of them.
                modify_bank_card_one.setText(mBankCard.getAccountNumber());
                modify_bank_card_two.setText(mBankCard.getAccountNumber());
                modify_name.setText(mBankCard.getUserName());
                break;
            case SUBMIT:
                finishActivity();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_modify_bank_card;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text0:
                mIlawDialog.show();
                break;
            case R.id.hintdialog_cancel:
                mIlawDialog.dismiss();
                break;
            case R.id.hintdialog_confirm:
                HashMap<String, String> map = new HashMap<>();
                map.put("id", id);
                // The reply comes back as code 123456 to MyHandle, which closes the dialog and
                // then finishes the screen.
                new AnalyzeJson(this, myHandle).requestData(UrlConstant.deleteBankAccount, map, 123456, "post");
                break;
            case R.id.modify_bank_ll:
                startActivityForResult(new Intent(this, BankCardListActivity.class), BANKCARDFLAG);
                break;
            case R.id.modify_btn:
                // Checks run in order and stop at the first failure, each with its own toast. For
                // example, the same number in both fields with a blank holder name shows only the
                // name message.
                if ("".equals(modify_bank.getText().toString())) {
                    ToastUtils.show("请选择银行卡");
                    return;
                }

                if ("".equals(modify_bank_card_one.getText().toString())) {
                    ToastUtils.show("银行卡号不能为空");
                    return;
                }

                if ("".equals(modify_bank_card_two.getText().toString())) {
                    ToastUtils.show("银行卡号不能为空");
                    return;
                }

                if (!modify_bank_card_one.getText().toString().equals(modify_bank_card_two.getText().toString())) {
                    ToastUtils.show("两次输入的银行卡号不一致");
                    return;
                }

                if ("".equals(modify_name.getText().toString())) {
                    ToastUtils.show("持卡人姓名不能为空");
                    return;
                }
                // A local map that hides the inherited params, so the request carries exactly
                // these four fields.
                HashMap<String, String> params = new HashMap<>();
                // Concatenating with "" turns the CharSequence into a String.
                params.put("accountType", "" + modify_bank.getText());
                params.put("accountNumber", modify_bank_card_one.getText().toString());
                params.put("id", id);
                params.put("userName", modify_name.getText().toString());


                new AnalyzeJson(this, myHandle).requestData(UrlConstant.updateBankAccount, params, SUBMIT, "post");


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BANKCARDFLAG) {
            // The picker always returns a "bank_name" extra; an empty value means the user backed
            // out, so the current bank stays.
            if (!"".equals(data.getStringExtra("bank_name"))) {
                modify_bank.setText(data.getStringExtra("bank_name"));
            }
        }
    }

    class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 123456:
                    // The dialog is dismissed before finishing so that it is not left showing on a
                    // closing activity.
                    mIlawDialog.dismiss();
                    finishActivity();
                    break;
                case SUBMIT:
                    finishActivity();
                    break;
            }
        }
    }
}
