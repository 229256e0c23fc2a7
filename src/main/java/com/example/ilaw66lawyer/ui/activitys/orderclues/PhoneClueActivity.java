/*
 * Shows the waiting-for-call screen: initWidget sets the title bar and a fixed call-type label,
 * and handleMessage fills phone_order with the order number carried by a REQUEST_SUCCESS message.
 */
package com.example.ilaw66lawyer.ui.activitys.orderclues;

import android.os.Message;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;

public class PhoneClueActivity extends BaseActivity
{

    TextView phone_type;
    TextView phone_order;

    @Override
    protected int initPageLayoutID() {
        return R.layout.include_phone_access;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("等待电话呼入");
        titleBar.setLeftImgDefaultBack(this);
        phone_type = findViewById(R.id.phone_type);
        phone_order = findViewById(R.id.phone_order);
        phone_type.setText("回拨案源");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only REQUEST_SUCCESS is handled, and its msg.obj must be non-null for toString; every
        // message still reaches the base handler.
        switch (msg.what){
            case REQUEST_SUCCESS:
                phone_order.setText("订单编号:"+msg.obj.toString());
                break;
        }

        return super.handleMessage(msg);
    }
}
