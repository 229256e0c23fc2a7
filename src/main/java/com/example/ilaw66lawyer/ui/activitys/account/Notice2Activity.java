/*
 * Shows a paged list of service notices fetched from UrlConstant.GETNOTI, 10 rows per page.
 * Pull-to-refresh and load-more on the TraditionListView call onRefreshNotice and onLoadNotice,
 * which send requests through analyzeJson tagged REFRESH or LOAD. The replies come back through
 * handleMessage, which parses a JSON array with Gson and either replaces or extends lists, the
 * field that the adapter and the click handler share. Tapping a notice opens the activity class
 * the notice names, a web page, or NoticeDetailActivity. On a network failure or timeout the
 * content is swapped for a NetworkView, and its reload runs initWidget again.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class Notice2Activity extends BaseActivity{
	private TraditionListView tlv;
	private EmptyView emptyView;
	
	private TextView notice_top_number;
	private TextView notice_top_title;
	private TextView notice_top_time;
	
	
	/**
	 * Zero-based page index sent to the server; refresh sets it to 0 and each load-more adds 1
	 * before it sends.
	 */
	private int pageNum = 0;
	private NoticeAdapter noticeAdapter;
	
	/**
	 * The rows in display order; a REFRESH reply replaces it, a LOAD reply appends to it, and the
	 * click handler indexes into it directly.
	 */
	public ArrayList<Notice> lists;
	private Gson gson = new Gson();
	
	/**
	 * Request codes passed to requestData and matched again in handleMessage, so each reply is
	 * routed to the replace or append path.
	 */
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
		titleBar.setTitleText("服务公告");
		
		tlv = (TraditionListView) findViewById(R.id.notice_tlv);
		
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setImgAndText(R.mipmap.bg_comment, "暂无服务公告");

		noticeAdapter = new NoticeAdapter(this);
		tlv.setAdapter(noticeAdapter);
		// The list shows this view instead of rows while the adapter has no data.
		tlv.setEmptyView(emptyView);
		
		tlv.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Turns load-more back on, because an empty page turns it off and only a refresh
				// restores it.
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
				// Position counts one row ahead of the data, so tapping position 1 reads
				// lists.get(0).
				Notice notice = lists.get(position - 1);
				// A notice whose notiId is 0 does nothing when tapped.
				if (notice.notiId != 0){
					if (!TextUtils.isEmpty(notice.intentAndroid)){
						//要跳转的 Activity 类路径，直接启动 intent
						try {
							// intentAndroid must hold a fully qualified activity class name; if
							// the class is not found, the trace is printed and nothing opens.
							Class<?> c=Class.forName(notice.intentAndroid);
							Intent intent = new Intent(Notice2Activity.this, c);
							startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}else {
						if (notice.externalLink != null && !"".equals(notice.externalLink)) {//跳到链接处理
							// Posted sticky so that a subscriber registering after startActivity
							// still receives the link, title and ids.
							EventBus.getDefault().postSticky(new WebInfoEvent(notice.externalLink, notice.title, true, notice.lndId + "", notice.notiId + ""));
							Intent intent = new Intent(activity, WebActivity.class);
							// Marks the notice as read only in memory; the adapter redraw after
							// the branches shows the change.
							notice.status = 1;
							startActivity(intent);
						} else {
							Intent intent = new Intent(Notice2Activity.this, NoticeDetailActivity.class);
							// NoticeDetailActivity reads these under the same two keys.
							intent.putExtra("lndId", notice.lndId);
							intent.putExtra("ntId", notice.notiId);
							startActivity(intent);
							notice.status = 1;
							noticeAdapter.notifyDataSetChanged();
						}
					}
					noticeAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// First load when the screen is built, and again whenever a reload reruns initWidget.
		onRefreshNotice();
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what){
			case NONET:// 请求失败
				// NONET and TIMEOUT are handled the same way: the container is replaced by a
				// NetworkView; reload puts the given view back and reruns initWidget, which finds
				// the widgets again and requests page 0.
				NetworkView networkView = new NetworkView(activity, R.layout.activity_notice, new NetworkView.Reload() {
					@Override
					public void reloadClick(View view) {
						contentContainer.removeAllViews();
						contentContainer.addView(view);
						initWidget();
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
				// A refresh reply is a bare JSON array and replaces the whole list.
				lists = gson.fromJson(message.obj.toString(), new TypeToken<ArrayList<Notice>>() {
				}.getType());
				noticeAdapter.setData(lists);
				break;
			case LOAD://加载更多
				// Ends both the refresh and load-more indicators, whichever one started the
				// request.
				tlv.onRefreshComplete();
				tlv.onLoadMoreComplete();
				ArrayList<Notice> lists2 = gson.fromJson(message.obj.toString(), new TypeToken<ArrayList<Notice>>() {
				}.getType());
				// Starts a new list when no REFRESH has set lists. An empty page stops load-more;
				// pageNum stays advanced until the next refresh resets it.
				if (lists == null) {
					lists = new ArrayList<>();
				}
				lists.addAll(lists2);
				if (lists2.size() == 0) {
					tlv.setCanLoadMore(false);
					ToastUtils.show("没有更多消息了");
				} else {
					noticeAdapter.setData(lists);
				}
				break;
			default:
				break;
		}
		return super.handleMessage(message);
	}
	
	/**
	 * 刷新服务公告
	 */
	private void onRefreshNotice() {
		// Reset so the next load-more asks for page 1.
		pageNum = 0;
		HashMap<String, String> params = new HashMap<>();
		params.put("lawyerId", SPUtils.getString("lawyerId"));
		params.put("pageNum", pageNum + "");
		// For example, a refresh followed by two load-mores requests pages 0, 1 and 2, up to 30
		// notices.
		params.put("rows", 10 + "");
		analyzeJson.requestData(UrlConstant.GETNOTI, params, REFRESH, "get");
	}
	
	private void onLoadNotice() {
		pageNum = pageNum + 1;
		HashMap<String, String> params = new HashMap<>();
		params.put("lawyerId", SPUtils.getString("lawyerId"));
		params.put("pageNum", pageNum + "");
		params.put("rows",  10 + "");
		analyzeJson.requestData(UrlConstant.GETNOTI, params, LOAD, "get");
	}
}
