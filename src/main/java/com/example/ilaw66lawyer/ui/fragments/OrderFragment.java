/*
 * Drives the lawyer home screen: it reflects the lawyer's duty status and certification state,
 * shows the count of unanswered follow-up questions, and lets the lawyer grab pushed orders.
 * Lawyer data arrives as a sticky LawyerInfoBean event, which sets the duty texts and the shared
 * isOnWork preference and then passes the certification mark to setState. setState picks which
 * card and texts are visible, and lawyerAttest acts on that same static mark when the card button
 * is tapped. Pushed orders arrive through a broadcast receiver registered in initData, are handed
 * through a Handler to queryOrder, read from the LitePal table and fed to the grab animation view.
 * Grabbing an order calls back into onGrabOrder, which requests it and opens a call screen;
 * onDestroy unregisters the receiver and releases the ring player and animation view.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.dbtable.PushOrder;
import com.example.ilaw66lawyer.entity.ilawentity.Content;
import com.example.ilaw66lawyer.entity.ilawentity.Gettheorder;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerIdInfo;
import com.example.ilaw66lawyer.entity.ilawentity.OrderResult;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.LawyerStatusChangeEvent;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.listeners.GrabOrderListener;
import com.example.ilaw66lawyer.listeners.OnRefreshLawyerInfoListener;
import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.ChangeWorkStatusPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GrabOrderPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.MissedContinueAskingChatsPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.ChangeWorkStatusView;
import com.example.ilaw66lawyer.okhttp.view.GrabOrderView;
import com.example.ilaw66lawyer.okhttp.view.MissedContinueAskingChatsView;
import com.example.ilaw66lawyer.ui.activitys.account.LawyerInfoActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebRankingListActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.ContinuerQuestionActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PhoneAccessActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PhoneAccessPinganActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PushOrderRecommendActivity;
import com.example.ilaw66lawyer.ui.dialog.PermissionDialog;
import com.example.ilaw66lawyer.ui.view.QiangDanAnimationView;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.RingsUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Besides the lifecycle hooks, the public methods taking a View are card and button actions, and
 * the EventBus subscribers update state shared with them through the static mark and description
 * fields.
 */
@BindEventBus
public class OrderFragment extends BaseRxFragment implements GrabOrderListener {

    LinearLayout order_fragment_container;
    TextView order_fragment_container_sum;
    TextView lawyer_work_status_text;
    ImageView order_off_duty;
    ImageView order_be_on_duty;
    QiangDanAnimationView qiangdan_animation_view;
    LinearLayout order_ll;
    private LawyerInfoBean lawyerIdInfo;
    /**
     * Stays true until lawyerAttest handles mark 3; after that, each lawyer info refresh reaches
     * setState with false, which shows the pending toast for mark 3 and the approval card for mark
     * 4.
     */
    private boolean isFirst = true;//是否首次加载律师信息
    private final static int ORDER_INFO = 999;
    /**
     * Static, so one ring player is shared by every instance of this fragment, and onDestroy
     * releases that shared player.
     */
    private static RingsUtils ringsUtils = new RingsUtils();
    /**
     * Review message from the last lawyer info; setState shows it as the rejection reason for mark
     * 5 and embeds it in the paused-push text for mark 6.
     */
    private static String description = "";
    public static ExecutorService pool = Executors.newSingleThreadExecutor();

    View include_view;
    TextView include_content;
    TextView include_content_two;
    TextView include_attestation;
    Button order_fragment_btn;
    ImageView order_fragment_img;
    LinearLayout order_fragment_ll;
    TextView include_content_one;
    TextView include_title;
    ImageView include_attestation_one;
    ImageView include_attestation_two;
    ImageView include_content_one_img;
    ImageView include_content_two_img;
    TextView me_list_of;
    LinearLayout getOrder_record;
    /**
     * Certification mark shared by setState and lawyerAttest; written by changeWorkView and by
     * LawyerStatusChangeEvent, so whichever arrives last decides what the card button does.
     */
    public static int mark;
    public PermissionDialog mPermissionDialog;





    @Override
    protected void initView(View rootView) {
        // Registers this fragment as the grab listener, so a grab in the animation view lands in
        // onGrabOrder with the order's request id.
        qiangdan_animation_view.setGrabOrderListener(this);
        initDialog();

    }




    @Override
    protected int getLayoutResId() {
        return R.layout.order_fragment;
    }

    @Override
    protected void initData() {
        // The receiver registered here is unregistered in onDestroy through the activity.
        registerBroadCastReceiver();
    }

    /**
     * Sticky, so it also receives the most recent LawyerInfoBean posted before this subscriber was
     * registered, and every later post reruns changeWorkView with the current isFirst.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getLawyerInfo(LawyerInfoBean lawyerIdInfo) {
        this.lawyerIdInfo = lawyerIdInfo;
        changeWorkView(isFirst);
    }

    /**
     * Only redraws the certification card; the duty status and the isOnWork flag are left as they
     * are. The mark string goes through Integer.parseInt, so it must be a decimal integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLawyerStatusChange(LawyerStatusChangeEvent lawyerStatusChangeEvent) {
        mark = Integer.parseInt(lawyerStatusChangeEvent.getMark());
        setState(mark,false);
        // Drops any sticky copy of this event so subscribers registered later do not replay an old
        // status change.
        EventBus.getDefault().removeStickyEvent(lawyerStatusChangeEvent);
    }
    /**
     * Must be set before lawyerAttest runs with mark 3, which calls this listener without a null
     * check.
     */
    public void setOnRefreshLawyerInfoListener(OnRefreshLawyerInfoListener onRefreshLawyerInfoListener1) {
        this.onRefreshLawyerInfoListener = onRefreshLawyerInfoListener1;
    }

    private OnRefreshLawyerInfoListener onRefreshLawyerInfoListener;

    /**
     * 改变上下班状态
     */
    public void changeWorkStatus(View view) {
        // Overlay permission is only checked from API 23, where Settings.canDrawOverlays exists;
        // the dialog only prompts, and the status request below is sent whether or not it is
        // shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                mPermissionDialog.show();
            }
        }

        // Each tap builds a new presenter whose callbacks update this fragment's views.
        ChangeWorkStatusPresenterImpl changeWorkStatusPresenter = new ChangeWorkStatusPresenterImpl(getActivity(), new ChangeWorkStatusView() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess() {
                // Flips the UI and the saved flag to the opposite of the stored isOnWork value,
                // which matches the request sent below; if the flag changes between sending and
                // success, the UI flips from that newer value.
                if (SPUtils.getBoolean("isOnWork")) {
                    lawyer_work_status_text.setText("下班");
                    lawyer_work_status_text.setSelected(false);
                    order_off_duty.setVisibility(View.VISIBLE);
                    order_be_on_duty.setVisibility(View.GONE);
                    order_fragment_img.setImageResource(R.mipmap.bg_home_v);
                    SPUtils.saveBoolean("isOnWork", false);
                } else {
                    lawyer_work_status_text.setText("上班中");
                    lawyer_work_status_text.setSelected(true);
                    order_off_duty.setVisibility(View.GONE);
                    order_be_on_duty.setVisibility(View.VISIBLE);
                    order_fragment_img.setImageResource(R.mipmap.bg_home);
                    SPUtils.saveBoolean("isOnWork", true);
                }

            }

            @Override
            public void onCheckParam(String code) {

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
            public void onFinish() {

            }

            @Override
            public void onTokenInvalid() {
                // Token失效
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        // Sends the status to switch to: "1" (off duty) when currently on work, "2" (on duty)
        // otherwise, the same codes changeWorkView reads from getStatus.
        changeWorkStatusPresenter.onChangeWorkStatus(SPUtils.getBoolean("isOnWork") ? "1" : "2");
    }


    /**
     * 查询推单记录
     */
    public void queryRecord(View view) {
        startActivity(new Intent(getActivity(), PushOrderRecommendActivity.class));
    }

    /**
     * 律师认证相关流程
     */
    public void lawyerAttest(View view) {
        // Marks 0, 2 and 6 have no case here, so the button does nothing for them; for mark 6
        // setState hides the button anyway.
        switch (mark) {

            case 1:
                //立即认证
                Intent intent1 = new Intent(getActivity(), LawyerInfoActivity.class);
                intent1.putExtra("isFromMe", true);
                startActivity(intent1);
                break;
            case 3:
                // Cleared before the refresh so the lawyer info that comes back makes setState
                // show the pending toast for mark 3 or the approval card for mark 4 instead of the
                // first-load view.
                isFirst = false;
                //审核中（刷新页面）
                onRefreshLawyerInfoListener.onRefreshLawyerInfo();
                break;
            case 4:
                //通过审核
                order_fragment_ll.setVisibility(View.GONE);
                order_fragment_img.setVisibility(View.VISIBLE);
                break;
            case 5:
                //不通过审核
                Intent intent5 = new Intent(getActivity(), LawyerInfoActivity.class);
                intent5.putExtra("isFromMe", true);
                startActivity(intent5);
                break;

        }

    }

    /**
     * 律师排行榜
     */
    public void LawyerList(View view) {
        startActivity(new Intent(getActivity(), WebRankingListActivity.class));
    }

    /**
     * 服务须知
     */
    public void serviceInfo(View view) {
        EventBus.getDefault().postSticky(new WebInfoEvent(UrlConstant.HELPURL, "服务须知"));
        startActivity(new Intent(getActivity(), WebActivity.class));
    }

    /**
     * 去继续接待
     */
    public void continueAsk(View view) {
        startActivity(new Intent(getActivity(), ContinuerQuestionActivity.class));
    }

    /**
     * The dialog is created once and reused by every changeWorkStatus call; its listeners are
     * reattached on each call of this method.
     */
    private void initDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new PermissionDialog(getActivity());
        }
        // The cancel button is the one that opens the system overlay permission screen for this
        // package; the confirm button only closes the dialog.
        mPermissionDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionDialog.dismiss();

                //拉起android原生权限申请
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                // Request code 0x0a marks this settings screen when its result comes back.
                startActivityForResult(intent, 0x0a);
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionDialog.dismiss();
            }
        });
        // Touching outside the dialog closes it without opening the settings screen.
        mPermissionDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 根据律师信息改变首页上下班状态
     */
    private void changeWorkView(boolean isFirst) {
        // Status "1" sets off duty and "2" on duty, each saving isOnWork so changeWorkStatus knows
        // which state to request next; "3" only shows a toast and any other value changes nothing,
        // leaving the previous views and flag.
        switch (lawyerIdInfo.getStatus()) {
            case "1":
                //下班
                lawyer_work_status_text.setText("下班");
                lawyer_work_status_text.setSelected(false);
                order_be_on_duty.setVisibility(View.GONE);
                order_off_duty.setVisibility(View.VISIBLE);
                order_fragment_img.setImageResource(R.mipmap.bg_home_v);
                SPUtils.saveBoolean("isOnWork", false);
                break;
            case "2":
                //上班中
                lawyer_work_status_text.setText("上班中");
                lawyer_work_status_text.setSelected(true);
                order_off_duty.setVisibility(View.GONE);
                order_be_on_duty.setVisibility(View.VISIBLE);
                order_fragment_img.setImageResource(R.mipmap.bg_home);
                SPUtils.saveBoolean("isOnWork", true);
                break;
            case "3":
                //禁用
                ToastUtils.show("状态异常，无法上班接单，请联系客服处理");
                break;
        }

        // Integer.valueOf needs a decimal mark string, as in getLawyerStatusChange.
        mark = Integer.valueOf(lawyerIdInfo.getMark());
        description = lawyerIdInfo.getDescription();

        // The card is redrawn on every lawyer info event, after the duty views.
        setState(mark,isFirst);
        // Only the first switcher entry is checked; if the list is null or empty, or the first
        // entry's name is not "lawyer_push", the push record entry keeps its current visibility.
        if (lawyerIdInfo.getSwitcher() != null && lawyerIdInfo.getSwitcher().size() > 0) {
            LawyerIdInfo.Switcher switcher = lawyerIdInfo.getSwitcher().get(0);
            // A status of 0 hides the push record entry; any other status shows it.
            if ("lawyer_push".equals(switcher.name)) {
                if (switcher.status==0){
                    getOrder_record.setVisibility(View.GONE);
                }else {
                    getOrder_record.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Chooses between the certification card and the plain home image and fills the card's texts;
     * each case sets the visibility of the views it uses because the card layout is reused across
     * marks.
     */
    private void setState(int mark, boolean isFirst) {
        switch (mark) {
            // Marks 0 and 2 and any unknown value hide the card and show the home image.
            case 0:
                order_fragment_ll.setVisibility(View.GONE);
                order_fragment_img.setVisibility(View.VISIBLE);
                break;
            case 1:
                //认证邀请
                order_fragment_ll.setVisibility(View.VISIBLE);
                order_fragment_img.setVisibility(View.GONE);
                include_title.setVisibility(View.VISIBLE);
                include_view.setVisibility(View.VISIBLE);
                include_content.setVisibility(View.VISIBLE);
                include_content_one.setVisibility(View.VISIBLE);
                include_content_two.setVisibility(View.VISIBLE);
                order_fragment_btn.setVisibility(View.VISIBLE);
                include_content_one_img.setVisibility(View.VISIBLE);
                include_content_two_img.setVisibility(View.VISIBLE);
                include_attestation_one.setVisibility(View.VISIBLE);
                include_attestation_two.setVisibility(View.VISIBLE);
                include_attestation.setText("律师认证邀请");
                include_title.setText("诚邀您完善律师资料，进行认证。");
                include_content.setText("通过审核后，您将获得如下权限");
                include_content_one.setText("接收订单，依据咨询时间获得收入");
                include_content_two.setText("案源推荐，活跃律师专享案源推荐");
                order_fragment_btn.setText("去认证");
                break;

            // On the first load the pending state is shown quietly; after a refresh from
            // lawyerAttest the toast tells the lawyer the review is still pending.
            case 3:
                //审核中
                if (!isFirst) {
                    ToastUtils.show("律师认证审核中");
                }

                order_fragment_ll.setVisibility(View.VISIBLE);
                order_fragment_img.setVisibility(View.GONE);
                include_title.setVisibility(View.GONE);
                include_view.setVisibility(View.GONE);
                include_content.setVisibility(View.VISIBLE);
                include_content_one.setVisibility(View.VISIBLE);
                include_content_two.setVisibility(View.VISIBLE);
                order_fragment_btn.setVisibility(View.VISIBLE);
                include_content_one_img.setVisibility(View.VISIBLE);
                include_content_two_img.setVisibility(View.VISIBLE);
                include_attestation_one.setVisibility(View.GONE);
                include_attestation_two.setVisibility(View.GONE);
                include_attestation.setText("律师认证审核中");
                include_title.setText("");
                include_content.setText("通过审核后，您将获得如下权限");
                include_content_one.setText("接收订单，依据咨询时间获得收入");
                include_content_two.setText("案源推荐，活跃律师专享案源推荐");
                order_fragment_btn.setText("刷新审核结果");
                break;

            // On first load an approved lawyer only sees the home image; the congratulations card
            // appears only after a refresh, and its button then hides it through lawyerAttest.
            case 4:
                //审核通过
                if (isFirst) {
                    order_fragment_ll.setVisibility(View.GONE);
                    order_fragment_img.setVisibility(View.VISIBLE);
                } else {
                    order_fragment_ll.setVisibility(View.VISIBLE);
                    order_fragment_img.setVisibility(View.GONE);
                    include_title.setVisibility(View.GONE);
                    include_view.setVisibility(View.GONE);
                    include_content.setVisibility(View.VISIBLE);
                    include_content_one.setVisibility(View.VISIBLE);
                    include_content_two.setVisibility(View.VISIBLE);
                    order_fragment_btn.setVisibility(View.VISIBLE);
                    include_content_one_img.setVisibility(View.VISIBLE);
                    include_content_two_img.setVisibility(View.VISIBLE);
                    include_attestation_one.setVisibility(View.GONE);
                    include_attestation_two.setVisibility(View.GONE);
                    include_attestation.setText("恭喜！审核通过");
                    include_title.setText("");
                    include_content.setText("您已获得如下权限");
                    include_content_one.setText("接收订单，依据咨询时间获得收入");
                    include_content_two.setText("案源推荐，活跃律师专享案源推荐");
                    order_fragment_btn.setText("我知道了");
                }
                break;

            // The rejection card is only drawn when the saved delFlag equals "1"; otherwise this
            // mark leaves every view as it was before.
            case 5:
                //审核未通过，重新认证
                if ("1".equals(SPUtils.get("delFlag", ""))) {
                    order_fragment_ll.setVisibility(View.VISIBLE);
                    order_fragment_img.setVisibility(View.GONE);
                    include_title.setVisibility(View.VISIBLE);
                    include_view.setVisibility(View.VISIBLE);
                    include_content.setVisibility(View.VISIBLE);
                    include_content_one.setVisibility(View.GONE);
                    include_content_two.setVisibility(View.GONE);
                    order_fragment_btn.setVisibility(View.VISIBLE);
                    include_content_one_img.setVisibility(View.GONE);
                    include_content_two_img.setVisibility(View.GONE);
                    include_attestation_one.setVisibility(View.GONE);
                    include_attestation_two.setVisibility(View.GONE);
                    include_attestation.setText("审核未通过");
                    include_title.setText("真遗憾，您未通过审核");
                    include_content.setText(description);
                    include_content_one.setText("");
                    include_content_two.setText("");
                    order_fragment_btn.setText("重新认证");
                }
                break;
            // Same visible result as mark 0 and the default case.
            case 2:
                order_fragment_ll.setVisibility(View.GONE);
                order_fragment_img.setVisibility(View.VISIBLE);
                break;
                // Paused pushing shows text only: the button is hidden, so lawyerAttest is not
                // reached for this mark.
                case 6:
                //暂停推送
                order_fragment_ll.setVisibility(View.VISIBLE);
                order_fragment_img.setVisibility(View.GONE);
                include_title.setVisibility(View.VISIBLE);
                include_view.setVisibility(View.VISIBLE);
                include_content.setVisibility(View.VISIBLE);
                include_content_one.setVisibility(View.GONE);
                include_content_two.setVisibility(View.GONE);
                order_fragment_btn.setVisibility(View.GONE);
                include_content_one_img.setVisibility(View.GONE);
                include_content_two_img.setVisibility(View.GONE);
                include_attestation_one.setVisibility(View.GONE);
                include_attestation_two.setVisibility(View.GONE);
                include_attestation.setText("暂停推送");
                include_title.setText("真遗憾，您未通过审核");
                // description is concatenated in; when empty it leaves an empty gap in the
                // sentence.
                include_content.setText("由于您连续三月未接单，请联系“律师客服" + description + "学习服务要求后再次开通接单权限”");
                include_content_one.setText("");
                include_content_two.setText("");
                break;

            // Unknown marks fall back to the plain home image.
            default:
                order_fragment_ll.setVisibility(View.GONE);
                order_fragment_img.setVisibility(View.VISIBLE);
                break;

        }
    }
    /*
    获取未接待询问数量
     */
    private void initAskCount() {

        // Runs on every onResume, so the unanswered-question count is fetched again each time the
        // fragment returns to the foreground.
        MissedContinueAskingChatsPresenterImpl presenter = new MissedContinueAskingChatsPresenterImpl(getActivity(), new MissedContinueAskingChatsView() {

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(String context) {
                // An empty or "0" count hides the whole container; any other string is shown as it
                // is, without parsing it as a number.
                if (TextUtils.isEmpty(context)||"0".equals(context)){
                    order_fragment_container.setVisibility(View.GONE);
                }else {
                    order_fragment_container.setVisibility(View.VISIBLE);
                    order_fragment_container_sum.setText(context);
                }


            }

            @Override
            public void onCheckParam(String code) {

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
            public void onFinish() {

            }
            @Override
            public void onTokenInvalid() {
                // Token失效
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        });
        // The result arrives through the callbacks above, which update the container.
        presenter.onGetMissedAsking();

    }
    /**
     * 接收队列中订单对象
     */
    public void queryOrder(final String str) {

        LogUtil.d("-----queryOrder--------");
        // Loads every stored push row with this request id; duplicate rows are each turned into a
        // Content and added.
        List<PushOrder> pushOrder = LitePal.where("requestid = ? ", str).find(PushOrder.class);
        LogUtil.d("-----pushOrder2---count-----" + pushOrder.size());
        // Each row is copied into a Content for the animation view only after the age check below
        // passes.
        for (int i = 0; i < pushOrder.size(); i++) {
            String requestID = pushOrder.get(i).getRequestid();
            String createdTime = pushOrder.get(i).getCreatedtime();
            String questionType = pushOrder.get(i).getQuestionType();
            String orderTypeChannel = pushOrder.get(i).getChannel();
            String orderStyle = pushOrder.get(i).getStyle();
            Content content = new Content(requestID, createdTime, questionType, orderTypeChannel, orderStyle);
            // 仅展示 60 秒内推送的订单
            int interval = (int) (Math.rint(System.currentTimeMillis() - Long.parseLong(createdTime)) - SPUtils.getLong("timeDifference")) / 1000;
            // The age subtracts the saved timeDifference offset and uses integer division, so
            // 50,000 ms elapsed with an offset of 5,000 gives 45 seconds and is shown, 61,000 ms
            // gives 61 and is skipped, and a negative age below one second still truncates to 0
            // and is shown.
            if (interval < 60 && interval >= 0)
                qiangdan_animation_view.addOne(content);
        }
    }

    /**
     * Inner class, so it reads this fragment's animation view and Handler directly.
     */
    public class OrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The ring plays as soon as a broadcast arrives, before the action, the order extra or
            // the view are checked.
            if (SPUtils.getBoolean("RingerOffOption", false)) {
                ringsUtils.Player();
            }
            LogUtil.d("广播已接收");
            // Only the order action with an order extra other than the empty string is processed.
            if ("com.example.ilaw66lawyer.ORDER_ACTION".equals(intent.getAction()) && !"".equals(intent.getStringExtra("order"))) {
                // Returns without parsing when the animation view is not available.
                if (qiangdan_animation_view == null) {

                    return;
                }
                Gson gson = new Gson();
                Gettheorder gettheorder = gson.fromJson(intent.getStringExtra("order"), Gettheorder.class);

                    // Only msgType "1" is treated as a new order; its request id is passed to the
                    // Handler as the message object and later to queryOrder.
                    if ("1".equals(gettheorder.getMsgType())) {
                        Message msg = new Message();
                        msg.what = ORDER_INFO;
                        msg.obj = gettheorder.getContent().getRequestId();
                        mHandler.sendMessage(msg);

                    }else {
                        LogUtil.d("qiangdan_animation_view is null");
                    }



            }
        }
    }

    /**
     * Kept so onDestroy can unregister the same instance that registerBroadCastReceiver
     * registered.
     */
    public OrderBroadcastReceiver receiverBroadCast;

    /**
     * Creates a new receiver on each call; it is called from initData.
     */
    private void registerBroadCastReceiver() {
        receiverBroadCast = new OrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ilaw66lawyer.ORDER_ACTION");
        // The receiver is not exported, so other apps cannot deliver to it: from API 33 by the
        // flag, on earlier versions through ContextCompat's signature permission.
        ContextCompat.registerReceiver(getActivity(), receiverBroadCast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * Created without an explicit Looper, so it is bound to the Looper of the thread that created
     * the fragment, and queryOrder and its view updates run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ORDER_INFO:
                    queryOrder(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by the animation view when the lawyer grabs an order; the request runs through a new
     * presenter each time.
     */
    @Override
    public void onGrabOrder(String requestId) {
        new GrabOrderPresenterImpl(getActivity(), new GrabOrderView() {
            @Override
            public void onPre() {
                // The progress dialog shown here is closed in onFinish.
                showProgressDialog();
            }

            @Override
            public void onSuccess(OrderResult orderResult) {
                ToastUtils.show(getString(R.string.grabOrder_success));
                // Resets the animation view after a successful grab, before the call screen opens.
                qiangdan_animation_view.initViews();
                // A pinganSummary of "1" picks PhoneAccessPinganActivity; anything else, including
                // null, picks PhoneAccessActivity, which also gets channelStr.
                if ("1".equals(orderResult.getPinganSummary())) {
                    //平安接听
                    Intent intent = new Intent(InitApplication.getInstance(), PhoneAccessPinganActivity.class);
                    intent.putExtra("id", orderResult.getId());
                    intent.putExtra("type", orderResult.getType());
                    intent.putExtra("phone_number", orderResult.getTel());
                    intent.putExtra("channel", orderResult.getChannel());
                    intent.putExtra("info", orderResult.getInfo());
                    intent.putExtra("userAddress", orderResult.getUserAddress());
                    // The intent is built with the application context but started through the
                    // fragment's context.
                    getContext().startActivity(intent);
                }else {
                    //普通接听
                    Intent intent = new Intent(InitApplication.getInstance(), PhoneAccessActivity.class);
                    intent.putExtra("id", orderResult.getId());
                    intent.putExtra("type", orderResult.getType());
                    intent.putExtra("phone_number", orderResult.getTel());
                    intent.putExtra("channel", orderResult.getChannel());
                    intent.putExtra("info", orderResult.getInfo());
                    intent.putExtra("userAddress", orderResult.getUserAddress());
                    intent.putExtra("channelStr", orderResult.getChannelStr());
                    getContext().startActivity(intent);
                }


            }

            @Override
            public void onCheckParam(String code) {

            }

            @Override
            public void onError(String code, String msg) {
                // Only when the error message contains the get_order string is the animation view
                // reset; other errors leave it showing the order and only show a toast.
                if (!TextUtils.isEmpty(msg) && msg.contains(getString(R.string.get_order))) {
                    qiangdan_animation_view.initViews();
                }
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
            public void onFinish() {
                // Closes the dialog opened in onPre.
                dismissProgressDialog();

            }
            @Override
            public void onTokenInvalid() {
                // Token失效
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

        }).onGrabOrder(requestId);
    }
    @Override
    public void onResume() {
        super.onResume();
        //获取未接待询问数量
        initAskCount();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the activity, the same context used to register in
        // registerBroadCastReceiver.
        getActivity().unregisterReceiver(receiverBroadCast);//注销广播
        // Releases the ring player shared in the static field, not a per-instance copy.
        ringsUtils.Release();
        if (qiangdan_animation_view != null) {
            qiangdan_animation_view.releaseView();

        }
    }
}
