/*
 * Handles Getui push SDK callbacks. A new client id is posted, with the stored lawyerId, to the
 * CID report URL. Transmitted payloads are parsed as JSON, and their msgType selects an
 * IlawPushHelper call: insert an order, show a continue-ask dialog or show an alert. The other
 * callbacks do nothing.
 */
package com.example.ilaw66lawyer.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GTIlawIntentService extends GTIntentService {

    /**
     * Handler passed to AnalyzeJson for the CID report; its empty body drops every message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msgs) {

        }
    };


    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {

        Logger.v("个推 cid = %s", clientId);
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", clientId);
        map.put("lawyerId", SPUtils.getString("lawyerId"));
        map.put("type", "android");
        map.put("deviceToken", "");
        // The dialog is turned off because this report is sent from a service callback.
        AnalyzeJson analyzeJson = new AnalyzeJson(context, handler);
        analyzeJson.setShowDialog(false);
        analyzeJson.requestData(UrlConstant.REPORT_GETUI_CID, map, 8888, "post");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {


        // The payload bytes are decoded with the platform default charset.
        String str = new String(gtTransmitMessage.getPayload());

        Logger.v("个推推送 = %s", str);

        // Empty payloads are skipped. A JSON error, including a missing msgType key, is caught and
        // only printed.
        if(!"".equals(str)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String msgType = jsonObject.getString("msgType");
                // msgType "1" to "4" become types 0 to 3, and any other value becomes -1. For
                // example, "3" gives 2, which shows an alert.
                int type = -1;
                switch (msgType) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                    default:
                        type = -1;
                        break;
                }

                // Type 0 inserts an order, 1 shows the continue-ask dialog, 2 shows an alert, and
                // 3 or -1 do nothing. Each helper receives the whole raw payload string.
                if (type !=0) {
                    switch (type) {
                        case 1:
                            IlawPushHelper.getInstance().showContinueAskDialog(str, context);
                            break;
                        case 2:
                            IlawPushHelper.getInstance().showAlert(str, context);
                        break;
                        default:
                            break;
                    }
                } else {
                    IlawPushHelper.getInstance().insertOrder(str, context);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online state, command results and notification arrival or click events are not handled.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

}
