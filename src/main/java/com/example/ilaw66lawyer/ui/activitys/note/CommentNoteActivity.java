/*
 * Shows a note's comments page by page and lets the signed-in lawyer post a comment or a reply to
 * one. initWidget wires the list and buttons and requests page 0. LoadeMoreData sends a GET for
 * the current page, and handleMessage appends each returned page to the shared comments list. A
 * successful post comes back under code 1234, which resets the input, the list and the page
 * counter, then reloads from page 0. The adapter shares the input box and the reply bar, so a
 * comment chosen in the list becomes the reply target that onClick reads when submitting.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Comment;
import com.example.ilaw66lawyer.ui.adapters.CommentNoteAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * @Description: 评论笔记页面
 */
public class CommentNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to the adapter, so a tap in the list can also fill or focus this box.
     */
    private EditText comment_note_content;
    private TextView comment_note_submit;
    private TextView comment_note_no_submit_text;
    private TextView comment_note_no_submit;
    private LinearLayout comment_note_no_submit_linearlayout;
    private EmptyView empty;
    private TraditionListView mlistview;
    private CommentNoteAdapter commentNoteAdapter;
    /**
     * Backs the adapter: each loaded page is appended here, and it is cleared only after a
     * successful post.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; sum is the page size and also the threshold
     * for detecting the last page.
     */
    private int page = 0;
    private int sum = 10;

    private String noteId;
    private String authorId;
    /**
     * Read from the intent with a default of false; while false, submitting only shows a toast and
     * nothing is sent.
     */
    private boolean isFlag;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_comment_note;
    }

    @Override
    protected void initBaseWidget() {
        setIsTranslucent(false);
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("评论与纠错");
        titleBar.setLeftImgDefaultBack(this);
        noteId = getIntent().getStringExtra("noteId");
        authorId = getIntent().getStringExtra("authorId");

        isFlag = getIntent().getBooleanExtra("isFlag", false);

        comment_note_content = (EditText) findViewById(R.id.comment_note_content);
        comment_note_submit = (TextView) findViewById(R.id.comment_note_submit);
        comment_note_no_submit_text = (TextView) findViewById(R.id.comment_note_no_submit_text);
        comment_note_no_submit = (TextView) findViewById(R.id.comment_note_no_submit);
        mlistview = (TraditionListView) findViewById(R.id.order_list);
        comment_note_no_submit_linearlayout = (LinearLayout) findViewById(R.id.comment_note_no_submit_linearlayout);
        empty = (EmptyView) findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.bg_comment, "暂无评论");
        mlistview.setEmptyView(empty);
        // The adapter receives the ids, the input box and the reply bar so it can record a
        // selected comment and show the bar for replying.
        commentNoteAdapter = new CommentNoteAdapter(this, comments, comment_note_content, noteId, authorId, comment_note_no_submit_linearlayout);
        mlistview.setAdapter(commentNoteAdapter);
        // Pull-to-refresh is off; new rows arrive only through load-more or the reload after
        // posting.
        mlistview.setCanRefresh(false);
        mlistview.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so each load-more asks for the next
                // page.
                page++;
                LoadeMoreData();
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        LoadeMoreData();
        comment_note_submit.setOnClickListener(this);
        comment_note_no_submit.setOnClickListener(this);
    }

    private void LoadeMoreData() {
        // params is shared with the base class and the submit path, so it is cleared before this
        // request's keys are added.
        params.clear();
        params.put("page", page + "");
        params.put("rows", sum + "");
        // Concatenating with an empty string sends a missing extra as the text null.
        params.put("noteId", noteId + "");
        params.put("authorId", authorId + "");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETNOTECOMMENT, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                // Both spinners are stopped whichever kind of load triggered the request.
                mlistview.onRefreshComplete();
                mlistview.onLoadMoreComplete();
                // The response is treated as empty when its text is the literal null; load-more is
                // then switched off.
                if (!"null".equals(msg.obj.toString())) {
                    ArrayList<Comment> tlist = gson.fromJson("" + msg.obj, new TypeToken<ArrayList<Comment>>() {
                    }.getType());
                    if (tlist.size() != 0) {
                        comments.addAll(tlist);
                    }
                    // A page shorter than sum ends paging; for example, with 23 comments the pages
                    // return 10, 10 and 3, and the 3 turns load-more off.
                    if (tlist.size() < sum) {
                        mlistview.setCanLoadMore(false);
                    }
                    commentNoteAdapter.notifyDataSetChanged(comments);
                } else {
                    mlistview.setCanLoadMore(false);
                }
                break;
            // The code passed with the EVALUATE post; a successful comment clears the input and
            // reloads the list from the first page.
            case 1234:
                comment_note_no_submit_linearlayout.setVisibility(View.GONE);
                ToolsUtils.closeKeybord(comment_note_content, this);
                comment_note_content.setText("");
                comment_note_content.clearFocus();
                comments.clear();
                page = 0;
                // Re-enabled because an earlier short page may have switched load-more off.
                mlistview.setCanLoadMore(true);
                LoadeMoreData();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.comment_note_submit:
                // Disables the button for one second to block a double tap from posting twice.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1000);
                if (!isFlag) {
                    ToastUtils.show("购买后方评论");
                } else {
                    String string = SPUtils.getString("mark");
                    // Only the stored mark values 0, 2 and 4 may comment; any other value,
                    // including a missing one, is refused.
                    if (!"0".equals(string) && !"2".equals(string) && !"4".equals(string)) {
                        ToastUtils.show("未通过平台认证无法评论笔记！");
                    } else {
                        params.clear();
                        // Despite its name this text is untrimmed; an empty box and a spaces-only
                        // box get different messages.
                        String trim = comment_note_content.getText().toString();
                        if (!trim.isEmpty()) {
                            if ("".equals(trim.trim())) {
                                ToastUtils.show("不能只输入空格");
                            } else {
                                params.put("comment", trim);
                                params.put("fromLid", SPUtils.getString("lawyerId"));
                                params.put("fromLname", SPUtils.getString("lawyerIdName"));
                                params.put("noteId", noteId + "");
                                // A selected comment makes this post a reply, adding parentId and
                                // the recipient's id and name.
                                if (commentNoteAdapter.getSelectComment() != null) {
                                    // An empty parentId means the selected comment is top-level,
                                    // so its own id becomes the parent; otherwise its parent is
                                    // reused, keeping replies to replies under the same top-level
                                    // comment.
                                    if ("".equals(commentNoteAdapter.getSelectComment().getParentId())) {
                                        params.put("parentId", commentNoteAdapter.getSelectComment().getCommentId());
                                    } else {
                                        params.put("parentId", commentNoteAdapter.getSelectComment().getParentId());
                                    }
                                    params.put("toLid", commentNoteAdapter.getSelectComment().getFromLid());
                                    params.put("toLname", commentNoteAdapter.getSelectComment().getFromLname());
                                    // Cleared right after being read, so the next post is a plain
                                    // comment unless another comment is selected.
                                    commentNoteAdapter.setSelectComment(null);
                                }
                                analyzeJson.requestData(UrlConstant.EVALUATE, params, 1234, "post");
                            }
                        } else {
                            ToastUtils.show("评论内容不能为空！");
                        }
                    }
                }
                break;
            case R.id.comment_note_no_submit:
                // Cancelling a reply hides the bar, drops the selected comment and clears any
                // typed text.
                comment_note_no_submit_linearlayout.setVisibility(View.GONE);
                commentNoteAdapter.setSelectComment(null);
                comment_note_content.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that the input box may still hold open.
        ToolsUtils.closeKeybord(comment_note_content, this);
    }

}
