/*
 * Draws its state in onDraw and registers itself as its own click listener. A tap flips the open
 * flag, redraws and then reports the new state. The flag starts false, so the switch is drawn off
 * until told otherwise.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off toggle drawn as a rounded track with a round knob. A tap flips it and tells the
 * listener; setSwitchStatus sets it without telling the listener.
 */
public class SwitchView extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;
    private OnSwitchChangeListener listener;

    public SwitchView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSwitchStatus(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the listener runs, so the listener receives the new state.
        setSwitchStatus(!open);
        if (listener != null) {
            listener.onSwitchChanged(open);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Using half the height as the corner radius turns the track's ends into semicircles.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(open ? Color.parseColor("#D33B32") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits centred in the left or right end cap with a small margin; e.g. h = 30
        // gives r = 15, inset 2 and a knob radius of 13.
        float inset = h / 15f;
        canvas.drawCircle(open ? w - r : r, r, r - inset, paint);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean open);
    }
}
