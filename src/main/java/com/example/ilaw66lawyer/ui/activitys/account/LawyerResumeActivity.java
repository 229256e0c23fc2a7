/*
 * Edits a lawyer's practice details (licence year, law-office name, province, city and one to four
 * practice fields) and stores them through SPUtils. Loading is a chain of replies handled in
 * handleMessage: initWidget fetches the field list, and the FINDFIELD reply restores the saved
 * snapshot via getResume and then fetches provinces. The PROVINCE reply reselects the saved
 * province, which triggers a city fetch, and the CITY reply reselects the saved city. Saving goes
 * through requestSubmit, from the submit button or the dialog's confirm. Leaving by back key or
 * title bar first asks isPopupWindows whether the views differ from the snapshot, and shows
 * LawyerResumeDialog if they do.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerResumeData;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.ui.adapters.LawyerFieldAdapter;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.dialog.LawyerResumeDialog;
import com.example.ilaw66lawyer.ui.view.MyGridView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LawyerResumeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView lawyer_resume_time; // 时间
    private EditText lawyer_resume_name; // 事务所名
    private Spinner lawyer_resume_province; // 省份
    private Spinner lawyer_resume_city; // 城市
    private MyGridView lawyer_resume_gridview; // 擅长领域
    private Button lawyer_resume_submit; // 提交按钮

    // 执业证领取时间
    private List<Integer> yearList;
    // 开业时间 领取时间
    private String lawyer_resume_time_text;
    // 事务所名
    private String lawyer_resume_name_text;

    /**
     * lawyerFields, provinces and citys are each replaced by a new list when their reply arrives.
     * Their adapters are therefore refreshed by passing the new list to notifyDataSetChanged, not
     * through the list object given at construction.
     */
    private LawyerFieldAdapter lawyerFieldAdapter;
    private ArrayList<LawyerField> lawyerFields = new ArrayList<LawyerField>() {
        {

        }
    };
    private ArrayList<Province> provinces = new ArrayList<Province>() {
        {

        }
    };
    private ProvinceAdapter provinceAdapter;
    private ArrayList<Province> citys = new ArrayList<Province>() {
        {

        }
    };
    private ProvinceAdapter cityAdapter;
    /**
     * Counts the currently selected fields and moves together with selectLawyerFields in
     * onItemClick and getResume. It caps the choice at four.
     */
    private int SUM = 0;
    private ArrayList<LawyerField> selectLawyerFields = new ArrayList<LawyerField>() {
        {

        }
    };
    @Override
    protected void initWidget() {
        titleBar.setTitleText("执业信息");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setLeftImgListener(this);
        lawyer_resume_time = (TextView) findViewById(R.id.lawyer_resume_time);
        lawyer_resume_name = (EditText) findViewById(R.id.lawyer_resume_name);
        lawyer_resume_province = (Spinner) findViewById(R.id.lawyer_resume_province);
        lawyer_resume_city = (Spinner) findViewById(R.id.lawyer_resume_city);
        lawyer_resume_gridview = (MyGridView) findViewById(R.id.lawyer_resume_gridview);
        lawyer_resume_submit = (Button) findViewById(R.id.lawyer_resume_submit);

        lawyer_resume_time.setOnClickListener(this);
        lawyer_resume_submit.setOnClickListener(this);
        lawyerFieldAdapter = new LawyerFieldAdapter(this, lawyerFields);
        lawyer_resume_gridview.setAdapter(lawyerFieldAdapter);
        lawyer_resume_gridview.setOnItemClickListener(this);

        provinceAdapter = new ProvinceAdapter(this, provinces);
        lawyer_resume_province.setAdapter(provinceAdapter);

        // Every province selection, including one made in code by setSelection, triggers a city
        // fetch for the chosen province, so the city list follows the province.
        lawyer_resume_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                requestCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cityAdapter = new ProvinceAdapter(this, citys);
        lawyer_resume_city.setAdapter(cityAdapter);

        // Starts the load chain. The FINDFIELD reply restores saved values and then asks for
        // provinces, which in turn leads to the city request.
        requestFindField();
        yearList = YearData();

        if (mLawyerResumeDialog == null){
            mLawyerResumeDialog = new LawyerResumeDialog(this);
        }

        // Cancel discards edits: it closes with RESULT_OK without writing anything to SPUtils.
        mLawyerResumeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLawyerResumeDialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current time and office text are copied first because requestSubmit reads
                // these fields, not the views.
                lawyer_resume_time_text = lawyer_resume_time.getText() + "";
                lawyer_resume_name_text = lawyer_resume_name.getText().toString();

                requestSubmit();
                mLawyerResumeDialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });

        // With outside touches disabled, the dialog closes only through its cancel or confirm
        // handlers.
        mLawyerResumeDialog.setCanceledOnTouchOutside(false);




    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToolsUtils.hideKeyBoard(this);
        // At four selected fields only deselection is allowed. For example, with four chosen,
        // tapping an unchosen tag shows the toast and changes nothing, while tapping a chosen one
        // drops SUM to 3.
        if (SUM >= 4) {
            if (lawyerFields.get(position).isSelected() == true){
                    selectLawyerFields.remove(lawyerFields.get(position));
                    lawyerFields.get(position).setSelected(false);
                    SUM--;
            } else {
                ToastUtils.show(this, "擅长领域只允许选择1~4个标签");
            }
        } else {
            if (lawyerFields.get(position).isSelected() == true){
                selectLawyerFields.remove(lawyerFields.get(position));
                lawyerFields.get(position).setSelected(false);
                SUM--;
            } else {
                selectLawyerFields.add(lawyerFields.get(position));
                lawyerFields.get(position).setSelected(true);
                SUM++;
            }
        }
        lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);
    }


    /**
     * Compares the views with the snapshot that getResume read from SPUtils to decide whether
     * leaving should ask about unsaved edits. It returns true at the first difference and false
     * when nothing differs or before the snapshot exists.
     */
    private boolean isPopupWindows(){
        if (lawyerResumeData == null){
            return false;
        }
        if (!lawyer_resume_time.getText().equals(lawyerResumeData.getWorkExperience())){
            Log.e("lawyer_resume_time", lawyer_resume_time.getText() + "-----" + lawyerResumeData.getWorkExperience());
            return true;
        }
        if (!lawyer_resume_name.getText().toString().equals(lawyerResumeData.getLawyerOffice())){
            Log.e("lawyer_resume_name", lawyer_resume_name.getText() + "-----" + lawyerResumeData.getLawyerOffice());
            return true;
        }
        // The size checks keep get from running on a list that hasn't loaded yet; in that case the
        // province or city comparison is skipped.
        if (provinces.size() != 0 && !provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId().equals(lawyerResumeData.getProvince())){
            Log.e("getProvinceId", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId() + "-----" + lawyerResumeData.getProvince());
            return true;
        }
        if (citys.size() != 0 && !citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId().equals(lawyerResumeData.getCity())){
            Log.e("getProvinceId", citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId() + "-----" + lawyerResumeData.getCity());
            return true;
        }
        if (selectLawyerFields.size() == 0 ){
            // The saved value defaults to an empty string in getResume, so an empty selection
            // counts as unchanged only when nothing was saved.
            if (!"".equals(lawyerResumeData.getLawyerFields())){
                return true;
            }
        } else {
            // The selected ids must match the saved ids one for one.
            List<String> savedIds = Arrays.asList(lawyerResumeData.getLawyerFields().split(","));
            // split drops trailing empty strings, so a saved value "3,5," gives ids 3 and 5. With
            // fields 5 and 3 selected, the sizes match and every id is found, so no change is
            // reported.
            if (savedIds.size() != selectLawyerFields.size()){
                return true;
            }
            for (LawyerField lawyerField : selectLawyerFields){
                if (!savedIds.contains(lawyerField.getLawyerField())){
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The title bar's left button, routed here by setLeftImgListener in initWidget, gets
            // the same unsaved-change check as the back key.
            case R.id.left_igame_relative:
                if (isPopupWindows()){
                    mLawyerResumeDialog.show();
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finishActivity();
                }
                break;

            case R.id.lawyer_resume_time:
                //选项选择器
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String text = "";
                        //返回的分别是三个级别的选中位置
                        text += yearList.get(options1);
                        lawyer_resume_time.setText(text + "年");
                    }
                }).build();
                pvOptions.setPicker(yearList);
                pvOptions.show();

                break;
            case R.id.lawyer_resume_submit:
                // The view texts are copied into fields because requestSubmit logs and stores
                // those fields, not the views.
                lawyer_resume_time_text = lawyer_resume_time.getText() + "";
                lawyer_resume_name_text = lawyer_resume_name.getText().toString();

                requestSubmit();
                break;
        }
    }

    /**
     * Builds the year choices in ascending order, from 1986 up to and including the current
     * calendar year. The list therefore holds (current year − 1985) entries.
     */
    private List<Integer> YearData() {
        List<Integer> Hours = new ArrayList<Integer>();
        Calendar calendar = Calendar.getInstance();
        int mYear = 1986;
        int mEndYear = calendar.get(Calendar.YEAR);

        for (; mYear <= mEndYear; mYear++) {
            Hours.add(mYear);
        }
        return Hours;
    }
    private Gson gson = new Gson();
    // 获取省份
    private final int PROVINCE = 1002;
    // 获取擅长领域
    private final int FINDFIELD = 1003;
    // 获取城市
    private final int CITY = 1004;
    /**
     * The order of the replies matters. FINDFIELD calls getResume before requestProvince, so
     * lawyerResumeData is already set when the PROVINCE reply reads it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case PROVINCE:
                provinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());

                provinceAdapter.notifyDataSetChanged(provinces);
                // Selecting the saved province fires the spinner's listener, which calls
                // requestCity for that province. The loop has no break, so the last matching id
                // wins.
                if (lawyerResumeData.getProvince() != null && !"".equals(lawyerResumeData.getProvince()) && !"null".equals(lawyerResumeData.getProvince())){
                    for (int i = 0; i < provinces.size() ; i++){
                        if (lawyerResumeData.getProvince().equals(provinces.get(i).getProvinceId())){
                            lawyer_resume_province.setSelection(i);
                        }
                    }
                }
                break;
            case FINDFIELD:
                lawyerFields = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<LawyerField>>(){}.getType());
                lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);
                getResume();
                requestProvince();
                break;
            case CITY:
                citys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>(){}.getType());
                cityAdapter.notifyDataSetChanged(citys);

                // The saved city is looked up in each new city list. After the user switches
                // province and the saved id is absent, the spinner keeps whatever position it had.
                if (lawyerResumeData != null && !"".equals(lawyerResumeData.getCity()) && !"null".equals(lawyerResumeData.getCity()) && lawyerResumeData.getCity() != null){
                    for (int i = 0; i < citys.size(); i++){
                        if (lawyerResumeData.getCity().equals(citys.get(i).getProvinceId())){
                            lawyer_resume_city.setSelection(i);
                        }
                    }
                }
                break;
        }
        return super.handleMessage(msg);
    }

    private void requestSubmit(){
        // Position -1 means nothing is selected, and a position past the end can occur after a
        // list is replaced. In either case nothing is stored and this method does not close the
        // screen.
        if (lawyer_resume_province.getSelectedItemPosition() < 0 || lawyer_resume_province.getSelectedItemPosition() >= provinces.size()
                || lawyer_resume_city.getSelectedItemPosition() < 0 || lawyer_resume_city.getSelectedItemPosition() >= citys.size()){
            ToastUtils.show("请选择省份和城市");
            return;
        }
        Log.e("保存 执业证领取时间", lawyer_resume_time_text);
        Log.e("保存 律师事务所", lawyer_resume_name_text);
        Log.e("保存 省份id", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        Log.e("保存 城市id", citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId());
        Log.e("保存 省份name", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getName());
        Log.e("保存 城市name", citys.get(lawyer_resume_city.getSelectedItemPosition()).getName());
        // Values are written only to SPUtils, under the keys that getResume reads back the next
        // time the screen opens.
        SPUtils.put("workexperience", lawyer_resume_time_text);
        SPUtils.put("lawyeroffice", lawyer_resume_name_text);
        SPUtils.put("province", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        SPUtils.put("provincename", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getName());
        SPUtils.put("city", citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId());
        SPUtils.put("cityname", citys.get(lawyer_resume_city.getSelectedItemPosition()).getName());


        if (selectLawyerFields.size() > 0){
            StringBuffer lawyerfields = new StringBuffer();
            StringBuffer lawyerfieldsname = new StringBuffer();
            for (LawyerField lawyerField : selectLawyerFields){

                // Ids are joined with a trailing comma and names with a trailing space. Ids 3 and
                // 5 give "3,5,", which getResume and isPopupWindows split back into 3 and 5.
                lawyerfields.append(lawyerField.getLawyerField() + ",");
                lawyerfieldsname.append(lawyerField.getFieldName() + " ");

            }
            Log.e("保存 律师领域", lawyerfields.toString());
            Log.e("保存 律师领域name", lawyerfieldsname.toString());
            SPUtils.put("lawyerfields", lawyerfields.toString());
            SPUtils.put("lawyerfieldsname", lawyerfieldsname.toString());
        } else {
            Log.e("保存 律师领域", "");
            SPUtils.put("lawyerfields", "");
            SPUtils.put("lawyerfieldsname", "");
        }
        ToastUtils.show("保存成功");
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finishActivity();
    }
    /**
     * 获取擅长领域
     */
    private void requestFindField(){
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.FINDFIELD, null, FINDFIELD, "get");
    }

    /**
     * 获取省份
     */
    private void requestProvince(){
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, PROVINCE, "get");
    }

    /**
     * 获取城市
     */
    private void requestCity(){
        analyzeJson.setShowDialog(false);
        HashMap<String, String> params = new HashMap<>();
        // Reads the province at the spinner's current position, so it needs provinces already
        // loaded. It runs only from the province spinner's selection listener.
        params.put("provinceId", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, params, CITY, "get");

    }
    public LawyerResumeDialog mLawyerResumeDialog;
    private LawyerResumeData lawyerResumeData;
    /**
     * 获取执业信息
     */
    private void getResume(){
        // Rebuilds the snapshot from SPUtils, using empty strings as defaults, and fills the views
        // from it. It must run after lawyerFields is loaded because it marks the saved fields as
        // selected in that list.
        lawyerResumeData = new LawyerResumeData();
        Log.e("提取 执业证领取时间", (String) SPUtils.get("workexperience", ""));
        Log.e("提取 律师事务所", (String) SPUtils.get("lawyeroffice", ""));
        Log.e("提取 省份id", (String) SPUtils.get("province", ""));
        Log.e("提取 城市id", (String) SPUtils.get("city", ""));
        Log.e("提取 律师领域",(String) SPUtils.get("lawyerfields", ""));
        lawyerResumeData.setWorkExperience((String) SPUtils.get("workexperience", ""));
        lawyerResumeData.setLawyerOffice((String) SPUtils.get("lawyeroffice", ""));
        lawyerResumeData.setProvince((String) SPUtils.get("province", ""));
        lawyerResumeData.setCity((String) SPUtils.get("city", ""));
        lawyerResumeData.setLawyerFields((String) SPUtils.get("lawyerfields", ""));

        lawyer_resume_time.setText(lawyerResumeData.getWorkExperience());
        lawyer_resume_name.setText(lawyerResumeData.getLawyerOffice());
        if (lawyerResumeData.getLawyerFields() != null && !"null".equals(lawyerResumeData.getLawyerFields()) && !"".equals(lawyerResumeData.getLawyerFields())){
            String[] fields = lawyerResumeData.getLawyerFields().split(",");
            // Each saved id that matches a loaded field selects that field and raises SUM; ids
            // with no match are ignored. With "3,9," saved and no field 9 loaded, only field 3 is
            // selected.
            for (LawyerField field : lawyerFields){
                for (String string : fields){
                    if (string.equals(field.getLawyerField())){
                        field.setSelected(true);
                        selectLawyerFields.add(field);
                        SUM++;
                    }
                }
            }
        }

        lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the unsaved-change check instead of super.onKeyDown, so the default
        // back handling is skipped. The screen then closes only through finishActivity here or in
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPopupWindows()){
                mLawyerResumeDialog.show();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finishActivity();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back(View view){
        onBackPressed();
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_resume;
    }
}
