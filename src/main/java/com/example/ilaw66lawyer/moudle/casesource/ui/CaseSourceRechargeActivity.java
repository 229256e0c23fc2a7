/*
 * Screen for buying case-source packages. It reads the summary that the caller passes as an extra
 * and requests the packages for its cityId. It also loads province and city lists into two
 * spinners. Province and city replies come back through handleMessage with the what codes
 * USERPROVINCE and USERCITY. Choosing a province sends a city request for it, and the city reply
 * replaces the city list. The package request uses Retrofit with RxJava and only logs and toasts
 * the reply. The protocol text posts a sticky web event and then starts WebActivity.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceTopResponse;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CaseSourceRechargeActivity extends BaseActivity implements View.OnClickListener {
private LinearLayout packageLayout;
private Spinner clue_user_province;
    private Spinner clue_user_city;
private TextView submit;
private TextView protocol;
private ProvinceAdapter userProvinceAdapter;
private ProvinceAdapter userCityAdapter;
/**
 * Summary passed in by the caller; its cityId selects which packages getPackageInfo requests.
 */
private CaseSourceTopResponse caseSourceTopResponse;

/**
 * Lists backing the spinners; handleMessage replaces each one with the parsed reply, and submit
 * and requestCity index them by spinner position.
 */
private ArrayList<Province> userProvinces=new ArrayList<>();
private ArrayList<Province> userCitys=new ArrayList<>();
/**
 * what codes that send AnalyzeJson replies to the matching branch in handleMessage.
 */
private final int USERPROVINCE = 0x3e9;
private final int USERCITY = 0X3EA;
private final int PHONEACCESSDIALOG = 0X3EB;
    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_case_source_recharge;
    }

    @Override
    protected void initWidget() {
    titleBar.setLeftImgDefaultBack(this);
    titleBar.setTitleText("案源充值");
    // Must be read before getPackageInfo runs, because that call uses its cityId.
    caseSourceTopResponse = (CaseSourceTopResponse) getIntent().getSerializableExtra("caseSourceTopResponse");
    submit = (TextView) findViewById(R.id.submit);
    submit.setOnClickListener(this);
    protocol = (TextView) findViewById(R.id.protocol);
    protocol.setOnClickListener(this);
    packageLayout= (LinearLayout) findViewById(R.id.package_layout);
        clue_user_province = (Spinner) findViewById(R.id.clue_user_province);
        clue_user_city = (Spinner) findViewById(R.id.clue_user_city);

        userProvinceAdapter = new ProvinceAdapter(this, userProvinces);
        clue_user_province.setAdapter(userProvinceAdapter);
        // Each province selection requests the cities of the chosen province, and their reply
        // refills the city spinner.
        clue_user_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                requestCity(USERCITY, userProvinces, clue_user_province);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        userCityAdapter = new ProvinceAdapter(this, userCitys);
        clue_user_city.setAdapter(userCityAdapter);

        //获取充值套餐
        getPackageInfo();

        //刷新用户所在地
        requestProvince(USERPROVINCE);
    }

    private void getPackageInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId",caseSourceTopResponse.cityId+"");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // Runs the request on the io scheduler and delivers the result on the main thread, so the
        // toast in onNext can touch the UI; errors are only logged.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .getCasePackages(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext( BaseBean bean) {
                        Toast.makeText(CaseSourceRechargeActivity.this,bean.toString(),Toast.LENGTH_SHORT).show();
                        LogUtil.d("案源充值----onNext------" + bean.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("案源充值----onError------" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the selected city and province ids, leaving out either one while its list is empty; a
     * REQUEST_SUCCESS reply closes the screen.
     */
    private void submit() {
        params.clear();
        if (userCitys.size() > 0) {
            params.put("userCity", userCitys.get(clue_user_city.getSelectedItemPosition()).getProvinceId() + "");
        }
        if (userProvinces.size() > 0) {
            params.put("userProvince", userProvinces.get(clue_user_province.getSelectedItemPosition()).getProvinceId() + "");
        }
        analyzeJson.requestData(UrlConstant.saveConsultingSummary, params, REQUEST_SUCCESS, "post");
    }

    @Override public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case USERPROVINCE:
                // The reply replaces the list object, so the adapter is given the new list and the
                // spinner goes back to the first entry.
                userProvinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userProvinceAdapter.notifyDataSetChanged(userProvinces);
                clue_user_province.setSelection(0);
                break;
            case USERCITY:
                userCitys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userCityAdapter.notifyDataSetChanged(userCitys);
                clue_user_city.setSelection(0);
                break;
            case REQUEST_SUCCESS:
                finishActivity();
                break;
        }
        // After the local branch, the message is also passed on to the base class handler.
        return super.handleMessage(msg);
    }

        /**
         * The province list is requested with no query parameters and no progress dialog.
         */
        private void requestProvince(final int flag) {
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, flag, "get");
    }

    /**
     * Reads the province id at the spinner's current position, so p must not be empty when this
     * runs.
     */
    private void requestCity(int flag, ArrayList<Province> p, final Spinner spinner) {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("provinceId", p.get(spinner.getSelectedItemPosition()).getProvinceId());//省份
        analyzeJson.requestData(UrlConstant.CITY, map, flag, "get");
    }

    /**
     * Puts the summary under the key that initWidget reads with getSerializableExtra.
     */
    public static void jump (Context context,CaseSourceTopResponse caseSourceTopResponse){
        Intent intent = new Intent(context, CaseSourceRechargeActivity.class);
        intent.putExtra("caseSourceTopResponse", caseSourceTopResponse);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:

                break;
            case R.id.protocol:
                // Posting the event as sticky keeps it available, so the web screen can read the
                // page address after it starts.
                EventBus.getDefault().postSticky(new WebInfoEvent("http://test.casesource.example/jasmine/rule_case_buy", ""));
                startActivity(new Intent(this, WebActivity.class));
                break;
        }
    }

}
