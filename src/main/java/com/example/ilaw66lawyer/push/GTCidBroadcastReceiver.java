/*
 * Listens for the CID broadcast and posts the client id from its extra, with the stored lawyerId
 * and type android, to the Getui CID report URL. The request goes through AnalyzeJson with no
 * dialog.
 */
package com.example.ilaw66lawyer.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.HashMap;

public class GTCidBroadcastReceiver extends BroadcastReceiver {

    /**
     * Handler passed to AnalyzeJson; it only calls the base implementation, so no code here acts
     * on its messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only this action starts a report; every other action is ignored.
        if ("com.example.ilaw66lawyer.CID_ACTION".equals(intent.getAction())) {

            HashMap<String, String> map = new HashMap<>();
            map.put("cid", intent.getStringExtra("cid"));
            map.put("lawyerId", SPUtils.getString("lawyerId"));
            map.put("type", "android");
            map.put("deviceToken", "");
            AnalyzeJson analyzeJson = new AnalyzeJson(context, handler);
            analyzeJson.setShowDialog(false);
            analyzeJson.requestData(UrlConstant.REPORT_GETUI_CID, map, 8888, "post");

        }
    }

}
