/*
 * Builds an error panel in code that fills its parent: a grey message and, 16 dp below it, a
 * reload button. Each tap inflates a new copy of the page from layoutId and passes it to the
 * Reload callback, which decides where it goes.
 */
package com.example.ilaw66lawyer.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for a page whose request failed: a message and a reload button. The button inflates
 * the page layout again and hands it to Reload, which puts it back and reloads.
 */
public class NetworkView extends LinearLayout {

    public NetworkView(final Activity activity, final int layoutId, final Reload reload) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView text = new TextView(activity);
        text.setText("网络连接失败，请检查网络后重试");
        text.setTextColor(Color.parseColor("#666666"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Button button = new Button(activity);
        button.setText("重新加载");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 16 dp in pixels, truncated; e.g. 16 × 2.75 = 44.
        lp.topMargin = (int) (16 * getResources().getDisplayMetrics().density);
        addView(button, lp);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent, so the root's own layout attributes are not applied;
                // the next line gives it a match-parent size instead.
                View page = LayoutInflater.from(activity).inflate(layoutId, null);
                page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // A fresh view is built on every tap; no earlier one is reused.
                reload.reloadClick(page);
            }
        });
    }

    public interface Reload {
        void reloadClick(View view);
    }
}
