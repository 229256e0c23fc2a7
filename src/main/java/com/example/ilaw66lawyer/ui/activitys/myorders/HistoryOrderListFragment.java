/*
 * Shows a paged list of orders that can be filtered by order type, payment state and a date range,
 * in a RecyclerView inside a SmartRefreshLayout, with a header line of counts. Every query goes
 * through getData, which builds a QueryOrderListPresenterImpl with a callback. onPre clears the
 * list on a refresh, onSuccess appends the batch and updates the header, and onFinish closes the
 * refresh or load-more state. initPage must run before each getData, since it sets page and size.
 * The filter fields, page, the last batch in singData and the isNetSuccess flag are shared across
 * these calls.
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

import com.example.ilaw66lawyer.ItemDecoration.OrderListItemDecoration;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.entity.ilawentity.AllOrder;
import com.example.ilaw66lawyer.entity.ilawentity.Order;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.listeners.FilterResetListener;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.listeners.OnNetClickListener;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QueryOrderListPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QueryOrderListView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.HistoryOrderViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HistoryOrderListFragment extends BaseRxFragment implements OnRefreshLoadMoreListener, OnRecyclerFootAdapterListener,
                                                                        OnItemClickListener, OnNetClickListener {

    /**
     * Assigned by the view binding from the layout and set back to null on unbind, which is why
     * onFinish checks smartRefresh.
     */
    LinearLayout top_layout;
    RecyclerView order_list;
    SmartRefreshLayout smartRefresh;
    TextView count_one;
    TextView count_two;
    TextView count_sum;
    TextView count_three;

    /**
     * page is the zero-based index sent with the query and size is the batch length, which
     * initPage fixes at 10; a batch shorter than size counts as the last page.
     */
    private int page, size;                    //翻页相关参数
    /**
     * Set only by the retry row, so onNetError shows a toast for a retry the user asked for and
     * then clears the flag.
     */
    private boolean isNetClick;                //是否发生点击事件
    /**
     * Chooses which total onSuccess puts in the header: the response's count when true, its
     * history total when false.
     */
    private boolean isFilter;                  //是否刷选订单

    /**
     * Must be set through setListener before onRefresh runs, because onRefresh invokes it
     * directly.
     */
    private FilterResetListener resetListener; // 重置筛选列表 【刷新数据时需要】
    private OrderListItemDecoration orderListItemDecoration = null;

    private ArrayList<Order> orderList = new ArrayList<>();
    private HistoryOrderViewHolder historyOrderViewHolder;
    private BaseFootRecyclerAdapter baseFootRecyclerAdapter;
    /**
     * Holds the most recent batch from the server, and initPage and onFinish read its size for
     * paging; after a failed request it still holds the previous batch.
     */
    private ArrayList<Order> singData = new ArrayList<>();

    private String start_time = "";    //开始时间
    private String end_time = "";      //结束时间
    private String orderType = "0";    //订单类型 0：全部
    private String filterType = "0";   //筛选条件 0：全部，1：未支付，2：已支付，3：无需支付
    /**
     * onNetClick replays the last request type from this value.
     */
    private boolean currentLoadType;   //上拉加载/下拉刷新

    @Override
    protected int getLayoutResId() {
        return R.layout.this_month_order_list_fragment;
    }

    @Override
    protected void initView(View mRoot) {

        // This fragment receives both the pull-to-refresh and the load-more gestures.
        smartRefresh.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        order_list.setLayoutManager(manager);

        if (orderListItemDecoration == null) {
            orderListItemDecoration = new OrderListItemDecoration(10);//调用自定义ItemDecoration
            //设置recyclerView的分割线Decoration
            order_list.addItemDecoration(orderListItemDecoration);
        }

        // releaseView sets orderList to null, so a view created afterwards gets a fresh list.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // The adapter is given this same orderList instance and uses this fragment as the listener
        // that creates and binds its holders.
        baseFootRecyclerAdapter =   new BaseFootRecyclerAdapter(getContext(), false, false, orderList,  this);
        order_list.setAdapter(baseFootRecyclerAdapter);
    }

    @Override
    protected void initData() {

        // First load: clear all filters, start at page 0 and fetch a fresh list.
        initFilter();
        initPage(true);
        getData(true);

    }

    // 设置提示文字
    private void setTitleView(int thisMonthCount, int totalCount) {
        // An unknown filterType leaves the label empty.
        String title = "";
        switch (filterType) {
            case "0":
                title = "全部订单";
                break;
            case "1":
                title = "未支付订单";
                break;
            case "2":
                title = "已支付订单";
                break;
            case "3":
                title = "无需支付订单";
                break;
        }

        count_one.setText("");
        count_two.setText("");
        count_three.setText("");
        count_sum.setText("");

           //全部
        if ("0".equals(filterType) && "".equals(start_time) && "".equals(end_time)) {
            count_one.setText("本月订单: ");
            count_two.setText(title + ": ");
            count_three.setText(thisMonthCount + "");
            count_sum.setText(totalCount + "");

            //未选时间段
        }else if ("".equals(start_time) && "".equals(end_time)){
            count_one.setText("未选时间段");
            count_two.setText(title + ": ");
            count_three.setText("");
            count_sum.setText(totalCount + "");

            //开始到
        }else if (!"".equals(start_time) && "".equals(end_time)){
            count_one.setText(start_time + "开始至今");
            count_two.setText(title + ": ");
            count_three.setText("");
            count_sum.setText(totalCount + "");

            //截止到
        }else if ("".equals(start_time) && !"".equals(end_time)){
            count_one.setText("截止到" + end_time);
            count_two.setText(title + ": ");
            count_three.setText("");
            count_sum.setText(totalCount + "");

            //开始和结束时间不一样
        }else if (!"".equals(start_time) && !"".equals(end_time) && !start_time.equals(end_time)){

            // start_time needs at least four characters and end_time at least five, or substring
            // throws. When the first four characters match, end_time is shown from index 5 on, so
            // with 10-character dates the text is start_time, then " 至 ", then the last five
            // characters of end_time.
            if (start_time.substring(0,4).equals(end_time.substring(0,4))) {
                count_one.setText(start_time + " 至 " + end_time.substring(5, end_time.length()));
                count_two.setText(title + ": ");
                count_three.setText("");
                count_sum.setText(totalCount + "");
            }else {
                count_one.setText(start_time + " 至 " + end_time);
                count_two.setText(title + ": ");
                count_three.setText("");
                count_sum.setText(totalCount + "");
            }

            //开始和结束时间一样
        }else if (!"".equals(start_time) && !"".equals(end_time) && start_time.equals(end_time)){
            count_one.setText(start_time);
            count_two.setText(title + ": ");
            count_three.setText("");
            count_sum.setText(totalCount + "");
        }
    }

    /**
     * Must be called before the first pull-to-refresh, since onRefresh calls the listener
     * directly.
     */
    public void setListener(FilterResetListener filterListener) {
        this.resetListener = filterListener;

    }
    /**
     * 改变订单类型和筛选条件
     */
    public void changeTypeOrData(String orderType, String filterType, String start_time, String end_time) {

        // Only filterType "0" clears isFilter, so a date range chosen with filterType "0" still
        // shows the history total and not the count.
        if (!filterType.equals("0")){ // 全部以外的其他参数，isFilter
            isFilter = true;
        }else{
            isFilter = false;
        }

        this.orderType = orderType;
        this.filterType = filterType;
        this.start_time = start_time;
        this.end_time = end_time;

        initPage(true);
        getData(true);
    }

    /** 改变筛选条件 */
    public void changeTypeOrData(String filterType, String start_time, String end_time) {
        // This overload always marks the result as filtered, even for filterType "0", and keeps
        // the current orderType.
        isFilter = true;// 刷选数据，isFilter
        this.filterType = filterType;
        this.start_time = start_time;
        this.end_time = end_time;
        initPage(true);
        getData(true);
    }

    /**
     * 查询订单列表，isRefresh 为 true 时刷新，否则加载更多
     * 筛选条件(filterType)0：全部，1：未支付，2：已支付，3：无需支付
     * startTime:开始时间
     * endTime:结束时间 这个是选择时间的时候传值的
     */
    private void getData(final boolean isRefresh) {

        // Remembered so that a retry from the no-network row repeats the same kind of request.
        currentLoadType = isRefresh;
        // A new presenter is built for each request, and the query sent at the end uses the
        // current filter fields, page and size.
        new QueryOrderListPresenterImpl(getActivity(), new QueryOrderListView() {
            @Override
            public void onNetError() {
                // Marks failure, so the next initPage(false) does not advance page and a retry
                // fetches the same page.
                isNetSuccess = false;
                if (isNetClick){
                    isNetClick = false;
                    ToastUtils.show(getString(R.string.http_none));
                }
                // After releaseView the adapter is null, so a late error is dropped here.
                if (baseFootRecyclerAdapter == null) {
                    return;
                }
                // Hides the count header and switches the list to the adapter's network-error row,
                // whose holder is given this fragment as its OnNetClickListener.
                top_layout.setVisibility(View.GONE);
                baseFootRecyclerAdapter.notifyNetErrorDataSetChanged();
            }

            @Override
            public void onPre() {
                // Read as (isRefresh && list not empty) || page == 0. A refresh clears old rows
                // before the response arrives, and so does any request for page 0, including a
                // load-more retried at page 0.
                if (isRefresh && orderList.size() > 0 || page == 0) {
                    orderList.clear();
                    baseFootRecyclerAdapter.notifyDataSetChanged(orderList);
                }
            }

            @Override
            public void onSuccess(AllOrder bean) {
                isNetSuccess = true;
                singData = bean.getOrders();

                // orderList is null only after releaseView, so a response that arrives after
                // destroy is ignored.
                if (orderList == null) {
                    return;
                }
                // The batch is appended, not swapped in: on a refresh, onPre has already emptied
                // the list.
                orderList.addAll(singData);

                // An empty list after appending means there are no orders at all, so the adapter
                // shows its no-data row and the header is hidden.
                if (orderList.size() <= 0){
                    top_layout.setVisibility(View.GONE);
                    baseFootRecyclerAdapter.notifyNoDataSetChanged();
                }else{
                    top_layout.setVisibility(View.VISIBLE);
                    baseFootRecyclerAdapter.notifyDataSetChanged(orderList);
                }
                // The this-month count is always passed, but setTitleView shows it only when no
                // filter and no date are set.
                setTitleView(bean.getThisMonth(), isFilter ? bean.getCount(): bean.getHistory());
            }

            @Override
            public void onTokenInvalid() {
                isNetSuccess = false;
                // The sticky post lets a subscriber that registers later still receive the event,
                // and the login screen opens right after it.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String resultCode, String resultMessage) {
                isNetSuccess = false;
                ToastUtils.show(resultMessage);
            }

            @Override
            public void onFailure(String resultCode, String resultMessage) {
                isNetSuccess = false;
                ToastUtils.show(resultMessage);
            }

            @Override
            public void onFinish() {
                // smartRefresh is null once the view binding is cleared, so a response arriving
                // after that stops here.
                if (smartRefresh == null){
                    return;
                }

                // A batch shorter than size ends paging, so 7 items out of 10 finishes with no
                // more data. After a failure, singData still holds the previous batch and its size
                // decides. A full batch on refresh turns load-more back on through
                // resetNoMoreData.
                if (singData.size() < size){
                    if (isRefresh){
                        smartRefresh.finishRefresh(isNetSuccess);
                    }
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    if (isRefresh){
                        smartRefresh.finishRefresh(isNetSuccess);
                        smartRefresh.resetNoMoreData();
                    }else{
                        smartRefresh.finishLoadMore(isNetSuccess);
                    }
                }

            }

            @Override
            public void onCheckParam(String paramMsg) {

            }
        }).onQueryOrderList(orderType,filterType,page,size,start_time, end_time);
    }

    private void initPage(boolean isRefresh) {
        size = 10;
        if (isRefresh) {
            page = 0;
        } else if (isNetSuccess && singData.size() >= size) {
            page ++;
        }
    }

    public void initFilter() {
        // Restores the defaults: all order types, all payment states and no date limits (empty
        // strings).
        orderType = "0";
        filterType = "0";
        start_time = "";
        end_time = "";
    }

    /** 加载更多 */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // initPage comes first so that getData sends the updated page.
        initPage(false);
        getData(false);
    }

    /** 重置筛选并刷新 */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //完全重置：1-重置订单信息；2-重置筛选信息
        initFilter();
        // Tells the owner to reset its filter controls to the defaults just restored here.
        resetListener.onResetFilter();
        // Cleared so that the header shows the history total for the unfiltered list.
        isFilter = false;
        initPage(true);
        getData(true);
    }

    /** 返回ViewHolder */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryOrderViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_this_month_order, parent, false));
    }

    /** 绑定ViewHolder */
    @Override
    public void onBindViewHolder(int viewType, RecyclerView.ViewHolder viewHolder, int position) {
        // Keeps the last holder bound of each kind so releaseView can release it. The data holder
        // gets orderList, the position and this fragment for item clicks.
        if (viewHolder instanceof HistoryOrderViewHolder) {
            historyOrderViewHolder = (HistoryOrderViewHolder) viewHolder;
            historyOrderViewHolder.setViewHolder(viewHolder, orderList, position, getContext(), this);
        } else if (viewHolder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) viewHolder;
            noDataViewHolder.setNoDataViewHolder(viewHolder, getString(R.string.no_order_hint));
        } else if (viewHolder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) viewHolder;
            noNetViewHolder.setNetViewHolder(viewHolder, this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes orderList directly, and the order's id is passed under the key
        // "orderId".
        Intent intent = new Intent(getActivity(), MyOrderDetailsActivity.class);
        intent.putExtra("orderId", orderList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onNetClick() {
        // With the flag set, onNetError shows a toast if the retry fails too. isNetSuccess is
        // false after an error, so initPage(false) keeps the same page and the failed request is
        // sent again unchanged.
        isNetClick = true;
        initPage(currentLoadType);
        getData(currentLoadType);
    }

    public void releaseView() {
        // Setting orderList to null makes later callbacks such as onSuccess return early.
        if (orderList != null) {
            if (orderList.size() > 0) {
                orderList.clear();
            }
            orderList = null;
        }
        orderListItemDecoration = null;

        // Each holder kind is released only if one was ever bound, then its reference is dropped.
        if (historyOrderViewHolder != null){
            historyOrderViewHolder.releaseItemViewHolder();
        }
        historyOrderViewHolder = null;

        if (noDataViewHolder != null){
            noDataViewHolder.releaseNoDataViewHolder();
        }
        noDataViewHolder = null;

        if (noNetViewHolder != null){
            noNetViewHolder.releaseNoNetViewHolder();
        }
        noNetViewHolder = null;

        // The adapter releases its own references before this fragment drops it.
        if (baseFootRecyclerAdapter != null) {
            baseFootRecyclerAdapter.releaseView();
        }
        baseFootRecyclerAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list, the holders and the adapter once the fragment is destroyed.
        releaseView();
    }

}
