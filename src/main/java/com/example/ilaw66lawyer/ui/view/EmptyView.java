/*
 * Builds its three children in code in init, which both constructors call, so it works when
 * inflated from XML or created with new. Callers then fill it through setImgAndText; the
 * two-argument form clears the hint.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has no rows: a picture, a line of text and an optional hint line.
 * setMyClick makes the picture tappable.
 */
public class EmptyView extends LinearLayout {

    private ImageView img;
    private TextView text;
    private TextView hint;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        img = new ImageView(context);
        addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextColor(Color.parseColor("#666666"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        // Gaps are fixed here; dp converts the 12dp and 6dp spacing to pixels for the current
        // screen.
        text.setPadding(0, dp(12), 0, 0);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, dp(6), 0, 0);
        // The hint starts hidden and appears only once a non-empty hint is set.
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImgAndText(int imgRes, String str) {
        // Delegates with an empty hint, so any hint set earlier is cleared and hidden.
        setImgAndText(imgRes, str, "");
    }

    /**
     * An empty hint hides the hint line.
     */
    public void setImgAndText(int imgRes, String str, String hintStr) {
        img.setImageResource(imgRes);
        text.setText(str);
        hint.setText(hintStr);
        // null is treated like an empty string and hides the line as well.
        hint.setVisibility(hintStr == null || hintStr.length() == 0 ? GONE : VISIBLE);
    }

    public void setMyClick(View.OnClickListener listener) {
        // Only the picture takes the click, not the text lines or the rest of the view.
        img.setOnClickListener(listener);
    }

    private int dp(int value) {
        // Adds 0.5 before truncating to round to the nearest pixel: 6dp at density 1.75 is 10.5,
        // plus 0.5 gives 11.0, stored as 11 rather than 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
