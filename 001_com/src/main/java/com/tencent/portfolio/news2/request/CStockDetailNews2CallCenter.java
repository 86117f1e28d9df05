/*
 * Serves as the one shared entry point for stock-detail and portfolio news requests. Each request
 * method checks its arguments, records the symbol and page for that kind of request, builds a URL
 * (signed for the SNP gateway), starts a request object on its own HTTP thread, and files it with
 * the caller's delegate under a new integer id. Replies come back to this object through
 * onRequestComplete or onReqeustFailed. These look the id up in pendingRequests, pick a branch by
 * reqHashCode, stop the request's thread and call the delegate with a type code: 0 general news, 1
 * notices, 2 reports, 7 big events, 8 portfolio. Cached replies leave the entry in place, so the
 * network reply that follows still reaches the delegate, while cancelRequest removes the entry so
 * later replies are dropped. The page and symbol passed back come from the last* fields, which
 * hold one value per kind and are overwritten by each new request of that kind.
 */
package com.tencent.portfolio.news2.request;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;
import com.tencent.portfolio.news2.data.SZIndexNewsData;
import com.tencent.portfolio.utils.TRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class CStockDetailNews2CallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    public int ptNewsTotal = 0;
    public int ptNewsFlag = 0;
    public int ptNewsCount = 0;

    public int ptNewsOffset = 0;
    public int ptNewsLimit = 0;
    public int ptNewsStatus = 1;
    public int ptNewsExtra = 0;
    public int ptNewsHint = 0;
    public int ptNewsMode = 0;
    public int ptNewsSort = 0;
    public int ptNewsLevel = 0;


    public String searchText = "";

    /**
     * Paging state of the latest first-mode news list reply (CStockDetailNewsDataRequest): the
     * next offset and page number, whether the server has a next page, its last score and the
     * number of important items.
     */
    public int offset = 0;
    public int pageNo = 0;
    public boolean hasNext = false;
    public String lastScore = "";
    public int importanceNum = 0;
    /** 1 once the last page of the stock's news / notices / reports has been loaded. */
    public int newsAllLoaded = 0;
    public int noticeAllLoaded = 0;
    public int reportAllLoaded = 0;
    /** Pages known so far for the last stock notice search (one more while a full page came back). */
    public int pageCount = 0;
    /**
     * Created on the first getInstance call and never replaced, so the pending map, the id counter
     * and the last* fields below are shared by every caller.
     */
    private static CStockDetailNews2CallCenter sInstance;
    /**
     * Source of request ids: each request method takes the current value and then increments it,
     * so ids start at 0 and differ for the life of the instance.
     */
    private int requestSeq = 0;
    /**
     * Maps a request id to its request and delegate from the moment the request starts until a
     * network reply, a failure or cancelRequest removes it; replies whose id is missing here are
     * ignored.
     */
    private HashMap<Integer, RequestUnit> pendingRequests = new HashMap<>();

    /**
     * Pairs a running request with the delegate to notify; cancelRequest clears the delegate, and
     * both reply handlers return early when it is null.
     */
    class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
        public Object extra = null;
    }

    /**
     * Symbol and page of the most recent request of each kind. The reply handlers pass these to
     * the delegate instead of values carried by the reply, so the value reported is always that of
     * the newest request of that kind.
     */
    private String lastPtSymbol = null;
    private int lastPtPage = 1;
    private String lastNoticeSymbol = null;
    private int lastNoticePage = 1;
    /**
     * Page size of the last requestStockNews call; the notice-search reply compares the item count
     * with it to decide whether another page exists. Only requestStockNews sets it, so it stays 20
     * until that method runs.
     */
    private int lastNoticeLength = 20;
    private String lastBigEventSymbol = null;
    private int lastBigEventPage = 1;
    private String lastYanbaoSymbol = null;
    private int lastYanbaoPage = 1;
    /**
     * Set by requestJiankuang; both profile callbacks report this value as the symbol.
     */
    private String lastJiankuangSymbol = null;
    // 组合页
    private String lastPortfolioStocks = null;
    private int lastPortfolioPage = 1;


    /**
     * Callback for requestPortfolioNewsSNP. Both methods receive type 8 and the page of the most
     * recent portfolio request; on error, reason is the connection code.
     */
    public interface CPortfolioNewsDelegate {
        void onPortfolioNewsLoaded(int page, int type, String subjectId, PortfolioNewsResp list);
        void onPortfolioNewsError(int page, int type, String stockType, int reason, int requestCode);
    }

    /**
     * Callback for the stock-detail requests. In onNewsLoaded, type is the kind that was requested
     * (0, 1, 2 or 7). The last argument carries extra data only for general news (hot-spot data or
     * an index notice list) and is null otherwise.
     */
    public interface CStockNews2Delegate {
        void onNewsLoaded(int page, int type, String subjectId, ArrayList<CEachNews2ListItem> list, Object obj);
        void onNewsError(int page, int type, String stockType, int reason, int requestCode);
        void onJiankuangLoaded(String symbol, ArrayList<CNews2Column.CJJJiankuang> list);
        void onJiankuangError(String symbol, int reason, int requestCode);
    }

    /**
     * 资讯语音列表; 请求失败时 data 为 null.
     */
    public interface CNewsSpeechListDelegate {
        void onNewsSpeechListComplete(Object data);
    }

    /**
     *
     * @return CStockDetailNews2CallCenter 对象
     */
    public static CStockDetailNews2CallCenter getInstance() {
        // Built on the first call and returned unchanged on every later call.
        if (sInstance == null)
            sInstance = new CStockDetailNews2CallCenter();

        return sInstance;
    }

    private CStockDetailNews2CallCenter() {
    }

    private int nextRequestId() {
        // Post-increment returns the value before the increment, so the first id issued is 0.
        return requestSeq++;
    }

    /**
     * @param updateRate 拿到投研数据
     * @param symbol 股票代码
     * @param mode newsType
     * @param page 页数
     * @param delegate 观察者
     * @return 请求唯一id
     */
    public int requestNews(boolean updateRate, String symbol, int mode, int page, CStockNews2Delegate delegate) {
        // Uses a fixed page size of 20 with get_import off for general news; mode chooses the
        // endpoint as in requestNewsByMode.
        return requestNewsByMode(updateRate, symbol, mode, page, 20, false, delegate);
    }

    public int requestNewsByType(boolean updateRate, String symbol, int type, int page, CStockNews2Delegate delegate) {
        // Routes to requestYanbao with isNewsType set and a page size of 20, so updateRate true
        // selects the getReport endpoint and false selects the plain info search.
        return requestYanbao(updateRate,page, 20, symbol, true, delegate);
    }

    public int requestNewsPaged(boolean updateRate, String symbol, int mode, int page, int lenght, CStockNews2Delegate delegate) {
        return requestNewsByMode(updateRate, symbol, mode, page, lenght, false, delegate);
    }

    /**
     *
     * @param updateRate 拿到投研数据
     * @param symbol 股票代码
     * @param mode newsType
     * @param page 页数
     * @param lenght 每页数量
     * @param isGaloabl 对应 get_import 参数
     * @param delegate 观察者
     * @return 请求唯一id
     */
    public int requestNewsByMode(boolean updateRate, String symbol, int mode, int page, int lenght, boolean isGaloabl,CStockNews2Delegate delegate) {
        // Dispatches by mode: 7 is big events, 0 general news, 1 the notice list (mode is also
        // sent as noticeType), 2 reports through the getReportType path, and 3 the profile quote.
        // Any other mode starts nothing and returns 0, which is also the id of the first request
        // issued. A failed argument check in the chosen method returns -1.
        int request_id = 0;
        if (mode == 7) {
            request_id = requestBigEvent(page, lenght, symbol, delegate);
        }else if (mode == 0) {
            request_id = requestPtNews(page, lenght, symbol,isGaloabl, delegate);//拿到综合资讯数据
        }else if (mode == 1) {
            request_id = requestNoticeList(mode, page, lenght, symbol, delegate);//拿到公告列表
        }else if (mode == 2) {
            request_id = requestYanbao(updateRate,page, lenght, symbol, false, delegate);//拿到报告
        }else if (mode == 3) {
            request_id = requestJiankuang(symbol, delegate);//拿到简况维度信息
        }
        return request_id;
    }

    /**
     *
     * @param updateRate 拿到投研数据
     * @param symbol 股票代码
     * @param mode newsType
     * @param page 页数
     * @param lenght 每页数量
     * @param delegate 观察者
     * @return 请求唯一id
     */
    public int requestNewsWithSize(boolean updateRate, String symbol, int mode, int page, int lenght, CStockNews2Delegate delegate) {
        // Goes straight to the notice list for any mode and sends mode as the server's noticeType;
        // for example, mode 1 gives noticeType=1.
        return requestNoticeList(mode, page, lenght, symbol, delegate);
    }

    /**
     * @param symbol 股票代码
     * @param mode newsType
     * @param page 页数
     * @param lenght 每页数量
     * @param isGaloabl 对应 get_import 参数
     * @param delegate 观察者
     * @return 请求唯一id
     */
    public int requestNewsFull(String symbol, int mode, int page, int lenght, boolean isGaloabl, CStockNews2Delegate delegate){
        // Same as requestNewsByMode with updateRate false, so mode 2 uses the plain info search
        // instead of getReportType.
        return requestNewsByMode(false,symbol, mode, page, lenght, isGaloabl, delegate);
    }


    /**
     *
     * @param rid request_id
     */
    public void cancelRequest(int rid) {
        // The entry is removed before the request is stopped, so a reply that still arrives finds
        // no unit and is dropped. An unknown or already finished id does nothing.
        RequestUnit unit = pendingRequests.get(rid);
        pendingRequests.remove(rid);
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.delegate = null;
        }
    }

    /**
     * 根据当前带的股票列表，获取相应的新闻
     *
     * @param page 页数
     * @param length 每页条数
     * @param stockCodeList 股票列表
     * @param groupId 当前组合id
     * @param delegate 观察者
     * @return 请求类唯一id
     */
    public int requestPortfolioNewsSNP(int page,int length,String stockCodeList, String groupId, CPortfolioNewsDelegate delegate) {
        // Needs a delegate and at least one of stockCodeList or groupId; otherwise it returns -1
        // before any id is taken.
        if (delegate == null ||
                (TextUtils.isEmpty(stockCodeList)
                        && TextUtils.isEmpty(groupId)))
            return -1;
        QLog.d("cccc","requestPortfolioNewsSNP page:"+page+", stockCodeList:"+stockCodeList+", groupId:"+groupId);
        // The page is recorded before the request starts, and the reply handler reports it as long
        // as no newer portfolio request has replaced it.
        int request_id = nextRequestId();
        lastPortfolioStocks = stockCodeList;
        lastPortfolioPage = page;

        String url = DomainManager.INSTANCE.getSNPServer()+"/cgi-bin/snpgw_stock_newslist.fcgi";
        // Gateway signature: a random nonce and the Unix time in seconds are appended to the app
        // key and hashed with MD5. The lowercased digest is sent as sign along with the nonce,
        // timestamp and zappid; a null digest is sent as an empty sign.
        int nonce = TRandom.randomInt(100, 999, true);
        long timestamp = System.currentTimeMillis() / 1000L;

        String appkey = "YOUR_APP_SECRET";
        String secret = TPMD5.md5String(appkey+nonce+timestamp);
        //安卓客户端传 type=2 reserve=3
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();

        Hashtable<String,String> paramMap = new Hashtable<>();
        // Parameters are posted only when stockCodeList is set; with only a groupId, no name pairs
        // are attached. Unlike general news, page_start is the page as given, not the page minus
        // one.
        if (!TextUtils.isEmpty(stockCodeList)) {
            paramMap.put("symbol",stockCodeList);
            paramMap.put("page_size",length+"");
            paramMap.put("timestamp",timestamp+"");
            paramMap.put("zappid","YOUR_APP_ID");
            paramMap.put("sign",secret != null ? secret.toLowerCase() : "");
            paramMap.put("get_import","0");
            paramMap.put("type","2");
            paramMap.put("reserve","3");
            paramMap.put("page_start",page+"");
            paramMap.put("nonce",nonce+"");
            requestStruct.postNamePair = paramMap;
        }

        // reqTag carries the id back to the reply handlers, and reqHashCode selects the portfolio
        // branch in both of them. Only this request sets needCacheData to false.
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478585;
        requestStruct.httpCharset = 0;
        requestStruct.needCacheData = false;

        // Request type 8 and setPaging pass the page size and page to the request object.
        // startHttpThread comes before doRequest, the same order every request method here uses.
        CStockDetailSNPNewsRequest request = new CStockDetailSNPNewsRequest(this);
        request.startHttpThread("requestPortfolioNewsSNP");
        request.setRequestType(8);
        request.setPaging(length, page);
        request.doRequest(requestStruct);

        // The unit is filed once doRequest returns, under request_id, the same value set as reqTag
        // above.
        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }

    /**
     * 获取综合资讯
     *
     * @param page 页数
     * @param lenght 每页数量
     * @param symbol  股票代码
     * @param isGaloabl 对应 get_import 参数
     * @param delegate 观察者
     * @return 请求唯一id
     */
    private int requestPtNews(int page, int lenght, String symbol, boolean isGaloabl,CStockNews2Delegate delegate) {
        // A null or empty symbol or a missing delegate returns -1 before an id is taken.
        if (symbol == null || symbol.length() == 0 || delegate == null)
            return -1;
        int request_id = nextRequestId();
        this.lastPtSymbol = symbol;
        this.lastPtPage = page;
        // page_start is zero-based: page 1 becomes 0, and page 0 or below is clamped to 0. A
        // symbol containing us is sent with type 2 and any other with type 3; for example, usAAPL
        // with page 2 and size 20 gives page_start=1&page_size=20&type=2. get_import is 1 only
        // when isGaloabl is true.
        String url = DomainManager.INSTANCE.getSNPServer()+
                "/cgi-bin/snpgw_stock_newslist.fcgi?symbol=%s&page_start=%d&page_size=%d&type=%d&reserve=4099&get_import=%d";
        if (symbol.contains("us")){
            url = String.format(Locale.US, url, symbol, Math.max(0, page-1), lenght, 2,isGaloabl?1:0);
        }else {
            url = String.format(Locale.US, url, symbol, Math.max(0, page-1), lenght, 3,isGaloabl?1:0);
        }
        // Symbols starting with pt also ask for hot-spot data.
        if (symbol.startsWith("pt")) {
            url += "&need_hot_spot=1";
        }

        // Same signing as the portfolio request, but the nonce, timestamp, zappid and sign are
        // appended to the query string instead of posted.
        int nonce = TRandom.randomInt(100, 999, true);
        long timestamp = System.currentTimeMillis() / 1000L;
        String appkey = "YOUR_APP_SECRET";
        String secret = TPMD5.md5String(appkey+nonce+timestamp);
        url += "&nonce=" + nonce +"&timestamp="+timestamp+"&zappid="+"YOUR_APP_ID"+"&sign="+ (secret != null ? secret.toLowerCase() : "");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478591;
        requestStruct.httpCharset = 0 ;

        CStockDetailSNPNewsRequest request = new CStockDetailSNPNewsRequest(this);
        // setStockType lets the reply handlers read the symbol back through getStockType and pass
        // it to the delegate.
        request.setStockType(symbol);
        request.startHttpThread("portfolioNewsRequest");
        request.setRequestType(0);
        request.setPaging(lenght, page);
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }

    /**
     * 公告列表
     * @param noticeType 公告类型
     * @param page 页数
     * @param lenght 每页数量
     * @param symbol 股票代码
     * @param delegate 观察者
     * @return request_id
     */
    private int requestNoticeList(int noticeType, int page, int lenght, String symbol, CStockNews2Delegate delegate) {
        if (symbol == null || symbol.length() == 0 || delegate == null)
            return -1;
        int request_id = nextRequestId();
        lastNoticeSymbol = symbol;
        lastNoticePage = page;

        // Quote-server endpoint with no signature; the page is sent as given, not shifted as in
        // general news.
        String url = DomainManager.INSTANCE.getHangqingServer()+
                "/appstock/news/noticeList/searchByType?noticeType=%d&page=%d&n=%d&symbol=%s";
        url = String.format(Locale.US, url, noticeType, page, lenght, symbol);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478590;
        requestStruct.httpCharset = 1;

        CStockDetailNewsRequest request = new CStockDetailNewsRequest(this);
        request.startHttpThread("portfolioNewsRequest");
        request.setNewsType(1);
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }

    /**
     * 按公告类型和起始日期搜索个股公告 (公告列表的同一接口, 类型为 all 或公告类型码, 日期为 yyyy-MM-dd,
     * "0000-00-00" 表示不限).
     * @param symbol 股票代码
     * @param page 页数
     * @param lenght 每页数量
     * @param noticeType 公告类型
     * @param fromDate 起始日期
     * @param delegate 观察者
     * @return request_id
     */
    public int requestStockNews(String symbol, int page, int lenght, String noticeType, String fromDate, CStockNews2Delegate delegate) {
        if (symbol == null || symbol.length() == 0 || delegate == null)
            return -1;
        // Also records the page size, which the notice-search reply compares with the item count
        // to set pageCount and noticeAllLoaded. It shares lastNoticeSymbol and lastNoticePage with
        // requestNoticeList, so a call to either overwrites the page the other reports.
        int request_id = nextRequestId();
        lastNoticeSymbol = symbol;
        lastNoticePage = page;
        lastNoticeLength = lenght;

        String url = DomainManager.INSTANCE.getHangqingServer()+
                "/appstock/news/noticeList/searchByType?noticeType=%s&page=%d&n=%d&symbol=%s&date=%s";
        // noticeType and fromDate are inserted as strings by String.format; for example, type all,
        // page 1, size 20 and date 0000-00-00 give noticeType=all&page=1&n=20 and date=0000-00-00
        // after the symbol.
        url = String.format(Locale.US, url, noticeType, page, lenght, symbol, fromDate);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478592;
        requestStruct.httpCharset = 1;

        CStockDetailNewsRequest request = new CStockDetailNewsRequest(this);
        request.startHttpThread("stockNoticeSearchRequest");
        request.setNewsType(1);
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }

    /**
     *
     * @param page 页数
     * @param lenght 每页数量
     * @param symbol 股票代码
     * @param delegate 观察者
     * @return request_id
     */
    private int requestBigEvent(int page, int lenght, String symbol, CStockNews2Delegate delegate) {
        if (symbol == null || symbol.length() == 0 || delegate == null)
            return -1;
        int request_id = nextRequestId();
        lastBigEventSymbol = symbol;
        lastBigEventPage= page;

        // Big events come from the proxy server with the page as given; their own request class
        // handles the reply, so no news type is set.
        String url = DomainManager.INSTANCE.getProxyServer()+
                "/cgi/cgi-bin/bigevent/getBigEvent?symbol=%s&page=%d&n=%d";
        url = String.format(Locale.US, url, symbol, page, lenght);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478586;
        requestStruct.httpCharset = 1;

        StockDetailNewsGGBigEventRequest request = new StockDetailNewsGGBigEventRequest(this);
        request.startHttpThread("portfolioNewsGonggaoBigEventRequest");
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);

        return request_id;
    }

    /**
     * 研报
     * @param updateRate 是否拿到投研数据
     * @param page 页数
     * @param lenght 每页数量
     * @param symbol 股票代码
     * @param isNewsType 投研数据时为 true 请求 getReport，否则请求 getReportType
     * @param delegate 观察者
     * @return request_id
     */
    private int requestYanbao(boolean updateRate,int page, int lenght, String symbol,boolean isNewsType,  CStockNews2Delegate delegate) {
        if (symbol == null || symbol.length() == 0 || delegate == null)
            return -1;
        int request_id = nextRequestId();
        lastYanbaoSymbol = symbol;
        lastYanbaoPage= page;
        // With updateRate true, isNewsType picks getReport (true) or getReportType (false). With
        // updateRate false, both paths use the same info search with type=1. Page and size are
        // sent as given.
        String url = DomainManager.INSTANCE.getHangqingServer()+"/";
        if (isNewsType){
            if (updateRate){
                url += "appstock/app/investRate/getReport?page=%d&n=%d&symbol=%s";
                url = String.format(Locale.US, url, page, lenght, symbol);
            }else {
                url += "appstock/news/info/search?type=1&page=%d&n=%d&symbol=%s";
                url = String.format(Locale.US, url, page, lenght, symbol);
            }
        }else {
            if (updateRate){
                url += "appstock/app/investRate/getReportType?page=%d&n=%d&symbol=%s";
                url = String.format(Locale.US, url, page, lenght, symbol);
            }else {
                url += "appstock/news/info/search?type=1&page=%d&n=%d&symbol=%s";
                url = String.format(Locale.US, url, page, lenght, symbol);
            }

        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478589;
        requestStruct.httpCharset = 1;

        CStockDetailNewsRequest request = new CStockDetailNewsRequest(this);
        request.startHttpThread("_request_stock_yanbao");
        request.setNewsType(2);
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }

    /**
     * 简况维度信息
     * @param symbol 股票代码
     * @param delegate 观察者
     * @return request_id
     */
    private int requestJiankuang(String symbol, CStockNews2Delegate delegate) {
        if (symbol == null || symbol.length() == 0 || delegate == null)
            return -1;
        int request_id = nextRequestId();
        lastJiankuangSymbol = symbol;

        // substring(2) drops the first two characters of the symbol, so sh600000 is sent as
        // s_jj600000; a symbol shorter than two characters makes substring throw. The random r
        // parameter gives each call a different URL.
        String url = String.format(Locale.US, DomainManager.INSTANCE.getQtServer()+"/q=s_jj%s&r=%d",
                lastJiankuangSymbol.substring(2), TRandom.randomInt(1000));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        requestStruct.reqHashCode = -14478587;
        requestStruct.httpCharset = 1;

        CStockDetailNewsRequest request = new CStockDetailNewsRequest(this);
        request.startHttpThread("_request_stock_jiankuang");
        request.setNewsType(3);
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }





    /**
     * 资讯语音列表
     * @param newsIds 新闻id
     * @param delegate 观察者
     * @return request_id
     */
    public int requestNewsSpeechList(List<String> newsIds, CNewsSpeechListDelegate delegate) {
        // Needs at least one id and a delegate. Ids are joined with commas as they are, so [a, b]
        // gives ids=a,b.
        if (newsIds == null || newsIds.isEmpty() || delegate == null)
            return -1;
        int request_id = nextRequestId();
        String url = DomainManager.INSTANCE.getHangqingServer()
                + "/appstock/news/speech/getSpeechList?ids=" + TextUtils.join(",", newsIds);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqTag = request_id;
        // reqHashCode 9 routes the reply to the speech-list branch of both handlers.
        requestStruct.reqHashCode = 9;
        requestStruct.httpCharset = 1;

        CNewsSpeechListRequest request = new CNewsSpeechListRequest(this);
        request.startHttpThread("_request_news_speech_list");
        request.doRequest(requestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        pendingRequests.put(request_id, unit);
        return request_id;
    }

    /////////////////////////////////////////////////////////////////////Request Deleagte
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // reqTag holds the id set when the request was built, unboxed from an Integer.
        int rid = (Integer)requestStruct.reqTag;
        RequestUnit unit = null;
        if (requestStruct.oriCache) {// 本地缓存部分 缓存时不移除队列
            unit = pendingRequests.get(rid);
        } else {// 真实数据返回时
            unit = pendingRequests.get(rid);
            pendingRequests.remove(rid);
        }
        // Replies for cancelled or already completed ids find no unit and end here; a cancelled
        // unit still present has a null delegate and also ends.
        if (unit == null)
            return;
        if (unit.delegate == null)
            return;

        // 简况
        if (requestStruct.reqHashCode == -14478587) {
            // Profile reply: the thread is stopped first, then the delegate gets the list together
            // with lastJiankuangSymbol.
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                @SuppressWarnings("unchecked")
                ArrayList<CNews2Column.CJJJiankuang> obj = (ArrayList<CNews2Column.CJJJiankuang>)requestStruct.reqResultObj;
                cbdelegate.onJiankuangLoaded(lastJiankuangSymbol, obj);
            }
        }

        // 组合页新闻
        if (requestStruct.reqHashCode == -14478585) {
            // Portfolio reply: the delegate sees type 8 and lastPortfolioPage, and the request is
            // cancelled and its thread stopped after the callback.
            CStockDetailSNPNewsRequest request = (CStockDetailSNPNewsRequest)unit.request;
            CPortfolioNewsDelegate cbdelegate = (CPortfolioNewsDelegate)unit.delegate;
            if (cbdelegate != null) {
                PortfolioNewsResp obj = (PortfolioNewsResp)requestStruct.reqResultObj;
                cbdelegate.onPortfolioNewsLoaded(lastPortfolioPage,8,request.getStockType(), obj);
            }
            if (request != null) {
                request.cancelRequest();
                request.stop_working_thread();
            }
        }

        // 综合资讯
        if (requestStruct.reqHashCode == -14478591) {
            CStockDetailSNPNewsRequest request = (CStockDetailSNPNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (cbdelegate != null) {
                // The class of the reply object decides what the delegate gets. HsPtNewsData
                // passes its news list with hot-spot data as the extra argument, SZIndexNewsData
                // passes its news list with its notice list, and a plain list goes with null.
                if(requestStruct.reqResultObj instanceof HsPtNewsData){
                    HsPtNewsData obj = (HsPtNewsData)requestStruct.reqResultObj;
                    cbdelegate.onNewsLoaded(lastPtPage, 0, request.getStockType(), obj.newsList,obj.hotSpotData);
                }else if(requestStruct.reqResultObj instanceof SZIndexNewsData){
                    SZIndexNewsData obj = (SZIndexNewsData)requestStruct.reqResultObj;
                    cbdelegate.onNewsLoaded(lastPtPage, 0, request.getStockType(), obj.newsList,obj.noticeList);
                }else {
                    @SuppressWarnings("unchecked")
                    ArrayList<CEachNews2ListItem> obj = (ArrayList<CEachNews2ListItem>)requestStruct.reqResultObj;
                    cbdelegate.onNewsLoaded(lastPtPage, 0, request.getStockType(), obj,null);
                }
            }
            if (request != null) {
                request.stop_working_thread();
            }
        }

        // 公告列表
        if (requestStruct.reqHashCode == -14478590) {
            // Notice-list reply: reported with type 1 and the last notice page and symbol, which
            // requestStockNews also writes.
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                @SuppressWarnings("unchecked")
                ArrayList<CEachNews2ListItem> obj = (ArrayList<CEachNews2ListItem>)requestStruct.reqResultObj;
                cbdelegate.onNewsLoaded(lastNoticePage, 1, lastNoticeSymbol, obj,null);
            }
        }

        // 公告搜索
        if (requestStruct.reqHashCode == -14478592) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            @SuppressWarnings("unchecked")
            ArrayList<CEachNews2ListItem> obj = (ArrayList<CEachNews2ListItem>)requestStruct.reqResultObj;
            // A page counts as full when it has at least lastNoticeLength items. With size 20 and
            // page 3, 20 items give pageCount 4 and noticeAllLoaded 0, while 7 items or a null
            // list give pageCount 3 and noticeAllLoaded 1. Both fields are set before the delegate
            // runs, so the callback can read them.
            boolean fullPage = obj != null && obj.size() >= lastNoticeLength;
            pageCount = fullPage ? lastNoticePage + 1 : lastNoticePage;
            noticeAllLoaded = fullPage ? 0 : 1;
            if (cbdelegate != null) {
                cbdelegate.onNewsLoaded(lastNoticePage, 1, lastNoticeSymbol, obj,null);
            }
        }

        // 大事
        if (requestStruct.reqHashCode == -14478586) {
            // Big-event reply: reported with type 7 and the page and symbol of the latest
            // big-event request.
            StockDetailNewsGGBigEventRequest request = (StockDetailNewsGGBigEventRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                @SuppressWarnings("unchecked")
                ArrayList<CEachNews2ListItem> obj = (ArrayList<CEachNews2ListItem>)requestStruct.reqResultObj;
                cbdelegate.onNewsLoaded(lastBigEventPage, 7, lastBigEventSymbol, obj,null);
            }
        }

        // 研报
        if (requestStruct.reqHashCode == -14478589) {
            // Report reply: reported with type 2 for both the getReport and getReportType paths.
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                @SuppressWarnings("unchecked")
                ArrayList<CEachNews2ListItem> obj = (ArrayList<CEachNews2ListItem>)requestStruct.reqResultObj;
                cbdelegate.onNewsLoaded(lastYanbaoPage, 2, lastYanbaoSymbol, obj,null);
            }
        }

        // 语音列表
        if (requestStruct.reqHashCode == 9) {
            // The delegate gets whatever object the reply produced, without a cast or check.
            unit.request.stop_working_thread();
            ((CNewsSpeechListDelegate) unit.delegate).onNewsSpeechListComplete(requestStruct.reqResultObj);
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // Unlike completion, a failure always removes the entry, so no later reply for this id
        // reaches the delegate.
        int rid = (Integer)requestStruct.reqTag;
        RequestUnit unit = pendingRequests.get(rid);
        pendingRequests.remove(rid);
        if (unit == null)
            return;
        if (unit.delegate == null)
            return;

        // 简况
        if (requestStruct.reqHashCode == -14478587) {
            // Each failure branch passes connectionCode as the reason and requestCode unchanged,
            // with the same last* page and symbol the success branch would report.
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                cbdelegate.onJiankuangError(lastJiankuangSymbol, requestStruct.connectionCode, requestStruct.requestCode);
            }
        }

        // 组合页新闻
        if (requestStruct.reqHashCode == -14478585) {
            // Portfolio failure: the delegate is told first, then the request is cancelled and its
            // thread stopped, the same order as on success.
            CStockDetailSNPNewsRequest request = (CStockDetailSNPNewsRequest)unit.request;
            CPortfolioNewsDelegate cbdelegate = (CPortfolioNewsDelegate)unit.delegate;
            if (cbdelegate != null) {
                cbdelegate.onPortfolioNewsError(lastPortfolioPage, 8, request.getStockType(), requestStruct.connectionCode, requestStruct.requestCode);
            }
            if (request != null) {
                request.cancelRequest();
                request.stop_working_thread();
            }
        }

        // 综合资讯
        if (requestStruct.reqHashCode == -14478591) {
            CStockDetailSNPNewsRequest request = (CStockDetailSNPNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (cbdelegate != null) {
                cbdelegate.onNewsError(lastPtPage, 0, request.getStockType(), requestStruct.connectionCode, requestStruct.requestCode);
            }
            if (request != null) {
                request.stop_working_thread();
            }
        }

        // 公告列表
        if (requestStruct.reqHashCode == -14478590) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                cbdelegate.onNewsError(lastNoticePage, 1, lastNoticeSymbol, requestStruct.connectionCode, requestStruct.requestCode);
            }
        }

        // 公告搜索
        if (requestStruct.reqHashCode == -14478592) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                cbdelegate.onNewsError(lastNoticePage, 1, lastNoticeSymbol, requestStruct.connectionCode, requestStruct.requestCode);
            }
        }

        // 大事
        if (requestStruct.reqHashCode == -14478586) {
            StockDetailNewsGGBigEventRequest request = (StockDetailNewsGGBigEventRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                cbdelegate.onNewsError(lastBigEventPage, 7, lastBigEventSymbol, requestStruct.connectionCode, requestStruct.requestCode);
            }
        }

        // 研报
        if (requestStruct.reqHashCode == -14478589) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest)unit.request;
            CStockNews2Delegate cbdelegate = (CStockNews2Delegate)unit.delegate;
            if (request != null) {
                request.stop_working_thread();
            }
            if (cbdelegate != null) {
                cbdelegate.onNewsError(lastYanbaoPage, 2, lastYanbaoSymbol, requestStruct.connectionCode, requestStruct.requestCode);
            }
        }

        // 语音列表
        if (requestStruct.reqHashCode == 9) {
            // A failed speech-list request is reported through the same method as success, with
            // null data.
            unit.request.stop_working_thread();
            ((CNewsSpeechListDelegate) unit.delegate).onNewsSpeechListComplete(null);
        }
    }
}
