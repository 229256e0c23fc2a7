/*
 * Form screen that either publishes a new source record or edits an existing one, sending the
 * texts shown in its fields to a presenter. Type, gender, dates and addresses are picked through
 * choice dialogs, a TimeDialog and a province-or-city popup, and each callback writes its result
 * into a TextView that is later read back as a request value. Source types are queried once at
 * start and kept for the type dialog and for the update lookup. A sticky ReleaseSourceEvent can
 * switch the screen into update mode and fill the fields from its SourceBean; confirm then updates
 * instead of publishing.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.ReleaseSourceEvent;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.eventBus.event.UpdateSourceEvent;
import com.example.ilaw66lawyer.listeners.OnSelectProvinceOrCityListener;
import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.bean.SourceTypeBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QuerySourceTypePresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.ReleaseSourcePresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.UpdateSourcePresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceTypeView;
import com.example.ilaw66lawyer.okhttp.view.ReleaseSourceView;
import com.example.ilaw66lawyer.okhttp.view.UpdateSourceView;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.dialog.TimeDialog;
import com.example.ilaw66lawyer.ui.view.ProvinceOrCityPopupWindow;
import com.example.ilaw66lawyer.utils.DateUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布线索
 */
@BindEventBus
public class SourceReleaseActivity extends BaseRxActivity {

    /**
     * These TextViews hold both the picked values and the strings sent on save, so whatever they
     * show, including text put there by setReleaseView, is what the request carries.
     */
    TextView typeText,lawyerAddressText,lawyerSexText,
            lawyerYearsText,userAddressText,jurisdictionText,
            descriptionText,cutoffDateText,carryOutDateText,
            moneyText,confirmTv,titleTv;
    Button confirm;
    /**
     * Created on the first date pick and then reused, with its listeners replaced on every
     * selectDate call.
     */
    private TimeDialog mTimeDialog;
    /**
     * Taken from mTimeDialog in selectDate; the confirm listener reads year, month and day from it
     * at click time.
     */
    private DatePicker datePicker;
    /**
     * Which date row the open TimeDialog fills: GRAB_ORDER_DATE, CARRY_OUT_DATE, or empty for any
     * other view, in which case confirm only closes the dialog.
     */
    private String dateType;
    /**
     * X of the last ACTION_DOWN recorded by onTouch, handed to the address popup; it is 0 until a
     * press has been seen.
     */
    private int popupWindowX;
    /**
     * Set from the sticky ReleaseSourceEvent; when true, confirm updates sourceBean's record
     * instead of publishing a new one.
     */
    private boolean isUpdate;
    private SourceBean sourceBean;/*更新单条线索数据*/
    /**
     * Status sent with the request: "0" when saved through confirmTv, "1" when saved through
     * confirm.
     */
    private String status;
    /**
     * Last choice dialog shown (type or gender), kept so onPause can dismiss it.
     */
    private AlertDialog dialog;
    RelativeLayout confirmLayout;
    private ProvinceOrCityPopupWindow provinceOrCityPopupWindow;
    /**
     * Null until the type query succeeds; sourceType and UpdateSource both check for this before
     * using it.
     */
    private ArrayList<SourceTypeBean> sourceTypeBeans;
    /**
     * Type code of the picked SourceTypeBean; it stays null until a type is chosen in the dialog
     * or, on update, matched by name from the loaded types, and is sent as is.
     */
    private String typeNum;
    /**
     * Tags stored in dateType and addressType, then compared with equals in the dialog and popup
     * callbacks.
     */
    private final String GRAB_ORDER_DATE="GrabOrderDate";
    private final String CARRY_OUT_DATE="CarryOutDate";
    private final String LAWYER_ADDRESS="Lawyer_address";
    private final String USER_ADDRESS="User_address";
    private final String SOURCE_ADDRESS="Source_address";

    /**
     * Which address TextView the next popup selection fills; lawyerAddress sets it just before the
     * popup opens.
     */
    private String addressType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_source_release;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initData() {
        // Starts the asynchronous type query, and sourceTypeBeans is filled only if it succeeds.
        initSourceType();
    }

    @Override
    protected void initView() {
        // Title and button text are always the release strings, even in update mode, because
        // setReleaseView does not change them.
        titleTv.setText(getString(R.string.release_source));
        confirmTv.setText(getString(R.string.save_source));
    }

    /**
     * Sticky, so an event posted before this screen subscribes is still delivered; it runs on the
     * main thread and can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getSourceInfo(ReleaseSourceEvent sourceEvent){
        // Removing the sticky event keeps a later registration, such as the next form opened, from
        // receiving the same data again.
        EventBus.getDefault().removeStickyEvent(sourceEvent);
        isUpdate=sourceEvent.isUpdate();
        sourceBean=sourceEvent.getSourceBean();
        // In release mode the event only records the flag and sourceBean, and the fields stay
        // empty.
        if(isUpdate){
            setReleaseView();
        }
    }

    private void setReleaseView() {
        // In update mode confirmLayout is hidden, and the texts set below become the values
        // UpdateSource sends unless the user changes them.
        confirmLayout.setVisibility(View.GONE);
        // typeNum is not set here; UpdateSource later matches this name against the loaded types.
        typeText.setText(sourceBean.getType());/*类型*/
        lawyerAddressText.setText(sourceBean.getLawyerLocation());/*律师接单范围*/
        lawyerSexText.setText(sourceBean.getGender());/*性别*/
        lawyerYearsText.setText(sourceBean.getAuthorizedTime());/*官方制证*/
        userAddressText.setText(sourceBean.getCustomerLocation());/*用户所在地*/
        jurisdictionText.setText(sourceBean.getCaseLocation());/*案件所属管辖*/
        descriptionText.setText(sourceBean.getClueDescription());/*案件描述*/
        cutoffDateText.setText(sourceBean.getCaseDeadline());/*抢单截止日期*/
        carryOutDateText.setText(sourceBean.getFinishTime());/*要求执行日期*/
        moneyText.setText(sourceBean.getCaseValue());/*标的额*/
    }

    public void finish(View view){
        finish();
    }

    /**
     * Saves with status "0" and always publishes a new record, even when isUpdate is true.
     */
    public void confirmTv(View view){
        status="0";
        releaseSource();
    }

    /**
     * Saves with status "1", choosing between update and publish by the flag from the sticky
     * event.
     */
    public void confirm(View view){
        status="1";
        if(isUpdate){
            UpdateSource();
        }else {
            releaseSource();
        }
    }

    /*切换类型*/
    public void sourceType(View view){
        // Types arrive asynchronously, so if the query has not succeeded yet or returned none,
        // only a toast is shown.
        if(sourceTypeBeans !=null && sourceTypeBeans.size()>0){
            // Names are copied in list order so the dialog index points at the same bean; for
            // example, picking item 2 sets typeNum from sourceTypeBeans.get(2) and shows type[2].
            String[] type=new String[sourceTypeBeans.size()];
            for (int i=0;i<sourceTypeBeans.size();i++){
                type[i]=sourceTypeBeans.get(i).getName();
            }
            dialog=new AlertDialog.Builder(this).setTitle(getString(R.string.change_source_type))
                    .setItems(type, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            typeNum=sourceTypeBeans.get(which).getType();
                            typeText.setText(type[which]);
                        }
                    }).show();
        }else {
            ToastUtils.show(getString(R.string.query_source_type_error));
        }
    }

    /*接单范围*/
    public void lawyerAddress(View view){
        // Shared handler for three address rows: the row id decides which TextView the popup
        // result goes to, and any other id does nothing.
        switch (view.getId()){
            case R.id.lawyer_address_layout:
                addressType=LAWYER_ADDRESS;
                showAddressPopupWindow(view);
                break;
            case R.id.user_address_layout:/*客户所在地*/
                addressType=USER_ADDRESS;
                showAddressPopupWindow(view);
                break;

            case R.id.source_address_layout:
                addressType=SOURCE_ADDRESS;
                showAddressPopupWindow(view);
                break;
        }
    }

    /**
     * Records only the press-down X and returns false, so the touch is not consumed and the row's
     * click can still follow.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
            popupWindowX=(int)motionEvent.getX();
        }
        return false;
    }

    /*切换性别*/
    public void LawyerSex(View view){
        // The picked entry text is shown and later sent as the gender value.
        final String[] gender=getResources().getStringArray(R.array.sourceRelease_Sex);
        dialog=new AlertDialog.Builder(this).setTitle(getString(R.string.change_sex))
                .setItems(gender, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lawyerSexText.setText(gender[which]);
                    }
                }).show();
    }

    /*选择接单截止日期以及执行要求日期*/
    public void selectDate(View view){
        // Records which date row was tapped before the dialog opens; the confirm listener reads
        // dateType only when it is clicked.
        switch (view.getId()){
            case R.id.grab_order_date_layout:
                dateType=GRAB_ORDER_DATE;
                break;
            case R.id.carry_out_date_layout:
                dateType=CARRY_OUT_DATE;
                break;
            default:
                dateType="";
                break;
        }
        // Created lazily once, so the same dialog serves both date rows.
        if(mTimeDialog==null){
            mTimeDialog =new TimeDialog(SourceReleaseActivity.this);
        }
        // Listeners are set again on every call; they read shared fields, so the latest dateType
        // and datePicker apply.
        mTimeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
                // The date formatted from the picker goes into the row chosen by dateType, and an
                // empty dateType leaves both rows unchanged.
                if(dateType.equals(GRAB_ORDER_DATE)){
                    cutoffDateText.setText(""+
                            DateUtils.getStringDateShort(datePicker.getYear(),
                                    datePicker.getMonth(), datePicker.getDayOfMonth()));
                }else if(dateType.equals(CARRY_OUT_DATE)){
                    carryOutDateText.setText(""+
                            DateUtils.getStringDateShort(datePicker.getYear(),
                                    datePicker.getMonth(), datePicker.getDayOfMonth()));
                }
            }
        });
        /*获得DatePicker中的数值并记录到TextView当中*/
        datePicker=mTimeDialog.getHintdialog_title();
        mTimeDialog.show();
    }

    private void showAddressPopupWindow(View view) {
        // A new popup is built on each tap, and its callback checks addressType at selection time,
        // so it writes into the row chosen just before it opened.
        provinceOrCityPopupWindow=new ProvinceOrCityPopupWindow(SourceReleaseActivity.this,new OnSelectProvinceOrCityListener() {
            @Override
            public void onSelectAddress(String address) {
                if(addressType.equals(LAWYER_ADDRESS)){
                    lawyerAddressText.setText(address);
                } else if(addressType.equals(USER_ADDRESS)){
                    userAddressText.setText(address);
                }else if(addressType.equals(SOURCE_ADDRESS)){
                    jurisdictionText.setText(address);
                }

            }
        });
        // Passes the anchor row together with the last press-down X that onTouch recorded.
        provinceOrCityPopupWindow.showPopupWindow(view,popupWindowX);
    }

    /*查询案件类型*/
    private void initSourceType() {
        // Only onSuccess stores data; on errors a toast is shown and sourceTypeBeans stays null,
        // which the type dialog then reports.
        new QuerySourceTypePresenterImpl(this, new QuerySourceTypeView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(ArrayList<SourceTypeBean> typeBeans) {
                sourceTypeBeans=typeBeans;
            }

            @Override
            public void onTokenInvalid() {
                // Token expiry posts a sticky TokenInvalidEvent, so subscribers that register
                // later still receive it, and then opens the login screen.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SourceReleaseActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCheckParam(String code) {

            }
        }).onQuerySourceType();
    }

    /*发布线索*/
    private void releaseSource() {
        // Publishes the current field texts with the lawyer id read from SPUtils; a progress
        // dialog is shown from onPre until onFinish.
        new ReleaseSourcePresenterImpl(this, new ReleaseSourceView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess() {
                ToastUtils.show(getString(R.string.release_source_success));
                // Opens MySourceActivity without finishing this screen.
                startActivity(new Intent(SourceReleaseActivity.this,MySourceActivity.class));
            }

            @Override
            public void onTokenInvalid() {
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SourceReleaseActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onCheckParam(String code) {

            }
        }).onReleaseSource(lawyerYearsText.getText().toString(),cutoffDateText.getText().toString(),
                jurisdictionText.getText().toString(),
                moneyText.getText().toString(),
                userAddressText.getText().toString(),
                descriptionText.getText().toString(),
                carryOutDateText.getText().toString(),
                lawyerSexText.getText().toString(),
                SPUtils.getString("lawyerId"),
                lawyerAddressText.getText().toString(),
                status,
                typeNum);
    }

    /*修改线索*/
    private void UpdateSource() {
        // If the type was not picked again, typeNum is recovered by matching the shown type name
        // against the loaded types, stopping at the first match; for example, typeText "A" and a
        // bean named "A" give that bean's type. If the types are not loaded or nothing matches,
        // typeNum stays null.
        if(typeNum==null && sourceTypeBeans!=null){
            for(SourceTypeBean bean:sourceTypeBeans){
                if(bean.getName()!=null && bean.getName().equals(typeText.getText().toString())){
                    typeNum=bean.getType();
                    break;
                }
            }
        }
        // Sends the edited texts with sourceBean's clue id, and an empty string in the position
        // where releaseSource passes the lawyer id.
        new UpdateSourcePresenterImpl(this, new UpdateSourceView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess() {
                ToastUtils.show(getString(R.string.update_source_success));
                // Posts a non-sticky UpdateSourceEvent, which reaches only subscribers registered
                // at that moment, then closes this screen.
                EventBus.getDefault().post(new UpdateSourceEvent(true));
                finish();
            }

            @Override
            public void onTokenInvalid() {
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SourceReleaseActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onCheckParam(String code) {

            }
        }).onUpdateSource(lawyerYearsText.getText().toString(),
                cutoffDateText.getText().toString(),
                jurisdictionText.getText().toString(),
                moneyText.getText().toString(),
                userAddressText.getText().toString(),
                descriptionText.getText().toString(),
                carryOutDateText.getText().toString(),
                lawyerSexText.getText().toString(),
                "",
                sourceBean.getClueId(),
                lawyerAddressText.getText().toString(),
                status,
                typeNum);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open date or choice dialog when the screen is paused, so it is not left
        // showing while the screen leaves the foreground.
        if (mTimeDialog!=null && mTimeDialog.isShowing()) {
            mTimeDialog.dismiss();
        }

        if(dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the references to the dialogs and the picker once the screen is destroyed.
        releaseThis();
    }

    private void releaseThis() {
        if(mTimeDialog!=null){
            mTimeDialog=null;
        }

        if(dialog !=null){
            dialog=null;
        }

        if(datePicker!=null){
            datePicker=null;
        }
    }
}
