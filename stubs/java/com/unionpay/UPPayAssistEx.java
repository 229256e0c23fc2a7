// Stand-in for the UnionPay SDK (not served by any registry): nothing is ever paid. getSEPayInfo
// reports on the main thread that no phone wallet (Huawei/Mi/Samsung Pay) is supported (onError);
// startPay and startSEPay deliver, on the main thread, onActivityResult(10, RESULT_OK, data) to the
// calling Activity with data extra "pay_result" = "fail", the way the UnionPay payment screen
// reports a failed payment.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class UPPayAssistEx {

    /** Request code the UnionPay payment screen answers with. */
    private static final int PAY_REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError("", "", "01", "SE pay not supported");
            }
        });
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        deliverFail(activity);
        return 0;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        deliverFail(activity);
        return 0;
    }

    private static void deliverFail(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", "fail");
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, PAY_REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
