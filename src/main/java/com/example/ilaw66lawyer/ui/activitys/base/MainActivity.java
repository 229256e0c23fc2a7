/*
 * Main screen holding four swipeable tab pages: order, case purchase, case and personal info.
 * initView builds the fragment list in tab order and wires the ViewPager, and initData starts the
 * banner ad request, the lawyer profile request and the purchase-success receiver. Tab clicks,
 * page swipes and that receiver all go through tabSelectedColor plus setCurrentItem, so tab
 * highlight and page stay in step. Network results reach the rest of the app as sticky EventBus
 * posts and SPUtils values. onResume re-runs push setup and starts a version check at most about
 * once a day.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.CheckPermissionsActivity;
import com.example.ilaw66lawyer.entity.ilawentity.Notice;
import com.example.ilaw66lawyer.eventBus.event.RefreshMeFmEvent;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.listeners.OnRefreshLawyerInfoListener;
import com.example.ilaw66lawyer.moudle.CaseFragment;
import com.example.ilaw66lawyer.moudle.casebuy.CaseBuyFragment;
import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;
import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.ClickCommercialPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetCommercialPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetLawyerIdPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetVersionInfoPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.ClickCommercialView;
import com.example.ilaw66lawyer.okhttp.view.GetCommercialView;
import com.example.ilaw66lawyer.okhttp.view.GetLawyerIdView;
import com.example.ilaw66lawyer.okhttp.view.GetVersionInfoView;
import com.example.ilaw66lawyer.push.IlawPushHelper;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.MainFragmentAdapter;
import com.example.ilaw66lawyer.ui.dialog.MainActivityDialog;
import com.example.ilaw66lawyer.ui.fragments.MeFragment;
import com.example.ilaw66lawyer.ui.fragments.OrderFragment;
import com.example.ilaw66lawyer.utils.GlideUtil;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.VersionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends CheckPermissionsActivity implements OnRefreshLawyerInfoListener, ViewPager.OnPageChangeListener {

    ViewPager main_ViewPager;
    View viewMainDivider;
    LinearLayout llMainConstructionProgress;
    TextView main_consult_tv;
    LinearLayout main_consult_ll;
    LinearLayout llMainMe;
    LinearLayout llMainTabRoot;

    ImageView advertisement_img;
    ImageView advertisement_close;
    RelativeLayout advertisement;
    /**
     * Banner payload parsed in initCommercial; advertisement and clickCommercialHttp read it, so
     * they rely on a successful ad load first.
     */
    private Notice adNotice;

    /**
     * Index in this list is the tab index used by tabSelectedColor and setCurrentItem: 0 order, 1
     * case purchase, 2 case, 3 personal info.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CaseFragment caseFragment;
    private CaseBuyFragment caseBuyFragment;
    private MeFragment meFragment;
    private OrderFragment orderFragment;
    /**
     * Four tab icons, then four tab labels, bound in the same 0 to 3 order as fragments.
     */
    List<ImageView> imageViewsTab;
    List<TextView> textViewsTab;
    /**
     * Minimum gap between version checks in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, one
     * day.
     */
    public long mVersionTime = 1000L * 60 * 60 * 24;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        initCommercial();
        getLawyerInfo();
        // The receiver is registered here and unregistered in onDestroy.
        initCaseBuySuccessBroadcastReceiver();

    }

    /**
     * Static, so it is shared by every MainActivity instance.
     */
    public static MainActivityDialog mMainActivityDialog;

    @Override
    protected void initView() {
        ActivityManager.homeActivity = this.getClass();
        //保持屏幕长亮，不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // OrderFragment gets this activity as its refresh listener, which routes its requests to
        // onRefreshLawyerInfo.
        orderFragment = new OrderFragment();
        orderFragment.setOnRefreshLawyerInfoListener(this);
        caseBuyFragment = new CaseBuyFragment();
        caseFragment = new CaseFragment();
        meFragment = new MeFragment();
        fragments.add(orderFragment);
        fragments.add(caseBuyFragment);
        fragments.add(caseFragment);
        fragments.add(meFragment);
        // A limit of 4 is more than the three neighbours a four-page pager can have, so every
        // fragment stays created while switching tabs.
        main_ViewPager.setOffscreenPageLimit(4);
        main_ViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        main_ViewPager.addOnPageChangeListener(this);
        main_ViewPager.setCurrentItem(0);
        // Highlights tab 0 by hand to match the initial page.
        tabSelectedColor(0);
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    /**
     * Requests the banner ad for the key "mainActivity"; the banner is only made visible once its
     * image has loaded.
     */
    private void initCommercial() {
        GetCommercialView viewFace = new GetCommercialView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));

            }

            @Override
            public void onSuccess(String result) {
                // An empty response means no ad, so the banner stays hidden and adNotice stays
                // unset.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                adNotice = new Gson().fromJson(result, Notice.class);
                GlideUtil.getInstance().loadImageView(adNotice.imgLink, advertisement_img, new GlideUtil.GlideLoadImageListener() {
                    @Override
                    public void onReady() {
                        advertisement.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onTokenInvalid() {
                // The sticky post lets a later subscriber still receive the invalid-token flag;
                // this activity is not finished when login opens.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }


            @Override
            public void onError(String stateCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String stateCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCheckParam(String checkResult) {

            }
        };
        GetCommercialPresenterImpl getCommercialPresenter = new GetCommercialPresenterImpl(this, viewFace);
        getCommercialPresenter.GetCommercial("mainActivity");
    }


    /**
     * Marks only the tab at position as selected in both lists and clears the rest; it needs
     * imageViewsTab and textViewsTab bound, and a position from 0 to 3.
     */
    private void tabSelectedColor(int position) {
        for (int i = 0; i < imageViewsTab.size(); i++) {
            if (i == position) {
                imageViewsTab.get(position).setSelected(true);
            } else {
                imageViewsTab.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < textViewsTab.size(); i++) {
            if (i == position) {
                textViewsTab.get(position).setSelected(true);
            } else {
                textViewsTab.get(i).setSelected(false);
            }
        }
    }

    public void grabOrder(View view) {
        tabSelectedColor(0);
        // Passing false switches the page without the swipe animation.
        main_ViewPager.setCurrentItem(0, false);

    }

    public void textConsultationBD(View view) {
        tabSelectedColor(1);
        main_ViewPager.setCurrentItem(1, false);
    }

    public void textConsultationPA(View view) {
        tabSelectedColor(2);
        main_ViewPager.setCurrentItem(2, false);
    }

    public void mySelfInfo(View view) {
        tabSelectedColor(3);
        main_ViewPager.setCurrentItem(3, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes.
        tabSelectedColor(position);
        main_ViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Click target for both the banner image and its close button; the banner is hidden first in
     * either case.
     */
    public void advertisement(View view) {
        advertisement.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.advertisement_img:
                // A non-empty intentAndroid is taken as an activity class name; an unknown class
                // only prints the stack trace, but the click is still reported below.
                if (!TextUtils.isEmpty(adNotice.intentAndroid)) {
                    try {
                        Class<?> clz = Class.forName(adNotice.intentAndroid);
                        startActivity(new Intent(this, clz));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Posted sticky before WebActivity starts so the link and title are still
                    // there once it subscribes.
                    EventBus.getDefault().postSticky(new WebInfoEvent(adNotice.externalLink, adNotice.title));
                    startActivity(new Intent(this, WebActivity.class
                    ));
                }
                clickCommercialHttp(true);
                break;
            case R.id.advertisement_close:
                clickCommercialHttp(false);
                break;
            default:
                break;
        }

    }

    /**
     * Reports a banner interaction for adNotice.notiId: "1" when the image was opened, "2" when it
     * was closed; every callback is empty, so the result is ignored.
     */
    private void clickCommercialHttp(boolean show) {
        ClickCommercialView viewFace = new ClickCommercialView() {
            @Override
            public void onPre() {

            }


            @Override
            public void onNetError() {
            }

            @Override
            public void onTokenInvalid() {

            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String stateCode, String message) {
            }

            @Override
            public void onFailure(String stateCode, String message) {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCheckParam(String checkResult) {

            }
        };
        ClickCommercialPresenterImpl clickCommercialPresenter = new ClickCommercialPresenterImpl(this, viewFace);
        clickCommercialPresenter.onClickCommercial(String.valueOf(adNotice.notiId), show ? "1" : "2");
    }


    /**
     * 获取律师个人信息
     */
    private void getLawyerInfo() {
        GetLawyerIdView viewFace = new GetLawyerIdView() {
            @Override
            public void onPre() {

            }

            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onTokenInvalid() {

                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(MainActivity.this, LoginActivity.class));

            }

            @Override
            public void onSuccess(LawyerInfoBean lawyerInfoBean) {
                // The profile bean goes out as a sticky event so fragments that subscribe later
                // still receive it; the three flags below are also kept in SPUtils.
                EventBus.getDefault().postSticky(lawyerInfoBean);
                SPUtils.saveString("delFlag", lawyerInfoBean.getDelFlag());
                // isInternal is stored in string form.
                SPUtils.saveString("isInternal", String.valueOf(lawyerInfoBean.getIsInternal()));
                SPUtils.saveBoolean("scorePrivilege", lawyerInfoBean.isScorePrivilege());

            }

            @Override
            public void onError(String stateCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String stateCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCheckParam(String checkResult) {

            }
        };
        GetLawyerIdPresenterImpl getGPresenterImpl = new GetLawyerIdPresenterImpl(this, viewFace);
        getGPresenterImpl.getLawyerId();
    }


    /**
     * Asks the server for version information with the argument "1" and hands any differing
     * version to chooseVersion.
     */
    private void checkVersion() {
        GetVersionInfoView viewFace = new GetVersionInfoView() {
            @Override
            public void onPre() {

            }

            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onTokenInvalid() {
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }

            @Override
            public void onSuccess(VersionInfoBean versionInfoBean) {
                //保存检测版本的时间戳
                Log.i("xxx", versionInfoBean.toString());
                // The timestamp is saved only on success, so a failed check is tried again on the
                // next onResume.
                SPUtils.saveLong("lastcheckversiontime", System.currentTimeMillis());
                int currentVersion = VersionUtils.getVersionCode();
                Log.i("xxx", "" + currentVersion);
                // Any difference triggers chooseVersion, not only a newer one: server "12" against
                // installed 11 takes that path, and so does "10" against 11. The server version
                // must be an integer string or parseInt throws NumberFormatException.
                if (Integer.parseInt(versionInfoBean.getVersion()) != currentVersion) {
                    chooseVersion(versionInfoBean);
                }
            }

            @Override
            public void onError(String stateCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String stateCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCheckParam(String checkResult) {

            }
        };
        GetVersionInfoPresenterImpl presenter = new GetVersionInfoPresenterImpl(this, viewFace);
        presenter.onGetVersion("1");
    }

    @Override
    public void onRefreshLawyerInfo() {
        // Tells the personal info page to refresh, then fetches the profile again, which posts a
        // new sticky bean.
        EventBus.getDefault().postSticky(new RefreshMeFmEvent(true));
        getLawyerInfo();
    }

    /**
     * 动态授权完成时做些事情
     */
    @Override
    protected void onPerformOperations() {
        super.onPerformOperations();
        // Runs once the base class reports that runtime permissions have been granted.
        downloadApk();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Push setup runs on every resume, and the notification prompt returns each time
        // notifications are off.
        IlawPushHelper.getInstance().initAllPush();
        if (!IlawPushHelper.isNotificationEnabled(MainActivity.this)) {
            IlawPushHelper.showNotificationDailog(MainActivity.this);
        }

        //如果当前未记录版本检测版本时间戳,或者当前时间减去最后一次检测版本的时间戳大于一天,需要重新检测版本
        boolean isCheck = 0 == SPUtils.getLong("lastcheckversiontime")
                || System.currentTimeMillis() - SPUtils.getLong("lastcheckversiontime")
                > mVersionTime;
        if (isCheck) {
            checkVersion();
        }
        LogUtil.d("onResume");
    }

    private CaseBuySuccessBroadcastReceiver caseBuySuccessBroadcastReceiver;
    private IntentFilter intentFilter;

    private void initCaseBuySuccessBroadcastReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ilaw66lawyer.CaseBuySuccessBroadcastReceiver");
        caseBuySuccessBroadcastReceiver = new CaseBuySuccessBroadcastReceiver();
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
        ContextCompat.registerReceiver(this, caseBuySuccessBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event, including the lawyer profile and token events posted above,
        // not only those of this activity.
        EventBus.getDefault().removeAllStickyEvents();
        if (fragments != null && fragments.size() > 0) {
            this.fragments.clear();
            this.fragments = null;
        }
        unregisterReceiver(caseBuySuccessBroadcastReceiver);

    }

    /**
     * On the purchase-success action, switches to tab 2, the case page, and refreshes it with a
     * null argument.
     */
    public class CaseBuySuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            tabSelectedColor(2);
            main_ViewPager.setCurrentItem(2, false);
            if (caseFragment != null) {
                caseFragment.onRefresh(null);
            }
        }

    }


}
