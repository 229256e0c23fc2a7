/*
 * A loading dialog built in code rather than from a layout: a centred vertical column with the
 * caller's drawable on top and a fixed loading message below. If that drawable is a frame
 * animation, show starts it and dismiss stops it, so it runs only while the dialog is on screen.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * 网络请求时的加载框：帧动画加一行“加载中...”
 */
public class CustomProgressDialog extends Dialog {

    private ImageView progressImage;

    /**
     * @param animResId 加载动画（帧动画 drawable）
     */
    public CustomProgressDialog(Context context, int animResId) {
        super(context, R.style.MyDialogStyle);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels by screen density, e.g. 16 × 2.0 = 32 px on a density-2 screen;
        // the cast truncates rather than rounds.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressImage = new ImageView(context);
        progressImage.setBackgroundResource(animResId);
        layout.addView(progressImage);
        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        Drawable background = progressImage.getBackground();
        // Any other kind of drawable is simply shown still, without error.
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    @Override
    public void dismiss() {
        Drawable background = progressImage.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        super.dismiss();
    }
}
