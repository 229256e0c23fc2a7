/*
 * Shows the lawyer's service orders as a paged list inside a pull-to-refresh layout. initView
 * builds the adapter over orderList; initData, onRefresh, onLoadMore and onNetClick each call
 * initPage and then getData. getData queries one page through the presenter, whose callbacks
 * clear, append and notify. onPre clears the list for a refresh, onSuccess appends the page, error
 * callbacks clear isNetSuccess, and onFinish closes the refresh or load-more state based on the
 * last page's size. The adapter calls back into onCreateViewHolder and onBindViewHolder for order
 * rows, and releaseView drops the list and holders when the fragment is destroyed.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ilaw66lawyer.ItemDecoration.OrderListItemDecoration;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.listeners.OnNetClickListener;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QueryServiceOrderListPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QueryServiceOrderListView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.ServiceOrderViewHolder;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ServiceOrderListFragment extends BaseRxFragment implements OnRefreshLoadMoreListener,
        OnRecyclerFootAdapterListener, OnNetClickListener, OnItemClickListener {
    @BindView(R.id.recycler_order_list)
    RecyclerView order_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.order_top)
    LinearLayout top_layout;
    private OrderListItemDecoration orderListItemDecoration;  //上下左右的间距设置
    private ServiceOrderViewHolder serviceOrderViewHolder;
    /**
     * orderList accumulates every loaded page and backs the adapter; singData holds only the most
     * recent page, which is used to decide whether more data exists.
     */
    private ArrayList<ServiceOrder> orderList = new ArrayList<>(), singData = new ArrayList<>();
    /**
     * size is fixed at 10 by initPage; page is a zero-based page index.
     */
    private int size, page;
    /**
     * isNetClick is true only during a retry started from the no-network row; currentLoadType
     * remembers whether the last load was a refresh so that a retry repeats the same kind of load.
     */
    private boolean isNetClick, currentLoadType;
    private BaseFootRecyclerAdapter serviceOrderAdapter;
    @BindView(R.id.count_one)
    TextView count_one;
    @BindView(R.id.count_two)
    TextView count_two;
    @BindView(R.id.count_sum)
    TextView count_sum;
    @BindView(R.id.count_three)
    TextView count_three;

    /**
     * 创建当前需要显示的控件
     */
    @Override
    protected void initView(View view) {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        order_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration is added only once, so calling initView again does not stack extra
        // spacing.
        if (orderListItemDecoration == null) {
            orderListItemDecoration = new OrderListItemDecoration(10);//间隔
            order_list.addItemDecoration(orderListItemDecoration);
        }
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // The fragment is passed as the adapter's listener, which is how the adapter calls back
        // into the holder methods below.
        serviceOrderAdapter = new BaseFootRecyclerAdapter(getContext(), false, false, orderList, this);
        order_list.setAdapter(serviceOrderAdapter);
    }

    /**
     * 获取当前控件需要显示的数据
     */
    @Override
    protected void initData() {
        initPage(true);
        getData(true);//当前为下拉刷新操作
    }

    private void getData(final boolean isRefresh) {
        // Stored so that onNetClick can repeat the same kind of load.
        currentLoadType = isRefresh;
        //然后在请求数据
        new QueryServiceOrderListPresenterImpl(getActivity(), new QueryServiceOrderListView() {
            @Override
            public void onCheckParam(String msg) {
                //校验参数合法性
            }

            @Override
            public void onPre() {
                //判断当前请求是否是下拉刷新,如果是下拉刷新,移除数据集合orderList;
                //如果是上拉加载下一页，则不需要移除数据列表
                if ((isRefresh && orderList.size() > 0) || page == 0) {
                    orderList.clear();
                    serviceOrderAdapter.notifyDataSetChanged(orderList);
                }
            }

            @Override
            public void onSuccess(ArrayList<ServiceOrder> pageData) {
                // singData is set before the null check so onFinish still sees the latest page
                // size.
                singData = pageData;
                isNetSuccess = true;
                // orderList is null after releaseView, so a response that arrives late is ignored.
                if (orderList == null) {
                    return;
                }
                orderList.addAll(pageData);
                // An empty result hides the summary header and shows the no-data row instead of
                // order items.
                if (orderList.size() <= 0) {
                    top_layout.setVisibility(View.GONE);
                    serviceOrderAdapter.notifyNoDataSetChanged();
                } else {
                    top_layout.setVisibility(View.VISIBLE);
                    serviceOrderAdapter.notifyDataSetChanged(orderList);
                }
            }

            @Override
            public void onTokenInvalid() {
                isNetSuccess = false;
                // The event is posted sticky so subscribers that register later still receive it,
                // and then the login screen is opened.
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
                //网络处理错误
                isNetSuccess = false;
                ToastUtils.show(msg);
            }

            @Override
            public void onNetError() {
                isNetSuccess = false;
                // The toast appears only for a retry; an ordinary failure shows just the
                // no-network row.
                if (isNetClick) {
                    //当前为网络点击返回,显示网络错误提示
                    isNetClick = false;//失败,直接设置为false;
                    String networkError = getString(R.string.http_none);
                    ToastUtils.show(networkError);
                }
                if (serviceOrderAdapter == null) {
                    return;
                }
                top_layout.setVisibility(View.GONE);
                serviceOrderAdapter.notifyNetErrorDataSetChanged();
            }

            @Override
            public void onFinish() {
                //完成网络请求
                //结束刷新
                if (null == smartRefresh) return;
                //当单页的数据大于等于一页时，就认为有更多数据，否则认为没有更多数据
                //有更多数据表示可以做上拉加载处理，没有更多数据说明已经加载完成，于是不能做进行加载处理
                if (singData.size() < size) {
                    if (isRefresh) {
                        smartRefresh.finishRefresh(isNetSuccess);
                    }
                    //没有更多数据可加载
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    if (isRefresh) {
                        smartRefresh.finishRefresh(isNetSuccess);
                        smartRefresh.resetNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore(isNetSuccess);
                    }
                }
            }
        }).onQueryServiceOrder(page, size);
    }

    private void initPage(boolean isRefresh) {
        size = 10;
        // For example, a full page 0 with success moves page to 1, while a page of 4 leaves page
        // at 0.
        if (isRefresh) {
            page = 0;//如果是下拉刷新,需要重置当前页码
        } else if (isNetSuccess && singData.size() >= size) {
            page += 1;//只有在当前请求成功的条件下
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initPage(false);
        getData(false);//非第一次加载，即为上拉加载
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initPage(true);
        getData(true);
    }

    @Override
    public void onNetClick() {
        //显示该控件的时候,网络曾经出错过
        isNetClick = true;
        // After a failed load-more, isNetSuccess is false, so initPage leaves the page unchanged
        // and the same page is requested again.
        initPage(currentLoadType);
        getData(currentLoadType);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), MyServiceOrderDetailsActivity.class);
        // position indexes orderList, and the order's purchaseId is passed as the "orderId" extra.
        intent.putExtra("orderId", "" + orderList.get(position).purchaseId);
        startActivity(intent);
    }

    /**
     * 初始化当前holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ServiceOrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_this_month_order, viewGroup, false));
    }

    /**
     * 绑定holder
     */
    @Override
    public void onBindViewHolder(int viewType, RecyclerView.ViewHolder holder, int position) {
        // The holder's type picks the binder, and the last bound holder of each kind is kept so
        // that releaseView can release it.
        if (holder instanceof ServiceOrderViewHolder) {
            serviceOrderViewHolder = (ServiceOrderViewHolder) holder;
            serviceOrderViewHolder.setViewHolder(getContext(), holder, orderList, position, ServiceOrderListFragment.this);
        } else if (holder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.setNoDataViewHolder(holder, getString(R.string.no_order_hint));
        } else if (holder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) holder;
            noNetViewHolder.setNetViewHolder(holder, this);
        }
    }

    /**
     * 释放当前view,方便对内存进行管理
     */
    public void releaseView() {
        // Setting the list to null makes any late onSuccess return early.
        if (orderList != null) {
            if (orderList.size() > 0) orderList.clear();
            orderList = null;
        }
        orderListItemDecoration = null;
        if (serviceOrderViewHolder != null) serviceOrderViewHolder.releaseServiceOrderViewHolder();
        serviceOrderViewHolder = null;
        if (noNetViewHolder != null) noNetViewHolder.releaseNoNetViewHolder();
        noNetViewHolder = null;
        if (noDataViewHolder != null) noDataViewHolder.releaseNoDataViewHolder();
        noDataViewHolder = null;
        if (serviceOrderAdapter != null) serviceOrderAdapter.releaseView();
        serviceOrderAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, so every reference is dropped once the fragment is
        // gone.
        releaseView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.this_month_order_list_fragment;
    }
}
