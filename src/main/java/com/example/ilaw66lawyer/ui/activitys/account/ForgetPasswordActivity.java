/*
 * Handles the first step of a password reset: the user requests an SMS code for a phone number,
 * then submits the phone and code for checking. The TimeButton callback runs RequestGetCode, and
 * its reply starts the button's countdown. The submit button runs CheckCode, and its reply opens
 * ForgetPasswordSecondActivity with the phone number. Replies arrive in handleMessage and are told
 * apart by the two request tags below.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.ui.view.TimeButton;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText forget_password_phone_et;
	private EditText forget_password_pwd_et;
	private TextView ilaw_getcode_title;
	private TimeButton forget_password_code_btn;
	private Button forget_password_btn;
	
	/**
	 * Request tags that handleMessage switches on, so the two values must stay distinct.
	 */
	private final int CHECKSECURITYCODE = 1000;//校验验证码
	private final int GETSECURITYCODE = 14561;//获取验证码
	
	@Override
	protected void initWidget() {
		titleBar.setTitleText("忘记密码");
		titleBar.setLeftImgDefaultBack(this);
		forget_password_phone_et = (EditText)findViewById(R.id.forget_password_phone_et);
		forget_password_pwd_et = (EditText)findViewById(R.id.forget_password_pwd_et);
		forget_password_btn = (Button)findViewById(R.id.forget_password_btn);
		forget_password_btn.setOnClickListener(this);
		
		forget_password_code_btn = (TimeButton)findViewById(R.id.forget_password_code_btn);
		// The TimeButton is bound to the phone field, and its Back callback is used here to
		// request a code.
		forget_password_code_btn.setEditText(forget_password_phone_et).setTimeButtonListener(new TimeButton.TimeButtonListener() {

			@Override
			public void Back() {
				RequestGetCode();
			}
			
		});
		analyzeJson.setHttp500Return(true);
	}
	
	public void back(View view){
		onBackPressed();
	}

	@Override
	protected void initBaseWidget() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_forget_password;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_password_btn:
			ToolsUtils.hideKeyBoard(this);
			// Only emptiness is checked here; the phone format and the code itself are left for
			// the server to judge.
			if("".equals(forget_password_phone_et.getText().toString())){
				ToastUtils.show(this, "请您输入手机号码");
				break;
			}
			if("".equals(forget_password_pwd_et.getText().toString())){
				ToastUtils.show(this, "请您输入验证码");
				break;
			}
				// Both fields are filled, so the server is asked to verify the code.
				CheckCode();
			break;
		}
		
	}
	
	//请求验证验证码，成功后跳到下一个页面
	private void CheckCode(){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("phone", forget_password_phone_et.getText().toString());
		params.put("code", forget_password_pwd_et.getText().toString());
		analyzeJson.requestData(UrlConstant.CHECKSECURITYCODE, params, CHECKSECURITYCODE, "get");
	}
	
	//请求获取验证码
	private void RequestGetCode(){
		ToolsUtils.hideKeyBoard(this);
		if("".equals(forget_password_phone_et.getText().toString())){
			ToastUtils.show(this, "请您输入手机号码");
			return;
		}
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("phone", forget_password_phone_et.getText().toString());
		// The code request sends type "1", while the check request in CheckCode sends no type.
		params.put("type", "1");
		analyzeJson.requestData(UrlConstant.GETSECURITYCODE, params, GETSECURITYCODE, "post");
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case CHECKSECURITYCODE:
			Intent intent = new Intent(this, ForgetPasswordSecondActivity.class);
			// The phone is read from the field again when the reply arrives; the next screen uses
			// it as the account for both the reset and the login that follows.
			intent.putExtra("phone", forget_password_phone_et.getText().toString());
			startActivity(intent);
			break;
		case GETSECURITYCODE://获取验证码开启定时器
			// The countdown starts on any reply with this tag and is cancelled if the reply text
			// is "账号不存在" (account does not exist), so the user can try again at once.
			forget_password_code_btn.startTime();
			Log.e("test", "handleMessage: "+msg.obj);
			if("账号不存在".equals(msg.obj)){
				forget_password_code_btn.resetTimeButton();
			}
			break;
		}
		return super.handleMessage(msg);
	}
	
	
}
