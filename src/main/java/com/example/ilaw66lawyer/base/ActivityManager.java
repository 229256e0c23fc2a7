/*
 * Tracks open screens in one shared list, oldest first, filled as screens call add and remove. It
 * uses the list to find the newest screen, test for the oldest and finish screens in bulk. The
 * single instance is reached through getActivityManager.
 */
package com.example.ilaw66lawyer.base;

import android.app.Activity;

import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：基类界面在创建时加入、销毁时移出
 */
public class ActivityManager {
    private static final ActivityManager activityManager = new ActivityManager();
    /** 主界面类，返回键在此界面上提示退出 */
    public static Class<?> homeActivity;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return activityManager;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; nothing happens if the screen is not listed.
        activities.remove(activity);
    }

    /** 关闭并移出该界面 */
    public void popActivity(Activity activity) {
        removeActivity(activity);
        activity.finish();
    }

    /** 最近打开的界面（推送弹框显示在它上面），没有时为 null */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 栈中最早的界面 */
    public boolean isBottomActivity(Activity activity) {
        return !activities.isEmpty() && activities.get(0) == activity;
    }

    /** 最底层界面按返回键：退到后台，不关闭 */
    public void backIndex(Activity activity) {
        activity.moveTaskToBack(true);
    }

    /** 关闭除 keep 以外的所有界面 */
    public void finish(Activity keep) {
        // Walks a copy because popActivity removes from the live list, and removing while
        // iterating the live list would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                popActivity(activity);
            }
        }
    }

    /** 令牌失效时：关闭除登录界面以外的所有界面 */
    public void finishWithoutLogin() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof LoginActivity)) {
                popActivity(activity);
            }
        }
    }

    /** 退出程序：关闭所有界面 */
    public void exit(Activity activity) {
        // A null keep matches no listed screen, so all are popped; the argument is then finished
        // on its own, which covers a screen that was never listed.
        finish(null);
        if (activity != null) {
            activity.finish();
        }
    }
}
