/*
 * Sends a client a notice about a consultation they asked to continue while the lawyer could not
 * answer. The request id, the original consultation time and the user id come from the launching
 * intent, and the lawyer's name is fetched under request code 1010. The lawyer picks a date and a
 * start and end time through two dialogs whose buttons also report to this activity's onClick,
 * which dispatches on view id; the shared flag field tells the time dialog which button to fill.
 * The notice is posted only when all three values are chosen, the end is after the start and the
 * name has arrived; a REQUEST_SUCCESS reply closes the screen.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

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

public class LesClientsActivity extends BaseActivity implements View.OnClickListener{

    private TextView les_clients_lawyer;
    private TextView les_clients_time;
    private Button les_clients_send_year;
    private Button les_clients_send_time_start;
    private Button les_clients_send_time_end;
    private Button les_clients_send_btn;
    private String time;
    public TimeDialog mIlawDialog;
    public TimeHeureDialog timeHeureDialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private String userId;
    /**
     * Selects the target of the time dialog's confirm: 0 fills the start button, 1 fills the end
     * button. It is set just before each show.
     */
    private int flag = 0;
    private String requestid;
    /**
     * Stays null until the 1010 reply arrives, and sending is refused while it is null.
     */
    private String lawyer_name;
    @Override
    protected void initWidget() {
        titleBar.setTitleText("通知用户");
        titleBar.setLeftImgDefaultBack(this);
        requestid = getIntent().getStringExtra("requestid");
        time = getIntent().getStringExtra("time");
        userId = getIntent().getStringExtra("userId");
        les_clients_lawyer = (TextView) findViewById(R.id.les_clients_lawyer);
        les_clients_time = (TextView) findViewById(R.id.les_clients_time);
        les_clients_send_year = (Button) findViewById(R.id.les_clients_send_year);
        les_clients_send_time_start = (Button) findViewById(R.id.les_clients_send_time_start);
        les_clients_send_time_end = (Button) findViewById(R.id.les_clients_send_time_end);
        les_clients_send_btn = (Button) findViewById(R.id.les_clients_send_btn);

        les_clients_send_year.setOnClickListener(this);
        les_clients_send_time_start.setOnClickListener(this);
        les_clients_send_time_end.setOnClickListener(this);
        les_clients_send_btn.setOnClickListener(this);

        // The consultation time from the intent is inserted into the sentence exactly as received.
        les_clients_time.setText("您在"+time+"继续问，我有事未能接听。");
        /**
         * 显示日历时间选择
         */
        if (mIlawDialog == null) {
            mIlawDialog = new TimeDialog(this);
        }
        // The activity is both listeners, so the dialog's own button ids appear as cases in
        // onClick.
        mIlawDialog.setCancelListener(this).setConfirmListener(this);
        datePicker = mIlawDialog.getHintdialog_title();
        // 最早只能选当前日期
        datePicker.setMinDate(System.currentTimeMillis() - 10000);

        /**
         * 显示时间选择
         */

        if (timeHeureDialog == null) {
            timeHeureDialog = new TimeHeureDialog(this);
        }
        timeHeureDialog.setCancelListener(this).setConfirmListener(this);
        timePicker = timeHeureDialog.getHintdialog_title();
        // The 24-hour view makes getCurrentHour return 0–23, which matches the HH field that
        // strToDate parses.
        timePicker.setIs24HourView(true);
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));

        // The lawyer lookup runs without a progress dialog, and request code 1010 routes its reply
        // to handleMessage.
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.getIncomeData, params, 1010, "get");

    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_les_clients;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.les_clients_send_year:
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
            case R.id.hintdialog_cancel:
                mIlawDialog.dismiss();
                break;
            case R.id.hintdialog_confirm:
                // getMonth is zero-based and is passed unchanged to Calendar.set, which also takes
                // zero-based months. For example, month index 0 and day 5 become "-01-05" in the
                // button text.
                String date = LesClientsActivity.getStringDateShort(
                        datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth())+"";
                les_clients_send_year.setText(date);
                mIlawDialog.dismiss();
                break;
            case R.id.hintdialog_heure_cancel:
                timeHeureDialog.dismiss();
                break;
            case R.id.hintdialog_heure_confirm:
                String hires = "";
                // Only the minute is zero-padded, so 9:05 shows as "9:05" and 14:30 as "14:30".
                // SimpleDateFormat still parses a one-digit hour against HH.
                if(timePicker.getCurrentMinute()<10){
                    hires = timePicker.getCurrentHour() + ":0" + timePicker.getCurrentMinute();
                }else {
                    hires = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                }


                // The same dialog serves both buttons, and flag decides which one receives the
                // text.
                if(flag==0){
                    les_clients_send_time_start.setText(hires);
                }else if(flag==1){
                    les_clients_send_time_end.setText(hires);
                }
                timeHeureDialog.dismiss();
                break;
            case R.id.les_clients_send_btn:
                // The checks run in a fixed order: date, then start, then end. Only the first
                // missing value is reported.
                if(TextUtils.isEmpty(les_clients_send_year.getText().toString())){
                    ToastUtils.show("请选择日期");
                    return;
                }
                if(TextUtils.isEmpty(les_clients_send_time_start.getText().toString())){
                    ToastUtils.show("请选择开始时间");
                    return;
                }
                if(TextUtils.isEmpty(les_clients_send_time_end.getText().toString())){
                    ToastUtils.show("请选择结束时间");
                    return;
                }
                // Both timestamps share the chosen date, so the end must be later on the same day.
                // For example, a start of 9:00 and an end of 8:30 is refused.
                String start_time = les_clients_send_year.getText().toString()+" "+les_clients_send_time_start.getText().toString();
                String end_time = les_clients_send_year.getText().toString()+" "+les_clients_send_time_end.getText().toString();
                if(!"".equals(start_time)&&!"".equals(end_time)){
                    if(!strToDate(start_time,end_time)){
                        ToastUtils.show("截止时间必须晚于起始时间");
                        return;
                    }
                }
                // When the name has not arrived, the lookup is fired again and nothing is sent;
                // the lawyer has to tap send once more after the reply.
                if (lawyer_name == null) {
                    ToastUtils.show("正在获取律师信息，请稍后再试");
                    params.clear();
                    params.put("lawyerId", SPUtils.getString("lawyerId"));
                    analyzeJson.requestData(UrlConstant.getIncomeData, params, 1010, "get");
                    return;
                }
                // The year key carries the whole yyyy-MM-dd date. startTime and endTime carry only
                // the H:mm texts, and consultingTimeString carries the intent's original time.
                params.clear();
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                params.put("requestId", requestid);
                params.put("lawyerName", lawyer_name);
                params.put("consultingTimeString", time);
                params.put("year", les_clients_send_year.getText().toString());
                params.put("startTime", les_clients_send_time_start.getText().toString());
                params.put("endTime", les_clients_send_time_end.getText().toString());
                params.put("userId", ""+userId);
                analyzeJson.requestData(UrlConstant.SENDSMSTOUSERFORCONTNUENOANSWER, params, REQUEST_SUCCESS, "post");
                break;
        }
    }

    /**
     * 判断结束时间是否晚于开始时间
     *
     * @param start_time 开始时间，格式 yyyy-MM-dd HH:mm
     * @param end_time   结束时间，格式 yyyy-MM-dd HH:mm
     * @return 结束时间晚于开始时间时为 true
     */
    public static boolean strToDate(String start_time, String end_time) {
        Date start_d = null;
        Date end_d = null;
        // Parsing works at minute precision, and the comparison is strictly greater-than, so a
        // start and end in the same minute return false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            start_d = sdf.parse(start_time);
            end_d = sdf.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long start_long = start_d.getTime();
        long end_long = end_d.getTime();
        return end_long>start_long;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Only the send request uses REQUEST_SUCCESS, so a successful post closes the screen.
            case REQUEST_SUCCESS:
                finishActivity();
                break;
            // Stores the full name under lawyerIdName but keeps only its first character plus the
            // lawyer suffix for the message. For example, a name starting with X becomes "X律师。",
            // shown after "我是".
            case 1010:
                MyMessage myMessage = gson.fromJson(msg.obj.toString(), MyMessage.class);
                SPUtils.saveString("lawyerIdName",""+myMessage.getName());
                lawyer_name = myMessage.getName().substring(0,1)+"律师。";
                les_clients_lawyer.setText("我是"+lawyer_name);
                break;
        }
        // Both handled codes still fall through to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are created in initWidget, so a showing one is dismissed before the
        // activity goes away.
        if (mIlawDialog.isShowing()) {
            mIlawDialog.dismiss();
        }
        if (timeHeureDialog.isShowing()) {
            timeHeureDialog.dismiss();
        }
    }

    /**
     * 通过年月日得到日期字符串，格式 yyyy-MM-dd
     */
    public static String getStringDateShort(int y, int m, int d) {
        // Calendar.getInstance starts at the current moment and set replaces only the year, month
        // and day. The formatter then drops the time of day.
        Calendar c = Calendar.getInstance();
        c.set(y, m, d);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(c.getTime());
    }
}
