/*
 * Issues the HTTP requests of the match feature and hands each result to a delegate the caller
 * supplies. The feature covers user info, registration, verification codes, lottery sign-up,
 * rankings, assets, trades, holdings, quotes, subscriptions and circle rankings. Each kind of
 * request has its own delegate field, its own request field and a distinct reqHashCode. A request
 * method stores the delegate, builds a URL and sometimes POST pairs, then starts a worker thread
 * and sends. onRequestComplete and onReqeustFailed pick the kind by reqHashCode, call the
 * delegate, stop the thread and clear both fields so that kind can be sent again. The abort
 * methods clear the same fields early.
 */
package com.tencent.portfolio.match.request;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.match.data.AssetInfoData;
import com.tencent.portfolio.match.data.CancelSubscribeData;
import com.tencent.portfolio.match.data.CircleRankInfoData;
import com.tencent.portfolio.match.data.HistoryDealData;
import com.tencent.portfolio.match.data.HoldingData;
import com.tencent.portfolio.match.data.MatchLotteryData;
import com.tencent.portfolio.match.data.MaxDealAmountData;
import com.tencent.portfolio.match.data.MoreInfoData;
import com.tencent.portfolio.match.data.MySubscribeUserInfoData;
import com.tencent.portfolio.match.data.MySubscribeUserOrderInfoData;
import com.tencent.portfolio.match.data.NormalOrCancelTradeData;
import com.tencent.portfolio.match.data.RankInfoData;
import com.tencent.portfolio.match.data.RankTypeInfoData;
import com.tencent.portfolio.match.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.match.data.UserInfoData;
import com.tencent.portfolio.match.utils.MatchUrlConstants;
import com.tencent.portfolio.match.utils.MatchUrlWrapper;
import com.tencent.portfolio.match.utils.MatchUtils;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * One shared object receives the completion and failure callbacks for every kind of request. The
 * reqHashCode stamped on each struct is the only thing that tells the kinds apart.
 */
public class MatchCallCenter
  implements TPAsyncRequest.TPAsyncRequestCallback
{
  /**
   * Created lazily on the first getInstance call and kept for the life of the process.
   */
  private static MatchCallCenter instance = null;
  private int requestCounter = 0;
  private Hashtable<Integer, Object> pendingResults = new Hashtable();

  /**
   * Private, so getInstance is the only way to get an instance and all callers share one set of
   * pending-request fields.
   */
  private MatchCallCenter()
  {
  }

  /**
   * Synchronized so that two threads calling this for the first time at once still end up with the
   * same single instance.
   */
  public static synchronized MatchCallCenter getInstance()
  {
    if (instance == null)
      instance = new MatchCallCenter();
    return instance;
  }

  /**
   * The same number is written as a literal in requestUserInfo and in both callback dispatchers.
   * All three must match, or the result is never routed back to userInfoDelegate.
   */
  private final int reqCodeUserInfo = 573989121;
  /**
   * Holds the caller's listener while a user-info request is outstanding. It is set to null by
   * completion, failure or abortUserInfo.
   */
  private GetUserInfoDelegate userInfoDelegate = null;
  /**
   * Non-null while a user-info request is in flight, and it also works as the busy flag.
   * requestUserInfo refuses a second call until a callback or abortUserInfo sets it back to null.
   */
  private GetUserInfoRequest userInfoRequest = null;

  /**
   * Returns true only when a request was actually sent: no user-info request pending, a non-null
   * delegate and a logged-in user. The delegate is stored before the login check, so a logged-out
   * call returns false but keeps the reference until the next call replaces it.
   */
  public boolean requestUserInfo(GetUserInfoDelegate userInfoDelegate)
  {
    boolean b3 = false;
    if ((this.userInfoRequest == null) && (userInfoDelegate != null))
    {
      this.userInfoDelegate = userInfoDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      // The login component is looked up by its string key, and the cast assumes that key maps to
      // a PortfolioLogin.
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MatchUrlConstants.userInfoUrl);
        try {
          // The uin goes straight after userInfoUrl with no separator, so that constant must end
          // where the uin value begins. Every Java platform must support UTF-8, so the catch below
          // is not reached in practice.
          stringBuffer.append(URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // Every request here passes its URL through wrapUrl and then combineUrl before it goes
        // into the struct.
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        // This code is what both dispatchers switch on when the result comes back.
        s.reqHashCode = 573989121;
        s.header = MatchUrlWrapper.getHeaders();
        // The request gets this object as its callback. startHttpThread runs before doRequest, the
        // same order every method here keeps.
        this.userInfoRequest = new GetUserInfoRequest(this);
        this.userInfoRequest.startHttpThread("getUserInfoRequest");
        this.userInfoRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * The delegate is cleared first, so a callback that lands during cancellation finds no listener
   * and is dropped. It does nothing when no request is pending, and afterwards requestUserInfo may
   * be called again.
   */
  public void abortUserInfo() {
    if (this.userInfoRequest != null) {
      this.userInfoDelegate = null;
      this.userInfoRequest.cancelRequest();
      this.userInfoRequest.stop_working_thread();
      this.userInfoRequest = null;
    }
  }

  private final int reqCodeRegistUser = 573989122;
  private RegistUserDelegate registUserDelegate = null;
  private RegistUserRequest registUserRequest = null;

  /**
   * The phone and code go into the query as tel and code. URLEncoder.encode throws
   * NullPointerException on null, so both must be non-null. For example, uin 10, code 1234 and
   * phone 555 give regUserUrl + "?uin=10&code=1234&tel=555&tp=mo".
   */
  public boolean requestRegistUser(String phone, String code, RegistUserDelegate registUserDelegate)
  {
    boolean b3 = false;

    if ((this.registUserRequest == null) && (registUserDelegate != null))
    {
      this.registUserDelegate = registUserDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MatchUrlConstants.regUserUrl);
        try
        {
          stringBuffer.append("?uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
          stringBuffer.append("&code=" + URLEncoder.encode(code, "UTF-8"));
          stringBuffer.append("&tel=" + URLEncoder.encode(phone, "UTF-8"));
          stringBuffer.append("&tp=mo");
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573989122;
        s.header = MatchUrlWrapper.getHeaders();
        this.registUserRequest = new RegistUserRequest(this);
        this.registUserRequest.startHttpThread("registUserRequest");
        this.registUserRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Clears the delegate, cancels and stops the worker, then frees the slot so requestRegistUser
   * can be called again.
   */
  public void abortRegistUser() {
    if (this.registUserRequest != null) {
      this.registUserDelegate = null;
      this.registUserRequest.cancelRequest();
      this.registUserRequest.stop_working_thread();
      this.registUserRequest = null;
    }
  }

  private final int reqCodeVerificationCode = 573989123;
  private GetVerificationCodeDelegate verificationCodeDelegate = null;
  private GetVerificationCodeRequest verificationCodeRequest = null;

  /**
   * The mobile number is sent as the mo query parameter. On success the delegate's complete
   * callback gets no data, so it only signals that the server answered without error.
   */
  public boolean requestVerificationCode(String mobile, GetVerificationCodeDelegate verificationCodeDelegate)
  {
    boolean b3 = false;
    if ((this.verificationCodeRequest == null) && (verificationCodeDelegate != null))
    {
      this.verificationCodeDelegate = verificationCodeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MatchUrlConstants.getCodeUrl);
        try {
          stringBuffer.append("?uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
          stringBuffer.append("&mo=" + URLEncoder.encode(mobile, "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573989123;
        s.header = MatchUrlWrapper.getHeaders();
        this.verificationCodeRequest = new GetVerificationCodeRequest(this);
        this.verificationCodeRequest.startHttpThread("getVerificationCodeRequest");
        this.verificationCodeRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Drops a pending verification-code request without telling the delegate, and does nothing when
   * none is pending.
   */
  public void abortVerificationCode() {
    if (this.verificationCodeRequest != null) {
      this.verificationCodeDelegate = null;
      this.verificationCodeRequest.cancelRequest();
      this.verificationCodeRequest.stop_working_thread();
      this.verificationCodeRequest = null;
    }
  }

  private final int reqCodeRegistLottery = 573990915;
  private RegistLotteryDelegate registLotteryDelegate = null;
  private RegistLotteryRequest registLotteryRequest = null;

  /**
   * Sends only the logged-in uin and the fixed tp=mo pair. The result comes back as a
   * MatchLotteryData.
   */
  public boolean requestRegistLottery(RegistLotteryDelegate registLotteryDelegate)
  {
    boolean b3 = false;
    if ((this.registLotteryRequest == null) && (registLotteryDelegate != null))
    {
      this.registLotteryDelegate = registLotteryDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MatchUrlConstants.luckyShareUrl);
        try {
          stringBuffer.append("?uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
          stringBuffer.append("&tp=mo");
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573990915;
        s.header = MatchUrlWrapper.getHeaders();
        this.registLotteryRequest = new RegistLotteryRequest(this);
        this.registLotteryRequest.startHttpThread("registLotteryRequest");
        this.registLotteryRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Cancels a lottery sign-up in flight. A result arriving later finds both fields null and is
   * ignored.
   */
  public void abortRegistLottery() {
    if (this.registLotteryRequest != null) {
      this.registLotteryDelegate = null;
      this.registLotteryRequest.cancelRequest();
      this.registLotteryRequest.stop_working_thread();
      this.registLotteryRequest = null;
    }
  }

  private final int reqCodeMatchRank = 573991169;
  private GetMatchRankDelegate matchRankDelegate = null;
  private GetMatchRankRequest matchRankRequest = null;

  /**
   * rankType is appended directly after newRankUrl and then followed by &uin=. For example,
   * rankType "r1" and uin 10 give newRankUrl + "r1&uin=10", so that constant must end with the
   * parameter name for rankType.
   */
  public boolean requestMatchRank(String rankType, GetMatchRankDelegate matchRankDelegate)
  {
    boolean b3 = false;
    if ((this.matchRankRequest == null) && (matchRankDelegate != null))
    {
      this.matchRankDelegate = matchRankDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MatchUrlConstants.newRankUrl);
        try {
          stringBuffer.append(URLEncoder.encode(rankType, "UTF-8"));
          stringBuffer.append("&uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573991169;
        s.header = MatchUrlWrapper.getHeaders();
        this.matchRankRequest = new GetMatchRankRequest(this);
        this.matchRankRequest.startHttpThread("getMatchRankRequest");
        this.matchRankRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * After this call matchRankRequest is null, so the next requestMatchRank passes its busy check.
   */
  public void abortMatchRank() {
    if (this.matchRankRequest != null) {
      this.matchRankDelegate = null;
      this.matchRankRequest.cancelRequest();
      this.matchRankRequest.stop_working_thread();
      this.matchRankRequest = null;
    }
  }

  private final int reqCodeAssetInfo = 573988868;
  private GetAssetInfoDelegate assetInfoDelegate = null;
  private GetAssetInfoRequest assetInfoRequest = null;

  /**
   * The uin comes from the caller, not from the login model, yet the user must still be logged in.
   * TextUtils.isEmpty is true for null and for "", so both return false. The fields go as POST
   * pairs, and currency must be non-null because Hashtable.put rejects null values.
   */
  public boolean requestAssetInfo(String uin, String currency, GetAssetInfoDelegate assetInfoDelegate)
  {
    boolean b3 = false;
    if ((this.assetInfoRequest == null) && (assetInfoDelegate != null))
    {
      this.assetInfoDelegate = assetInfoDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      boolean b2 = TextUtils.isEmpty(uin);
      if (!b2)
      {
        PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        b2 = loginModel.isLoggedIn();
        if (b2)
        {
          b3 = true;
          StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.assetInfoUrl);
          Hashtable hashtable = new Hashtable();
          hashtable.put("uin", uin);
          hashtable.put("currency", currency);
          // A device id from DeviceInfo goes with this request, as it does with the trade,
          // today's-trade, history-deal and holding requests.
          hashtable.put("device_id", DeviceInfo.getInstance().getMidMd5());
          url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
          s.url = PMIGReport.combineUrl(url);
          s.postNamePair = hashtable;
          s.reqHashCode = 573988868;
          s.header = MatchUrlWrapper.getHeaders();
          this.assetInfoRequest = new GetAssetInfoRequest(this);
          this.assetInfoRequest.startHttpThread("getAssetInfoRequest");
          this.assetInfoRequest.doRequest(s);
        }
      }
    }
    return b3;
  }

  /**
   * Releases the asset-info slot and stops its worker without any delegate callback.
   */
  public void abortAssetInfo() {
    if (this.assetInfoRequest != null) {
      this.assetInfoDelegate = null;
      this.assetInfoRequest.cancelRequest();
      this.assetInfoRequest.stop_working_thread();
      this.assetInfoRequest = null;
    }
  }

  /**
   * Each field is posted as a form value through Hashtable.put, so none may be null. currency is
   * posted but is not part of the checksum string.
   */
  public static class NormalTradeParam
  {
    public String dealType;
    public String symbol;
    public String price;
    public String number;
    public String currency;
  }

  private final int reqCodeNormalTrade = 573988870;
  private NormalTradeDelegate normalTradeDelegate = null;
  private NormalOrCancelTradeRequest normalTradeRequest = null;

  /**
   * Uses the same request class as requestCancelTrade but its own field and code. A buy or sell
   * and a cancellation can therefore be pending at once and are told apart only by reqHashCode.
   */
  public boolean requestNormalTrade(NormalTradeParam param, NormalTradeDelegate normalTradeDelegate)
  {
    boolean b3 = false;
    if ((this.normalTradeRequest == null) && (normalTradeDelegate != null))
    {
      this.normalTradeDelegate = normalTradeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.tradeUrl);
        url = PMIGReport.combineUrl(MatchUrlWrapper.wrapUrl(stringBuffer.toString()));
        Hashtable pairStruct = new Hashtable();
        pairStruct.put("uin", loginModel.getUserUIN());
        pairStruct.put("deal_type", param.dealType);
        pairStruct.put("symbol", param.symbol);
        pairStruct.put("price", param.price);
        pairStruct.put("number", param.number);
        pairStruct.put("currency", param.currency);
        pairStruct.put("device_id", DeviceInfo.getInstance().getMidMd5());
        // buildUniqueId gives each submission its own seq. The value is both posted and mixed into
        // the checksum, so two identical orders still carry different sums.
        String seq = MatchUtils.buildUniqueId();
        pairStruct.put("seq", seq);
        // checksum over the order fields and the sequence number
        String str = loginModel.getUserUIN() + param.dealType + param.symbol + param.price + param.number + seq;
        // The digest goes out beside the fields it covers. Currency and device_id are left out of
        // the digested string.
        pairStruct.put("sum", TPMD5.md5String(str));
        s.postNamePair = pairStruct;
        s.url = url;
        s.reqHashCode = 573988870;
        s.header = MatchUrlWrapper.getHeaders();
        this.normalTradeRequest = new NormalOrCancelTradeRequest(this);
        this.normalTradeRequest.startHttpThread("normalTradeRequest");
        this.normalTradeRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Abandons a pending order request. The delegate is cleared so no completion or failure reaches
   * it.
   */
  public void abortNormalTrade() {
    if (this.normalTradeRequest != null) {
      this.normalTradeDelegate = null;
      this.normalTradeRequest.cancelRequest();
      this.normalTradeRequest.stop_working_thread();
      this.normalTradeRequest = null;
    }
  }

  /**
   * All three fields are posted through Hashtable.put and joined into the checksum, so each must
   * be non-null.
   */
  public static class CancelTradeParam {
    public String market;
    public String dealType;
    public String orderId;
  }

  private final int reqCodeCancelTrade = 573988871;
  private CancelTradeDelegate cancelTradeDelegate = null;
  private NormalOrCancelTradeRequest cancelTradeRequest = null;

  public boolean requestCancelTrade(CancelTradeParam param, CancelTradeDelegate cancelTradeDelegate)
  {
    boolean b3 = false;
    if ((this.cancelTradeRequest == null) && (cancelTradeDelegate != null))
    {
      this.cancelTradeDelegate = cancelTradeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.cancelTradeUrl);
        url = PMIGReport.combineUrl(MatchUrlWrapper.wrapUrl(stringBuffer.toString()));
        Hashtable pairStruct = new Hashtable();
        pairStruct.put("uin", loginModel.getUserUIN());
        // qs_id is always posted as an empty string; requestMaxDealAmount does the same.
        pairStruct.put("qs_id", "");
        pairStruct.put("market", param.market);
        pairStruct.put("deal_type", param.dealType);
        pairStruct.put("order_id", param.orderId);
        pairStruct.put("device_id", DeviceInfo.getInstance().getMidMd5());
        // No seq is included. For example, uin "10", market "m", dealType "1" and orderId "77"
        // give "10m177", so repeating the same cancellation yields the same sum.
        String str = loginModel.getUserUIN() + param.market + param.dealType + param.orderId;
        pairStruct.put("sum", TPMD5.md5String(str));
        s.postNamePair = pairStruct;
        s.url = url;
        s.reqHashCode = 573988871;
        s.header = MatchUrlWrapper.getHeaders();
        this.cancelTradeRequest = new NormalOrCancelTradeRequest(this);
        this.cancelTradeRequest.startHttpThread("cancelTradeRequest");
        this.cancelTradeRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Cancels an outstanding cancellation request and frees its slot.
   */
  public void abortCancelTrade() {
    if (this.cancelTradeRequest != null) {
      this.cancelTradeDelegate = null;
      this.cancelTradeRequest.cancelRequest();
      this.cancelTradeRequest.stop_working_thread();
      this.cancelTradeRequest = null;
    }
  }

  private final int reqCodeTradeToday = 573988872;
  private GetTradeTodayDelegate tradeTodayDelegate = null;
  private GetTradeTodayOrHistoryRequest tradeTodayRequest = null;

  /**
   * Posts only the logged-in uin and the device id. The result is a list of
   * TradeTodayOrHistoryData.
   */
  public boolean requestTradeToday(GetTradeTodayDelegate tradeTodayDelegate)
  {
    boolean b3 = false;
    if ((this.tradeTodayRequest == null) && (tradeTodayDelegate != null))
    {
      this.tradeTodayDelegate = tradeTodayDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.tradeTodayUrl);
        url = PMIGReport.combineUrl(MatchUrlWrapper.wrapUrl(stringBuffer.toString()));
        Hashtable hashtable = new Hashtable();
        hashtable.put("uin", loginModel.getUserUIN());
        hashtable.put("device_id", DeviceInfo.getInstance().getMidMd5());
        s.postNamePair = hashtable;
        s.url = url;
        s.reqHashCode = 573988872;
        s.header = MatchUrlWrapper.getHeaders();
        this.tradeTodayRequest = new GetTradeTodayOrHistoryRequest(this);
        this.tradeTodayRequest.startHttpThread("getTradeTodayRequest");
        this.tradeTodayRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Frees the today's-trade slot and discards any result that arrives afterwards.
   */
  public void abortTradeToday() {
    if (this.tradeTodayRequest != null) {
      this.tradeTodayDelegate = null;
      this.tradeTodayRequest.cancelRequest();
      this.tradeTodayRequest.stop_working_thread();
      this.tradeTodayRequest = null;
    }
  }

  /**
   * startDate and endDate are always posted, so they must be non-null. Every other field is
   * optional and is sent only when non-null.
   */
  public static class GetHistoryDealParams {
    public String startDate;
    public String endDate;
    public String symbol;
    public String dealType;
    public String channel;
    public String pos;
    public String number;
    public String market;
    public String orderId;
  }

  private final int reqCodeHistoryDeal = 573988885;
  private GetHistoryDealDelegate historyDealDelegate = null;
  private GetHistoryDealRequest historyDealRequest = null;

  public boolean requestHistoryDeal(GetHistoryDealParams params, GetHistoryDealDelegate historyDealDelegate)
  {
    boolean b3 = false;
    if ((this.historyDealRequest == null) && (historyDealDelegate != null))
    {
      this.historyDealDelegate = historyDealDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.dealHistoryUrl);
        Hashtable hashtable = new Hashtable();
        hashtable.put("uin", loginModel.getUserUIN());
        hashtable.put("start_date", params.startDate);
        hashtable.put("end_date", params.endDate);
        hashtable.put("device_id", DeviceInfo.getInstance().getMidMd5());
        // Each optional field is checked for null because Hashtable.put would throw on a null
        // value. A null field is simply absent from the POST body.
        if (params.symbol != null) {
          hashtable.put("symbol", params.symbol);
        }
        if (params.dealType != null) {
          hashtable.put("deal_type", params.dealType);
        }
        if (params.channel != null) {
          hashtable.put("channel", params.channel);
        }
        if (params.pos != null) {
          hashtable.put("pos", params.pos);
        }
        if (params.number != null) {
          hashtable.put("number", params.number);
        }
        if (params.market != null) {
          hashtable.put("market", params.market);
        }
        if (params.orderId != null) {
          hashtable.put("order_id", params.orderId);
        }
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.postNamePair = hashtable;
        s.reqHashCode = 573988885;
        s.header = MatchUrlWrapper.getHeaders();
        this.historyDealRequest = new GetHistoryDealRequest(this);
        this.historyDealRequest.startHttpThread("getHistoryDealRequest");
        this.historyDealRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Stops a history query in flight so a new one with different parameters can be started.
   */
  public void abortHistoryDeal() {
    if (this.historyDealRequest != null) {
      this.historyDealDelegate = null;
      this.historyDealRequest.cancelRequest();
      this.historyDealRequest.stop_working_thread();
      this.historyDealRequest = null;
    }
  }

  private final int reqCodeHolding = 573988886;
  private GetHoldingDelegate holdingDelegate = null;
  private GetHoldingRequest holdingRequest = null;

  /**
   * Unlike most methods here, it has no login check: a non-empty uin and a free slot are enough to
   * return true. symbol and market are optional and are posted only when non-null.
   */
  public boolean requestHolding(String uin, String symbol, String market, GetHoldingDelegate holdingDelegate)
  {
    boolean b3 = false;
    if ((this.holdingRequest == null) && (holdingDelegate != null))
    {
      this.holdingDelegate = holdingDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      boolean b2 = TextUtils.isEmpty(uin);
      if (!b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.holdingUrl);
        Hashtable hashtable = new Hashtable();
        hashtable.put("uin", uin);
        if (symbol != null) {
          hashtable.put("symbol", symbol);
        }
        if (market != null) {
          hashtable.put("market", market);
        }
        hashtable.put("device_id", DeviceInfo.getInstance().getMidMd5());
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.postNamePair = hashtable;
        s.reqHashCode = 573988886;
        s.header = MatchUrlWrapper.getHeaders();
        this.holdingRequest = new GetHoldingRequest(this);
        this.holdingRequest.startHttpThread("getHoldingRequest");
        this.holdingRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Releases the holding slot; the holding delegate is not called.
   */
  public void abortHolding() {
    if (this.holdingRequest != null) {
      this.holdingDelegate = null;
      this.holdingRequest.cancelRequest();
      this.holdingRequest.stop_working_thread();
      this.holdingRequest = null;
    }
  }

  /**
   * All three fields are posted unconditionally, so each must be non-null.
   */
  public static class GetMaxDealAmountParam
  {
    public String dealType;
    public String symbol;
    public String price;
  }

  private final int reqCodeMaxDealAmount = 573988887;
  private GetMaxDealAmountDelegate maxDealAmountDelegate = null;
  private GetMaxDealAmountRequest maxDealAmountRequest = null;

  /**
   * The uin goes both into the query string and into the POST pairs. Unlike the trade requests, no
   * device_id is sent.
   */
  public boolean requestMaxDealAmount(GetMaxDealAmountParam param, GetMaxDealAmountDelegate maxDealAmountDelegate)
  {
    boolean b3 = false;
    if ((this.maxDealAmountRequest == null) && (maxDealAmountDelegate != null))
    {
      this.maxDealAmountDelegate = maxDealAmountDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer sb = new StringBuffer();
        sb.append(MatchUrlConstants.maxDealAmountUrl);
        try {
          sb.append("?uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put("uin", loginModel.getUserUIN());
        hashtable.put("qs_id", "");
        hashtable.put("deal_type", param.dealType);
        hashtable.put("symbol", param.symbol);
        hashtable.put("price", param.price);
        url = MatchUrlWrapper.wrapUrl(sb.toString());
        s.url = PMIGReport.combineUrl(url);
        s.postNamePair = hashtable;
        s.reqHashCode = 573988887;
        s.header = MatchUrlWrapper.getHeaders();
        this.maxDealAmountRequest = new GetMaxDealAmountRequest(this);
        this.maxDealAmountRequest.startHttpThread("executeGetMaxDealAmount");
        this.maxDealAmountRequest.doRequest(s);
      }
    }
    return b3;
  }

  /**
   * Cancels a pending max-amount query and clears its delegate.
   */
  public void abortMaxDealAmount() {
    if (this.maxDealAmountRequest != null) {
      this.maxDealAmountDelegate = null;
      this.maxDealAmountRequest.cancelRequest();
      this.maxDealAmountRequest.stop_working_thread();
      this.maxDealAmountRequest = null;
    }
  }

  private final int reqCodeQtStockData = 573989017;
  private GetQtStockDataDelegate qtStockDataDelegate = null;
  private GetQtStockDataRequest qtStockDataRequest = null;

  /**
   * It has no login check, so it returns true whenever no quote request is pending and the
   * delegate is non-null. The symbols list must be non-null. Symbols are joined with commas after
   * "/utf8/q=" and are not URL-encoded, so they must be URL-safe as given.
   */
  public boolean requestQtStockData(List<HoldingData> symbols, GetQtStockDataDelegate qtStockDataDelegate)
  {
    boolean b = false;

    if ((this.qtStockDataRequest == null) && (qtStockDataDelegate != null))
    {
      this.qtStockDataDelegate = qtStockDataDelegate;
      b = true;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      StringBuffer stringBuffer = new StringBuffer();
      // The quote host comes from DomainManager rather than MatchUrlConstants, so this request
      // follows that server setting.
      stringBuffer.append(DomainManager.INSTANCE.getQtServer() + "/utf8/q=");
      int size = symbols.size();
      // Puts a comma between items but not after the last. For symbols A and B this gives "q=A,B";
      // an empty list leaves the URL ending in "q=".
      for (int i = 0; i < size; i++) {
        stringBuffer.append(((HoldingData)symbols.get(i)).symbol);
        if (i != size - 1) {
          stringBuffer.append(",");
        }
      }
      String url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
      s.url = PMIGReport.combineUrl(url);
      s.reqHashCode = 573989017;
      s.header = MatchUrlWrapper.getHeaders();
      this.qtStockDataRequest = new GetQtStockDataRequest(this);
      this.qtStockDataRequest.startHttpThread("executeGetQtStockData");
      this.qtStockDataRequest.doRequest(s);
    }
    return b;
  }

  /**
   * Frees the quote slot so a refreshed symbol list can be requested.
   */
  public void abortQtStockData() {
    if (this.qtStockDataRequest != null) {
      this.qtStockDataDelegate = null;
      this.qtStockDataRequest.cancelRequest();
      this.qtStockDataRequest.stop_working_thread();
      this.qtStockDataRequest = null;
    }
  }

  private final int reqCodeRankTypeList = 573989136;
  private GetRankTypeListDelegate rankTypeListDelegate = null;
  private GetRankTypeListRequest rankTypeListRequest = null;

  /**
   * Sends only the logged-in uin as a query parameter to masterTrackUrl. The result is a list of
   * RankTypeInfoData.
   */
  public boolean requestRankTypeList(GetRankTypeListDelegate rankTypeListDelegate)
  {
    boolean b3 = false;
    if ((this.rankTypeListRequest == null) && (rankTypeListDelegate != null))
    {
      this.rankTypeListDelegate = rankTypeListDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer sb = new StringBuffer();
        sb.append(MatchUrlConstants.masterTrackUrl);
        try {
          sb.append("?uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(sb.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573989136;
        s.header = MatchUrlWrapper.getHeaders();
        this.rankTypeListRequest = new GetRankTypeListRequest(this);
        this.rankTypeListRequest.startHttpThread("executeGetRankTypeList");
        this.rankTypeListRequest.doRequest(s);
      }
    }

    return b3;
  }

  /**
   * Cancels the rank-type request and lets requestRankTypeList run again.
   */
  public void abortRankTypeList()
  {
    if (this.rankTypeListRequest != null) {
      this.rankTypeListDelegate = null;
      this.rankTypeListRequest.cancelRequest();
      this.rankTypeListRequest.stop_working_thread();
      this.rankTypeListRequest = null;
    }
  }

  /**
   * Note that the request field for this kind is named mySubscribeUserInfoRequest, not after the
   * list.
   */
  private final int reqCodeMySubscribeList = 573988896;
  private GetMySubscribeListDelegate mySubscribeListDelegate = null;
  private GetMySubscribeUserInfoRequest mySubscribeUserInfoRequest = null;

  /**
   * Asks stockInfoByUidUrl for the logged-in user's subscriptions. The result is a list of
   * MySubscribeUserInfoData.
   */
  public boolean requestMySubscribeList(GetMySubscribeListDelegate mySubscribeListDelegate)
  {
    boolean b3 = false;
    if ((this.mySubscribeUserInfoRequest == null) && (mySubscribeListDelegate != null))
    {
      this.mySubscribeListDelegate = mySubscribeListDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer sb = new StringBuffer();
        sb.append(MatchUrlConstants.stockInfoByUidUrl);
        try {
          sb.append("?uin=" + URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(sb.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573988896;
        s.header = MatchUrlWrapper.getHeaders();
        this.mySubscribeUserInfoRequest = new GetMySubscribeUserInfoRequest(this);
        this.mySubscribeUserInfoRequest.startHttpThread("executeGetMySubscribeUserList");
        this.mySubscribeUserInfoRequest.doRequest(s);
      }
    }

    return b3;
  }

  /**
   * Clears mySubscribeUserInfoRequest, the field requestMySubscribeList checks before sending.
   */
  public void abortMySubscribeList()
  {
    if (this.mySubscribeUserInfoRequest != null) {
      this.mySubscribeListDelegate = null;
      this.mySubscribeUserInfoRequest.cancelRequest();
      this.mySubscribeUserInfoRequest.stop_working_thread();
      this.mySubscribeUserInfoRequest = null;
    }
  }

  private final int reqCodeCancelSubscribe = 573988897;
  private CancelSubscribeDelegate cancelSubscribeDelegate = null;
  private CancelSubscribeRequest cancelSubscribeRequest = null;

  /**
   * The uin is appended straight after rssDelUrl, then &ruid= and the user id. For example, uin 10
   * and userId 7 give rssDelUrl + "10&ruid=7". Only the two dispatchers clear
   * cancelSubscribeRequest, so a second call before a result or failure returns false.
   */
  public boolean requestCancelSubscribe(String userId, CancelSubscribeDelegate cancelSubscribeDelegate)
  {
    boolean b3 = false;
    if ((this.cancelSubscribeRequest == null) && (cancelSubscribeDelegate != null))
    {
      this.cancelSubscribeDelegate = cancelSubscribeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer sb = new StringBuffer();
        sb.append(MatchUrlConstants.rssDelUrl);
        try {
          sb.append(URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
          sb.append("&ruid=");
          sb.append(URLEncoder.encode(userId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(sb.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573988897;
        s.header = MatchUrlWrapper.getHeaders();
        this.cancelSubscribeRequest = new CancelSubscribeRequest(this);
        this.cancelSubscribeRequest.startHttpThread("executeCancelSubscribe");
        this.cancelSubscribeRequest.doRequest(s);
      }
    }

    return b3;
  }

  private final int reqCodeMySubscribeAllTrade = 573988898;
  private GetMySubscribeAllTradeListDelegate mySubscribeAllTradeDelegate = null;
  private GetMySubscribeUserAllTradeInfoRequest mySubscribeUserAllTradeInfoRequest = null;

  /**
   * dealOrdersUrl is a String.format pattern filled with the uin first and userId second. Neither
   * value is URL-encoded on this path, so both must already be URL-safe.
   */
  public boolean requestMySubscribeAllTrade(String userId, GetMySubscribeAllTradeListDelegate mySubscribeAllTradeDelegate)
  {
    boolean b3 = false;
    if ((this.mySubscribeUserAllTradeInfoRequest == null) && (mySubscribeAllTradeDelegate != null))
    {
      this.mySubscribeAllTradeDelegate = mySubscribeAllTradeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format(MatchUrlConstants.dealOrdersUrl, new Object[] { loginModel.getUserUIN(), userId }));
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573988898;
        s.header = MatchUrlWrapper.getHeaders();
        this.mySubscribeUserAllTradeInfoRequest = new GetMySubscribeUserAllTradeInfoRequest(this);
        this.mySubscribeUserAllTradeInfoRequest.startHttpThread("executeGetMySubscribeUserAllTradeInfoRequest");
        this.mySubscribeUserAllTradeInfoRequest.doRequest(s);
      }
    }

    return b3;
  }

  /**
   * Frees the slot used for one followed user's orders, so another user's orders can be fetched.
   */
  public void abortMySubscribeAllTrade()
  {
    if (this.mySubscribeUserAllTradeInfoRequest != null) {
      this.mySubscribeAllTradeDelegate = null;
      this.mySubscribeUserAllTradeInfoRequest.cancelRequest();
      this.mySubscribeUserAllTradeInfoRequest.stop_working_thread();
      this.mySubscribeUserAllTradeInfoRequest = null;
    }
  }

  private final int reqCodeAddSubscribe = 573988899;
  private AddSubscribeDelegate addSubscribeDelegate = null;
  private AddSubscribeRequest addSubscribeRequest = null;

  /**
   * Both the uin and userId are URL-encoded into the rssAddUrl query. The complete callback gets
   * no result object, only the cache flag and the result time.
   */
  public boolean requestAddSubscribe(String userId, AddSubscribeDelegate addSubscribeDelegate)
  {
    boolean b3 = false;
    if ((this.addSubscribeRequest == null) && (addSubscribeDelegate != null))
    {
      this.addSubscribeDelegate = addSubscribeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.rssAddUrl);
        try {
          stringBuffer.append("?uin=");
          stringBuffer.append(URLEncoder.encode(loginModel.getUserUIN(), "UTF-8"));
          stringBuffer.append("&ruid=");
          stringBuffer.append(URLEncoder.encode(userId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573988899;
        s.header = MatchUrlWrapper.getHeaders();
        this.addSubscribeRequest = new AddSubscribeRequest(this);
        this.addSubscribeRequest.startHttpThread("executeAddSubscribe");
        this.addSubscribeRequest.doRequest(s);
      }
    }

    return b3;
  }

  /**
   * Cancels the add-subscription request without a callback to the delegate.
   */
  public void abortAddSubscribe()
  {
    if (this.addSubscribeRequest != null) {
      this.addSubscribeDelegate = null;
      this.addSubscribeRequest.cancelRequest();
      this.addSubscribeRequest.stop_working_thread();
      this.addSubscribeRequest = null;
    }
  }

  private final int reqCodeMoreItems = 573988900;
  private GetMoreItemsDelegate moreItemsDelegate = null;
  private GetMoreItemsRequest moreItemsRequest = null;

  /**
   * It has no login check and no parameters: it returns true whenever no such request is pending
   * and the delegate is non-null.
   */
  public boolean requestMoreItems(GetMoreItemsDelegate moreItemsDelegate)
  {
    boolean b3 = false;
    if ((this.moreItemsRequest == null) && (moreItemsDelegate != null))
    {
      this.moreItemsDelegate = moreItemsDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      b3 = true;
      StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.thirdPartListUrl);
      url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
      s.url = PMIGReport.combineUrl(url);
      s.reqHashCode = 573988900;
      s.header = MatchUrlWrapper.getHeaders();
      this.moreItemsRequest = new GetMoreItemsRequest(this);
      this.moreItemsRequest.startHttpThread("executeGetMoreItems");
      this.moreItemsRequest.doRequest(s);
    }

    return b3;
  }

  /**
   * Frees the more-items slot and drops its delegate.
   */
  public void abortMoreItems()
  {
    if (this.moreItemsRequest != null) {
      this.moreItemsDelegate = null;
      this.moreItemsRequest.cancelRequest();
      this.moreItemsRequest.stop_working_thread();
      this.moreItemsRequest = null;
    }
  }

  private final int reqCodeCircleRankInfo = 573988901;
  private GetCircleRankInfoDelegate circleRankInfoDelegate = null;
  private GetCircleRankInfoRequest circleRankInfoRequest = null;

  /**
   * Login only gates the call; no uin or other value is added to friendRankUrl. The result is a
   * single CircleRankInfoData.
   */
  public boolean requestCircleRankInfo(GetCircleRankInfoDelegate circleRankInfoDelegate)
  {
    boolean b3 = false;
    if ((this.circleRankInfoRequest == null) && (circleRankInfoDelegate != null))
    {
      this.circleRankInfoDelegate = circleRankInfoDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.friendRankUrl);
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573988901;
        s.header = MatchUrlWrapper.getHeaders();
        this.circleRankInfoRequest = new GetCircleRankInfoRequest(this);
        this.circleRankInfoRequest.startHttpThread("executeGetMoreItems");
        this.circleRankInfoRequest.doRequest(s);
      }
    }

    return b3;
  }

  /**
   * Cancels the circle ranking request and frees its slot.
   */
  public void abortCircleRankInfo()
  {
    if (this.circleRankInfoRequest != null) {
      this.circleRankInfoDelegate = null;
      this.circleRankInfoRequest.cancelRequest();
      this.circleRankInfoRequest.stop_working_thread();
      this.circleRankInfoRequest = null;
    }
  }

  private final int reqCodeClickCircleLike = 573988902;
  private ClickCircleLikeDelegate clickCircleLikeDelegate = null;
  private ClickCircleLikeRequest clickCircleLikeRequest = null;

  /**
   * Logged-in only. The complete callback carries no result object, and only the two dispatchers
   * clear clickCircleLikeRequest, so further calls return false until a result or failure arrives.
   */
  public boolean requestClickCircleLike(String userId, ClickCircleLikeDelegate clickCircleLikeDelegate)
  {
    boolean b3 = false;
    if ((this.clickCircleLikeRequest == null) && (clickCircleLikeDelegate != null))
    {
      this.clickCircleLikeDelegate = clickCircleLikeDelegate;
      String url = null;
      TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
      PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean b2 = loginModel.isLoggedIn();
      if (b2)
      {
        b3 = true;
        StringBuffer stringBuffer = new StringBuffer().append(MatchUrlConstants.friendLikeUrl);
        url = MatchUrlWrapper.wrapUrl(stringBuffer.toString());
        s.url = PMIGReport.combineUrl(url);
        s.reqHashCode = 573988902;
        s.header = MatchUrlWrapper.getHeaders();
        this.clickCircleLikeRequest = new ClickCircleLikeRequest(this);
        this.clickCircleLikeRequest.startHttpThread("executeClickCircleLike");
        this.clickCircleLikeRequest.doRequest(s);
      }
    }

    return b3;
  }

  /**
   * Finds the branch whose reqHashCode matches; an unknown code falls through and does nothing. In
   * the first twelve branches the delegate is called before the worker stops, and in the rest the
   * worker stops first. In both cases the fields are cleared only after the callback returns, so a
   * delegate that starts the same kind again from inside its callback gets false.
   */
  @Override
  public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct s)
  {
    if (s.reqHashCode == 573989121) {
      if (this.userInfoDelegate != null) {
        // reqResultObj is cast to the type the delegate expects, so the request class that parsed
        // the response must store exactly that type; a null result passes through as null.
        this.userInfoDelegate.onGetUserInfoComplete((UserInfoData)s.reqResultObj);
      }
      // Stopping the worker and setting the field to null is what frees this kind for the next
      // requestUserInfo.
      if (this.userInfoRequest != null) {
        this.userInfoRequest.stop_working_thread();
        this.userInfoRequest = null;
      }
      if (this.userInfoDelegate != null)
        this.userInfoDelegate = null;
    }
    else if (s.reqHashCode == 573989122) {
      if (this.registUserDelegate != null) {
        // The registration result reaches the delegate as a plain String.
        this.registUserDelegate.onRegistUserComplete((String)s.reqResultObj);
      }
      if (this.registUserRequest != null) {
        this.registUserRequest.stop_working_thread();
        this.registUserRequest = null;
      }
      if (this.registUserDelegate != null)
        this.registUserDelegate = null;
    }
    else if (s.reqHashCode == 573989123) {
      if (this.verificationCodeDelegate != null) {
        // No payload is forwarded; reaching this callback only means the request succeeded.
        this.verificationCodeDelegate.onGetVerificationCodeComplete();
      }
      if (this.verificationCodeRequest != null) {
        this.verificationCodeRequest.stop_working_thread();
        this.verificationCodeRequest = null;
      }
      if (this.verificationCodeDelegate != null)
        this.verificationCodeDelegate = null;
    }
    else if (s.reqHashCode == 573990915) {
      if (this.registLotteryDelegate != null) {
        this.registLotteryDelegate.onRegistLotteryComplete((MatchLotteryData)s.reqResultObj);
      }
      if (this.registLotteryRequest != null) {
        this.registLotteryRequest.stop_working_thread();
        this.registLotteryRequest = null;
      }
      if (this.registLotteryDelegate != null)
        this.registLotteryDelegate = null;
    }
    else if (s.reqHashCode == 573991169) {
      if (this.matchRankDelegate != null) {
        // From here on, most delegates also get the struct's oriCache flag and reqResultTime
        // alongside the parsed result.
        this.matchRankDelegate.onGetMatchRankComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.matchRankRequest != null) {
        this.matchRankRequest.stop_working_thread();
        this.matchRankRequest = null;
      }
      if (this.matchRankDelegate != null)
        this.matchRankDelegate = null;
    }
    else if (s.reqHashCode == 573988868) {
      if (this.assetInfoDelegate != null) {
        this.assetInfoDelegate.onGetAssetInfoComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.assetInfoRequest != null) {
        this.assetInfoRequest.stop_working_thread();
        this.assetInfoRequest = null;
      }
      if (this.assetInfoDelegate != null)
        this.assetInfoDelegate = null;
    }
    else if (s.reqHashCode == 573988870) {
      // A normal trade and a cancellation both come from NormalOrCancelTradeRequest, so this
      // branch and the next differ only by their reqHashCode.
      if (this.normalTradeDelegate != null) {
        this.normalTradeDelegate.onNormalTradeComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.normalTradeRequest != null) {
        this.normalTradeRequest.stop_working_thread();
        this.normalTradeRequest = null;
      }
      if (this.normalTradeDelegate != null)
        this.normalTradeDelegate = null;
    }
    else if (s.reqHashCode == 573988871) {
      if (this.cancelTradeDelegate != null) {
        this.cancelTradeDelegate.onCancelTradeComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.cancelTradeRequest != null) {
        this.cancelTradeRequest.stop_working_thread();
        this.cancelTradeRequest = null;
      }
      if (this.cancelTradeDelegate != null)
        this.cancelTradeDelegate = null;
    }
    else if (s.reqHashCode == 573988872) {
      if (this.tradeTodayDelegate != null) {
        this.tradeTodayDelegate.onGetTradeTodayComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.tradeTodayRequest != null) {
        this.tradeTodayRequest.stop_working_thread();
        this.tradeTodayRequest = null;
      }
      if (this.tradeTodayDelegate != null)
        this.tradeTodayDelegate = null;
    }
    else if (s.reqHashCode == 573988885) {
      if (this.historyDealDelegate != null) {
        // Unlike most kinds, the history result is a single HistoryDealData rather than a list.
        this.historyDealDelegate.onGetHistoryDealComplete((HistoryDealData)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.historyDealRequest != null) {
        this.historyDealRequest.stop_working_thread();
        this.historyDealRequest = null;
      }
      if (this.historyDealDelegate != null)
        this.historyDealDelegate = null;
    }
    else if (s.reqHashCode == 573988886) {
      if (this.holdingDelegate != null) {
        this.holdingDelegate.onGetHoldingComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.holdingRequest != null) {
        this.holdingRequest.stop_working_thread();
        this.holdingRequest = null;
      }
      if (this.holdingDelegate != null)
        this.holdingDelegate = null;
    }
    else if (s.reqHashCode == 573988887) {
      if (this.maxDealAmountDelegate != null) {
        this.maxDealAmountDelegate.onGetMaxDealAmountComplete((MaxDealAmountData)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      if (this.maxDealAmountRequest != null) {
        this.maxDealAmountRequest.stop_working_thread();
        this.maxDealAmountRequest = null;
      }
      if (this.maxDealAmountDelegate != null)
        this.maxDealAmountDelegate = null;
    }
    else if (s.reqHashCode == 573989017) {
      // From this branch onward, the worker is stopped before the delegate runs and both fields
      // are cleared unconditionally afterwards.
      if (this.qtStockDataRequest != null) {
        this.qtStockDataRequest.stop_working_thread();
      }
      if (this.qtStockDataDelegate != null) {
        // The raw HashMap is handed on as HashMap<String, Double> without checks, so a wrongly
        // typed entry only fails when the delegate reads it.
        this.qtStockDataDelegate.onGetQtStockDataComplete((HashMap)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.qtStockDataRequest = null;
      this.qtStockDataDelegate = null;
    }
    else if (s.reqHashCode == 573988896) {
      if (this.mySubscribeUserInfoRequest != null) {
        this.mySubscribeUserInfoRequest.stop_working_thread();
      }
      if (this.mySubscribeListDelegate != null) {
        this.mySubscribeListDelegate.onGetMySubscribeListComplete((ArrayList)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.mySubscribeUserInfoRequest = null;
      this.mySubscribeListDelegate = null;
    }
    else if (s.reqHashCode == 573988897) {
      if (this.cancelSubscribeRequest != null) {
        this.cancelSubscribeRequest.stop_working_thread();
      }
      if (this.cancelSubscribeDelegate != null) {
        this.cancelSubscribeDelegate.onCancelSubscribeComplete((CancelSubscribeData)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.cancelSubscribeRequest = null;
      this.cancelSubscribeDelegate = null;
    }
    else if (s.reqHashCode == 573988899) {
      if (this.addSubscribeRequest != null) {
        this.addSubscribeRequest.stop_working_thread();
      }
      if (this.addSubscribeDelegate != null) {
        // Adding a subscription returns no data; the delegate gets only the cache flag and the
        // result time.
        this.addSubscribeDelegate.onAddSubscribeComplete(s.oriCache, s.reqResultTime);
      }
      this.addSubscribeRequest = null;
      this.addSubscribeDelegate = null;
    }
    else if (s.reqHashCode == 573988898) {
      if (this.mySubscribeUserAllTradeInfoRequest != null) {
        this.mySubscribeUserAllTradeInfoRequest.stop_working_thread();
      }
      if (this.mySubscribeAllTradeDelegate != null) {
        this.mySubscribeAllTradeDelegate.onGetMySubscribeAllTradeComplete((ArrayList)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.mySubscribeUserAllTradeInfoRequest = null;
      this.mySubscribeAllTradeDelegate = null;
    }
    else if (s.reqHashCode == 573989136) {
      if (this.rankTypeListRequest != null) {
        this.rankTypeListRequest.stop_working_thread();
      }
      if (this.rankTypeListDelegate != null) {
        this.rankTypeListDelegate.onGetRankTypeListComplete((ArrayList)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.rankTypeListRequest = null;
      this.rankTypeListDelegate = null;
    }
    else if (s.reqHashCode == 573988900) {
      if (this.moreItemsRequest != null) {
        this.moreItemsRequest.stop_working_thread();
      }
      if (this.moreItemsDelegate != null) {
        this.moreItemsDelegate.onGetMoreItemsComplete((List)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.moreItemsRequest = null;
      this.moreItemsDelegate = null;
    }
    else if (s.reqHashCode == 573988901) {
      if (this.circleRankInfoRequest != null) {
        this.circleRankInfoRequest.stop_working_thread();
      }
      if (this.circleRankInfoDelegate != null) {
        this.circleRankInfoDelegate.onCircleRankInfoComplete((CircleRankInfoData)s.reqResultObj, s.oriCache, s.reqResultTime);
      }
      this.circleRankInfoRequest = null;
      this.circleRankInfoDelegate = null;
    }
    else if (s.reqHashCode == 573988902) {
      if (this.clickCircleLikeRequest != null) {
        this.clickCircleLikeRequest.stop_working_thread();
      }
      if (this.clickCircleLikeDelegate != null) {
        // As with adding a subscription, only the cache flag and the time are passed on.
        this.clickCircleLikeDelegate.onClickCircleLikeComplete(s.oriCache, s.reqResultTime);
      }
      this.clickCircleLikeRequest = null;
      this.clickCircleLikeDelegate = null;
    }
  }

  @Override
  public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct s)
  {
    if (s.reqHashCode == 573989121) {
      if (this.userInfoRequest != null) {
        this.userInfoRequest.stop_working_thread();
      }
      if (this.userInfoDelegate != null) {
        // The failure callback runs after the worker has already been stopped, so the delegate may
        // call requestUserInfo again only after this method returns and both fields are null.
        this.userInfoDelegate.onGetUserInfoFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.userInfoRequest = null;
      this.userInfoDelegate = null;
    }
    else if (s.reqHashCode == 573989123) {
      if (this.verificationCodeRequest != null) {
        this.verificationCodeRequest.stop_working_thread();
      }
      if (this.verificationCodeDelegate != null) {
        this.verificationCodeDelegate.onGetVerificationCodeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.verificationCodeRequest = null;
      this.verificationCodeDelegate = null;
    }
    else if (s.reqHashCode == 573989122) {
      if (this.registUserRequest != null) {
        this.registUserRequest.stop_working_thread();
      }
      if (this.registUserDelegate != null) {
        this.registUserDelegate.onRegistUserFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.registUserRequest = null;
      this.registUserDelegate = null;
    }
    else if (s.reqHashCode == 573990915) {
      if (this.registLotteryRequest != null) {
        this.registLotteryRequest.stop_working_thread();
      }
      if (this.registLotteryDelegate != null) {
        this.registLotteryDelegate.onRegistLotteryFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.registLotteryRequest = null;
      this.registLotteryDelegate = null;
    }
    else if (s.reqHashCode == 573991169) {
      if (this.matchRankRequest != null) {
        this.matchRankRequest.stop_working_thread();
      }
      if (this.matchRankDelegate != null) {
        this.matchRankDelegate.onGetMatchRankFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.matchRankRequest = null;
      this.matchRankDelegate = null;
    }
    else if (s.reqHashCode == 573988868) {
      if (this.assetInfoRequest != null) {
        this.assetInfoRequest.stop_working_thread();
      }
      if (this.assetInfoDelegate != null) {
        this.assetInfoDelegate.onGetAssetInfoFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.assetInfoRequest = null;
      this.assetInfoDelegate = null;
    }
    else if (s.reqHashCode == 573988870) {
      if (this.normalTradeRequest != null) {
        this.normalTradeRequest.stop_working_thread();
      }
      if (this.normalTradeDelegate != null) {
        // A failed order carries the server's own error code and message in userDefErrorCode and
        // userDefErrorMsg, next to the connection-level codes.
        this.normalTradeDelegate.onNormalTradeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.normalTradeRequest = null;
      this.normalTradeDelegate = null;
    }
    else if (s.reqHashCode == 573988871) {
      if (this.cancelTradeRequest != null) {
        this.cancelTradeRequest.stop_working_thread();
      }
      if (this.cancelTradeDelegate != null) {
        this.cancelTradeDelegate.onCancelTradeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.cancelTradeRequest = null;
      this.cancelTradeDelegate = null;
    }
    else if (s.reqHashCode == 573988872) {
      if (this.tradeTodayRequest != null) {
        this.tradeTodayRequest.stop_working_thread();
      }
      if (this.tradeTodayDelegate != null) {
        this.tradeTodayDelegate.onGetTradeTodayFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.tradeTodayRequest = null;
      this.tradeTodayDelegate = null;
    }
    else if (s.reqHashCode == 573988885) {
      if (this.historyDealRequest != null) {
        this.historyDealRequest.stop_working_thread();
      }
      if (this.historyDealDelegate != null) {
        this.historyDealDelegate.onGetHistoryDealFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.historyDealRequest = null;
      this.historyDealDelegate = null;
    }
    else if (s.reqHashCode == 573988886) {
      if (this.holdingRequest != null) {
        this.holdingRequest.stop_working_thread();
      }
      if (this.holdingDelegate != null) {
        this.holdingDelegate.onGetHoldingFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.holdingRequest = null;
      this.holdingDelegate = null;
    }
    else if (s.reqHashCode == 573988887) {
      if (this.maxDealAmountRequest != null) {
        this.maxDealAmountRequest.stop_working_thread();
      }
      if (this.maxDealAmountDelegate != null) {
        this.maxDealAmountDelegate.onGetMaxDealAmountFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.maxDealAmountRequest = null;
      this.maxDealAmountDelegate = null;
    }
    else if (s.reqHashCode == 573989017) {
      if (this.qtStockDataRequest != null) {
        this.qtStockDataRequest.stop_working_thread();
      }
      if (this.qtStockDataDelegate != null) {
        // The quote failure callback takes three ints, so userDefErrorMsg is not forwarded for
        // this kind.
        this.qtStockDataDelegate.onGetQtStockDataFailed(s.connectionCode, s.requestCode, s.userDefErrorCode);
      }
      this.qtStockDataRequest = null;
      this.qtStockDataDelegate = null;
    }
    else if (s.reqHashCode == 573988896) {
      if (this.mySubscribeUserInfoRequest != null) {
        this.mySubscribeUserInfoRequest.stop_working_thread();
      }
      if (this.mySubscribeListDelegate != null) {
        this.mySubscribeListDelegate.onGetMySubscribeListFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.mySubscribeUserInfoRequest = null;
      this.mySubscribeListDelegate = null;
    }
    else if (s.reqHashCode == 573988897) {
      if (this.cancelSubscribeRequest != null) {
        this.cancelSubscribeRequest.stop_working_thread();
      }
      if (this.cancelSubscribeDelegate != null) {
        this.cancelSubscribeDelegate.onCancelSubscribeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.cancelSubscribeRequest = null;
      this.cancelSubscribeDelegate = null;
    }
    else if (s.reqHashCode == 573988899) {
      if (this.addSubscribeRequest != null) {
        this.addSubscribeRequest.stop_working_thread();
      }
      if (this.addSubscribeDelegate != null) {
        this.addSubscribeDelegate.onAddSubscribeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.addSubscribeRequest = null;
      this.addSubscribeDelegate = null;
    }
    else if (s.reqHashCode == 573988898) {
      if (this.mySubscribeUserAllTradeInfoRequest != null) {
        this.mySubscribeUserAllTradeInfoRequest.stop_working_thread();
      }
      if (this.mySubscribeAllTradeDelegate != null) {
        this.mySubscribeAllTradeDelegate.onGetMySubscribeAllTradeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.mySubscribeUserAllTradeInfoRequest = null;
      this.mySubscribeAllTradeDelegate = null;
    }
    else if (s.reqHashCode == 573989136) {
      if (this.rankTypeListRequest != null) {
        this.rankTypeListRequest.stop_working_thread();
      }
      if (this.rankTypeListDelegate != null) {
        this.rankTypeListDelegate.onGetRankTypeListFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.rankTypeListRequest = null;
      this.rankTypeListDelegate = null;
    }
    else if (s.reqHashCode == 573988900) {
      if (this.moreItemsRequest != null) {
        this.moreItemsRequest.stop_working_thread();
      }
      if (this.moreItemsDelegate != null) {
        this.moreItemsDelegate.onGetMoreItemsFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.moreItemsRequest = null;
      this.moreItemsDelegate = null;
    }
    else if (s.reqHashCode == 573988901) {
      if (this.circleRankInfoRequest != null) {
        this.circleRankInfoRequest.stop_working_thread();
      }
      if (this.circleRankInfoDelegate != null) {
        this.circleRankInfoDelegate.onCircleRankInfoFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.circleRankInfoRequest = null;
      this.circleRankInfoDelegate = null;
    }
    else if (s.reqHashCode == 573988902) {
      if (this.clickCircleLikeRequest != null) {
        this.clickCircleLikeRequest.stop_working_thread();
      }
      if (this.clickCircleLikeDelegate != null) {
        this.clickCircleLikeDelegate.onClickCircleLikeFailed(s.connectionCode, s.requestCode, s.userDefErrorCode, s.userDefErrorMsg);
      }
      this.clickCircleLikeRequest = null;
      this.clickCircleLikeDelegate = null;
    }
  }

  /**
   * The complete callback gets the lottery result; the failure callback gets the connection code,
   * request code, user-defined error code and message.
   */
  public static abstract interface RegistLotteryDelegate
  {
    public abstract void onRegistLotteryComplete(MatchLotteryData paramMatchLotteryData);

    public abstract void onRegistLotteryFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  /**
   * The success callback has no arguments because the verification-code branch forwards nothing
   * from the response.
   */
  public static abstract interface GetVerificationCodeDelegate
  {
    public abstract void onGetVerificationCodeComplete();

    public abstract void onGetVerificationCodeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface RegistUserDelegate
  {
    public abstract void onRegistUserComplete(String paramString);

    public abstract void onRegistUserFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetUserInfoDelegate
  {
    public abstract void onGetUserInfoComplete(UserInfoData paramUserInfoData);

    public abstract void onGetUserInfoFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  /**
   * The boolean and long carry the struct's oriCache and reqResultTime, in the same order as in
   * every three-argument delegate below.
   */
  public static abstract interface GetMatchRankDelegate
  {
    public abstract void onGetMatchRankComplete(List<RankInfoData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onGetMatchRankFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetAssetInfoDelegate
  {
    public abstract void onGetAssetInfoComplete(List<AssetInfoData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onGetAssetInfoFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  /**
   * It shares the result element type with CancelTradeDelegate because both are served by
   * NormalOrCancelTradeRequest.
   */
  public static abstract interface NormalTradeDelegate
  {
    public abstract void onNormalTradeComplete(List<NormalOrCancelTradeData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onNormalTradeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface CancelTradeDelegate
  {
    public abstract void onCancelTradeComplete(List<NormalOrCancelTradeData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onCancelTradeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetTradeTodayDelegate
  {
    public abstract void onGetTradeTodayComplete(List<TradeTodayOrHistoryData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onGetTradeTodayFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetHistoryDealDelegate
  {
    public abstract void onGetHistoryDealComplete(HistoryDealData paramHistoryDealData, boolean paramBoolean, long paramLong);

    public abstract void onGetHistoryDealFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetHoldingDelegate
  {
    public abstract void onGetHoldingComplete(List<HoldingData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onGetHoldingFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetMaxDealAmountDelegate
  {
    public abstract void onGetMaxDealAmountComplete(MaxDealAmountData paramMaxDealAmountData, boolean paramBoolean, long paramLong);

    public abstract void onGetMaxDealAmountFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  /**
   * The keys and values are whatever the quote request stores in its HashMap. The failure method
   * takes three ints and no message.
   */
  public static abstract interface GetQtStockDataDelegate
  {
    public abstract void onGetQtStockDataComplete(HashMap<String, Double> paramHashMap, boolean paramBoolean, long paramLong);

    public abstract void onGetQtStockDataFailed(int paramInt1, int paramInt2, int paramInt3);
  }

  public static abstract interface GetRankTypeListDelegate
  {
    public abstract void onGetRankTypeListComplete(ArrayList<RankTypeInfoData> paramArrayList, boolean paramBoolean, long paramLong);

    public abstract void onGetRankTypeListFailed(int paramInt1, int paramInt2, int paramInt3, String errorMsg);
  }

  public static abstract interface GetMySubscribeListDelegate
  {
    public abstract void onGetMySubscribeListComplete(ArrayList<MySubscribeUserInfoData> paramArrayList, boolean paramBoolean, long paramLong);

    public abstract void onGetMySubscribeListFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface CancelSubscribeDelegate
  {
    public abstract void onCancelSubscribeComplete(CancelSubscribeData paramCancelSubscribeData, boolean paramBoolean, long paramLong);

    public abstract void onCancelSubscribeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  /**
   * The failure method is declared before the complete method here, the reverse of the other
   * delegates; callers implement both either way.
   */
  public static abstract interface GetMySubscribeAllTradeListDelegate
  {
    public abstract void onGetMySubscribeAllTradeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);

    public abstract void onGetMySubscribeAllTradeComplete(ArrayList<MySubscribeUserOrderInfoData> paramArrayList, boolean paramBoolean, long paramLong);
  }

  /**
   * The success callback has no result parameter, matching the add-subscription branch, which
   * forwards only the cache flag and the time.
   */
  public static abstract interface AddSubscribeDelegate
  {
    public abstract void onAddSubscribeComplete(boolean paramBoolean, long paramLong);

    public abstract void onAddSubscribeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetMoreItemsDelegate
  {
    public abstract void onGetMoreItemsComplete(List<MoreInfoData> paramList, boolean paramBoolean, long paramLong);

    public abstract void onGetMoreItemsFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  public static abstract interface GetCircleRankInfoDelegate
  {
    public abstract void onCircleRankInfoComplete(CircleRankInfoData paramCircleRankInfoData, boolean paramBoolean, long paramLong);

    public abstract void onCircleRankInfoFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }

  /**
   * As with AddSubscribeDelegate, success carries only the cache flag and the result time.
   */
  public static abstract interface ClickCircleLikeDelegate
  {
    public abstract void onClickCircleLikeComplete(boolean paramBoolean, long paramLong);

    public abstract void onClickCircleLikeFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
}
