/*
 * Edits a note's question, key points and detailed answer, each in an EditText with a live counter
 * against a limit of 70, 70 or 2000 characters. It receives the shared SaveNoteDetail and the
 * edit-mode flag from EditNoteActivity and returns the updated object plus an isChange flag under
 * result code 8888. save() checks lengths, emptiness and all-space input in that order. For a new
 * note it returns the fields at once; for an existing note it posts them first and finishes only
 * when handleMessage gets the reply. back() asks whether to save only if a field changed.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.SaveNoteDetail;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

public class EditNoteContentActivity extends BaseActivity {
    private SaveNoteDetail saveNoteDetail = new SaveNoteDetail();
    /**
     * isChange is set by every text watcher and cleared once the initial text has been filled in.
     */
    private boolean isFromEdit = false,isChange = false;
    private EditText note_content_question, note_content_points, note_content_response;
    private TextView note_content_question_length, note_content_points_length, note_content_response_length;
    private Button note_content_save;
    private IlawDialog ilawDialog;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_edit_note_content;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("问题、要点与详细讲解");
        titleBar.setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        saveNoteDetail = (SaveNoteDetail) getIntent().getSerializableExtra("saveNoteDetail");
        isFromEdit = getIntent().getBooleanExtra("isFromEdit",false);
        note_content_question = (EditText) findViewById(R.id.note_content_question);
        note_content_points = (EditText) findViewById(R.id.note_content_points);
        note_content_response = (EditText) findViewById(R.id.note_content_response);
        note_content_save = (Button) findViewById(R.id.note_content_save);
        note_content_question_length = (TextView) findViewById(R.id.note_content_question_length);
        note_content_points_length = (TextView) findViewById(R.id.note_content_points_length);
        note_content_response_length = (TextView) findViewById(R.id.note_content_response_length);

        note_content_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change sets isChange, including the setText calls further down that
                // fill the fields, which is why it is reset after them.
                isChange = true;
                int length = note_content_question.getText().length();
                // Going over the limit only recolors the counter, for example "71/70"; input is
                // not blocked, and save() enforces the limit.
                if (length <= 70) {
                    note_content_question_length.setTextColor(Color.GRAY);
                    note_content_question_length.setText(length + "/70");
                } else {
                    note_content_question_length.setTextColor(0XFFD33B32);
                    note_content_question_length.setText(length + "/70");
                }
            }
        });

        note_content_points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                int length = note_content_points.getText().length();
                if (length <= 70) {
                    note_content_points_length.setTextColor(Color.GRAY);
                    note_content_points_length.setText(length + "/70");
                } else {
                    note_content_points_length.setTextColor(0XFFD33B32);
                    note_content_points_length.setText(length + "/70");
                }
            }
        });

        note_content_response.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                int length = note_content_response.getText().length();
                if (length <= 2000) {
                    note_content_response_length.setTextColor(Color.GRAY);
                    note_content_response_length.setText(length + "/2000");
                } else {
                    note_content_response_length.setTextColor(0XFFD33B32);
                    note_content_response_length.setText(length + "/2000");
                }
            }
        });
        // A field is filled only from a non-null, non-empty value, so otherwise it keeps its
        // layout hint.
        if (saveNoteDetail.noteTitle != null && !saveNoteDetail.noteTitle.isEmpty()) {
            note_content_question.setText(saveNoteDetail.noteTitle);
        }
        if (saveNoteDetail.noteMain != null && !saveNoteDetail.noteMain.isEmpty()) {
            note_content_points.setText(saveNoteDetail.noteMain);
        }
        if (saveNoteDetail.noteAnswer != null && !saveNoteDetail.noteAnswer.isEmpty()) {
            note_content_response.setText(saveNoteDetail.noteAnswer);
        }
        // Discards the changes flagged while the fields were being filled, so only user edits
        // count.
        isChange = false;
        note_content_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // A result is set up front, so leaving through back() or the "不保存" button still returns a
        // saveNoteDetail and an isChange of false to EditNoteActivity.
        Intent intent = new Intent();
        intent.putExtra("saveNoteDetail", saveNoteDetail);
        intent.putExtra("isChange",isChange);
        activity.setResult(8888, intent);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The dialog is built once; whether it shows depends on isChange when back is pressed.
     */
    public void back() {
        if (ilawDialog == null) {
            ilawDialog = new IlawDialog(activity)
                    .setContentText("您编辑了内容,是否保存?")
                    .setConfirmListener("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming runs save(); of its failures, only empty input dismisses
                            // the dialog, and the others leave it open.
                            save();
                        }
                    })
                    .setCancelListener("不保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ilawDialog.dismiss();
                            finish();
                        }
                    });
        }
        if (isChange) {
            ilawDialog.show();
        } else {
            finish();
        }
    }

    public void save() {
        String question = note_content_question.getText().toString();
        String points = note_content_points.getText().toString();
        String response = note_content_response.getText().toString();
        // Checks stop at the first failure with a toast, so at most one message is shown per tap.
        if (question.length() > 70) {
            ToastUtils.show("问题字数过多，请精简");
            return;
        }
        if (points.length() > 70) {
            ToastUtils.show("要点字数过多，请精简");
            return;
        }
        if (response.length() > 2000) {
            ToastUtils.show("回答字数过多，请精简");
            return;
        }
        if (question.isEmpty() || points.isEmpty() || response.isEmpty()) {
            ToastUtils.show("请输入内容");
            if (ilawDialog!=null&&ilawDialog.isShowing()) {
                ilawDialog.dismiss();
            }
            return;
        }

        // isAllSpace shows its own toast; any field that is only whitespace stops the save.
        if (isAllSpace(question)||isAllSpace(points)||isAllSpace(response)){
            return;
        }

        // In edit mode the fields are posted right away with page "1". The screen then stays open
        // until handleMessage gets the reply.
        if (isFromEdit){
            long noteid = saveNoteDetail.noteId;
            // A noteId of 0 is left out of the request instead of being sent as "0".
            if (noteid != 0) {
                params.put("noteId", noteid + "");
            }
            params.put("noteNationallaws", saveNoteDetail.noteNationallaws);
            params.put("noteLocallaws", saveNoteDetail.noteLocallaws);
            params.put("lawyerId", SPUtils.getString("lawyerId"));
            // This request carries page "1" and only the content and law fields, not type,
            // visibility or status.
            params.put("page", "1");
            params.put("noteTitle", question);
            params.put("noteMain", points);
            params.put("noteAnswer", response);
            analyzeJson.requestData(UrlConstant.SAVENOTEDETAIL, params, SAVENOTEDETAIL, "post");
        }
        // The shared object is updated in both modes; in edit mode this happens before the server
        // reply arrives.
        saveNoteDetail.noteTitle = question;
        saveNoteDetail.noteMain = points;
        saveNoteDetail.noteAnswer = response;
        // New notes return to the caller at once; in edit mode the screen stays open until
        // handleMessage runs.
        isToFinish = !isFromEdit;
        if (isToFinish) {
            Intent intent = new Intent();
            intent.putExtra("saveNoteDetail", saveNoteDetail);
            intent.putExtra("isChange",isChange);
            activity.setResult(8888, intent);
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The arrival of the save reply is taken as success: the current object and isChange go
        // back under 8888 and the screen closes.
        if (msg.what == SAVENOTEDETAIL) {
            ToastUtils.show("保存成功");
            Intent intent = new Intent();
            intent.putExtra("saveNoteDetail", saveNoteDetail);
            intent.putExtra("isChange",isChange);
            activity.setResult(8888, intent);
            finish();
        }
        return super.handleMessage(msg);
    }
    boolean isToFinish = true;
    /**
     * Runs only on non-empty text, so it catches input made only of whitespace, for example "   ",
     * and also marks isToFinish false.
     */
    private boolean isAllSpace(String s){
        if ("".equals(s.trim())) {
            ToastUtils.show("不能只输入空格");
            isToFinish = false;
            return true;
        }
        return false;
    }
    /**
     * Same value as GETNOTETYPE in EditNoteActivity, but it is compared only inside this class.
     */
    private final int SAVENOTEDETAIL = 10000;
}
