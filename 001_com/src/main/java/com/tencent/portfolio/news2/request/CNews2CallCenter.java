/*
 * Builds the news module's HTTP requests, sends them, and routes each result back to the delegate
 * the caller supplied, all through one shared instance. Each request method checks its arguments
 * and takes a tag from nextRequestId. It fills an AsyncRequestStruct with the URL, cache options,
 * headers or POST fields, starts a dedicated request object's thread, calls doRequest, and records
 * a RequestUnit under the tag in pendingRequests. The request objects report back through
 * onRequestComplete or onReqeustFailed with the same struct: reqHashCode selects the delegate
 * interface and reqTag finds the unit. A non-final delivery leaves the unit registered, while the
 * final delivery or a failure removes it and stops the worker thread.
 */
package com.tencent.portfolio.news2.request;

import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.news2.data.CCaiBaoCalendarData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.CNews2SpecialList;
import com.tencent.portfolio.news2.data.CNewsDetailFileData;
import com.tencent.portfolio.news2.data.CRecommendNewsAllBigEventListData;
import com.tencent.portfolio.news2.data.CRecommendNewsAllLiveListData;
import com.tencent.portfolio.news2.data.CRecommendNewsListData;
import com.tencent.portfolio.news2.data.HotTopicsData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.request2.RequestConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Implements TPAsyncRequestCallback, so every request object created here with "this" reports back
 * to this instance. The tag each request method returns is the key that cancelRequest and both
 * callbacks use.
 */
public class CNews2CallCenter implements TPAsyncRequestCallback
{
    /**
     * Bookkeeping for one in-flight request, stored in pendingRequests under its tag. The delegate
     * is kept as Object and cast back to a concrete interface in the callbacks according to
     * reqHashCode. Both callbacks skip a unit whose delegate is null, so clearing it silences the
     * request.
     */
    static class RequestUnit
    {
        final CNews2CallCenter center;
        /**
         * The request object that owns the worker thread; kept so cancellation and the final
         * callback can call cancelRequest and stop_working_thread on it. Several branches set it
         * to null after stopping, and the null checks before each stop then skip it.
         */
        public TPAsyncRequest request;
        /**
         * Must implement the interface that the callbacks cast to for this unit's request code; a
         * mismatched delegate fails at the cast, not at registration.
         */
        public Object delegate;
        /**
         * Per-request context the result struct does not carry: the CEachNews2ListItem for detail
         * requests and the boxed page number for stock news requests; null for all others.
         */
        public Object extraData;

        RequestUnit(CNews2CallCenter _center)
        {
            center = _center;
            request = null;
            delegate = null;
            extraData = null;
        }
    }

    /**
     * Tags come from a post-incremented counter starting at 0, so the first request gets 0, the
     * next 1, and so on. They cannot equal the -1 returned for rejected input until the int wraps
     * past Integer.MAX_VALUE.
     */
    private int nextRequestId()	{ return requestSeq++; }

    // paging data info is stored in request object
    public interface CColumnListAndItemsDelegate
    {
        /**
         * Called from onReqeustFailed, which has already removed the unit, so no further callback
         * arrives for this tag afterwards.
         */
        public void onFailed(int connectionCode, int requestCode);
        /**
         * May run more than once per tag. A delivery with requestCallbackCompleted false keeps the
         * unit registered, and the delivery with it true ends the request. The cache argument
         * carries the struct's oriCache flag and the timestamp carries reqResultTime.
         */
        public void onComplete(CNews2Column column, boolean cache, long timestamp);
    }

    public interface COldColumnListAndItemsDelegate
    {
        public void onFailed(int connectionCode, int requestCode);
        public void onComplete(CNews2Column column, boolean cache, long timestamp);
    }

    public interface CFocusNewsListItemsDelegate
    {
        /**
         * The page passed here is read from the request object's page field, which setPaging
         * filled when the request was built.
         */
        public void onFailed(int page, int connectionCode, int requestCode);
        /**
         * The page and perpage arguments come from the request object's page and pageSize fields
         * set through setPaging, not from the struct; the array is the parsed result cast from
         * reqResultObj.
         */
        public void onComplete(ArrayList<CEachNews2ListItem> array, boolean cache, int page, int perpage, long timestamp);
    }

    public interface COldNewsListItemsDelegate
    {
        public void onFailed(int page, int connectionCode, int requestCode);
        public void onComplete(ArrayList<CEachNews2ListItem> array, boolean cache, int page, int perpage, long timestamp);
    }

    public interface CNews2DetailDelegate
    {
        /**
         * The newsItem is the same object the caller passed to requestNewsDetail, kept in
         * RequestUnit.extraData, so a caller with several detail requests can match each result or
         * failure to its item.
         */
        public void onFailed(CEachNews2ListItem newsItem, int connectionCode, int requestCode);
        /**
         * The detailData is reqResultObj cast to CNewsDetailFileData; no timestamp is passed for
         * details.
         */
        public void onComplete(CEachNews2ListItem newsItem, CNewsDetailFileData detailData, boolean cache);
    }

    public interface CFoucsNewsSpecialListDelegate
    {
        public void onFailed(int connectionCode, int requestCode);
        public void onComplete(CNews2SpecialList specialList, boolean cache, long timestamp);
    }
    
    public interface CStockNews2ListItemsDelegate
    {
        public void onFailed(int page, int connectionCode, int requestCode);
        /**
         * The first argument receives the page number stored in extraData by
         * requestStockNewsListItems. The array is the parsed column's mCommonNewsList, and the
         * same column is passed whole as the last argument.
         */
        public void onComplete(int googleStatsCode, boolean cache, long timestamp, ArrayList<CEachNews2ListItem> array, CNews2Column extraData);
    }

    public interface GetHotTopicsDelegate
    {
        /**
         * Unlike the other failure callbacks, this one also receives the struct's oriCache flag.
         */
        public void onFailed(int connectionCode, int requestCode, boolean cache);
        public void onComplete(HotTopicsData data, boolean cache, long timestamp);
    }

    public interface CRecommendNewsListDelegate
    {
        public void onRecommendNewsListFailed(int connectionCode, int requestCode);
        /**
         * Receives null items, hasMore false and a cursor of 0 when the parsed result is null. The
         * cursor value is taken from the result's count field, while the live and big-event
         * callbacks take theirs from lastTimestamp.
         */
        public void onRecommendNewsListReceived(boolean cache, ArrayList<CEachNews2ListItem> newsList, boolean hasMore, long cursor, long timestamp);
    }

    public interface CRecommendNewsAllLiveListDelegate
    {
        public void onLiveListFailed(int connectionCode, int requestCode);
        /**
         * Receives null items, hasMore false and a cursor of 0 when the parsed result is null;
         * otherwise the cursor is the result's lastTimestamp.
         */
        public void onLiveListReceived(boolean cache, ArrayList<CEachNews2ListItem.contentLiveItem> items, boolean hasMore, long cursor, long timestamp);
    }

    public interface CRecommendNewsAllBigEventListDelegate
    {
        public void onAllBigEventListFailed(int connectionCode, int requestCode);
        /**
         * Same null handling as the live list, with desc also null when no result was parsed.
         */
        public void onAllBigEventListComplete(boolean cache, ArrayList<CEachNews2ListItem.bigEventNewsItem> items, boolean hasMore, long cursor, long timestamp, String desc);
    }

    public interface CCaiBaoCalendarListDelegate
    {
        public void onFailed(int connectionCode, int requestCode);
        /**
         * Only called when the unit still holds its request object; the calendar data is
         * reqResultObj cast to CCaiBaoCalendarData.
         */
        public void onComplete(boolean cache, CCaiBaoCalendarData caibaoCalendarData);
    }

    /**
     * Created lazily on the first getInstance call and never reset in this class.
     */
    private static CNews2CallCenter __instance = null;

    /**
     * Each constant is copied into AsyncRequestStruct.reqHashCode and compared in both callbacks
     * to choose the delegate interface and request class to cast to. Every value must therefore
     * stay distinct, and a struct carrying a code the callbacks do not list produces no callback.
     */
    private final int columnListRequestCode = 0x22350000;
    private final int focusNewsListRequestCode = 0x22350001;
    private final int newsDetailRequestCode = 0x22350002;
    private final int specialListRequestCode = 0x22350003;
    private final int stockNewsListRequestCode = 0x22350004;
    private final int oldColumnListRequestCode = 0x22350005;
    private final int oldNewsListRequestCode = 0x22350006;
    private final int calendarListRequestCode = 0x22350007;

    private final int spareRequestCodeI = 0x22350011;
    private final int spareRequestCodeJ = 0x22350012;

    /**
     * These codes tag the hot-topics request and the three recommend requests; they are matched in
     * the callbacks the same way as the block above.
     */
    private final int hotTopicsRequestCode = 0x22351001;//HotTopicList
    private final int recommendNewsListRequestCode = 0x22351002;//推荐
    private final int recommendAllLiveListRequestCode = 0x22351003;//全部直播
    private final int recommendAllBigEventListRequestCode = 0x22351004;//全部大事提醒

    public boolean needRefresh = false;
    /**
     * Counter behind nextRequestId; nothing else in this class reads or writes it.
     */
    private int requestSeq = 0;
    /**
     * Maps a tag to its RequestUnit from the moment a request method registers it. The entry stays
     * until the final completion, a failure, cancelRequest or cancelAllRequests removes it.
     * Non-final deliveries read it without removing it, so the same unit is found again by a later
     * delivery for that tag.
     */
    private HashMap<Integer, RequestUnit> pendingRequests = new HashMap<Integer, RequestUnit>();

    /**
     * Returns the shared instance, creating it on the first call; every caller then shares one
     * pendingRequests map and one tag counter.
     */
    public static CNews2CallCenter getInstance()
    {
        if (__instance == null)
        {
            __instance = new CNews2CallCenter();
        }

        return __instance;
    }

    /**
     * Returns -1 without sending anything when the delegate is null; otherwise returns the new
     * tag. The cache key is the raw URL, while the URL actually sent is the result of
     * PMIGReport.combineUrl, so cache entries do not vary with whatever combineUrl appends. Cached
     * data expires after ten minutes.
     */
    public int requestColumnListAndItems(boolean useCache, CColumnListAndItemsDelegate delegate)
    {
        if (delegate == null)
        {
            return -1;
        }

        int reqTag = nextRequestId();

        String url = "";
        // The flag only picks which of two hosts serves the same path and query; the request body
        // and cache settings do not change with it.
        if (PConfiguration.__env_use_release_server_urls == true)
        {
            url = "http://quote.example/appstock/news/yaowen/get?nkey=getQQNewsIndexAndItemsVerify&_columnId=stock_yaowen_v2_new&returnType=0,1,100,102,6";
        }
        else
        {
            url = "http://203.0.113.10/quote.example/appstock/news/yaowen/get?nkey=getQQNewsIndexAndItemsVerify&_columnId=stock_yaowen_v2_new&returnType=0,1,100,102,6";
        }
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = columnListRequestCode;
        asyncRequestStruct.needCacheData = true;
        // The tag travels in the struct, and the callbacks read it back as
        // (int)structRequest.reqTag to find the RequestUnit.
        asyncRequestStruct.reqTag = (Integer)reqTag;
        asyncRequestStruct.cacheKey = url;
        // 10 * 60 * 1000 = 600000 ms, the ten-minute cache lifetime that the stock, calendar,
        // hot-topic and old-interface requests also use.
        asyncRequestStruct.cacheExpireMilliseconds = 10 * 60 * 1000; // 10min


        // Every request method here starts the request object's thread before calling doRequest.
        // The object is then kept in the unit so its thread can be stopped on the final callback
        // or on cancel.
        CNews2YaoWenListAndItemsInfoRequest columnRequest = new CNews2YaoWenListAndItemsInfoRequest(this);
        columnRequest.startHttpThread("newsYaoWenListAndItemRequest");
        columnRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.delegate = delegate;
        requestUnit.request = columnRequest;
        // The unit is registered after doRequest has been issued; the returned tag is the key to
        // pass to cancelRequest.
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }
    /**
     * Follows the same flow as requestColumnListAndItems, but for a caller-chosen channel. The
     * channelId is appended to the URL as-is, also passed to combineUrl along with false, and a
     * referer header is added. A null channelId becomes the text "null" in the URL through string
     * concatenation.
     */
    public int requestOldColumnListAndItems(boolean useCache, String channelId, COldColumnListAndItemsDelegate delegate) {
        if (delegate == null) {
            return -1;
        }
        int reqTag = this.nextRequestId();
        String url = "";
        if (PConfiguration.__env_use_release_server_urls) {
            url = "http://quote.example/appstock/news/NewsProxy/get?nkey=getQQNewsIndexSingle&interface=old&chlid=" + channelId;
        } else {
            url = "http://203.0.113.10/quote.example/appstock/news/NewsProxy/get?nkey=getQQNewsIndexSingle&interface=old&chlid=" + channelId;
        }
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        //增加referer
        Hashtable<String, String> postNamePair = new Hashtable<>();
        postNamePair.put("referer", "portal.example");
        // Sent as a request header, unlike the postNamePair maps that the stock, calendar,
        // hot-topic and recommend requests send as form fields.
        asyncRequestStruct.header = postNamePair;

        // The cache key set below is the URL before combineUrl, so entries are keyed only by the
        // channel.
        asyncRequestStruct.url = PMIGReport.combineUrl(url,false,channelId);
        asyncRequestStruct.reqHashCode = oldColumnListRequestCode;
        asyncRequestStruct.needCacheData = true;
        asyncRequestStruct.reqTag = Integer.valueOf(reqTag);
        asyncRequestStruct.cacheKey = url;
        asyncRequestStruct.cacheExpireMilliseconds = (long)(10 * 60 * 1000); // 10min
        // useCache only sets doRequestWhenHasCache; needCacheData is set to true either way.
        if (useCache) {
            asyncRequestStruct.doRequestWhenHasCache = true;
        }else {
            asyncRequestStruct.doRequestWhenHasCache = false;
        }

        CNews2OldListAndItemsInfoRequest columnRequest = new CNews2OldListAndItemsInfoRequest(this);
        columnRequest.startHttpThread("newsOldListAndItemsRequest");
        columnRequest.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.delegate = delegate;
        requestUnit.request = columnRequest;
        this.pendingRequests.put(reqTag, requestUnit);
        return reqTag;
    }


    /**
     * Fetches details for one page of the news IDs already held in column.mCommonNewsList. Returns
     * -1 for a null column, list or delegate, a perpage of 0, or a negative start page*perpage. A
     * page that starts inside the list but runs past its end is shortened to what remains. A page
     * that starts at or past the end is rejected.
     */
    public int requestFocusNewsListItems(CNews2Column column, int page, int perpage, CFocusNewsListItemsDelegate delegate)
    {
        if (column == null ||
                delegate == null ||
                column.mCommonNewsList == null ||
                perpage == 0 ||
                page * perpage < 0)
        {
            return -1;
        }

        // The tag is taken before the range check, so a call rejected as out of range still
        // advances the counter.
        int reqTag = nextRequestId();

        int listCount = column.mCommonNewsList.size();
        // The start index is captured before perpage may shrink below, so the ID loop still begins
        // at the original page start.
        int startIndex = page * perpage;
        // Example with 25 IDs, page 2 and perpage 10: start 20 < 25 and 30 > 25, so perpage
        // becomes 5 and IDs 20 to 24 are sent. With 20 IDs the same page starts at 20, which is
        // not < 20, and 30 > 20 falls to the branch that returns -1. With 20 IDs and page 1, 20 >
        // 20 is false, so the full ten IDs 10 to 19 go out unchanged.
        if (page * perpage < listCount && page * perpage + perpage > listCount) // middle to tail
        {
            perpage = listCount - page * perpage;
        }
        else if (page * perpage + perpage > listCount) // out-of-range
        {
            return -1;
        }

        String url = "";
        if (PConfiguration.__env_use_release_server_urls == true)
        {
            url = "http://quote.example/appstock/news/yaowen/get?nkey=getQQNewsListItemsVerify&returntype=0,1,100,102,6&ids=";

        }
        else
        {
            url = "http://203.0.113.10/quote.example/appstock/news/yaowen/get?nkey=getQQNewsListItemsVerify&returntype=0,1,100,102,6&ids=";
        }
        //增加referer
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        postNamePair.put("referer", "portal.example");
        asyncRequestStruct.header = postNamePair;

        StringBuilder sb = new StringBuilder();
        // Joins the selected newsID values with commas and no trailing comma; three items give
        // "a,b,c" for IDs a, b and c taken from startIndex onward.
        for (int i = 0; i < perpage; i++)
        {
            sb.append(column.mCommonNewsList.get(startIndex + i).newsID);
            if (i + 1 < perpage)
            {
                sb.append(",");
            }
        }

        // The ID list is appended to the URL before combineUrl. This request sets no needCacheData
        // or cacheKey, unlike the old-interface variant below.
        asyncRequestStruct.url = PMIGReport.combineUrl(url + sb.toString(),false,"stock_yaowen_v2");
        asyncRequestStruct.reqHashCode = focusNewsListRequestCode;
        asyncRequestStruct.reqTag = Integer.valueOf(reqTag);

        CNews2YaoWenListItemsInfoRequest listRequest = new CNews2YaoWenListItemsInfoRequest(this);
        listRequest.startHttpThread("newsListItemsRequest");
        // Stores paging on the request object; both callbacks read it back through the page and
        // pageSize fields to report which page the result belongs to.
        listRequest.setPaging(page * perpage, perpage);
        listRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.delegate = delegate;
        requestUnit.request = listRequest;
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * Applies the same argument checks and the same shortening or rejection of pages as
     * requestFocusNewsListItems, but against the old-interface endpoint, with channelId passed to
     * combineUrl. Unlike that method it caches: the key is the full URL including the ID list, so
     * each distinct set of IDs has its own ten-minute entry, and useCache controls
     * doRequestWhenHasCache.
     */
    public int requestOldNewsListItems(boolean useCache,CNews2Column column,String channelId, int page, int perpage, COldNewsListItemsDelegate delegate) {
        if (column == null || delegate == null || column.mCommonNewsList == null || perpage == 0 || page * perpage < 0) {
            return -1;
        }
        int reqTag = nextRequestId();
        int listCount = column.mCommonNewsList.size();
        int startIndex = page * perpage;
        if (page * perpage < listCount && page * perpage + perpage > listCount) {
            perpage = listCount - page * perpage;
        } else if (page * perpage + perpage > listCount) {
            return -1;
        }
        String url = "";
        if (PConfiguration.__env_use_release_server_urls) {
            url = "http://quote.example/appstock/news/NewsProxy/get?nkey=getQQNewsListItems&interface=old&ids=";
        } else {
            url = "http://203.0.113.10/quote.example/appstock/news/NewsProxy/get?nkey=getQQNewsListItems&interface=old&ids=";
        }
        //增加referer
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postNamePair = new Hashtable<>();
        postNamePair.put("referer", "portal.example");
        asyncRequestStruct.header = postNamePair;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < perpage; i++) {
            sb.append(column.mCommonNewsList.get(startIndex + i).newsID);
            if (i + 1 < perpage) {
                sb.append(",");
            }
        }
        // The url is reassigned to include the IDs so that the cache key set below covers them.
        url = url + sb.toString();
        asyncRequestStruct.url = PMIGReport.combineUrl(url, false,channelId);
        asyncRequestStruct.reqHashCode = oldNewsListRequestCode;
        asyncRequestStruct.cacheKey = url;
        asyncRequestStruct.needCacheData = true;
        asyncRequestStruct.reqTag = reqTag;
        asyncRequestStruct.cacheExpireMilliseconds = (long)(10 * 60 * 1000); // 10min
        if (useCache) {
            asyncRequestStruct.doRequestWhenHasCache = true;
        }else {
            asyncRequestStruct.doRequestWhenHasCache = false;
        }
        CNews2OldListItemsInfoRequest listRequest = new CNews2OldListItemsInfoRequest(this);
        listRequest.startHttpThread("newsListItemsRequest");
        listRequest.setPaging(page * perpage, perpage);
        listRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.delegate = delegate;
        requestUnit.request = listRequest;
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * Returns -1 for a null item or delegate. The endpoint depends on newsItem.newsType: 0 and 1
     * use the content endpoint with newsID, and 2 sends the item's contentUrl to a separate host
     * with no host switch. Any other type uses the simple-HTML proxy endpoint with newsID.
     */
    public int requestNewsDetail(CEachNews2ListItem newsItem, CNews2DetailDelegate delegate)
    {
        if (newsItem == null || delegate == null)
        {
            return -1;
        }

        int reqTag = nextRequestId();

        String url = "";

        if(newsItem.newsType == 0 || newsItem.newsType == 1){
            if (PConfiguration.__env_use_release_server_urls == true) {
                url = "http://quote.example/appstock/news/content/content?id=" + newsItem.newsID;
            } else {
                url = "http://203.0.113.10/quote.example/appstock/news/content/content?id=" + newsItem.newsID;
            }
        }else if(newsItem.newsType == 2){
            // contentUrl is trimmed and appended as-is, so a type-2 item must have a non-null
            // contentUrl or this line throws.
            url = "http://open.example/i/single/single_article_finance.php?project_name=YOUR_PROJECT_NAME&of=json&url=" + newsItem.contentUrl.trim();
        }else{
            if (PConfiguration.__env_use_release_server_urls == true) {
                url = "http://quote.example/appstock/news/NewsOpenProxy/get?nkey=getQQNewsSimpleHtmlContentVerify&chlid=news_news_istock&return=0,1,6,100,102&id=" + newsItem.newsID;
            } else {
                url = "http://203.0.113.10/quote.example/appstock/news/NewsOpenProxy/get?nkey=getQQNewsSimpleHtmlContentVerify&chlid=news_news_istock&return=0,1,6,100,102&id=" + newsItem.newsID;
            }
        }
        // Applied to whichever branch was taken, before the struct is filled, so the struct's URL
        // already includes what combineUrl adds.
        url = PMIGReport.combineUrl(url);
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.reqHashCode = this.newsDetailRequestCode;
        asyncRequestStruct.url = url;
        asyncRequestStruct.reqTag = (Integer)reqTag;
        // Caching is requested, but no cacheKey is set here, and doRequestWhenHasCache is always
        // false for details whatever the caller wants.
        asyncRequestStruct.needCacheData = true;
        asyncRequestStruct.doRequestWhenHasCache = false;

        CNews2DetailRequest detailRequest = new CNews2DetailRequest(this);
        // The item is handed to the request object before its thread starts and is also kept in
        // extraData below for the callbacks.
        detailRequest.setNewsItem(newsItem);
        detailRequest.startHttpThread("news2DetailRequest");
        detailRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.request = detailRequest;
        requestUnit.delegate = delegate;
        requestUnit.extraData = newsItem;
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * Returns -1 for a null specialID or delegate. The specialID is appended to the URL as-is, and
     * the raw URL becomes the cache key with no expiry set here.
     */
    public int requestSpecialList(String specialID, boolean useCache, CFoucsNewsSpecialListDelegate delegate)
    {
        if (specialID == null ||
                delegate == null)
        {
            return -1;
        }

        int reqTag = nextRequestId();

        String url = "";
        if (PConfiguration.__env_use_release_server_urls == true)
        {
            url = "http://quote.example/appstock/news/NewsOpenProxy/get?nkey=getQQNewsSpecialListItemsVerify&chlid=news_news_istock&return=0,1,6,100,102&id=" + specialID;
        }
        else
        {
            url = "http://203.0.113.10/quote.example/appstock/news/NewsOpenProxy/get?nkey=getQQNewsSpecialListItemsVerify&chlid=news_news_istock&return=0,1,6,100,102&id=" + specialID;
        }

        //增加referer
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        postNamePair.put("referer", "portal.example");
        asyncRequestStruct.header = postNamePair;

        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = specialListRequestCode;
        asyncRequestStruct.needCacheData = true;
        asyncRequestStruct.reqTag = (Integer)reqTag;
        // Keyed by the URL before combineUrl, so each specialID has its own entry.
        asyncRequestStruct.cacheKey = url;
        if (useCache)
        {
            asyncRequestStruct.doRequestWhenHasCache = true;
        }
        else
        {
            asyncRequestStruct.doRequestWhenHasCache = false;
        }

        CNews2SpecialListAndItemsInfoRequest specialListRequest = new CNews2SpecialListAndItemsInfoRequest(this);
        specialListRequest.startHttpThread("newsSpecialListRequest");
        specialListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.delegate = delegate;
        requestUnit.request = specialListRequest;
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * Returns -1 for a null or empty stock code or a null delegate. Each page asks for 20 items
     * (n=20). The page number is kept in extraData because both callbacks read it from there to
     * report it.
     */
    public int requestStockNewsListItems(int page, String stock_exchange_code, boolean useCache, 
    		CStockNews2ListItemsDelegate delegate)
    {
        if (stock_exchange_code == null ||
                stock_exchange_code.length() < 1 ||
                delegate == null)
        {
            return -1;
        }

        int reqTag = nextRequestId();

        // The stock code appears in the URL only as TPMD5.md5String of it; the plain code is sent
        // separately as the POST field symbol.
        String md5Str = TPMD5.md5String(stock_exchange_code);

        String url = "";

        String format;

        if (PConfiguration.__env_use_release_server_urls) {
            format = "http://quote.example/appstock/news/info/search?type=3&page=%d&n=20";
        } else {
            format = "http://203.0.113.10/quote.example/appstock/news/info/search?type=3&page=%d&n=20";
        }
        // Locale.US keeps %d in ASCII digits whatever the device locale. For page 3 the URL ends
        // with "page=3&n=20", and "&stockcodes=" plus the digest follows.
        url = String.format(Locale.US, format, page);
        url += "&stockcodes=" + md5Str;

        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        
        // Posted alongside the digest in the URL; the two always describe the same code.
        postNamePair.put("symbol", stock_exchange_code);
        asyncRequestStruct.postNamePair = postNamePair;
        
        

        asyncRequestStruct.url = PMIGReport.combineUrl(url,false,"stock_zixuan_v2");
        asyncRequestStruct.reqHashCode = stockNewsListRequestCode;
        asyncRequestStruct.needCacheData = true;
        // The cache key includes the page and the digest, so each stock and page pair is cached
        // separately for ten minutes.
        asyncRequestStruct.cacheKey = url;
        asyncRequestStruct.reqTag = reqTag;
        asyncRequestStruct.cacheExpireMilliseconds = 10 * 60 * 1000; // 10min
        if (useCache)
        {
            asyncRequestStruct.doRequestWhenHasCache = true;
        }
        else
        {
            asyncRequestStruct.doRequestWhenHasCache = false;
        }

        CPersonalStockNews2ListRequest stockNewsListRequest = new CPersonalStockNews2ListRequest(this);
        stockNewsListRequest.startHttpThread("stockNewsListItemsRequest");
        stockNewsListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.request = stockNewsListRequest;
        requestUnit.delegate = delegate;
        // Autoboxed to Integer; both callbacks unbox it with an (Integer) cast, so it must stay an
        // Integer.
        requestUnit.extraData = page;
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }
    /**
     * Returns -1 only for a null delegate; the unit is created right after that check, and the tag
     * is taken only once the POST fields are assembled. useCache only switches needCacheData on;
     * doRequestWhenHasCache is not set, and the bare URL is the cache key.
     */
    public int requestHotTopics(GetHotTopicsDelegate delegate ,String stock_id, boolean useCache)
    {
        int reqTag = -1;
        if (delegate == null) return reqTag;
        // The delegate is attached now and the request object later, after doRequest, just before
        // registration.
        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.delegate = delegate;
        String url = "";
        if (PConfiguration.__env_use_release_server_urls == true) {
            url = "http://group.example/newstockgroup/rssService/getRssListForStock?check=6";
        } else {
            // Outside the release setting the host comes from RequestConstant.host instead of the
            // fixed address the other methods use.
            url = "http://" + RequestConstant.host + "/newstockgroup/rssService/getRssListForStock?check=6";
        }

        String openId = "";
        String token = "";
        String uin = "";
        // The login model may be absent or logged out; in both cases the three credentials stay
        // empty strings.
        PortfolioLogin loginService = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService != null && loginService.isLogin()) {
            uin = loginService.getUserUIN();
            openId = loginService.getOpenId();
            token = loginService.getToken();
        }

        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        // Any non-empty value is posted as-is, and null or empty becomes the empty string, so the
        // openid key is always present; token follows the same rule.
        if (!TextUtils.isEmpty(openId) && openId.length() >= 1) {
            postNamePair.put("openid", openId);
        }else {
            postNamePair.put("openid", "");
        }
        if (!TextUtils.isEmpty(token) && token.length() >= 1) {
            postNamePair.put("token", token);
        }else {
            postNamePair.put("token", "");
        }
        // A missing or empty uin is posted as the literal "10000" instead of an empty string.
        if(!TextUtils.isEmpty(uin) && uin.length() >= 1){
            postNamePair.put("uin", uin);
        }else{
            postNamePair.put("uin", "10000");
        }
        // A null stock_id is posted as an empty string, so the stock_id key is always sent.
        if(null != stock_id){
            postNamePair.put("stock_id", stock_id);
        }else{
            postNamePair.put("stock_id", "");
        }


        // The tag is taken only here, after the POST fields are built, so a null delegate consumes
        // no tag.
        reqTag = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();
        asyncRequestStruct.url = url;
        asyncRequestStruct.reqHashCode = hotTopicsRequestCode;
        asyncRequestStruct.reqTag = reqTag;
        asyncRequestStruct.postNamePair = postNamePair;
        // With useCache false, needCacheData keeps whatever default AsyncRequestStruct gives it,
        // while the expiry and key are still set below.
        if (useCache)
        {
            asyncRequestStruct.needCacheData = true;
        }
        asyncRequestStruct.cacheExpireMilliseconds = 10 * 60 * 1000; // 10min
        asyncRequestStruct.cacheKey = url;

        GetHotTopicsRequest hotTopicRequest = new GetHotTopicsRequest(this);
        hotTopicRequest.startHttpThread("executeGetHotTopicsData");
        hotTopicRequest.doRequest(asyncRequestStruct);

        requestUnit.request = hotTopicRequest;
        this.pendingRequests.put(reqTag, requestUnit);

        return reqTag;
    }

    /**
     * Returns -1 for a null or empty symbol or a null delegate. Uses the same host switch,
     * ten-minute cache and useCache to doRequestWhenHasCache mapping as the stock news request.
     */
    public int requestCaiBaoCalendarList(String symbol, boolean useCache, CCaiBaoCalendarListDelegate delegate)
    {
        if (symbol == null ||
                symbol.length() < 1 ||
                delegate == null)
        {
            return -1;
        }

        int reqTag = nextRequestId();


        String url = "";

        if (PConfiguration.__env_use_release_server_urls) {
            url = "http://quote.example/appstock/calendar/Calendar/yj?level=1";
        } else {
            url = "http://203.0.113.10/quote.example/appstock/calendar/Calendar/yj?level=1";
        }
        // The symbol is appended as-is, so the raw URL used as the cache key differs per symbol.
        url += "&symbol=" + symbol;

        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();

        // The same symbol is also sent as a POST field.
        postNamePair.put("symbol", symbol);
        asyncRequestStruct.postNamePair = postNamePair;



        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = calendarListRequestCode;
        asyncRequestStruct.needCacheData = true;
        asyncRequestStruct.cacheKey = url;
        asyncRequestStruct.reqTag = reqTag;
        asyncRequestStruct.cacheExpireMilliseconds = (long)(10 * 60 * 1000); // 10min
        if (useCache)
        {
            asyncRequestStruct.doRequestWhenHasCache = true;
        }
        else
        {
            asyncRequestStruct.doRequestWhenHasCache = false;
        }
        CCaiBaoCalendarListRequest calendarListRequest = new CCaiBaoCalendarListRequest(this);
        calendarListRequest.startHttpThread("stockNewsListItemsRequest");
        calendarListRequest.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.request = calendarListRequest;
        requestUnit.delegate = delegate;
        pendingRequests.put(reqTag, requestUnit);
        return reqTag;
    }

    /**
     * 推荐新闻列表; cursor 为上一页返回的 lasttimestamp, 刷新时为 0
     */
    public int requestRecommendNewsList(String userId, String loginKey, long cursor, boolean refresh, CRecommendNewsListDelegate delegate)
    {
        if (delegate == null)
        {
            return -1;
        }
        // Null userId and loginKey are posted as empty strings, refresh as "1" or "0", and the
        // cursor as its decimal text, so a cursor of 0 becomes "0".
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        postNamePair.put("uid", userId == null ? "" : userId);
        postNamePair.put("key", loginKey == null ? "" : loginKey);
        postNamePair.put("lasttimestamp", String.valueOf(cursor));
        postNamePair.put("refresh", refresh ? "1" : "0");
        // startRecommendRequest takes the tag, sends the request and registers the unit; its
        // return value is passed straight through.
        return startRecommendRequest("/appstock/news/recommend/getList", postNamePair, recommendNewsListRequestCode,
                new CRecommendNewsListRequest(this), "recommendNewsListRequest", delegate);
    }

    /**
     * 全部股市直播
     */
    public int requestRecommendAllLiveList(String userId, String loginKey, long cursor, CRecommendNewsAllLiveListDelegate delegate)
    {
        if (delegate == null)
        {
            return -1;
        }
        // Same fields as the recommend list minus refresh; a null userId or loginKey becomes an
        // empty string.
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        postNamePair.put("uid", userId == null ? "" : userId);
        postNamePair.put("key", loginKey == null ? "" : loginKey);
        postNamePair.put("lasttimestamp", String.valueOf(cursor));
        return startRecommendRequest("/appstock/news/recommend/getLiveList", postNamePair, recommendAllLiveListRequestCode,
                new CRecommendNewsAllLiveListRequest(this), "recommendAllLiveListRequest", delegate);
    }

    /**
     * 全部大事提醒; kind 为大事类别
     */
    public int requestAllBigEventList(String userId, long cursor, String kind, boolean refresh, CRecommendNewsAllBigEventListDelegate delegate)
    {
        if (delegate == null)
        {
            return -1;
        }
        // No login key is sent for big events, unlike the other two recommend requests.
        Hashtable<String, String> postNamePair = new Hashtable<String, String>();
        postNamePair.put("uid", userId == null ? "" : userId);
        postNamePair.put("lasttimestamp", String.valueOf(cursor));
        // A null kind is posted as an empty string, so the kind key is always present.
        postNamePair.put("kind", kind == null ? "" : kind);
        postNamePair.put("refresh", refresh ? "1" : "0");
        return startRecommendRequest("/appstock/news/recommend/getBigEventList", postNamePair, recommendAllBigEventListRequestCode,
                new CRecommendNewsAllBigEventListRequest(this), "recommendAllBigEventListRequest", delegate);
    }

    /**
     * Shared tail of the three recommend requests. The caller must pass a delegate that implements
     * the interface the callbacks cast to for requestCode, since it is stored as Object. No cache
     * fields are set, so these requests use none of the cache options the other methods configure.
     */
    private int startRecommendRequest(String path, Hashtable<String, String> postNamePair, int requestCode,
                                      TPAsyncRequest request, String threadName, Object delegate)
    {
        int reqTag = nextRequestId();
        // The host comes from DomainManager at call time instead of the release-flag switch; the
        // path is appended and combineUrl applied below.
        String url = DomainManager.INSTANCE.getHangqingServer() + path;
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        // These requests send their parameters only as POST fields; nothing is added to the path.
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = requestCode;
        asyncRequestStruct.reqTag = reqTag;
        // The caller builds the request object with this instance as its callback; its thread
        // starts here before doRequest, as in the other methods.
        request.startHttpThread(threadName);
        request.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit(this);
        requestUnit.request = request;
        requestUnit.delegate = delegate;
        // Registered with the delegate under the new tag; the unit's extraData stays null for
        // recommend requests.
        pendingRequests.put(reqTag, requestUnit);
        return reqTag;
    }

    /**
     * Removes the tag unconditionally, so both callbacks find nothing for it afterwards and
     * deliver nothing. The request is cancelled and its thread stopped only if the unit still has
     * a request and a delegate; otherwise the unit is just dropped. Unknown tags, such as -1 from
     * a rejected call, do nothing.
     */
    public void cancelRequest(int cancelReqTag)
    {
        RequestUnit requestUnit = this.pendingRequests.remove(cancelReqTag);
        // The unit is already out of the map at this point; the checks only decide whether there
        // is a live request to cancel.
        if (requestUnit != null && requestUnit.request != null && requestUnit.delegate != null)	// has request and the request is still working
        {
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            // Clearing the delegate makes any code still holding this unit skip it, since both
            // callbacks require a non-null delegate.
            requestUnit.delegate = null;
        }
    }

    public void cancelAllRequests()
    {
        // The keys are copied to an array first, and each unit is then looked up by key; entries
        // are not removed inside the loop.
        Integer[] reqTagArray = this.pendingRequests.keySet().toArray(new Integer[0]);
        int count = reqTagArray.length;
        RequestUnit requestUnit;
        for (int i = 0; i < count; i++)
        {
            requestUnit = pendingRequests.get((int)reqTagArray[i]);
            if (requestUnit != null && requestUnit.request != null && requestUnit.delegate != null) // has request and the request is still working
            {
                requestUnit.request.cancelRequest();
                requestUnit.request.stop_working_thread();
                requestUnit.delegate = null;
            }
        }

        // The map is emptied in one step after the loop, so every tag becomes unknown, including
        // those whose units had no live request to cancel.
        this.pendingRequests.clear();
    }

    /**
     * Stops the worker thread only on the final delivery, when requestCallbackCompleted is true;
     * earlier deliveries leave it running. onRequestComplete has already removed the unit on that
     * path, so this does not touch the map.
     */
    private void stopRecommendRequest(AsyncRequestStruct structRequest, RequestUnit requestUnit)
    {
        if (structRequest.requestCallbackCompleted && requestUnit.request != null)
        {
            requestUnit.request.stop_working_thread();
        }
    }

    // client callback
    @Override
    public void onRequestComplete(AsyncRequestStruct structRequest)
    {
        // The struct carries the tag given out by the request method; it is the only link back to
        // the RequestUnit.
        final int reqTag = (int)structRequest.reqTag;

        RequestUnit requestUnit = null;
        // A delivery with requestCallbackCompleted false only reads the unit, so a later delivery
        // for the same tag still reaches the delegate. A delivery with it true removes the unit
        // and ends the request.
        if (structRequest.requestCallbackCompleted == false) // for cache
        {
            requestUnit = pendingRequests.get(reqTag);
        }
        else // for real server
        {
            requestUnit = pendingRequests.remove(reqTag);
        }

        // A missing unit (cancelled or already finished) or a cleared delegate means nothing is
        // delivered; otherwise reqHashCode picks the branch and the casts below.
        if (requestUnit != null && requestUnit.delegate != null)
        {
            if (structRequest.reqHashCode == columnListRequestCode)
            {
                CColumnListAndItemsDelegate delegate = (CColumnListAndItemsDelegate)requestUnit.delegate;
                CNews2YaoWenListAndItemsInfoRequest request = (CNews2YaoWenListAndItemsInfoRequest)requestUnit.request;
                if (delegate != null && request != null)
                {
                    // reqResultObj is cast to the branch's result type; a result of another type
                    // would throw here.
                    delegate.onComplete((CNews2Column)structRequest.reqResultObj, structRequest.oriCache, structRequest.reqResultTime);
                }

                // The thread is stopped only on the final delivery and after the delegate has been
                // called.
                if (structRequest.requestCallbackCompleted == true && request != null)
                {
                    request.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == oldColumnListRequestCode) {
                COldColumnListAndItemsDelegate delegate = (COldColumnListAndItemsDelegate)requestUnit.delegate;
                CNews2OldListAndItemsInfoRequest request = (CNews2OldListAndItemsInfoRequest)requestUnit.request;
                if (delegate != null && request != null) {
                    delegate.onComplete((CNews2Column)structRequest.reqResultObj, structRequest.oriCache, structRequest.reqResultTime);
                }
                if (structRequest.requestCallbackCompleted == true && request != null) {
                    request.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == focusNewsListRequestCode)
            {
                CFocusNewsListItemsDelegate delegate = (CFocusNewsListItemsDelegate)requestUnit.delegate;
                CNews2YaoWenListItemsInfoRequest request = (CNews2YaoWenListItemsInfoRequest)requestUnit.request;
                if (delegate != null) {
                    // The request object is dereferenced for page and pageSize without a null
                    // check, so the unit must hold it on this path.
                    delegate.onComplete((ArrayList<CEachNews2ListItem>)structRequest.reqResultObj, structRequest.oriCache
                            , request.page, request.pageSize, structRequest.reqResultTime);
                }
                if (structRequest.requestCallbackCompleted == true && request != null)
                {
                    request.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == oldNewsListRequestCode) {
                COldNewsListItemsDelegate delegate = (COldNewsListItemsDelegate)requestUnit.delegate;
                CNews2OldListItemsInfoRequest request = (CNews2OldListItemsInfoRequest)requestUnit.request;
                if (delegate != null) {
                    delegate.onComplete((ArrayList<CEachNews2ListItem>)structRequest.reqResultObj, structRequest.oriCache
                            , request.page, request.pageSize, structRequest.reqResultTime);
                }
                if (structRequest.requestCallbackCompleted == true && request != null)
                {
                    request.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == newsDetailRequestCode)
            {
                CNews2DetailDelegate delegate = (CNews2DetailDelegate)requestUnit.delegate;
                CNews2DetailRequest detailRequest = (CNews2DetailRequest)requestUnit.request;
                // Recovered from the unit rather than from the struct, which does not carry the
                // item.
                CEachNews2ListItem newsItem = (CEachNews2ListItem)requestUnit.extraData;
                if (delegate != null)
                {
                    delegate.onComplete(newsItem, (CNewsDetailFileData)structRequest.reqResultObj, structRequest.oriCache);
                }
                if (structRequest.requestCallbackCompleted == true && detailRequest != null)
                {
                    detailRequest.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == specialListRequestCode)
            {
                CFoucsNewsSpecialListDelegate delegate = (CFoucsNewsSpecialListDelegate)requestUnit.delegate;
                if (delegate != null)
                {
                    delegate.onComplete((CNews2SpecialList)structRequest.reqResultObj, structRequest.oriCache, structRequest.reqResultTime);
                }
                // On the final delivery the unit is already out of the map, so clearing request
                // only drops the reference after the thread stops.
                if (structRequest.requestCallbackCompleted == true && requestUnit.request != null)
                {
                    requestUnit.request.stop_working_thread();
                    requestUnit.request = null;
                }
            }
            else if (structRequest.reqHashCode == stockNewsListRequestCode)
            {
                CStockNews2ListItemsDelegate delegate = (CStockNews2ListItemsDelegate)requestUnit.delegate;
                // Unboxed from extraData; it is set as an Integer in requestStockNewsListItems.
                int page = (Integer)requestUnit.extraData;
                if (delegate != null)
                {
                	// The parsed result must be a non-null CNews2Column, because its
                	// mCommonNewsList is read directly.
                	CNews2Column extraData = (CNews2Column)structRequest.reqResultObj;
                	delegate.onComplete(page, structRequest.oriCache, structRequest.reqResultTime, extraData.mCommonNewsList, extraData);
                }
                if (structRequest.requestCallbackCompleted == true && requestUnit.request != null)
                {
                    requestUnit.request.stop_working_thread();
                    requestUnit.request = null;
                }
            }
            else if (structRequest.reqHashCode == hotTopicsRequestCode)
            {
                GetHotTopicsDelegate delegate = (GetHotTopicsDelegate)requestUnit.delegate;
                if (delegate != null)
                {
                    delegate.onComplete((HotTopicsData)structRequest.reqResultObj, structRequest.oriCache, structRequest.reqResultTime);
                }

                // The final delivery also clears the delegate, so any later delivery that reaches
                // this unit is skipped.
                if (structRequest.requestCallbackCompleted == true)
                {
                    if (requestUnit.request != null)
                    {
                        requestUnit.request.stop_working_thread();
                        requestUnit.request = null;
                    }
                    requestUnit.delegate = null;
                }
            }
            else if (structRequest.reqHashCode == recommendNewsListRequestCode)
            {
                // These three branches call the delegate without a local null check; the outer
                // condition already guarantees a non-null delegate. A null parsed result still
                // produces a callback, with null items, hasMore false and a cursor of 0.
                CRecommendNewsListData data = (CRecommendNewsListData) structRequest.reqResultObj;
                ((CRecommendNewsListDelegate) requestUnit.delegate).onRecommendNewsListReceived(structRequest.oriCache,
                        data == null ? null : data.items, data != null && data.hasNext, data == null ? 0 : data.count, structRequest.reqResultTime);
                stopRecommendRequest(structRequest, requestUnit);
            }
            else if (structRequest.reqHashCode == recommendAllLiveListRequestCode)
            {
                // Same pattern as above, but the cursor comes from lastTimestamp.
                CRecommendNewsAllLiveListData data = (CRecommendNewsAllLiveListData) structRequest.reqResultObj;
                ((CRecommendNewsAllLiveListDelegate) requestUnit.delegate).onLiveListReceived(structRequest.oriCache,
                        data == null ? null : data.items, data != null && data.hasNext, data == null ? 0 : data.lastTimestamp, structRequest.reqResultTime);
                stopRecommendRequest(structRequest, requestUnit);
            }
            else if (structRequest.reqHashCode == recommendAllBigEventListRequestCode)
            {
                // Same pattern again, with desc also passed through and null when there is no
                // result.
                CRecommendNewsAllBigEventListData data = (CRecommendNewsAllBigEventListData) structRequest.reqResultObj;
                ((CRecommendNewsAllBigEventListDelegate) requestUnit.delegate).onAllBigEventListComplete(structRequest.oriCache,
                        data == null ? null : data.items, data != null && data.hasNext, data == null ? 0 : data.lastTimestamp,
                        structRequest.reqResultTime, data == null ? null : data.desc);
                stopRecommendRequest(structRequest, requestUnit);
            }
            else if (structRequest.reqHashCode == calendarListRequestCode)
            {
                CCaiBaoCalendarListDelegate delegate = (CCaiBaoCalendarListDelegate)requestUnit.delegate;
                CCaiBaoCalendarListRequest calendarListRequest = (CCaiBaoCalendarListRequest)requestUnit.request;
                // The calendar result is delivered only while the unit still holds its request
                // object, unlike most branches, which check only the delegate.
                if (delegate != null && calendarListRequest != null)
                {
                    CCaiBaoCalendarData caibaoCalendarData = (CCaiBaoCalendarData) structRequest.reqResultObj;
                    delegate.onComplete(structRequest.oriCache, caibaoCalendarData);
                }
                if (structRequest.requestCallbackCompleted == true && calendarListRequest != null)
                {
                    calendarListRequest.stop_working_thread();
                }
            }
        }
    }

    @Override
    public void onReqeustFailed(AsyncRequestStruct structRequest)
    {
        // Every failure ends the request: the unit is removed before dispatch, so a failure that
        // follows a non-final delivery still reaches the delegate once.
        int reqTag = (int)structRequest.reqTag;
        // Removed unconditionally; any later delivery for this tag finds no unit.
        RequestUnit requestUnit = this.pendingRequests.remove(reqTag);
        if (requestUnit != null && requestUnit.delegate != null)
        {
            if (structRequest.reqHashCode == columnListRequestCode)
            {
                CColumnListAndItemsDelegate delegate = (CColumnListAndItemsDelegate)requestUnit.delegate;
                if (delegate != null)
                {
                    delegate.onFailed(structRequest.connectionCode, structRequest.requestCode);
                }
                CNews2YaoWenListAndItemsInfoRequest request = (CNews2YaoWenListAndItemsInfoRequest)requestUnit.request;
                if (request != null)
                {
                    request.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == oldColumnListRequestCode) {
                COldColumnListAndItemsDelegate delegate = (COldColumnListAndItemsDelegate)requestUnit.delegate;
                if (delegate != null) {
                    delegate.onFailed(structRequest.connectionCode, structRequest.requestCode);
                }
                CNews2OldListAndItemsInfoRequest request = (CNews2OldListAndItemsInfoRequest)requestUnit.request;
                if (request != null) {
                    request.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == focusNewsListRequestCode)
            {
                CFocusNewsListItemsDelegate delegate = (CFocusNewsListItemsDelegate)requestUnit.delegate;
                CNews2YaoWenListItemsInfoRequest newsListItemsRequest = (CNews2YaoWenListItemsInfoRequest)requestUnit.request;
                if (delegate != null)
                {
                    // The page is read from the request object, so the unit must hold one here.
                    delegate.onFailed(newsListItemsRequest.page, structRequest.connectionCode, structRequest.requestCode);
                    newsListItemsRequest = null;
                }
                if (newsListItemsRequest != null)
                {
                    newsListItemsRequest.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == oldNewsListRequestCode) {
                COldNewsListItemsDelegate delegate = (COldNewsListItemsDelegate) requestUnit.delegate;
                CNews2OldListItemsInfoRequest newsListItemsRequest = (CNews2OldListItemsInfoRequest)requestUnit.request;
                if (delegate != null) {
                    delegate.onFailed(newsListItemsRequest.page, structRequest.connectionCode, structRequest.requestCode);
                    newsListItemsRequest = null;
                }
                if (newsListItemsRequest != null) {
                    newsListItemsRequest.stop_working_thread();
                }
            }
            else if (structRequest.reqHashCode == newsDetailRequestCode)
            {
                CNews2DetailDelegate delegate = (CNews2DetailDelegate)requestUnit.delegate;
                CNews2DetailRequest detailRequest = (CNews2DetailRequest)requestUnit.request;
                CEachNews2ListItem newsItem = (CEachNews2ListItem)requestUnit.extraData;
                // Here the thread is stopped before the delegate is told, the reverse of the order
                // in most other failure branches.
                if (detailRequest != null)
                {
                    detailRequest.stop_working_thread();
                }
                if (delegate != null)
                {
                    delegate.onFailed(newsItem, structRequest.connectionCode, structRequest.requestCode);
                }
            }
            else if (structRequest.reqHashCode == specialListRequestCode)
            {
                CFoucsNewsSpecialListDelegate delegate = (CFoucsNewsSpecialListDelegate)requestUnit.delegate;
                if (delegate != null)
                {
                    delegate.onFailed(structRequest.connectionCode, structRequest.requestCode);
                }
                // Cleared after stopping so the reference is dropped; the unit itself has already
                // been removed.
                if (requestUnit.request != null)
                {
                    requestUnit.request.stop_working_thread();
                    requestUnit.request = null;
                }
            }
            else if (structRequest.reqHashCode == stockNewsListRequestCode)
            {
                CStockNews2ListItemsDelegate delegate = (CStockNews2ListItemsDelegate)requestUnit.delegate;
                // Unboxed from extraData exactly as in the completion branch, so the failing page
                // is reported back to the caller.
                int page = (Integer)requestUnit.extraData;
                if (delegate != null)
                {
                    delegate.onFailed(page, structRequest.connectionCode, structRequest.requestCode);
                }
                if (requestUnit.request != null)
                {
                    requestUnit.request.stop_working_thread();
                    requestUnit.request = null;
                }
            }
            else if (structRequest.reqHashCode == hotTopicsRequestCode)
            {
                GetHotTopicsDelegate delegate = (GetHotTopicsDelegate)requestUnit.delegate;
                if (delegate != null)
                {
                    // The oriCache flag lets the delegate distinguish a failure reported with
                    // cache set from one without it.
                    delegate.onFailed(structRequest.connectionCode, structRequest.requestCode, structRequest.oriCache);
                }

                if (requestUnit.request != null)
                {
                    requestUnit.request.stop_working_thread();
                    requestUnit.request = null;
                }
                // The delegate is cleared as well, matching the hot-topics completion branch.
                requestUnit.delegate = null;
            }
            else if (structRequest.reqHashCode == recommendNewsListRequestCode)
            {
                ((CRecommendNewsListDelegate) requestUnit.delegate).onRecommendNewsListFailed(structRequest.connectionCode, structRequest.requestCode);
                // There is no null check on request here; startRecommendRequest always sets it
                // before registering the unit, and nothing in the recommend branches clears it.
                requestUnit.request.stop_working_thread();
            }
            else if (structRequest.reqHashCode == recommendAllLiveListRequestCode)
            {
                ((CRecommendNewsAllLiveListDelegate) requestUnit.delegate).onLiveListFailed(structRequest.connectionCode, structRequest.requestCode);
                requestUnit.request.stop_working_thread();
            }
            else if (structRequest.reqHashCode == recommendAllBigEventListRequestCode)
            {
                ((CRecommendNewsAllBigEventListDelegate) requestUnit.delegate).onAllBigEventListFailed(structRequest.connectionCode, structRequest.requestCode);
                requestUnit.request.stop_working_thread();
            }
            else if (structRequest.reqHashCode == calendarListRequestCode)
            {
                // Same pattern as hot topics: tell the delegate, stop and clear the request, then
                // clear the delegate.
                CCaiBaoCalendarListDelegate delegate = (CCaiBaoCalendarListDelegate)requestUnit.delegate;
                if (delegate != null)
                {
                    delegate.onFailed(structRequest.connectionCode, structRequest.requestCode);
                }
                if (requestUnit.request != null)
                {
                    requestUnit.request.stop_working_thread();
                    requestUnit.request = null;
                }
                requestUnit.delegate = null;
            }
        }
    }

}
