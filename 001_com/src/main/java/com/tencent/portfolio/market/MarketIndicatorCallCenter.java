/*
 * Starts asynchronous HTTP requests for market rank and indicator lists and sends each result back
 * to the caller's delegate. Every request method checks its string inputs, fills a URL template
 * and takes a fresh tag from requestCounter. It stores that tag and a fixed request code in the
 * request struct, starts a dedicated HTTP thread on a new request object and records a RequestUnit
 * under the tag in requestUnits. The callbacks find the unit by tag, pick the delegate interface
 * by request code, then stop the thread and drop the unit. The tag a request method returns is the
 * value cancelRequest takes.
 */
package com.tencent.portfolio.market;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.MarketAllIndicatorRequest;
import com.tencent.portfolio.market.hs.HsAllIndicatorRequest;

/**
 * 市场指标 请求回调中心
 */
public class MarketIndicatorCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{

    // MARK:--- 常量 ---
    private final int hsRequestCode = 573898757;
    /**
     * Each request code is written into reqHashCode and read back in the callbacks to choose which
     * delegate interface to cast to, so the seven values must stay distinct.
     */
    private final int marketRequestCode = 573898758;
    private final int usRequestCode = 573898759;
    private final int ukRequestCode = 573898760;
    private final int kcbRequestCode = 573898761;
    private final int cybRequestCode = 573898768;
    private final int rankListRequestCode = 573898769;


    /**
     * Receives results only for requestHsIndicator. On success it gets reqResultObj alone, without
     * the raw response string. On failure retCode carries the struct's connectionCode and
     * requestCode carries its requestCode.
     */
    public interface HsMarketIndicatorDelegate
    {
        void onHsIndicatorDataCompleted(Object obj);
        void onHsIndicatorDataFailed(int retCode, int requestCode);
    }


    /**
     * Receives results for the market, US, UK, KCB, CYB and rank list requests; the callbacks cast the stored
     * delegate to this type for every request code except hsRequestCode.
     */
    public interface BaseMarketIndicatorDelegate
    {
        void onIndicatorDataCompleted(Object obj, String responseDataStr);
        void onIndicatorDataFailed(int retCode, int requestCode);
    }


    /**
     * Pairs a running request with the delegate that should hear about it. The delegate is held as
     * Object because it may be either delegate interface, and the request code later decides which
     * cast is used.
     */
    class RequestUnit
    {
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }


    // MARK:--- 单例 ---
    private static class SingletonHolder
    {
        /**
         * Built when getInstance is first called, under the JVM's class-initialization guarantee.
         * The constructor is public, so other instances can also be made.
         */
        private static MarketIndicatorCallCenter instance = new MarketIndicatorCallCenter();
    }


    public static MarketIndicatorCallCenter getInstance()
    {
        return MarketIndicatorCallCenter.SingletonHolder.instance;
    }


    // MARK:--- 属性 ---
    private int requestCounter;
    /**
     * Maps each outstanding request tag to its unit. Entries leave through cancelRequest, or
     * through a callback whose struct is not flagged oriCache.
     */
    private SparseArray<RequestUnit> requestUnits;


    // MARK:--- 初始化 ---
    public MarketIndicatorCallCenter()
    {
        requestCounter = 0;
        requestUnits = new SparseArray<RequestUnit>();
    }


    // MARK:--- 内部方法 ---
    private int nextRequestTag()
    {
        // Returns the current value and then increments it, so the first tag is 0 and tags from
        // this counter start out non-negative. That keeps them apart from the -1 the request
        // methods return on bad input.
        return requestCounter++;
    }


    // MARK:--- 请求方法 ---
    public int requestHsIndicator(String category, boolean isDesc, HsMarketIndicatorDelegate delegate)
    {
        // An empty category starts no request and returns -1, which cancelRequest ignores.
        if(category == null || category.length() == 0)
        {
            return -1;
        }

        // This endpoint takes order=top when isDesc is false and order=bottom when it is true.
        String direct = "top";
        if(isDesc)
        {
            direct = "bottom";
        }

        // The tag is taken before the request is built because it is both the struct's reqTag and
        // the key the unit is stored under.
        int requestTag = nextRequestTag();

        String urlStr = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/alltabrank?type=%s&order=%s", category,
                direct);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = hsRequestCode;
        requestStruct.reqTag = requestTag;

        HsAllIndicatorRequest request = new HsAllIndicatorRequest(this);
        request.startHttpThread("hs_all_indicator_request");
        request.doRequest(requestStruct);

        // The unit is stored under the same tag placed in reqTag, which is how onRequestComplete
        // and onReqeustFailed find the delegate again.
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }


    /**
     * Example: marketType main, category c and isDesc true, with goneMainFairyStock unset, give
     * board_type=main&sort_type=c&direct=up&filter=0 on the proxy server.
     */
    public int requestMarketIndicator(String marketType, String category, boolean isDesc, BaseMarketIndicatorDelegate delegate)
    {
        if(TextUtils.isEmpty(marketType) || TextUtils.isEmpty(category))
        {
            return -1;
        }

        String marketStr = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/hk/getList?board_type=%s&sort_type=%s&direct=%s&filter=%s";
        // Unlike the HS endpoint, isDesc true maps to direct=up and false maps to direct=down.
        String directStr = "down";
        if(isDesc)
            directStr = "up";

        // filter becomes 1 only in two cases: marketType is main and CMarketData's
        // goneMainFairyStock is set, or marketType is creative and goneCreateFairyStock is set.
        // Every other case sends 0.
        String blockStr = "0";
        if("main".equals(marketType))
        {
            if(CMarketData.shared().goneMainFairyStock)
            {
                blockStr = "1";
            }
        }else if("creative".equals(marketType) && CMarketData.shared().goneCreateFairyStock)
        {
            blockStr = "1";
        }
        int requestTag = nextRequestTag();

        String urlStr = String.format(marketStr, marketType, category, directStr, blockStr);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = marketRequestCode;
        requestStruct.reqTag = requestTag;

        // The market, US, UK, KCB, CYB and rank list requests all use MarketAllIndicatorRequest
        // and differ only in URL, request code and thread name.
        MarketAllIndicatorRequest request = new MarketAllIndicatorRequest(this);
        request.startHttpThread("market_all_indicator_request");
        request.doRequest(requestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }


    public int requestUsIndicator(String marketType, String category, boolean isDesc, BaseMarketIndicatorDelegate delegate)
    {
        if(TextUtils.isEmpty(marketType) || TextUtils.isEmpty(category))
        {
            return -1;
        }

        // The US template has no filter parameter, so only three values are formatted into it.
        String marketStr = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/us/getList?board_type=%s&sort_type=%s&direct=%s";
        String directStr = "down";
        if(isDesc)
            directStr = "up";
        int requestTag = nextRequestTag();

        String urlStr = String.format(marketStr, marketType, category, directStr);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = usRequestCode;
        requestStruct.reqTag = requestTag;

        MarketAllIndicatorRequest request = new MarketAllIndicatorRequest(this);
        request.startHttpThread("us_all_indicator_request");
        request.doRequest(requestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }


    public int requestUkIndicator(String marketType, String category, boolean isDesc, BaseMarketIndicatorDelegate delegate)
    {
        if(TextUtils.isEmpty(marketType) || TextUtils.isEmpty(category))
        {
            return -1;
        }

        String directStr = "down";
        if(isDesc)
            directStr = "up";

        int requestTag = nextRequestTag();

        String urlStr;
        // UK requests take their host from this release flag and use fixed hosts, not
        // DomainManager.
        if(PConfigurationCore.__env_use_release_server_urls)
        {
            urlStr = String.format("http://api.stockquote.example/cgi/cgi-bin/rank/uk/getList?board_type=%s&sort_type=%s&direct=%s", marketType, category, directStr);
        } else
        {
            urlStr = String.format("http://staging.stockquote.example/cgi/cgi-bin/rank/uk/getList?board_type=%s&sort_type=%s&direct=%s", marketType, category, directStr);
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = ukRequestCode;
        requestStruct.reqTag = requestTag;

        MarketAllIndicatorRequest request = new MarketAllIndicatorRequest(this);
        request.startHttpThread("uk_all_indicator_request");
        request.doRequest(requestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }


    public int requestKcbIndicator(String boardCode, String category, boolean isDesc, BaseMarketIndicatorDelegate delegate)
    {
        if(TextUtils.isEmpty(boardCode) || TextUtils.isEmpty(category))
        {
            return -1;
        }

        // marketStr and marketUrl1 hold the same template, so the release flag below yields the
        // same URL either way. The list is always asked for with count=200.
        String marketStr = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/hs/getBoardRankList?board_code=%s&sort_type=%s&direct=%s&count=200";
        String marketUrl1 = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/hs/getBoardRankList?board_code=%s&sort_type=%s&direct=%s&count=200";
        String directStr = "down";
        if(isDesc)
            directStr = "up";

        int requestTag = nextRequestTag();

        String urlStr;
        if(PConfigurationCore.__env_use_release_server_urls)
        {
            urlStr = String.format(marketStr, boardCode, category, directStr);
        } else
        {
            urlStr = String.format(marketUrl1, boardCode, category, directStr);
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = kcbRequestCode;
        requestStruct.reqTag = requestTag;

        MarketAllIndicatorRequest request = new MarketAllIndicatorRequest(this);
        request.startHttpThread("kcb_all_indicator_request");
        request.doRequest(requestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }



    public int requestCybIndicator(String boardCode, String category, boolean isDesc, BaseMarketIndicatorDelegate delegate)
    {
        if(TextUtils.isEmpty(boardCode) || TextUtils.isEmpty(category))
        {
            return -1;
        }

        String marketStr = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/hs/getBoardRankList?board_code=%s&sort_type=%s&direct=%s&count=200";
        String marketUrl1 = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/hs/getBoardRankList?board_code=%s&sort_type=%s&direct=%s&count=200";
        String directStr = "down";
        if(isDesc)
            directStr = "up";

        int requestTag = nextRequestTag();

        String urlStr;
        if(PConfigurationCore.__env_use_release_server_urls)
        {
            urlStr = String.format(marketStr, boardCode, category, directStr);
        } else
        {
            urlStr = String.format(marketUrl1, boardCode, category, directStr);
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = cybRequestCode;
        requestStruct.reqTag = requestTag;
        // Apart from its code and thread name, this request matches requestKcbIndicator. It is the
        // only request here that also sets reqTag1, here to cyb.
        requestStruct.reqTag1 = "cyb";

        MarketAllIndicatorRequest request = new MarketAllIndicatorRequest(this);
        request.startHttpThread("cyb_all_indicator_request");
        request.doRequest(requestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }

    /**
     * One page of an index's constituent rank list from offset, in the server's page size. The
     * result arrives through the BaseMarketIndicatorDelegate callbacks.
     */
    public int requestRankList(int offset, String stockCode, String sortKey, boolean isDesc, BaseMarketIndicatorDelegate delegate)
    {
        // A pageSize of -1 makes the URL carry no count parameter.
        return sendRankListRequest(offset, stockCode, sortKey, isDesc, -1, delegate);
    }


    /**
     * As requestRankList, with pageSize rows a page.
     */
    public int requestRankListWithSize(int offset, String stockCode, String sortKey, boolean isDesc, int pageSize, BaseMarketIndicatorDelegate delegate)
    {
        return sendRankListRequest(offset, stockCode, sortKey, isDesc, pageSize, delegate);
    }


    /**
     * The board rank list endpoint the KCB and CYB requests use (a guess for index codes), paged
     * by offset; pageSize below 0 sends no count.
     */
    private int sendRankListRequest(int offset, String stockCode, String sortKey, boolean isDesc, int pageSize, BaseMarketIndicatorDelegate delegate)
    {
        if(TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(sortKey))
        {
            return -1;
        }

        // Example: stockCode s, sortKey k, isDesc false, offset 40 and pageSize 20 give
        // board_code=s&sort_type=k&direct=down&offset=40&count=20. With pageSize -1 the query
        // stops at offset=40.
        String marketStr = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/hs/getBoardRankList?board_code=%s&sort_type=%s&direct=%s&offset=%d";
        String directStr = "down";
        if(isDesc)
            directStr = "up";

        int requestTag = nextRequestTag();

        String urlStr = String.format(marketStr, stockCode, sortKey, directStr, offset);
        // A pageSize of 0 still passes this test and sends count=0.
        if(pageSize >= 0)
        {
            urlStr = urlStr + "&count=" + pageSize;
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlStr);
        requestStruct.reqHashCode = rankListRequestCode;
        requestStruct.reqTag = requestTag;

        MarketAllIndicatorRequest request = new MarketAllIndicatorRequest(this);
        request.startHttpThread("rank_list_request");
        request.doRequest(requestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestTag, requestUnit);

        return requestTag;
    }

    /**
     * 撤销请求 --> 会销毁请求请求相关资源
     */
    public void cancelRequest(int requestReqTag)
    {
        if(requestUnits != null)
        {
            // Negative tags are ignored, including the -1 a request method returns after rejecting
            // its input.
            if(requestReqTag >= 0)
            {
                RequestUnit requestUnit = requestUnits.get(requestReqTag);
                // The unit is removed before the request is stopped, so a callback arriving later
                // finds no unit and returns without calling the delegate.
                requestUnits.remove(requestReqTag);
                if(requestUnit != null && requestUnit.request != null)
                {
                    // The request is cancelled first and then its HTTP thread is stopped. Clearing
                    // the delegate also silences the unit for anyone still holding it.
                    requestUnit.request.cancelRequest();
                    requestUnit.request.stop_working_thread();
                    requestUnit.delegate = null;
                }
            }
        }
    }


    // MARK:--- TPAsyncRequestCallback ---
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct)
    {
        // A null struct gives no tag to look up, so nothing is delivered.
        if(requestStruct == null)
            return;
        // The tag is narrowed to int to match the SparseArray key it was stored under.
        int currRequestTag = (int)requestStruct.reqTag;

        RequestUnit requestUnit;
        // A result flagged oriCache leaves the unit registered with its request and delegate
        // intact, so a later callback for the same tag still finds it. Any other result removes
        // the unit at once.
        if(requestStruct.oriCache)
        {
            requestUnit = requestUnits.get(currRequestTag);
        }else {
            requestUnit = requestUnits.get(currRequestTag);
            requestUnits.remove(currRequestTag);
        }

        // A missing unit means the request was cancelled or already finished. A null delegate
        // means it was cancelled. In both cases nothing is delivered.
        if(requestUnit == null)
            return;
        if(requestUnit.delegate == null)
            return;

        // The request code picks the cast: hsRequestCode goes to HsMarketIndicatorDelegate and the
        // other six codes go to BaseMarketIndicatorDelegate. An unknown code calls no delegate,
        // but the cleanup below still runs.
        if(requestStruct.reqHashCode == hsRequestCode)
        {
            ((HsMarketIndicatorDelegate)requestUnit.delegate).onHsIndicatorDataCompleted(requestStruct.reqResultObj);
        }else if(requestStruct.reqHashCode == marketRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataCompleted(requestStruct.reqResultObj, requestStruct.responseDataStr);
        }else if(requestStruct.reqHashCode == usRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataCompleted(requestStruct.reqResultObj, requestStruct.responseDataStr);
        }
        else if(requestStruct.reqHashCode == ukRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataCompleted(requestStruct.reqResultObj, requestStruct.responseDataStr);
        }
        else if(requestStruct.reqHashCode == kcbRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataCompleted(requestStruct.reqResultObj, requestStruct.responseDataStr);
        }
        else if(requestStruct.reqHashCode == cybRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataCompleted(requestStruct.reqResultObj, requestStruct.responseDataStr);
        }
        else if(requestStruct.reqHashCode == rankListRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataCompleted(requestStruct.reqResultObj, requestStruct.responseDataStr);
        }

        //清理
        if(!requestStruct.oriCache)
        {
            // After a result not flagged oriCache, the thread is stopped and both references are
            // cleared. A cached result skips this step because more callbacks for the tag may
            // follow.
            if(requestUnit.request != null)
            {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }


    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct)
    {
        // Lookup and removal follow the same oriCache rule as onRequestComplete. This method reads
        // requestStruct without a null check.
        int currRequestTag = (int)requestStruct.reqTag;
        RequestUnit requestUnit;
        if(requestStruct.oriCache)
        {
            requestUnit = requestUnits.get(currRequestTag);
        }else {
            requestUnit = requestUnits.get(currRequestTag);
            requestUnits.remove(currRequestTag);
        }
        if(requestUnit == null)
            return;
        if(requestUnit.delegate == null)
            return;

        if(requestStruct.reqHashCode == hsRequestCode)
        {
            ((HsMarketIndicatorDelegate)requestUnit.delegate).onHsIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }else if(requestStruct.reqHashCode == marketRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }else if(requestStruct.reqHashCode == usRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }
        else if(requestStruct.reqHashCode == ukRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }
        else if(requestStruct.reqHashCode == kcbRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }
        else if(requestStruct.reqHashCode == cybRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }
        else if(requestStruct.reqHashCode == rankListRequestCode)
        {
            ((BaseMarketIndicatorDelegate)requestUnit.delegate).onIndicatorDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
        }

        //清理
        if(requestUnit.request != null)
        {
            // Unlike the completion path, cleanup here runs even when oriCache is set. The unit
            // keeps its map entry but has no request or delegate left, so any later callback for
            // the tag returns early.
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }
        requestUnit.delegate = null;
    }
}
