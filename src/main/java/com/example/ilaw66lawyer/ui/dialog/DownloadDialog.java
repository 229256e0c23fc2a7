/*
 * Progress dialog for a download. setProgress moves the bar and rewrites the hint line,
 * getProgress reads the value back from the bar, and the cancel button can be wired or hidden.
 */
package com.example.ilaw66lawyer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;

public class DownloadDialog extends Dialog
{
	private TextView down_load_hint;
	private TextView hintdialog_cancel;
	private ProgressBar update_progress;

	private View hintdialog_view;

	private Handler handler;
	
	public DownloadDialog(Context context)
	{
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_download);
		down_load_hint= (TextView) findViewById(R.id.down_load_hint);
		hintdialog_cancel = (TextView) findViewById(R.id.hintdialog_cancel);
		hintdialog_view = findViewById(R.id.hintdialog_view);
		update_progress= (ProgressBar) findViewById(R.id.update_progress);
	}

    public DownloadDialog setCancelListener(View.OnClickListener listener)
    {
        hintdialog_cancel.setOnClickListener(listener);
        return this;
    }


    public DownloadDialog setCancelHint() {
        hintdialog_cancel.setVisibility(View.GONE);
        hintdialog_view.setVisibility(View.GONE);
        return this;
    }

    public int getProgress(){
		return this.update_progress.getProgress();
	}
	/**
	 * Example: 42 sets the bar to 42 and ends the hint with "42%", so the text treats the value as
	 * a percentage.
	 */
	public void setProgress(int progress){
		this.update_progress.setProgress(progress);
		this.down_load_hint.setText("正在下载..."+progress+"%");
	}

	/**
	 * Setting progress directly on the returned bar skips the hint text update that setProgress
	 * does.
	 */
	public ProgressBar getUpdate_progress()
	{
		return update_progress;
	}
}
