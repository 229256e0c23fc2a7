/*
 * Lets a lawyer fill in, save as a draft and submit an account-certification form: name,
 * signature, province, city, a hand-held ID photo as a Base64 data URL, two URLs and an
 * introduction. Loading runs as a chain through handleMessage. The stored record is fetched first,
 * the form is filled from it or from a local SPUtils draft, then provinces are loaded and matched,
 * and each province selection fetches its cities. The field tpInfo is shared state: when the
 * server returned no record, leaving offers to save a draft under the baidu* keys that the next
 * load reads back. Submission validates the fields in order and posts them with the lawyer id from
 * SPUtils.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.entity.ilawentity.TpInfo;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  百度 熊掌号认证
 */
public class BaiDuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BaiDuActivity.class.getName();

    /**
     * 账牌信息
     */
    private EditText bd_name,bd_signatur,bd_lawyer_url1,bd_lawyer_url2,bd_lawyer_introduce;
    private Spinner bd_province,bd_city ;
    /**
     * Server record parsed from the GETLAWYERTPINFO response. It is null until that response
     * arrives, or when none exists; non-null means the form mirrors server data and leaving skips
     * the draft dialog.
     */
    private TpInfo tpInfo ;

    /**
     * 上传手持身份证照片
     */
    private LinearLayout bd_upload_img_ll ;
    private ImageView bd_upload_imageview ;

    /**
     * 同意百度协议
     */
    private LinearLayout bd_isagree ;
    private ImageView bd_isagree_img ;
    private TextView bd_agreement ;
    /**
     * Toggled in onClick; submission is refused while it is false.
     */
    private boolean isagree = false ;

    /**
     * 申请
     */
    private Button bd_submit ;
    private LinearLayout bd_submit_ll ;

    /**
     *   HttpParams
     */
    private String name,signatur,lawyer_url1,lawyer_url2,lawyer_introduce,provinceId,cityId ;

    /**
     * DataRequest
     */
    private ProvinceAdapter provinceAdapter, cityAdapter;
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<Province> citys = new ArrayList<>();
    /**
     * Message codes passed to analyzeJson so handleMessage can tell the province, city and
     * stored-record responses apart.
     */
    private final int PROVINCE = 1002;
    private final int CITY = 1004 ;
    private final int GETLAWYERTPINFO = 1005 ;


    /**
     * 图片转换成Base64编码
     */
    private String base64Image ; // 图片的base64编码
    private TextView bd_update_img_text, bd_upload_tv ;

    private Uri imageUri;
    private File file;

    private PopwChange popwChange;
    private OnResultCallbackListener pictureListener;

    /**
     * 退出 提示
     */
    public LawyerResumeDialog mLawyerResumeDialog ;
    /**
     * Status value from the launching intent; forbiddenView compares it against fixed values to
     * decide whether the form is editable.
     */
    private String code ;


    @Override
    // 初始化控件
    protected void initWidget() {
        titleBar.setTitleText("熊掌号认证");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setLeftImgListener(this);

        bd_name = findViewById(R.id.bd_name);
        bd_signatur = findViewById(R.id.bd_signatur);
        bd_province = findViewById(R.id.bd_province);
        bd_city = findViewById(R.id.bd_city);

        bd_upload_img_ll = findViewById(R.id.bd_upload_img_ll);
        bd_upload_imageview = findViewById(R.id.bd_upload_imageview);
        bd_update_img_text = findViewById(R.id.bd_update_img_text);
        bd_upload_tv = findViewById(R.id.bd_upload_tv);

        bd_lawyer_url1 = findViewById(R.id.bd_lawyer_url1);
        bd_lawyer_url2 = findViewById(R.id.bd_lawyer_url2);
        bd_lawyer_introduce = findViewById(R.id.bd_lawyer_introduce);

        bd_isagree = findViewById(R.id.bd_isagree);
        bd_isagree_img = findViewById(R.id.bd_isagree_img);
        bd_agreement = findViewById(R.id.bd_agreement);
        bd_submit = findViewById(R.id.bd_submit);

        bd_submit_ll =findViewById(R.id.bd_submit_ll);

        bd_upload_img_ll.setOnClickListener(this);
        bd_isagree.setOnClickListener(this);
        bd_submit.setOnClickListener(this);
        bd_agreement.setOnClickListener(this);

        // Must be read before ininData runs forbiddenView.
        code = getIntent().getStringExtra("code");

        ininData();
    }

    // 初始化data
    private void ininData() {

        // Both adapters start over the initial empty lists; handleMessage later replaces the
        // fields with parsed lists and hands them over through notifyDataSetChanged.
        provinceAdapter = new ProvinceAdapter(this,provinces) ;
        bd_province.setAdapter(provinceAdapter);
        bd_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection change reloads the city list for the newly selected province,
                // including changes made by setSelection in handleMessage.
                requestCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cityAdapter = new ProvinceAdapter(this,citys) ;
        bd_city.setAdapter(cityAdapter);

        // Starts the load chain; provinces are requested only after this response, so the stored
        // province id is known when the list arrives.
        getLawyerBDInfo();
        forbiddenView();
        initDialog();
        // 图片选择器响应
        configPictureListener();
    }


    /**
     * 退出提示
     */
    private void initDialog() {
        if (mLawyerResumeDialog == null) {
            mLawyerResumeDialog = new LawyerResumeDialog(this) ;
        }
        mLawyerResumeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the form without saving anything.
                mLawyerResumeDialog.dismiss();
                finishActivity();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "" + prefix stores each value as a String, and a missing photo is saved as
                // "" so the restore check in handleMessage skips it.
                SPUtils.put("baiduName" , "" + bd_name.getText().toString());
                SPUtils.put("baiduSignatur" , "" + bd_signatur.getText().toString());
                SPUtils.put("baiduLawyerUrl1" , "" + bd_lawyer_url1.getText().toString());
                SPUtils.put("baiduLawyerUrl2" , "" + bd_lawyer_url2.getText().toString());
                SPUtils.put("baiduLawyerIntroduce" , "" + bd_lawyer_introduce.getText().toString());
                SPUtils.put("baiduCityId" , "" + selectedId(bd_city, citys));
                SPUtils.put("baiduProvinceId" , "" + selectedId(bd_province, provinces));
                SPUtils.put("baiduBase64Image" , base64Image == null ? "" : base64Image);

                mLawyerResumeDialog.dismiss();
                finishActivity();

            }
        });
        mLawyerResumeDialog.setCanceledOnTouchOutside(false);
    }

    // 特定状态码下禁止编辑
    private void forbiddenView() {
        // For these three values the form is read-only: TYPE_NULL stops keyboard input, the
        // spinners and photo area are disabled and the submit row is hidden. Any other value,
        // including null, leaves everything editable.
        if("2000".equals(code)||"2001".equals(code)||"2003".equals(code)){
            bd_name.setInputType(InputType.TYPE_NULL);
            bd_signatur.setInputType(InputType.TYPE_NULL);
            bd_lawyer_url1.setInputType(InputType.TYPE_NULL);
            bd_lawyer_url2.setInputType(InputType.TYPE_NULL);
            bd_lawyer_introduce.setInputType(InputType.TYPE_NULL);

            bd_province.setEnabled(false);
            bd_city.setEnabled(false);
            bd_upload_img_ll.setEnabled(false);
            bd_submit_ll.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bd_upload_img_ll:
                ToolsUtils.hideKeyBoard(this);
                showPop();
                break;
            case R.id.bd_isagree:
                // Each tap flips the state and swaps the checkbox icon to match.
                isagree = !isagree;
                if (isagree) {
                    bd_isagree_img.setBackgroundResource(R.mipmap.icon_select1);
                } else {
                    bd_isagree_img.setBackgroundResource(R.mipmap.icon_select0);

                }
                break;
            case R.id.bd_submit:
                checkAndSubmit();
                break;
            case R.id.bd_agreement:
                startActivity(new Intent(activity,BaiDuAgreementActivity.class));
                break;
            // Title-bar back button: with no server record the draft dialog decides whether to
            // save before finishing; otherwise the page closes directly.
            case R.id.left_igame_relative:
                if(null == tpInfo) {
                    mLawyerResumeDialog.show();
                }else {
                    finishActivity();
                }
                break;
        }
    }

    // 点击返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(null == tpInfo) {
                mLawyerResumeDialog.show();
            }else {
                finishActivity();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 校验并提交熊掌号数据
    private void checkAndSubmit() {
        // 从控件中读取数据
        name = bd_name.getText().toString();
        signatur = bd_signatur.getText().toString();
        lawyer_url1 = bd_lawyer_url1.getText().toString();
        lawyer_url2 = bd_lawyer_url2.getText().toString();
        lawyer_introduce = bd_lawyer_introduce.getText().toString();

        cityId = selectedId(bd_city, citys);
        provinceId = selectedId(bd_province, provinces);

        // 判断数据情况，并给予提示
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("熊掌号名称不能为空");

        } else if (TextUtils.isEmpty(signatur)) {
            ToastUtils.show("熊掌号签名不能为空");

        } else if (signatur.length()<10) {
            ToastUtils.show("熊掌号签名不能少于10个字符");

        } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) {
            ToastUtils.show("请选择省份和城市");

        } else if (TextUtils.isEmpty(base64Image)) {
            ToastUtils.show("手持身份证照片不能空");

        } else if (TextUtils.isEmpty(lawyer_url1)) {
            ToastUtils.show("律师擅长凭证查询URL不能为空");

        } else if (TextUtils.isEmpty(lawyer_url2)) {
            ToastUtils.show("律师执业证司法局官方查询URL不能为空");

        } else if (TextUtils.isEmpty(lawyer_introduce)) {
            ToastUtils.show("律师介绍不能为空");

        } else if (!isagree) {
            ToastUtils.show(this, "请同意百度熊掌号代运营协议");

        } else {
            // 准备网络请求参数
            params.clear();
            params.put("cityId",  cityId);
            params.put("lawyerGoodAtUrl",  lawyer_url1);
            params.put("lawyerIntro",  lawyer_introduce);
            params.put("lawyerLicenseUrl",  lawyer_url2);
            params.put("ownerPhoto",  base64Image);
            params.put("provinceId",  provinceId);
            params.put("xzhName",  name);
            params.put("xzhWish", signatur);

            // The lawyer id from SPUtils is appended to the path; the reply arrives in
            // handleMessage under REQUEST_SUCCESS.
            analyzeJson.requestData(UrlConstant.COMMITTPDATA + SPUtils.getString("lawyerId"), params, REQUEST_SUCCESS, "post");

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_baidu;
    }

    @Override
    protected void initBaseWidget() {

    }

    // -----------------------省---------------------------获取省级信息
    private void requestProvince() {
        params.clear();
        // Loads without the progress dialog and passes null because the province list needs no
        // parameters.
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, PROVINCE, "get");
    }

    private void requestCity() {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> map = new HashMap<>();
        // Builds its own map with the selected province's id instead of using params.
        map.put("provinceId", provinces.get(bd_province.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.TPCITY,map, CITY,"get" );
    }
    private void getLawyerBDInfo() {
        params.clear();
        analyzeJson.setShowDialog(false);
        // Fetches the lawyer's stored record; its response fills the form and then triggers the
        // province request.
        analyzeJson.requestData(UrlConstant.GETLAWYERTPINFO+ SPUtils.getString("lawyerId"), params,GETLAWYERTPINFO, "get");
    }

    /**
     * Maps a spinner position to the id of the matching list entry; cities are also Province
     * objects, so their ids come from getProvinceId. A position of -1 (no selection) or one past
     * the end yields "": with 3 entries, position 3 gives "".
     */
    private String selectedId(Spinner spinner, ArrayList<Province> list) {
        int pos = spinner.getSelectedItemPosition();
        return pos >= 0 && pos < list.size() ? list.get(pos).getProvinceId() : "";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PROVINCE:
                // The parsed list replaces the field, so the adapter must be given the new list.
                // The loop then selects the province matching the server record, or else the saved
                // draft; if several match, the last wins, and the resulting selection change calls
                // requestCity.
                provinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                provinceAdapter.notifyDataSetChanged(provinces);
                if(null != tpInfo) {
                    for (int i = 0; i < provinces.size(); i++) {
                        if(tpInfo.getProvinceId().equals(provinces.get(i).getProvinceId())) {
                            bd_province.setSelection(i);
                        }
                    }
                }else {
                    for (int i = 0; i < provinces.size(); i++) {
                        if(SPUtils.getString("baiduProvinceId").equals(provinces.get(i).getProvinceId())) {
                            bd_province.setSelection(i);
                        }
                    }
                }
                break;
            case CITY:
                // Same matching for cities, against the record's city id or the draft's
                // baiduCityId.
                citys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                cityAdapter.notifyDataSetChanged(citys);
                if(null != tpInfo) {
                    for (int i = 0; i < citys.size(); i++) {
                        if(tpInfo.getCityId().equals(citys.get(i).getProvinceId())) {
                            bd_city.setSelection(i);
                        }
                    }
                }else {
                    for (int i = 0; i < citys.size(); i++) {
                        if(SPUtils.getString("baiduCityId").equals(citys.get(i).getProvinceId())) {
                            bd_city.setSelection(i);
                        }
                    }
                }
                break;
            case REQUEST_SUCCESS: //  提交熊掌号修改数据结果
                try {
                    // Shows the server's msg text and closes the page; if the reply is not JSON or
                    // lacks msg, the exception is logged and the page stays open.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    ToastUtils.show(jsonObject.getString("msg"));
                    finishActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETLAWYERTPINFO:
                // Gson yields null for an empty body, which counts as no stored record. The form
                // is then refilled from the draft keys written by the dialog's confirm button, and
                // the photo is restored only when a draft image exists. With a record, the server
                // values fill the form and its photo is shown.
                tpInfo = gson.fromJson(msg.obj.toString(), TpInfo.class);
                if(null == tpInfo) {
                    bd_name.setText(""+SPUtils.getString("baiduName"));
                    bd_signatur.setText(""+SPUtils.getString("baiduSignatur"));
                    bd_lawyer_url1.setText(""+SPUtils.getString("baiduLawyerUrl1"));
                    bd_lawyer_url2.setText(""+SPUtils.getString("baiduLawyerUrl2"));
                    bd_lawyer_introduce.setText(""+SPUtils.getString("baiduLawyerIntroduce"));
                    if(!TextUtils.isEmpty(SPUtils.getString("baiduBase64Image"))) {
                        bd_upload_tv.setVisibility(View.GONE);
                        base64Image = SPUtils.getString("baiduBase64Image");
                        Bitmap bitmap = stringToBitmap(SPUtils.getString("baiduBase64Image"));
                        bd_upload_imageview.setImageBitmap(bitmap);
                        bd_update_img_text.setVisibility(View.VISIBLE);
                    }
                }else {
                    bd_name.setText(tpInfo.getXzhName());
                    bd_signatur.setText(tpInfo.getXzhWish());
                    bd_lawyer_url1.setText(tpInfo.getLawyerGoodatUrl());
                    bd_lawyer_url2.setText(tpInfo.getLawyerLicenseUrl());
                    bd_lawyer_introduce.setText(tpInfo.getLawyerIntro());
                    bd_upload_tv.setVisibility(View.GONE);
                    base64Image = tpInfo.getOwnerPhoto();
                    Bitmap bitmap = stringToBitmap(tpInfo.getOwnerPhoto());
                    bd_upload_imageview.setImageBitmap(bitmap);
                    bd_update_img_text.setVisibility(View.VISIBLE);
                }
                // Provinces are requested only now, so the matching in the PROVINCE case can use
                // tpInfo or the restored draft.
                requestProvince();
                break ;
            default:
                break;
        }
        // Every message, handled above or not, is also passed to the base class handler.
        return super.handleMessage(msg);
    }

    /**
     * Popup buttons: camera and gallery both report back through pictureListener, and the popup
     * closes after any tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 打开相机
                case R.id.textView_pop_chang_camera:
                    ImageUtils.getPictureCameraModel(activity)
                            .forResult(pictureListener);
                    break;
                // 在相册选择
                case R.id.textView_pop_chang_photo:
                    ImageUtils.getPictureSelectorModel(activity)
                            .forSystemResult(pictureListener);
                    break;
                default:
                    break;
            }
            popwChange.dismiss();
        }
    };

    /**
     * 选择图片pop
     */
    private void showPop() {
        // Created once and reused. The window is dimmed to 70% opacity while the popup shows, and
        // dismissListener restores full opacity.
        if (popwChange == null) {
            popwChange = new PopwChange(this, clickListener);
        }
        popwChange.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popwChange.setOutsideTouchable(true);
        popwChange.showAtLocation((View) findViewById(R.id.bd_pop_change), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popwChange.setOnDismissListener(dismissListener);
    }
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    };


    /**
     * 获取图片信息的回调
     */
    private void configPictureListener() {
        pictureListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first picked item is used. Glide loads a content URI that was neither
                // cropped nor compressed as a Uri and any other path as a string; the path is then
                // encoded into base64Image, which the submit check requires.
                LocalMedia media = result.get(0) ;
                String path = media.getAvailablePath();
                RequestBuilder<Drawable> centerCrop = Glide.with(activity)
                        .load(!PictureMimeType.isContent(path) || media.isCut() || media.isCompressed() ? path : Uri.parse(path))
                        .centerCrop();

                centerCrop.diskCacheStrategy(DiskCacheStrategy.ALL).into(bd_upload_imageview);
                bd_upload_tv.setVisibility(View.GONE);
                bd_update_img_text.setVisibility(View.VISIBLE);
                base64Image = imageToBase64(path);
            }

            @Override
            public void onCancel() {
            }
        };
    }



    /**
     * <p>将图片转换成Base64编码的字符串</p>
     *
     * @param path 待处理图片
     * @return 字符串
     */
    public  String imageToBase64(String path) {
        // An empty path or a read error yields null, which leaves no photo for submission.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //create a byte array of the lenth of the input stream
            data = new byte[is.available()];
            // The array is sized by available(), which for a file stream is the remaining length,
            // and filled by this single read.
            is.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Adds the data-URL header that stringToBitmap strips off again.
        return result == null ? null : "data:image/png;base64," + result;
    }

    /**
     * <p>将Base64编码的字符串转换成图片</p>
     *
     * @param bitmapString 字符串
     * @return 图片
     */
    public static Bitmap stringToBitmap(String bitmapString) {

        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Decodes only the text after the first comma, as in
            // "data:image/png;base64,<payload>". Null input or input without a comma throws, and
            // the catch returns a null bitmap; data BitmapFactory cannot decode also gives null.
            bitmapArray = Base64.decode(bitmapString.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
