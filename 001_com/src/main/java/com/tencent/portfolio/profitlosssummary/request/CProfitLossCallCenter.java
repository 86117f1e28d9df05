/*
 * A single shared dispatcher issues three kinds of asynchronous HTTP requests (history, list and
 * stock) and routes each result back to the delegate that asked. History and list requests get an
 * increasing serial. That serial is returned to the caller, sent as the request tag, and keys the
 * unit map, so the caller can cancel by serial. Stock requests use the delegate itself as tag and
 * map key, which allows one pending stock request per delegate. Each request starts its own worker
 * thread before doRequest, and the callbacks stop that thread and drop the map entry once the
 * request completes or fails. The callbacks tell the kinds apart by the reqHashCode constant that
 * each request method sets.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.profitlosssummary.datamodel.CompositeData;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class CProfitLossCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{
  /**
   * These three are set in the constructor to the same constants that the request methods and
   * callbacks write and compare as literals.
   */
  private final int stockRequestCode;
  private final int listRequestCode;
  private final int historyRequestCode;
  /**
   * Created on the first getInstance call.
   */
  private static CProfitLossCallCenter instance;
  /**
   * Pending history requests keyed by the serial returned from requestHistory; an entry is removed
   * on completion, failure or cancel.
   */
  private HashMap<Integer, CProfitLossCallCenter$RequestHistoryUnit> historyUnits;
  private HashMap<Integer, CProfitLossCallCenter$RequestListUnit> listUnits;
  /**
   * Holds at most one pending stock request per delegate; requestStocks refuses a delegate that is
   * already present.
   */
  private HashMap<CProfitLossCallCenter$CStockProxyDelegate, CStockDataRequest> stockRequests;
  /**
   * Shared counter for history and list serials. The first started request gets 1, so the -1 that
   * the request methods return on refusal never collides with a serial.
   */
  private int requestSerial;

  /**
   * Creates the instance on the first call and returns that same object afterwards.
   */
  public static CProfitLossCallCenter getInstance()
  {
    if (instance == null) {
      instance = new CProfitLossCallCenter();
    }
    return instance;
  }

  private CProfitLossCallCenter()
  {
    historyUnits = new HashMap();
    listUnits = new HashMap();
    stockRequests = new HashMap();
    requestSerial = 0;
    historyRequestCode = 573919238;
    listRequestCode = 573919239;
    stockRequestCode = 573919240;
  }

  /**
   * Builds the history URL from the logged-in user and the group, starts the request and returns
   * its serial. It returns -1 without a request when no user is logged in or groupId is null. The
   * delegate is not checked here; if it is null, both callbacks end without notifying anyone.
   */
  public int requestHistory(CProfitLossCallCenter$CHistoryProxyDelegate delegate, int marketType, String symbol, String groupId)
  {
    UserInfo userInfo = LoginManager.shared().getPortfolioUserInfo();
    if (userInfo == null)
      return -1;
    if (groupId == null) {
      return -1;
    }
    CProfitLossCallCenter$RequestHistoryUnit historyUnity = new CProfitLossCallCenter$RequestHistoryUnit(this);
    historyUnity.delegate = delegate;

    TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
    StringBuffer urlBuffer = new StringBuffer();
    // The user type fills the check parameter, and type 6 also appends openid, token and appid
    // parameters.
    int userType = userInfo.getUserType();

    // The release flag only picks which host prefix is used; the query parameters are the same
    // either way.
    if (PConfiguration.__env_use_release_server_urls) {
      urlBuffer.append(String.format("http://newstock.portfolio.example/stockapp/zixuangu/hisyingkui?uin=%s&check=%s&grpid=%s&app=3G&type=ljyk", new Object[] { userInfo.getQQUserUIN(), Integer.valueOf(userType), groupId }));

      if (userType == 6) {
        urlBuffer.append("&openid=" + userInfo.getWXUserOpenID()).append("&token=" + userInfo.getWXUserToken()).append("&appid=YOUR_WECHAT_APP_ID");
      }
    }
    else
    {
      urlBuffer.append(String.format("http://203.0.113.10/newstock.portfolio.example/stockapp/zixuangu/hisyingkui?uin=%s&check=%s&grpid=%s&app=3G&type=ljyk", new Object[] { userInfo.getQQUserUIN(), Integer.valueOf(userType), groupId }));

      if (userType == 6) {
        urlBuffer.append("&openid=" + userInfo.getWXUserOpenID()).append("&token=" + userInfo.getWXUserToken()).append("&appid=YOUR_WECHAT_APP_ID");
      }
    }

    // Market types 1 to 3 add a market parameter, and type 4 adds the symbol instead; any other
    // value adds neither. For example, marketType 2 appends "&market=hk".
    switch (marketType)
    {
     case 1:
      urlBuffer.append("&market=cn");
      break;
    case 2:
      urlBuffer.append("&market=hk");
      break;
    case 3:
      urlBuffer.append("&market=us");
      break;
    case 4:
      urlBuffer.append("&symbol=").append(symbol);
    }

    String url = PMIGReport.combineUrl(urlBuffer.toString());
    Hashtable header = new Hashtable();
    // A cookie header is sent only for user type 2 with a non-null cookie; otherwise the header
    // table stays empty.
    if (userInfo.getUserType() == 2 && userInfo.getQQUserCookie() != null) {
      header.put("Cookie", userInfo.getQQUserCookie());
    }
    // The serial is taken only after the early returns, so refused calls do not use up a number.
    requestSerial += 1;

    asyncStruct.url = url;
    asyncStruct.reqHashCode = 573919238;
    asyncStruct.header = header;
    // The tag carries the serial, so the callbacks can find this unit in historyUnits.
    asyncStruct.reqTag = Integer.valueOf(requestSerial);
    CHistoryDataRequest request = new CHistoryDataRequest(this, userInfo.getQQUserUIN(), groupId);
    historyUnity.request = request;
    // The worker thread is started before doRequest; the callbacks and cancelHistoryRequest stop
    // it.
    request.startHttpThread("profitlossHistoryProxyRequest");
    request.doRequest(asyncStruct);

    historyUnits.put(Integer.valueOf(requestSerial), historyUnity);

    return requestSerial;
  }

  /**
   * The unit is removed first, so a later callback for this serial finds nothing and notifies no
   * one. An unknown or finished serial does nothing.
   */
  public void cancelHistoryRequest(int requestTag) {
    CProfitLossCallCenter$RequestHistoryUnit historyUnit = (CProfitLossCallCenter$RequestHistoryUnit)historyUnits.remove(Integer.valueOf(requestTag));
    if (historyUnit != null) {
      historyUnit.request.cancelRequest();
      historyUnit.request.stop_working_thread();
    }
  }

  /**
   * Follows the same flow as requestHistory but adds no market or symbol parameters. It returns -1
   * when the delegate or groupId is null or no user is logged in.
   */
  public int requestList(CProfitLossCallCenter$CListProxyDelegate delegate, String groupId) {
    if ((delegate == null) || (groupId == null))
      return -1;
    UserInfo userInfo = LoginManager.shared().getPortfolioUserInfo();
    if (userInfo != null) {
      // The serial is taken only once a user is known, so a refused call leaves the counter
      // unchanged.
      requestSerial += 1;

      CProfitLossCallCenter$RequestListUnit listUnit = new CProfitLossCallCenter$RequestListUnit(this);
      listUnit.delegate = delegate;

      TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
      StringBuffer urlBuffer = new StringBuffer();
      int userType = userInfo.getUserType();
      if (PConfiguration.__env_use_release_server_urls) {
        urlBuffer.append(String.format("http://newstock.portfolio.example/stockapp/zixuangu/yingkuisummary?uin=%s&check=%s&grpid=%s&app=3G", new Object[] { userInfo.getQQUserUIN(), Integer.valueOf(userType), groupId }));

        if (userType == 6) {
          urlBuffer.append("&openid=" + userInfo.getWXUserOpenID()).append("&token=" + userInfo.getWXUserToken()).append("&appid=YOUR_WECHAT_APP_ID");
        }
      }
      else {
        urlBuffer.append(String.format("http://203.0.113.10/newstock.portfolio.example/stockapp/zixuangu/yingkuisummary?uin=%s&check=%s&grpid=%s&app=3G", new Object[] { userInfo.getQQUserUIN(), Integer.valueOf(userType), groupId }));

        if (userType == 6) {
          urlBuffer.append("&openid=" + userInfo.getWXUserOpenID()).append("&token=" + userInfo.getWXUserToken()).append("&appid=YOUR_WECHAT_APP_ID");
        }
      }

      String url = PMIGReport.combineUrl(urlBuffer.toString());
      Hashtable header = new Hashtable();
      if (userInfo.getUserType() == 2 && userInfo.getQQUserCookie() != null) {
        header.put("Cookie", userInfo.getQQUserCookie());
      }

      asyncStruct.url = url;
      asyncStruct.reqHashCode = 573919239;
      asyncStruct.header = header;
      asyncStruct.reqTag = Integer.valueOf(requestSerial);
      CListDataRequest request = new CListDataRequest(this, userInfo.getQQUserUIN(), groupId);
      request.startHttpThread("profitlossListProxyRequest");
      request.doRequest(asyncStruct);

      listUnit.request = request;
      // The unit is stored under the same serial that was sent as reqTag.
      listUnits.put(Integer.valueOf(requestSerial), listUnit);
      return requestSerial;
    }
    return -1;
  }

  /**
   * The unit is removed first, so callbacks can no longer reach it. Its request is cancelled and
   * its thread stopped only when both request and delegate are still set.
   */
  public void cancelListRequest(int requestTag) {
    CProfitLossCallCenter$RequestListUnit listUnit = (CProfitLossCallCenter$RequestListUnit)listUnits.remove(Integer.valueOf(requestTag));
    if ((listUnit == null) || (listUnit.request == null) || (listUnit.delegate == null)) {
      return;
    }
    listUnit.request.cancelRequest();
    listUnit.request.stop_working_thread();

    listUnit.request = null;
    listUnit.delegate = null;
  }

  /**
   * Posts the codes as one pipe-joined form field and returns true only if a request started. It
   * returns false for a null delegate, for a delegate whose request is still pending, or for a
   * null or empty list.
   */
  public boolean requestStocks(ArrayList<String> array, CProfitLossCallCenter$CStockProxyDelegate delegate) {
    if ((delegate == null) || (stockRequests.get(delegate) != null)) {
      return false;
    }

    boolean isRequestStart = false;
    TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
    if ((array != null) && (array.size() != 0)) {
      // isdelay is always formatted as 0; only the host depends on the release flag.
      String url = PMIGReport.combineUrl(String.format((PConfiguration.__env_use_release_server_urls ? "http://stockapp.portfolio.example/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=%s" : "http://203.0.113.10/stockapp.portfolio.example/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=%s"), 0));

      Hashtable data = new Hashtable();
      StringBuilder stocks = new StringBuilder();
      int index = 0;
      for (String code : array) {
        stocks.append(StockCode.removeDotForUSIndexCode(code));
        // The separator goes between codes, not after the last. For codes a, b and c, indexes 0
        // and 1 append "|" and index 2 does not, giving "a|b|c".
        if (index != array.size() - 1) {
          stocks.append("|");
        }
        index++;
      }
      data.put("code", stocks.toString());

      asyncStruct.url = url;
      asyncStruct.reqHashCode = 573919240;
      asyncStruct.postNamePair = data;
      // The delegate is the tag, so the callbacks can notify it and find its request in
      // stockRequests without a serial.
      asyncStruct.reqTag = delegate;

      CStockDataRequest request = new CStockDataRequest(this);
      // Registered before doRequest, so a second call for this delegate is refused while this
      // request is pending.
      stockRequests.put(delegate, request);
      request.startHttpThread("profitlossStockProxyRequest");

      request.doRequest(asyncStruct);

      isRequestStart = true;
    }

    return isRequestStart;
  }

  /**
   * Cancels the delegate's pending request, stops its thread and forgets it; does nothing if none
   * is pending.
   */
  public void cancelStockRequest(CProfitLossCallCenter$CStockProxyDelegate delegate) {
    if ((delegate == null) || (stockRequests.get(delegate) == null)) {
      return;
    }
    ((CStockDataRequest)stockRequests.get(delegate)).cancelRequest();
    ((CStockDataRequest)stockRequests.get(delegate)).stop_working_thread();

    stockRequests.remove(delegate);
  }

  /**
   * Dispatches on reqHashCode to the matching request kind. For history and list, the unit is
   * removed before anything else, so each serial is delivered at most once. A missing unit, or one
   * with a null delegate or request, ends the call silently.
   */
  @Override
  public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncStruct)
  {
    if (asyncStruct.reqHashCode == 573919238) {
      // For history and list, reqTag holds the Integer serial; for stock it holds the delegate.
      int requestTag = ((Integer)asyncStruct.reqTag).intValue();
      CProfitLossCallCenter$RequestHistoryUnit unity = (CProfitLossCallCenter$RequestHistoryUnit)historyUnits.remove(Integer.valueOf(requestTag));
      if ((unity == null) || (unity.delegate == null) || (unity.request == null))
      {
        return;
      }
      // The history branch stops the thread before notifying; the list branch below notifies
      // first, then stops it.
      unity.request.stop_working_thread();
      unity.request = null;
      unity.delegate.onHistoryLoaded((GraphicHistoryData)asyncStruct.reqResultObj, asyncStruct.oriCache, asyncStruct.reqResultTime);
      unity.delegate = null;
    }
    else if (asyncStruct.reqHashCode == 573919239) {
      int requestTag = ((Integer)asyncStruct.reqTag).intValue();
      CProfitLossCallCenter$RequestListUnit unity = (CProfitLossCallCenter$RequestListUnit)listUnits.remove(Integer.valueOf(requestTag));
      if ((unity == null) || (unity.delegate == null) || (unity.request == null)) {
        return;
      }
      unity.delegate.onListLoaded((CompositeData)asyncStruct.reqResultObj, asyncStruct.oriCache, asyncStruct.reqResultTime);
      unity.delegate = null;
      unity.request.stop_working_thread();
      unity.request = null;
    }
    else if (asyncStruct.reqHashCode == 573919240) {
      // The stock result goes to the delegate taken from reqTag, whether or not it is still in
      // stockRequests. The map is then used only to stop the thread and drop the entry.
      if (asyncStruct.reqTag != null)
        ((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag).onStocksLoaded((ArrayList)asyncStruct.reqResultObj, asyncStruct.oriCache, asyncStruct.reqResultTime);
      if (stockRequests.get((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag) != null)
        ((CStockDataRequest)stockRequests.get((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag)).stop_working_thread();
      if ((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag != null)
        stockRequests.remove((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag);
    }
  }

  /**
   * Mirrors onRequestComplete, but passes the connection code and request code to the failure
   * callback instead of a result.
   */
  @Override
  public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncStruct) {
    if (asyncStruct.reqHashCode == 573919238) {
      int requestTag = ((Integer)asyncStruct.reqTag).intValue();
      CProfitLossCallCenter$RequestHistoryUnit unity = (CProfitLossCallCenter$RequestHistoryUnit)historyUnits.remove(Integer.valueOf(requestTag));
      if ((unity == null) || (unity.delegate == null) || (unity.request == null)) {
        return;
      }
      unity.request.stop_working_thread();
      unity.request = null;
      unity.delegate.onHistoryFailed(asyncStruct.connectionCode, asyncStruct.requestCode);
      unity.delegate = null;
    } else if (asyncStruct.reqHashCode == 573919239) {
      int requestTag = ((Integer)asyncStruct.reqTag).intValue();
      CProfitLossCallCenter$RequestListUnit unity = (CProfitLossCallCenter$RequestListUnit)listUnits.remove(Integer.valueOf(requestTag));
      if ((unity == null) || (unity.delegate == null) || (unity.request == null)) {
        return;
      }
      unity.delegate.onListFailed(asyncStruct.connectionCode, asyncStruct.requestCode);
      unity.delegate = null;
      unity.request.stop_working_thread();
      unity.request = null;
    } else if (asyncStruct.reqHashCode == 573919240) {
      // On failure, the stock branch stops the thread before notifying, the reverse order of the
      // success branch.
      if (stockRequests.get((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag) != null)
        ((CStockDataRequest)stockRequests.get((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag)).stop_working_thread();
      if ((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag != null)
        ((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag).onStocksFailed(asyncStruct.connectionCode, asyncStruct.requestCode);
      stockRequests.remove((CProfitLossCallCenter$CStockProxyDelegate)asyncStruct.reqTag);
    }
  }
}
