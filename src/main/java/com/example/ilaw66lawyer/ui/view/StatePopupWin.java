/*
 * Shows a full-screen popup over a dimmed backdrop, offering four call-outcome choices that all
 * report to one click listener supplied by the caller. Releasing a touch on the backdrop above the
 * options panel dismisses the popup.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.ilaw66lawyer.R;

/**
 * 状态弹窗
 */
public class StatePopupWin extends PopupWindow {

    /**
     * phone_ll is the options panel, and its top edge is the dismiss boundary.
     */
    private View view,phone_null,phone_missed_calls,phone_end,phone_accident,phone_ll;

    public StatePopupWin(Context mContext, View.OnClickListener itemsOnClick) {

        view = LayoutInflater.from(mContext).inflate(R.layout.view_phone_state,null);

        phone_end = view.findViewById(R.id.phone_end);
        phone_accident = view.findViewById(R.id.phone_accident);
        phone_null = view.findViewById(R.id.phone_null);
        phone_missed_calls = view.findViewById(R.id.phone_missed_calls);
        phone_ll = view.findViewById(R.id.phone_ll);

        // All four choices share one listener, so the caller tells them apart by view id.
        phone_end.setOnClickListener(itemsOnClick);
        phone_accident.setOnClickListener(itemsOnClick);
        phone_null.setOnClickListener(itemsOnClick);
        phone_missed_calls.setOnClickListener(itemsOnClick);

        setOutsideTouchable(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            // Dismiss when the touch is released above the options panel
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // For example, with the panel top at 1200 px, releasing at y 800 dismisses the
                // popup, while releasing at 1300 keeps it open.
                int bottom = phone_ll.getTop();

                int top = (int) event.getY();

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if (top < bottom) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root view, including down and move events, so none
                // pass through the backdrop.
                return true;
            }
        });

        setContentView(view);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB colour with alpha 0x88, a half-transparent black that dims the screen behind the
        // panel.
        ColorDrawable dw = new ColorDrawable(0x88000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.take_photo_anim);
    }


}
