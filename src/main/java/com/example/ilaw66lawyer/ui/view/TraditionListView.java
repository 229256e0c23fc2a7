/*
 * Tracks the pull gesture in onTouchEvent as a small state machine (DONE, PULL, RELEASE,
 * REFRESHING). It shows that state by resizing a text row inside the header added in init.
 * Load-more is checked in loadMoreIfAtEnd both when a touch ends and when scrolling comes to rest,
 * and the loading flag guards it. Both busy states stay set until the owner calls the matching
 * complete method. While refreshing, neither a new pull nor a load-more starts.
 */
package com.example.ilaw66lawyer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top of the list down far enough and
 * letting go calls OnRefreshListener.onRefresh; reaching the last row (the list comes to rest with
 * it on screen) calls OnLoadMoreListener.onLoadMore. The owner ends either state with
 * onRefreshComplete / onLoadMoreComplete. The refresh header is the list's first header, so the
 * first data row is at position 1 plus the caller's own headers.
 */
public class TraditionListView extends ListView implements AbsListView.OnScrollListener {

    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private TextView headerTip;
    private TextView footerTip;
    /**
     * 50 dp in pixels. It is the pull needed to reach RELEASE, the header height while refreshing,
     * and the footer row height.
     */
    private int headerHeight;
    private int state = DONE;
    /**
     * True while the current gesture counts as a pull, meaning the list was at its top.
     */
    private boolean recording;
    private float startY;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public TraditionListView(Context context) {
        super(context);
        init(context);
    }

    public TraditionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        headerTip = makeTip(context);
        // The tip starts at height 0, so the header takes no room until it is pulled.
        header.addView(headerTip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added in init, before any header from the caller, so it is header 0; it is not
        // selectable.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerTip = makeTip(context);
        footerTip.setText("正在加载...");
        footerTip.setVisibility(GONE);
        footer.addView(footerTip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addFooterView(footer, null, false);

        // The list listens to its own scrolling. A caller's setOnScrollListener would replace this
        // and leave only the touch-up check for load-more.
        setOnScrollListener(this);
    }

    private TextView makeTip(Context context) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.parseColor("#888888"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tip;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void onRefreshComplete() {
        // Collapses the header; its text is set again on the next pull.
        state = DONE;
        setHeaderHeight(0);
    }

    public void onLoadMoreComplete() {
        loading = false;
        footerTip.setVisibility(GONE);
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerTip.getLayoutParams();
        lp.height = height;
        headerTip.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && refreshListener != null && state != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only start when the first visible position is 0, meaning the
                    // refresh header row is at the top.
                    recording = getFirstVisiblePosition() == 0;
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the list reaches the top during the drag, recording starts there and
                    // distance is measured from that point, so the header does not jump open.
                    if (!recording && getFirstVisiblePosition() == 0) {
                        recording = true;
                        startY = ev.getY();
                    }
                    if (recording) {
                        // Half the finger distance, so with headerHeight at 100 px the finger must
                        // move 200 px to reach RELEASE; e.g. 120 px gives a 60 px header and PULL.
                        int pulled = (int) ((ev.getY() - startY) / 2);
                        if (pulled > 0) {
                            setHeaderHeight(pulled);
                            state = pulled >= headerHeight ? RELEASE : PULL;
                            headerTip.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
                        } else if (state != DONE) {
                            state = DONE;
                            setHeaderHeight(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recording = false;
                    // Only a release past the threshold refreshes; the header then stays at
                    // headerHeight until onRefreshComplete.
                    if (state == RELEASE) {
                        state = REFRESHING;
                        setHeaderHeight(headerHeight);
                        headerTip.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else if (state == PULL) {
                        state = DONE;
                        setHeaderHeight(0);
                    }
                    break;
            }
        }
        // Checked apart from the refresh flags, so load-more also works with refresh disabled.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            loadMoreIfAtEnd();
        }
        // The list still scrolls as usual; the header changes only add to that.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    /**
     * Required by the scroll listener interface; only state changes are used here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMoreIfAtEnd() {
        if (!canLoadMore || loading || loadMoreListener == null || state == REFRESHING) {
            return;
        }
        // Only rows of data count: headers and footers alone are no reason to load the next page.
        if (getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0) {
            return;
        }
        // The position of the last data row is count minus footers minus 1. E.g. with the refresh
        // header, one caller header, 10 rows and the footer, count is 13, so loading starts once
        // position 11 is visible.
        if (getLastVisiblePosition() >= getCount() - getFooterViewsCount() - 1) {
            // Set before the call, so another touch-up or idle state does not start a second load
            // before onLoadMoreComplete.
            loading = true;
            footerTip.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
