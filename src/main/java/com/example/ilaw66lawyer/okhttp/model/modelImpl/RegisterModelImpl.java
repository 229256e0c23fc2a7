/*
 * Registers an account from a user name and a password typed twice, reporting to a
 * RegisterPresenter. onRegisterAccount runs fixed local checks in order. The first one that fails
 * sends a code to onCheckParam and returns before onPre, so no request is made. Once all checks
 * pass, setRegisterMap builds the phone/password map, and HttpServices.registerAccount runs on an
 * IO thread, bound to the activity lifecycle and observed on the main thread. The Observer maps
 * the reply to onSuccess, onError, onTokenInvalid or onFailure, each followed by onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.RegisterModel;
import com.example.ilaw66lawyer.okhttp.presenter.RegisterPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.okhttp.utils.RegularCheckUtils;
import com.example.ilaw66lawyer.utils.EncoderUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RegisterModelImpl implements RegisterModel {
    @Override
    public void onRegisterAccount(String userName, String paw, String rePaw, LifecycleProvider lifecycleProvider, RegisterPresenter presenter) {
         // Connectivity is checked before any input, so an offline call gets onNetError even when
         // the passwords are invalid.
         if (!NetUtils.isAccessNetwork()){
             presenter.onNetError();
             return;
         }
         // The checks report "1002", "1003", "1004" and "1005" in that order and stop at the first
         // hit, so one call sends at most one code. A true result from checkPassword gives "1002".
         if (RegularCheckUtils.checkPassword(paw)){
             presenter.onCheckParam("1002");
             return;
         }
         // TextUtils.isEmpty treats null as empty, so after this check both paw and rePaw are
         // non-null strings.
         if (TextUtils.isEmpty(paw)||TextUtils.isEmpty(rePaw)){
             presenter.onCheckParam("1003");
             return;
         }
         // The comparison is exact and case-sensitive: "Abc123" against "abc123" gives "1004".
         if (!paw.equals(rePaw)){
             presenter.onCheckParam("1004");
             return;
         }
        // A true result from checkPasswordIsSimple sends "1005". This is the last local check
        // before the request.
        if (RegularCheckUtils.checkPasswordIsSimple(paw)){
            presenter.onCheckParam("1005");
            return;
        }
        // onPre is reached only after every check above has passed.
        presenter.onPre();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .registerAccount(setRegisterMap(userName,paw))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("----onNext--------"+baseBean.toString());
                        if (baseBean!=null){
                            // Only the code decides success; the reply's result field is not read.
                            if (baseBean.getCode().equals("200")){
                                presenter.onSuccess();
                                presenter.onFinish();
                            }else{
                                // A non-"200" reply with an empty message produces only onFinish.
                                if (!TextUtils.isEmpty(baseBean.getMessage())){
                                    presenter.onError(baseBean.getCode(),baseBean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        }else{
                            presenter.onError("100",HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError--------"+e.getMessage());
                        if (e!=null&&!TextUtils.isEmpty(e.getMessage())){
                            // Any message containing "401" runs SPUtils.clearAccount before
                            // onTokenInvalid. Every other failure, including one with no message,
                            // becomes onFailure "101".
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            }else{
                                presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        }else{
                            presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The user name is sent under the key "phone". The password goes through
     * EncoderUtils.encryptData with UrlConstant.password_md5key, so the map holds only the encoded
     * value, and rePaw is not sent at all.
     */
    private HashMap<String,String> setRegisterMap(String userName, String password){
        HashMap<String,String> map=new HashMap<>();
        map.put("phone",userName);
        map.put("password",EncoderUtils.encryptData(password,UrlConstant.password_md5key));
        return map;
    }
}
