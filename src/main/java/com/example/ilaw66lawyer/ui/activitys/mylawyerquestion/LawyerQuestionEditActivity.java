/*
 * Lists answers waiting to be edited, fetched by GET from WAITEDITLIST with the lawyerId and an
 * optional type, and lets the lawyer filter them by type from a bottom dialog. Filter choices
 * travel as handler codes 1001 to 1005 into handleMessage, which calls initData. Tapping a row's
 * status text sends a POST that locks that answer. When the reply comes back as
 * LOCKANSWEROPTIMIZE, handleMessage opens LawyerQuestionEditDetailActivity with the tid carried in
 * the message data. List and lock requests share one handler and one params map, so their codes
 * must stay distinct and params is rebuilt before each request.
 */
package com.example.ilaw66lawyer.ui.activitys.mylawyerquestion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerQuestion;
import com.example.ilaw66lawyer.entity.viewholder.LawyerQuestionChatViewHolder;
import com.example.ilaw66lawyer.net.AnalyzeJson;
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
 * 律师问答选择页面
 */

public class LawyerQuestionEditActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;
    BaseRecyclerAdapter<LawyerQuestion.Answer, LawyerQuestionChatViewHolder> msgAdapter;
    LawyerQuestion lawyerQuestion;
    List<LawyerQuestion.Answer> answers = new ArrayList<>();
   /**
    * Message code for lock replies; it lies outside 1001 to 1005, so handleMessage cannot mistake
    * it for a filter choice.
    */
   static final int LOCKANSWEROPTIMIZE = 1009;
   /**
    * Id of the most recently tapped row, used to build the lock URL and its bundle.
    */
   String tId;
    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("问答选择");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightImg0Res(R.mipmap.icon_lawyer_seach);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);


        // A pull-down refresh reloads with no type filter; the spinner stops in handleMessage when
        // the list arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData("");
            }
        });
        // No paging: the footer is closed at once.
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
                return R.layout.item_lawyer_question_edit;
            }

            @Override
            protected void setView(LawyerQuestionChatViewHolder holder, int position) {
                final LawyerQuestion.Answer bean = answers.get(position);
                // The title is shown after the label 咨询时长：, unlike the list on
                // LawyerQuestionActivity, which shows it bare.
                holder.item_question_title.setText("咨询时长：" + bean.title);
                holder.item_question_channel.setText(bean.typeText);
                holder.item_question_time.setText(bean.createTimeStr);
                holder.item_question_state.setText(bean.statusText);
                // Only the status text starts a lock here, not the whole row.
                holder.item_question_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lock reply carries no item, so each tap sends its tId along in the
                        // callback bundle of its own request, which handleMessage reads.
                        tId = bean.tId;
                        Bundle tapped = new Bundle();
                        tapped.putString("tid", tId);
                        // params is shared with initData, so it is cleared first; otherwise a type
                        // filter left from the last list request would be posted along with the
                        // lock.
                        params.clear();
                        params.put("lawyerId", SPUtils.getString("lawyerId"));

                        // The answer id goes into the path rather than into the parameters, whose
                        // only entry is lawyerId, and the reply is routed to handleMessage as
                        // LOCKANSWEROPTIMIZE.
                        new AnalyzeJson(LawyerQuestionEditActivity.this, handler).requestData(UrlConstant.LOCKANSWEROPTIMIZE+tId, params, LOCKANSWEROPTIMIZE, "post", tapped);
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(msgAdapter);
        titleBar.setRightImg0Listener(this);
        initData("");
    }

    /**
     * An empty type means unfiltered, and no type parameter is sent; any other value, such as
     * CT001, is sent as type. params is cleared first so that an earlier filter or lock request
     * leaves nothing behind.
     */
    private void initData(String type) {
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        if (!"".equals(type)) {
            params.put("type", type);
        }
        analyzeJson.requestData(UrlConstant.WAITEDITLIST, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // The editor opens only after the lock reply arrives. It uses the tid from that
            // reply's bundle rather than the tId field, so a second tap before the first reply
            // cannot change which answer opens.
            case LOCKANSWEROPTIMIZE:
                /**
                 * 跳转问答编辑
                 */
                Intent intent = new Intent(this,LawyerQuestionEditDetailActivity.class);
                intent.putExtra("tid", msg.getData().getString("tid"));
                startActivity(intent);
                break;
            // Each reply replaces the list wholesale.
            case REQUEST_SUCCESS:
                lawyerQuestion = gson.fromJson(msg.obj.toString(), LawyerQuestion.class);
                answers.clear();
                answers.addAll(lawyerQuestion.answers);
                msgAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                break;

            // Filter codes from the dialog: 1001 clears the filter, and 1002 to 1005 ask for types
            // CT001, CT003, CT002 and CT007. So 1003 maps to CT003 and 1004 to CT002, not in the
            // order of the type codes.
            case 1001:
                initData("");
                break;
            case 1002:
                initData("CT001");
                break;
            case 1003:
                initData("CT003");
                break;
            case 1004:
                initData("CT002");
                break;
            case 1005:
                initData("CT007");
                break;

        }

        // Passed on to BaseActivity whether handled here or not.
        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_question_edit;
    }


    /**
     * Only the title bar's search icon is registered with this listener; it opens the type filter
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.right_igame0_relative:
                showSeachDialog();
                break;
        }
    }

    /**
     * Same bottom-sheet pattern as LawyerQuestionActivity, but with its own layout: each option
     * posts a code and dismisses the dialog, and seach_5 only closes it.
     */
    private void showSeachDialog() {

        NiceDialog.init()
                .setLayoutId(R.layout.dialog_lawyer_question_edit_seach)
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

}
