/*
 * Phone top-up screen: the user types a phone number and picks one of eight preset amounts, then
 * submit opens RechargePayActivity with both. A text watcher calls isPhone once the number reaches
 * eleven characters and shows the carrier label it returns. The grid click listener keeps exactly
 * one Recharge selected and stores it in recharge. Submit checks the number again with isPhone and
 * requires a selected amount before leaving. The title bar's second right image opens the recharge
 * history.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.entity.ilawentity.Recharge;
import com.example.ilaw66lawyer.ui.adapters.RechargeAdapter;
import com.example.ilaw66lawyer.ui.view.MyGridView;
import com.example.ilaw66lawyer.utils.IlawUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Backing list for the grid adapter; the selection state lives in each Recharge's selected
     * flag.
     */
    private ArrayList<Recharge> recharges = new ArrayList<Recharge>();

    private MyGridView recharge_gridview;
    private RechargeAdapter rechargeAdapter;
    /**
     * The amount last tapped in the grid. It stays null until the first tap, and submit treats
     * null as no amount chosen.
     */
    private Recharge recharge;
    private Button recharge_submit;
    private EditText recharge_phoneNumber;
    private TextView recharge_mon;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("话费充值");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setRightImg0Res(R.mipmap.icon_fx);
        titleBar.setRightImg1Res(R.mipmap.czjl);
        titleBar.setRightImg1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, RechargeRecordActivity.class);
                startActivity(intent);
            }
        });
        recharge_gridview = (MyGridView) findViewById(R.id.recharge_gridview);
        recharge_submit = (Button) findViewById(R.id.recharge_submit);
        recharge_phoneNumber = (EditText) findViewById(R.id.recharge_phoneNumber);
        recharge_mon = (TextView) findViewById(R.id.recharge_mon);
        // Preset amounts in display order. A position in this list is the grid position that
        // onItemClick receives.
        recharges.add(new Recharge(10, false));
        recharges.add(new Recharge(20, false));
        recharges.add(new Recharge(30, false));
        recharges.add(new Recharge(50, false));
        recharges.add(new Recharge(100, false));
        recharges.add(new Recharge(200, false));
        recharges.add(new Recharge(300, false));
        recharges.add(new Recharge(500, false));
        recharge_phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an entry of exactly eleven characters is checked, so isPhone's length toast
                // never fires while typing. Shorter or longer text just clears the label.
                if (s.length() == 11) {
                    String mobile = isPhone(recharge_phoneNumber.getText().toString());
                    if (!TextUtils.isEmpty(mobile)) {
                        recharge_mon.setText(mobile);
                    } else {
                        recharge_mon.setText("");
                    }
                } else {
                    recharge_mon.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rechargeAdapter = new RechargeAdapter(this, recharges);
        recharge_gridview.setAdapter(rechargeAdapter);
        recharge_gridview.setOnItemClickListener(this);
        recharge_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtils.hideKeyBoard(RechargeActivity.this);
                String number = isPhone(recharge_phoneNumber.getText().toString());
                // isPhone has already shown a toast when it returns null, so an invalid number
                // silently stops the submit here.
                if (!TextUtils.isEmpty(number)) {
                    if (recharge != null) {
                        Intent intent = new Intent(RechargeActivity.this, RechargePayActivity.class);
                        intent.putExtra("number", recharge_phoneNumber.getText().toString());
                        // The price is sent as a string, e.g. a tapped 50 becomes "50".
                        intent.putExtra("price", "" + recharge.getPrice());
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请您选择充值的金额");
                    }
                }
            }
        });
        // Runtime permissions are requested only on API 23 and above, and
        // onRequestPermissionsResult below does nothing with the grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS,
                    }, 123);
        }

        titleBar.setRightImg0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToolsUtils.hideKeyBoard(RechargeActivity.this);
        // Every item is cleared first, so the tapped one is always selected afterwards; tapping it
        // again keeps it selected rather than toggling it off.
        for (Recharge bean : recharges) {
            bean.setSelected(false);
        }
        if (!recharges.get(position).isSelected()) {
            recharges.get(position).setSelected(true);
            recharge = recharges.get(position);
        }
        if (recharge != null) {
            recharge_submit.setBackgroundResource(R.drawable.bg_recharge_submit_full);
        }
        // This is the adapter's own notifyDataSetChanged overload, which takes the list.
        rechargeAdapter.notifyDataSetChanged(recharges);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the carrier label for an eleven-character number, or null after showing a toast. The
     * three pattern groups are tried in order and the first match wins. Each group accepts either
     * 1, a two-digit prefix and eight digits, or 1, a three-digit prefix and seven digits. For
     * example, "13512345678" matches 3[5-9] in the first group, and "17001234567" matches only the
     * 700 branch of the third. Eleven characters with non-digits match no group.
     */
    public static String isPhone(String findPhone) {
        if (findPhone.length() != 11) {
            ToastUtils.show("手机号应为11位数");
            return null;
        } else {
            String operator = null;
            boolean isMatch = isMatcher("^1(34|3[5-9]|4[78]|5[0127-9]|7[28]|8[23478]|98)\\d{8}$|^1((703|705|706))\\d{7}$",
                    findPhone);
            if (isMatch) {
                operator = "中国移动";
            } else {
                isMatch = isMatcher(
                        "^1((3[0-2]|4[56]|5[56]|66|7[156]|8[56]))\\d{8}$|^1((704|707|708|709))\\d{7}$",
                        findPhone);
                if (isMatch) {
                    operator = "中国联通";
                } else {
                    isMatch = isMatcher("^1((33|49|53|7[347]|8[019]|99))\\d{8}$|^1((700|701|702))\\d{7}$",
                            findPhone);
                    if (isMatch) {
                        operator = "中国电信";
                    } else if (TextUtils.isEmpty(operator)) {
                        ToastUtils.show("请填入正确的手机号");
                    }
                }
            }
            return operator;
        }
    }

    /**
     * Compiles the pattern on every call. matches() requires the whole string to match, not just a
     * prefix.
     */
    private static boolean isMatcher(String rule, String mobileNumbers) {
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(mobileNumbers);
        return matcher.matches();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void initBaseWidget() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, once the views have been found.
        if (recharge_phoneNumber != null) {
            IlawUtils.hideSoftInput(this, recharge_gridview);
        }
    }
}
