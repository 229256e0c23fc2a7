/*
 * Shows a lawyer's remaining case-source count and location, both passed in through the intent,
 * and lets them switch case consumption on or off. On start, initData fills the two detail rows
 * and calls getCaseConsume, which fetches the lawyer's consumption config on an IO thread and,
 * back on the main thread, stores the first record's values and highlights the matching button.
 * Tapping open or close sends the new status with that stored id through setConsumeUpdate and
 * restyles the buttons at once, without waiting for the server's reply, which mHandler only logs.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseConsumeResponse;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * description: 案源归属
 */
public class CaseSourceAdjustmentActivity extends BaseRxActivity {

    TextView title;

    CaseSourceDetailItemView number;
    CaseSourceDetailItemView position;

    TextView tv_open;
    TextView tv_close;

    /**
     * Remaining count and location text, read from the extras that
     * jumpCaseSourceAdjustmentActivity puts under the keys "sum" and "local".
     */
    private String sum, local;

    /**
     * id identifies the consumption record to update; it keeps its default 0 until getCaseConsume
     * receives a non-empty list, so a tap on open or close before then sends id 0.
     */
    private int id, count, cycle;
    private String status;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_source_adjustment;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        title.setText("案源归属");

    }

    @Override
    protected void initData() {
        sum = getIntent().getStringExtra("sum");
        local = getIntent().getStringExtra("local");

        number.setTitle("剩余条数");
        number.setContent(sum);
        number.setContentColor(R.color.red_d33b32);

        position.setTitle("所在地");
        position.setContent(local);
        position.isShowLine(View.GONE);

        getCaseConsume();
    }

    /**
     * Looks up the config by the lawyerId saved in SPUtils; only the first element of data is
     * used, and an empty list or an error leaves the fields and both buttons unchanged.
     */
    public void getCaseConsume() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        RetrofitWrapper.getInstance().create(HttpServices.class).getCaseConsume(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaseConsumeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CaseConsumeResponse bean) {
                        LogUtil.d("获取消耗案源配置" + "----onNext------" + bean.toString());

                        if (bean != null && bean.data.size() > 0) {
                            CaseConsumeResponse.Data m = bean.data.get(0);
                            id = m.id;
                            count = m.count;
                            cycle = m.cycle;
                            status = m.status;

                            //0：开启，1：关闭
                            if (status.equals("0")) {
                                // Red fill with white text marks the active choice and grey with
                                // black marks the other; the else branch applies the mirror
                                // styling.
                                tv_open.setBackgroundResource(R.drawable.border_red_solid);
                                tv_open.setTextColor(getResources().getColor(R.color.white));
                                tv_close.setBackgroundResource(R.drawable.border_grey_solid);
                                tv_close.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                tv_open.setBackgroundResource(R.drawable.border_grey_solid);
                                tv_open.setTextColor(getResources().getColor(R.color.black));
                                tv_close.setBackgroundResource(R.drawable.border_red_solid);
                                tv_close.setTextColor(getResources().getColor(R.color.white));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("获取消耗案源配置" + "----onError------" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends status "0" and applies the same styling getCaseConsume uses for an open record; the
     * style changes even if the request later fails.
     */
    public void open() {
        setConsumeUpdate("0");
        tv_open.setBackgroundResource(R.drawable.border_red_solid);
        tv_open.setTextColor(getResources().getColor(R.color.white));
        tv_close.setBackgroundResource(R.drawable.border_grey_solid);
        tv_close.setTextColor(getResources().getColor(R.color.black));
    }

    public void close() {
        setConsumeUpdate("1");
        tv_open.setBackgroundResource(R.drawable.border_grey_solid);
        tv_open.setTextColor(getResources().getColor(R.color.black));
        tv_close.setBackgroundResource(R.drawable.border_red_solid);
        tv_close.setTextColor(getResources().getColor(R.color.white));
    }

    private static final int REQUEST_SUCCESS = 1001;
    /**
     * Receives the CONSUME_UPDATE reply from SpecialAnalyzeJson; it only logs msg.obj as text and
     * neither checks msg.what nor touches the UI.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            String json = msg.obj + "";
            Log.i("xxx", json);

        };
    };

    /**
     * Posts id, the new status and lawyerId to CONSUME_UPDATE with the progress dialog off,
     * tagging the reply with REQUEST_SUCCESS for mHandler.
     */
    private void setConsumeUpdate(String status) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", String.valueOf(id));
        param.put("status", status);
        param.put("lawyerId", SPUtils.getString("lawyerId"));

        SpecialAnalyzeJson json = new SpecialAnalyzeJson(this, mHandler);
        json.setShowDialog(false);
        json.requestData(UrlConstant.CONSUME_UPDATE , param  ,REQUEST_SUCCESS , "post");

    }

    /**
     * Entry point for other screens; the extra keys must match the ones initData reads, or it
     * reads null for the missing one.
     */
    public static void jumpCaseSourceAdjustmentActivity(Context context , String sum , String local){
        Intent intent = new Intent(context, CaseSourceAdjustmentActivity.class);
        intent.putExtra("sum" , sum);
        intent.putExtra("local" , local);
        context.startActivity(intent);
    }

    /**
     * Click target for the cancel layout, wired in the view binding; it closes the screen.
     */
    public void cancelLayout(View view) {
        finish();
    }
}
