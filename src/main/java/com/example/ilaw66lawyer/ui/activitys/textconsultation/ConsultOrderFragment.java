/*
 * Shows the lawyer's text consultations in a paged list with pull-to-refresh and load-more, ten
 * rows per request. initPage sets the page and row count, then getSllTextConsult builds a
 * presenter whose callbacks clear the list before a refresh, append each returned page, and close
 * the refresh layout depending on whether the last page was full. singData holds only the last
 * page and isNetSuccess the last outcome, and initPage reads both, so the page advances on
 * load-more only after a full, successful page. The drawer filter set by httpOrChangeData is sent
 * with every later query until it is changed again.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.listeners.OnNetClickListener;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetTextConsultPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetTextConsultView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.MessageItemViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * 我的咨询: the lawyer's text consultations (ConsultFragment's second tab), filtered by the
 * drawer's status, dates and province; 回复 opens the chat.
 */
public class ConsultOrderFragment extends BaseRxFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnRecyclerFootAdapterListener, OnNetClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shows consultData, or a no-data or no-network row, and calls back into this fragment to
     * create and bind the item holders.
     */
    private BaseFootRecyclerAdapter msgListAdapter;
    /**
     * The adapter is given this same instance, so the list is cleared and appended in place rather
     * than replaced.
     */
    private ArrayList<GrabChat2> consultData = new ArrayList<>();
    //保存每次获取到的集合
    private List<GrabChat2> singData = new ArrayList<>();

    //当前页码
    private int page;
    //请求一次给出的数组
    private int rows;
    /**
     * Kept only so releaseView can release the last bound item holder.
     */
    private MessageItemViewHolder messageItemViewHolder;
    /**
     * Set by the no-network retry tap so that a following network error shows a toast once; a
     * failure without a tap only shows the no-network row.
     */
    private boolean isNetClick;
    /**
     * Whether the last request was a refresh (true) or a load-more, so a retry after a network
     * error repeats the same kind.
     */
    private boolean currentLoadType;
    /**
     * The filter from ConsultFragment's drawer; null or "" leaves it out of the query.
     */
    private String status, startTime, endTime, provinceName;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // releaseView nulls both lists, so they are rebuilt when the view is created again after
        // onDestroyView.
        if (consultData == null) {
            consultData = new ArrayList<>();
        }
        if (singData == null) {
            singData = new ArrayList<>();
        }
        msgListAdapter = new BaseFootRecyclerAdapter<>(getContext(), false, false, consultData, this);
        recyclerView.setAdapter(msgListAdapter);
    }

    @Override
    protected void initData() {
        // First load asks for page 0 with no filter, since the filter fields are still null.
        initPage(true);
        getSllTextConsult(true);
    }

    /**
     * Applies the drawer's filter (status "", "3", "5" or "6"; dates yyyy-MM-dd; province name)
     * and reloads from the first page.
     */
    public void httpOrChangeData(String status, String startTime, String endTime, String provinceName) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.provinceName = provinceName;
        // Starts again from page 0 so the new filter shows from the top; onPre then clears the old
        // rows.
        initPage(true);
        getSllTextConsult(true);
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page only if the previous page came back full and successful, otherwise the
        // same page is asked for again. E.g. after page 0 returns 10 rows, page becomes 1; after
        // page 1 returns 4 rows, onFinish closes load-more.
        initPage(false);
        getSllTextConsult(false);
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initPage(true);
        getSllTextConsult(true);
    }

    /**
     * 初始化获取数据的条数
     * */
    private void initPage(boolean isRefresh) {
        // Fixed at 10; onFinish compares the last page's size with it.
        rows = 10;
        if (isRefresh) {
            // Zero-based: the first page sent to the server is 0.
            page = 0;
        } else {
            if (isNetSuccess && singData.size() >= rows) {
                page += 1;
            }
        }
    }

    //获取普通列表
    private void getSllTextConsult(final boolean isRefresh) {
        // Remembered so onNetClick can repeat the same kind of load.
        currentLoadType = isRefresh;
        GetTextConsultPresenterImpl presenter = new GetTextConsultPresenterImpl(getActivity(), new GetTextConsultView() {

            @Override
            public void onPre() {
                // Old rows are cleared only when a refresh starts, so a load-more appends to them.
                if (isRefresh && consultData.size() > 0) {
                    consultData.clear();
                    msgListAdapter.notifyDataSetChanged(consultData);
                }
            }
            @Override
            public void onError(String errCode, String errMsg) {
                isNetSuccess = false;
                ToastUtils.show(errMsg);
            }

            @Override
            public void onNetError() {
                isNetSuccess = false;
                if (isNetClick) {
                    isNetClick = false;
                    ToastUtils.show(getString(R.string.http_none));
                }
                // Replaces the list with the no-network row, whose tap leads to onNetClick.
                msgListAdapter.notifyNetErrorDataSetChanged();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                isNetSuccess = false;
                ToastUtils.show(errMsg);
            }

            @Override
            public void onTokenInvalid() {
                isNetSuccess = false;
                // Posted sticky, so subscribers that register after this call still receive it.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onSuccess(List<GrabChat2> list) {
                // The view may have been destroyed while the request ran; releaseView nulls both.
                if (consultData == null || msgListAdapter == null) {
                    return;
                }
                isNetSuccess = true;
                // Only this page is kept in singData; initPage and onFinish use its size to decide
                // whether more pages exist.
                singData = list;
                consultData.addAll(list);
                // An empty list after appending means nothing has loaded at all, and the adapter
                // then shows its no-data row.
                if (consultData.size() <= 0) {
                    msgListAdapter.notifyNoDataSetChanged();
                } else {
                    msgListAdapter.notifyDataSetChanged(consultData);
                }
            }

            @Override
            public void onCheckParam(String msg) {

            }

            @Override
            public void onFinish() {
                // Can also run after the view is destroyed, when releaseView has nulled the
                // layout.
                if(refreshLayout == null){
                    return;
                }
                // A short page (fewer than 10 rows) marks the end and stops load-more; a full page
                // reopens it after a refresh. After an error singData still holds the previous
                // page, so that page's size decides.
                if (singData.size() < rows) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh(isNetSuccess);
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh(isNetSuccess);
                        refreshLayout.resetNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(isNetSuccess);
                    }
                }
            }
        });
        // Positional query arguments: the filter fields, the lawyer id saved in preferences, the
        // page and the row count; the nulls and "0" values are fixed here.
        presenter.onQueryTextConsult(null, null, "0", null, endTime, SPUtils.getString("lawyerId"), page, "0", provinceName, rows, null, startTime, status);
    }

    //网络无法连接时的点击刷新监听
    @Override
    public void onNetClick() {
        // Makes onNetError show its toast if this retry also fails.
        isNetClick = true;
        // Repeats the kind of load that failed; a failed load-more does not advance the page
        // because isNetSuccess is false.
        initPage(currentLoadType);
        getSllTextConsult(currentLoadType);
    }

    /**
     * item的点击事件监听
     */
    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(getActivity(), ConsultWebSocketActivity.class);
        // Position i indexes consultData, the same list the adapter binds.
        intent.putExtra("chatId",consultData.get(i).chatId);
        intent.putExtra("msgRound",consultData.get(i).msgRound);
        getActivity().startActivity(intent);
    }

    /**
     * 创建列表项ViewHolder（空视图和无网络视图由适配器自己创建）
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_consult_wait_order, parent, false));
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(int type, RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageItemViewHolder) {
            messageItemViewHolder = (MessageItemViewHolder) holder;
            messageItemViewHolder.setViewHolder(getContext(), holder, consultData, position, this);
        } else if (holder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) holder;
            // Empty-list message shown by the no-data row.
            noDataViewHolder.setNoDataViewHolder(holder, getString(R.string.no_leave_msg_hint));
        } else if (holder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) holder;
            // The retry row gets this fragment as its OnNetClickListener, leading to onNetClick.
            noNetViewHolder.setNetViewHolder(holder, this);
        }
    }

    /**
     * Description:释放View的资源
     */
    private void releaseView() {
        // Drops view and list references after the view is destroyed; initView recreates the lists
        // if the view is built again.
        recyclerView = null;
        refreshLayout = null;
        if (consultData != null && consultData.size() > 0) {
            consultData.clear();
        }
        consultData = null;
        if (singData != null && singData.size() > 0) {
            singData.clear();
        }
        singData = null;
        if (messageItemViewHolder != null) {
            messageItemViewHolder.releaseItemViewHolder();
        }
        messageItemViewHolder = null;
        if (noDataViewHolder != null) {
            noDataViewHolder.releaseNoDataViewHolder();
        }
        noDataViewHolder = null;
        if (noNetViewHolder != null) {
            noNetViewHolder.releaseNoNetViewHolder();
        }
        noNetViewHolder = null;
        if (msgListAdapter != null) {
            msgListAdapter.releaseView();
        }
        msgListAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending request callbacks that arrive after this find null fields and return early.
        releaseView();
    }
}
