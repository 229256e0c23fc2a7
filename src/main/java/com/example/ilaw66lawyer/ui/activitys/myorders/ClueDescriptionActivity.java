/*
 * Lets a lawyer fill in or edit a case lead: the user's province and city, the case's province and
 * city, a field of law, a yes/no flag, a description and, when the "flag" extra is 1, a case
 * value. initWidget reads the intent, binds the views, builds the spinner adapters and then starts
 * three lookups. Each response comes back to handleMessage under the tag it was sent with, refills
 * that list and, when an existing ClueInfo was passed in, selects the matching entry. Choosing a
 * province starts a further lookup for its cities. On submit the chosen ids and texts go into a
 * new ClueInfo, which is posted on the default EventBus before the screen closes.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.ClueInfo;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.ui.adapters.LawyerFieldAdapter;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ClueDescriptionActivity extends BaseActivity {

    private RadioGroup clue_radioGroup;
    private RadioButton clue_radioYes, clue__radioNo;
    private Spinner clue_user_province;
    private Spinner clue_province;
    private Spinner clue_user_city;
    private Spinner clue_city;
    private Spinner clue_findfield;
    private   ProvinceAdapter userProvinceAdapter ;
    private   ProvinceAdapter userCityAdapter ;
    private   ProvinceAdapter provinceAdapter ;
    private   ProvinceAdapter cityAdapter ;
    private LawyerFieldAdapter clueFindfieldAdapter  ;

    /**
     * Request tags: each lookup passes one to requestData and handleMessage switches on it. The
     * two province lists and the two city lists come from the same URLs, so the tag alone decides
     * which list and spinner a response fills.
     */
    private final int USERPROVINCE = 1001;
    private final int USERCITY = 1002;
    private final int PROVINCE = 1003;
    private final int CITY = 1004;
    private final int FINDFIELD = 1005;

    private EditText clue_money;
    private EditText clue_content;//案件描述
    private Button clue_submit;//提交
    /**
     * handleMessage replaces these lists outright rather than adding to them. saveInfo reads the
     * fields, so it always indexes the list that arrived last, and its size checks skip any list
     * that is still empty.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<Province> userProvinces = new ArrayList<>();
    private ArrayList<Province> citys = new ArrayList<>();
    private ArrayList<Province> userCitys = new ArrayList<>();
    private ArrayList<LawyerField> clueFields = new ArrayList<>();

    /**
     * 0 means no and 1 means yes; it starts from the incoming clue and then follows the radio
     * group.
     */
    private int clueFlag = 0;
    private LinearLayout clue_ll;
    private LinearLayout clue_money_ll;
    /**
     * Lead passed in as the "clue" extra; null gives a blank form, otherwise it fills the texts
     * and the spinner selections.
     */
    ClueInfo clue;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_clue_description;
    }

    /**
     * Read from the "flag" extra; 0 hides the two extra layouts, and only 1 makes the case value
     * required.
     */
    int flag = 0;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("案源详情");
        titleBar.setLeftImgDefaultBack(this);
        // flag and clue must be read before initProvinceAndCity runs, since it branches on both.
        flag = getIntent().getIntExtra("flag", 0);
        clue = (ClueInfo) getIntent().getSerializableExtra("clue");
        clue_user_province = (Spinner) findViewById(R.id.clue_user_province);
        clue_province = (Spinner) findViewById(R.id.clue_province);
        clue_user_city = (Spinner) findViewById(R.id.clue_user_city);
        clue_city = (Spinner) findViewById(R.id.clue_city);
        clue_findfield = (Spinner) findViewById(R.id.clue_findfield);
        clue_money = (EditText) findViewById(R.id.clue_money);
        clue_radioGroup = (RadioGroup) findViewById(R.id.clue_radioGroup);
        clue_radioYes = (RadioButton) findViewById(R.id.clue_radioYes);
        clue__radioNo = (RadioButton) findViewById(R.id.clue__radioNo);
        clue_content = (EditText) findViewById(R.id.clue_content);
        clue_submit = (Button) findViewById(R.id.clue_submit);
        clue_ll = (LinearLayout) findViewById(R.id.clue_ll);
        clue_money_ll = (LinearLayout) findViewById(R.id.clue_money_ll);
        // The adapters are created here, before the requests below, because handleMessage calls
        // notifyDataSetChanged on them when the responses arrive.
        initProvinceAndCity();
        requestProvince(USERPROVINCE);
        requestProvince(PROVINCE);
        requestFindField();
    }

    @Override
    protected void initBaseWidget() {

    }

    private void initProvinceAndCity() {

        if (clue != null) {
            clue_money.setText(clue.getValuation());
            clue_content.setText(clue.getClueDescription());
            // clueFlag is still 0 at this point, so this tests whether the incoming flag is 0. Any
            // other value, for example 1 or 2, checks Yes and sets clueFlag to 1.
            if(clueFlag==clue.getLawyerClueflag()){
                clue__radioNo.setChecked(true);
                clue_radioYes.setChecked(false);
            }else {
                clue__radioNo.setChecked(false);
                clue_radioYes.setChecked(true);
                clueFlag = 1;
            }
        }else {
            clue__radioNo.setChecked(true);
            clue_radioYes.setChecked(false);
        }
        if (flag == 0) {
            clue_ll.setVisibility(View.GONE);
            clue_money_ll.setVisibility(View.GONE);
        } else {
            clue_ll.setVisibility(View.VISIBLE);
            clue_money_ll.setVisibility(View.VISIBLE);
        }
        userProvinceAdapter = new ProvinceAdapter(this, userProvinces);
        clue_user_province.setAdapter(userProvinceAdapter);
        // Any selection change fires this listener, including setSelection calls from
        // handleMessage. It requests the chosen province's cities under USERCITY, and that
        // response then preselects the clue's user city.
        clue_user_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                requestCity(USERCITY, userProvinces, clue_user_province);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        userCityAdapter = new ProvinceAdapter(this, userCitys);
        clue_user_city.setAdapter(userCityAdapter);
        provinceAdapter = new ProvinceAdapter(this, provinces);
        clue_province.setAdapter(provinceAdapter);
        // Same cascade as the user province, but the cities come back under CITY and fill the case
        // city spinner.
        clue_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                requestCity(CITY, provinces, clue_province);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cityAdapter = new ProvinceAdapter(this, citys);
        clue_city.setAdapter(cityAdapter);
        clueFindfieldAdapter = new LawyerFieldAdapter(this, clueFields);
        clue_findfield.setAdapter(clueFindfieldAdapter);
        clue_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                // Reads the checked button's label: the "否" button gives 0, and any other button
                // gives 1.
                clueFlag = "否".equals(rb.getText()) ? 0 : 1;
            }
        });
        clue_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // The value is checked only when flag is 1, the one case where its row is shown.
        if (flag ==1&&TextUtils.isEmpty(clue_money.getText().toString())) {
            ToastUtils.show("标的案值不能为空");
            return;
        }


        if (TextUtils.isEmpty(clue_content.getText().toString())) {
            ToastUtils.show("必要信息不能为空");
            return;
        }

        // A new object is built rather than updating clue, so it carries only the fields set
        // below; appending "" turns each id into a string.
        ClueInfo info  = new ClueInfo();
        // Each spinner position indexes its own list. The size guard leaves a field unset if its
        // list has not arrived yet or came back empty.
        if (provinces.size() > 0) {
            info.setClueProvince(provinces.get(clue_province.getSelectedItemPosition()).getProvinceId() + "");
        }
        if (citys.size() > 0) {
            info.setClueCity(citys.get(clue_city.getSelectedItemPosition()).getProvinceId() + "");
        }

        if (userCitys.size() > 0) {
            info.setUserCity(userCitys.get(clue_user_city.getSelectedItemPosition()).getProvinceId() + "");
        }
        if (userProvinces.size() > 0) {
            info.setUserProvince(userProvinces.get(clue_user_province.getSelectedItemPosition()).getProvinceId() + "");
        }
        if (clueFields.size() > 0) {
            info.setFieldId(clueFields.get(clue_findfield.getSelectedItemPosition()).getLawyerField()+"");
        }
        info.setClueDescription(clue_content.getText().toString()+"");
        info.setLawyerClueflag(clueFlag);
        info.setValuation(clue_money.getText().toString()+"");
        // The result goes back as an event instead of through setResult, and then the screen
        // finishes.
        EventBus.getDefault().post(info);
        finishActivity();
    }


    /**
     * 查询省份列表
     *
     * @param actionTag
     */
    private void requestProvince(int actionTag) {
        // params is cleared even though this request passes null parameters; the tag decides which
        // list the response fills.
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, actionTag, "get");
    }

    /**
     * 查询城市列表
     *
     * @param actionTag
     */
    private void requestCity(int actionTag, ArrayList<Province> provinceArrayList, Spinner spinner) {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> map = new HashMap<>();
        // Sends the id of the province that is currently selected in the given spinner.
        map.put("provinceId", provinceArrayList.get(spinner.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, map, actionTag, "get");
    }

    /**
     * 查询律师擅长领域列表
     */
    private void requestFindField() {
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.FINDFIELD, null, FINDFIELD, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case parses msg.obj as JSON into a new list and passes it to the adapter. When a
        // clue was passed in, it then scans for the entry whose id equals the clue's stored id.
        // The loop does not stop at the first hit, so the last match wins, and no match leaves the
        // selection as it was. With no clue, or an empty list, position 0 is selected instead.
        switch (msg.what) {
            case USERPROVINCE:
                userProvinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userProvinceAdapter.notifyDataSetChanged(userProvinces);
                // Example: the clue's user province is "3" and the list ids are [1,3,5]. Index 1
                // is selected, which fires the listener and requests that province's cities.
                if (userProvinces.size() > 0&&clue!=null){
                    for (int i = 0; i < userProvinces.size(); i++) {
                        if (userProvinces.get(i).getProvinceId().equals(clue.getUserProvince())){
                            clue_user_province.setSelection(i);
                        }
                    }
                }else {
                    clue_user_province.setSelection(0);
                }
                break;
            case USERCITY:
                userCitys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                userCityAdapter.notifyDataSetChanged(userCitys);
                if (userCitys.size() > 0&&clue!=null){
                    for (int i = 0; i < userCitys.size(); i++) {
                        if (userCitys.get(i).getProvinceId().equals(clue.getUserCity())){
                            clue_user_city.setSelection(i);
                        }
                    }
                }else {
                    clue_user_city.setSelection(0);
                }
                break;
            case PROVINCE:
                provinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                provinceAdapter.notifyDataSetChanged(provinces);
                if (provinces.size() > 0&&clue!=null){
                    for (int i = 0; i < provinces.size(); i++) {
                        if (provinces.get(i).getProvinceId().equals(clue.getClueProvince())){
                            clue_province.setSelection(i);
                        }
                    }
                }else {
                    clue_province.setSelection(0);
                }
                break;
            case CITY:
                citys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                cityAdapter.notifyDataSetChanged(citys);
                if (citys.size() > 0&&clue!=null){
                    for (int i = 0; i < citys.size(); i++) {
                        if (citys.get(i).getProvinceId().equals(clue.getClueCity())){
                            clue_city.setSelection(i);
                        }
                    }
                }else {
                    clue_city.setSelection(0);
                }
                break;
            case FINDFIELD:
                // getLawyerField is the value saveInfo stores as fieldId, so it is also the value
                // matched against the clue here.
                clueFields = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<LawyerField>>() {
                }.getType());
                clueFindfieldAdapter.notifyDataSetChanged(clueFields);
                if (clueFields.size() > 0&&clue!=null){
                    for (int i = 0; i < clueFields.size(); i++) {
                        if (clueFields.get(i).getLawyerField().equals(clue.getFieldId())){
                            clue_findfield.setSelection(i);
                        }
                    }
                }else {
                    clue_findfield.setSelection(0);
                }
                break;


        }
        // The base handler runs after every message, whatever its tag.
        return super.handleMessage(msg);
    }
}
