/*
 * Hosts the consultation order screen: two child pages in a ViewPager kept in step with a
 * TabLayout, and a filter drawer. The drawer header holds status chips, a date range picked
 * through one shared TimeDialog, and province and city spinners filled from the network. Page 0
 * locks the drawer closed and any other page unlocks it, and FilterListener tells the host which
 * case applies. Confirm checks the date range, closes the drawer, sends status, dates and province
 * to the taken-orders page, then resets the filter. The bound views and filterListener must be set
 * before initView runs, and initData uses views found in initView.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxFragment;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetProvincesOrCityPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetProvincesOrCityView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.ConsultOrderFragment;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.ConsultWaitOrderFragment;
import com.example.ilaw66lawyer.ui.adapters.MyOrderFragmentAdapter;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.dialog.TimeDialog;
import com.example.ilaw66lawyer.utils.DateUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultFragment extends BaseRxFragment implements View.OnClickListener {


    private Unbinder bind;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    private ConsultWaitOrderFragment consultWaitOrderFragment;
    private ConsultOrderFragment consultOrderFragment;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private TextView mPendingReply;
    private TextView mReplied;
    private MyOrderFragmentAdapter mAdapter;
    NavigationView filter;
    DrawerLayout drawerLayout;

    private TextView all;
    private TextView over;
    private TextView startTime;
    private TextView overTime;
    private RelativeLayout province_layout;
    private Spinner province_spinner;
    private RelativeLayout city_layout;
    private Spinner city_spinner;
    private Button order_confirm;
    /**
     * One date dialog serves both time fields; flag records which field the confirmed date goes
     * into.
     */
    public TimeDialog mDialog;
    /**
     * Holds either "start_Time" or "endTime", set just before the dialog opens; the confirm case
     * compares it to pick the target text view.
     */
    private String flag;
    private TextView province_hint;
    private TextView city_hint;

    private ProvinceAdapter provinceAdapter;
    private ProvinceAdapter cityAdapter;
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<Province> citys = new ArrayList<>();
    /**
     * The chosen province and city names. An empty string means nothing is chosen, and initFilter
     * puts both back to empty.
     */
    private String province = "";
    private String city = "";
    private String selectStatus = "";//"":全部，3待回复，5已回复，6已结束

    /**
     * Stays true until the province spinner's first selection callback. That first call only hides
     * the selected row and does not count as a user pick.
     */
    private boolean isFirst = true;


    @Override
    protected int getLayoutResId() {
        return R.layout.consult_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Every filter control lives in the drawer's header view, so each lookup below goes
        // through headerView rather than rootView.
        View headerView = filter.getHeaderView(0);

        all = headerView.findViewById(R.id.consult_filter_status_one);
        // The "all" chip starts selected, matching the initial empty selectStatus.
        all.setSelected(true);
        all.setOnClickListener(this);
        mPendingReply = headerView.findViewById(R.id.consult_filter_status_two);
        mPendingReply.setOnClickListener(this);
        mReplied = headerView.findViewById(R.id.consult_filter_status_three);
        mReplied.setOnClickListener(this);
        over = headerView.findViewById(R.id.consult_filter_status_four);
        over.setOnClickListener(this);
        startTime = headerView.findViewById(R.id.consult_filter_start_time);
        startTime.setOnClickListener(this);
        overTime = headerView.findViewById(R.id.consult_filter_end_time);
        overTime.setOnClickListener(this);
        province_layout = headerView.findViewById(R.id.consult_filter_province);
        province_layout.setOnClickListener(this);
        city_layout = headerView.findViewById(R.id.consult_filter_city);
        city_layout.setOnClickListener(this);
        province_hint = headerView.findViewById(R.id.consult_filter_province_hint);
        city_hint = headerView.findViewById(R.id.consult_filter_city_hint);
        province_spinner = headerView.findViewById(R.id.consult_filter_province_spinner);
        city_spinner = headerView.findViewById(R.id.consult_filter_city_spinner);
        order_confirm = headerView.findViewById(R.id.consult_filter_confirm);
        order_confirm.setOnClickListener(this);

        // A tab tap moves the pager and then recomputes the drawer lock for the new page; swipes
        // are handled by the pager listener in initData.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                changeFilterStatus(mViewPager.getCurrentItem());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Sets the state for page 0, with the drawer locked closed and the filter hidden. This
        // calls filterListener, so setFilterListener must already have run.
        changeFilterStatus(0);

        // The dialog is built only once per fragment instance. The fragment is the click listener
        // for both dialog buttons, and onClick handles them by button id.
        if (mDialog == null) {
            mDialog = new TimeDialog(getActivity());
        }
        mDialog.setCancelListener(this).setConfirmListener(this);

    }


    @Override
    protected void initData() {
        //初始化ui数据
        mTitle.add(getString(R.string.wait_order_title));
        mTitle.add(getString(R.string.get_order_title));
        // Page order matters. Index 0 is the waiting-orders page and index 1 the taken-orders
        // page, and changeFilterStatus treats only index 0 as having no filter. The titles above
        // follow the same order.
        consultWaitOrderFragment = new ConsultWaitOrderFragment();
        consultOrderFragment = new ConsultOrderFragment();
        list.add(consultWaitOrderFragment);
        list.add(consultOrderFragment);
        mAdapter = new MyOrderFragmentAdapter(getChildFragmentManager(), list, mTitle);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why mTitle
        // is filled before the adapter is created.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {

                // Moves the tab indicator when the user swipes instead of tapping, then updates
                // the drawer lock for the new page.
                mTabLayout.setScrollPosition(i, 0, true);

                changeFilterStatus(i);

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        provinceAdapter = new ProvinceAdapter(getActivity(), provinces);
        province_spinner.setAdapter(provinceAdapter);
        province_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback only hides the selected row so the province hint stays
                // visible, and then clears isFirst. Every later callback shows the row again,
                // stores the name, hides the hint and loads that province's cities.
                if (isFirst) {
                    view.setVisibility(View.GONE);
                    isFirst = false;
                } else {
                    if (view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Example: picking index 2 stores the name of provinces.get(2), and
                    // requestCity then reads the same position back from the spinner to get its
                    // id.
                    province = provinces.get(i).getName();
                    province_hint.setVisibility(View.GONE);
                    requestCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Returning false leaves the touch to the spinner, so it still opens. If the reflective
        // lookup throws, the exception is only printed, and picking the same item again then fires
        // no onItemSelected.
        province_spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 重置上次选中位置，使再次选中同一项时也会回调 onItemSelected
                try {
                    Field field;
                    field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(province_spinner, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // The city spinner uses the same adapter class as the province spinner, backed by the
        // citys list.
        cityAdapter = new ProvinceAdapter(getActivity(), citys);
        city_spinner.setAdapter(cityAdapter);
        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each callback overwrites city with the name of the row at i, including one that
                // fires after a new city list loads.
                city = citys.get(i).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Provinces are loaded once here; cities are requested only after the user picks a
        // province.
        requestProvince();
    }

    private void requestProvince() {
        // Passing true asks for provinces, and the province id is null because no parent province
        // applies.
        initProvincesAndCity(true, null);
    }

    private void requestCity() {
        // Reads the province id at the spinner's current position, so it must run after the
        // selection has landed, as it does inside onItemSelected.
        initProvincesAndCity(false, provinces.get(province_spinner.getSelectedItemPosition()).getProvinceId());
    }

    private void initProvincesAndCity(boolean isGetProvince, String provinceId) {
        // A new presenter and view callback are made for every request. The captured isGetProvince
        // decides which list and adapter the result replaces.
        new GetProvincesOrCityPresenterImpl(getActivity(), new GetProvincesOrCityView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onSuccess(ArrayList<Province> provincesOrCity) {
                // Each result replaces the whole list and passes the new list to its adapter. The
                // province stays unchosen (its hint shows) until the user picks one; a city list's
                // first entry becomes the default city, and an empty result leaves the old name.
                if (isGetProvince) {
                    provinces = provincesOrCity;
                    provinceAdapter.notifyDataSetChanged(provinces);
                } else {
                    citys = provincesOrCity;
                    if (citys.size() > 0) {
                        city = citys.get(0).getName();
                    }
                    cityAdapter.notifyDataSetChanged(citys);
                    city_hint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String failInfo) {
                ToastUtils.show(failInfo);
            }

            @Override
            public void onTokenInvalid() {
                // The event is posted sticky so that a subscriber registering later still receives
                // it; the login screen is opened right after.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onCheckParam(String failInfo) {

            }

            @Override
            public void onPre() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String code, String failinfo) {
                ToastUtils.show(failinfo);
            }
        }).onQueryProvincesOrCity(isGetProvince, provinceId);
    }


    /**
     * Closes the filter drawer if it is open and opens it otherwise. The confirm case uses this to
     * close the drawer, which is open at that moment.
     */
    public void isShow() {
        if (drawerLayout.isDrawerOpen(filter)) {
            drawerLayout.closeDrawer(filter);
        } else {
            drawerLayout.openDrawer(filter);
        }
    }

    /**
     * Returns true only while the filter drawer is open.
     */
    public boolean IsCloseDrawer() {
        if (drawerLayout.isDrawerOpen(filter)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // One handler serves the four status chips, both time fields, the date dialog's two
        // buttons and the confirm button, told apart by view id.
        DatePicker datePicker;
        switch (view.getId()) {
            case R.id.consult_filter_status_one://全部
                chooseStatus("");
                break;
            case R.id.consult_filter_status_two://待回复
                chooseStatus("3");
                break;
            case R.id.consult_filter_status_three://已回复
                chooseStatus("5");
                break;
            case R.id.consult_filter_status_four://已结束
                chooseStatus("6");
                break;
            case R.id.consult_filter_start_time:
                // flag records which field opened the shared dialog, so the hintdialog_confirm
                // case knows which text view to fill.
                flag = "start_Time";
                mDialog.show();
                break;
            case R.id.consult_filter_end_time:
                flag = "endTime";
                mDialog.show();
                break;
            case R.id.hintdialog_cancel:
                mDialog.dismiss();
                break;
            case R.id.hintdialog_confirm:
                mDialog.dismiss();
                // The picker's month arrives zero-based, for example March as 2. Turning year,
                // month and day into text is left to DateUtils.getStringDateShort.
                datePicker = mDialog.getHintdialog_title();

                // When flag holds neither value, the picked date is dropped.
                if ("start_Time".equals(flag)) {
                    startTime.setText("" + DateUtils.getStringDateShort(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));
                } else if ("endTime".equals(flag)) {
                    overTime.setText("" + DateUtils.getStringDateShort(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));
                }
                break;
            case R.id.consult_filter_confirm:
                // The order check runs only when both dates are filled; if either is empty, the
                // filter is applied without it. A false result from strToDate stops here with the
                // comparison hint and leaves the drawer and the filter untouched.
                if (!"".equals(startTime.getText().toString()) && !"".equals(overTime.getText().toString())) {
                    if (!DateUtils.strToDate(startTime.getText().toString(), overTime.getText().toString())) {
                        ToastUtils.show(getString(R.string.time_comparison_hint));
                        return;
                    }
                }
                isShow();
                // The values are read here before initFilter clears them, so swapping these two
                // steps would send empty filters. Only the taken-orders page receives the filter.
                consultOrderFragment.httpOrChangeData(selectStatus, startTime.getText().toString(), overTime.getText().toString(), province);
                initFilter();
                break;
        }
    }

    private void chooseStatus(String status) {
        // Stores the status code and marks exactly one of the four chips as selected. A code
        // outside the four cases still changes selectStatus but leaves the chips as they were.
        selectStatus = status;
        switch (status) {
            case "":
                all.setSelected(true);
                mPendingReply.setSelected(false);
                mReplied.setSelected(false);
                over.setSelected(false);
                break;
            case "3":
                all.setSelected(false);
                mPendingReply.setSelected(true);
                mReplied.setSelected(false);
                over.setSelected(false);
                break;
            case "5":
                all.setSelected(false);
                mPendingReply.setSelected(false);
                mReplied.setSelected(true);
                over.setSelected(false);
                break;
            case "6":
                all.setSelected(false);
                mPendingReply.setSelected(false);
                mReplied.setSelected(false);
                over.setSelected(true);
                break;
        }
    }

    private void initFilter() {
        // Resets the status to "all", clears both dates and both names, and hides the spinners'
        // selected rows so the hints show again. The spinners keep their lists and positions.
        chooseStatus("");
        startTime.setText("");
        overTime.setText("");
        province = "";
        city = "";
        // getSelectedView can be null while a spinner has no items, so each spinner is checked
        // before its row is hidden.
        if (province_spinner.getSelectedView() != null) {
            province_spinner.getSelectedView().setVisibility(View.GONE);
        }
        if (city_spinner.getSelectedView() != null) {
            city_spinner.getSelectedView().setVisibility(View.GONE);
        }
        province_hint.setVisibility(View.VISIBLE);
        city_hint.setVisibility(View.VISIBLE);
    }

    /**
     * The host implements this to show or hide its own filter control as the page changes between
     * 0 and the others.
     */
    public interface FilterListener {
        void showFilter();

        void hideFilter();
    }

    private FilterListener filterListener;

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    private void changeFilterStatus(int position) {
        // Only page 0 locks the drawer closed and hides the filter; any other position unlocks it
        // and shows the filter. filterListener must be non-null here.
        if (position == 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            filterListener.hideFilter();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            filterListener.showFilter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only if a binding is held, then drops the reference so the same binding is never
        // unbound twice.
        if (null != bind) {
            bind.unbind();
        }
        bind = null;
    }
}
