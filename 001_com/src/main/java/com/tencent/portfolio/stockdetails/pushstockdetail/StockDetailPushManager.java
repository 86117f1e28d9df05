/*
 * Routes stock-page data requests either straight to StockDataCallCenter or through a push agent
 * chosen by request type, and then keeps the answer current by merging websocket pushes into a
 * cached result. onSubscribeStart registers with QuotesPushManager and opens a session.
 * requestStockData then makes this manager the agent's callback when push is allowed and the stock
 * is the listener's current one. The first matching result subscribes the stock's code and is
 * cached. onReceiveStockDetail merges each later push into that cache and hands it to the page
 * callback. clearSubscribe, reached from onSubscribeStop and from market status changes, cancels
 * the request, wipes state and subscribes the empty code.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.MarketsStatus.MarketStatucChangedListener;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter.GetStockDataCallback;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.lang.ref.WeakReference;

public class StockDetailPushManager
  implements StockDataCallCenter.GetStockDataCallback, WsStockDetailListener
{
  /**
   * Request type of the current proxied request, 0 after resetState. When requestStockData sees a
   * different type, it drops mCachedData.
   */
  private int mRequestType;
  /**
   * Stock whose code was last sent to QuotesPushManager, or null when the empty code was sent.
   * onReceiveStockDetail merges pushes against this stock.
   */
  private BaseStockData mSubscribedStockData;
  private StockDetailPushManager$HangQingPushGetStockCodeListener mGetStockCodeListener;
  /**
   * Page callback for the current proxied request. requestStockData sets it together with
   * mPushAgent, and resetState clears both together.
   */
  private StockDataCallCenter.GetStockDataCallback mStockDataCallback;
  /**
   * Realtime data the page passed with its request; mergeRealtimeData writes it into the cached
   * result.
   */
  private StockRealtimeData mStockRealtimeData = null;
  /**
   * Latest result for the current stock and type: a StockMinuteData, StockMinute5DayData or
   * StockKLineData. The on...Complete methods and onReceiveStockDetail replace it.
   */
  private Object mCachedData = null;
  /**
   * Value returned by the agent's last requestStockData; cancelRequest hands it back to the agent
   * to cancel that request.
   */
  private int lastResult = 0;
  /**
   * Agent built by StockPagePushFactory for mRequestType. Its class decides which of the three
   * on...Complete methods act on a result.
   */
  private StockPagePushAgent mPushAgent = null;
  /**
   * True from onSubscribeStart until the matching onSubscribeStop; canUsePush returns false while
   * it is false.
   */
  boolean mIsSubscribing = false;
  private StockDetailPushManager$PushHandler mPushHandler = new StockDetailPushManager$PushHandler(new WeakReference<>(this));
  MarketsStatus.MarketStatucChangedListener mMarketStatusChangedListener = new StockDetailPushManager$1(this);
  
  /**
   * Package-private constructor: the single instance comes from the holder class, and creating it
   * registers the market status listener.
   */
  StockDetailPushManager()
  {
    registerMarketStatusListener();
  }
  
  public static StockDetailPushManager getInstance()
  {
    return StockDetailPushManager$StockDetailPushManagerHolder.sInstance;
  }
  
  /**
   * Starts a session for a page. The outstanding agent request is cancelled and all per-request
   * state is dropped before the new listener is stored, so nothing cached for an earlier listener
   * carries over. mIsSubscribing is set last; until then canUsePush rejects every request.
   */
  public void onSubscribeStart(StockDetailPushManager$HangQingPushGetStockCodeListener listener)
  {
    cancelRequest();
    resetState();
    this.mGetStockCodeListener = listener;
    QuotesPushManager.getInstance().addStockDetailListener(this);
    this.mIsSubscribing = true;
  }
  
  /**
   * Only the listener that started the session can stop it. A stop from an older listener returns
   * early, so it cannot end a newer page's session. Otherwise it unregisters from
   * QuotesPushManager and clears the subscription.
   */
  public void onSubscribeStop(StockDetailPushManager$HangQingPushGetStockCodeListener listener)
  {
    QLog.d("pushMarketTest", "onSubscribeStop");
    if (this.mGetStockCodeListener != listener) {
      return;
    }
    this.mIsSubscribing = false;
    this.mGetStockCodeListener = null;
    QuotesPushManager.getInstance().removeStockDetailListener(this);
    stopStockPush(null);
  }
  
  public void stopStockPush(BaseStockData stockData)
  {
    clearSubscribe();
  }
  
  /**
   * Proxies the request only when canUsePush and isCurrentStock both hold; otherwise the request
   * goes straight to StockDataCallCenter with the caller's own callback and no state here changes.
   * In the proxy path this manager, not the caller, is passed to the agent as its callback.
   * Results therefore arrive in the on...Complete methods, which merge them into mCachedData
   * before calling the stored callback. The agent's or the call center's return value is returned.
   */
  public int requestStockData(BaseStockData stockData, StockRealtimeData realtimeData, int requestType, StockDataCallCenter.GetStockDataCallback callback)
  {
    StockRealtimeData requestRealtimeData = null;
    int result;
    if ((canUsePush(stockData)) && (isCurrentStock(stockData)))
    {
      // The previous agent request is cancelled through lastResult before mPushAgent is replaced
      // below.
      cancelRequest();
      // Moving to another stock discards all state, including mSubscribedStockData, so the next
      // result resubscribes.
      if (!isSubscribedStock(stockData)) {
        resetState();
      }
      // Same stock but a different request type: the subscription stays but the cache goes. For
      // example, minute data cached from an earlier call must not be treated as the base for a
      // K-line request.
      if (this.mRequestType != requestType) {
        this.mCachedData = null;
      }
      this.mRequestType = requestType;
      // A new agent is created on every proxied call, even when the type is unchanged.
      this.mPushAgent = StockPagePushFactory.createPushAgent(requestType);
      this.mStockDataCallback = callback;
      this.mStockRealtimeData = realtimeData;
      // The agent gets a new StockRealtimeData built from the same mBsd, while the caller's object
      // stays in mStockRealtimeData for mergeRealtimeData.
      if (this.mStockRealtimeData != null) {
        requestRealtimeData = new StockRealtimeData(this.mStockRealtimeData.mBsd);
      }
      QLog.d("pushMarketTest", "中间代理层转发网络请求:" + System.currentTimeMillis());
      if ((this.mStockRealtimeData != null) && (this.mStockRealtimeData.realtimeLongHS != null)) {
        QLog.d("pushMarketTest", "当前mStockRealtimeData时间:" + this.mStockRealtimeData.realtimeLongHS.createTime);
      }
      result = this.mPushAgent.requestStockData(stockData, requestRealtimeData, requestType, this);
      this.lastResult = result;
    }
    else
    {
      QLog.d("pushMarketTest", "不转发中间代理层转发网络请求:" + System.currentTimeMillis());
      result = StockDataCallCenter.getInstance().requestStockData(stockData, realtimeData, requestType, callback);
    }
    return result;
  }
  
  /**
   * Returns early when the stock is both the current and the subscribed one. Otherwise it sends
   * the stock's code when canSubscribe allows it, or the empty code when it does not. A null stock
   * never passes canSubscribe, which is how clearSubscribe unsubscribes.
   */
  public void subscribeStock(BaseStockData stockData)
  {
    if (isSubscribedStock(stockData)) {
      return;
    }
    String stockCode;
    if (!canSubscribe(stockData))
    {
      this.mSubscribedStockData = null;
      stockCode = "";
    }
    else
    {
      this.mSubscribedStockData = stockData;
      stockCode = stockData.mStockCode.toString(12);
    }
    QLog.d("pushMarketTest", "push-----设置订阅的股票代码为" + stockCode);
    QuotesPushManager.getInstance().subscribeStockCode(stockCode);
  }
  
  /**
   * Null when no session listener is set, which makes isCurrentStock false for every stock.
   */
  private BaseStockData getListenerStockData()
  {
    if (this.mGetStockCodeListener != null) {
      return this.mGetStockCodeListener.getCurStockData();
    }
    return null;
  }
  
  private void registerMarketStatusListener()
  {
    MarketsStatus.shared().addMarketStatusChangedListener(this.mMarketStatusChangedListener);
  }
  
  /**
   * Push needs a connection plus network type 4, or type 1 whose description is exactly "4G". Any
   * other type sends requests down the plain path.
   */
  private boolean isSupportedCondition(Context context)
  {
    int networkType = TPNetworkMonitor.getNetworkType();
    String networkTypeDesc = TPNetworkMonitor.getNetworkTypeDesc();
    QLog.d("pushMarketTest", "isSupportedCondition");
    QLog.d("pushMarketTest", "isSupportedCondition-isNetworkConnected-" + NetworkUtil.isNetworkConnected(context));
    QLog.d("pushMarketTest", "isSupportedCondition-type-" + networkType + "--desc--" + networkTypeDesc);
    return (NetworkUtil.isNetworkConnected(context)) && ((networkType == 4) || ((networkType == 1) && (networkTypeDesc.equals("4G"))));
  }
  
  /**
   * Checks run in this order. First, an active session. Next, the market: the hsNhg flag for NHG
   * stocks, otherwise both the sh and sz flags, so a null stock uses the latter. Then an
   * auto-refresh interval of exactly 5 and a logged-in user, then the remote mPushHangqingDetail
   * switch, and last the network. The first failing check returns false.
   */
  private boolean canUsePush(BaseStockData stockData)
  {
    if (!this.mIsSubscribing) {
      return false;
    }
    if ((stockData != null) && (stockData.isHsNHG()))
    {
      if (!MarketsStatus.shared().hsNhgMarketOpen) {
        return false;
      }
    }
    else if ((!MarketsStatus.shared().shMarketOpen) || (!MarketsStatus.shared().szMarketOpen)) {
      return false;
    }
    PortfolioLogin portfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((AppRunningStatus.shared().autoRefreshInterval() != 5) || (!portfolioLogin.isLogin())) {
      return false;
    }
    if ((RemoteControlAgentCenter.getInstance().dynamicData == null) || (!RemoteControlAgentCenter.getInstance().dynamicData.mPushHangqingDetail)) {
      return false;
    }
    return isSupportedCondition(PConfiguration.sApplicationContext);
  }
  
  /**
   * True only when both the given stock and the listener's stock have codes and their toString(12)
   * strings are equal. A null or code-less stock on either side gives false.
   */
  private boolean isCurrentStock(BaseStockData stockData)
  {
    BaseStockData currentStockData = getListenerStockData();
    return (hasStockCode(stockData)) && (hasStockCode(currentStockData)) && (stockData.mStockCode.toString(12).equals(currentStockData.mStockCode.toString(12)));
  }
  
  // Checks that the realtime data carried by the result belongs to the given stock
  private boolean isDataOfStock(BaseStockData stockData, Object data)
  {
    if ((stockData == null) || (data == null)) {
      return false;
    }
    BaseStockData dataStockData;
    // The stock is taken from the result's mRealtimeData.mBsd. Any other object type, or a result
    // without realtime data, leaves dataStockData null, and the method returns false.
    if (((data instanceof StockMinuteData)) && (((StockMinuteData)data).mRealtimeData != null)) {
      dataStockData = ((StockMinuteData)data).mRealtimeData.mBsd;
    } else if (((data instanceof StockMinute5DayData)) && (((StockMinute5DayData)data).mRealtimeData != null)) {
      dataStockData = ((StockMinute5DayData)data).mRealtimeData.mBsd;
    } else if (((data instanceof StockKLineData)) && (((StockKLineData)data).mRealtimeData != null)) {
      dataStockData = ((StockKLineData)data).mRealtimeData.mBsd;
    } else {
      dataStockData = null;
    }
    return (hasStockCode(stockData)) && (hasStockCode(dataStockData)) && (stockData.mStockCode.toString(12).equals(dataStockData.mStockCode.toString(12)));
  }
  
  /**
   * The stock must be the listener's current stock as well as match mSubscribedStockData. A stock
   * that was subscribed but is no longer shown therefore counts as not subscribed, and
   * subscribeStock will act on it again.
   */
  private boolean isSubscribedStock(BaseStockData stockData)
  {
    return (isCurrentStock(stockData)) && (hasStockCode(stockData)) && (hasStockCode(this.mSubscribedStockData)) && (stockData.mStockCode.toString(12).equals(this.mSubscribedStockData.mStockCode.toString(12)));
  }
  
  /**
   * False for null or for a stock whose mStockCode is null.
   */
  private boolean hasStockCode(BaseStockData stockData)
  {
    return (stockData != null) && ((stockData instanceof BaseStockData)) && (stockData.mStockCode != null);
  }
  
  /**
   * Beyond canUsePush, the stock must have a code, or be non-null and not isHSGP. Null never
   * qualifies, so subscribeStock(null) always sends the empty code.
   */
  private boolean canSubscribe(BaseStockData stockData)
  {
    return (canUsePush(stockData)) && ((hasStockCode(stockData)) || ((stockData != null) && (!stockData.isHSGP())));
  }
  
  /**
   * cancelRequest must run before resetState, because resetState nulls mPushAgent and the pending
   * request could then no longer be cancelled. subscribeStock(null) then replaces the
   * QuotesPushManager subscription with the empty code.
   */
  final void clearSubscribe()
  {
    QLog.d("pushMarketTest", "清理数据clearSubscribe");
    cancelRequest();
    resetState();
    subscribeStock(null);
  }
  
  /**
   * Does nothing when no agent exists. lastResult is not reset here.
   */
  private void cancelRequest()
  {
    if (this.mPushAgent != null) {
      this.mPushAgent.cancelRequest(this.lastResult);
    }
  }
  
  /**
   * Clears per-request state but keeps the listener, mIsSubscribing and lastResult. The
   * QuotesPushManager subscription is untouched, so callers that need it gone follow this with
   * subscribeStock(null).
   */
  private void resetState()
  {
    this.mRequestType = 0;
    this.mStockRealtimeData = null;
    this.mSubscribedStockData = null;
    this.mCachedData = null;
    this.mPushAgent = null;
    this.mStockDataCallback = null;
  }
  
  // Puts the kept realtime data into the cached result, taking the newer realtimeLongHS
  private boolean mergeRealtimeData()
  {
    // For each result type, the kept mStockRealtimeData replaces the result's own realtime object.
    // First it takes the result's realtimeLongHS when compareTTime of the result's createTime
    // against the kept one is 0 or more. Nothing changes when either realtime object is null, and
    // a cache of any other type is left alone. The method always returns true, and its callers
    // ignore the value.
    if ((this.mCachedData instanceof StockMinuteData))
    {
      StockRealtimeData realtimeData = ((StockMinuteData)this.mCachedData).mRealtimeData;
      if ((this.mStockRealtimeData != null) && (realtimeData != null))
      {
        if ((this.mStockRealtimeData.realtimeLongHS != null) && (realtimeData.realtimeLongHS != null) && (realtimeData.realtimeLongHS.createTime.compareTTime(this.mStockRealtimeData.realtimeLongHS.createTime) >= 0)) {
          this.mStockRealtimeData.realtimeLongHS = realtimeData.realtimeLongHS;
        }
        ((StockMinuteData)this.mCachedData).mRealtimeData = this.mStockRealtimeData;
      }
    }
    else if ((this.mCachedData instanceof StockMinute5DayData))
    {
      StockRealtimeData realtimeData = ((StockMinute5DayData)this.mCachedData).mRealtimeData;
      if ((this.mStockRealtimeData != null) && (realtimeData != null))
      {
        if ((this.mStockRealtimeData.realtimeLongHS != null) && (realtimeData.realtimeLongHS != null) && (realtimeData.realtimeLongHS.createTime.compareTTime(this.mStockRealtimeData.realtimeLongHS.createTime) >= 0)) {
          this.mStockRealtimeData.realtimeLongHS = realtimeData.realtimeLongHS;
        }
        ((StockMinute5DayData)this.mCachedData).mRealtimeData = this.mStockRealtimeData;
      }
    }
    else if ((this.mCachedData instanceof StockKLineData))
    {
      StockRealtimeData realtimeData = ((StockKLineData)this.mCachedData).mRealtimeData;
      if ((this.mStockRealtimeData != null) && (realtimeData != null))
      {
        if ((this.mStockRealtimeData.realtimeLongHS != null) && (realtimeData.realtimeLongHS != null) && (realtimeData.realtimeLongHS.createTime.compareTTime(this.mStockRealtimeData.realtimeLongHS.createTime) >= 0)) {
          this.mStockRealtimeData.realtimeLongHS = realtimeData.realtimeLongHS;
        }
        ((StockKLineData)this.mCachedData).mRealtimeData = this.mStockRealtimeData;
      }
    }
    return true;
  }
  
  /**
   * Failures are forwarded only while a page callback is stored. mPushAgent is non-null then,
   * because requestStockData sets both fields and resetState clears both. The agent picks the
   * matching failure method on the callback.
   */
  private void notifyFailed(BaseStockData stockData, int errorCode, int dataErrorCode, boolean isCache, int requestType)
  {
    if (this.mStockDataCallback != null) {
      this.mPushAgent.notifyDataFailed(this.mStockDataCallback, stockData, errorCode, dataErrorCode, isCache, requestType);
    }
  }
  
  /**
   * The agent merges each push into mCachedData against mSubscribedStockData, and its return value
   * replaces the cache even when it is null. With the K-line agent, for instance, a null
   * mSubscribedStockData or an invalid cache yields null, and that null is not forwarded. Merged
   * data is always passed on with isCache false.
   */
  @Override
  public void onReceiveStockDetail(int type, String pushData)
  {
    QLog.d("pushMarketTest", "中间层代理中收到了push来的股票详情数据：" + pushData);
    if (this.mStockDataCallback != null)
    {
      QLog.d("pushMarketTest", "中间代理层回调onReceiveStockDetail begin:" + System.currentTimeMillis());
      if (this.mPushAgent != null)
      {
        this.mCachedData = this.mPushAgent.mergePushData(this.mCachedData, pushData, this.mSubscribedStockData);
        QLog.d("pushMarketTest", "中间代理层回调onReceiveStockDetail end:" + System.currentTimeMillis());
        this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, false, this.mRequestType);
      }
    }
  }
  
  @Override
  public void onError(WsErrorData errorData) {}
  
  /**
   * Acts only while the agent is a StockMinutePushAgent and the result's realtime stock matches
   * the listener's stock; any other result is dropped. Both branches keep the newer of cache and
   * result via selectNewerData, merge mStockRealtimeData into it and forward it. The first result
   * for a stock also subscribes its code. Later results are forwarded only while a page callback
   * is stored.
   */
  @Override
  public void onMinuteDataComplete(StockMinuteData minuteData, boolean isCache)
  {
    if ((this.mPushAgent != null) && ((this.mPushAgent instanceof StockMinutePushAgent)))
    {
      BaseStockData stockData = getListenerStockData();
      if (isDataOfStock(stockData, minuteData))
      {
        QLog.d("pushMarketTest", "当前onMinuteDataComplete的cache：" + isCache);
        // Subscribing first sets mSubscribedStockData, which the push merge in
        // onReceiveStockDetail depends on.
        if (!isSubscribedStock(stockData))
        {
          subscribeStock(stockData);
          this.mCachedData = this.mPushAgent.selectNewerData(this.mCachedData, minuteData, stockData);
          if ((this.mCachedData instanceof StockMinuteData))
          {
            mergeRealtimeData();
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
          else
          {
            // selectNewerData gave something other than minute data, such as null, so the network
            // result is cached and forwarded unmerged.
            this.mCachedData = minuteData;
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
        }
        else if (this.mStockDataCallback != null)
        {
          QLog.d("pushMarketTest", "中间代理层回调onMinuteDataComplete:" + System.currentTimeMillis());
          this.mCachedData = this.mPushAgent.selectNewerData(this.mCachedData, minuteData, stockData);
          if ((this.mCachedData instanceof StockMinuteData))
          {
            mergeRealtimeData();
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
          else
          {
            this.mCachedData = minuteData;
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
        }
      }
    }
  }
  
  @Override
  public void onMinuteDataFailed(BaseStockData stockData, int errorCode, int dataErrorCode, boolean isCache)
  {
    // Reports with the stored mRequestType.
    notifyFailed(stockData, errorCode, dataErrorCode, isCache, this.mRequestType);
  }
  
  /**
   * Same flow as onMinuteDataComplete, for a StockMinute5dayPushAgent and five-day data.
   */
  @Override
  public void on5DayDataComplete(StockMinute5DayData fiveDayData, boolean isCache)
  {
    if ((this.mPushAgent != null) && ((this.mPushAgent instanceof StockMinute5dayPushAgent)))
    {
      BaseStockData stockData = getListenerStockData();
      if (isDataOfStock(stockData, fiveDayData))
      {
        if (!isSubscribedStock(stockData))
        {
          subscribeStock(stockData);
          this.mCachedData = this.mPushAgent.selectNewerData(this.mCachedData, fiveDayData, stockData);
          if ((this.mCachedData instanceof StockMinute5DayData))
          {
            mergeRealtimeData();
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
          else
          {
            this.mCachedData = fiveDayData;
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
        }
        else if (this.mStockDataCallback != null)
        {
          QLog.d("pushMarketTest", "中间代理层回调on5DayDataComplete:" + System.currentTimeMillis());
          this.mCachedData = this.mPushAgent.selectNewerData(this.mCachedData, fiveDayData, stockData);
          if ((this.mCachedData instanceof StockMinute5DayData))
          {
            mergeRealtimeData();
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
          else
          {
            this.mCachedData = fiveDayData;
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, this.mRequestType);
          }
        }
      }
    }
  }
  
  @Override
  public void on5DayDataFailed(BaseStockData stockData, int errorCode, int dataErrorCode, boolean isCache)
  {
    notifyFailed(stockData, errorCode, dataErrorCode, isCache, this.mRequestType);
  }
  
  /**
   * Same flow for K-line data, except that the requestType given with the result, not
   * mRequestType, is passed to the page callback.
   */
  @Override
  public void onKLineComplete(StockKLineData kLineData, boolean isCache, int requestType)
  {
    if ((this.mPushAgent != null) && ((this.mPushAgent instanceof StockKLinePushAgent)))
    {
      BaseStockData stockData = getListenerStockData();
      if (isDataOfStock(stockData, kLineData))
      {
        if (!isSubscribedStock(stockData))
        {
          subscribeStock(stockData);
          this.mCachedData = this.mPushAgent.selectNewerData(this.mCachedData, kLineData, stockData);
          if ((this.mCachedData instanceof StockKLineData))
          {
            mergeRealtimeData();
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, requestType);
          }
          else
          {
            this.mCachedData = kLineData;
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, requestType);
          }
        }
        else if (this.mStockDataCallback != null)
        {
          QLog.d("pushMarketTest", "中间代理层回调onKLineComplete:" + System.currentTimeMillis());
          this.mCachedData = this.mPushAgent.selectNewerData(this.mCachedData, kLineData, stockData);
          if ((this.mCachedData instanceof StockKLineData))
          {
            mergeRealtimeData();
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, requestType);
          }
          else
          {
            this.mCachedData = kLineData;
            this.mPushAgent.notifyDataComplete(this.mStockDataCallback, this.mCachedData, isCache, requestType);
          }
        }
      }
    }
  }
  
  /**
   * Unlike the other two failure methods, this one passes on the requestType it receives.
   */
  @Override
  public void onKLineFailed(BaseStockData stockData, int errorCode, int dataErrorCode, boolean isCache, int requestType)
  {
    notifyFailed(stockData, errorCode, dataErrorCode, isCache, requestType);
  }
}
