/*
 * Shows a lawyer's profile card. At setup it requests the lawyer's details, and when the reply
 * comes back through handleMessage it fills in the photo, name, years of practice, region, rating,
 * practice fields and a QR code built from the share link. The card view can be saved as an image,
 * and a title-bar action opens a web page for extra information. The update button first asks the
 * server whether editing is allowed, then opens the edit screen. Both requests go through
 * analyzeJson, and their replies return as messages whose what field equals the request code.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Field;
import com.example.ilaw66lawyer.entity.ilawentity.UserCard;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.utils.GlideUtil;
import com.example.ilaw66lawyer.utils.PermissionUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.SaveFileUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ZxingUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCardActivity extends BaseActivity {

    private View lawyer_card_save, lawyer_info_update, lawyer_card;
    private ImageView lawyer_avatar, lawyer_ewm;                                //头像，二维码
    private TextView lawyer_name, lawyer_cityName, lawyer_workExperience, lawyer_goodCommentRate, lawyer_field;    //姓名，执业地区，从业时间，好评率，擅长领域

    /**
     * Request codes passed to requestData and matched against msg.what in handleMessage. The
     * detail code is sent with the GETDETAILV4 URL, so these names do not track the URL.
     */
    private final int GETDETAILV3_2 = 1000, CHECKLAWYERUPDATESTATE = 1001;
    private int mark;

    /**
     * Stays null until the detail reply is parsed. The update button checks it, and the
     * update-state handler reads it to prefill the edit screen.
     */
    UserCard userCard;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_user_card2;
    }

    @Override
    protected void initWidget() {

        titleBar.setTitleText("律师资料");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightText0("补充资料");
        titleBar.setRightText0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL, with the stored lawyerId appended as a query parameter, is posted as a
                // sticky event before WebActivity starts, so that activity can still receive it
                // after it starts.
                EventBus.getDefault().postSticky(new WebInfoEvent(UrlConstant.LAWYERREINF + "?lawyerId=" + SPUtils.getString("lawyerId"), "补充资料"));
                Intent intent = new Intent(UserCardActivity.this, WebActivity.class);
                startActivity(intent);
            }
        });

        lawyer_card_save = findViewById(R.id.lawyer_card_save);
        lawyer_info_update = findViewById(R.id.lawyer_info_update);
        lawyer_card = findViewById(R.id.lawyer_card);
        lawyer_avatar = (ImageView) findViewById(R.id.lawyer_avatar);
        lawyer_name = (TextView) findViewById(R.id.lawyer_name);
        lawyer_goodCommentRate = (TextView) findViewById(R.id.lawyer_goodCommentRate);
        lawyer_cityName = (TextView) findViewById(R.id.lawyer_cityName);
        lawyer_workExperience = (TextView) findViewById(R.id.lawyer_workExperience);
        lawyer_field = (TextView) findViewById(R.id.lawyer_field);
        lawyer_ewm = (ImageView) findViewById(R.id.lawyer_ewm);

        // Enabled during setup so getDrawingCache in the save handler returns a bitmap of the card
        // as it is currently drawn.
        lawyer_card.setDrawingCacheEnabled(true);
        lawyer_card_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = lawyer_card.getDrawingCache();
                // API levels above 28 save through the shared-gallery helper, and older levels use
                // saveBitmap.
                if (Build.VERSION.SDK_INT > 28) {
                    SaveFileUtils.saveBitmapToShareGallery(bitmap, activity);
                } else {
                    SaveFileUtils.saveBitmap(bitmap, activity);
                }
            }
        });
        lawyer_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // Before the detail reply arrives there is nothing to prefill the edit screen
                // with, so the tap is ignored.
                if (userCard == null) {
                    return;
                }
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.requestData(UrlConstant.checkLawyerUpdateState, params, CHECKLAWYERUPDATESTATE, "get");
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("channel", "WxiaoApp");
        // Starts loading the card as soon as the widgets exist. The reply is handled under
        // GETDETAILV3_2.
        analyzeJson.requestData(UrlConstant.GETDETAILV4, params, GETDETAILV3_2, "get");

    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        StringBuffer sb;
        switch (msg.what) {
            case GETDETAILV3_2: {
                // msg.obj holds the reply's JSON text, which is mapped onto UserCard.
                userCard = gson.fromJson(msg.obj.toString(), UserCard.class);

                titleBar.setTitleText(userCard.name);
                GlideUtil.getInstance().loadUserIconImageView(userCard.formalPhoto, lawyer_avatar);
                lawyer_name.setText(userCard.name);
                try {
                    // When authorizedTime is present, its first four characters are read as a
                    // start year and subtracted from the current calendar year.
                    if (userCard.authorizedTime != null && !"".equals(userCard.authorizedTime)) {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        lawyer_workExperience.setText("执业时间: " + (year - Integer.parseInt(userCard.authorizedTime.substring(0, 4))) + "年");
                    } else {
                        // A workExperience shorter than four characters is shown as a count of
                        // years as it stands, so "8" shows 8 years. A longer value has its first
                        // four characters read as a start year, the same way authorizedTime is.
                        if (userCard.workExperience.length() < 4) {
                            lawyer_workExperience.setText("执业时间: " + userCard.workExperience + "年");
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            lawyer_workExperience.setText("执业时间: " + (year - Integer.parseInt(userCard.workExperience.substring(0, 4))) + "年");
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show("您的执业年限有误，请联系客服");
                }

                lawyer_cityName.setText("执业地区: " + userCard.cityName);
                lawyer_goodCommentRate.setText("好评率: " + userCard.goodCommentRate);

                // A field is listed only if its lawyerField code occurs in the lawyerFields
                // string as a whole code. At most four are shown, two per line. Later
                // matches still increase the counter but add no text.
                sb = new StringBuffer();
                String lawyerField = userCard.lawyerFields;
                int fieldCount = 0;
                for (Field field : userCard.field) {
                    if (containsCode(lawyerField, field.lawyerField)) {
                        // fieldCount++ yields the old count, so matches A, B, C produce "A  B",
                        // then a line break, then "C".
                        switch (fieldCount++) {
                            case 0:
                                sb.append(field.fieldName);
                                break;
                            case 1:
                                sb.append("  " + field.fieldName);
                                break;
                            case 2:
                                sb.append("\n" + field.fieldName);
                                break;
                            case 3:
                                sb.append("  " + field.fieldName);
                                break;
                        }
                    }
                }
                lawyer_field.setText(sb);
                // Requested once the card is filled, so that saving the card image later can write
                // to storage.
                PermissionUtils.verifyStoragePermissions(activity); // 动态获取存储权限
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.lawyer_app_logo); // 把图片转换为bitmap对象
                // The app logo, decoded from resources, is handed to the QR generator together
                // with shareChain, and the resulting bitmap is displayed.
                Bitmap qrImage = ZxingUtils.createQRImage(UserCardActivity.this, userCard.shareChain, logo); // 生成二维码图片
                lawyer_ewm.setImageBitmap(qrImage);
            }
            break;
            // An updateState of 0 opens the editor only when quarter is true, and otherwise a
            // toast says edits are allowed once a quarter. A value of 1 only reports that the new
            // details are awaiting review. A value of 2 reports a rejection and opens the editor.
            // Any other value does nothing.
            case CHECKLAWYERUPDATESTATE:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // getInt and getBoolean throw JSONException when a key is missing or has the
                    // wrong type. The catch below only prints the stack trace.
                    int updateState = jsonObject.getInt("updateState");
                    boolean quarter = jsonObject.getBoolean("quarter");
                    if (updateState == 0) {
                        if (quarter) { // 本季度可以修改
                            Intent intent = new Intent(UserCardActivity.this, UpdateLawyerInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // userCard is non-null here because the update button returns early
                            // without it. The editor receives the current city, office, province
                            // and field codes, and this card screen is finished after the editor
                            // starts.
                            bundle.putString("city", userCard.city);
                            bundle.putString("lawyerOffice", userCard.lawyerOffice);
                            bundle.putString("province", userCard.province);
                            bundle.putString("lawyerFields", userCard.lawyerFields);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finishActivity();
                        } else { // 本季度不可再修改
                            ToastUtils.show("抱歉，每个季度只能修改一次信息");
                        }
                    } else if (updateState == 1) {
                        ToastUtils.show("新信息已提交，通过审核后会在本页面刷新");
                    } else if (updateState == 2) {
                        ToastUtils.show("审核已被拒，请您重新填写资料");
                        Intent intent = new Intent(UserCardActivity.this, UpdateLawyerInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("city", userCard.city);
                        bundle.putString("lawyerOffice", userCard.lawyerOffice);
                        bundle.putString("province", userCard.province);
                        bundle.putString("lawyerFields", userCard.lawyerFields);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finishActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every message, whether handled above or not, is still passed on to the base class.
        return super.handleMessage(msg);
    }

    /**
     * Splits codes on runs of characters that are not letters or digits and compares each piece
     * exactly. So "1" matches in "1,12" but not in "12,13", which a substring check would also
     * accept.
     */
    private static boolean containsCode(String codes, String code) {
        for (String c : codes.split("[^0-9A-Za-z]+")) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
