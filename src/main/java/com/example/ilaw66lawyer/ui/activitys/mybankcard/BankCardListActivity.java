/*
 * Lets the user pick a bank from a list loaded from the server, or type a bank name, and returns
 * the choice to the caller in the "bank_name" extra. initWidget wires up the list, the text box
 * and the title-bar buttons, then starts the bank-list request, and handleMessage puts the parsed
 * list into the adapter. A list pick (mBank) and typed text cancel each other: tapping a row
 * clears the text, and touching the text box clears the pick. Every exit sets RESULT_OK, with an
 * empty name when the user backs out.
 */
package com.example.ilaw66lawyer.ui.activitys.mybankcard;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.Bank;
import com.example.ilaw66lawyer.ui.adapters.BankCardListAdapter;
import com.example.ilaw66lawyer.ui.view.ScrollListView;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 选择银行类
 */

public class BankCardListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The bank currently marked as selected; null when nothing is picked or the user has switched
     * to typing a name.
     */
    private Bank mBank;
    private ArrayList<Bank> mlist = new ArrayList<>();
    private BankCardListAdapter mBankCardListAdapter;
    private ScrollListView bank_card_list_listview;
    private EditText other_bank;


    @Override
    protected void initBaseWidget() {
        setIsTranslucent(false);
    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("选择银行");
        titleBar.setRightText0("确定");
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setLeftImgListener(this);
        titleBar.setRightText0Listener(this);
        other_bank = (EditText) findViewById(R.id.other_bank);
        //listview设置
        bank_card_list_listview = (ScrollListView) findViewById(R.id.bank_card_list_listview);
        mBankCardListAdapter = new BankCardListAdapter(this, mlist);
        bank_card_list_listview.setAdapter(mBankCardListAdapter);
        bank_card_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the previous pick first, so at most one bank is marked. If the same row
                // is tapped again, it is cleared here and then the toggle below sets it back to
                // true, so it stays selected.
                if (mBank != null) {
                    mBank.setSelect(false);
                }
                mBank = mlist.get(i);
                mBank.setSelect(!mlist.get(i).isSelect());
                mBankCardListAdapter.notifyDataSetChanged(mlist);
                // Emptying the text box makes the list pick the value that the confirm button will
                // return.
                other_bank.setText("");
            }
        });

        //输入框获取焦点则取消选择
        other_bank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mBank != null) {
                    mBank.setSelect(false);
                    mBankCardListAdapter.notifyDataSetChanged(mlist);
                    mBank = null;
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and shows the keyboard.
                return false;
            }
        });
        analyzeJson.requestData(UrlConstant.getAllBankList, null, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REQUEST_SUCCESS) {
            // mlist becomes a new object here, so the adapter gets it through
            // notifyDataSetChanged, and later row taps read from this same list.
            mlist = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<Bank>>() {
            }.getType());
            mBankCardListAdapter.notifyDataSetChanged(mlist);
        }
        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_igame_relative:
                Intent intent = new Intent();
                // An empty name tells the caller that nothing was chosen; ModifyBankCardActivity
                // then keeps its current bank.
                intent.putExtra("bank_name", "");
                setResult(RESULT_OK, intent);
                finishActivity();
                break;
            case R.id.right_text0:
                String name = other_bank.getText().toString();
                // Both sources empty shows a toast and keeps the screen open. Otherwise typed text
                // takes priority, and the list pick is used only when the box is empty.
                if ("".equals(name) && mBank == null) {
                    ToastUtils.show("请选择银行或者输入银行名称");
                    return;
                }
                if (!"".equals(name)) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("bank_name", name);
                    setResult(RESULT_OK, intent1);
                    finishActivity();
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("bank_name", mBank.getName());
                    setResult(RESULT_OK, intent2);
                    finishActivity();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; returning true stops the default handling, so
        // the empty result is returned through finishActivity. Repeat events from a held key go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("bank_name", "");
            setResult(RESULT_OK, intent);
            finishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
