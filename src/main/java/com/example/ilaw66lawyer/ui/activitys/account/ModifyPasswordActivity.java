/*
 * Lets a signed-in user change their password using three password fields, each with an eye icon
 * that switches it between masked and plain text, plus a submit button. On submit, the click
 * listener checks the input locally in a fixed order and stops at the first failure with a toast
 * or an inline error. Only input that passes every check is sent, with both passwords encrypted,
 * as a POST tagged with the UPDATEPASSWORD request code. When a message with that code reaches
 * handleMessage, the session is cleared and the user is sent to the login screen.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.push.IlawPushHelper;
import com.example.ilaw66lawyer.utils.EncoderUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.okhttp.utils.RegularCheckUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {
    private EditText reset_password_pwd_et_old;
    private EditText reset_password_pwd_et;
    private EditText reset_password_pwd2_et;
    private TextView reset_password_error;
    private ImageView reset_password_isShowPassword;
    private ImageView reset_password_isShowPassword_old;
    private ImageView reset_password_isShowPassword2;
    private View reset_password_commit_btn;
    
    /**
     * Each flag is true while its field shows plain text; all start false, so the first tap on an
     * eye icon reveals its field, and each flag is flipped only after its field's transformation
     * has been swapped.
     */
    private boolean isShowPasswordOld;
    private boolean isShowPassword;
    private boolean isShowPassword2;

    /**
     * Request code passed to requestData and matched in handleMessage to recognise the
     * password-update response.
     */
    private final int UPDATEPASSWORD = 1000;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("修改密码");
        titleBar.setLeftImgDefaultBack(this);
        reset_password_pwd_et = (EditText) findViewById(R.id.reset_password_pwd_et);
        reset_password_pwd_et_old = (EditText) findViewById(R.id.reset_password_pwd_et_old);
        reset_password_pwd2_et = (EditText) findViewById(R.id.reset_password_pwd2_et);
        reset_password_isShowPassword = (ImageView) findViewById(R.id.reset_password_isShowPassword);
        reset_password_isShowPassword_old = (ImageView) findViewById(R.id.reset_password_isShowPassword_old);
        reset_password_isShowPassword2 = (ImageView) findViewById(R.id.reset_password_isShowPassword2);
        reset_password_commit_btn = findViewById(R.id.reset_password_commit_btn);

        reset_password_error = (TextView) findViewById(R.id.reset_password_error);

        reset_password_isShowPassword.setOnClickListener(click);
        reset_password_isShowPassword_old.setOnClickListener(click);
        reset_password_isShowPassword2.setOnClickListener(click);
        reset_password_commit_btn.setOnClickListener(click);
    }

    @Override
    protected void initBaseWidget() {

    }

    /**
     * One listener shared by all four clickable views, dispatching on view id; the three eye cases
     * are the same toggle applied to different field, icon and flag triplets.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            	case R.id.reset_password_isShowPassword_old:{
                    // Flag false means the field is currently masked, so this tap reveals it with
                    // HideReturnsTransformationMethod and shows the open-eye icon; otherwise it
                    // masks the text again and shows the closed eye.
                    if (!isShowPasswordOld) {
                        reset_password_isShowPassword_old.setImageResource(R.mipmap.icon_eyeopen);
                        reset_password_pwd_et_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        reset_password_isShowPassword_old.setImageResource(R.mipmap.icon_eyeclose);
                        reset_password_pwd_et_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // Puts the cursor back at the end of the text after the transformation swap so
                    // typing continues after the last character; the instanceof check guards the
                    // cast to Spannable.
                    Editable etable = reset_password_pwd_et_old.getText();
                    if (etable instanceof Spannable) {
                        Selection.setSelection((Spannable) etable, etable.length());
                    }
                    isShowPasswordOld = !isShowPasswordOld;
                }
            		break;

            	case R.id.reset_password_isShowPassword:{
                    if (!isShowPassword) {
                        reset_password_isShowPassword.setImageResource(R.mipmap.icon_eyeopen);
                        reset_password_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        reset_password_isShowPassword.setImageResource(R.mipmap.icon_eyeclose);
                        reset_password_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    Editable etable = reset_password_pwd_et.getText();
                    if (etable instanceof Spannable) {
                        Selection.setSelection((Spannable) etable, etable.length());
                    }
                    isShowPassword = !isShowPassword;
                }
            		break;

                case R.id.reset_password_isShowPassword2:
                 {
                    if (!isShowPassword2) {
                        reset_password_isShowPassword2.setImageResource(R.mipmap.icon_eyeopen);
                        reset_password_pwd2_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        reset_password_isShowPassword2.setImageResource(R.mipmap.icon_eyeclose);
                        reset_password_pwd2_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    Editable etable = reset_password_pwd2_et.getText();
                    if (etable instanceof Spannable) {
                        Selection.setSelection((Spannable) etable, etable.length());
                    }
                    isShowPassword2 = !isShowPassword2;
                }
                break;

                case R.id.reset_password_commit_btn:
                    String password = reset_password_pwd_et.getText().toString();
                    String password2 = reset_password_pwd2_et.getText().toString();
                    String passwordOld = reset_password_pwd_et_old.getText().toString();
                    // The checks run in this order and each returns at the first failure, so a
                    // later rule is never reported while an earlier one fails: all three fields
                    // filled, allowed characters in the new password, new differs from old,
                    // confirmation matches, not too simple.
                    if ("".equals(password) || "".equals(password2) || "".equals(passwordOld)) {
                        ToastUtils.show("请输入密码");
                        return;
                    } 
                   else{
						// A true result from checkPassword blocks submission; only the new
						// password is checked here, and the confirmation is covered by the
						// equality test further down.
						if (RegularCheckUtils.checkPassword(password)) {
						ToastUtils.show("密码只能由字母，数字和下划线组成");
						return;
	                    }
                    }
                    
                    // Exact string comparison, so an old "abc123" with a new "abc123" is refused
                    // while "Abc123" passes this step.
                    if(password.equals(passwordOld)){
                    	ToastUtils.show("新密码不可与旧密码相同");
                    	return;
                    }
                    // A mismatch is reported through the inline error view rather than a toast.
                    if (!password.equals(password2)) {
                        reset_password_error.setText("两次新密码不一致");
                        reset_password_error.setVisibility(View.VISIBLE);
                        return;
                    } else {
						if(RegularCheckUtils.checkPasswordIsSimple(password)){
							ToastUtils.show("密码过于简单，请重新设置");
							return;
						}else{
	                    	// The phone number comes from SPUtils under the key "phone", and both
	                    	// the new and the old password are run through encryptData with the
	                    	// same key constant before going into the request map.
	                    	HashMap<String, String> params = new HashMap<String, String>();
		                    params.put("phone", SPUtils.getString("phone"));
		                    params.put("password", EncoderUtils.encryptData(password, UrlConstant.password_md5key));
		                    params.put("oldPassword", EncoderUtils.encryptData(passwordOld, UrlConstant.password_md5key));
		                    // The response arrives later in handleMessage under the UPDATEPASSWORD
		                    // code.
		                    analyzeJson.requestData(UrlConstant.UPDATEPASSWORD, params, UPDATEPASSWORD, "post");
						}
                        
                     }


                    break;
            }
        }
    };
    
    @Override
        public boolean handleMessage(Message msg) {
    	// On the update response the user must log in again: the login screen is started, push is
    	// logged out, the stored login flag is set false and the access token emptied, then
    	// ActivityManager's finishWithoutLogin is called.
    	if(msg.what==UPDATEPASSWORD){
    		ToastUtils.show("修改密码成功,请重新登录");
    		
    		startActivity(new Intent(ModifyPasswordActivity.this,LoginActivity.class));
    		IlawPushHelper.getInstance().logoutXGandGT();
			SPUtils.saveBoolean("loginStatus", false);
			SPUtils.saveString("access_token", "");
			ActivityManager.getActivityManager().finishWithoutLogin();
    	}
    	// Every message, including ones with other codes, is also passed on to the base class
    	// handler.
    	return super.handleMessage(msg);
        }
}
