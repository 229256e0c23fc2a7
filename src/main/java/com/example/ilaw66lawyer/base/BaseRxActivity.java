/*
 * Base activity that runs a fixed setup in onCreate: fullscreen flag, layout, view binding,
 * optional EventBus registration, registration with ActivityManager, display metrics, and then the
 * subclass hooks initView and initData. onDestroy undoes that setup. It also provides a progress
 * dialog, an APK download-and-install flow that reads a stored URL, and back-key handling that can
 * move the app to the home screen after a second press. Push orders arrive through
 * regisBroadcastReceiver, whose receiver forwards the "order" extra to a Handler. The Handler
 * parses it and fills one static order popup that all instances share, shown only while the static
 * isShowReceiverOrder flag says some instance is resumed.
 */
package com.example.ilaw66lawyer.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.asyncTask.DownLoadApkAsyncTask;
import com.example.ilaw66lawyer.entity.ilawentity.Gettheorder;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.ui.dialog.CustomProgressDialog;
import com.example.ilaw66lawyer.ui.dialog.DownloadDialog;
import com.example.ilaw66lawyer.ui.dialog.VersionDialog;
import com.example.ilaw66lawyer.ui.view.OrderPopWin;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseRxActivity extends RxFragmentActivity {
    /**
     * Set in onCreate and unbound in onDestroy without a null check, so onDestroy relies on
     * onCreate having completed.
     */
    private Unbinder bind;
    protected abstract int getLayoutResId();

    /**
     * Filled in onCreate before initView runs, so subclasses can read screen size in both initView
     * and initData.
     */
    public DisplayMetrics mDisplayMetrics = null;

    protected abstract boolean setIsFullScreen();

    protected abstract void initView();

    protected abstract void initData();
    /**
     * Non-null only after regisBroadcastReceiver; onDestroy unregisters it only in that case, so
     * activities that never call it skip unregistering.
     */
    public OrderBroadcastReceiverPublic orderBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is first drawn without the
        // status bar.
        if (getIsFullScreen()) {
            // 隐藏通知栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutResId());
        // Must follow setContentView because ButterKnife looks up views in the inflated layout.
        bind = ButterKnife.bind(this);
        bindEventBus();
        ActivityManager.getActivityManager().add(this);
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                mDisplayMetrics);
        // Subclass hooks run last, after binding, EventBus and metrics are ready; initView always
        // runs before initData.
        initView();
        initData();
    }

    private boolean getIsFullScreen() {
        return setIsFullScreen();
    }

    /**
     * 注册订单广播
     */

    protected void regisBroadcastReceiver() {
        // The Handler is created before the receiver is registered, so onReceive never posts to a
        // null handler.
        showPopupWindowHandler = new ShowPopupWindowHandler(this);
        orderBroadcastReceiver = new OrderBroadcastReceiverPublic();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.ilaw66lawyer.ORDER_ACTION");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, orderBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * Static, so it is shared by every subclass. Each onResume sets it and each onPause clears it,
     * so it reflects the most recent resume or pause among all of them.
     */
    private  static boolean isShowReceiverOrder ;

    /**
     * 接收到订单
     */
    private  class OrderBroadcastReceiverPublic  extends   BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.ilaw66lawyer.ORDER_ACTION".equals(intent.getAction())) {
                Message message = new Message();
                message.obj = intent.getStringExtra("order");
                // 1010 is the only code ShowPopupWindowHandler handles; the two values must stay
                // in step.
                message.what = 1010;
                showPopupWindowHandler.sendMessage(message);
            }
        }
    }
    /**
     * 绑定eventBus
     */
    private void bindEventBus() {
        // The annotation is checked on the runtime subclass, so a subclass opts in by carrying
        // BindEventBus; unBindEventBus uses the same test so registration and unregistration stay
        // paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }

    }

    private void unBindEventBus() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }



    }
    private ShowPopupWindowHandler showPopupWindowHandler;
    /**
     * 加载进度条
     */
    private CustomProgressDialog mCustomProgressDialog;

    protected void showProgressDialog() {
        // Created lazily once and reused for the activity's lifetime.
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = new CustomProgressDialog(this, R.drawable.anim_progressr);
        }
        if (!mCustomProgressDialog.isShowing()) {
            try {
                // Showing a dialog can throw if the activity's window is no longer valid; the
                // error is logged instead of crashing.
                mCustomProgressDialog.show();
            } catch (Exception e) {
                Logger.e("err = %s", e.toString());
            }
        }
    }

    /**
     * Does nothing if the dialog was never created or is not showing; exceptions from dismiss are
     * ignored.
     */
    protected void dismissProgressDialog() {
        if (mCustomProgressDialog != null) {
            if (mCustomProgressDialog.isShowing()) {
                try {
                    mCustomProgressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }
    }

    public DownloadDialog mDownloadDialog;

    /**
     * Shows the download dialog, then starts a DownLoadApkAsyncTask on the URL stored under
     * "apk_loadUrl" (written by chooseVersion). On completion the task hands back the file, which
     * goes to installationApk.
     */
    protected void downloadApk() {
        if (mDownloadDialog == null) {
            mDownloadDialog = new DownloadDialog(BaseRxActivity.this);
        }
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadDialog.dismiss();
                // Reads the field at click time, so it cancels whichever task downloadApk started
                // most recently.
                if (downLoadApkAsyncTask != null && !downLoadApkAsyncTask.isCancelled()) {
                    downLoadApkAsyncTask.cancel(true);
                }
            }
        });
        mDownloadDialog.show();
        downLoadApkAsyncTask = new DownLoadApkAsyncTask(mDownloadDialog, new DownLoadApkAsyncTask.DownLoadNewApkListener() {
            @Override
            public void onInstallation(File file) {
                installationApk(file);
            }
        });
        // If no URL was stored, an empty string is passed to the task.
        downLoadApkAsyncTask.execute((String) SPUtils.get("apk_loadUrl", ""));
    }

    private DownLoadApkAsyncTask downLoadApkAsyncTask;

    /**
     * 安装新版本
     *
     * @param loadApkFile 下载好的新版本安装包
     */
    private void installationApk(File loadApkFile) {
        // 安装新版本应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(BaseRxActivity.this, getPackageName() + ".fileprovider", loadApkFile);

            // The APK MIME type makes the system package installer handle the intent.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(loadApkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Holds the APK while the user visits the unknown-sources settings screen; onActivityResult
     * passes it back to installApk.
     */
    private File installApkFile;

    /**
     * On Android O and later, first checks whether this app may install packages. If not, it
     * remembers the file and opens the settings screen, and the install resumes from
     * onActivityResult.
     */
    private void installApk(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean isHave = getPackageManager().canRequestPackageInstalls();
                if (!isHave) {
                    installApkFile = apkFile;
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), REQUEST_CODE_UNKNOWN_APP);
                    return;
                }
            }
            // The authority here is a fixed string, while installationApk builds it from
            // getPackageName(); both must name the manifest's provider.
            Uri apkUri = FileProvider.getUriForFile(this, "com.example.ilaw66lawyer.fileprovider", apkFile);

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private final int REQUEST_CODE_UNKNOWN_APP = 9999;

    /**
     * Opens this app's system details page, where the user can grant permissions;
     * CheckPermissionsActivity uses it from its denial dialog.
     */
    protected void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 版本对话框
     */
    public VersionDialog mVersionDialog;

    /**
     * 从未知来源安装授权页面返回后重新安装
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_UNKNOWN_APP:
                // Retries without checking resultCode. If permission is still missing, installApk
                // opens the settings screen again.
                installApk(installApkFile);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first event of a held back key is handled. Every path except the non-bottom
        // case returns false without calling super, and that includes keys other than back.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A non-home activity that is not the bottom of the stack gets normal back behaviour.
            // A bottom activity goes through backIndex, and the home activity goes to showExit.
            if (getClass() != ActivityManager.homeActivity) {
                if (!ActivityManager.getActivityManager().isBottomActivity(
                        this)) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    ActivityManager.getActivityManager().backIndex(this);
                }
            } else {
                showExit();
            }
        }
        return false;
    }

    /**
     * Not reassigned in this class, so showExit takes the double-press branch.
     */
    private int exitType = 1;// 0为正常退出，1为点按两次退出

    private void showExit() {
        switch (exitType) {
            case 0:
                new AlertDialog.Builder(this)
                        .setTitle("温馨提示").setMessage("确定要退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityManager.getActivityManager().exit(BaseRxActivity.this);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case 1:
                // BackKeyCount is static on InitApplication and shared. Example: the first press
                // makes it 1, shows a toast and schedules a reset in 10 seconds; a second press
                // within that window makes it 2 and launches the home screen.
                InitApplication.BackKeyCount++;
                if (InitApplication.BackKeyCount >= 2) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    // Going to the launcher only backgrounds the app; no activity is finished
                    // here.
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                } else {
                    ToastUtils.show(BaseRxActivity.this, "再按一次退出程序");
                    // Each first press creates a one-thread executor. shutdown still lets the
                    // already-scheduled delayed task run, because that is
                    // ScheduledThreadPoolExecutor's default policy.
                    ScheduledThreadPoolExecutor fileThreadPool = new ScheduledThreadPoolExecutor(1);
                    fileThreadPool.schedule(new MyTask(), 10, TimeUnit.SECONDS);
                    fileThreadPool.shutdown();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Used only as a Runnable for the executor; it resets the press count so the next back press
     * starts again at 1.
     */
    private class MyTask extends TimerTask {

        @Override
        public void run() {
            InitApplication.BackKeyCount = 0;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowReceiverOrder = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes the Handler ignore incoming orders while no base activity is in
        // the foreground.
        isShowReceiverOrder = false;
        // 取消Toast的显示
        ToastUtils.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindEventBus();
        bind.unbind();
        if(orderBroadcastReceiver!=null){
            unregisterReceiver(orderBroadcastReceiver);
            orderBroadcastReceiver = null;
        }
        // Only the activity that created the shared popup clears the static references. Destroying
        // another activity leaves the popup alone, and the next order after clearing creates a
        // fresh popup on the receiving activity.
        if (flPopupWindowOwner == this) {
            flPopupWindow = null;
            flPopupWindowOwner = null;
        }
        /**从Activity管理中移除当前Activity*/
        ActivityManager.getActivityManager().removeActivity(this);
    }

    /**
     * Static and shared by all activities; created lazily by the Handler with the first receiving
     * activity as its context.
     */
    public static OrderPopWin flPopupWindow;
    private static BaseRxActivity flPopupWindowOwner;
    // 显示订单悬浮窗
    private static class ShowPopupWindowHandler extends Handler {
        WeakReference<BaseRxActivity> mActivity;

        public ShowPopupWindowHandler(BaseRxActivity activity) {
            mActivity = new WeakReference<BaseRxActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BaseRxActivity activity = mActivity.get();
            switch (msg.what) {
                case 1010:
                    LogUtil.d("推送订单来了");
                    // The extra is parsed as JSON into Gettheorder. Only messages with msgType "1"
                    // are shown, and only while isShowReceiverOrder is true.
                    Gettheorder order = new Gson().fromJson(msg.obj + "", Gettheorder.class);
                    if ("1".equals(order.getMsgType()) && isShowReceiverOrder) {

                        try {
                            if (flPopupWindow == null) {
                                flPopupWindow = new OrderPopWin(activity);
                                flPopupWindowOwner = activity;
                            }

                            // If the popup is hidden, the previous order list is cleared so a new
                            // round starts with this order alone. While it is visible, ids
                            // accumulate; for example, three pushes leave three ids in the list.
                            if (!flPopupWindow.isShowing())
                                flPopupWindow.emptyOrderNumberToList();
                            // 抢单时需要不断的更新订单ID
                            flPopupWindow
                                    .addOrderNumberToList(order.getContent().getRequestId());
                            // The displayed details always follow the most recent order's question
                            // type, request id and channel.
                            flPopupWindow.updateOrderData(order.getContent().getQuestionType(),order.getContent().getRequestId(),order.getContent().getChannel());
                            flPopupWindow.showPopupWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }
    }
}
