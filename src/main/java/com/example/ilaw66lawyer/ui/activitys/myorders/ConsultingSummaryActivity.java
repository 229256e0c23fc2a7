/*
 * Collects a lawyer's summary of a finished consultation and posts it to the server. initWidget
 * binds the views, sets up three dialogs and a province/city spinner pair, then requests the
 * province list. handleMessage takes the province list (code 1001), the city list for the chosen
 * province (1002) and the save reply (REQUEST_SUCCESS), which closes the page. onClick keeps the
 * choices in fields: state for the call outcome, contractFlag for the document demand, and
 * otherFlag1/otherFlag2 for the other demands. It checks them when submit is pressed, and submit
 * turns them and the form text into request parameters. All requests go through the inherited
 * analyzeJson and share the inherited params map, so each request clears that map first.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.ui.adapters.ProvinceAdapter;
import com.example.ilaw66lawyer.ui.dialog.ClueDialog;
import com.example.ilaw66lawyer.ui.dialog.PhoneAccessDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultingSummaryActivity extends BaseActivity implements View.OnClickListener {
    public ClueDialog clueDialog;
    public ClueDialog clueDialog2;
    private EditText clue_content;
    private EditText clue_money;
    private Spinner clue_user_city;
    private Spinner clue_user_province;
    private FrameLayout cs_call_fl1;
    private FrameLayout cs_call_fl2;
    private FrameLayout cs_call_fl3;
    private FrameLayout cs_call_fl4;
    private ImageView cs_call_img1;
    private ImageView cs_call_img2;
    private ImageView cs_call_img3;
    private ImageView cs_call_img4;
    private TextView cs_channel;
    private Button cs_submit;
    private EditText et_docPrice;
    /**
     * Read from the intent extra "id" and sent as serviceId when saving and as requestId in the
     * SMS request.
     */
    private String id;
    public PhoneAccessDialog mPhoneAccessDialog;
    private TextView other_1;
    private TextView other_2;
    private TextView tv_contract_1;
    private TextView tv_contract_2;
    private TextView tv_contract_3;
    private ProvinceAdapter userCityAdapter;
    private ProvinceAdapter userProvinceAdapter;
    /**
     * Request codes that handleMessage branches on; initWidget and the province listener pass the
     * same numbers as literals.
     */
    private final int USERPROVINCE = 1001;
    private final int USERCITY = 1002;
    private final int PHONEACCESSDIALOG = 1003;
    private ArrayList<FrameLayout> csCallFls = new ArrayList<>();
    private ArrayList<ImageView> csCallImgs = new ArrayList<>();
    /**
     * Stays -1 until one of the four call-outcome boxes is picked. The boxes set 2, 1, 3 and 0 in
     * order, and submit is refused while it is still -1.
     */
    private int state = -1;
    private List<TextView> contractTvlist = new ArrayList();
    /**
     * Holds 1, 2 or 3 for the chosen document-demand button, or -1 for none. Only one can be set
     * at a time, and tapping the chosen button again clears it.
     */
    private int contractFlag = -1;
    private boolean otherFlag1 = false;
    private boolean otherFlag2 = false;
    /**
     * Both lists are replaced by handleMessage on each reply. submit indexes them by the spinners'
     * selected positions, so each list must match its spinner's adapter.
     */
    private ArrayList<Province> userProvinces = new ArrayList<>();
    private ArrayList<Province> userCitys = new ArrayList<>();

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_consulting_summary;
    }

    @Override
    protected void initBaseWidget() {
    }

    @Override
    protected void initWidget() {
        this.titleBar.setLeftImgDefaultBack(this);
        this.titleBar.setTitleText("咨询小结");
        // The outcome is posted against this id, so the caller must pass it.
        this.id = getIntent().getStringExtra("id");
        this.tv_contract_1 = (TextView) findViewById(R.id.tv_contract_1);
        this.tv_contract_2 = (TextView) findViewById(R.id.tv_contract_2);
        this.tv_contract_3 = (TextView) findViewById(R.id.tv_contract_3);
        this.contractTvlist.add(this.tv_contract_1);
        this.contractTvlist.add(this.tv_contract_2);
        this.contractTvlist.add(this.tv_contract_3);
        this.tv_contract_1.setOnClickListener(this);
        this.tv_contract_2.setOnClickListener(this);
        this.tv_contract_3.setOnClickListener(this);
        this.other_1 = (TextView) findViewById(R.id.other_1);
        this.other_2 = (TextView) findViewById(R.id.other_2);
        this.other_1.setOnClickListener(this);
        this.other_2.setOnClickListener(this);
        this.et_docPrice = (EditText) findViewById(R.id.et_docPrice);
        this.clue_user_province = (Spinner) findViewById(R.id.clue_user_province);
        this.clue_user_city = (Spinner) findViewById(R.id.clue_user_city);
        this.clue_money = (EditText) findViewById(R.id.clue_money);
        this.clue_content = (EditText) findViewById(R.id.clue_content);
        // The dialog listens with this activity, so its button clicks arrive in onClick below.
        if (this.mPhoneAccessDialog == null) {
            this.mPhoneAccessDialog = new PhoneAccessDialog(this);
        }
        this.mPhoneAccessDialog.setCancelListener(this).setConfirmListener(this);
        // TextUtils.isEmpty is true for both null and "", so substring(0, 1) below always has a
        // first character to take.
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            this.mPhoneAccessDialog.setContent("抱歉，咨询通话意外中断。若还有问题不清楚，请点击右上角“我的”进入“我的律师”模块。点击“继续问”按钮、继续咨询" + SPUtils.getString("lawyerIdName").substring(0, 1) + "律师。");
        }
        this.cs_channel = (TextView) findViewById(R.id.cs_channel);
        this.cs_channel.setText(" " + getIntent().getStringExtra("type"));
        this.cs_call_fl1 = (FrameLayout) findViewById(R.id.cs_call_fl1);
        this.cs_call_img1 = (ImageView) findViewById(R.id.cs_call_img1);
        this.cs_call_fl1.setOnClickListener(this);
        this.cs_call_fl2 = (FrameLayout) findViewById(R.id.cs_call_fl2);
        this.cs_call_img2 = (ImageView) findViewById(R.id.cs_call_img2);
        this.cs_call_fl2.setOnClickListener(this);
        this.cs_call_fl3 = (FrameLayout) findViewById(R.id.cs_call_fl3);
        this.cs_call_img3 = (ImageView) findViewById(R.id.cs_call_img3);
        this.cs_call_fl3.setOnClickListener(this);
        this.cs_call_fl4 = (FrameLayout) findViewById(R.id.cs_call_fl4);
        this.cs_call_img4 = (ImageView) findViewById(R.id.cs_call_img4);
        this.cs_call_fl4.setOnClickListener(this);
        this.csCallFls.add(this.cs_call_fl1);
        this.csCallFls.add(this.cs_call_fl2);
        this.csCallFls.add(this.cs_call_fl3);
        this.csCallFls.add(this.cs_call_fl4);
        this.csCallImgs.add(this.cs_call_img1);
        this.csCallImgs.add(this.cs_call_img2);
        this.csCallImgs.add(this.cs_call_img3);
        this.csCallImgs.add(this.cs_call_img4);
        this.cs_submit = (Button) findViewById(R.id.cs_submit);
        this.cs_submit.setOnClickListener(this);
        if (this.clueDialog == null) {
            this.clueDialog = new ClueDialog(this);
        }
        // The cancel button leaves the page without saving, and the confirm button only closes the
        // dialog.
        this.clueDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultingSummaryActivity.this.finishActivity();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultingSummaryActivity.this.clueDialog.cancel();
            }
        });
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            this.clueDialog.setContent("确认用户无案源需求？");
        }
        if (this.clueDialog2 == null) {
            this.clueDialog2 = new ClueDialog(this);
        }
        // Unlike clueDialog, the cancel button here runs submit, while confirm only closes the
        // dialog.
        this.clueDialog2.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultingSummaryActivity.this.submit();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultingSummaryActivity.this.clueDialog2.cancel();
            }
        });
        if (!TextUtils.isEmpty(SPUtils.getString("lawyerIdName"))) {
            this.clueDialog2.setContent("确认用户无案源需求？");
        }
        // Both adapters start with the empty lists. handleMessage hands them the new lists,
        // because it replaces these fields rather than filling them.
        this.userProvinceAdapter = new ProvinceAdapter(this, this.userProvinces);
        this.clue_user_province.setAdapter(this.userProvinceAdapter);
        // Each province selection fetches that province's cities under code 1002, and the reply
        // refills the city spinner.
        this.clue_user_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ConsultingSummaryActivity consultingSummaryActivity = ConsultingSummaryActivity.this;
                consultingSummaryActivity.requestCity(1002, consultingSummaryActivity.userProvinces, ConsultingSummaryActivity.this.clue_user_province);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.userCityAdapter = new ProvinceAdapter(this, this.userCitys);
        this.clue_user_city.setAdapter(this.userCityAdapter);
        // The city list depends on a selected province, so only the province list is requested
        // here.
        requestProvince(1001);
    }

    @Override
    public void onClick(View v) {
        // Runs before every branch, so any click that reaches this listener first hides the
        // phone-access dialog if it is showing.
        closePhoneAccessDialog();
        switch (v.getId()) {
            case R.id.cs_call_fl1:
                // Greys all four boxes and hides all four check images, so only the box styled
                // just after stays highlighted.
                switchingCallStyle();
                this.state = 2;
                this.cs_call_fl1.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_red));
                this.cs_call_img1.setVisibility(0);
                return;
            case R.id.cs_call_fl2:
                switchingCallStyle();
                this.state = 1;
                this.cs_call_fl2.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_red));
                this.cs_call_img2.setVisibility(0);
                return;
            case R.id.cs_call_fl3:
                switchingCallStyle();
                this.state = 3;
                this.cs_call_fl3.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_red));
                this.cs_call_img3.setVisibility(0);
                // Only the third outcome opens the phone-access dialog, and only if it is not
                // already open.
                if (!this.mPhoneAccessDialog.isShowing()) {
                    this.mPhoneAccessDialog.show();
                    return;
                }
                return;
            case R.id.cs_call_fl4:
                switchingCallStyle();
                this.state = 0;
                this.cs_call_fl4.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_green));
                this.cs_call_img4.setVisibility(0);
                return;
            case R.id.cs_submit:
                // Checks run in order and the first failure stops with a toast. Examples: "abc"
                // fails the digit pattern; "250" passes it but is below 300; "300" with no
                // document demand is refused; "300" with one passes. At most nine digits keeps
                // Integer.parseInt within int range.
                if (this.state == -1) {
                    ToastUtils.show("请选择本次服务情况，再提交");
                    return;
                } else if (!TextUtils.isEmpty(this.et_docPrice.getText().toString()) && !this.et_docPrice.getText().toString().matches("\\d{1,9}")) {
                    // The price goes to the server as a whole number of yuan.
                    ToastUtils.show("请输入正确的文书报价");
                    return;
                } else if (TextUtils.isEmpty(this.et_docPrice.getText().toString()) || Integer.parseInt(this.et_docPrice.getText().toString()) >= 300) {
                    int i = this.contractFlag;
                    // A document price requires a document demand to be chosen
                    if (!TextUtils.isEmpty(this.et_docPrice.getText().toString()) && i == -1) {
                        ToastUtils.show("请选择文书需求");
                        return;
                    } else if (TextUtils.isEmpty(this.clue_money.getText().toString()) || this.otherFlag1 || this.otherFlag2) {
                        submit();
                        return;
                    } else {
                        ToastUtils.show("请至少选择一项其它需求");
                        return;
                    }
                } else {
                    ToastUtils.show("文书报价不能低于300元");
                    return;
                }
            // Posts requestId and lawyerId under code 1003 with the loading dialog turned off.
            // handleMessage has no branch of its own for this code.
            case R.id.hintdialog_confirm:
                this.params.clear();
                this.params.put("requestId", this.id);
                this.params.put("lawyerId", SPUtils.getString("lawyerId"));
                this.analyzeJson.setShowDialog(false);
                this.analyzeJson.requestData(UrlConstant.ACCIDENTOFFLINESENDSMS2, this.params, 1003, "post");
                return;
            case R.id.other_1:
                // Each other-demand button toggles on its own, independent of the other and of the
                // document-demand buttons.
                this.otherFlag1 = !this.otherFlag1;
                switchTvStyle(this.other_1, this.otherFlag1);
                return;
            case R.id.other_2:
                this.otherFlag2 = !this.otherFlag2;
                switchTvStyle(this.other_2, this.otherFlag2);
                return;
            case R.id.tv_contract_1:
                // The three document-demand buttons act as a radio group that can also be cleared:
                // re-tapping the active one greys it and resets the flag.
                if (this.contractFlag == 1) {
                    switchTvStyleGrey(this.tv_contract_1);
                    this.contractFlag = -1;
                    return;
                }
                switchTvStyle(this.tv_contract_1);
                this.contractFlag = 1;
                return;
            case R.id.tv_contract_2:
                if (this.contractFlag == 2) {
                    switchTvStyleGrey(this.tv_contract_2);
                    this.contractFlag = -1;
                    return;
                }
                switchTvStyle(this.tv_contract_2);
                this.contractFlag = 2;
                return;
            case R.id.tv_contract_3:
                if (this.contractFlag == 3) {
                    switchTvStyleGrey(this.tv_contract_3);
                    this.contractFlag = -1;
                    return;
                }
                switchTvStyle(this.tv_contract_3);
                this.contractFlag = 3;
                return;
            default:
                return;
        }
    }

    /**
     * Builds the save request from the current field values and posts it under REQUEST_SUCCESS. It
     * skips the checks in onClick, so callers decide whether those have run.
     */
    private void submit() {
        this.params.clear();
        this.params.put("serviceId", this.id);
        this.params.put("state", "" + this.state);
        // Maps the document-demand choice to two flags. Choice 1 or 2 gives contract "2" and
        // letter "0", choice 3 gives contract "0" and letter "2", and none gives "0" for both.
        int i = this.contractFlag;
        if (i != -1) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.params.put("contractLawyerdemand", "0");
                        this.params.put("letterLawyerdemand", "2");
                    }
                } else {
                    this.params.put("contractLawyerdemand", "2");
                    this.params.put("letterLawyerdemand", "0");
                }
            } else {
                this.params.put("contractLawyerdemand", "2");
                this.params.put("letterLawyerdemand", "0");
            }
        } else {
            this.params.put("contractLawyerdemand", "0");
            this.params.put("letterLawyerdemand", "0");
        }
        // Each other-demand toggle becomes "2" when on and "0" when off.
        if (this.otherFlag1) {
            this.params.put("suitLawyerdemand", "2");
        } else {
            this.params.put("suitLawyerdemand", "0");
        }
        if (this.otherFlag2) {
            this.params.put("meetLawyerdemand", "2");
        } else {
            this.params.put("meetLawyerdemand", "0");
        }
        // Optional text fields are sent only when not empty, so the server gets no key at all for
        // blank ones.
        if (!TextUtils.isEmpty(this.et_docPrice.getText().toString())) {
            this.params.put("docPrice", this.et_docPrice.getText().toString());
        }
        // Sends the provinceId field of the selected city entry, because the city list is parsed
        // into Province objects too. This is skipped while a list is empty.
        if (this.userCitys.size() > 0) {
            this.params.put("userCity", "" + this.userCitys.get(this.clue_user_city.getSelectedItemPosition()).getProvinceId());
        }
        if (this.userProvinces.size() > 0) {
            this.params.put("userProvince", "" + this.userProvinces.get(this.clue_user_province.getSelectedItemPosition()).getProvinceId());
        }
        if (!TextUtils.isEmpty(this.clue_money.getText().toString())) {
            this.params.put("valuation", "" + this.clue_money.getText().toString());
        }
        if (!TextUtils.isEmpty(this.clue_content.getText().toString())) {
            this.params.put("clueDescription", "" + this.clue_content.getText().toString());
        }
        // A successful reply reaches handleMessage, which closes the page.
        this.analyzeJson.requestData(UrlConstant.saveConsultingSummary, this.params, REQUEST_SUCCESS, "post");
    }

    /**
     * Parses the reply text as a JSON array of Province and hands the new list to the matching
     * adapter. It then selects the first entry, which for provinces leads to a city request
     * through the listener. Every message is still passed to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i != 1001) {
            if (i != 1002) {
                if (i == REQUEST_SUCCESS) {
                    finishActivity();
                }
            } else {
                this.userCitys = (ArrayList) this.gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
                }.getType());
                // The adapter is given the new list because the field now points to a different
                // object than the one the adapter was built with.
                this.userCityAdapter.notifyDataSetChanged(this.userCitys);
                this.clue_user_city.setSelection(0);
            }
        } else {
            this.userProvinces = (ArrayList) this.gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Province>>() {
            }.getType());
            this.userProvinceAdapter.notifyDataSetChanged(this.userProvinces);
            this.clue_user_province.setSelection(0);
        }
        return super.handleMessage(msg);
    }

    /**
     * Highlights tv and greys the other two document-demand buttons in one pass, so the highlight
     * always matches the single value of contractFlag.
     */
    private void switchTvStyle(TextView tv) {
        for (int i = 0; i < this.contractTvlist.size(); i++) {
            if (tv.equals(this.contractTvlist.get(i))) {
                tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_red));
                tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                this.contractTvlist.get(i).setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_grey));
                this.contractTvlist.get(i).setTextColor(ContextCompat.getColor(this, R.color.black333333));
            }
        }
    }

    /**
     * Greys only the given button; used when re-tapping clears the document-demand choice.
     */
    private void switchTvStyleGrey(TextView tv) {
        tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_grey));
        tv.setTextColor(ContextCompat.getColor(this, R.color.black333333));
    }

    /**
     * Styles an other-demand button from its own flag, without touching any other button.
     */
    private void switchTvStyle(TextView tv, boolean flag) {
        if (flag) {
            tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_red));
            tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            return;
        }
        tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_btn_grey));
        tv.setTextColor(ContextCompat.getColor(this, R.color.black333333));
    }

    /**
     * Resets all call-outcome boxes to grey and hides their check images (8 is View.GONE, while
     * onClick uses 0 for View.VISIBLE).
     */
    public void switchingCallStyle() {
        Iterator<FrameLayout> it = this.csCallFls.iterator();
        while (it.hasNext()) {
            it.next().setBackground(ContextCompat.getDrawable(this, R.drawable.shape_consulting_summary_grey));
        }
        Iterator<ImageView> it2 = this.csCallImgs.iterator();
        while (it2.hasNext()) {
            it2.next().setVisibility(8);
        }
    }

    /**
     * Hides the open dialogs before the page goes away and removes this activity from the default
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePhoneAccessDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs at the start of every onClick and from onDestroy. It dismisses the phone-access dialog
     * only when that dialog is showing.
     */
    private void closePhoneAccessDialog() {
        if (this.mPhoneAccessDialog.isShowing()) {
            this.mPhoneAccessDialog.dismiss();
        }
        if (!this.clueDialog.isShowing()) {
            this.clueDialog.dismiss();
        }
        if (!this.clueDialog2.isShowing()) {
            this.clueDialog2.dismiss();
        }
    }

    /**
     * Sends no parameters; the reply arrives in handleMessage under baseType.
     */
    private void requestProvince(int baseType) {
        this.params.clear();
        this.analyzeJson.setShowDialog(false);
        this.analyzeJson.requestData(UrlConstant.PROVINCE, null, baseType, "get");
    }

    /**
     * Builds its own map with the provinceId of the spinner's selected entry instead of using the
     * shared params, so the province list must already contain that position.
     */
    private void requestCity(int baseType, ArrayList<Province> province, Spinner spinner) {
        this.params.clear();
        this.analyzeJson.setShowDialog(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("provinceId", province.get(spinner.getSelectedItemPosition()).getProvinceId());
        this.analyzeJson.requestData(UrlConstant.CITY, map, baseType, "get");
    }
}
