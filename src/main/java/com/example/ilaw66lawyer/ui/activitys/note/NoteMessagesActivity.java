/*
 * Lists comment messages on the lawyer's notes, loads them page by page from the server and lets
 * the user clear them all. LoadeMoreData fills the shared params map and sends a post request; its
 * reply comes back to handleMessage as REQUEST_SUCCESS. The results are appended to lists, and a
 * footer is re-added at the bottom that either offers the next page or marks the end. Tapping a
 * row opens CommentNoteActivity for that note. The title bar's clear action asks for confirmation
 * through IlawDialog, posts a clean request answered with 1001 and then closes the page.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoteMessages;
import com.example.ilaw66lawyer.ui.adapters.NoteMessagesAdapter;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NoteMessagesActivity extends BaseActivity {

    private View footer_view;
    private IlawDialog ilawDialog;
    /**
     * Zero-based page index sent with each request; only a tap on the footer advances it.
     */
    private int page = 0;
    /**
     * Rows requested per page.
     */
    private int sum = 10;
    private ArrayList<NoteMessages> lists = new ArrayList<>(16);
    private boolean isAddFooter = false;
    private NoteMessagesAdapter noteMessagesAdapter;
    private TextView footer_view_note_message_tv;
    private TraditionListView mlistview;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_note_messages;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("笔记消息");
        titleBar.setRightText0("清空");
        titleBar.setRightText0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused afterwards.
                if (ilawDialog == null) {
                    ilawDialog = new IlawDialog(NoteMessagesActivity.this).setAll("提示", "是否清空消息？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The lawyer id comes from SPUtils; the reply arrives as message 1001
                            // in handleMessage.
                            params.put("lawyerId", SPUtils.getString("lawyerId"));

                            analyzeJson.requestData(UrlConstant.CLEAN_COMMENT_MESSAGES, params, 1001, "post");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ilawDialog.dismiss();
                        }
                    });
                }
                ilawDialog.show();
            }
        });
        titleBar.setLeftImgDefaultBack(this);
        footer_view = View.inflate(this, R.layout.footer_view_note_message, null);
        footer_view_note_message_tv = (TextView) footer_view.findViewById(R.id.footer_view_note_message_tv);
        mlistview = (TraditionListView) findViewById(R.id.order_list);

        noteMessagesAdapter = new NoteMessagesAdapter(this, lists);
        mlistview.setAdapter(noteMessagesAdapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Row positions are one ahead of lists, so position n reads lists.get(n - 1); for
                // example, the first message at position 1 reads index 0.
                if (position <= lists.size()) {
                    Intent intent = new Intent(NoteMessagesActivity.this, CommentNoteActivity.class);
                    // isFlag is passed as true, together with the note id and author id of the
                    // tapped message.
                    intent.putExtra("isFlag", true);
                    intent.putExtra("noteId", lists.get(position - 1).getNoteId());
                    intent.putExtra("authorId", lists.get(position - 1).getAuthorId());
                    startActivity(intent);
                }
            }
        });

        LoadeMoreData();
    }

    private void LoadeMoreData() {
        // params is cleared first so keys from earlier requests are not sent again.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // count is forwarded as the string extra this activity was started with.
        params.put("count", getIntent().getStringExtra("count"));
        params.put("page", "" + page);
        params.put("rows", "" + sum);
        analyzeJson.requestData(UrlConstant.GET_COMMENT_LIST_BY_LAWYERID, params, REQUEST_SUCCESS, "post");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                mlistview.onLoadMoreComplete();
                // Gson yields null when the body is the JSON literal null, and that case is
                // treated below as the end of the messages. An empty array gives an empty list
                // instead, so the footer still offers older messages.
                ArrayList<NoteMessages> list = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<NoteMessages>>() {
                }.getType());
                if (list != null) {
                    lists.addAll(list);
                }
                // Removing the footer before adding it keeps exactly one footer at the bottom
                // across repeated pages.
                mlistview.removeFooterView(footer_view);
                mlistview.addFooterView(footer_view);
                if (list == null) {
                    footer_view_note_message_tv.setText("我是有底线的");
                    footer_view_note_message_tv.setTextColor(ContextCompat.getColor(this, R.color.gray_BBBBBB));
                    // An empty listener replaces the load-more listener, so tapping the end marker
                    // does nothing.
                    footer_view_note_message_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    footer_view_note_message_tv.setText("查看更早的消息");
                    footer_view_note_message_tv.setTextColor(ContextCompat.getColor(this, R.color.green_1FBA85));
                    footer_view_note_message_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // For example, after page 0 a tap requests page 1 with 10 rows, and
                            // those results are appended to lists.
                            page++;
                            LoadeMoreData();
                        }
                    });
                }
                noteMessagesAdapter.notifyDataSetChanged(lists);
                break;
            // Reply to the clear request: the dialog is dismissed and the page finishes instead of
            // reloading.
            case 1001:
                ToastUtils.show("清空成功");
                if (ilawDialog != null) {
                    ilawDialog.dismiss();
                }
                finishActivity();
                break;
        }

        return super.handleMessage(msg);
    }
}
