/*
 * Runs a live text consultation between the lawyer and a user over a WebSocket, backed by local
 * LitePal storage. On create, it loads the newest stored messages for the chat passed in by chatId
 * and builds the socket URL with the childId of the newest one as "last". It then opens the socket
 * and starts a heartbeat. Incoming frames are parsed on the UI thread, stored if their childId is
 * new, and appended to the list. Pulling down prepends older stored messages. Outgoing text and
 * the paid-consultation request are sent as small JSON objects carrying msg, from and chatId.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.dbtable.IlawMessage;
import com.example.ilaw66lawyer.entity.viewholder.IlawMessageVH;
import com.example.ilaw66lawyer.ui.view.TitleBar;
import com.example.ilaw66lawyer.utils.IlawUtils;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

//文本咨询界面
public class TextWebSocketActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int MESSAGEFLAG = 1001;
    /**
     * Page size both for the first local load and for each pull-down load of older messages.
     */
    public static final int MSG_QUERY_NUMBER = 20;//一次请求拉取消息条数
    /**
     * Interval between heartbeat checks. It is also the minimum gap between two heartbeat frames,
     * measured from sendTime.
     */
    public static final long HEART_BEAT_RATE = 3 * 1000;//每隔3秒进行一次对长连接的心跳检测
    /**
     * Main-thread handler that only schedules heartbeatRunnable; onDestroy removes its callbacks.
     */
    private Handler mHandler = new Handler();
    private WebSocket mSocket;
    public static final String USERFLAG = "1";                   //用户
    public static final String LAWYERFLAG = "4";                 //律师
    public static final String CHATSTOP = "5";                    //聊天结束
    public static final String STATECHATSTOP = "6";               //状态结束聊天
    public static final String LAWYERFLAGCONTINUE = "7";          //律师继续
    public static final String USERFLAGCONTINUE = "6";            //用户继续
    /**
     * Sent by the heartbeat. The server's reply is HEARTBEATSERVICESTR, which output ignores
     * instead of parsing it as JSON.
     */
    public static final String HEARTBEATSTR = "HBT";               //心跳
    public static final String HEARTBEATSERVICESTR = "ACK1";       //服务端返回心跳

    private String chatId;

    private RecyclerView socket_rv;//消息列表
    private PtrFrameLayout ptrframelayout;
    private EditText socket_et;//编辑框

    private TextView socket_push; //发送按钮
    private LinearLayout socket_layout_edit; //编辑布局
    private LinearLayout socket_chat_ll; //编辑布局
    private TitleBar base_activity_title_bar; //标题栏


    public String webSocketUrl;//WebSocket地址
    /**
     * Backing list of the adapter, kept in ascending childId order: older pages are inserted at
     * index 0 and socket messages are appended at the end.
     */
    private List<IlawMessage> ilawMessages = new ArrayList(); //聊天记录数据
    /**
     * Scratch list that holds the last page read by loadMoreMsg.
     */
    private List<IlawMessage> msgs = new ArrayList();
    private BaseRecyclerAdapter<IlawMessage, IlawMessageVH> msgAdapter;
    private Gson gson = new Gson(); //解析json数据
    /**
     * Time of the last heartbeat sent, 0 at start, so the first check always sends.
     */
    private long sendTime = 0;
    /**
     * Read once when the activity object is constructed and used as userId in the socket URL.
     */
    private String userId = SPUtils.getString("lawyerId");//用户id
    private String chatType = "2";   //聊天类型
    /**
     * childId of the newest stored message, or "-1" when there is none, sent to the server as
     * "last".
     */
    private String last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must exist before initMsgs attaches the adapter, and initData
        // must have built webSocketUrl and filled ilawMessages before the adapter and socket use
        // them.
        initView();
        initData();
        initMsgs();
        initWebSocket();
        initListener();
    }

    //初始化界面
    private void initView() {
        setContentView(R.layout.activity_web_socket);

        socket_rv = (RecyclerView) findViewById(R.id.socket_rv);
        socket_et = (EditText) findViewById(R.id.socket_et);
        socket_push = (TextView) findViewById(R.id.socket_push);
        socket_layout_edit = (LinearLayout) findViewById(R.id.socket_layout_edit);
        ptrframelayout = findViewById(R.id.ptrframelayout);
        base_activity_title_bar = (TitleBar) findViewById(R.id.base_activity_title_bar);
        socket_chat_ll = (LinearLayout) findViewById(R.id.socket_chat_ll);

        base_activity_title_bar.setTitleText("文本咨询");
        base_activity_title_bar.setLeftImgDefaultBack(this);
        base_activity_title_bar.setRightText0("发起付费咨询");
    }


    //初始化数据
    private void initData() {
        chatId = getIntent().getStringExtra("chatId");
        // Loads the newest MSG_QUERY_NUMBER stored messages by ordering childId descending, then
        // reverses them so the list reads oldest first. For example, stored childIds 1..50 yield
        // 31..50 in ascending order.
        if (!"".equals(chatId)) {
            ilawMessages = LitePal.where("chatId = ?", chatId).order("childId desc").limit(MSG_QUERY_NUMBER).find(IlawMessage.class);
            Collections.reverse(ilawMessages);
        }

        // The last element is the newest after the reverse, so its childId becomes "last" (50 in
        // the example).
        if (ilawMessages.size() > 0) {
            last = ilawMessages.get(ilawMessages.size() - 1).getChildId();
        } else {
            last = "-1";
        }

        webSocketUrl = UrlConstant.URL_ROOT_HTTP_WSS + "peony/chat.ws?userId=" + userId + "&last=" + last + "&chatType=" + chatType + "&chatId=" + chatId;
        Logger.i("webSocketUrl = %s", webSocketUrl);
        Logger.i("ilawMessages = %s", ilawMessages.toString());

        //测试case
        msgs.add(new IlawMessage("1", "1", "君不见黄河之水天上来，奔流到海不复回。", "", "", "", "", ""));


    }


    //初始化消息界面
    private void initMsgs() {
        msgAdapter = new BaseRecyclerAdapter<IlawMessage, IlawMessageVH>(this, ilawMessages) {
            @Override
            protected int getViewId() {
                return R.layout.item_web_socket_messages;
            }

            @Override
            protected IlawMessageVH getViewHolder(View view) {
                return new IlawMessageVH(view);
            }

            @Override
            protected void setView(IlawMessageVH holder, int position) {
                IlawMessage curilawMessage = ilawMessages.get(position);

                if (USERFLAG.equals(curilawMessage.getFrom())) { //用户消息
                    holder.item_chat_stop.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.VISIBLE);
                    holder.item_ll_right.setVisibility(View.GONE);
                    holder.item_tv_left_title.setVisibility(View.GONE);
                    holder.item_tv_right_title.setVisibility(View.GONE);
                    holder.item_tv_left.setText(curilawMessage.getMsg());
                    holder.item_chat_time.setVisibility(View.VISIBLE);
                    holder.item_chat_time.setText(curilawMessage.getTime());
                } else if (LAWYERFLAG.equals(curilawMessage.getFrom())) { //律师消息
                    holder.item_chat_stop.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.GONE);
                    holder.item_ll_right.setVisibility(View.VISIBLE);
                    holder.item_tv_left_title.setVisibility(View.GONE);
                    holder.item_tv_right_title.setVisibility(View.GONE);
                    holder.item_tv_right.setText(curilawMessage.getMsg());
                    ImageLoadUtils.getInstance().loadImageView(holder.item_image_right, SPUtils.getString("formalPhoto"));
                    holder.item_chat_time.setVisibility(View.VISIBLE);
                    holder.item_chat_time.setText(curilawMessage.getTime());
                } else if (STATECHATSTOP.equals(curilawMessage.getFrom())) {
                    SpannableString spannableString = new SpannableString("用户发起了付费电话咨询请求\n请注意接听来电");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6000")), 13, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.item_chat_stop.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.VISIBLE);
                    holder.item_ll_right.setVisibility(View.GONE);
                    holder.item_tv_left_title.setVisibility(View.VISIBLE);
                    holder.item_tv_right_title.setVisibility(View.GONE);
                    holder.item_tv_left.setText(spannableString);
                    holder.item_chat_time.setVisibility(View.VISIBLE);
                    holder.item_chat_time.setText(curilawMessage.getTime());
                    holder.item_tv_left_title.setText("温馨提示");
                } else if (LAWYERFLAGCONTINUE.equals(curilawMessage.getFrom())) {
                    holder.item_chat_stop.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.GONE);
                    holder.item_ll_right.setVisibility(View.VISIBLE);
                    holder.item_tv_left_title.setVisibility(View.GONE);
                    holder.item_tv_right_title.setVisibility(View.VISIBLE);
                    holder.item_tv_right.setText("我发起了付费电话咨询请求，未满60秒免费，满意再付费");
                    ImageLoadUtils.getInstance().loadImageView(holder.item_image_right, SPUtils.getString("formalPhoto"));
                    holder.item_chat_time.setVisibility(View.VISIBLE);
                    holder.item_chat_time.setText(curilawMessage.getTime());
                    holder.item_tv_right_title.setText("等待用户确认");
                } else if (CHATSTOP.equals(curilawMessage.getFrom()) && STATECHATSTOP.equals(curilawMessage.getState())) { //聊天状态为结束
                    holder.item_chat_stop.setVisibility(View.VISIBLE);
                    holder.item_chat_stop.setText("服务已完成");
                    holder.item_ll_left.setVisibility(View.GONE);
                    holder.item_ll_right.setVisibility(View.GONE);
                    holder.item_chat_time.setVisibility(View.GONE);
                    holder.item_tv_left_title.setVisibility(View.GONE);
                    holder.item_tv_right_title.setVisibility(View.GONE);
                } else {
                    holder.item_chat_stop.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.GONE);
                    holder.item_ll_right.setVisibility(View.GONE);
                    holder.item_chat_time.setVisibility(View.GONE);
                    holder.item_tv_left_title.setVisibility(View.GONE);
                    holder.item_tv_right_title.setVisibility(View.GONE);
                }
            }
        };
        socket_rv.setLayoutManager(new LinearLayoutManager(this));
        socket_rv.setAdapter(msgAdapter);
        // Starts at the newest message. With an empty list this is position -1.
        socket_rv.scrollToPosition(ilawMessages.size() - 1);
    }


    //初始化WebSocket
    private void initWebSocket() {
        // web socket
        EchoWebSocketListener socketListener = new EchoWebSocketListener();

        Request request = new Request.Builder()
                .url(webSocketUrl)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        // The first heartbeat runs HEART_BEAT_RATE later. By then mSocket has been assigned on the
        // next lines, because both run on the main thread.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测

        mSocket = client.newWebSocket(request, socketListener);
        // Shuts down the client's dispatcher executor once the socket has been requested. Per
        // ExecutorService rules, tasks already submitted still run, but this client accepts no
        // further calls.
        client.dispatcher().executorService().shutdown();
    }

    //每隔3秒发送一次心跳包，检测连接没有断开
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends only if at least HEART_BEAT_RATE has passed since the last frame. Because the
            // runnable reschedules itself every HEART_BEAT_RATE, this normally sends on each run.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                mSocket.send(HEARTBEATSTR);
                sendTime = System.currentTimeMillis();
            }
            // Reposts itself indefinitely until onDestroy removes the callback.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    private void initListener() {
        base_activity_title_bar.setRightText0Listener(this);
        socket_push.setOnClickListener(this);
        socket_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the list for scrolling after the
                // keyboard is hidden.
                IlawUtils.hideSoftInput(TextWebSocketActivity.this, socket_et);
                return false;
            }
        });
        socket_layout_edit.setOnClickListener(this);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(TextWebSocketActivity.this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptrframelayout.setHeaderView(header);
        ptrframelayout.addPtrUIHandler(header);

        ptrframelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pulling only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMoreMsg();
            }
        });
    }

    private void loadMoreMsg() {
        msgs.clear();
        int size = ilawMessages.size();
        if (size != 0) {
            // Uses the oldest loaded childId as the upper bound and fetches the next
            // MSG_QUERY_NUMBER older messages, newest first, then reverses them so they can be
            // inserted in ascending order before the current ones.
            String str = ilawMessages.get(0).getChildId();
            size = ilawMessages.size();

            msgs.clear();
            msgs = LitePal.where("childId < ? and chatId = ?", str, chatId).order("childId desc").limit(MSG_QUERY_NUMBER).find(IlawMessage.class);
            Collections.reverse(msgs);
            ilawMessages.addAll(0, msgs);
            Logger.i("ilawMessages = %s", ilawMessages.toString());
            Logger.i("msgs = %s", msgs.toString());
        }

        // Ends the pull animation whether or not anything was found.
        if (ptrframelayout.isRefreshing()) {
            ptrframelayout.refreshComplete();
        }

        if (msgs.size() > 0) {
            msgAdapter.notifyDataSetChanged();
            // size is the count before insertion, so this points to the last of the newly inserted
            // messages. For example, with 20 loaded and 20 more inserted, 40 - 21 = 19, just above
            // the previously first message.
            socket_rv.scrollToPosition(ilawMessages.size() - (size + 1));
        }
    }

    private void output(final String text) {
        // Socket callbacks arrive off the main thread, so parsing, saving and list updates are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!text.equals(HEARTBEATSERVICESTR)) {
                    Logger.i("mSocket %s", text);
                    try {
                        // Expects an object whose "result" field holds a JSON array of messages. A
                        // malformed frame throws JSONException and is only logged, leaving the
                        // list unchanged.
                        JSONObject object = new JSONObject(text);
                        String result = object.getString("result");
                        ArrayList<IlawMessage> newIlawMessages = gson.fromJson(result, new TypeToken<ArrayList<IlawMessage>>() {
                        }.getType());
                        for (IlawMessage im : newIlawMessages) {
                            // Saves a message only if no stored row has the same childId.
                            // Duplicates are skipped in storage but are still appended to the list
                            // below.
                            List<IlawMessage> i = LitePal.where("childId = ? ", im.getChildId()).find(IlawMessage.class);
                            if (i.size() == 0)
                                im.save();
                            // An end-of-chat message (from "5", state "6") hides the input area,
                            // so no more messages can be typed.
                            if (CHATSTOP.equals(im.getFrom()) && STATECHATSTOP.equals(im.getState())) { //聊天状态为结束
                                socket_chat_ll.setVisibility(View.GONE);
                            }
                        }
                        ilawMessages.addAll(newIlawMessages);
                        msgAdapter.notifyDataSetChanged();
                        socket_rv.scrollToPosition(ilawMessages.size() - 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void outputInfo(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("mSocket %s", text);
            }
        });
    }

    //将消息类型转为json
    private String messageToJson(String msg, String chatId, String from) {
        // Builds the outgoing frame from msg, from and chatId. from is LAWYERFLAG for normal text
        // or LAWYERFLAGCONTINUE for the paid request.
        Map map = new HashMap();
        map.put("msg", msg); // 消息
        map.put("from", from); // 消息类型
        map.put("chatId", chatId); // 聊天id
        return gson.toJson(map);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.socket_layout_edit:
                socket_et.requestFocus();
                IlawUtils.showSoftInput(this, socket_et);
                // The scroll to the newest message is delayed by 100 ms through handler, so it
                // runs after the keyboard has been asked to show.
                handler.sendEmptyMessageDelayed(MESSAGEFLAG, 100);
                break;
            case R.id.socket_push:
                if (socket_et.getText().toString().isEmpty()) {
                    ToastUtils.show("发送的消息不能为空");
                } else {
                    String msg = messageToJson(socket_et.getText().toString(), chatId, LAWYERFLAG);
                    Logger.i("发送消息 msg = %s", msg);
                    // send returns false when the socket cannot take the frame. The input is then
                    // kept so the lawyer can retry, and only a successful send clears it.
                    if (mSocket.send(msg)) {
                        socket_et.setText("");
                    } else {
                        ToastUtils.show("发送失败");
                    }
                }
                break;
            case R.id.right_text0:
                // The paid-consultation request carries whatever is in the input box and is
                // flagged LAWYERFLAGCONTINUE. The box is cleared without checking whether send
                // succeeded.
                String msg = messageToJson(socket_et.getText().toString(), chatId, LAWYERFLAGCONTINUE);
                Logger.i("发起付费咨询 msg = %s", msg);
                mSocket.send(msg);
                socket_et.setText("");
                break;
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGEFLAG:
                    socket_rv.scrollToPosition(ilawMessages.size() - 1);
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (socket_et != null) {
            IlawUtils.hideSoftInput(this, socket_et);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the heartbeat first so it cannot send on a socket that is being closed, then drops
        // any pending scroll message.
        mHandler.removeCallbacks(heartBeatRunnable);
        handler.removeMessages(MESSAGEFLAG);
        if (mSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            mSocket.close(1000, null);
        }
        super.onDestroy();
    }

    class EchoWebSocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            output(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with a normal close to complete the closing handshake.
            webSocket.close(1000, null);
            outputInfo("onClosing: " + code + "/" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            outputInfo("onClosed: " + code + "/" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            outputInfo("onFailure: " + t.getMessage());
        }
    }
}
