/*
 * Static screen shown when the payment result is "fail"; it only sets the title and back arrow on
 * its layout.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;

public class RechargePayFailActivity extends BaseActivity{

    @Override
    protected void initWidget() {
        titleBar.setTitleText("充值失败");
        titleBar.setLeftImgDefaultBack(this);
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_recharge_pay_fail;
    }
}
