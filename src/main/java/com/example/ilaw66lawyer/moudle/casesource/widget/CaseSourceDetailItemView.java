/*
 * Builds a labelled row in code rather than from a layout. init adds a horizontal row with a grey
 * label and a dark value; the value takes the remaining width and aligns right. Below the row it
 * adds a divider, indented by the same 15dp used for the row padding. Both constructors run init,
 * so the setters work right after construction.
 */
package com.example.ilaw66lawyer.moudle.casesource.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One row of a case detail: a label on the left, its value on the right and a divider line below.
 */
public class CaseSourceDetailItemView extends LinearLayout {

    private TextView title;
    private TextView content;
    private View line;

    public CaseSourceDetailItemView(Context context) {
        super(context);
        init(context);
    }

    public CaseSourceDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = dp(15);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, dp(12), pad, dp(12));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        title = new TextView(context);
        title.setTextColor(Color.parseColor("#888888"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        content = new TextView(context);
        content.setTextColor(Color.parseColor("#333333"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setGravity(Gravity.END);
        // Width 0 with weight 1 makes the value fill whatever width the label leaves, so a long
        // value wraps inside that space instead of pushing the label aside.
        LayoutParams contentLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        contentLp.leftMargin = pad;
        row.addView(content, contentLp);

        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick at every screen
        // density.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.leftMargin = pad;
        addView(line, lineLp);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * @param colorRes a colour resource id, e.g. R.color.red_d33b32
     */
    public void setContentColor(int colorRes) {
        // This takes a resource id, not a colour int; passing a value such as Color.RED fails the
        // resource lookup.
        content.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE for the divider below the row
     */
    public void isShowLine(int visibility) {
        line.setVisibility(visibility);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(15) gives 41.25 + 0.5 = 41.75, which
        // the cast turns into 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
