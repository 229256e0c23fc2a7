/*
 * Shows the lawyer's balance and a paged list of monthly bills, and starts a withdrawal from the
 * title bar. initWidget wires up refresh, load-more and item taps, then LoadMoreBill sends the
 * first request. Each reply arrives in mHandler, which appends that page to lists and redraws the
 * adapter. page and lists are shared by the listeners and the handler, so a refresh must reset
 * both before it sends its request. The withdraw button sends a bank-card lookup, and its reply,
 * under code 4567, decides which screen opens next.
 */
package com.example.ilaw66lawyer.ui.activitys.myincome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.MonthBills;
import com.example.ilaw66lawyer.entity.ilawentity.MyIncome;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.VerifyAccountPasswordActivity;
import com.example.ilaw66lawyer.ui.adapters.MyIncomeAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 我的收入
 */
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {


    private TextView my_income_money;
    private TraditionListView order_list;
    private EmptyView empty;
    /**
     * Zero-based page index sent to the server; 0 also marks the first reply, the only one that
     * updates the balance.
     */
    private int page = 0;
    /**
     * Rows per page, sent as "rows", so the first request asks for page 0 with 10 rows.
     */
    private int sum = 10;
    /**
     * Backing list owned by this activity and handed to MyIncomeAdapter; item taps index into it.
     */
    private ArrayList<MonthBills> lists = new ArrayList<>();
    private MyIncomeAdapter myIncomeAdapter;
    private AnalyzeJson manalyzeJson;

    @Override
    protected void initWidget() {
        manalyzeJson = new AnalyzeJson(this, mHandler);
        titleBar.setTitleText("我的收入");
        titleBar.setRightText0("提现");
        titleBar.setLeftImgDefaultBack(this);
        my_income_money = (TextView) findViewById(R.id.my_income_money);
        empty = (EmptyView) findViewById(R.id.empty);
        titleBar.setRightText0Listener(this);
        order_list = (TraditionListView) findViewById(R.id.order_list);
        empty.setImgAndText(R.mipmap.no_order, "暂无月份账单");
        order_list.setEmptyView(empty);
        myIncomeAdapter = new MyIncomeAdapter(this, lists);
        order_list.setAdapter(myIncomeAdapter);
        order_list.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新了列表
                lists.clear();
                // Clearing lists and resetting page before the request keeps old rows from being
                // duplicated. Re-enabling load-more undoes the stop set by an earlier empty page.
                page = 0;
                order_list.setCanLoadMore(true);
                LoadMoreBill();
            }
        });
        order_list.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting, so after two load-mores the request carries page=2.
                page++;
                LoadMoreBill();
            }
        });
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyIncomeActivity.this, BillDetailsActivity.class);
                // The clicked position is one ahead of the list index, so the row at position 1
                // opens the bill held at lists index 0; its time is passed as "month".
                intent.putExtra("month", lists.get(position - 1).getTime());
                startActivity(intent);
            }
        });
        LoadMoreBill();
    }

    private void LoadMoreBill() {
        // params is the shared map that onClick also fills, so it is cleared here to drop the
        // "flag" key left by a withdraw lookup.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("page", page + "");
        params.put("rows", sum + "");
        // The reply is delivered to mHandler with REQUEST_SUCCESS.
        manalyzeJson.requestData(UrlConstant.getBills, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected void initBaseWidget() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_income;
    }

    /**
     * Json数据结果返回
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // Both completion calls run on every reply, since the same code serves refresh
                    // and load-more.
                    order_list.onRefreshComplete();
                    order_list.onLoadMoreComplete();
                    MyIncome income = gson.fromJson(msg.obj.toString(), MyIncome.class);
                    if (page == 0) {
                        // The balance comes from the first page only, including the first page
                        // after a refresh.
                        my_income_money.setText(income.getBalance());
                    }
                    if (income.getBills() != null) {
                        lists.addAll(income.getBills());
                    }
                    // A null or empty page ends paging and shows a toast. The adapter is notified
                    // on every reply.
                    if (income.getBills() == null || income.getBills().size() == 0) {
                        myIncomeAdapter.notifyDataSetChanged(lists);
                        order_list.setCanLoadMore(false);
                        ToastUtils.show("没有更多账单了");
                    } else {
                        myIncomeAdapter.notifyDataSetChanged(lists);
                    }
                    break;
                case 4567:
                    // A reply that is exactly an empty JSON array sends the user to the password
                    // check with flag "1" before any withdrawal; any other text opens the
                    // withdrawal form.
                    if ("[]".equals(msg.obj.toString())) {
                        ToastUtils.show("请您先添加银行卡");
                        Intent intent = new Intent(MyIncomeActivity.this, VerifyAccountPasswordActivity.class);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    } else {
                        //已添加银行卡
                        Intent intent = new Intent(MyIncomeActivity.this, ApplyForWithdrawActivity.class);
                        startActivity(intent);
                    }
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text0:
                params.clear();
                params.put("flag", "withDraw");
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                // Code 4567 routes this reply to the card branch of mHandler rather than the bill
                // branch.
                manalyzeJson.requestData(UrlConstant.getLawyerAllBankList, params, 4567, "get");
                break;
        }
    }
}
