/*
 * Runs the lawyer's side of one text consultation: it opens a WebSocket for the chat, shows
 * incoming message batches in a RecyclerView, and sends typed text, images and voice notes back
 * over the same socket. Incoming frames go from EchoWebSocketListener to output(), which saves
 * unseen messages through LitePal, appends them to ilawMessages and scrolls to the bottom. Images
 * and voice notes take a longer path: getUploadFileKey asks for an upload key, handler receives
 * the key and starts the upload (voice is converted to MP3 first), and the UploadFileInfo event
 * that follows turns each uploaded file into a socket message. A heartbeat runnable sends a ping
 * every few seconds, and the title bar action closes the order through an HTTP request whose reply
 * finishes the activity.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRecyclerAdapter;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.dbtable.BaiduMessage;
import com.example.ilaw66lawyer.entity.eventbus.PayTypeEvent;
import com.example.ilaw66lawyer.entity.eventbus.Socket;
import com.example.ilaw66lawyer.entity.ilawentity.UploadFileInfo;
import com.example.ilaw66lawyer.entity.viewholder.IlawMessageVH;
import com.example.ilaw66lawyer.eventBus.event.ImageEvent;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.account.PhotoViewActivity;
import com.example.ilaw66lawyer.ui.view.TitleBar;
import com.example.ilaw66lawyer.utils.AudioRecorderButton;
import com.example.ilaw66lawyer.utils.GlideUtil;
import com.example.ilaw66lawyer.utils.HttpUtils;
import com.example.ilaw66lawyer.utils.IlawUtils;
import com.example.ilaw66lawyer.utils.ImageUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.MediaManager;
import com.example.ilaw66lawyer.utils.MessageUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.SoftKeyBoardListener;
import com.example.ilaw66lawyer.utils.SpannableUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.orhanobut.logger.Logger;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zhy.m.permission.MPermissions;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

/**
 * The activity is its own click and touch listener: onClick dispatches on the view id, and onTouch
 * is shared by the message list and the pull-to-refresh frame.
 */
public class ConsultWebSocketActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Built in initData with handler, so the request codes passed to requestData (UPLOAD_IMG,
     * UPLOAD_AUDIO, COMMENDPAYTEL, LAWYERCLOSECHAT) are the same values that handler's switch
     * reacts to.
     */
    public AnalyzeJson analyzeJson;
    private TitleBar base_activity_title_bar;
    private RecyclerView socket_rv;
    private PtrFrameLayout ptrframelayout;
    private EditText socket_et;
    private TextView socket_push;
    private OkHttpClient client;
    private Request request;
    private EchoWebSocketListener listener;
    /**
     * The single socket for this chat; onClick, the heartbeat and onMessageEvent all send through
     * it, and onDestroy closes it.
     */
    private WebSocket mSocket;
    /**
     * Time of the last heartbeat in epoch milliseconds; starting at 0 makes the first heartbeat
     * check pass at once.
     */
    private long sendTime = 0;
    public static final long HEART_BEAT_RATE = 3000;
    private String serviceId;
    /**
     * last becomes the msgId parameter and chatType the chatType parameter of the socket URL; both
     * are read only once, when initData builds webSocketUrl.
     */
    private String last = "0", chatType = "2";
    public String webSocketUrl;
    /**
     * ilawMessages is the adapter's backing list; output() appends to it and must report the same
     * range to the adapter, or rows and data drift apart.
     */
    private BaseRecyclerAdapter<BaiduMessage, IlawMessageVH> msgAdapter;
    private List<BaiduMessage> ilawMessages = new ArrayList<>();
    private List<BaiduMessage> msgs = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Used only for the heartbeat and kept apart from handler, so onDestroy can drop every pending
     * heartbeat with one removeCallbacksAndMessages(null) call.
     */
    private Handler mHandler = new Handler();
    public static final String HEARTBEATSTR = "HBT";//客户端心跳
    public static final String HEARTBEATSERVICESTR = "ACK1";//服务端心跳
    private LinearLayout socket_chat_ll;
    private LinearLayout socket_select_ll;
    private ImageView socket_select, socket_send_voice;
    private AudioRecorderButton socket_voice;
    private LinearLayout socket_select_img, socket_select_consult, socket_select_phone;
    /**
     * The voice bubble that is currently animating; both sides' play listeners share it, so
     * starting a new clip first resets the previous bubble to its static background.
     */
    private View mAnimView;
    /**
     * Counts retries of the MESSAGEFLAG scroll loop in handler; scrollRecyclerView resets it to 0
     * before each new loop.
     */
    private int scrollCount;
    /**
     * Starts from the intent extra and is replaced by the round of the newest incoming message
     * whenever that round is above 0; it gates the paid-consult and phone-request actions.
     */
    public String msgRound;
    /**
     * These codes are both handler message ids and request or upload flags; UPLOAD_IMG and
     * UPLOAD_AUDIO also travel with the upload and come back in UploadFileInfo to tell the two
     * results apart.
     */
    public static final int MESSAGEFLAG = 1001;
    public static final int LAWYERCLOSECHAT = 1002;
    public static final int REQUECT_RECORD_AUDIO = 1003;
    public static final int UPLOAD_AUDIO = 1005;
    public static final int UPLOAD_IMG = 1006;
    public static final int COMMENDPAYTEL = 1007;
    public static final int MSG_QUERY_NUMBER = 0x14;
    //输入模式（0文字输入，1语音输入）
    public int input_pattern = 0;
    /**
     * Passed unchanged as the price extra when the phone dialog opens BuyCluePhoneActivity.
     */
    public String price = "100";
    private OnResultCallbackListener pictureListener;
    private LocalMedia resultMedia;
    /**
     * Millisecond stamp set by getUploadFileKey; it is appended to the key request and sent again
     * with the upload, so both calls carry the same value.
     */
    private long time;
    /**
     * seconds and filePath are filled by the recorder's finish callback and read later: filePath
     * when converting to MP3, seconds when the voice message is built.
     */
    private float seconds;
    private String filePath;
    private String mp3FilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before the adapter and listeners attach, and
        // initData must build webSocketUrl and analyzeJson before initWebSocket connects and
        // before any click can issue a request.
        initView();
        initData();
        initMsgLayout();
        initWebSocket();
        initListener();
        requestPermissions();
    }

    private void initView() {
        setContentView(R.layout.activity_consult_web_socket);
        socket_rv = findViewById(R.id.socket_rv);
        socket_et = findViewById(R.id.socket_et);
        socket_push = findViewById(R.id.socket_push);
        ptrframelayout = findViewById(R.id.ptrframelayout);
        base_activity_title_bar = findViewById(R.id.base_activity_title_bar);
        socket_chat_ll = findViewById(R.id.socket_chat_ll);
        socket_select_ll = findViewById(R.id.socket_select_ll);
        socket_select = findViewById(R.id.socket_select);
        socket_voice = findViewById(R.id.socket_voice);
        socket_send_voice = findViewById(R.id.socket_send_voice);
        socket_select_img = findViewById(R.id.socket_select_img);
        socket_select_consult = findViewById(R.id.socket_select_consult);
        socket_select_phone = findViewById(R.id.socket_select_phone);
        base_activity_title_bar.setTitleText("文本咨询");
        base_activity_title_bar.setLeftImgDefaultBack(this);
        base_activity_title_bar.setRightText0("关闭订单");
        // Each time the keyboard opens, the list is pushed back to its last row, because the
        // shrunken list would otherwise hide the newest messages.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                scrollRecyclerView();
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    private void initData() {
        // chatId serves both as the chat id and as the first half of the device id in the socket
        // URL built next.
        serviceId = getIntent().getStringExtra("chatId");
        msgRound = getIntent().getStringExtra("msgRound");
        //参数sender:4表示律师
        webSocketUrl = UrlConstant.URL_ROOT_HTTP_WSS + "peony/text.ws?deviceId=" + serviceId + "-" + SPUtils.getString("lawyerId") + "&msgId=" + last + "&chatType=" + chatType + "&chatId=" + serviceId + "&sender=4";
        // For a serviceId of abc and a lawyerId of L1, the query ends in
        // deviceId=abc-L1&msgId=0&chatType=2&chatId=abc&sender=4.
        LogUtil.d("webSocketUrl = %s   " + webSocketUrl);
        LogUtil.d("ilawMessages = %s   " + ilawMessages.toString());
        analyzeJson = new AnalyzeJson(this, handler);
        // Must run before the picker can be opened, since the socket_select_img click passes
        // pictureListener to it.
        configPictureListener();
    }

    private void initMsgLayout() {
        // Every branch of setView sets the visibility of the stop line, the time and both bubbles,
        // because holders are recycled and a row could otherwise keep the layout of the message it
        // showed before.
        msgAdapter = new BaseRecyclerAdapter<BaiduMessage, IlawMessageVH>(this, ilawMessages) {
            @Override
            protected int getViewId() {
                return R.layout.item_web_socket_messages2;
            }

            @Override
            protected IlawMessageVH getViewHolder(View view) {
                return new IlawMessageVH(view);
            }

            @Override
            protected void setView(IlawMessageVH holder, int position) {
                final BaiduMessage ilawMessage = ilawMessages.get(position);
                // Sender 1 draws on the left through initMsgUser, sender 4 on the right through
                // initMsgLawyer, sender 9 as a centered system line; any other sender hides the
                // whole row.
                if ("1".equals(ilawMessage.getSender())) {
                    initMsgUser(ilawMessage, holder);
                } else if ("4".equals(ilawMessage.getSender())) {
                    initMsgLawyer(ilawMessage, holder);
                } else if ("9".equals(ilawMessage.getSender())) {
                    holder.item_chat_stop.setVisibility(View.VISIBLE);
                    holder.item_chat_time.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.GONE);
                    holder.item_ll_right.setVisibility(View.GONE);
                    // Dialog types 2 and 3 hide the system line as well, so such a row shows
                    // nothing; every other type shows the txt entry after the same prefix.
                    switch (ilawMessage.getDialogType()) {
                        case "1":
                            holder.item_chat_stop.setText("系统消息：" + ilawMessage.getContentStr().get("txt"));
                            break;
                        case "2":
                            holder.item_chat_stop.setVisibility(View.GONE);
                            break;
                        case "3":
                            holder.item_chat_stop.setVisibility(View.GONE);
                            break;
                        case "7":
                            holder.item_chat_stop.setText("系统消息：" + ilawMessage.getContentStr().get("txt"));
                            break;
                        case "8":
                            // Unless txt contains the refusal phrase, characters 17 to 27 of the
                            // prefixed text are colored and a tap on the line opens the dial
                            // dialog.
                            if (!ilawMessage.getContentStr().get("txt").contains("用户拒绝")) {
                                holder.item_chat_stop.setText(SpannableUtils.setSpannableTextColor("系统消息：" + ilawMessage.getContentStr().get("txt"), mContext.getResources().getColor(R.color.yellow_FF6000), 17, 28));
                                holder.item_chat_stop.setOnClickListener(v -> {
                                    // Takes characters 12 to 22 of txt, eleven in all, as the
                                    // number; a txt shorter than 23 characters makes substring
                                    // throw.
                                    String phone = ilawMessage.getContentStr().get("txt").substring(12, 23);
                                    showPhoneDialog(phone);
                                });
                            } else {
                                holder.item_chat_stop.setText("系统消息：" + ilawMessage.getContentStr().get("txt"));
                            }
                            break;
                        case "9":
                            holder.item_chat_stop.setText("系统消息：" + ilawMessage.getContentStr().get("txt"));
                            break;
                        default:
                            holder.item_chat_stop.setText("系统消息：" + ilawMessage.getContentStr().get("txt"));
                            break;
                    }
                } else {
                    holder.item_chat_stop.setVisibility(View.GONE);
                    holder.item_chat_time.setVisibility(View.GONE);
                    holder.item_ll_left.setVisibility(View.GONE);
                    holder.item_ll_right.setVisibility(View.GONE);
                }
            }

        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Filling from the bottom keeps a short conversation against the input bar instead of at
        // the top of the screen.
        manager.setStackFromEnd(true);
        socket_rv.setLayoutManager(manager);
        socket_rv.setAdapter(msgAdapter);
    }

    /**
     * 滑动到最底部
     */
    private void scrollRecyclerView() {
        //滑动到底部可能延时，持续滑到底部
        scrollCount = 0;
        // Starts the MESSAGEFLAG loop in handler, which repeats smoothScrollToPosition while the
        // list can still scroll down, for at most five steps.
        handler.sendEmptyMessage(MESSAGEFLAG);
    }

    private void initWebSocket() {
        //实例化WebSocket
        listener = new EchoWebSocketListener();
        request = new Request.Builder().url(webSocketUrl).build();
        // Each of the three timeouts is three seconds. Right after connecting, the dispatcher's
        // executor is shut down, so this client cannot enqueue another call and any reconnect
        // would need a new OkHttpClient.
        client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
        // Scheduling the heartbeat before mSocket is assigned works because the runnable reads
        // mSocket only when it fires, on the main thread, after onCreate has returned and the next
        // statement has run.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        //建立连接
        mSocket = client.newWebSocket(request, listener);
        //因为是个长链接，所以不会关闭
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list or the pull frame hides the keyboard and the extras panel;
        // returning false lets the same touch still scroll the list.
        IlawUtils.hideSoftInput(ConsultWebSocketActivity.this, socket_et);
        if (socket_select_ll.getVisibility() == View.VISIBLE) {
            socket_select_ll.setVisibility(View.GONE);
        }
        return false;
    }

    private void initListener() {
        base_activity_title_bar.setRightText0Listener(this);
        socket_et.setOnClickListener(this);
        socket_push.setOnClickListener(this);
        socket_select.setOnClickListener(this);
        socket_send_voice.setOnClickListener(this);
        socket_select_img.setOnClickListener(this);
        socket_select_consult.setOnClickListener(this);
        socket_select_phone.setOnClickListener(this);
        ptrframelayout.setOnTouchListener(this);
        socket_rv.setOnTouchListener(this);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // The header gets 15 dp of top padding before it is attached both as the header view and
        // as a UI handler, so it draws and follows the pull state.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptrframelayout.setHeaderView(header);
        ptrframelayout.addPtrUIHandler(header);
        ptrframelayout.setPtrHandler(new PtrHandler() {
            // Pull-down is allowed only when the list is at its top; onRefreshBegin completes at
            // once, so pulling shows the header briefly and loads nothing.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (ptrframelayout.isRefreshing()) {
                    ptrframelayout.refreshComplete();
                }
            }
        });
        // Shows the send button in place of the extras button while the field has text and swaps
        // back when it is emptied; the visibility checks skip work when the views are already in
        // the right state.
        socket_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (socket_push.getVisibility() == View.GONE) {
                        socket_push.setVisibility(View.VISIBLE);
                        socket_select.setVisibility(View.GONE);
                    }
                } else {
                    if (socket_push.getVisibility() == View.VISIBLE) {
                        socket_push.setVisibility(View.GONE);
                        socket_select.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When a recording ends, its length and file are stored and an upload key is requested;
        // the flow resumes in handler's UPLOAD_AUDIO case.
        socket_voice.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float mseconds, String mfilePath) {
                seconds = mseconds;
                filePath = mfilePath;
                getUploadFileKey(UPLOAD_AUDIO);//获得语音上传文件key
            }
        });
    }

    /*提交Android 6.0的权限申请*/
    private void requestPermissions() {
        // Asks for RECORD_AUDIO under the REQUECT_RECORD_AUDIO code each time the screen is
        // created.
        MPermissions.requestPermissions(ConsultWebSocketActivity.this, REQUECT_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text0:
                showCloseOrder();
                break;
            case R.id.socket_et:
                // In text mode the tap closes the extras panel, focuses the field and opens the
                // keyboard; in voice mode it focuses the recorder button; both scroll to the
                // newest message.
                if (input_pattern == 0) {
                    if (socket_select_ll.getVisibility() == View.VISIBLE) {
                        socket_select_ll.setVisibility(View.GONE);
                    }
                    socket_et.requestFocus();
                    IlawUtils.showSoftInput(ConsultWebSocketActivity.this, socket_et);
                    scrollRecyclerView();
                } else if (input_pattern == 1) {
                    socket_voice.requestFocus();
                    scrollRecyclerView();
                }
                break;
            case R.id.socket_push:
                if (socket_et.getText().toString().isEmpty()) {
                    ToastUtils.show("发送的消息不能为空");
                } else {
                    // Type 1 is plain text. The message is not added to ilawMessages here, so it
                    // shows in the list only if the socket delivers it back through output().
                    String msg = MessageUtils.createMsgToJson(socket_et.getText().toString(), serviceId, "1", SPUtils.getString("lawyerId"));//律师端发送
                    LogUtil.d("发送消息 msg = %s", msg);
                    // send returns false once the socket is closing, closed or failed; the text is
                    // then left in the field so it can be sent again.
                    if (mSocket.send(msg)) {
                        socket_et.setText("");
                    } else {
                        ToastUtils.show("消息发送失败");
                    }
                }
                break;
            case R.id.socket_select:
                // Toggles between the extras panel and the keyboard so the two never stay open
                // together.
                if (socket_select_ll.getVisibility() == View.VISIBLE) {
                    socket_select_ll.setVisibility(View.GONE);
                    IlawUtils.showSoftInput(ConsultWebSocketActivity.this, socket_et);
                } else {
                    IlawUtils.hideSoftInput(ConsultWebSocketActivity.this, socket_et);
                    socket_select_ll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.socket_send_voice:
                // Switches between text and voice input: the recorder button and the text field
                // swap visibility, the toggle icon changes, the keyboard follows the mode and
                // input_pattern is flipped; the extras panel is closed in either case.
                if (input_pattern == 0) {
                    if (socket_voice.getVisibility() == View.GONE) {
                        socket_voice.setVisibility(View.VISIBLE);
                    }
                    if (socket_et.getVisibility() == View.VISIBLE) {
                        socket_et.setVisibility(View.GONE);
                    }
                    socket_voice.requestFocus();
                    socket_send_voice.setBackgroundResource(R.mipmap.icon_send_text);
                    IlawUtils.hideSoftInput(ConsultWebSocketActivity.this, socket_et);
                    input_pattern = 1;
                } else if (input_pattern == 1) {
                    if (socket_voice.getVisibility() == View.VISIBLE) {
                        socket_voice.setVisibility(View.GONE);
                    }
                    if (socket_et.getVisibility() == View.GONE) {
                        socket_et.setVisibility(View.VISIBLE);
                    }
                    socket_et.requestFocus();
                    socket_send_voice.setBackgroundResource(R.mipmap.icon_send_voice);
                    IlawUtils.showSoftInput(ConsultWebSocketActivity.this, socket_et);
                    input_pattern = 0;
                }
                if (socket_select_ll.getVisibility() == View.VISIBLE) {
                    socket_select_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.socket_select_img:
                ImageUtils.getPictureSelectorModel(ConsultWebSocketActivity.this).forSystemResult(pictureListener);
                break;
            case R.id.socket_select_consult:
                // Needs a numeric msgRound of at least 2: a round of 1 only shows a toast, while a
                // round of 2 posts chatId and lawyerId to the paid-consult endpoint, whose reply
                // lands in handler's COMMENDPAYTEL case.
                if (!TextUtils.isEmpty(msgRound) && Integer.parseInt(msgRound) >= 2) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("chatId", serviceId);
                    map.put("lawyerId", SPUtils.getString("lawyerId"));
                    analyzeJson.requestData(UrlConstant.COMMENDPAYTEL, map, COMMENDPAYTEL, "post");
                } else {
                    ToastUtils.show("咨询2轮以后才能转付费咨询");
                }
                break;
            case R.id.socket_select_phone:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void configPictureListener() {
        // A cancelled pick does nothing, so the extras panel stays open.
        pictureListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handlePictureResult(result);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    private void handlePictureResult(ArrayList<LocalMedia> result) {
        // Only the first picked item is used; an empty result list would make get(0) throw.
        LocalMedia localMedia = result.get(0);
        localMedia.getAvailablePath();
        socket_select_ll.setVisibility(View.GONE);
        // Kept in a field because the upload starts later in handler, once the key request has
        // answered.
        resultMedia = localMedia;
        getUploadFileKey(UPLOAD_IMG);//获得图片上传文件key
    }


    /**
     * Created on the main thread as a field, so every branch runs on the UI thread and may touch
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGEFLAG:
                    //1:向下滑动不可用,-1:向上滑动不可用
                    if (socket_rv.canScrollVertically(1) && scrollCount < 5) {
                        // Trace: with scrollCount at 0 the loop scrolls, counts to 1 and posts
                        // itself again; it stops once the list is at the bottom or after the fifth
                        // scroll. An empty list cannot scroll down, so size() - 1 is never -1
                        // here.
                        socket_rv.smoothScrollToPosition(ilawMessages.size() - 1);
                        scrollCount++;
                        handler.sendEmptyMessage(MESSAGEFLAG);
                    }
                    break;
                case LAWYERCLOSECHAT://关闭订单的结果
                    // The reply to requestCloseOrder ends the screen, whatever the reply contains;
                    // onDestroy then closes the socket.
                    finish();
                    break;
                case UPLOAD_IMG:
                    // msg.obj holds the key returned by the request that getUploadFileKey sent.
                    if (socket_select_ll.getVisibility() == View.VISIBLE) {
                        socket_select_ll.setVisibility(View.GONE);
                    }
                    // Uses the same time that was appended to the key request and the resultMedia
                    // of the last pick. The finished upload comes back as an UploadFileInfo event.
                    // The upload reads a file: the picked picture's file path (a gallery answers a
                    // content:// uri, which is its available path).
                    HttpUtils.uploadFile(UrlConstant.UPLOADFILE, resultMedia.getRealPath(), msg.obj.toString(), time + "", "image/jpeg", UPLOAD_IMG);
                    break;
                case UPLOAD_AUDIO:
                    // msg.obj holds the upload key; the WAV file is converted first, and the
                    // upload starts only in the converter's success callback.
                    wavToMp3(filePath, msg.obj.toString());
                    break;
                case COMMENDPAYTEL:
                    // Closes the extras panel and shows the reply text as a toast when it is not
                    // empty.
                    socket_select_ll.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(msg.obj.toString())) ToastUtils.show(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * OkHttp calls these methods off the main thread, which is why output and outputInfo move to
     * the UI thread before touching views or logging.
     */
    class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            LogUtil.d("onOpen");
        }

        //服务端客户端中间 json传输
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtil.d("onMessage有信息来了");
            output(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            LogUtil.d("onClosing");
            // Closing, closed and failure are only logged; nothing in this class reopens the
            // socket.
            outputInfo("onClosing: " + code + "/" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtil.d("onClosed");
            outputInfo("onClosed: " + code + "/" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtil.d("onFailure" + t.getMessage());
            outputInfo("onFailure: " + t.getMessage());
        }
    }

    private void output(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empty frames and the server's heartbeat reply are skipped, so neither ever
                // reaches the parser.
                if (TextUtils.isEmpty(text)) return;
                if (!text.equals(HEARTBEATSERVICESTR)) {
                    Logger.i("mSocket %s", text);
                    try {
                        // Every other frame is parsed as a JSON array of messages; a frame that
                        // isn't one ends in the catch below and is dropped without showing
                        // anything.
                        ArrayList<BaiduMessage> ilawMessage = gson.fromJson(text, new TypeToken<ArrayList<BaiduMessage>>() {
                        }.getType());
                        if (ilawMessage.size() > 0) {
                            for (BaiduMessage iw : ilawMessage) {
                                // A message is stored only if no row with its msgId exists yet, so
                                // a batch sent twice is saved once; it is still appended to the
                                // list both times.
                                List<BaiduMessage> messages = LitePal.where("msgId = ? ", iw.getMsgId()).find(BaiduMessage.class);
                                if (messages.size() == 0) {
                                    iw.save();
                                }
                            }
                            BaiduMessage ilawMessage1 = ilawMessage.get(ilawMessage.size() - 1);
                            //记录当前咨询轮次
                            if (!TextUtils.isEmpty(ilawMessage1.getMsgRound()) && Integer.parseInt(ilawMessage1.getMsgRound()) > 0) {
                                msgRound = ilawMessage1.getMsgRound();
                            }
                            ilawMessages.addAll(ilawMessage);
                            LogUtil.d("-------聊天信息-----" + ilawMessages.toString());
                            // Example: with 5 rows shown and a batch of 3, addAll makes 8 and the
                            // insert is reported from position 8 - 3 = 5 for 3 rows.
                            msgAdapter.notifyItemRangeInserted(ilawMessages.size() - ilawMessage.size(), ilawMessage.size());
                            scrollRecyclerView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void outputInfo(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only logs the socket's state; no view changes.
                Logger.i("mSocket %s", info);
            }
        });
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("检测心跳包");
            // The runnable fires every HEART_BEAT_RATE ms, so the gap since the last ping is
            // normally at least that long and a ping goes out on each run; the first run always
            // passes because sendTime starts at 0.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                mSocket.send(HEARTBEATSTR);
                sendTime = System.currentTimeMillis();
            }
            // Reschedules itself unconditionally; only onDestroy, by clearing mHandler, stops the
            // loop.
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一段时间发一次心跳包
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 1000 is the WebSocket normal-closure code; closing before the heartbeat is removed is
        // harmless because both run on the main thread.
        mSocket.close(1000, "");
        mHandler.removeCallbacksAndMessages(null);
        // Clearing the queue before dropping the reference ensures no heartbeat already posted can
        // run and call postDelayed again.
        mHandler = null;
        IlawUtils.hideSoftInput(ConsultWebSocketActivity.this, socket_et);
        // Posting a Socket event is the last step of teardown, so subscribers receive it after the
        // socket close has been requested.
        EventBus.getDefault().post(new Socket());
    }


    /**
     * wav 转 mp3 后上传
     */
    public void wavToMp3(String filePath, String key) {
        // Converts the recorder's WAV file to MP3 and uploads the result under key; both steps are
        // asynchronous, and the socket message is sent only later, from onMessageEvent.
        File wavFile = new File(filePath);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                Logger.i("转换格式之后的路径  = %s", convertedFile.getPath());
                mp3FilePath = convertedFile.getPath();
                // Uploads the MP3 with the same key and the time stamp from the key request,
                // flagged UPLOAD_AUDIO so the result can be told apart from an image.
                HttpUtils.uploadFile(UrlConstant.UPLOADFILE, mp3FilePath, key, time + "", "audio/mp3", UPLOAD_AUDIO);
            }

            @Override
            public void onFailure(Exception error) {
                // A failed conversion is only logged, so the recording is never uploaded or sent.
                Logger.i("err = %s", error.toString());
            }
        };
        AndroidAudioConverter.with(this)
                // Your current audio file
                .setFile(wavFile)
                // Your desired audio format
                .setFormat(AudioFormat.MP3)
                // An callback to know when conversion is finished
                .setCallback(callback)
                // Start conversion
                .convert();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadFileInfo uploadFileInfo) {
        try {
            // The result is read as a JSON array of file names; each entry becomes one socket
            // message, and a result that isn't such an array is caught below and sends nothing.
            JSONArray jsonArray = new JSONArray(uploadFileInfo.getResult());
            for (int i = 0; i < jsonArray.length(); i++) {
                if (UPLOAD_IMG == uploadFileInfo.getUploadFlag()) {
                    // Type 2 is an image; the address prefix is joined to the returned name, and
                    // the fixed 800 and 400 arguments go with every image message.
                    String msg = MessageUtils.createImgMsgToJson(UrlConstant.imagesaddress + jsonArray.getString(i), "800", "400", serviceId, "2", SPUtils.getString("lawyerId"));
                    Logger.i("发送图片消息 msg = %s", msg);
                    mSocket.send(msg);
                } else if (UPLOAD_AUDIO == uploadFileInfo.getUploadFlag()) {
                    // Type 3 is a voice note; the recorded length in seconds is sent as text, for
                    // example 4.5 becomes "4.5".
                    String msg = MessageUtils.createMsgToJson(UrlConstant.imagesaddress + jsonArray.getString(i), seconds + "", serviceId, "3", SPUtils.getString("lawyerId"));
                    Logger.i("发送语音消息 msg = %s", msg);
                    mSocket.send(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to the visible lifetime, matching the unregister in onStop.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    void getUploadFileKey(int uploadFlag) {
        // The stamp is stored in time and appended to the key URL, so the later upload can send
        // the same value back.
        time = new Date().getTime();
        analyzeJson.requestData(UrlConstant.FILEGETPRIVATEKEY + time, null, uploadFlag, "get");
    }

    private void initMsgUser(BaiduMessage ilawMessage, IlawMessageVH holder) {
        // Draws the other party's message on the left: dialog type 3 as a voice bubble, 1 or 4 as
        // text, 2 as a picture; any other type hides the row. The time line is hidden when the
        // message has no time string.
        if (ilawMessage.getDialogType().equals("3")) {//语音
            holder.item_chat_stop.setVisibility(View.GONE);
            holder.item_chat_time.setVisibility(View.VISIBLE);
            holder.item_ll_right.setVisibility(View.GONE);
            holder.item_ll_left.setVisibility(View.VISIBLE);
            holder.item_tv_left_title.setVisibility(View.GONE);
            holder.item_tv_left.setVisibility(View.GONE);
            holder.item_image_left.setVisibility(View.VISIBLE);
            holder.item_voice_left.setVisibility(View.VISIBLE);
            holder.item_left_pic.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(ilawMessage.getCreateTimeStr())) {
                holder.item_chat_time.setText(ilawMessage.getCreateTimeStr());
            } else {
                holder.item_chat_time.setVisibility(View.GONE);
            }
            holder.item_voice_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the bubble that was animating before, so at most one voice bubble
                    // shows the playing animation at a time.
                    if (mAnimView != null) {
                        mAnimView.setBackgroundResource(R.drawable.chat_left_2);
                        mAnimView = null;
                    }
                    mAnimView = holder.item_voice_left;
                    mAnimView.setBackgroundResource(R.drawable.play_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) mAnimView.getBackground();
                    animationDrawable.start();
                    // The audio entry of the message is played, and the bubble held in mAnimView
                    // returns to its static background when playback completes.
                    MediaManager.playSound(ilawMessage.getContentStr().get("audio"), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mAnimView.setBackgroundResource(R.drawable.chat_left_2);
                        }
                    });
                }
            });
        } else if (ilawMessage.getDialogType().equals("1") || ilawMessage.getDialogType().equals("4")) {//文字
            holder.item_chat_stop.setVisibility(View.GONE);
            holder.item_chat_time.setVisibility(View.VISIBLE);
            holder.item_ll_right.setVisibility(View.GONE);
            holder.item_ll_left.setVisibility(View.VISIBLE);
            holder.item_tv_left_title.setVisibility(View.GONE);
            holder.item_tv_left.setVisibility(View.VISIBLE);
            holder.item_image_left.setVisibility(View.VISIBLE);
            holder.item_voice_left.setVisibility(View.GONE);
            holder.item_left_pic.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(ilawMessage.getCreateTimeStr())) {
                holder.item_chat_time.setText(ilawMessage.getCreateTimeStr());
            } else {
                holder.item_chat_time.setVisibility(View.GONE);
            }
            holder.item_tv_left.setText((CharSequence) ilawMessage.getContentStr().get("txt"));
        } else if (ilawMessage.getDialogType().equals("2")) {//图片
            holder.item_chat_stop.setVisibility(View.GONE);
            holder.item_chat_time.setVisibility(View.VISIBLE);
            holder.item_ll_right.setVisibility(View.GONE);
            holder.item_ll_left.setVisibility(View.VISIBLE);
            holder.item_tv_left_title.setVisibility(View.GONE);
            holder.item_tv_left.setVisibility(View.GONE);
            holder.item_image_left.setVisibility(View.VISIBLE);
            holder.item_voice_left.setVisibility(View.GONE);
            holder.item_left_pic.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ilawMessage.getCreateTimeStr())) {
                holder.item_chat_time.setText(ilawMessage.getCreateTimeStr());
            } else {
                holder.item_chat_time.setVisibility(View.GONE);
            }
            // The picture is loaded from the pic entry; a tap posts it as a sticky ImageEvent so
            // the viewer activity can read it after it starts.
            GlideUtil.getInstance().loadImageView(ilawMessage.getContentStr().get("pic"), holder.item_left_pic);
            holder.item_left_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().postSticky(new ImageEvent(ilawMessage.getContentStr().get("pic")));
                    startActivity(new Intent(ConsultWebSocketActivity.this, PhotoViewActivity.class));
                }
            });
        } else {
            holder.item_chat_stop.setVisibility(View.GONE);
            holder.item_chat_time.setVisibility(View.GONE);
            holder.item_ll_left.setVisibility(View.GONE);
            holder.item_ll_right.setVisibility(View.GONE);
        }
    }

    private void initMsgLawyer(BaiduMessage ilawMessage, IlawMessageVH holder) {
        // Draws the lawyer's own message on the right for dialog types 1 (text), 2 (picture) and 3
        // (voice), each with the avatar stored under formalPhoto; any other type hides the row.
        switch (ilawMessage.getDialogType()) {
            case "1":
                holder.item_chat_stop.setVisibility(View.GONE);
                holder.item_chat_time.setVisibility(View.VISIBLE);
                holder.item_ll_left.setVisibility(View.GONE);
                holder.item_ll_right.setVisibility(View.VISIBLE);
                holder.item_tv_right_title.setVisibility(View.GONE);
                holder.item_tv_right.setVisibility(View.VISIBLE);
                holder.item_image_right.setVisibility(View.VISIBLE);
                holder.item_voice_right.setVisibility(View.GONE);
                holder.item_right_pic.setVisibility(View.GONE);
                GlideUtil.getInstance().loadImageView(SPUtils.getString("formalPhoto"), holder.item_image_right);
                if (!TextUtils.isEmpty(ilawMessage.getCreateTimeStr())) {
                    holder.item_chat_time.setText(ilawMessage.getCreateTimeStr());
                } else {
                    holder.item_chat_time.setVisibility(View.GONE);
                }
                holder.item_tv_right.setText((CharSequence) ilawMessage.getContentStr().get("txt"));
                break;
            case "2":
                holder.item_chat_stop.setVisibility(View.GONE);
                holder.item_chat_time.setVisibility(View.VISIBLE);
                holder.item_ll_left.setVisibility(View.GONE);
                holder.item_ll_right.setVisibility(View.VISIBLE);
                holder.item_tv_right_title.setVisibility(View.GONE);
                holder.item_tv_right.setVisibility(View.GONE);
                holder.item_image_right.setVisibility(View.VISIBLE);
                holder.item_voice_right.setVisibility(View.GONE);
                holder.item_right_pic.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadImageView(SPUtils.getString("formalPhoto"), holder.item_image_right);
                if (!TextUtils.isEmpty(ilawMessage.getCreateTimeStr())) {
                    holder.item_chat_time.setText(ilawMessage.getCreateTimeStr());
                } else {
                    holder.item_chat_time.setVisibility(View.GONE);
                }
                GlideUtil.getInstance().loadImageView(ilawMessage.getContentStr().get("pic"), holder.item_right_pic);
                holder.item_right_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().postSticky(new ImageEvent(ilawMessage.getContentStr().get("pic")));
                        startActivity(new Intent(ConsultWebSocketActivity.this, PhotoViewActivity.class));
                    }
                });
                break;
            case "3":
                holder.item_chat_stop.setVisibility(View.GONE);
                holder.item_chat_time.setVisibility(View.VISIBLE);
                holder.item_ll_left.setVisibility(View.GONE);
                holder.item_ll_right.setVisibility(View.VISIBLE);
                holder.item_tv_right_title.setVisibility(View.GONE);
                holder.item_tv_right.setVisibility(View.GONE);
                holder.item_image_right.setVisibility(View.VISIBLE);
                holder.item_voice_right.setVisibility(View.VISIBLE);
                holder.item_right_pic.setVisibility(View.GONE);
                GlideUtil.getInstance().loadImageView(SPUtils.getString("formalPhoto"), holder.item_image_right);
                if (!TextUtils.isEmpty(ilawMessage.getCreateTimeStr())) {
                    holder.item_chat_time.setText(ilawMessage.getCreateTimeStr());
                } else {
                    holder.item_chat_time.setVisibility(View.GONE);
                }
                // Same single-animation rule as the left side, using the right-hand drawables.
                holder.item_voice_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAnimView != null) {
                            mAnimView.setBackgroundResource(R.drawable.chat_right_2);
                            mAnimView = null;
                        }
                        mAnimView = holder.item_voice_right;
                        mAnimView.setBackgroundResource(R.drawable.play_anim_right);
                        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimView.getBackground();
                        animationDrawable.start();
                        MediaManager.playSound(ilawMessage.getContentStr().get("audio"), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mAnimView.setBackgroundResource(R.drawable.chat_right_2);
                            }
                        });
                    }
                });
                break;
            default:
                holder.item_chat_stop.setVisibility(View.GONE);
                holder.item_chat_time.setVisibility(View.GONE);
                holder.item_ll_left.setVisibility(View.GONE);
                holder.item_ll_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 弹出底部对话框
     */
    private void showDialog() throws NumberFormatException {
        // Needs a round strictly above 2, unlike the paid-consult action's at least 2: a round of
        // 2 shows the toast, a round of 3 opens the dialog.
        if (!TextUtils.isEmpty(msgRound) && Integer.valueOf(msgRound) > 2) {
            NiceDialog.init().setLayoutId(R.layout.dialog_socket_phone).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    TextView btn_commit = holder.getView(R.id.hintdialog_confirm);
                    TextView btn_back = holder.getView(R.id.hintdialog_cancel);
                    btn_commit.setOnClickListener(v -> {
                        // Sticky, so BuyCluePhoneActivity can read the event after it starts and
                        // registers; price and serviceId go along as extras.
                        EventBus.getDefault().postSticky(new PayTypeEvent("sourceNumber"));
                        Intent intent = new Intent(ConsultWebSocketActivity.this, BuyCluePhoneActivity.class);
                        intent.putExtra("price", price);
                        intent.putExtra("serviceId", serviceId);
                        startActivity(intent);
                        socket_select_ll.setVisibility(View.GONE);
                        dialog.dismiss();
                    });
                    btn_back.setOnClickListener(v -> dialog.dismiss());
                }
            }).setDimAmount(0.3f)
                    .setMargin(30)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
        } else {
            ToastUtils.show("成功回复一轮消息才可以申请案源号码哦");
        }
    }

    /*信息号码弹窗*/
    private void showPhoneDialog(String phone) {
        // Shows the number with a button that opens the dialer prefilled with it via ACTION_DIAL;
        // the user still places the call.
        NiceDialog.init().setLayoutId(R.layout.dialog_call_phone).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                TextView phonenumber = holder.getView(R.id.call_phone_number);
                TextView sumbit_phone = holder.getView(R.id.call_phone_sumbit);
                phonenumber.setText(phone);
                sumbit_phone.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog.dismiss();
                });
            }
        }).setDimAmount(0.3f)
                .setMargin(30)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /*关闭弹窗*/
    private void showCloseOrder() {
        // The first four options send their own label text as the close reason and dismiss; the
        // fifth only dismisses.
        NiceDialog.init().setLayoutId(R.layout.dialog_close_order).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                TextView close_order_1 = holder.getView(R.id.close_order_1);
                TextView close_order_2 = holder.getView(R.id.close_order_2);
                TextView close_order_3 = holder.getView(R.id.close_order_3);
                TextView close_order_4 = holder.getView(R.id.close_order_4);
                TextView close_order_5 = holder.getView(R.id.close_order_5);
                close_order_1.setOnClickListener(v -> {
                    requestCloseOrder(close_order_1.getText().toString());
                    dialog.dismiss();
                });
                close_order_2.setOnClickListener(v -> {
                    requestCloseOrder(close_order_2.getText().toString());
                    dialog.dismiss();
                });
                close_order_3.setOnClickListener(v -> {
                    requestCloseOrder(close_order_3.getText().toString());
                    dialog.dismiss();
                });
                close_order_4.setOnClickListener(v -> {
                    requestCloseOrder(close_order_4.getText().toString());
                    dialog.dismiss();
                });
                close_order_5.setOnClickListener(v -> dialog.dismiss());
            }
        }).setDimAmount(0.3f)
                .setMargin(30)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * The reason is wrapped as JSON before being posted: a reason of X yields a content field of
     * {"content":"X"}, sent with chatId and lawyerId under LAWYERCLOSECHAT.
     */
    public void requestCloseOrder(String str) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", str);
        HashMap<String, String> form = new HashMap<>();
        form.put("chatId", serviceId);
        form.put("content", new Gson().toJson(map));
        form.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.REQUESTTEXTENDCHAT, form, LAWYERCLOSECHAT, "post");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // socket_et is set in initView, so the check only guards against it not being found in the
        // layout.
        if (socket_et != null) {
            //隐藏软键盘
            IlawUtils.hideSoftInput(ConsultWebSocketActivity.this, socket_et);
        }
    }

}
