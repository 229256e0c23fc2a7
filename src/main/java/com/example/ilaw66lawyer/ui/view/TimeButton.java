package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The "get code" button. A tap calls TimeButtonListener.Back (which sends the request);
 * startTime then disables the button and counts down "60s", "59s", ... after which the layout's
 * text comes back and the button can be tapped again. resetTimeButton ends the countdown early.
 */
public class TimeButton extends Button implements View.OnClickListener {

    private static final int LENGTH = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeButtonListener listener;
    private EditText editText;
    private CharSequence normalText;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0) {
                resetTimeButton();
            } else {
                setText(left + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * The phone number field the code is sent to.
     */
    public TimeButton setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public TimeButton setTimeButtonListener(TimeButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.Back();
        }
    }

    public void startTime() {
        if (normalText == null) {
            normalText = getText();
        }
        handler.removeCallbacks(tick);
        left = LENGTH;
        setEnabled(false);
        setText(left + "s");
        handler.postDelayed(tick, 1000);
    }

    public void resetTimeButton() {
        handler.removeCallbacks(tick);
        if (normalText != null) {
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface TimeButtonListener {
        void Back();
    }
}
