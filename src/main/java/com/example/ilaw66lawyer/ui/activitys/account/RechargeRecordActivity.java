/*
 * Lists the logged-in lawyer's past top-ups. An adapter over an empty list is set up first, then a
 * post with the lawyerId stored in SPUtils fetches the history. handleMessage parses historyList
 * into RechargeRecord objects and hands them to the adapter. It shows either the list or the
 * empty-state layout, depending on whether any records came back. The bottom button simply closes
 * the screen.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.RechargeRecord;
import com.example.ilaw66lawyer.ui.adapters.RechargeRecordAdapter;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends BaseActivity {

    private Button recharge_record_submit;
    private ListView recharge_record_lv;
    private LinearLayout recharge_record_ll;
    /**
     * Starts empty so the adapter has a list before the response arrives. handleMessage replaces
     * it with a new list object.
     */
    private ArrayList<RechargeRecord> rechargeRecords = new ArrayList<>();
    private RechargeRecordAdapter rechargeRecordAdapter;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("充值记录");
        titleBar.setLeftImgDefaultBack(this);

        recharge_record_lv = findViewById(R.id.recharge_record_lv);
        recharge_record_ll = findViewById(R.id.recharge_record_ll);
        recharge_record_submit = findViewById(R.id.recharge_record_submit);

        recharge_record_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        rechargeRecordAdapter = new RechargeRecordAdapter(RechargeRecordActivity.this,rechargeRecords);
        recharge_record_lv.setAdapter(rechargeRecordAdapter);

        // Clears the shared params map first; the server expects the lawyer's id under the key
        // userId.
        params.clear();
        params.put("userId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.RECHARGEHISTORY, params, REQUEST_SUCCESS, "post");

    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                try {
                    JSONObject jm = new JSONObject(msg.obj.toString());
                    String historyList = jm.getString("historyList");
                    // gson builds a new ArrayList, so the adapter must be given it explicitly
                    // through notifyDataSetChanged(rechargeRecords).
                    rechargeRecords = gson.fromJson(historyList, new TypeToken<ArrayList<RechargeRecord>>() {
                    }.getType());
                    // An empty history hides the ListView and shows recharge_record_ll as the
                    // empty state; otherwise the reverse.
                    if(rechargeRecords.size() == 0){
                        recharge_record_lv.setVisibility(View.GONE);
                        recharge_record_ll.setVisibility(View.VISIBLE);
                    }else{
                        recharge_record_lv.setVisibility(View.VISIBLE);
                        recharge_record_ll.setVisibility(View.GONE);
                    }

                    rechargeRecordAdapter.notifyDataSetChanged(rechargeRecords);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
