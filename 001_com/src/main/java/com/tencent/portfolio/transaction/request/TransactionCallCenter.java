/*
 * Routes the trading screens' HTTP calls through one shared callback object. Each execute method
 * builds a URL and a name-value table, creates a request object with this instance as its
 * callback, starts that request's worker thread and sends it. Later onRequestComplete or
 * onReqeustFailed picks the matching branch by reqHashCode, hands the cast result to the stored
 * delegate, stops the thread and clears the state. Most endpoints keep one request field and one
 * delegate field, so only one call per endpoint can be in flight, and a second execute returns
 * false until the first finishes or is cancelled. Login-code and bound-broker calls instead take
 * an id from a shared counter and live in mRequestHashtable, so several can run at once and each
 * is cancelled by id; reset runs every field cancel and then cancels every table entry.
 */
package com.tencent.portfolio.transaction.request;
import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;
import com.tencent.portfolio.transaction.account.request.AnswerProblemsRequest;
import com.tencent.portfolio.transaction.data.AssetDrawableData;
import com.tencent.portfolio.tradex.hs.data.AssetInfoData;
import com.tencent.portfolio.transaction.data.BulletinData;
import com.tencent.portfolio.transaction.data.HistoryDealData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiTradeResp;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;
import com.tencent.portfolio.transaction.data.StockRiskData;
import com.tencent.portfolio.transaction.data.TodayDealData;
import com.tencent.portfolio.transaction.data.TradeAccountData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.tradex.hs.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.tradex.hs.data.UserInfoData;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.tencent.portfolio.transaction.data.BankMoneyData;
import com.tencent.portfolio.transaction.data.TransferMoneyData;
import com.tencent.portfolio.tradex.hs.data.TransferMoneyRecordData;
import com.tencent.portfolio.shdynamic.cache.CacheUtils;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BankInfoData;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.data.NewStockNumberData;
import com.tencent.portfolio.tradex.hs.data.NewStockWinData;
import java.util.HashSet;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.data.TradeNativeGuideInfo;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

/**
 * Implements the TPAsyncRequest callback, so every request object created here is built with this
 * instance and reports back through onRequestComplete and onReqeustFailed. Only shared is
 * synchronized; the busy fields below are plain fields read and written by the execute, cancel and
 * callback methods.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /*--------------------------------------------- 风险等级与风险提示 ---------------------------------------------*/
    public GetRiskLevelRequest mGetStockLevelRequest;
	
	/**获取股票风险提示*/
    public GetStockNoticeRequest mGetStockNoticeRequest;
	/**获取股票风险等级*/
    public GetStockRiskLevelDelegate mGetStockLevelDelegate;
    /**
     * These four risk fields are public, unlike the rest. executeGetStockRiskLevel and
     * executeGetStockRiskNotice use the two request fields as their busy guards, so any code that
     * assigns them from outside also blocks or frees those calls.
     */
    public GetStockRiskNoticeDelegate mGetStockRiskNoticeDelegate;

    /**
     * Created lazily by shared under the class lock. The private constructor makes shared the only
     * way to get an instance, so every caller sees the same busy fields.
     */
    private static TransactionCallCenter sInstance;

    // hash码

    private final int getBulletinHashCode = 573989122;


    private final int getRSAPublicHashCode = 573988912;


    private final int syncTradeBindOrUnbindHashCode = 573988865;


    private final int syncTradeLoginOrLogoutHashCode = 573988866;


    private final int getTradeAccountHashCode = 573988867;


    private final int getAssetInfoHashCode = 573988868;


    private final int getAssetDrawableHashCode = 573988913;


    private final int getUserInfoHashCode = 573988869;


    private final int normalTradeHashCode = 573988870;


    private final int multiTradeHashCode = 573988880;


    private final int cancelTradeHashCode = 573988871;


    private final int getTradeTodayHashCode = 573988872;


    private final int getTradeHistoryHashCode = 573988873;


    private final int getTodayDealHashCode = 573988878;


    private final int getHistoryDealHashCode = 573988885;


    private final int getHoldingHashCode = 573988886;


    private final int getMaxDealAmountHashCode = 573988887;


    private final int getMultiMaxDealAmountHashCode = 573988896;


    private final int getTransferMoneyInHashCode = 573988888;


    private final int getTransferMoneyOutHashCode = 573988889;


    private final int getStockRiskNoticeHashCode = 573992978;


    private final int getStockRiskLevelHashCode = 573992979;


    private final int getTransferMoneyRecordHashCode = 573988884;


    private final int getBankMoneyHashCode = 573988899;


    private final int getBoundBrokersHashCode = 573988902;


    private final int setDefaultBrokerHashCode = 573988903;


    private final int getLoginCodeHashCode = 573988933;


    private final int getQsListHashCode = 573993233;


    private final int getBankInfoHashCode = 573988905;


    private final int getQtStockDataHashCode = 573989017;


    private final int getNewStockWinHashCode = 573988901;


    private final int getNewStockNumberHashCode = 573988904;


    private final int getBrokerMzsmHashCode = 573988915;


    private final int getVertifyCodeHashCode = 573988917;


    private final int checkVertifyCodeHashCode = 573988918;


    private final int getTradeProblemsHashCode = 573988919;


    private final int answerTradeProblemsHashCode = 573988920;


    private final int getTradeNativeGuideHashCode = 573988921;


    private final int getTradeBrokersHashCode = 573988929;


    /**
     * The second broker-list code lets two independent fetches of the same JSON run side by side,
     * each with its own request and delegate fields and its own branch in the callbacks.
     */
    private final int getTradeBrokersHashCode2 = 573988930;

    /**
     * The next id for table-tracked requests; allocHandleID hands out 0, 1, 2 and so on. It is a
     * plain int with no lock, and after 2147483647 the increment wraps to -2147483648 by int
     * arithmetic.
     */
    private int mSequenceID = 0;
    /**
     * Maps an id from allocHandleID to the request and delegate of a login-code or bound-broker
     * call. The id travels out in reqTag and comes back in the callback struct, which is how a
     * response finds its unit; the entry is removed on completion, failure or cancel.
     */
    private Hashtable<Integer, RequestUnit> mRequestHashtable = new Hashtable<Integer, RequestUnit>();
	
	/***
	 *  获取公告代理函数
	 */

    private GetBulletinDelegate mGetBulletinDelegates = null;
    /**
     * Set while a bulletin request is pending. For bulletins the busy guard is the delegate field
     * above, not this field, and cancelGetBulletinRequest acts only when this field is set.
     */
    private GetBulletinRequest mGetBulletinRequest = null;
	
	
	/***
	 *  获取公共key代理函数
	 */
    private GetRSAPuplicDelegate mGetRSAPublicDelegates = null;
    /**
     * Set while a public-key request is pending. As with bulletins, executeGetRSAPuplic guards on
     * the delegate field, and this field decides whether the cancel method does anything.
     */
    private GetRSAPublicRequest mGetRSAPublicRequest = null;

    private TradeBindOrUnbindDelegate mTradeBindDelegates = null;
    /**
     * One request object serves both bind and unbind. Both send the same reqHashCode, so the
     * completion delegate receives the parsed data without being told which of the two ran.
     */
    private TradeBindOrUnbindRequest mTradeBindOrUnbindRequest = null;
	
	/***
	 *  登录/登出接口代理函数
	 */
    private TradeLoginOrLogoutDelegate mTradeLoginOrLogoutDelegates = null;

    /**
     * Busy guard for syncTradeLoginOrLogout: the call is refused while this is non-null, and both
     * callbacks and cancelTradeLoginOrLogoutRequest set it back to null.
     */
    private TradeLoginOrLogoutRequest mTradeLoginOrLogoutRequest = null;
	
	
	///绑定交易系列接口//////////////////////////////////////////////
	/**
	 * 获取绑定券商代理函数
	 * */
    private GetTradeAccountDelegate mGetTradeAccountDelegate = null;
    /**
     * Busy guard for syncGetTradeAccount, cleared by its callback branch or by
     * cancelGetTradeAccount.
     */
    private GetTradeAccountRequest mGetTradeAccountRequest = null;
	
	/**获取资产负债*/
    private GetAssetInfoDelegate mGetAssetInfoDelegate = null;
    private GetAssetInfoRequest mGetAssetInfoRequest = null;
	
	/**获取资产分布图信息*/
    private GetAssetDrawableDelegate mGetAssetDrawableDelegate = null;
    private GetAssetDrawableRequest mGetAssetDrawableRequest = null;

	///股票交易系列接口///////////////////////////////////////////////
	/**
	 * 获取个人资讯
	 * */
    private GetUserInfoDelegate mGetUserInfoDelegate = null;


    /*
            获取资产页面的用户信息
         */
    private GetUserInfoRequest mGetUserInfoRequest = null;
	
	/**股票交易*/
    private NormalTradeDelegate mNormalTradeDelegate = null;
    /**
     * Normal and cancel trades use the same request class but separate fields and separate codes,
     * so one of each can be pending at the same time.
     */
    private NormalOrCancelTradeRequest mNormalTradeRequest = null;
	
	/**多股交易*/
    private MultiTradeDelegate mMultiTradeDelegate = null;

    /*
            批量下单
         */
    private MultiTradeRequest mMultiTradeRequest = null;
	
	/**撤单*/
    private CancelTradeDelegate mCancelTradeDelegate = null;
    /**
     * Busy guard for executeCancelTrade; kept apart from mNormalTradeRequest so placing an order
     * and cancelling one do not block each other.
     */
    private NormalOrCancelTradeRequest mCancelTradeRequest = null;


    /*
            获取当日成交明细
         */
    private GetTradeTodayOrHistoryRequest mGetTradeTodayRequest = null;
    /**
     * Today's and the historical trade queries share GetTradeTodayOrHistoryRequest but have their
     * own fields and codes, so both can run together.
     */
    private GetTradeTodayDelegate mGetTradeTodayDelegate = null;

    /*
            获取历史成交明细
         */
    private GetTradeTodayOrHistoryRequest mGetTradeHistoryRequest = null;
    /**
     * The delegate for the history query; its failure callback takes three codes and no message.
     */
    private GetTradeHistoryDelegate mGetTradeHistoryDelegate = null;
	
	/**今日成交*/
    private GetTodayDealDelegate mGetTodayDealDelegate = null;
    private GetTodayDealRequest mGetTodayDealRequest = null;
	
	/**历史成交*/
    private GetHistoryDealDelegate mGetHistoryDealDelegate = null;
    private GetHistoryDealRequest mGetHistoryDealRequest = null;
	
	/**获取股票持仓*/
    private GetHoldingDelegate mGetHoldingDelegate = null;
    private GetHoldingRequest mGetHoldingRequest = null;
	
	/**获取最大可买*/
    private GetMaxDealAmountDelegate mGetMaxDealAmountDelegate = null;
    private GetMaxDealAmountRequest mGetMaxDealAmountRequest = null;
	
	/**获取多股最大可买*/
    private GetMultiMaxDealAmountDelegate mGetMultiMaxDealAmountDelegate = null;
    /**
     * Busy guard for the multi-symbol maximum amount query, separate from the single-symbol one
     * above.
     */
    private GetMultiMaxDealAmountRequest mGetMultiMaxDealAmountRequest = null;

    /**转入银行原来回调接口*/
    private GetTransferMoneyDelegate mGetTransferMoneyInDelegate = null;
    /** 转入银行储蓄卡、外币余额*/
    private GetTransferMoneyRequest mGetTransferMoneyInRequest = null;

    /**转出银行原来回调接口*/
    private GetTransferMoneyDelegate mGetTransferMoneyOutDelegate = null;
    /** 转出银行储蓄卡、外币余额*/
    private GetTransferMoneyRequest mGetTransferMoneyOutRequest = null;
    /** 银证转账记录成功回调*/
    private GetTransferMoneyRecordDelegate mGetTransferMoneyRecordDelegate = null;
    /**
     * Busy guard for the transfer-record query; its cancel method clears the delegate even when no
     * request is pending.
     */
    private GetTransferMoneyRecordRequest mGetTransferMoneyRecordRequest = null;

    /**银行币种余额列表回调接口*/
    private GetBankMoneyDelegate mGetBankMoneyDelegate = null;
    /**
     * Busy guard for executeGetBankMoneyList, cleared by the callbacks or cancelBankMoneyList.
     */
    private GetBankMoneyRequest mGetBankMoneyRequest = null;
	
	/**使用某个券商*/
    private SetDefaultBrokerDelegate mSetDefaultBrokerDelegate = null;
    private SetDefaultBrokerRequest mSetDefaultBrokerRequest = null;
	
	/**获取开户营业部列表*/
    private GetQsListDelegate mGetQsListDelegate = null;
    /**
     * For this endpoint the delegate field, not this request field, is the busy guard in
     * executeGetQsList.
     */
    private GetQsListRequest mGetQsListRequest = null;
	
	/**获取银行信息列表*/
    private GetBankInfoDelegate mGetBankInfoDelegate = null;
    private GetBankInfoRequest mGetBankInfoRequest = null;
	
	///新股申购接口/////////////////////
	/**获取股票信息*/
    private GetQtStockDataDelegate mGetQtStockDataDelegate = null;
    /**
     * Busy guard for executeGetQtStockData, which sends no login check and no post body.
     */
    private GetQtStockDataRequest mGetQtStockDataRequest = null;

	/**新股中签*/
    private GetNewStockWinDelegate mGetNewStockWinDelegate = null;
    private GetNewStockWinRequest mGetNewStockWinRequest = null;
	
	/**新股申购可用数量*/
    private GetNewStockNumberDelegate mGetNewStockNumberDelegate = null;
    private GetNewStockNumberRequest mGetNewStockNumberRequest = null;
    private GetBrokerMzsmDelegate mGetBrokerMzsmDelegate = null;
    /**
     * Busy guard for executeGetBrokerMzsm; its cancel method clears the delegate unconditionally.
     */
    private GetBrokerMzsmRequest mGetBrokerMzsmRequest = null;
	
	/***
	 * 获取验证码请求代理
	 */
    private GetVertifyCodeDelegate mGetVertifyCodeDelegate = null;
    private GetVertifyCodeRequest mGetVertifyCodeRequest = null;
	
	/***
	 * 校验验证码请求代理
	 */
    private CheckVertifyCodeDelegate mCheckVertifyCodeDelegate = null;
    private CheckVertifyCodeRequest mCheckVertifyCodeRequest = null;
    private GetTradeProblemsDelegate mGetTradeProblemsDelegate = null;
	
	/***
	 * 获取交易问题列表请求
	 */
    private GetTradeProblemsRequest mGetProblemsRequest = null;
    private AnswerTradeProblemsDelegate mAnswerTradeProblemsDelegate = null;
    private AnswerProblemsRequest mAnswerProblemsRequest = null;
    private GetTradeNativeGuideDelegate mGetTradeNativeGuideDelegate = null;
    private GetTradeNativeGuideRequest mGetTradeNativeGuideRequest = null;
    private GetTradeBrokersDelegate mGetTradeBrokersDelegate = null;
    private GetTradeBrokersRequest mGetTradeBrokersRequest = null;
    private GetTradeBrokersDelegate mGetTradeBrokersDelegate2 = null;
    /**
     * The second broker-list pair, used only by executeGetTradeBrokers2 and its branches in the
     * callbacks.
     */
    private GetTradeBrokersRequest mGetTradeBrokersRequest2 = null;

    /**
     * Synchronized so two threads calling at once still see one object. After the first call this
     * only returns the stored instance.
     */
    public static synchronized TransactionCallCenter shared() {
        if (sInstance == null) {
            sInstance = new TransactionCallCenter();
        }
        return sInstance;
    }

    /**
     * Private so that shared stays the single entry point and no second set of busy fields can
     * exist.
     */
    private TransactionCallCenter() {
    }

    /**
     * Post-increment returns the current value and then advances it, so the first call yields 0.
     * Only the table-tracked requests take ids from here.
     */
    private int allocHandleID() {
        return mSequenceID++;
    }

  /**
   * Starts a login-code request tracked by id rather than by field, so several may run together.
   * There is no busy guard and no login check; an anonymous login type still sends a request.
   * Returns the id, which the caller later passes to cancelGetLoginCode, and the result reaches
   * the delegate through the table branch of the callbacks.
   */
  public int executeGetLoginCode(GetLoginCodeDelegate delegate, String domain)
  {
    int reqID = allocHandleID();
    // The login component is cast without a null check and used right away, so it must be
    // registered under this key before the call.
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    StringBuffer url = new StringBuffer();
    url.append(DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/getcode.fcgi");
    Hashtable<String, String> namePairTable = new Hashtable();
    String midMd5 = DeviceInfo.getInstance().getMidMd5();
    if (midMd5 != null) {
      midMd5 = DeviceInfo.getInstance().getMidMd5();
    }
    namePairTable.put("deviceid", TradeID.getTradeId());
    namePairTable.put("dealer_domain", domain);
    // A login type of -1 sends the fixed value anonymous for both user fields. Any other type
    // sends getUserUIN and the skey from the login, with an empty string in place of a null skey
    // because Hashtable rejects null values.
    if (-1 == login.getLoginType())
    {
      namePairTable.put("qluin", "anonymous");
      namePairTable.put("qlskey", "anonymous");
    }
    else
    {
      namePairTable.put("qluin", login.getUserUIN());
      namePairTable.put("qlskey", login.getQQLSkey() == null ? "" : login.getQQLSkey());
    }
    // Type 11 maps to login_type 0 and type 10 to login_type 1, each with the login token or an
    // empty string; -1 sends anonymous values. Any other type adds neither token nor login_type,
    // so only these three types get them.
    if (11 == login.getLoginType())
    {
      namePairTable.put("token", login.getToken() != null ? login.getToken() : "");
      namePairTable.put("login_type", "0");
    }
    else if (10 == login.getLoginType())
    {
      namePairTable.put("token", login.getToken() != null ? login.getToken() : "");
      namePairTable.put("login_type", "1");
    }
    else if (-1 == login.getLoginType())
    {
      namePairTable.put("token", "anonymous");
      namePairTable.put("login_type", "-1");
    }
    // Every method in this class passes its URL through combineTransactionUrl first and
    // PMIGReport.combineUrl second, and sets its header from combineTransactionHeader.
    String urlString = TransactionUrlWrapper.combineTransactionUrl(url.toString());
    urlString = PMIGReport.combineUrl(urlString);
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    req.url = urlString;
    // The callbacks test this literal to send the response to the table branch, where the id in
    // reqTag picks the unit.
    req.reqHashCode = 573988933;
    req.postNamePair = namePairTable;
    // reqTag carries the id out with the request; both callbacks cast it back to Integer to find
    // the unit in the table.
    req.reqTag = reqID;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    GetLoginCodeRequest request = new GetLoginCodeRequest(this);
    // Throughout this class startHttpThread runs before doRequest, and every cancel path calls
    // cancelRequest before stop_working_thread.
    request.startHttpThread("executeGetLoginCode");
    request.doRequest(req);
    // The unit pairs the request with the caller's delegate under the same id that was put in
    // reqTag, and is stored after doRequest has been called.
    RequestUnit unit = new RequestUnit();
    unit.mCallback = delegate;
    unit.mRequest = request;
    this.mRequestHashtable.put(Integer.valueOf(reqID), unit);
    // The returned id is the only handle for cancelling this request, since nothing else in the
    // class stores it.
    return reqID;
  }
  
    /**
     * Login和LogOut操作
     */
    public boolean syncTradeLoginOrLogout(boolean login, String qsID,int loginType,String passwordOrSession, TradeLoginOrLogoutDelegate delegate){
        // Refused while a login or logout is pending or when no delegate is given. The delegate is
        // stored before the login check, and since the request field stays null after a false
        // return, the next call is not blocked by it.
        if (mTradeLoginOrLogoutRequest == null && delegate != null) {
            mTradeLoginOrLogoutDelegates = delegate;
            
            // This and the other field-tracked calls check isLoggedIn; the bound-broker,
            // default-broker, broker-list and bank-info style calls further down use isLogin
            // instead.
            PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(!manager.isLoggedIn())
                return false;
            
            StringBuffer urlStr = new StringBuffer();
            Hashtable<String, String> hash = new Hashtable<String, String>();
            // The login flag chooses both the endpoint and the field set: login sends qs_id,
            // login_type, the password and an expiry, while logout sends qs_id and the session, so
            // passwordOrSession holds a password in one branch and a session in the other.
            if(login)
            {
                // Addresses written inline switch between the release and test host on
                // __env_use_release_server_urls; the cgi-bin calls take their host from
                // DomainManager, and the broker-list JSON address is fixed.
                urlStr.append(PConfigurationCore.__env_use_release_server_urls
                        ? "https://deal.finance.example/trade/Trade/login"
                        : "http://testdeal.finance.example/trade/Trade/login");
                hash.put("uin", manager.getUserUIN());
                hash.put("qs_id", qsID);
                hash.put("login_type", String.valueOf(loginType));
                hash.put("passwd", passwordOrSession);
                // expire is 60 times a stored integer preference that defaults to 180, so an unset
                // preference gives 10800 and a stored 30 gives 1800.
                hash.put("expire", String.valueOf(60 * PConfiguration.sSharedPreferences.getInt("password_valid_time_set_tag_4.8.0", 180)));
                // device_id, device_uid and mac are attached to most calls. Each goes into a
                // Hashtable, which throws NullPointerException on a null value, so these getters
                // must return non-null values here.
                hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
                hash.put("device_uid", JarEnv.sDeviceIMEI);
                hash.put("mac", DeviceInfo.getInstance().getMacAddress());
            }
            else
            {
                urlStr.append(PConfigurationCore.__env_use_release_server_urls
                        ? "https://deal.finance.example/trade/Trade/logout"
                        : "http://testdeal.finance.example/trade/Trade/logout");
                // The logout branch sends user_id as an empty string and takes the session from
                // the argument rather than from TradeUserInfoManager.
                hash.put("user_id", "");
                hash.put("qs_id", qsID);
                hash.put("session", passwordOrSession);
                hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
                hash.put("device_uid", JarEnv.sDeviceIMEI);
                hash.put("mac", DeviceInfo.getInstance().getMacAddress());
            }
            
            
            
            // Both login and logout are sent to the same wrapping steps and share one reqHashCode,
            // set just below.
            String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.postNamePair = hash;
            asyncStruct.url = finalUrl;
            // Login and logout share this code, so one callback branch handles either result.
            asyncStruct.reqHashCode = 573988866;
            asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
            // Keeping the request in the field marks this endpoint busy until a callback or
            // cancelTradeLoginOrLogoutRequest clears it.
            mTradeLoginOrLogoutRequest = new TradeLoginOrLogoutRequest(this);
            mTradeLoginOrLogoutRequest.startHttpThread("tradeLoginRequest");
            mTradeLoginOrLogoutRequest.doRequest(asyncStruct);
            // true means only that the request was sent; whether login or logout worked arrives
            // later through the delegate.
            return true;

        } else {
            return false;
        }
    }
    
    /**
     * Does nothing when no request is pending. Otherwise it drops the delegate first, so a
     * response that still arrives is not delivered, then cancels and stops the request and frees
     * the busy guard.
     */
    public void cancelTradeLoginOrLogoutRequest()
    {
        if (mTradeLoginOrLogoutRequest != null) {
            mTradeLoginOrLogoutDelegates = null;
            mTradeLoginOrLogoutRequest.cancelRequest();
            mTradeLoginOrLogoutRequest.stop_working_thread();
            mTradeLoginOrLogoutRequest = null;
        }
    }

  /**
   * Removes the entry before cancelling, so a response that arrives afterwards finds no unit and
   * is dropped. An unknown or already finished id leaves the table unchanged and only logs.
   */
  public void cancelGetLoginCode(int reqID)
  {
    QLog.d("transaction_tag", "cancelGetLoginCode");
    // The lookup and the removal are two separate Hashtable calls; the unit is kept in a local so
    // it can still be cancelled after removal.
    RequestUnit unit = (RequestUnit)this.mRequestHashtable.get(Integer.valueOf(reqID));
    this.mRequestHashtable.remove(Integer.valueOf(reqID));
    if (unit != null)
    {
      unit.mRequest.cancelRequest();
      unit.mRequest.stop_working_thread();
      unit.mCallback = null;
    }
  }

    /**
     * Holds one table-tracked request and its delegate. The delegate is stored as Object and cast
     * in the callbacks according to reqHashCode, so each unit must hold the delegate type that
     * matches the code its request was sent with.
     */
    private class RequestUnit {
        public TPAsyncRequest mRequest = null;
        public Object mCallback = null;
    }


    /**
     * Like every Complete callback here, onGetBulletinComplete is called by onRequestComplete with
     * reqResultObj cast to the list type, the struct's oriCache flag in the success position and
     * reqResultTime as requestKey. The Failed callback gets connectionCode, requestCode,
     * userDefErrorCode and userDefErrorMsg, in that order.
     */
    public interface GetBulletinDelegate {
        public void onGetBulletinComplete(ArrayList<BulletinData> bulletinList,
                                          boolean success, long requestKey);

        public void onGetBulletinFailed(int errCode, int errCodeNo,
                                        int errCodeAdd, String errTitle);
    }


    /**
     * The completion result is reqResultObj cast to String; the delegate is cleared after either
     * callback.
     */
    public interface GetRSAPuplicDelegate {
        public void onGetRSAPublicComplete(String publicKeyStr,
                                           boolean success, long requestKey);

        public void onGetRSAPublicFailed(int errCode, int errCodeNo,
                                         int errCodeAdd, String errTitle);
    }


    /**
     * Receives either a bind or an unbind result, since both share one request object and one
     * code.
     */
    public interface TradeBindOrUnbindDelegate {
        public void onTradeBindOrUnbindComplete(
                TradeBindOrUnbindData tradeBindOrUnBindData, boolean success,
                long requestKey);

        public void onTradeBindOrUnbindFailed(int errCode, int errCodeNo,
                                              int errCodeAdd, String errTitle);
    }


    /**
     * The login and logout branches in both callbacks clear this delegate right after calling it,
     * before the request is stopped.
     */
    public interface TradeLoginOrLogoutDelegate {
        public void onTradeLoginOrLogoutComplete(
                TradeLoginOrLogOutData tradeLoginOrLogoutData, boolean success,
                long requestKey);

        public void onTradeLoginOrLogoutFailed(int errCode, int errCodeNo,
                                               int errCodeAdd, String errTitle);
    }


    /**
     * Its failure callback takes three codes and no message; onReqeustFailed passes
     * connectionCode, requestCode and userDefErrorCode.
     */
    public interface GetTradeAccountDelegate {
        public void onGetTradeAccountComplete(
                List<TradeAccountData> arrTradeAccountData,
                boolean success, long requestKey);

        public void onGetTradeAccountFailed(int errCode, int errCodeNo,
                                            int errCodeAdd);
    }


    /**
     * The completion result is reqResultObj cast to a raw List and handed over as a list of
     * AssetInfoData.
     */
    public interface GetAssetInfoDelegate {
        public void onGetAssetInfoComplete(
                List<AssetInfoData> arrAssetinfoData,
                boolean success, long requestKey);

        public void onGetAssetInfoFailed(int errCode, int errCodeNo,
                                         int errCodeAdd, String errTitle);
    }


    /**
     * The completion result is a single AssetDrawableData object, not a list.
     */
    public interface GetAssetDrawableDelegate {
        public void onGetAssetDrawableComplete(
                AssetDrawableData arrAssetDrawableData, boolean success,
                long requestKey);

        public void onGetAssetDrawableFailed(int errCode, int errCodeNo,
                                             int errCodeAdd, String errTitle);
    }

    /**
     * Its failure callback takes three codes and no message.
     */
    public interface GetUserInfoDelegate {
        public void onGetUserInfoComplete(List<UserInfoData> userInfoData,
                                          boolean success, long requestKey);

        public void onGetUserInfoFailed(int errCode, int errCodeNo,
                                        int errCodeAdd);
    }

    /**
     * Receives the result of a single order; MultiTradeDelegate below handles batch orders.
     */
    public interface NormalTradeDelegate {
        public void onNormalTradeComplete(
                List<NormalOrCancelTradeData> tradeData, boolean success,
                long requestKey);

        public void onNormalTradeFailed(int errCode, int errCodeNo,
                                        int errCodeAdd, String errTitle);
    }

    /**
     * The completion result is reqResultObj cast to MultiTradeResp.
     */
    public interface MultiTradeDelegate {
        public void onMultiTradeComplete(MultiTradeResp tradeResp,
                                         boolean success, long requestKey);

        public void onMultiTradeFailed(int errCode, int errCodeNo,
                                       int errCodeAdd, String errTitle);
    }

    /**
     * Shares NormalOrCancelTradeData with NormalTradeDelegate, since both requests use
     * NormalOrCancelTradeRequest.
     */
    public interface CancelTradeDelegate {
        public void onCancelTradeComplete(
                List<NormalOrCancelTradeData> tradeData, boolean success,
                long requestKey);

        public void onCancelTradeFailed(int errCode, int errCodeNo,
                                        int errCodeAdd, String errtTitle);
    }

    /**
     * Unlike the history delegate, its failure callback also gets userDefErrorMsg.
     */
    public interface GetTradeTodayDelegate {
        public void onGetTradeTodayComplete(
                List<TradeTodayOrHistoryData> tradeTodayData, boolean success,
                long requestKey);

        public void onGetTradeTodayFailed(int errCode, int errCodeNO,
                                          int errCodeAdd, String errTitle);
    }

    /**
     * Its failure callback takes three codes and no message.
     */
    public interface GetTradeHistoryDelegate {
        public void onGetTradeHistoryComplete(
                List<TradeTodayOrHistoryData> tradeHistoryData,
                boolean success, long requestKey);

        public void onGetTradeHistoryFailed(int errCode, int errCodeNO,
                                            int errCodeAdd);
    }

    /**
     * The completion result is one TodayDealData object.
     */
    public interface GetTodayDealDelegate {
        public void onGetTodayDealComplete(TodayDealData dealData,
                                           boolean success, long requestKey);

        public void onGetTodayDealFailed(int errCode, int errCodeNo,
                                         int errCodeAdd, String errTitle);
    }

    /**
     * The completion result is one HistoryDealData object.
     */
    public interface GetHistoryDealDelegate {
        public void onGetHistoryDealComplete(HistoryDealData historyDealData,
                                             boolean success, long requestKey);

        public void onGetHistoryDealFailed(int errCode, int errCodeNo,
                                           int errCodeAdd, String errTitle);
    }

    /**
     * The completion result is reqResultObj cast to a list of HoldingData.
     */
    public interface GetHoldingDelegate {
        public void onGetHoldingComplete(List<HoldingData> holdingData,
                                         boolean success, long requestKey);

        public void onGetHoldingFailed(int errCode, int errCodeNo,
                                       int errCodeAdd, String errTitle);
    }

    /**
     * Serves the single-symbol query; the multi-symbol query reports through
     * GetMultiMaxDealAmountDelegate.
     */
    public interface GetMaxDealAmountDelegate {
        public void onGetMaxDealAmountComplete(MaxDealAmountData tradeAmountData,
                                               boolean success, long requestKey);

        public void onGetMaxDealAmountFailed(int errCode,
                                             int errCodeNo, int errCodeAdd, String errTitle);
    }

    /**
     * The completion result is one MultiMaxDealAmountData for the whole batch.
     */
    public interface GetMultiMaxDealAmountDelegate {
        public void onGetMultiMaxDealAmountComplete(MultiMaxDealAmountData tradeAmountData,
                                               boolean success, long requestKey);

        public void onGetMultiMaxDealAmountFailed(int errCode,
                                             int errCodeNo, int errCodeAdd, String errTitle);
    }

    /**
     * Both risk delegates receive StockRiskData, but they have separate fields, codes and
     * requests.
     */
    public interface GetStockRiskNoticeDelegate {
        public void onGetStockRiskNoticeComplete(StockRiskData tradeAmountData,
                                               boolean success, long requestKey);

        public void onGetStockRiskNoticeFailed(int errCode,
                                             int errCodeNo, int errCodeAdd,
                                             String errTitle);
    }

    /**
     * Filled by the risk-level branch, which casts reqResultObj to StockRiskData as the notice
     * branch does.
     */
    public interface GetStockRiskLevelDelegate {
        public void onGetStockRiskLevelComplete(StockRiskData tradeAmountData,
                                                 boolean success, long requestKey);

        public void onGetStockRiskLevelFailed(int errCode,
                                               int errCodeNo, int errCodeAdd,
                                               String errTitle);
    }

    /**
     * The result is the raw String from reqResultObj; isSuccess receives oriCache and timeStamp
     * receives reqResultTime.
     */
    public interface SetDefaultBrokerDelegate {
        public void onSetDefaultBrokerComplete(String tradeResultData,
                                               boolean isSuccess, long timeStamp);

        public void onSetDefaultBrokerFailed(int errCode, int errCodeNo,
                                             int errCodeAdd, String errTitle);
    }

	

	/**
	 * 公告下载
	 */
	public boolean executeGetBulletin(String qsID,String bulletinID,String bulletinSource,GetBulletinDelegate delegate)
	{
		// Bulletin requests are guarded by the delegate field rather than the request field, so a
		// new call is refused while a delegate is still held. The delegate is stored before the
		// login check and dropped again when the call then returns false.
		if (mGetBulletinDelegates == null && delegate != null) {
			// Storing the delegate here is what makes any further call return false until a
			// callback or cancel clears it.
			mGetBulletinDelegates = delegate;

			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn()) {
				mGetBulletinDelegates = null;
				return false;
			}

			// The bulletin request sends the trade token rather than a broker session, along with
			// the bulletin id.
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("qs_id", qsID);
			hash.put("bulletin_id", bulletinID);
			hash.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			// general_id carries bulletinSource as given, so a null source would fail in
			// Hashtable.put.
			hash.put("general_id",bulletinSource);


			String urlStr;
			if (PConfigurationCore.__env_use_release_server_urls) {
				urlStr = "https://deal.finance.example/trade/Trade/getBulletin";
			} else {
				urlStr = "http://testdeal.finance.example/trade/Trade/getBulletin";
			}

			// The same two wrapping steps as everywhere else, applied to the chosen host address.
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573989122;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			// A new request object is made for every call and dropped by the callbacks or the
			// cancel method once it ends.
			mGetBulletinRequest = new GetBulletinRequest(this);
			mGetBulletinRequest.startHttpThread("GetBulletinRequest");
			mGetBulletinRequest.doRequest(asyncStruct);
			// Reaching here means the delegate and request fields are both set, so both callbacks
			// can find them.
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Does nothing when no request is pending. Otherwise it drops the delegate, which reopens the
	 * guard in executeGetBulletin, then cancels and stops the request.
	 */
	public void cancelGetBulletinRequest()
	{
		if (mGetBulletinRequest != null) {
			mGetBulletinDelegates = null;
			mGetBulletinRequest.cancelRequest();
			mGetBulletinRequest.stop_working_thread();
			mGetBulletinRequest = null;
		}
	}

	/**
	 * 获取RSA公钥
	 */
	public boolean executeGetRSAPuplic(GetRSAPuplicDelegate delegate)
	{
		// Guarded on the delegate field, like bulletins; a failed login check clears the delegate
		// again so the guard reopens.
		if (mGetRSAPublicDelegates == null && delegate != null) {
			mGetRSAPublicDelegates = delegate;

			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn()) {
				mGetRSAPublicDelegates = null;
				return false;
			}

			// The public-key request sends only the user, token and device fields, with no broker
			// id.
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());


			String urlStr;
			if (PConfigurationCore.__env_use_release_server_urls) {
				urlStr = "https://deal.finance.example/trade/trade/getPubkey";
			} else {
				urlStr = "http://testdeal.finance.example/trade/trade/getPubkey";
			}

			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988912;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			// The request field is set only after all fields are built; it decides whether
			// cancelGetRSAPuplicRequest has anything to stop.
			mGetRSAPublicRequest = new GetRSAPublicRequest(this);
			mGetRSAPublicRequest.startHttpThread("GetRSAPublicRequest");
			mGetRSAPublicRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Clears the delegate only when a request exists; because executeGetRSAPuplic guards on the
	 * delegate, this is what reopens that guard.
	 */
	public void cancelGetRSAPuplicRequest()
	{
		if (mGetRSAPublicRequest != null) {
			mGetRSAPublicDelegates = null;
			mGetRSAPublicRequest.cancelRequest();
			mGetRSAPublicRequest.stop_working_thread();
			mGetRSAPublicRequest = null;
		}
	}

	/**
	 * Bind和Unbind操作
	 */
	public boolean syncTradeBindOrUnbind(boolean bind, String qsID,int loginType,String account,String password, TradeBindOrUnbindDelegate delegate){
		// Refused while a bind or unbind is pending or without a delegate. The delegate is stored
		// before the login check, and the request field stays null on a false return.
		if (mTradeBindOrUnbindRequest == null && delegate != null) {
			mTradeBindDelegates = delegate;
			
			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;
			
			StringBuffer urlStr = new StringBuffer();
			Hashtable<String, String> hash = new Hashtable<String, String>();


			// Bind sends account, password, login_type and the trade token; unbind sends only the
			// broker session stored in TradeUserInfoManager.
			if(bind)
			{
				urlStr.append(PConfigurationCore.__env_use_release_server_urls
						? "https://deal.finance.example/trade/Trade/bind"
						: "http://testdeal.finance.example/trade/Trade/bind");
				hash.put("uin", manager.getUserUIN());
				hash.put("qs_id", qsID);
				hash.put("login_type", String.valueOf(loginType));
				hash.put("account", account);
				hash.put("passwd", password);
				hash.put("trdtoken",TradeUserInfoManager.INSTANCE.getUserToken());
				hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
				hash.put("device_uid", JarEnv.sDeviceIMEI);
				hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			}
			else
			{
				urlStr.append(PConfigurationCore.__env_use_release_server_urls
						? "https://deal.finance.example/trade/Trade/unbind"
						: "http://testdeal.finance.example/trade/Trade/unbind");
				hash.put("uin", manager.getUserUIN());
				hash.put("qs_id", qsID);
				// The unbind session comes from TradeUserInfoManager, so it must be set there
				// before the call.
				hash.put("session", TradeUserInfoManager.INSTANCE.getBrokerSession());
				hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
				hash.put("device_uid", JarEnv.sDeviceIMEI);
				hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			}
			
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988865;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mTradeBindOrUnbindRequest = new TradeBindOrUnbindRequest(this);
			mTradeBindOrUnbindRequest.startHttpThread("tradeBindOrUnbindRequest");
			mTradeBindOrUnbindRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Does nothing when no request is pending; otherwise it drops the delegate first, then cancels
	 * and stops the request.
	 */
	public void cancelBindOrUnbindRequest()
	{
		if (mTradeBindOrUnbindRequest != null) {
			mTradeBindDelegates = null;
			mTradeBindOrUnbindRequest.cancelRequest();
			mTradeBindOrUnbindRequest.stop_working_thread();
			mTradeBindOrUnbindRequest = null;
		}
	}


	/**
	 * 获取交易账户列表
	 */
	public boolean syncGetTradeAccount(String qsID, GetTradeAccountDelegate delegate)
	{
		// Guarded on the request field, with the delegate stored before the login check, as in
		// syncTradeLoginOrLogout.
		if (mGetTradeAccountRequest == null && delegate != null) {
			mGetTradeAccountDelegate = delegate;
			
			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;
			
			StringBuffer urlStr = new StringBuffer()
					.append(PConfigurationCore.__env_use_release_server_urls
					? "https://deal.finance.example/trade/Trade/getTradeAccount"
					: "http://testdeal.finance.example/trade/Trade/getTradeAccount");
			
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("qs_id", qsID);
			// Both the broker session and the trade token are sent here, each read from
			// TradeUserInfoManager.
			hash.put("session", TradeUserInfoManager.INSTANCE.getBrokerSession());
			// market is always sent as an empty string; the caller cannot choose it.
			hash.put("market", "");
			hash.put("trdtoken",TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988867;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mGetTradeAccountRequest = new GetTradeAccountRequest(this);
			mGetTradeAccountRequest.startHttpThread("getTradeAccountRequest");
			mGetTradeAccountRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
	 * stops the request.
	 */
	public void cancelGetTradeAccount()
	{
		if (mGetTradeAccountRequest != null) {
			mGetTradeAccountDelegate = null;
			mGetTradeAccountRequest.cancelRequest();
			mGetTradeAccountRequest.stop_working_thread();
			mGetTradeAccountRequest = null;
		}
	}

	/**
	 * 获取资产信息
	 */
	public boolean executeGetAssetInfo(String qsID, String currence, GetAssetInfoDelegate delegate)
	{
		
		// Guarded on the request field; only one asset query can be pending at a time.
		if (mGetAssetInfoRequest == null && delegate != null) {
			mGetAssetInfoDelegate = delegate;
			
			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;
			
			StringBuffer urlStr = new StringBuffer()
					.append(PConfigurationCore.__env_use_release_server_urls
					? "https://deal.finance.example/trade/Trade/getAssetInfo"
					: "http://testdeal.finance.example/trade/Trade/getAssetInfo");
			
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("qs_id", qsID);
			// currence is posted under the key currency and must be non-null for the Hashtable.
			hash.put("currency", currence);
			hash.put("trdtoken",TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988868;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mGetAssetInfoRequest = new GetAssetInfoRequest(this);
			mGetAssetInfoRequest.startHttpThread("getAssetInfoRequest");
			mGetAssetInfoRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
	 * stops the request.
	 */
	public void cancelGetAssetInfo()
	{
		if (mGetAssetInfoRequest != null) {
			mGetAssetInfoDelegate = null;
			mGetAssetInfoRequest.cancelRequest();
			mGetAssetInfoRequest.stop_working_thread();
			mGetAssetInfoRequest = null;
		}
	}

    /**
     * Posts the same fields as executeGetAssetInfo to a different endpoint, and has its own code,
     * request field and delegate.
     */
    public boolean executeGetAssetDrawable(String mQsid, String mCurrency, GetAssetDrawableDelegate delegate) {

        // Refused while a drawable request is pending or when the delegate is null.
        if ((mGetAssetDrawableRequest == null) && (delegate != null)) {
            mGetAssetDrawableDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String drawableUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                drawableUrl = "https://deal.finance.example/trade/Trade/getAssetDrawable";
            else
                drawableUrl = "http://testdeal.finance.example/trade/Trade/getAssetDrawable";
            drawableUrl = mRequestBuffer.append(drawableUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", mQsid);
            postListCancelTrade.put("currency", mCurrency);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            String combineDrawableUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(drawableUrl));
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.url = combineDrawableUrl;
            request.postNamePair = postListCancelTrade;
            // This code routes the response to the drawable branch, separate from the asset info
            // branch.
            request.reqHashCode = 573988913;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mGetAssetDrawableRequest = new GetAssetDrawableRequest(this);
            mGetAssetDrawableRequest.startHttpThread("getAssetInfoRequest");
            mGetAssetDrawableRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetAssetDrawableDelegate() {
        if (mGetAssetDrawableRequest != null) {
            mGetAssetDrawableDelegate = null;
            mGetAssetDrawableRequest.cancelRequest();
            mGetAssetDrawableRequest.stop_working_thread();
            mGetAssetDrawableRequest = null;
        }
    }

    /**
     * Sends the user, broker id, trade token and device fields; the result is a list of
     * UserInfoData.
     */
    public boolean executeGetUserInfo(String mQsid, GetUserInfoDelegate delegate ) {

        if ((mGetUserInfoRequest == null) && (delegate != null)) {
            mGetUserInfoDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/getUserInfo";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/getUserInfo";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", mQsid);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineGetUserInfoUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineGetUserInfoUrl;
            request.reqHashCode = 573988869;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            // The request field is set after the table is built, marking the endpoint busy.
            mGetUserInfoRequest = new GetUserInfoRequest(this);
            mGetUserInfoRequest.startHttpThread("getUserInfoRequest");
            mGetUserInfoRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetUserInfo() {
        if (mGetUserInfoRequest != null) {
            mGetUserInfoDelegate = null;
            mGetUserInfoRequest.cancelRequest();
            mGetUserInfoRequest.stop_working_thread();
            mGetUserInfoRequest = null;
        }
    }



    /*
        普通交易
     */

    public static class NormalTradeParam {
        /**
         * All fields are strings sent as given. executeNormalTrade posts qsId, dealType, symbol,
         * price, number and currency, and posts mSignFlag only when it is non-null;
         * MultiTradeParam serialises a list of these.
         */
        public String qsId;
        public String dealType;
        public String symbol;
        public String price;
        public String number;
        public String currency;
        /**
         * The only optional field; the others go into Hashtable.put unchecked and must be
         * non-null.
         */
        public String mSignFlag;
    }

    /**
     * Places one order. It sends the broker session rather than the trade token, and adds a fresh
     * seq and a sum over the order fields.
     */
    public boolean executeNormalTrade(NormalTradeParam param, NormalTradeDelegate delegate ) {

        // Refused while a normal trade is pending; a pending cancel trade uses its own field and
        // does not block this call.
        if ((mNormalTradeRequest == null) && (delegate != null)) {
            mNormalTradeDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/trade";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/trade";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", param.qsId);
            postListCancelTrade.put("deal_type", param.dealType);
            postListCancelTrade.put("symbol", param.symbol);
            postListCancelTrade.put("price", param.price);
            postListCancelTrade.put("number", param.number);
            postListCancelTrade.put("currency", param.currency);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            // The broker session must already be stored in TradeUserInfoManager, since a null
            // value fails in the Hashtable.
            postListCancelTrade.put("session", m.getBrokerSession());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            // A new random seq is made for each call; it is both posted and mixed into the sum, so
            // two identical orders sent with different seq values carry different sums.
            String sumString = TransactionUtils.getRandomSeqStr();
            postListCancelTrade.put("seq",sumString);
            // The sum source is the plain concatenation, with no separators, of the user UIN,
            // qsId, dealType, symbol, price, number, seq and broker app key. For UIN 100, qsId 7,
            // dealType B, symbol ABC, price 9.5, number 200, seq 42 and key K it is
            // 1007BABC9.520042K, and its TPMD5 digest is posted as sum.
            String sum = loginComponent.getUserUIN() + param.qsId + param.dealType +param.symbol + param.price +param.number + sumString+m.getBrokerAppKey();
            String summd5 = TPMD5.md5String(sum);
            postListCancelTrade.put("sum",summd5);
            // sign_flag is added only when set, because Hashtable rejects null values; it does not
            // enter the sum.
            if (param.mSignFlag != null){
                postListCancelTrade.put("sign_flag", param.mSignFlag);
            }

            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineNormalTradeUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineNormalTradeUrl;
            request.reqHashCode = 573988870;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            // Normal trades use NormalOrCancelTradeRequest, the same class as cancel trades, but
            // this field and its own code.
            mNormalTradeRequest = new NormalOrCancelTradeRequest(this);
            mNormalTradeRequest.startHttpThread("normalTradeRequest");
            mNormalTradeRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /**
     * Sends several orders in one request. qs_id is read from the first entry, so param.param must
     * hold at least one order, and each order's seq and sum are built inside toJsonString rather
     * than here.
     */
    public boolean executeMultiTrade(MultiTradeParam param, MultiTradeDelegate delegate) {

        if ((mMultiTradeRequest == null) && (delegate != null)) {
            mMultiTradeDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/multiTrade";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/multiTrade";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            // Only the first entry's qsId is posted; the entries' own qsId values are used only in
            // their sums.
            postListCancelTrade.put("qs_id", param.param.get(0).qsId);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("session", m.getBrokerSession());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            // The JSON array is URL-encoded before it goes into the table; UTF-8 is a standard
            // Java charset, so the catch only prints the trace.
            try {
                postListCancelTrade.put("trade_seq", URLEncoder.encode(param.toJsonString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineMultiTradeUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineMultiTradeUrl;
            request.reqHashCode = 573988880;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mMultiTradeRequest = new MultiTradeRequest(this);
            mMultiTradeRequest.startHttpThread("multiTradeRequest");
            mMultiTradeRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /**
     * Clears the delegate even when no request is pending, unlike cancelNormalTrade, so it also
     * drops a delegate stored by a call that then failed the login check.
     */
    public void cancelMultiTrade() {
        if (mMultiTradeRequest != null) {
            mMultiTradeRequest.cancelRequest();
            mMultiTradeRequest.stop_working_thread();
            mMultiTradeRequest = null;
        }
        mMultiTradeDelegate = null;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelNormalTrade() {
        if (mNormalTradeRequest != null) {
            mNormalTradeDelegate = null;
            mNormalTradeRequest.cancelRequest();
            mNormalTradeRequest.stop_working_thread();
            mNormalTradeRequest = null;
        }
    }
    /*
        撤单
     */

    public static class CancelTradeParam {
        /**
         * All four fields are posted and all four go into the cancel sum, so none may be null for
         * the Hashtable.
         */
        public String qsId;
        public String market;
        public String dealType;
        public String orderId;
    }

    /**
     * Cancels an existing order by orderId, using the broker session. No seq is generated, so the
     * sum covers only the order identifiers and the app key.
     */
    public boolean executeCancelTrade(CancelTradeParam param, CancelTradeDelegate delegate) {

        if ((mCancelTradeRequest == null) && (delegate != null)) {
            mCancelTradeDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/cancelTrade";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/cancelTrade";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", param.qsId);
            postListCancelTrade.put("market", param.market);
            postListCancelTrade.put("deal_type", param.dealType);
            postListCancelTrade.put("order_id", param.orderId);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("session", m.getBrokerSession());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            // The cancel sum source is UIN, qsId, market, dealType, orderId and the broker app key
            // with no separators; UIN 100, qsId 7, market SH, dealType S, orderId 55 and key K
            // give 1007SHS55K.
            String sum = loginComponent.getUserUIN() + param.qsId + param.market +param.dealType + param.orderId + m.getBrokerAppKey();
            String summd5 = TPMD5.md5String(sum);
            postListCancelTrade.put("sum",summd5);

            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineCancelTradeUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineCancelTradeUrl;
            request.reqHashCode = 573988871;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            // A separate NormalOrCancelTradeRequest instance from the one used for normal trades,
            // with its own code.
            mCancelTradeRequest = new NormalOrCancelTradeRequest(this);
            mCancelTradeRequest.startHttpThread("cancelTradeRequest");
            mCancelTradeRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelCancelTrade() {
        if (mCancelTradeRequest != null) {
            mCancelTradeDelegate = null;
            mCancelTradeRequest.cancelRequest();
            mCancelTradeRequest.stop_working_thread();
            mCancelTradeRequest = null;
        }
    }

    /**
     * Queries today's trades for one broker id with the trade token; there are no filter
     * arguments.
     */
    public boolean executeGetTradeToady(String mQsid, GetTradeTodayDelegate delegate ) {

        if ((mGetTradeTodayRequest == null) && (delegate != null)) {
            mGetTradeTodayDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String drawableUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                drawableUrl = "https://deal.finance.example/trade/Trade/getTradeToday";
            else
                drawableUrl = "http://testdeal.finance.example/trade/Trade/getTradeToday";
            drawableUrl = mRequestBuffer.append(drawableUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            // This query uses the trade token, where the order and cancel calls use the broker
            // session.
            postListCancelTrade.put("trdtoken", m.getUserToken());
            postListCancelTrade.put("qs_id", mQsid);
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            String combineDrawableUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(drawableUrl));
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            request.url = combineDrawableUrl;
            request.reqHashCode = 573988872;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mGetTradeTodayRequest = new GetTradeTodayOrHistoryRequest(this);
            mGetTradeTodayRequest.startHttpThread("getTradeTodayRequest");
            mGetTradeTodayRequest.doRequest(request);

            return true;
        }
        return false;
    }
    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTradeToday() {
        if (mGetTradeTodayRequest != null) {
            mGetTradeTodayDelegate = null;
            mGetTradeTodayRequest.cancelRequest();
            mGetTradeTodayRequest.stop_working_thread();
            mGetTradeTodayRequest = null;
        }
    }

    /**
     * The date and filter fields below are written in the code rather than taken from arguments;
     * only qs_id, the token and the device fields change between calls.
     */
    public boolean executeGetTradeHistory(String mQsid, GetTradeHistoryDelegate delegate) {

        if ((mGetTradeHistoryRequest == null) && (delegate != null)) {
            mGetTradeHistoryDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String drawableUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                drawableUrl = "https://deal.finance.example/trade/Trade/getTradeHistory";
            else
                drawableUrl = "http://testdeal.finance.example/trade/Trade/getTradeHistory";
            drawableUrl = mRequestBuffer.append(drawableUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", mQsid);
            // The filter keys from here down are always sent with the values written here.
            postListCancelTrade.put("start_date ", "20141104");
            postListCancelTrade.put("end_date", "20150201");
            postListCancelTrade.put("market", "");
            postListCancelTrade.put("symbol", "");
            postListCancelTrade.put("dealType", "");
            postListCancelTrade.put("order_id", "");
            postListCancelTrade.put("channel", "");
            postListCancelTrade.put("pos", "");
            postListCancelTrade.put("number", "");
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());

            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            String combineDrawableUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(drawableUrl));
            request.postNamePair = postListCancelTrade;
            request.url = combineDrawableUrl;
            request.reqHashCode = 573988873;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            // Shares GetTradeTodayOrHistoryRequest with executeGetTradeToady but has its own field
            // and code.
            mGetTradeHistoryRequest = new GetTradeTodayOrHistoryRequest(this);
            mGetTradeHistoryRequest.startHttpThread("getTradeHistoryRequest");
            mGetTradeHistoryRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTradeHistoryy() {
        if (mGetTradeHistoryRequest != null){
            mGetTradeHistoryDelegate = null;
            mGetTradeHistoryRequest.cancelRequest();
            mGetTradeHistoryRequest.stop_working_thread();
            mGetTradeHistoryRequest = null;
        }
    }

    /**
     * qsId is required by executeGetTodayDealList; every other field is optional and posted only
     * when non-null.
     */
    public static class GetTodayDealParams {
        // 券商
        public String qsId;
        // 成交请求开始位置
        public String pos;
        // 每次获取成交请求数量
        public String number;
        // 市场类型
        public String marketType;
        public String seq;
        public String orderId;
    }
    /**
     * Checks run in order: a pending request refuses the call, then a missing delegate, params or
     * qsId refuses it before anything is stored. Only after that is the delegate kept and the
     * login checked.
     */
    public boolean executeGetTodayDealList(GetTodayDealParams params, GetTodayDealDelegate delegate) {
        if (mGetTodayDealRequest != null) {
            return false;
        }
        // Checking params and qsId here means no NullPointerException can come from the required
        // fields further down.
        if (delegate == null || null == params || null == params.qsId) {
            return false;
        }
        // Stored before the login check; a false return from that check leaves the request field
        // null, so the next call is not blocked.
        mGetTodayDealDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getDealToday"
                : "http://test.trade.example//trade/Trade/getDealToday");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        if (null != params.qsId)
        {
            httpParams.put("qs_id", params.qsId);
        }
        // 券商用户session
        httpParams.put("session", TradeUserInfoManager.INSTANCE.getBrokerSession());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());

        // 用户token
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        // pos, number, market, seq and order_id are each added only when set, since Hashtable
        // rejects null values.
        if (null != params.pos)
        {
            httpParams.put("pos", params.pos);
        }
        // 每次请求的最大数
        if (null != params.number) {
            httpParams.put("number", params.number);
        }
        if (null != params.marketType) {
            httpParams.put("market", params.marketType);
        }
        if (null != params.seq) {
            httpParams.put("seq", params.seq);
        }
        if (null != params.orderId) {
            httpParams.put("order_id", params.orderId);
        }
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988878;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        // The request field marks this endpoint busy until the callback or cancelGetTodayDealList
        // clears it.
        mGetTodayDealRequest = new GetTodayDealRequest(this);
        mGetTodayDealRequest.startHttpThread("getTodayDealRequest");
        mGetTodayDealRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTodayDealList() {
        if (mGetTodayDealRequest != null) {
            mGetTodayDealDelegate = null;
            mGetTodayDealRequest.cancelRequest();
            mGetTodayDealRequest.stop_working_thread();
            mGetTodayDealRequest = null;
        }
    }

    /**
     * qsId, startDate and endDate are put into the table without null checks, so they must be set;
     * the other fields are optional.
     */
    public static class GetHistoryDealParams {
        // 券商id
        public String qsId;
        // 开始日期
        public String startDate;
        // 结束日期
        public String endDate;
        // (股票代码)
        public String symbol;
        // 买卖类型
        public String dealType;
        // 来源
        public String channel;
        // 请求开始位置
        public String pos;
        // 每次获取成交请求数量
        public String number;
        // 市场类型
        public String market;
        // orderId
        public String orderId;
    }
    /**
     * Unlike the today-deal call, params itself is not checked, so a null params fails at the
     * first field read after the login check.
     */
    public boolean executeGetHistoryDealList(GetHistoryDealParams params, GetHistoryDealDelegate delegate) {
        if (mGetHistoryDealRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        mGetHistoryDealDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getDealHistory"
                : "http://test.trade.example/trade/Trade/getDealHistory");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        httpParams.put("qs_id", params.qsId);

        // The dates are sent in whatever text form the caller stored in params.
        httpParams.put("start_date", params.startDate);
        httpParams.put("end_date", params.endDate);
        // 用户token
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        // The optional filters are added one by one only when set; an unset filter is left out of
        // the request entirely.
        if (null != params.symbol) {
            httpParams.put("symbol", params.symbol);
        }
        if (null != params.dealType) {
            httpParams.put("deal_type", params.dealType);
        }
        if (null != params.channel) {
            httpParams.put("channel", params.channel);
        }
        if (null != params.pos) {
            httpParams.put("pos", params.pos);
        }
        if (null != params.number) {
            httpParams.put("number", params.number);
        }
        if (null != params.market) {
            httpParams.put("market", params.market);
        }
        if (null != params.orderId) {
            httpParams.put("order_id", params.orderId);
        }

        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988885;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetHistoryDealRequest = new GetHistoryDealRequest(this);
        mGetHistoryDealRequest.startHttpThread("getHistoryDealRequest");
        mGetHistoryDealRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetHistoryDealList() {
        if (mGetHistoryDealRequest != null) {
            mGetHistoryDealDelegate = null;
            mGetHistoryDealRequest.cancelRequest();
            mGetHistoryDealRequest.stop_working_thread();
            mGetHistoryDealRequest = null;
        }
    }
    /**
     * qsID is required; symbol and market narrow the query only when non-null.
     */
    public boolean executeGetHoldingList(String qsID, String symbol, String market, GetHoldingDelegate delegate) {
        if (mGetHoldingRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        mGetHoldingDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getHolding"
                : "http://test.trade.example/trade/Trade/getHolding");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        httpParams.put("qs_id", qsID);
        // A null symbol or market leaves that key out, so the query then covers every symbol or
        // market.
        if (null != symbol) {
            httpParams.put("symbol", symbol);
        }
        if (null != market) {
            httpParams.put("market", market);
        }
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988886;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetHoldingRequest = new GetHoldingRequest(this);
        mGetHoldingRequest.startHttpThread("getHoldingRequest");
        mGetHoldingRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetHoldingList() {
        if (mGetHoldingRequest != null) {
            mGetHoldingDelegate = null;
            mGetHoldingRequest.cancelRequest();
            mGetHoldingRequest.stop_working_thread();
            mGetHoldingRequest = null;
        }
    }

    /**
     * executeGetMaxDealAmount posts all four fields without null checks.
     * GetMultiMaxDealAmountParam reuses this type but serialises only symbol and price.
     */
    public static class GetMaxDealAmountParam {
        // 券商id
        public String qsId;
        // 买卖方向
        public String dealType;
        // 股票代码
        public String symbol;
        // 申报价格
        public String price;
    }
    /**
     * Asks for the largest amount for one symbol at one price and direction, using the trade
     * token.
     */
    public boolean executeGetMaxDealAmount(GetMaxDealAmountParam params, GetMaxDealAmountDelegate delegate) {
        if (mGetMaxDealAmountRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        mGetMaxDealAmountDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getMaxDealAmount"
                : "http://test.trade.example/trade/Trade/getMaxDealAmount");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        httpParams.put("qs_id", params.qsId);

        // deal_type, symbol and price are put unchecked, so each must be non-null in params.
        httpParams.put("deal_type", params.dealType);

        httpParams.put("symbol", params.symbol);

        httpParams.put("price", params.price);

        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());

        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988887;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetMaxDealAmountRequest = new GetMaxDealAmountRequest(this);
        mGetMaxDealAmountRequest.startHttpThread("executeGetMaxDealAmount");
        mGetMaxDealAmountRequest.doRequest(requestStruct);
        return true;
    }
    /**
     * Wraps a list of single-symbol parameters for executeGetMultiMaxDealAmount.
     */
    public static class GetMultiMaxDealAmountParam {
        public ArrayList<GetMaxDealAmountParam> seq;

        /**
         * Builds a JSON array with one object per entry, writing deal_type as 0B whatever the
         * entry's dealType holds. For entries (A, 1.2) and (B, 3) it returns
         * [{"symbol":"A","price":"1.2","deal_type":"0B"},{"symbol":"B","price":"3","deal_type":"0B"}].
         */
        public String toJsonString() {
            // A null or empty list returns null rather than an empty array.
            if (seq == null || seq.size() == 0) return null;
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (int i = 0; i < seq.size(); i++) {
                buffer.append("{\"symbol\":\"");
                buffer.append(seq.get(i).symbol);
                buffer.append("\",");
                buffer.append("\"price\":\"");
                buffer.append(seq.get(i).price);
                buffer.append("\",");
                buffer.append("\"deal_type\":\"0B\"}");
                // A comma goes only between objects, none after the last one.
                if (i<seq.size()-1) {
                    buffer.append(",");
                }
            }
            buffer.append("]");
            return buffer.toString();
        }
    }
    /**
     * Also appends uin to the URL as a URL-encoded query, on top of the uin post field. qs_id
     * comes from the selected broker in TradeUserInfoManager.
     */
    public boolean executeGetMultiMaxDealAmount(GetMultiMaxDealAmountParam params, GetMultiMaxDealAmountDelegate delegate) {
        if (mGetMultiMaxDealAmountRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        mGetMultiMaxDealAmountDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getMultiMaxDealAmount"
                : "http://test.trade.example/trade/Trade/getMultiMaxDealAmount");
        try {
            // The query string starts with a question mark, so the address chosen above must not
            // carry a query of its own.
            httpUrl.append("?uin=" + URLEncoder.encode(login.getUserUIN(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        if (TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo() != null && TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo().mBrokerID != null) {
            // When no broker is selected, or its id is null, qs_id is sent as an empty string
            // instead of failing in the Hashtable.
            httpParams.put("qs_id", TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo().mBrokerID);
        } else {
            httpParams.put("qs_id", "");
        }
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        try {
            // seq must hold at least one entry, since an empty list gives toJsonString a null
            // result and URLEncoder.encode needs a string.
            httpParams.put("deal_seq", URLEncoder.encode(params.toJsonString(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988896;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetMultiMaxDealAmountRequest = new GetMultiMaxDealAmountRequest(this);
        mGetMultiMaxDealAmountRequest.startHttpThread("executeGetMultiMaxDealAmount");
        mGetMultiMaxDealAmountRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Clears the delegate even when no request is pending, unlike cancelGetMaxDealAmount.
     */
    public void cancelGetMultiMaxDealAmount() {
        if (mGetMultiMaxDealAmountRequest != null) {
            mGetMultiMaxDealAmountRequest.cancelRequest();
            mGetMultiMaxDealAmountRequest.stop_working_thread();
            mGetMultiMaxDealAmountRequest = null;
        }
        mGetMultiMaxDealAmountDelegate = null;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetMaxDealAmount() {
        if (mGetMaxDealAmountRequest != null) {
            mGetMaxDealAmountDelegate = null;
            mGetMaxDealAmountRequest.cancelRequest();
            mGetMaxDealAmountRequest.stop_working_thread();
            mGetMaxDealAmountRequest = null;
        }
    }

    /**
     * 查询用户转帐记录
     * @param currency
     * @param bank
     * @param bizType
     * @param orderid
     * @param mDelegate
     * @return
     */
    public boolean executeGetTransferMoneyRecordList(String currency, String bank, String bizType, String orderid,
                                                     GetTransferMoneyRecordDelegate mDelegate) {

        // The busy and delegate checks are combined; the delegate is then stored before the login
        // check.
        if (mGetTransferMoneyRecordRequest != null || mDelegate == null) {
            return false;
        }
        mGetTransferMoneyRecordDelegate = mDelegate;

        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }
        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls) {
            url.append("https://api.stockapp.example/trade/Trade/getTransferMoneyRecord");
        } else {
            url.append("http://test-api.stockapp.example/trade/Trade/getTransferMoneyRecord");
        }

        Hashtable<String, String> nameValues = new Hashtable<String, String >();
        nameValues.put("uin", login.getUserUIN());
        // The bank goes under the key bankId here, while the transfer calls post it as bank_id.
        nameValues.put("bankId", bank);
        nameValues.put("currency", currency);
        nameValues.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        nameValues.put("device_id", DeviceInfo.getInstance().getMidMd5());
        nameValues.put("device_uid", JarEnv.sDeviceIMEI);
        nameValues.put("mac", DeviceInfo.getInstance().getMacAddress());
        // bizType is posted under the key qs_id.
        nameValues.put("qs_id", bizType);

        if (orderid != null) {
            nameValues.put("order_id", orderid);
        }

        // A fresh seq is sent, but this query computes no sum.
        nameValues.put("seq", TransactionUtils.getRandomSeqStr());
        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = nameValues;
        aStruct.reqHashCode = 573988884;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTransferMoneyRecordRequest = new GetTransferMoneyRecordRequest(this);
        mGetTransferMoneyRecordRequest.startHttpThread("executeGetTransferMoneyRecordList");
        mGetTransferMoneyRecordRequest.doRequest(aStruct);

        return true;
    }

    /**
     * Clears the delegate in every state, whether or not a request was pending.
     */
    public void cancelGetTransferMoneyRecordList() {
        if (mGetTransferMoneyRecordRequest != null) {
            mGetTransferMoneyRecordRequest.cancelRequest();
            mGetTransferMoneyRecordRequest.stop_working_thread();
            mGetTransferMoneyRecordRequest = null;
        }

        if (mGetTransferMoneyRecordDelegate != null) {
            mGetTransferMoneyRecordDelegate = null;
        }
    }

    /**
     * Both callbacks take the record list or error details; the second argument of the Complete
     * callback receives oriCache.
     */
    public static interface GetTransferMoneyRecordDelegate {
        public void onGetTransferMoneyRecordComplete(List<TransferMoneyRecordData> completeList, boolean hasMore,
                                                     long bizId);
        public void onGetTransferMoneyRecordFailed(int retCode, int functionId, int listType, String errMsg);
    }

    /**
     * 获取转入银行列表
     * @param qsId
     * @param assetPasswd
     * @param passwd
     * @param params
     * @param mDelegate
     * @return
     */
    public boolean executeGetTransferMoneyInList(String qsId, String assetPasswd, String passwd, TransferMoneyParams params,
                                                 GetTransferMoneyDelegate mDelegate) {

        // currency, amount and bankId from params are required; the note, the asset password and
        // the password are optional.
        if (mGetTransferMoneyInRequest != null || mDelegate == null) {
            return false;
        }
        this.mGetTransferMoneyInDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls) {
            url.append("https://api.stockapp.example/trade/Trade/transferMoneyIn");
        } else {
            url.append("http://test-api.stockapp.example/trade/Trade/transferMoneyIn");
        }

        Hashtable<String, String> nameValues = new Hashtable<String, String>();
        nameValues.put("uin", model.getUserUIN());
        nameValues.put("qs_id", qsId);
        nameValues.put("currency", params.currency);
        nameValues.put("amount", params.amount);
        nameValues.put("bank_id", params.bankId);
        String brokerSession = TradeUserInfoManager.INSTANCE.getBrokerSession();
        // The broker session is read once here and must be non-null for the Hashtable.
        nameValues.put("session", brokerSession);

        // Each optional value is posted only when set, and none of them enters the sum.
        if (params.note != null) {
            nameValues.put("note", params.note);
        }
        if (assetPasswd != null) {
            nameValues.put("asset_passwd", assetPasswd);
        }
        if (passwd != null) {
            nameValues.put("passwd", passwd);
        }

        nameValues.put("device_id", DeviceInfo.getInstance().getMidMd5());
        nameValues.put("device_uid", JarEnv.sDeviceIMEI);
        nameValues.put("mac", DeviceInfo.getInstance().getMacAddress());

        // The seq is kept in a local so the same value goes into both the post field and the sum.
        String seq = TransactionUtils.getRandomSeqStr();
        nameValues.put("seq", seq);

        // The sum source is UIN, qsId, currency, amount, bankId, seq and the broker app key with
        // no separators; UIN 100, qsId 7, CNY, amount 500, bank 3, seq 42 and key K give
        // 1007CNY500342K.
        String staticKey = TradeUserInfoManager.INSTANCE.getBrokerAppKey();
        StringBuffer desStr = new StringBuffer();
        desStr.append(model.getUserUIN());
        desStr.append(qsId);
        desStr.append(params.currency);
        desStr.append(params.amount);
        desStr.append(params.bankId);
        desStr.append(seq);
        desStr.append(staticKey);

        // The TPMD5 digest of that string is posted as sum, beside the seq it was built from.
        String sum = TPMD5.md5String(desStr.toString());

        nameValues.put("sum", sum);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = nameValues;
        aStruct.reqHashCode = 573988888;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTransferMoneyInRequest = new GetTransferMoneyRequest(this);
        mGetTransferMoneyInRequest.startHttpThread("executeGetTransferMoneyInList");
        mGetTransferMoneyInRequest.doRequest(aStruct);

        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTransferMoneyInList() {
        if (mGetTransferMoneyInRequest != null) {
            mGetTransferMoneyInDelegate = null;
            mGetTransferMoneyInRequest.cancelRequest();
            mGetTransferMoneyInRequest.stop_working_thread();
            mGetTransferMoneyInRequest = null;
        }
    }

    /**
     * 获取转出银行列表
     * @param qsId
     * @param passwd
     * @param bankPasswd
     * @param params
     * @param mDelegate
     * @return
     */
    public boolean executeGetTransferMoneyOutList(String qsId, String passwd, String bankPasswd, TransferMoneyParams params,
                                                  GetTransferMoneyDelegate mDelegate) {

        // Same sum layout as executeGetTransferMoneyInList; only the optional fields differ, with
        // passwd and bank_passwd in place of asset_passwd and passwd.
        if (mGetTransferMoneyOutRequest != null || mDelegate == null) {
            return false;
        }
        this.mGetTransferMoneyOutDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/Trade/transferMoneyOut");
        else
            url.append("http://test-api.stockapp.example/trade/Trade/transferMoneyOut");

        Hashtable<String, String> nameValues = new Hashtable<String, String>();
        nameValues.put("uin", model.getUserUIN());
        nameValues.put("qs_id", qsId);
        nameValues.put("currency", params.currency);
        nameValues.put("amount", params.amount);
        nameValues.put("bank_id", params.bankId);

        String brokerSession = TradeUserInfoManager.INSTANCE.getBrokerSession();
        nameValues.put("session", brokerSession);

        nameValues.put("device_id", DeviceInfo.getInstance().getMidMd5());
        nameValues.put("device_uid", JarEnv.sDeviceIMEI);
        nameValues.put("mac", DeviceInfo.getInstance().getMacAddress());

        if (params.note != null) {
            nameValues.put("note", params.note);
        }
        // The password and bank password are posted only when set and do not enter the sum.
        if (passwd != null) {
            nameValues.put("passwd", passwd);
        }
        if (bankPasswd != null) {
            nameValues.put("bank_passwd", bankPasswd);
        }

        String seq = TransactionUtils.getRandomSeqStr();
        nameValues.put("seq", seq);

        // The sum covers UIN, qsId, currency, amount, bankId, seq and the app key in that order,
        // as for the inbound transfer.
        String staticKey = TradeUserInfoManager.INSTANCE.getBrokerAppKey();
        StringBuffer desStr = new StringBuffer();
        desStr.append(model.getUserUIN());
        desStr.append(qsId);
        desStr.append(params.currency);
        desStr.append(params.amount);
        desStr.append(params.bankId);
        desStr.append(seq);
        desStr.append(staticKey);

        String sum = TPMD5.md5String(desStr.toString());

        nameValues.put("sum", sum);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = nameValues;
        aStruct.reqHashCode = 573988889;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        // In and out use the same request class with separate fields and codes, and both report
        // through GetTransferMoneyDelegate, so a caller tells them apart only by which delegate it
        // passed.
        mGetTransferMoneyOutRequest = new GetTransferMoneyRequest(this);
        mGetTransferMoneyOutRequest.startHttpThread("executeGetTransferMoneyOutList");
        mGetTransferMoneyOutRequest.doRequest(aStruct);

        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTransferMoneyOutList() {
        if (mGetTransferMoneyOutRequest != null) {
            mGetTransferMoneyOutDelegate = null;
            mGetTransferMoneyOutRequest.cancelRequest();
            mGetTransferMoneyOutRequest.stop_working_thread();
            mGetTransferMoneyOutRequest = null;
        }
    }

    /**
     * Shared by the in and out transfers; the Complete callback gets the parsed list, oriCache and
     * reqResultTime.
     */
    public static interface GetTransferMoneyDelegate {
        public void onGetTransferMoneyComplete(List<TransferMoneyData> completeList, boolean hasMore, long bizId);
        public void onGetTransferMoneyFailed(int retCode, int functionId, int listType, String errMsg);
    }

    /**
     * 获取风险提示信息
     * @param qsId
     * @param stockCode
     * @param mDelegate
     * @return
     */
    public boolean executeGetStockRiskNotice(String qsId, String stockCode, GetStockRiskNoticeDelegate mDelegate) {

        // Guarded on the public request field mGetStockNoticeRequest.
        if (mGetStockNoticeRequest != null || mDelegate == null) {
            return false;
        }
        // Stored before the login check; the request field stays null on a false return.
        mGetStockRiskNoticeDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/Trade/getStockNotice");
        else
            url.append("http://test-api.stockapp.example/trade/Trade/getStockNotice");

        Hashtable<String, String> aDic = new Hashtable<String, String>();
        aDic.put("uin", model.getUserUIN());
        aDic.put("qs_id", qsId);
        aDic.put("device_id", DeviceInfo.getInstance().getMidMd5());
        aDic.put("device_uid", JarEnv.sDeviceIMEI);
        aDic.put("mac", DeviceInfo.getInstance().getMacAddress());
        // stockCode is posted under symbol, with the trade token.
        aDic.put("symbol", stockCode);
        String userToken = TradeUserInfoManager.INSTANCE.getUserToken();
        aDic.put("trdtoken", userToken);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = aDic;
        aStruct.reqHashCode = 573992978;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetStockNoticeRequest = new GetStockNoticeRequest(this);
        mGetStockNoticeRequest.startHttpThread("executeGetStockRiskNotice");
        mGetStockNoticeRequest.doRequest(aStruct);

        return true;
    }

    /**
     * Stops any pending request, then nulls both fields in every state, so a leftover delegate is
     * dropped too.
     */
    public void cancelGetStockRiskNotice() {
        if (mGetStockNoticeRequest != null) {
            mGetStockNoticeRequest.cancelRequest();
            mGetStockNoticeRequest.stop_working_thread();
        }

        // Set to null outside the if, so this also runs when no request was pending.
        mGetStockNoticeRequest = null;
        mGetStockRiskNoticeDelegate = null;
    }

    /**
     * 获取股票风险等级
     * @param qsId
     * @param stockCode
     * @param tradeSide
     * @param mDelegate
     * @return
     */
    public boolean executeGetStockRiskLevel(String qsId, String stockCode, String tradeSide, GetStockRiskLevelDelegate mDelegate) {

        // Guarded on the public request field mGetStockLevelRequest; tradeSide is sent as
        // deal_type.
        if (mGetStockLevelRequest != null || mDelegate == null) {
            return false;
        }
        mGetStockLevelDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/trade/getRiskTips");
        else
            url.append("http://test-api.stockapp.example/trade/trade/getRiskTips");

        Hashtable<String, String> aDic = new Hashtable<String, String>();
        aDic.put("uin", model.getUserUIN());
        aDic.put("qs_id", qsId);
        aDic.put("device_id", DeviceInfo.getInstance().getMidMd5());
        aDic.put("device_uid", JarEnv.sDeviceIMEI);
        aDic.put("mac", DeviceInfo.getInstance().getMacAddress());
        aDic.put("symbol", stockCode);
        String userToken = TradeUserInfoManager.INSTANCE.getUserToken();
        aDic.put("trdtoken", userToken);
        // tradeSide is put unchecked, so it must be non-null.
        aDic.put("deal_type", tradeSide);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = aDic;
        aStruct.reqHashCode = 573992979;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        // The risk-level request uses GetRiskLevelRequest and its own code, separate from the
        // notice request.
        mGetStockLevelRequest = new GetRiskLevelRequest(this);
        mGetStockLevelRequest.startHttpThread("executeGetStockRiskLevel");
        mGetStockLevelRequest.doRequest(aStruct);

        return true;
    }

    /**
     * Like cancelGetStockRiskNotice, it nulls both fields in every state after stopping any
     * pending request.
     */
    public void cancelGetStockRiskLevel() {
        if (mGetStockLevelRequest != null) {
            mGetStockLevelRequest.cancelRequest();
            mGetStockLevelRequest.stop_working_thread();
        }

        mGetStockLevelRequest = null;
        mGetStockLevelDelegate = null;
    }

    /**
     * 获取用户指定银行币种余额
     * @param qsId
     * @param currency
     * @param bankId
     * @param passwd
     * @param bankPasswd
     * @param mDelegate
     * @return
     */
    public boolean executeGetBankMoneyList(String qsId, String currency, String bankId, String passwd, String bankPasswd,
                                           GetBankMoneyDelegate mDelegate) {

        // Guarded on the request field; the delegate is stored before the login check.
        if (mGetBankMoneyRequest != null || mDelegate == null) {
            return false;
        }
        mGetBankMoneyDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/Trade/getBankMoney");
        else
            url.append("http://test-api.stockapp.example/trade/Trade/getBankMoney");

        Hashtable<String, String> aDic = new Hashtable<String, String>();
        aDic.put("uin", model.getUserUIN());
        aDic.put("qs_id", qsId);
        aDic.put("currency", currency);
        String userToken = TradeUserInfoManager.INSTANCE.getUserToken();
        aDic.put("trdtoken", userToken);
        aDic.put("device_id", DeviceInfo.getInstance().getMidMd5());
        aDic.put("device_uid", JarEnv.sDeviceIMEI);
        aDic.put("mac", DeviceInfo.getInstance().getMacAddress());

        // bank_id, asset_passwd and bank_passwd are each added only when set.
        if (bankId != null) {
            aDic.put("bank_id", bankId);
        }
        if (passwd != null) {
            // The passwd argument is posted under the key asset_passwd.
            aDic.put("asset_passwd", passwd);
        }
        if (bankPasswd != null) {
            aDic.put("bank_passwd", bankPasswd);
        }

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = aDic;
        aStruct.reqHashCode = 573988899;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetBankMoneyRequest = new GetBankMoneyRequest(this);
        mGetBankMoneyRequest.startHttpThread("executeGetBankMoneyList");
        mGetBankMoneyRequest.doRequest(aStruct);

        return true;

    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelBankMoneyList() {
        if (mGetBankMoneyRequest != null) {
            mGetBankMoneyDelegate = null;
            mGetBankMoneyRequest.cancelRequest();
            mGetBankMoneyRequest.stop_working_thread();
            mGetBankMoneyRequest = null;
        }
    }

    /**
     * The Complete callback gets the balance list, oriCache and reqResultTime.
     */
    public static interface GetBankMoneyDelegate {
        public void onGetBankMoneyComplete(List<BankMoneyData> completeList, boolean hasMore, long bizId);
        public void onGetBankMoneyFailed(int retCode, int functionId, int listType, String errMsg);
    }


    /**
     * 银证转账请求参数
     */
    public static class TransferMoneyParams {
        /**
         * currency, amount and bankId feed both the post fields and the transfer sum; note is
         * posted only when set and is not summed.
         */
        public String currency;
        public String amount;
        public String bankId;
        public String note;
    }
  
  /**
   * Returns -1 without sending when the login check fails, otherwise the new id. There is no busy
   * guard, so each call sends its own request and gets its own table entry, and the request has no
   * post body.
   */
  public int executeGetBoundBrokersList(GetBoundBrokersDelegate delegate)
  {
    // Captured before sending, so the stored begin time covers the whole round trip.
    final long startTime = System.currentTimeMillis();
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    // Returns before an id is taken, so a refused call uses up no id.
    if (!login.isLogin()) {
      return -1;
    }
    StringBuffer sb = new StringBuffer();
    sb.append(DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/zt_getbound.fcgi");
    String urlString = TransactionUrlWrapper.combineTransactionUrl(sb.toString());
    urlString = PMIGReport.combineUrl(urlString);
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    req.url = urlString;
    req.reqHashCode = 573988902;
    // The id is taken only after the login check, then sent in reqTag and used as the table key.
    int reqTag = allocHandleID();
    req.reqTag = reqTag;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    GetBoundBrokersRequest request = new GetBoundBrokersRequest(this);
    request.startHttpThread("executeGetBoundBrokersList");
    request.doRequest(req);
    RequestUnit unit = new RequestUnit();
    // The caller's delegate is wrapped, not stored: the wrapper writes start and end times to the
    // memory cache when its success flag is false, then forwards. onRequestComplete passes
    // oriCache in that position, so the times are written for every result not served from cache.
    unit.mCallback = new GetBoundBrokersDelegate()
    {
      @Override
      public void onGetBoundBrokersComplete(BrokerBountData data, boolean success, long acct_required)
      {
        if (!success)
        {
          // Both times are stored as decimal strings; the end time is taken when the callback
          // runs.
          CacheUtils.putMemoryCache("getBoundBeginTime", "" + startTime);
          CacheUtils.putMemoryCache("getBoundEndTime", "" + System.currentTimeMillis());
        }
        // The wrapper is registered even for a null delegate, and then only the timing step runs.
        if (delegate != null) {
          delegate.onGetBoundBrokersComplete(data, success, acct_required);
        }
      }
      
      @Override
      public void onGetBoundBrokersFailed(int arg, int arg1, int arg2, String errMsg)
      {
        if (delegate != null) {
          delegate.onGetBoundBrokersFailed(arg, arg1, arg2, errMsg);
        }
      }
    };
    // The unit is stored after doRequest, keyed by the same id that was sent in reqTag.
    unit.mRequest = request;
    this.mRequestHashtable.put(Integer.valueOf(reqTag), unit);
    return reqTag;
  }
  
  /**
   * Works like cancelGetLoginCode: the entry is removed before the cancel, and an unknown id only
   * logs. The unit's delegate type is not checked, so reset also uses this method for login-code
   * entries.
   */
  public void cancelGetBoundBrokersList(int reqID)
  {
    QLog.d("transaction_tag", "cancelGetBoundBrokersList");
    RequestUnit unit = (RequestUnit)this.mRequestHashtable.get(Integer.valueOf(reqID));
    this.mRequestHashtable.remove(Integer.valueOf(reqID));
    if (unit != null)
    {
      unit.mRequest.cancelRequest();
      unit.mRequest.stop_working_thread();
      unit.mCallback = null;
    }
  }
  
  /**
   * Called through the wrapper built in executeGetBoundBrokersList, never stored directly in a
   * unit.
   */
  public static abstract interface GetBoundBrokersDelegate
  {
    public abstract void onGetBoundBrokersComplete(BrokerBountData paramBrokerBountData, boolean paramBoolean, long paramLong);
    
    public abstract void onGetBoundBrokersFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  /**
   * qs_id is placed into the URL query through String.format as given, so qs_id 12 gives a path
   * ending dealer_code=12. The request has no post pairs.
   */
  public boolean executeSetDefaultBroker(SetDefaultBrokerDelegate delegete, String qs_id)
  {
    if ((this.mSetDefaultBrokerRequest != null) || (delegete == null)) {
      return false;
    }
    this.mSetDefaultBrokerDelegate = delegete;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    StringBuffer sb = new StringBuffer();
    // The host comes from DomainManager rather than the release flag.
    sb.append(DomainManager.INSTANCE.getHttpTradeDomain() + String.format("/cgi-bin/zt_setdefaultqs.fcgi?dealer_code=%s", new Object[] { qs_id }));
    String urlString = TransactionUrlWrapper.combineTransactionUrl(sb.toString());
    urlString = PMIGReport.combineUrl(urlString);
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    req.url = urlString;
    req.reqHashCode = 573988903;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mSetDefaultBrokerRequest = new SetDefaultBrokerRequest(this);
    this.mSetDefaultBrokerRequest.startHttpThread("executeSetDefaultBroker");
    this.mSetDefaultBrokerRequest.doRequest(req);
    return true;
  }
  
  /**
   * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
   * stops the request.
   */
  public void cancelSetDefaultBroker()
  {
    if (this.mSetDefaultBrokerRequest != null)
    {
      this.mSetDefaultBrokerDelegate = null;
      this.mSetDefaultBrokerRequest.cancelRequest();
      this.mSetDefaultBrokerRequest.stop_working_thread();
      this.mSetDefaultBrokerRequest = null;
    }
  }
  
  /**
   * Guarded on the delegate field; the request has no post pairs and a URL built from
   * DomainManager.
   */
  public boolean executeGetQsList(GetQsListDelegate delegate)
  {
    // The delegate rather than the request field is tested, so a stored delegate alone refuses
    // further calls.
    if ((this.mGetQsListDelegate != null) || (delegate == null)) {
      return false;
    }
    this.mGetQsListDelegate = delegate;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    String urlString = DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/zt_getqslist.fcgi";
    urlString = TransactionUrlWrapper.combineTransactionUrl(urlString);
    urlString = PMIGReport.combineUrl(urlString);
    // Logs the full request URL under the tag AccountCallCenter.
    QLog.d("AccountCallCenter", "GetQsList requestUrl = " + urlString);
    req.url = urlString;
    req.reqHashCode = 573993233;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mGetQsListRequest = new GetQsListRequest(this);
    this.mGetQsListRequest.startHttpThread("GetQsListRequest");
    this.mGetQsListRequest.doRequest(req);
    return true;
  }
  
  /**
   * Stops any pending request, then clears the delegate in every state.
   */
  public void cancelGetQsListRequest()
  {
    if (this.mGetQsListRequest != null)
    {
      this.mGetQsListRequest.cancelRequest();
      this.mGetQsListRequest.stop_working_thread();
      this.mGetQsListRequest = null;
    }
    // Clearing the delegate outside the if is what reopens executeGetQsList's guard in every
    // state.
    this.mGetQsListDelegate = null;
  }
  
  /**
   * The Complete callback gets the list of AccountQsData, oriCache and reqResultTime.
   */
  public static abstract interface GetQsListDelegate
  {
    public abstract void onGetQsListComplete(List<AccountQsData> paramList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetQsListFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  /**
   * Starts from the test address and switches to the release one when the flag is set; bank_id is
   * optional.
   */
  public boolean executeGetBankInfo(String qs_id, String bank_id, GetBankInfoDelegate delegate)
  {
    if ((this.mGetBankInfoRequest != null) || (delegate == null)) {
      return false;
    }
    this.mGetBankInfoDelegate = delegate;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    StringBuffer url = new StringBuffer();
    // The host here differs from the one used by the other inline addresses.
    String urlHead = "http://testdeal.stockapp.example/trade/Trade/getBankInfo";
    if (PConfigurationCore.__env_use_release_server_urls) {
      urlHead = "https://deal.stockapp.example/trade/Trade/getBankInfo";
    }
    url.append(urlHead);
    Hashtable<String, String> namePairTable = new Hashtable();
    namePairTable.put("uin", login.getUserUIN());
    namePairTable.put("qs_id", qs_id);
    if (bank_id != null) {
      namePairTable.put("bank_id", bank_id);
    }
    namePairTable.put("device_id", DeviceInfo.getInstance().getMidMd5());
    namePairTable.put("device_uid", JarEnv.sDeviceIMEI);
    namePairTable.put("mac", DeviceInfo.getInstance().getMacAddress());
    namePairTable.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
    // all_pwd is always sent with the value written here.
    namePairTable.put("all_pwd", "1");
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    String urlString = TransactionUrlWrapper.combineTransactionUrl(url.toString());
    urlString = PMIGReport.combineUrl(urlString);
    req.url = urlString;
    req.postNamePair = namePairTable;
    req.reqHashCode = 573988905;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mGetBankInfoRequest = new GetBankInfoRequest(this);
    this.mGetBankInfoRequest.startHttpThread("executeGetBankInfo");
    this.mGetBankInfoRequest.doRequest(req);
    return true;
  }
  
  /**
   * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
   * stops the request.
   */
  public void cancelGetBankInfo()
  {
    if (this.mGetBankInfoRequest != null)
    {
      this.mGetBankInfoDelegate = null;
      this.mGetBankInfoRequest.cancelRequest();
      this.mGetBankInfoRequest.stop_working_thread();
      this.mGetBankInfoRequest = null;
    }
  }
  
  /**
   * The Complete callback gets the ArrayList of BankInfoData, oriCache and reqResultTime.
   */
  public static abstract interface GetBankInfoDelegate
  {
    public abstract void onGetBankInfoComplete(ArrayList<BankInfoData> paramArrayList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetBankInfoFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  /**
   * No login check and no post body; the symbols are joined into the path after /utf8/q= with
   * commas. For holdings with mSymbol A and B the path ends q=A,B, and an empty list leaves
   * nothing after q=. symbols must be non-null.
   */
  public boolean executeGetQtStockData(List<HoldingData> symbols, GetQtStockDataDelegate delegate)
  {
    if ((this.mGetQtStockDataRequest != null) || (delegate == null)) {
      return false;
    }
    // Stored before the URL is built, since this call has no login check that could return early.
    this.mGetQtStockDataDelegate = delegate;
    StringBuffer url = new StringBuffer();
    url.append(DomainManager.INSTANCE.getQtServer());
    url.append("/utf8/q=");
    // Only mSymbol is read from each holding; the other fields are ignored.
    for (int i = 0; i < symbols.size(); i++)
    {
      url.append(((HoldingData)symbols.get(i)).mSymbol);
      // The comma is skipped after the last symbol, so the list has no trailing separator.
      if (i != symbols.size() - 1) {
        url.append(",");
      }
    }
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    String urlString = TransactionUrlWrapper.combineTransactionUrl(url.toString());
    urlString = PMIGReport.combineUrl(urlString);
    req.url = urlString;
    req.reqHashCode = 573989017;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mGetQtStockDataRequest = new GetQtStockDataRequest(this);
    this.mGetQtStockDataRequest.startHttpThread("executeGetQtStockData");
    this.mGetQtStockDataRequest.doRequest(req);
    return true;
  }
  
  /**
   * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
   * stops the request.
   */
  public void cancelGetQtStockData()
  {
    if (this.mGetQtStockDataRequest != null)
    {
      this.mGetQtStockDataDelegate = null;
      this.mGetQtStockDataRequest.cancelRequest();
      this.mGetQtStockDataRequest.stop_working_thread();
      this.mGetQtStockDataRequest = null;
    }
  }
  
  /**
   * The Complete callback gets a HashSet of strings; the failure callback takes three codes and no
   * message.
   */
  public static abstract interface GetQtStockDataDelegate
  {
    public abstract void onGetQtStockDataComplete(HashSet<String> paramHashSet, boolean paramBoolean, long paramLong);
    
    public abstract void onGetQtStockDataFailed(int paramInt1, int paramInt2, int paramInt3);
  }
  
  /**
   * Sends the user, broker id, token and device fields; the result is a list of NewStockWinData.
   */
  public boolean executeGetNewStockWin(String qs_id, GetNewStockWinDelegate delegate)
  {
    if ((this.mGetNewStockWinRequest != null) || (delegate == null)) {
      return false;
    }
    this.mGetNewStockWinDelegate = delegate;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    StringBuffer url = new StringBuffer();
    String urlHead = "http://testdeal.stockapp.example/trade/Trade/getNewstockWin";
    if (PConfigurationCore.__env_use_release_server_urls) {
      urlHead = "https://deal.stockapp.example/trade/Trade/getNewstockWin";
    }
    url.append(urlHead);
    Hashtable<String, String> namePairTable = new Hashtable();
    namePairTable.put("uin", login.getUserUIN());
    namePairTable.put("qs_id", qs_id);
    namePairTable.put("device_id", DeviceInfo.getInstance().getMidMd5());
    namePairTable.put("device_uid", JarEnv.sDeviceIMEI);
    namePairTable.put("mac", DeviceInfo.getInstance().getMacAddress());
    namePairTable.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    String urlString = TransactionUrlWrapper.combineTransactionUrl(url.toString());
    urlString = PMIGReport.combineUrl(urlString);
    req.url = urlString;
    req.postNamePair = namePairTable;
    req.reqHashCode = 573988901;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mGetNewStockWinRequest = new GetNewStockWinRequest(this);
    this.mGetNewStockWinRequest.startHttpThread("executeGetNewStockWin");
    this.mGetNewStockWinRequest.doRequest(req);
    return true;
  }
  
  /**
   * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
   * stops the request.
   */
  public void cancelGetNewStockWin()
  {
    if (this.mGetNewStockWinRequest != null)
    {
      this.mGetNewStockWinDelegate = null;
      this.mGetNewStockWinRequest.cancelRequest();
      this.mGetNewStockWinRequest.stop_working_thread();
      this.mGetNewStockWinRequest = null;
    }
  }
  
  /**
   * The Complete callback gets the ArrayList, oriCache and reqResultTime.
   */
  public static abstract interface GetNewStockWinDelegate
  {
    public abstract void onGetNewStockWinComplete(ArrayList<NewStockWinData> paramArrayList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetNewStockWinFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  /**
   * bank_id is optional; qs_id is required for the Hashtable.
   */
  public boolean executeGetNewStockNumber(String qs_id, String bank_id, GetNewStockNumberDelegate delegate)
  {
    if ((this.mGetNewStockNumberRequest != null) || (delegate == null)) {
      return false;
    }
    this.mGetNewStockNumberDelegate = delegate;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    StringBuffer url = new StringBuffer();
    String urlHead = "http://testdeal.stockapp.example/trade/Trade/getNewstockNumber";
    if (PConfigurationCore.__env_use_release_server_urls) {
      urlHead = "https://deal.stockapp.example/trade/Trade/getNewstockNumber";
    }
    url.append(urlHead);
    Hashtable<String, String> namePairTable = new Hashtable();
    namePairTable.put("uin", login.getUserUIN());
    namePairTable.put("qs_id", qs_id);
    // A null bank_id leaves the key out of the request.
    if (bank_id != null) {
      namePairTable.put("bank_id", bank_id);
    }
    namePairTable.put("device_id", DeviceInfo.getInstance().getMidMd5());
    namePairTable.put("device_uid", JarEnv.sDeviceIMEI);
    namePairTable.put("mac", DeviceInfo.getInstance().getMacAddress());
    namePairTable.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    String urlString = TransactionUrlWrapper.combineTransactionUrl(url.toString());
    urlString = PMIGReport.combineUrl(urlString);
    req.url = urlString;
    req.postNamePair = namePairTable;
    req.reqHashCode = 573988904;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mGetNewStockNumberRequest = new GetNewStockNumberRequest(this);
    this.mGetNewStockNumberRequest.startHttpThread("executeGetNewStockNumber");
    this.mGetNewStockNumberRequest.doRequest(req);
    return true;
  }
  
  /**
   * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
   * stops the request.
   */
  public void cancelGetNewStockNumber()
  {
    if (this.mGetNewStockNumberRequest != null)
    {
      this.mGetNewStockNumberDelegate = null;
      this.mGetNewStockNumberRequest.cancelRequest();
      this.mGetNewStockNumberRequest.stop_working_thread();
      this.mGetNewStockNumberRequest = null;
    }
  }
  
  /**
   * The Complete callback gets the ArrayList of NewStockNumberData, oriCache and reqResultTime.
   */
  public static abstract interface GetNewStockNumberDelegate
  {
    public abstract void onGetNewStockNumberComplete(ArrayList<NewStockNumberData> paramArrayList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetNewStockNumberFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

    /**
     * The String result, oriCache and reqResultTime arrive as response, successed and errorCode.
     */
    public interface GetBrokerMzsmDelegate {
        void onGetBrokerMzsmComplete(String response, boolean successed, long errorCode);

        void onGetBrokerMzsmFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取免责声明
    //

    public boolean executeGetBrokerMzsm(String broker, GetBrokerMzsmDelegate delegate) {
        // Guarded on the request field; the delegate is stored before the login check.
        if (mGetBrokerMzsmRequest != null || delegate == null) {
            return false;
        }
        mGetBrokerMzsmDelegate = delegate;

        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Unlike most calls here, a null login component returns false instead of throwing.
        if (loginManager == null || !loginManager.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/getMzsm"
                        : "http://trade-api-staging.example/trade/Trade/getMzsm");

        Hashtable<String, String> params = new Hashtable<>();
        // uin and qs_id are left out when null, since Hashtable rejects null values.
        if (loginManager.getUserUIN() != null) {
            params.put("uin", loginManager.getUserUIN());
        }
        if (broker != null) {
            params.put("qs_id", broker);// 券商id
        }
        // device_id here comes from MDMG's report component, not from DeviceInfo's getMidMd5.
        params.put("device_id", MDMG.getBossReportComponent().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988915;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetBrokerMzsmRequest = new GetBrokerMzsmRequest(this);
        mGetBrokerMzsmRequest.startHttpThread("executeGetBrokerMzsm");
        mGetBrokerMzsmRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Stops any pending request, then clears the delegate in every state.
     */
    public void cancelGetBrokerMzsm() {
        if (mGetBrokerMzsmRequest != null) {
            mGetBrokerMzsmRequest.cancelRequest();
            mGetBrokerMzsmRequest.stop_working_thread();
            mGetBrokerMzsmRequest = null;
        }
        // Set to null outside the if, so a delegate left by a refused call is dropped too.
        mGetBrokerMzsmDelegate = null;
    }

    /**
     * The String result, oriCache and reqResultTime arrive as response, successed and errorCode.
     */
    public interface GetVertifyCodeDelegate {
        void onGetVertifyCodeComplete(String response, boolean successed, long errorCode);

        void onGetVertifyCodeFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取短信验证码
    //

    public boolean executeGetVertifyCode(String phonenum, GetVertifyCodeDelegate delegate) {
        // Sends the phone number as given; it must be non-null for the Hashtable.
        if (mGetVertifyCodeRequest != null || delegate == null) {
            return false;
        }
        mGetVertifyCodeDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/getVertifyCode"
                        : "http://trade-api-staging.example/trade/Trade/getVertifyCode");
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        // The phone is posted under the key phone with no other change.
        params.put("phone", phonenum);
        params.put("device_id", MDMG.getBossReportComponent().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988917;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetVertifyCodeRequest = new GetVertifyCodeRequest(this);
        mGetVertifyCodeRequest.startHttpThread("executeGetVertifyCode");
        mGetVertifyCodeRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetVertifyCode() {
        if (mGetVertifyCodeRequest != null) {
            mGetVertifyCodeDelegate = null;
            mGetVertifyCodeRequest.cancelRequest();
            mGetVertifyCodeRequest.stop_working_thread();
            mGetVertifyCodeRequest = null;
        }
    }

    /**
     * Same callback shape as GetVertifyCodeDelegate, with the String result.
     */
    public interface CheckVertifyCodeDelegate {
        void onCheckVertifyCodeComplete(String response, boolean successed, long errorCode);

        void onCheckVertifyCodeFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 验证短信验证码
    //

    public boolean executeCheckVertifyCode(String phonenum, String vertifyCode, CheckVertifyCodeDelegate delegate) {
        // Posts the phone and the code the user entered; both are required.
        if (mCheckVertifyCodeRequest != null || delegate == null) {
            return false;
        }
        mCheckVertifyCodeDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/vertifyCode"
                        : "http://trade-api-staging.example/trade/Trade/vertifyCode");
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("phone", phonenum);
        // The code is posted under the key code as given.
        params.put("code", vertifyCode);
        params.put("device_id", MDMG.getBossReportComponent().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988918;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mCheckVertifyCodeRequest = new CheckVertifyCodeRequest(this);
        mCheckVertifyCodeRequest.startHttpThread("executeCheckVertifyCode");
        mCheckVertifyCodeRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelCheckVertifyCode() {
        if (mCheckVertifyCodeRequest != null) {
            mCheckVertifyCodeDelegate = null;
            mCheckVertifyCodeRequest.cancelRequest();
            mCheckVertifyCodeRequest.stop_working_thread();
            mCheckVertifyCodeRequest = null;
        }
    }

    /**
     * The Complete callback gets an ArrayList of QuestionInfoData, oriCache and reqResultTime.
     */
    public interface GetTradeProblemsDelegate {
        void onGetTradeProblemsComplete(ArrayList<QuestionInfoData> arrayList, boolean successed, long errorCode);

        void onGetTradeProblemsFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取交易风险调查问卷
    //

    public boolean executeTradeGetProblems(String broker, GetTradeProblemsDelegate delegate) {
        // A null broker is refused before anything is stored. The guard tests the delegate field
        // rather than the request.
        if (broker == null || mGetTradeProblemsDelegate != null || delegate == null) {
            return false;
        }
        mGetTradeProblemsDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            // Clearing the delegate here reopens the guard, so a failed login check does not block
            // the next call.
            mGetTradeProblemsDelegate = null;
            return false;
        }
        // Only uin, qs_id and trdtoken are sent; no device fields are added to this request.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("qs_id", broker);
        params.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        // The chosen address is passed straight to combineTransactionUrl, without a StringBuffer.
        String finalurl = TransactionUrlWrapper.combineTransactionUrl(useReleaseServer
                ? "https://trade-api.example/trade/trade/getRiskProblems"
                : "http://trade-api-staging.example/trade/trade/getRiskProblems");
        finalurl = PMIGReport.combineUrl(finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988919;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        // This request field is what cancelGetTradeProblemsRequest tests, while the execute method
        // tests the delegate.
        mGetProblemsRequest = new GetTradeProblemsRequest(this);
        mGetProblemsRequest.startHttpThread("GetProblemsRequest");
        mGetProblemsRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, which reopens the
     * guard, then cancels and stops the request.
     */
    public void cancelGetTradeProblemsRequest() {
        if (mGetProblemsRequest != null) {
            mGetTradeProblemsDelegate = null;
            mGetProblemsRequest.cancelRequest();
            mGetProblemsRequest.stop_working_thread();
            mGetProblemsRequest = null;
        }
    }

    /**
     * The Complete callback gets an AnswerResultData object, oriCache and reqResultTime.
     */
    public interface AnswerTradeProblemsDelegate {
        void onAnswerTradeProblemsComplete(AnswerResultData answerResultData, boolean successed, long errorCode);

        void onAnswerTradeProblemsFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 回答风险调查问卷
    //

    public boolean executeAnswerTradeProblems(String broker, String answer, AnswerTradeProblemsDelegate delegate) {
        // Same guard pattern as executeTradeGetProblems: a null broker is refused and the delegate
        // field is the busy guard.
        if (broker == null || mAnswerTradeProblemsDelegate != null || delegate == null) {
            return false;
        }
        mAnswerTradeProblemsDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            mAnswerTradeProblemsDelegate = null;
            return false;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("qs_id", broker);
        params.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        // answer is posted as given and must be non-null for the Hashtable.
        params.put("answer", answer);

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        String finalurl = TransactionUrlWrapper.combineTransactionUrl(useReleaseServer
                ? "https://trade-api.example/trade/trade/answerRiskProblems"
                : "http://trade-api-staging.example/trade/trade/answerRiskProblems");
        finalurl = PMIGReport.combineUrl(finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988920;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mAnswerProblemsRequest = new AnswerProblemsRequest(this);
        mAnswerProblemsRequest.startHttpThread("AnswerProblemsRequest");
        mAnswerProblemsRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelAnswerTradeProblemsRequest() {
        if (mAnswerProblemsRequest != null) {
            mAnswerTradeProblemsDelegate = null;
            mAnswerProblemsRequest.cancelRequest();
            mAnswerProblemsRequest.stop_working_thread();
            mAnswerProblemsRequest = null;
        }
    }

    /**
     * The Complete callback takes only the parsed TradeNativeGuideInfo, with no cache flag or
     * time.
     */
    public interface GetTradeNativeGuideDelegate {
        void onGetTradeNativeGuideComplete(TradeNativeGuideInfo response);

        void onGetTradeNativeGuideFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取原生引导提示
    //

    public boolean executeGetTradeNativeGuide(String symbol, String broker, GetTradeNativeGuideDelegate delegate) {
        // symbol and broker are both required; a null value of either returns false before
        // anything is stored.
        if (mGetTradeNativeGuideRequest != null || delegate == null || symbol == null || broker == null) {
            return false;
        }
        // Stored before the login check; the request field stays null on a false return.
        mGetTradeNativeGuideDelegate = delegate;

        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginManager.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/getTradeNotice"
                        : "https://trade-api-staging.example/trade/Trade/getTradeNotice");

        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginManager.getUserUIN());
        params.put("qs_id", broker);
        params.put("symbol", symbol);
        params.put("device_id", MDMG.getBossReportComponent().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        // Logs the full URL under the tag account_tag.
        QLog.d("account_tag", "executeGetTradeNativeGuide URL--" + finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988921;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTradeNativeGuideRequest = new GetTradeNativeGuideRequest(this);
        mGetTradeNativeGuideRequest.startHttpThread("executeGetVertifyCode");
        mGetTradeNativeGuideRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTradeNativeGuide() {
        if (mGetTradeNativeGuideRequest != null) {
            mGetTradeNativeGuideDelegate = null;
            mGetTradeNativeGuideRequest.cancelRequest();
            mGetTradeNativeGuideRequest.stop_working_thread();
            mGetTradeNativeGuideRequest = null;
        }
    }

    /**
     * Used by both broker-list fetches; the Complete callback gets only the list.
     */
    public interface GetTradeBrokersDelegate {
        void onGetTradeBrokersComplete(List<BrokerData> list);

        void onGetTradeBrokersFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取交易券商列表
    //

    public boolean executeGetTradeBrokers(GetTradeBrokersDelegate delegate) {
        // Fetches a fixed JSON address with no login check and no post pairs. A cached delivery
        // leaves the request and delegate in place, so a later non-cache delivery can still reach
        // the delegate.
        if (mGetTradeBrokersRequest != null || delegate == null) {
            return false;
        }
        mGetTradeBrokersDelegate = delegate;

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append("https://static-cdn.example/resources/vtools/stockfe_zxg_broker_recomm_utf8.json");

        // The fixed address still passes through both wrapping steps, like every other call.
        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        QLog.d("account_tag", "executeGetTradeBrokers URL--" + finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.reqHashCode = 573988929;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        // Stays set across a cached delivery and is cleared only by a non-cache callback or
        // cancelGetTradeBrokers.
        mGetTradeBrokersRequest = new GetTradeBrokersRequest(this);
        mGetTradeBrokersRequest.startHttpThread("executeGetTradeBrokers");
        mGetTradeBrokersRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTradeBrokers() {
        if (mGetTradeBrokersRequest != null) {
            mGetTradeBrokersDelegate = null;
            mGetTradeBrokersRequest.cancelRequest();
            mGetTradeBrokersRequest.stop_working_thread();
            mGetTradeBrokersRequest = null;
        }
    }

    /**
     * Drops every pending request and its delegate, so each one-at-a-time request can be started
     * again; callers reset before asking for a fresh RSA key or an unbind.
     */
    public void reset() {
        // Each field cancel does nothing for an idle endpoint, so reset can run in any state;
        // afterwards every field-guarded execute method can start again.
        cancelTradeLoginOrLogoutRequest();
        cancelGetBulletinRequest();
        cancelGetRSAPuplicRequest();
        cancelBindOrUnbindRequest();
        cancelGetTradeAccount();
        cancelGetAssetInfo();
        cancelGetAssetDrawableDelegate();
        cancelGetUserInfo();
        cancelMultiTrade();
        cancelNormalTrade();
        cancelCancelTrade();
        cancelGetTradeToday();
        cancelGetTradeHistoryy();
        cancelGetTodayDealList();
        cancelGetHistoryDealList();
        cancelGetHoldingList();
        cancelGetMultiMaxDealAmount();
        cancelGetMaxDealAmount();
        cancelGetTransferMoneyRecordList();
        cancelGetTransferMoneyInList();
        cancelGetTransferMoneyOutList();
        cancelGetStockRiskNotice();
        cancelGetStockRiskLevel();
        cancelBankMoneyList();
        cancelSetDefaultBroker();
        cancelGetQsListRequest();
        cancelGetBankInfo();
        cancelGetQtStockData();
        cancelGetNewStockWin();
        cancelGetNewStockNumber();
        cancelGetBrokerMzsm();
        cancelGetVertifyCode();
        cancelCheckVertifyCode();
        cancelGetTradeProblemsRequest();
        cancelAnswerTradeProblemsRequest();
        cancelGetTradeNativeGuide();
        cancelGetTradeBrokers();
        // Both broker-list fetches are cancelled, since each has its own fields.
        cancelGetTradeBrokers2();
        // The keys are copied first because cancelGetBoundBrokersList removes entries, and a
        // Hashtable key-set iterator fails fast when the table changes. That method does not check
        // the unit's type, so this loop also cancels pending login-code requests.
        for (Integer reqID : new ArrayList<Integer>(mRequestHashtable.keySet())) {
            cancelGetBoundBrokersList(reqID);
        }
    }

    /**
     * An independent copy of executeGetTradeBrokers with its own fields and code, so two callers
     * can each hold a pending broker-list fetch.
     */
    public boolean executeGetTradeBrokers2(GetTradeBrokersDelegate delegate) {
        if (mGetTradeBrokersRequest2 != null || delegate == null) {
            return false;
        }
        mGetTradeBrokersDelegate2 = delegate;

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append("https://static-cdn.example/resources/vtools/stockfe_zxg_broker_recomm_utf8.json");

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        QLog.d("account_tag", "executeGetTradeBrokers URL--" + finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.reqHashCode = 573988930;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTradeBrokersRequest2 = new GetTradeBrokersRequest(this);
        mGetTradeBrokersRequest2.startHttpThread("executeGetTradeBrokers2");
        mGetTradeBrokersRequest2.doRequest(requestStruct);
        return true;
    }

    /**
     * Does nothing when no request is pending; otherwise it drops the delegate, then cancels and
     * stops the request.
     */
    public void cancelGetTradeBrokers2() {
        if (mGetTradeBrokersRequest2 != null) {
            mGetTradeBrokersDelegate2 = null;
            mGetTradeBrokersRequest2.cancelRequest();
            mGetTradeBrokersRequest2.stop_working_thread();
            mGetTradeBrokersRequest2 = null;
        }
    }

	/**
	 * Dispatches each finished request by reqHashCode. For field-tracked endpoints the order is:
	 * call the delegate with the cast result, stop and null the request, then null the delegate.
	 * The request field is still set while the delegate runs, so an execute for the same endpoint
	 * called from inside it returns false. A code with no branch is ignored.
	 */
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct arg) {
		// The result is cast to TodayDealData without a check, so the request class must produce
		// that type.
		if(arg.reqHashCode == 573988878){
			if(mGetTodayDealDelegate!=null){
				mGetTodayDealDelegate.onGetTodayDealComplete((TodayDealData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTodayDealRequest!=null){
				mGetTodayDealRequest.stop_working_thread();
				mGetTodayDealRequest = null;
			}
			// Cleared last, after the request; a null check guards the assignment.
			if (mGetTodayDealDelegate!=null) {
				mGetTodayDealDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988866){
			// The login, account and bind branches clear the delegate right after calling it,
			// before the request is stopped.
			if(mTradeLoginOrLogoutDelegates !=null){
				mTradeLoginOrLogoutDelegates.onTradeLoginOrLogoutComplete((TradeLoginOrLogOutData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
				mTradeLoginOrLogoutDelegates = null;
			}
			if(mTradeLoginOrLogoutRequest!=null){
				mTradeLoginOrLogoutRequest.stop_working_thread();
				mTradeLoginOrLogoutRequest = null;
			}
		}
		else if(arg.reqHashCode == 573988867){
			// The result is cast to a raw List and handed over as a list of TradeAccountData.
			if(mGetTradeAccountDelegate!=null){
				mGetTradeAccountDelegate.onGetTradeAccountComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
				mGetTradeAccountDelegate = null;
			}
			if(mGetTradeAccountRequest!=null){
				mGetTradeAccountRequest.stop_working_thread();
				mGetTradeAccountRequest = null;
			}
		}
		else if(arg.reqHashCode == 573988865){
			// The same branch handles bind and unbind results.
			if(mTradeBindDelegates!=null){
				mTradeBindDelegates.onTradeBindOrUnbindComplete((TradeBindOrUnbindData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
				mTradeBindDelegates = null;
			}
			
			if(mTradeBindOrUnbindRequest!=null){
				mTradeBindOrUnbindRequest.stop_working_thread();
				mTradeBindOrUnbindRequest = null;
			}
		}
		else if(arg.reqHashCode == 573988868){
			// From here on, most branches keep the delegate until the request is stopped and
			// nulled.
			if(mGetAssetInfoDelegate!=null){
				mGetAssetInfoDelegate.onGetAssetInfoComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetAssetInfoRequest!=null){
				mGetAssetInfoRequest.stop_working_thread();
				mGetAssetInfoRequest = null;
			}
			// Cleared after the request, in the usual order for this method.
			if (mGetAssetInfoDelegate!=null) {
				mGetAssetInfoDelegate = null;
			}
		}
		else if (arg.reqHashCode == 573988913) {
			if (mGetAssetDrawableDelegate!=null) {
				mGetAssetDrawableDelegate.onGetAssetDrawableComplete((AssetDrawableData)arg.reqResultObj, arg.oriCache, arg.reqResultTime);
			}
			
			if (mGetAssetDrawableRequest!=null) {
				mGetAssetDrawableRequest.stop_working_thread();
				mGetAssetDrawableRequest = null;
			}
			if (mGetAssetDrawableDelegate!=null) {
				mGetAssetDrawableDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988869){
			if(mGetUserInfoDelegate!=null){
				mGetUserInfoDelegate.onGetUserInfoComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetUserInfoRequest!=null){
				mGetUserInfoRequest.stop_working_thread();
				mGetUserInfoRequest = null;
			}
			if (mGetUserInfoDelegate!=null) {
				mGetUserInfoDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988870){
			if(mNormalTradeDelegate!=null){
				mNormalTradeDelegate.onNormalTradeComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mNormalTradeRequest!=null){
				mNormalTradeRequest.stop_working_thread();
				mNormalTradeRequest = null;
			}
			if (mNormalTradeDelegate!=null) {
				mNormalTradeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988880){
			// The result is cast to MultiTradeResp for the batch order.
			if(mMultiTradeDelegate!=null){
				mMultiTradeDelegate.onMultiTradeComplete((MultiTradeResp)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mMultiTradeRequest!=null){
				mMultiTradeRequest.stop_working_thread();
				mMultiTradeRequest = null;
			}
			if (mMultiTradeDelegate!=null) {
				mMultiTradeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988871){
			if(mCancelTradeDelegate!=null){
				mCancelTradeDelegate.onCancelTradeComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mCancelTradeRequest!=null){
				mCancelTradeRequest.stop_working_thread();
				mCancelTradeRequest = null;
			}
			if (mCancelTradeDelegate!=null) {
				mCancelTradeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988872){
			if(mGetTradeTodayDelegate!=null){
				mGetTradeTodayDelegate.onGetTradeTodayComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTradeTodayRequest!=null){
				mGetTradeTodayRequest.stop_working_thread();
				mGetTradeTodayRequest = null;
			}
			if (mGetTradeTodayDelegate!=null) {
				mGetTradeTodayDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988873){
			//成功发送请求时。请求代理类有时不存在，需要判空处理
			if(mGetTradeHistoryDelegate!=null){
				mGetTradeHistoryDelegate.onGetTradeHistoryComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTradeHistoryRequest!=null){
				mGetTradeHistoryRequest.stop_working_thread();
				mGetTradeHistoryRequest = null;
			}
			if (mGetTradeHistoryDelegate!=null) {
				mGetTradeHistoryDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988885){
			if(mGetHistoryDealDelegate!=null){
				mGetHistoryDealDelegate.onGetHistoryDealComplete((HistoryDealData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetHistoryDealRequest!=null){
				mGetHistoryDealRequest.stop_working_thread();
				mGetHistoryDealRequest = null;
			}
			if (mGetHistoryDealDelegate!=null) {
				mGetHistoryDealDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988886){
			if(mGetHoldingDelegate!=null){
				mGetHoldingDelegate.onGetHoldingComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetHoldingRequest!=null){
				mGetHoldingRequest.stop_working_thread();
				mGetHoldingRequest = null;
			}
			if (mGetHoldingDelegate!=null) {
				mGetHoldingDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988887){
			if(mGetMaxDealAmountDelegate!=null){
				mGetMaxDealAmountDelegate.onGetMaxDealAmountComplete((MaxDealAmountData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetMaxDealAmountRequest!=null){
				mGetMaxDealAmountRequest.stop_working_thread();
				mGetMaxDealAmountRequest = null;
			}
			if (mGetMaxDealAmountDelegate!=null) {
				mGetMaxDealAmountDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988896){
			if(mGetMultiMaxDealAmountDelegate!=null){
				mGetMultiMaxDealAmountDelegate.onGetMultiMaxDealAmountComplete((MultiMaxDealAmountData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetMultiMaxDealAmountRequest!=null){
				mGetMultiMaxDealAmountRequest.stop_working_thread();
				mGetMultiMaxDealAmountRequest = null;
			}
			if (mGetMultiMaxDealAmountDelegate!=null) {
				mGetMultiMaxDealAmountDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988888){
			// Inbound transfers come back here, and outbound ones in the next branch; both call
			// onGetTransferMoneyComplete.
			if(mGetTransferMoneyInDelegate!=null){
				mGetTransferMoneyInDelegate.onGetTransferMoneyComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTransferMoneyInRequest!=null){
				mGetTransferMoneyInRequest.stop_working_thread();
				mGetTransferMoneyInRequest = null;
			}
			if (mGetTransferMoneyInDelegate!=null) {
				mGetTransferMoneyInDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988889){
			// Outbound transfers use their own fields, so an inbound transfer still pending is
			// untouched.
			if(mGetTransferMoneyOutDelegate!=null){
				mGetTransferMoneyOutDelegate.onGetTransferMoneyComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTransferMoneyOutRequest!=null){
				mGetTransferMoneyOutRequest.stop_working_thread();
				mGetTransferMoneyOutRequest = null;
			}
			if (mGetTransferMoneyOutDelegate!=null) {
				mGetTransferMoneyOutDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573992978){
			// Uses the public notice fields that executeGetStockRiskNotice set.
			if (mGetStockRiskNoticeDelegate != null){
				mGetStockRiskNoticeDelegate.onGetStockRiskNoticeComplete((StockRiskData) arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if (mGetStockNoticeRequest != null){
				mGetStockNoticeRequest.stop_working_thread();
				mGetStockNoticeRequest = null;
			}
			if (mGetStockRiskNoticeDelegate != null) {
				mGetStockRiskNoticeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573992979){
			if (mGetStockLevelDelegate != null){
				mGetStockLevelDelegate.onGetStockRiskLevelComplete((StockRiskData) arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if (mGetStockLevelRequest != null){
				mGetStockLevelRequest.stop_working_thread();
				mGetStockLevelRequest = null;
			}
			if (mGetStockLevelDelegate != null) {
				mGetStockLevelDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988884){
			// The record list comes back as a raw List cast for the delegate.
			if(mGetTransferMoneyRecordDelegate!=null){
				mGetTransferMoneyRecordDelegate.onGetTransferMoneyRecordComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTransferMoneyRecordRequest!=null){
				mGetTransferMoneyRecordRequest.stop_working_thread();
				mGetTransferMoneyRecordRequest = null;
			}
			if (mGetTransferMoneyRecordDelegate!=null) {
				mGetTransferMoneyRecordDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988899){
			if(mGetBankMoneyDelegate!=null){
				mGetBankMoneyDelegate.onGetBankMoneyComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBankMoneyRequest!=null){
				mGetBankMoneyRequest.stop_working_thread();
				mGetBankMoneyRequest = null;
			}
			if (mGetBankMoneyDelegate!=null) {
				mGetBankMoneyDelegate = null;
			}
		}
		else if (arg.reqHashCode == 573988902) {
			// reqTag comes back as the Integer set in executeGetBoundBrokersList.
			int requestId = (Integer)arg.reqTag;
			RequestUnit unit = mRequestHashtable.get(requestId);
			// The unit is removed before the delegate runs, so a cancel for this id issued from
			// inside the delegate finds nothing.
			mRequestHashtable.remove(requestId);
			if (unit != null) {
				if (unit.mRequest != null) {
					unit.mRequest.stop_working_thread();
					unit.mRequest = null;
				}
				// The stored callback is the wrapper, so the timing step runs before the caller's
				// delegate sees the result.
				if (unit.mCallback != null) {
					((GetBoundBrokersDelegate) unit.mCallback).onGetBoundBrokersComplete((BrokerBountData) arg.reqResultObj, arg.oriCache, arg.reqResultTime);
					unit.mCallback = null;
				}
			}
		} else if (arg.reqHashCode == 573988903) {
			// The result is the raw String from reqResultObj.
			if (mSetDefaultBrokerDelegate != null) {
				mSetDefaultBrokerDelegate.onSetDefaultBrokerComplete((String) arg.reqResultObj, arg.oriCache, arg.reqResultTime);
			}
			if (mSetDefaultBrokerRequest != null) {
				mSetDefaultBrokerRequest.stop_working_thread();
				mSetDefaultBrokerRequest = null;
			}
			if (mSetDefaultBrokerDelegate != null) {
				mSetDefaultBrokerDelegate = null;
			}
		} else if (arg.reqHashCode == 573988933) {
			// Same table lookup as the bound-broker branch, keyed by the id from
			// executeGetLoginCode.
			int requestId = (Integer)arg.reqTag;
			RequestUnit unit = mRequestHashtable.get(requestId);
			mRequestHashtable.remove(requestId);
			if (unit != null) {
				if (unit.mRequest != null) {
					unit.mRequest.stop_working_thread();
					unit.mRequest = null;
				}
				// The unit's callback is cast to GetLoginCodeDelegate, the type
				// executeGetLoginCode stored.
				if (unit.mCallback != null) {
					((GetLoginCodeDelegate) unit.mCallback).onGetLoginCodeComplete((LoginCodeData) arg.reqResultObj, arg.oriCache, arg.reqResultTime);
					unit.mCallback = null;
				}
			}
		}
		else if(arg.reqHashCode == 573993233){
			// Clearing the delegate at the end of this branch reopens the guard in
			// executeGetQsList.
			if(mGetQsListDelegate!=null){
				mGetQsListDelegate.onGetQsListComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetQsListRequest!=null){
				mGetQsListRequest.stop_working_thread();
				mGetQsListRequest = null;
			}
			// Cleared last, after the request, as in the other field branches.
			if (mGetQsListDelegate!=null) {
				mGetQsListDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988905){
		
			if(mGetBankInfoDelegate!=null){
				// The result is cast to a raw ArrayList of BankInfoData.
				mGetBankInfoDelegate.onGetBankInfoComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBankInfoRequest!=null){
				mGetBankInfoRequest.stop_working_thread();
				mGetBankInfoRequest = null;
			}
			if (mGetBankInfoDelegate!=null) {
				mGetBankInfoDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988912){
			// Nulling the delegate at the end reopens executeGetRSAPuplic's guard.
			if(mGetRSAPublicDelegates!=null){
				mGetRSAPublicDelegates.onGetRSAPublicComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetRSAPublicRequest!=null){
				mGetRSAPublicRequest.stop_working_thread();
				mGetRSAPublicRequest = null;
			}
			if (mGetRSAPublicDelegates!=null) {
				mGetRSAPublicDelegates = null;
			}
		}
		else if(arg.reqHashCode == 573989122){
			// Nulling the delegate at the end reopens executeGetBulletin's guard.
			if(mGetBulletinDelegates!=null){
				mGetBulletinDelegates.onGetBulletinComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBulletinRequest!=null){
				mGetBulletinRequest.stop_working_thread();
				mGetBulletinRequest = null;
			}
			if (mGetBulletinDelegates!=null) {
				mGetBulletinDelegates = null;
			}
		}
		else if(arg.reqHashCode == 573989017){
		
			// The result is cast to a raw HashSet of strings.
			if(mGetQtStockDataDelegate!=null){
				mGetQtStockDataDelegate.onGetQtStockDataComplete((HashSet)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetQtStockDataRequest!=null){
				mGetQtStockDataRequest.stop_working_thread();
				mGetQtStockDataRequest = null;
			}
			if (mGetQtStockDataDelegate!=null) {
				mGetQtStockDataDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988901){
			if(mGetNewStockWinDelegate!=null){
				mGetNewStockWinDelegate.onGetNewStockWinComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetNewStockWinRequest!=null){
				mGetNewStockWinRequest.stop_working_thread();
				mGetNewStockWinRequest = null;
			}
			if (mGetNewStockWinDelegate!=null) {
				mGetNewStockWinDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988904){
			if(mGetNewStockNumberDelegate!=null){
				mGetNewStockNumberDelegate.onGetNewStockNumberComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetNewStockNumberRequest!=null){
				mGetNewStockNumberRequest.stop_working_thread();
				mGetNewStockNumberRequest = null;
			}
			if (mGetNewStockNumberDelegate!=null) {
				mGetNewStockNumberDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988915){
			if(mGetBrokerMzsmDelegate!=null){
				mGetBrokerMzsmDelegate.onGetBrokerMzsmComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBrokerMzsmRequest!=null){
				mGetBrokerMzsmRequest.stop_working_thread();
				mGetBrokerMzsmRequest = null;
			}
			if (mGetBrokerMzsmDelegate!=null) {
				mGetBrokerMzsmDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988917){
			if(mGetVertifyCodeDelegate!=null){
				mGetVertifyCodeDelegate.onGetVertifyCodeComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetVertifyCodeRequest!=null){
				mGetVertifyCodeRequest.stop_working_thread();
				mGetVertifyCodeRequest = null;
			}
			if (mGetVertifyCodeDelegate!=null) {
				mGetVertifyCodeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988918){
			if(mCheckVertifyCodeDelegate!=null){
				mCheckVertifyCodeDelegate.onCheckVertifyCodeComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mCheckVertifyCodeRequest!=null){
				mCheckVertifyCodeRequest.stop_working_thread();
				mCheckVertifyCodeRequest = null;
			}
			if (mCheckVertifyCodeDelegate!=null) {
				mCheckVertifyCodeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988919){
			// Nulling the delegate at the end reopens executeTradeGetProblems's guard.
			if(mGetTradeProblemsDelegate!=null){
				mGetTradeProblemsDelegate.onGetTradeProblemsComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetProblemsRequest!=null){
				mGetProblemsRequest.stop_working_thread();
				mGetProblemsRequest = null;
			}
			if (mGetTradeProblemsDelegate!=null) {
				mGetTradeProblemsDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988920){
			if(mAnswerTradeProblemsDelegate!=null){
				mAnswerTradeProblemsDelegate.onAnswerTradeProblemsComplete((AnswerResultData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mAnswerProblemsRequest!=null){
				mAnswerProblemsRequest.stop_working_thread();
				mAnswerProblemsRequest = null;
			}
			if (mAnswerTradeProblemsDelegate!=null) {
				mAnswerTradeProblemsDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988921){
			if(mGetTradeNativeGuideDelegate!=null){
				// Only the parsed guide object is passed; no cache flag or time is given.
				mGetTradeNativeGuideDelegate.onGetTradeNativeGuideComplete((TradeNativeGuideInfo)arg.reqResultObj);
			}
			if(mGetTradeNativeGuideRequest!=null){
				mGetTradeNativeGuideRequest.stop_working_thread();
				mGetTradeNativeGuideRequest = null;
			}
			if (mGetTradeNativeGuideDelegate!=null) {
				mGetTradeNativeGuideDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988929){
			// The delegate is called for every delivery, cached or not.
			if(mGetTradeBrokersDelegate!=null){
				mGetTradeBrokersDelegate.onGetTradeBrokersComplete((List)arg.reqResultObj);
			}
			
			/***
			 * 如果是缓存数据，本次访问不结束，第二次访问结束时到这句话
			 */
			if(!arg.oriCache){
				// Only when the request field is still set does a non-cache delivery stop it and
				// drop the delegate.
				if(mGetTradeBrokersRequest!=null){
					mGetTradeBrokersRequest.stop_working_thread();
					mGetTradeBrokersRequest = null;
					mGetTradeBrokersDelegate = null;
				}
			}
		}
		else if(arg.reqHashCode == 573988930){
			// Same cached-delivery handling as the first broker-list branch, on the second set of
			// fields.
			if(mGetTradeBrokersDelegate2!=null){
				mGetTradeBrokersDelegate2.onGetTradeBrokersComplete((List)arg.reqResultObj);
			}
			
			/***
			 * 如果是缓存数据，本次访问不结束，第二次访问结束时到这句话
			 */
			if(!arg.oriCache){
				if(mGetTradeBrokersRequest2!=null){
					mGetTradeBrokersRequest2.stop_working_thread();
					mGetTradeBrokersRequest2 = null;
					mGetTradeBrokersDelegate2 = null;
				}
			}
		}
	}

	/**
	 * Routes failures the same way. Most branches stop the worker thread first, then report
	 * connectionCode, requestCode, userDefErrorCode and userDefErrorMsg, then null both fields
	 * unconditionally; the login, account and bind branches report first and clear each field only
	 * when set. Delegates without a message parameter get the first three values.
	 */
	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
		// reqHashCode identifies which request failed
		if (request.reqHashCode == 573988878) {
			//结束失败回调
			if (null != mGetTodayDealRequest) {
				// The thread is stopped while the field stays set, so an execute from inside the
				// failure callback is still refused.
				mGetTodayDealRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTodayDealDelegate) {
				// The four codes are handed over unchanged from the struct.
				mGetTodayDealDelegate.onGetTodayDealFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTodayDealRequest = null;
			// Both fields are nulled whether or not they were set.
			mGetTodayDealDelegate = null;
		} else if (request.reqHashCode == 573988866) {
			//结束失败回调
			if (null != mTradeLoginOrLogoutDelegates) {
				// Reported first, then the delegate is cleared, then the request is stopped.
				mTradeLoginOrLogoutDelegates.onTradeLoginOrLogoutFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
				mTradeLoginOrLogoutDelegates = null;
			}

			//请求结束后，清掉请求
			if (null != mTradeLoginOrLogoutRequest) {
				mTradeLoginOrLogoutRequest.stop_working_thread();
				mTradeLoginOrLogoutRequest = null;
			}
		} else if (request.reqHashCode == 573988867) {
			//回调回去，通知业务层结果
			if (null != mGetTradeAccountDelegate) {
				// Only three codes are passed, since this delegate takes no message.
				mGetTradeAccountDelegate.onGetTradeAccountFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode);
				mGetTradeAccountDelegate = null;
			}

			//请求结束后，清掉请求
			if (null != mGetTradeAccountRequest) {
				mGetTradeAccountRequest.stop_working_thread();
				mGetTradeAccountRequest = null;
			}
		} else if (request.reqHashCode == 573988865) {
			//结束失败回调
			if (null != mTradeBindDelegates) {
				mTradeBindDelegates.onTradeBindOrUnbindFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
				mTradeBindDelegates = null;
			}

			//请求结束后，清掉请求
			if (null != mTradeBindOrUnbindRequest) {
				mTradeBindOrUnbindRequest.stop_working_thread();
				mTradeBindOrUnbindRequest = null;
			}
		} else if (request.reqHashCode == 573988868) {
			//结束失败回调
			if (null != mGetAssetInfoRequest) {
				// From here on the pattern is stop, report, then null both fields.
				mGetAssetInfoRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetAssetInfoDelegate) {
				mGetAssetInfoDelegate.onGetAssetInfoFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetAssetInfoRequest = null;
			mGetAssetInfoDelegate = null;
		} else if (request.reqHashCode == 573988913) {
			//结束失败回调
			if (null != mGetAssetDrawableRequest) {
				mGetAssetDrawableRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetAssetDrawableDelegate) {
				mGetAssetDrawableDelegate.onGetAssetDrawableFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetAssetDrawableRequest = null;
			mGetAssetDrawableDelegate = null;
		} else if (request.reqHashCode == 573988869) {
			//结束失败回调
			if (null != mGetUserInfoRequest) {
				mGetUserInfoRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetUserInfoDelegate) {
				// Only three codes are passed, since this delegate takes no message.
				mGetUserInfoDelegate.onGetUserInfoFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode);
			}

			//回调完毕，设置为空
			mGetUserInfoRequest = null;
			mGetUserInfoDelegate = null;
		} else if (request.reqHashCode == 573988870) {
			//结束失败回调
			if (null != mNormalTradeRequest) {
				mNormalTradeRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mNormalTradeDelegate) {
				mNormalTradeDelegate.onNormalTradeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mNormalTradeRequest = null;
			mNormalTradeDelegate = null;
		} else if (request.reqHashCode == 573988880) {
			//结束失败回调
			if (null != mMultiTradeRequest) {
				mMultiTradeRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mMultiTradeDelegate) {
				mMultiTradeDelegate.onMultiTradeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mMultiTradeRequest = null;
			mMultiTradeDelegate = null;
		} else if (request.reqHashCode == 573988871) {
			//结束失败回调
			if (null != mCancelTradeRequest) {
				mCancelTradeRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mCancelTradeDelegate) {
				mCancelTradeDelegate.onCancelTradeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mCancelTradeRequest = null;
			mCancelTradeDelegate = null;
		} else if (request.reqHashCode == 573988872) {
			//结束失败回调
			if (null != mGetTradeTodayRequest) {
				mGetTradeTodayRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTradeTodayDelegate) {
				mGetTradeTodayDelegate.onGetTradeTodayFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTradeTodayRequest = null;
			mGetTradeTodayDelegate = null;
		} else if (request.reqHashCode == 573988873) {
			//结束失败回调
			if (null != mGetTradeHistoryRequest) {
				mGetTradeHistoryRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTradeHistoryDelegate) {
				// Only three codes are passed, since this delegate takes no message.
				mGetTradeHistoryDelegate.onGetTradeHistoryFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode);
			}

			//回调完毕，设置为空
			mGetTradeHistoryRequest = null;
			mGetTradeHistoryDelegate = null;
		} else if (request.reqHashCode == 573988885) {
			//结束失败回调
			if (null != mGetHistoryDealRequest) {
				mGetHistoryDealRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetHistoryDealDelegate) {
				mGetHistoryDealDelegate.onGetHistoryDealFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetHistoryDealRequest = null;
			mGetHistoryDealDelegate = null;
		} else if (request.reqHashCode == 573988886) {
			//结束失败回调
			if (null != mGetHoldingRequest) {
				mGetHoldingRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetHoldingDelegate) {
				mGetHoldingDelegate.onGetHoldingFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetHoldingRequest = null;
			mGetHoldingDelegate = null;
		} else if (request.reqHashCode == 573988887) {
			//结束失败回调
			if (null != mGetMaxDealAmountRequest) {
				mGetMaxDealAmountRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetMaxDealAmountDelegate) {
				mGetMaxDealAmountDelegate.onGetMaxDealAmountFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetMaxDealAmountRequest = null;
			mGetMaxDealAmountDelegate = null;
		} else if (request.reqHashCode == 573988896) {
			//结束失败回调
			if (null != mGetMultiMaxDealAmountRequest) {
				mGetMultiMaxDealAmountRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetMultiMaxDealAmountDelegate) {
				mGetMultiMaxDealAmountDelegate.onGetMultiMaxDealAmountFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetMultiMaxDealAmountRequest = null;
			mGetMultiMaxDealAmountDelegate = null;
		} else if (request.reqHashCode == 573988888) {
			//结束失败回调
			if (null != mGetTransferMoneyInRequest) {
				mGetTransferMoneyInRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTransferMoneyInDelegate) {
				mGetTransferMoneyInDelegate.onGetTransferMoneyFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTransferMoneyInRequest = null;
			mGetTransferMoneyInDelegate = null;
		} else if (request.reqHashCode == 573988889) {
			//结束失败回调
			if (null != mGetTransferMoneyOutRequest) {
				mGetTransferMoneyOutRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTransferMoneyOutDelegate) {
				mGetTransferMoneyOutDelegate.onGetTransferMoneyFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTransferMoneyOutRequest = null;
			mGetTransferMoneyOutDelegate = null;
		} else if (request.reqHashCode == 573992978) {
			// 结束失败回调
			if (null != mGetStockNoticeRequest) {
				mGetStockNoticeRequest.stop_working_thread();
			}

			// 回调回去，通知业务层结果
			if (null != mGetStockRiskNoticeDelegate) {
				mGetStockRiskNoticeDelegate.onGetStockRiskNoticeFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			// 回调完毕，设置为空
			mGetStockNoticeRequest = null;
			mGetStockRiskNoticeDelegate = null;
		} else if (request.reqHashCode == 573992979) {
			// 结束失败回调
			if (null != mGetStockLevelRequest) {
				mGetStockLevelRequest.stop_working_thread();
			}

			// 回调回去，通知业务层结果
			if (null != mGetStockLevelDelegate) {
				mGetStockLevelDelegate.onGetStockRiskLevelFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			// 回调完毕，设置为空
			mGetStockLevelRequest = null;
			mGetStockLevelDelegate = null;
		} else if (request.reqHashCode == 573988884) {
			//结束失败回调
			if (null != mGetTransferMoneyRecordRequest) {
				mGetTransferMoneyRecordRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTransferMoneyRecordDelegate) {
				mGetTransferMoneyRecordDelegate.onGetTransferMoneyRecordFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTransferMoneyRecordRequest = null;
			mGetTransferMoneyRecordDelegate = null;
		} else if (request.reqHashCode == 573988899) {
			//结束失败回调
			if (null != mGetBankMoneyRequest) {
				mGetBankMoneyRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetBankMoneyDelegate) {
				mGetBankMoneyDelegate.onGetBankMoneyFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetBankMoneyRequest = null;
			mGetBankMoneyDelegate = null;
		} else if (request.reqHashCode == 573988902) {
			//这里的request.reqTag就是我们在外层设置的tag
			int tag = (Integer) (request.reqTag);
			// The entry is removed before the checks below, so the early returns leave no table
			// state behind.
			RequestUnit unit = mRequestHashtable.get(tag);
			mRequestHashtable.remove(tag);
			// A missing unit or callback ends the method here.
			if (null == unit) return;
			if (null == unit.mCallback) return;

			//首先将该请求终止 然后将请求以及回调清空
			if (null != unit.mRequest) {
				unit.mRequest.stop_working_thread();
				unit.mRequest = null;
			}
			// The stored wrapper forwards the failure to the caller's delegate when that delegate
			// is non-null.
			if (null != unit.mCallback) {
				((GetBoundBrokersDelegate) unit.mCallback).onGetBoundBrokersFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
				unit.mCallback = null;
			}
		} else if (request.reqHashCode == 573988903) {
			//结束失败回调
			if (null != mSetDefaultBrokerRequest) {
				mSetDefaultBrokerRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mSetDefaultBrokerDelegate) {
				mSetDefaultBrokerDelegate.onSetDefaultBrokerFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mSetDefaultBrokerRequest = null;
			mSetDefaultBrokerDelegate = null;
		} else if (request.reqHashCode == 573988933) {
			//这里的request.reqTag就是我们在外层设置的tag
			int tag = (Integer) (request.reqTag);
			// Same table lookup and removal as the bound-broker failure branch, keyed by the
			// login-code id.
			RequestUnit unit = mRequestHashtable.get(tag);
			mRequestHashtable.remove(tag);
			if (null == unit) return;
			if (null == unit.mCallback) return;

			//首先将该请求终止 然后将请求以及回调清空
			if (null != unit.mRequest) {
				unit.mRequest.stop_working_thread();
				unit.mRequest = null;
			}
			if (null != unit.mCallback) {
				((GetLoginCodeDelegate) unit.mCallback).onGetLoginCodeFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
				unit.mCallback = null;
			}
		} else if (request.reqHashCode == 573993233) {
			//结束失败回调
			if (null != mGetQsListRequest) {
				// Nulling the delegate at the end reopens executeGetQsList's guard.
				mGetQsListRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetQsListDelegate) {
				mGetQsListDelegate.onGetQsListFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetQsListRequest = null;
			// Set to null unconditionally, whether or not it was set.
			mGetQsListDelegate = null;
		} else if (request.reqHashCode == 573988905) {
			//结束失败回调
			if (null != mGetBankInfoRequest) {
				mGetBankInfoRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetBankInfoDelegate) {
				mGetBankInfoDelegate.onGetBankInfoFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetBankInfoRequest = null;
			mGetBankInfoDelegate = null;
		} else if (request.reqHashCode == 573988912) {
			//结束失败回调
			if (null != mGetRSAPublicRequest) {
				// Nulling the delegate at the end reopens executeGetRSAPuplic's guard.
				mGetRSAPublicRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetRSAPublicDelegates) {
				mGetRSAPublicDelegates.onGetRSAPublicFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetRSAPublicRequest = null;
			mGetRSAPublicDelegates = null;
		} else if (request.reqHashCode == 573989122) {
			//结束失败回调
			if (null != mGetBulletinRequest) {
				mGetBulletinRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetBulletinDelegates) {
				mGetBulletinDelegates.onGetBulletinFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetBulletinRequest = null;
			// Nulling the delegate at the end reopens executeGetBulletin's guard.
			mGetBulletinDelegates = null;
		} else if (request.reqHashCode == 573989017) {
			//结束失败回调
			if (null != mGetQtStockDataRequest) {
				mGetQtStockDataRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetQtStockDataDelegate) {
				// Only three codes are passed, since this delegate takes no message.
				mGetQtStockDataDelegate.onGetQtStockDataFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode);
			}
			//回调完毕，设置为空
			mGetQtStockDataRequest = null;
			mGetQtStockDataDelegate = null;
		} else if (request.reqHashCode == 573988901) {
			//结束失败回调
			if (null != mGetNewStockWinRequest) {
				mGetNewStockWinRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetNewStockWinDelegate) {
				mGetNewStockWinDelegate.onGetNewStockWinFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetNewStockWinRequest = null;
			mGetNewStockWinDelegate = null;
		} else if (request.reqHashCode == 573988904) {
			//结束失败回调
			if (null != mGetNewStockNumberRequest) {
				mGetNewStockNumberRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetNewStockNumberDelegate) {
				mGetNewStockNumberDelegate.onGetNewStockNumberFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetNewStockNumberRequest = null;
			mGetNewStockNumberDelegate = null;
		} else if (request.reqHashCode == 573988915) {
			//结束失败回调
			if (null != mGetBrokerMzsmRequest) {
				mGetBrokerMzsmRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetBrokerMzsmDelegate) {
				mGetBrokerMzsmDelegate.onGetBrokerMzsmFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetBrokerMzsmRequest = null;
			mGetBrokerMzsmDelegate = null;
		} else if (request.reqHashCode == 573988917) {
			//结束失败回调
			if (null != mGetVertifyCodeRequest) {
				mGetVertifyCodeRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetVertifyCodeDelegate) {
				mGetVertifyCodeDelegate.onGetVertifyCodeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetVertifyCodeRequest = null;
			mGetVertifyCodeDelegate = null;
		} else if (request.reqHashCode == 573988918) {
			//结束失败回调
			if (null != mCheckVertifyCodeRequest) {
				mCheckVertifyCodeRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mCheckVertifyCodeDelegate) {
				mCheckVertifyCodeDelegate.onCheckVertifyCodeFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mCheckVertifyCodeRequest = null;
			mCheckVertifyCodeDelegate = null;
		} else if (request.reqHashCode == 573988919) {
			// 结束失败回调
			if (null != mGetProblemsRequest) {
				mGetProblemsRequest.stop_working_thread();
			}
			// 回调回去，通知业务层结果
			if (null != mGetTradeProblemsDelegate) {
				// Nulling the delegate at the end reopens executeTradeGetProblems's guard.
				mGetTradeProblemsDelegate.onGetTradeProblemsFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 回调完毕，设置为空
			mGetProblemsRequest = null;
			mGetTradeProblemsDelegate = null;
		} else if (request.reqHashCode == 573988920) {
			// 结束失败回调
			if (null != mAnswerProblemsRequest) {
				mAnswerProblemsRequest.stop_working_thread();
			}
			// 回调回去，通知业务层结果
			if (null != mAnswerTradeProblemsDelegate) {
				mAnswerTradeProblemsDelegate.onAnswerTradeProblemsFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 回调完毕，设置为空
			mAnswerProblemsRequest = null;
			mAnswerTradeProblemsDelegate = null;
		} else if (request.reqHashCode == 573988921) {
			// 结束失败回调
			if (null != mGetTradeNativeGuideRequest) {
				mGetTradeNativeGuideRequest.stop_working_thread();
			}
			// 回调回去，通知业务层结果
			if (null != mGetTradeNativeGuideDelegate) {
				mGetTradeNativeGuideDelegate.onGetTradeNativeGuideFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 回调完毕，设置为空
			mGetTradeNativeGuideRequest = null;
			mGetTradeNativeGuideDelegate = null;
		} else if (request.reqHashCode == 573988929) {
			// 回调回去，通知业务层结果
			if (null != mGetTradeBrokersDelegate) {
				// Reported for every failure, cached or not; the request is cleared below only for
				// a non-cache failure.
				mGetTradeBrokersDelegate.onGetTradeBrokersFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 缓存的回调不需要清除引用，回调回去，通知业务层结果
			if (!request.oriCache) {
				// 回调完毕，设置为空
				if (null != mGetTradeBrokersRequest) {
					// Stopped and cleared only when the request field is still set.
					mGetTradeBrokersRequest.stop_working_thread();
					mGetTradeBrokersRequest = null;
					mGetTradeBrokersDelegate = null;
				}
			}
		} else if (request.reqHashCode == 573988930) {
			// 回调回去，通知业务层结果
			if (null != mGetTradeBrokersDelegate2) {
				// Same cached-failure handling on the second broker-list fields.
				mGetTradeBrokersDelegate2.onGetTradeBrokersFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 缓存的回调不需要清除引用，回调回去，通知业务层结果
			if (!request.oriCache) {
				// 回调完毕，设置为空
				if (null != mGetTradeBrokersRequest2) {
					mGetTradeBrokersRequest2.stop_working_thread();
					mGetTradeBrokersRequest2 = null;
					mGetTradeBrokersDelegate2 = null;
				}
			}
		}
	}
	
	/**
	 * Holds the orders for executeMultiTrade.
	 */
	public static class MultiTradeParam {
		/**
		 * Starts as an empty list, so orders can be added without assigning it first.
		 */
		public ArrayList<NormalTradeParam> param = new ArrayList<NormalTradeParam>();
		
		/**
		 * Returns an empty string for a null or empty list, otherwise a JSON array with one object
		 * per order. Each object gets its own new random seq and a sum built like
		 * executeNormalTrade's.
		 */
		public String toJsonString() {
			StringBuffer buffer = new StringBuffer();
			
			// A non-empty list is needed for anything to be written; otherwise the buffer stays
			// empty.
			if (param != null && param.size() > 0) {
				buffer.append("[");
				// This local named param is the login component and hides the field of the same
				// name; inside the loop this.param is the order list and param is the login.
				PortfolioLogin param = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
				for (int i = 0; i < this.param.size(); i++) {
					NormalTradeParam eachParam = this.param.get(i);
					// A new seq is drawn per entry, so two equal orders in one batch get different
					// seq values and sums.
					String randomSeq = TransactionUtils.getRandomSeqStr();
					// checksum source: login value, order fields, random seq and broker app key
					String srcSum = param.getUserUIN() + eachParam.qsId + eachParam.dealType + eachParam.symbol 
							+ eachParam.price + eachParam.number + randomSeq
							+ TradeUserInfoManager.INSTANCE.getBrokerAppKey();

							buffer.append("{");
							buffer.append("\"" + "symbol" + "\":" + "\"" + eachParam.symbol + "\",");
							buffer.append("\"" + "price" + "\":" + "\"" + eachParam.price + "\",");
							buffer.append("\"" + "number" + "\":" + "\"" + eachParam.number + "\",");
							buffer.append("\"" + "currency" + "\":" + "\"" + eachParam.currency + "\",");
							buffer.append("\"" + "seq" + "\":" + "\"" + randomSeq + "\",");
							// For UIN 100, qsId 7, dealType B, symbol ABC, price 9.5, number 200,
							// seq 42 and key K, srcSum is 1007BABC9.520042K and its TPMD5 digest
							// is written as sum.
							String sum = TPMD5.md5String(srcSum);
							buffer.append("\"" + "sum" + "\":" + "\"" + sum + "\",");
							// deal_type is always written as 0B, and it is the last key, so it has
							// no trailing comma.
							buffer.append("\"" + "deal_type" + "\":" + "\"" + "0B" + "\"");
							buffer.append("}");
							// A comma goes only between objects, none after the last one.
							if (i < this.param.size() - 1) {
								buffer.append(",");
							}
				}
				buffer.append("]");
			}
			// For one order the result is a one-element array in the same layout, with no comma.
			return buffer.toString();
		}
	}
	
	/**
	 * Four callbacks: onLoginCancel with no data, onLoginComplete with broker info and the login
	 * or logout result, onLoginFailed with an error type, code, sub-code and description, and
	 * onRSAPwdComplete with a password string and an int type.
	 */
	public static interface LoginOperateListener {
		public void onLoginCancel();
		public void onLoginComplete(BrokerInfoData brokerInfo, TradeLoginOrLogOutData tradeLoginOrLogOutData);
		public void onLoginFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
		public void onRSAPwdComplete(String RSAPwd, int type);
	}

}
