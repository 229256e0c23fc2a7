/*
 * Shows a paged list of case-source entries under a top bar with the total remaining count, both
 * loaded by GET requests whose answers arrive on mHandle. initData starts at page 0 as a refresh
 * and also asks for the account summary. Pull-to-refresh clears the list and starts again at page
 * 0. Load-more moves to the next page only after a successful, full page. Each list reply is added
 * to the shared data list that the footer adapter shows, and currentLoadType decides whether the
 * refresh layout ends a refresh or a load-more. onDestroyView sets data to null, and the handler
 * then drops any late reply.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.example.ilaw66lawyer.moudle.casesource.adapter.CaseSourceViewHolder;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceTopResponse;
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

public class CaseSourceFragment extends BaseRxFragment implements OnRecyclerFootAdapterListener,
        OnRefreshLoadMoreListener, OnItemClickListener, OnNetClickListener{
    /**
     * Assigned by CaseSourceFragment_ViewBinding from the layout ids and set to null again in
     * releaseView.
     */
    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    TextView tvTopTitle;

    TextView tvRecharge;

    TextView tvAdjustment;

    LinearLayout topLayout;

    private CaseSourceViewHolder caseSourceViewHolder;
    private BaseFootRecyclerAdapter adapter;

    /**
     * Backing list shared with the adapter and the item holders: created in initView, added to by
     * each GET_CASE_LIST reply, cleared on refresh and set to null in releaseView, which the
     * handler takes as its stop signal.
     */
    private ArrayList<CaseSourceResponse> data;

    private Gson gson = new Gson();
    /**
     * Sum of count over all entries of the last account reply, e.g. entries with 3 and 5 give 8;
     * shown in the top title and passed to the adjustment screen.
     */
    private int count;
    /**
     * First entry of the last non-empty account reply, passed to the recharge and adjustment
     * screens; it stays null until such a reply arrives.
     */
    private CaseSourceTopResponse mTopCaseSourceTopResopnse;
    //是否是点击刷新（加载更多还是刷新）
    private boolean currentLoadType;

    /**
     * Zero-based page index sent with each list request; reset to 0 on refresh and advanced only
     * by initPage(false).
     */
    private int page;
    /**
     * Page size, set to 10 on every initPage call; a load-more reply shorter than this marks the
     * end of the data.
     */
    private int size;

    /**
     * what codes that AnalyzeJson sends back with a reply, so mHandle can tell which request
     * answered.
     */
    private static final int GET_ACCOUNT_INFO = 0x3E9;
    private static final int GET_CASE_LIST = 0x3EA;
    private static final int SET_CONSUME_UPDATE = 0x3EB;

    /** 各类接口的回调方法**/
    private Handler mHandle = new Handler(){
        // Handles replies to both requests; msg.obj is read as the text of a JSON array and parsed
        // with Gson into a list of the matching response type.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (data == null) {
                return; // the view was released (onDestroyView) before this answer came
            }
            switch (msg.what) {
                case GET_ACCOUNT_INFO:
                    // Reset before summing, so a repeated account reply does not add onto the
                    // earlier total.
                    count = 0;
                    //分析list
                    ArrayList<CaseSourceTopResponse> responses = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<CaseSourceTopResponse>>() {
                    }.getType());
                    if (responses != null && !responses.isEmpty()) {
                        mTopCaseSourceTopResopnse = responses.get(0);
                        Log.i("xxx",mTopCaseSourceTopResopnse.toString());
                        for (int i = 0; i < responses.size(); i++) {
                            CaseSourceTopResponse response = responses.get(i);
                            count += response.count;
                        }
                        tvTopTitle.setText(String.format("剩余条数%d条",count));
                        topLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A null or empty reply hides the whole top bar instead of showing a count
                        // of zero.
                        topLayout.setVisibility(View.GONE);
                    }
                    break;
                case GET_CASE_LIST:
                    //分析list
                    ArrayList<CaseSourceResponse> responses1 = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<CaseSourceResponse>>() {
                    }.getType());
                    // Any list reply counts as a network success; initPage(false) checks this flag
                    // before moving to the next page.
                    isNetSuccess = true;
                    if (null != data && null != responses1) {
                        data.addAll(responses1);
                    }
                    // If there are still no rows after adding the reply, the adapter switches to
                    // its no-data view, which onBindViewHolder fills with the scan hint and image.
                    if (data.size() <= 0) {
                        adapter.notifyNoDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged(data);
                    }

                    // A refresh ends the refresh animation and clears any earlier no-more-data
                    // state; a load-more reply with fewer rows than size, e.g. 7 of 10, marks the
                    // list as having no more data.
                    if (currentLoadType) {
                        refreshLayout.finishRefresh(isNetSuccess);
                        refreshLayout.resetNoMoreData();//恢复没有更多数据的原始状态
                    } else if (responses1 == null || responses1.size() < size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(isNetSuccess);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.case_source_manager_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // The list must exist before the adapter is built on it, and the handler treats a non-null
        // list as a live view.
        data = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter calls back into this fragment for onCreateViewHolder and onBindViewHolder.
        adapter = new BaseFootRecyclerAdapter(getContext(),false,false,data,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Starts at page 0 as a refresh, so the first list reply ends a refresh and not a
        // load-more.
        initPage(true);
        getData(true);
        getAccountInfo();
    }

    /**
     * 获取案源数据列表
     */
    private void getData(boolean loadType){
        // Saved so that the reply handler and onNetClick know whether this request was a refresh
        // or a load-more.
        this.currentLoadType = loadType;
        HashMap<String, String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("size",size+"");
        //请求时不显示dialog
        AnalyzeJson analyzeJson = new AnalyzeJson(getContext(),mHandle);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GET_CASE_LIST,params,GET_CASE_LIST,"get");
    }

    /**
     * 获取案源余量数据
     */
    private void getAccountInfo(){
        HashMap<String, String> params = new HashMap<>();
        AnalyzeJson analyzeJson = new AnalyzeJson(getContext(),mHandle);
        analyzeJson.requestData(UrlConstant.GET_ACCOUNT_INFO,params,GET_ACCOUNT_INFO,"get");
    }

    /**
     * Click target for tv_recharge; the summary extra is null if no account reply has arrived yet.
     */
    public void toRecharge(View v){
        Intent intent = new Intent(getContext(),DiabetesMellitusTopUpActivity.class);
        intent.putExtra("caseSourceTopResponse",mTopCaseSourceTopResopnse);
        startActivity(intent);
    }

    /**
     * Click target for tv_adjustment; passes the summed remaining count as text and the location
     * of the first summary entry.
     */
    public void toAdjustment(View v){
        CaseSourceAdjustmentActivity.jumpCaseSourceAdjustmentActivity(v.getContext(), "" + count, mTopCaseSourceTopResopnse.location);
    }

    /**
     * A refresh sets page to 0. A load-more moves up one page only when the last list request
     * succeeded and at least a full page is held. For example, 10 rows at size 10 move page 0 to
     * 1, while 7 rows keep page 0, which onLoadMore treats as nothing more to load.
     */
    private void initPage(boolean loadType){
        size = 10;
        if(loadType){
            page = 0;
        }else{
            if(isNetSuccess){
                if(data.size()>=size){
                    page++;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CaseSourceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_case_source,viewGroup,false));
    }

    /**
     * Picks the binding by holder type and keeps each holder in a field so that releaseView can
     * release it; only the last bound holder of each type is kept.
     */
    @Override
    public void onBindViewHolder(int pos, RecyclerView.ViewHolder viewHolder, int position) {
        //案源list的item视图
        if (viewHolder instanceof CaseSourceViewHolder) {
            caseSourceViewHolder = (CaseSourceViewHolder) viewHolder;
            caseSourceViewHolder.setViewHolder(viewHolder, data, position,this);
        } else //无数据的时候
            if (viewHolder instanceof NoDataViewHolder) {
            noDataViewHolder = (NoDataViewHolder) viewHolder;
            noDataViewHolder.setNoDataViewHolder(viewHolder, getString(R.string.no_source_order_scan_hint));
            noDataViewHolder.setNoDataViewImage(getResources().getDrawable(R.mipmap.qrcode));
        } else //网络不正常的加载自定义视图
            if (viewHolder instanceof NoNetViewHolder) {
            noNetViewHolder = (NoNetViewHolder) viewHolder;
            noNetViewHolder.setNetViewHolder(viewHolder, this);
        }
    }

    /**
     * If page is still 0 after initPage(false), there is no full page yet, so the load-more ends
     * at once without a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initPage(false);
        //page不为0才加载更多，刷新时page设定为0
        if (page != 0) {
            getData(false);
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Clears the rows before the request, so that the reply replaces the old list instead of
     * adding to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        data.clear();
        adapter.notifyDataSetChanged(data);
        initPage(true);
        getData(true);
    }

    /**
     * Each item click carries its row's CaseSourceResponse as the view tag; only root_view clicks
     * open the detail screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.root_view:
                //跳转到案源详情界面
                CaseSourceResponse response = (CaseSourceResponse) view.getTag();
                Intent intent = new Intent(getContext(),CaseSourceDetailActivity.class);
                intent.putExtra("caseId",response.id);
                intent.putExtra("afterSalesText",response.afterSalesText);
                intent.putExtra("aftersales",response.aftersales);
                startActivity(intent);
                break;
        }
    }

    /**
     * Retry from the no-network view repeats the last request type; for a load-more,
     * initPage(false) moves to the next page only if the earlier request had succeeded.
     */
    @Override
    public void onNetClick() {
        isNetClick = true;
        initPage(currentLoadType);
        getData(currentLoadType);
    }

    /***
     * 清理所有的视图
     * 生成全局变量的释放
     * **/
    private void releaseView() {
        recyclerView = null;
        refreshLayout = null;
        if (null != data && data.size() > 0) {
            data.clear();
        }
        // A null list is what makes mHandle ignore replies that arrive after the view is gone.
        data = null;


        if (null != caseSourceViewHolder) {
            caseSourceViewHolder.releaseCaseSourceViewHolder();
            caseSourceViewHolder = null;
        }


        if (null != noDataViewHolder) {
            noDataViewHolder.releaseNoDataViewHolder();
            noDataViewHolder = null;
        }

        if (null != noNetViewHolder) {
            noNetViewHolder.releaseNoNetViewHolder();
            noNetViewHolder = null;
        }


        if (null != adapter) {
            adapter.releaseView();
            adapter = null;
        }
    }

    /**
     * The holders and the adapter are released after the base class teardown has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView();
    }

}
