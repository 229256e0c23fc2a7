/*
 * Lets the user edit the national and local law-or-case texts of a note passed in through the
 * saveNoteDetail extra, and returns the note to the caller with result code 8888. Text watchers on
 * both fields update the n/5000 counters and set isChange, which back() reads to decide between
 * finishing at once and asking whether to save. save() checks both texts and writes them into
 * saveNoteDetail. It then finishes right away, or, when isFromEdit is set, posts the texts and
 * leaves finishing to handleMessage.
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

/**
 * @Class: EditNoteLawsActivity
 * @Description: 编辑笔记内容——法律法规和案例
 */
public class EditNoteLawsActivity extends BaseActivity {

	private EditText note_laws_national;
	private EditText note_laws_local;

	private Button note_laws_save;

	/**
	 * Callers must supply the saveNoteDetail extra, because initWidget replaces this default with
	 * it and reads its fields directly.
	 */
	private SaveNoteDetail saveNoteDetail=new SaveNoteDetail();

	private boolean isFromEdit=false;

	/**
	 * True once either field's text changes after the initial fill; back() shows the save prompt
	 * only when it is set.
	 */
	private boolean isChange=false;
	private IlawDialog ilawDialog;

	/**
	 * Message what code of the save request; handleMessage finishes the page when a message with
	 * this code arrives.
	 */
	private final int SAVENOTEDETAIL=10000;

	private TextView note_laws_national_length;
	private TextView note_laws_local_length;


	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_edit_note_laws;
	}

	@Override
	protected void initWidget() {
		isOpenOrderDialog(true);
		titleBar.setTitleText("法律法规");
		titleBar.setLeftImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back();
			}
		});
		saveNoteDetail = (SaveNoteDetail) getIntent().getSerializableExtra("saveNoteDetail");
		isFromEdit = getIntent().getBooleanExtra("isFromEdit",false);

		note_laws_national = (EditText) findViewById(R.id.note_laws_national);
		note_laws_local = (EditText) findViewById(R.id.note_laws_local);

		note_laws_save = (Button) findViewById(R.id.note_laws_save);

		note_laws_national_length = (TextView) findViewById(R.id.note_laws_national_length);
		note_laws_local_length = (TextView) findViewById(R.id.note_laws_local_length);

		note_laws_national.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				isChange=true;
				int ks=note_laws_national.getText().length();
				// The counter switches from gray to 0xffd33b32 past 70 characters, though save()
				// only rejects texts over 5000; for example, 71 characters shows "71/5000" in the
				// second color.
				if(ks<=70){
					note_laws_national_length.setTextColor(Color.GRAY);
					note_laws_national_length.setText(ks+"/5000");
				}else{
					note_laws_national_length.setTextColor(0xffd33b32);
					note_laws_national_length.setText(ks+"/5000");
				}

			}
		});
		note_laws_local.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				isChange=true;
				int ks=note_laws_local.getText().length();
				// Same counter rule as the national field, applied to the local text.
				if(ks<=70){
					note_laws_local_length.setTextColor(Color.GRAY);
					note_laws_local_length.setText(ks+"/5000");
				}else{
					note_laws_local_length.setTextColor(0xffd33b32);
					note_laws_local_length.setText(ks+"/5000");
				}
			}
		});


		// Null, empty and the literal text "null" are skipped, so the field stays blank instead of
		// showing that word.
		if(saveNoteDetail.noteNationallaws!=null&&!saveNoteDetail.noteNationallaws.isEmpty()&&!"null".equals(saveNoteDetail.noteNationallaws)){
			note_laws_national.setText(saveNoteDetail.noteNationallaws);
		}
		if(saveNoteDetail.noteLocallaws!=null&&!saveNoteDetail.noteLocallaws.isEmpty()&&!"null".equals(saveNoteDetail.noteLocallaws)){
			note_laws_local.setText(saveNoteDetail.noteLocallaws);
		}

		// setText above fires the watchers, which set isChange; clearing it here keeps prefilled
		// text from counting as an edit.
		isChange=false;

		note_laws_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
			}
		});
		// Sets a default result holding the unedited note and isChange false, so the caller still
		// gets code 8888 when the page closes without saving.
		Intent mIntent=new Intent();
		mIntent.putExtra("saveNoteDetail",saveNoteDetail);
		mIntent.putExtra("isChange",isChange);
		activity.setResult(8888,mIntent);
	}

	@Override
	protected void initBaseWidget() {

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case SAVENOTEDETAIL:
				ToastUtils.show("保存成功");
				Intent mIntent = new Intent();
				mIntent.putExtra("saveNoteDetail", saveNoteDetail);
				mIntent.putExtra("isChange", isChange);
				activity.setResult(8888, mIntent);
				finish();
				break;
		}
		// Every message, whether handled here or not, is also passed to the base class.
		return super.handleMessage(msg);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	public void back(){
		// The dialog is built once and reused; its buttons either run save() or discard the edits
		// and finish.
		if(ilawDialog==null){
			ilawDialog = new IlawDialog(activity)
					.setContentText("您编辑了内容,是否保存?")
					.setConfirmListener("保存", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							save();
						}
					})
					.setCancelListener("不保存", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ilawDialog.dismiss();
							finish();
						}
					});
		}
		if(isChange){
			ilawDialog.show();
		}else{
			finish();
		}

	}

	/**
	 * Whether save() finishes the page itself; each save that passes the checks sets it to the
	 * opposite of isFromEdit.
	 */
	boolean isToFinish=true;

	public void save(){

		String noteNationallaws = note_laws_national.getText().toString();
		String noteLocallaws = note_laws_local.getText().toString();

		if(noteNationallaws.length()>5000){
			ToastUtils.show("全国性法律法规或案例字数过多，请精简");
			return;
		}else if(noteLocallaws.length()>5000){
			ToastUtils.show("地方性法律法规或案例字数过多，请精简");
			return;
		}

		// The whitespace checks apply only to non-empty fields. National "  " with an empty local
		// field hits the national branch, and national "abc" with local " " hits the local branch.
		// The both-empty case also closes the save prompt if it is open.
		if(noteNationallaws.isEmpty()&&noteLocallaws.isEmpty()){
			ToastUtils.show("全国、地方性法律法规或案例，至少填1项才可保存");
			if(ilawDialog!=null&&ilawDialog.isShowing())
				ilawDialog.dismiss();
			return;
		}else if(!noteNationallaws.isEmpty()&&isAllSpace(noteNationallaws)){
			ToastUtils.show("不能只输入空格");
			return ;
		}else if(!noteLocallaws.isEmpty()&&isAllSpace(noteLocallaws)){
			ToastUtils.show("不能只输入空格");
			return ;
		}

			// Only an edit posts to the server. An edit stays open until handleMessage gets the
			// SAVENOTEDETAIL reply and finishes.
			if (isFromEdit) {
				// A zero noteId is left out of the request.
				if(saveNoteDetail.noteId!=0){
					params.put("noteId", saveNoteDetail.noteId+"");
				}
				params.put("noteTitle", saveNoteDetail.noteTitle);
				params.put("noteMain", saveNoteDetail.noteMain);
				params.put("noteAnswer", saveNoteDetail.noteAnswer);
				params.put("lawyerId", SPUtils.getString("lawyerId"));
				params.put("page", "2");
				params.put("noteNationallaws", noteNationallaws);
				params.put("noteLocallaws", noteLocallaws);
				analyzeJson.requestData(UrlConstant.SAVENOTEDETAIL, params, SAVENOTEDETAIL, "post");
			}
		isToFinish=!isFromEdit;
		// The note is updated before any server reply, so handleMessage returns these texts in its
		// result.
		saveNoteDetail.noteNationallaws=noteNationallaws;
		saveNoteDetail.noteLocallaws=noteLocallaws;


		if(isToFinish) {
			Intent mIntent = new Intent();
			mIntent.putExtra("saveNoteDetail", saveNoteDetail);
			mIntent.putExtra("isChange", isChange);
			activity.setResult(8888, mIntent);

			finish();
		}
	}


	/**
	 * True when trimming leaves nothing, as for "   "; save() calls it only on non-empty texts.
	 */
	private boolean isAllSpace(String str){
		String tem = str.trim();
		if("".equals(tem)){
			isToFinish=false;
			return true;
		}else{
			return false;
		}
	}

}
