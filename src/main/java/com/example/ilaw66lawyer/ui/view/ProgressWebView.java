/*
 * Adds a horizontal ProgressBar as a child of the WebView and drives it from its own
 * WebChromeClient, which receives load progress from 0 to 100. The bar is visible while progress
 * is below 100 and hidden at 100.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * WebView's child layout params come from the deprecated absolute layout, hence the
     * suppression; they place the bar at x 0, y 0.
     */
    @SuppressWarnings("deprecation")
    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The clip drawable shows the colour from the left in proportion to progress; e.g. 40 of
        // 100 fills 40% of the width.
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#D33B32")),
                Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressBar.setMax(100);
        // 3 dp in pixels, truncated.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // Setting another WebChromeClient later replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value under 100 shows the bar again, so a new page load brings it back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
