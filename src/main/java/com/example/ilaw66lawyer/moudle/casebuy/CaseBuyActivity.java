/*
 * Pays for a case order that was already created, using WeChat Pay or Alipay. The order comes in
 * as the createCaseOrderResponse extra. Each pay button posts the order id to CASE_RECHARGE, and
 * the reply arrives in handleMessage as what 1003 (Alipay) or 1004 (WeChat). For 1003, PayStr runs
 * the Alipay SDK on a worker thread and sends the result back as SDK_PAY_FLAG, which opens
 * BuyNoteSuccessActivity. For 1004, the reply is turned into a signed WeChat PayReq. Back presses
 * show CaseBuyDialog instead of leaving, and its cancel button cancels the order on the server and
 * then finishes.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.AdvanceOrder;
import com.example.ilaw66lawyer.entity.ilawentity.AdvanceOrderContent;
import com.example.ilaw66lawyer.entity.ilawentity.WxCaseOrder;
import com.example.ilaw66lawyer.moudle.casebuy.vo.CreateCaseOrderResponse;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.note.BuyNoteSuccessActivity;
import com.example.ilaw66lawyer.ui.dialog.CaseBuyDialog;
import com.example.ilaw66lawyer.wxapi.MD5;
import com.example.ilaw66lawyer.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

//案例购买
public class CaseBuyActivity extends BaseActivity implements View.OnClickListener {
    private Button buy_note_wx, buy_note_zfb;
    private TextView buy_note_order_amount;
    /**
     * Application id given to WXAPIFactory when the WeChat API object is created.
     */
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";
    /**
     * Secret that createSign appends as the final key= pair before hashing.
     */
    public static final String WXKEY = "YOUR_WECHAT_API_KEY";
    /**
     * Set as app_id on the request built for the Alipay button.
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    private IWXAPI api;
    /**
     * The what value for Alipay results posted from PayStr's worker thread. It differs from the
     * request codes 1002 to 1004 used with SpecialAnalyzeJson.
     */
    private static final int SDK_PAY_FLAG = 1;
    private CaseBuyDialog caseBuyDialog;
    private int orderId;
    private CreateCaseOrderResponse createCaseOrderResponse;

    @Override
    protected void initWidget() {
        orderId = getIntent().getIntExtra("orderId", -1);
        // Later code reads this object's id and totalAmount with no null check; only cancelOrder
        // handles it being absent.
        createCaseOrderResponse = (CreateCaseOrderResponse) getIntent().getSerializableExtra("createCaseOrderResponse");
        titleBar.setTitleText("支付订单");
        titleBar.setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show call is posted so it runs after the click returns, and any exception it
                // throws is printed and swallowed. The isShowing check stops repeated taps from
                // reopening the dialog.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (caseBuyDialog != null && !caseBuyDialog.isShowing()) {
                                caseBuyDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        buy_note_order_amount = (TextView) findViewById(R.id.buy_note_order_amount);
        buy_note_wx = (Button) findViewById(R.id.buy_note_wx);
        buy_note_zfb = (Button) findViewById(R.id.buy_note_zfb);
        buy_note_wx.setOnClickListener(this);
        buy_note_zfb.setOnClickListener(this);
        api = WXAPIFactory.createWXAPI(this, WXAPPID, false);
        // The dialog is created once per activity instance, so both listeners below attach to the
        // same dialog that the back key shows.
        if (caseBuyDialog == null) {
            caseBuyDialog = new CaseBuyDialog(CaseBuyActivity.this);
        }
        // Cancel abandons the purchase: it calls cancelOrder and then finishes at once. Confirm
        // only closes the dialog and leaves the user on the payment page.
        caseBuyDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
                finishActivity();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caseBuyDialog.cancel();
            }
        });
        buy_note_order_amount.setText("￥" + createCaseOrderResponse.totalAmount);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is taken over: it shows the dialog and returns true so the
        // activity stays open. Auto-repeated events go to the base handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            caseBuyDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the server to cancel the order with a GET request that carries orderId and shows no
     * loading dialog. The reply arrives as what 1002, which finishes the activity. With no order,
     * it finishes right away.
     */
    private void cancelOrder(){
        if (createCaseOrderResponse!=null){
            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", ""+ createCaseOrderResponse.id);
            SpecialAnalyzeJson analyzeJson = new SpecialAnalyzeJson(this, handler);
            analyzeJson.setShowDialog(false);
            analyzeJson.requestData(UrlConstant.CASE_CANCEL_ORDER, map, 1002, "get");
        }else {
            finishActivity();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent;
        // Each what value comes from one source: SDK_PAY_FLAG from PayStr, 1002 from cancelOrder,
        // and 1003 and 1004 from the two pay buttons. Every message is still passed to the base
        // handler afterwards.
        switch (msg.what) {
            case SDK_PAY_FLAG:
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    intent = new Intent(CaseBuyActivity.this, BuyNoteSuccessActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    finishActivity();
                } else {
                    // Any status other than 9000 lands here with flag 2, including null, since
                    // TextUtils.equals handles null. Both branches finish this page afterwards.
                    intent = new Intent(CaseBuyActivity.this, BuyNoteSuccessActivity.class);
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                    finishActivity();
                }
                break;
            case 1002:
                finishActivity();
                break;
            case 1003:
                // The server's reply text is used as the Alipay order string and handed to the
                // SDK.
                PayStr("" + msg.obj);
                break;
            case 1004:
                // If the reply parses to null, payment is skipped and the page stays open.
                WxCaseOrder wxNoteOrder = gson.fromJson("" + msg.obj, WxCaseOrder.class);
                if (wxNoteOrder != null) {
                    // 请求与签名使用同一个时间戳
                    String timeStamp = System.currentTimeMillis() / 1000 + "";
                    PayReq request = new PayReq();
                    request.appId = wxNoteOrder.appid;
                    request.partnerId = wxNoteOrder.mchId;
                    request.prepayId = wxNoteOrder.prepayId;
                    // This value must match the package value signed below, and every other field
                    // copied into the map must match too.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxNoteOrder.nonceStr;
                    request.timeStamp = timeStamp;
                    //系统的api微信指定的key和上传时间戳
                    SortedMap<Object, Object> map = new TreeMap<>();
                    map.put("appid", wxNoteOrder.appid);
                    map.put("noncestr", wxNoteOrder.nonceStr);
                    map.put("package", "Sign=WXPay");
                    map.put("partnerid", wxNoteOrder.mchId);
                    map.put("prepayid", wxNoteOrder.prepayId);
                    map.put("timestamp", timeStamp);
                    String sigin = createSign("UTF-8", map);
                    request.sign = sigin;
                    // The activity finishes as soon as the request is handed to WeChat and does
                    // not wait for a result.
                    api.sendReq(request);
                    finishActivity();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_case_buy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_note_wx:
                // params is shared, so it is cleared first to drop fields left from an earlier
                // request.
                params.clear();
                params.put("id", "" + createCaseOrderResponse.id);
                params.put("payChannel", "wxpay_app");
                params.put("subject", "案源");
                SpecialAnalyzeJson analyzeJson = new SpecialAnalyzeJson(this, handler);
                analyzeJson.requestData(UrlConstant.CASE_RECHARGE, params,
                        1004, "post");
                break;
            case R.id.buy_note_zfb:
                // Builds the Alipay request description that the server receives as
                // requestParamJson JSON; the server's reply comes back as what 1003.
                AdvanceOrder order = new AdvanceOrder();
                order.setApp_id(APPID);
                order.setCharset("utf-8");
                order.setFormat("json");
                order.setMethod("alipay.trade.app.pay");
                order.setSign_type("RSA2");
                // Uses the device's default time zone.
                order.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.setVersion("1.0");
                AdvanceOrderContent content = new AdvanceOrderContent();
                content.setTimeout_express("15m");
                content.setProduct_code("QUICK_MSECURITY_PAY");
                content.setTotal_amount("" + createCaseOrderResponse.totalAmount);
                content.setSubject("示例平台");
                content.setBody("增值服务");
                order.setBiz_content(content);
                params.clear();
                params.put("id", String.valueOf(createCaseOrderResponse.id));
                params.put("payChannel", "alipay_app");
                params.put("subject", "案源");
                params.put("requestParamJson", gson.toJson(order));
                SpecialAnalyzeJson analyzeJsonzfb = new SpecialAnalyzeJson(this, handler);
                analyzeJsonzfb.requestData(UrlConstant.CASE_RECHARGE, params,
                        1003, "post");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initBaseWidget() {
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * posted back to handler as SDK_PAY_FLAG, so handleMessage handles it on the handler's thread.
     */
    private void PayStr(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CaseBuyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true); //支付宝支付
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 支付宝调用子线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the WeChat signature. It walks the entries in the map's sort order, skips null or
     * empty values and the keys sign and key, and joins the rest as k=v&. It then appends
     * key=WXKEY, takes the MD5 in the given encoding and upper-cases it. Example: {appid=A,
     * noncestr=N} hashes appid=A&noncestr=N&key= followed by the secret. Keys must be Strings, or
     * the cast throws ClassCastException.
     */
    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k)
                    && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + WXKEY);
        String sign = MD5.MD5Encode(sb.toString(), characterEncoding)
                .toUpperCase();
        return sign;
    }

    /**
     * Returns the MD5 of buffer as lowercase hex, two characters per digest byte, giving 32
     * characters. Returns null if anything throws.
     */
    public final static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Bytes are signed, so the byte is sign-extended to an int before the shift, and
                // the & 0xf mask keeps only the high nibble. For byte 0xA7 (-89) this gives 'a',
                // and the next line's low nibble gives '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

}
