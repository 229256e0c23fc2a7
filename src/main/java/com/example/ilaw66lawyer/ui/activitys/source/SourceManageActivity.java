/*
 * Lists the case sources in pages and opens one on tap. initData and pull-to-refresh reset to page
 * 0 with size 10 and call getData(true); load-more calls getData(false) for the current page. The
 * query callbacks clear or extend dataList, which the adapter shares, and onFinish decides whether
 * to advance page or stop loading more. Tapping an item posts its SourceBean as a sticky EventBus
 * event and starts SourceInfoActivity, which reads it. onDestroy removes that event in case it is
 * still pending.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
* 作用: 案源管理
*/
public class SourceManageActivity extends BaseRxActivity implements OnRefreshListener, OnLoadMoreListener ,SourceItemClickListener,OnRefreshLoadMoreListener{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.float_but)
    LinearLayout floatBut;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.confirm_text)
    TextView confirmTv;


    /**
     * dataList is the adapter's backing list and is changed in place. Assigning a new list would
     * leave the adapter showing the old one. singData holds only the page of the last request,
     * empty when it failed, and is used to detect the end.
     */
    private ArrayList<SourceBean> dataList = new ArrayList<>();
    private ArrayList<SourceBean> singData = new ArrayList<>();
    private SourManageAdapter sourManageAdapter;
    /**
     * Last item posted as a sticky event, kept so onDestroy can remove that exact event.
     */
    private SourceBean sourceEvent;

    /**
     * Zero-based page requested next; it grows only in onFinish, after a page comes back full.
     */
    private int page;
    /**
     * Page size sent with each request and compared against the reply length; initPage sets it to
     * 10.
     */
    private int size;

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_source_manage;
    }

    @Override
    protected void initData() {
        // page and size must be set before the first request, as getData reads both.
        initPage();
        getData(true);
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.source_manage));
        confirmTv.setText(getString(R.string.my_source));

        floatBut.setOnClickListener(new View.OnClickListener() {//发布
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SourceManageActivity.this, SourceReleaseActivity.class));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One listener covers both pull-to-refresh and load-more, and this class implements both
        // callbacks.
        smartRefresh.setOnRefreshLoadMoreListener(this);

        sourManageAdapter = new SourManageAdapter(dataList, "案源管理", this, this);
        recyclerView.setAdapter(sourManageAdapter);
    }

    private void getData(boolean isRefresh) {
        new QuerySourceListPresenterImpl(SourceManageActivity.this, new QuerySourceListView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {
                // The list is cleared for a refresh that has items to replace, and whenever page
                // is still 0. In that case the request asks for the first page again, and keeping
                // the old items would show them twice.
                if ((isRefresh && dataList.size() > 0) || page == 0) {
                    dataList.clear();
                    sourManageAdapter.notifyDataSetChanged();
                }
                // Starting from an empty list here means a request that never reaches onSuccess
                // ends in onFinish with a length of 0, below size.
                singData = new ArrayList<>();
            }

            @Override
            public void onSuccess(ArrayList<SourceBean> sourceBeans) {
                // The reply is kept as is for the length check in onFinish, and its items are
                // appended to the shared list.
                singData = sourceBeans;
                dataList.addAll(sourceBeans);
                sourManageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTokenInvalid() {//token过期
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SourceManageActivity.this, LoginActivity.class));
            }

            @Override
            public void onCheckParam(String msg) {

            }

            @Override
            public void onError(String code, String msg) {
                // Marks the load-more attempt as failed; a running refresh indicator is ended in
                // onFinish.
                smartRefresh.finishLoadMore(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                smartRefresh.finishLoadMore(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                // smartRefresh is null once the views are unbound, so a reply arriving after that
                // stops here.
                if (smartRefresh == null)
                    return;
                // A page shorter than size, e.g. 7 of 10, means nothing more to load, so load-more
                // is closed. page advances after every full page, whether refresh or load-more.
                if (singData.size() < size) {
                    if (isRefresh) {
                        smartRefresh.finishRefresh();
                    }
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else if (isRefresh) {
                    smartRefresh.finishRefresh();
                    ++page;
                } else {
                    smartRefresh.finishLoadMore();
                    ++page;
                }

            }
        }).onQuerySourceList(page, size, "", "", "");
    }


    @OnClick(R.id.cancel_layout)
    public void finish(View v) {
        finish();
    }

    @OnClick(R.id.confirm_layout)
    public void confirmTv(View v) {
        startActivity(new Intent(this, MySourceActivity.class));
    }

    /**
     * Resets paging before the first load and before every refresh; load-more leaves page where
     * onFinish put it.
     */
    private void initPage() {
        page = 0;
        size = 10;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page first makes the refresh ask for the first page; onPre then clears the old
        // items.
        initPage();
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for page as it stands, which the previous full reply advanced.
        getData(false);
    }

    /**
     * Leaves dataList null, so this runs only from onDestroy, once the screen no longer loads
     * data.
     */
    public void releaseThis() {
        dataList.clear();
        dataList = null;
        sourManageAdapter = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SourceInfoActivity removes the sticky bean when it receives it; this covers the case
        // where it never did.
        if (sourceEvent != null)
            EventBus.getDefault().removeStickyEvent(sourceEvent);
        // The adapter is released before its backing list is cleared and nulled in releaseThis.
        if (sourManageAdapter != null)
            sourManageAdapter.releaseAdapter();

        releaseThis();
    }

    @Override
    public void onItemClick(SourceBean sourceBean) {
        // Posted sticky before SourceInfoActivity starts, so its sticky subscriber receives the
        // bean once it registers; that screen uses only its clueId.
        sourceEvent = sourceBean;
        EventBus.getDefault().postSticky(sourceEvent);
        startActivity(new Intent(this, SourceInfoActivity.class));
    }

}
