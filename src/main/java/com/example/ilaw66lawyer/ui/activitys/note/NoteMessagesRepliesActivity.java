/*
 * Shows one comment thread on a note and lets the lawyer reply in it. The note, the author, the
 * parent comment and the default reply target arrive as intent extras. LoadeMoreData fetches pages
 * of comments with a get request answered in handleMessage as REQUEST_SUCCESS, and appends them to
 * comments until a short or null page turns load-more off. Submitting posts the text either to the
 * comment the adapter marks as selected or to the default target. The 1234 reply then clears the
 * input and reloads the thread from page 0.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Comment;
import com.example.ilaw66lawyer.ui.adapters.NoteMessagesRepliesAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NoteMessagesRepliesActivity extends BaseActivity implements View.OnClickListener {

    private TraditionListView mlistview;
    private EmptyView empty;
    private ArrayList<Comment> comments = new ArrayList<>();
    private int page = 0;
    private int sum = 10;
    private String noteId;
    /**
     * Default reply target, used when no comment is selected in the adapter.
     */
    private String authorId, parentId, toLid, toLname;
    private EditText comment_note_content;
    private TextView comment_note_submit;
    private NoteMessagesRepliesAdapter commentNoteAllAdapter;


    @Override
    protected void initBaseWidget() {
        setIsTranslucent(false);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_note_messages_replies;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("对话");
        titleBar.setLeftImgDefaultBack(this);
        noteId = getIntent().getStringExtra("noteId");
        authorId = getIntent().getStringExtra("authorId");
        parentId = getIntent().getStringExtra("parentId");
        toLid = getIntent().getStringExtra("toLid");
        toLname = getIntent().getStringExtra("toLname");


        mlistview = (TraditionListView) findViewById(R.id.order_list);
        comment_note_content = (EditText) findViewById(R.id.comment_note_content);
        comment_note_submit = (TextView) findViewById(R.id.comment_note_submit);
        comment_note_submit.setOnClickListener(this);
        empty = (EmptyView) findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.bg_comment, "暂无评论");

        mlistview.setEmptyView(empty);

        // The adapter receives the input field and holds the selected comment that onClick reads
        // at submit time.
        commentNoteAllAdapter = new NoteMessagesRepliesAdapter(this, comments, comment_note_content);
        mlistview.setAdapter(commentNoteAllAdapter);

        // Pull-to-refresh is off, so only the load-more callback advances page.
        mlistview.setCanRefresh(false);
        mlistview.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                LoadeMoreData();
            }
        });
        LoadeMoreData();


    }

    private void LoadeMoreData() {
        params.clear();
        params.put("page", "" + page);
        params.put("rows", "" + sum);
        // Concatenating with an empty string sends the text "null" when an extra was not supplied.
        params.put("noteId", "" + noteId);
        params.put("authorId", "" + authorId);
        params.put("parentId", "" + parentId);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // Comment loads run without the progress dialog.
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETNOTECOMMENT, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Reply to a posted comment: the input is reset and the thread is reloaded from the
            // first page, so the new comment shows in the list.
            case 1234:
                ToolsUtils.closeKeybord(comment_note_content, this);
                comment_note_content.setText("");
                comment_note_content.clearFocus();
                // Clearing the list and resetting page to 0 keeps the fresh first page from being
                // appended after the old rows. Load-more is re-enabled because an earlier short
                // page may have turned it off.
                comments.clear();
                page = 0;
                mlistview.setCanLoadMore(true);
                LoadeMoreData();
                break;
            case REQUEST_SUCCESS:
                mlistview.onRefreshComplete();
                mlistview.onLoadMoreComplete();
                // A body of the literal text null means there are no more comments and stops
                // further loading.
                if (!"null".equals(msg.obj.toString())) {
                    ArrayList<Comment> newsRemarks = gson.fromJson("" + msg.obj, new TypeToken<ArrayList<Comment>>() {
                    }.getType());
                    if (newsRemarks.size() != 0) {
                        comments.addAll(newsRemarks);
                    }
                    // A page shorter than sum is the last one. For example, 4 rows when 10 were
                    // asked turns load-more off, while exactly 10 leaves it on, and the next page
                    // may then come back empty or null.
                    if (newsRemarks.size() < sum) {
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

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.comment_note_submit:

                // The button is disabled for one second to absorb repeated taps; the timer
                // re-enables it even when the content is empty.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1000);
                params.clear();
                String content = comment_note_content.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is still
                // sent.
                if (!"".equals(content)) {
                    params.put("comment", content);
                    params.put("fromLid", SPUtils.getString("lawyerId"));
                    params.put("fromLname", SPUtils.getString("lawyerIdName"));
                    params.put("noteId", "" + noteId);
                    if (commentNoteAllAdapter.getSelectComment() != null) {
                        // A selected comment with an empty parentId is top-level, so it becomes
                        // the parent. Otherwise the reply joins that comment's own parent, which
                        // keeps every reply one level under the top comment. For example, replying
                        // to a reply whose parentId is P posts parentId P.
                        if ("".equals(commentNoteAllAdapter.getSelectComment().getParentId())) {
                            params.put("parentId", commentNoteAllAdapter.getSelectComment().getCommentId());
                        } else {
                            params.put("parentId", commentNoteAllAdapter.getSelectComment().getParentId());
                        }
                        params.put("toLid", commentNoteAllAdapter.getSelectComment().getFromLid());
                        params.put("toLname", commentNoteAllAdapter.getSelectComment().getFromLname());
                        // The selection is cleared so the next submission falls back to the
                        // default target unless another comment is picked.
                        commentNoteAllAdapter.setSelectComment(null);
                    } else {
                        // With no selection, the reply goes to the parent and recipient passed in
                        // by the starting intent.
                        params.put("parentId", parentId);
                        params.put("toLid", toLid);
                        params.put("toLname", toLname);
                    }
                    // The reply to this request is handled as message 1234 in handleMessage.
                    analyzeJson.requestData(UrlConstant.EVALUATE, params, 1234, "post");
                } else {
                    ToastUtils.show("评论内容不能为空！");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard tied to the input as the activity goes away.
        ToolsUtils.closeKeybord(comment_note_content, this);
    }
}
