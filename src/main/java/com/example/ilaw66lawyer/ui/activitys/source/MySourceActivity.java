/*
 * Lists sources for the current lawyer in pages of 10, filtered by one of four status tabs, and
 * reloads when an UpdateSourceEvent arrives. getData creates a presenter per request, and its
 * callback appends each batch to dataList, the adapter's backing list, and records the batch in
 * singData. onFinish then uses singData's size to decide whether paging is over and whether page
 * advances. Refresh, tab taps and refresh events all reset page to 0 and clear the list in onPre,
 * while load-more appends the next page. The confirm button opens HasRobbedActivity.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.eventBus.event.UpdateSourceEvent;
import com.example.ilaw66lawyer.listeners.SourceItemClickListener;
import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QuerySourceListPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceListView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.SourManageAdapter;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MySourceActivity extends BaseRxActivity implements SourceItemClickListener, OnRefreshListener, OnLoadMoreListener
{

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    private ArrayList<SourceBean> dataList = new ArrayList<>();
    /**
     * Holds only the most recent batch, not the whole list: onPre resets it to empty before each
     * request and onSuccess replaces it, so onFinish can measure the last response.
     */
    private ArrayList<SourceBean> singData = new ArrayList<>();
    private SourManageAdapter sourManageAdapter;
    TextView titleTv;
    TextView confirmTv;
    List<TextView> textViews;

    private int page;
    /**
     * page is the zero-based index of the next batch and size is the batch length, both set by
     * initPage; status "" is the unfiltered tab.
     */
    private int size;
    private String status = "";

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_my_source;
    }

    @Override
    protected boolean setIsFullScreen()
    {
        return false;
    }

    @Override
    protected void initData()
    {
        // initPage sets size to 10 before the first request; without it, page and size would both
        // be 0.
        initPage();
        getData(true);
    }

    @Override
    protected void initView()
    {
        titleTv.setText(getString(R.string.my_source));
        confirmTv.setText(getString(R.string.picked_up_source));
        textViews.get(0).setSelected(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // The adapter shares this dataList, so onSuccess only needs notifyDataSetChanged after
        // appending.
        sourManageAdapter = new SourManageAdapter(dataList, null, this, this);
        recyclerView.setAdapter(sourManageAdapter);
    }

    private void getData(boolean isRefresh)
    {
        QuerySourceListPresenterImpl querySourceListPresenter = new QuerySourceListPresenterImpl(this, new QuerySourceListView()
        {
            @Override
            public void onNetError()
            {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre()
            {
                // Cleared without notifying the adapter; the visible rows update when onSuccess
                // notifies it.
                if (isRefresh && dataList.size() > 0)
                {
                    dataList.clear();
                }
                singData = new ArrayList<>();
            }

            @Override
            public void onSuccess(ArrayList<SourceBean> sourceBeans)
            {
                // singData refers to the response list itself rather than a copy.
                singData = sourceBeans;
                dataList.addAll(sourceBeans);
                sourManageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTokenInvalid()
            {
                // Posted sticky so subscribers registered after the post still receive it, and
                // then the login screen opens.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(MySourceActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg)
            {
                smartRefresh.finishLoadMore(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg)
            {
                smartRefresh.finishLoadMore(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish()
            {
                if (smartRefresh == null)
                    return;
                // A short batch ends paging. With size 10, a batch of 4 finishes the refresh and
                // marks no more data. singData is emptied before each request, so after a failed
                // request its size 0 also ends paging.
                if (singData.size() < size)
                {
                    if (isRefresh)
                        smartRefresh.finishRefresh();
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else
                {
                    // page advances after any full batch, refresh or load-more.
                    if (isRefresh)
                    {
                        smartRefresh.finishRefresh();
                    } else
                    {
                        smartRefresh.finishLoadMore();
                    }
                    page++;
                }
            }

            @Override
            public void onCheckParam(String code)
            {

            }
        });

        // lawyerId goes in the fifth argument with the fourth left empty, the reverse of
        // HasRobbedActivity's call.
        querySourceListPresenter.onQuerySourceList(page, size, status, "", SPUtils.getString("lawyerId"));
    }

    /**
     * Runs on the main thread, so it may touch views. A refresh request reloads from page 0, and
     * the sticky event is removed so it is not delivered again to later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshThis(UpdateSourceEvent mySourceEvent)
    {
        if (mySourceEvent.isRefresh())
        {
            initPage();
            getData(true);
        }
        EventBus.getDefault().removeStickyEvent(mySourceEvent);
    }

    public void finish(View v)
    {
        finish();
    }

    /**
     * Opens HasRobbedActivity, whose own confirm button only finishes back to this screen.
     */
    public void confirmTv(View v)
    {
        startActivity(new Intent(this, HasRobbedActivity.class));
    }

    /**
     * The tab handlers set status "", "1", "2" or "0" for positions 0 to 3 of textViews and reload
     * from page 0.
     */
    public void all(View v)
    {
        status = "";
        changeTipsStatus(0);
        initPage();
        getData(true);
    }

    public void announcing(View v)
    {
        status = "1";
        changeTipsStatus(1);
        initPage();
        getData(true);
    }

    public void hasBeenRobbed(View v)
    {
        status = "2";
        changeTipsStatus(2);
        initPage();
        getData(true);
    }

    public void pendingRelease(View v)
    {
        status = "0";
        changeTipsStatus(3);
        initPage();
        getData(true);
    }

    private void changeTipsStatus(int position)
    {
        // Leaves exactly one tab selected when position is in range.
        for (int i = 0; i < textViews.size(); i++)
        {
            if (i == position)
            {
                textViews.get(i).setSelected(true);
            } else
            {
                textViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onItemClick(SourceBean bean)
    {
        // Posted sticky so the bean stays available to subscribers registered after the post, and
        // then the detail screen opens.
        EventBus.getDefault().postSticky(bean);
        startActivity(new Intent(this, SourceInfoActivity.class));
    }

    private void initPage()
    {
        page = 0;
        size = 10;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        initPage();
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        getData(false);
    }

    /**
     * Drops both the list and the adapter reference after onDestroy has released the adapter.
     */
    public void releaseThis()
    {
        dataList.clear();
        dataList = null;
        sourManageAdapter = null;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // releaseAdapter runs before releaseThis, which is the step that nulls sourManageAdapter.
        sourManageAdapter.releaseAdapter();
        releaseThis();
    }
}
