/*
 * Asks the lawyer to re-enter the account password and submits it, encoded with
 * EncoderUtils.encryptData and the configured key, together with the stored lawyer id, to the
 * verification endpoint. When the success message arrives, it opens AddBankCardActivity, passes on
 * the "flag" extra it was launched with, and closes itself.
 */
package com.example.ilaw66lawyer.ui.activitys.mybankcard;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.EncoderUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

public class VerifyAccountPasswordActivity extends BaseActivity {

	private EditText password;
	private Button btn_submit;
	/**
	 * Read from the launching intent and forwarded unchanged to AddBankCardActivity.
	 */
	private String flag;
	private TextView passworodError;
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_verify_account_password;
	}

	@Override
	protected void initBaseWidget() {

	}

	@Override
	protected void initWidget() {
		flag = getIntent().getStringExtra("flag");

		titleBar.setTitleText("账号密码");
		titleBar.setLeftImgDefaultBack(this);

		password = (EditText) findViewById(R.id.password);
		passworodError = (TextView) findViewById(R.id.passworodError);
		
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a completely empty field is rejected, so input made only of spaces is still
				// submitted.
				if("".equals(password.getText().toString())){
					ToastUtils.show("请输入账号密码");
					return;
				}
				params.put("lawyerId", SPUtils.getString("lawyerId"));
				params.put("password", EncoderUtils.encryptData(password.getText().toString(), UrlConstant.password_md5key));
				// The reply comes back through handleMessage with what set to REQUEST_SUCCESS.
				analyzeJson.requestData(UrlConstant.verifyLawyer, params, REQUEST_SUCCESS, "post");
			}
		});

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case REQUEST_SUCCESS:
			Intent intent = new Intent(VerifyAccountPasswordActivity.this, AddBankCardActivity.class);
			intent.putExtra("flag", flag);
			startActivity(intent);;
			finishActivity();
			break;
		}
		// Every message, including a success, also reaches the superclass handler.
		return super.handleMessage(msg);
	}
}
