/*
 * Shows the list of text consultations that no lawyer has taken yet, loaded page by page, and lets
 * the lawyer grab one. The list is fetched from GETNOGRABCHATS in pages of ten, and
 * pull-to-refresh, load-more and becoming visible all go through initData. Replies come back
 * through handleMessage, which tells them apart by the request code. Tapping an item's button
 * stores its chatId in a static field and posts a grab request. When the GRABCHATORDER reply
 * arrives, the stored chatId is passed to TextWebSocketActivity to open the chat.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.GrabChat;
import com.example.ilaw66lawyer.entity.viewholder.GrabChatVH;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class TextConsultingWaitOrderFragment extends BaseFragmentSupportV4 {
    RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;
    BaseRecyclerAdapter<GrabChat, GrabChatVH> msgAdapter;
    /**
     * Request code sent with the grab request and matched in handleMessage, so the grab reply
     * takes its own branch instead of being parsed as a page of chats.
     */
    public static final int GRABCHATORDER = 1011;

    /**
     * Zero-based page index sent as "page". It only moves forward after a full page arrives, and
     * it is reset to 0 on refresh and when the fragment becomes visible.
     */
    int page = 0;
    /**
     * Page size sent as "rows". It is also the test for the last page: a reply with fewer items
     * than this ends load-more.
     */
    int sum = 10;
    /**
     * Set in onCreate so that setUserVisibleHint only reloads once the fragment has been created,
     * since visibility hints can arrive earlier.
     */
    protected boolean isCreate = false;
    /**
     * Static and shared with the grab reply, which carries only the request code. It holds the
     * most recently tapped chat, so a second tap before the first reply replaces it.
     */
    public static String chatId = "";

    ArrayList<GrabChat> grabChats = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_text_consulting_wait_order2;
    }

    @Override
    protected void initWidget(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Goes back to page 0 and empties the list before requesting, otherwise the
                // refreshed rows would be appended after the old ones.
                page = 0;
                grabChats.clear();
                msgAdapter.notifyDataSetChanged();
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current page index, which handleMessage already advanced after the
                // last full page.
                initData();
            }
        });
        msgAdapter = new BaseRecyclerAdapter<GrabChat, GrabChatVH>(getActivity(), grabChats) {
            @Override
            protected int getViewId() {
                return R.layout.item_grab_chat;
            }

            @Override
            protected GrabChatVH getViewHolder(View view) {
                return new GrabChatVH(view);
            }

            @Override
            protected void setView(GrabChatVH holder, int position) {
                GrabChat bean = grabChats.get(position);
                // The address is shown only when both province and city are present; otherwise the
                // label is cleared, because recycled holders would still show an earlier row's
                // text.
                if (bean.getProvince() != null && bean.getCity() != null) {
                    holder.item_user_address.setText(bean.getProvince() + " " + bean.getCity());
                } else {
                    holder.item_user_address.setText("");
                }
                holder.item_user_text.setText("" + bean.getContent());
                holder.item_user_submit.setText("抢单");

                holder.item_user_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        // Saved before sending, because the reply handler can only learn which
                        // chat was grabbed from this field.
                        chatId = bean.getChatId();
                        params.put("chatId", bean.getChatId());
                        params.put("lawyerId", SPUtils.getString("lawyerId"));
                        analyzeJson.requestData(UrlConstant.GRABCHATORDER, params, GRABCHATORDER, "post");
                    }
                });
                holder.item_user_channel.setText(bean.getChannel());
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(msgAdapter);
        initData();
    }

    private void initData() {
        // The inherited params map is shared with other requests, so it is cleared first and only
        // rows and page are sent, e.g. rows=10 and page=2 for the third page.
        params.clear();
        params.put("rows", "" + sum);
        params.put("page", "" + page);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETNOGRABCHATS, params, REQUEST_SUCCESS, "post");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                ArrayList<GrabChat> list = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<GrabChat>>() {
                }.getType());
                // Appends to the existing rows, which is why refresh and becoming visible clear
                // the list beforehand.
                grabChats.addAll(list);
                msgAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // With sum 10, a reply of 10 items moves page from 0 to 1 and keeps load-more
                // enabled. A reply of 7 leaves page unchanged and marks that there is no more
                // data.
                if (list.size() < sum) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    page++;
                    refreshLayout.finishLoadMore();
                }
                break;
            case GRABCHATORDER:
                // Opens the chat screen for the chat recorded when the grab button was tapped.
                Intent intent = new Intent(getActivity(), TextWebSocketActivity.class);
                intent.putExtra("chatId", chatId);
                getActivity().startActivity(intent);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after creation, the list is rebuilt from page 0.
        // The adapter may not exist yet if the hint comes before initWidget, hence the null check.
        if (isVisibleToUser && isCreate) {
            grabChats.clear();
            if (msgAdapter != null) msgAdapter.notifyDataSetChanged();
            page = 0;
            initData();
        }
    }
}
