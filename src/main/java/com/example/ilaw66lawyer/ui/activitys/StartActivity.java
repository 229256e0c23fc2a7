/*
 * Launch screen that optionally shows an advertisement, records the gap between the local and
 * server clocks, and counts down three seconds before moving on. The countdown is a Handler that
 * reposts message 0 once a second. onResume starts it; onPause, the skip button and a tap on the
 * ad cancel it; reaching zero calls judgeStartActivity. judgeStartActivity either shows the
 * privacy consent dialog or goes straight to afterUserAgree. afterUserAgree starts the other SDKs,
 * picks the guide, login or main screen from stored flags, and finishes this activity.
 */
package com.example.ilaw66lawyer.ui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.entity.ilawentity.Advertising;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.okhttp.bean.SystemTimeBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetCommercialPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetSystemTimePresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetCommercialView;
import com.example.ilaw66lawyer.okhttp.view.GetSystemTimeView;
import com.example.ilaw66lawyer.ui.activitys.account.IlawLawyerInfoProtocolActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.PrivacyGgreementActivity;
import com.example.ilaw66lawyer.ui.activitys.base.GuideActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.dialog.AppUserPrivacyDialog;
import com.example.ilaw66lawyer.utils.DateUtils;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class StartActivity extends BaseRxActivity {

    @BindView(R.id.start_img)
    ImageView start_img;
    @BindView(R.id.start_text)
    TextView start_text;
    @BindView(R.id.start_advertising)
    ImageView start_advertising;
    @BindView(R.id.start_count_down)
    TextView start_count_down;
    @BindView(R.id.start_rl)
    RelativeLayout start_rl;

    /**
     * Seconds left on the countdown. initTimer sets it to 3, and each handler tick lowers it by
     * one until it reaches 0.
     */
    private int downTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start;
    }

    @Override
    protected boolean setIsFullScreen() {
        return true;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // If the launcher starts this activity in a task that already holds other activities, it
        // finishes at once, so the running task is not covered by a second launch flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Neither request controls navigation. The countdown and judgeStartActivity go ahead
        // whatever these calls return.
        initCommercial();
        initSystemTime();
    }

    private void initSystemTime() {
        new GetSystemTimePresenterImpl(this, new GetSystemTimeView() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(SystemTimeBean data) {

                // Positive when the device clock is ahead of the server. For example, a local time
                // of 1000500 against a server nowTime of 1000000 stores 500. A nowTime that is not
                // a plain number makes Long.parseLong throw.
                long difValue = System.currentTimeMillis() - Long.parseLong(data.getNowTime());
                SPUtils.put("timeDifference",difValue);
                LogUtil.d("本地时间与服务器时间差为 = " + difValue);
            }

            @Override
            public void onError(String code, String msg) {
                // Errors only show a toast, and nothing is written to timeDifference on this path.
                ToastUtils.show(msg);
            }

            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onCheckParam(String code) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onTokenInvalid() {

            }
        }).onGetSystemTime();
    }

    private void initCommercial() {
        new GetCommercialPresenterImpl(this, new GetCommercialView() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty or null body, so the null check below leaves the
                // default logo layout in place.
                Advertising advertising = new Gson().fromJson(result, Advertising.class);
                if (null != advertising) {
                    int showDate = DateUtils.compare_date(advertising.getShowTimeStr(), new Date());
                    int endDate = DateUtils.compare_date(advertising.getEndTimeStr(), new Date());
                    // The ad is shown only when compare_date returns -1 for the show time and 1
                    // for the end time, each compared with now. Any other result keeps the logo
                    // and text.
                    if (showDate == -1 && endDate == 1) {
                        start_img.setVisibility(View.GONE);
                        start_text.setVisibility(View.GONE);
                        start_advertising.setVisibility(View.VISIBLE);
                        start_rl.setBackgroundColor(ContextCompat.getColor(StartActivity.this, R.color.red_F6332D));
                        ImageLoadUtils.getInstance().loadImageView(start_advertising, advertising.getImageLink());
                        start_advertising.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap does nothing unless both the jump link and the title are
                                // non-empty, so an ad without a target just stays on screen while
                                // the countdown runs.
                                if (!TextUtils.isEmpty(advertising.getJumpLink()) && !TextUtils.isEmpty(advertising.getTitle())) {
                                    // The countdown is stopped first so it cannot reach zero and
                                    // navigate away while the web page opens. onResume restarts it
                                    // from 3 on return if no consent dialog was ever created.
                                    removeTimer();
                                    // Posted as a sticky event before WebActivity starts, so the
                                    // event is still available once that activity registers.
                                    EventBus.getDefault().postSticky(new WebInfoEvent(true, advertising.getJumpLink(), advertising.getTitle()));
                                    Intent intent = new Intent(StartActivity.this, WebActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onCheckParam(String code) {

            }

            @Override
            public void onTokenInvalid() {

            }

            @Override
            public void onFinish() {

            }
        }).GetCommercial("startActivity");
    }


    @OnClick(R.id.start_count_down)
    public void jumpOver(View view) {
        // Disabling the button stops a second tap from running judgeStartActivity again and
        // starting the next screen twice.
        start_count_down.setEnabled(false);
        removeTimer();
        judgeStartActivity();
    }

    /**
     * Created lazily on the first consent prompt and then reused. Once it is non-null, onResume no
     * longer restarts the countdown.
     */
    private AppUserPrivacyDialog appUserPrivacyDialog;

    private void judgeStartActivity() {
        // The default of false means a fresh install always sees the consent dialog first.
        if (!SPUtils.getBoolean("is_agree_privacy", false)) {
            if (appUserPrivacyDialog == null) {
                SClickableSpan span = new SClickableSpan(new SClickableSpan.OnClickListener() {
                    @Override
                    public void OnClick(View view) {
                        Intent intent = new Intent(StartActivity.this, IlawLawyerInfoProtocolActivity.class);
                        startActivity(intent);
                    }
                });
                SClickableSpan span1 = new SClickableSpan(new SClickableSpan.OnClickListener() {
                    @Override
                    public void OnClick(View view) {
                        Intent intent = new Intent(StartActivity.this, PrivacyGgreementActivity.class);
                        startActivity(intent);
                    }
                });
                appUserPrivacyDialog = new AppUserPrivacyDialog(this, span, span1);
            }
            // The listeners are set on every call, replacing the earlier ones on the reused
            // dialog.
            appUserPrivacyDialog
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores false, so the dialog appears again on the next
                            // launch.
                            SPUtils.saveBoolean("is_agree_privacy", false);
                            appUserPrivacyDialog.dismiss();
                            InitApplication.getInstance().onTerminate();
                        }
                    }).setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is saved before afterUserAgree runs, so later launches skip the
                    // dialog and go straight through.
                    SPUtils.saveBoolean("is_agree_privacy", true);
                    appUserPrivacyDialog.dismiss();
                    afterUserAgree();
                }
            });
            // Touching outside the dialog does not dismiss it, so the user must pick one of the
            // two buttons.
            appUserPrivacyDialog.setCanceledOnTouchOutside(false);
            appUserPrivacyDialog.show();
        } else {
            afterUserAgree();
        }
    }

    private void afterUserAgree() {
        // Runs only after consent, whether it was just given or stored earlier.
        InitApplication.getInstance().startOtherSDK();
        Intent intent;
        // isFirst defaults to true, so with no stored value the guide screen is chosen.
        if (!SPUtils.getBoolean("isFirst", true)) { //已经使用过app
            if (TextUtils.isEmpty(SPUtils.getString("access_token"))) {
                intent = new Intent(this, LoginActivity.class);
                // An empty access_token sends a returning user to login instead of the main
                // screen.
                intent.putExtra("isbanback", false);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        } else {//第一次进入app
            intent = new Intent(this, GuideActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void initTimer() {
        // The countdown always restarts from 3, even after an earlier pause.
        downTime = 3;
        if (null != handler)
            handler.sendEmptyMessage(0);
    }

    /**
     * Each message 0 draws the remaining seconds and then reposts itself one second later.
     * Starting from 3, it shows 3, 2, 1 and 0, and on the 0 tick it calls judgeStartActivity
     * instead of reposting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Because the label is made visible on the first tick, the skip control only appears
            // once the countdown is running.
            start_count_down.setVisibility(View.VISIBLE);
            start_count_down.setText(downTime + "s " + getString(R.string.jump_over));
            if (downTime != 0) {
                downTime--;
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                judgeStartActivity();
            }
        }
    };

    /**
     * Dropping the pending message freezes the countdown where it is. Nothing advances until
     * initTimer posts again.
     */
    private void removeTimer() {
        if (null != handler)
            handler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the consent dialog exists, the countdown is not restarted, so the dialog is not
        // shown a second time over itself.
        if (appUserPrivacyDialog == null) {
            initTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden, so navigation never fires from the
        // background.
        removeTimer();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * A ClickableSpan that forwards clicks to a callback, used to make the agreement links in the
     * consent dialog open their pages.
     */
    static class SClickableSpan extends ClickableSpan {
        interface OnClickListener {
            void OnClick(View view);
        }

        private OnClickListener onClickListener;

        public SClickableSpan(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link text in a fixed color with no underline, no shadow and no background
            // highlight.
            ds.setColor(0xFF5394F5);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            ds.bgColor = 0;
        }

        @Override
        public void onClick(View view) {
            onClickListener.OnClick(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, initTimer and removeTimer find handler null and skip their calls.
        if (null != handler) {
            handler = null;
        }
    }
}
