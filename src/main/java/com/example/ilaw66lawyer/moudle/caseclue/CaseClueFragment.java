/*
 * Lists clues in pages of 10 in a RecyclerView with pull-to-refresh and load-more, above a strip
 * showing up to four clue summaries. initData resets paging and sends two GET requests through
 * AnalyzeJson, one for the summary and one for the first page; both answers return on mHandle,
 * told apart by msg.what. The list answer appends to the shared data list that the adapter
 * displays, then ends the refresh or load-more gesture depending on currentLoadType. page, size,
 * data and currentLoadType are shared between the request methods, the handler and the retry path
 * in onNetClick. releaseView nulls data when the view is destroyed, and the handler drops answers
 * that arrive after that.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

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
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseSourceAfterSaleActivity;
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

public class CaseClueFragment extends BaseRxFragment implements OnRecyclerFootAdapterListener, OnRefreshLoadMoreListener, OnItemClickListener, OnNetClickListener {
    /**
     * Message codes used both as request codes for requestData and as msg.what values in mHandle.
     */
    private static final int GET_CASE_ACCOUNT = 1001;
    private static final int GET_CASE_LIST = 1002;
    private Gson gson = new Gson();
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout topLayout;
    TextView tv_top_left_title;
    TextView tv_top_right_title;
    TextView tv_bottom_left_title;
    TextView tv_bottom_right_title;
    private BaseFootRecyclerAdapter adapter;
    /**
     * Backing list shared with the adapter: load-more appends to it, refresh clears it, and it is
     * null after releaseView.
     */
    private ArrayList<CaseSourceResponse> data;
    /**
     * Last bound clue holder, kept only so releaseView can release it.
     */
    private CaseClueViewHolder caseSourceViewHolder;
    /**
     * Page size, set to 10 by initPage and sent as the size parameter.
     */
    private int size;
    /**
     * Page index sent with each list request; 0 for the first page.
     */
    private int page;
    /**
     * 上一次加载数据时，是刷新还是加载，以备数据错误重试时用
     */
    private boolean currentLoadType;
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (data == null) {
                return; // the view was released (onDestroyView) before this answer came
            }
            switch (msg.what) {
                case GET_CASE_ACCOUNT: {
                    // The summary JSON is a list; only its first four entries are shown, one per
                    // slot, and any further entries are ignored.
                    ArrayList<CaseClueResponse> caseClueList = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<CaseClueResponse>>() {
                    }.getType());
                    if (null != caseClueList && !caseClueList.isEmpty()) {
                        topLayout.setVisibility(View.VISIBLE);
                        CaseClueResponse clueResponse = caseClueList.get(0);
                        tv_top_left_title.setText(clueResponse.caseDescription + " " + clueResponse.cityName + " " + clueResponse.count + "条");
                        // Slots two to four are cleared first so a shorter answer does not leave
                        // text from an earlier one; for example, two entries fill the top row and
                        // leave both bottom slots blank.
                        tv_top_right_title.setText("");
                        tv_bottom_left_title.setText("");
                        tv_bottom_right_title.setText("");
                        if (caseClueList.size() > 1) {
                            clueResponse = caseClueList.get(1);
                            tv_top_right_title.setText(clueResponse.caseDescription + " " + clueResponse.cityName + " " + clueResponse.count + "条");
                        }
                        if (caseClueList.size() > 2) {
                            clueResponse = caseClueList.get(2);
                            tv_bottom_left_title.setText(clueResponse.caseDescription + " " + clueResponse.cityName + " " + clueResponse.count + "条");
                        }
                        if (caseClueList.size() > 3) {
                            clueResponse = caseClueList.get(3);
                            tv_bottom_right_title.setText(clueResponse.caseDescription + " " + clueResponse.cityName + " " + clueResponse.count + "条");
                        }
                    } else {
                        // A null or empty summary list hides the whole strip.
                        topLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                case GET_CASE_LIST: {
                    ArrayList<CaseSourceResponse> caseSourceResponses = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<CaseSourceResponse>>() {
                    }.getType());
                    // Inherited flag marking the last list request as successful; initPage reads
                    // it to decide whether to advance page.
                    isNetSuccess = true;
                    // A null parse result adds nothing, but the list display and gesture are still
                    // updated below.
                    if (null != data && null != caseSourceResponses) {
                        data.addAll(caseSourceResponses);
                    }
                    // An empty list after appending shows the adapter's no-data row instead of
                    // items.
                    if (data.size() <= 0) {
                        //没有数据
                        adapter.notifyNoDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged(data);
                    }
                    // Refresh ends the pull gesture and re-enables load-more in case an earlier
                    // page set no-more-data. Load-more with a page shorter than size, e.g. 4 items
                    // when size is 10, or nothing parsed, ends paging in the no-more-data state.
                    if (currentLoadType) {
                        refreshLayout.finishRefresh(isNetSuccess);
                        refreshLayout.resetNoMoreData();
                    } else if (caseSourceResponses == null || caseSourceResponses.size() < size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(isNetSuccess);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    @Override
    protected void initView(View rootView) {
        // Created before the adapter, which is given this same list; the handler's null check
        // relies on it being non-null while the view lives.
        data = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment as its listener, so onCreateViewHolder and
        // onBindViewHolder below create and fill its rows.
        adapter = new BaseFootRecyclerAdapter(getContext(), false, false, data, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Page must be reset before getData, which sends page and size.
        initPage(true);
        getAccountData(true);
        getData(true);
    }

    private void getAccountData(boolean flag) {
        // getData writes this too; initData calls both with true, so the retry state stays
        // refresh.
        currentLoadType = flag;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classType", "0");
        AnalyzeJson analyzeJson = new AnalyzeJson(getContext(), mHandle);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GET_CLUE_ACCOUNT, params,
                GET_CASE_ACCOUNT, "get");
    }

    /**
     * 获取线索数据
     *
     * @param flag 是否是刷新操作
     */
    private void getData(boolean flag) {
        currentLoadType = flag;
        HashMap<String, String> params = new HashMap<String, String>();
        // page and size go out as strings, so initPage must have set them before this call.
        params.put("page", page + "");
        params.put("size", size + "");
        params.put("classType", "0");
        AnalyzeJson analyzeJson = new AnalyzeJson(getContext(), mHandle);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GET_CLUE_LIST, params,
                GET_CASE_LIST, "get");
    }

    /**
     * 初始化跳转页数和每一页的数据个数(滑动参数的时候跳转页数会变化)
     *
     * @param isRefresh
     */
    private void initPage(boolean isRefresh) {
        // Reset on every call, so size is 10 whenever a request is sent.
        size = 10;
        if (isRefresh) {
            page = 0;
        } else {
            // Advances only after a successful load when data holds at least one full page.
            // Example: the first page brings 10 items, so page goes from 0 to 1; had it brought 7,
            // page stays 0 and onLoadMore sends nothing. data counts every loaded item, not just
            // the last page.
            if (isNetSuccess) {
                if (data.size() >= size) {
                    page++;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseClueViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.item_clue_source, parent, false));
    }

    @Override
    public void onBindViewHolder(int type, RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseClueViewHolder) {
            // Kept for releaseView; each bind overwrites it with the latest holder.
            caseSourceViewHolder = (CaseClueViewHolder) holder;
            caseSourceViewHolder.setViewHolder(holder, data, position, this);
        } else if (holder instanceof NoDataViewHolder) {
            // noDataViewHolder and noNetViewHolder are base-class fields, also released in
            // releaseView.
            noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.setNoDataViewHolder(holder, "暂无数据");
        } else if (holder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) holder;
            noNetViewHolder.setNetViewHolder(holder, this);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initPage(false);
        // page stays 0 when the loaded data never reached a full page of 10, so the gesture ends
        // without a request.
        if (page != 0) {
            getData(false);
        } else {
            refreshLayout.finishLoadMore(true);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Old rows are cleared and shown cleared before the request, because the handler appends
        // to data instead of replacing it.
        data.clear();
        adapter.notifyDataSetChanged(data);
        initPage(true);
        getData(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail button and row click both cast the view tag to the row's CaseSourceResponse;
        // the after-sale button's tag is cast to the int case id, so each tag must have the
        // matching type.
        if (view.getId() == R.id.btn_case_source_detail || view.getId() == R.id.root_view) {
            CaseSourceResponse caseSourceResponse = (CaseSourceResponse) view.getTag();
            Intent intent = new Intent(getContext(), CaseClueDetailActivity.class);
            intent.putExtra("caseId", caseSourceResponse.id);
            intent.putExtra("afterSalesText",  caseSourceResponse.afterSalesText);
            intent.putExtra("aftersales",  caseSourceResponse.aftersales);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_after_sale) {//售后
            int caseId = (int) view.getTag();
            Intent intent = new Intent(getContext(), CaseSourceAfterSaleActivity.class);
            intent.putExtra("caseId", caseId);
            startActivity(intent);
        }
    }

    @Override
    public void onNetClick() {
        // Retry from the no-network row repeats the last kind of load: a refresh resets page to 0,
        // a load-more may advance it.
        isNetClick = true;
        initPage(currentLoadType);
        getData(currentLoadType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView();
    }

    /**
     * Nulling data makes mHandle ignore late answers; the holders and the adapter are released
     * before their references are dropped.
     */
    private void releaseView() {
        recyclerView = null;
        refreshLayout = null;
        if (null != data && data.size() > 0) {
            data.clear();
        }
        data = null;
        if (null != caseSourceViewHolder) {
            caseSourceViewHolder.releaseCaseSourceViewHolder();
        }
        caseSourceViewHolder = null;
        if (null != noDataViewHolder) {
            noDataViewHolder.releaseNoDataViewHolder();
        }
        noDataViewHolder = null;
        if (null != noNetViewHolder) {
            noNetViewHolder.releaseNoNetViewHolder();
        }
        noNetViewHolder = null;
        if (null != adapter) {
            adapter.releaseView();
        }
        adapter = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.case_clue_fragment;
    }
}
