/*
 * Shows a paged list of case-source orders for the lawyer id stored in SPUtils, and lets the
 * lawyer agree to or refuse each order. Every load, whether from onResume, pull-to-refresh or
 * load-more, goes through LoadMoreBill with the current page and a page size of 10. The request
 * uses code REQUEST_SUCCESS, which is the case where handleMessage appends the parsed orders to
 * lists. The activity and SourceCarOrderAdapter share that one ArrayList. An agree click sends a
 * confirm request under code 1001, whose case asks for sign info under 1003 and opens that reply
 * in MWebViewActivity.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.SourceCarOrder;
import com.example.ilaw66lawyer.ui.view.EmptyView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 案源订单
 */
public class SourceCarActivity extends BaseActivity {
    /**
     * List with its own pull-to-refresh and load-more callbacks; its load-more switch is turned
     * off when a page comes back empty and turned on again at each reset.
     */
    private TraditionListView order_list;

    //--订单列表部分----
    private SourceCarOrderAdapter myIncomeAdapter;
    /**
     * 页码
     */
    private int page = 1;
    /**
     * 显示数量
     */
    private int sum = 10;
    /**
     * Holds every order loaded so far across all pages.
     */
    private ArrayList<SourceCarOrder> lists = new ArrayList<>();
    private EmptyView empty;

    @Override
    protected void initWidget() {
        titleBar.setTitleText("案源订单");
        titleBar.setLeftImgDefaultBack(this);

        order_list = (TraditionListView) findViewById(R.id.order_list);
        empty = (EmptyView) findViewById(R.id.empty);
        empty.setImgAndText(R.mipmap.no_order, "暂无订单");
        order_list.setEmptyView(empty);

        myIncomeAdapter = new SourceCarOrderAdapter(this, lists);
        order_list.setAdapter(myIncomeAdapter);
        //下拉刷新监听
        order_list.setOnRefreshListener(new TraditionListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared before the request is sent, so the page 1 reply is appended to
                // an empty list.
                lists.clear();
                page = 1;
                order_list.setCanLoadMore(true);  //重新设置可加载更多
                LoadMoreBill();
            }
        });
        //加载更多监听
        order_list.setOnLoadListener(new TraditionListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent, so after two load-more calls the
                // request carries page=3 and sum=10.
                page += 1;
                LoadMoreBill();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including coming back from SourceCarDetailActivity,
        // rebuilds the list from page 1 instead of keeping the pages loaded earlier.
        lists.clear();
        page = 1;
        order_list.setCanLoadMore(true);  //重新设置可加载更多
        LoadMoreBill();
    }

    /**
     * 加载列表接口
     */
    private void LoadMoreBill() {
        // params is shared by every request in this activity, so it is cleared first; otherwise
        // orderNo or comfirm keys left by a confirm click would be sent too.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("page", page + "");
        params.put("sum", sum + "");
        // Code REQUEST_SUCCESS is the case handleMessage treats as an order-list reply.
        analyzeJson.requestData(UrlConstant.CIAS_ORDERS, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_source_car;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case REQUEST_SUCCESS:
                //案源订单列表
                try {
                    // The reply must be an object holding "orders". On a JSONException the error
                    // is logged, both indicators are stopped and an advanced page number is
                    // stepped back.
                    JSONObject ob = new JSONObject(msg.obj.toString());
                    String orders = ob.getString("orders");
                    //orders转换成bean
                    Gson gson = new Gson();
                    // Gson maps the orders text to a list of SourceCarOrder; a JSON null gives
                    // null items, which the checks below handle.
                    List<SourceCarOrder> items = gson.fromJson(String.valueOf(orders), new TypeToken<ArrayList<SourceCarOrder>>() {}.getType());
                    // Both indicators are stopped because this handler cannot tell whether a
                    // refresh or a load-more started the request.
                    order_list.onRefreshComplete();
                    order_list.onLoadMoreComplete();
                    if (items != null) {
                        lists.addAll(items);
                    }
                    // A null or empty page ends paging until the next refresh or resume. In this
                    // branch the adapter is still notified, since lists may have been cleared.
                    if (items == null || items.size() == 0) {
                        myIncomeAdapter.notifyDataSetChanged(lists);
                        order_list.setCanLoadMore(false);
                        ToastUtils.show("没有订单了");
                    } else {
                        myIncomeAdapter.notifyDataSetChanged(lists);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    order_list.onRefreshComplete();
                    order_list.onLoadMoreComplete();
                    if (page > 1) {
                        page -= 1;
                    }
                }
                break;
            // Reply to an agree request: the lawyer's sign info is requested next and handled
            // under 1003.
            case 1001:
                //同意
                params.clear();
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.requestData(UrlConstant.LAWYERS_IGNINFO, params, 1003, "get");
                break;
            case 1003:
                //协议内容
                Intent intent = new Intent(this, MWebViewActivity.class);
                intent.putExtra("url", msg.obj.toString());
                startActivity(intent);
                break;
        }
        // Each message, handled or not, is also passed to BaseActivity's handleMessage.
        return super.handleMessage(msg);
    }

    /**
     * 案源接单列表适配器
     */
    class SourceCarOrderAdapter extends BaseAdapter {
        /**
         * The adapter is built with the activity's own lists instance, so the activity's clear and
         * addAll change what it shows once it is notified.
         */
        public Context context;
        public ArrayList<SourceCarOrder> lists;
        /**
         * Formats createTime, which is first parsed as epoch milliseconds.
         */
        private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        public SourceCarOrderAdapter(Context context, ArrayList<SourceCarOrder> lists) {
            this.context = context;
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so styling set
            // for a refused order, such as the grey border, cannot carry over to another row.
            convertView = View.inflate(context, R.layout.item_source_car_order, null);
            LinearLayout item_ll = convertView.findViewById(R.id.item_ll);
            LinearLayout sumbit_ll = convertView.findViewById(R.id.sumbit_ll);
            TextView orderNo = convertView.findViewById(R.id.orderNo);
            TextView statusText = convertView.findViewById(R.id.statusText);
            TextView createTime = convertView.findViewById(R.id.createTime);
            TextView taskTypeText = convertView.findViewById(R.id.taskTypeText);
            TextView agree = convertView.findViewById(R.id.agree);
            TextView refuse = convertView.findViewById(R.id.refuse);

            orderNo.setText("订单编号:" + lists.get(position).orderNo);

            if (TextUtils.isEmpty(lists.get(position).createTime)) {
                createTime.setText("暂无时间");
            } else {
                String createTimeStr = null;
                try {
                    // A non-numeric createTime throws here and leaves createTimeStr null, so the
                    // time field shows empty text instead of the placeholder.
                    createTimeStr = formatter.format(Long.parseLong(lists.get(position).createTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                createTime.setText(createTimeStr);
            }

            if (TextUtils.isEmpty(lists.get(position).taskTypeText)) {
                taskTypeText.setText("暂无类型");
            } else {
                taskTypeText.setText(lists.get(position).taskTypeText);
            }
            if (TextUtils.isEmpty(lists.get(position).statusText)) {
                statusText.setText("暂无状态");
            } else {
                statusText.setText(lists.get(position).statusText);
            }

            // The comfirm code picks the buttons: 0 shows both, 1 shows only a grey 已拒绝 label, 2
            // relabels agree as the follow-up action, and any other value, null included, hides
            // the whole button row.
            if ("0".equals(lists.get(position).comfirm)) {
                agree.setText("同意");
                sumbit_ll.setVisibility(View.VISIBLE);
                agree.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);
            } else if ("1".equals(lists.get(position).comfirm)) {
                refuse.setText("已拒绝");
                refuse.setBackground(ContextCompat.getDrawable(SourceCarActivity.this, R.drawable.border_source_car_order_grey));
                refuse.setTextColor(ContextCompat.getColor(SourceCarActivity.this, R.color.gray_888888));
                agree.setText("");
                sumbit_ll.setVisibility(View.VISIBLE);
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.VISIBLE);
            } else if ("2".equals(lists.get(position).comfirm)) {
                agree.setText("进行后续操作");
                sumbit_ll.setVisibility(View.VISIBLE);
                agree.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.GONE);
            } else {
                sumbit_ll.setVisibility(View.GONE);
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
            }

            // Agreeing sets the row to 2 and redraws it before the request is sent, so the buttons
            // change at once. There is no status check here, so a row already at 2 sends the same
            // request again and reaches the sign-info page through 1001.
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lists.get(position).comfirm = "2";
                    notifyDataSetChanged(lists);
                    params.clear();
                    params.put("lawyerId", SPUtils.getString("lawyerId"));
                    params.put("orderNo", lists.get(position).orderNo);
                    params.put("comfirm", "2");//0:未确认；1：不同意；2：同意。
                    analyzeJson.requestData(UrlConstant.LAWER_COMFIRM, params, 1001, "get");
                }
            });
            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row already at 1 does nothing. Its reply code 1002 has no case in
                    // this activity's switch, so the row keeps its local state until the next
                    // reload.
                    if (!"1".equals(lists.get(position).comfirm)) {
                        lists.get(position).comfirm = "1";
                        notifyDataSetChanged(lists);
                        params.clear();
                        params.put("lawyerId", SPUtils.getString("lawyerId"));
                        params.put("orderNo", lists.get(position).orderNo);
                        params.put("comfirm", "1");//0:未确认；1：不同意；2：同意。
                        analyzeJson.requestData(UrlConstant.LAWER_COMFIRM, params, 1002, "get");
                    }
                }
            });
            item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SourceCarDetailActivity reads this orderNo extra to load the order.
                    Intent intent = new Intent(SourceCarActivity.this, SourceCarDetailActivity.class);
                    intent.putExtra("orderNo", lists.get(position).orderNo);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Rebinds the adapter to dataList before notifying; every caller here passes the shared
         * lists instance, so the assignment does not change which list the adapter shows.
         */
        public synchronized void notifyDataSetChanged(ArrayList<SourceCarOrder> dataList) {
            this.lists = dataList;
            this.notifyDataSetChanged();
        }

    }
}
