/*
 * Shows a filter popup at the bottom of an activity and dims the rest of the window while it is
 * open. getInstance creates one shared instance on first use. getScreen inflates the layout and
 * sends clicks on its four views to the caller's single listener, so that listener must tell them
 * apart by view id. It then sets the window alpha to 0.5 and shows the popup. Closing the popup by
 * any route runs the dismiss listener, which sets alpha back to 1.
 */
package com.example.ilaw66lawyer.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class PopupWindowUtils {

    public static PopupWindowUtils popupWindowUtils;

    /*
    设置背景透明度
    */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {

        // Alpha applies to the whole activity window, from 0 (fully transparent) to 1 (opaque), so
        // 0.5 leaves the page half faded behind the popup.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();

        params.alpha = bgAlpha;

        context.getWindow().setAttributes(params);

    }

    public static PopupWindowUtils getInstance() {

        if (popupWindowUtils == null) {

            popupWindowUtils = new PopupWindowUtils();

        }

        return popupWindowUtils;

    }

    /**
     * 筛选
     *
     * @param activity
     * @param rootview
     * @param listener
     */
    public PopupWindow getScreen(final Activity activity, View rootview, View.OnClickListener listener) {

        View view = activity.getLayoutInflater().inflate(R.layout.popup_screen, null);

        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        // A non-null background is what lets outside taps and the back key close the popup, and
        // closing it fires the alpha reset below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.anim_read_price);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                setBackgroundAlpha(activity, 1f);

            }
        });

        TextView screen_note_class = view.findViewById(R.id.screen_note_class);

        TextView screen_note_city = view.findViewById(R.id.screen_note_city);

        screen_note_class.setOnClickListener(listener);

        screen_note_city.setOnClickListener(listener);

        view.findViewById(R.id.screen_note_commit).setOnClickListener(listener);

        view.findViewById(R.id.screen_note_cancle).setOnClickListener(listener);

        setBackgroundAlpha(activity, 0.5f);

        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        return popupWindow;

    }

    private PopupWindowUtils() {
    }


}
