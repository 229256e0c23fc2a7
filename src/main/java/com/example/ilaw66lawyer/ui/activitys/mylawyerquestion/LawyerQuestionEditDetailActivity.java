/*
 * Hosts the editing of one answer as two swipeable tabs: an edit tab backed by
 * EditQuestionFragment and an original-recording tab backed by OriginalRecordingFragment. The tid
 * from the intent is kept in a static field. Selecting a page posts its index on handler, and
 * handleMessage shows the save-draft action only on the first tab. Tapping that action posts an
 * EventBus Event named 保存草稿 and leaves the saving to whatever subscriber receives it.
 */
package com.example.ilaw66lawyer.ui.activitys.mylawyerquestion;

import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.entity.eventbus.Event;
import com.example.ilaw66lawyer.ui.adapters.MyOrderFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 律师问答编辑页面
 */

public class LawyerQuestionEditDetailActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    private MyOrderFragmentAdapter mAdapter;
    /**
     * Static, so one value is shared by the whole class, and it is overwritten each time an
     * instance reads a new intent.
     */
    public static String tid;
    EditQuestionFragment editQuestionFragment;
    OriginalRecordingFragment originalRecordingFragment;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        tid = getIntent().getStringExtra("tid");
        titleBar.setTitleText("律师问答");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightText0("保存草稿");
        titleBar.setRightText0Listener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        initView();
    }

    /**
     * Titles and fragments are added in the same order, so index 0 is the edit tab and index 1 the
     * recording tab; handleMessage relies on these indices.
     */
    private void initView() {
        mTitle.add("编辑问答");
        mTitle.add("录音原文");

        editQuestionFragment = new EditQuestionFragment();

        originalRecordingFragment = new OriginalRecordingFragment();
        list.add(editQuestionFragment);
        list.add(originalRecordingFragment);

        mAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), list, mTitle);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        mViewPager.setAdapter(mAdapter);
        // The adapter is set on the pager before setupWithViewPager, so the tabs take their titles
        // from it.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The page index doubles as the message code, so the codes 0 and 1 must not be
                // used for other messages on this handler.
                handler.sendEmptyMessage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 0:
                titleBar.setRightText0("保存草稿");
                break;
            case 1:
                // On the recording tab the right title text is emptied rather than hidden.
                titleBar.setRightText0("");
                break;
        }

        return super.handleMessage(msg);
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_question_edit_detail;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.right_text0:
                // Saving is not done here; the event only reaches the subscribers registered on
                // the default EventBus.
                EventBus.getDefault().post(new Event("保存草稿"));
                break;
        }
    }


}
