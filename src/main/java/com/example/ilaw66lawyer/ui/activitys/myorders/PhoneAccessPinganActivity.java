/*
 * Shows an order that is waiting for an incoming phone call, filled from the launching Intent's
 * extras, and lets the lawyer record a service outcome and pick user-need categories before
 * posting a summary. On start it queues a delayed handler message; when that message arrives,
 * handleMessage opens the case detail screen for the same id and closes this one. Four outcome
 * tiles share one click handler, which greys every tile through switchingCallStyle and then
 * highlights one and sets state. The need grid toggles select flags on the shared list objects,
 * and the submit path later scans those flags to build a comma-joined code string.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.PingAnUserNeeds;
import com.example.ilaw66lawyer.entity.viewholder.PingAnUserNeedsViewHolder;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.ui.dialog.PhoneAccessDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneAccessPinganActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 24 * 1000 ms is 24000 ms, or 24 seconds: the delay before the queued message sends the
     * screen on to the case detail page.
     */
    public final int time = 24 * 1000; // 毫秒

    private TextView phone_type;
    private TextView phone_order;
    private TextView phone_number;
    private TextView channel_order;
    private TextView channel_order_value;
    private TextView order_info_hint;
    private View phone_access_view1;
    private View phone_access_view2;
    private FrameLayout cs_call_fl1;
    private FrameLayout cs_call_fl2;
    private FrameLayout cs_call_fl3;
    private FrameLayout cs_call_fl4;
    private ImageView cs_call_img1;
    private ImageView cs_call_img2;
    private ImageView cs_call_img3;
    private ImageView cs_call_img4;
    /**
     * Holds the four tiles in the same order as csCallImgs, so switchingCallStyle can reset all of
     * them in one pass; both lists are filled in initWidget.
     */
    private ArrayList<FrameLayout> csCallFls = new ArrayList<>();
    private ArrayList<ImageView> csCallImgs = new ArrayList<>();
    private Button pingan_summary_submit;
    private EditText pingan_summary_question;
    /**
     * Outcome code set by the tiles: cs_call_fl1 gives 2, cs_call_fl2 gives 1, cs_call_fl3 gives 3
     * and cs_call_fl4 gives 0. The value -1 means nothing is chosen yet, and submitting is refused
     * while it stays -1.
     */
    private int state = -1;

    /**
     * Order id from the "id" extra; it is sent as requestId and serviceId and passed on to
     * CaseDetailActivity.
     */
    private String id;
    public PhoneAccessDialog mPhoneAccessDialog;
    /**
     * Request code for the confirm-button post, so its response can be told apart from the summary
     * post.
     */
    public static final int PHONEACCESSDIALOG = 1001;
    private static final int START_CONSULTING_SUMMAEY_ACTIVITY = 1004;
    List<PingAnUserNeeds> pingAnUserNeeds = new ArrayList<>();
    /**
     * Selected needs in click order; its last entry supplies the question box hint.
     */
    List<PingAnUserNeeds> pingAnUserNeedsSelect = new ArrayList<>();
    BaseRecyclerAdapter<PingAnUserNeeds, PingAnUserNeedsViewHolder> adapter;
    RecyclerView mRecyclerView;
    /**
     * Comma-terminated codes, such as "01,05,", copied from the buffer just before submit runs.
     */
    String strSelect="";

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {

        return R.layout.activity_phone_access_pingan;
    }

    @Override
    protected void initWidget() {


        titleBar.setTitleText("等待电话呼入");
        titleBar.setLeftImgDefaultBack(this);

        phone_type = findViewById(R.id.phone_type);
        phone_order = findViewById(R.id.phone_order);
        phone_number = findViewById(R.id.phone_number);
        channel_order = findViewById(R.id.channel_order);
        order_info_hint = findViewById(R.id.order_info);
        channel_order_value = findViewById(R.id.channel_order_value);
        phone_access_view1 = findViewById(R.id.phone_access_view1);
        phone_access_view2 = findViewById(R.id.phone_access_view2);

        id = getIntent().getStringExtra("id");
        phone_type.setText(getIntent().getStringExtra("type"));
        phone_number.setText(getIntent().getStringExtra("phone_number"));
        phone_order.setText("订单编号:" + id);
        // For this one channel value the label and the channel text go into two separate views;
        // every other channel is appended to the label in a single view.
        if ("安吉星（不用提醒付费）".equals(getIntent().getStringExtra("channel"))) {
            channel_order.setText("订单来源: ");
            channel_order_value.setText(getIntent().getStringExtra("channel"));
        } else {
            channel_order.setText("订单来源: " + getIntent().getStringExtra("channel"));
        }
        order_info_hint.setText(getIntent().getStringExtra("info"));

        // Queued once here; after 24 seconds handleMessage starts the case detail screen.
        handler.sendEmptyMessageDelayed(START_CONSULTING_SUMMAEY_ACTIVITY, time);

        if (mPhoneAccessDialog == null) {
            mPhoneAccessDialog = new PhoneAccessDialog(this);
        }
        // Both dialog buttons report to this activity's onClick, where they are matched by the
        // hintdialog_confirm and hintdialog_cancel ids.
        mPhoneAccessDialog.setCancelListener(this).setConfirmListener(this);
        // The emptiness check keeps substring(0, 1) from throwing; it takes only the first
        // character of the stored name, so a three-character name contributes one character.
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            mPhoneAccessDialog.setContent("抱歉，咨询通话意外中断。若还有问题不清楚，请点击右上角“我的”进入“我的律师”模块。点击“继续问”按钮、继续咨询" + SPUtils.getString("lawyerIdName").substring(0, 1) + "律师。");
        }

        cs_call_fl1 = findViewById(R.id.cs_call_fl1);
        cs_call_img1 = findViewById(R.id.cs_call_img1);
        cs_call_fl1.setOnClickListener(this);
        cs_call_fl2 = findViewById(R.id.cs_call_fl2);
        cs_call_img2 = findViewById(R.id.cs_call_img2);
        cs_call_fl2.setOnClickListener(this);
        cs_call_fl3 = findViewById(R.id.cs_call_fl3);
        cs_call_img3 = findViewById(R.id.cs_call_img3);
        cs_call_fl3.setOnClickListener(this);
        cs_call_fl4 = findViewById(R.id.cs_call_fl4);
        cs_call_img4 = findViewById(R.id.cs_call_img4);
        cs_call_fl4.setOnClickListener(this);

        csCallFls.add(cs_call_fl1);
        csCallFls.add(cs_call_fl2);
        csCallFls.add(cs_call_fl3);
        csCallFls.add(cs_call_fl4);

        csCallImgs.add(cs_call_img1);
        csCallImgs.add(cs_call_img2);
        csCallImgs.add(cs_call_img3);
        csCallImgs.add(cs_call_img4);

        pingan_summary_question = findViewById(R.id.pingan_summary_question);
        pingan_summary_submit = findViewById(R.id.pingan_summary_submit);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Nine fixed categories with codes "00" to "08". The code is what gets submitted, the name
        // is shown in the grid and the detail becomes the input hint. Each one starts unselected.
        pingAnUserNeeds.add(new PingAnUserNeeds("00", "伤残鉴定", false, "鉴定费、伤残等级、赔偿金、承诺鉴定等级等"));
        pingAnUserNeeds.add(new PingAnUserNeeds("01", "涉及死亡", false, "丧葬费、是否存在供养亲属、供养亲属人数及需要的费用、一次性工亡补助金"));
        pingAnUserNeeds.add(new PingAnUserNeeds("02", " 打官司 ", false, "是否接触律师、是否想起诉、调解意向、有无黄牛承诺赔偿"));
        pingAnUserNeeds.add(new PingAnUserNeeds("03", " 医疗费 ", false, "医疗方案、医疗费用、后续治疗费"));
        pingAnUserNeeds.add(new PingAnUserNeeds("04", " 误工费 ", false, "收入证明、误工天数计算、误工费"));
        pingAnUserNeeds.add(new PingAnUserNeeds("05", " 护理费 ", false, "护理人员标准、护理天数"));
        pingAnUserNeeds.add(new PingAnUserNeeds("06", " 营养费 ", false, "营养费标准、补助天数、补助证明文件"));
        pingAnUserNeeds.add(new PingAnUserNeeds("07", "后续治疗费", false, "是否需要后续治疗、后续治疗费用计算"));
        pingAnUserNeeds.add(new PingAnUserNeeds("08", "伙食补助费", false, "补助标准、补助天数"));

        adapter = new BaseRecyclerAdapter<PingAnUserNeeds, PingAnUserNeedsViewHolder>(this, pingAnUserNeeds) {
            @Override
            protected void setView(PingAnUserNeedsViewHolder holder, int position) {
                // bean is the same object as the list entry, so a flag changed on click lasts
                // across rebinds. The colours are set again from the flag on every bind because
                // holders are recycled.
                final PingAnUserNeeds bean = pingAnUserNeeds.get(position);
                holder.user_needs_title.setText(bean.getName());
                if (bean.isSelect()) {
                    holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_red_bg);
                    holder.user_needs_title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_white_bg);
                    holder.user_needs_title.setTextColor(getResources().getColor(R.color.gray_333333));
                }
                holder.user_needs_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deselecting clears the flag and drops the item from the selection list,
                        // then shows the hint of the newest remaining selection or the default
                        // prompt. Example: select 03, then 05, then deselect 05, and the hint
                        // becomes 03's detail.
                        if (bean.isSelect()) {
                            holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_white_bg);
                            holder.user_needs_title.setTextColor(getResources().getColor(R.color.gray_333333));
                            pingAnUserNeeds.get(position).setSelect(false);
                            pingAnUserNeedsSelect.remove(pingAnUserNeeds.get(position));
                            if (pingAnUserNeedsSelect.size() > 0) {
                                pingan_summary_question.setHint(pingAnUserNeedsSelect.get(pingAnUserNeedsSelect.size() - 1).getDetail());
                            } else {
                                pingan_summary_question.setHint("请详细描述用户在咨询过程中的需求");
                            }
                        } else {
                            // Selecting appends the item, so it becomes the newest selection, and
                            // its detail becomes the hint at once.
                            pingAnUserNeedsSelect.add(pingAnUserNeeds.get(position));
                            holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_red_bg);
                            holder.user_needs_title.setTextColor(getResources().getColor(R.color.white));
                            pingAnUserNeeds.get(position).setSelect(true);
                            pingan_summary_question.setHint(pingAnUserNeeds.get(position).getDetail());
                        }
                    }
                });
            }

            @Override
            protected PingAnUserNeedsViewHolder getViewHolder(View view) {
                return new PingAnUserNeedsViewHolder(view);
            }

            @Override
            protected int getViewId() {
                return R.layout.item_pingan_userneeds;
            }
        };

        // 外层是RecyclerView,内层是GridLayoutManager,设置3列展示
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 这里设置了分割线
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(20, 3));
        mRecyclerView.setAdapter(adapter);

        pingan_summary_submit.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only this message is acted on; every message still goes on to the base handler.
        // Finishing after the start keeps the back button from returning to this waiting screen.
        if (msg.what == START_CONSULTING_SUMMAEY_ACTIVITY) {
            Intent intent = new Intent(activity, CaseDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
            finishActivity();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cs_call_fl1:
                // Every tile is greyed first, so exactly one tile is highlighted after each click.
                switchingCallStyle();
                state = 2;
                cs_call_fl1.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_red));
                cs_call_img1.setVisibility(View.VISIBLE);
                break;
            case R.id.cs_call_fl2:
                switchingCallStyle();
                state = 1;
                cs_call_fl2.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_red));
                cs_call_img2.setVisibility(View.VISIBLE);
                break;
            case R.id.cs_call_fl3:
                switchingCallStyle();
                state = 3;
                cs_call_fl3.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_red));
                cs_call_img3.setVisibility(View.VISIBLE);
                // The dialog is shown only when it is not already open, so repeated clicks on this
                // tile do not show it twice.
                if (!mPhoneAccessDialog.isShowing()) {
                    mPhoneAccessDialog.show();
                }
                break;
            case R.id.cs_call_fl4:
                switchingCallStyle();
                state = 0;
                cs_call_fl4.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_green));
                cs_call_img4.setVisibility(View.VISIBLE);
                break;
            case R.id.pingan_summary_submit:

                // A submit needs both an outcome and at least one selected need; each missing
                // piece gets its own toast.
                if (state == -1) {
                    ToastUtils.show("请选择本次服务情况，再提交");
                    return;
                }

                StringBuffer buffer = new StringBuffer();
                // Scanning the full list instead of pingAnUserNeedsSelect puts the codes in grid
                // order: clicking 05 and then 01 yields "01,05,".
                for (int i = 0; i < pingAnUserNeeds.size(); i++) {
                    if (pingAnUserNeeds.get(i).isSelect()) {
                        buffer.append(pingAnUserNeeds.get(i).getCode() + ",");
                    }
                }

                if (buffer.toString().isEmpty()) {
                    ToastUtils.show("请选择用户需求后提交");
                } else {
                    strSelect = buffer.toString();
                    submit();
                }


                break;
            case R.id.hintdialog_confirm:
                // 点击确定是发送短信
                params.clear();
                params.put("requestId", id);
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                // This request runs without a progress dialog, and the dialog is closed right
                // after the request is issued.
                analyzeJson.setShowDialog(false);
                analyzeJson.requestData(UrlConstant.ACCIDENTOFFLINESENDSMS2, params, PHONEACCESSDIALOG, "post");
                mPhoneAccessDialog.cancel();
                break;
            case R.id.hintdialog_cancel:
                mPhoneAccessDialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the summary and closes the screen at once, without waiting for the response. It relies
     * on strSelect holding at least one code, because the trailing-comma removal needs a non-empty
     * string; onClick only calls it in that case.
     */
    private void submit() {
        // 总结页面
        params.clear();
        params.put("serviceId", id);
        // The int outcome is sent as text, so state 3 is sent as "3".
        params.put("state", "" + state);

        // Free text from the question box; it may be empty, since only the need selection is
        // checked.
        params.put("userNeedsContent", "" + pingan_summary_question.getText().toString());
        // 去掉末尾的逗号
        params.put("userNeeds", strSelect.substring(0,strSelect.length()-1));

        analyzeJson.requestData(UrlConstant.SAVEPINGANSUMMARY, params, REQUEST_SUCCESS, "post");
        finishActivity();
    }

    /**
     * Greys every tile and hides every check image; callers then highlight the chosen tile.
     */
    public void switchingCallStyle() {
        for (FrameLayout fl : csCallFls) {
            fl.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_grey));
        }
        for (ImageView img : csCallImgs) {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is created in initWidget, so it exists here; dismissing an open dialog stops
        // it from outliving the window.
        if (mPhoneAccessDialog.isShowing()) {
            mPhoneAccessDialog.dismiss();
        }
    }

    /**
     * Spacing decoration for the need grid: every item gets a bottom gap, and every item outside
     * the first column gets a left gap.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        private int itemNum, itemSpace;

        /**
         * Arguments come in the order (space, count), so the call RecyclerItemDecoration(20, 3)
         * means a 20 px gap and 3 columns.
         */
        public RecyclerItemDecoration(int itemSpace, int itemNum) {
            this.itemSpace = itemSpace;
            this.itemNum = itemNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = itemSpace;
            // With 3 columns, layout positions 0, 3 and 6 are in the first column and get a left
            // offset of 0; every other position gets itemSpace.
            if (parent.getChildLayoutPosition(view) % itemNum == 0) {
                outRect.left = 0;
            } else {
                outRect.left = itemSpace;
            }
        }
    }

}
