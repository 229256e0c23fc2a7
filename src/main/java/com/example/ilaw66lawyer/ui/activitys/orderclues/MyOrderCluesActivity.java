/*
 * Hosts two tabs in a ViewPager linked to a TabLayout: a ClueFragment and a MyClueFragment. A
 * right-side drawer filters the first tab by province, city, start date and end date. Switching
 * tabs calls changeFilterStatus, which lets the drawer open only on the first tab. The province
 * spinner is filled by a query at startup, and picking a province queries its cities through the
 * same initProvincesAndCity call. Both dates come from one shared TimeDialog, and flag decides
 * which field the dialog writes. confirm passes the chosen filters to clueFragment and then resets
 * them.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetProvincesOrCityPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetProvincesOrCityView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.MyOrderFragmentAdapter;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.dialog.TimeDialog;
import com.example.ilaw66lawyer.utils.DateUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 工单线索
 */

public class MyOrderCluesActivity extends BaseRxActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.order_filtrate)
    ImageView confirm;
    @BindView(R.id.order_clues)
    TabLayout mTabLayout;
    @BindView(R.id.order_clues_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;//抽屉布局
    @BindView(R.id.drawer_content)
    LinearLayout drawer_content;//抽屉布局内容
    @BindView(R.id.lawyer_resume_province)
    Spinner lawyer_resume_province;//省份
    @BindView(R.id.province)
    TextView province_hint;
    @BindView(R.id.lawyer_resume_city)
    Spinner lawyer_resume_city;//城市
    @BindView(R.id.city)
    TextView city_hint;
    @BindView(R.id.confirm_layout)
    RelativeLayout confirm_layout;//搜索按钮
    @BindView(R.id.order_start_time)
    TextView order_start_time;//开始时间
    @BindView(R.id.order_end_time)
    TextView order_end_time;//结束时间
    private MyOrderFragmentAdapter mAdapter;
    public TimeDialog mIlawDialog;
    private DatePicker datePicker;
    /**
     * True until the province spinner's first onItemSelected call, which reports the initial
     * automatic selection rather than a user pick.
     */
    private boolean isFirst = true;
    /**
     * Current filter values, set by spinner picks or by the first item of a loaded list, and reset
     * to empty by initFilter.
     */
    private String province = "", city = "";

    //title
    private List<String> mTitle = new ArrayList<>();
    //内容
    private List<Fragment> list = new ArrayList<>();
    /**
     * The dialog's confirm listener checks only "start_Time" and "endTime"; startTime and endTime
     * set the value before showing the dialog.
     */
    private String flag = "start_Time";//判断是开始时间还是结束时间
    private ClueFragment clueFragment;
    private MyClueFragment myClueFragment;

    //区域下拉列表
    private ArrayList<Province> provinces = new ArrayList<Province>() {
    };
    private ProvinceAdapter provinceAdapter;

    //城市下拉列表
    private ArrayList<Province> citys = new ArrayList<Province>() {
    };
    private ProvinceAdapter cityAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order_clues;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initData() {
        // Titles and fragments are added in the same order, so tab 0 is ClueFragment and tab 1 is
        // MyClueFragment; changeFilterStatus treats index 0 as the filterable tab.
        mTitle.add(getString(R.string.source_call_clues));
        mTitle.add(getString(R.string.my_source_call_clues));

        clueFragment = new ClueFragment();
        list.add(clueFragment);
        myClueFragment = new MyClueFragment();
        list.add(myClueFragment);

        //初始化适配器
        mAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), list, mTitle);
        mViewPager.setAdapter(mAdapter);
        //将TabLayout和ViewPager关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Both the tab listener and the page listener call changeFilterStatus, so the
                // drawer state follows the page whether the user taps a tab or swipes.
                changeFilterStatus(mViewPager.getCurrentItem());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeFilterStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        provinceAdapter = new ProvinceAdapter(MyOrderCluesActivity.this, provinces);
        lawyer_resume_province.setAdapter(provinceAdapter);
        lawyer_resume_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFirst) {
                    // Hiding the selected view on the automatic first selection keeps the province
                    // hint text visible until the user actually picks.
                    view.setVisibility(View.GONE);
                    isFirst = false;
                } else {
                    if (view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Stores the picked name and requests that province's cities; the city list is
                    // replaced when that response arrives.
                    province = provinces.get(position).getName();
                    province_hint.setVisibility(View.GONE);
                    requestCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lawyer_resume_province.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // On each touch, resets the spinner's recorded previous selection to -1, so
                    // picking the same province again still reaches onItemSelected and reloads its
                    // cities. If the reflection fails, only the stack trace is printed. Returning
                    // false lets the spinner handle the touch as usual.
                    Field e = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    e.setAccessible(true);
                    e.setInt(lawyer_resume_province, -1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return false;
            }
        });

        cityAdapter = new ProvinceAdapter(MyOrderCluesActivity.this, citys);
        lawyer_resume_city.setAdapter(cityAdapter);
        lawyer_resume_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the current citys list, which the latest city response set.
                city = citys.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Requested last, after both adapters exist, so onSuccess can notify provinceAdapter.
        requestProvince();
    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.source_call_clues));
        confirm.setImageResource(R.mipmap.icon_clue_seach);
        confirm.setVisibility(View.VISIBLE);
        // One dialog is created and reused for both dates.
        if (mIlawDialog == null)
            mIlawDialog = new TimeDialog(this);
        mIlawDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIlawDialog.dismiss();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIlawDialog.dismiss();
                if ("start_Time".equals(flag)) {
                    // Year, month and day are read from the dialog's picker and formatted by
                    // DateUtils; flag decides which text field receives them.
                    order_start_time.setText("" + DateUtils.getStringDateShort(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));//获取年月日
                } else if ("endTime".equals(flag)) {
                    order_end_time.setText("" + DateUtils.getStringDateShort(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));//获取年月日
                }
            }
        });
        // Assigned after the listeners because the confirm listener reads datePicker only when
        // clicked.
        datePicker = mIlawDialog.getHintdialog_title();
        // Sets the drawer state for the first tab, which is the page shown at start.
        changeFilterStatus(0);
    }

    @OnClick(R.id.back)
    public void finish(View v) {
        finish();
    }

    @OnClick(R.id.order_filtrate)
    public void filter(View v) {
        isShow();
    }

    @OnClick(R.id.order_time_clue_start_text_button)
    public void startTime(View v) {
        flag = "start_Time";
        mIlawDialog.show();
    }

    @OnClick(R.id.order_time_clue_end_text_button)
    public void endTime(View v) {
        flag = "endTime";
        mIlawDialog.show();
    }

    @OnClick(R.id.confirm_button)
    public void confirm(View v) {
        // The dates are checked only when both are set. If DateUtils.strToDate returns false, the
        // hint is shown and the drawer stays open with the filters kept. If either date is empty,
        // the filters pass on unchecked.
        if (!"".equals(order_start_time.getText().toString()) && !"".equals(order_end_time.getText().toString()) && !DateUtils.strToDate(order_start_time.getText().toString(), order_end_time.getText().toString())) {
            ToastUtils.show(getString(R.string.time_comparison_hint));
            return;
        }
        isShow();
        // Only clueFragment receives the filters; initFilter then clears them so the drawer starts
        // empty next time.
        clueFragment.chooseFilter(province, city, order_start_time.getText().toString(), order_end_time.getText().toString());
        initFilter();
    }

    //重置筛选条件
    private void initFilter() {
        order_start_time.setText("");
        order_end_time.setText("");
        province = "";
        city = "";
        // Hides the spinners' selected views so the hint TextViews show again; the spinner
        // positions themselves are left unchanged.
        if (lawyer_resume_province.getSelectedView() != null)
            lawyer_resume_province.getSelectedView().setVisibility(View.GONE);
        if (lawyer_resume_city.getSelectedView() != null)
            lawyer_resume_city.getSelectedView().setVisibility(View.GONE);
        province_hint.setVisibility(View.VISIBLE);
        city_hint.setVisibility(View.VISIBLE);
    }

    //根据tab页不同切换右侧筛选菜单布局
    private void changeFilterStatus(int index) {
        // Index 0 shows the search button and unlocks the drawer; any other index hides the button
        // and locks the drawer closed.
        if (index == 0) {
            confirm_layout.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            confirm_layout.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 查询省级
     */
    private void requestProvince() {
        initProvincesAndCity(true, null);
    }

    /**
     * 查询市级
     */
    private void requestCity() {
        // Looks up the province ID by the spinner's current position in the current provinces
        // list.
        String provinceId = provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId();
        initProvincesAndCity(false, provinceId);
    }

    private void initProvincesAndCity(boolean isGetProvince, String provinceId) {
        // The captured isGetProvince decides which list a successful response replaces.
        new GetProvincesOrCityPresenterImpl(MyOrderCluesActivity.this, new GetProvincesOrCityView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onTokenInvalid() {
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(ArrayList<Province> provinceArrayList) {
                if (isGetProvince) {
                    // The new list is both stored and handed to the adapter. For example, a 3-item
                    // response presets province to the first item's name before any user pick.
                    provinces = provinceArrayList;
                    if (provinces.size() > 0)
                        province = provinces.get(0).getName();
                    provinceAdapter.notifyDataSetChanged(provinces);
                } else {
                    citys = provinceArrayList;
                    if (citys.size() > 0)
                        city = citys.get(0).getName();
                    cityAdapter.notifyDataSetChanged(citys);
                    // The city hint is hidden once a city response arrives, even if the list is
                    // empty.
                    city_hint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onCheckParam(String msg) {
            }

            @Override
            public void onFinish() {
            }
        }).onQueryProvincesOrCity(isGetProvince, provinceId);
    }

    /**
     * Toggles the drawer: closes it if open, otherwise opens it.
     */
    private void isShow() {
        if (mDrawerLayout.isDrawerOpen(drawer_content)) {
            mDrawerLayout.closeDrawer(drawer_content);
        } else {
            mDrawerLayout.openDrawer(drawer_content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the drawer open only closes the drawer; the repeat-count check ignores
        // auto-repeat from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                mDrawerLayout.closeDrawer(drawer_content);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
