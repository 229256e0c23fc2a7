/*
 * First step of lawyer sign-up. The user types a phone number, requests a verification code, ticks
 * the agreement box and taps next. A successful code check opens RegisterSecondActivity with the
 * phone number. RegisterActivity_ViewBinding fills the view fields and routes focus and click
 * events to the public handler methods, so those handlers' names and signatures must match what it
 * calls. The TimeButton's callback sends the code request. The isAgree flag, flipped by
 * checkProtocol, gates register and starts out false.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.CheckCodePresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.SendAuthCodePresenterImpl;
import com.example.ilaw66lawyer.okhttp.utils.CheckParamUtils;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.view.CheckCodeView;
import com.example.ilaw66lawyer.okhttp.view.SendAuthCodeView;
import com.example.ilaw66lawyer.ui.view.TimeButton;
import com.example.ilaw66lawyer.utils.ToastUtils;

public class RegisterActivity extends BaseRxActivity {
    /**
     * These fields are package-private and never assigned here, because
     * RegisterActivity_ViewBinding writes each view into them and sets them back to null in
     * unbind.
     */
    TextView titleTv;
    EditText register_phone_et;
    View register_phone_et_line;
    EditText register_code_et;
    TimeButton register_code_btn;
    View register_code_et_line;
    Button register_next_btn;
    ImageView lawyer_info_isagree_img;
    TextView lawyer_info_protocol;


    /**
     * This holds the agreement checkbox state. It stays false until the user first taps the
     * agreement row, so register refuses to go on by default.
     */
    private boolean isAgree;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.register));
        // The TimeButton reports its click through Back, which sends the code request. The
        // button's timer starts only when that request succeeds.
        register_code_btn.setTimeButtonListener(new TimeButton.TimeButtonListener() {
            @Override
            public void Back() {
                RequestGetCode();
            }
        });

        // The span offsets below are character indexes into this literal. Offsets 3 to 13 begin at
        // the opening bracket of the first agreement title, and 15 to 20 at the opening bracket of
        // the second. Any change to the text means the offsets must be recounted.
        SpannableStringBuilder spannable = new SpannableStringBuilder("我同意《分秒律师端注册协议》及《隐私协议》，并自愿遵守协议条款");
        // Each span opens its own agreement screen, using the listener interface nested in
        // LoginActivity.MClickableSpan.
        spannable.setSpan(new MClickableSpan(new LoginActivity.MClickableSpan.OnClickListener() {
            @Override
            public void OnClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, IlawLawyerInfoProtocolActivity.class);
                startActivity(intent);
            }
        }), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new MClickableSpan(new LoginActivity.MClickableSpan.OnClickListener() {
            @Override
            public void OnClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, PrivacyGgreementActivity.class);
                startActivity(intent);
            }
        }), 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the spans receive taps. Without it the text still
        // renders styled, but the ClickableSpan onClick calls would not fire.
        lawyer_info_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        lawyer_info_protocol.setText(spannable);
    }

    @Override
    protected void initData() {

    }

    /**
     * Styles a span as blue text with no underline and no shadow on a transparent background, and
     * forwards taps to the listener it was given.
     */
    static class MClickableSpan extends ClickableSpan {

        private LoginActivity.MClickableSpan.OnClickListener onClickListener;

        public MClickableSpan(LoginActivity.MClickableSpan.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 0xff5394f5 is an ARGB int, and its ff alpha byte makes the colour fully opaque.
            ds.setColor(0xff5394f5);
            //点击是否显示下划线
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            // A transparent bgColor keeps the span from drawing a highlight behind the text.
            ds.bgColor = Color.TRANSPARENT;
        }

        @Override
        public void onClick(View v) {
            // There is no null check, so a span built with a null listener throws on its first
            // tap.
            onClickListener.OnClick(v);
        }

        interface OnClickListener {
            void OnClick(View view);
        }
    }

    /**
     * The binding class attaches this to the cancel layout's click, and it closes this screen.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * The binding class attaches this to a click on the whole protocol text view, and it opens the
     * first agreement screen.
     */
    public void showProtocol(View view) {
        startActivity(new Intent(this, IlawLawyerInfoProtocolActivity.class));
    }

    /**
     * Each tap flips isAgree and swaps the checkbox image to match: icon_select1 when agreed,
     * icon_select0 when not.
     */
    public void checkProtocol(View view) {

        if (isAgree) {
            isAgree = false;
            lawyer_info_isagree_img.setBackgroundResource(R.mipmap.icon_select0);
        } else {
            isAgree = true;
            lawyer_info_isagree_img.setBackgroundResource(R.mipmap.icon_select1);
        }


    }

    /**
     * The next button calls this. Agreement is checked on the device first. Then the phone and
     * code are sent for verification, and only a successful check moves on to the second step.
     */
    public void register(View view) {
        if (!isAgree) {
            ToastUtils.show(this, "请先阅读并同意《分秒律师端注册协议》及《隐私协议》");
            return;
        }

        // onPre shows the progress dialog and onFinish dismisses it. The error callbacks only show
        // a toast, which leaves the user on this screen to try again.
        new CheckCodePresenterImpl(this, new CheckCodeView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String message) {
                ToastUtils.show(CheckParamUtils.getCheckParamHint(message));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess() {

                Intent intent = new Intent(RegisterActivity.this, RegisterSecondActivity.class);
                // RegisterSecondActivity reads this "phone" extra in initView, so the key must
                // match there. This screen is not finished, so it stays underneath.
                intent.putExtra("phone", register_phone_et.getText().toString());
                startActivity(intent);

            }

            @Override
            public void onTokenInvalid() {
                // A token failure shows the fixed hint for status 401 instead of a server message.
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).onCheckCode(register_phone_et.getText().toString(), register_code_et.getText().toString());
    }

    /**
     * The binding class wires this to both input fields. The focused field's underline turns
     * title_red, and an unfocused one goes back to line_bbb. Any other view id falls through the
     * switch with no change.
     */
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {
            case R.id.register_phone_et:
                if (hasFocus) {
                    register_phone_et_line.setBackgroundResource(R.color.title_red);
                } else {
                    register_phone_et_line.setBackgroundResource(R.color.line_bbb);
                }
                break;
            case R.id.register_code_et:
                if (hasFocus) {
                    register_code_et_line.setBackgroundResource(R.color.title_red);
                } else {
                    register_code_et_line.setBackgroundResource(R.color.line_bbb);
                }
                break;
        }
    }


    /**
     * Reads the phone field when the call is made, so the number sent is whatever is typed at the
     * moment the TimeButton fires.
     */
    private void RequestGetCode() {

        new SendAuthCodePresenterImpl(this, new SendAuthCodeView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String message) {
                ToastUtils.show(CheckParamUtils.getCheckParamHint(message));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess() {

                // The button's timer starts only once the server has accepted the request.
                register_code_btn.startTime();
            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).onSendAuthCode(register_phone_et.getText().toString(), "0");
    }
}
