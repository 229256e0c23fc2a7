/*
 * Lets the user pick a province and a city from two spinners and subscribe to cases from up to
 * three cities, and shows the current subscriptions as three label and cancel-button rows.
 * Province, city and subscription-list data are fetched through SpecialAnalyzeJson, whose replies
 * reach handleMessage tagged PROVINCE, CITY or SUBSCRIBE_LIST. Adding or cancelling a subscription
 * goes through Retrofit with RxJava, and a success code re-requests the subscription list so the
 * rows redraw. initWidget relies on the views already being bound, since it hides the rows and
 * starts the province and list requests. disposables collects the Retrofit subscriptions so
 * onDestroy can dispose them.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.City;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class CaseSubcribeActivity extends BaseActivity {

    /**
     * Message codes passed as the request tag to SpecialAnalyzeJson and matched against msg.what
     * in handleMessage, to tell the three GET replies apart.
     */
    private static final int SUBSCRIBE_LIST = 1002;
    private static final int PROVINCE = 1003;
    private static final int CITY = 1004;

    Spinner spinner_province;
    Spinner spinner_city;

    Button btn_subscribe;
    TextView text_subscribe_1;
    Button btn_cancel_subscribe_1;
    TextView text_subscribe_2;
    Button btn_cancel_subscribe_2;
    TextView text_subscribe_3;
    Button btn_cancel_subscribe_3;

    /**
     * Server province list, null until the PROVINCE reply arrives; it is copied into provinces on
     * a spinner touch rather than shown directly.
     */
    private ArrayList<Province> provincesSource = null;
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Placeholder entries with id "99999", shown before real data loads. The province one is
     * reinserted at position 0 on each rebuild, the city one is gone once a CITY reply replaces
     * citys, and requestSubscribeCity rejects a selection that carries either id.
     */
    private Province defualtProvince = new Province("99999", "省");
    private ArrayList<Province> citys = new ArrayList<>();
    private Province defualtCity= new Province("99999", "市");
    private ProvinceAdapter provinceAdapter;
    private ProvinceAdapter cityAdapter;

    /**
     * Mirror of the server's subscription list; its order decides which row and cancel button each
     * city gets, and its size enforces the three-city limit.
     */
    private ArrayList<City> subscribe_citys = new ArrayList<City>();

    private Gson gson = new Gson();

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_case_subcribe;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText(getResources().getString(R.string.title_activity_case_subscribe));
        titleBar.setLeftImgDefaultBack(this);

        // The three rows stay hidden until the SUBSCRIBE_LIST reply fills them in.
        text_subscribe_1.setVisibility(View.GONE);
        text_subscribe_2.setVisibility(View.GONE);
        text_subscribe_3.setVisibility(View.GONE);
        btn_cancel_subscribe_1.setVisibility(View.GONE);
        btn_cancel_subscribe_2.setVisibility(View.GONE);
        btn_cancel_subscribe_3.setVisibility(View.GONE);

        initProvinceAndCity();

        requestSubscribedCities();
    }

    public void subscribeClick(Button btn) {
        requestSubscribeCity();
    }

    /**
     * Each cancel handler maps its row to the same index in subscribe_citys; handleMessage makes
     * that button visible only once the list has an entry at that index.
     */
    public void cancelSubscribeClick1(Button btn) {
        requestCancelSubscribeCity(subscribe_citys.get(0).getId());
    }

    public void cancelSubscribeClick2(Button btn) {
        requestCancelSubscribeCity(subscribe_citys.get(1).getId());
    }

    public void cancelSubscribeClick3(Button btn) {
        requestCancelSubscribeCity(subscribe_citys.get(2).getId());
    }

    private void initProvinceAndCity() {
        provinces.add(defualtProvince);
        // 下拉列表使用的adapter
        provinceAdapter = new ProvinceAdapter(this, provinces);
        spinner_province.setAdapter(provinceAdapter);
        spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compared by reference, so only the placeholder object itself is ignored; picking
                // any real province fetches its cities.
                if (provinces.get(position) != defualtProvince) {
                    requestCity();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Once the province list has loaded, a touch rebuilds the list as the placeholder followed
        // by every server province. Because the rebuilt list again contains the placeholder, this
        // repeats on each touch. Returning false leaves the event to the spinner, so its dropdown
        // still opens.
        spinner_province.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (provinces.contains(defualtProvince) && provincesSource != null) {
                    provinces = new ArrayList<Province>(provincesSource);
                    provinces.add(0, defualtProvince);
                    provinceAdapter.notifyDataSetChanged(provinces);
                }
                return false;
            }
        });

        citys.add(defualtCity);
        // 下拉列表使用的adapter
        cityAdapter = new ProvinceAdapter(this, citys);
        spinner_city.setAdapter(cityAdapter);


        // 初始化省份信息
        requestProvince();
    }

    /**
     * 请求省份
     */
    private void requestProvince() {
        // The reply is sent to handler and is parsed in handleMessage under the PROVINCE code.
        SpecialAnalyzeJson sja = new SpecialAnalyzeJson(this, handler);
        sja.setShowDialog(false);
        sja.requestData(UrlConstant.PROVINCE, null, PROVINCE, "get");
    }

    /**
     * 请求城市
     */
    private void requestCity() {
        SpecialAnalyzeJson sja = new SpecialAnalyzeJson(this, handler);
        sja.setShowDialog(false);
        HashMap<String, String> params = new HashMap<>();
        // The selected spinner position indexes provinces because the spinner displays that list.
        params.put("provinceId", provinces.get(spinner_province.getSelectedItemPosition()).getProvinceId());
        sja.requestData(UrlConstant.CITY, params, CITY, "get");
    }

    private void requestSubscribedCities() {
        SpecialAnalyzeJson sja = new SpecialAnalyzeJson(this, handler);
        sja.setShowDialog(false);
        sja.requestData(UrlConstant.CASE_SUBSCRIBE_LIST, null, SUBSCRIBE_LIST, "get");
    }

    private void requestSubscribeCity() {
        // Checks run in order: the three-city cap against the last loaded list, then the province
        // placeholder, then the city placeholder. For example, with two subscriptions, a real
        // province and a city id of "42", the request goes out with cityId 42.
        if (subscribe_citys.size() >= 3) {
            Toast.makeText(this, "最多订阅三个城市", Toast.LENGTH_SHORT).show();
            return;
        }
        String province = provinces.get(spinner_province.getSelectedItemPosition()).getProvinceId();
        if (province != null && province.equals(defualtProvince.getProvinceId())) {
            Toast.makeText(this, "请先选择订阅的省份", Toast.LENGTH_SHORT).show();
            return;
        }
        // After cities load, citys holds only server entries, so this check applies while the
        // placeholder is still the only entry.
        String city = citys.get(spinner_city.getSelectedItemPosition()).getProvinceId();
        if (city != null && city.equals(defualtCity.getProvinceId())) {
            Toast.makeText(this, "请先选择订阅的城市", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Integer> params = new HashMap<>();
        // Integer.parseInt throws NumberFormatException if the id is not numeric.
        params.put("cityId", Integer.parseInt(city));
        // Network work runs on the io scheduler and results arrive on the main thread, so onNext
        // can show a Toast and start the follow-up request from the UI thread.
        RetrofitWrapper.getInstance().create(HttpServices.class).caseSubscribe(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets onDestroy cancel a request still in
                        // flight.
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Code "0" counts as success; the list is fetched again rather than edited
                        // locally, so the rows follow the server.
                        if (baseBean.getCode().equals("0")) {
                            requestSubscribedCities();
                        } else {
                            Toast.makeText(CaseSubcribeActivity.this, "添加订阅城市失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged, with no message to the user.
                        LogUtil.d("获取消耗案源配置----onError------" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * id comes from an entry of subscribe_citys and is parsed to an Integer for the params map;
     * success re-fetches the list just as adding does.
     */
    private void requestCancelSubscribeCity(String id) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("id", Integer.parseInt(id));
        RetrofitWrapper.getInstance().create(HttpServices.class).caseCancelSubscribe(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            requestSubscribedCities();
                        } else {
                            Toast.makeText(CaseSubcribeActivity.this, "取消订阅城市失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("获取消耗案源配置----onError------" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Replies from SpecialAnalyzeJson arrive here with msg.obj holding JSON text, which Gson
     * parses according to msg.what. The base class handler still runs for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PROVINCE:
                // PROVINCE only stores the list; the spinner picks it up on its next touch.
                ArrayList<Province> list = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                provincesSource = list;
                break;
            case CITY:
                list = gson.fromJson(msg.obj.toString(),
                        new TypeToken<ArrayList<Province>>() {
                        }.getType());
                // The city list replaces citys entirely, without the placeholder, and is handed to
                // the adapter.
                citys = list;
                cityAdapter.notifyDataSetChanged(list);
                break;
            case SUBSCRIBE_LIST:
                subscribe_citys = gson.fromJson(msg.obj.toString(),
                        new TypeToken<ArrayList<City>>() {
                        }.getType());
                // All rows are hidden first, then one row is shown per entry up to three, so a
                // shorter list after a cancel leaves no stale row. For example, two entries show
                // rows 1 and 2 and keep row 3 hidden.
                text_subscribe_1.setVisibility(View.GONE);
                text_subscribe_2.setVisibility(View.GONE);
                text_subscribe_3.setVisibility(View.GONE);
                btn_cancel_subscribe_1.setVisibility(View.GONE);
                btn_cancel_subscribe_2.setVisibility(View.GONE);
                btn_cancel_subscribe_3.setVisibility(View.GONE);
                if (subscribe_citys.size() > 0) {
                    City city = subscribe_citys.get(0);
                    text_subscribe_1.setVisibility(View.VISIBLE);
                    text_subscribe_1.setText(city.getCityName());
                    btn_cancel_subscribe_1.setVisibility(View.VISIBLE);
                }
                if (subscribe_citys.size() > 1) {
                    City city = subscribe_citys.get(1);
                    text_subscribe_2.setVisibility(View.VISIBLE);
                    text_subscribe_2.setText(city.getCityName());
                    btn_cancel_subscribe_2.setVisibility(View.VISIBLE);
                }
                if (subscribe_citys.size() > 2) {
                    City city = subscribe_citys.get(2);
                    text_subscribe_3.setVisibility(View.VISIBLE);
                    text_subscribe_3.setText(city.getCityName());
                    btn_cancel_subscribe_3.setVisibility(View.VISIBLE);
                }
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite cancels pending Retrofit calls, so their callbacks do not run
        // against the destroyed activity.
        disposables.dispose();

        subscribe_citys.clear();
        subscribe_citys = null;
        provinceAdapter = null;
        cityAdapter = null;
    }
}
