package com.example.ilaw66lawyer.ui.activitys.note;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;

/**
 * @Class: MeAwardNotesActivity
 * @Description: 我打赏的笔记
 */
public class MeAwardNotesActivity extends BaseActivity {
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_me_award_note;
	}

	/**
	 * Only sets the title and a default back action; the page content comes from the layout.
	 */
	@Override
	protected void initWidget() {
		isOpenOrderDialog(true);
		titleBar.setTitleText("我打赏的笔记");
		titleBar.setLeftImgDefaultBack(this);
	}

	@Override
	protected void initBaseWidget() {

	}
}
