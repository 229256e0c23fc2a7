/*
 * Lists open text consultations waiting to be grabbed, filtered to all, the same province or the
 * same city, with pull-to-refresh, load-more and a reload whenever a Socket event arrives on the
 * EventBus. Every list load goes through initData, which sends a GET with the current page and
 * filter, and handleMessage takes the result, replacing or appending rows depending on isClear and
 * advancing the page only after a full page. Tapping 抢单 posts a grab request, and its response
 * opens the chat screen with the chat id and round saved at tap time. EventBus registration in
 * onCreate is paired with unregister in onDestroy.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.eventbus.Socket;
import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;
import com.example.ilaw66lawyer.entity.viewholder.ConsultWaitOrderVH;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待抢单
 */
public class ConsultWaitOrderFragment extends BaseFragmentSupportV4 implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    /**
     * Message code for a grab response, kept apart from REQUEST_SUCCESS, which carries list
     * responses.
     */
    public static final int GRABCHATORDER = 1011;

    private BaseRecyclerAdapter<GrabChat2,ConsultWaitOrderVH> msgAdapter;
    private ArrayList<GrabChat2> grabChats = new ArrayList<>();
    /**
     * Static: holds the chat id of the last tapped grab button, read when its response arrives.
     */
    public static String chatId = "";

    private TextView all, province,city;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page sent with each list request; advanced only after a full page arrives.
     */
    int page=0;
    /**
     * Rows per request; a response with exactly this many rows means more may follow.
     */
    int sum=10;
    /**
     * "1" turns on the province or city limit and "0" leaves it off; selectFilter sets at most one
     * of them to "1".
     */
    private String provinceFilter, cityFilter;
    private String msgRound;
    /**
     * True for a refresh, false for a load-more; read when the response arrives to decide whether
     * old rows are dropped.
     */
    private boolean isClear;
    protected boolean isCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Paired with unregister in onDestroy, so Socket events reach onWaitOrderEvent for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_consult_wait_order;
    }

    @Override
    protected void initWidget(View view) {
        all = view.findViewById(R.id.all);
        all.setSelected(true);
        all.setOnClickListener(this);
        province = view.findViewById(R.id.province);
        province.setOnClickListener(this);
        city = view.findViewById(R.id.city);
        city.setOnClickListener(this);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });

        msgAdapter = new BaseRecyclerAdapter<GrabChat2, ConsultWaitOrderVH>(getActivity(),grabChats) {
            @Override
            protected int getViewId() {
                return R.layout.item_consult_wait_order;
            }

            @Override
            protected void setView(ConsultWaitOrderVH holder,final int position) {
                // The click listener below captures this row's bean, not the position.
                final GrabChat2 bean = grabChats.get(position);
                holder.item_user_address.setText(bean.provinceName);
                holder.item_user_text.setText(bean.content +"");
                holder.item_id.setText(bean.chatId +"");
                holder.item_user_submit.setText("抢单");
                holder.item_user_channel.setText(bean.channel);

                holder.item_user_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before the request so the GRABCHATORDER response can open the chat
                        // with this row's round and id.
                        msgRound = bean.msgRound;
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        ConsultWaitOrderFragment.chatId = bean.chatId;
                        hashMap.put("chatId", bean.chatId);
                        hashMap.put("lawyerId", SPUtils.getString("lawyerId"));
                        // The response is delivered to handleMessage under GRABCHATORDER.
                        analyzeJson.requestData(UrlConstant.REQUESTTEXTGRAB, hashMap, GRABCHATORDER, "post");
                    }
                });
            }
            @Override
            protected ConsultWaitOrderVH getViewHolder(View view) {
                return new ConsultWaitOrderVH(view);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(msgAdapter);

        // Starts on the "all" filter to match the tab selected above. initFilter itself starts a
        // load (a second one would advance the page twice, and load-more would skip a page).
        initFilter("0", "0");
    }

    private void initData() {
        // params is a shared map, cleared so no key from an earlier request remains.
        params.clear();
        params.put("channel","baidu");
        params.put("province",provinceFilter);
        params.put("city",cityFilter);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("rows",sum+"");
        params.put("page",page+"");
        params.put("state","0");
        LogUtil.d("--------待抢单请求参数------------"+params.toString());
        // List loads run without the progress dialog.
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.REQUESTTEXTLISTTEXTREQUEST, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                // A refresh replaces the list only once its response arrives, so old rows stay
                // visible while loading.
                if (isClear) {
                    grabChats.clear();
                }
                ArrayList<GrabChat2> temp = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<GrabChat2>>() {}.getType());
                LogUtil.d("--------待抢单返回数据------------"+temp.toString());
                grabChats.addAll(temp);
                msgAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // E.g. 10 rows: page goes from 0 to 1 and load-more stays open; 7 rows: page stays
                // and load-more is closed until refreshData reopens it.
                if(temp.size() == sum ){
                    page++;
                    refreshLayout.finishLoadMore();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case GRABCHATORDER:
                Intent intent = new Intent(getActivity(),ConsultWebSocketActivity.class);
                // Reads the static chatId set by the tapped grab button.
                intent.putExtra("chatId",chatId);
                intent.putExtra("msgRound",msgRound);
                getActivity().startActivity(intent);
                break;
        }
        // Each message is passed on to the base class after local handling.
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitOrderEvent(Socket socket){
        // Any Socket event reloads from page 0 with the current filter.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                selectFilter(0);
                break;
            case R.id.province:
                selectFilter(1);
                break;
            case R.id.city:
                selectFilter(2);
                break;
        }
    }

    private void initFilter(String provinceFilter, String cityFilter) {
        this.provinceFilter = provinceFilter;
        this.cityFilter = cityFilter;
        refreshData();
    }

    private void selectFilter(int position) {
        if (position == 0) {
            all.setSelected(true);
            province.setSelected(false);
            city.setSelected(false);
            initFilter("0", "0");
        } else if (position == 1) {
            all.setSelected(false);
            province.setSelected(true);
            city.setSelected(false);
            initFilter("1", "0");
        } else if (position == 2) {
            all.setSelected(false);
            province.setSelected(false);
            city.setSelected(true);
            initFilter("0", "1");
        }
    }

    /**
     * Resets to page 0 and flags the next response to replace the list; load-more, stopped at the
     * end of an earlier list, is open again.
     */
    private void refreshData() {
        page=0;
        isClear = true;
        refreshLayout.resetNoMoreData();
        initData();
    }

    private void loadMoreData() {
        // Keeps page as handleMessage left it, so the next page is requested and its rows are
        // appended.
        isClear = false;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
