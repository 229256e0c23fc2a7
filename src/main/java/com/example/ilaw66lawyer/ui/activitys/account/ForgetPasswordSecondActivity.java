/*
 * Handles the second step of a password reset: the user types a new password twice, and after a
 * successful reset the screen logs in and opens the main screen. Requests are chained through
 * handleMessage. UPDATEPASSWORD triggers login(). LOGIN stores the token and calls getLawyerId().
 * GETLAWYERID stores the lawyer id, starts MainActivity and finishes this screen. Every step uses
 * the phone passed in by ForgetPasswordActivity. Two eye icons toggle whether each password field
 * shows its text.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.utils.EncoderUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.okhttp.utils.RegularCheckUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordSecondActivity extends BaseActivity{
	
	private EditText forget_password_pwd_et;
	private EditText forget_password_pwd2_et;
	private ImageView forget_password_isShowPassword;
	private ImageView forget_password_isShowPassword2;
	private View forget_password_commit_btn;
	
	private final int UPDATEPASSWORD = 1000;//更新密码
	private final int LOGIN = 1001;//登录
	private final int GETLAWYERID = 1002;//获取律会员id
	
	/**
	 * These flags track whether each field currently shows plain text; both start false, so the
	 * first tap on an icon reveals that field.
	 */
	private boolean isShowPassword;
	private boolean isShowPassword2;
	private String phone;
	private String access_token;
	
	@Override
	protected void initWidget() {
		titleBar.setTitleText("重置密码");
		titleBar.setLeftImgDefaultBack(this);
		// getExtras() returns null when the Intent has no extras, so this screen must be started
		// with the "phone" extra set.
		phone = getIntent().getExtras().getString("phone");
		forget_password_pwd_et = (EditText)findViewById(R.id.forget_password_pwd_et);
		forget_password_pwd2_et= (EditText)findViewById(R.id.forget_password_pwd2_et);
		forget_password_commit_btn= findViewById(R.id.forget_password_commit_btn);
		forget_password_isShowPassword = (ImageView)findViewById(R.id.forget_password_isShowPassword);
		forget_password_isShowPassword2 = (ImageView)findViewById(R.id.forget_password_isShowPassword2);
		forget_password_isShowPassword.setOnClickListener(click);
		forget_password_isShowPassword2.setOnClickListener(click);
		forget_password_commit_btn.setOnClickListener(click);
	}
	
	public void back(View view){
		onBackPressed();
	}

	@Override
	protected void initBaseWidget() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_forget_password_second;
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.forget_password_commit_btn:
				String pwd1 = forget_password_pwd_et.getText().toString();
				String pwd2 = forget_password_pwd2_et.getText().toString();
				// When checkPassword returns true, the warning is shown and nothing is sent;
				// otherwise the empty and match checks below run.
				if (RegularCheckUtils.checkPassword(pwd1)) {
					ToastUtils.show("密码只能由字母，数字和下划线组成");
				} else {
					// break leaves the switch, so no request goes out.
					if ("".equals(pwd1) || "".equals(pwd2)) {
						ToastUtils.show("请输入密码");
						break;
					}
					if (!pwd1.equals(pwd2)) {
						ToastUtils.show("两次输入密码不一致");
						break;
					}

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("phone", phone);
					// The password is encrypted with password_md5key before sending, and login()
					// applies the same encryption to the same field.
					params.put("password", EncoderUtils.encryptData(pwd1, UrlConstant.password_md5key));
					analyzeJson.requestData(UrlConstant.UPDATEPASSWORD, params,
							UPDATEPASSWORD, "post");
				}
				break;
			case R.id.forget_password_isShowPassword:
				if (!isShowPassword) {
					forget_password_isShowPassword.setImageResource(R.mipmap.icon_eyeopen);
					forget_password_pwd_et
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					forget_password_isShowPassword.setImageResource(R.mipmap.icon_eyeclose);
					forget_password_pwd_et
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				// After the transformation method is swapped, the cursor is moved back to the end
				// of the text.
				CharSequence text = forget_password_pwd_et.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				// The flag is flipped only after the view is updated, so the next tap takes the
				// other branch.
				isShowPassword = !isShowPassword;
				break;
			case R.id.forget_password_isShowPassword2:
				if (!isShowPassword2) {
					forget_password_isShowPassword2.setImageResource(R.mipmap.icon_eyeopen);
					forget_password_pwd2_et
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					forget_password_isShowPassword2.setImageResource(R.mipmap.icon_eyeclose);
					forget_password_pwd2_et
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				CharSequence text2 = forget_password_pwd2_et.getText();
				if (text2 instanceof Spannable) {
					Spannable spanText = (Spannable) text2;
					Selection.setSelection(spanText, text2.length());
				}
				isShowPassword2 = !isShowPassword2;
				break;
			}
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATEPASSWORD:
			// The password has been changed, so the app signs in with the new one and the user
			// lands logged in.
			login();
			break;
		case LOGIN:
			SPUtils.put("loginStatus", true);
			// The LOGIN reply object is used as the access token string itself.
			access_token=msg.obj.toString();
			SPUtils.saveString("access_token", access_token);
			SPUtils.saveString("phone", phone);
			// The lawyer id request is sent only after the token and phone are saved.
			getLawyerId();
			break;
		case GETLAWYERID:
			try {
				// The reply is parsed as a JSON object, and its "id" field becomes lawyerId, or an
				// empty string if the field is missing. On a parse error the stack trace is
				// printed and the screen stays open.
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				SPUtils.saveString("lawyerId", jsonObject.optString("id"));
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		return super.handleMessage(msg);
	}
	
	/**
	 * 登录接口
	 */
	public void login(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", phone);
		// The first password field is read again rather than a saved copy, so it must still hold
		// the password that was just set.
		params.put("password", EncoderUtils.encryptData(forget_password_pwd_et
				.getText().toString(), UrlConstant.password_md5key));
		params.put("grant_type", "password");
		params.put("scope", "rw");
		params.put("client_secret", UrlConstant.client_secret);
		params.put("client_id", UrlConstant.client_id);
		// The extra-headers flag is turned on only for the login request and switched off right
		// after the call.
		analyzeJson.setAddHeaders(true);
		analyzeJson.requestData(UrlConstant.LOGIN, params, LOGIN,"post");
		analyzeJson.setAddHeaders(false);
	}
	
	/**
	 * 获取律会员id
	 */
	public void getLawyerId(){
		// The request carries no parameters, and its reply returns under the GETLAWYERID tag.
		analyzeJson.requestData(UrlConstant.GETLAWYERID, null, GETLAWYERID,"get");
	}
}
