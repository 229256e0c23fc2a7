/*
 * Lets a lawyer pick a date plus a start and end time, then posts them with the order's request id
 * and consultation time to the SMS-notify endpoint. initWidget reads the intent extras and wires
 * both picker dialogs so their buttons route back into this activity's onClick. It also sends a
 * GET tagged 1010 whose answer supplies the lawyer's name for the greeting. onClick dispatches
 * every form and dialog button by view id, and flag records which time button opened the shared
 * time dialog. handleMessage receives both responses; a successful send returns result 1002 and
 * closes the screen.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.okhttp.bean.MyMessage;
import com.example.ilaw66lawyer.ui.dialog.TimeDialog;
import com.example.ilaw66lawyer.ui.dialog.TimeHeureDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SendSmsByOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView les_clients_lawyer, les_clients_time;
    private Button les_clients_send_year, les_clients_send_time_start, les_clients_send_time_end, les_clients_send_btn;
    /**
     * time holds the consultation time from the "time" extra and is shown in the text and sent as
     * orderTime; requestid is sent as serviceId.
     */
    private String time, requestid, lawyer_name;
    public TimeDialog mIlawDialog;
    /**
     * Read only when the date dialog's confirm button is pressed.
     */
    private DatePicker datePicker;  //年月日

    //选择时间和分钟控件
    public TimeHeureDialog timeHeureDialog;

    /**
     * One picker serves both the start and end buttons; flag decides which button receives its
     * value.
     */
    private TimePicker timePicker;  //时间
    /**
     * 0 routes the picked time to the start button, 1 to the end button; it is set just before
     * each show of the time dialog.
     */
    private int flag = 0;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_send_sms_by_order;
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("通知用户");
        titleBar.setLeftImgDefaultBack(this);
        // The extras must be read before the sentence at the text line below, because the
        // consultation time is embedded there exactly as passed in.
        requestid = getIntent().getStringExtra("requestid");
        time = getIntent().getStringExtra("time");

        les_clients_lawyer = findViewById(R.id.les_clients_lawyer);
        les_clients_time = findViewById(R.id.les_clients_time);
        les_clients_send_year = findViewById(R.id.les_clients_send_year);
        les_clients_send_time_start = findViewById(R.id.les_clients_send_time_start);
        les_clients_send_time_end = findViewById(R.id.les_clients_send_time_end);
        les_clients_send_btn = findViewById(R.id.les_clients_send_btn);

        les_clients_send_year.setOnClickListener(this);
        les_clients_send_time_start.setOnClickListener(this);
        les_clients_send_time_end.setOnClickListener(this);
        les_clients_send_btn.setOnClickListener(this);


        les_clients_time.setText("您在"+time+"的咨询中，有些问题我没解答清楚。");

        // The null checks keep a single instance of each dialog for this activity.
        if (mIlawDialog == null) {
            mIlawDialog = new TimeDialog(this);
        }
        // This activity is both cancel and confirm listener, so the dialog buttons arrive in
        // onClick under the hintdialog ids.
        mIlawDialog.setCancelListener(this).setConfirmListener(this);
        datePicker = mIlawDialog.getHintdialog_title();
        //限制用户只能选取当前时间
        datePicker.setMinDate(System.currentTimeMillis()-1000);


        if (timeHeureDialog == null) {
            timeHeureDialog = new TimeHeureDialog(this);
        }
        timeHeureDialog.setCancelListener(this).setConfirmListener(this);
        timePicker = timeHeureDialog.getHintdialog_title();
        // A 24-hour picker matches the HH:mm pattern that strToDate parses.
        timePicker.setIs24HourView(true);

        // params is a shared map, so it is cleared before each request to keep keys from an
        // earlier call out of this one.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.setShowDialog(false);
        // Request code 1010 is matched in handleMessage, which fills in the lawyer's name.
        analyzeJson.requestData(UrlConstant.getIncomeData, params, 1010, "get");
    }

    @Override
    public void onClick(View v) {
        // A single switch serves the form buttons and the buttons of both dialogs, since all of
        // them use this listener.
        switch (v.getId()) {
            case R.id.hintdialog_cancel:
                mIlawDialog.dismiss();
                break;
            case R.id.hintdialog_confirm:
                // getMonth is zero-based and is passed on unchanged, because getStringDateShort
                // feeds it to Calendar.set, which is also zero-based.
                String year = "" + getStringDateShort(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                les_clients_send_year.setText(year);
                mIlawDialog.dismiss();
                break;
            case R.id.les_clients_send_year:
                //选择年月日
                mIlawDialog.show();
                break;
            case R.id.les_clients_send_time_start:
                flag = 0;
                timeHeureDialog.show();
                break;
            case R.id.les_clients_send_time_end:
                flag = 1;
                timeHeureDialog.show();
                break;
            case R.id.les_clients_send_btn:

                // Fields are checked in order (date, start, end); the first empty one shows its
                // toast and nothing is sent.
                if (TextUtils.isEmpty(les_clients_send_year.getText().toString())) {
                    ToastUtils.show("请选择日期");
                } else if (TextUtils.isEmpty(les_clients_send_time_start.getText().toString())) {
                    ToastUtils.show("请选择开始时间");
                } else if (TextUtils.isEmpty(les_clients_send_time_end.getText().toString())) {
                    ToastUtils.show("请选择结束时间");
                } else {
                    // The strings take the form "yyyy-MM-dd H:mm"; parsing with HH still accepts a
                    // one-digit hour, so start 9:30 and end 10:00 compare as later and pass.
                    String str1 = les_clients_send_year.getText().toString() + " " + les_clients_send_time_start.getText().toString();
                    String str2 = les_clients_send_year.getText().toString() + " " + les_clients_send_time_end.getText().toString();
                    if (!"".equals(str1) && !"".equals(str2)) {
                        Boolean isRight = strToDate(str1, str2);
                        if (!isRight) {
                            ToastUtils.show("截止时间必须晚于起始时间");
                        } else {
                            params.clear();
                            params.put("lawyerId", SPUtils.getString("lawyerId"));
                            params.put("serviceId", requestid);
                            params.put("orderTime", time);
                            params.put("year", les_clients_send_year.getText().toString());
                            params.put("startTime", les_clients_send_time_start.getText().toString());
                            params.put("endTime", les_clients_send_time_end.getText().toString());
                            // REQUEST_SUCCESS is the code handleMessage uses to close the screen
                            // after the send.
                            analyzeJson.requestData(UrlConstant.sendSmsToInformUser, params, REQUEST_SUCCESS, "post");
                        }
                    }
                }
                break;
            case R.id.hintdialog_heure_confirm:
                // Minutes are zero-padded but hours are not: 9 h 5 min becomes "9:05" and 14 h 30
                // min becomes "14:30".
                String time = "";
                if (timePicker.getCurrentMinute() < 10) {
                    time = timePicker.getCurrentHour() + ":0" + timePicker.getCurrentMinute();
                } else {
                    time = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                }
                if (flag == 0) {
                    les_clients_send_time_start.setText(time);
                } else if (flag == 1) {
                    les_clients_send_time_end.setText(time);
                }
                timeHeureDialog.dismiss();
                break;
            case R.id.hintdialog_heure_cancel:
                timeHeureDialog.dismiss();
                break;
        }
    }

    /**
     * 判断结束时间(str2)是否晚于开始时间(str1)，格式 yyyy-MM-dd HH:mm
     */
    public static boolean strToDate(String str1, String str2) {

        // Both strings go through one pattern, and the comparison is strict, so equal start and
        // end times return false and trigger the "end must be later" toast.
        Date date1 = null, date2 = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date1 = formatter.parse(str1);
            date2 = formatter.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date2.getTime() > date1.getTime();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                // The 1010 response's name is saved under "lawyerIdName"; only its first
                // character, followed by the lawyer title, is shown in the greeting.
                MyMessage data = gson.fromJson(msg.obj.toString(), MyMessage.class);
                SPUtils.saveString("lawyerIdName", data.getName() + "");
                lawyer_name = data.getName().substring(0, 1) + "律师。";
                les_clients_lawyer.setText("我是" + lawyer_name);
                break;
            case REQUEST_SUCCESS:
                // The caller receives result code 1002 with an empty intent.
                Intent back = new Intent();
                setResult(1002, back);
                finishActivity();
                break;
        }
        // Both cases fall through to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the activity's window.
        if (mIlawDialog.isShowing()) {
            mIlawDialog.dismiss();
        }
        if (timeHeureDialog.isShowing()) {
            timeHeureDialog.dismiss();
        }
    }

    /**
     * 获取String型日期 yyyy-MM-dd
     *
     * @param y 年
     * @param m 月（从0开始）
     * @param d 日
     * @return 格式化后的日期
     */
    public static String getStringDateShort(int y, int m, int d) {
        // Calendar.set keeps the current time of day, but only the date part is formatted, and
        // month 0 prints as "01".
        Calendar c = Calendar.getInstance();
        c.set(y, m, d);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(c.getTime());
    }

}
