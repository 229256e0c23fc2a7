/*
 * Shows one notice in full. initWidget reads the lndId and ntId extras set by the notice lists and
 * sends both with the lawyer id to UrlConstant.FINDNOTIDETAIL. handleMessage parses the reply into
 * a NoticeDetail and fills the title, time and content views.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Message;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoticeDetail;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class NoticeDetailActivity extends BaseActivity{
	/**
	 * Defaults to 0 when the starting intent carries no lndId extra.
	 */
	private long lndId;
	private NoticeDetail noticeDetail;
	private TextView notice_detail_title;
	private TextView notice_detail_time;
	private TextView notice_detail_content;
	
	private Gson gson = new Gson();
	/**
	 * Request code used to match the reply in handleMessage.
	 */
	private final int FINDNOTIDETAIL = 1000;
	
	@Override
	protected void initBaseWidget() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_notice_detail;
	}

	@Override
	protected void initWidget() {
		titleBar.setLeftImgDefaultBack(this);
		titleBar.setTitleText("公告详情");
		
		lndId = getIntent().getLongExtra("lndId", 0);
		
		notice_detail_title = (TextView) findViewById(R.id.notice_detail_title);
		notice_detail_time = (TextView) findViewById(R.id.notice_detail_time);
		notice_detail_content = (TextView) findViewById(R.id.notice_detail_content);
		
		HashMap<String, String> params = new HashMap<>();
		params.put("lawyerId", SPUtils.getString("lawyerId"));
		params.put("lndId", lndId + "");
		// ntId is read as a long under the key that both list screens use when they start this
		// one.
		params.put("ntId",getIntent().getExtras().getLong("ntId")+"");
		analyzeJson.requestData(UrlConstant.FINDNOTIDETAIL,params, FINDNOTIDETAIL, "get");
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what){
			case FINDNOTIDETAIL:
				// The reply is a single JSON object; its title, strTime and content fields go into
				// the three views.
				noticeDetail = gson.fromJson(message.obj.toString(), NoticeDetail.class);
				notice_detail_title.setText(noticeDetail.title);
				notice_detail_time.setText(noticeDetail.strTime);
				notice_detail_content.setText(noticeDetail.content);
				break;
			default:
				break;
		}
		return super.handleMessage(message);
	}
}
