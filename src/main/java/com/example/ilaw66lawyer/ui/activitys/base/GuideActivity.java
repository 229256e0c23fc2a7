/*
 * Shows a three-page swipeable intro and then sends the user either to login or to the main
 * screen. A stored isFirst flag, which defaults to true, decides whether the intro is skipped, and
 * the start button on the last page clears it. The page views are inflated once into the views
 * list, and GuideAdapter serves them by position. A page-change listener highlights one of three
 * dots to match the current page.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    private ViewPager viewpager;
    private ImageView guide_dot1, guide_dot2, guide_dot3;

    /**
     * The order of the adds below fixes page positions 0, 1 and 2. These match the dot cases in
     * onPageSelected and the count the adapter reports.
     */
    ArrayList<View> views; // 用于保存三个界面对象
    private GuideAdapter vpAdapter; // 页面适配器

    @Override
    protected void initBaseWidget() {
        setIsShowTitleBar(false);
        setIsShowAnimation(false);
        setIsFullScreen(false);
    }

    @Override
    protected void initWidget() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // When isFirst is false, judgeStartActivity starts the next screen and finishes this one
        // right away. The setup code below it still runs.
        Boolean isFirst = SPUtils.getBoolean("isFirst", true);
        if (!isFirst) {
            judgeStartActivity();
        }
        guide_dot1 = (ImageView) findViewById(R.id.guide_dot1);
        guide_dot2 = (ImageView) findViewById(R.id.guide_dot2);
        guide_dot3 = (ImageView) findViewById(R.id.guide_dot3);

        // 从layout文件中获取布局
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<View>();
        // 添加数据
        views.add(inflater.inflate(R.layout.view_guide_one, null));
        views.add(inflater.inflate(R.layout.view_guide_two, null));
        // The third page is held in a local variable so its start button can be wired before the
        // page is added to the list.
        final View view = inflater.inflate(R.layout.view_guide_three, null);
        view.findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before navigating, so the next launch skips the intro through
                // the check in initWidget.
                SPUtils.saveBoolean("isFirst", false);
                judgeStartActivity();
            }
        });
        views.add(view);

        vpAdapter = new GuideAdapter();
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // 绑定adapter
        viewpager.setAdapter(vpAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each case marks exactly one dot as chosen and the other two as not chosen. With
                // three pages, positions stay between 0 and 2.
                switch (position) {
                    case 0:
                        guide_dot1.setImageResource(R.drawable.guide_dot_choose);
                        guide_dot2.setImageResource(R.drawable.guide_dot_no_choose);
                        guide_dot3.setImageResource(R.drawable.guide_dot_no_choose);
                        break;

                    case 1:
                        guide_dot1.setImageResource(R.drawable.guide_dot_no_choose);
                        guide_dot2.setImageResource(R.drawable.guide_dot_choose);
                        guide_dot3.setImageResource(R.drawable.guide_dot_no_choose);
                        break;

                    case 2:
                        guide_dot1.setImageResource(R.drawable.guide_dot_no_choose);
                        guide_dot2.setImageResource(R.drawable.guide_dot_no_choose);
                        guide_dot3.setImageResource(R.drawable.guide_dot_choose);
                        break;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * An access_token that is null or empty leads to LoginActivity with isbanback set to false.
     * Any other value goes to MainActivity. In both cases this activity is finished, so it is
     * removed from the back stack.
     */
    private void judgeStartActivity() {
        String token = SPUtils.getString("access_token");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("isbanback", false);
            startActivity(intent);
            finishActivity();
        } else {
            startActivity(new Intent(activity, MainActivity.class));
            finishActivity();
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_guide;
    }

    // 指引页面数据适配器
    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is attached and returned as the key. destroyItem only detaches it,
            // and the list keeps it, so the same view is reattached when the user swipes back to
            // that page.
            container.addView(views.get(position), 0);// 添加页卡
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
