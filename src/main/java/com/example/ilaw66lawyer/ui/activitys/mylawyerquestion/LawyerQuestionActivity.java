/*
 * Lists the signed-in lawyer's question-and-answer entries, topped by a summary of how many are
 * reviewed, awaiting review and awaiting submission, and lets the lawyer filter them by status.
 * initData sends a GET to ANSWEROPTIMIZELIST with the lawyerId from SPUtils and an optional
 * status. The reply comes back through handleMessage as REQUEST_SUCCESS, where it is parsed,
 * copied into answers and shown. The bottom filter dialog does not request anything itself: it
 * posts codes 1001 to 1005 on handler, and handleMessage turns each code into an initData call.
 * Tapping a row opens either the edit screen or the read-only detail screen, depending on the
 * row's status text.
 */
package com.example.ilaw66lawyer.ui.activitys.mylawyerquestion;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerQuestion;
import com.example.ilaw66lawyer.entity.viewholder.LawyerQuestionChatViewHolder;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师问答页面
 */

public class LawyerQuestionActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;
    BaseRecyclerAdapter<LawyerQuestion.Answer, LawyerQuestionChatViewHolder> msgAdapter;
    TextView lawyer_question_tv;
    ImageView lawyer_question_iv;
    /**
     * Last parsed response; its answers and counts are read only inside handleMessage.
     */
    LawyerQuestion lawyerQuestion;
    /**
     * Backing list handed to the adapter and also read by setView, so it is cleared and refilled
     * in place rather than replaced by a new list.
     */
    List<LawyerQuestion.Answer> answers = new ArrayList<>();

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("律师问答");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightImg0Res(R.mipmap.icon_lawyer_seach);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        lawyer_question_tv = (TextView) findViewById(R.id.lawyer_question_tv);

        lawyer_question_iv = (ImageView) findViewById(R.id.lawyer_question_iv);

        // A pull-down refresh always reloads with no status filter, so a filter chosen in the
        // dialog is dropped; the spinner is stopped in handleMessage when the reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData("-1");
            }
        });
        // No paging sits behind load-more: the footer is closed at once and the list stays as it
        // is.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore();
            }
        });
        msgAdapter = new BaseRecyclerAdapter<LawyerQuestion.Answer, LawyerQuestionChatViewHolder>(this, answers) {
            @Override
            protected LawyerQuestionChatViewHolder getViewHolder(View view) {
                return new LawyerQuestionChatViewHolder(view);
            }

            @Override
            protected int getViewId() {
                return R.layout.item_lawyer_question;
            }

            @Override
            protected void setView(LawyerQuestionChatViewHolder holder, int position) {
                final LawyerQuestion.Answer bean = answers.get(position);
                holder.item_question_title.setText(bean.title);
                holder.item_question_channel.setText(bean.typeText);
                holder.item_question_time.setText(bean.createTimeStr);
                holder.item_question_state.setText(bean.statusText);
                holder.item_lawyer_question_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose status text is exactly 审核不通过 or 待提交 open
                        // LawyerQuestionEditDetailActivity so they can be reworked, and every
                        // other status opens the read-only LawyerQuestionDetailActivity. Both
                        // screens receive the row's tId under the key tid. The match is on display
                        // text, so if the server words these statuses differently, such rows go to
                        // the detail screen.
                        if ("审核不通过".equals(bean.statusText) || "待提交".equals(bean.statusText)) {

                            Intent intent = new Intent(LawyerQuestionActivity.this, LawyerQuestionEditDetailActivity.class);
                            intent.putExtra("tid", bean.tId);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(LawyerQuestionActivity.this, LawyerQuestionDetailActivity.class);
                            intent.putExtra("tid", bean.tId);
                            startActivity(intent);
                        }

                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(msgAdapter);

        lawyer_question_iv.setOnClickListener(this);
        titleBar.setRightImg0Listener(this);
        initData("-1");
    }

    /**
     * Builds the request from the shared params map, which is cleared first so that a status from
     * an earlier filtered call is not carried over. The sentinel -1 means no status parameter is
     * sent; any other value is sent as status, for example initData("3") adds status=3. The reply
     * reaches handleMessage under REQUEST_SUCCESS.
     */
    private void initData(String state) {
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        if (!"-1".equals(state)) {
            params.put("status", state);
        }
        analyzeJson.requestData(UrlConstant.ANSWEROPTIMIZELIST, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case REQUEST_SUCCESS:
                // Each reply replaces the whole list and nothing is appended, which matches the
                // load-more handler adding no pages.
                lawyerQuestion = gson.fromJson(msg.obj.toString(), LawyerQuestion.class);
                answers.clear();
                answers.addAll(lawyerQuestion.answers);
                // For example, countAll 10, countJudged 6, countWaitJudge 3 and countWaitCommit 1
                // give 共10篇问答（6篇已审核、3篇待审核、1篇待提交）.
                lawyer_question_tv.setText("共" + lawyerQuestion.countAll + "篇问答" +
                        "（" + lawyerQuestion.countJudged + "篇已审核、" + lawyerQuestion.countWaitJudge + "篇待审核、" + lawyerQuestion.countWaitCommit + "篇待提交）");
                msgAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                break;

            // Codes posted by the filter dialog: 1001 clears the filter, and 1002 to 1005 request
            // status 0, 1, 3 and 4 in that order.
            case 1001:
                initData("-1");
                break;
            case 1002:
                initData("0");
                break;
            case 1003:
                initData("1");
                break;
            case 1004:
                initData("3");
                break;
            case 1005:
                initData("4");
                break;

        }

        // Every message, whether handled above or not, is also passed on to BaseActivity.
        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_question;
    }

    /**
     * The add icon opens the selection screen LawyerQuestionEditActivity, and the title bar's
     * right icon opens the status filter dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lawyer_question_iv:
                startActivity(new Intent(this, LawyerQuestionEditActivity.class));
                break;

            case R.id.right_igame0_relative:
                showSeachDialog();
                break;
        }
    }

    /**
     * Shows the filter as a bottom sheet. Each option posts its code to handler and dismisses the
     * dialog, and the list reloads once handleMessage receives the code. seach_5 posts nothing and
     * only closes the dialog.
     */
    private void showSeachDialog() {

        NiceDialog.init()
                .setLayoutId(R.layout.dialog_lawyer_question_seach)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        TextView seach_all = (TextView) holder.getView(R.id.seach_all);
                        TextView seach_1 = (TextView) holder.getView(R.id.seach_1);
                        TextView seach_2 = (TextView) holder.getView(R.id.seach_2);
                        TextView seach_3 = (TextView) holder.getView(R.id.seach_3);
                        TextView seach_4 = (TextView) holder.getView(R.id.seach_4);
                        TextView seach_5 = (TextView) holder.getView(R.id.seach_5);

                        seach_all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(1001);
                                dialog.dismiss();
                            }
                        });
                        seach_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(1002);
                                dialog.dismiss();
                            }
                        });
                        seach_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(1003);
                                dialog.dismiss();
                            }
                        });
                        seach_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(1004);
                                dialog.dismiss();
                            }
                        });
                        seach_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(1005);
                                dialog.dismiss();
                            }
                        });
                        seach_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unfiltered list each time the screen returns to the foreground, so edits
        // made in the screens opened from here are picked up, and any status filter is reset.
        initData("-1");

    }
}
