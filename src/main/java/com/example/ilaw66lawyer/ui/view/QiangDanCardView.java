/*
 * Shows one grab-order card that fills its inflated layout from a Content item, colours it by the
 * item's style, and counts down from 60 seconds once setData is called. A Handler posts a Runnable
 * every second, and each tick calls setCountDown, which updates the label. When the count reaches
 * 0 it starts a leftward slide, and on the next tick it asks the owning QiangDanAnimationView to
 * remove the card. Detaching from the window cancels the pending tick, and reattaching resumes it.
 * Taps on the card forward grab requests to the same owner.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Content;
import com.example.ilaw66lawyer.utils.SPUtils;

public class QiangDanCardView extends RelativeLayout{

    private Context mContext;
    private ViewGroup layout;
    private ImageView type_img;
    /**
     * Slide-out duration in milliseconds. It equals the tick interval, so the slide ends about
     * when the removal tick fires.
     */
    private static  int ANIMATIONTIME = 1000;
    /**
     * Seconds left on the card. setCountDown decrements it before showing it, and the attach and
     * detach hooks read it to decide whether the countdown is still live.
     */
    private int countTime = 60;
    private Content content;
    private TextView qiangdan_name,qiangdan_code,qiangdan_count_down_time,
        qiangdan_tv,qiangdan_source,qiangdan_order;
    private LinearLayout order_red_bg;
    private RelativeLayout qiangdan_view;
    private TranslateAnimation outAnimation;

    public QiangDanCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QiangDanCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Owner that receives grab and removal requests. Only the two-argument constructor assigns it.
     */
    private QiangDanAnimationView qiangDanAnimationView;
    private Context ctx;

    /**
     * init runs before the owner field is set. The click listeners read the field only when
     * tapped, so they see the assigned owner.
     */
    public QiangDanCardView(Context context,QiangDanAnimationView qiangDanAnimationView) {

        super(context);

        init(context);
        ctx = context;

        this.qiangDanAnimationView = qiangDanAnimationView;

    }

    private void init(Context context) {

        mContext = context;

        // Moves the card left by three of its own widths with no vertical change. For example, a
        // 300 px wide card ends 900 px to the left of where it started.
        outAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,-3.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,  0.0f);

        outAnimation.setDuration(ANIMATIONTIME);

        final LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view, so every lookup below searches this card.
        layout = (ViewGroup) inflater.inflate(R.layout.view_qiangdan_card, this, true);

        type_img = (ImageView) layout.findViewById(R.id.type_img);

        qiangdan_view = (RelativeLayout)layout.findViewById(R.id.qiangdan_view);
        qiangdan_name = (TextView)layout.findViewById(R.id.qiangdan_name);
        qiangdan_code = (TextView)layout.findViewById(R.id.qiangdan_code);
        qiangdan_source = (TextView)layout.findViewById(R.id.qiangdan_source);
        qiangdan_count_down_time = (TextView)layout.findViewById(R.id.qiangdan_count_down_time);
        qiangdan_tv = (TextView)layout.findViewById(R.id.qiangdan_tv);
        order_red_bg = (LinearLayout)layout.findViewById(R.id.order_red_bg);
        qiangdan_order = (TextView)layout.findViewById(R.id.qiangdan_order);


        // The grab button always forwards the tap to the owner.
        qiangdan_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    qiangDanAnimationView.grabOrder();
            }
        });


        // A tap anywhere else on the card grabs only when the stored "scorePrivilege" flag is
        // true.
        qiangdan_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getBoolean("scorePrivilege", false)) {
                    qiangDanAnimationView.grabOrder();
                }
            }
        });

            qiangdan_name.getPaint().setFakeBoldText(true);
        qiangdan_count_down_time.getPaint().setFakeBoldText(true);

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view, and every
     * countdown tick runs on that thread.
     */
    Handler handler = new Handler();

    public void setData(Content content){
        this.content = content;

        // Style "1" selects the red palette and "2" the blue one. Anything else falls to the
        // default palette, including null, because "1".equals(null) is false.
        if("1".equals(content.getStyle())){

            order_red_bg.setBackgroundResource(R.drawable.shape_order_red_bg);

            qiangdan_tv.setBackgroundResource(R.drawable.bg_qiangdan_button_white);

            qiangdan_source.setBackgroundResource(R.drawable.shape_order_ly_white);

            qiangdan_source.setTextColor(getResources().getColor(R.color.red_D33B32));

            qiangdan_tv.setTextColor(getResources().getColor(R.color.red_D33B32));

            qiangdan_name.setTextColor(getResources().getColor(R.color.white));

            qiangdan_order.setTextColor(getResources().getColor(R.color.white));

            qiangdan_code.setTextColor(getResources().getColor(R.color.white));

            qiangdan_count_down_time.setTextColor(getResources().getColor(R.color.white));

        }else if("2".equals(content.getStyle())){

            order_red_bg.setBackgroundResource(R.drawable.shape_order_blue_bg);

            qiangdan_tv.setBackgroundResource(R.drawable.bg_qiangdan_button_white);

            qiangdan_source.setBackgroundResource(R.drawable.shape_order_ly_white);

            qiangdan_source.setTextColor(getResources().getColor(R.color.blue_58AFE9));

            qiangdan_tv.setTextColor(getResources().getColor(R.color.blue_58AFE9));

            qiangdan_name.setTextColor(getResources().getColor(R.color.white));

            qiangdan_order.setTextColor(getResources().getColor(R.color.white));

            qiangdan_code.setTextColor(getResources().getColor(R.color.white));

            qiangdan_count_down_time.setTextColor(getResources().getColor(R.color.white));


        }else {
            order_red_bg.setBackgroundResource(R.drawable.shape_search_bg);

            qiangdan_tv.setBackgroundResource(R.drawable.bg_qiangdan_button);

            qiangdan_source.setBackgroundResource(R.drawable.shape_order_ly);

            qiangdan_source.setTextColor(getResources().getColor(R.color.white));

            qiangdan_tv.setTextColor(getResources().getColor(R.color.white));

            qiangdan_name.setTextColor(getResources().getColor(R.color.greyishBrown));

            qiangdan_order.setTextColor(getResources().getColor(R.color.black));

            qiangdan_code.setTextColor(getResources().getColor(R.color.warmGrey));

            qiangdan_count_down_time.setTextColor(getResources().getColor(R.color.paleRed));

        }

        qiangdan_name.setText(content.getQuestionType());
        qiangdan_code.setText("订单编号: "+content.getRequestId());
        qiangdan_source.setVisibility(View.VISIBLE);
        qiangdan_source.setText(content.getChannel());

        // The first tick comes one second after setData, so the label first reads "59秒".
        handler.postDelayed(runnable,1000);
    }

    /**
     * Reposts itself only while setCountDown returns true, which makes the loop end by itself
     * after removal.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            if(setCountDown()){
                handler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Returns false only after the card has been handed back for removal. From 60 it shows "59秒"
     * through "0秒", starts the slide at 0, and about 61 seconds after setData the count reaches -1
     * and removal follows.
     */
    public boolean setCountDown(){

        countTime--;

        if(countTime >= 0){

            qiangdan_count_down_time.setText(countTime+"秒");

            if(countTime == 0){

                startAnimation(outAnimation);

            }

            return true;

        }else {

            qiangDanAnimationView.removeCardView(this);

            return false;
        }

    }

    /**
     * Records that a live countdown was interrupted by detaching, so the next attach can restart
     * it.
     */
    private boolean tickPaused;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(runnable);
        // Pauses only a countdown that was started (content set) and is not finished (count not
        // yet below zero).
        tickPaused = content != null && countTime >= 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tickPaused) {
            tickPaused = false;
            // Restarts with a full one-second delay, so any part of a second already elapsed
            // before detaching is dropped.
            handler.postDelayed(runnable,1000);
        }
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public int getCountTime() {
        return countTime;
    }

    /**
     * The next tick decrements before displaying, so setting 10 makes the label read "9秒".
     */
    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }
}
