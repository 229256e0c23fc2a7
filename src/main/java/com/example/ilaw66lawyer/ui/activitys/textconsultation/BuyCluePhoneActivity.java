package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.entity.eventbus.PayTypeEvent;
import com.example.ilaw66lawyer.utils.PayTypeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请案源号码: the consultation (serviceId) whose user's number the lawyer applies for, and its
 * price, as the chat hands them over; the pay type comes as a sticky PayTypeEvent.
 */
public class BuyCluePhoneActivity extends BaseActivity {

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buy_clue_phone;
    }

    @Override
    protected void initWidget() {
        PayTypeEvent payType = EventBus.getDefault().removeStickyEvent(PayTypeEvent.class);
        titleBar.setTitleText(payType != null && PayTypeUtils.SOURCENUMBER.equals(payType.getPayType()) ? "申请案源号码" : "购买线索");
        titleBar.setLeftImgDefaultBack(this);
        TextView info = (TextView) findViewById(R.id.buy_clue_phone_info);
        info.setText("咨询编号：" + getIntent().getStringExtra("serviceId")
                + "\n费用：" + getIntent().getStringExtra("price") + "元");
    }
}
