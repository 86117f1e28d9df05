package com.tencent.portfolio.transaction.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.shdynamic.cache.CacheUtils;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BankInfoData;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.data.NewStockNumberData;
import com.tencent.portfolio.transaction.data.NewStockWinData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class TransactionCallCenter
  implements TPAsyncRequest.TPAsyncRequestCallback
{
  /**
   * This holds the handle-based requests, keyed by the handle returned from allocHandleID. The
   * single-instance requests use the per-type fields below instead.
   */
  private Hashtable<Integer, RequestUnit> mRequestHashtable;
  private GetQsListDelegate mGetQsListDelegate;
  private GetQsListRequest mGetQsListRequest;
  private GetBankInfoDelegate mGetBankInfoDelegate;
  private GetBankInfoRequest mGetBankInfoRequest;
  private GetQtStockDataDelegate mGetQtStockDataDelegate;
  private GetQtStockDataRequest mGetQtStockDataRequest;
  private GetNewStockWinDelegate mGetNewStockWinDelegate;
  private GetNewStockWinRequest mGetNewStockWinRequest;
  private GetNewStockNumberDelegate mGetNewStockNumberDelegate;
  private GetNewStockNumberRequest mGetNewStockNumberRequest;
  private SetDefaultBrokerDelegate mSetDefaultBrokerDelegate;
  private SetDefaultBrokerRequest mSetDefaultBrokerRequest;
  
  public int executeGetBoundBrokersList(GetBoundBrokersDelegate delegate)
  {
    // The start time is captured here because the anonymous callback reads it later, after the
    // request returns.
    final long startTime = System.currentTimeMillis();
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    // A logged-out user gets -1 and no request is sent. Callers must treat -1 as "nothing to
    // cancel", not as a handle.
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
    int reqTag = allocHandleID();
    req.reqTag = reqTag;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    GetBoundBrokersRequest request = new GetBoundBrokersRequest(this);
    request.startHttpThread("executeGetBoundBrokersList");
    request.doRequest(req);
    RequestUnit unit = new RequestUnit();
    // The stored callback wraps the caller's delegate instead of storing it directly. This lets a
    // failed completion record the start and end times before the result is passed on. A null
    // delegate is allowed: timings are still recorded but nothing is forwarded.
    unit.mCallback = new GetBoundBrokersDelegate()
    {
      @Override
      public void onGetBoundBrokersComplete(BrokerBountData data, boolean success, long acct_required)
      {
        if (!success)
        {
          // Both times are saved as decimal strings in the memory cache, for example
          // "1700000000000". They are written only when the server reports success as false;
          // onGetBoundBrokersFailed records nothing.
          CacheUtils.putMemoryCache("getBoundBeginTime", "" + startTime);
          CacheUtils.putMemoryCache("getBoundEndTime", "" + System.currentTimeMillis());
        }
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
    unit.mRequest = request;
    // The table is keyed by the handle returned to the caller, so cancelGetBoundBrokersList can
    // find the request and wrapper callback by that same number. Each call gets a fresh handle, so
    // several of these requests can be in flight at once.
    this.mRequestHashtable.put(Integer.valueOf(reqTag), unit);
    return reqTag;
  }
  
  public void cancelGetBoundBrokersList(int reqID)
  {
    QLog.d("transaction_tag", "cancelGetBoundBrokersList");
    // The entry is removed before the request is stopped, so a late response cannot find this unit
    // through the table. Nulling mCallback also cuts the unit's link to the delegate.
    RequestUnit unit = (RequestUnit)this.mRequestHashtable.get(Integer.valueOf(reqID));
    this.mRequestHashtable.remove(Integer.valueOf(reqID));
    if (unit != null)
    {
      unit.mRequest.cancelRequest();
      unit.mRequest.stop_working_thread();
      unit.mCallback = null;
    }
  }
  
  public static abstract interface GetBoundBrokersDelegate
  {
    public abstract void onGetBoundBrokersComplete(BrokerBountData paramBrokerBountData, boolean paramBoolean, long paramLong);
    
    public abstract void onGetBoundBrokersFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  public static abstract interface SetDefaultBrokerDelegate
  {
    public abstract void onSetDefaultBrokerComplete(String paramString, boolean paramBoolean, long paramLong);
    
    public abstract void onSetDefaultBrokerFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  public boolean executeSetDefaultBroker(SetDefaultBrokerDelegate delegete, String qs_id)
  {
    // Only one set-default request may run at a time. A second call returns false while
    // mSetDefaultBrokerRequest is non-null, and so does a null delegate.
    if ((this.mSetDefaultBrokerRequest != null) || (delegete == null)) {
      return false;
    }
    // The delegate is stored before the login check, so a logged-out call returns false with the
    // delegate already set.
    this.mSetDefaultBrokerDelegate = delegete;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    StringBuffer sb = new StringBuffer();
    // The qs_id is put into the query string by String.format exactly as given. A null qs_id
    // becomes the text "null".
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
  
  public void cancelSetDefaultBroker()
  {
    if (this.mSetDefaultBrokerRequest != null)
    {
      this.mSetDefaultBrokerDelegate = null;
      this.mSetDefaultBrokerRequest.cancelRequest();
      this.mSetDefaultBrokerRequest.stop_working_thread();
      // The field is cleared last, which allows a new executeSetDefaultBroker call to be accepted.
      this.mSetDefaultBrokerRequest = null;
    }
  }
  
  public boolean executeGetQsList(GetQsListDelegate delegate)
  {
    // This guard tests the delegate field, not the request field. cancelGetQsListRequest always
    // clears the delegate, even when no request exists, so that call is what re-allows a new
    // request.
    if ((this.mGetQsListDelegate != null) || (delegate == null)) {
      return false;
    }
    this.mGetQsListDelegate = delegate;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    // A logged-out call returns false, but the delegate stays set. Later calls then keep returning
    // false until cancelGetQsListRequest runs.
    if (!login.isLogin()) {
      return false;
    }
    TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
    String urlString = DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/zt_getqslist.fcgi";
    urlString = TransactionUrlWrapper.combineTransactionUrl(urlString);
    urlString = PMIGReport.combineUrl(urlString);
    QLog.d("AccountCallCenter", "GetQsList requestUrl = " + urlString);
    req.url = urlString;
    req.reqHashCode = 573993233;
    req.header = TransactionUrlWrapper.combineTransactionHeader();
    this.mGetQsListRequest = new GetQsListRequest(this);
    this.mGetQsListRequest.startHttpThread("GetQsListRequest");
    this.mGetQsListRequest.doRequest(req);
    return true;
  }
  
  public void cancelGetQsListRequest()
  {
    if (this.mGetQsListRequest != null)
    {
      this.mGetQsListRequest.cancelRequest();
      this.mGetQsListRequest.stop_working_thread();
      this.mGetQsListRequest = null;
    }
    this.mGetQsListDelegate = null;
  }
  
  public static abstract interface GetQsListDelegate
  {
    public abstract void onGetQsListComplete(List<AccountQsData> paramList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetQsListFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  public boolean executeGetBankInfo(String qs_id, String bank_id, GetBankInfoDelegate delegate)
  {
    // One bank-info request at a time: a call is refused while mGetBankInfoRequest is non-null, or
    // when the delegate is null.
    if ((this.mGetBankInfoRequest != null) || (delegate == null)) {
      return false;
    }
    this.mGetBankInfoDelegate = delegate;
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLogin()) {
      return false;
    }
    StringBuffer url = new StringBuffer();
    String urlHead = "http://testdeal.stockapp.example/trade/Trade/getBankInfo";
    // The release flag chooses the https production host; otherwise the test host is used.
    if (PConfigurationCore.__env_use_release_server_urls) {
      urlHead = "https://deal.stockapp.example/trade/Trade/getBankInfo";
    }
    url.append(urlHead);
    Hashtable<String, String> namePairTable = new Hashtable();
    namePairTable.put("uin", login.getUserUIN());
    namePairTable.put("qs_id", qs_id);
    // bank_id is optional and is left out of the POST body when it is null.
    if (bank_id != null) {
      namePairTable.put("bank_id", bank_id);
    }
    namePairTable.put("device_id", DeviceInfo.getInstance().getMidMd5());
    namePairTable.put("device_uid", JarEnv.sDeviceIMEI);
    namePairTable.put("mac", DeviceInfo.getInstance().getMacAddress());
    namePairTable.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
    // all_pwd is always sent as "1" on this request.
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
  
  public static abstract interface GetBankInfoDelegate
  {
    public abstract void onGetBankInfoComplete(ArrayList<BankInfoData> paramArrayList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetBankInfoFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  public boolean executeGetQtStockData(List<HoldingData> symbols, GetQtStockDataDelegate delegate)
  {
    // Only one quote request may be pending at a time. There is no login check, because the quote
    // server takes no user fields.
    if ((this.mGetQtStockDataRequest != null) || (delegate == null)) {
      return false;
    }
    this.mGetQtStockDataDelegate = delegate;
    StringBuffer url = new StringBuffer();
    url.append(DomainManager.INSTANCE.getQtServer());
    url.append("/utf8/q=");
    // The symbols are joined with commas and no trailing comma. For example,
    // ["sh600000","hk00700"] gives "q=sh600000,hk00700". An empty list leaves the URL ending in
    // "q=", and a null list throws before any state other than the delegate is set.
    for (int i = 0; i < symbols.size(); i++)
    {
      url.append(((HoldingData)symbols.get(i)).mSymbol);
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
  
  public static abstract interface GetQtStockDataDelegate
  {
    public abstract void onGetQtStockDataComplete(HashSet<String> paramHashSet, boolean paramBoolean, long paramLong);
    
    public abstract void onGetQtStockDataFailed(int paramInt1, int paramInt2, int paramInt3);
  }
  
  public boolean executeGetNewStockWin(String qs_id, GetNewStockWinDelegate delegate)
  {
    // One new-stock-win request at a time. A call is refused while mGetNewStockWinRequest is
    // non-null or when the delegate is null.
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
    // The release flag switches from the test host to the https production host.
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
  
  public static abstract interface GetNewStockWinDelegate
  {
    public abstract void onGetNewStockWinComplete(ArrayList<NewStockWinData> paramArrayList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetNewStockWinFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  public boolean executeGetNewStockNumber(String qs_id, String bank_id, GetNewStockNumberDelegate delegate)
  {
    // One new-stock-number request at a time. A call is refused while mGetNewStockNumberRequest is
    // non-null or when the delegate is null.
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
    // As with bank info, bank_id is omitted from the body when it is null.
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
  
  public void cancelGetNewStockNumber()
  {
    if (this.mGetNewStockNumberRequest != null)
    {
      // The delegate is cleared before the request is cancelled, and the field is nulled last. The
      // next executeGetNewStockNumber call can then start a new request.
      this.mGetNewStockNumberDelegate = null;
      this.mGetNewStockNumberRequest.cancelRequest();
      this.mGetNewStockNumberRequest.stop_working_thread();
      this.mGetNewStockNumberRequest = null;
    }
  }
  
  public static abstract interface GetNewStockNumberDelegate
  {
    public abstract void onGetNewStockNumberComplete(ArrayList<NewStockNumberData> paramArrayList, boolean paramBoolean, long paramLong);
    
    public abstract void onGetNewStockNumberFailed(int paramInt1, int paramInt2, int paramInt3, String paramString);
  }
  
  /**
   * This pairs a pending request with the callback that should receive its result. It is used only
   * by the handle-based calls, which are bound brokers and login code.
   */
  private class RequestUnit
  {
    public TPAsyncRequest mRequest = null;
    public Object mCallback = null;
  }
}
