/*
 * Shows one case source, chosen by the SourceBean that SourceManageActivity posts as a sticky
 * EventBus event, and lets the viewer act on it. The sticky subscriber stores clueId and calls
 * initInfo. The query reply fills sourceBean, sourceStatus and isRelease, then calls setStatusView
 * to fill the texts and pick which buttons show. The click handlers switch on the same
 * sourceStatus: grabbing, taking down and marking completed go through UpdateSourceStatus, and
 * contacting goes through showContactDialog. A successful update posts UpdateSourceEvent, which
 * this screen also subscribes to, and pull-to-refresh re-runs the same query.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.CheckPermissionsActivity;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.ReleaseSourceEvent;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.eventBus.event.UpdateSourceEvent;
import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QuerySourceInfoPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.UpdateSourcePresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceInfoView;
import com.example.ilaw66lawyer.okhttp.view.UpdateSourceView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.dialog.ContactDialog;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SourceStatusUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 作用：案源明细
 */
@BindEventBus
public class SourceInfoActivity extends CheckPermissionsActivity implements OnRefreshListener {
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.lawyer_address)
    TextView lawyerAddress;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.years)
    TextView years;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.jurisdiction)
    TextView jurisdiction;
    @BindView(R.id.status_layout)
    RelativeLayout status_layout;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.grab_the_deadline)
    TextView grabTheDeadline;
    @BindView(R.id.completion_time_requirement)
    TextView completionTimeRequirement;
    @BindView(R.id.release_date)
    TextView releaseDate;
    @BindView(R.id.release_date_layout)
    RelativeLayout releaseLayout;
    @BindView(R.id.description)
    TextView description;
    /**
     * Made visible only in the non-publisher branches of statuses "1" and "2"; its label in
     * info_confirm changes with the status.
     */
    @BindView(R.id.confirm)
    LinearLayout confirm;
    @BindView(R.id.confirm_img)
    ImageView confirmImg;
    @BindView(R.id.source_info_confirm)
    TextView info_confirm;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.off_line)
    TextView offLine;
    /**
     * setStatusView shows tipsLayout for status "0" and for the publisher in statuses "1" and "2",
     * and hides it in every other case it handles.
     */
    @BindView(R.id.tips_layout)
    LinearLayout tipsLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.confirm_text)
    TextView confirmTv;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.confirm_layout)
    RelativeLayout confirmLayout;


    /**
     * Built on the first contact request and reused afterwards, so it keeps the phone number
     * chosen at that first call.
     */
    private ContactDialog contactDialog;

    /**
     * Chooses between publisher and grabber controls, the role word in the status hint, and the
     * contact number; derived in initInfo's success callback.
     */
    private boolean isRelease;
    /**
     * Status code string, "0" to "4" as listed in setStatusView. It is set from each query reply
     * and also right after a successful status update, before the reload arrives; every click
     * handler switches on it.
     */
    private String sourceStatus;

    /**
     * Id of the source to query, taken from the sticky SourceBean; pull-to-refresh and
     * UpdateSourceEvent reuse it.
     */
    private int clueId;
    /**
     * Latest full record from the query; null until the first reply and again after releaseThis.
     */
    private SourceBean sourceBean;

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.source_info));
        confirmTv.setText(getString(R.string.my_source));

        smartRefresh.setOnRefreshListener(this);
        // Only one record is shown, so only pull-to-refresh is enabled.
        smartRefresh.setEnableLoadMore(false);
    }

    /**
     * Nothing is loaded here; the first query starts when the sticky SourceBean arrives in
     * getSourceInfo.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_source_info;
    }


    /**
     * Because the subscription is sticky, the SourceBean posted by
     * SourceManageActivity.onItemClick before starting this screen is still delivered once this
     * screen subscribes, on the main thread. Only clueId is taken from it; the full record comes
     * from the query. Removing the sticky event afterwards keeps it from being delivered again on
     * a later subscription.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSourceInfo(SourceBean sourceBean) {
        clueId = sourceBean.getClueId();
        initInfo();

        EventBus.getDefault().removeStickyEvent(sourceBean);
    }

    /**
     * UpdateSourceStatus posts this with true after a successful change, so the screen reloads the
     * record and rebuilds the buttons for the new status; an event carrying false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshThis(UpdateSourceEvent mySourceEvent) {
        if (mySourceEvent.isRefresh())
            initInfo();
    }

    /**
     * Builds a new presenter on each call and queries by clueId, so clueId must already have been
     * set from the sticky event.
     */
    private void initInfo() {
        new QuerySourceInfoPresenterImpl(this, new QuerySourceInfoView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onCheckParam(String mag) {

            }

            @Override
            public void onSuccess(SourceBean sourceBean) {
                // unbind sets smartRefresh to null, so a reply arriving after the screen is gone
                // returns before any view is touched.
                if (smartRefresh == null)
                    return;
                SourceInfoActivity.this.sourceBean = sourceBean;
                sourceStatus = SourceInfoActivity.this.sourceBean.getState();

                // Example: an empty lawyerId gives true even if grabLawyer is set. A set lawyerId
                // with an empty grabLawyer gives false. When both are set, isRelease keeps its
                // earlier value, which is false before any reply.
                if (TextUtils.isEmpty(SourceInfoActivity.this.sourceBean.getLawyerId())) {
                    isRelease = true;
                } else if (TextUtils.isEmpty(SourceInfoActivity.this.sourceBean.getGrabLawyer())) {
                    isRelease = false;
                }

                setStatusView();
            }

            @Override
            public void onTokenInvalid() {//token过期
                // Posting sticky keeps the event on the bus, so a subscriber that registers after
                // this post still receives it.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SourceInfoActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh indicator; it is also the only place the indicator is
                // ended for this query.
                if (smartRefresh != null)
                    smartRefresh.finishRefresh();
            }
        }).onQuerySourceInfo(clueId);
    }


    /**
     * 初始化 View 状态
     */
    private void setStatusView() {
        // Reads sourceBean and sourceStatus without null checks, so it runs only from the success
        // callback after both are set.
        LogUtil.d("-----setStatusView------------" + sourceBean.toString());
        //初始化数据
        type.setText(sourceBean.getType());
        lawyerAddress.setText(sourceBean.getLawyerLocation());
        sex.setText(sourceBean.getGender());
        years.setText(sourceBean.getAuthorizedTime());
        userAddress.setText(sourceBean.getCustomerLocation());
        jurisdiction.setText(sourceBean.getCaseLocation());
        // The role word passed to SourceStatusUtils is "发布者" when isRelease is true and "抢单者"
        // otherwise.
        status.setText(SourceStatusUtils.getStatusHint(sourceStatus, isRelease ? "发布者" : "抢单者"));
        money.setText(sourceBean.getCaseValue());
        grabTheDeadline.setText(sourceBean.getCaseDeadline());
        completionTimeRequirement.setText(sourceBean.getFinishTime());
        releaseDate.setText(sourceBean.getCreateTime());
        description.setText(sourceBean.getClueDescription());

        //设置数据状态
        switch (sourceStatus) {//判断按钮状态
            case "0": //未发布
                confirmLayout.setVisibility(View.GONE);
                // 状态 0:未发布 1:已发布 2:已抢单 3:已下架 4:已完成  仅发布者显示控制按钮
                tipsLayout.setVisibility(View.VISIBLE);

                update.setSelected(true);//可点击
                offLine.setVisibility(View.GONE);// 下架 gone 不显示

                break;

            case "1": //已发布
                if (isRelease) {//发布者状态
                    tipsLayout.setVisibility(View.VISIBLE);//发布者状态 显示三个按钮
                    update.setSelected(false);//灰色
                    offLine.setVisibility(View.VISIBLE);
                } else {
                    tipsLayout.setVisibility(View.GONE);//抢单者状态 不显示三个按钮
                    confirm.setVisibility(View.VISIBLE);//显示按钮
                    info_confirm.setText(getString(R.string.get_order));//更新按钮title
                }

                break;
            case "2": //已抢单
                if (isRelease) {
                    tipsLayout.setVisibility(View.VISIBLE);//发布者状态 显示三个按钮
                    update.setSelected(false);
                    offLine.setVisibility(View.VISIBLE);

                    // For the publisher in status "2", the two group buttons get new labels, and
                    // the update and offLine handlers act on them through the same "2" branch:
                    // contacting and marking completed.
                    update.setText(getString(R.string.contact_other));//重新编辑改成联系抢单者
                    offLine.setText(getString(R.string.marking_completed));//改成标记已完成
                } else {
                    tipsLayout.setVisibility(View.GONE);//抢单者状态 不显示三个按钮
                    confirm.setVisibility(View.VISIBLE);//显示按钮
                    confirmImg.setVisibility(View.VISIBLE);//显示图标
                    info_confirm.setText(getString(R.string.contact_other));//更新按钮title
                }

                break;
            case "3": //已下架
                tipsLayout.setVisibility(View.GONE);//关闭三个按钮的layout
                confirm.setVisibility(View.GONE);//隐藏按钮
                break;
            case "4": //已完成
                confirm.setVisibility(View.GONE);//隐藏按钮
                tipsLayout.setVisibility(View.GONE);
                break;
            // Unknown codes leave every view as it was.
            default:
                break;

        }

    }

    /**
     * The binding passes the clicked view to this overload, which calls the no-argument
     * Activity.finish.
     */
    @OnClick(R.id.cancel_layout)
    public void finish(View v) {
        finish();
    }

    /**
     * Opens MySourceActivity; setStatusView hides this entry for unpublished sources.
     */
    @OnClick(R.id.confirm_layout)
    public void confirmTv(View v) {
        startActivity(new Intent(this, MySourceActivity.class));
    }

    @OnClick(R.id.confirm)
    public void confirm(View v) {//按钮 1:立即抢单 2:联系发布者  发布者不显示按钮
        // Only statuses "1" and "2" act, the same two in which setStatusView can show confirm. "1"
        // grabs the source by moving it to "2". In "2" the dialog opens here only when
        // applyPermissionsCallPhone returns false.
        switch (sourceStatus) {
            case "1": //已发布
                UpdateSourceStatus("2");
                break;
            case "2": //已抢单
                if (!applyPermissionsCallPhone()) {
                    showContactDialog();
                }
                break;
        }
    }

    @OnClick(R.id.update)
    public void update(View v) {//按钮组1 重新编辑  联系抢单者  发布者
        // Status "1" has no branch, matching the unselected grey state that setStatusView gives
        // update there.
        switch (sourceStatus) {
            case "0": //未发布
                // Posted sticky before the release screen starts, so the current record is already
                // on the bus when that screen subscribes.
                EventBus.getDefault().postSticky(new ReleaseSourceEvent(sourceBean, true));//重新编辑 跳转到发布界面时，传数据
                startActivity(new Intent(this, SourceReleaseActivity.class));
                break;
            case "2": //已抢单
                if (!applyPermissionsCallPhone()) {
                    showContactDialog();
                }
                break;
        }
    }

    @OnClick(R.id.off_line)
    public void offLine(View v) {//按钮组1 下架     标记已完成
        // "1" takes the source down to "3" and "2" marks it completed as "4"; any other status
        // does nothing.
        switch (sourceStatus) {
            case "1": //已发布
                //下架
                UpdateSourceStatus("3");
                break;
            case "2": //已抢单
                //标记已完成
                UpdateSourceStatus("4");
                break;
        }
    }

    /**
     * 更新案源状态
     *
     * @param state    案源 状态 1 为发布   2 为抢单  4完成状态 3下架
     */
    private void UpdateSourceStatus(final String state) {
        new UpdateSourcePresenterImpl(this, new UpdateSourceView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onCheckParam(String msg) {

            }

            @Override
            public void onSuccess() {
                sourceStatus = state;
                EventBus.getDefault().post(new UpdateSourceEvent(true));

            }

            @Override
            public void onTokenInvalid() {//token过期
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SourceInfoActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).onUpdateSource("", "", "", "", "", "", "", "", TextUtils.isEmpty(sourceBean.getGrabLawyer()) ? "" : sourceBean.getGrabLawyer(), sourceBean.getClueId(), "", state, "");
    }

    /**
     * 显示联系对方的对话框
     */

    private void showContactDialog() {
        // The number is fixed when the dialog is first built: releasePhone when isRelease is true,
        // grabPhone otherwise. A call while it is already showing does nothing.
        if (contactDialog == null)
            contactDialog = new ContactDialog(this, isRelease ? sourceBean.getReleasePhone() : sourceBean.getGrabPhone());
        if (!contactDialog.isShowing())
            contactDialog.show();
    }

    @Override
    protected void onPerformOperations() {
        super.onPerformOperations();
        showContactDialog();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initInfo();
    }

    /**
     * Dismisses a dialog that is still showing and drops references.
     */
    public void releaseThis() {
        if (contactDialog != null && contactDialog.isShowing())
            contactDialog.dismiss();
        sourceBean = null;
        contactDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying on screen after the activity is destroyed.
        super.onDestroy();
        releaseThis();
    }
}
