/*
 * Lists the lawyer's bank cards and opens either the add-card flow or the edit screen. The list is
 * fetched in onResume, so it reloads every time the screen comes back to the front, including
 * after ModifyBankCardActivity finishes from a delete or an update. The fetch posts through an
 * AnalyzeJson bound to MyHandle. Its REQUEST_SUCCESS branch parses the reply, hands the list to
 * the adapter and shows the add-card row.
 */
package com.example.ilaw66lawyer.ui.activitys.mybankcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.BankCard;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.adapters.MyBankCardListAdapter;
import com.example.ilaw66lawyer.ui.view.ScrollListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 我的银行卡列表界面
 */

public class MyBankCardActivity extends BaseActivity {
    private ScrollListView my_bank_card_listview;
    private ArrayList<BankCard> mlist = new ArrayList<>();
    private MyBankCardListAdapter myBankCardListAdapter;
    /**
     * Request code for opening the edit screen; the list refresh afterwards comes from onResume,
     * not from a result check.
     */
    public static final int FLAG = 6292;
    private LinearLayout add_bank;
    private MyHandle myHandle = new MyHandle();

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("我的银行卡");
        titleBar.setLeftImgDefaultBack(this);
        my_bank_card_listview = (ScrollListView) findViewById(R.id.my_bank_card_listview);
        add_bank = (LinearLayout) findViewById(R.id.add_bank);
        add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a card goes through the account password screen first, with flag "2"
                // passed to it.
                Intent intent = new Intent(MyBankCardActivity.this, VerifyAccountPasswordActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
            }
        });
        myBankCardListAdapter = new MyBankCardListAdapter(this, mlist);
        my_bank_card_listview.setAdapter(myBankCardListAdapter);
        my_bank_card_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyBankCardActivity.this, ModifyBankCardActivity.class);
                // Only the card id is passed; the edit screen loads the other details itself.
                intent.putExtra("id", mlist.get(i).getId());
                startActivityForResult(intent, FLAG);
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Does the same as the MyHandle branch for a REQUEST_SUCCESS message that reaches this
        // method, but does not change the add row.
        if (msg.what == REQUEST_SUCCESS) {
            mlist = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<BankCard>>() {
            }.getType());
            myBankCardListAdapter.notifyDataSetChanged(mlist);
        }
        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyzeJson analyzeJson = new AnalyzeJson(this, myHandle);
        // These keys stay in the inherited params map between resumes; each call overwrites them
        // under the same names.
        params.put("flag", "withDraw");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.getLawyerAllBankList, params, REQUEST_SUCCESS, "get");
    }

    class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    mlist = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<BankCard>>() {
                    }.getType());
                    // The add row appears only after a list has been parsed; a null result leaves
                    // the adapter and the row as they were.
                    if (mlist != null) {
                        myBankCardListAdapter.notifyDataSetChanged(mlist);
                        add_bank.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }
}
