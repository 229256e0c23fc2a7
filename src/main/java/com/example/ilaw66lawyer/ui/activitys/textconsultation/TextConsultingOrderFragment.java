/*
 * Shows the chats this lawyer has already grabbed, loaded in one unpaged POST and reloaded on
 * pull-to-refresh, when the view is built, and each time the fragment becomes visible.
 * handleMessage replaces the whole list with each response. Tapping 回复咨询 records the chat id,
 * posts a check request for that chat and reloads the list, and the check's response opens the
 * text chat screen with the recorded id.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TextConsultingOrderFragment extends BaseFragmentSupportV4 {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;

    static final int GRABCHATORDER = 1011;
    /**
     * Message code for the response to the check sent from a row's button.
     */
    static final int CHECKCHATTERMINATED = 1012;

    BaseRecyclerAdapter<GrabChat,GrabChatVH> msgAdapter;
    List<GrabChat> grabChats = new ArrayList<>();
    /**
     * Last tapped chat, read when the CHECKCHATTERMINATED response opens the chat screen.
     */
    String chatId = "";
    protected boolean isCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUserVisibleHint can be called before onCreate; this flag keeps it from loading until
        // then.
        isCreate = true;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_text_consulting_wait_order;
    }

    @Override
    protected void initWidget(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        msgAdapter = new BaseRecyclerAdapter<GrabChat, GrabChatVH>(getActivity(),grabChats) {
            @Override
            protected int getViewId() {
                return R.layout.item_grab_chat;
            }

            @Override
            protected void setView(GrabChatVH holder,final int position) {
                final GrabChat ilawMessage = grabChats.get(position);
                // Province and city joined with a space.
                holder.item_user_address.setText(ilawMessage.getProvince()  +" "+ilawMessage.getCity() );
                holder.item_user_text.setText(ilawMessage.getContent());
                holder.item_user_submit.setText("回复咨询");
                // Reply "0" shows the read icon and "1" the unread icon; any other value leaves
                // the holder's image as it was.
                if ("0".equals(ilawMessage.getReply())) {
                    holder.item_user_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_read_msg));
                } else if ("1".equals(ilawMessage.getReply())) {
                    holder.item_user_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_unread_msg));
                }

                holder.item_user_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatId = ilawMessage.getChatId();
                        params.clear();
                        params.put("chatId", ilawMessage.getChatId());
                        analyzeJson.setShowDialog(false);
                        // The response comes back as CHECKCHATTERMINATED and opens the chat.
                        analyzeJson.requestData(UrlConstant.CHECKCHATTERMINATED, params, CHECKCHATTERMINATED, "post");
                        // Also reloads the list, clearing and refilling the shared params map
                        // after the check was sent.
                        initData();
                    }
                });
                holder.item_user_channel.setText(ilawMessage.getChannel());
            }
            @Override
            protected GrabChatVH getViewHolder(View view) {
                return new GrabChatVH(view);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(msgAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

        // The whole list arrives in one response, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        initData();
    }

    private void initData() {
        // Only the lawyer id is sent; there is no paging.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETGRABEDCHATS, params, REQUEST_SUCCESS, "post");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                ArrayList<GrabChat> temp = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<GrabChat>>() {}.getType());
                // Each response replaces the list rather than appending to it.
                grabChats.clear();
                grabChats.addAll(temp);
                msgAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                break;
            case CHECKCHATTERMINATED:
                Intent intent2 = new Intent(getActivity(), TextWebSocketActivity.class);
                intent2.putExtra("chatId", chatId);
                getActivity().startActivity(intent2);
                break;
            case GRABCHATORDER:
                Intent intent = new Intent(getActivity(), TextWebSocketActivity.class);
                intent.putExtra("chatId",chatId);
                getActivity().startActivity(intent);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab is shown, but only once onCreate has run.
        if (isVisibleToUser && isCreate) {
            initData();
        }
    }
}
