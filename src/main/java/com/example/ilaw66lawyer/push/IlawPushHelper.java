/*
 * Wraps the push SDK: initAllPush starts the push service and registers the intent service that
 * receives messages, and logoutXGandGT stops it. Message handlers take the raw JSON string.
 * insertOrder saves the new order into the PushOrder table and then broadcasts the whole string
 * inside the app. showContinueAskDialog and showAlert read the content field and post a dialog to
 * the main thread over whatever activity ActivityManager reports as current. The two static
 * notification helpers check whether the app may post notifications and offer a shortcut to the
 * system settings page.
 */
package com.example.ilaw66lawyer.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.entity.dbtable.PushOrder;
import com.example.ilaw66lawyer.ui.activitys.myorders.ContinuerQuestionActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送（个推）：启动推送服务，处理透传消息（新订单入库并广播、继续追问提醒、普通提醒），通知权限提示
 */
public class IlawPushHelper {

    /**
     * Action of the order broadcast. Receivers must filter on this exact string, and each intent
     * is also limited to this app's package.
     */
    public static final String ORDER_ACTION = "com.example.ilaw66lawyer.ORDER_ACTION";

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static IlawPushHelper instance;
    /**
     * Bound to the main looper, so dialogs built by the message handlers run on the UI thread
     * whichever thread calls them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IlawPushHelper getInstance() {
        if (instance == null) {
            instance = new IlawPushHelper();
        }
        return instance;
    }

    /**
     * 用户同意隐私协议后由 InitApplication 调用：启动个推并登记接收消息的服务
     */
    public static void initAllPush(Context context) {
        // The application context is passed on, so the SDK never keeps a reference to an activity
        // given as context.
        Context appContext = context.getApplicationContext();
        PushManager.getInstance().initialize(appContext, GTIlawPushService.class);
        // After this registration, messages from the push service are delivered to
        // GTIlawIntentService.
        PushManager.getInstance().registerPushIntentService(appContext, GTIlawIntentService.class);
    }

    /**
     * 主界面每次回到前台时调用
     */
    public void initAllPush() {
        initAllPush(InitApplication.getAppContext());
    }

    /**
     * 退出登录：停止推送服务，下次 initAllPush 时重新启动
     */
    public void logoutXGandGT() {
        // Stops only the push service. Saved orders and this helper stay as they are, and a later
        // initAllPush starts the service again.
        PushManager.getInstance().stopService(InitApplication.getAppContext());
    }

    /**
     * 新订单：content 里的订单存入 PushOrder 表，再把整条消息以 "order" 广播给抢单界面
     * content 的 createdTime（服务器时间，毫秒）缺省时取收到的时刻，按 timeDifference 换算成服务器时间
     */
    public void insertOrder(String str, Context context) {
        try {
            // Throws JSONException if str is not JSON or lacks a content object. The catch then
            // skips both the save and the broadcast.
            JSONObject content = new JSONObject(str).getJSONObject("content");
            String createdTime = content.optString("createdTime");
            // A missing time is estimated as server time by subtracting the stored difference from
            // the device clock. For example, a device time of 100000 minus a timeDifference of
            // 5000 gives 95000.
            if (TextUtils.isEmpty(createdTime)) {
                createdTime = String.valueOf(System.currentTimeMillis() - SPUtils.getLong("timeDifference"));
            }
            PushOrder pushOrder = new PushOrder();
            // optString yields an empty string for a missing key, so absent fields are saved empty
            // instead of failing the parse.
            pushOrder.setRequestid(content.optString("requestId"));
            pushOrder.setCreatedtime(createdTime);
            pushOrder.setQuestionType(content.optString("questionType"));
            pushOrder.setChannel(content.optString("channel"));
            pushOrder.setStyle(content.optString("style"));
            // Saved before the broadcast is sent, so a screen reacting to it can already find the
            // row in the table.
            pushOrder.save();
        } catch (JSONException e) {
            Logger.e("推送订单解析失败 %s", e.toString());
            // Returning here means a malformed message produces neither a table row nor a
            // broadcast.
            return;
        }
        Intent intent = new Intent(ORDER_ACTION);
        intent.setPackage(context.getPackageName());
        // The raw message is forwarded unchanged, not the parsed order, so receivers parse it
        // themselves.
        intent.putExtra("order", str);
        context.sendBroadcast(intent);
    }

    /**
     * 用户继续追问：提示后可打开未接追问列表
     */
    public void showContinueAskDialog(String str, Context context) {
        // The text is read on the calling thread before posting. A missing or empty content falls
        // back to the default prompt.
        final String message = readContent(str, "您有用户继续追问，请及时处理");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The current activity is looked up when the runnable runs, not when the message
                // arrives. With no activity in front, the prompt is dropped.
                final Activity activity = ActivityManager.getActivityManager().currentActivity();
                if (activity == null) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("继续追问")
                        .setMessage(message)
                        .setPositiveButton("去查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Started from the activity the dialog was built on, so the list
                                // opens on top of it.
                                activity.startActivity(new Intent(activity, ContinuerQuestionActivity.class));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * 普通提醒：只显示消息内容
     */
    public void showAlert(String str, Context context) {
        // The empty default means a message without content shows no dialog, because run returns
        // early on empty text.
        final String message = readContent(str, "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityManager.getActivityManager().currentActivity();
                if (activity == null || TextUtils.isEmpty(message)) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("知道了", null)
                        .show();
            }
        });
    }

    /**
     * Returns content as text, or defaultText on invalid JSON or a missing or empty value. If
     * content holds an object, optString returns that object's JSON text.
     */
    private String readContent(String str, String defaultText) {
        try {
            String content = new JSONObject(str).optString("content");
            return TextUtils.isEmpty(content) ? defaultText : content;
        } catch (JSONException e) {
            return defaultText;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-level switch in system settings. It is false when the user has turned
        // off notifications for this app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 通知被关闭时提示去系统设置打开，否则收不到新订单提醒
     */
    public static void showNotificationDailog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("检测到您没有打开通知权限，将无法及时收到新订单提醒，是否去打开？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the notification settings page for this app's package, named
                        // through EXTRA_APP_PACKAGE.
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
