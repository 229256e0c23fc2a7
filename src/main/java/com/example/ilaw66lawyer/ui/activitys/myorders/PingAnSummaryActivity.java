/*
 * Collects a lawyer's summary of one consultation and submits it with the service id from the
 * launching intent. The lawyer picks one of four service outcomes, toggles one or more user-need
 * tags in a three-column grid, and types details. All four outcome frames share one click handler,
 * which greys every frame through switchingCallStyle before highlighting the chosen one and
 * setting state. The third outcome also opens a phone-access dialog whose confirm button posts an
 * offline-SMS request. Submission is refused until both an outcome and at least one tag are
 * chosen.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.PingAnUserNeeds;
import com.example.ilaw66lawyer.entity.viewholder.PingAnUserNeedsViewHolder;
import com.example.ilaw66lawyer.ui.dialog.PhoneAccessDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师小结
 */
public class PingAnSummaryActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Parallel lists filled in initWidget in the same order, so switchingCallStyle can reset all
     * four frames and their tick images in one pass.
     */
    private ArrayList<FrameLayout> csCallFls = new ArrayList<>();
    private ArrayList<ImageView> csCallImgs = new ArrayList<>();
    private FrameLayout cs_call_fl1,cs_call_fl2,cs_call_fl3,cs_call_fl4;
    private ImageView cs_call_img1,cs_call_img2,cs_call_img3,cs_call_img4;
    private EditText pingan_summary_question;
    private Button pingan_summary_submit;
    private String id;
    /**
     * -1 means no outcome chosen yet; onClick sets 2, 1, 3 or 0 depending on which frame was
     * tapped, and submit sends the number as text.
     */
    private int state = -1;
    /**
     * Fixed catalogue of need tags shown in the grid; each item's select flag is what submit
     * reads, not pingAnUserNeedsSelect.
     */
    List<PingAnUserNeeds> pingAnUserNeeds = new ArrayList();
    /**
     * Tags in the order they were switched on, used only so the hint can fall back to the most
     * recently chosen tag that is still selected.
     */
    List<PingAnUserNeeds> pingAnUserNeedsSelect = new ArrayList();
    RecyclerView mRecyclerView;
    BaseRecyclerAdapter<PingAnUserNeeds,PingAnUserNeedsViewHolder> adapter;
    /**
     * Comma-joined tag codes with a trailing comma, built on the submit click and trimmed in
     * submit.
     */
    String strSelect = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_pingan_summary2;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("律师小结");
        titleBar.setLeftImgDefaultBack(this);
        // The id is sent as serviceId on submit and as requestId with the dialog's SMS request.
        id  = getIntent().getStringExtra("id");

        // The activity listens to both dialog buttons, so their clicks arrive in onClick as
        // hintdialog_confirm and hintdialog_cancel.
        if(mPhoneAccessDialog==null)
            mPhoneAccessDialog = new PhoneAccessDialog(this);
        mPhoneAccessDialog.setCancelListener(this)
                .setConfirmListener(this);
        // The dialog text names the lawyer by the first character of the stored name; the
        // emptiness check keeps substring(0,1) from running on an empty string.
        if(!TextUtils.isEmpty(SPUtils.getString("lawyerIdName")))
            mPhoneAccessDialog.setContent("抱歉，咨询通话意外中断。若还有问题不清楚，请点击右上角“我的”进入“我的律师”模块。点击“继续问”按钮、继续咨询"+SPUtils.getString("lawyerIdName").substring(0,1)+"律师。");

        cs_call_fl1 = (FrameLayout) findViewById(R.id.cs_call_fl1);
        cs_call_img1 = (ImageView) findViewById(R.id.cs_call_img1);
        cs_call_fl1.setOnClickListener(this);

        cs_call_fl2 = (FrameLayout) findViewById(R.id.cs_call_fl2);
        cs_call_img2 = (ImageView) findViewById(R.id.cs_call_img2);
        cs_call_fl2.setOnClickListener(this);

        cs_call_fl3 = (FrameLayout) findViewById(R.id.cs_call_fl3);
        cs_call_img3 = (ImageView) findViewById(R.id.cs_call_img3);
        cs_call_fl3.setOnClickListener(this);

        cs_call_fl4 = (FrameLayout) findViewById(R.id.cs_call_fl4);
        cs_call_img4 = (ImageView) findViewById(R.id.cs_call_img4);
        cs_call_fl4.setOnClickListener(this);

        csCallFls.add(cs_call_fl1);
        csCallFls.add(cs_call_fl2);
        csCallFls.add(cs_call_fl3);
        csCallFls.add(cs_call_fl4);

        csCallImgs.add(cs_call_img1);
        csCallImgs.add(cs_call_img2);
        csCallImgs.add(cs_call_img3);
        csCallImgs.add(cs_call_img4);

        pingan_summary_question = (EditText) findViewById(R.id.pingan_summary_question);
        pingan_summary_submit = (Button) findViewById(R.id.pingan_summary_submit);

        mRecyclerView = findViewById(R.id.mRecyclerView);

        // Each entry gives a code, a label, an unselected start and the detail text used as the
        // input hint; the codes "00" to "08" are what get submitted.
        pingAnUserNeeds.add(new PingAnUserNeeds("00","伤残鉴定",false,"鉴定费、伤残等级、赔偿金、承诺鉴定等级等"));
        pingAnUserNeeds.add(new PingAnUserNeeds("01","涉及死亡",false,"丧葬费、是否存在供养亲属、供养亲属人数及需要的费用、一次性工亡补助金"));
        pingAnUserNeeds.add(new PingAnUserNeeds("02"," 打官司 ",false,"是否接触律师、是否想起诉、调解意向、有无黄牛承诺赔偿"));
        pingAnUserNeeds.add(new PingAnUserNeeds("03"," 医疗费 ",false,"医疗方案、医疗费用、后续治疗费"));
        pingAnUserNeeds.add(new PingAnUserNeeds("04"," 误工费 ",false,"收入证明、误工天数计算、误工费"));
        pingAnUserNeeds.add(new PingAnUserNeeds("05"," 护理费 ",false,"护理人员标准、护理天数"));
        pingAnUserNeeds.add(new PingAnUserNeeds("06"," 营养费 ",false,"营养费标准、补助天数、补助证明文件"));
        pingAnUserNeeds.add(new PingAnUserNeeds("07","后续治疗费",false,"是否需要后续治疗、后续治疗费用计算"));
        pingAnUserNeeds.add(new PingAnUserNeeds("08","伙食补助费",false,"补助标准、补助天数"));

        adapter = new BaseRecyclerAdapter<PingAnUserNeeds, PingAnUserNeedsViewHolder>(this,pingAnUserNeeds) {
            @Override
            protected PingAnUserNeedsViewHolder getViewHolder(View view) {
                return new PingAnUserNeedsViewHolder(view);
            }

            @Override
            protected void setView(PingAnUserNeedsViewHolder holder, final int position) {
                // The bean comes from the activity's own list, so a toggle here changes the same
                // object that submit reads.
                final PingAnUserNeeds bean = pingAnUserNeeds.get(position);
                holder.user_needs_title.setText(bean.getName());
                if(bean.isSelect()) {
                    holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_red_bg);
                    holder.user_needs_title.setTextColor(getResources().getColor(R.color.white));
                }else {
                    holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_white_bg);
                    holder.user_needs_title.setTextColor(getResources().getColor(R.color.gray_333333));
                }
                holder.user_needs_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling off drops the item and shows the detail of the last tag still
                        // selected, or the generic prompt when none remain; toggling on shows the
                        // new tag's detail. For example, selecting "03" then "05" and unselecting
                        // "05" leaves the hint on the "03" detail.
                        if(bean.isSelect()) {
                            holder.user_needs_title.setBackgroundResource(R.drawable.shape_order_white_bg);
                            holder.user_needs_title.setTextColor(getResources().getColor(R.color.gray_333333));
                            pingAnUserNeeds.get(position).setSelect(false);

                            pingAnUserNeedsSelect.remove(pingAnUserNeeds.get(position));
                            if(pingAnUserNeedsSelect.size()>0)
                                pingan_summary_question.setHint(pingAnUserNeedsSelect.get(pingAnUserNeedsSelect.size()-1).getDetail());
                            else
                                pingan_summary_question.setHint("请详细描述用户在咨询过程中的需求");

                        }else {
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
            protected int getViewId() {
                return R.layout.item_pingan_userneeds;
            }
        };

        // Three columns, matching the itemNum of 3 given to the decoration so its first-column
        // test lines up with the grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(20, 3));

        mRecyclerView.setAdapter(adapter);
        pingan_summary_submit.setOnClickListener(this);
    }

    @Override
    protected void initBaseWidget() {
    }

    @Override
    public void onClick(View v) {
        // Each outcome tap clears every frame first, so only one stays highlighted; tapping
        // another frame simply overwrites state.
        switch (v.getId()){
            case R.id.cs_call_fl1:
                switchingCallStyle();
                state = 2;
                cs_call_fl1.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_red));
                cs_call_img1.setVisibility(View.VISIBLE);
                break;
            case R.id.cs_call_fl2:
                switchingCallStyle();
                state = 1;
                cs_call_fl2.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_red));
                cs_call_img2.setVisibility(View.VISIBLE);
                break;
            case R.id.cs_call_fl3:
                switchingCallStyle();
                state = 3;
                cs_call_fl3.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_red));
                cs_call_img3.setVisibility(View.VISIBLE);
                // The dialog is shown only when not already open, so repeated taps on this frame
                // don't stack it.
                if(!mPhoneAccessDialog.isShowing())
                    mPhoneAccessDialog.show();
                break;
            case R.id.cs_call_fl4:
                switchingCallStyle();
                state = 0;
                cs_call_fl4.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_green));
                cs_call_img4.setVisibility(View.VISIBLE);
                break;
            case R.id.pingan_summary_submit://提交
                // The outcome is checked before the tags. Codes are collected in catalogue order,
                // not click order: selecting "05" then "01" gives "01,05,".
                if(state==-1){
                    ToastUtils.show("请选择本次服务情况，再提交");
                    break;
                }
                StringBuffer buffer = new StringBuffer();
                for(int i=0;i<pingAnUserNeeds.size();i++){
                    if(pingAnUserNeeds.get(i).isSelect()){
                        buffer.append(pingAnUserNeeds.get(i).getCode()+",");
                    }
                }
                if(buffer.toString().isEmpty()){
                    ToastUtils.show("请选择用户需求后提交");
                    break;
                }else
                    strSelect = buffer.toString();
                submit();
                break;
            // Confirm posts requestId and lawyerId with the loading dialog turned off, and the
            // reply is tagged PHONEACCESSDIALOG; state stays at 3.
            case R.id.hintdialog_confirm:
                params.clear();
                params.put("requestId",id);
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.setShowDialog(false);
                //咨询离线短信
                analyzeJson.requestData(UrlConstant.ACCIDENTOFFLINESENDSMS2, params, PHONEACCESSDIALOG, "post");
                mPhoneAccessDialog.cancel();
                break;
            case R.id.hintdialog_cancel:
                mPhoneAccessDialog.cancel();
                break;
        }
    }

    private void submit(){
        // The shared params map is cleared so keys left by the dialog request are not sent along.
        // strSelect is never empty here because onClick calls submit only after a non-empty
        // buffer, so "01,05," is trimmed to "01,05".
        params.clear();
        params.put("serviceId",id);
        params.put("state",""+state);
        params.put("userNeedsContent",""+pingan_summary_question.getText().toString());
        // 去掉末尾的逗号
        params.put("userNeeds",strSelect.substring(0,strSelect.length()-1));
        analyzeJson.requestData(UrlConstant.SAVEPINGANSUMMARY,params,REQUEST_SUCCESS,"post");
        // The screen closes right after the request is queued, without waiting for its reply.
        finishActivity();
    }

    /**
     * Grid spacing: every item gets itemSpace below it, and a left gap of itemSpace except in the
     * first column. With 3 columns and space 20, position 3 gives 3 % 3 = 0 and a left offset of
     * 0, while position 4 gets 20.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int itemNum;
        private int itemSpace;

        public RecyclerItemDecoration(int space, int number) {
            itemSpace = space;
            itemNum = number;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = itemSpace;
            if (parent.getChildLayoutPosition(view) % itemNum == 0) {
                outRect.left = 0;
            } else {
                outRect.left = itemSpace;
            }
        }
    }

    /**
     * Resets all four frames to the grey background and hides their tick images; the caller then
     * highlights one.
     */
    public void switchingCallStyle(){
        for (FrameLayout lay:csCallFls
             ) {
            lay.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_grey));
        }
        for (ImageView img:csCallImgs
             ) {
            img.setVisibility(View.GONE);
        }
    }
    /**
     * The message tag the offline-SMS request reply is delivered under.
     */
    public static final int PHONEACCESSDIALOG = 1001;
    public PhoneAccessDialog mPhoneAccessDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still open keeps it from outliving the activity's window.
        if(mPhoneAccessDialog.isShowing())
            mPhoneAccessDialog.dismiss();
    }
}
