// Stand-in for SmartRefreshLayout v1 (not served by any registry): a FrameLayout that holds one
// content view (a list). A downward drag while the content is at its top calls the refresh
// listener; reaching the end of the content (a RecyclerView scrolled to
// its last item, any other view scrolled to its bottom, or an upward drag at the bottom) calls the
// load-more listener. finishRefresh/finishLoadMore end the state; finishLoadMoreWithNoMoreData stops
// load-more until resetNoMoreData. No header/footer is drawn: the content only follows the drag.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (content != null && !(content instanceof RecyclerView)
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here and the refreshing flag is cleared at once; the library
        // hands the flag to its header, which shows a failed state for false.
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // As with finishRefresh, success is ignored here; the library passes it to the footer's
        // finished state.
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canRefresh() {
        View content = getContent();
        return refreshListener != null && !refreshing && !loading
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean startRefresh() {
        if (refreshListener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    private void startLoadMore() {
        if (loadMoreListener == null || !enableLoadMore || noMoreData || loading || refreshing) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = getContent();
        if (content instanceof RecyclerView) {
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(listScrollListener);
        }
        getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedList != null) {
            watchedList.removeOnScrollListener(listScrollListener);
            watchedList = null;
        }
        getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here, not in onInterceptTouchEvent, because a scrolling list stops its parent from
        // intercepting: an upward drag when the content cannot scroll further down loads more.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY < -touchSlop) {
            View content = getContent();
            if (content == null || !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && ev.getY() - downY > touchSlop && canRefresh()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dy > touchSlop && canRefresh()) {
                    dragging = true;
                }
                if (dragging && getContent() != null) {
                    getContent().setTranslationY(Math.max(0, dy - touchSlop) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getContent() != null) {
                        getContent().setTranslationY(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy - touchSlop >= triggerDistance) {
                        startRefresh();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
