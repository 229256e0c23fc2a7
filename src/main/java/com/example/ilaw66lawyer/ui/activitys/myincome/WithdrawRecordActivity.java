/*
 * Shows the lawyer's withdrawal records in a paged list with pull-to-refresh and load-more. Each
 * request goes through the inherited analyzeJson. handleMessage parses the reply as a JSON array
 * of WithdrawRecord, appends it to mlist and redraws the adapter. page and mlist are shared by the
 * listeners and the reply handler, and a refresh resets both before asking for page 0 again.
 */
package com.example.ilaw66lawyer.ui.activitys.myincome;

import android.os.Message;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.WithdrawRecord;
import com.example.ilaw66lawyer.ui.adapters.WithdrawRecordAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 提现记录
 * </pre>
 */
public class WithdrawRecordActivity extends BaseActivity {


    private TraditionListView order_list;
    /**
     * Backing list owned here and shown by WithdrawRecordAdapter; pages are appended in the order
     * they arrive.
     */
    private ArrayList<WithdrawRecord> mlist = new ArrayList<>();
    private WithdrawRecordAdapter withdrawRecordAdapter;
    private int page = 0;
    private int sum = 10;
    private EmptyView empty;
    private String start_time = "";
    private String end_time = "";
    private String filterType = "4";

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {

        titleBar.setTitleText("提现记录");
        titleBar.setLeftImgDefaultBack(this);
        order_list = (TraditionListView) findViewById(R.id.order_list);
        empty = (EmptyView) findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.no_order, "暂无提现记录");
        order_list.setEmptyView(empty);
        withdrawRecordAdapter = new WithdrawRecordAdapter(this, mlist);
        order_list.setAdapter(withdrawRecordAdapter);
        order_list.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新了列表
                order_list.setCanLoadMore(true);
                // The list is emptied and the adapter told at once, so old rows disappear while
                // the refresh request is pending.
                mlist.clear();
                withdrawRecordAdapter.notifyDataSetChanged(mlist);
                filterType = "4";
                start_time = "";
                end_time = "";
                page = 0;
                LoadMoreBill();
            }
        });
        order_list.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increments before the request, so the first load-more asks for page 1 with
                // rows=10.
                page++;
                LoadMoreBill();
            }
        });
        LoadMoreBill();
    }

    private void LoadMoreBill() {
        // Only these three keys are put, and each overwrites its previous value in the shared
        // params map.
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("page", page + "");
        params.put("rows", sum + "");
        analyzeJson.requestData(UrlConstant.getLawyerBillList, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                order_list.onRefreshComplete();
                order_list.onLoadMoreComplete();
                // The TypeToken carries the generic ArrayList<WithdrawRecord> type, which a plain
                // class literal cannot express to Gson.
                ArrayList<WithdrawRecord> list = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<WithdrawRecord>>() {
                }.getType());
                if (mlist != null) {
                    mlist.addAll(list);
                }
                // An empty page shows a toast and stops further load-more. The adapter is notified
                // only when rows were added.
                if (list.size() == 0) {
                    ToastUtils.show("没有更多提现记录了");
                    order_list.setCanLoadMore(false);
                } else {
                    withdrawRecordAdapter.notifyDataSetChanged(mlist);
                }
                break;
        }
        // Returns the base result so BaseActivity's own handling still runs.
        return super.handleMessage(msg);
    }
}
