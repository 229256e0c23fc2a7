/*
 * Shows a preview of the lawyer's card and lets the lawyer resubmit it for review. initWidget
 * sends two requests: the pending profile cache and the formal photo. The cache reply stores
 * lawyerCache and only then sends the field catalogue and detail requests, so both of their
 * handlers can read lawyerCache. Each reply comes back through handleMessage, keyed by the request
 * code constants, and fills the card's views. The submit view posts the cached values and closes
 * the screen once the save reply arrives, while the other two clickable views open
 * UpdateLawyerInfoActivity instead.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerCache;
import com.example.ilaw66lawyer.entity.ilawentity.LawyerField;
import com.example.ilaw66lawyer.entity.ilawentity.UserCard;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.PermissionUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewUserCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to analyzeJson.requestData and matched against Message.what in
     * handleMessage, so each must stay distinct from the others.
     */
    private final int GETDETAILV3_2 = 1000;
    private final int FINDFIELD = 1001;
    private final int GETLAWYERCACHE = 1002;
    private final int SAVELAYERCACHE = 1003;
    private final int GETLAWYERFORMALPHOTO = 1004;
    private View user_card_save;
    private View user_card;
    private TextView user_name;
    private TextView user_year;
    private TextView user_city;
    private TextView user_company;
    private TextView user_phone;
    private TextView user_field;
    private ImageView user_avatar;
    /**
     * Parsed reply of the lawyer-cache request. It is null until that reply arrives and is read by
     * the detail, field and submit paths.
     */
    private LawyerCache lawyerCache;
    private TextView lawyer_info_update;

    @Override
    protected void initBaseWidget() {
    }


    @Override
    protected void initWidget() {
        titleBar.setTitleText("律师资料");
        titleBar.setLeftImgDefaultBack(this);
        user_card_save = findViewById(R.id.user_card_save);
        user_card = findViewById(R.id.user_card);
        user_avatar = findViewById(R.id.user_avatar);
        user_name = findViewById(R.id.user_name);
        user_year = findViewById(R.id.user_year);
        user_city = findViewById(R.id.user_city);
        user_company = findViewById(R.id.user_company);
        user_phone = findViewById(R.id.user_phone);
        user_field = findViewById(R.id.user_field);
        lawyer_info_update = findViewById(R.id.lawyer_info_update);
        user_name.getPaint().setFakeBoldText(true);
        user_year.getPaint().setFakeBoldText(true);
        user_city.getPaint().setFakeBoldText(true);
        user_company.getPaint().setFakeBoldText(true);
        user_phone.getPaint().setFakeBoldText(true);
        user_card.setDrawingCacheEnabled(true);
        user_card_save.setOnClickListener(this);
        lawyer_info_update.setOnClickListener(this);
        PermissionUtils.verifyStoragePermissions(activity);
        // The cache request goes first, because its reply is what sends the field and detail
        // requests.
        getLawyerCache();
        // params is shared with the other requests, so it is cleared before being refilled with
        // only lawyerId for the photo request.
        params.clear();
        analyzeJson.setShowDialog(false);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETLAWYERFORMALPHOTO, params, GETLAWYERFORMALPHOTO, "get");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_preview_user_card;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case SAVELAYERCACHE:
                ToastUtils.show("已提交审核");
                finishActivity();
                break;
            case GETDETAILV3_2:
                // This case runs only after the cache reply, since getLawyerInfo is called only
                // from the GETLAWYERCACHE case, so lawyerCache is already set here.
                UserCard userCard = gson.fromJson(message.obj.toString(), UserCard.class);
                titleBar.setTitleText("新信息预览");
                user_name.setText(userCard.name);
                // Any sex value other than "male", including null, gets the woman icon.
                if ("male".equals(userCard.sex)) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_man);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    user_name.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_woman);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    user_name.setCompoundDrawables(null, null, drawable, null);
                }
                try {
                    // With authorizedTime, the practice years are the current year minus its first
                    // four characters read as a year. Without it, a workExperience shorter than
                    // four characters is taken as the year count itself, e.g. "8" shows 执业8年.
                    if (userCard.authorizedTime != null && !"".equals(userCard.authorizedTime)) {
                        user_year.setText("执业" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userCard.authorizedTime.substring(0, 4))) + "年");
                    } else {
                        if (userCard.workExperience.length() < 4) {
                            user_year.setText("执业" + userCard.workExperience + "年");
                        } else {
                            user_year.setText("执业" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userCard.workExperience.substring(0, 4))) + "年");
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show("您的执业年限有误，请联系客服");
                }
                // When the province and city names are equal, only one is shown; otherwise they
                // are joined with no separator.
                if (lawyerCache.getProvinceName().equals(lawyerCache.getCityName())) {
                    user_city.setText(lawyerCache.getCityName());
                } else {
                    user_city.setText(lawyerCache.getProvinceName() + lawyerCache.getCityName());
                }
                user_company.setText(lawyerCache.getLawyerOffice());
                String phone = SPUtils.getString("phone");
                // Splits the stored number 3-4-rest, e.g. "12345678901" becomes "123-4567-8901". A
                // stored phone shorter than seven characters throws here.
                user_phone.setText(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7));
                break;
            case FINDFIELD:
                // Replaces the whole field catalogue with the one in the reply.
                lawyerFields = gson.fromJson(message.obj.toString(), new TypeToken<ArrayList<LawyerField>>() {
                }.getType());
                lawyerCache.getLawyerFields();
                StringBuffer sb = new StringBuffer();
                // The cache holds the lawyer's fields as comma-separated codes and may hold the
                // literal text "null".
                if (lawyerCache.getLawyerFields() != null && !"null".equals(lawyerCache.getLawyerFields())
                        && !"".equals(lawyerCache.getLawyerFields())) {
                    String[] strings = lawyerCache.getLawyerFields().split(",");
                    int i = 0;
                    // Names follow the catalogue's order, not the cache's order. i counts every
                    // match, and matches past the fourth still increment it but add no text, so
                    // the result is at most "A  B\nC  D".
                    for (LawyerField lawyerField : lawyerFields) {
                        for (String s : strings) {
                            if (s.equals(lawyerField.getLawyerField())) {
                                // 最多显示四个领域，每行两个
                                switch (i) {
                                    case 0:
                                        sb.append(lawyerField.getFieldName());
                                        break;
                                    case 1:
                                        sb.append("  " + lawyerField.getFieldName());
                                        break;
                                    case 2:
                                        sb.append("\n" + lawyerField.getFieldName());
                                        break;
                                    case 3:
                                        sb.append("  " + lawyerField.getFieldName());
                                        break;
                                }
                                i++;
                            }
                        }
                    }
                }
                user_field.setText(sb.toString());
                break;
            case GETLAWYERCACHE:
                lawyerCache = gson.fromJson(message.obj.toString(), LawyerCache.class);
                // Both follow-up requests are sent only now, because their handlers read
                // lawyerCache.
                requestFindField();
                getLawyerInfo();
                break;
            case GETLAWYERFORMALPHOTO:
                try {
                    // The URL is read from the formalPhoto key. A malformed reply is only logged
                    // and leaves the avatar unset.
                    String url = new JSONObject(message.obj.toString()).getString("formalPhoto");
                    ImageLoadUtils.getInstance().loadCircleImageView(user_avatar,url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The base class still receives every message after the local handling.
        return super.handleMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_igame_relative:
                // Clicking the view with this id opens UpdateLawyerInfoActivity and closes this
                // screen, the same as user_card_save.
                startActivity(new Intent(this, UpdateLawyerInfoActivity.class));
                finishActivity();
                break;
            case R.id.lawyer_info_update:
                // Resubmits the values already held in lawyerCache, with updateState "1". Nothing
                // is sent until the GETLAWYERCACHE reply has arrived.
                if (lawyerCache == null) {
                    break;
                }
                params.clear();

                params.put("lawyerFields", lawyerCache.getLawyerFields());
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                params.put("lawyerOffice", lawyerCache.getLawyerOffice());
                params.put("city", lawyerCache.getCity());
                params.put("province", lawyerCache.getProvince());
                params.put("updateState", "1");
                analyzeJson.requestData(UrlConstant.saveLawyerCacheInfo, params, SAVELAYERCACHE, "post");
                break;
            case R.id.user_card_save:
                startActivity(new Intent(this, UpdateLawyerInfoActivity.class));
                finishActivity();
                break;
        }
    }

    /**
     * Full field catalogue from the FINDFIELD reply, used to turn the cache's field codes into
     * display names.
     */
    private ArrayList<LawyerField> lawyerFields = new ArrayList<LawyerField>() {
    };

    private void requestFindField() {
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.FINDFIELD, null, FINDFIELD, "get");
    }

    private void getLawyerCache() {
        params.clear();
        analyzeJson.setShowDialog(false);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.getLawyerCache, params, GETLAWYERCACHE, "get");
    }

    private void getLawyerInfo() {
        // Builds its own map instead of using the shared params, so the shared map is left
        // untouched.
        HashMap<String, String> params = new HashMap<>();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.GETDETAILV3_2, params, GETDETAILV3_2, "get");
    }
}
