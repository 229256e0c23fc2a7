/*
 * Message centre screen: a paged list from UrlConstant.GETMSG, with a header row for the latest
 * service notice. Refresh and load-more send requests tagged REFRESH or LOAD through analyzeJson.
 * Both replies are parsed in handleMessage into a NewVersionMsg, whose msg holds the page of
 * notices, whose count sets the header badge, and whose noti fills the header title and time.
 * Tapping the header opens Notice2Activity, and tapping a row opens a web page or
 * NoticeDetailActivity. Load-more stays off until a refresh returns a non-empty page. Network
 * failures swap the content for a NetworkView whose reload reruns initWidget.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NewVersionMsg;
import com.example.ilaw66lawyer.entity.ilawentity.Notice;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.adapters.NoticeAdapter;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.NetworkView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class NoticeActivity extends BaseActivity{
	private TraditionListView tlv;
	private EmptyView emptyView;
	
	private TextView notice_top_number;
	private TextView notice_top_title;
	private TextView notice_top_time;
	
	
	private int pageNum = 0;
	private NoticeAdapter noticeAdapter;
	
	/**
	 * Shared by the adapter and the click handler; REFRESH replaces it and LOAD appends msg to it.
	 */
	public ArrayList<Notice> lists;
	private Gson gson = new Gson();
	/**
	 * The most recent parsed reply; a LOAD reply overwrites the REFRESH one.
	 */
	private NewVersionMsg newVersionMsg;
	
	private final int REFRESH = 1000;
	private final int LOAD = 1001;
	
	@Override
	protected void initBaseWidget() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_notice;
	}

	@Override
	protected void initWidget() {
		titleBar.setLeftImgDefaultBack(this);
		titleBar.setTitleText("消息");
		
		tlv = (TraditionListView) findViewById(R.id.notice_tlv);
		
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setImgAndText(R.mipmap.bg_comment, "暂无消息");
		// Hidden and never handed to the list as its empty view, so an empty list still shows the
		// header row.
		emptyView.setVisibility(View.GONE);

		noticeAdapter = new NoticeAdapter(this);
		tlv.setAdapter(noticeAdapter);
		
		tlv.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Turns load-more back on after an empty page has turned it off.
				tlv.setCanLoadMore(true);
				onRefreshNotice();
			}
		});
		
		tlv.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				onLoadNotice();
			}
		});
		
		tlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips two rows ahead of the data, one of them the header added below, so
				// position 2 reads lists.get(0).
				Notice notice = lists.get(position - 2);
				// A notice whose notiId is 0 does nothing when tapped.
				if (notice.notiId != 0){
					// Unlike Notice2Activity, there is no intentAndroid branch: a notice opens
					// either its link or the detail screen.
					if (notice.externalLink != null && !"".equals(notice.externalLink)){//跳到链接处理
						// Sticky, so that a subscriber registering after startActivity still
						// receives the link, title and ids.
						EventBus.getDefault().postSticky(new WebInfoEvent(notice.externalLink, notice.title, true, notice.lndId + "", notice.notiId + ""));
						Intent intent = new Intent(activity, WebActivity.class);
						// Read state is changed only in memory; the adapter redraw below shows it.
						notice.status = 1;
						startActivity(intent);
					}else {
						Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
						intent.putExtra("lndId", notice.lndId);
						intent.putExtra("ntId", notice.notiId);
						startActivity(intent);
						notice.status = 1;
						
						noticeAdapter.notifyDataSetChanged();
					}
					noticeAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// The header's three TextViews are kept in fields and filled in by each REFRESH reply.
		View view = View.inflate(activity, R.layout.view_notice_top, null);
		notice_top_number = (TextView) view.findViewById(R.id.notice_top_number);
		notice_top_title = (TextView) view.findViewById(R.id.notice_top_title);
		notice_top_time = (TextView) view.findViewById(R.id.notice_top_time);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(activity, Notice2Activity.class));
			}
		});
		tlv.addHeaderView(view);
		// Load-more starts off and is turned on only when the first refresh brings at least one
		// notice.
		tlv.setCanLoadMore(false);
		onRefreshNotice();
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what){
			case NONET:// 请求失败
				// NONET and TIMEOUT are handled identically: the container is replaced by a
				// NetworkView, and reload restores the view and reruns initWidget, which adds a
				// header again and requests page 0.
				NetworkView networkView = new NetworkView(activity, R.layout.activity_notice, new NetworkView.Reload() {
					@Override
					public void reloadClick(View view) {
						contentContainer.removeAllViews();
						contentContainer.addView(view);
						initWidget();;
					}
				});
				contentContainer.removeAllViews();
				contentContainer.addView(networkView);
				
				break;
			case TIMEOUT:// 请求失败
				NetworkView networkView2 = new NetworkView(activity, R.layout.activity_notice, new NetworkView.Reload() {
					@Override
					public void reloadClick(View view) {
						contentContainer.removeAllViews();
						contentContainer.addView(view);
						initWidget();
					}
				});
				contentContainer.removeAllViews();
				contentContainer.addView(networkView2);
				
				break;
			case REFRESH://刷新列表(重新请求)
				tlv.onRefreshComplete();
				newVersionMsg = gson.fromJson(message.obj.toString(), NewVersionMsg.class);
				// Unlike Notice2Activity, the reply is an object, and the page is its msg field.
				lists = newVersionMsg.msg;
				noticeAdapter.setData(lists);

				// An empty first page leaves load-more off; any rows turn it on.
				if (lists.size() == 0){
					tlv.setCanLoadMore(false);
				}else{
					tlv.setCanLoadMore(true);
				}

				// The badge shows only a positive count; for example, 3 shows "3", while 0 or less
				// hides it with the text still set.
				if (newVersionMsg.count > 0){
					notice_top_number.setText("" + newVersionMsg.count);
					notice_top_number.setVisibility(View.VISIBLE);
				}else{
					notice_top_number.setText("" + newVersionMsg.count);
					notice_top_number.setVisibility(View.GONE);
				}
				// The header always shows the title and time of the noti in the latest refresh
				// reply.
				notice_top_title.setText(newVersionMsg.noti.title);
				notice_top_time.setText(newVersionMsg.noti.strTime);
				break;
			case LOAD://加载更多
				tlv.onRefreshComplete();
				tlv.onLoadMoreComplete();
				newVersionMsg = gson.fromJson(message.obj.toString(), NewVersionMsg.class);
				ArrayList<Notice> lists2 = newVersionMsg.msg;
				// Starts a new list when no REFRESH has set lists. An empty page turns load-more off
				// and shows a toast.
				if (lists == null) {
					lists = new ArrayList<>();
				}
				lists.addAll(lists2);
				if (lists2.size() == 0) {
					tlv.setCanLoadMore(false);
					ToastUtils.show("没有更多消息了");
				} else {
					// A non-empty page keeps load-more on for the next page.
					tlv.setCanLoadMore(true);
					noticeAdapter.setData(lists);
				}
				break;
			default:
				break;
		}
		return super.handleMessage(message);
	}
	
	/**
	 * 刷新消息列表
	 */
	private void onRefreshNotice() {
		// Reset so that the next load-more asks for page 1.
		pageNum = 0;
		HashMap<String, String> params = new HashMap<>();
		params.put("lawyerId", SPUtils.getString("lawyerId"));
		params.put("pageNum", pageNum + "");
		// 10 rows per page; page n holds rows 10n to 10n+9.
		params.put("rows", 10 + "");
		analyzeJson.requestData(UrlConstant.GETMSG, params, REFRESH, "get");
	}
	
	private void onLoadNotice() {
		pageNum = pageNum + 1;
		HashMap<String, String> params = new HashMap<>();
		params.put("lawyerId", SPUtils.getString("lawyerId"));
		params.put("pageNum", pageNum + "");
		params.put("rows",  10 + "");
		analyzeJson.requestData(UrlConstant.GETMSG, params, LOAD, "get");
	}
}
