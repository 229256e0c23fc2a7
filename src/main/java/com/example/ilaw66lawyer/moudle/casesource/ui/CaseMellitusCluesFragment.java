/*
 * Shows a header with up to four clue counts above a paged, pull-to-refresh list of clue items,
 * both fetched with classType "1". initData resets paging, then requests the header totals and the
 * first list page. Each AnalyzeJson request posts its answer to mHandle, which tells the two
 * answers apart by their message code. Refresh clears the list and reloads page 0, while load-more
 * appends the next page. onDestroyView sets the list to null, and the handler checks for that
 * before touching views.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.listeners.OnItemClickListener;
import com.example.ilaw66lawyer.listeners.OnNetClickListener;
import com.example.ilaw66lawyer.listeners.OnRecyclerFootAdapterListener;
import com.example.ilaw66lawyer.moudle.caseclue.CaseClueDetailActivity;
import com.example.ilaw66lawyer.moudle.caseclue.CaseClueViewHolder;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseClueResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.adapters.base.BaseFootRecyclerAdapter;
import com.example.ilaw66lawyer.ui.adapters.holder.NoDataViewHolder;
import com.example.ilaw66lawyer.ui.adapters.holder.NoNetViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据情报
 */
public class CaseMellitusCluesFragment extends BaseRxFragment implements OnRecyclerFootAdapterListener,
        OnRefreshLoadMoreListener, OnItemClickListener, OnNetClickListener {

    /**
     * Message codes handed to AnalyzeJson and read back as msg.what in mHandle, so each answer
     * reaches the branch that parses its JSON type.
     */
    private static final int GET_CASE_ACCOUNT = 1001;//获取情报头部统计
    private static final int GET_CASE_LIST = 1002;//获取情报列表

    //头部布局
    LinearLayout topLayout;
    TextView tv_top_left_title;
    TextView tv_top_right_title;
    TextView tv_bottom_left_title;
    TextView tv_bottom_right_title;

    //列表
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private BaseFootRecyclerAdapter adapter;
    /**
     * Backing list shared by the adapter and the handler, which appends each answer to it; it
     * becomes null in releaseView.
     */
    private ArrayList<CaseSourceResponse> data;
    private Gson gson = new Gson();
    /**
     * Page index sent with the list request; it starts at 0, and initPage is the only place that
     * changes it.
     */
    private int page;
    private int size;
    /**
     * True when the last request was a first-page load; both request methods set it, and the
     * handler and retry read it.
     */
    private boolean currentLoadType;
    private CaseClueViewHolder caseSourceViewHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_case_mellitus_clues;
    }

    @Override
    protected void initView(View view) {
        data = new ArrayList<>();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseFootRecyclerAdapter<CaseSourceResponse>(getContext(), false, false, data, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        //初始化第几页数据
        initPage(true);
        //获取顶部统计数据
        getAccountData(true);
        //获取情报列表
        getData(true);
    }

    /**
     * Always resets size to 10; a first-page load sets page to 0, and a next-page load advances
     * page only after a successful list answer.
     */
    private void initPage(boolean loadType) {
        size = 10;
        if (loadType) {//加载第一页
            page = 0;
        } else {//加载下一页
            // Compares the size of the whole list, not of the last page, with size: 7 items keep
            // page at 0, while 12 items move page from 0 to 1.
            if (isNetSuccess && data.size() >= size) {
                page++;
            }
        }
    }

    /**
     * The argument only sets currentLoadType; the GET answer comes back to mHandle under
     * GET_CASE_ACCOUNT without a progress dialog.
     */
    private void getAccountData(boolean b) {
        currentLoadType = b;

        HashMap<String, String> map = new HashMap<>();
        map.put("classType", "1");

        AnalyzeJson json = new AnalyzeJson(getContext(), mHandle);
        json.setShowDialog(false);
        json.requestData(UrlConstant.GET_CLUE_ACCOUNT, map, GET_CASE_ACCOUNT, "get");
    }

    /**
     * Sends the current page and size as strings; the answer comes back under GET_CASE_LIST and is
     * appended to data.
     */
    private void getData(boolean b) {
        currentLoadType = b;

        HashMap map = new HashMap();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("classType", "1");
        AnalyzeJson json = new AnalyzeJson(getContext(), mHandle);
        json.setShowDialog(false);
        json.requestData(UrlConstant.GET_CLUE_LIST, map, GET_CASE_LIST, "get");
    }

    /**
     * The adapter calls this for item rows, and every item row is inflated from item_clue_source.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseClueViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_clue_source, parent, false));
    }

    /**
     * Keeps the last bound holder of each kind in a field so that releaseView can release it; item
     * holders get this fragment as their click listener.
     */
    @Override
    public void onBindViewHolder(int listSize, RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseClueViewHolder) {
            caseSourceViewHolder = (CaseClueViewHolder) holder;
            caseSourceViewHolder.setViewHolder(holder, data, position, this);
        } else if (holder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.setNoDataViewHolder(holder, "暂无数据");
        } else if (holder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) holder;
            noNetViewHolder.setNetViewHolder(holder, this);
        }
    }

    /**
     * If page is still 0 after initPage(false), the list has under one page or no answer has
     * arrived yet, so loading stops without a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        initPage(false);
        if (page != 0) {
            getData(false);
        } else {
            refreshlayout.finishLoadMore(true);
        }
    }

    /**
     * The list is cleared before the request so that the handler's addAll starts from empty; the
     * header counts are not requested again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        data.clear();
        adapter.notifyDataSetChanged(data);

        initPage(true);
        getData(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the clicked item from the view's tag and opens the detail screen with its id,
        // after-sales fields and a fixed title.
        if (view.getId() == R.id.root_view) {
            CaseSourceResponse tag = (CaseSourceResponse) view.getTag();
            Intent intent = new Intent(getContext(), CaseClueDetailActivity.class);
            intent.putExtra("caseId", tag.id);
            intent.putExtra("afterSalesText", tag.afterSalesText);
            intent.putExtra("aftersales", tag.aftersales);
            intent.putExtra("title", "优质案源");
            startActivity(intent);
        }
    }

    //重试
    @Override
    public void onNetClick() {
        // Repeats only the list request, using the last load type: true reloads page 0, while
        // false may advance the page as load-more does.
        isNetClick = true;

        //获取情报列表
        initPage(currentLoadType);
        getData(currentLoadType);
    }

    /**
     * Receives both answers; msg.obj holds JSON text, which Gson parses into a list of the
     * matching response type.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (data == null) {
                return; // the view was released (onDestroyView) before this answer came
            }
            switch (msg.what) {
                case GET_CASE_ACCOUNT:
                    ArrayList<CaseClueResponse> response = gson.fromJson(
                            msg.obj.toString(), new TypeToken<ArrayList<CaseClueResponse>>() {
                            }.getType());
                    // An empty or unparsable header answer hides the header; otherwise entries 0
                    // to 3 fill top-left, top-right, bottom-left and bottom-right.
                    if (response != null && !response.isEmpty()) {
                        topLayout.setVisibility(View.VISIBLE);

                        CaseClueResponse topLeftData = response.get(0);

                        tv_top_left_title.setText(topLeftData.caseDescription + " "
                                + topLeftData.cityName + " " + topLeftData.count + "条");
                        // The other three cells are cleared first so that text from an earlier
                        // answer does not stay: with two entries, the bottom two cells end up
                        // empty.
                        tv_top_right_title.setText("");
                        tv_bottom_left_title.setText("");
                        tv_bottom_right_title.setText("");

                        if (response.size() > 1) {
                            CaseClueResponse rightData = response.get(1);
                            tv_top_right_title.setText(rightData.caseDescription + " "
                                    + rightData.cityName + " " + rightData.count + "条");
                        }

                        if (response.size() > 2) {
                            CaseClueResponse bottomLeftData = response.get(2);
                            tv_bottom_left_title.setText(bottomLeftData.caseDescription + " "
                                    + bottomLeftData.cityName + " " + bottomLeftData.count + "条");
                        }

                        if (response.size() > 3) {
                            CaseClueResponse bottomRightData = response.get(3);
                            tv_bottom_right_title.setText(bottomRightData.caseDescription + " "
                                    + bottomRightData.cityName + " " + bottomRightData.count + "条");
                        }

                    } else {
                        topLayout.setVisibility(View.GONE);
                    }
                    break;
                case GET_CASE_LIST:
                    ArrayList<CaseSourceResponse> response1 = gson.fromJson(
                            msg.obj.toString(), new TypeToken<ArrayList<CaseSourceResponse>>() {
                            }.getType());
                    // Any list answer counts as success, which lets the next load-more advance
                    // page.
                    isNetSuccess = true;
                    if (data != null && response1 != null) {
                        data.addAll(response1);
                    }

                    // An empty list makes the adapter show its no-data row instead of items.
                    if (data.size() <= 0) {
                        adapter.notifyNoDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged(data);
                    }

                    // A first-page load ends the refresh and allows loading more again; a null or
                    // short page, for example 4 items with size 10, marks that there is no more
                    // data.
                    if (currentLoadType) {
                        refreshLayout.finishRefresh(isNetSuccess);
                        refreshLayout.resetNoMoreData();
                    } else if (response1 == null || response1.size() < size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(isNetSuccess);
                    }
                    break;
            }
        }
    };

    /**
     * Setting data to null is the signal that makes mHandle ignore answers that arrive late;
     * holders and the adapter release their own references first.
     */
    private void releaseView() {
        recyclerView = null;
        refreshLayout = null;

        if (data != null && data.size() > 0) {
            data.clear();
        }
        data = null;

        if (caseSourceViewHolder != null) {
            caseSourceViewHolder.releaseCaseSourceViewHolder();
        }
        caseSourceViewHolder = null;

        if (noDataViewHolder != null) {
            noDataViewHolder.releaseNoDataViewHolder();
        }
        noDataViewHolder = null;

        if (noNetViewHolder != null) {
            noNetViewHolder.releaseNoNetViewHolder();
        }
        noNetViewHolder = null;

        if (adapter != null) {
            adapter.releaseView();
        }
        adapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView();
    }
}
