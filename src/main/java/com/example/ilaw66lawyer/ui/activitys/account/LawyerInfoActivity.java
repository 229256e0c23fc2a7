/*
 * Loads a lawyer's certification profile from the server, shows it for editing, uploads three
 * photos, and submits the profile either as a plain save or for review. initWidget starts two
 * requests: one for the profile details and one for the upload token. handleMessage receives each
 * response under the code that was passed to analyzeJson.requestData. Practice data (province,
 * city, office, start of practice, fields) is kept in SPUtils preferences, which are written here
 * when the profile loads and reread when LawyerResumeActivity returns. The "...Start" snapshot
 * fields hold the loaded values, and the back paths compare against them to decide whether to
 * offer a save before leaving.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;
import com.example.ilaw66lawyer.eventBus.event.LawyerStatusChangeEvent;
import com.example.ilaw66lawyer.eventBus.event.RefreshMeFmEvent;
import com.example.ilaw66lawyer.ui.dialog.LawyerInfoXXDialog;
import com.example.ilaw66lawyer.ui.dialog.LawyerResumeDialog;
import com.example.ilaw66lawyer.ui.view.PopwChange;
import com.example.ilaw66lawyer.utils.ImageUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 律师资料
 * @ClassName: LawyerInfoActivity
 */
public class LawyerInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LawyerInfoActivity.class.getName();
    /**
     * Created by configPictureListener at the end of initWidget, and passed to both the camera and
     * gallery pickers in clickListener, so any picked image reaches the same callback.
     */
    private OnResultCallbackListener pictureListener;
    /**
     * Set to "formal", "identify" or "authorize" by onClick before showPop. It is read later by
     * the asynchronous picker callback to choose the target ImageView and the upload type.
     */
    private String type;
    private String name;
    /**
     * Stays null until the sex RadioGroup reports a change. That happens either from a user tap or
     * from the setChecked calls made while the profile loads, because the listener is registered
     * before the profile request is sent.
     */
    private String sex;
    private String introduce;
    // 律师资料填写步骤
    private String mark;
    /**
     * Photo URLs from the loaded profile, which showImagers hands to ImageLoader.
     */
    private String formalPhoto;
    private String authorizePhoto;
    private String identifyPhoto;
    /**
     * Province and city ids as loaded, compared against the "province" and "city" preferences in
     * isPopupWindows.
     */
    private String provinceStart;
    private String cityStart;
    /**
     * Created lazily on the first showPop and reused afterwards, so clickListener and
     * dismissListener stay attached to one instance.
     */
    private PopwChange popwChange;

    /**
     * Request codes given to analyzeJson.requestData and matched in handleMessage. SAVEDETAIL
     * (1000) is declared near the end of the class, and 10006 is sent straight to the handler by
     * uploadImage when an upload fails.
     */
    private final int GETDETAIL = 1001;
    private final int UPLOADIMAGE = 1002;
    private final int ISDETAIL = 1003;
    private final int GETDETAIL2 = 1004;
    private final int GETCDNINFO = 1005;

    private LinearLayout lawyer_info_idcard_upload_img;
    private LinearLayout lawyer_info_practice_upload_img;
    private LinearLayout lawyer_info_resume_upload_img;
    private ImageView lawyer_info_formal_wear_upload_imageview;
    private ImageView lawyer_info_idcard_upload_imageview;
    private ImageView lawyer_info_practice_upload_imageview;
    private TextView lawyer_info_formal_wear_upload_imageview_text;
    private TextView lawyer_info_idcard_upload_imageview_text;
    private TextView lawyer_info_idcard_upload_imageview_text_two;
    private TextView lawyer_info_practice_upload_imageview_text;
    private TextView lawyer_info_practice_upload_imageview_text_two;
    private TextView lawyer_resume_one;
    private TextView lawyer_resume_two;
    private TextView lawyer_resume_three;
    private TextView lawyer_info_hint;
    private Button lawyer_info_submit;
    private EditText lawyer_info_name;
    private EditText lawyer_resume_introduce;
    private RadioGroup lawyer_info_sex_radioGroup;
    private RadioButton lawyer_info_sex_radioMale;
    private RadioButton lawyer_info_sex_radioFemale;
    public LawyerResumeDialog mLawyerResumeDialog;
    public LawyerInfoXXDialog lawyerInfoXXDialog;
    /**
     * Snapshot of the loaded profile used for change detection. markStart starts at "-1", so a
     * back press before the profile response arrives simply closes the screen.
     */
    private String nameStart;
    private String sexStart;
    private String markStart = "-1";
    private String percentStart;
    private String introduceStart;
    private String lawyerOfficeStart;
    private String provinceNameStart;
    private String cityNameStart;
    private String workExperienceStart;
    private String authorizedTimeStart;
    private String lawyerfieldsnameStart;
    /**
     * Null until the GETCDNINFO response is parsed. It is passed as the token to every upload made
     * by uploadImage.
     */
    private String uptoken;

    @Override
    public boolean handleMessage(Message msg) {
        JSONObject confValJson;

        switch (msg.what) {
            case ISDETAIL:// 判断用户信息是否填写完整
                // Submit validation runs against a fresh copy of the server profile, so photos
                // already registered through uploadImage count as present. Photos are checked in
                // the order formal, identity card, practice certificate; only the first empty one
                // produces a toast. For example, formalPhoto "" with the other two set shows only
                // the formal-photo message and nothing is submitted.
                try {
                    confValJson = new JSONObject(msg.obj.toString());
                    // 判断是形象照是否填写
                    if ("".equals(confValJson.getString("formalPhoto"))) {
                        ToastUtils.show(LawyerInfoActivity.this, "请上传您的正装照");
                    } else if ("".equals(confValJson.getString("identifyPhoto"))) {
                        ToastUtils.show(LawyerInfoActivity.this, "请上传您的身份证照片");
                    } else if ("".equals(confValJson.getString("authorizePhoto"))) {
                        ToastUtils.show(LawyerInfoActivity.this, "请上传您的执业证照片");
                    } else {
                        // 判断是否填写执业信息
                        if ("".equals(SPUtils.get("provincename", "")) || "".equals(SPUtils.get("cityname", "")) || "".equals(SPUtils.get("lawyeroffice", ""))
                                || "".equals(SPUtils.get("workexperience", "")) || "".equals(SPUtils.get("lawyerfieldsname", ""))) {
                            ToastUtils.show(LawyerInfoActivity.this, "请先填写您的执业信息");
                        } else {
                            submitLawyerData("1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case UPLOADIMAGE:
                ToastUtils.show("图片上传成功");
                break;
            case 10006:// 图片上传失败
                ToastUtils.show("图片上传失败，请重新上传");
                break;
            case SAVEDETAIL:
                // Both submit paths ("0" from the save dialog and "1" from the submit button) end
                // here. The response text is forwarded in LawyerStatusChangeEvent, and the flag in
                // preferences marks the profile as modified before the screen closes.
                EventBus.getDefault().post(new RefreshMeFmEvent(true));
                EventBus.getDefault().post(new LawyerStatusChangeEvent(msg.obj.toString()));//数据修改了
                SPUtils.saveBoolean("isModifyInfo", true);
                ToastUtils.show("提交成功");
                finish();
                break;
            case GETDETAIL:
                try {
                    // getString throws JSONException when a key is missing. In that case every
                    // assignment and view update after the failing key is skipped, and the
                    // snapshots keep whatever values they had before.
                    confValJson = new JSONObject(msg.obj.toString());
                    nameStart = confValJson.getString("name");
                    sexStart = confValJson.getString("sex");
                    markStart = confValJson.getString("mark");
                    percentStart = confValJson.getString("percent");
                    introduceStart = confValJson.getString("personalIntro");// 自我介绍
                    lawyerOfficeStart = confValJson.getString("lawyerOffice");
                    provinceStart = confValJson.getString("province");
                    cityStart = confValJson.getString("city");
                    provinceNameStart = confValJson.getString("provinceName");
                    cityNameStart = confValJson.getString("cityName");
                    // Falls back to workExperience when authorizedTime is JSON null. For example,
                    // authorizedTime null with workExperience "X" gives "X". This is the same
                    // choice written to the "workexperience" preference below, so isPopupWindows
                    // sees no change right after loading.
                    authorizedTimeStart = confValJson.isNull("authorizedTime") ? confValJson.getString("workExperience") : confValJson.getString("authorizedTime");
                    workExperienceStart = confValJson.getString("workExperience");
                    formalPhoto = confValJson.getString("formalPhoto");
                    authorizePhoto = confValJson.getString("authorizePhoto");
                    identifyPhoto = confValJson.getString("identifyPhoto");
                    mark = confValJson.getString("mark");// 律师资料填写步骤
                    // Called before the field list is parsed, so the photos still load if a later
                    // key is missing.
                    showImagers();
                    // The "field" value is a JSON array string of every selectable field. Gson
                    // replaces the initial empty list with it.
                    lawyerFields = gson.fromJson(confValJson.getString("field"), new TypeToken<ArrayList<LawyerField>>() {
                    }.getType());// 律师领域
                    if (!confValJson.isNull("authorizedTime"))
                        SPUtils.put("workexperience", confValJson.getString("authorizedTime"));// 从事律师时间
                    else
                        SPUtils.put("workexperience", confValJson.getString("workExperience"));// 从事律师时间
                    SPUtils.put("lawyeroffice", confValJson.getString("lawyerOffice"));// 律师事务所
                    SPUtils.put("province", confValJson.getString("province"));// 律师执业省份
                    SPUtils.put("city", confValJson.getString("city"));// 律师执业城市
                    SPUtils.put("provincename", confValJson.getString("provinceName"));// 律师执业省份名字
                    SPUtils.put("cityname", confValJson.getString("cityName"));// 律师执业城市名字
                    // getString returns the text "null" for a JSON null, which is why that string
                    // is excluded alongside null and "".
                    if (confValJson.getString("lawyerFields") != null && !"null".equals(confValJson.getString("lawyerFields")) && !"".equals(confValJson.getString("lawyerFields"))) {
                        // The value is a comma-separated list of field ids. Each field whose id
                        // appears in it is marked selected and appended to selectLawyerFields.
                        String[] lawyerField = confValJson.getString("lawyerFields").split(",");
                        for (LawyerField field : lawyerFields) {
                            for (String s : lawyerField) {
                                if (s.equals(field.getLawyerField())) {
                                    field.setSelected(true);
                                    selectLawyerFields.add(field);
                                }
                            }
                        }
                    }
                    // Builds ids joined with a trailing comma and names joined with a trailing
                    // space. For example, fields a/"Civil" and b/"Labor" give "a,b," and "Civil
                    // Labor ". The name string also becomes lawyerfieldsnameStart, which is how
                    // isPopupWindows detects field changes.
                    if (selectLawyerFields.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        StringBuffer sb_ = new StringBuffer();
                        for (LawyerField selectLawyerField : selectLawyerFields) {
                            sb.append(selectLawyerField.getLawyerField()).append(",");
                            sb_.append(selectLawyerField.getFieldName()).append(" ");
                        }
                        SPUtils.put("lawyerfields", sb.toString());// 律师领域id
                        lawyerfieldsnameStart = sb_.toString();
                        SPUtils.put("lawyerfieldsname", sb_.toString());// 律师领域name
                    } else {
                        SPUtils.put("lawyerfields", "");// 律师领域id
                        SPUtils.put("lawyerfieldsname", "");// 律师领域name
                        lawyerfieldsnameStart = "";
                    }
                    // Summary line built as province name + city name + a space + office, the same
                    // format onActivityResult uses.
                    lawyer_resume_one.setText(confValJson.getString("provinceName") + confValJson.getString("cityName") + " " + confValJson.getString("lawyerOffice"));
                    // Line two is only set when authorizedTime is non-empty. Line three is only
                    // set when a field name string was built above; otherwise both keep their
                    // layout text.
                    if (!"".equals(confValJson.getString("authorizedTime"))) {
                        lawyer_resume_two.setText("执业于" + confValJson.getString("authorizedTime"));
                    }
                    if (!"".equals((String) SPUtils.get("lawyerfieldsname", ""))) {
                        lawyer_resume_three.setText("擅长 " + (String) SPUtils.get("lawyerfieldsname", ""));
                    }
                    lawyer_info_name.setText(confValJson.getString("name"));
                    lawyer_resume_introduce.setText(confValJson.getString("personalIntro"));
                    // The hint stays visible until all five practice preferences are non-empty.
                    // onActivityResult repeats the same rule after the resume screen closes.
                    if (!"".equals((String) SPUtils.get("provincename", ""))
                            && !"".equals((String) SPUtils.get("cityname", ""))
                            && !"".equals((String) SPUtils.get("lawyeroffice", ""))
                            && !"".equals((String) SPUtils.get("workexperience", ""))
                            && !"".equals((String) SPUtils.get("lawyerfieldsname", ""))) {
                        lawyer_info_hint.setVisibility(View.GONE);
                    } else {
                        lawyer_info_hint.setVisibility(View.VISIBLE);
                    }
                    // The button label depends only on the loaded mark value: "2" or "3" get one
                    // label, and every other value, including the "-1" default, gets the other.
                    if ("2".equals(markStart) || "3".equals(markStart)) {
                        lawyer_info_submit.setText("保存修改并提交");
                    } else {
                        lawyer_info_submit.setText("提交审核");
                    }
                    // Any sex value other than "male" checks the female button. Because the group
                    // listener is already registered, these calls also set the sex field.
                    if ("male".equals(confValJson.getString("sex"))) {
                        lawyer_info_sex_radioMale.setChecked(true);
                        lawyer_info_sex_radioFemale.setChecked(false);
                    } else {
                        lawyer_info_sex_radioMale.setChecked(false);
                        lawyer_info_sex_radioFemale.setChecked(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETCDNINFO:
                try {
                    // Only the "uptoken" key is read. A parse failure leaves uptoken unchanged.
                    uptoken = new JSONObject(msg.obj.toString()).getString("uptoken");
                    Log.i(TAG, "uptoken received");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initWidget() {
        lawyer_info_name = findViewById(R.id.lawyer_info_name);
        lawyer_resume_introduce = findViewById(R.id.lawyer_resume_introduce);
        lawyer_info_sex_radioGroup = findViewById(R.id.lawyer_info_sex_radioGroup);
        lawyer_info_sex_radioMale = findViewById(R.id.lawyer_info_sex_radioMale);
        lawyer_info_sex_radioFemale = findViewById(R.id.lawyer_info_sex_radioFemale);
        lawyer_info_idcard_upload_img = findViewById(R.id.lawyer_info_idcard_upload_img);
        lawyer_info_practice_upload_img = findViewById(R.id.lawyer_info_practice_upload_img);
        lawyer_info_resume_upload_img = findViewById(R.id.lawyer_info_resume_upload_img);
        lawyer_info_formal_wear_upload_imageview = findViewById(R.id.lawyer_info_formal_wear_upload_imageview);
        lawyer_info_idcard_upload_imageview = findViewById(R.id.lawyer_info_idcard_upload_imageview);
        lawyer_info_practice_upload_imageview = findViewById(R.id.lawyer_info_practice_upload_imageview);
        lawyer_info_formal_wear_upload_imageview_text = findViewById(R.id.lawyer_info_formal_wear_upload_imageview_text);
        lawyer_info_idcard_upload_imageview_text = findViewById(R.id.lawyer_info_idcard_upload_imageview_text);
        lawyer_info_practice_upload_imageview_text = findViewById(R.id.lawyer_info_practice_upload_imageview_text);
        lawyer_info_hint = findViewById(R.id.lawyer_info_hint);
        lawyer_resume_one = findViewById(R.id.lawyer_resume_one);
        lawyer_resume_two = findViewById(R.id.lawyer_resume_two);
        lawyer_resume_three = findViewById(R.id.lawyer_resume_three);
        lawyer_info_idcard_upload_imageview_text_two = findViewById(R.id.lawyer_info_idcard_upload_imageview_text_two);
        lawyer_info_practice_upload_imageview_text_two = findViewById(R.id.lawyer_info_practice_upload_imageview_text_two);
        lawyer_info_submit = findViewById(R.id.lawyer_info_submit);

        lawyer_info_formal_wear_upload_imageview.setOnClickListener(this);
        lawyer_info_idcard_upload_img.setOnClickListener(this);
        lawyer_info_practice_upload_img.setOnClickListener(this);
        lawyer_info_resume_upload_img.setOnClickListener(this);
        lawyer_info_submit.setOnClickListener(this);
        lawyer_info_sex_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {// 性别选择单选框
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is looked up by id and mapped by its label: the male label
                // gives "male", and any other button gives "female".
                int radioButtonId = group.getCheckedRadioButtonId();// 获取选中的那个
                RadioButton rb = findViewById(radioButtonId);
                if ("男".equals(rb.getText())) {
                    sex = "male";
                } else {
                    sex = "female";
                }
            }
        });

        // The profile response comes back as GETDETAIL, and the token response as GETCDNINFO. The
        // two are independent, so their responses can arrive in either order.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETDETAILV3_2, params, GETDETAIL, "get");
        HashMap<String, String> paramsCnd = new HashMap<String, String>();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETCDNINFO, paramsCnd, GETCDNINFO, "post");
        titleBar.setTitleText("认证资料");
        titleBar.setLeftImgDefaultBack(this);
        // The title bar's left tap is routed to this activity's onClick, which applies the same
        // leave rules as the back key.
        titleBar.setLeftImgListener(this);
        if (mLawyerResumeDialog == null) {
            mLawyerResumeDialog = new LawyerResumeDialog(this);
        }
        // The cancel button leaves without saving. The confirm button reads the current text
        // fields, sends the profile with save "0", and finishes at once without waiting for the
        // SAVEDETAIL response.
        mLawyerResumeDialog.setCancelListener(new View.OnClickListener() {// 不保存直接离开
            @Override
            public void onClick(View v) {
                mLawyerResumeDialog.dismiss();
                finishActivity();
            }
        }).setConfirmListener(new View.OnClickListener() {// 保存后离开
            @Override
            public void onClick(View v) {
                name = lawyer_info_name.getText().toString();
                introduce = lawyer_resume_introduce.getText().toString();
                submitLawyerData("0");
                mLawyerResumeDialog.dismiss();
                finishActivity();
            }
        });
        mLawyerResumeDialog.setCanceledOnTouchOutside(false);

        // Shown by the back paths when mark is "2" or "3" and a required value is empty. Its
        // button only closes it, so the user stays on this screen.
        if (lawyerInfoXXDialog == null) {
            lawyerInfoXXDialog = new LawyerInfoXXDialog(this);
        }
        lawyerInfoXXDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lawyerInfoXXDialog.dismiss();
            }
        });
        lawyerInfoXXDialog.setCanceledOnTouchOutside(false);
        // Must run before the user can open the photo popup; otherwise the picker would receive a
        // null callback.
        configPictureListener();
    }

    private void showImagers() {
        // The formal photo is only loaded when its URL is non-empty, and its hint text is shown on
        // failure and hidden on success. The identity and practice photos are always passed to
        // ImageLoader, and each switches between its two hint texts.
        if (!TextUtils.isEmpty(formalPhoto)) {
            ImageLoader.getInstance().displayImage(formalPhoto, lawyer_info_formal_wear_upload_imageview, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    lawyer_info_formal_wear_upload_imageview_text.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    lawyer_info_formal_wear_upload_imageview_text.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
        ImageLoader.getInstance().displayImage(identifyPhoto, lawyer_info_idcard_upload_imageview, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                lawyer_info_idcard_upload_imageview_text.setVisibility(View.VISIBLE);
                lawyer_info_idcard_upload_imageview_text_two.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                lawyer_info_idcard_upload_imageview_text.setVisibility(View.GONE);
                lawyer_info_idcard_upload_imageview_text_two.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
        ImageLoader.getInstance().displayImage(authorizePhoto, lawyer_info_practice_upload_imageview, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                lawyer_info_practice_upload_imageview_text.setVisibility(View.VISIBLE);
                lawyer_info_practice_upload_imageview_text_two.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                lawyer_info_practice_upload_imageview_text.setVisibility(View.GONE);
                lawyer_info_practice_upload_imageview_text_two.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * 是否保存提示
     *
     * @return 资料是否有改动
     */
    private boolean isPopupWindows() {
        name = lawyer_info_name.getText().toString();
        introduce = lawyer_resume_introduce.getText().toString();
        boolean isPopup = false;
        if (!name.equals(nameStart)) {// 姓名
            isPopup = true;
        } else if (!sex.equals(sexStart)) {// 性别
            isPopup = true;
        } else if (!introduce.equals(introduceStart)) {// 自我介绍
            isPopup = true;
        } else {
            // 事务所，省，市，执业经历，擅长领域
            Log.e("LAWYEROFFICE", SPUtils.get("lawyeroffice", "") + "----------------" + lawyerOfficeStart);
            Log.e("PROVINCE", SPUtils.get("province", "") + "----------------" + provinceStart);
            Log.e("CITY", SPUtils.get("city", "") + "----------------" + cityStart);
            Log.e("PROVINCENAME", SPUtils.get("provincename", "") + "----------------" + provinceNameStart);
            Log.e("CITYNAME", SPUtils.get("cityname", "") + "----------------" + cityNameStart);
            Log.e("WORKEXPERIENCE", SPUtils.get("workexperience", "") + "----------------" + authorizedTimeStart);
            if (!SPUtils.get("lawyeroffice", "").equals(lawyerOfficeStart)) {
                isPopup = true;
            } else if (!SPUtils.get("province", "").equals(provinceStart)) {
                isPopup = true;
            } else if (!SPUtils.get("city", "").equals(cityStart)) {
                isPopup = true;
            } else if (!SPUtils.get("workexperience", "").equals(authorizedTimeStart)) {
                isPopup = true;
            } else if (!SPUtils.get("lawyerfieldsname", "").equals(lawyerfieldsnameStart)) {
                isPopup = true;
            }
        }
        return isPopup;
    }

    public void back(View v) {
        // Delegates to onBackPressed, which does not pass through the checks in onKeyDown.
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here without reaching super. The screen closes only through
        // finishActivity. When mark is "2" or "3", the name, sex and five practice values must all
        // be filled, and any empty one shows the missing-info dialog. After that, unsaved changes
        // open the save dialog. "0", "1" and "5" only check for changes. "-1" closes at once, and
        // any other mark value leaves the screen open.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//拦截返回按钮事件
            name = lawyer_info_name.getText().toString();
            if ("2".equals(markStart) || "3".equals(markStart)) {
                // 判断是姓名否填写
                if ("".equals(name)) {
                    lawyerInfoXXDialog.show();
                    return false;
                } else if ("".equals(sex)) {// 判断是否有选择性别
                    lawyerInfoXXDialog.show();
                    return false;
                } else if ("".equals(SPUtils.get("lawyeroffice", ""))) {// 律师所
                    lawyerInfoXXDialog.show();
                    return false;
                } else if ("".equals(SPUtils.get("province", ""))) {// 省
                    lawyerInfoXXDialog.show();
                    return false;
                } else if ("".equals(SPUtils.get("city", ""))) {// 市
                    lawyerInfoXXDialog.show();
                    return false;
                } else if ("".equals(SPUtils.get("workexperience", ""))) {// 工作时间
                    lawyerInfoXXDialog.show();
                    return false;
                } else if ("".equals(SPUtils.get("lawyerfieldsname", ""))) {// 擅长领域
                    lawyerInfoXXDialog.show();
                    return false;
                } else if (isPopupWindows()) {
                    mLawyerResumeDialog.show();
                    return false;
                } else {
                    finishActivity();
                }
            } else if ("0".equals(markStart) || "1".equals(markStart) || "5".equals(markStart)) {
                Log.e("markStart", markStart);
                if (isPopupWindows()) {
                    mLawyerResumeDialog.show();
                    return false;
                } else {
                    finishActivity();
                }
            } else if ("-1".equals(markStart)) {
                finishActivity();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lawyer_info_formal_wear_upload_imageview:// 形象照
                // Each photo tap hides the keyboard and records which photo is being replaced
                // before the picker popup opens. The popup callbacks read that type later.
                ToolsUtils.hideKeyBoard(this);// 隐藏软键盘
                type = "formal";
                showPop();
                break;
            case R.id.lawyer_info_idcard_upload_img:// 身份证
                ToolsUtils.hideKeyBoard(this);// 隐藏软键盘
                type = "identify";
                showPop();
                break;
            case R.id.lawyer_info_practice_upload_img:// 执业证
                ToolsUtils.hideKeyBoard(this);// 隐藏软键盘
                type = "authorize";
                showPop();
                break;
            case R.id.lawyer_info_resume_upload_img:// 律师履历
                ToolsUtils.hideKeyBoard(this);// 隐藏软键盘
                // The preferences this screen reads are refreshed in onActivityResult under the
                // same request code, 5963.
                startActivityForResult(new Intent(this, LawyerResumeActivity.class), 5963);
                break;
            case R.id.lawyer_info_protocol:// 查看律师申请须知
                Intent intent = new Intent(this, IlawLawyerInfoProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.lawyer_info_submit:// 律师执业信息提交
                name = lawyer_info_name.getText().toString();
                introduce = lawyer_resume_introduce.getText().toString();
                // Only name and sex are checked locally. Photos and practice data are checked in
                // the ISDETAIL handler, after the profile has been fetched again.
                if (name == null || "".equals(name)) {//(形式校验)
                    ToastUtils.show(LawyerInfoActivity.this, "请输入您的真实姓名");
                } else if (sex == null || "".equals(sex)) {
                    ToastUtils.show(LawyerInfoActivity.this, "请选择您的性别");
                } else {//是否上传图片
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("lawyerId", SPUtils.getString("lawyerId"));
                    analyzeJson.requestData(UrlConstant.GETDETAILV3_2, params, ISDETAIL, "get");
                }
                break;
            case R.id.left_igame_relative:
                // Same leave rules as onKeyDown for the back key, without a return value.
                name = lawyer_info_name.getText().toString();
                if ("2".equals(markStart) || "3".equals(markStart)) {
                    // 判断是姓名否填写
                    if ("".equals(name)) {
                        lawyerInfoXXDialog.show();
                    } else if ("".equals(sex)) {// 判断是否有选择性别
                        lawyerInfoXXDialog.show();
                    } else if ("".equals(SPUtils.get("lawyeroffice", ""))) {// 律师所
                        lawyerInfoXXDialog.show();
                    } else if ("".equals(SPUtils.get("province", ""))) {// 省
                        lawyerInfoXXDialog.show();
                    } else if ("".equals(SPUtils.get("city", ""))) {// 市
                        lawyerInfoXXDialog.show();
                    } else if ("".equals(SPUtils.get("workexperience", ""))) {// 工作时间
                        lawyerInfoXXDialog.show();
                    } else if ("".equals(SPUtils.get("lawyerfieldsname", ""))) {// 擅长领域
                        lawyerInfoXXDialog.show();
                    } else if (isPopupWindows()) {
                        mLawyerResumeDialog.show();
                    } else {
                        finishActivity();
                    }
                } else if ("0".equals(markStart) || "1".equals(markStart) || "5".equals(markStart)) {
                    if (isPopupWindows()) {
                        mLawyerResumeDialog.show();
                    } else {
                        finishActivity();
                    }
                } else if ("-1".equals(markStart)) {
                    finishActivity();
                }
                break;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView_pop_chang_camera:
                    //拍照
                    ImageUtils.getPictureCameraModel(activity).forResult(pictureListener);
                    break;
                case R.id.textView_pop_chang_photo:
                    //图库选择
                    ImageUtils.getPictureSelectorModel(activity).forSystemResult(pictureListener);
                    break;
            }
            popwChange.dismiss();
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores full window opacity after showPop dimmed it to 0.7.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }
    };

    private void showPop() {
        // The window is dimmed before the popup is shown. The dismiss listener is attached on
        // every call, so closing the popup always undoes the dim.
        if (popwChange == null) {
            popwChange = new PopwChange(this, clickListener);
        }
        popwChange.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popwChange.setOutsideTouchable(true);
        View view = findViewById(R.id.layout_pop_change);
        popwChange.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popwChange.setOnDismissListener(dismissListener);
    }

    private void configPictureListener() {
        // Only the first picked item is used. The target view is chosen by type, and that photo's
        // hint texts are hidden before the preview is drawn.
        pictureListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                LocalMedia media = result.get(0);
                String path = media.getAvailablePath();
                ImageView imageView = null;
                if ("formal".equals(type)) {
                    lawyer_info_formal_wear_upload_imageview_text.setVisibility(View.GONE);
                    imageView = lawyer_info_formal_wear_upload_imageview;
                } else if ("identify".equals(type)) {
                    lawyer_info_idcard_upload_imageview_text.setVisibility(View.GONE);
                    imageView = lawyer_info_idcard_upload_imageview;
                    lawyer_info_idcard_upload_imageview_text_two.setVisibility(View.GONE);
                } else if ("authorize".equals(type)) {
                    lawyer_info_practice_upload_imageview_text.setVisibility(View.GONE);
                    imageView = lawyer_info_practice_upload_imageview;
                    lawyer_info_practice_upload_imageview_text_two.setVisibility(View.GONE);
                }
                // Content URIs are loaded as a Uri unless the item was cropped or compressed, in
                // which case the path string is passed to Glide directly. The same path is then
                // uploaded.
                Glide.with(activity)
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? (Object) Uri.parse(path) : (Object) path)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                uploadImage(type, path);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still open, so its window is not left attached after the
        // activity is destroyed.
        if (null != popwChange && popwChange.isShowing()) {
            popwChange.dismiss();
        }
    }

    @Override
    protected void initBaseWidget() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lawyer_info;
    }

    /**
     * 个人资料提交或者审核
     */
    private void submitLawyerData(String save) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authorizedTime", (String) SPUtils.get("workexperience", ""));// 从业时间
        params.put("lawyerFields", (String) SPUtils.get("lawyerfields", ""));// 擅长领域
        params.put("lawyerOffice", (String) SPUtils.get("lawyeroffice", ""));// 执业事务所
        params.put("personalIntro", introduce);// 自我介绍
        params.put("province", (String) SPUtils.get("province", ""));// 省份
        params.put("city", (String) SPUtils.get("city", ""));// 城市
        params.put("name", name);// 律师姓名
        params.put("mark", mark);// 律师资料填写步骤
        params.put("sex", sex);// 性别
        params.put("save", save);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.SAVEDETAILV3_2, params, SAVEDETAIL, "post");
    }

    /**
     * 图片上传
     */
    private void uploadImage(final String type, String path) {
        // Maps type to the numeric photo type the server expects. An unrecognised type becomes -1.
        int mType;
        if ("formal".equals(type)) {
            mType = 0;
        } else if ("identify".equals(type)) {
            mType = 2;
        } else if ("authorize".equals(type)) {
            mType = 1;
        } else {// default
            mType = -1;
        }
        // A copy is needed because the anonymous handler can only capture an effectively final
        // local.
        final int finalMType = mType;
        // Uploads the local file under the token from GETCDNINFO, with no fixed key.
        InitApplication.getInstance().getUploadManager().put(path, null, uptoken, new UpCompletionHandler() {// 七牛上传图片
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Posted whether the upload succeeds or fails.
                EventBus.getDefault().post(new RefreshMeFmEvent(true));
                if (info.isOK()) {
                    // Both ImageLoader caches are cleared, so later loads fetch the image again
                    // instead of reusing copies cached earlier.
                    ImageLoader.getInstance().clearDiscCache();//清空图片缓存
                    ImageLoader.getInstance().clearMemoryCache();//清空图片缓存
                    Log.i("qiniu", "Upload Success" + res.toString());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("lawyerId", SPUtils.getString("lawyerId"));
                    params.put("type", finalMType + "");// 照片类型：0 正装照，1 执业证，2 身份证
                    try {
                        params.put("key", res.getString("key"));// 上传后返回的 key
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    analyzeJson.setShowDialog(false);
                    // Registers the returned key with the server. Its response arrives as
                    // UPLOADIMAGE and shows the success toast.
                    analyzeJson.requestData(UrlConstant.UPDATELAWYERIMAGERSADDRESS, params, UPLOADIMAGE, "post");
                    if ("formal".equals(type)) {// 正装照
                        SPUtils.saveBoolean("isModifyAvatar", true);
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // Sent through the activity handler, so the failure toast is shown by
                    // handleMessage under code 10006.
                    handler.sendEmptyMessage(10006);
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * Fields matched from the loaded "lawyerFields" id string. It is filled only by the GETDETAIL
     * handler.
     */
    private ArrayList<LawyerField> selectLawyerFields = new ArrayList<LawyerField>() {
    };
    /**
     * Replaced by the Gson-parsed list of all fields when the profile loads.
     */
    private ArrayList<LawyerField> lawyerFields = new ArrayList<LawyerField>() {
    };
    private final int SAVEDETAIL = 1000; // 个人资料提交或者审核

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5963:// 选择律师资料
                lawyer_resume_one.setText((String) SPUtils.get("provincename", "") + (String) SPUtils.get("cityname", "") + " " + (String) SPUtils.get("lawyeroffice", ""));
                if (!"".equals((String) SPUtils.get("workexperience", ""))) {
                    lawyer_resume_two.setText("执业于" + (String) SPUtils.get("workexperience", ""));
                }
                if (!"".equals((String) SPUtils.get("lawyerfieldsname", ""))) {
                    lawyer_resume_three.setText("擅长 " + (String) SPUtils.get("lawyerfieldsname", ""));
                }
                if (!"".equals((String) SPUtils.get("provincename", ""))
                        && !"".equals((String) SPUtils.get("cityname", ""))
                        && !"".equals((String) SPUtils.get("lawyeroffice", ""))
                        && !"".equals((String) SPUtils.get("workexperience", ""))
                        && !"".equals((String) SPUtils.get("lawyerfieldsname", ""))) {
                    lawyer_info_hint.setVisibility(View.GONE);
                } else {
                    lawyer_info_hint.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
