/*
 * Stacks order cards on top of each other: each added card slides in from the right while the
 * cards beneath shrink and rise so the pile looks layered. Cards are tracked in cardViews
 * alongside a separate counter, cardCount, which addOne uses to choose which earlier cards to
 * animate and removeCardView decrements. grabOrder hands the request ids of every tracked card to
 * the listener in one comma-joined string. initViews empties the stack, and releaseView also drops
 * the references.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Content;
import com.example.ilaw66lawyer.listeners.GrabOrderListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public class QiangDanAnimationView extends RelativeLayout {

    private Context mContext;
    private QiangDanAnimationView thisView;
    private RelativeLayout view_order_relativelayout;
    private ViewGroup layout;
    private int cardCount = 0;
    /**
     * Shared by every instance; the slide-in lasts 1000 ms and the shrink animations half that,
     * 500 ms.
     */
    private static int ANIMATIONTIME = 1000;
    private TranslateAnimation inAnimation;
    private CopyOnWriteArrayList<QiangDanCardView> cardViews = new CopyOnWriteArrayList<>();
    private GrabOrderListener grabOrderListener;

    public QiangDanAnimationView(Context context) {
        super(context);
        init(context);

    }

    public QiangDanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public QiangDanAnimationView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        thisView = this;
        // With attachToRoot true, inflate returns this view itself, so layout and thisView refer
        // to the same object.
        layout = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.view_qiangdan_animation, this, true);

        // Starts three of the view's own widths to the right and ends at its laid-out position;
        // this single instance is reused for every card.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(ANIMATIONTIME);
    }

    public void addOne(Content content) {
        QiangDanCardView cardView = new QiangDanCardView(getContext(), thisView);
        cardView.setData(content);
        thisView.addView(cardView);
        cardView.startAnimation(inAnimation);
        cardViews.add(cardView);
        cardCount++;
        // Only the two cards just below the new one move: with 3 cards, card 0 goes to the back
        // and card 1 to the middle; with 4, card 1 goes back and card 2 to the middle. Indexing by
        // cardCount assumes it equals cardViews.size().
        if (cardCount >= 3) {
            // The offsets divide the first card's height as an int before conversion to float: a
            // height of 203 gives y = -40 here and -20 for the middle card.
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y",
                    -cardViews.get(0).getHeight() / 5);
            PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX",
                    0.7f);
            PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY",
                    0.7f);
            ObjectAnimator
                    .ofPropertyValuesHolder(cardViews.get(cardCount - 3), pvhY,
                            pvhx, pvhy).setDuration(ANIMATIONTIME / 2).start();
            PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("y",
                    -cardViews.get(0).getHeight() / 10);
            PropertyValuesHolder pvhx2 = PropertyValuesHolder.ofFloat("scaleX",
                    0.85f);
            PropertyValuesHolder pvhy2 = PropertyValuesHolder.ofFloat("scaleY",
                    0.85f);
            ObjectAnimator
                    .ofPropertyValuesHolder(cardViews.get(cardCount - 2),
                            pvhY2, pvhx2, pvhy2)
                    .setDuration(ANIMATIONTIME / 2).start();
        } else if (cardCount == 2) {
            // With exactly two cards the first goes straight to the middle position, at scale 0.84
            // instead of the 0.85 used in the branch above.
            PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("y",
                    -cardViews.get(0).getHeight() / 10);
            PropertyValuesHolder pvhx2 = PropertyValuesHolder.ofFloat("scaleX",
                    0.84f);
            PropertyValuesHolder pvhy2 = PropertyValuesHolder.ofFloat("scaleY",
                    0.84f);
            ObjectAnimator
                    .ofPropertyValuesHolder(cardViews.get(0), pvhY2, pvhx2,
                            pvhy2).setDuration(ANIMATIONTIME / 2).start();
        }
    }

    public void setGrabOrderListener(GrabOrderListener listener) {
        this.grabOrderListener = listener;
    }

    // 提取调用接口
    public void grabOrder() {
        // With no cards the listener is not called; otherwise it must have been set through
        // setGrabOrderListener first.
        if (cardViews.size() <= 0) {
            return;
        } else {
            StringBuffer requestIdStringbuffer = new StringBuffer();
            for (QiangDanCardView cardView : cardViews) {
                // Every id is followed by a comma, so ids 12 and 34 give "12,34,". The
                // copy-on-write list iterates over a snapshot, so cards removed during the loop do
                // not break it.
                requestIdStringbuffer.append(cardView.getContent().getRequestId() + ",");
            }
            grabOrderListener.onGrabOrder(requestIdStringbuffer.toString());

        }
    }

    public void removeCardView(View subview) {
        if (cardViews == null || thisView == null) {
            return;
        }
        try {

            // Clamped at zero so repeated removals cannot drive the counter negative.
            cardCount--;
            if (cardCount < 0) {
                cardCount = 0;
            }

            if (subview instanceof QiangDanCardView) {
                if (cardViews.contains(subview))
                    cardViews.remove(subview);
                thisView.removeView(subview);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure resets to an empty stack so cardCount and cardViews agree again.
            initViews();
        }
    }

    public void initViews() {
        this.cardCount = 0;
        cardViews.clear();
        // removeAllViews detaches every child of this view, not only the tracked cards.
        thisView.removeAllViews();
    }

    // 释放View
    public void releaseView() {
        initViews();
        thisView = null;
        // After this, thisView and cardViews are null, so no other method of this view except
        // removeCardView may be called.
        cardViews = null;
    }

}
