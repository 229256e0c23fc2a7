/*
 * Shows the title and author of the note being tipped. initWidget fills the inherited params with
 * the note id from the intent and the stored lawyerId, then starts a GET request. handleMessage
 * writes the reply tagged GETNOTEDETAIL into the two TextViews. The views are looked up before the
 * request is sent because the reply writes to them.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.os.Message;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏笔记：显示要打赏的笔记（标题、作者）
 */
public class AwardNoteActivity extends BaseActivity {

    /**
     * Request code that links the reply in handleMessage to the request made in initWidget.
     */
    private static final int GETNOTEDETAIL = 1001;
    private TextView award_note_title;
    private TextView award_note_author;

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_award_note;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("打赏笔记");
        titleBar.setLeftImgDefaultBack(this);
        award_note_title = (TextView) findViewById(R.id.award_note_title);
        award_note_author = (TextView) findViewById(R.id.award_note_author);
        // params is inherited from BaseActivity, so it is cleared first to drop keys left by an
        // earlier request.
        params.clear();
        params.put("noteId", getIntent().getStringExtra("noteId"));
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETNOTEDETAIL, params, GETNOTEDETAIL, "get");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == GETNOTEDETAIL) {
            try {
                // A body that is not a JSON object only prints a stack trace and leaves both views
                // unchanged.
                JSONObject note = new JSONObject(msg.obj.toString());
                award_note_title.setText(note.optString("noteTitle"));
                award_note_author.setText("作者：" + note.optString("lawyerName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.handleMessage(msg);
    }
}
