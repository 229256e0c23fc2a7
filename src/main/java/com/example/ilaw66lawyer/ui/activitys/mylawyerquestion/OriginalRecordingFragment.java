/*
 * Loads one answer's original text and call recording. initWidget finds the views, sets the play
 * handler and sends the request. handleMessage builds originalRecord from the reply's JSON, shows
 * the text, and shows the play button only when a recording URL came back. The shared media player
 * is released when the fragment is destroyed.
 */
package com.example.ilaw66lawyer.ui.activitys.mylawyerquestion;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.OriginalRecord;
import com.example.ilaw66lawyer.utils.MediaManager;
import com.example.ilaw66lawyer.utils.SPUtils;

/**
 * 录音原文：显示该问答的原始内容，有通话录音时可播放
 */
public class OriginalRecordingFragment extends BaseFragmentSupportV4 {

    private TextView original_recording_content;
    private TextView original_recording_play;
    /**
     * Null until a successful reply has been handled in handleMessage.
     */
    private OriginalRecord originalRecord;

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_original_recording;
    }

    @Override
    protected void initWidget(View rootView) {
        original_recording_content = (TextView) rootView.findViewById(R.id.original_recording_content);
        original_recording_play = (TextView) rootView.findViewById(R.id.original_recording_play);
        original_recording_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the recording URL that handleMessage stored.
                MediaManager.playSound(originalRecord.callRecordUrl, null);
            }
        });
        // params is shared state, so clearing it first drops entries left from an earlier request.
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // The answer id comes from the static tid field of LawyerQuestionEditDetailActivity, so
        // that field must already be set when this fragment builds its views.
        analyzeJson.requestData(UrlConstant.LAWYERANSWER + LawyerQuestionEditDetailActivity.tid, params, REQUEST_SUCCESS, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REQUEST_SUCCESS) {
            // Gson maps the reply into OriginalRecord: oldContent holds the text and callRecordUrl
            // the recording address.
            originalRecord = gson.fromJson(msg.obj.toString(), OriginalRecord.class);
            original_recording_content.setText(originalRecord.oldContent);
            original_recording_play.setVisibility(TextUtils.isEmpty(originalRecord.callRecordUrl) ? View.GONE : View.VISIBLE);
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared media player after the base class's own cleanup.
        MediaManager.release();
    }
}
