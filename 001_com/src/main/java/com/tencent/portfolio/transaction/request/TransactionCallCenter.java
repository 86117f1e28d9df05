package com.tencent.portfolio.transaction.request;
import com.example.func_bossreportmodule.DeviceInfo;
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
import com.tencent.portfolio.transaction.data.AssetInfoData;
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
import com.tencent.portfolio.transaction.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.transaction.data.UserInfoData;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Singleton hub for the trading requests. Each request kind has its own delegate interface, a
 * fixed integer code, and one request and delegate field pair, so at most one request of each kind
 * has a stored delegate at a time. The class is itself the TPAsyncRequest callback that all these
 * requests report back to.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /*--------------------------------------------- 风险等级与风险提示 ---------------------------------------------*/
    public GetRiskLevelRequest mGetStockLevelRequest;
    public GetStockNoticeRequest mGetStockNoticeRequest;
    public GetStockRiskLevelDelegate mGetStockLevelDelegate;
    public GetStockRiskNoticeDelegate mGetStockRiskNoticeDelegate;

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
     * Second code for the same broker-list request type, kept apart from getTradeBrokersHashCode
     * so two requests of that type can be tracked on their own. Each uses its own request and
     * delegate pair declared below.
     */
    private final int getTradeBrokersHashCode2 = 573988930;

    /**
     * Source of handle IDs; starts at 0 and only increases. Not volatile and not guarded, so
     * increments from several threads at once can hand out the same ID twice.
     */
    private int mSequenceID = 0;
    /**
     * Keyed by the handle ID from allocHandleID, each entry pairs an in-flight TPAsyncRequest with
     * the caller's callback object. Hashtable is synchronized per call, so a single put or remove
     * from different threads does not corrupt the table, but a lookup followed by a remove is not
     * atomic as a whole.
     */
    private Hashtable<Integer, RequestUnit> mRequestHashtable = new Hashtable<Integer, RequestUnit>();

    private GetBulletinDelegate mGetBulletinDelegates = null;
    private GetBulletinRequest mGetBulletinRequest = null;
    private GetRSAPuplicDelegate mGetRSAPublicDelegates = null;
    private GetRSAPublicRequest mGetRSAPublicRequest = null;
    private TradeBindOrUnbindDelegate mTradeBindDelegates = null;
    private TradeBindOrUnbindRequest mTradeBindOrUnbindRequest = null;
    private TradeLoginOrLogoutDelegate mTradeLoginOrLogoutDelegates = null;
    private TradeLoginOrLogoutRequest mTradeLoginOrLogoutRequest = null;
    private GetTradeAccountDelegate mGetTradeAccountDelegate = null;
    private GetTradeAccountRequest mGetTradeAccountRequest = null;
    private GetAssetInfoDelegate mGetAssetInfoDelegate = null;
    private GetAssetInfoRequest mGetAssetInfoRequest = null;
    private GetAssetDrawableDelegate mGetAssetDrawableDelegate = null;
    private GetAssetDrawableRequest mGetAssetDrawableRequest = null;
    private GetUserInfoDelegate mGetUserInfoDelegate = null;
    private GetUserInfoRequest mGetUserInfoRequest = null;
    private NormalTradeDelegate mNormalTradeDelegate = null;
    private NormalOrCancelTradeRequest mNormalTradeRequest = null;
    private MultiTradeDelegate mMultiTradeDelegate = null;
    private MultiTradeRequest mMultiTradeRequest = null;
    private CancelTradeDelegate mCancelTradeDelegate = null;
    private NormalOrCancelTradeRequest mCancelTradeRequest = null;
    private GetTradeTodayOrHistoryRequest mGetTradeTodayRequest = null;
    private GetTradeTodayDelegate mGetTradeTodayDelegate = null;
    private GetTradeTodayOrHistoryRequest mGetTradeHistoryRequest = null;
    private GetTradeHistoryDelegate mGetTradeHistoryDelegate = null;
    private GetTodayDealDelegate mGetTodayDealDelegate = null;
    private GetTodayDealRequest mGetTodayDealRequest = null;
    private GetHistoryDealDelegate mGetHistoryDealDelegate = null;
    private GetHistoryDealRequest mGetHistoryDealRequest = null;
    private GetHoldingDelegate mGetHoldingDelegate = null;
    private GetHoldingRequest mGetHoldingRequest = null;
    private GetMaxDealAmountDelegate mGetMaxDealAmountDelegate = null;
    private GetMaxDealAmountRequest mGetMaxDealAmountRequest = null;
    private GetMultiMaxDealAmountDelegate mGetMultiMaxDealAmountDelegate = null;
    private GetMultiMaxDealAmountRequest mGetMultiMaxDealAmountRequest = null;
    private GetTransferMoneyDelegate mGetTransferMoneyInDelegate = null;
    private GetTransferMoneyRequest mGetTransferMoneyInRequest = null;
    private GetTransferMoneyDelegate mGetTransferMoneyOutDelegate = null;
    private GetTransferMoneyRequest mGetTransferMoneyOutRequest = null;
    private GetTransferMoneyRecordDelegate mGetTransferMoneyRecordDelegate = null;
    private GetTransferMoneyRecordRequest mGetTransferMoneyRecordRequest = null;
    private GetBankMoneyDelegate mGetBankMoneyDelegate = null;
    private GetBankMoneyRequest mGetBankMoneyRequest = null;
    private SetDefaultBrokerDelegate mSetDefaultBrokerDelegate = null;
    private SetDefaultBrokerRequest mSetDefaultBrokerRequest = null;
    private GetQsListDelegate mGetQsListDelegate = null;
    private GetQsListRequest mGetQsListRequest = null;
    private GetBankInfoDelegate mGetBankInfoDelegate = null;
    private GetBankInfoRequest mGetBankInfoRequest = null;
    private GetQtStockDataDelegate mGetQtStockDataDelegate = null;
    private GetQtStockDataRequest mGetQtStockDataRequest = null;
    private GetNewStockWinDelegate mGetNewStockWinDelegate = null;
    private GetNewStockWinRequest mGetNewStockWinRequest = null;
    private GetNewStockNumberDelegate mGetNewStockNumberDelegate = null;
    private GetNewStockNumberRequest mGetNewStockNumberRequest = null;
    private GetBrokerMzsmDelegate mGetBrokerMzsmDelegate = null;
    private GetBrokerMzsmRequest mGetBrokerMzsmRequest = null;
    private GetVertifyCodeDelegate mGetVertifyCodeDelegate = null;
    private GetVertifyCodeRequest mGetVertifyCodeRequest = null;
    private CheckVertifyCodeDelegate mCheckVertifyCodeDelegate = null;
    private CheckVertifyCodeRequest mCheckVertifyCodeRequest = null;
    private GetTradeProblemsDelegate mGetTradeProblemsDelegate = null;
    private GetTradeProblemsRequest mGetProblemsRequest = null;
    private AnswerTradeProblemsDelegate mAnswerTradeProblemsDelegate = null;
    private AnswerProblemsRequest mAnswerProblemsRequest = null;
    private GetTradeNativeGuideDelegate mGetTradeNativeGuideDelegate = null;
    private GetTradeNativeGuideRequest mGetTradeNativeGuideRequest = null;
    private GetTradeBrokersDelegate mGetTradeBrokersDelegate = null;
    private GetTradeBrokersRequest mGetTradeBrokersRequest = null;
    /**
     * Second request and delegate pair for the broker list, matching getTradeBrokersHashCode2; it
     * lets a second broker-list request run alongside the first without replacing its delegate.
     */
    private GetTradeBrokersDelegate mGetTradeBrokersDelegate2 = null;
    private GetTradeBrokersRequest mGetTradeBrokersRequest2 = null;

    /**
     * Lazily creates the single shared instance. The method is synchronized on the class, so two
     * threads calling it at the same time still get the same object and never build two.
     */
    public static synchronized TransactionCallCenter shared() {
        if (sInstance == null) {
            sInstance = new TransactionCallCenter();
        }
        return sInstance;
    }

    /**
     * Private so that shared() is the only way to get an instance.
     */
    private TransactionCallCenter() {
    }

    private int allocHandleID() {
        // Post-increment: the first call returns 0, the next 1, and so on. Being an int, the
        // counter wraps to Integer.MIN_VALUE after Integer.MAX_VALUE calls, so IDs are unique only
        // until that point and negative IDs are possible after a wrap.
        return mSequenceID++;
    }

  public int executeGetLoginCode(GetLoginCodeDelegate delegate, String domain)
  {
    // The handle is allocated before any checks, so this method always returns a handle and always
    // sends a request. Unlike the other entry points, it has no login gate.
    int reqID = allocHandleID();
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
    // Login type -1 sends the fixed value "anonymous" for the uin, skey and token fields, and "-1"
    // for login_type. Type 11 maps to login_type "0" with the QQ token, and type 10 maps to "1"
    // with the WeChat token. For any other type, token and login_type are left out of the body.
    if (-1 == login.getLoginType())
    {
      namePairTable.put("qluin", "anonymous");
      namePairTable.put("qlskey", "anonymous");
    }
    else
    {
      namePairTable.put("qluin", login.getUserUIN());
      // A null skey or token is sent as an empty string rather than skipped.
      namePairTable.put("qlskey", login.getQQLSkey() == null ? "" : login.getQQLSkey());
    }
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
    String urlString = TransactionUrlWrapper.combineTransactionUrl(url.toString());
    urlString = PMIGReport.combineUrl(urlString);
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    req.url = urlString;
    req.reqHashCode = 573988933;
    req.postNamePair = namePairTable;
    req.reqTag = reqID;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    GetLoginCodeRequest request = new GetLoginCodeRequest(this);
    request.startHttpThread("executeGetLoginCode");
    request.doRequest(req);
    RequestUnit unit = new RequestUnit();
    // The caller's delegate is stored as is, with no wrapper, so a null delegate is stored as
    // null.
    unit.mCallback = delegate;
    unit.mRequest = request;
    this.mRequestHashtable.put(Integer.valueOf(reqID), unit);
    return reqID;
  }
  
    /**
     * Login和LogOut操作
     */
    public boolean syncTradeLoginOrLogout(boolean login, String qsID,int loginType,String passwordOrSession, TradeLoginOrLogoutDelegate delegate){
        // Login and logout share one request slot, so a logout cannot start while a login is
        // pending, and the reverse holds too.
        if (mTradeLoginOrLogoutRequest == null && delegate != null) {
            mTradeLoginOrLogoutDelegates = delegate;
            
            PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(!manager.isLoggedIn())
                return false;
            
            StringBuffer urlStr = new StringBuffer();
            Hashtable<String, String> hash = new Hashtable<String, String>();
            if(login)
            {
                urlStr.append(PConfigurationCore.__env_use_release_server_urls
                        ? "https://deal.finance.example/trade/Trade/login"
                        : "http://testdeal.finance.example/trade/Trade/login");
                hash.put("uin", manager.getUserUIN());
                hash.put("qs_id", qsID);
                hash.put("login_type", String.valueOf(loginType));
                // For login, passwordOrSession is sent as the password. In the logout branch it is
                // sent as the session value.
                hash.put("passwd", passwordOrSession);
                // expire is the stored setting multiplied by 60. The default setting of 180 gives
                // 10800.
                hash.put("expire", String.valueOf(60 * PConfiguration.sSharedPreferences.getInt("password_valid_time_set_tag_4.8.0", 180)));
                hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
                hash.put("device_uid", JarEnv.sDeviceIMEI);
                hash.put("mac", DeviceInfo.getInstance().getMacAddress());
            }
            else
            {
                urlStr.append(PConfigurationCore.__env_use_release_server_urls
                        ? "https://deal.finance.example/trade/Trade/logout"
                        : "http://testdeal.finance.example/trade/Trade/logout");
                hash.put("user_id ", "");
                hash.put("qs_id", qsID);
                hash.put("session ", passwordOrSession);
                hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
                hash.put("device_uid", JarEnv.sDeviceIMEI);
                hash.put("mac", DeviceInfo.getInstance().getMacAddress());
            }
            
            
            
            String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.postNamePair = hash;
            asyncStruct.url = finalUrl;
            asyncStruct.reqHashCode = 573988866;
            asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
            mTradeLoginOrLogoutRequest = new TradeLoginOrLogoutRequest(this);
            mTradeLoginOrLogoutRequest.startHttpThread("tradeLoginRequest");
            mTradeLoginOrLogoutRequest.doRequest(asyncStruct);
            return true;

        } else {
            return false;
        }
    }
    
    /**
     * Clears the delegate before cancelling, so a cancelled login or logout never calls back.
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

  public void cancelGetLoginCode(int reqID)
  {
    QLog.d("transaction_tag", "cancelGetLoginCode");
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
     * Holds one pending request and the delegate to notify about it. The callback is typed Object,
     * so whoever reads it back must cast it to the delegate interface that matches the request.
     */
    private class RequestUnit {
        public TPAsyncRequest mRequest = null;
        public Object mCallback = null;
    }


    /**
     * Every delegate below follows the same pattern: a Complete method that carries the parsed
     * data, a success flag and a request key, and a Failed method that carries error codes. A
     * caller must be ready for either one to be called.
     */
    public interface GetBulletinDelegate {
        public void onGetBulletinComplete(ArrayList<BulletinData> bulletinList,
                                          boolean success, long requestKey);

        public void onGetBulletinFailed(int errCode, int errCodeNo,
                                        int errCodeAdd, String errTitle);
    }


    public interface GetRSAPuplicDelegate {
        public void onGetRSAPublicComplete(String publicKeyStr,
                                           boolean success, long requestKey);

        public void onGetRSAPublicFailed(int errCode, int errCodeNo,
                                         int errCodeAdd, String errTitle);
    }


    public interface TradeBindOrUnbindDelegate {
        public void onTradeBindOrUnbindComplete(
                TradeBindOrUnbindData tradeBindOrUnBindData, boolean success,
                long requestKey);

        public void onTradeBindOrUnbindFailed(int errCode, int errCodeNo,
                                              int errCodeAdd, String errTitle);
    }


    public interface TradeLoginOrLogoutDelegate {
        public void onTradeLoginOrLogoutComplete(
                TradeLoginOrLogOutData tradeLoginOrLogoutData, boolean success,
                long requestKey);

        public void onTradeLoginOrLogoutFailed(int errCode, int errCodeNo,
                                               int errCodeAdd, String errTitle);
    }


    /**
     * Unlike most delegates here, this Failed method has no errTitle parameter, so there is no
     * error text to show the user and only the codes are passed.
     */
    public interface GetTradeAccountDelegate {
        public void onGetTradeAccountComplete(
                List<TradeAccountData> arrTradeAccountData,
                boolean success, long requestKey);

        public void onGetTradeAccountFailed(int errCode, int errCodeNo,
                                            int errCodeAdd);
    }


    public interface GetAssetInfoDelegate {
        public void onGetAssetInfoComplete(
                List<AssetInfoData> arrAssetinfoData,
                boolean success, long requestKey);

        public void onGetAssetInfoFailed(int errCode, int errCodeNo,
                                         int errCodeAdd, String errTitle);
    }


    public interface GetAssetDrawableDelegate {
        public void onGetAssetDrawableComplete(
                AssetDrawableData arrAssetDrawableData, boolean success,
                long requestKey);

        public void onGetAssetDrawableFailed(int errCode, int errCodeNo,
                                             int errCodeAdd, String errTitle);
    }

    /**
     * Like the trade-account delegate, this Failed method passes error codes only, with no title.
     */
    public interface GetUserInfoDelegate {
        public void onGetUserInfoComplete(List<UserInfoData> userInfoData,
                                          boolean success, long requestKey);

        public void onGetUserInfoFailed(int errCode, int errCodeNo,
                                        int errCodeAdd);
    }

    public interface NormalTradeDelegate {
        public void onNormalTradeComplete(
                List<NormalOrCancelTradeData> tradeData, boolean success,
                long requestKey);

        public void onNormalTradeFailed(int errCode, int errCodeNo,
                                        int errCodeAdd, String errTitle);
    }

    /**
     * Handles a batch trade, which returns one MultiTradeResp. A single trade
     * (NormalTradeDelegate) returns a list instead.
     */
    public interface MultiTradeDelegate {
        public void onMultiTradeComplete(MultiTradeResp tradeResp,
                                         boolean success, long requestKey);

        public void onMultiTradeFailed(int errCode, int errCodeNo,
                                       int errCodeAdd, String errTitle);
    }

    /**
     * Cancelling uses the same NormalOrCancelTradeRequest type as a normal trade, but through the
     * separate field mCancelTradeRequest and code cancelTradeHashCode, so a cancel and an order
     * can be tracked at the same time.
     */
    public interface CancelTradeDelegate {
        public void onCancelTradeComplete(
                List<NormalOrCancelTradeData> tradeData, boolean success,
                long requestKey);

        public void onCancelTradeFailed(int errCode, int errCodeNo,
                                        int errCodeAdd, String errtTitle);
    }

    public interface GetTradeTodayDelegate {
        public void onGetTradeTodayComplete(
                List<TradeTodayOrHistoryData> tradeTodayData, boolean success,
                long requestKey);

        public void onGetTradeTodayFailed(int errCode, int errCodeNO,
                                          int errCodeAdd, String errTitle);
    }

    public interface GetTradeHistoryDelegate {
        public void onGetTradeHistoryComplete(
                List<TradeTodayOrHistoryData> tradeHistoryData,
                boolean success, long requestKey);

        /**
         * This failure callback also has no errTitle, unlike its today-trades counterpart
         * GetTradeTodayDelegate, so any code that handles both must deal with the missing title.
         */
        public void onGetTradeHistoryFailed(int errCode, int errCodeNO,
                                            int errCodeAdd);
    }

    public interface GetTodayDealDelegate {
        public void onGetTodayDealComplete(TodayDealData dealData,
                                           boolean success, long requestKey);

        public void onGetTodayDealFailed(int errCode, int errCodeNo,
                                         int errCodeAdd, String errTitle);
    }

    public interface GetHistoryDealDelegate {
        public void onGetHistoryDealComplete(HistoryDealData historyDealData,
                                             boolean success, long requestKey);

        public void onGetHistoryDealFailed(int errCode, int errCodeNo,
                                           int errCodeAdd, String errTitle);
    }

    public interface GetHoldingDelegate {
        public void onGetHoldingComplete(List<HoldingData> holdingData,
                                         boolean success, long requestKey);

        public void onGetHoldingFailed(int errCode, int errCodeNo,
                                       int errCodeAdd, String errTitle);
    }

    public interface GetMaxDealAmountDelegate {
        public void onGetMaxDealAmountComplete(MaxDealAmountData tradeAmountData,
                                               boolean success, long requestKey);

        public void onGetMaxDealAmountFailed(int errCode,
                                             int errCodeNo, int errCodeAdd, String errTitle);
    }

    public interface GetMultiMaxDealAmountDelegate {
        public void onGetMultiMaxDealAmountComplete(MultiMaxDealAmountData tradeAmountData,
                                               boolean success, long requestKey);

        public void onGetMultiMaxDealAmountFailed(int errCode,
                                             int errCodeNo, int errCodeAdd, String errTitle);
    }

    /**
     * Both stock-risk delegates hand back the same StockRiskData type. They are still separate
     * interfaces, with separate codes getStockRiskNoticeHashCode and getStockRiskLevelHashCode, so
     * a notice result and a level result never reach each other's handler.
     */
    public interface GetStockRiskNoticeDelegate {
        public void onGetStockRiskNoticeComplete(StockRiskData tradeAmountData,
                                               boolean success, long requestKey);

        public void onGetStockRiskNoticeFailed(int errCode,
                                             int errCodeNo, int errCodeAdd,
                                             String errTitle);
    }

    public interface GetStockRiskLevelDelegate {
        public void onGetStockRiskLevelComplete(StockRiskData tradeAmountData,
                                                 boolean success, long requestKey);

        public void onGetStockRiskLevelFailed(int errCode,
                                               int errCodeNo, int errCodeAdd,
                                               String errTitle);
    }

    /**
     * The third parameter is named timeStamp here, where the other delegates call it requestKey.
     */
    public interface SetDefaultBrokerDelegate {
        public void onSetDefaultBrokerComplete(String tradeResultData,
                                               boolean isSuccess, long timeStamp);

        public void onSetDefaultBrokerFailed(int errCode, int errCodeNo,
                                             int errCodeAdd, String errTitle);
    }

}
