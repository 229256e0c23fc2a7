/*
 * Lists every comment under one parent comment of a note, page by page. initWidget reads the note,
 * author and parent ids from the intent and requests page 0. Each load-more increments page and
 * calls LoadeMoreData, which sends a GET. handleMessage appends each returned page to the list
 * backing the adapter and stops paging once a page comes back short or the response text is null.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.os.Message;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Comment;
import com.example.ilaw66lawyer.ui.adapters.CommentNoteAllAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * @Description: 笔记全部评论页面
 */
public class CommentNoteAllActivity extends BaseActivity {

    private EmptyView empty;
    private TraditionListView mlistview;
    private CommentNoteAllAdapter commentNoteAllAdapter;
    private ArrayList<Comment> comments = new ArrayList<>();
    private int page = 0;
    private int sum = 10;

    private String noteId;
    private String authorId;
    /**
     * Distinguishes this request from the note-wide comment list by restricting results to one
     * parent comment.
     */
    private String parentId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_comment_note_all;
    }

    @Override
    protected void initBaseWidget() {
        setIsTranslucent(false);
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("查看全部评论");
        titleBar.setLeftImgDefaultBack(this);
        noteId = getIntent().getStringExtra("noteId");
        authorId = getIntent().getStringExtra("authorId");
        parentId = getIntent().getStringExtra("parentId");

        mlistview = (TraditionListView) findViewById(R.id.order_list);
        empty = (EmptyView) findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.bg_comment, "暂无评论");
        mlistview.setEmptyView(empty);
        // The adapter holds the same list instance, so appending to comments and notifying is
        // enough to show a new page.
        commentNoteAllAdapter = new CommentNoteAllAdapter(this, comments);
        mlistview.setAdapter(commentNoteAllAdapter);
        mlistview.setCanRefresh(false);
        mlistview.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                LoadeMoreData();
            }
        });
        // Initial request for page 0; later pages come only from the load-more listener.
        LoadeMoreData();
    }

    private void LoadeMoreData() {
        // params is shared with the base class, so keys from an earlier request are cleared first.
        params.clear();
        params.put("page", page + "");
        params.put("rows", sum + "");
        params.put("noteId", noteId + "");
        params.put("authorId", authorId + "");
        // A missing parentId extra is sent as the text null through string concatenation.
        params.put("parentId", parentId + "");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETNOTECOMMENT, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                mlistview.onRefreshComplete();
                mlistview.onLoadMoreComplete();
                // The literal text null means there are no more comments, so load-more is switched
                // off without parsing.
                if (!"null".equals(msg.obj.toString())) {
                    ArrayList<Comment> tlist = gson.fromJson("" + msg.obj, new TypeToken<ArrayList<Comment>>() {
                    }.getType());
                    if (tlist.size() != 0) {
                        comments.addAll(tlist);
                    }
                    // For example, with 15 replies, page 0 returns 10 and page 1 returns 5; the 5
                    // is below sum, so load-more stops.
                    if (tlist.size() < sum) {
                        mlistview.setCanLoadMore(false);
                    }
                    commentNoteAllAdapter.notifyDataSetChanged(comments);
                } else {
                    mlistview.setCanLoadMore(false);
                }
                break;
        }
        return super.handleMessage(msg);
    }

}
