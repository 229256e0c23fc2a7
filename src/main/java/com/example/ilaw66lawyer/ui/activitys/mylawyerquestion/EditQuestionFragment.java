/*
 * Edits a lawyer's answer to the question whose id is held in
 * LawyerQuestionEditDetailActivity.tid. On setup it fetches the current answer, fills the title
 * and body fields, and asks for the audio recording permission. The submit button posts the text
 * to the publish endpoint, while an EventBus Event posts it to the draft endpoint, and both
 * replies end the host activity. Every outgoing request first clears the inherited params map and
 * appends tid to the endpoint URL. Holding the microphone image resizes it and calls start;
 * releasing it calls stop.
 */
package com.example.ilaw66lawyer.ui.activitys.mylawyerquestion;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.eventbus.Event;
import com.example.ilaw66lawyer.entity.ilawentity.OriginalRecord;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.zhy.m.permission.MPermissions;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑问题
 */
public class EditQuestionFragment extends BaseFragmentSupportV4 {


    /**
     * Message codes that route the publish and draft replies in handleMessage; they must stay
     * distinct from REQUEST_SUCCESS.
     */
    static final int SAVEANSWEROPTIMIZE = 1001;
    static final int ADDANSWEROPTIMIZE = 1002;
    /**
     * Set from the answer fetched in initWidget; holds the title and content that seed the two
     * fields.
     */
    public OriginalRecord originalRecord;
    private EditText editText;
    private ImageView edit_question_iv;
    private Button lawyer_resume_submit;
    private EditText edit_question_title;
    private Toast toast;
    private SharedPreferences sharedPreferences;
    private boolean isShowDialog = false;
    private HashMap<String, String> hashMap = new LinkedHashMap<>();
    private String mEngineType = null; // 引擎类型


    @Override
    protected void initWidget(View parentView) {
        editText = (EditText) parentView.findViewById(R.id.edit_question_et);
        edit_question_iv = (ImageView) parentView.findViewById(R.id.edit_question_iv);
        lawyer_resume_submit = (Button) parentView.findViewById(R.id.lawyer_resume_submit);
        edit_question_title = (EditText) parentView.findViewById(R.id.edit_question_title);
        edit_question_iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The image shrinks to 250 by 250 while pressed and returns to 300 by 300 on
                    // release or cancel.
                    case MotionEvent.ACTION_DOWN:
                        //修改大小
                        LinearLayout.LayoutParams params = new LinearLayout.
                                LayoutParams(250, 250);
                        edit_question_iv.setLayoutParams(params);
                        start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        LinearLayout.LayoutParams params1 = new LinearLayout.
                                LayoutParams(300, 300);
                        edit_question_iv.setLayoutParams(params1);
                        stop();
                        break;
                }
                // Returning true consumes the gesture, which keeps the UP and CANCEL events coming
                // to this listener after DOWN.
                return true;
            }
        });
        lawyer_resume_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both title and body must be non-empty; otherwise nothing is sent and a toast
                // asks for both.
                if (!TextUtils.isEmpty(edit_question_title.getText().toString()) && !TextUtils.isEmpty(editText.getText().toString())) {
                    params.clear();
                    params.put("lawyerId", SPUtils.getString("lawyerId"));
                    params.put("content", editText.getText().toString());
                    params.put("title", edit_question_title.getText().toString());
                    analyzeJson.requestData(UrlConstant.SAVEANSWEROPTIMIZE + LawyerQuestionEditDetailActivity.tid, params, SAVEANSWEROPTIMIZE, "post");
                } else {
                    ToastUtils.show("请维护标题和正文内容");
                }
            }
        });
        initMsc();
        // Request code 4 identifies this permission prompt; the result is forwarded in
        // onRequestPermissionsResult.
        MPermissions.requestPermissions(EditQuestionFragment.this, 4, Manifest.permission.RECORD_AUDIO);
        params.clear();
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        // REQUEST_SUCCESS routes the fetched answer to the branch that fills the fields.
        analyzeJson.requestData(UrlConstant.LAWYERANSWER + LawyerQuestionEditDetailActivity.tid, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.edit_question_fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SAVEANSWEROPTIMIZE:
                ToastUtils.show("成功发布，待审核后自动生效");
                // Publishing and saving a draft both close the host activity once the server
                // replies.
                getActivity().finish();
                break;
            case ADDANSWEROPTIMIZE:
                ToastUtils.show("保存草稿成功");
                getActivity().finish();
                break;
            case REQUEST_SUCCESS:
                originalRecord = gson.fromJson(msg.obj.toString(), OriginalRecord.class);
                edit_question_title.setText(originalRecord.title);
                editText.setText(originalRecord.content);
                break;
        }
        return super.handleMessage(msg);
    }

    private int ret = 0; // 函数调用返回值

    private void initMsc() {
    }

    public void start() {
        // hashMap is cleared only while isShowDialog is true, and isShowDialog starts false.
        if (isShowDialog) {
            hashMap.clear();
        }
    }

    public void stop() {
        Toast.makeText(getActivity(), "停止听写", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to MPermissions lets it dispatch the grant or denial for request code
        // 4.
        MPermissions.onRequestPermissionsResult(EditQuestionFragment.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * 开始注册eventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // fragment is started, and each registration is undone before the next one.
        EventBus.getDefault().register(this);
    }

    /**
     * 停止注册eventBus
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到事件后保存草稿
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Uses the same non-empty check as the submit button, but posts to the draft endpoint with
        // ADDANSWEROPTIMIZE.
        if (!TextUtils.isEmpty(edit_question_title.getText().toString()) && !TextUtils.isEmpty(editText.getText().toString())) {
            params.clear();
            params.put("lawyerId", SPUtils.getString("lawyerId"));
            params.put("content", editText.getText().toString());
            params.put("title", edit_question_title.getText().toString());
            analyzeJson.requestData(UrlConstant.ADDANSWEROPTIMIZE + LawyerQuestionEditDetailActivity.tid, params, ADDANSWEROPTIMIZE, "post");
        } else {
            ToastUtils.show("请维护标题和正文内容");
        }
    }
}
