/*
 * Builds a vertical white list in code and sets it as a full-width popup. It holds two photo items
 * separated by a 1 px line, an 8 dp grey gap, then a cancel item. The two photo items share the
 * caller's listener and carry fixed ids so the listener can tell them apart. Cancel has its own
 * listener, which dismisses the popup. Showing and placing the popup is up to the caller.
 */
package com.example.ilaw66lawyer.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * Bottom sheet to pick a photo: "拍照" (R.id.textView_pop_chang_camera) and "从相册选择"
 * (R.id.textView_pop_chang_photo) go to the caller's listener, "取消" just closes it.
 */
public class PopwChange extends PopupWindow {

    public PopwChange(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem(activity, content, R.id.textView_pop_chang_camera, "拍照", itemsOnClick);
        addLine(activity, content);
        addItem(activity, content, R.id.textView_pop_chang_photo, "从相册选择", itemsOnClick);
        View gap = new View(activity);
        gap.setBackgroundColor(Color.parseColor("#F0F0F0"));
        content.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 8)));
        // Cancel gets no id and a listener of its own, so the caller's listener never sees it.
        addItem(activity, content, View.NO_ID, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input, such as the Back key, while it is shown.
        setFocusable(true);
    }

    private static void addItem(Activity activity, LinearLayout content, int id, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setId(id);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setOnClickListener(listener);
        // Each item is 50 dp tall and spans the full width, with its text centred.
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50)));
    }

    private static void addLine(Activity activity, LinearLayout content) {
        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Height 1 is raw pixels, not dp, so the line stays one pixel thick on every screen.
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private static int dp(Activity activity, int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 50 dp at density 1.33
        // gives 66.5 + 0.5 = 67.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
