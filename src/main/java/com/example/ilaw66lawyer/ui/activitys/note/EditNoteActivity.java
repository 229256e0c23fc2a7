/*
 * Lets a lawyer create a note or edit an existing one. initWidget chooses edit mode when the
 * "SaveNoteDetail" extra is present and otherwise restores a draft stored through SPUtils. It then
 * fills the summary rows and requests the note-type list for the picker. The shared saveNoteDetail
 * object goes to EditNoteContentActivity and EditNoteLawsActivity through startActivityForResult,
 * and onActivityResult replaces it with the object each screen returns. isChange gathers edits
 * from the switch, the picker and child results, and back() uses it to offer a draft save for new
 * notes. The save button posts the fields, and handleMessage then returns saveNote=true to the
 * caller.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoteClass;
import com.example.ilaw66lawyer.entity.ilawentity.SaveNoteDetail;
import com.example.ilaw66lawyer.ui.dialog.IlawDialog;
import com.example.ilaw66lawyer.ui.view.MyOptionsPickerView;
import com.example.ilaw66lawyer.ui.view.SwitchView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EditNoteActivity extends BaseActivity {
    /**
     * Built on the first tap of the class row, which is only allowed after the note types have
     * arrived, and then reused, so its three lists are bound once.
     */
    MyOptionsPickerView pvOptions;
    /**
     * Holds every field being edited; it is reassigned from the intent in edit mode and again from
     * each child screen's result, so later writes go to the returned object.
     */
    private SaveNoteDetail saveNoteDetail = new SaveNoteDetail();
    private TextView edit_note_class, edit_note_content_title, edit_note_content_main, edit_note_laws;
    private SwitchView edit_note_shared;
    /**
     * isFromEdit is true when an existing note was passed in; isChange decides whether back()
     * prompts for a new note and whether an existing note is posted on save.
     */
    private boolean isFromEdit = false, isChange = false;
    /**
     * noteClasses is the full server list; noteClass1, noteClass2 and noteClass3 are its split
     * into picker levels, filled in handleMessage.
     */
    private ArrayList<NoteClass> noteClasses = new ArrayList<>(), noteClass1 = new ArrayList<>(), noteClass2 = new ArrayList<>(), noteClass3 = new ArrayList<>();
    private IlawDialog ilawDialog;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_edit_note;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        // Only the presence of the extra selects edit mode; its value is read further down, after
        // the views are bound.
        if (getIntent() != null && getIntent().hasExtra("SaveNoteDetail"))
            isFromEdit = true;
        if (isFromEdit) {
            titleBar.setTitleText("编辑笔记");
        } else {
            titleBar.setTitleText("创建笔记");
        }
        titleBar.setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleBar.setRightText0("查看示例");
        titleBar.setRightText0Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NoteExampleActivity.class);
                intent.putExtra("isExample", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.note_class_click).setOnClickListener(click);
        findViewById(R.id.note_details_click).setOnClickListener(click);
        findViewById(R.id.note_law_click).setOnClickListener(click);
        findViewById(R.id.edit_note_save).setOnClickListener(click);
        edit_note_class = (TextView) findViewById(R.id.edit_note_class);
        edit_note_content_title = (TextView) findViewById(R.id.edit_note_content_title);
        edit_note_content_main = (TextView) findViewById(R.id.edit_note_content_main);
        edit_note_laws = (TextView) findViewById(R.id.edit_note_laws);
        edit_note_shared = (SwitchView) findViewById(R.id.edit_note_shared);
        if (isFromEdit) {
            saveNoteDetail = (SaveNoteDetail) getIntent().getSerializableExtra("SaveNoteDetail");
            edit_note_content_title.setText(saveNoteDetail.noteTitle);
            edit_note_content_main.setText(saveNoteDetail.noteMain);
            // Law text is shown only when it is neither empty nor the literal string "null", so
            // the row otherwise keeps its layout text.
            if (!"".equals(saveNoteDetail.noteNationallaws) && !"null".equals(saveNoteDetail.noteNationallaws)) {
                edit_note_laws.setText(saveNoteDetail.noteNationallaws);
            }
            edit_note_class.setText(saveNoteDetail.noteTypeStr);
            edit_note_shared.setSwitchStatus(saveNoteDetail.notePublic == 1);
        } else {
            // New-note mode reads back the draft that back() stores under these same keys;
            // notePublic defaults to 1, so a note with no draft starts with the switch on.
            saveNoteDetail.noteTitle = SPUtils.getString("noteTitle");
            saveNoteDetail.noteMain = SPUtils.getString("noteMain");
            saveNoteDetail.noteAnswer = SPUtils.getString("noteAnswer");
            saveNoteDetail.noteNationallaws = SPUtils.getString("noteNationallaws");
            saveNoteDetail.noteLocallaws = SPUtils.getString("noteLocallaws");
            saveNoteDetail.noteTypeStr = SPUtils.getString("noteTypeStr");
            saveNoteDetail.noteType = SPUtils.getString("noteType");
            saveNoteDetail.notePublic = (Integer) SPUtils.get("notePublic", 1);
            if (!"".equals(saveNoteDetail.noteTitle)) {
                edit_note_content_title.setText(saveNoteDetail.noteTitle);
            }
            if (!"".equals(saveNoteDetail.noteMain)) {
                edit_note_content_main.setText(saveNoteDetail.noteMain);
            }
            if (!"".equals(saveNoteDetail.noteNationallaws) && !"null".equals(saveNoteDetail.noteNationallaws)) {
                edit_note_laws.setText(saveNoteDetail.noteNationallaws);
            }
            edit_note_class.setText(saveNoteDetail.noteTypeStr);
            edit_note_shared.setSwitchStatus(saveNoteDetail.notePublic == 1);
        }
        // Registered only after setSwitchStatus above, so restoring the initial switch state does
        // not mark the note as changed.
        edit_note_shared.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean open) {
                saveNoteDetail.notePublic = open ? 1 : 0;
                isChange = true;
            }
        });
        // The type list arrives asynchronously in handleMessage; until then the class row only
        // shows a wait toast.
        analyzeJson.requestData(UrlConstant.GETNOTETYPE, null, GETNOTETYPE, "get");
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Only a changed new note prompts; an edited existing note, or an untouched new note, closes
     * without storing anything. The dialog is built on first use and reused.
     */
    public void back() {
        if (isChange && !isFromEdit) {
            if (ilawDialog == null) {
                ilawDialog = new IlawDialog(activity)
                        .setContentText("您编辑了笔记内容,是否需要保存?")
                        .setConfirmListener("保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores every field under the keys initWidget reads, so the next
                                // new note resumes this draft; notePublic is an int and goes
                                // through SPUtils.put.
                                SPUtils.saveString("noteTitle", saveNoteDetail.noteTitle);
                                SPUtils.saveString("noteMain", saveNoteDetail.noteMain);
                                SPUtils.saveString("noteAnswer", saveNoteDetail.noteAnswer);
                                SPUtils.saveString("noteNationallaws", saveNoteDetail.noteNationallaws);
                                SPUtils.saveString("noteLocallaws", saveNoteDetail.noteLocallaws);
                                SPUtils.saveString("noteType", saveNoteDetail.noteType);
                                SPUtils.saveString("noteTypeStr", saveNoteDetail.noteTypeStr);
                                Log.e("test", "onClick: " + saveNoteDetail.noteTypeStr);
                                SPUtils.put("notePublic", saveNoteDetail.notePublic);
                                ilawDialog.dismiss();
                                finish();
                            }
                        })
                        .setCancelListener("不保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes without touching SPUtils, so any draft stored earlier
                                // stays as it was.
                                ilawDialog.dismiss();
                                finish();
                            }
                        });
            }
            ilawDialog.show();
        } else {
            finish();
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.note_class_click:
                    // The type list has not arrived or was empty, so there is nothing to pick from
                    // yet.
                    if (noteClasses.size() == 0) {
                        ToastUtils.show("请等待数据加载");
                        return;
                    }
                    if (pvOptions == null) {
                        pvOptions = new MyOptionsPickerView.Builder(activity,
                                new MyOptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(String codeStr, String nameStr, View v) {
                                        // The picker reports the chosen code and display name,
                                        // stored as noteType and noteTypeStr for the save request
                                        // and the draft.
                                        saveNoteDetail.noteType = codeStr;
                                        saveNoteDetail.noteTypeStr = nameStr;
                                        edit_note_class.setText(nameStr);
                                        isChange = true;
                                    }
                                }).build();
                        pvOptions.setPicker(noteClass1, noteClass2, noteClass3);
                    }
                    pvOptions.show();
                    break;
                case R.id.note_details_click:
                    // Both child screens receive the shared note and the mode; their results come
                    // back to onActivityResult under EDITCONTENT or EDITLAWS.
                    Intent intent = new Intent(activity, EditNoteContentActivity.class);
                    intent.putExtra("saveNoteDetail", saveNoteDetail);
                    intent.putExtra("isFromEdit", isFromEdit);
                    startActivityForResult(intent, EDITCONTENT);
                    break;
                case R.id.note_law_click:
                    Intent intent2 = new Intent(activity, EditNoteLawsActivity.class);
                    intent2.putExtra("saveNoteDetail", saveNoteDetail);
                    intent2.putExtra("isFromEdit", isFromEdit);
                    startActivityForResult(intent2, EDITLAWS);
                    break;
                case R.id.edit_note_save:
                    String check = saveNoteDetail.check();
                    if (check != "") {
                        ToastUtils.show(check);
                        return;
                    }
                    // A new note is always posted; an existing note is posted only if something
                    // changed, otherwise the screen closes with no request.
                    if (isChange || !isFromEdit) {
                        params.put("lawyerId", SPUtils.getString("lawyerId"));
                        params.put("page", "0");
                        // For a new note this sends whatever noteId the freshly created
                        // SaveNoteDetail or draft object holds.
                        params.put("noteId", "" + saveNoteDetail.noteId);
                        params.put("noteTitle", saveNoteDetail.noteTitle);
                        params.put("noteMain", saveNoteDetail.noteMain);
                        params.put("noteAnswer", saveNoteDetail.noteAnswer);
                        params.put("noteNationallaws", saveNoteDetail.noteNationallaws);
                        params.put("noteLocallaws", saveNoteDetail.noteLocallaws);
                        params.put("notePublic", saveNoteDetail.notePublic + "");
                        params.put("notePrice", "0");
                        params.put("noteType", saveNoteDetail.noteType);
                        // noteStatus is "1" for a new note and "0" for an edited one.
                        if (!isFromEdit) {
                            params.put("noteStatus", "1");
                        } else {
                            params.put("noteStatus", "0");
                        }
                        analyzeJson.requestData(UrlConstant.SAVENOTEDETAIL, params, SAVENOTEDETAIL, "post");
                    } else {
                        finishActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SAVENOTEDETAIL:
                // After a save succeeds, the caller gets saveNote=true and, for a new note, the
                // SPUtils draft is cleared so the next new note starts empty.
                Intent intent = new Intent();
                intent.putExtra("saveNote", true);
                setResult(RESULT_OK, intent);
                ToastUtils.show("笔记已完成");
                if (!isFromEdit) {
                    SPUtils.removeNote();
                }
                finish();
                break;
            case GETNOTETYPE:
                Type notetype = new TypeToken<ArrayList<NoteClass>>() {
                }.getType();
                // Replaces the initial empty list with the parsed server list; the three level
                // lists are only appended to.
                noteClasses = gson.fromJson(msg.obj.toString(), notetype);
                // split note types into the three picker levels by their code
                for (NoteClass noteClass : noteClasses) {
                    // parentCode 0 puts an entry on level one; otherwise codes 10 to 99 go to
                    // level two and 100 and up to level three, so code 105 with a non-zero parent
                    // lands in noteClass3 and code 5 with a non-zero parent in none.
                    if (noteClass.parentCode == 0) {
                        noteClass1.add(noteClass);
                    } else if (noteClass.code > 9 && noteClass.code <= 99) {
                        noteClass2.add(noteClass);
                    } else if (noteClass.code > 99) {
                        noteClass3.add(noteClass);
                    }
                }
                break;
            default:
                break;
        }
        // The base handler runs after every message, whichever case matched.
        return super.handleMessage(msg);
    }

    /**
     * GETNOTETYPE and SAVENOTEDETAIL tag network replies, while EDITCONTENT and EDITLAWS are
     * activity request codes; they take the distinct values 10000 to 10003.
     */
    private final int GETNOTETYPE = 10000, SAVENOTEDETAIL = GETNOTETYPE + 3, EDITCONTENT = GETNOTETYPE + 1, EDITLAWS = GETNOTETYPE + 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result replaces saveNoteDetail and adds the child's flag to isChange, so earlier
        // changes are kept.
        saveNoteDetail = (SaveNoteDetail) data.getSerializableExtra("saveNoteDetail");
        isChange = isChange || data.getBooleanExtra("isChange",false);
        switch (requestCode) {
            case EDITCONTENT:
                // The title and main rows are refreshed only when hasContent() reports content;
                // otherwise they keep their previous text.
                if (saveNoteDetail.hasContent()) {
                    edit_note_content_title.setText(saveNoteDetail.noteTitle);
                    edit_note_content_main.setText(saveNoteDetail.noteMain);
                }
                break;
            case EDITLAWS:
                // Same "null" rule as in initWidget; when no usable law text remains, the prompt
                // text is put back into the row.
                if (!saveNoteDetail.noteNationallaws.isEmpty() && !"null".equals(saveNoteDetail.noteNationallaws))
                    edit_note_laws.setText(saveNoteDetail.noteNationallaws);
                else
                    edit_note_laws.setText("写明依循的法律法规，或引用的案例");
                break;
        }
    }
}
