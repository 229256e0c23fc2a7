/*
 * Launch screen for push opens that sends the user straight on: with no stored access token it
 * opens LoginActivity, otherwise MainActivity, and it finishes itself in both cases.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.content.Intent;
import android.text.TextUtils;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.utils.SPUtils;

public class PushStartAcvitity extends BaseActivity {
    public static final String TAG = "StartActivity(启动页)-->";

    @Override
    protected void initBaseWidget() {
        // No title bar, no animation, full screen, so the user moves on without a visible
        // transition.
        setIsShowTitleBar(false);
        setIsShowAnimation(false);
        setIsFullScreen(true);
    }

    @Override
    protected void initWidget() {
        if (TextUtils.isEmpty(SPUtils.getString("access_token"))) {
            Intent intent=new Intent(PushStartAcvitity.this, LoginActivity.class);
            // isbanback false is handed to LoginActivity as this launch path's setting.
            intent.putExtra("isbanback",false);
            startActivity(intent);
            finishActivity();
        } else {
            startActivity(new Intent(PushStartAcvitity.this, MainActivity.class));
            finishActivity();
        }



    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_start;
    }
}
