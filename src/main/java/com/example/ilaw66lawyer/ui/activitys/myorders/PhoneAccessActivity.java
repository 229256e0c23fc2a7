/*
 * Shows the screen a lawyer sees while waiting for a user's phone consultation, then records how
 * the call went and submits a consulting summary. Order details arrive as intent extras. The
 * caller number is saved into the device contacts under the fixed display name in name, after
 * asking for contact permissions if needed. Every network call goes through the inherited
 * analyzeJson with a code, and handleMessage switches on that code: province and city lists fill
 * the spinners, a save result closes the screen, and a clue check run 24 seconds after start opens
 * order detail or case detail. Clicks share one onClick, which updates the shared state,
 * contractFlag and otherFlag fields that submit turns into request parameters.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.dialog.ClueDialog;
import com.example.ilaw66lawyer.ui.dialog.PhoneAccessDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;

/**
 * One onClick serves the page's option views, the submit button and the PhoneAccessDialog buttons,
 * so it can route them all by view id.
 */
public class PhoneAccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Display name used to find an existing contact in addContact, and the name written when a new
     * contact is created.
     */
    public static final String name = "分秒律师端";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * Codes given to analyzeJson or the handler and switched on in handleMessage; they must not
     * collide with each other, with USERPROVINCE, USERCITY or the inherited REQUEST_SUCCESS, or a
     * response would take the wrong branch.
     */
    public static final int PHONEACCESSDIALOG = 1001;
    public static final int GETLEGALSERVICES  = 1002;
    public static final int START_CONSULTING_SUMMAEY_ACTIVITY = 1004;
    public static final int CHECK_UPLOAD_CLUE = 1007;

    private TextView channel_order_value;
    private TextView channel_order;
    private TextView phone_type;
    private TextView phone_order;
    private TextView phone_number;
    private TextView order_hint;

    private TextView cs_channel;
    private TextView user_address;
    private TextView user_address_content;
    private View phone_access_view1;
    private View phone_access_view2;

    public PhoneAccessDialog mPhoneAccessDialog;
    public ClueDialog clueDialog;
    public ClueDialog clueDialog2;

    private String id;
    private String channelStr;
    /**
     * Delay in milliseconds before the clue check: 24 * 1000 = 24000 ms, so 24 seconds.
     */
    public final int time = 24 * 1000;

    private boolean suitDemandUrgent= false;
    private boolean meetDemandUrgent = false;
    private boolean docDemandUrgent = false;
    private boolean letterDemandUrgent = false;
    private boolean dingding = false;
    private boolean suitDemandNotUrgent= false;
    private boolean meetDemandNotUrgent = false;
    private boolean docDemandNotUrgent = false;
    private boolean letterDemandNotUrgent = false;

    /**
     * Read only by setStyle, which counts how many of these four are non-zero.
     */
    private int contractLawyerdemand =0;
    private int letterLawyerdemand  =0;
    private int meetLawyerdemand    =0;
    private int suitLawyerdemand    =0;


    private Button              cs_submit;
    private ArrayList<FrameLayout>	csCallFls      	= new ArrayList<>();
    private ArrayList<ImageView>  	csCallImgs         = new ArrayList<>();
    /**
     * Call outcome sent as "state": -1 means nothing chosen yet; cs_call_fl1 sets 2, cs_call_fl2
     * sets 1, cs_call_fl3 sets 3 and cs_call_fl4 sets 0.
     */
    private int						state			=-1;

    private FrameLayout	                cs_call_fl1;
    private ImageView	                cs_call_img1;
    private FrameLayout				    cs_call_fl2;
    private ImageView	                cs_call_img2;
    private FrameLayout				    cs_call_fl3;
    private ImageView	                cs_call_img3;
    private FrameLayout				    cs_call_fl4;
    private ImageView	                cs_call_img4;

    private final int USERPROVINCE = 1003;
    private final int USERCITY = 1005;
    private Spinner   clue_user_province;
    private Spinner clue_user_city;
    private EditText clue_money;
    private EditText clue_content;

    private TextView                tv_contract_1;
    private TextView                tv_contract_2;
    private TextView                tv_contract_3;
    private List<TextView>          contractTvlist       = new ArrayList<>();
    /**
     * Document choice: -1 means none, 1 to 3 map to tv_contract_1 to tv_contract_3, and only one
     * can be active at a time.
     */
    private int                     contractFlag         = -1;
    private TextView                other_1;
    private TextView                other_2;
    /**
     * otherFlag1 turns into suitLawyerdemand and otherFlag2 into meetLawyerdemand in submit; both
     * toggle on every tap.
     */
    private boolean                 otherFlag1           = false;
    private boolean                 otherFlag2          = false;
    private EditText                et_docPrice;
    /**
     * handleMessage replaces these lists with new objects, so each adapter is handed the new list
     * through notifyDataSetChanged(list) instead of relying on the reference it was built with.
     */
    private ArrayList<Province>	    userProvinces 		= new ArrayList<>();
    private ArrayList<Province>      userCitys = new ArrayList<>();
    private ProvinceAdapter userProvinceAdapter;
    private ProvinceAdapter userCityAdapter;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_phone_access;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("等待电话呼入");
        titleBar.setLeftImgDefaultBack(this);
        phone_type = findViewById(R.id.phone_type);
        phone_order = findViewById(R.id.phone_order);
        phone_number = findViewById(R.id.phone_number);

        channel_order=findViewById(R.id.channel_order);
        cs_channel = findViewById(R.id.cs_channel);
        channel_order_value = findViewById(R.id.channel_order_value);
        user_address = findViewById(R.id.user_address);
        user_address_content = findViewById(R.id.user_address_content);
        order_hint = findViewById(R.id.order_info);

        tv_contract_1       = findViewById(R.id.tv_contract_1);
        tv_contract_2       = findViewById(R.id.tv_contract_2);
        tv_contract_3       = findViewById(R.id.tv_contract_3);
        contractTvlist.add(tv_contract_1);
        contractTvlist.add(tv_contract_2);
        contractTvlist.add(tv_contract_3);
        tv_contract_1.setOnClickListener(this);
        tv_contract_2.setOnClickListener(this);
        tv_contract_3.setOnClickListener(this);

        other_1 = findViewById(R.id.other_1);
        other_2 = findViewById(R.id.other_2);
        other_1.setOnClickListener(this);
        other_2.setOnClickListener(this);
        et_docPrice = findViewById(R.id.et_docPrice);
        clue_user_province = findViewById(R.id.clue_user_province);
        clue_user_city = findViewById(R.id.clue_user_city);
        clue_money = findViewById(R.id.clue_money);

        clue_content = findViewById(R.id.clue_content);





        // The order id is used as requestId, serviceId, orderId and in the clue check URL, so
        // every later request depends on this extra.
        id = getIntent().getStringExtra("id");
        channelStr=getIntent().getStringExtra("channelStr");
		phone_type.setText(getIntent().getStringExtra("type"));
		phone_order.setText("订单编号:"+id);
		// For this one channel value the label and the value go into two separate views; every
		// other channel is appended to the label in one view.
		if ("安吉星（不用提醒付费）".equals(getIntent().getStringExtra("channel"))){
		    channel_order.setText("订单来源: ");
		    channel_order_value.setText(getIntent().getStringExtra("channel"));
        }else{
            channel_order.setText("订单来源: "+getIntent().getStringExtra("channel"));
        }

		cs_channel.setText(" "+getIntent().getStringExtra("type"));
		user_address.setText("用户地域: ");
		// An empty userAddress extra shows the unknown-region text instead of a blank.
		if (getIntent().getStringExtra("userAddress").isEmpty()){
		    user_address_content.setText("未知");
        }else{
            user_address_content.setText(getIntent().getStringExtra("userAddress"));
        }

		order_hint.setText(getIntent().getStringExtra("info"));

		phone_access_view1 = findViewById(R.id.phone_access_view1);
		phone_access_view2 = findViewById(R.id.phone_access_view2);

        // Schedules the clue check; onDestroy removes this message so it cannot fire after the
        // screen is gone.
        handler.sendEmptyMessageDelayed(START_CONSULTING_SUMMAEY_ACTIVITY,time);//24秒后查询线索状态并跳转。

        //如果呼叫电话不为空
        if (getIntent().getStringExtra("phone_number") != null && !"".equals(getIntent().getStringExtra("phone_number"))){
            phone_number.setText(getIntent().getStringExtra("phone_number"));

            // If both contact permissions are already granted the number is saved now; otherwise
            // onRequestPermissionsResult saves it once the user grants them.
            if (checkPermissionAllGranted(new String[]{READ_CONTACTS,WRITE_CONTACTS})){//有权限
                addPhoneNumber();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{READ_CONTACTS,WRITE_CONTACTS}, MY_PERMISSION_REQUEST_CODE);
            }
        }

        if (mPhoneAccessDialog == null) {
            mPhoneAccessDialog = new PhoneAccessDialog(this);
        }
        // The activity is both listener and confirm handler, so the dialog's confirm button lands
        // in the hintdialog_confirm case of onClick.
        mPhoneAccessDialog.setCancelListener(this).setConfirmListener(this);
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            // substring(0, 1) keeps only the first character of the stored lawyer name; the
            // isEmpty check above keeps substring from throwing on an empty string.
            mPhoneAccessDialog.setContent("抱歉，咨询通话意外中断。若还有问题不清楚，请点击右上角“我的”进入“我的律师”模块。点击“继续问”按钮、继续咨询" + SPUtils.getString("lawyerIdName").substring(0, 1) + "律师。");
        }
        if (clueDialog == null){
            clueDialog = new ClueDialog(this);
        }
        // On clueDialog the cancel button closes the whole screen, while confirm only closes the
        // dialog.
        clueDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clueDialog.cancel();
            }
        });
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            clueDialog.setContent("确认用户无案源需求？");
        }

        if (clueDialog2 == null){
            clueDialog2 = new ClueDialog(this);
        }
        // On clueDialog2 the cancel button submits the summary, while confirm only closes the
        // dialog.
        clueDialog2.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clueDialog2.cancel();
            }
        });
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            clueDialog2.setContent("确认用户无案源需求？");
        }

        cs_call_fl1 = findViewById(R.id.cs_call_fl1);
        cs_call_img1       = findViewById(R.id.cs_call_img1);
        cs_call_fl1.setOnClickListener(this);

        cs_call_fl2 = findViewById(R.id.cs_call_fl2);
        cs_call_img2       = findViewById(R.id.cs_call_img2);
        cs_call_fl2.setOnClickListener(this);

        cs_call_fl3 = findViewById(R.id.cs_call_fl3);
        cs_call_img3       = findViewById(R.id.cs_call_img3);
        cs_call_fl3.setOnClickListener(this);

        cs_call_fl4 = findViewById(R.id.cs_call_fl4);
        cs_call_img4       = findViewById(R.id.cs_call_img4);
        cs_call_fl4.setOnClickListener(this);
        // List order must match the view pairs, since switchingCallStyle resets every frame and
        // icon in these lists before one is highlighted.
        csCallFls.add(cs_call_fl1);
        csCallFls.add(cs_call_fl2);
        csCallFls.add(cs_call_fl3);
        csCallFls.add(cs_call_fl4);
        csCallImgs.add(cs_call_img1);
        csCallImgs.add(cs_call_img2);
        csCallImgs.add(cs_call_img3);
        csCallImgs.add(cs_call_img4);
        cs_submit = findViewById(R.id.cs_submit);
        cs_submit.setOnClickListener(this);




        userProvinceAdapter = new ProvinceAdapter(PhoneAccessActivity.this, userProvinces);
        clue_user_province.setAdapter(userProvinceAdapter);
        // A province selection asks for that province's cities, so loading provinces leads
        // straight on to loading the matching city list.
        clue_user_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                requestCity(USERCITY,userProvinces, clue_user_province);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        userCityAdapter = new ProvinceAdapter(PhoneAccessActivity.this, userCitys);
        clue_user_city.setAdapter(userCityAdapter);

        // Starts the province load; its response arrives in handleMessage under USERPROVINCE.
        requestProvince(USERPROVINCE);
    }

    /**
     * Builds a two-button dialog; confirm opens BuyPhoneClueActivity with the order id as
     * serviceId and finishes this screen, and cancel only dismisses.
     */
    private void showBuyClueDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_buy_clue)

                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView cancelTV = holder.getView(R.id.hintdialog_cancel);
                        TextView confirmTV = holder.getView(R.id.hintdialog_confirm);
                        cancelTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        confirmTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(PhoneAccessActivity.this,BuyPhoneClueActivity.class);
                                intent.putExtra("serviceId",id);
                                startActivity(intent);
                                finishActivity();
                            }
                        });

                    }
                })
                .setMargin(40)
                .show(getSupportFragmentManager());
    }



    /**
     * Counts the non-zero demand fields. Exactly two returns true when setting is true, otherwise
     * it shows the limit toast and returns false. Three or four always fail with the toast, and
     * zero or one pass; for example two non-zero fields with setting false give false.
     */
    private boolean setStyle(boolean setting) {

        int count = 0;
        if (contractLawyerdemand != 0)
            count++;
        if (letterLawyerdemand != 0)
            count++;
        if (meetLawyerdemand != 0)
            count++;
        if (suitLawyerdemand != 0)
            count++;
        if (count == 2) {
            if (setting){

            }else{
                ToastUtils.show("用户需求只能选二个");
                return false;
            }
        }else if(count > 2){
            ToastUtils.show("用户需求只能选二个");
            return false;
        }else if(count < 2){
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Runs before every click, so choosing any option first hides PhoneAccessDialog; the
        // cs_call_fl3 branch then shows it again.
        closePhoneAccessDialog();
        switch (v.getId()){
            case R.id.hintdialog_confirm:
                // Sends the request for the dialog's confirm action without a progress dialog;
                // handleMessage does nothing with the PHONEACCESSDIALOG response.
                params.clear();
                params.put("requestId", id);
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.setShowDialog(false);
                analyzeJson.requestData(UrlConstant.ACCIDENTOFFLINESENDSMS2, params, PHONEACCESSDIALOG,"post");
                break;
            case R.id.cs_call_fl1:
                // Each call option greys all four frames and hides every icon first, so exactly
                // one option looks selected, like a radio group.
                switchingCallStyle();
                state = 2;
                cs_call_fl1.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_red));
                cs_call_img1.setVisibility(View.VISIBLE);
                break;
            case R.id.cs_call_fl2:
                switchingCallStyle();
                state = 1;
                cs_call_fl2.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_red));
                cs_call_img2.setVisibility(View.VISIBLE);
                break;
            case R.id.cs_call_fl3:
                switchingCallStyle();
                state = 3;
                cs_call_fl3.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_red));
                cs_call_img3.setVisibility(View.VISIBLE);
                if (!mPhoneAccessDialog.isShowing()) {
                    mPhoneAccessDialog.show();
                }
                break;
            case R.id.cs_call_fl4:
                switchingCallStyle();
                state = 0;
                // The last option uses the green background, whereas the other three use red.
                cs_call_fl4.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_green));
                cs_call_img4.setVisibility(View.VISIBLE);
                break;

            case R.id.cs_submit:

                // Submission requires a call outcome, then checks the document price, then the
                // valuation; each failed check shows a toast and returns before anything is sent.
                if (state == -1){
                    ToastUtils.show("请选择本次服务情况，再提交");
                    return;
                }
                if (!TextUtils.isEmpty(et_docPrice.getText().toString())){
                    // The 1 to 9 digit pattern keeps parseInt from overflowing, because 999999999
                    // fits in an int; for example "250" passes the pattern but fails the 300
                    // minimum.
                    if (!et_docPrice.getText().toString().matches("\\d{1,9}")) {
                        ToastUtils.show("请输入正确的文书报价");
                        return;
                    }
                    if (Integer.parseInt(et_docPrice.getText().toString())<300) {
                        ToastUtils.show("文书报价不能低于300元");
                        return;
                    }
                    // A document price is only accepted together with a chosen document type.
                    if (contractFlag == -1) {
                        ToastUtils.show("请选择文书需求");
                        return;
                    }
                }
                // A valuation needs at least one of the two other demands; both branches return,
                // so submit runs only once per click.
                if (!TextUtils.isEmpty(clue_money.getText().toString())){
                    if (otherFlag1 || otherFlag2){
                        submit();
                        return;
                    }else {
                        ToastUtils.show("请至少选择一项其它需求");
                        return;
                    }
                }
                submit();
                break;
            case R.id.tv_contract_1:
                // Tapping the selected document option clears it back to -1; tapping another one
                // selects it and switchTvStyle greys the rest.
                if (contractFlag == 1) {
                    switchTvStyleGrey(tv_contract_1);
                    contractFlag = -1;
                } else {
                    switchTvStyle(tv_contract_1);
                    contractFlag = 1;
                }
                break;
            case R.id.tv_contract_2:
                if (contractFlag == 2) {
                    switchTvStyleGrey(tv_contract_2);
                    contractFlag = -1;
                } else {
                    switchTvStyle(tv_contract_2);
                    contractFlag = 2;
                }
                break;
            case R.id.tv_contract_3:
                if (contractFlag == 3) {
                    switchTvStyleGrey(tv_contract_3);
                    contractFlag = -1;
                } else {
                    switchTvStyle(tv_contract_3);
                    contractFlag = 3;
                }
                break;
            case R.id.other_1:
                // The flag is flipped before the style is drawn, so the style always shows the new
                // value.
                otherFlag1 = !otherFlag1;
                switchTvStyle(other_1, otherFlag1);
                break;
            case R.id.other_2:
                otherFlag2 = !otherFlag2;
                switchTvStyle(other_2, otherFlag2);
                break;
        }
    }

    /**
     * Builds the summary from the current screen state and posts it; the REQUEST_SUCCESS response
     * closes the screen.
     */
    private void submit() {
        params.clear();
        params.put("serviceId", id);
        params.put("state", state + "");
        // Document choices 1 and 2 both send contract 2 and letter 0, choice 3 sends contract 0
        // and letter 2, and no choice sends 0 for both; for example contractFlag 3 gives
        // contractLawyerdemand "0" and letterLawyerdemand "2".
        switch (contractFlag) {

            case 1:
                params.put("contractLawyerdemand",2+ "");
                params.put("letterLawyerdemand", 0+ "");
                break;
            case 2:
                params.put("contractLawyerdemand", 2+ "");
                params.put("letterLawyerdemand", 0+ "");
                break;
            case 3:
                params.put("contractLawyerdemand", 0 + "");
                params.put("letterLawyerdemand", 2+ "");
                break;
            default:
                params.put("contractLawyerdemand", 0+ "");
                params.put("letterLawyerdemand", 0+ "");
                break;

        }
        if (otherFlag1) {
            params.put("suitLawyerdemand", 2+ "");
        } else {
            params.put("suitLawyerdemand", 0+ "");
        }
        if (otherFlag2) {
            params.put("meetLawyerdemand",2 + "");
        } else {
            params.put("meetLawyerdemand", 0 + "");
        }
        if (!TextUtils.isEmpty(et_docPrice.getText().toString())){
            params.put("docPrice",et_docPrice.getText().toString());
        }
        // The spinner's selected position indexes into the backing list, so these are sent only
        // when the list has entries.
        if (userCitys.size()>0) {
            params.put("userCity", userCitys.get(clue_user_city.getSelectedItemPosition()).getProvinceId() + "");
        }
        if (userProvinces.size()>0){
            params.put("userProvince", userProvinces.get(clue_user_province.getSelectedItemPosition()).getProvinceId() + "");
        }
        // The valuation and description are optional and are left out entirely when empty.
        if (!TextUtils.isEmpty(clue_money.getText().toString())) {
            params.put("valuation", clue_money.getText().toString() + "");
        }
        if (!TextUtils.isEmpty(clue_content.getText().toString())){
            params.put("clueDescription",clue_content.getText().toString() + "");
        }

        analyzeJson.requestData(UrlConstant.saveConsultingSummary, params, REQUEST_SUCCESS, "post");
    }



    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case PHONEACCESSDIALOG:
                break;
            case CHECK_UPLOAD_CLUE:
                // The clue check response text is parsed as an integer: 0 opens
                // MyOrderDetailsActivity with the id as orderId, and any other number opens
                // CaseDetailActivity with the id as id. Both paths finish this screen.
                if (Integer.parseInt(msg.obj.toString())==0){
                    Intent intent = new Intent(activity, MyOrderDetailsActivity.class);
                    intent.putExtra("orderId", id);
                    startActivity(intent);
                    finishActivity();
                }else{
                    Intent intent = new Intent(activity, CaseDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    finishActivity();
                }
                break;
            case START_CONSULTING_SUMMAEY_ACTIVITY:
                params.clear();
                // Fired by the 24-second delayed message; the order id is appended to the URL and
                // the answer comes back as CHECK_UPLOAD_CLUE.
                analyzeJson.requestData(UrlConstant.CASE_CHECK_CLUE + id, params, CHECK_UPLOAD_CLUE, "get");
                break;
            case USERPROVINCE:

                // Replaces the whole province list with the parsed JSON and selects the first
                // entry, so the spinner listener can request that province's cities.
                userProvinces = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>(){}.getType());
                userProvinceAdapter.notifyDataSetChanged(userProvinces);
                clue_user_province.setSelection(0);
                break;
            case USERCITY:
                // Replaces the city list and selects its first entry, which submit later reads as
                // the user's city.
                userCitys = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>(){}.getType());
                userCityAdapter.notifyDataSetChanged(userCitys);
                clue_user_city.setSelection(0);
                break;
            case REQUEST_SUCCESS:
                finishActivity();
                break;
        }
        return super.handleMessage(msg);
    }



    /**
     * Greys every call option frame and hides every check icon; callers then highlight the one
     * just chosen.
     */
    public  void switchingCallStyle(){
        for ( FrameLayout fl : csCallFls){
            fl.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consulting_summary_grey));
        }
        for ( ImageView iv : csCallImgs){
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * The cached "phoneNumber" value holds the numbers already stored for the contact; the caller
     * number is added only when that text does not contain it, or when nothing is cached yet.
     */
    private void addPhoneNumber(){
        if (SPUtils.contains(this,"phoneNumber")){
            if (!((String)SPUtils.get("phoneNumber","")).contains(getIntent().getStringExtra("phone_number")))
                addContact(name,getIntent().getStringExtra("phone_number"));
        }else{
            addContact(name,getIntent().getStringExtra("phone_number"));
        }
    }


    /**
     * 添加联系人的方法
     * @param name  用户名
     * @param phoneNumber 电话号码
     *
     */

    public void addContact(String name, String phoneNumber) {
        // Looks up a contact by exact display name. If one exists, the caller number is added to
        // it unless already present; if none exists, a new contact is created.
        Cursor cursor = null;
        try {
            ContentResolver resolver = this.getContentResolver();
            //1.1查询raw_contacts 和 contact_id 的值
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, ContactsContract.Contacts.DISPLAY_NAME + "=?",
                    new String[]{name}, null);

            // moveToFirst is false for an empty result, which sends control to the
            // create-new-contact branch.
            if (cursor.moveToFirst()) {
                //已存在联系人
                String id = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                String rawContactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID));

                // Fetches every phone row of the found contact; the inner finally closes this
                // cursor even if reading a row throws.
                Cursor phone = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                        null, null);


                // Numbers are joined without separators, so the later contains check is a
                // substring test over all of them; for example stored "123" and "456" give
                // "123456".
                StringBuffer sb = new StringBuffer();
                try {
                    while (phone.moveToNext()) {
                        sb.append(phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    }
                } finally {
                    phone.close();
                }

                // Caches the joined numbers so addPhoneNumber can skip the contact query on later
                // visits.
                SPUtils.put("phoneNumber", sb.toString());

                if (!sb.toString().contains(phoneNumber)) {
                    insertOtherPhoneNumber(rawContactId, phoneNumber);
                }

            } else {
                //不存在联系人
                insertPhoneNumber(name, phoneNumber);
            }

        } catch (Exception e) {
            Log.e("insertPhoneNumber", "添加联系人失败" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 首次添加联系人
     *
     * @param name        用户名
     * @param phoneNumber 电话号码
     */

    public void insertPhoneNumber(String name, String phoneNumber) {

        // Creates a contact in three inserts: an empty raw contact row to obtain its id, then a
        // name row and a mobile phone row, both linked to that id through RAW_CONTACT_ID.
        try {
            ContentValues contentValues = new ContentValues();
            //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            Uri rawContactUri = getContentResolver().insert(
                    ContactsContract.RawContacts.CONTENT_URI, contentValues);
            // parseId reads the numeric id at the end of the returned URI; it is reused for both
            // data rows.
            long rawContactId = ContentUris.parseId(rawContactUri);
            // Clearing the values keeps the empty first insert's columns from leaking into the
            // name row.
            contentValues.clear();

            //往data表入姓名数据
            contentValues.put(
                    ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            contentValues.put(
                    ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            contentValues.put(
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                    contentValues);

            //往data表入电话数据
            contentValues.clear();
            contentValues.put(
                    ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            contentValues.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            contentValues.put(
                    ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
            contentValues.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                    contentValues);

        } catch (Exception e) {
            Log.e("insertPhoneNumber", "添加联系人失败" + e.toString());
        }
    }

    /**
     * 再次添加联系人
     *
     * @param rawContactId rawContactId
     */
    public void insertOtherPhoneNumber(String rawContactId, String phoneNumber) {

        // Adds one more mobile number row to an existing raw contact; DATA1 is the same column
        // that Phone.NUMBER names.
        try {

            ContentValues contentValues = new ContentValues();

            //往data表入电话数据
            contentValues.clear();
            contentValues.put(
                    ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            contentValues.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            contentValues.put(ContactsContract.Data.DATA1, phoneNumber);
            contentValues.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                    contentValues);

        } catch (Exception e) {
            Log.e("insertPhoneNumber", "添加联系人失败" + e.toString());
        }
    }


    /**
     * 检查是否拥有指定的所有权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the contacts request is handled; any refused permission leads to the settings
        // prompt instead of a retry.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {

            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }


            if (isAllGranted) {
                addPhoneNumber();
            } else {
                // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                openAppDetails();
            }
        }
    }

    /**
     * Explains why contact access is needed and offers to open this app's system details page,
     * where permissions can be switched on; the negative button just closes the prompt.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("添加分秒律师端呼入号码需要访问 “通讯录”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package URI points the settings screen at this app.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings page starts in a new task and is kept out of history and the recent
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending clue check so it cannot start another screen after this one is
        // destroyed.
        handler.removeMessages(START_CONSULTING_SUMMAEY_ACTIVITY);
        closePhoneAccessDialog();
    }

    private void closePhoneAccessDialog() {
        // Dismisses PhoneAccessDialog only while it is showing.
        if (mPhoneAccessDialog.isShowing()) {
            mPhoneAccessDialog.dismiss();
        }
        if (!clueDialog.isShowing()) {
            clueDialog.dismiss();
        }
        if (!clueDialog2.isShowing()) {
            clueDialog2.dismiss();
        }
    }

    /**
     * Provinces are fetched without parameters or a progress dialog; the response comes back under
     * the given flag.
     */
    private void requestProvince(int flag) {
        params.clear();
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.PROVINCE, null, flag, "get");
    }

    /**
     * Uses a local params map that hides the inherited field. The selected position must be valid
     * in array, or get throws.
     */
    private void requestCity(int flag,ArrayList<Province> array,Spinner spinner) {
        params.clear();
        analyzeJson.setShowDialog(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("provinceId", array.get(spinner.getSelectedItemPosition()).getProvinceId());
        analyzeJson.requestData(UrlConstant.CITY, params, flag, "get");
    }

    /**
     * Single-select styling: the tapped document option turns red with white text and every other
     * one in contractTvlist turns grey.
     */
    private void switchTvStyle(TextView tv) {
        for (int i= 0;i< contractTvlist.size();i++){
            if (tv.equals(contractTvlist.get(i))){
                tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_red));
                tv.setTextColor(ContextCompat.getColor(this,R.color.white));
            }else {
                contractTvlist.get(i).setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_grey));
                contractTvlist.get(i).setTextColor(ContextCompat.getColor(this,R.color.black333333));
            }
        }
    }

    private void switchTvStyleGrey(TextView tv) {
        tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_grey));
        tv.setTextColor(ContextCompat.getColor(this,R.color.black333333));
    }

    /**
     * Draws a multi-select tag from its flag: red with white text when on, grey with dark text
     * when off.
     */
    private void switchTvStyle(TextView tv, boolean flag) {
        if (flag) {
            tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_red));
            tv.setTextColor(ContextCompat.getColor(this,R.color.white));
        } else {
            tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_grey));
            tv.setTextColor(ContextCompat.getColor(this,R.color.black333333));
        }
    }

    /**
     * Returns 1 when a is true, 2 when only b is true and 0 when neither is; a wins, so both true
     * gives 1.
     */
    private int checkNeed(boolean a, boolean b) {
        if (a) {
            return 1;
        } else if (b) {
            return 2;
        } else {
            return 0;
        }
    }
}
