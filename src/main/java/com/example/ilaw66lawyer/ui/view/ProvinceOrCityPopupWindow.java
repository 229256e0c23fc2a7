/*
 * Shows a popup with two lists for picking a province and then a city, and reports the pair to a
 * listener as one string. Construction inflates the layout, binds both lists through ButterKnife
 * and asks the presenter for provinces. Tapping a province stores its id and name and asks for
 * that province's cities; tapping a city builds the result, calls the listener and dismisses.
 * Dismissing unbinds the views and restores the activity's window alpha, so showPopupWindow binds
 * again before showing. Province and city results arrive through the same callback type, told
 * apart by the boolean captured when the request was made.
 */
package com.example.ilaw66lawyer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.listeners.OnSelectProvinceOrCityListener;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetProvincesOrCityPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetProvincesOrCityView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProvinceOrCityPopupWindow extends PopupWindow {

    private Activity mActivity;

    @BindView(R.id.list_left)
    ListView province_list;
    @BindView(R.id.list_right)
    ListView city_list;

    /**
     * Hold the rows the adapters were created with; onSuccess replaces each field with the list it
     * receives, and the item click handlers index into the replaced field.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<Province> cityList = new ArrayList<>();

    private ProvinceAdapter provinceAdapter;
    private ProvinceAdapter cityAdapter;

    /**
     * Set by the last province tap and joined with the city name when a city is tapped.
     */
    private String province = "";
    private String city = "";
    /**
     * Stays null until a province is tapped, so the first province request is sent with a null id.
     */
    private String provinceId;

    /**
     * Set to null after unbinding so showPopupWindow knows to bind again; unbinding the same
     * binding twice throws.
     */
    private Unbinder bind;

    private View contentView;

    private OnSelectProvinceOrCityListener provinceOrCityListener;


    public ProvinceOrCityPopupWindow(final Activity activity, OnSelectProvinceOrCityListener listener) {
        super(activity);

        this.mActivity = activity;
        this.provinceOrCityListener = listener;

        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_province_city_popup, null);
        setContentView(contentView);
        // Binding has to run before init, which sets adapters on the bound lists.
        bind = ButterKnife.bind(this, contentView);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置软键盘弹出方式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (bind != null) {
                    bind.unbind();
                    bind = null;
                }
                // Undoes the 0.8 dimming applied in showPopupWindow.
                setBackgroundAlpha(1.0f, activity);
            }
        });

        init();

    }

    private void init() {

        provinceAdapter = new ProvinceAdapter(mActivity, provinces);
        province_list.setAdapter(provinceAdapter);

        cityAdapter = new ProvinceAdapter(mActivity, cityList);
        city_list.setAdapter(cityAdapter);

        requestProvince();

    }

    @OnItemClick(R.id.list_left)
    public void provinceItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the list delivered by the last province response; the city request that
        // follows sends this provinceId.
        provinceId = provinces.get(position).getProvinceId();
        province = provinces.get(position).getName();
        requestCity();
    }

    @OnItemClick(R.id.list_right)
    public void cityItemClick(AdapterView<?> parent, View view, int position, long id) {
        city = cityList.get(position).getName();
        // For example, province "A" and city "B" reach the listener as "A B".
        provinceOrCityListener.onSelectAddress(province + " " + city);
        dismiss();
    }

    public void showPopupWindow(View parent, int x) {
        // Acts as a toggle: a call while the popup is already showing dismisses it instead.
        if (!isShowing()) {
            if (bind == null) {
                bind = ButterKnife.bind(this, contentView);
            }
            setBackgroundAlpha(0.8f, mActivity);
            // getWidth returns the WRAP_CONTENT constant -2 here because setWidth was given that
            // constant, so the horizontal offset is x + 2 - 200; for x = 500 it is 302.
            showAsDropDown(parent, x - getWidth() - 200, 0, Gravity.BOTTOM);
        } else {
            dismiss();
        }
    }

    /**
     * 设置背景投明度
     */
    public void setBackgroundAlpha(float bgAlpha, Context mContext) {
        // The context must be an Activity or this cast throws ClassCastException; the alpha
        // applies to the activity's whole window.
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams wlBackground = activity.getWindow().getAttributes();
        wlBackground.alpha = bgAlpha;
        activity.getWindow().setAttributes(wlBackground);
    }

    private void requestProvince() {
        initProvincesAndCity(true);

    }

    private void requestCity() {
        initProvincesAndCity(false);
    }

    /**
     * Each call builds a new presenter; true fetches provinces, false fetches the cities of the
     * current provinceId.
     */
    private void initProvincesAndCity(final boolean isGetProvince) {
        new GetProvincesOrCityPresenterImpl(mActivity, new GetProvincesOrCityView() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(ArrayList<Province> provinceOrCityList) {
                if (isGetProvince) {
                    provinces = provinceOrCityList;
                    // Looks the list up through contentView rather than the bound field, which
                    // dismiss nulls when it unbinds.
                    contentView.findViewById(R.id.list_left).setVisibility(View.VISIBLE);
                    provinceAdapter.notifyDataSetChanged(provinces);
                } else {
                    cityList = provinceOrCityList;
                    contentView.findViewById(R.id.list_right).setVisibility(View.VISIBLE);
                    cityAdapter.notifyDataSetChanged(cityList);
                }
            }

            @Override
            public void onTokenInvalid() {
                // On an expired token the popup closes, a sticky TokenInvalidEvent is posted so
                // subscribers registered later still receive it, and the login screen opens.
                dismiss();
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            }

            @Override
            public void onNetError() {
                ToastUtils.show(mActivity.getString(R.string.http_none));

            }

            @Override
            public void onError(String errCode, String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                ToastUtils.show(errMsg);

            }

            @Override
            public void onCheckParam(String paramError) {

            }

            @Override
            public void onFinish() {

            }
        }).onQueryProvincesOrCity(isGetProvince, provinceId);

    }

}
