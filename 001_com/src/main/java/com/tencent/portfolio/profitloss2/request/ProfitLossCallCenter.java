/*
 * Builds and sends the profit-loss HTTP requests for the logged-in user and routes each response
 * back to the caller's callback. These requests cover detail lists, symbol and group summaries,
 * history data, and add, update and delete operations. Each request method that passes its checks
 * draws a key from a shared counter, tags the request with that key, and stores a RequestUnit
 * under it in pendingRequests. The key is returned so the caller can pass it to cancelRequest.
 * Responses arrive through onRequestComplete and onReqeustFailed, which find the unit by the tag
 * and pick the callback interface by the request's hash code. A cached result leaves the unit
 * registered, while a fresh result or any failure removes it and stops its worker thread.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;
import com.tencent.portfolio.profitloss2.data.DetailDataItem;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.GraphicHistoryData;
import com.tencent.portfolio.profitloss2.data.GroupProfitData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

// 盈亏界面的请求中心：每个请求由一个Request和一个Callback组成Unit单元，每个操作分配一个key值，可通过key取消请求
public class ProfitLossCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * The single shared center, created lazily by getInstance; the key counter and the pending map
     * live on it, so keys stay unique across every caller of that instance.
     */
    private static ProfitLossCallCenter instance;

    /**
     * Chosen over testHost when PConfiguration.__env_use_release_server_urls is true; the request
     * methods append the path templates below to it, except requestHistory, which writes out its
     * own full URLs.
     */
    public final String releaseHost = "http://api.example";
    public final String testHost = "http://203.0.113.44/api.example";

    /**
     * Path templates filled by String.format in the order their placeholders appear: the user UIN
     * first, then the group id, symbol or market.
     */
    public final String yklistMultiGroupPath = "/stockapp/zixuangu/yklistMultiGroup?uin=%s&app=3G&grpid=%s&symbol=%s&type=detail";
    public final String yklistDetailPath = "/stockapp/zixuangu/yklistDetail?uin=%s&grpid=%s&app=3G&symbol=%s";
    public final String symbolYkSummaryPath = "/stockapp/zixuangu/getSymbolYkSummary?uin=%s&app=3G&symbol=%s";
    public final String groupYkSummaryPath = "/stockapp/zixuangu/getGroupYkSummary?uin=%s&app=3G&grpid=%s&market=%s";
    /**
     * Operation requests post to this path; the operation itself travels in the URL-encoded seq
     * form field, not in the query.
     */
    public final String ykSeqPath = "/stockapp/Updstock/ykseq?uin=%s&app=3G";
    public final String ykSeqPathAlt = "/stockapp/Updstock/ykseq?uin=%s&app=3G";
    public final String ykSeqPathBackup = "/stockapp/Updstock/ykseq?uin=%s&app=3G";
    /**
     * JSON templates for the seq payload: add and update wrap one object in an array, while the
     * delete template is a bare object that deleteOperations joins into an array itself.
     */
    public final String addOperationTemplate = "[{\"act\":\"ya\",\"grpid\":\"%s\",\"id\":\"%s\",\"code\":\"%s\",\"deal\":\"%s\",\"date\":\"%s\",\"price\":\"%s\",\"number\":\"%s\",\"rates\":\"%s\",\"type\":\"%s\"}]";
    public final String deleteOperationTemplate = "{\"act\":\"yd\",\"id\":\"%s\",\"grpid\":\"%s\",\"code\":\"%s\",\"type\":\"%s\"}";
    public final String updateOperationTemplate = "[{\"act\":\"yu\",\"grpid\":\"%s\",\"id\":\"%s\",\"code\":\"%s\",\"deal\":\"%s\",\"date\":\"%s\",\"price\":\"%s\",\"number\":\"%s\",\"rates\":\"%s\",\"type\":\"%s\"}]";

    /**
     * Matched against reqHashCode in both response handlers to route the result to a
     * HistoryProxyDelegate.
     */
    private final int historyRequestCode = 573919238;

    /**
     * Next request key; it starts at 0 and only grows, so issued keys are non-negative and -1 can
     * signal that no request was started.
     */
    private int requestSeq;
    /**
     * Requests in flight, keyed by the key returned to callers; an entry leaves on cancel, on any
     * failure, or on a non-cached completion.
     */
    private Hashtable<Integer, ProfitLossCallCenter$RequestUnit> pendingRequests;

    private ProfitLossCallCenter()
    {
        requestSeq = 0;
        pendingRequests = new Hashtable<>();

    }

    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static ProfitLossCallCenter getInstance()
    {
        if (instance == null)
        {
            instance = new ProfitLossCallCenter();
        }

        return instance;
    }

    /**
     * Returns the current counter value and then increments it, so successive calls yield 0, 1, 2
     * and so on.
     */
    private int nextRequestId() { return requestSeq++; }


    /**
     * 获取盈亏的详细数据
     * @param groupId
     * @param stockInfo
     * @param callback
     * @return
     */
    public int requestDetailList(String groupId, BaseStockData stockInfo, ProfitLossCallCenter$ProfitLossDetailDataCallback callback)
    {
        // Requires a non-empty groupId, a stock, a callback and a logged-in user; otherwise it
        // returns -1 and sends nothing. Results come back under code 262 to the detail callback.
        int requestKey = -1;
        if (groupId == null || groupId.length() == 0 || stockInfo == null || callback == null)
        {
            return requestKey;
        }

        ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
        reqUnit.callback = callback;
        requestKey = nextRequestId();

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule == null || !loginModule.isLogin())
        {
            return -1;
        }

        String requestPath = String.format(yklistDetailPath, loginModule.getUserUIN(), groupId, stockInfo.mStockCode.toString(12));
        String urlString = "";
        // The release flag selects the host, and resolveUrl returns its input unchanged, so the
        // URL is simply host plus path.
        if (PConfiguration.__env_use_release_server_urls)
        {
            urlString =  resolveUrl(releaseHost + requestPath);
        }
        else
        {
            urlString = resolveUrl(testHost + requestPath);
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        // This code must match a case in both onRequestComplete and onReqeustFailed, which cast
        // the stored callback by it; 262 pairs with ProfitLossDetailDataCallback.
        requestStruct.reqHashCode = 262;
        // The key rides on the request as its tag, so the response handlers can find this unit
        // again in pendingRequests.
        requestStruct.reqTag = requestKey;

        // 添加头部
        addLoginHeaders(requestStruct);

        // Each request runs on its own named worker thread, which the response handlers and
        // cancelRequest later stop.
        DetailListRequest request = new DetailListRequest(this, groupId, stockInfo);
        request.startHttpThread("getRequestDetailsList");
        request.doRequest(requestStruct);

        reqUnit.request = request;
        // Registered after the request is issued; this key is what the caller passes to
        // cancelRequest.
        pendingRequests.put(requestKey, reqUnit);

        return requestKey;
    }


    /**
     * 获取股票的盈亏汇总
     * @param groupList
     * @param stockInfo
     * @param callback
     * @return
     */
    public int requestSymbolSummary(ArrayList<SimpleGroupInfo> groupList, BaseStockData stockInfo, ProfitLossCallCenter$RequestProfitLossGroupCallback callback)
    {
        // Needs only a stock, a callback and login; groupList may be null and is handed to
        // SymbolYKSummaryRequest as given. Code 263 routes the result, a DetailsSet list, to
        // RequestProfitLossGroupCallback.
        int requestKey = -1;
        if (stockInfo == null || callback == null)
        {
            return requestKey;
        }

        ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
        reqUnit.callback = callback;
        requestKey = nextRequestId();

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule == null || !loginModule.isLogin())
        {
            return -1;
        }

        String requestPath = String.format(symbolYkSummaryPath, loginModule.getUserUIN(), stockInfo.mStockCode.toString(12));
        String urlString = "";
        if (PConfiguration.__env_use_release_server_urls)
        {
            urlString =  resolveUrl(releaseHost + requestPath);
        }
        else
        {
            urlString = resolveUrl(testHost + requestPath);
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = 263;
        requestStruct.reqTag = requestKey;

        // 添加头部
        addLoginHeaders(requestStruct);

        SymbolYKSummaryRequest request = new SymbolYKSummaryRequest(this, stockInfo, groupList);
        request.startHttpThread("getRequestDetailSymbolData");
        request.doRequest(requestStruct);

        reqUnit.request = request;
        pendingRequests.put(requestKey, reqUnit);

        return requestKey;
    }


    /**
     * The group's profit-loss details, one DetailsSet per stock: the group summary
     * (requestGroupSummary) handed on as its list of details.
     */
    public int requestGroupProfitLoss(String groupId, int market, final ProfitLossCallCenter$RequestProfitLossGroupCallback callback)
    {
        // Adapts the list-style callback onto requestGroupSummary, so the returned key belongs to
        // that inner request and cancelling it stops the fetch.
        if (callback == null)
        {
            return -1;
        }
        return requestGroupSummary(groupId, market, new ProfitLossCallCenter$RequestProfitLossGroupCallbackNew()
        {
            @Override
            public void onProfitLossGroupComplete(GroupProfitData result, boolean oriCache, long requestTime)
            {
                // A null GroupProfitData is passed on as a null list, so the caller sees
                // onGroupComplete(null, oriCache, requestTime) instead of an exception.
                callback.onGroupComplete(result == null ? null : result.detailsDatas, oriCache, requestTime);
            }

            @Override
            public void onProfitLossGroupFailed(int connectionCode, int requestCode)
            {
                callback.onGroupFailed(connectionCode, requestCode);
            }
        });
    }

    /**
     * 获取盈亏的概况
     * @param groupId
     * @param market
     * @param callback
     * @return
     */
    public int requestGroupSummary(String groupId, int market, ProfitLossCallCenter$RequestProfitLossGroupCallbackNew callback)
    {
        // groupId goes into the URL as given, with no null or empty check; only the callback and
        // the login state are required.
        int requestKey = -1;
        if (callback == null)
        {
            return requestKey;
        }

        ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
        reqUnit.callback = callback;
        requestKey = nextRequestId();

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule == null || !loginModule.isLogin())
        {
            return -1;
        }

        String uin = loginModule.getUserUIN();
        // Market codes map 0 to all, 1 to hs, 2 to hk and 3 to us; any other value keeps the
        // default, so market 7 also queries all.
        String marketString = "all";
        // 全部
        if(0 == market){
            marketString = "all";
        }
        // 港股
        else if(2 == market){
            marketString = "hk";
        }
        // 沪深
        else if(1 == market){
            marketString = "hs";
        }
        // 美股
        else if(3 == market){
            marketString = "us";
        }

        String requestPath = String.format(groupYkSummaryPath, uin, groupId, marketString);
        String urlString = "";
        if (PConfiguration.__env_use_release_server_urls)
        {
            urlString =  resolveUrl(releaseHost + requestPath);
        }
        else
        {
            urlString = resolveUrl(testHost + requestPath);
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        // Code 265 routes to RequestProfitLossGroupCallbackNew with a GroupProfitData result.
        requestStruct.reqHashCode = 265;
        requestStruct.reqTag = requestKey;

        // 添加头部
        addLoginHeaders(requestStruct);

        GroupYKSummaryRequest request = new GroupYKSummaryRequest(this, groupId);
        request.startHttpThread("getRequestDetailGroupData");
        request.doRequest(requestStruct);

        reqUnit.request = request;
        pendingRequests.put(requestKey, reqUnit);

        return requestKey;
    }


    /**
     * 添加操作
     * @param groupId
     * @param stockInfo
     * @param dataItem
     * @param callback
     * @return
     */
    public int addOperation(String groupId, BaseStockData stockInfo, DetailDataItem dataItem, ProfitLossCallCenter$RequestProfitLossOperateCallback callback)
    {
        // Posts one add record built from dataItem and the stock. Every argument must be non-null
        // and the user logged in, or it returns -1. The outcome arrives through onOperateResult
        // with operateType 258.
        int requestKey = -1;
        if (groupId == null || stockInfo == null || dataItem == null || callback == null)
        {
            return requestKey;
        }

        // Replaces the caller's group id with whatever OperationSeqRequestManager.getGroupID
        // returns; the payload carries that value.
        groupId = OperationSeqRequestManager.Shared.getGroupID(groupId);

        ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
        reqUnit.callback = callback;
        requestKey = nextRequestId();

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule == null || !loginModule.isLogin())
        {
            return -1;
        }

        String uin = loginModule.getUserUIN();
        String urlString = "";
        if (PConfiguration.__env_use_release_server_urls)
        {
            // Only the UIN fills this path; the operation details go in the POST body built below.
            urlString =  resolveUrl(releaseHost + String.format(ykSeqPathAlt, uin));
        }
        else
        {
            urlString = resolveUrl(testHost + String.format(ykSeqPath, uin));
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = 258;
        requestStruct.reqTag = requestKey;

        // Fills the nine template slots in order: group, record id, stock code, deal, date, price,
        // number, rate and stock type. mNumber is turned into text first.
        String seq = String.format(addOperationTemplate, groupId, dataItem.mID, stockInfo.mStockCode.toString(12),
                dataItem.mDeal, dataItem.mDate, dataItem.mPrice, "" + dataItem.mNumber, dataItem.mRatio, stockInfo.mStockType);

        Hashtable<String, String> postNamePair = new Hashtable<>();

        try {
            // The JSON is URL-encoded as UTF-8 and sent as the seq form field; if encoding throws,
            // the map is sent without a seq entry.
            postNamePair.put("seq", URLEncoder.encode(seq, "UTF-8"));
        }
        catch (Exception ignored) {}

        requestStruct.postNamePair = postNamePair;

        addLoginHeaders(requestStruct);

        // 258 is given both here and as reqHashCode; the response handlers report it back to the
        // caller as operateType.
        ProfitLossOperationRequest request = new ProfitLossOperationRequest(this, 258);
        request.startHttpThread("profitloss_add_request");
        request.doRequest(requestStruct);

        reqUnit.request = request;
        pendingRequests.put(requestKey, reqUnit);
        return requestKey;
    }


    /**
     * 更新操作
     * @param groupId
     * @param stockInfo
     * @param dataItem
     * @param callback
     * @return
     */
    public int updateOperation(String groupId, BaseStockData stockInfo, DetailDataItem dataItem, ProfitLossCallCenter$RequestProfitLossOperateCallback callback)
    {
        // Follows the same flow as addOperation but uses the update template and code 259;
        // dataItem.mDate is converted with toString before formatting.
        int requestKey = -1;
        if (groupId == null || stockInfo == null || dataItem == null || callback == null)
        {
            return requestKey;
        }

        groupId = OperationSeqRequestManager.Shared.getGroupID(groupId);

        ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
        reqUnit.callback = callback;
        requestKey = nextRequestId();

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule == null || !loginModule.isLogin())
        {
            return -1;
        }

        String uin = loginModule.getUserUIN();
        String urlString = "";
        if (PConfiguration.__env_use_release_server_urls)
        {
            urlString =  resolveUrl(releaseHost + String.format(ykSeqPathAlt, uin));
        }
        else
        {
            urlString = resolveUrl(testHost + String.format(ykSeqPath, uin));
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = 259;
        requestStruct.reqTag = requestKey;

        String seq = String.format(updateOperationTemplate, groupId, dataItem.mID, stockInfo.mStockCode.toString(12),
                dataItem.mDeal, dataItem.mDate.toString(), dataItem.mPrice, "" + dataItem.mNumber, dataItem.mRatio, stockInfo.mStockType);

        Hashtable<String, String> postNamePair = new Hashtable<>();

        try {
            postNamePair.put("seq", URLEncoder.encode(seq, "UTF-8"));
        }
        catch (Exception ignored) {}

        requestStruct.postNamePair = postNamePair;

        addLoginHeaders(requestStruct);

        ProfitLossOperationRequest request = new ProfitLossOperationRequest(this, 259);
        request.startHttpThread("profitloss_update_request");
        request.doRequest(requestStruct);

        reqUnit.request = request;
        pendingRequests.put(requestKey, reqUnit);
        return requestKey;
    }

    /**
     * 批量删除操作
     * @param groupId
     * @param stockInfo
     * @param ids
     * @param callback
     * @return
     */
    public int deleteOperations(String groupId, BaseStockData stockInfo, ArrayList<String> ids, ProfitLossCallCenter$RequestProfitLossOperateCallback callback)
    {
        // Deletes several records in one request. A null or empty id list returns -1 before any
        // key is drawn. The outcome reports with operateType 261.
        int requestKey = -1;
        if (groupId == null || stockInfo == null || callback == null || ids == null || ids.size() == 0)
        {
            return requestKey;
        }

        groupId = OperationSeqRequestManager.Shared.getGroupID(groupId);

        ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
        reqUnit.callback = callback;
        requestKey = nextRequestId();

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule == null || !loginModule.isLogin())
        {
            return -1;
        }

        String uin = loginModule.getUserUIN();
        String urlString = "";
        if (PConfiguration.__env_use_release_server_urls)
        {
            urlString =  resolveUrl(releaseHost + String.format(ykSeqPathAlt, uin));
        }
        else
        {
            urlString = resolveUrl(testHost + String.format(ykSeqPath, uin));
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = 261;
        requestStruct.reqTag = requestKey;

        // Builds the JSON array by hand: each id becomes one delete object followed by a comma.
        // For example, ids a and b give "[{..a..},{..b..}," which the next step trims before "]"
        // closes it.
        String seq = "[";

        for (int i = 0; i < ids.size(); i++) {
            seq += String.format(deleteOperationTemplate, ids.get(i), groupId, stockInfo.mStockCode.toString(12), stockInfo.mStockType) + ",";
        }

        // Because the id list is known to be non-empty, a trailing comma is always present at this
        // point.
        if (seq.endsWith(",")) {
            seq = seq.substring(0, seq.length()-1);
        }

        seq += "]";

        Hashtable<String, String> postNamePair = new Hashtable<>();

        try {
            postNamePair.put("seq", URLEncoder.encode(seq, "UTF-8"));
        }
        catch (Exception ignored) {}

        requestStruct.postNamePair = postNamePair;

        addLoginHeaders(requestStruct);

        ProfitLossOperationRequest request = new ProfitLossOperationRequest(this, 261);
        request.startHttpThread("profitloss_deleteall_request");
        request.doRequest(requestStruct);

        reqUnit.request = request;
        pendingRequests.put(requestKey, reqUnit);
        return requestKey;
    }


    //新盈亏历史图
    public int requestHistory(ProfitLossCallCenter$HistoryProxyDelegate callback, int market, String symbol, String ykCode)
    {
        // Starts only when a login module exists, the user is logged in and ykCode is non-null;
        // otherwise it returns -1. ykCode fills grpid and the login type fills check. The header
        // map is set empty instead of calling addLoginHeaders, so no Cookie is sent.
        int requestKey = -1;

        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModule != null && (loginModule == null || loginModule.isLogin()) && (ykCode != null) )
        {
            ProfitLossCallCenter$RequestUnit reqUnit = new ProfitLossCallCenter$RequestUnit(this);
            reqUnit.callback = callback;
            requestKey = nextRequestId();

            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            StringBuffer queryUrlString = new StringBuffer();
            int type = loginModule.getLoginType();
            if (PConfiguration.__env_use_release_server_urls)
            {
                queryUrlString.append(String.format("http://api.example/stockapp/zixuangu/hisyingkui?uin=%s&check=%s&grpid=%s&app=3G&type=ljyk", loginModule.getUserUIN(), type, ykCode));
            }
            else
            {
                queryUrlString.append(String.format("http://203.0.113.44/api.example/stockapp/zixuangu/hisyingkui?uin=%s&check=%s&grpid=%s&app=3G&type=ljyk", loginModule.getUserUIN(), type, ykCode));
            }

            // 港股
            if(2 == market){
                queryUrlString.append("&market=hk");
            }
            // 沪深
            else if(1 == market){
                queryUrlString.append("&market=cn");
            }
            // 美股
            else if(3 == market){
                queryUrlString.append("&market=us");
            }
            // 单只股票
            else if(4 == market){
                queryUrlString.append("&symbol=");
                queryUrlString.append(symbol);
            }

            String requestString = PMIGReport.combineUrl(queryUrlString.toString());

            Hashtable<String, String> headers = new Hashtable<>();
            requestStruct.url = requestString;
            requestStruct.reqHashCode = historyRequestCode;
            requestStruct.header = headers;
            requestStruct.reqTag = requestKey;

            HistoryDataRequest historyRequest = new HistoryDataRequest(this);
            reqUnit.request = historyRequest;
            historyRequest.startHttpThread("profitlossHistoryProxyRequest");
            historyRequest.doRequest(requestStruct);
            pendingRequests.put(requestKey, reqUnit);
        }

        return  requestKey;
    }


    /**
     * 取消请求
     * @param requestKey
     */
    public void cancelRequest(int requestKey)
    {
        // Negative keys, such as the -1 from a rejected request, are ignored, as are keys already
        // finished or cancelled. Removing the unit first means a late response finds nothing and
        // calls no callback.
        if (requestKey < 0)
        {
            return;
        }

        ProfitLossCallCenter$RequestUnit unit = pendingRequests.remove(requestKey);

        if (unit == null)
        {
            return;
        }

        unit.request.cancelRequest();
        unit.request.stop_working_thread();
        unit.callback = null;
    }


    // 原样返回URL
    private String resolveUrl(String url)
    {
        return url;
    }


    /**
     * 登录类型为10时添加Cookie等头部
     * @param requestStruct
     */
    private void addLoginHeaders(TPAsyncRequest.AsyncRequestStruct requestStruct)
    {
        // Only login type 10 gets a header map with cookie, charset and keep-alive; for any other
        // type, requestStruct.header is left as it was.
        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        int lastLoginType = loginModule.getLoginType();

        if (loginModule != null && lastLoginType == 10)
        {
            Hashtable<String, String> headers = new Hashtable<>();
            headers.put("Cookie", loginModule.getCookie());
            headers.put("Charset", "utf-8");
            headers.put("connection", "keep-alive");

            requestStruct.header = headers;
        }
    }


    /**
     * Always removes the unit for the tag, cached or not, so no later response for that key is
     * delivered. Operation codes report a result of -1, and the other codes call their interface's
     * failure method with the connection and request codes.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct responkey) {
        int requestKey = (Integer) responkey.reqTag;
        ProfitLossCallCenter$RequestUnit unit = pendingRequests.remove(requestKey);

        if (unit == null)
        {
            return;
        }

        if (!responkey.oriCache)
        {
            unit.request.stop_working_thread();
        }

        // 未登录错误时重新登录
        if( responkey.userDefErrorCode == -2 ){
            // The login action is started before the caller's failure callback below runs.
            PortfolioLogin loginPortfolio = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(loginPortfolio != null){
                loginPortfolio.doLoginAction(PConfiguration.sApplicationContext, 6);
            }
        }

        // The hash code picks the cast, so a request whose code and callback type disagree would
        // throw ClassCastException here; a code with no case reaches no callback.
        switch (responkey.reqHashCode)
        {
            case 258:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossOperateCallback)unit.callback).onOperateResult(responkey.connectionCode, responkey.requestCode, 258, -1);
                }
                break;
            }

            case 259:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossOperateCallback)unit.callback).onOperateResult(responkey.connectionCode, responkey.requestCode, 259, -1);
                }
                break;
            }

            case 261:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossOperateCallback)unit.callback).onOperateResult(responkey.connectionCode, responkey.requestCode, 261, -1);
                }
                break;
            }

            case 262:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$ProfitLossDetailDataCallback)unit.callback).onDetailFailed(responkey.connectionCode, responkey.requestCode);
                }

                break;
            }

            case 263:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossGroupCallback)unit.callback).onGroupFailed(responkey.connectionCode, responkey.requestCode);
                }
                break;
            }

            case 264:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossGroupCallback)unit.callback).onGroupFailed(responkey.connectionCode, responkey.requestCode);
                }
                break;
            }


            case 265:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossGroupCallbackNew)unit.callback).onProfitLossGroupFailed(responkey.connectionCode, responkey.requestCode);
                }
                break;
            }

            case 573919238:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$HistoryProxyDelegate)unit.callback).onHistoryFailed(responkey.connectionCode, responkey.requestCode);
                }
                break;
            }
        }

        // Only for non-cached failures, the unit's request and callback are cleared after dispatch
        // has finished.
        if (!responkey.oriCache)
        {
            if (unit != null)
            {
                unit.request.stop_working_thread();
                unit.request = null;
                unit.callback = null;
            }
        }
    }

    /**
     * A cached result (oriCache) is read with get, so the unit stays registered for a later
     * non-cached response. Only a fresh result removes the unit, stops its thread and clears it.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct responkey) {
        ProfitLossCallCenter$RequestUnit unit;
        int requestKey = (Integer)responkey.reqTag;
        if (responkey.oriCache)
        {
            unit = pendingRequests.get(requestKey);
        }
        else
        {
            unit = pendingRequests.remove(requestKey);
        }

        if (unit == null)
        {
            return;
        }

        if (!responkey.oriCache)
        {
            unit.request.stop_working_thread();
        }

        // 未登录错误时重新登录
        if( responkey.userDefErrorCode == -2 ){
            PortfolioLogin loginPortfolio = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(loginPortfolio != null){
                loginPortfolio.doLoginAction(PConfiguration.sApplicationContext, 6);
            }
        }

        // Each code casts reqResultObj to the type its request produces: Integer for 258, 259 and
        // 261, DetailsSet for 262, a DetailsSet list for 263, GroupProfitData for 265 and
        // GraphicHistoryData for history. oriCache and reqResultTime are forwarded with the
        // result.
        switch (responkey.reqHashCode)
        {
            case 258:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossOperateCallback)unit.callback).onOperateResult(responkey.connectionCode, responkey.requestCode, 258, (Integer)responkey.reqResultObj);
                }

                break;
            }

            case 259:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossOperateCallback)unit.callback).onOperateResult(responkey.connectionCode, responkey.requestCode, 259, (Integer)responkey.reqResultObj);
                }

                break;
            }

            case 261:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossOperateCallback)unit.callback).onOperateResult(responkey.connectionCode, responkey.requestCode, 261, (Integer)responkey.reqResultObj);
                }

                break;
            }

            case 262:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$ProfitLossDetailDataCallback)unit.callback).onDetailComplete((DetailsSet) responkey.reqResultObj, responkey.oriCache, responkey.reqResultTime);
                }
                break;
            }

            case 263:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossGroupCallback)unit.callback).onGroupComplete((ArrayList<DetailsSet>) responkey.reqResultObj, responkey.oriCache, responkey.reqResultTime);
                }
                break;
            }


            case 264:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossGroupCallback)unit.callback).onGroupComplete((ArrayList<DetailsSet>) responkey.reqResultObj, responkey.oriCache, responkey.reqResultTime);
                }
                break;
            }


            case 265:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$RequestProfitLossGroupCallbackNew)unit.callback).onProfitLossGroupComplete((GroupProfitData) responkey.reqResultObj, responkey.oriCache, responkey.reqResultTime);
                }
                break;
            }

            case 573919238:
            {
                if (unit.callback != null)
                {
                    ((ProfitLossCallCenter$HistoryProxyDelegate)unit.callback).onHistoryComplete((GraphicHistoryData)responkey.reqResultObj, responkey.oriCache, responkey.reqResultTime);
                }
                break;
            }
        }

        // Cached deliveries skip this cleanup, which leaves the request and callback in place for
        // the next delivery under the same key.
        if (!responkey.oriCache)
        {
            if (unit != null)
            {
                unit.request.stop_working_thread();
                unit.request = null;
                unit.callback = null;
            }
        }
    }
}
