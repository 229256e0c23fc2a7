/*
 * Gives the app's screens a shared base. onCreate wraps each subclass's page layout in a common
 * title-bar shell and builds a per-screen Handler, AnalyzeJson, Gson and parameter map. It then
 * calls the hooks initBaseWidget, initPageLayoutID and initWidget in that order. Screens that opt
 * in register a receiver for order broadcasts, which forwards the JSON to a static handler owned
 * by the front screen; that handler shows one shared order popup. Back-key handling, slide
 * animations and exit confirmation go through the app's ActivityManager.
 */
package com.example.ilaw66lawyer.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Gettheorder;
import com.example.ilaw66lawyer.net.AnalyzeJson;
import com.example.ilaw66lawyer.ui.view.OrderPopWin;
import com.example.ilaw66lawyer.ui.view.TitleBar;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends FragmentActivity implements Handler.Callback{

	/**
	 * Result codes; the fragment base class declares the same values.
	 */
	public static final int DATAERROR = -4;
	public static final int NONET = -3;
	public static final int REQUEST_SUCCESS = 8888;
	public static final int TIMEOUT = -1;

	protected Gson gson = null;
	public AnalyzeJson analyzeJson ;
	public Handler handler;
	protected HashMap<String, String> params = null;
	private boolean isShowTitleBar = true;
	private boolean isHomeActivity = false;
	private boolean isFullScreen = false;
	private boolean isShowAnimation = true;
	private boolean isOpenOrderDialog = false;
	/**
	 * True from onResume until onPause of any screen; the popup handler only shows orders while it
	 * is true.
	 */
	public static boolean isFront = false;
	/**
	 * Set to true by onStop when the app process is no longer in the foreground.
	 */
	public static boolean isActive = true;
	private boolean isTranslucent = true;

	/**
	 * Shared by all screens: 1 means press back twice to exit, 0 means a confirmation dialog; any
	 * other value makes the home screen's back key do nothing.
	 */
	private static int exitType = 1; 

	protected Activity activity;
	protected LinearLayout contentContainer = null;
	protected TitleBar titleBar = null;
	public DisplayMetrics mDisplayMetrics = null;
	
	public static OrderPopWin flPopupWindow;
	/**
	 * The screen whose context built flPopupWindow, so only that screen's onDestroy clears the
	 * popup.
	 */
	private static BaseActivity popupOwner;
	public OrderBroadcastReceiverPublic orderBroadcastReceiver;
	public static View view;

	protected abstract void initBaseWidget();
	protected abstract int initPageLayoutID();
	protected abstract void initWidget();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i("已进入 %s", this.getClass().getSimpleName());
		// Must run before setContentView, which initBaseView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity=this;
		// isTranslucent is read here, before initBaseWidget runs, so setIsTranslucent only has an
		// effect if it is called before super.onCreate.
		if(isTranslucent && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		// Messages go to this screen's handleMessage, which returns false here; subclasses
		// override it to handle AnalyzeJson results.
		handler = new Handler(this);
		// The handler is static; each created or resumed screen takes it over, so order
		// broadcasts go to the screen in front.
		showPopupWindowHandler = new ShowPopupWindowHandler(this);
		analyzeJson=new AnalyzeJson(this,handler);
		gson = new Gson();
		params = new HashMap<String, String>();
		
		// initBaseWidget runs first so the flags it sets, such as isShowTitleBar and isFullScreen,
		// are already set when the shell is built.
		initBaseWidget();
		initBaseView();

		if (getIsFullScreen()) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}

		mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Registered here and removed again in onDestroy.
		ActivityManager.getActivityManager().add(this);
		
		if (isHomeActivity) {
			// onKeyDown compares each screen's class against this to decide between the exit
			// prompt and normal back handling.
			ActivityManager.homeActivity = getClass();
		}
		initWidget();

		// Only true if isOpenOrderDialog(true) was called in initBaseWidget or initWidget.
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
		if(isOpenOrderDialog){
			orderBroadcastReceiver = new OrderBroadcastReceiverPublic();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.example.ilaw66lawyer.ORDER_ACTION");
			ContextCompat.registerReceiver(this, orderBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	private void initBaseView(){
		// Static and overwritten by every screen.
		view =  LayoutInflater.from(this).inflate(R.layout.base_fragment_activity, null);
		contentContainer = (LinearLayout) view.findViewById(R.id.base_activity_content);
		titleBar = (TitleBar) view.findViewById(R.id.base_activity_title_bar);
		titleBar.setFitsSystemWindows(true);
		titleBar.setClipToPadding(true);
		// A hidden title bar also drops fitsSystemWindows, so the page can extend to the top edge
		// under the transparent status bar.
		if (!isShowTitleBar()) {
			titleBar.setVisibility(View.GONE);
			titleBar.setFitsSystemWindows(false);
			titleBar.setClipToPadding(false);
		}

		
		// With a layout id of 0, the shell is never set as the content view and ButterKnife is not
		// bound.
		if (initPageLayoutID() != 0) {
			View page = LayoutInflater.from(this).inflate(initPageLayoutID(), null);
			page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			contentContainer.addView(page);
			setContentView(view);
			ButterKnife.bind(this);
		}

	}

	@Override
	protected void onStart(){
		super.onStart();
	}
    
	@Override
	protected void onStop() {
		super.onStop();
		if(!isAppOnForeground()){
			isActive = true;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Non-null only if the receiver was registered in onCreate.
		if(orderBroadcastReceiver!=null){
			unregisterReceiver(orderBroadcastReceiver);
		}
		// Another screen's destruction leaves the popup in place; only its owner clears it.
		if(popupOwner==this){
			flPopupWindow=null;
			popupOwner=null;
		}
		ActivityManager.getActivityManager().removeActivity(this);
		Logger.i("已退出 %s", getClass().getSimpleName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, not repeats from holding the key. Every branch returns
		// false, except the non-home, non-bottom case, which takes the framework's default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (getClass() != ActivityManager.getActivityManager().homeActivity) { 
				if (ActivityManager.getActivityManager().isBottomActivity(this)){
					ActivityManager.getActivityManager().backIndex(this);
				}else{
					return super.onKeyDown(keyCode, event);
				}
			} else {
				showExit();
			}
		}
		return false;
	}

	public void startActivity(Intent mIntent) {
		// Each launch slides the new screen in from the right unless setIsShowAnimation(false) was
		// called.
		super.startActivity(mIntent);
		if (this.isShowAnimation) {
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	public void startActivityForResult(Intent mIntent, int requestCode) {
		super.startActivityForResult(mIntent, requestCode);
		if (isShowAnimation) {
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	/**
	 * Removal goes through ActivityManager's popActivity, with a slide-out to the right.
	 */
	protected void finishActivity() {
		ActivityManager.getActivityManager().popActivity(this);
		if (isShowAnimation) {
			overridePendingTransition(0,R.anim.base_slide_right_out);
		}
	}

	@Override
	public void onBackPressed() {
		finishActivity();
		if (isShowAnimation) {
			overridePendingTransition(0,R.anim.base_slide_right_out);
		}
	}

	private void showExit() {
		switch (exitType) {
		case 1:
			// The first press shows a toast and schedules a reset after 10 s. For example, presses
			// at 0 s and 4 s give a count of 2 and exit. A second press at 12 s finds the count
			// reset to 0, so it only reaches 1 and shows the toast again.
			InitApplication.BackKeyCount++;
			if (InitApplication.BackKeyCount >= 2) {
				ActivityManager.getActivityManager().exit(activity);
			} else {
				ToastUtils.show(this, "再按一次退出程序");
				ScheduledExecutorService schedule = new ScheduledThreadPoolExecutor(1);
				schedule.schedule(new MyTask(), 10, TimeUnit.SECONDS);
				// By default a ScheduledThreadPoolExecutor still runs delayed tasks after
				// shutdown, so the reset fires and the thread then ends.
				schedule.shutdown();
			}
			break;
		case 0:
			new AlertDialog.Builder(this)
			.setTitle("温馨提示")
			.setMessage("确定要退出吗？")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() 
			{	
				public void onClick(DialogInterface dialog, int which) {
					ActivityManager.getActivityManager().exit(activity);
				}
			}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			break;
		}
	}

	class MyTask extends TimerTask {
		@Override
		public void run() {
			InitApplication.BackKeyCount = 0;
		}
	}

	public void setExitType(int ExitType) {
		BaseActivity.exitType = ExitType;
	}

	public void setIsFullScreen(boolean IsFullScreen) {
		this.isFullScreen = IsFullScreen;
	}
	public boolean getIsFullScreen() {
		return this.isFullScreen;
	}
	public int getExitType() {
		return BaseActivity.exitType;
	}
	public void setisHomeActivity(boolean isHomeActiviy) {
		this.isHomeActivity = isHomeActiviy;
	}
	public boolean getIsHomeActivity() {
		return this.isHomeActivity;
	}
	public boolean isShowTitleBar() {
		return isShowTitleBar;
	}
	public void setIsShowTitleBar(boolean isShowTitleBar) {
		this.isShowTitleBar = isShowTitleBar;
	}
	/**
	 * Scans the running processes for one whose name equals the package name at
	 * IMPORTANCE_FOREGROUND. A null process list yields false.
	 */
	public boolean isAppOnForeground() {
		
		android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		
		List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		
		for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public boolean isShowAnimation() {
		return isShowAnimation;
	}
	
	
	/**
	 * Holds the screen weakly, so a pending message does not keep a destroyed screen in memory.
	 */
	private static class ShowPopupWindowHandler extends Handler{
		WeakReference<BaseActivity> mActivity;
		public ShowPopupWindowHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseActivity activity=mActivity.get();
			switch (msg.what) {
			case 1010:
				// A missing "order" extra becomes the string "null", which Gson parses to null, so
				// the null check below skips it.
				String obj = msg.obj+"";
				Gson gson = new Gson();
				Gettheorder gettheorder=gson.fromJson(obj, Gettheorder.class);

				if(gettheorder!=null){
					String msg_type = gettheorder.getMsgType();
					// Only msgType "1" is shown, and only while some screen is in front.
					if("1".equals(msg_type)){
						if (isFront) {
							try{
								// The popup is static and tied to the screen that built it. It is
								// built again after that screen is destroyed.
								if(flPopupWindow==null){
									flPopupWindow=new  OrderPopWin(activity);
									popupOwner=activity;
								}
								// A popup that is not showing starts with an empty list; one
								// already showing collects ids. For example, two orders arriving
								// while it is open leave both request ids in the list.
								if(!flPopupWindow.isShowing()){
									flPopupWindow.emptyOrderNumberToList();
								}
								flPopupWindow.addOrderNumberToList(gettheorder.getContent().getRequestId());
								flPopupWindow.updateOrderData(gettheorder.getContent().getQuestionType(),
										gettheorder.getContent().getRequestId(),gettheorder.getContent().getChannel());
								// The popup is centred on the current screen's window.
								flPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
							}catch(Exception e){
								Logger.e(e, "Failed to show order popup");
							}
						}
					}
				}
				break;
				
			}
		}
	}
	private static ShowPopupWindowHandler showPopupWindowHandler ;
	
	/**
	 * Static, so it reaches no screen directly; it posts to whichever handler was last installed
	 * by onCreate or onResume.
	 */
	public static class OrderBroadcastReceiverPublic extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action_order = "com.example.ilaw66lawyer.ORDER_ACTION";
			if (action_order.equals(intent.getAction())) {
				Message msg = new Message();
				msg.obj = intent.getStringExtra("order");
				// 1010 is the only code ShowPopupWindowHandler acts on.
				msg.what = 1010;
				showPopupWindowHandler.sendMessage(msg);
			}
		}
		
	}
	
	public void setIsShowAnimation(boolean isShowAnimation) {
		this.isShowAnimation = isShowAnimation;
	}
	@Override
	public void onResume() {
		super.onResume();
		isFront=true;
		// The screen coming to the front takes over the popup handler from the previous one.
		showPopupWindowHandler = new ShowPopupWindowHandler(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		isFront=false;
	}
	/**
	 * Takes effect only if called before the end of initWidget, because onCreate reads it right
	 * after that hook.
	 */
	public void isOpenOrderDialog(boolean isOpenOrderDialog) {
		this.isOpenOrderDialog = isOpenOrderDialog;
	}

	public void setIsTranslucent(boolean isTranslucent) {
		this.isTranslucent = isTranslucent;
	}
}
