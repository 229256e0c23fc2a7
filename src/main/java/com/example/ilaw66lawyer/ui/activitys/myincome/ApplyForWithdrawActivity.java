/*
 * Loads the lawyer's withdrawal details from the server, fills the withdraw form, lets the user
 * swap the bank card, and posts a withdrawal request. initWidget sends a GET whose reply reaches
 * handleMessage as REQUEST_SUCCESS and is parsed into the shared withdrawDetails field. Tapping
 * the card row opens ApplySelectBankCardActivity for a result, and onActivityResult writes the
 * chosen card into both the views and withdrawDetails, so a later submit posts that card. The
 * submit button checks the amount and the ifCanWithDraw flag, then posts through a separate
 * AnalyzeJson bound to MyHandle, which closes the page when message 654 arrives.
 */
package com.example.ilaw66lawyer.ui.activitys.myincome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.BankCard;
import com.example.ilaw66lawyer.entity.ilawentity.WithdrawDetails;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.math.BigInteger;
import java.util.HashMap;

public class ApplyForWithdrawActivity extends BaseActivity implements View.OnClickListener{

    private TextView  apply_name,apply_number,apply_sum,apply_comment,apply_type;
    private EditText  apply_money;
    private Button  apply_btn;
    /**
     * Request code passed to startActivityForResult for the card picker and matched again in
     * onActivityResult.
     */
    public  static final  int  FLAG=1;
    private ImageView  apply_img;
    private LinearLayout  apply_linearlayout;
    /**
     * Stays null until the first reply is parsed; while null, a submit returns silently and
     * onActivityResult updates only the views, not this object.
     */
    public WithdrawDetails withdrawDetails;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_apply_for_withdraw;
    }
    @Override
    protected void initWidget() {

        titleBar.setTitleText("\u7533\u8bf7\u63d0\u73b0");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightText0("\u63d0\u73b0\u8bb0\u5f55");
        titleBar.setRightText0Listener(this);

        apply_img=findViewById(R.id.apply_img);
        apply_name=findViewById(R.id.apply_name);
        apply_number=findViewById(R.id.apply_number);
        apply_money=findViewById(R.id.apply_money);
        apply_sum=findViewById(R.id.apply_sum);
        apply_comment=findViewById(R.id.apply_comment);
        apply_btn=findViewById(R.id.apply_btn);
        apply_type=findViewById(R.id.apply_type);
        apply_linearlayout=findViewById(R.id.apply_linearlayout);

        apply_btn.setOnClickListener(this);
        apply_linearlayout.setOnClickListener(this);
  
        // params and analyzeJson are inherited from BaseActivity; the reply comes back as a
        // message with what == REQUEST_SUCCESS, which handleMessage below consumes.
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.appplyForWithdraw, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REQUEST_SUCCESS){
            // The nested bank card feeds the name, number and draw-type views, and the available
            // balance is shown after a fixed label and currency sign.
            withdrawDetails=gson.fromJson(msg.obj.toString(),WithdrawDetails.class);
            BankCard bank=withdrawDetails.getBank();
            apply_name.setText(bank.getAccountType());
            apply_number.setText(bank.getAccountNumber());
            apply_sum.setText("\u53ef\u63d0\u73b0: \uffe5"+withdrawDetails.getAvailable_balance());
            apply_comment.setText(withdrawDetails.getComment());
            apply_type.setText(bank.getDrawType());
            // pick the bank icon by account type
            switch (bank.getAccountType()) {
                case "\u62db\u5546\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_zhaoshang);
                    break;
                case "\u5149\u5927\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_guangda);
                    break;
                case "\u4e2d\u56fd\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_zhongguo);
                    break;
                case "\u4e2d\u56fd\u5de5\u5546\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_gongshang);
                    break;
                case "\u4e2d\u56fd\u519c\u4e1a\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_nongye);
                    break;
                case "\u4e2d\u56fd\u5efa\u8bbe\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_jianshe);
                    break;
                case "\u4e2d\u56fd\u90ae\u653f\u50a8\u84c4\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_youzheng);
                    break;
                case "\u6c11\u751f\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_mincheng);
                    break;
                case "\u6d66\u53d1\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_pufa);
                    break;
                case "\u4ea4\u901a\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_jiaotong);
                    break;
                case "\u4e2d\u4fe1\u94f6\u884c":
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_zhongxin);
                    break;
                // Any account type not listed above falls back to the default icon;
                // onActivityResult repeats this same mapping, so a new bank must be added to both
                // switches.
                default:
                    apply_img.setBackgroundResource(R.mipmap.icon_bank_default);
                    break;
            }
        }
        // The message is still passed to the base class after this class has handled it.
        return super.handleMessage(msg);
    }


    @Override
    protected void initBaseWidget() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_text0:
                    startActivity(new Intent(this,WithdrawRecordActivity.class));
                break;
            case R.id.apply_linearlayout:
                  startActivityForResult(new Intent(this, ApplySelectBankCardActivity.class),FLAG);
                break;
            case R.id.apply_btn:

                // The empty check runs first so BigInteger never parses an empty string; for "300"
                // the remainder mod 100 is 0 and the request goes ahead, while "250" leaves 50 and
                // is rejected with a toast.
                if("".equals(apply_money.getText().toString())) {

                    ToastUtils.show("\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
                }else if(new BigInteger(apply_money.getText().toString()).mod(BigInteger.valueOf(100)).signum() != 0){

                    ToastUtils.show("\u63d0\u73b0\u91d1\u989d\u53ea\u80fd\u4e3a100\u7684\u6574\u6570\u500d");
                }else{

                    // A submit before the details have loaded is ignored, because the card data
                    // comes from withdrawDetails.
                    if(withdrawDetails == null){
                        return;
                    }
                    // "0" shows a toast, "1" posts the request, and any other value does nothing.
                    if("0".equals(withdrawDetails.getIfCanWithDraw())){
                        ToastUtils.show("\u4e0d\u5728\u63d0\u73b0\u671f\u5185\uff0c\u4e0d\u53ef\u7533\u8bf7\u63d0\u73b0\uff01");
                    }else if("1".equals(withdrawDetails.getIfCanWithDraw())){
                        // The card fields come from withdrawDetails, which onActivityResult may
                        // already have replaced with the user's pick.
                        HashMap<String, String> map= new HashMap<>();
                        map.put("accountType",withdrawDetails.getBank().getAccountType());
                        map.put("accountNumber",withdrawDetails.getBank().getAccountNumber());
                        map.put("lawyerId",SPUtils.getString("lawyerId"));
                        map.put("amount",apply_money.getText().toString());
                        map.put("drawType",withdrawDetails.getBank().getDrawType());

                        // A new AnalyzeJson bound to MyHandle is used instead of the inherited
                        // one, so the reply goes to MyHandle and closes the page rather than
                        // reaching handleMessage, whose REQUEST_SUCCESS branch would re-parse it
                        // as withdrawal details.
                        new AnalyzeJson(this,MyHandle).requestData(UrlConstant.withRraw,map,654,"post");
                    }
                    // The return skips the trailing break, so it behaves the same as breaking out
                    // of the switch.
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case FLAG:
                // The picker sends an empty account type when the user backs out, and in that case
                // the current card and icon are left unchanged.
                if(!"".equals(data.getStringExtra("accountType"))){

                    apply_name.setText(data.getStringExtra("accountType"));
                    apply_number.setText(data.getStringExtra("accountNumber"));
                    apply_type.setText(data.getStringExtra("drawType"));

                    // This keeps the object that submit reads in step with what the screen shows.
                    if(withdrawDetails != null){
                        withdrawDetails.getBank().setAccountType(data.getStringExtra("accountType"));
                        withdrawDetails.getBank().setAccountNumber(data.getStringExtra("accountNumber"));
                        withdrawDetails.getBank().setDrawType(data.getStringExtra("drawType"));
                    }

                    switch (data.getStringExtra("accountType")) {
                        case "\u62db\u5546\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_zhaoshang);
                        break;
                        case "\u5149\u5927\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_guangda);
                        break;
                        case "\u4e2d\u56fd\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_zhongguo);
                        break;
                        case "\u4e2d\u56fd\u5de5\u5546\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_gongshang);
                        break;
                        case "\u4e2d\u56fd\u519c\u4e1a\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_nongye);
                        break;
                        case "\u4e2d\u56fd\u5efa\u8bbe\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_jianshe);
                        break;
                        case "\u4e2d\u56fd\u90ae\u653f\u50a8\u84c4\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_youzheng);
                        break;
                        case "\u6c11\u751f\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_mincheng);
                        break;
                        case "\u6d66\u53d1\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_pufa);
                        break;
                        case "\u4ea4\u901a\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_jiaotong);
                        break;
                        case "\u4e2d\u4fe1\u94f6\u884c":
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_zhongxin);
                        break;
                        default:
                        apply_img.setBackgroundResource(R.mipmap.icon_bank_default);
                        break;
                    }
                }
                break;

            default:
                break;
        }
    }

    // closes the page once the withdraw request (what == 654) has been answered
    private Handler MyHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Only message 654, the code given to the withdraw post, finishes the activity; any
            // other message is ignored.
            if(msg.what==654)
            {
                finishActivity();
            }
        }
    };

}
