/*
 * Builds one list row per chat consultation waiting to be taken, and sends a grab request when a
 * row's button is tapped. getView binds the GrabChat at that position to a freshly inflated row
 * and attaches a click handler. The handler first writes the chat id into a static field on
 * TextConsultingWaitOrderFragment, then posts chatId and the saved lawyerId through the shared
 * AnalyzeJson with request code 1011. notifyDataSetChanged(list) swaps in a new backing list
 * before the view refreshes.
 */
package com.example.ilaw66lawyer.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.GrabChat;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.TextConsultingWaitOrderFragment;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TextConsultingWaitOrderAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<GrabChat> lists;
    public AnalyzeJson analyzeJson;

    public TextConsultingWaitOrderAdapter(Context context, ArrayList<GrabChat> lists, AnalyzeJson analyzeJson) {
        this.context = context;
        this.lists = lists;
        this.analyzeJson = analyzeJson;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no text or
        // listener from an earlier item can carry over.
        convertView = View.inflate(context, R.layout.item_grab_chat ,null);
        TextView address = (TextView) convertView.findViewById(R.id.item_user_address);
        TextView content = convertView.findViewById(R.id.item_user_text);
        Button submit = convertView.findViewById(R.id.item_user_submit);
        ImageView channelImg = convertView.findViewById(R.id.item_user_img);
        TextView channel = convertView.findViewById(R.id.item_user_channel);

        GrabChat ilawMessage = lists.get(position);
        // The address is set only when both province and city are non-null; otherwise the row
        // keeps the layout's own text.
        if(ilawMessage.getProvince() != null && ilawMessage.getCity() != null) {
            address.setText(ilawMessage.getProvince() + " " + ilawMessage.getCity());
        }
        // Concatenating with "" turns a null content into the literal text "null" rather than
        // passing null to setText.
        content.setText(""+ilawMessage.getContent());
        submit.setText("抢单");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map=new HashMap<>();
                // Each tap overwrites this shared static field, so it holds the chat id of the
                // most recently tapped row.
                TextConsultingWaitOrderFragment.chatId=ilawMessage.getChatId();
                map.put("chatId",ilawMessage.getChatId());
                map.put("lawyerId", SPUtils.getString("lawyerId"));
                // The endpoint, parameter map, request code 1011 and method name are handed to
                // AnalyzeJson, which performs the request.
                analyzeJson.requestData(UrlConstant.GRABCHATORDER,map,1011,"post");
            }
        });
        channel.setText(ilawMessage.getChannel());
        return convertView;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear on the next
     * refresh.
     */
    public synchronized void notifyDataSetChanged(ArrayList<GrabChat> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
}
