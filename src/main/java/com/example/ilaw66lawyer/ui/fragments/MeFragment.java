/*
 * Runs the lawyer's personal page: initMeInfo and initMsgCount each fire a network query through a
 * presenter, and their callbacks fill the views, show toasts, or on an invalid token post a sticky
 * TokenInvalidEvent and open login. Both queries run on every onResume, on pull-to-refresh, and on
 * a sticky RefreshMeFmEvent whose flag is true. A successful profile load is kept in myMessage and
 * rendered by setView, which also saves name, mark and photo to SPUtils and picks the header
 * layout from the mark value. The public View handlers start other screens, several of them
 * branching on myMessage, which is null until the first load succeeds.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.RefreshMeFmEvent;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.okhttp.bean.LawyerGrade;
import com.example.ilaw66lawyer.okhttp.bean.MyMessage;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QueryMeInfoPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QueryNewMsgCountPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QueryMeInfoView;
import com.example.ilaw66lawyer.okhttp.view.QueryNewMsgCountView;
import com.example.ilaw66lawyer.ui.activitys.account.BaiDuActivity;
import com.example.ilaw66lawyer.ui.activitys.account.FeedBackActivity;
import com.example.ilaw66lawyer.ui.activitys.account.IlawLawyerLevelProtocolActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LawyerInfoActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.MyScoreActivity;
import com.example.ilaw66lawyer.ui.activitys.account.NoticeActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RechargeActivity;
import com.example.ilaw66lawyer.ui.activitys.account.SettingActivity;
import com.example.ilaw66lawyer.ui.activitys.account.UserCardActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.MyBankCardActivity;
import com.example.ilaw66lawyer.ui.activitys.myincome.MyIncomeActivity;
import com.example.ilaw66lawyer.ui.activitys.mylawyerquestion.LawyerQuestionActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyOrderActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyOrderAndServiceActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteActivity;
import com.example.ilaw66lawyer.ui.view.CircleImageView;
import com.example.ilaw66lawyer.utils.GlideUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能描述 : 即我的fragment
 */

@BindEventBus
public class MeFragment extends BaseRxFragment {
    PtrFrameLayout ptrframelayout;
    TextView me_notice_number;
    LinearLayout my_order_ll, my_income_ll, note, my_bank_ll, my_xzh_ll;
    LinearLayout my_hfcz_ll, my_retroaction_ll, my_set_ll, me_edit, my_question_management;
    CircleImageView my_image;
    TextView my_name, my_name_v, my_score, my_info, my_name_title, my_bd_state, my_number;
    TextView my_hasPaid;// 提现次数
    TextView my_totalAmount;// 总收入
    TextView me_note_sum,me_lawyerRealGoodreviewRate,  me_lawyerRealPaymentRate;
    /**
     * Latest profile from a successful initMeInfo call; it is null until then, which is why the
     * click handlers check it before reading.
     */
    private MyMessage myMessage;
    /**
     * Created once by lawyerNoAuth with its bounds set, then reused for every later call.
     */
    private Drawable drawable_no_v;
    private Drawable drawable_v;


    @Override
    protected void initView(View view) {
        // The header is both the header view and a UI handler, so it receives pull and refresh
        // state changes to draw; the top padding is 15 dp converted to pixels.
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getActivity());
        ptrClassicDefaultHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptrframelayout.setHeaderView(ptrClassicDefaultHeader);
        ptrframelayout.addPtrUIHandler(ptrClassicDefaultHeader);
        my_xzh_ll.setOnClickListener(v -> startActivity(new Intent(getActivity(), BaiDuActivity.class)));
        ptrframelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Lets a pull start a refresh only when the library's default check finds the
                // content can be pulled down, that is, scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Both queries run together and each onFinish ends the refresh, so the indicator
                // stops when the first of them finishes.
                initMeInfo();
                initMsgCount();
            }
        });

    }


    /**
     * Queries the unread note count; the result arrives as a string, and only onSuccess touches
     * the badge.
     */
    private void initMsgCount() {
        new QueryNewMsgCountPresenterImpl(getActivity(), new QueryNewMsgCountView() {
            @Override
            public void onPre() {
            }

            @Override
            public void onNetError() {
                String http_none = getString(R.string.http_none);
                ToastUtils.show(http_none);

            }

            @Override
            public void onSuccess(String result) {
                // Shows the raw text with no cap: "12" shows 12, while an empty result or "0"
                // hides the badge.
                if (!TextUtils.isEmpty(result) && !"0".equals(result)) {
                    me_note_sum.setVisibility(View.VISIBLE);
                    me_note_sum.setText(result);
                } else {
                    me_note_sum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTokenInvalid() {
                // Posted sticky so a subscriber that registers after this post still receives the
                // event; the login screen is opened right after.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onCheckParam(String param) {

            }

            @Override
            public void onError(String status, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                // Guarded by isRefreshing because both queries end here: the first call completes
                // the refresh, and the second finds it already done and skips it.
                if (ptrframelayout != null && ptrframelayout.isRefreshing()) {
                    ptrframelayout.refreshComplete();
                }
            }
        }).onQueryMsgCount();
    }

    /**
     * Fetches the profile; on success it replaces myMessage before calling setView, since setView
     * and its helpers read the field rather than a parameter.
     */
    private void initMeInfo() {
        new QueryMeInfoPresenterImpl(getActivity(), new QueryMeInfoView() {
            @Override
            public void onPre() {
            }

            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onSuccess(MyMessage myMessage) {
                MeFragment.this.myMessage = myMessage;
                setView();
            }

            @Override
            public void onTokenInvalid() {
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onCheckParam(String param) {
            }

            @Override
            public void onError(String status, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                if (ptrframelayout != null && ptrframelayout.isRefreshing()) {
                    ptrframelayout.refreshComplete();
                }
            }
        }).onQueryMeInfo();

    }


    /**
     * Sticky and on the main thread, so an event posted before this fragment is registered is
     * delivered once registration happens, and the view updates run on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getLawyerInfo(RefreshMeFmEvent refreshMeFmEvent) {
        if (refreshMeFmEvent.isRefresh()) {
            initMeInfo();
            initMsgCount();
        }
        // Removed whether or not the flag was set, so the same event is not delivered again on a
        // later registration.
        EventBus.getDefault().removeStickyEvent(refreshMeFmEvent);
    }


    @Override
    protected void initData() {
    }

    /**
     * Only the stored value "1" for isInternal opens the order-and-service screen; any other value
     * opens the plain order list.
     */
    public void myOrder(View view) {
        if ("1".equals(SPUtils.getString("isInternal"))) {
            startActivity(new Intent(getActivity(), MyOrderAndServiceActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MyOrderActivity.class));
        }

    }

    public void myIncome(View view) {
        startActivity(new Intent(getActivity(), MyIncomeActivity.class));
    }

    public void notice(View view) {
        startActivity(new Intent(getActivity(), NoticeActivity.class));
    }

    public void myScore(View view) {
        Intent intent = new Intent(getActivity(), MyScoreActivity.class);
        // Before the first profile load, the score extra is simply left out of the intent.
        if (myMessage != null) {
            intent.putExtra("score", myMessage.getScore());
        }
        startActivity(intent);
    }

    public void myBank(View view) {
        startActivity(new Intent(getActivity(), MyBankCardActivity.class));
    }

    public void setting(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    public void showLevelProtocl(View view) {
        // Opens the grade protocol only for mark 4; with any other mark, or before the profile
        // loads, the click does nothing.
        if (myMessage != null && myMessage.getMark() == 4) {
            startActivity(new Intent(getActivity(), IlawLawyerLevelProtocolActivity.class));
        }

    }

    public void showMyself(View view) {
        // Without a loaded profile, the card screen opens with no mark extra.
        if (myMessage == null) {
            startActivity(new Intent(getActivity(), UserCardActivity.class));
            return;
        }
        int mark = myMessage.getMark();

        // Marks 0, 2 and 4 open the card screen with the mark attached; 1, 3 and 5 open the info
        // editor; any other value ignores the click.
        switch (mark) {
            case 0:
                toSeeAndUpdateLawyerInfo();
                break;
            case 1:
                toEditLawyerInfoByIntent();

                break;
            case 2:
                toSeeAndUpdateLawyerInfo();
                break;
            case 3:
                toEditLawyerInfoByIntent();

                break;
            case 4:
                toSeeAndUpdateLawyerInfo();
                break;
            case 5:
                toEditLawyerInfoByIntent();

                break;

            default:

                break;
        }
    }

    public void feedback(View view) {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    public void notes(View view) {
        Intent noteIntent = new Intent(getActivity(), NoteActivity.class);
        // Started through the host activity with request code 123, so the result goes to that
        // activity's onActivityResult rather than to this fragment.
        getActivity().startActivityForResult(noteIntent, 123);
    }

    public void phoneRecharge(View view) {
        startActivity(new Intent(getActivity(), RechargeActivity.class));
    }

    public void lawyerQuestion(View view) {
        startActivity(new Intent(getActivity(), LawyerQuestionActivity.class));
    }

    /**
     * Requires myMessage to be non-null, which initMeInfo ensures by assigning it just before the
     * call.
     */
    private void setView() {
        GlideUtil.getInstance().loadUserIconImageView(myMessage.getFormalPhoto(), my_image);
        my_totalAmount.setText(myMessage.getTotalAmount());
        my_hasPaid.setText(myMessage.getHasPaid());
        // Concatenating an empty string turns the score into text for setText.
        my_score.setText(myMessage.getScore() + "");

        // Each rate gets a percent sign only when present, so "98" shows as 98%; an empty value
        // leaves the previous text in place.
        if (!TextUtils.isEmpty(myMessage.getLawyerRealGoodreviewRate())) {
            me_lawyerRealGoodreviewRate.setText(myMessage.getLawyerRealGoodreviewRate() + "%");
        }
        if (!TextUtils.isEmpty(myMessage.getLawyerRealPaymentRate())) {
            me_lawyerRealPaymentRate.setText(myMessage.getLawyerRealPaymentRate() + "%");
        }
        SPUtils.saveString("lawyerIdName", myMessage.getName() + "");
        SPUtils.saveString("mark", myMessage.getMark() + "");
        // Saved as strings; the mark goes in as its decimal text, such as "4".
        SPUtils.saveString("formalPhoto", myMessage.getFormalPhoto() + "");

        if (myMessage.getNoticeCount() != 0) {
            me_notice_number.setVisibility(View.VISIBLE);
            // Caps the badge text: a count of 120 shows "99+", 7 shows "7", and 0 hides the badge.
            String s = myMessage.getNoticeCount() > 99 ? "99+" : myMessage.getNoticeCount() + "";
            me_notice_number.setText(s);
        } else {
            me_notice_number.setVisibility(View.GONE);
        }


        int mark = myMessage.getMark();
        switch (mark) {// 0、2、4：显示认证信息；1、3：显示资料完成情况；5：未通过认证
            case 0:
                toSeeLawyerData();
                break;
            case 1:
                toEditLawyerData();
                break;
            case 2:
                toSeeLawyerData();
                break;
            case 3:
                toEditLawyerData();
                break;
            case 4:
                toSeeLawyerData();
                break;
            case 5:
                // Mark 5 shows the unauthenticated badge, offers re-certification in the info line
                // and puts a not-passed note beside the name.
                my_info.setText("重新认证");
                lawyerNoAuth();
                my_name_title.setVisibility(View.VISIBLE);
                my_name.setText(myMessage.getName());
                my_name_title.setText("(未通过认证)");
                break;
            default:
                break;
        }
    }

    /**
     * Starts from a default label and swaps in the current grade's show name when both the grade
     * and its name are present.
     */
    private void lawyerAuth() {
        my_name_v.setText("认证律师");
        if (myMessage.getLawyerCurrentGrade() != null) {
            LawyerGrade lawyerCurrentGrade = myMessage.getLawyerCurrentGrade();
            if (lawyerCurrentGrade.getShowName() != null) {
                my_name_v.setText(lawyerCurrentGrade.getShowName());
            }
        }
        my_name_v.setTextSize(12);
        my_name_v.setTextColor(0xFFFFE9BB);
        // Clears any icon that an earlier lawyerNoAuth call left on this same view.
        my_name_v.setCompoundDrawables(null, null, null, null);
        my_name_v.setBackgroundResource(R.drawable.shape_me_v);
    }

    /**
     * Same TextView as lawyerAuth, restyled for the unauthenticated state.
     */
    private void lawyerNoAuth() {
        my_name_v.setText(" 未认证 ");
        my_name_v.setTextColor(0x99FFFFFF);
        my_name_v.setTextSize(11);
        if (drawable_no_v == null) {
            drawable_no_v = getResources().getDrawable(R.mipmap.icon_v_v);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set
            // from its minimum size before first use.
            drawable_no_v.setBounds(0, 0, drawable_no_v.getMinimumWidth(), drawable_no_v.getMinimumHeight());
        }
        my_name_v.setCompoundDrawables(drawable_no_v, null, null, null);
        my_name_v.setBackgroundResource(R.drawable.shape_me_no_v);
    }

    /**
     * Chooses among four texts by exact comparison of name with "" and of percent with "0%" or
     * "100%". An empty name with "40%" shows a placeholder name and the completeness; a filled
     * name with "60%" shows the name and completeness; an empty name with "0%" shows a prompt and
     * an empty note; a filled name with "100%" shows under review.
     */
    private void toEditLawyerData() {
        if ("".equals(myMessage.getName()) && !"0%".equals(myMessage.getPercent())) {
            my_name.setText("未填姓名");
            lawyerNoAuth();
            my_name_title.setVisibility(View.VISIBLE);
            my_name_title.setText("(资料完成度" + myMessage.getPercent() + ")");

        } else if (!"".equals(myMessage.getName()) && !"100%".equals(myMessage.getPercent())) {
            lawyerNoAuth();
            my_name_title.setVisibility(View.VISIBLE);
            my_name.setText(myMessage.getName());
            my_name_title.setText("(资料完成度" + myMessage.getPercent() + ")");
        } else if ("".equals(myMessage.getName()) && "0%".equals(myMessage.getPercent())) {
            lawyerNoAuth();
            my_name_title.setVisibility(View.VISIBLE);
            my_name.setText("认证资料");
            my_name_title.setText("");
        } else if (!"".equals(myMessage.getName()) && "100%".equals(myMessage.getPercent())) {
            lawyerNoAuth();
            my_name_title.setVisibility(View.VISIBLE);
            my_name.setText(myMessage.getName());
            my_name_title.setText("(资料审核中)");
        }
        // Whichever branch ran, the unauthenticated badge and a visible note remain, and the info
        // line becomes the edit label.
        my_info.setText("编辑");

    }

    /**
     * Authenticated layout: the name, grade badge and phone number are shown, and the note beside
     * the name is hidden and cleared.
     */
    private void toSeeLawyerData() {
        my_info.setText("个人信息管理中心");
        my_name.setText(myMessage.getName());
        lawyerAuth();
        my_name_title.setVisibility(View.GONE);
        my_name_title.setText("");
        my_number.setText(myMessage.getPhone());
        my_number.setVisibility(View.VISIBLE);

    }

    private void toEditLawyerInfoByIntent() {
        Intent lawyerInfoIntent = new Intent(getActivity(), LawyerInfoActivity.class);
        lawyerInfoIntent.putExtra("isFromMe", true);
        startActivity(lawyerInfoIntent);
    }

    private void toSeeAndUpdateLawyerInfo() {
        Intent cooperadetly = new Intent(getActivity(), UserCardActivity.class);
        // The card screen receives the current mark as an int extra.
        cooperadetly.putExtra("mark", myMessage.getMark());
        startActivity(cooperadetly);
    }


    @Override
    public void onResume() {
        super.onResume();
        /* 每次进来都去掉修改头像的标志 */
        if (SPUtils.getBoolean("isModifyAvatar")) {
            SPUtils.saveBoolean("isModifyAvatar", false);
        }
        // Reloading here means that returning from any screen this page launched shows fresh
        // profile data and counts.
        initMeInfo();
        initMsgCount();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.me_fragment;
    }
}
