/*
 * Pays for a case-source package with WeChat Pay or Alipay. initWidget reads the package and
 * location from the Intent and shows the price. Each pay button fills the shared params map and
 * posts the same recharge request through SpecialAnalyzeJson, tagged 1004 for WeChat or 1003 for
 * Alipay, and handleMessage handles the reply. A WeChat reply becomes a signed PayReq handed to
 * the WeChat app, after which the screen closes. An Alipay reply goes to the Alipay SDK on a
 * worker thread, whose result returns as SDK_PAY_FLAG and opens BuyNoteSuccessActivity with flag 1
 * on success or 2 otherwise.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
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
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourcePackageResponse;
import com.example.ilaw66lawyer.net.SpecialAnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.note.BuyNoteSuccessActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.wxapi.MD5;
import com.example.ilaw66lawyer.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class CaseMarketPayActivity extends BaseActivity {

    TextView buy_note_order_amount;
    Button buy_note_wx, buy_note_zfb;

    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    /**
     * Message code for the Alipay SDK result; it must stay distinct from 1002, 1003 and 1004,
     * which share handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static final String WXAPPID = "YOUR_WX_APP_ID";
    public static final String WXKEY = "YOUR_WX_API_KEY";
    /**
     * Created in initWidget; used when the WeChat order reply reaches handleMessage.
     */
    private IWXAPI api;

    private String location = "";
    private CaseSourcePackageResponse caseSourcePackageResponse;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_market_pay;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        titleBar.setTitleText("支付订单");
        titleBar.setLeftImgDefaultBack(this);

        location = getIntent().getStringExtra("location");
        // The Intent must carry caseSourcePackageResponse: the price label below and both pay
        // methods dereference it without a null check.
        caseSourcePackageResponse = (CaseSourcePackageResponse) getIntent().getSerializableExtra("caseSourcePackageResponse");

        titleBar.setTitleText("支付订单");

        buy_note_order_amount = (TextView) findViewById(R.id.buy_note_order_amount);
        buy_note_wx = (Button) findViewById(R.id.buy_note_wx);
        buy_note_zfb = (Button) findViewById(R.id.buy_note_zfb);

        api = WXAPIFactory.createWXAPI(CaseMarketPayActivity.this, WXAPPID, false);
        buy_note_order_amount.setText("￥" + caseSourcePackageResponse.price);

    }

    public void payByWx(View view) {
        // params is shared with payByAli, so it is cleared first; otherwise keys such as
        // requestParamJson from an earlier Alipay attempt would ride along.
        params.clear();
        params.put("payChannel", "wxpay_app");
        params.put("location", location);
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("provinceId", "" + caseSourcePackageResponse.provinceId);
        params.put("cityId", "" + caseSourcePackageResponse.cityId);
        params.put("packageId", "" + caseSourcePackageResponse.id);
        params.put("subject", "案源");
        // 1004 is the case under which handleMessage reads the WeChat order reply.
        new SpecialAnalyzeJson(this, handler).requestData(UrlConstant.CASE_BATCH_RECHARGE, params,
                1004, "post");
    }


    public void payByAli(View view) {
        // Builds the Alipay app-pay order fields, with the package price as the total amount and a
        // 30-minute timeout, and sends them as JSON in requestParamJson; the text handled under
        // 1003 is what PayStr hands to the Alipay SDK.
        AdvanceOrderContent content = new AdvanceOrderContent();
        content.setTimeout_express("30m");
        content.setProduct_code("QUICK_MSECURITY_PAY");
        content.setTotal_amount(caseSourcePackageResponse.price + "");
        content.setSubject("案源");
        content.setBody("案源");

        AdvanceOrder advanceOrder = new AdvanceOrder();
        advanceOrder.setApp_id(APPID);
        advanceOrder.setBiz_content(content);
        advanceOrder.setCharset("utf-8");
        advanceOrder.setFormat("json");
        advanceOrder.setMethod("alipay.trade.app.pay");
        advanceOrder.setSign_type("RSA2");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        advanceOrder.setTimestamp(df.format(new Date()));
        advanceOrder.setVersion("1.0");

        params.clear();
        params.put("payChannel", "alipay_app");
        params.put("packageId", String.valueOf(caseSourcePackageResponse.id));
        params.put("requestParamJson", gson.toJson(advanceOrder));
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        params.put("provinceId", "" + caseSourcePackageResponse.provinceId);
        params.put("cityId", "" + caseSourcePackageResponse.cityId);
        params.put("location", location);
        params.put("subject", "案源");
        new SpecialAnalyzeJson(this, handler).requestData(UrlConstant.CASE_BATCH_RECHARGE, params,
                1003, "post");
    }


    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1003://支付宝
                // "" + msg.obj turns a null reply into the text "null" rather than throwing.
                PayStr("" + msg.obj);
                break;
            case 1004://微信
                // If Gson yields null, no payment is sent and the screen stays open.
                WxCaseOrder wxOrder = gson.fromJson("" + msg.obj, WxCaseOrder.class);
                if (wxOrder != null) {
                    PayReq request = new PayReq();
                    request.appId = wxOrder.appid;
                    request.partnerId = wxOrder.mchId;
                    request.prepayId = wxOrder.prepayId;
                    // packageValue must equal the package entry in the signed map below, or the
                    // signature covers different data from the request.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxOrder.nonceStr;
                    // the signed timestamp must match the one sent in the request
                    String timeStamp = System.currentTimeMillis() / 1000 + "";
                    request.timeStamp = timeStamp;
                    // TreeMap sorts keys, so createSign joins them in ascending order: appid,
                    // noncestr, package, partnerid, prepayid, timestamp.
                    SortedMap<Object, Object> parameters = new TreeMap();
                    parameters.put("appid", wxOrder.appid);
                    parameters.put("noncestr", wxOrder.nonceStr);
                    parameters.put("package", "Sign=WXPay");
                    parameters.put("partnerid", wxOrder.mchId);
                    parameters.put("prepayid", wxOrder.prepayId);
                    parameters.put("timestamp", timeStamp);
                    request.sign = createSign("UTF-8", parameters);
                    api.sendReq(request);
                    // The screen closes right after handing the request to WeChat; it does not
                    // wait for the payment result.
                    finishActivity();

                }
                break;

            case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                payResult.getResult();

                // TextUtils.equals treats null against 9000 as unequal, so a missing status takes
                // the failure branch.
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //返回状态1
                    Intent intent = new Intent(CaseMarketPayActivity.this, BuyNoteSuccessActivity.class);
                    // Both branches open the same result screen; only the flag differs, 1 here and
                    // 2 below.
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    finishActivity();
                } else {
                    //返回状态2
                    Intent intent = new Intent(CaseMarketPayActivity.this, BuyNoteSuccessActivity.class);
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                    finishActivity();
                }
                break;
            }

            case 1002:
                finishActivity();
                break;
        }
        // Every message, handled above or not, is also passed on to the base activity.
        return super.handleMessage(msg);
    }


    /**
     * payV2 is a blocking call, so it runs on a new thread; its result map is posted back through
     * handler and arrives in handleMessage as SDK_PAY_FLAG.
     */
    private void PayStr(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(CaseMarketPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 生成签名
    public static String createSign(String characterEncoding, SortedMap<Object, Object> paramMap) {
        // Walks the sorted map, skipping null or empty values and the keys sign and key. It joins
        // the rest as key=value&, appends key= plus WXKEY and returns the upper-case MD5 of that
        // text. For example {appid=A, noncestr=N, sign=S} is hashed as appid=A&noncestr=N&key=
        // followed by WXKEY. Keys must be Strings or the cast throws ClassCastException.
        StringBuffer sb = new StringBuffer();
        Set es = paramMap.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (null != value && !"".equals(value)
                    && !"sign".equals(key) && !"key".equals(key)) {
                sb.append(key + "=" + value + "&");
            }
        }
        sb.append("key=" + WXKEY);
        String sign = MD5.MD5Encode(sb.toString(), characterEncoding)
                .toUpperCase();
        return sign;
    }


    /**
     * Returns the MD5 of buffer as 32 lowercase hex characters, or null if any step throws, for
     * example on a null buffer.
     */
    public static final String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // >>> binds tighter than &, and the mask drops the sign bits a negative byte gains
                // on widening, so each byte gives its high then its low nibble; a byte 0xAB yields
                // a then b.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }


}
