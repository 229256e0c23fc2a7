/*
 * Shows the lawyer's platform push history as a paged list with pull-to-refresh and load-more. A
 * refresh resets pageNum to 0 and requests 10 rows tagged REFRESH; load-more increments pageNum
 * and requests the next 10 tagged LOAD. handleMessage replaces the list on REFRESH and appends on
 * LOAD. On no network or a timeout it swaps the content for a retry view whose reload restores the
 * layout and reruns initWidget.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.view.View;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.PushOrderRecommend;
import com.example.ilaw66lawyer.ui.adapters.PushOrderRecommendAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.NetworkView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/*
推送记录
 */
public class PushOrderRecommendActivity extends BaseActivity {
    private TraditionListView tlv;
    private PushOrderRecommendAdapter pushOrderRecommendAdapter;
    /**
     * Holds every row loaded so far; REFRESH replaces it, LOAD appends to it, and the adapter is
     * given it after each.
     */
    public ArrayList<PushOrderRecommend> lists;
    private EmptyView emptyView;
    /**
     * Zero-based page index sent with each request.
     */
    private int pageNum = 0;
    /**
     * Request tags passed to requestData; each reply is handled in handleMessage under the same
     * what value.
     */
    private final int REFRESH = 1000;
    private final int LOAD = 1001;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_push_order_recommend;
    }

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("平台推送记录");

        tlv = findViewById(R.id.notice_tlv);
        // The header row sits above the items as the list's first row.
        View headView = View.inflate(this,R.layout.item_push_order_recommend_head,null);
        tlv.addHeaderView(headView);
        emptyView = findViewById(R.id.empty);
        emptyView.setImgAndText(R.mipmap.no_notice,"暂无推送记录，待会再来看看吧");

        pushOrderRecommendAdapter = new PushOrderRecommendAdapter(this);
        tlv.setAdapter(pushOrderRecommendAdapter);
        // The empty view stands in for the list while the adapter has no rows.
        tlv.setEmptyView(emptyView);

        tlv.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshNotice();
            }
        });

        tlv.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadNotice();
            }
        });

        // Page 0 loads as soon as the screen is built, and again whenever a retry view reruns
        // initWidget.
        onRefreshNotice();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case NONET:
                // The no-network and timeout cases build the same retry view.
                NetworkView networkView0 = new NetworkView(activity, R.layout.activity_notice, new NetworkView.Reload() {
                    @Override
                    public void reloadClick(View view) {
                        contentContainer.removeAllViews();
                        contentContainer.addView(view);
                        // Rerunning initWidget redoes the whole setup on the restored layout,
                        // including a fresh page-0 request.
                        initWidget();
                    }
                });
                contentContainer.removeAllViews();
                contentContainer.addView(networkView0);
                break;
            case TIMEOUT:
                NetworkView networkView = new NetworkView(activity, R.layout.activity_notice, new NetworkView.Reload() {
                    @Override
                    public void reloadClick(View view) {
                        contentContainer.removeAllViews();
                        contentContainer.addView(view);
                        initWidget();
                    }
                });
                contentContainer.removeAllViews();
                contentContainer.addView(networkView);
                break;
            case REFRESH:
                // The parsed page replaces the list rather than extending it, so refreshed page-0
                // rows never mix with pages loaded earlier.
                tlv.onRefreshComplete();
                lists = gson.fromJson(msg.obj.toString(),new TypeToken<ArrayList<PushOrderRecommend>>(){}.getType());
                pushOrderRecommendAdapter.setData(lists);
                break;
            case LOAD:
                tlv.onLoadMoreComplete();
                ArrayList<PushOrderRecommend> listLoad = gson.fromJson(msg.obj.toString(),new TypeToken<ArrayList<PushOrderRecommend>>(){}.getType());
                // Appending starts a new list when no REFRESH reply has set lists.
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                lists.addAll(listLoad);
                pushOrderRecommendAdapter.setData(lists);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
    //刷新通知
    private void onRefreshNotice() {
        pageNum = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        params.put("page", pageNum + "");
        params.put("rows", "10");
        analyzeJson.requestData(UrlConstant.getPushHistory, params, REFRESH, "get");
    }
    //加载通知
    private void onLoadNotice() {
        // The counter advances before the request: after a refresh, the first load asks for page 1
        // and the next for page 2.
        pageNum++;
        HashMap<String, String> params = new HashMap<>();
        params.put("lawyerId",SPUtils.getString("lawyerId"));
        params.put("page", pageNum + "");
        params.put("rows", "10");
        analyzeJson.requestData(UrlConstant.getPushHistory, params, LOAD, "get");
    }

    @Override
    protected void initBaseWidget() {

    }

}
