/*
 * Shows up to three case-source top-up packages for a chosen province and city, and hands the
 * chosen package to the payment screen. initWidget hides the cards, sets up both spinners and asks
 * for packages with an empty city id. Province data arrives next but only enters the spinner when
 * the spinner is touched. Picking a province requests its cities, the city reply requests packages
 * for its first city, and later city picks request packages again. Network replies come back
 * through handleMessage under the PROVINCE, CITY and PACKAGE codes, which replace the shared lists
 * and redraw the cards, while payClick checks province, city, agreement and package in that order
 * before starting CaseMarketPayActivity.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourcePackageResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceTopResponse;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 案源信息增值
 * 支付页面
 */
public class DiabetesMellitusTopUpActivity extends BaseActivity {


    @BindView(R.id.item_first_package)
    FrameLayout item_first_package;
    @BindView(R.id.txt_first_title)
    TextView txt_first_title;
    @BindView(R.id.txt_first_content)
    TextView txt_first_content;
    @BindView(R.id.txt_first_tips)
    TextView txt_first_tips;
    @BindView(R.id.item_second_package)
    FrameLayout item_second_package;
    @BindView(R.id.txt_second_title)
    TextView txt_second_title;
    @BindView(R.id.txt_second_content)
    TextView txt_second_content;
    @BindView(R.id.txt_second_tips)
    TextView txt_second_tips;
    @BindView(R.id.item_third_package)
    FrameLayout item_third_package;
    @BindView(R.id.txt_third_title)
    TextView txt_third_title;
    @BindView(R.id.txt_third_content)
    TextView txt_third_content;
    @BindView(R.id.txt_third_tips)
    TextView txt_third_tips;
    @BindView(R.id.spinner_province)
    Spinner spinner_province;
    @BindView(R.id.spinner_city)
    Spinner spinner_city;
    @BindView(R.id.txt_real_price_content)
    TextView txt_real_price_content;
    @BindView(R.id.txt_origin_price)
    TextView txt_origin_price;
    @BindView(R.id.checkBox_agree)
    CheckBox checkBox_agree;

    /**
     * Packages from the latest PACKAGE reply; indexes 0, 1 and 2 feed the first, second and third
     * card, and entries past the third are never shown.
     */
    private ArrayList<CaseSourcePackageResponse> packages = new ArrayList<>();
    private CaseSourceTopResponse caseSourceTopResponse;
    /**
     * Province list parsed from the server; stays null until the PROVINCE reply arrives and is
     * copied into provinces only when the province spinner is touched.
     */
    private ArrayList<Province> provincesSource = null;
    /**
     * Backing list of the province spinner, always headed by defualtProvince, so position 0 means
     * no choice yet.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Placeholder row; payClick spots it by its id, the province selection listener by reference.
     */
    private Province defualtProvince = new Province("99999", "省");
    private ProvinceAdapter provinceAdapter;
    private ProvinceAdapter cityAdapter;
    /**
     * Backing list of the city spinner; holds only defualtCity until a CITY reply replaces the
     * whole list.
     */
    private ArrayList<Province> citys = new ArrayList<>();
    /**
     * Shares its id with defualtProvince, so both payClick checks compare against the same value.
     */
    private Province defualtCity = new Province("99999", "市");
    /**
     * Index of the chosen card, or -1 for none; written by the three click handlers and
     * handleMessage, read by payClick.
     */
    private Integer selectedPackagePosition = -1;

    /**
     * Request codes passed to SpecialAnalyzeJson and matched against msg.what in handleMessage.
     */
    private static final int PROVINCE = 1003;
    private static final int CITY = 1004;
    private static final int PACKAGE = 1005;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("案源充值");
        titleBar.setLeftImgDefaultBack(this);
        caseSourceTopResponse = (CaseSourceTopResponse) getIntent().getSerializableExtra("caseSourceTopResponse");
        // 请求支付包，切换选择
        item_first_package.setVisibility(View.GONE);
        // All cards stay hidden until a PACKAGE reply shows one card per package, up to three.
        item_second_package.setVisibility(View.GONE);
        item_third_package.setVisibility(View.GONE);
        // Fixed prices shown until the first PACKAGE reply auto-selects the first card.
        txt_real_price_content.setText("¥269");
        txt_origin_price.setText("¥689");
        initProvinceAndCity();
        // An empty cityId asks for packages before any city is known.
        getPackageInfo("");
    }

    /**
     * Marks the first card as chosen and copies its price and original price into the price row.
     * The early return skips the work when the card is already chosen, which is why handleMessage
     * clears both the position and the selected state before calling this with a null view.
     */
    @OnClick(R.id.view_first_item)
    public void firstClick(View view) {
        if (selectedPackagePosition == 0||item_first_package.isSelected()) {
            return;
        }
        selectedPackagePosition = 0;
        item_first_package.setSelected(true);
        item_second_package.setSelected(false);
        item_third_package.setSelected(false);
        CaseSourcePackageResponse firstPackage = packages.get(0);
        txt_real_price_content.setText("¥" + firstPackage.price);
        txt_origin_price.setText("¥" + firstPackage.originalPrice);
    }

    /**
     * Same steps as firstClick for index 1: only the second card ends up selected and
     * packages.get(1) supplies the prices.
     */
    @OnClick(R.id.view_second_item)
    public void secondClick(View view) {
        if (selectedPackagePosition == 1||item_second_package.isSelected()) {
            return;
        }
        selectedPackagePosition = 1;
        item_second_package.setSelected(true);
        item_first_package.setSelected(false);
        item_third_package.setSelected(false);
        CaseSourcePackageResponse secondPackage = packages.get(1);
        txt_real_price_content.setText("¥" + secondPackage.price);
        txt_origin_price.setText("¥" + secondPackage.originalPrice);
    }

    /**
     * Same steps as firstClick for index 2, using the third card and packages.get(2).
     */
    @OnClick(R.id.view_third_item)
    public void thirdClick(View view) {
        if (selectedPackagePosition == 2||item_third_package.isSelected()) {
            return;
        }
        selectedPackagePosition = 2;
        item_third_package.setSelected(true);
        item_first_package.setSelected(false);
        item_second_package.setSelected(false);
        CaseSourcePackageResponse thirdPackage = packages.get(2);
        txt_real_price_content.setText("¥" + thirdPackage.price);
        txt_origin_price.setText("¥" + thirdPackage.originalPrice);
    }

    @OnClick(R.id.txt_agree_desc)
    public void checkAgree(View v) {
        // Posted sticky before WebActivity starts, so EventBus still holds the event when a
        // subscriber registers later.
        EventBus.getDefault().postSticky(new WebInfoEvent(UrlConstant.DIABETES_MELLITUS_AGREE, ""));//案源信息充值协议
        startActivity(new Intent(this, WebActivity.class));
    }


    /**
     * Each failed check shows a toast and stops, in this order: province, city, agreement box,
     * package. Example: if the province spinner was never touched, position 0 holds
     * defualtProvince, its id matches, and only the province toast appears.
     */
    @OnClick(R.id.btn_pay)
    public void payClick(View v) {
        Province selectProvice = provinces.get(spinner_province.getSelectedItemPosition());
        if (selectProvice.getProvinceId() != null && selectProvice.getProvinceId().equals(defualtProvince.getProvinceId())) {
            Toast.makeText(this, "请先选择案源所在省份", Toast.LENGTH_SHORT).show();
            return;
        }
        Province selectCity = citys.get(spinner_city.getSelectedItemPosition());
        // Matches while citys still holds defualtCity, or any city whose id equals the placeholder
        // id.
        if (selectCity.getProvinceId() != null && selectCity.getProvinceId().equals(defualtCity.getProvinceId())) {
            Toast.makeText(this, "请先选择案源所在城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkBox_agree.isChecked()) {
            Toast.makeText(this, "请先同意《示例平台案源信息增值服务协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedPackagePosition < 0) {
            Toast.makeText(this, "请先选择套餐", Toast.LENGTH_SHORT).show();
            return;
        }
        // Covers a selection left from an older list: after a reload that returns no packages,
        // firstClick is not called, the old index stays set, and e.g. 2 < 0 fails, so nothing
        // starts.
        if (selectedPackagePosition < packages.size()) {
            CaseSourcePackageResponse selectedPackag = packages.get(selectedPackagePosition);
            Intent i = new Intent(this, CaseMarketPayActivity.class);
            i.putExtra("caseSourcePackageResponse", selectedPackag);
            // Location is the province name and the city name joined by one space.
            i.putExtra("location", selectProvice.getName() + " " + selectCity.getName());
            startActivity(i);
        }
    }

    /**
     * 初始化省市选择控件
     */
    private void initProvinceAndCity() {
        // The placeholder goes in first so the spinner has a row before any data arrives.
        provinces.add(defualtProvince);
        provinceAdapter = new ProvinceAdapter(DiabetesMellitusTopUpActivity.this, provinces);
        spinner_province.setAdapter(provinceAdapter);
        spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Identity check: only the placeholder object itself is skipped, so selecting any
                // loaded province requests its cities.
                if (provinces.get(position) == defualtProvince) {
                    // 默认占位项不请求城市数据
                } else {
                    requestCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_province.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Because the placeholder is put back at index 0, this holds on every touch once
                // provinces have loaded, and each time provinces becomes a fresh copy of
                // provincesSource instead of being changed in place.
                if (provinces.contains(defualtProvince) && provincesSource != null) {
                    provinces = new ArrayList<Province>(
                            provincesSource);
                    provinces.add(0, defualtProvince);
                    provinceAdapter.notifyDataSetChanged(provinces);
                }
                // 返回 false,使点击事件能继续处理
                return false;
            }
        });
        citys.add(defualtCity);
        cityAdapter = new ProvinceAdapter(DiabetesMellitusTopUpActivity.this, citys);
        spinner_city.setAdapter(cityAdapter);
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Nothing happens while citys still holds the placeholder; after a CITY reply,
                // each pick requests packages using that city's getProvinceId value as the cityId.
                if (citys != null && !citys.contains(defualtCity) && position < citys.size()) {
                    Province city = citys.get(position);
                    getPackageInfo(city.getProvinceId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Province data is requested last, after both spinners and their listeners exist.
        requestProvince();
    }


    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_diabetes_mellitus_top_up;
    }


    /**
     * The reply comes back as a PACKAGE message, and handleMessage redraws the cards from it.
     */
    private void getPackageInfo(String cityId) {
        SpecialAnalyzeJson json = new SpecialAnalyzeJson(this, handler);
        json.setShowDialog(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        json.requestData(UrlConstant.CASE_PACKAGES, map, PACKAGE, "get");
    }


    private void requestProvince() {
        SpecialAnalyzeJson json = new SpecialAnalyzeJson(this, handler);
        json.setShowDialog(false);
        // No parameters are sent; the reply only fills provincesSource.
        json.requestData(UrlConstant.PROVINCE, null, PROVINCE, "get");
    }

    /**
     * Reads the province at the spinner's current position, so it must run after the selection has
     * changed, as it does from onItemSelected.
     */
    private void requestCity() {
        SpecialAnalyzeJson json = new SpecialAnalyzeJson(this, handler);
        json.setShowDialog(false);
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("provinceId", provinces.get(spinner_province.getSelectedItemPosition()).getProvinceId());
        json.requestData(UrlConstant.CITY, para, CITY, "get");
    }

    /**
     * Each reply's msg.obj text is parsed with the inherited gson and replaces the matching list;
     * every message, handled here or not, is then passed on to the base class.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case PROVINCE:
                provincesSource = gson.fromJson(msg.obj.toString(),
                        new TypeToken<ArrayList<Province>>() {
                        }.getType());
                break;
            case CITY:
                citys = gson.fromJson(msg.obj.toString(),
                        new TypeToken<ArrayList<Province>>() {
                        }.getType());
                // The adapter is handed the new list object, since citys no longer points to the
                // list the adapter was built with.
                cityAdapter.notifyDataSetChanged(citys);
                // Packages follow the first city of the reply: choosing a province whose cities
                // are A and B loads packages for A before any city is picked.
                getPackageInfo(citys.get(0).getProvinceId());
                break;
            case PACKAGE:
                packages = gson.fromJson(msg.obj.toString(),
                        new TypeToken<ArrayList<CaseSourcePackageResponse>>() {
                        }.getType());
                // Hiding all three first means a shorter list, say two packages after three,
                // leaves the third card hidden.
                item_first_package.setVisibility(View.GONE);
                item_second_package.setVisibility(View.GONE);
                item_third_package.setVisibility(View.GONE);
                if (packages.size() > 0) {
                    item_first_package.setVisibility(View.VISIBLE);
                    // Clears the previous choice, then selects the first card and shows its
                    // prices from the new list.
                    selectedPackagePosition = -1;
                    item_first_package.setSelected(false);
                    firstClick(null);
                    CaseSourcePackageResponse firstPackage = packages.get(0);
                    txt_first_content.setText("¥" + firstPackage.price);
                    txt_first_tips.setText(firstPackage.count + "条赠送" + firstPackage.giveCount + "条");
                }
                if (packages.size() > 1) {
                    item_second_package.setVisibility(View.VISIBLE);
                    CaseSourcePackageResponse secondPackage = packages.get(1);
                    txt_second_content.setText("¥" + secondPackage.price);
                    txt_second_tips.setText(secondPackage.count + "条赠送" + secondPackage.giveCount + "条");
                }
                if (packages.size() > 2) {
                    item_third_package.setVisibility(View.VISIBLE);
                    CaseSourcePackageResponse thirdPackage = packages.get(2);
                    txt_third_content.setText("¥" + thirdPackage.price);
                    txt_third_tips.setText(thirdPackage.count + "条赠送" + thirdPackage.giveCount + "条");
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
