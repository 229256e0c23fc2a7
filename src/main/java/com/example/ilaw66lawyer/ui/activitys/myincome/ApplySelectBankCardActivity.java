/*
 * Shows the lawyer's bank cards and returns the one the user picks to the calling withdraw page.
 * initWidget binds the adapter to mlist and requests the card list with flag "withDraw";
 * handleMessage replaces mlist with the parsed list and hands it to the adapter. A row tap returns
 * that card's account type, number and draw type with RESULT_OK. The title-bar back button and the
 * hardware back key also return RESULT_OK, but with an empty account type, which the caller reads
 * as no selection.
 */
package com.example.ilaw66lawyer.ui.activitys.myincome;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.BankCard;
import com.example.ilaw66lawyer.ui.adapters.ApplySelectBankCardAdapter;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ApplySelectBankCardActivity extends BaseActivity implements View.OnClickListener {

    private ListView apply_listview;
    /**
     * Starts empty so the adapter has a list before the server reply arrives.
     */
    private ArrayList<BankCard> mlist=new ArrayList<>();
    private ApplySelectBankCardAdapter applySelectBankCardAdapter;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_apply_select_bank_card;
    }

    @Override
    protected void initWidget() {

        titleBar.setTitleText("\u7533\u8bf7\u63d0\u73b0");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setLeftImgListener(this);

        apply_listview=findViewById(R.id.apply_listview);

        applySelectBankCardAdapter=new ApplySelectBankCardAdapter(this,mlist);
        apply_listview.setAdapter(applySelectBankCardAdapter);

        apply_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent =new Intent();
                // position indexes the field mlist, which by now holds the list parsed in
                // handleMessage.
                intent.putExtra("accountType",mlist.get(position).getAccountType());
                intent.putExtra("accountNumber",mlist.get(position).getAccountNumber());
                intent.putExtra("drawType",mlist.get(position).getDrawType());
                setResult(RESULT_OK,intent);
                finishActivity();
            }
        });

        params.put("flag","withDraw");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.getLawyerAllBankList,params,REQUEST_SUCCESS,"get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REQUEST_SUCCESS){
            // mlist is replaced rather than filled; the click listener reads the field and so sees
            // the new list, but the adapter was built with the old instance, so the new list is
            // passed to it explicitly.
            mlist=gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<BankCard>>(){}.getType());
            applySelectBankCardAdapter.notifyDataSetChanged(mlist);
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_igame_relative:
                // an empty account type tells the caller that nothing was chosen
                Intent intent =new Intent();
                intent.putExtra("accountType","");
                intent.putExtra("accountNumber","");
                setResult(RESULT_OK,intent);
                finishActivity();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held key finishes the page once, and returning
        // true stops the default back handling from finishing it without the result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent =new Intent();
            intent.putExtra("accountType","");
            intent.putExtra("accountNumber","");
            setResult(RESULT_OK,intent);
            finishActivity();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
