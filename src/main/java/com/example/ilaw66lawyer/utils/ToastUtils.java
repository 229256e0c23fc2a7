/*
 * Shows short toasts through one shared Toast built from the application context. Rapid calls
 * therefore replace the message on screen instead of queuing many toasts. Null or empty text is
 * ignored, and any failure is only logged.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.example.ilaw66lawyer.base.InitApplication;

/**
 * toast 工具类 防止重复点击的时候点出很多toast消失后还一个个弹出的问题
 */
public class ToastUtils {

    private static Toast mToast = null;

    /**
     * The context argument is not used, so both show overloads behave the same.
     */
    public static void show(Context context, String text) {

        if (TextUtils.isEmpty(text))
            return;

        try {

            if (mToast == null) {
                mToast = Toast.makeText(InitApplication.getAppContext(), text, Toast.LENGTH_SHORT);

                // The toast sits 150 px above the bottom edge.
                mToast.setGravity(Gravity.BOTTOM, 0, 150);

            } else {
                // Reusing the existing toast swaps its text rather than adding a new toast.
                mToast.setText(text);
            }
            mToast.show();
        } catch (Exception e) {
            Log.e("ToastUtils", e.toString());
        }
    }

    public static void show(String text) {

        if (TextUtils.isEmpty(text))
            return;

        try {

            if (mToast == null) {
                mToast = Toast.makeText(InitApplication.getAppContext(), text, Toast.LENGTH_SHORT);

                mToast.setGravity(Gravity.BOTTOM, 0, 150);

            } else {
                mToast.setText(text);
            }
            mToast.show();
        } catch (Exception e) {
            Log.e("ToastUtils", e.toString());
        }
    }

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
