package com.example.ilaw66lawyer.ui.activitys.account;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;

/**
 * Message reminder settings screen. It only sets the title and back button; the layout supplies
 * the rest.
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
		
	}

}
