package com.example.ilaw66lawyer.okhttp.services;

import com.example.ilaw66lawyer.moudle.casebuy.vo.CaseOrderRequest;
import com.example.ilaw66lawyer.moudle.caseclue.vo.CaseClueMarkRequest;
import com.example.ilaw66lawyer.moudle.caseclue.vo.CaseClueMarkResponse;
import com.example.ilaw66lawyer.moudle.caseclue.vo.CaseClueTypeResponse;
import com.example.ilaw66lawyer.moudle.casergister.vo.CaseTypeResponse;
import com.example.ilaw66lawyer.moudle.casergister.vo.SaveCaseRequest;
import com.example.ilaw66lawyer.moudle.casesource.vo.AfterSalesRequest;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseConsumeResponse;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseConsumeUpdateRequest;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseTraceRequest;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.LawyerBean;
import com.example.ilaw66lawyer.okhttp.bean.LoginBean;
import com.example.ilaw66lawyer.okhttp.bean.ReleaseSourceBean;
import com.example.ilaw66lawyer.okhttp.bean.UpdateSourceBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpServices {

    /**
     * 获得lawyer ID
     * 响应
     * @return
     */
    @GET("lawyer/v2/getLawyerId")
    Observable<LawyerBean> getLawyerId();

    /**
     * 登录
     * @param params 请求参数，参看类文件
     * @return
     */
    @POST("oauth/token")
    Observable<LoginBean> loginIn(@QueryMap HashMap<String, String> params);

    /**
     * 退出
     * @param params  请求参数，参看类文件
     * @return
     */
    @POST("cancellation/v2")
    Observable<BaseBean> loginOut(@QueryMap HashMap<String, String> params);

    /**
     * 注册
     * @param params  请求参数，参看类文件
     * @return
     */
    @POST("lawyer/v2/regist")
    Observable<BaseBean> registerAccount(@QueryMap HashMap<String, String> params);

    /**
     * 获取验证码
     * @param params  请求参数，参看类文件
     * @return
     */
    @POST("securityCode/v2/getSecurityCode")
    Observable<BaseBean> sendCode(@QueryMap HashMap<String, String> params);

    /**
     * 检查验证码
     * @param params  请求参数，参看类文件
     * @return
     */
    @GET("securityCode/v2/checkSecurityCode")
    Observable<BaseBean> checkCode(@QueryMap HashMap<String, String> params);

    /**
     * 个人信息
     * @param params  请求参数，参看类文件
     * @return
     */
    @GET("order/v2/getIncomeData")
    Observable<BaseBean> queryMeInfo(@QueryMap HashMap<String, String> params);

    /**
     * 接单 保存客户标准案源信息
     * @param params 请求参数，参看类文件
     * @return
     */
    @POST("grabRequest/v2")
    Observable<BaseBean> grabOrder(@QueryMap HashMap<String, String> params);

    /**
     * 接诉求信息
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("order/v2/getOrdersV3")
    Observable<BaseBean> queryOrderList(@QueryMap HashMap<String, String> params);

    /**
     * 看上传版本 查询上传版本信息
     * @param params 请求参数，参看类文件
     * @return
     */
    @POST("Me/updateVersions")
    Observable<BaseBean> updateVersion(@QueryMap HashMap<String, String> params);

    /**
     * 看版本信息
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("Me/v2/apk")
    Observable<BaseBean> getVersionInfo(@QueryMap HashMap<String, String> params);

    /**
     * 礼品券核销
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("order/v2/getPurchaseOrdersV3")
    Observable<BaseBean> queryServiceOrderList(@QueryMap HashMap<String, String> params);

    /**
     * 礼品券核销
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("notification/findNotiDetailV3")
    Observable<BaseBean> queryServiceDetail(@QueryMap HashMap<String, String> params);

    /**
     * 获取客户案源信息列表getClueList
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("businessClue/getClueList")
    Observable<BaseBean> querySourceList(@QueryMap HashMap<String, String> params);

    /**
     * 发布客源信息
     * @param releaseSourceBean 请求参数，参看类文件
     * @return
     */
    @POST("businessClue/commitClue")
    Observable<BaseBean> releaseSource(@Body ReleaseSourceBean releaseSourceBean);

    /**
     * 获取客源类型
     * @return
     */
    @GET("businessClue/getClueTypes")
    Observable<BaseBean> querySourceType();

    /**
     * 获取客户客源详情
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("businessClue/getClueById")
    Observable<BaseBean> querySourceInfo(@QueryMap HashMap<String, Integer> params);

    /**
     * 获取码表省份级
     * @return
     */
    @GET("area/province")
    Observable<BaseBean> queryProvinces();

    /**
     * 获取码表城市级
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("area/city")
    Observable<BaseBean> queryCitys(@QueryMap HashMap<String, String> params);

    /**
     * 咨询获取咨询列表listNoteRequest
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("requestText/listNoteRequest")
    Observable<BaseBean> queryTextConsult(@QueryMap HashMap<String, String> params);

    /**
     * 咨询获取回拨记录listOfCallBack
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("order/v2/listOfCallBack")
    Observable<BaseBean> querySourceClue(@QueryMap HashMap<String, String> params);

    /**
     * 咨询获取回拨付费端记录listOfCallBackPaid
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("order/v2/listOfCallBackPaid")
    Observable<BaseBean> queryBugSourceClue(@QueryMap HashMap<String, String> params);

    /**
     * 切换值班状态
     * @param params 请求参数，参看类文件
     * @return
     */
    @POST("lawyer/v2/onDuty")
    Observable<BaseBean> changeWorkStatus(@QueryMap HashMap<String, String> params);

    /**
     * 获取系统时间
     * @return
     */
    @GET("ConsultingRequests/getSystemTime")
    Observable<BaseBean> getSystemTime();

    /**
     * 获取未抢单及未回复的纯文本聊天数量
     * @param params 请求参数，参看类文件
     * @return
     */
    @GET("requestText/getNewMessageNumByChannel")
    Observable<BaseBean> getNoGrabAndReplyChats(@QueryMap HashMap<String, String> params);

    /**
     * 注销账号
     * @param params 请求参数
     * @return
     */
    @POST("account/unregister")
    Observable<BaseBean> unregisterAccount(@QueryMap HashMap<String, Integer> params);

    /**
     * 查看案件详情-服务记录
     * @param params
     * @return
     */
    @GET("case/consume")
    Observable<CaseConsumeResponse> getCaseConsume(@QueryMap HashMap<String, String> params);

    /**
     * 保存案件-包含案件主信息、当事人、附件信息、服务信息
     * @param saveCaseRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("case")
    Observable<BaseBean> saveCase(@Body SaveCaseRequest saveCaseRequest);

    /**
     * 律师接单详情 查看案件详情接口
     * @param params
     * @return
     */
    @GET("case")
    Observable<BaseBean> queryCaseInfo(@QueryMap HashMap<String, String> params);

    /**
     * 案件回访
     * @param caseConsumeUpdateRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("case/consume/update")
    Observable<BaseBean> caseConsumeUpdate(@Body CaseConsumeUpdateRequest caseConsumeUpdateRequest);

    /**
     * 查看案件详情-获取案件类型
     * @param params
     * @return
     */
    @GET("case/types")
    Observable<CaseTypeResponse> getCaseTypes(@QueryMap HashMap<String, String> params);

    /**
     * 获取服务项目列表
     * @return
     */
    @GET("case/packages")
    Observable<BaseBean> getCasePackages(@QueryMap HashMap<String, String> params);

    /**
     * 礼品券案源下单
     * @param caseOrderRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("case/order")
    Observable<BaseBean> caseOrder(@Body CaseOrderRequest caseOrderRequest);

    /**
     *  案件售后接口
     * @param afterSalesRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("case/afterSales")
    Observable<BaseBean> afterSales(@Body AfterSalesRequest afterSalesRequest);

    /**
     * 订阅案件
     * @param params
     * @return
     */
    @POST("case/subscribe")
    Observable<BaseBean> caseSubscribe(@QueryMap HashMap<String, Integer> params);

    /**
     * 取消订阅案件
     * @param params
     * @return
     */
    @POST("case/cancelSubscribe")
    Observable<BaseBean> caseCancelSubscribe(@QueryMap HashMap<String, Integer> params);

    /**
     * 客源详情获取各种类型下的客源数量
     * @param params
     * @return
     */
    @GET("clue/types")
    Observable<CaseClueTypeResponse> getClueTypes(@QueryMap HashMap<String, String> params);

    /**
     * 案件标记
     * @param params
     * @return
     */
    @POST("clue")
    Observable<CaseClueMarkResponse> markCaseClue(@Body CaseClueMarkRequest params);

    /**
     * 案件跟踪
     * @param params
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("case/trace")
    Observable<BaseBean> traceDetail(@Body CaseTraceRequest params);

    /**
     * 更新案源 (重新提交)
     * @param body
     * @return
     */
    @POST("businessClue/updateClue")
    Observable<BaseBean> updateSource(@Body UpdateSourceBean body);

    /**
     * 获取最新的系统消息
     * @param params
     * @return
     */
    @GET("note/getCommentCountByLawyerId")
    Observable<BaseBean> queryMsgCount(@QueryMap HashMap<String, String> params);

    /**
     * 接诉求获取继续接单剩余个数
     * @param params
     * @return
     */
    @GET("order/v2/getContineAskNoAnswerCount")
    Observable<BaseBean> getContinueAskCount(@QueryMap HashMap<String, String> params);

    /**
     * 获取轮播图 /notification/getLawyerAd
     * @param params
     * @return
     */
    @GET("notification/getLawyerAd")
    Observable<BaseBean> getMainCommercial(@QueryMap HashMap<String, String> params);

    /**
     * 点击轮播图 /notification/updateLawyerAd
     * @param params
     * @return
     */
    @POST("notification/updateLawyerAd")
    Observable<BaseBean> clickCommercial(@QueryMap HashMap<String, String> params);

    /**
     * 获取开机图 /notification/findOneAdvertising
     * @return
     */
    @GET("notification/findOneAdvertising")
    Observable<BaseBean> getStartCommercial();
}
