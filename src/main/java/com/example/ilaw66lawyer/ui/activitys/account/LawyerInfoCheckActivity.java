/*
 * Shows a lawyer's submitted identity details without letting them be edited. Name, ID number,
 * licence number and sex come from a GETDETAIL request keyed by the lawyerId stored in SPUtils,
 * and its reply is parsed in handleMessage under the same message code. Three ID photos are loaded
 * by URL into image views. The only click handled opens LawyerResumeCheckActivity from the
 * practice-material row. Nothing is fetched or shown when the starting intent carries no extras.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LawyerInfoCheckActivity extends BaseActivity implements View.OnClickListener{
    private static final int REQUECT_CODE_CAMERA = 1;
    private TextView lawyer_info_name; // 用户名
    private TextView lawyer_info_idcard; // 身份证
    private TextView lawyer_info_licensed; // 执业证号
    private TextView lawyer_info_sex; // 性别
    private LinearLayout lawyer_info_formal_wear_upload_img; // 正装照 图层
    private LinearLayout lawyer_info_idcard_upload_img; // 身份证 图层
    private LinearLayout lawyer_info_practice_upload_img; // 执业证 图层
    private LinearLayout lawyer_info_resume_upload_img; // 执业资料 图层
    private ImageView lawyer_info_formal_wear_upload_imageview; // 照片
    private ImageView lawyer_info_idcard_upload_imageview; // 身份证 图层
    private ImageView lawyer_info_practice_upload_imageview; // 执业证 图层
    private Button lawyer_info_submit;
    private LinearLayout lawyer_info_isagree;
    private ImageView lawyer_info_isagree_img;
    private TextView lawyer_info_protocol;

    private String idcard; // 证件类型
    private String sex; // 性别
    private String licensed; // 执业证号
    private String name; // 姓名
    @Override
    protected void initWidget() {

        lawyer_info_name = (TextView) findViewById(R.id.lawyer_info_name);
        lawyer_info_idcard = (TextView) findViewById(R.id.lawyer_info_idcard);
        lawyer_info_licensed = (TextView) findViewById(R.id.lawyer_info_licensed);
        lawyer_info_sex = (TextView) findViewById(R.id.lawyer_info_sex);
        lawyer_info_formal_wear_upload_img = (LinearLayout) findViewById(R.id.lawyer_info_formal_wear_upload_img);
        lawyer_info_idcard_upload_img = (LinearLayout) findViewById(R.id.lawyer_info_idcard_upload_img);
        lawyer_info_practice_upload_img = (LinearLayout) findViewById(R.id.lawyer_info_practice_upload_img);
        lawyer_info_resume_upload_img = (LinearLayout) findViewById(R.id.lawyer_info_resume_upload_img);
        lawyer_info_formal_wear_upload_imageview = (ImageView) findViewById(R.id.lawyer_info_formal_wear_upload_imageview);
        lawyer_info_idcard_upload_imageview = (ImageView) findViewById(R.id.lawyer_info_idcard_upload_imageview);
        lawyer_info_practice_upload_imageview = (ImageView) findViewById(R.id.lawyer_info_practice_upload_imageview);
        lawyer_info_submit = (Button) findViewById(R.id.lawyer_info_submit);
        lawyer_info_isagree = (LinearLayout) findViewById(R.id.lawyer_info_isagree);
        lawyer_info_isagree_img = (ImageView) findViewById(R.id.lawyer_info_isagree_img);
        lawyer_info_resume_upload_img.setOnClickListener(this);



        // Loading depends only on the intent having some extras, and their content is never read.
        // Any extra at all turns this into a filled-in view; without extras the text fields and
        // images stay empty.
        if (getIntent().getExtras() != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("lawyerId", SPUtils.getString("lawyerId"));
            // GETDETAIL is an instance field declared further down, and it already holds its value
            // here because field initializers run when the object is built. The reply is matched
            // on this code in handleMessage.
            analyzeJson.requestData(UrlConstant.GETDETAIL, params, GETDETAIL, "get");
            titleBar.setTitleText("律师信息");
            titleBar.setLeftImgDefaultBack(this);
            // Both image caches are emptied before the thumbnails load. A photo uploaded again
            // under the same fixed URL is then fetched afresh instead of being served from an
            // older cached copy.
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearMemoryCache();


            // Each URL is built from imagesaddress, a folder, the lawyerId and a fixed suffix.
            // With lawyerId "42" the first one becomes imagesaddress +
            // "formal/42_formal_thumbnails.jpg".
            ImageLoader.getInstance().displayImage(UrlConstant.imagesaddress + "formal/" + SPUtils.getString("lawyerId") + "_formal_thumbnails.jpg", lawyer_info_formal_wear_upload_imageview);
            ImageLoader.getInstance().displayImage(UrlConstant.imagesaddress + "identify/" + SPUtils.getString("lawyerId") + "_identify_thumbnails.jpg", lawyer_info_idcard_upload_imageview);
            ImageLoader.getInstance().displayImage(UrlConstant.imagesaddress + "authorize/" + SPUtils.getString("lawyerId") + "_authorize_thumbnails.jpg", lawyer_info_practice_upload_imageview);




        }
    }


    public void back(View view){
        onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // initWidget gives this listener only to the practice-material row, so this is the one
        // case. The keyboard is hidden before the next screen opens.
        switch (v.getId()){
            case R.id.lawyer_info_resume_upload_img:
                ToolsUtils.hideKeyBoard(this);
                startActivity(new Intent(this, LawyerResumeCheckActivity.class));
                break;

        }

    }

    /**
     * 存储认证信息
     */
    private final int SAVEDETAIL = 1000;
    /**
     * 获取认证信息
     */
    private final int GETDETAIL = 1001;
    /**
     * 上传图片
     */
    private final int UPLOADIMAGE = 1002;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case GETDETAIL:
                try {
                    // msg.obj is turned into text and parsed as one JSON object. getString throws
                    // JSONException when a key is missing, so any view after the missing key keeps
                    // its earlier text.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    lawyer_info_name.setText(object.getString("name"));
                    lawyer_info_idcard.setText(object.getString("identify"));
                    lawyer_info_licensed.setText(object.getString("authorizedNo"));
                    // Any value other than exactly "male", such as "Male" or an empty string,
                    // shows 女.
                    if ("male".equals(object.getString("sex"))){
                        lawyer_info_sex.setText("男");
                    } else {
                        lawyer_info_sex.setText("女");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        // The base class's handler runs for every message, including GETDETAIL, and its result is
        // returned.
        return super.handleMessage(msg);
    }



    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_check_info;
    }



}
