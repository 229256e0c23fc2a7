/*
 * Builds all its views in code in init, which both constructors run: a 48 dp RelativeLayout bar
 * above a 1 px divider. The bar holds a 48 dp back cell at the left and a title centred across the
 * whole bar. At the right sits a horizontal row of the text, icon 0 and icon 1, in that order. The
 * public setters only fill in and show these views or attach listeners; the fields keep the
 * references they need to do so after init.
 */
package com.example.ilaw66lawyer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

/**
 * The screen's title bar: a back button on the left (R.id.left_igame_relative), the title in the
 * middle and, on the right, an optional text (R.id.right_text0) and up to two icons (the first is
 * R.id.right_igame0_relative). The right items stay hidden until they are given a text or icon.
 */
public class TitleBar extends LinearLayout {

    /**
     * The back cell; its whole 48 dp area is the tap target, not just the glyph.
     */
    private RelativeLayout leftLayout;
    private TextView titleText;
    private TextView rightText0;
    /**
     * Icons are 22 dp inside 44 dp cells, and listeners go on the cells, so the tap area is the
     * full cell.
     */
    private RelativeLayout rightImg0Layout;
    private ImageView rightImg0;
    private RelativeLayout rightImg1Layout;
    private ImageView rightImg1;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(context);
        // The divider is added after this bar, so it lies below it.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        leftLayout = new RelativeLayout(context);
        // Fixed ids let screens reach these views with findViewById.
        leftLayout.setId(R.id.left_igame_relative);
        TextView back = new TextView(context);
        back.setText("\u2039");
        back.setTextColor(Color.parseColor("#333333"));
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        leftLayout.addView(back, backLp);
        // Hidden until setLeftImgDefaultBack or setLeftImgListener shows it.
        leftLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(dp(48), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftLayout, leftLp);

        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not in the space between the side items, so its position does
        // not depend on what the sides show.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleText, titleLp);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pinned to the right edge; its width follows whichever children are visible, since GONE
        // children take no space.
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(right, rightLp);

        rightText0 = new TextView(context);
        rightText0.setId(R.id.right_text0);
        rightText0.setTextColor(Color.parseColor("#333333"));
        rightText0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText0.setGravity(Gravity.CENTER);
        rightText0.setPadding(dp(12), 0, dp(12), 0);
        rightText0.setVisibility(GONE);
        // Full bar height with 12 dp of side padding, giving the text a larger tap area.
        right.addView(rightText0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightImg0Layout = new RelativeLayout(context);
        rightImg0Layout.setId(R.id.right_igame0_relative);
        rightImg0 = addIcon(context, rightImg0Layout);
        right.addView(rightImg0Layout, new LayoutParams(dp(44), LayoutParams.MATCH_PARENT));

        rightImg1Layout = new RelativeLayout(context);
        // Icon 1 has no id, so it can only be reached through its setters.
        rightImg1 = addIcon(context, rightImg1Layout);
        right.addView(rightImg1Layout, new LayoutParams(dp(44), LayoutParams.MATCH_PARENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // A 1 px divider in raw pixels under the bar.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private ImageView addIcon(Context context, RelativeLayout layout) {
        ImageView img = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(22), dp(22));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(img, lp);
        // The whole cell is hidden, not just the image, so an icon without a resource takes no
        // room.
        layout.setVisibility(GONE);
        return img;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Shows the back button; a tap finishes the activity.
     */
    public void setLeftImgDefaultBack(final Activity activity) {
        leftLayout.setVisibility(VISIBLE);
        // Replaces any listener set through setLeftImgListener, and the reverse also holds:
        // whichever is called last wins.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Shows the back button with the caller's own action instead of finishing.
     */
    public void setLeftImgListener(View.OnClickListener listener) {
        leftLayout.setVisibility(VISIBLE);
        leftLayout.setOnClickListener(listener);
    }

    public void setRightText0(String text) {
        rightText0.setText(text);
        rightText0.setVisibility(VISIBLE);
    }

    public void setRightText0Listener(View.OnClickListener listener) {
        // Only attaches the listener; the text stays hidden until setRightText0 is called.
        rightText0.setOnClickListener(listener);
    }

    public void setRightImg0Res(int resId) {
        rightImg0.setImageResource(resId);
        rightImg0Layout.setVisibility(VISIBLE);
    }

    public void setRightImg0Listener(View.OnClickListener listener) {
        // Does not show the cell; only setRightImg0Res does that.
        rightImg0Layout.setOnClickListener(listener);
    }

    public void setRightImg1Res(int resId) {
        rightImg1.setImageResource(resId);
        rightImg1Layout.setVisibility(VISIBLE);
    }

    public void setRightImg1Listener(View.OnClickListener listener) {
        rightImg1Layout.setOnClickListener(listener);
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel; e.g. 44 dp at density 1.33 gives 58.52 + 0.5,
        // which becomes 59.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
