/*
 * Shows a lawyer's resume read-only. It first fetches the list of practice fields, then the
 * resume, and marks the fields named in the resume as selected in a grid. Requests go through
 * analyzeJson.requestData with a numeric code, and each reply comes back to handleMessage under
 * that same code. The FINDFIELD reply is what starts the resume request, so the field list is
 * always loaded before the resume's field names are matched against it. The resume request uses
 * the lawyer id read from SPUtils, which LoginActivity stores after login.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerResumeData;
import com.example.ilaw66lawyer.ui.adapters.LawyerFieldAdapter;
import com.example.ilaw66lawyer.ui.view.MyGridView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class LawyerResumeCheckActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LawyerResumeData lawyerResumeData;
    private LawyerFieldAdapter lawyerFieldAdapter;
    /**
     * Full field list shown in the grid. The FINDFIELD reply replaces this list with a new one, so
     * every refresh passes the current list to the adapter.
     */
    private ArrayList<LawyerField> lawyerFields = new ArrayList<LawyerField>() {
    };
    /**
     * Counts the matches made while marking fields from the resume. A name repeated in the
     * resume's comma list is counted once per repeat, and is added to selectLawyerFields once per
     * repeat.
     */
    private int SUM = 0;
    private ArrayList<LawyerField> selectLawyerFields = new ArrayList<LawyerField>() {
    };


    private TextView lawyer_resume_time;
    private TextView lawyer_resume_name;
    private TextView lawyer_resume_introduce;
    private TextView lawyer_resume_province;
    private TextView lawyer_resume_city;
    private TextView lawyer_resume_dialect;
    private MyGridView lawyer_resume_gridview;
    private Button lawyer_resume_submit;
    /**
     * Message codes. Each is passed to requestData and matched again in handleMessage to tell the
     * replies apart; only FINDFIELD and GETRESUME are handled here.
     */
    private final int GETRESUME = 1000;
    private final int SAVERESUME = 1001;
    private final int PROVINCE = 1002;
    private final int FINDFIELD = 1003;
    private final int CITY = 1004;
    private final int DIALECT = 1005;


    private Gson gson = new Gson();

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_check_resume;
    }

    @Override
    protected void initBaseWidget() {

    }


    @Override
    protected void initWidget() {

        titleBar.setTitleText("个人简历");
        titleBar.setLeftImgDefaultBack(this);

        lawyer_resume_time = (TextView) findViewById(R.id.lawyer_resume_time);
        lawyer_resume_name = (TextView) findViewById(R.id.lawyer_resume_name);
        lawyer_resume_introduce = (TextView) findViewById(R.id.lawyer_resume_introduce);
        lawyer_resume_province = (TextView) findViewById(R.id.lawyer_resume_province);
        lawyer_resume_city = (TextView) findViewById(R.id.lawyer_resume_city);
        lawyer_resume_dialect = (TextView) findViewById(R.id.lawyer_resume_dialect);
        lawyer_resume_gridview = (MyGridView) findViewById(R.id.lawyer_resume_gridview);

        // The adapter starts with the empty list and is filled once the FINDFIELD reply arrives.
        lawyerFieldAdapter = new LawyerFieldAdapter(this, lawyerFields);
        lawyer_resume_gridview.setAdapter(lawyerFieldAdapter);
        lawyer_resume_gridview.setOnItemClickListener(this);

       requestFindField();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case FINDFIELD:
                Log.e("test", "city: " + msg.obj.toString());

                // Parses the reply as a JSON array of LawyerField objects, which replaces the list
                // the adapter was built with.
                lawyerFields = gson.fromJson(msg.obj.toString(),new TypeToken<ArrayList<LawyerField>>(){}.getType());
                lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);

                // The resume is requested here, not in initWidget, so that its field names have a
                // loaded list to match against.
                getResume();
                break;

            case GETRESUME:

                // A missing resume (null, the text "null" or empty) leaves every view with its
                // layout default.
                if (msg.obj.toString() == null || "null".equals(msg.obj.toString()) || "".equals(msg.obj.toString())) {

                } else {
                    lawyerResumeData = gson.fromJson(msg.obj.toString(), LawyerResumeData.class);

                    lawyer_resume_time.setText(lawyerResumeData.getWorkExperience());
                    lawyer_resume_name.setText(lawyerResumeData.getLawyerOffice());

                    lawyer_resume_introduce.setText(lawyerResumeData.getPersonalIntro());

                    lawyer_resume_province.setText(lawyerResumeData.getProvinceName());

                    if (lawyerResumeData.getLawyerFields() == null || "null".equals(lawyerResumeData.getLawyerFields()) || "".equals(lawyerResumeData.getLawyerFields())) {

                    } else {
                        // The resume holds field names as one comma-separated string, and each
                        // piece is compared exactly, with no trimming, to each field's name. For
                        // example, "A,B" against fields A and C selects A only and leaves SUM at
                        // 1.
                        String[] field = lawyerResumeData.getLawyerFields().split(",");


                        for(LawyerField f : lawyerFields){
                            for(String s : field){
                                if(s.equals(f.getLawyerField())){
                                    f.setSelected(true);
                                    selectLawyerFields.add(f);
                                    SUM++;
                                }
                            }
                        }
                    }
                    // An absent or empty dialect shows the fixed text 无方言 instead of a blank.
                    if(lawyerResumeData.dialectName == null || "".equals(lawyerResumeData.dialectName)){
                        lawyer_resume_dialect.setText("无方言");
                    }else {
                        lawyer_resume_dialect.setText(lawyerResumeData.dialectName);
                    }

                    lawyer_resume_city.setText(lawyerResumeData.getCityName());
                    // Redraws the grid so the selected flags set above become visible.
                    lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);
                }


                break;
        }
        // The base class still receives every message after this switch.
        return super.handleMessage(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    private void requestFindField() {

        // Sends no parameters; the reply arrives as FINDFIELD.
        analyzeJson.requestData(UrlConstant.FINDFIELD, null, FINDFIELD, "get");

    }


    private void getResume() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Relies on lawyerId having been saved at login; the reply arrives as GETRESUME.
        hashMap.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETRESUME, hashMap, GETRESUME, "get");
    }

    public void back(View view) {
        onBackPressed();
    }
}
