/*
 * Gives fragments the same per-instance Handler, AnalyzeJson, Gson and parameter map as the
 * activity base, created in onCreate before any view exists. onCreateView inflates the subclass
 * layout, lets initWidget bind it, then wraps it in a RelativeLayout that becomes the fragment's
 * view. One lazily built progress dialog can be shown and dismissed repeatedly.
 */
package com.example.ilaw66lawyer.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.dialog.CustomProgressDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public abstract class BaseFragmentSupportV4 extends Fragment implements Handler.Callback {
	
	public static final int REQUEST_SUCCESS = 8888;
	public static final int TIMEOUT = -1;
	public static final int ERROR = -2;
	public static final int NONET = -3;
	public static final int DATAERROR = -4;
	
	protected View rootView;
	protected Gson gson = null;
	protected AnalyzeJson analyzeJson;
	protected HashMap<String, String> params = null ;
	protected Handler handler;
	protected RelativeLayout containerView;
	private  CustomProgressDialog mCustomProgressDialog;

	protected abstract int initPageLayoutID();
	
	protected abstract void initWidget(View rootView);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i("已进入 %s", getClass().getSimpleName());
		// Results arrive in handleMessage, which returns false here; subclasses override it.
		// AnalyzeJson takes the host activity, which is attached by the time onCreate runs.
		handler = new Handler(this);
		analyzeJson=new AnalyzeJson(getActivity(),handler);
		gson = new Gson();
		params = new HashMap<String, String>();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.i("已退出 %s", getClass().getSimpleName());
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		containerView=new RelativeLayout(getContext());
		// The container supplies layout params, but the view is not attached to it, because it is
		// added to containerView below.
		rootView = LayoutInflater.from(getActivity()).inflate(initPageLayoutID(), container,false);
		initWidget(rootView);
		containerView.addView(rootView);
		return containerView;
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	/**
	 * The dialog is reused for the fragment's lifetime. It is cancelable, and the isShowing check
	 * stops a second show call.
	 */
	protected void showProgressDialog() {
		if(mCustomProgressDialog == null) {
			mCustomProgressDialog = new CustomProgressDialog(getActivity(),R.drawable.anim_progressr);
			mCustomProgressDialog.setCancelable(true);
		}
		if(!mCustomProgressDialog.isShowing()){
			mCustomProgressDialog.show();
		}
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	protected void dismissProgressDialog() {
		if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
			mCustomProgressDialog.dismiss();
		}
	}
	
}
