/*
 * Lets a lawyer edit their firm name, province, city and practice fields, and upload a formal-wear
 * photo. Loading runs as a chain of requests whose replies arrive in handleMessage: the field list
 * arrives, then the saved draft is fetched and becomes lawyerResumeData, then the form is filled
 * and provinces are fetched, and each province selection fetches its cities. Every step waits for
 * the one before it, because each needs lists or baseline values the earlier reply filled in.
 * Submitting posts the form and then opens the card preview. The photo goes through a popup to a
 * camera or gallery picker, then to Qiniu using a token fetched at startup, and the stored key is
 * reported back to the server.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerCache;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerResumeData;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.ui.adapters.LawyerFieldAdapter;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.dialog.LawyerResumeDialog;
import com.example.ilaw66lawyer.ui.view.MyGridView;
import com.example.ilaw66lawyer.ui.view.PopwChange;
import com.example.ilaw66lawyer.utils.ImageUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;
import com.google.gson.Gson;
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

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLawyerInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The tag is prefixed to the labels of the Log calls that trace the values loaded and saved.
     */
    private static final String TAG = "com.example.ilaw66lawyer.ui.activitys.account.UpdateLawyerInfoActivity";
    public LawyerResumeDialog mLawyerResumeDialog;
    private MyGridView lawyer_resume_gridview;
    private LawyerFieldAdapter lawyerFieldAdapter;
    /**
     * Every field from the server, each carrying its own selected flag. It is replaced wholesale
     * when the FINDFIELD reply arrives.
     */
    private ArrayList<LawyerField> lawyerFields = new ArrayList<LawyerField>() {
    };
    private ArrayList<Province> provinces = new ArrayList<Province>() {
    };
    private ArrayList<Province> citys = new ArrayList<Province>() {
    };
    /**
     * Count of selected fields. It rises and falls together with selectLawyerFields and caps
     * selection at four in onItemClick.
     */
    private int SUM = 0;
    /**
     * The selected LawyerField objects, in selection order. requestSubmit joins their ids into the
     * lawyerFields parameter.
     */
    private ArrayList<LawyerField> selectLawyerFields = new ArrayList<LawyerField>() {
    };
    private Spinner lawyer_resume_province;
    private Spinner lawyer_resume_city;
    private Button lawyer_resume_submit;
    /**
     * The values saved before this edit, taken from the server draft or from the intent extras.
     * The province and city replies use them to preselect the spinners, and isPopupWindows
     * compares the form against them.
     */
    private LawyerResumeData lawyerResumeData;
    private EditText lawyer_resume_name;
    private String lawyer_resume_name_text;
    private ProvinceAdapter provinceAdapter;
    private ProvinceAdapter cityAdapter;
    /**
     * Each code is passed to analyzeJson.requestData and returns as msg.what, so handleMessage can
     * tell which reply it is handling.
     */
    private final int PROVINCE = 1002;
    private final int FINDFIELD = 1003;
    private final int CITY = 1004;
    private final int SAVELAYERCACHE = 1005;
    private final int GETLAWYERCACHE = 1006;
    private final int GETCDNINFO = 1007;
    private final int UPDATELAWYERIMAGERSSUCCESS = 1008;
    private final int UPDATELAWYERIMAGERSFAIL = 1009;
    private final int GETLAWYERFORMALPHOTO = 1010;
    private Gson gson = new Gson();
    /**
     * The Qiniu upload token from the GETCDNINFO reply. uploadImage sends whatever value it holds
     * at that moment.
     */
    private String uptoken;
    private PopwChange popwChange;
    private ImageView lawyer_info_formal_wear_upload_imageview;
    private Uri imageUri;
    /**
     * Checked in uploadImage's success path to decide whether to set the isModifyAvatar flag. The
     * click handler below only ever assigns "formal".
     */
    private String type = "formal";
    private String bundlCity;
    private String bundlLawyerOffice;
    private String bundlProvince;
    private String bundleLawyerFields;
    private LawyerCache lawyerCache;
    private OnResultCallbackListener pictureListener;
    private TextView lawyer_info_formal_wear_upload_imageview_text;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_update_lawyer_info;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("修改律师信息");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setLeftImgListener(this);
        // The caller's extras are the fallback values that GETLAWYERCACHE uses when the server has
        // no saved draft.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("city")) {
                bundlCity = extras.getString("city");
            }
            if (extras.containsKey("lawyerOffice")) {
                bundlLawyerOffice = extras.getString("lawyerOffice");
            }
            if (extras.containsKey("province")) {
                bundlProvince = extras.getString("province");
            }
            if (extras.containsKey("lawyerFields")) {
                bundleLawyerFields = extras.getString("lawyerFields");
            }
        }
        lawyer_resume_name = (EditText) findViewById(R.id.lawyer_resume_name);
        lawyer_resume_province = (Spinner) findViewById(R.id.lawyer_resume_province);
        lawyer_resume_city = (Spinner) findViewById(R.id.lawyer_resume_city);
        lawyer_resume_gridview = (MyGridView) findViewById(R.id.lawyer_resume_gridview);
        lawyer_resume_submit = (Button) findViewById(R.id.lawyer_resume_submit);
        lawyer_info_formal_wear_upload_imageview = (ImageView) findViewById(R.id.lawyer_info_formal_wear_upload_imageview);
        lawyer_info_formal_wear_upload_imageview_text = (TextView) findViewById(R.id.lawyer_info_formal_wear_upload_imageview_text);

        lawyer_info_formal_wear_upload_imageview.setOnClickListener(this);
        lawyer_resume_submit.setOnClickListener(this);
        lawyerFieldAdapter = new LawyerFieldAdapter(this, lawyerFields);
        lawyer_resume_gridview.setAdapter(lawyerFieldAdapter);
        lawyer_resume_gridview.setOnItemClickListener(this);
        provinceAdapter = new ProvinceAdapter(this, provinces);
        lawyer_resume_province.setAdapter(provinceAdapter);
        // Each province selection, including the setSelection made by the PROVINCE handler,
        // fetches that province's cities, so the city spinner always follows the province spinner.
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
        // Starts the load chain. The FINDFIELD reply calls getLawyerCache, and the later steps
        // follow from there.
        requestFindField();
        if (mLawyerResumeDialog == null) {
            mLawyerResumeDialog = new LawyerResumeDialog(this);
        }
        // Confirming in the dialog does the same as the submit button: it reads the firm name,
        // submits, and then closes the dialog.
        mLawyerResumeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLawyerResumeDialog.dismiss();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lawyer_resume_name_text = lawyer_resume_name.getText().toString();
                requestSubmit();
                mLawyerResumeDialog.dismiss();
            }
        });
        mLawyerResumeDialog.setCanceledOnTouchOutside(false);
        // Two independent requests run alongside the chain: the upload token, and the current
        // formal photo URL for this lawyerId. The loading dialog is turned off before each call,
        // since the setting is made per call.
        HashMap<String, String> header = new HashMap<>();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETCDNINFO, header, GETCDNINFO, "post");
        HashMap<String, String> header1 = new HashMap<>();
        header1.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETLAWYERFORMALPHOTO, header1, GETLAWYERFORMALPHOTO, "get");
        // The picker callback must exist before the popup's camera or gallery options can pass it
        // to the picture selector.
        configPictureListener();
    }

    /**
     * Toggles a field's selection. Below four selected, a click adds or removes the field. At
     * four, a click can only remove one. For example, with three selected, clicking an unselected
     * field brings SUM to 4, and a click on another unselected field then shows the toast and
     * changes nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToolsUtils.hideKeyBoard(this);
        if (SUM < 4) {
            if (lawyerFields.get(position).isSelected()) {
                selectLawyerFields.remove(lawyerFields.get(position));
                lawyerFields.get(position).setSelected(false);
                SUM--;
            } else {
                selectLawyerFields.add(lawyerFields.get(position));
                lawyerFields.get(position).setSelected(true);
                SUM++;
            }
        } else {
            if (lawyerFields.get(position).isSelected()) {
                selectLawyerFields.remove(lawyerFields.get(position));
                lawyerFields.get(position).setSelected(false);
                SUM--;
            } else {
                ToastUtils.show(this, "擅长领域只允许选择1~4个标签");
            }
        }
        // Sends the updated flags to the adapter so the grid redraws.
        lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);
    }

    /**
     * Reports whether the form differs from lawyerResumeData. It returns false before that
     * baseline exists, and true at the first difference it finds in firm name, province id, city
     * id or fields.
     */
    private boolean isPopupWindows() {
        if (lawyerResumeData == null) {
            return false;
        }
        if (!lawyer_resume_name.getText().toString().equals(lawyerResumeData.getLawyerOffice())) {
            Log.e("lawyer_resume_name", lawyer_resume_name.getText() + "-----" + lawyerResumeData.getLawyerOffice());
            return true;
        }
        if (provinces.size() != 0) {
            if (!provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId().equals(lawyerResumeData.getProvince())) {
                Log.e("getProvinceId", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId() + "-----" + lawyerResumeData.getProvince());
                return true;
            }
        }
        if (citys.size() != 0) {
            if (!citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId().equals(lawyerResumeData.getCity())) {
                Log.e("getProvinceId", citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId() + "-----" + lawyerResumeData.getCity());
                return true;
            }
        }
        // With nothing selected, any stored non-empty field string counts as a change. Otherwise,
        // a change is reported only when a selected id does not occur as a substring of the stored
        // comma-separated string.
        if (selectLawyerFields.size() == 0) {
            if (!"".equals(lawyerResumeData.getLawyerFields())) {
                return true;
            }
        } else {
            for (LawyerField l : selectLawyerFields) {
                if (!lawyerResumeData.getLawyerFields().contains(l.getLawyerField())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_igame_relative:
                finishActivity();
                break;
            case R.id.lawyer_resume_submit:
                // The firm name is read into a field before requestSubmit, which logs and sends
                // that value.
                lawyer_resume_name_text = lawyer_resume_name.getText().toString();
                requestSubmit();
                break;
            case R.id.lawyer_info_formal_wear_upload_imageview:
                ToolsUtils.hideKeyBoard(this);
                // Set before the popup opens, so uploadImage's success path sees "formal".
                type = "formal";
                showPop();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FINDFIELD:
                // The new list replaces lawyerFields, so getResume's preselection, which runs
                // after the draft request, marks objects that belong to this list.
                ArrayList<LawyerField> list = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<LawyerField>>() {
                }.getType());
                lawyerFields = list;
                lawyerFieldAdapter.notifyDataSetChanged(list);
                getLawyerCache();
                break;
            case CITY:
                ArrayList<Province> list2 = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                citys = list2;
                cityAdapter.notifyDataSetChanged(list2);
                // Picks the city whose id matches the stored city. The stored value is skipped
                // when it is empty, the literal text "null", or null. The loop does not break, so
                // the last match wins.
                if (lawyerResumeData != null) {
                    if (!"".equals(lawyerResumeData.getCity())) {
                        if (!"null".equals(lawyerResumeData.getCity())) {
                            if (lawyerResumeData.getCity() != null) {
                                for (int i = 0; i < citys.size(); i++) {
                                    if (lawyerResumeData.getCity().equals(citys.get(i).getProvinceId())) {
                                        lawyer_resume_city.setSelection(i);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case PROVINCE:
                ArrayList<Province> list1 = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                provinces = list1;
                provinceAdapter.notifyDataSetChanged(list1);
                // Setting the province selection fires onItemSelected, which requests that
                // province's cities. The CITY reply then preselects the stored city.
                if (lawyerResumeData.getProvince() != null && !"".equals(lawyerResumeData.getProvince()) && !"null".equals(lawyerResumeData.getProvince())) {
                    for (int i = 0; i < provinces.size(); i++) {
                        if (lawyerResumeData.getProvince().equals(provinces.get(i).getProvinceId())) {
                            lawyer_resume_province.setSelection(i);
                        }
                    }
                }
                break;
            // The save succeeded: the preview screen opens and this screen closes.
            case SAVELAYERCACHE:
                startActivity(new Intent(this, PreviewUserCardActivity.class));
                finishActivity();
                break;
            case GETLAWYERCACHE:
                // A reply body of exactly "null" means the server holds no draft, and the values
                // passed in the intent extras are used instead. These Log calls print
                // SharedPreferences entries, not the parsed cache.
                lawyerResumeData = new LawyerResumeData();
                if (!"null".equals(msg.obj.toString())) {
                    lawyerCache = gson.fromJson(msg.obj.toString(), LawyerCache.class);
                    Log.e(TAG + "lawyerCache提取 律师事务所", (String) SPUtils.get("lawyeroffice", ""));
                    Log.e(TAG + "lawyerCache提取 省份id", (String) SPUtils.get("province", ""));
                    Log.e(TAG + "lawyerCache提取 城市id", (String) SPUtils.get("city", ""));
                    Log.e(TAG + "lawyerCache提取 律师领域", (String) SPUtils.get("lawyerfields", ""));
                    lawyerResumeData.setLawyerOffice(lawyerCache.getLawyerOffice());
                    lawyerResumeData.setProvince(lawyerCache.getProvince());
                    lawyerResumeData.setCity(lawyerCache.getCity());
                    lawyerResumeData.setLawyerFields(lawyerCache.getLawyerFields());
                } else {
                    lawyerResumeData.setLawyerOffice(bundlLawyerOffice);
                    lawyerResumeData.setProvince(bundlProvince);
                    lawyerResumeData.setCity(bundlCity);
                    lawyerResumeData.setLawyerFields(bundleLawyerFields);
                }
                // The baseline now exists, so the form can be filled and the province request can
                // start.
                getResume();
                break;
            case GETCDNINFO:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Only the uptoken key is read. If parsing fails, the stack trace is printed
                    // and the previous token stays.
                    uptoken = jsonObject.getString("uptoken");
                    Log.i(TAG, "uptoken received");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETLAWYERFORMALPHOTO:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    String formalPhoto = jsonObject.getString("formalPhoto");
                    // The hint text under the photo appears only when loading fails and is hidden
                    // once an image loads. A missing formalPhoto key throws, so the load is
                    // skipped.
                    ImageLoader.getInstance().displayImage(formalPhoto,lawyer_info_formal_wear_upload_imageview, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            lawyer_info_formal_wear_upload_imageview_text.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            lawyer_info_formal_wear_upload_imageview_text.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Shown when the address-update request started in uploadImage replies, not when the
            // Qiniu transfer itself finishes.
            case UPDATELAWYERIMAGERSSUCCESS:
                ToastUtils.show("图片上传成功");
                break;
            case UPDATELAWYERIMAGERSFAIL:
                ToastUtils.show("图片上传失败，请重新上传");
                break;
        }
        // Every case falls through to the base handler, so it sees each message as well.
        return super.handleMessage(msg);
    }

    /**
     * Clears the shared params map before filling it, because the other request methods use the
     * same map.
     */
    private void getLawyerCache() {
        params.clear();
        analyzeJson.setShowDialog(false);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.getLawyerCache, params, GETLAWYERCACHE, "get");
    }

    /**
     * Returns silently until both lists have loaded and both spinners have a selection, because
     * the ids are read by position.
     */
    private void requestSubmit() {
        if (provinces.isEmpty() || citys.isEmpty() || lawyer_resume_province.getSelectedItemPosition() < 0 || lawyer_resume_city.getSelectedItemPosition() < 0) {
            return;
        }
        Log.e(TAG + "保存 律师事务所", lawyer_resume_name_text);
        Log.e(TAG + "保存 省份id", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        Log.e(TAG + "保存 城市id", citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId());
        Log.e(TAG + "保存 省份name", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getName());
        Log.e(TAG + "保存 城市name", citys.get(lawyer_resume_city.getSelectedItemPosition()).getName());
        params.clear();
        // Ids are joined with a trailing comma: fields 3 and 12 give "3,12,". With nothing
        // selected, the lawyerFields parameter is left out of the request.
        if (selectLawyerFields.size() > 0) {
            StringBuffer sb_id = new StringBuffer();
            StringBuffer sb_name = new StringBuffer();
            for (LawyerField l : selectLawyerFields) {
                sb_id.append(l.getLawyerField() + ",");
                sb_name.append(l.getFieldName() + " ");
            }
            params.put("lawyerFields", sb_id.toString());
            Log.e(TAG + "保存 律师领域", sb_id.toString());
            Log.e(TAG + "保存 律师领域name", sb_name.toString());
        } else {
            Log.e(TAG + "保存 律师领域", "");
        }
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("lawyerOffice", lawyer_resume_name_text);
        params.put("city", citys.get(lawyer_resume_city.getSelectedItemPosition()).getProvinceId());
        params.put("province", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        // The firm name, province and city ids go to the draft-save endpoint with updateState "0".
        // The reply arrives as SAVELAYERCACHE.
        params.put("updateState", "0");
        analyzeJson.requestData(UrlConstant.saveLawyerCacheInfo, params, SAVELAYERCACHE, "post");
    }

    /**
     * Fills the firm name and marks the stored fields in the grid. For example, "3,12," splits
     * into "3" and "12", because split drops the trailing empty piece, and each field whose id
     * matches is flagged, added to selectLawyerFields and counted in SUM.
     */
    private void getResume() {
        lawyer_resume_name.setText(lawyerResumeData.getLawyerOffice());
        if (lawyerResumeData.getLawyerFields() != null) {
            if (!"null".equals(lawyerResumeData.getLawyerFields())) {
                if (!"".equals(lawyerResumeData.getLawyerFields())) {
                    String[] split = lawyerResumeData.getLawyerFields().split(",");
                    for (LawyerField l : lawyerFields) {
                        for (String s : split) {
                            if (s.equals(l.getLawyerField())) {
                                l.setSelected(true);
                                selectLawyerFields.add(l);
                                SUM++;
                            }
                        }
                    }
                }
            }
        }
        lawyerFieldAdapter.notifyDataSetChanged(lawyerFields);
        // Provinces are requested only now, so that the PROVINCE reply can read lawyerResumeData.
        requestProvince();
    }

    private void requestFindField() {
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.FINDFIELD, null, FINDFIELD, "get");
    }

    private void requestProvince() {
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, PROVINCE, "get");
    }

    /**
     * Sends the selected province's id in the request map. This needs provinces to be filled,
     * which holds once the spinner has an item to select.
     */
    private void requestCity() {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> header = new HashMap<>();
        header.put("provinceId", provinces.get(lawyer_resume_province.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, header, CITY, "get");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls onBackPressed, giving the same result as the system back key.
     */
    public void back(View view) {
        onBackPressed();

    }

    /**
     * Clears Universal Image Loader's disk and memory caches, so a later displayImage fetches the
     * photo again instead of reusing a cached bitmap. The file goes to Qiniu with a null key and
     * the held token.
     */
    private void uploadImage(String imagePath) {
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        InitApplication.getInstance().getUploadManager().put(imagePath, null, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success" + res.toString());
                    // The isModifyAvatar preference is set only for the "formal" type.
                    if ("formal".equals(type)) {
                        SPUtils.saveBoolean("isModifyAvatar", true);
                    }
                    HashMap<String, String> header = new HashMap<>();
                    header.put("lawyerId", SPUtils.getString("lawyerId"));
                    // Reports the stored key with type "0" for this lawyer. If the response has no
                    // key, the exception is printed and the request goes out without a key.
                    header.put("type", "0");
                    try {
                        header.put("key", res.getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    analyzeJson.setShowDialog(false);
                    analyzeJson.requestData(UrlConstant.UPDATELAWYERIMAGERSADDRESS, header, UPDATELAWYERIMAGERSSUCCESS, "post");
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // The failure path only posts the fail code, and handleMessage turns it into a
                    // toast.
                    handler.sendEmptyMessage(UPDATELAWYERIMAGERSFAIL);
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * Creates the popup once and reuses it. The window is dimmed to alpha 0.7 while the popup is
     * open, and dismissListener restores full opacity.
     */
    private void showPop() {
        if (popwChange == null) {
            popwChange = new PopwChange(this, clickListener);
        }
        //设置背景色
        popwChange.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popwChange.setOutsideTouchable(true);
        popwChange.showAtLocation((View) findViewById(R.id.layout_pop_change), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popwChange.setOnDismissListener(dismissListener);
    }

    /**
     * Uses only the first picked item. Glide receives a parsed Uri when the path is a content path
     * that was neither cropped nor compressed, and the plain path string otherwise. The same path
     * is then passed to uploadImage.
     */
    private void configPictureListener() {
        pictureListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                LocalMedia localMedia = result.get(0);
                String path = localMedia.getAvailablePath();
                //显示并上传服务器
                Glide.with(activity).load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? (Object) Uri.parse(path) : (Object) path)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(lawyer_info_formal_wear_upload_imageview);
                uploadImage(path);
            }

            @Override
            public void onCancel() {

            }
        };
    }

    /**
     * Both options hand pictureListener to the selector, and any click then dismisses the popup,
     * which triggers dismissListener and undims the window.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView_pop_chang_camera:
                    //拍照
                    ImageUtils.getPictureCameraModel(activity).forResult(pictureListener);
                    break;
                case R.id.textView_pop_chang_photo:
                    //相册
                    ImageUtils.getPictureSelectorModel(activity).forSystemResult(pictureListener);
                    break;
            }
            popwChange.dismiss();
        }
    };

    // 设置pop关闭监听，用于改变背景透明度
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Restores the alpha that showPop lowered to 0.7.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    };
}
