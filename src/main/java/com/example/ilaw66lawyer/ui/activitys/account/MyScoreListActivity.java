/*
 * Lists the lawyer's score records ten per page, with pull-to-refresh and load-more. The first
 * page is requested in initWidget under GETSCORERECORD and replaces the list. Every later fetch
 * goes through getNewData under GETSCORERECORD2 and is appended. page and lists are shared by both
 * listeners and handleMessage, and each listener updates them before calling getNewData.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Message;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.ScoreRecord;
import com.example.ilaw66lawyer.ui.adapters.MyScoreListAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MyScoreListActivity extends BaseActivity {
    /**
     * Zero-based page index sent with each request; it is incremented before a load-more fetch and
     * reset to 0 on refresh.
     */
    private int page = 0;

    public ArrayList<ScoreRecord> lists = new ArrayList<ScoreRecord>();
    private MyScoreListAdapter myScoreListAdapter;

    private TraditionListView score_list;
    private EmptyView emptyView;

    private final int GETSCORERECORD = 10000;
    private final int GETSCORERECORD2 = 10001;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("积分明细");
        titleBar.setLeftImgDefaultBack(activity);
        score_list = (TraditionListView)findViewById(R.id.score_list);
        emptyView = (EmptyView)findViewById(R.id.empty);
        emptyView.setImgAndText(R.mipmap.bg_praise,"暂无内容 ");
        score_list.setEmptyView(emptyView);

        myScoreListAdapter = new MyScoreListAdapter(activity);
        score_list.setAdapter(myScoreListAdapter);
        score_list.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented first so getNewData asks for the next page; after page 0 the request
                // carries page=1. If that page comes back empty, the index stays advanced but
                // load-more is switched off.
                page++;
                getNewData();
            }
        });

        score_list.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-enables load-more, which an earlier empty page may have switched off,
                // and empties the adapter before refetching page 0 through the append path.
                score_list.setCanLoadMore(true);
                page = 0;
                lists.clear();
                myScoreListAdapter.setData(lists);
                getNewData();
            }
        });
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("page", "" + 0);
        params.put("rows", "10");
        analyzeJson.requestData(UrlConstant.GETSCORERECORD,params,GETSCORERECORD,"get");

    }

    /**
     * All three params are written each time because the map is shared; rows stays 10.
     */
    private void getNewData(){
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("page", "" + page);
        params.put("rows", "10");
        analyzeJson.requestData(UrlConstant.GETSCORERECORD, params, GETSCORERECORD2, "get");
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_score_list;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GETSCORERECORD:
                // Replaces lists with the parsed array, so this first response becomes the base
                // that later pages are appended to.
                lists = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<ScoreRecord>>() {
                }.getType());
                myScoreListAdapter.setData(lists);
                break;
            case GETSCORERECORD2:
                // Both completion calls run whichever gesture started the fetch, so neither
                // indicator is left running.
                score_list.onRefreshComplete();
                score_list.onLoadMoreComplete();
                ArrayList<ScoreRecord> list2 = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<ScoreRecord>>() {
                }.getType());
                // An empty page ends paging. For example, if pages 0 and 1 return 10 and 4
                // records, the list shows 14; a page 2 with none then disables load-more and shows
                // a toast.
                if (list2.size() == 0) {
                    score_list.setCanLoadMore(false);
                    ToastUtils.show("没有更多数据了");
                } else {
                    lists.addAll(list2);
                    myScoreListAdapter.setData(lists);
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
