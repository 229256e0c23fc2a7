/*
 * Lists callback leads in a pull-to-refresh list, ten rows per request, filtered by province, city
 * and a date range. Every load goes through getData. It resets page to 0 on a refresh and sends
 * the query through QuerySourceCluePresenterImpl. The callback appends results to data, advances
 * page and tells the footer adapter whether to show rows, an empty view or a no-network view.
 * Tapping a row opens MyClueDetailsActivity with that lead.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.listeners.OnNetClickListener;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QuerySourceCluePresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceClueView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.SourceClueViewHolder;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 回拨案源：按省、市、起止日期筛选的回拨线索列表（order/v2/listOfCallBack），每页 10 条
 */
public class ClueFragment extends BaseRxFragment implements
        OnRecyclerFootAdapterListener,
        OnItemClickListener,
        OnNetClickListener,
        OnRefreshListener,
        OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter calls back into this fragment to create and bind rows. It is nulled in
     * onDestroyView, and onSuccess checks for that before touching it.
     */
    private BaseFootRecyclerAdapter callbackClueAdapter;
    /**
     * All rows loaded so far. The adapter and onItemClick both index this same list.
     */
    private ArrayList<MyCallbackClue> data = new ArrayList<>();
    private String province = "", city = "", startTime = "", endTime = "";
    /**
     * Zero-based page to request next. onSuccess increments it, so after two successful loads it
     * is 2.
     */
    private int page;
    private final int rows = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.my_clue_fragment;
    }

    @Override
    protected void initView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        callbackClueAdapter = new BaseFootRecyclerAdapter(getContext(), false, false, data, this);
        recyclerView.setAdapter(callbackClueAdapter);
    }

    @Override
    protected void initData() {
        getData(true);
    }

    /**
     * 筛选条件来自 MyOrderCluesActivity 的侧栏，空串表示不限；从第一页重新加载
     */
    public void chooseFilter(String province, String city, String startTime, String endTime) {
        this.province = province;
        this.city = city;
        this.startTime = startTime;
        this.endTime = endTime;
        getData(true);
    }

    /**
     * With isRefresh true, the load restarts from page 0 and onPre clears the list; with false, it
     * requests the current page and appends. Each call creates a new presenter.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        }
        new QuerySourceCluePresenterImpl(getActivity(), new QuerySourceClueView() {
            @Override
            public void onNetError() {
                isNetSuccess = false;
                if (isNetClick) {
                    isNetClick = false;
                    ToastUtils.show(getString(R.string.http_none));
                }
                callbackClueAdapter.notifyNetErrorDataSetChanged();
            }

            @Override
            public void onPre() {
                // The list is cleared here rather than in onSuccess, so a refresh that fails
                // leaves the list empty.
                if (isRefresh) {
                    data.clear();
                    callbackClueAdapter.notifyDataSetChanged(data);
                }
            }

            @Override
            public void onSuccess(ArrayList<MyCallbackClue> callbackClues) {
                isNetSuccess = true;
                data.addAll(callbackClues);
                // page only moves on success, so a failed load-more asks for the same page next
                // time.
                page++;
                // After onDestroyView these are null. data and page have already been updated, but
                // no view is touched.
                if (refreshLayout == null || callbackClueAdapter == null)
                    return;
                // A short page, for example 7 rows when rows is 10, marks the end and turns off
                // load-more. A full page of 10 turns it back on.
                if (callbackClues.size() < rows)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.resetNoMoreData();
                // This checks the whole list rather than this page. An empty last page after
                // earlier results keeps the rows shown; only an empty first load shows the no-data
                // view.
                if (data.size() <= 0)
                    callbackClueAdapter.notifyNoDataSetChanged();
                else
                    callbackClueAdapter.notifyDataSetChanged(data);
            }

            @Override
            public void onTokenInvalid() {
                isNetSuccess = false;
                // The event is posted sticky, so a subscriber that registers after this call still
                // receives it.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg) {
                isNetSuccess = false;
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                isNetSuccess = false;
                ToastUtils.show(msg);
            }

            @Override
            public void onCheckParam(String msg) {

            }

            @Override
            public void onFinish() {
                // Both finish calls run whatever the load type. isNetSuccess tells the layout
                // whether the load succeeded.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(isNetSuccess);
                    refreshLayout.finishLoadMore(isNetSuccess);
                }
            }
        }).onQueryClue(province, city, startTime, endTime, page, rows);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SourceClueViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_callback_clue, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(int viewType, RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter can hand back three holder kinds. The no-data and no-network holders are
        // stored in inherited fields.
        if (viewHolder instanceof SourceClueViewHolder) {
            ((SourceClueViewHolder) viewHolder).setViewHolder(viewHolder, data, position, this);
        } else if (viewHolder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) viewHolder;
            noDataViewHolder.setNoDataViewHolder(viewHolder, getString(R.string.http_not_data));
        } else if (viewHolder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) viewHolder;
            noNetViewHolder.setNetViewHolder(viewHolder, this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), MyClueDetailsActivity.class);
        // position indexes data, the list the adapter shows. The lead goes in the extra "clue",
        // which MyClueDetailsActivity reads.
        intent.putExtra("clue", data.get(position));
        startActivity(intent);
    }

    @Override
    public void onNetClick() {
        // Marks the retry as started by the user, so a repeated network failure shows a toast.
        isNetClick = true;
        getData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the adapter and refresh layout lets late network callbacks see
        // null and skip their view work.
        if (callbackClueAdapter != null)
            callbackClueAdapter.releaseView();
        callbackClueAdapter = null;
        refreshLayout = null;
    }
}
