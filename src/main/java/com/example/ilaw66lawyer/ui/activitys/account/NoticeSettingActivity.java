/*
 * Binds one checkbox to the boolean preference RingerOffOption. The box is loaded from the
 * preference when the screen is built and written back on every toggle.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.utils.SPUtils;

/**
 * Message reminder settings screen: whether a pushed order rings (the "RingerOffOption" that
 * OrderFragment reads).
 */
public class NoticeSettingActivity extends BaseActivity{
	
	@Override
	protected void initBaseWidget() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_notice_setting;
	}

	@Override
	protected void initWidget() {
		titleBar.setLeftImgDefaultBack(this);
		titleBar.setTitleText("消息提醒");
		CheckBox ring = (CheckBox) findViewById(R.id.notice_setting_ring);
		// Unchecked when the preference has never been saved.
		ring.setChecked(SPUtils.getBoolean("RingerOffOption", false));
		ring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Saved at once on each change, so leaving the screen needs no extra step.
				SPUtils.saveBoolean("RingerOffOption", isChecked);
			}
		});

	}

}
