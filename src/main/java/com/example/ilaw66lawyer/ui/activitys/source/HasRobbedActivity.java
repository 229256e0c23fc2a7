/*
 * Lists sources for the current lawyer in pages of 10, filtered by a status code chosen from three
 * tabs. Each request builds a fresh presenter whose callback changes the shared dataList, which
 * the adapter displays, and advances page after a full batch. Pull-to-refresh and tab taps reset
 * page to 0 and request with isRefresh true, so onPre clears the list first; load-more requests
 * the next page and appends to it. Tapping an item posts it as a sticky event and opens
 * SourceInfoActivity, and onDestroy releases the adapter and then the list.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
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

public class HasRobbedActivity extends BaseRxActivity
        implements SourceItemClickListener, OnRefreshListener, OnLoadMoreListener
{

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    private ArrayList<SourceBean> dataList = new ArrayList<>();
    private SourManageAdapter sourManageAdapter;
    TextView titleTv;
    TextView confirmTv;
    List<TextView> textViewList;

    /**
     * page is the zero-based index of the next batch to request and size is the batch length; only
     * initPage and page++ change them. status "" selects the unfiltered tab.
     */
    private int page;
    private int size;
    private String status = "";


    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_has_robbed;
    }

    @Override
    protected boolean setIsFullScreen()
    {
        return false;
    }

    @Override
    protected void initData()
    {
        // initPage must come first: page and size start at 0, and a size of 0 would otherwise be
        // sent with the request.
        initPage();
        getData(true);
    }

    @Override
    protected void initView()
    {
        titleTv.setText(getString(R.string.has_robbed_source));
        confirmTv.setText(getString(R.string.my_source));
        // The first tab is marked selected to match the initial empty status.
        textViewList.get(0).setSelected(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // The adapter holds this same dataList, so callbacks that change the list and then call
        // notifyDataSetChanged update what is shown.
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
                // Clearing only on refresh means a new first page replaces the list, while
                // load-more keeps the earlier rows.
                if (isRefresh && dataList.size() > 0)
                {
                    dataList.clear();
                    sourManageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(ArrayList<SourceBean> sourceBeans)
            {
                // Guards against a response that arrives after onDestroy, which nulls the adapter
                // and, through releaseThis, dataList.
                if (dataList == null || sourManageAdapter == null)
                {
                    return;
                }
                dataList.addAll(sourceBeans);
                sourManageAdapter.notifyDataSetChanged();
                if (sourceBeans.size() < size)
                {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else
                {
                    page++;
                }
            }

            @Override
            public void onTokenInvalid()
            {
                // Posted sticky so a subscriber that registers after this moment still receives
                // it.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(HasRobbedActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg)
            {
                // Ends the load-more gesture as failed; smartRefresh is checked because clearing
                // the bindings sets it to null.
                if (smartRefresh != null)
                    smartRefresh.finishLoadMore(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg)
            {
                if (smartRefresh != null)
                    smartRefresh.finishLoadMore(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish()
            {
                // Finishes whichever gesture started this request, chosen by the isRefresh flag
                // that getData captured.
                if (isRefresh)
                {
                    if (smartRefresh != null)
                    {
                        smartRefresh.finishRefresh();
                    }
                } else
                {
                    if (smartRefresh != null)
                    {
                        smartRefresh.finishLoadMore();
                    }
                }
            }

            @Override
            public void onCheckParam(String code)
            {

            }
        });
        // lawyerId is read from SPUtils on every request and passed as the fourth argument;
        // MySourceActivity passes it as the fifth instead.
        String lawyeId = SPUtils.getString("lawyerId");
        querySourceListPresenter.onQuerySourceList(page, size, status, lawyeId, "");
    }

    public void finish(View v)
    {
        finish();
    }

    public void confirmTv(View v)
    {
        finish();
    }


    /**
     * Each tab handler sets its status code ("", "2" or "4"), highlights its position in
     * textViewList and reloads from page 0.
     */
    public void all(View v)
    {
        status = "";
        changeTipsStatus(0);
        initPage();
        getData(true);
    }

    public void running(View v)
    {
        status = "2";
        changeTipsStatus(1);
        initPage();
        getData(true);
    }

    public void hasRobbed(View v)
    {
        status = "4";
        changeTipsStatus(2);
        initPage();
        getData(true);
    }

    /**
     * Exactly one tab ends up selected when position is within textViewList; a position out of
     * range leaves every tab unselected.
     */
    private void changeTipsStatus(int position)
    {
        for (int i = 0; i < textViewList.size(); i++)
        {
            if (i == position)
            {
                textViewList.get(i).setSelected(true);
            } else
            {
                textViewList.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onItemClick(SourceBean bean)
    {
        // Posted sticky so the bean remains available to subscribers registered after the post.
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
     * After this call dataList is null, which the onSuccess guard checks for.
     */
    public void releaseThis()
    {
        dataList.clear();
        dataList = null;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // sourManageAdapter is assigned only in initView, so it is null-checked before it is
        // released.
        if (sourManageAdapter != null)
        {
            sourManageAdapter.releaseAdapter();
            sourManageAdapter = null;
        }
        releaseThis();
    }
}
