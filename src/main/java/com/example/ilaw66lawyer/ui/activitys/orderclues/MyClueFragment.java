/*
 * Lists the clues returned by the buy-source query in a pull-to-refresh RecyclerView and opens a
 * detail screen when a clue is tapped. getData starts a GetBuySourcePresenterImpl query. Its
 * callbacks clear the shared data list before the request, append the response on success, and
 * switch the BaseFootRecyclerAdapter to its empty or offline state. The fragment is also the
 * adapter's holder factory and binder. The retry and refresh listeners both lead back into
 * getData. releaseView drops views, lists and holders when the view is destroyed, and the
 * callbacks check for those nulls.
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
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetBuySourcePresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetBuySourceView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.BuySourceClueViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * 我的线索
 */
public class MyClueFragment extends BaseRxFragment implements
        OnRecyclerFootAdapterListener,
        OnItemClickListener,
        OnNetClickListener,
        OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initView over the same data instance, so changing data and then calling a notify
     * method is what updates the list; null after releaseView.
     */
    private BaseFootRecyclerAdapter callbackClueOrderAdapter;

    /**
     * data is the list the adapter renders; singData keeps the last response batch. Both become
     * null in releaseView.
     */
    private ArrayList<MyCallbackClue> data = new ArrayList<>(), singData = new ArrayList<>();

    /**
     * The most recently bound row holder, kept only so releaseView can release it.
     */
    private BuySourceClueViewHolder buySourceClueViewHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.my_clue_fragment;
    }

    @Override
    protected void initView(View v) {
        refreshLayout.setOnRefreshListener(this);
        // Load-more is switched off, so a pull-to-refresh is the only gesture that re-runs the
        // query.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // data is null only after releaseView, so recreating it lets a rebuilt view start from an
        // empty list.
        if (data == null)
            data = new ArrayList<>();
        callbackClueOrderAdapter = new BaseFootRecyclerAdapter(getContext(), false, false, data, this);
        recyclerView.setAdapter(callbackClueOrderAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        new GetBuySourcePresenterImpl(getActivity(), new GetBuySourceView() {
            @Override
            public void onNetError() {
                // isNetClick is set only by onNetClick, so the no-network toast appears only for a
                // user-triggered retry, not for the first load or a pull refresh.
                isNetSuccess = false;
                if (isNetClick) {
                    isNetClick = false;
                    ToastUtils.show(getString(R.string.http_none));
                }
                if (callbackClueOrderAdapter != null)
                    callbackClueOrderAdapter.notifyNetErrorDataSetChanged();
            }

            @Override
            public void onPre() {
                // Clearing before the request makes a refresh replace the list rather than append
                // to it, because onSuccess adds to data.
                if (data != null && data.size() > 0) {
                    data.clear();
                    callbackClueOrderAdapter.notifyDataSetChanged(data);
                }
            }

            @Override
            public void onSuccess(ArrayList<MyCallbackClue> clueArrayList) {
                isNetSuccess = true;
                // After releaseView these are null, so a response that arrives once the view is
                // gone is dropped.
                if (data == null || callbackClueOrderAdapter == null)
                    return;
                singData = clueArrayList;
                data.addAll(singData);
                // A response of 0 items leaves data empty and shows the no-data hint instead of
                // rows.
                if (data.size() <= 0)
                    callbackClueOrderAdapter.notifyNoDataSetChanged();
                else
                    callbackClueOrderAdapter.notifyDataSetChanged(data);
            }

            @Override
            public void onTokenInvalid() {
                isNetSuccess = false;
                // The event is posted as sticky, so subscribers that register later still receive
                // it; the login screen is then opened.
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
                // Ends the refresh animation as a success or failure according to the flag set by
                // the earlier callback; the null check covers a response after releaseView.
                if (refreshLayout!= null)
                    refreshLayout.finishRefresh(isNetSuccess);
            }
        }).onQueryBuySource();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BuySourceClueViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.my_item_callback_clue, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(int viewType, RecyclerView.ViewHolder viewHolder, int position) {
        // The holder type decides the binding: a clue row, the no-data hint with its text, or the
        // offline view whose retry calls onNetClick.
        if (viewHolder instanceof BuySourceClueViewHolder) {
            buySourceClueViewHolder = (BuySourceClueViewHolder) viewHolder;
            buySourceClueViewHolder.setViewHolder(viewHolder, data, position, getContext(), this);
        } else if (viewHolder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) viewHolder;
            noDataViewHolder.setNoDataViewHolder(viewHolder, getString(R.string.no_buy_source_order_hint));
        } else if (viewHolder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) viewHolder;
            noNetViewHolder.setNetViewHolder(viewHolder, this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), MyClueDetailsActivity.class);
        // position indexes data directly because it is the same list the adapter renders.
        intent.putExtra("clue", data.get(position));
        getContext().startActivity(intent);
    }

    @Override
    public void onNetClick() {
        // Marks the next request as a user retry so that a failure shows a toast.
        isNetClick = true;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Called from onDestroyView; each holder is released before the adapter, and every field is
     * nulled so late callbacks hit their null checks.
     */
    private void releaseView() {
        recyclerView = null;
        refreshLayout = null;
        if (data != null && data.size() > 0)
            data.clear();
        data = null;
        if (singData != null && singData.size() > 0)
            singData.clear();
        singData = null;
        if (buySourceClueViewHolder != null)
            buySourceClueViewHolder.releaseBuySourceClueHolder();
        buySourceClueViewHolder = null;
        if (noDataViewHolder != null)
            noDataViewHolder.releaseNoDataViewHolder();
        noDataViewHolder = null;
        if (noNetViewHolder != null)
            noNetViewHolder.releaseNoNetViewHolder();
        noNetViewHolder = null;
        if (callbackClueOrderAdapter != null)
            callbackClueOrderAdapter.releaseView();
        callbackClueOrderAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView();
    }
}
