/*
 * Builds every server address once, when the class is initialised, by appending a fixed path to a
 * root read from a system property, so setting the property later changes nothing. Paths are
 * joined with no separator, which is why the root must end in a slash. The WebSocket root keeps
 * the root from its first colon and swaps in ws or wss. The upload host takes the text after the
 * first double slash and drops the last character, so for an http root, with the double slash at
 * index 5, it starts at index 7.
 */
package com.example.ilaw66lawyer.base;

/**
 * 服务器地址与接口路径。
 * 根地址来自系统属性 ilaw.server（以 "/" 结尾，默认 http://localhost:8080/），其余地址都由它拼出。
 * 与 Retrofit（HttpServices）同名的接口使用相同的路径；以 "/" 结尾的接口由调用方在后面拼上 id。
 */
public class UrlConstant {

    /** http 根地址，也是 Retrofit 的 baseUrl */
    public static final String URL_ROOT_HTTP = System.getProperty("ilaw.server", "http://localhost:8080/");
    /** 同一根地址（以 "/" 结尾，调用方拼 "jasmine/..."） */
    public static final String URL_ROOT_HTTP_WITHOUT_END = URL_ROOT_HTTP;
    /** WebSocket 根地址：同一主机，http 换成 ws（https 换成 wss） */
    public static final String URL_ROOT_HTTP_WSS = (URL_ROOT_HTTP.startsWith("https:") ? "wss" : "ws") + URL_ROOT_HTTP.substring(URL_ROOT_HTTP.indexOf(':'));
    /** 图片/文件地址前缀 */
    public static final String imagesaddress = URL_ROOT_HTTP + "images/";
    /** 七牛上传主机（host:port，不带协议和结尾的 "/"），表单上传到它的根路径 */
    public static final String QINIU_UPLOAD_HOST = URL_ROOT_HTTP.substring(URL_ROOT_HTTP.indexOf("//") + 2, URL_ROOT_HTTP.length() - 1);

    /** OAuth 客户端与密码摘要盐（占位值） */
    public static final String client_id = "ilaw_lawyer_android";
    /**
     * Unlike the address fields, this and its neighbours are compile-time constants, so javac
     * copies them into every class that reads them, and a change reaches those classes only after
     * they are recompiled.
     */
    public static final String client_secret = "ilaw_lawyer_secret";
    public static final String password_md5key = "ilaw_md5_key_placeholder";

    // ---------- 网页 ----------
    public static final String LAWYER_PROTOCOL = URL_ROOT_HTTP + "page/lawyerProtocol.html";
    /**
     * Page addresses share the page/ segment and end in .html; like every field here they follow
     * the root, so pointing the property at another server moves them too.
     */
    public static final String RULE_PRIVACY_POLICY = URL_ROOT_HTTP + "page/privacyPolicy.html";
    public static final String LAWYER_LEVEL_POLICY = URL_ROOT_HTTP + "page/lawyerLevel.html";
    public static final String BAIDUPROTOCOL = URL_ROOT_HTTP + "page/baiduProtocol.html";
    public static final String INTEGRATION = URL_ROOT_HTTP + "page/integration.html";
    public static final String HELPURL = URL_ROOT_HTTP + "page/help.html";
    public static final String LAWYERREINF = URL_ROOT_HTTP + "page/lawyerReinf.html";
    public static final String DIABETES_MELLITUS_AGREE = URL_ROOT_HTTP + "page/caseSourceAgreement.html";

    // ---------- 账号 ----------
    public static final String LOGIN = URL_ROOT_HTTP + "oauth/token";
    /**
     * The version segment v2 is part of each literal, so moving an endpoint to another version
     * means editing its field.
     */
    public static final String GETLAWYERID = URL_ROOT_HTTP + "lawyer/v2/getLawyerId";
    public static final String GETSECURITYCODE = URL_ROOT_HTTP + "securityCode/v2/getSecurityCode";
    public static final String CHECKSECURITYCODE = URL_ROOT_HTTP + "securityCode/v2/checkSecurityCode";
    public static final String UPDATEPASSWORD = URL_ROOT_HTTP + "lawyer/v2/updatePassword";
    /** 个推 clientId 上报 */
    public static final String REPORT_GETUI_CID = URL_ROOT_HTTP + "getui/v2";

    // ---------- 订单、抢单、电话咨询 ----------
    public static final String ONDUTY = URL_ROOT_HTTP + "lawyer/v2/onDuty";
    /**
     * This path ends at the version segment, with no operation name after it.
     */
    public static final String grabRequestv2 = URL_ROOT_HTTP + "grabRequest/v2";
    /**
     * With the trailing slash, the caller's value becomes the last path segment; a value that
     * starts with a slash gives a double slash, and an empty value calls the bare prefix.
     */
    public static final String CASE_CHECK_CLUE = URL_ROOT_HTTP + "order/v2/checkClue/";
    public static final String saveConsultingSummary = URL_ROOT_HTTP + "order/v2/saveConsultingSummary";
    public static final String SAVEPINGANSUMMARY = URL_ROOT_HTTP + "order/v2/savePinganSummary";
    public static final String ACCIDENTOFFLINESENDSMS2 = URL_ROOT_HTTP + "order/v2/accidentOfflineSendSms";
    public static final String GETCONTINEASKNOANSWERLIST = URL_ROOT_HTTP + "order/v2/getContineAskNoAnswerList";
    public static final String SENDSMSTOUSERFORCONTNUENOANSWER = URL_ROOT_HTTP + "order/v2/sendSmsToUserForContinueNoAnswer";
    public static final String getIncomeData = URL_ROOT_HTTP + "order/v2/getIncomeData";
    public static final String getPushHistory = URL_ROOT_HTTP + "order/v2/getPushHistory";
    public static final String getOrderDetail = URL_ROOT_HTTP + "order/v2/getOrderDetail";
    public static final String ROLLBACKORDER = URL_ROOT_HTTP + "order/v2/rollbackOrder";
    public static final String getRequestInfo = URL_ROOT_HTTP + "order/v2/getRequestInfo";
    public static final String GREETING = URL_ROOT_HTTP + "order/v2/greeting";
    public static final String GETORDERSTATUS = URL_ROOT_HTTP + "order/v2/getOrderStatus";
    public static final String sendSmsToInformUser = URL_ROOT_HTTP + "order/v2/sendSmsToInformUser";
    public static final String addRequestMessage = URL_ROOT_HTTP + "order/v2/addRequestMessage";
    public static final String GETPURCHASEDETAILV3 = URL_ROOT_HTTP + "order/v2/getPurchaseDetailV3";
    /**
     * The V3 suffix is part of the path name itself, not a separate segment.
     */
    public static final String FINISHPURCHASEORDERV3 = URL_ROOT_HTTP + "order/v2/finishPurchaseOrderV3";

    // ---------- 图文咨询 ----------
    public static final String REQUESTTEXTLISTTEXTREQUEST = URL_ROOT_HTTP + "requestText/listTextRequest";
    /**
     * These paths sit under requestText/, file/ and chat/ with no version segment, unlike the
     * order/v2/ group.
     */
    public static final String REQUESTTEXTGRAB = URL_ROOT_HTTP + "requestText/grab";
    public static final String COMMENDPAYTEL = URL_ROOT_HTTP + "requestText/commendPayTel";
    public static final String REQUESTTEXTENDCHAT = URL_ROOT_HTTP + "requestText/endChat";
    /**
     * The same slash rules as CASE_CHECK_CLUE apply to the appended value.
     */
    public static final String FILEGETPRIVATEKEY = URL_ROOT_HTTP + "file/getPrivateKey/";
    /**
     * This goes to the API server's file/upload path, which is separate from the upload host
     * derived for Qiniu.
     */
    public static final String UPLOADFILE = URL_ROOT_HTTP + "file/upload";
    public static final String GRABCHATORDER = URL_ROOT_HTTP + "chat/grabChatOrder";
    public static final String GETNOGRABCHATS = URL_ROOT_HTTP + "chat/getNoGrabChats";
    public static final String GETGRABEDCHATS = URL_ROOT_HTTP + "chat/getGrabedChats";
    public static final String CHECKCHATTERMINATED = URL_ROOT_HTTP + "chat/checkChatTerminated";

    // ---------- 案源市场、线索、精准案源 ----------
    public static final String CASE_MARKET = URL_ROOT_HTTP + "case/market";
    /**
     * Same trailing-slash rule as CASE_CHECK_CLUE; GET_CLUE_DETAIL and GET_CASE_DETAIL below
     * follow it too.
     */
    public static final String CASE_MARKET_DETAIL = URL_ROOT_HTTP + "case/marketDetail/";
    public static final String CASE_BUY = URL_ROOT_HTTP + "case/buy";
    /**
     * Field names and paths differ here: CASE_RECHARGE maps to case/pay and CASE_BATCH_RECHARGE to
     * case/batchPay, so search by path when matching a server route.
     */
    public static final String CASE_RECHARGE = URL_ROOT_HTTP + "case/pay";
    public static final String CASE_CANCEL_ORDER = URL_ROOT_HTTP + "case/cancelOrder";
    public static final String CASE_SUBSCRIBE_LIST = URL_ROOT_HTTP + "case/subscribeList";
    public static final String CASE_PACKAGES = URL_ROOT_HTTP + "case/packages";
    public static final String CASE_BATCH_RECHARGE = URL_ROOT_HTTP + "case/batchPay";
    /**
     * The clue endpoints use their own clue/ prefix although they are listed with the case/ ones.
     */
    public static final String GET_CLUE_ACCOUNT = URL_ROOT_HTTP + "clue/account";
    public static final String GET_CLUE_LIST = URL_ROOT_HTTP + "clue/list";
    public static final String GET_CLUE_DETAIL = URL_ROOT_HTTP + "clue/detail/";
    public static final String GET_CASE_LIST = URL_ROOT_HTTP + "case/list";
    public static final String GET_ACCOUNT_INFO = URL_ROOT_HTTP + "case/account";
    public static final String GET_CASE_DETAIL = URL_ROOT_HTTP + "case/detail/";
    public static final String AFTER_SALES = URL_ROOT_HTTP + "case/afterSalesState";
    /**
     * consume/update is the only two-level path after case/ in this group.
     */
    public static final String CONSUME_UPDATE = URL_ROOT_HTTP + "case/consume/update";

    // ---------- 省市、领域 ----------
    public static final String PROVINCE = URL_ROOT_HTTP + "area/province";
    public static final String CITY = URL_ROOT_HTTP + "area/city";
    /**
     * TPCITY sits under baidu/ and FINDFIELD under lawyer/v2/, not under area/ like the two above.
     */
    public static final String TPCITY = URL_ROOT_HTTP + "baidu/tpCity";
    public static final String FINDFIELD = URL_ROOT_HTTP + "lawyer/v2/findField";

    // ---------- 律师资料、认证、名片、积分 ----------
    public static final String GETDETAILV3_2 = URL_ROOT_HTTP + "lawyer/v2/getDetailV3_2";
    /**
     * Several detail versions coexist as separate paths: getDetail, getDetailV3_2 and getDetailV4;
     * the save path exists only for V3_2.
     */
    public static final String SAVEDETAILV3_2 = URL_ROOT_HTTP + "lawyer/v2/saveDetailV3_2";
    public static final String GETDETAILV4 = URL_ROOT_HTTP + "lawyer/v2/getDetailV4";
    public static final String GETDETAIL = URL_ROOT_HTTP + "lawyer/v2/getDetail";
    public static final String GETRESUME = URL_ROOT_HTTP + "lawyer/v2/getResume";
    public static final String GETCDNINFO = URL_ROOT_HTTP + "lawyer/v2/getCdnInfo";
    public static final String UPDATELAWYERIMAGERSADDRESS = URL_ROOT_HTTP + "lawyer/v2/updateLawyerImagesAddress";
    public static final String GETLAWYERFORMALPHOTO = URL_ROOT_HTTP + "lawyer/v2/getLawyerFormalPhoto";
    public static final String getLawyerCache = URL_ROOT_HTTP + "lawyer/v2/getLawyerCache";
    public static final String saveLawyerCacheInfo = URL_ROOT_HTTP + "lawyer/v2/saveLawyerCacheInfo";
    public static final String checkLawyerUpdateState = URL_ROOT_HTTP + "lawyer/v2/checkLawyerUpdateState";
    /**
     * Score paths switch to the score/ prefix, with no version segment.
     */
    public static final String GETMYSCORE = URL_ROOT_HTTP + "score/getMyScore";
    public static final String GETSCORERECORD = URL_ROOT_HTTP + "score/getScoreRecord";
    /**
     * These two under baidu/ end in a slash, so the appended value follows the CASE_CHECK_CLUE
     * slash rules.
     */
    public static final String GETLAWYERTPINFO = URL_ROOT_HTTP + "baidu/getLawyerTpInfo/";
    public static final String COMMITTPDATA = URL_ROOT_HTTP + "baidu/commitTpData/";

    // ---------- 笔记 ----------
    public static final String GET_NOTE_TYPE_FOR_FIND = URL_ROOT_HTTP + "note/getNoteTypeForFind";
    /**
     * All note paths use the note/ prefix with no version segment.
     */
    public static final String GET_PROVINCE_AND_CITY_FOR_FIND = URL_ROOT_HTTP + "note/getProvinceAndCityForFind";
    public static final String GETNOTETYPE = URL_ROOT_HTTP + "note/getNoteType";
    public static final String GETNOTESLIST = URL_ROOT_HTTP + "note/getNotesList";
    public static final String GETNOTEDETAIL = URL_ROOT_HTTP + "note/getNoteDetail";
    public static final String LIKE = URL_ROOT_HTTP + "note/like";
    public static final String getNoteStatus = URL_ROOT_HTTP + "note/getNoteStatus";
    public static final String GETNOTECOMMENT = URL_ROOT_HTTP + "note/getNoteComment";
    public static final String EVALUATE = URL_ROOT_HTTP + "note/evaluate";
    public static final String GET_COMMENT_LIST_BY_LAWYERID = URL_ROOT_HTTP + "note/getCommentListByLawyerId";
    public static final String CLEAN_COMMENT_MESSAGES = URL_ROOT_HTTP + "note/cleanCommentMessages";
    public static final String SEARCH = URL_ROOT_HTTP + "note/search";
    public static final String SAVENOTEDETAIL = URL_ROOT_HTTP + "note/saveNoteDetail";

    // ---------- 银行卡、收入、提现 ----------
    public static final String getLawyerAllBankList = URL_ROOT_HTTP + "bank/getLawyerAllBankList";
    public static final String getAllBankList = URL_ROOT_HTTP + "bank/getAllBankList";
    public static final String getBankAccountDetail = URL_ROOT_HTTP + "bank/getBankAccountDetail";
    public static final String addBankAccount = URL_ROOT_HTTP + "bank/addBankAccount";
    public static final String updateBankAccount = URL_ROOT_HTTP + "bank/updateBankAccount";
    public static final String deleteBankAccount = URL_ROOT_HTTP + "bank/deleteBankAccount";
    /**
     * Listed with the bank fields but served from lawyer/v2/; the income/ fields that follow cover
     * bills and withdrawals.
     */
    public static final String verifyLawyer = URL_ROOT_HTTP + "lawyer/v2/verifyLawyer";
    public static final String getBills = URL_ROOT_HTTP + "income/getBills";
    public static final String getBill = URL_ROOT_HTTP + "income/getBill";
    public static final String appplyForWithdraw = URL_ROOT_HTTP + "income/applyForWithdraw";
    public static final String withRraw = URL_ROOT_HTTP + "income/withdraw";
    public static final String getLawyerBillList = URL_ROOT_HTTP + "income/getLawyerBillList";

    // ---------- 话费充值、反馈、通知 ----------
    public static final String CALLSCHARGE = URL_ROOT_HTTP + "recharge/callsCharge";
    public static final String RECHARGESUCCESS = URL_ROOT_HTTP + "recharge/rechargeSuccess";
    public static final String RECHARGEHISTORY = URL_ROOT_HTTP + "recharge/rechargeHistory";
    /**
     * The Me segment is capitalised exactly as written here.
     */
    public static final String saveFeedBack = URL_ROOT_HTTP + "Me/saveFeedBack";
    public static final String GETMSG = URL_ROOT_HTTP + "notification/getMsg";
    public static final String GETNOTI = URL_ROOT_HTTP + "notification/getNoti";
    /**
     * The path ends in findNotiDetailV3 although the field name carries no version.
     */
    public static final String FINDNOTIDETAIL = URL_ROOT_HTTP + "notification/findNotiDetailV3";

    // ---------- 律师问答 ----------
    public static final String ANSWEROPTIMIZELIST = URL_ROOT_HTTP + "answer/answerOptimizeList";
    public static final String WAITEDITLIST = URL_ROOT_HTTP + "answer/waitEditList";
    /**
     * From here on, the four answer/ fields end in a slash and take an appended value under the
     * CASE_CHECK_CLUE slash rules; the two list paths above do not.
     */
    public static final String LOCKANSWEROPTIMIZE = URL_ROOT_HTTP + "answer/lock/";
    public static final String LAWYERANSWER = URL_ROOT_HTTP + "answer/lawyerAnswer/";
    public static final String SAVEANSWEROPTIMIZE = URL_ROOT_HTTP + "answer/save/";
    public static final String ADDANSWEROPTIMIZE = URL_ROOT_HTTP + "answer/add/";

    // ---------- 车险案源（CIAS） ----------
    public static final String CIAS_ORDERS = URL_ROOT_HTTP + "cias/orders";
    /**
     * Order paths under cias/ carry no version segment and, unlike the answer/ group, take no
     * appended value.
     */
    public static final String CIAS_ORDER_DETAIL = URL_ROOT_HTTP + "cias/orderDetail";
    public static final String LAWER_COMFIRM = URL_ROOT_HTTP + "cias/lawyerComfirm";
    public static final String LAWYERS_IGNINFO = URL_ROOT_HTTP + "cias/lawyerSignInfo";
}
