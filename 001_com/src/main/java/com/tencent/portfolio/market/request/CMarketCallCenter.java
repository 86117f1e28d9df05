/*
 * Sends the market pages' network requests and routes each reply back to the caller. Each public
 * request method builds a TPAsyncRequest.AsyncRequestStruct with a URL, a reqHashCode and cache
 * options. It then creates a request object wired back to this singleton, starts that object's
 * HTTP thread and hands it the struct. Replies arrive in onRequestComplete and onReqeustFailed,
 * which pick the feature by reqHashCode (an exact match, or a match after keyMask strips the
 * cache-flag bits) and pass the result to that feature's stored callback. Each feature has one
 * request slot and one callback slot, except HS sections and board ranks, which use a requestUnits
 * entry; most methods refuse while a slot is busy, and a few cancel and replace. A reply from
 * cache usually leaves both slots in place, while a live reply or a failure stops the thread and
 * clears them.
 */
package com.tencent.portfolio.market.request;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemInfo;
import com.tencent.portfolio.market.data.CNewStockData.CIPONumData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.WorldCommodityInfo;
import com.tencent.portfolio.market.data.CNewStockData.WorldExchangeRateInfo;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.stockdetails.block.BlockIndicatorInfo;
import com.tencent.portfolio.stockdetails.block.CHSBlockIndicatorInfoRequest;
import com.tencent.portfolio.stockdetails.block.CHsPtIndicatorInfoRequest;
import com.tencent.portfolio.stockdetails.block.HsPtStockListInfo;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Because the class itself is the TPAsyncRequestCallback, every request object below is built with
 * this and reports back here. The fields are therefore shared by every page that uses the
 * singleton.
 */
public class CMarketCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
	{
		/**
		 * Created lazily by the first getInstance call and then reused. Every request and callback
		 * slot in this class belongs to this one object.
		 */
		private static CMarketCallCenter instance;
		/**
		 * Private, so getInstance is the only way to obtain the object and all callers share the
		 * same slots.
		 */
		private CMarketCallCenter() 
		{
			super();
		}

		/**
		 * Returns the shared instance, creating it on the first call. Later calls return the same
		 * object, so a callback set by one page can be replaced or cleared by another.
		 */
		public static CMarketCallCenter getInstance()
		{
			if(instance == null)
			{
				instance = new CMarketCallCenter();
			}
			
			return instance;
		}
		
		// reqHashCode = request key | cache flag; the mask strips the cache flag bits.
		private int keyMask = 0xffff00ff;
		
		/**
		 * Isolates the 0xf000 nibble that holds cacheOnFlag or cacheOffFlag. For example,
		 * 0x33472001 & 0x0000f000 gives 0x2000, which equals cacheOnFlag, so the dispatcher
		 * reports that the caller asked for cache data.
		 */
		private int cacheFlagMask = 0x0000f000;
				
		// used for all markets.	
		private int hsMarketCode = 0x33470001;
		/**
		 * Like hsMarketCode, these market codes have zero in bits 8 to 15. That lets requestMarket
		 * OR a cache flag into them and lets the dispatcher get the code back with keyMask. Each
		 * value must stay distinct after masking, or two features would share one dispatcher
		 * branch.
		 */
		private int hkMarketCode = 0x33470002;
		private int hgtMarketCode = 0x33470008;
		private int usMarketCode = 0x33470003; 
		private int worldIndexCode = 0x33470004;
		private int blockQuoteCode = 0x33470011;
		private int worldExchangeCode = 0x33470021;
		private int worldCommodityCode = 0x33470022;
		private int kcbMarketCode = 0x33470023;
		private int hkIndictorCode = 0x33470024;
    private int cybMarketCode = 0x33470025;
		/**
		 * The Ex codes mark proxy rank-index requests. Their replies go to
		 * CMarketCallCenterCallbackEx instead of the plain market callback, and they are matched
		 * after masking because requestMarketEx adds a cache flag.
		 */
		private int hkMarketExCode = 0x33470012;
		private int usMarketExCode = 0x33470013;
		private int ukMarketExCode = 0x33470014;
		/**
		 * Section codes carry no cache flag, so both dispatchers compare them with ==.
		 * requestSection and startBoardRankRequest both use hsSectionCode, and the per-request
		 * reqTag tells their replies apart.
		 */
		private int hsSectionCode = 0x33470005;
		private int hkSectionCode = 0x33470006;
		private int hgtSectionCode = 0x33470009;
		private int usSectionCode = 0x33470007;
		private int hqSectionCode = 0x33470010;
		private int ukSectionCode = 0x33470015;
			
		/**
		 * The IPO-number codes (hs, hk, us) get a cache flag in requestIpoNum and are matched
		 * under keyMask. The IPO-detail codes are sent and matched exactly.
		 */
		private int hsIpoNumCode = 0x33480001;
		private int hkIpoNumCode = 0x33480002;		
		private int hsIpoDetailCode = 0x33480003;		
		private int hkIpoDetailCode = 0x33480004;
		private int usIpoNumCode = 0x33480005;
		/**
		 * Sent and matched exactly. The cache-flag test in its reply branch compares bits that
		 * this code does not set.
		 */
		private int hsSnsCode = 0x33490002;
		private int hsTodayIpoCode = 0x33490010;
		/**
		 * The codes from here through lhbStockDetailCode all have zero in bits 8 to 15 and are
		 * compared with ==. Each must stay unique, because the dispatcher's if-else chain stops at
		 * the first match.
		 */
		private int hsRealtimeCode = 0x3349001a;
		private int blockChangeCode = 0x3349001b;
		private int blockIndicatorCode = 0x3349001c;
		private int hsPtIndicatorCode = 0x3349001d;
		private int hotBangDetailCode = 0x3349001e;
		private int lhbListCode = 0x3349001f;
		private int lhbDetailListCode = 0x33490020;
		private int lhbYingYeBuDetailCode = 0x33490021;
		private int lhbStockDetailCode = 0x33490022;
		/**
		 * The money-flow ranking codes use a different top byte from the market codes, so they
		 * cannot collide with them even after masking. Each one is sent and compared exactly.
		 */
		private int myStockFlowCode = 0x43490111;
		private int hsStockFlowCode = 0x43490112;
		private int hsIndustryFlowCode = 0x43490113;
		private int hsConceptFlowCode = 0x43490114;
		private int hsAreaFlowCode = 0x43490115;

    private int kcbFlowCode = 0x43490118;
    private int cybFlowCode = 0x43490119;

    /**
     * OR-ed into a market or IPO-number code when the caller passes needCacheData false. The
     * dispatcher reads it back through cacheFlagMask and then reports false as bPriceArrived or
     * isOrignial.
     */
    private int cacheOffFlag = 0x00001000;
		/**
		 * OR-ed in when the caller passes needCacheData true. For example, hsMarketCode |
		 * cacheOnFlag = 0x33472001, which keyMask turns back into 0x33470001.
		 */
		private int cacheOnFlag = 0x00002000;
		
		/**
		 * hgtZjlxCode and hgtCcbdCode differ only in the top byte (0x43 and 0x53). Both are
		 * compared with ==, so the two replies stay apart.
		 */
		private int hgtZjlxCode = 0x43490116;
		private int hgtZjlxFlowCode = 0x43490117; //zhuling zoushi
		private int hgtCcbdCode = 0x53490116; //陆股通持仓
		
		//市场相关的回调，所有市场都走一个协议，有独立的回调
		private CHSMarketHangQinRequest hsMarketRequest = null;
		/**
		 * Used only by requestMarket token 4. The fund request objects are built without this and
		 * are handed the caller's callback directly, and no branch of onRequestComplete handles a
		 * fund code.
		 */
		private MarketFundRequest marketFundRequest = null;
		private MarketFundRankRequest marketFundRankRequest = null;
		/**
		 * The request slots for requestMarket. A non-null slot means a request of that market is
		 * running, and requestMarket returns false for it until a live reply, a failure or
		 * cancelMarket nulls it.
		 */
		private CHSBlockQuoteRequest blockQuoteRequest = null;
		private CHKMarketHangqingRequest hkMarketRequest = null;
		private CGetQtIndictorDataRequest hkIndictorRequest = null;
		private CHGTMarketHangqingRequest hgtMarketRequest = null;
		private CUSMarketHangqingRequest usMarketRequest = null;
		private CKCBMarketHangQinRequest kcbMarketRequest = null;
    private CCYBMarketHangQinRequest cybMarketRequest = null;
		private WorldIndexRequest worldIndexRequest = null;
		private WorldExchangeRateRequest worldExchangeRequest = null;
		private WorldCommodityRateRequest worldCommodityRequest = null;
		/**
		 * The callbacks paired with the request slots above. The dispatcher calls them with the
		 * market token as the type argument (for example 0 for HS, 10 for kcb, 11 for cyb).
		 */
		private CMarketCallCenterCallback hsMarketCallback = null;
		private CMarketCallCenterCallback blockQuoteCallback = null;
		private CMarketCallCenterCallback hkMarketCallback = null;
		private CMarketCallCenterCallback hgtMarketCallback = null;
		private CMarketCallCenterCallback usMarketCallback = null;
		private CMarketCallCenterCallback worldIndexCallback = null;
		private CMarketCallCenterCallback worldExchangeCallback = null;
		private CMarketCallCenterCallback worldCommodityCallback = null;
		private CMarketCallCenterCallback kcbMarketCallback = null;
    private CMarketCallCenterCallback cybMarketCallback = null;
		private CIndictorCallCenterCallback hkIndictorCallback = null;
		
		/**
		 * The slots for requestMarketEx. They are cleared by the Ex branches of the two
		 * dispatchers and by cancelMarket for types 2, 5 and 7.
		 */
		private CHKMarketHangqingRequestEx hkMarketExRequest = null;
		private CUSMarketHangqingRequestEx usMarketExRequest = null;
		private CUKMarketHangQingRequestEx ukMarketExRequest = null;
		private CMarketCallCenterCallbackEx hkMarketExCallback = null;
		private CMarketCallCenterCallbackEx usMarketExCallback = null;
		private CMarketCallCenterCallbackEx ukMarketExCallback = null;
		
		private String unusedSectionName = null;
		/**
		 * Set by requestSection for section types 2, 3, 5, 6/8 and 7. Those replies are matched by
		 * code only, so the dispatcher takes the name from these fields instead of from the reply.
		 */
		private String hkSectionName = null;
		private String hgtSectionName = null;
		private String usSectionName = null;
		private String hqSectionName = null;
		private String ukSectionName = null;
		private CMarketCallSectionCallback unusedSectionCallback = null;
		/**
		 * One callback per non-HS section type. A new requestSection call overwrites the earlier
		 * callback, and for types 2 and 5 requestSection refuses while the request slot is busy.
		 */
		private CMarketCallSectionCallback hkSectionCallback = null;
		private CMarketCallSectionCallback hgtSectionCallback = null;
		private CMarketCallSectionCallback usSectionCallback = null;
		private CMarketCallSectionCallback hqSectionCallback = null;
		private CMarketCallSectionCallback ukSectionCallback = null;
		private CHSMarket2ndListRequest hsSection2ndRequest = null;
		/**
		 * The request slots for section types 2, 3, 5, 6/8 and 7. A live reply or a failure stops
		 * the thread and nulls the slot, and cancelSection also nulls the slot for types 2, 3 and
		 * 5.
		 */
		private CHKMarket2ndListRequest hkSection2ndRequest = null;
		private CHGTMarket2ndListRequest hgtSection2ndRequest = null;
		private CUSMarket2ndListRequest usSection2ndRequest = null;
		private CHQMarket2ndListRequest hqSection2ndRequest = null;
		private CUKMarket2ndListRequest ukSection2ndRequest = null;
		
		/**
		 * A single slot. A new requestRealtimeUpDown call cancels and stops the earlier request
		 * instead of refusing it.
		 */
		private CHSRealtimeUpDownRequest hsRealtimeUpDownRequest = null;
		private CHSRealtimeUpDownCallback hsRealtimeUpDownCallback = null;
		

		/**
		 * requestHgtZjlxList refuses a new call while hgtZjlxListCallback is set, and the slot is
		 * freed only by a live reply, a failure or clearCallbacks.
		 */
		private HGTZjlxListRequest hgtZjlxListRequest = null;
		private HGTZjlxListCallback hgtZjlxListCallback = null;

		/**
		 * A new requestHgtZjlxFlow call cancels and replaces this request. cancelHgtZjlxFlow
		 * clears both this request slot and its callback.
		 */
		private HGTZjlxFlowRequest hgtZjlxFlowRequest = null;
		private HGTZjlxFlowCallback hgtZjlxFlowCallback = null;
		
		/**
		 * requestHgtCcbdList uses the callback slot, not the request slot, as its busy marker.
		 */
		private HGTCCBDListRequest hgtCcbdRequest = null;
		private HGTCCBDListCallback hgtCcbdCallback = null;
		
		/**
		 * The IPO callbacks are cleared as soon as a reply or a failure is delivered, whether it
		 * came from cache or not, so each request reaches its caller once.
		 */
		private CIPONumDataCallback hsIpoNumCallback = null;
		private CIPONumDataCallback hkIpoNumCallback = null;
		private CIPONumDataCallback usIpoNumCallback = null;
		private CIPODetailDataCallback todayIpoCallback = null;
		private CIPODetailDataCallback hsIpoDetailCallback = null;
		private CIPODetailDataCallback hkIpoDetailCallback = null;
		private CSNSDetailDataCallback snsDetailCallback = null;
		private CHotBangListCallback hotBangListCallback = null;
		private CHotBangDetailListCallback hotBangDetailCallback = null;
		/**
		 * The money-flow callbacks. The dispatcher nulls each one only when its request slot is
		 * also set at the time of a live reply.
		 */
		private CDaPanMoneyFlowsMyStockListCallback myStockFlowCallback = null;
		private CDaPanMoneyFlowsHSStockListCallback hsStockFlowCallback = null;
		private CDaPanMoneyFlowsKcbStockListCallback kcbFlowCallback = null;
    private CDaPanMoneyFlowsCybStockListCallback cybFlowCallback = null;
		private CDaPanMoneyFlowsHSIndustryListCallback hsIndustryFlowCallback = null;
		private CDaPanMoneyFlowsHSConceptListCallback hsConceptFlowCallback = null;
		private CDaPanMoneyFlowsHSAreaListCallback hsAreaFlowCallback = null;
		// 各资金流向榜单最近一次请求的参数，供无参的刷新（DaPanMoneyFlowsUtil.refreshAllData）再请求一次
		private String myStockFlowParams = null;
		private String kcbFlowParams = null;
		private String cybFlowParams = null;
		private String hsStockFlowParams = null;
		private String hsIndustryFlowParams = null;
		private String hsConceptFlowParams = null;
		private String hsAreaFlowParams = null;
		
		/**
		 * The IPO and SNS request slots. A non-null slot makes the matching request method return
		 * false until the reply, the failure or a cancel nulls it.
		 */
		private CIPONumDataRequest hsIpoNumRequest = null;
		private CIPONumDataRequest hkIpoNumRequest = null;
		private CIPONumDataRequest usIpoNumRequest = null;
		private CIPODetailDataRequest hsIpoDetailRequest = null;
		private CIPODetailDataRequest hkIpoDetailRequest = null;
		private CSNSDetailDataRequest snsDetailRequest = null;
		/**
		 * Only cancelHotBangRequests reads and clears this slot.
		 */
		private CHotBangListRequest hotBangListRequest = null;
		private CHotBangDetailListRequest hotBangDetailRequest = null;
		/**
		 * The trading-list (LongHuBang) slots. A reply or a failure nulls both the callback and
		 * the request, even when it came from cache.
		 */
		private CLongHuBangListCallback lhbListCallback = null;
		private CLongHuBangDetailListCallback lhbDetailListCallback = null;
		private CLongHuBangYingYeBuDetailCallback lhbYingYeBuDetailCallback = null;
		private CLongHuBangListRequest lhbListRequest = null;
		private CLongHuBangDetailListRequest lhbDetailListRequest = null;
		private CLongHuBangYingYeBuDetailRequest lhbYingYeBuDetailRequest = null;
		private CLHBDetailsCallback lhbStockDetailCallback = null;
		private CLHBDetailsRequest lhbStockDetailRequest = null;
		/**
		 * Shared by requestTodayIpoDetail types 0, 10 and 11, so only one of them can run at a
		 * time.
		 */
		private CTodayIPODetailRequest todayIpoRequest = null;
		/**
		 * The money-flow request slots. Each new request call replaces the slot without a busy
		 * check.
		 */
		private CHSDaPanMyStockDataListRequest myStockFlowRequest = null;
		private CHSDaPanHSStockDataListRequest hsStockFlowRequest = null;
		private CKcbDaPanDataListRequest kcbFlowRequest = null;
    private CCybDaPanDataListRequest cybFlowRequest = null;
		private CHSDaPanHSIndustryListRequest hsIndustryFlowRequest = null;
		private CHSDaPanHSConceptListRequest hsConceptFlowRequest = null;
		private CHSDaPanHSAreaListRequest hsAreaFlowRequest = null;
		/**
		 * requestBlockChange refuses while blockChangeCallback is set. The two are freed together
		 * on a live reply or a failure.
		 */
		private CBlockChangeDataCallback blockChangeCallback = null;
		private CBlockChangeDataRequest blockChangeRequest = null;
		/**
		 * The dispatcher casts blockIndicatorCode results to ArrayList<BlockIndicatorInfo> before
		 * calling this. cancelBlockIndicator cancels the request and clears both slots.
		 */
		private CBlockAllIndicatorDataCallback blockIndicatorCallback = null;
		private CHSBlockIndicatorInfoRequest blockIndicatorRequest = null;
		/**
		 * requestHsPtAllIndicator refuses while either of these is set. cancelBlockIndicator
		 * clears them too.
		 */
		private CHsPtAllIndicatorDataCallback hsPtIndicatorCallback = null;
		private CHsPtIndicatorInfoRequest hsPtIndicatorRequest = null;


		/**
		 * One in-flight HS section or board-rank request, stored in requestUnits under its reqTag.
		 */
		private class RequestUnit {
			/**
			 * Passed back as the callback's sectionName. For board ranks this is the full rank
			 * URL, not a short name.
			 */
			public String sectionName = null;
			/**
			 * Kept so cancelSection can cancel it. The dispatcher handles a reply only while both
			 * this and callback are non-null.
			 */
			public TPAsyncRequest request = null;
		    public CMarketCallSectionCallback callback = null;
		}
		
		/**
		 * Keyed by the reqTag string of each request. The dispatcher looks up data.reqTag, so the
		 * key must equal the reqTag sent. A reply whose tag is no longer present is dropped
		 * silently.
		 */
		private HashMap<String, RequestUnit> requestUnits = new HashMap<String, RequestUnit>();
		
		/**
		 * Reply contract for requestMarket. type is the market token, bPriceArrived is true when
		 * the request carried cacheOnFlag, and fromCache is the reply's oriCache.
		 */
		public interface CMarketCallCenterCallback
		{
			void onMarketCallComplete(int type, ArrayList<CSectionPackage> lstData, String sectionName, boolean bPriceArrived, boolean fromCache);
			/**
			 * connectionErrorCode receives data.connectionCode and serverRecode receives
			 * data.requestCode. No user-defined error code is passed on.
			 */
			void onMarketCallFailed(int type, int connectionErrorCode, int serverRecode, boolean fromCache);
		}
		
		/**
		 * Used only for HK token 2 of requestIndictor. The dispatcher calls it with type 2 and
		 * sectionName taken from the reply's reqTag.
		 */
		public interface CIndictorCallCenterCallback
		{
			void onIndicatorCallComplete(int type, ArrayList<CSectionPackage> lstData, String sectionName, boolean bPriceArrived, boolean fromCache);
			void onIndicatorCallFailed(int type, int connectionErrorCode, int serverRecode, boolean fromCache);
		}
		
		/**
		 * Same arguments as CMarketCallCenterCallback, but for requestMarketEx replies. type is 2,
		 * 5 or 7.
		 */
		public interface CMarketCallCenterCallbackEx
		{
			void onMarketCallExComplete(int type, ArrayList<CSectionPackage> lstData, String sectionName, boolean bPriceArrived, boolean fromCache);
			void onMarketCallExFailed(int type, int connectionErrorCode, int serverRecode, boolean fromCache);
		}
		
		/**
		 * sectionName is the requestUnits entry's name for HS and board ranks, or the stored slot
		 * name for the other types.
		 */
		public interface CMarketCallSectionCallback 
		{
			void onComplete(String sectionName, CSectionPackage totalSection, boolean fromCache);
			void onFailed(String sectionName, int connectionErrorCode, int serverRecode, boolean fromCache);
		}
		
		/**
		 * sectionName carries the request's reqTag, which is the mapped server type (for example
		 * "ggth" for an input of "ggt").
		 */
		public interface HGTZjlxListCallback
		{
			void onHGTZjlxListCallComplete(CSectionPackage totalSection, boolean fromCache, String sectionName);
			/**
			 * onReqeustFailed passes connectionCode, requestCode, userDefErrorCode and oriCache,
			 * in that order.
			 */
			void onHGTZjlxListCallFailed(int requestCode, int httpCode, int requestType, boolean fromCache);
		}
		
		public interface HGTZjlxFlowCallback
		{
			void onHGTZjlxFlowCallComplete(HGTZjlxFlowData zjlzFlowData, boolean fromCache);
			/**
			 * Gets the same argument order on failure: connectionCode, requestCode,
			 * userDefErrorCode, oriCache.
			 */
			void onHGTZjlxFlowCallFailed(int connectionErrorCode, int serverRecode, int requestType, boolean fromCache);
		}
		
		/**
		 * totalSection is the reply object cast to ArrayList<CSectionPackage>. sectionName is the
		 * serverType given to requestHgtCcbdList.
		 */
		public interface HGTCCBDListCallback
		{
			void onHGTCCBDListCallComplete(ArrayList<CSectionPackage> totalSection, boolean fromCache, String sectionName);
			void onHGTCCBDListCallFailed(int requestCode, int httpCode, int requestType, boolean fromCache);
		}
		
		/**
		 * fromCache is oriCache. After a live reply or failure, the request slot is stopped and
		 * the callback cleared.
		 */
		public interface CHSRealtimeUpDownCallback
		{
			void onHSRealtimeUpDownCallComplete(HsRealtimeHangqingData lstData, boolean fromCache);
			void onHSRealtimeUpDownCallFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/**
		 * iMarketToken is 0, 2 or 5, as in requestIpoNum. isOrignial is true when the request
		 * carried cacheOnFlag.
		 */
		public interface CIPONumDataCallback
		{
			void onIPONumDataCallComplete(int iMarketToken, CIPONumData data, boolean isOrignial);
			void onIPONumDataCallFailed(int iMarketToken, int httpError, int serverError);
		}
		/**
		 * type is 0 for HS and today's-IPO replies and 2 for HK replies. result is the request's
		 * reqResultObj, passed on uncast.
		 */
		public interface CIPODetailDataCallback
		{
			void onIPODetailDataCallComplete(int type, Object result);
			void onIPODetailDataCallFailed(int type, int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		
		/**
		 * The dispatcher calls this with type 0 only, since requestSnsDetail sends nothing for
		 * other types.
		 */
		public interface CSNSDetailDataCallback
		{
			void onSNSDetailDataCallComplete(int type, Object result);
			void onSNSDetailDataCallFailed(int type, int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		public interface CHotBangListCallback
		{
		}
		/**
		 * onRequestComplete passes false for fromCache here, and the callback is cleared after one
		 * delivery.
		 */
		public interface CHotBangDetailListCallback
		{
			void onHotBangDetailListComplete(Object result, boolean fromCache);
			void onHotBangDetailListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/** The day's trading-list overview; the result is a CLongHuBangListData. */
		public interface CLongHuBangListCallback
		{
			/**
			 * fromCache is passed as false by the dispatcher.
			 */
			void onLongHuBangListComplete(Object result, boolean fromCache);
			void onLongHuBangListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/** All stocks of one trading-list ranking; the result is an ArrayList of CLongHuBangItemData. */
		public interface CLongHuBangDetailListCallback
		{
			void onSuccess(Object result, boolean fromCache);
			void onFailure(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/** One trading seat's listings; the result is a CLongHuBangYingYeBuDetailData. */
		public interface CLongHuBangYingYeBuDetailCallback
		{
			void onDataReceived(Object result, boolean fromCache);
			void onRequestFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/** One stock's trading-list records of a day; the result is an ArrayList of CLHBDetailData. */
		public interface CLHBDetailsCallback
		{
			void onLHBDetailsComplete(Object result, boolean fromCache);
			void onLHBDetailsFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/**
		 * The money-flow callbacks receive the reply's reqResultObj uncast. fromCache is oriCache,
		 * and a live reply clears them.
		 */
		public interface CDaPanMoneyFlowsMyStockListCallback
		{
			void onDaPanMoneyFlowsMyStockListCallComplete(Object result, boolean fromCache);
			void onDaPanMoneyFlowsMyStockListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		
		}
		public interface CDaPanMoneyFlowsHSStockListCallback
		{
			void onDaPanMoneyFlowsHSStockListCallComplete(Object result, boolean fromCache);
			void onDaPanMoneyFlowsHSStockListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		public interface CDaPanMoneyFlowsKcbStockListCallback
		{
			void onDaPanMoneyFlowsKcbStockListCallComplete(Object result, boolean fromCache);
			void onDaPanMoneyFlowsKcbStockListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}

    public interface CDaPanMoneyFlowsCybStockListCallback
    {
      void onDaPanMoneyFlowsCybStockListCallComplete(Object result, boolean fromCache);
      void onDaPanMoneyFlowsCybStockListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
    }
    
		public interface CDaPanMoneyFlowsHSIndustryListCallback
		{
			/**
			 * Note that this method's name lacks the "List" the failure method carries.
			 */
			void onDaPanMoneyFlowsHSIndustryCallComplete(Object result, boolean fromCache);
			void onDaPanMoneyFlowsHSIndustryListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		public interface CDaPanMoneyFlowsHSConceptListCallback
		{
			void onDaPanMoneyFlowsHSConceptListCallComplete(Object result, boolean fromCache);
			void onDaPanMoneyFlowsHSConceptListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		public interface CDaPanMoneyFlowsHSAreaListCallback
		{
			void onDaPanMoneyFlowsHSAreaListCallComplete(Object result, boolean fromCache);
			void onDaPanMoneyFlowsHSAreaListFailed(int connectionErrorCode, int serverRecode, int errorCode, String errorMessage);
		}
		/**
		 * market is passed as 1. The parameter named apiPath receives the reply's userDefErrorMsg.
		 */
		public interface CBlockChangeDataCallback
		{
			void onBlockChangeDataCallComplete(int market, Object result);
			void onBlockChangeDataCallFailed(int market, int connectionerror, int httperror, int platformErrorCode, String apiPath);
		}
		/**
		 * The failure arguments are connectionCode, requestCode, userDefErrorCode and
		 * userDefErrorMsg, in that order.
		 */
		public interface CBlockAllIndicatorDataCallback
		{
			void onComplete(ArrayList<BlockIndicatorInfo> result);
			void onFailed(int connectionerror, int httperror, int platformErrorCode, String apiPath);
		}
		/**
		 * Receives the reply object cast to HsPtStockListInfo.
		 */
		public interface CHsPtAllIndicatorDataCallback
		{
			void onComplete(HsPtStockListInfo result);
			void onFailed(int connectionerror, int httperror, int platformErrorCode, String apiPath);
		}
		/**
		 * Requests a holdings ranking from a fixed URL. serverType travels only as reqTag and
		 * comes back as the callback's sectionName. Returns false for a null callback or while an
		 * earlier callback is still set.
		 */
		public  boolean requestHgtCcbdList(String serverType,int listType,HGTCCBDListCallback callback) {
			if (callback == null || hgtCcbdCallback != null) {
				return false;
			}
			hgtCcbdCallback = callback;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// The URL has no format specifiers, so String.format returns it unchanged before
			// combineUrl adds its parameters.
			asyncReq.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHGTChiCangServer() + "/appstock/app/MktGgt/position?limit=10"));
			asyncReq.reqHashCode = hgtCcbdCode;
			// Asks the request layer for no cached copy. The dispatcher still checks oriCache
			// before freeing the slot.
			asyncReq.needCacheData = false;
			asyncReq.reqTag = serverType;
			
			// A fresh request object per call. Its HTTP thread is started before doRequest gets
			// the struct, and the dispatcher later stops the same object's thread.
			hgtCcbdRequest = new HGTCCBDListRequest(this);
			hgtCcbdRequest.startHttpThread("syncHGTCCBDList");
			hgtCcbdRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Requests the active-fund-flow list. serverType is mapped to the server's market name,
		 * and listType picks the period. Returns false for a null callback or while the previous
		 * callback is still set.
		 */
		public  boolean requestHgtZjlxList(String serverType,int listType,HGTZjlxListCallback callback) {
			if (callback == null || hgtZjlxListCallback != null) {
				return false;
			}
			hgtZjlxListCallback = callback;
			
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// Example: "ggt" becomes "ggth" and "ggtsz" becomes "ggts". Any other value is sent
			// unchanged.
			if ("ggt".equals(serverType)) {
				serverType = "ggth";
			} else if ("ggtsz".equals(serverType)) {
				serverType = "ggts";
			}
			// 1001 and any unrecognised listType give period 29, and 1002 gives period 28. So
			// ("ggt", 1002) yields t=ggth&period=28.
			String periodStr = "29";
			if (listType == 1001) {
				periodStr = "29";
			} else if (listType == 1002) {
				periodStr = "28";
			}
			asyncReq.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/fundflow/activeList/activeList?t=%s&orderBy=zje&&orderType=desc&period=%s", serverType,periodStr));
			
			asyncReq.reqHashCode = hgtZjlxCode;
			asyncReq.needCacheData = false;
			// The mapped value, not the caller's, is what the callback receives as sectionName.
			asyncReq.reqTag = serverType;
			
			hgtZjlxListRequest = new HGTZjlxListRequest(this);
			hgtZjlxListRequest.startHttpThread("syncHGTZjlxList");
			hgtZjlxListRequest.doRequest(asyncReq);
			
			return true;
		}
		
		/**
		 * Drops the pending flow request and its callback. If no request is pending, only the
		 * callback is cleared.
		 */
		public  void cancelHgtZjlxFlow() {
			if (hgtZjlxFlowRequest != null) {
				hgtZjlxFlowRequest.cancelRequest();
				hgtZjlxFlowRequest = null;
			}
			
			hgtZjlxFlowCallback = null;
		}
		
		/**
		 * A pending flow request does not block a new one: the earlier request is cancelled, and
		 * the new request and callback replace the old slots.
		 */
		public  boolean requestHgtZjlxFlow(String type,String time,HGTZjlxFlowCallback callback) {
			if (callback == null) {
				return false;
			}
			// The old object is also told to stop its thread, because the slot is about to be
			// overwritten and nothing else would reach it.
			if (hgtZjlxFlowRequest != null) {
				hgtZjlxFlowRequest.cancelRequest();
				hgtZjlxFlowRequest.stop_working_thread();
			}
			hgtZjlxFlowCallback = callback;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			asyncReq.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/fundflow/ShscFundflow/zjlx?t=%s&period=%s",type,time));
			asyncReq.reqHashCode = hgtZjlxFlowCode;
			// With cache enabled, a cached reply can arrive first. It reaches the callback with
			// fromCache true and leaves the slot for a later live reply.
			asyncReq.needCacheData = true;
			
			hgtZjlxFlowRequest = new HGTZjlxFlowRequest(this);
			// The request object keeps type and time itself, separately from the URL.
			hgtZjlxFlowRequest.setParams(type,time);
			hgtZjlxFlowRequest.startHttpThread("syncHGTZjlxFlow");
			hgtZjlxFlowRequest.doRequest(asyncReq);
			
			return true;
		}
		/**
		 * Fetches IPO counts for HS (0), HK (2) or US (5). Returns false for a null callback or
		 * while that market's slot is busy; any other token returns true without sending anything.
		 */
		public  boolean requestIpoNum(int iMarketToken, CIPONumDataCallback callback, boolean needCacheData) {
			String t;
			// Under release server URLs no date is sent. Otherwise today's date in yyyy-MM-dd is
			// appended to the HS and HK queries.
			if (PConfigurationCore.__env_use_release_server_urls){
				t = null;
			} else {
				Date datenow =new Date();
				// Formats in the device's default time zone. For example, a run on the fifth of
				// March yields "&date=" followed by that year, "-03-05".
				SimpleDateFormat simpledate=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				t=simpledate.format(datenow);
			}
			if (callback == null) {
				return false;
			}
			switch (iMarketToken) {
				case 0:
					if (hsIpoNumRequest != null) {
						return false;
					}
					hsIpoNumCallback = callback;
					
					TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					String temurl = DomainManager.INSTANCE.getHangqingServer() + "/stock/notice/ipo/search?market=hs";
					if (t != null && t.length() > 0) {
						temurl += "&date=" + t;
					}
				    asyncReq.url = PMIGReport.combineUrl(temurl);

					// needCacheData only picks the flag bits. For example, hsIpoNumCode |
					// cacheOffFlag = 0x33481001, which keyMask maps back to 0x33480001.
					if (needCacheData) {
						asyncReq.reqHashCode = hsIpoNumCode | cacheOnFlag;
					}else {
						asyncReq.reqHashCode = hsIpoNumCode | cacheOffFlag;
					}
					
					hsIpoNumRequest = new CIPONumDataRequest(this);
					hsIpoNumRequest.startHttpThread("HSIPONumRequest");
					hsIpoNumRequest.doRequest(asyncReq);
					break;
				case 2:
					if (hkIpoNumRequest != null) {
						return false;
					}
					hkIpoNumCallback = callback;
					
					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					asyncReq.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/stock/notice/ipo/search?market=hk" + (t != null && t.length() > 0 ? "&date=" + t : ""));
					
					if (needCacheData) {
						asyncReq.reqHashCode = hkIpoNumCode | cacheOnFlag;
					}else {
						asyncReq.reqHashCode = hkIpoNumCode | cacheOffFlag;
					}
					
					hkIpoNumRequest = new CIPONumDataRequest(this);
					hkIpoNumRequest.startHttpThread("HKIPONumRequest");
					hkIpoNumRequest.doRequest(asyncReq);
					break;
				// The US query takes no date even outside release URLs.
				case 5:
					if (usIpoNumRequest != null) {
						return false;
					}
					usIpoNumCallback = callback;
					
					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
				    asyncReq.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/ipo/getIpoNum");

					if (needCacheData) {
						asyncReq.reqHashCode = usIpoNumCode | cacheOnFlag;
					}else {
						asyncReq.reqHashCode = usIpoNumCode | cacheOffFlag;
					}
					
					usIpoNumRequest = new CIPONumDataRequest(this);
					usIpoNumRequest.startHttpThread("USIPONumRequest");
					usIpoNumRequest.doRequest(asyncReq);
					break;
				// Falls through to return true, though no request was started.
				default:
					break;
				} 
			return true;
		}
		
		/**
		 * Only type 0 cancels; other values leave the today's-IPO slots untouched. The thread is
		 * stopped as well as the request being cancelled.
		 */
		public  void cancelTodayIpoDetail(int type) {
			
			if (type == 0) {
				if (todayIpoRequest != null) {
					todayIpoRequest.cancelRequest();
					todayIpoRequest.stop_working_thread();
					todayIpoRequest = null;
				}
				todayIpoCallback = null;
			}
		}
		
		/**
		 * Fetches today's HS IPO details for types 0, 10 and 11 with the same URL. Returns false
		 * for a null callback or a busy slot; other types return true without a request.
		 */
		public  boolean requestTodayIpoDetail(int detailType,CIPODetailDataCallback callback) {
			if (callback == null || todayIpoCallback != null) {
				return false;
			}
			Date datenow =new Date();
			SimpleDateFormat simpledate=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			String t;
			t=simpledate.format(datenow);
			switch (detailType) {
				case 0:
				case 10:
				case 11:
					if (todayIpoRequest != null) {
						return false;
					}
					todayIpoCallback = callback;
					TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					String temurl = DomainManager.INSTANCE.getHuoDongServer() + "/stock/notice/ipo/search?market=hs";
					temurl += "&detail=1";
					
					temurl += "&sqrq=1";
					
					asyncReq.url = PMIGReport.combineUrl(temurl);
					// No cache flag is added, so the dispatcher matches this reply exactly.
					asyncReq.reqHashCode = hsTodayIpoCode;
					
					todayIpoRequest = new CTodayIPODetailRequest(this);
					todayIpoRequest.startHttpThread("HSTodayIPODetailRequest");
					todayIpoRequest.doRequest(asyncReq);
					break;
				default:
					break;
			}
			return true;
		}
		
		/**
		 * Fetches the HS (0) or HK (2) IPO detail list. The date logic is the same as
		 * requestIpoNum. Other market types return true with nothing sent.
		 */
		public  boolean requestIpoDetail(int marketType,CIPODetailDataCallback callback) {
			String t;
			if (PConfigurationCore.__env_use_release_server_urls){
				t = null;
			} else {
				Date datenow =new Date();
				SimpleDateFormat simpledate=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				t=simpledate.format(datenow);
			}
			if (callback == null) {
				return false;
			}
			switch (marketType) {
			case 0:
				if (hsIpoDetailRequest != null) {
					return false;
				}
				hsIpoDetailCallback = callback;
				
				TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
				String temurl = DomainManager.INSTANCE.getHangqingServer() + "/stock/notice/ipo/search?market=hs";
				temurl += "&detail=1";
				
				// The date is added only when t is non-empty, so release builds send "detail=1"
				// alone.
				temurl += t != null && t.length() > 0 ? "&date=" + t : "";
				
				asyncReq.url = PMIGReport.combineUrl(temurl);
				asyncReq.reqHashCode = hsIpoDetailCode;
				
				hsIpoDetailRequest = new CIPODetailDataRequest(this);
				// The request object is told the market so it can parse that market's reply.
				hsIpoDetailRequest.setDataType(marketType);
				hsIpoDetailRequest.startHttpThread("HSIPODetailRequest");
				hsIpoDetailRequest.doRequest(asyncReq);
				break;
			case 2:
				if (hkIpoDetailRequest != null) {
					return false;
				}
				hkIpoDetailCallback = callback;
				
				asyncReq = new TPAsyncRequest.AsyncRequestStruct();
				temurl = DomainManager.INSTANCE.getHangqingServer() + "/stock/notice/ipo/search?market=hk";
				temurl += "&detail=1";
				
				temurl += t != null && t.length() > 0 ? "&date=" + t : "";
				
				asyncReq.url = PMIGReport.combineUrl(temurl);
				asyncReq.reqHashCode = hkIpoDetailCode;
				
				hkIpoDetailRequest = new CIPODetailDataRequest(this);
				hkIpoDetailRequest.setDataType(marketType);
				hkIpoDetailRequest.startHttpThread("HKIPODetailRequest");
				hkIpoDetailRequest.doRequest(asyncReq);
				break;
			default:
				break;
			}
			return true;
		}
		
		/**
		 * Fetches one page of the sub-new-stock ranking when type is 0. Returns false for a null
		 * callback or while an earlier page is still pending. Other types return true without a
		 * request.
		 */
		public  boolean requestSnsDetail(int type,CSNSDetailDataCallback callback,int pageNum,int lmt) {
			if (callback == null) {
				return false;
			}
			if (!PConfigurationCore.__env_use_release_server_urls){
				Date datenow =new Date();
				SimpleDateFormat simpledate=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				simpledate.format(datenow);
			}
			if (type == 0){
				if (snsDetailRequest != null) {
					return false;
				}
				snsDetailCallback = callback;
				
				TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
				String temurl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/subNewStock/rank?";
				// Example: pageNum 2 and lmt 20 give "page=2&limit=20".
				temurl += "page=" + pageNum+"&limit="+lmt;
				
				asyncReq.url = PMIGReport.combineUrl(temurl);
				asyncReq.reqHashCode = hsSnsCode;
				
				snsDetailRequest = new CSNSDetailDataRequest(this);
				snsDetailRequest.setDataType(type);
				snsDetailRequest.startHttpThread("HSSNSDetailRequest");
				snsDetailRequest.doRequest(asyncReq);
			}
			
			return true;
		}
		
		/**
		 * One period's whole hot-stock rank list (period as the rank page names it: 5minutes, 1day ...).
		 * Returns false for a null callback or while the previous one is still running.
		 */
		public boolean requestHotBangDetailList(String period, CHotBangDetailListCallback callback) {
			// Keyed on the request slot, which the dispatcher clears after any reply or failure,
			// including a cached one.
			if (callback == null || hotBangDetailRequest != null) {
				return false;
			}
			hotBangDetailCallback = callback;
			
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// period is appended without encoding, so it must already be URL-safe. num=0 is fixed.
			String temurl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotRankDetail?&num=0&period=" + period;
			asyncReq.url = PMIGReport.combineUrl(temurl);
			asyncReq.reqHashCode = hotBangDetailCode;
			
			hotBangDetailRequest = new CHotBangDetailListRequest(this);
			hotBangDetailRequest.startHttpThread("HotBangDetailListRequest");
			hotBangDetailRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Cancels both hot-rank requests and clears their callbacks, so a late reply finds nothing
		 * to call.
		 */
		public void cancelHotBangRequests() {
			if (hotBangListRequest != null) {
				hotBangListRequest.cancelRequest();
				hotBangListRequest = null;
			}
			hotBangListCallback = null;
			if (hotBangDetailRequest != null) {
				hotBangDetailRequest.cancelRequest();
				hotBangDetailRequest = null;
			}
			hotBangDetailCallback = null;
		}
		
		/**
		 * The day's trading-list (龙虎榜) overview. Returns false for a null callback or while the
		 * previous one is still running.
		 */
		public boolean requestLongHuBangList(CLongHuBangListCallback callback) {
			// Busy while lhbListRequest is set. The dispatcher clears it after the first reply or
			// failure.
			if (callback == null || lhbListRequest != null) {
				return false;
			}
			lhbListCallback = callback;
			
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			asyncReq.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/LongHuBang/getList");
			asyncReq.reqHashCode = lhbListCode;
			
			lhbListRequest = new CLongHuBangListRequest(this);
			lhbListRequest.startHttpThread("LongHuBangListRequest");
			lhbListRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Cancels only the overview request. The other trading-list requests are handled by
		 * cancelRequest.
		 */
		public void cancelLongHuBangListRequest() {
			if (lhbListRequest != null) {
				lhbListRequest.cancelRequest();
				lhbListRequest = null;
			}
			lhbListCallback = null;
		}
		
		/**
		 * Every stock of one ranking, by its type code (xxlxdm). Returns false for a null callback
		 * or while the previous one is still running.
		 */
		public boolean requestLongHuBangDetailList(String typeCode, CLongHuBangDetailListCallback callback) {
			if (callback == null || lhbDetailListRequest != null) {
				return false;
			}
			lhbDetailListCallback = callback;
			
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// typeCode is appended without encoding, so it must already be URL-safe.
			asyncReq.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/LongHuBang/getDetailList?xxlxdm=" + typeCode);
			asyncReq.reqHashCode = lhbDetailListCode;
			
			lhbDetailListRequest = new CLongHuBangDetailListRequest(this);
			lhbDetailListRequest.startHttpThread("LongHuBangDetailListRequest");
			lhbDetailListRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * One trading seat's listings, by the seat's name (tzjg). Returns false for a null callback
		 * or while the previous one is still running.
		 */
		public boolean requestLongHuBangYingYeBuDetail(String institution, CLongHuBangYingYeBuDetailCallback callback) {
			if (callback == null || lhbYingYeBuDetailRequest != null) {
				return false;
			}
			lhbYingYeBuDetailCallback = callback;
			
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// Uri.encode percent-escapes characters outside the unreserved set. A seat name with
			// spaces or non-ASCII text therefore stays a single query value.
			asyncReq.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/LongHuBang/getYingYeBuDetail?tzjg=" + Uri.encode(institution));
			asyncReq.reqHashCode = lhbYingYeBuDetailCode;
			
			lhbYingYeBuDetailRequest = new CLongHuBangYingYeBuDetailRequest(this);
			lhbYingYeBuDetailRequest.startHttpThread("LongHuBangYingYeBuDetailRequest");
			lhbYingYeBuDetailRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * One stock's trading-list records (zqdm) of a trade date (jyrq; empty for its latest
		 * listing). Returns false for a null callback or while the previous one is still running.
		 */
		public boolean requestLHBDetails(String stockCode, String tradeDate, CLHBDetailsCallback callback) {
			if (callback == null || lhbStockDetailRequest != null) {
				return false;
			}
			lhbStockDetailCallback = callback;
			
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// A null tradeDate becomes an empty jyrq value, so the parameter is always present.
			// stockCode is not encoded.
			asyncReq.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/LongHuBang/getStockDetail?zqdm=" + stockCode + "&jyrq=" + (tradeDate == null ? "" : tradeDate));
			asyncReq.reqHashCode = lhbStockDetailCode;
			
			lhbStockDetailRequest = new CLHBDetailsRequest(this);
			lhbStockDetailRequest.startHttpThread("LHBDetailsRequest");
			lhbStockDetailRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Cancels the ranking, trading-seat and stock-record requests of the trading-list pages and
		 * drops their callbacks.
		 */
		public void cancelRequest() {
			if (lhbStockDetailRequest != null) {
				lhbStockDetailRequest.cancelRequest();
				lhbStockDetailRequest = null;
			}
			lhbStockDetailCallback = null;
			if (lhbDetailListRequest != null) {
				lhbDetailListRequest.cancelRequest();
				lhbDetailListRequest = null;
			}
			lhbDetailListCallback = null;
			if (lhbYingYeBuDetailRequest != null) {
				lhbYingYeBuDetailRequest.cancelRequest();
				lhbYingYeBuDetailRequest = null;
			}
			lhbYingYeBuDetailCallback = null;
		}
		
		/**
		 * Fetches one market's overview by token (0 HS, 1 block, 2 HK, 3 HGT, 4 fund, 5 US, 6
		 * world index, 8 FX, 9 commodities, 10 kcb, 11 cyb). Returns false for a null callback or
		 * a busy slot. Unknown tokens return true without a request.
		 */
		public  boolean requestMarket(int iMarketToken,CMarketCallCenterCallback callback,boolean needCacheData,String sectionName) {
			if (callback == null) {
				return false;
			}
			switch(iMarketToken){
				case 0:
					if (hsMarketRequest != null) {
						return false;
					}
					hsMarketCallback = callback;
					
					TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					// sectionName fills the type query value. Unlike HK, HGT, kcb and cyb, this
					// case sets no reqTag; the name is given to the request object instead.
					String marketUrl = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/index?type=%s", sectionName);
					// Each case here asks for cache data. The caller's needCacheData only decides
					// whether cacheOnFlag or cacheOffFlag goes into reqHashCode.
					asyncReq.needCacheData = true;
					
					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					// Example: needCacheData false gives 0x33470001 | 0x1000 = 0x33471001. The
					// dispatcher then reports bPriceArrived false.
					if(needCacheData) {
						asyncReq.reqHashCode = hsMarketCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = hsMarketCode | cacheOffFlag;
					}
					
					hsMarketRequest = new CHSMarketHangQinRequest(this, sectionName);
					hsMarketRequest.startHttpThread("HSMarketRequest");
					hsMarketRequest.doRequest(asyncReq);
					break;
					
				case 1:
					if(blockQuoteRequest != null) {
						return false;
					}
					blockQuoteCallback = callback;
					
					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/board/index";
					asyncReq.needCacheData = true;
					
					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					if(needCacheData) {
						asyncReq.reqHashCode = blockQuoteCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = blockQuoteCode | cacheOffFlag;
					}
					
					blockQuoteRequest = new CHSBlockQuoteRequest(this);
					blockQuoteRequest.startHttpThread("HSBlockQuoteRequest");
					blockQuoteRequest.doRequest(asyncReq);
					break;
					
				case 2:
					if (hkMarketRequest != null) {
						return false;
					}
					hkMarketCallback = callback;
					
					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/index";
					asyncReq.needCacheData = true;
					
					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					if(needCacheData) {
						asyncReq.reqHashCode = hkMarketCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = hkMarketCode | cacheOffFlag;
					}
					// The dispatcher returns this reqTag as the callback's sectionName.
					asyncReq.reqTag = sectionName;
					hkMarketRequest = new CHKMarketHangqingRequest(this);
					hkMarketRequest.startHttpThread("HKMarketRequest");
					hkMarketRequest.doRequest(asyncReq);
					break;
					
				case 3:
					if (hgtMarketRequest != null) {
						return false;
					}
					hgtMarketCallback = callback;
					
					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/index?app=3G";
					asyncReq.needCacheData = true;
					
					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					if(needCacheData) {
						asyncReq.reqHashCode = hgtMarketCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = hgtMarketCode | cacheOffFlag;
					}
					asyncReq.reqTag = sectionName;
					hgtMarketRequest = new CHGTMarketHangqingRequest(this);
					hgtMarketRequest.startHttpThread("HGTMarketRequest");
					hgtMarketRequest.doRequest(asyncReq);
					break;
				// Token 4 has no busy check. Earlier fund requests are cancelled, and both new
				// fund requests get the same callback.
				case 4:

					if (marketFundRequest!=null){
						marketFundRequest.cancelRequest();
					}
					if (marketFundRankRequest != null){
						marketFundRankRequest.cancelRequest();
					}
					marketFundRequest = new MarketFundRequest();
					marketFundRequest.requestFundIndex(callback,needCacheData);

					marketFundRankRequest = new MarketFundRankRequest();
					marketFundRankRequest.requestFundRank(callback,needCacheData);
					break;
				case 5:
						// The same slot pattern as above: refuse while busy, store the callback,
						// then start the request.
						if (usMarketRequest != null) {
							return false;
						}
						usMarketCallback = callback;
						
						asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/index";
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(marketUrl);
						if(needCacheData) {
							asyncReq.reqHashCode = usMarketCode | cacheOnFlag;
						}
						else {
							asyncReq.reqHashCode = usMarketCode | cacheOffFlag;
						}

						usMarketRequest = new CUSMarketHangqingRequest(this);
						usMarketRequest.startHttpThread("USMarketRequest");
						usMarketRequest.doRequest(asyncReq);
						break;
				case 6:
						if (worldIndexRequest != null) {
							return false;
						}	
						worldIndexCallback = callback;
						
						asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/indexRankDetail2";
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(marketUrl);
						if(needCacheData) {
							asyncReq.reqHashCode = worldIndexCode | cacheOnFlag;
						}
						else {
							asyncReq.reqHashCode = worldIndexCode | cacheOffFlag;
						}
						
						worldIndexRequest = new WorldIndexRequest(this);
						worldIndexRequest.startHttpThread("HQMarketRequest");
						worldIndexRequest.doRequest(asyncReq);
						break;
				case 8:
						if (worldExchangeRequest != null) {
							return false;
						}
						worldExchangeCallback = callback;
						
						asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/whTabIndex";	
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(marketUrl);
						if(needCacheData) {
							asyncReq.reqHashCode = worldExchangeCode | cacheOnFlag;
						}
						else {
							asyncReq.reqHashCode = worldExchangeCode | cacheOffFlag;
						}
						
						worldExchangeRequest = new WorldExchangeRateRequest(this);
						worldExchangeRequest.startHttpThread("WHMarketRequest");
						worldExchangeRequest.doRequest(asyncReq);
						break;
				case 9:
						if (worldCommodityRequest != null) {
							return false;
						}
						worldCommodityCallback = callback;
						
						asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						marketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/worldCommodities";	
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(marketUrl);
						if(needCacheData) {
							asyncReq.reqHashCode = worldCommodityCode | cacheOnFlag;
						}
						else {
							asyncReq.reqHashCode = worldCommodityCode | cacheOffFlag;
						}
						
						worldCommodityRequest = new WorldCommodityRateRequest(this);
						worldCommodityRequest.startHttpThread("SPMarketRequest");
						worldCommodityRequest.doRequest(asyncReq);
						break;
				case 10:
					if (kcbMarketRequest != null) {
						return false;
					}
					kcbMarketCallback = callback;

					// Separate local variables, but the same struct pattern: cache data is
					// requested, and the flag follows needCacheData.
					TPAsyncRequest.AsyncRequestStruct kcbAsyncReq = new TPAsyncRequest.AsyncRequestStruct();
					String kcbMarketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/MktKcb/index";
					kcbAsyncReq.needCacheData = true;

					kcbAsyncReq.url = PMIGReport.combineUrl(kcbMarketUrl);
					if(needCacheData) {
						kcbAsyncReq.reqHashCode = kcbMarketCode | cacheOnFlag;
					}
					else {
						kcbAsyncReq.reqHashCode = kcbMarketCode | cacheOffFlag;
					}
					kcbAsyncReq.reqTag = sectionName;

					kcbMarketRequest = new CKCBMarketHangQinRequest(this);
					kcbMarketRequest.startHttpThread("CKCBMarketHangQinRequest");
					kcbMarketRequest.doRequest(kcbAsyncReq);
					break;
        case 11:
          if (cybMarketRequest != null) {
            return false;
          }
          cybMarketCallback = callback;

          TPAsyncRequest.AsyncRequestStruct cybAsyncReq = new TPAsyncRequest.AsyncRequestStruct();
          String cybMarketUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/MktCyb/index";
          cybAsyncReq.needCacheData = true;

          cybAsyncReq.url = PMIGReport.combineUrl(cybMarketUrl);
          if(needCacheData) {
            cybAsyncReq.reqHashCode = cybMarketCode | cacheOnFlag;
          }
          else {
            cybAsyncReq.reqHashCode = cybMarketCode | cacheOffFlag;
          }
          cybAsyncReq.reqTag = sectionName;

          cybMarketRequest = new CCYBMarketHangQinRequest(this);
          cybMarketRequest.startHttpThread("CCYBMarketHangQinRequest");
          cybMarketRequest.doRequest(cybAsyncReq);
          break;
				default:
					break;
			}
			return true;
		}

		/**
		 * Fetches proxy rank-index data for HK (2), US (5) or UK (7). Returns false for a null
		 * callback or a busy slot; other tokens return true without a request.
		 */
		public  boolean requestMarketEx(int iMarketToken,CMarketCallCenterCallbackEx callback,boolean needCacheData,String sectionName) {
			if (callback == null) {
				return false;
			}
			switch(iMarketToken){
				case 2:
					if (hkMarketExRequest != null) {
						return false;
					}
					hkMarketExCallback = callback;
					
					TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					String marketUrl = DomainManager.INSTANCE.getProxyServer()+
							"/cgi/cgi-bin/rank/hk/getRankIndex?main_filter=%d&creative_filter=%d&level2=%d";

					// The three flags fill main_filter, creative_filter and level2. For example,
					// the main flag set, the creative flag clear and HK access valid gives
					// main_filter=1&creative_filter=0&level2=1.
					int mainfairy = CMarketData.shared().goneMainFairyStock ? 1 : 0;
					int creativeFairy = CMarketData.shared().goneCreateFairyStock ? 1 : 0;

					int isLevle2 = HKPayManager.getInstance().isHkValid() ? 1 : 0;

					// The format runs before combineUrl, so the URL it receives has no %d left in
					// it.
					marketUrl = String.format(marketUrl, mainfairy, creativeFairy, isLevle2);

					asyncReq.needCacheData = true;
					
					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					if(needCacheData) {
						asyncReq.reqHashCode = hkMarketExCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = hkMarketExCode | cacheOffFlag;
					}
					asyncReq.reqTag = sectionName;
					hkMarketExRequest = new CHKMarketHangqingRequestEx(this);
					hkMarketExRequest.startHttpThread("syncMarketDataEx");
					hkMarketExRequest.doRequest(asyncReq);
					break;
				
				case 5:
					if (usMarketExRequest != null) {
						return false;
					}
					usMarketExCallback = callback;
					
					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					marketUrl = DomainManager.INSTANCE.getProxyServer()+
							"/cgi/cgi-bin/rank/us/getRankIndex";
					asyncReq.needCacheData = true;
					
					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					if(needCacheData) {
						asyncReq.reqHashCode = usMarketExCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = usMarketExCode | cacheOffFlag;
					}
					asyncReq.reqTag = sectionName;
					usMarketExRequest = new CUSMarketHangqingRequestEx(this);
					usMarketExRequest.startHttpThread("syncMarketDataEx");
					usMarketExRequest.doRequest(asyncReq);
					break;
					
				case 7:
					// For UK, the busy test looks at the callback slot, not the request slot.
					if(ukMarketExCallback != null){
						return false;
					}
					ukMarketExCallback = callback;

					asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					marketUrl = DomainManager.INSTANCE.getProxyServer()+
							"/cgi/cgi-bin/rank/uk/getRankIndex";
					asyncReq.needCacheData = true;

					asyncReq.url = PMIGReport.combineUrl(marketUrl);
					if(needCacheData) {
						asyncReq.reqHashCode = ukMarketExCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = ukMarketExCode | cacheOffFlag;
					}
					asyncReq.reqTag = sectionName;
					ukMarketExRequest = new CUKMarketHangQingRequestEx(this);
					ukMarketExRequest.startHttpThread("UKMarketRequest");
					ukMarketExRequest.doRequest(asyncReq);
					break;
				default:
					break;
			}
			return true;
		}
		
		/**
		 * Fetches the HK index indicator data. Only token 2 is handled; any other token, or a null
		 * callback, returns false.
		 */
		public  boolean requestIndictor(int iMarketToken,CIndictorCallCenterCallback callback,boolean needCacheData,String sectionName) {
			if (callback == null) {
				return false;
			}
			switch(iMarketToken){
				case 2:
					if (hkIndictorRequest != null) {
						return false;
					}
					hkIndictorCallback = callback;
					
					TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					String marketUrl = DomainManager.INSTANCE.getQtServer()+
							"/q=bkqtRank_HK_HSI,bkqtRank_HK_HSCEI,bkqtRank_HK_HSCCI,s_r_hkHSI,s_r_hkHSCEI,s_r_hkHSCCI";
					// No cache data is asked for, but the cache flag is still set in reqHashCode.
					// The dispatcher uses it for bPriceArrived.
					asyncReq.needCacheData = false;
					
					// Used as is, without going through combineUrl.
					asyncReq.url = marketUrl;
					if(needCacheData) {
						asyncReq.reqHashCode = hkIndictorCode | cacheOnFlag;
					}
					else {
						asyncReq.reqHashCode = hkIndictorCode | cacheOffFlag;
					}
					hkIndictorRequest = new CGetQtIndictorDataRequest(this);
					hkIndictorRequest.startHttpThread("HKIndictorRequest");
					hkIndictorRequest.doRequest(asyncReq);
					break;
				default:
					return false;
			}
			return true;
		}
		
		/**
		 * Fetches the block-change index when i is 1. A null callback, a set callback slot, a busy
		 * request or any other i returns without doing anything or reporting back.
		 */
		public  void requestBlockChange(int i, CBlockChangeDataCallback callback) {
			if (callback == null || blockChangeCallback != null) {
				return;
			}
			switch(i){
			case 1:
				if(blockChangeRequest != null) {
					return;
				}
				blockChangeCallback = callback;
				
				TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
				String marketUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/market/bk/index";
				asyncReq.url = PMIGReport.combineUrl(marketUrl);
				asyncReq.reqHashCode = blockChangeCode;
				asyncReq.needCacheData = false;
				
				blockChangeRequest = new CBlockChangeDataRequest(this);
				blockChangeRequest.startHttpThread("HSBlockChangeDataRequest");
				blockChangeRequest.doRequest(asyncReq);
				break;

			}
		}
		
		// Posts a signed query for the constituent stocks of a Shanghai/Shenzhen plate.
		public  boolean requestHsPtAllIndicator(BaseStockData data, CHsPtAllIndicatorDataCallback callback,String field,String order,int key,int brief,int plateLevel){
			
			QLog.dd("CMarketCallCenter", "沪深板块成分股tab:requestHSPtAllIndicatorStockData");
			// A null callback is accepted here. The call is refused only for a busy slot or
			// missing stock data.
			if(hsPtIndicatorRequest != null||data==null || data.mStockCode==null || hsPtIndicatorCallback != null) {
				return false;
			}
			hsPtIndicatorCallback = callback;
			String marketUrl = DomainManager.INSTANCE.getBiShengServer() +"/fcgi-bin/xg_plate_stocks.fcgi?";
			// The query string is built in alphabetical key order: exchange, filter_field,
			// need_brief, plate_code, plate_level, sort_field, sort_type, source, stocks_type,
			// time, user_type. The signature covers exactly this text.
			StringBuilder param = new StringBuilder("exchange=12");
			Hashtable<String,String> nameValuePair=new Hashtable<String, String>();
			nameValuePair.put("exchange", "12");
			long time = System.currentTimeMillis();
			// filter_field and sort_field are left out of both the signed text and the POST pairs
			// when they are empty, so signature and body stay in step.
			if (!TextUtils.isEmpty(field)){
				param.append("&filter_field="+field);
				nameValuePair.put("filter_field",field);
			}
			param.append("&need_brief="+brief);
			nameValuePair.put("need_brief",String.valueOf(brief));
			// Drops the first two characters of the code string, so that string must have at least
			// two characters or substring throws.
			String stockCode = data.getStockCodeStr().substring(2);
			param.append("&plate_code=" + stockCode);
			nameValuePair.put("plate_code",stockCode);
			param.append("&plate_level=" + plateLevel);
			nameValuePair.put("plate_level",String.valueOf(plateLevel));
			if (!TextUtils.isEmpty(order)){
				param.append("&sort_field="+order);
				nameValuePair.put("sort_field",order);
			}
			param.append("&sort_type="+key).append("&source=zxg")
					.append("&stocks_type=3").append("&time=" + time).append("&user_type=4");
			String md5String = param.toString();
			// The signature is the MD5 of the query text with a fixed key parameter appended. It
			// is sent lowercase as "sign", and an empty value is sent if md5String returns null.
			md5String = md5String + "&key=SIGN_KEY_PLACEHOLDER" ;
			md5String = TPMD5.md5String(md5String);
			nameValuePair.put("sort_type", String.valueOf(key));
			nameValuePair.put("source", "zxg");
			nameValuePair.put("stocks_type", "3");
			nameValuePair.put("time", String.valueOf(time));
			nameValuePair.put("user_type", "4");
			nameValuePair.put("sign", md5String!=null ? md5String.toLowerCase():"");
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			Hashtable<String,String> header= new Hashtable<String, String>();
			// The login info goes in a Cookie header, while the parameters go in postNamePair
			// rather than in the URL.
			header.put("Cookie", LoginReportManagerUtil.buildLoginInfo());
			asyncReq.header=header;
			asyncReq.url = PMIGReport.combineUrl(marketUrl);
			asyncReq.reqHashCode = hsPtIndicatorCode;
			asyncReq.postNamePair = nameValuePair;
			hsPtIndicatorRequest = new CHsPtIndicatorInfoRequest(this);
			hsPtIndicatorRequest.startHttpThread("hs_pt_all_indicator_info_request");
			hsPtIndicatorRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Cancels the block-indicator and HS plate constituent requests and clears both callbacks.
		 * The two groups are handled independently.
		 */
		public  void cancelBlockIndicator() {
			if (blockIndicatorRequest != null) {
				blockIndicatorRequest.cancelRequest();
				blockIndicatorRequest = null;
			}
			if (blockIndicatorCallback != null) {
				blockIndicatorCallback = null;
			}
			
			if (hsPtIndicatorRequest!=null){
				hsPtIndicatorRequest.cancelRequest();
				hsPtIndicatorRequest=null;
			}
			if (hsPtIndicatorCallback!=null){
				hsPtIndicatorCallback = null;
			}
		}
		
		/**
		 * Notified after every cancelMarket call, whatever the type, including types that cancel
		 * nothing.
		 */
		private CMarketCallCancelListener cancelListener = null;
		public  interface CMarketCallCancelListener
		{
			void onCancel(int marketType);
		}

		public  void setCancelListener(CMarketCallCancelListener listener) {
			cancelListener = listener;
		}
		
		/**
		 * Cancels the requests of one market type and drops their callbacks. Type 0 also covers
		 * the HS IPO count. Type 2 covers HK quotes, HK Ex, the HK IPO count and the HK indicator.
		 * Type 5 covers US and US Ex. Type 4 covers the two fund requests.
		 */
		public  void cancelMarket(int marketType) {
			switch(marketType){
				case 0:
					if (hsMarketRequest != null) {
						hsMarketRequest.cancelRequest();
						hsMarketRequest = null;
					}
					if (hsIpoNumRequest != null) {
						hsIpoNumRequest.cancelRequest();
						hsIpoNumRequest = null;
					}
					hsMarketCallback = null;
					hsIpoNumCallback = null;
					break;
					
				case 1:
					if(blockQuoteRequest != null) {
						blockQuoteRequest.cancelRequest();
						blockQuoteRequest = null;
					}
					blockQuoteCallback = null;
					break;
					
				case 2:
					if (hkMarketRequest != null) {
						hkMarketRequest.cancelRequest();
						hkMarketRequest = null;
					}
					if (hkMarketExRequest != null) {
						hkMarketExRequest.cancelRequest();
						hkMarketExRequest = null;
					}
					if (hkIpoNumRequest != null) {
						hkIpoNumRequest.cancelRequest();
						hkIpoNumRequest = null;
					}
					if (hkIndictorRequest != null) {
						hkIndictorRequest.cancelRequest();
						hkIndictorRequest = null;
					}
					hkMarketCallback = null;
					hkMarketExCallback = null;
					hkIpoNumCallback = null;
					break;
					
				case 3:
					if (hgtMarketRequest != null) {
						hgtMarketRequest.cancelRequest();
						hgtMarketRequest = null;
					}
					hgtMarketCallback = null;
					break;
					
				case 5:
					if (usMarketRequest != null) {
						usMarketRequest.cancelRequest();
						usMarketRequest = null;
					}
					if (usMarketExRequest != null) {
						usMarketExRequest.cancelRequest();
						usMarketExRequest = null;
					}
					usMarketCallback = null;
					usMarketExCallback = null;
					break;
					
				case 6:
					if (worldIndexRequest != null) {
						worldIndexRequest.cancelRequest();
						worldIndexRequest = null;
					}
					worldIndexCallback = null;
					break;			
				
				case 7:
					if(ukMarketExRequest!=null){
						ukMarketExRequest.cancelRequest();
						ukMarketExRequest=null;
					}
					ukMarketExCallback=null;
					break;

				case 8:
					if (worldExchangeRequest != null) {
						worldExchangeRequest.cancelRequest();
						worldExchangeRequest = null;
					}
					worldExchangeCallback = null;
					break;
					
				case 9:
					if (worldCommodityRequest != null) {
						worldCommodityRequest.cancelRequest();
						worldCommodityRequest = null;
					}
					worldCommodityCallback = null;
					break;
				case 10:
					if (kcbMarketRequest != null) {
						kcbMarketRequest.cancelRequest();
						kcbMarketRequest = null;
					}
					kcbMarketCallback = null;
					break;
        case 11:
          if (cybMarketRequest != null) {
            cybMarketRequest.cancelRequest();
            cybMarketRequest = null;
          }
          cybMarketCallback = null;
          break;
				case 4:
					if (marketFundRequest != null) {
						marketFundRequest.cancelRequest();
						marketFundRequest = null;
					}
					if (marketFundRankRequest != null) {
						marketFundRankRequest.cancelRequest();
						marketFundRankRequest = null;
					}
					break;
			
				default:
					break;
			}
			// Runs after the switch, so the listener hears of each cancel, even for an unknown
			// type.
			if (cancelListener != null) {
				cancelListener.onCancel(marketType);
			}
		}
		
		/**
		 * Calls cancelMarket for types 0, 1, 2, 3, 5, 7, 6, 8, 9 and 4 in that order. The cancel
		 * listener is notified once per call.
		 */
		public  void cancelAllMarkets() {
			cancelMarket(0);
			cancelMarket(1);
			cancelMarket(2);
			cancelMarket(3);
			cancelMarket(5);
			cancelMarket(7);
			cancelMarket(6);
			cancelMarket(8);
			cancelMarket(9);
			cancelMarket(4);
		}
		
		
		/**
		 * Drops every market-page callback, so no result reaches a page that is gone. Requests
		 * still in flight finish and find no callback.
		 */
		public  void clearCallbacks() {
			hsMarketCallback = null;
			blockQuoteCallback = null;
			hkMarketCallback = null;
			hgtMarketCallback = null;
			usMarketCallback = null;
			worldIndexCallback = null;
			worldExchangeCallback = null;
			worldCommodityCallback = null;
			kcbMarketCallback = null;
			cybMarketCallback = null;
			hkIndictorCallback = null;
			hkMarketExCallback = null;
			usMarketExCallback = null;
			ukMarketExCallback = null;
			hsRealtimeUpDownCallback = null;
			hgtZjlxListCallback = null;
			hgtZjlxFlowCallback = null;
			hgtCcbdCallback = null;
			hsIpoNumCallback = null;
			hkIpoNumCallback = null;
			usIpoNumCallback = null;
			todayIpoCallback = null;
			hsIpoDetailCallback = null;
			hkIpoDetailCallback = null;
			blockChangeCallback = null;
		}
		/**
		 * Fetches a second-level ranking list for a section of one market type. Returns false for
		 * an empty name or a null callback, or while an HK or US section request is busy. Other
		 * types replace their earlier slots.
		 */
		public  boolean requestSection(int type,String sectionName,String rankType,String detailType, CMarketCallSectionCallback callback) {
			if (sectionName == null || sectionName.length() == 0 || callback == null) {
				return false;
			}
			
			if ((type == 2 && hkSection2ndRequest != null) ||
				(type == 5 && usSection2ndRequest != null) 
			)
			{
				return false;
			}
			 
			// buildSectionUrl returns null for a name it does not know.
			String sectionUrl = buildSectionUrl(type,sectionName);
			
			switch (type) {
				case 0:
					{
						// On non-release servers the HS section query gets sqtevn=test appended.
						if (!PConfigurationCore.__env_use_release_server_urls){
							sectionUrl=sectionUrl+"&sqtevn=test";
						}

						// detailType becomes a level parameter only when it is non-empty.
						if (!TextUtils.isEmpty(detailType)) {
							sectionUrl += "&level=" + detailType;
						}

						TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						// The section name is the reqTag, so the dispatcher can find this
						// request's RequestUnit in requestUnits.
						asyncReq.reqTag = sectionName;
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(sectionUrl);
						asyncReq.reqHashCode = hsSectionCode;
						
						// An earlier HS request under the same name is cancelled and its unit
						// removed before the new one starts.
						cancelSection(0, sectionName);
						CHSMarket2ndListRequest request = new CHSMarket2ndListRequest(this);
						request.configure(rankType, sectionName, detailType);
						request.startHttpThread("HSSectionDataRequest");
						request.doRequest(asyncReq);
						
						RequestUnit unit = new RequestUnit();
						unit.sectionName = sectionName;
						unit.callback = callback; 
						unit.request = request;
						
						// A second request with the same section name cancels the earlier request
						// and replaces its unit, so replies go to the newer callback.
						requestUnits.put(sectionName, unit);
					}
					break;
					
				case 2:
					{
						// The name and callback are stored before the request starts, because the
						// reply is matched by hkSectionCode and takes its name from hkSectionName.
						hkSectionName = sectionName;
						hkSectionCallback = callback;
						
						TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(sectionUrl);
						asyncReq.reqHashCode = hkSectionCode;
     					
						hkSection2ndRequest = new CHKMarket2ndListRequest(this);
						hkSection2ndRequest.setSectionInfo(rankType, sectionName);
						hkSection2ndRequest.startHttpThread("HKSectionDataRequest");
						hkSection2ndRequest.doRequest(asyncReq);
					}
					break;
					
				case 3:
					{
						// No busy check for HGT, so a second call overwrites the name, the
						// callback and the request slot.
						hgtSectionName = sectionName;
						hgtSectionCallback = callback;
						
						TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(sectionUrl);
						asyncReq.reqHashCode = hgtSectionCode;
						
						hgtSection2ndRequest = new CHGTMarket2ndListRequest(this);
						hgtSection2ndRequest.setSectionInfo(rankType, sectionName);
						hgtSection2ndRequest.startHttpThread("HGTSectionDataRequest");
						hgtSection2ndRequest.doRequest(asyncReq);
					}
					break;
					
				case 5:
					{
						usSectionName = sectionName;
						usSectionCallback = callback;
						
						TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(sectionUrl);
						asyncReq.reqHashCode = usSectionCode;
						
						usSection2ndRequest = new CUSMarket2ndListRequest(this);
						usSection2ndRequest.configure(rankType, sectionName);
						usSection2ndRequest.startHttpThread("USSectionDataRequest");
						usSection2ndRequest.doRequest(asyncReq);
					}
					break;
					
				// Types 6 and 8 share the hq slots, so a call for one replaces any pending call
				// for the other.
				case 6:
				case 8:
					{
						hqSectionName = sectionName;
						hqSectionCallback = callback;

						TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
						asyncReq.needCacheData = true;
						
						asyncReq.url = PMIGReport.combineUrl(sectionUrl);
						asyncReq.reqHashCode = hqSectionCode;
						
						hqSection2ndRequest = new CHQMarket2ndListRequest(this);
						hqSection2ndRequest.setSectionInfo(rankType, sectionName);
						hqSection2ndRequest.startHttpThread("HQSectionDataRequest");
						hqSection2ndRequest.doRequest(asyncReq);
						
					}
					break;
					
				case 7:
				{
					ukSectionName = sectionName;
					ukSectionCallback = callback;

					TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
					asyncReq.needCacheData = true;

					asyncReq.url = PMIGReport.combineUrl(sectionUrl);
					asyncReq.reqHashCode = ukSectionCode;

					ukSection2ndRequest = new CUKMarket2ndListRequest(this);
					ukSection2ndRequest.configure(rankType, sectionName);
					ukSection2ndRequest.startHttpThread("UKSectionDataRequest");
					ukSection2ndRequest.doRequest(asyncReq);
				}
				break;
					
					
				// Types 9 and 4, and any unknown type, fall through and return true without a
				// request.
				case 9:
					break;
				case 4:
					break;
				default:
					break;
			}
			
			return true;
		}
		
		/**
		 * Maps a section name of one market type to its ranking URL. Fixed names map to fixed
		 * queries, while names with a '#' carry a code after a fixed-length prefix. Returns null
		 * when no branch matches.
		 */
		private String buildSectionUrl(int type,String sectionName) {
			String sectionUrl = null;
			
			if (type == 0) 	
			{
			if(sectionName.equals("01/averatio/0"))
			{
			// For HS ranks, the trailing /0 or /1 becomes o=0 or o=1. The /speed variants add
			// ordertype=zs. Each fixed rank asks for 150 rows of page 1.
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"01/averatio"+"&o=0";
			}
			else if(sectionName.equals("01/averatio/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"01/averatio"+"&o=1";
			}
			else if(sectionName.equals("02/averatio/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"02/averatio"+"&o=0";
			}
			else if(sectionName.equals("02/averatio/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"02/averatio"+"&o=1";
			}
			else if(sectionName.equals("03/averatio/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"03/averatio"+"&o=0";
			}
			else if(sectionName.equals("03/averatio/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"03/averatio"+"&o=1";
			}
			else if(sectionName.equals("01/averatio/0/speed"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"01/averatio"+"&o=0"+"&ordertype=zs";
			}
			else if(sectionName.equals("01/averatio/1/speed"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"01/averatio"+"&o=1"+"&ordertype=zs";
			}
			else if(sectionName.equals("02/averatio/0/speed"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"02/averatio"+"&o=0"+"&ordertype=zs";
			}
			else if(sectionName.equals("02/averatio/1/speed"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"02/averatio"+"&o=1"+"&ordertype=zs";
			}
			else if(sectionName.equals("03/averatio/0/speed"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"03/averatio"+"&o=0"+"&ordertype=zs";
			}
			else if(sectionName.equals("03/averatio/1/speed"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"03/averatio"+"&o=1"+"&ordertype=zs";
			}
			else if(sectionName.equals("ranka/chr/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"ranka/chr"+"&o=0";
			}
			else if(sectionName.equals("ranka/chr/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"ranka/chr"+"&o=1";
			}
			else if(sectionName.equals("ranka/dtzf/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"ranka/dtzf"+"&o=0";
			}
			else if(sectionName.equals("ranka/dtzf/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"ranka/dtzf"+"&o=1";
			}
			else if(sectionName.equals("ranka/trunrl/0"))
			{
			// The section name ends in "trunrl" while the t value sent is "ranka/trunr".
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"ranka/trunr"+"&o=0";
			}
			else if(sectionName.equals("ranka/trunrl/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"ranka/trunr"+"&o=1";
			}
			else if(sectionName.startsWith("hs_data/0#"))
			{
			// "hs_data/0#" is 10 characters, so "hs_data/0#abc" yields t=abc. The /1# form asks
			// for 300 rows instead of 150.
			String str = sectionName.substring(10);
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/industry?l=150&p=1&t="+str+"&o=0";
			}
			else if(sectionName.startsWith("hs_data/1#"))
			{
			String str = sectionName.substring(10);
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/industry?l=300&p=1&t="+str+"&o=1";
			}
			else if(sectionName.equals("liangbi/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"liangbi"+"&o=0";
			}
			else if(sectionName.equals("liangbi/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"liangbi"+"&o=1";
			}
			else if(sectionName.equals("increasespeed/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"increasespeed"+"&o=0";
			}
			else if(sectionName.equals("increasespeed/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"increasespeed"+"&o=1";
			}
			else if(sectionName.equals("averatio/0"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"averatio"+"&o=0";
			}
			else if(sectionName.equals("averatio/1"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + 	"/appstock/app/mktHs/rank?l=150&p=1&t="+"averatio"+"&o=1";
			}
			}	
			else if (type == 2)
			{
			if(sectionName.equals("hk_industry_list/desc"))
			{
				// With HK access valid, the HK board ranks ask for 200 rows with level2=1;
				// otherwise they ask for 20 rows with level2=0. The industry lists ask for 999
				// rows either way.
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
						"l=999&p=1&o=bd_zdf&s=desc&level2=1" : 
							"l=999&p=1&o=bd_zdf&s=desc&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industrylist?"+levelstr;
			}
			else if(sectionName.equals("hk_industry_list/asc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "l=999&p=1&o=bd_zdf&s=asc&level2=1" : 
			                "l=999&p=1&o=bd_zdf&s=asc&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industrylist?"+levelstr;
			}
			else if(sectionName.equals("main_all_desc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=main_all&metric=change_rate&order=desc&l=200&p=1&level2=1" : 
			                "board=main_all&metric=change_rate&order=desc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("main_all_asc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=main_all&metric=change_rate&order=asc&l=200&p=1&level2=1" :
			                "board=main_all&metric=change_rate&order=asc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("main_all_amount_desc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=main_all_amount&metric=amount&order=desc&l=200&p=1&level2=1" : 
			                "board=main_all_amount&metric=amount&order=desc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("main_all_amount_asc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=main_all_amount&metric=amount&order=asc&l=200&p=1&level2=1" : 
			                "board=main_all_amount&metric=amount&order=asc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("gem_all_desc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=gem_all&metric=change_rate&order=desc&l=200&p=1&level2=1" : 
			                "board=gem_all&metric=change_rate&order=desc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("gem_all_asc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=gem_all&metric=change_rate&order=asc&l=200&p=1&level2=1" : 
			                "board=gem_all&metric=change_rate&order=asc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("gem_all_amount_desc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=gem_all_amount&metric=amount&order=desc&l=200&p=1&level2=1" : 
			                "board=gem_all_amount&metric=amount&order=desc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("gem_all_amount_asc"))
			{
				String levelstr = HKPayManager.getInstance().isHkValid() ? 
			            "board=gem_all_amount&metric=amount&order=asc&l=200&p=1&level2=1" : 
			                "board=gem_all_amount&metric=amount&order=asc&l=20&p=1&level2=0";
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?"+levelstr;
			}
			else if(sectionName.equals("warrant_all_desc"))
			{
			// l=-1 is sent for the warrant, bull/bear and in-range lists.
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=warrant_all&metric=amount&order=desc&l=-1";
			}
			else if(sectionName.equals("warrant_all_asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=warrant_all&metric=amount&order=asc&l=-1";
			}
			else if(sectionName.equals("niuxiong_all_desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=niuxiong_all&metric=amount&order=desc&l=-1";
			}
			else if(sectionName.equals("niuxiong_all_asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=niuxiong_all&metric=amount&order=asc&l=-1";
			}
			else if(sectionName.equals("jienei_all_desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=jienei_all&metric=amount&order=desc&l=-1";
			}
			else if(sectionName.equals("jienei_all_asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=jienei_all&metric=amount&order=asc&l=-1";
			}
			else if(sectionName.startsWith("hk_data_desc#"))
			{
			// The prefix "hk_data_desc#" is 13 characters and "hk_data_asc#" is 12, so the code
			// after '#' becomes the t value.
			String str = sectionName.substring(13);
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industry?l=-1&t="+str+"&s=desc";
			}
			else if(sectionName.startsWith("hk_data_asc#"))
			{
			String str = sectionName.substring(12);
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industry?l=-1&t="+str+"&s=asc";
			}
			}
			else if (type == 3)
			{
			if(sectionName.equals("hgt/desc"))
			{
			// The desc names add way=r, and the asc names leave it out. Each HGT-type list asks
			// for 100 rows.
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/hgt?p=1&l=100&app=3G&order=zdf&way=r";
			}
			else if(sectionName.equals("hgt/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/hgt?p=1&l=100&app=3G&order=zdf";
			}
			else if(sectionName.equals("ggt/desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&order=zdf&way=r";
			}
			else if(sectionName.equals("ggt/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&order=zdf";
			}
			else if(sectionName.equals("sgt/desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/sgt?p=1&l=100&app=3G&order=zdf&way=r";
			}
			else if(sectionName.equals("sgt/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/sgt?p=1&l=100&app=3G&order=zdf";
			}
			else if(sectionName.equals("ggtsz/desc"))
			{
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&market=sz&order=zdf&way=r";
			}
			else if(sectionName.equals("ggtsz/asc"))
			{
				sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&market=sz&order=zdf";
			}
			else if(sectionName.equals("aph/hayj/desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hayj&way=r";
			}
			else if(sectionName.equals("aph/hayj/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hayj";
			}
			else if(sectionName.equals("aph/azdf/desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=azdf&way=r";
			}
			else if(sectionName.equals("aph/azdf/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=azdf";
			}
			else if(sectionName.equals("aph/hzdf/desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hzdf&way=r";
			}
			else if(sectionName.equals("aph/hzdf/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hzdf";
			}
             else if (sectionName.startsWith("ccbd")) {
             	   String type1 = "hgt";
				   String order = "zb";
				   String orderType = "desc";
            	 String table[] = sectionName.split("/");
            	 if (table.length == 4){
            		 type1 = table[1];
            		 order = table[2];
            		 orderType = table[3];
            	 }
              sectionUrl = String.format(DomainManager.INSTANCE.getHGTChiCangServer() + "/appstock/app/MktGgt/position?type=%s&limit=200&ordertype=%s&order=%s",type1,order,orderType);
            	 
             }
			}
			else if (type == 5)
			{
			if(sectionName.equals("zgg/desc"))
			{
			// zgg and ustec ranks ask for 200 rows, sorted as the /desc or /asc suffix says.
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=desc&p=1&m=zgg";
			}
			else if(sectionName.equals("zgg/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=asc&p=1&m=zgg";
			}
			else if(sectionName.equals("ustec/desc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=desc&p=1&m=ustec";
			}
			else if(sectionName.equals("ustec/asc"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=asc&p=1&m=ustec";
			}
			else if(sectionName.startsWith("us_data/0#"))
			{
			// "us_data/0#" and "us_data/1#" are 10 characters. "us_plate_weight/1#" is 18, and its
			// code goes into the code parameter with s=asc (s=desc for /0#).
			String str = sectionName.substring(10);
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/industry?l=100&p=1&t="+str+"&o=0";
			}
			else if(sectionName.startsWith("us_data/1#"))
			{
			String str = sectionName.substring(10);
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/industry?l=100&p=1&t="+str+"&o=1";
			}
				else if(sectionName.equals("us_plate_list/asc"))
				{
					sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plateList?p=1&l=100&o=bd_zdf&s=asc";
				}
				else if(sectionName.equals("us_plate_list/desc"))
				{
					sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plateList?p=1&l=100&o=bd_zdf&s=desc";
				}
				else if(sectionName.startsWith("us_plate_weight/1#"))
				{
					String str = sectionName.substring(18);
					sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plate?p=1&l=100&o=zdf&s=asc"+"&code="+str;
				}
				else if(sectionName.startsWith("us_plate_weight/0#"))
				{
					String str = sectionName.substring(18);
					sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plate?p=1&l=100&o=zdf&s=desc"+"&code="+str;
				}
			}
			else if (type == 8) {
			if(sectionName.equals("wh_details/rmb"))
			{
			// Only these two FX names map to a URL for type 8.
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/fxRankDetail2?type="+"rmb";
			}
			else if(sectionName.equals("wh_details/international"))
			{
			sectionUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/fxRankDetail2?type="+"international";
			}
			}
			else if (type == 7) {
					// The UK lists use the proxy server. Their direct value is up for the asc and
					// /1# forms and down for desc and /0#.
					if (sectionName.equals("hy_list/asc")){
			sectionUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getHyList?board_type=hy&sort_type=priceRatio&direct=up";
					}
					else if (sectionName.equals("hy_list/desc")){
			sectionUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getHyList?board_type=hy&sort_type=priceRatio&direct=down";
					}
					else if (sectionName.startsWith("uk_hy_item_list/1#")){
			// "uk_hy_item_list/1#" is 18 characters, so the rest becomes board_type.
			String str = sectionName.substring(18);
			sectionUrl = DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/rank/uk/getList?sort_type=priceRatio&direct=up&board_type="+str;
					}
					else if (sectionName.startsWith("uk_hy_item_list/0#")){
			String str = sectionName.substring(18);
			sectionUrl = DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/rank/uk/getList?sort_type=priceRatio&direct=down&board_type="+str;
					}
					else if (sectionName.startsWith("uk_star_priceRatio_list_down")){
			sectionUrl = DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/rank/uk/getList?sort_type=priceRatio&direct=down&board_type=star";
					}
					else if (sectionName.startsWith("uk_star_priceRatio_list_up")){
			sectionUrl = DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/rank/uk/getList?sort_type=priceRatio&direct=up&board_type=star";
					}

			}
			return sectionUrl;
		}
		/**
		 * Cancels a section request. For type 0 the unit is removed by name. For types 2, 3 and 5
		 * the request is cancelled only if the stored name matches, but the callback is cleared in
		 * every case. Other types do nothing.
		 */
		public void cancelSection(int type,String sectionName) {
			
			switch (type) {
			case 0:
				
				if (requestUnits.containsKey(sectionName)){
					RequestUnit unit = requestUnits.remove(sectionName);
					if (unit != null){
						// The unit is removed from the map even when it is not cancelled, so its
						// reply will find no entry.
						if ((unit.callback != null) && (unit.request != null)){
							unit.request.cancelRequest();
							unit.request = null;
							unit.callback = null;
						}
					}
				}
				break;
			case 2:
				// A cancel for a different name still drops the callback, so a pending reply for
				// the stored name reaches no one.
				if (hkSectionName != null && hkSectionName.equals(sectionName)) {
					if (hkSection2ndRequest != null) {
						hkSection2ndRequest.cancelRequest();
						hkSection2ndRequest = null;
					}
				}
				hkSectionCallback = null;
				break;
			case 3:
				if (hgtSectionName != null && hgtSectionName.equals(sectionName)) {
					if (hgtSection2ndRequest != null) {
						hgtSection2ndRequest.cancelRequest();
						hgtSection2ndRequest = null;
					}
				}
				hgtSectionCallback = null;
				break;
			case 5:
				if (usSectionName != null && usSectionName.equals(sectionName)) {
					if (usSection2ndRequest != null) {
						usSection2ndRequest.cancelRequest();
						usSection2ndRequest = null;
					}
				}
				usSectionCallback = null;
				break;
				
			case 6:
				break;
				
			case 8:
				break;
				
			case 7:
				break;

			case 9:
				break;
				
			default:
				break;
			}
		}	
		
		/**
		 * 发起板块排行榜数据请求. offset pages the list, 60 rows a page. The full URL is the
		 * request tag and the requestUnits key, and the reply is routed like an HS section reply.
		 */
		public boolean startBoardRankRequest(int marketType, String type, String sort, String block, int index, CMarketCallSectionCallback callback) {
			// All four string arguments must be non-null and non-empty, and the callback non-null;
			// otherwise nothing is sent.
			if (type == null || type.length() == 0 || sort == null || sort.length() == 0 || block == null || block.length() == 0 || callback == null) {
				return false;
			}

			// Locale.US keeps %d as ASCII digits. The argument named block fills direct. For
			// example, type "hy", sort "priceRatio", block "down" and index 60 give offset=60 with
			// count=60.
			String rankUrl = String.format(Locale.US, DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/pt/getRank?board_type=%s&sort_type=%s&direct=%s&offset=%d&&count=60", type, sort, block, index);

			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			// The reqTag is the URL before combineUrl. The same string is the requestUnits key, so
			// the dispatcher can match the reply.
			asyncReq.reqTag = rankUrl;
			asyncReq.needCacheData = true;
			asyncReq.url = PMIGReport.combineUrl(rankUrl);
			// Shares hsSectionCode, so board-rank replies go through the same requestUnits branch
			// as HS sections.
			asyncReq.reqHashCode = hsSectionCode;

			// An earlier request for the identical URL is cancelled and its unit replaced.
			cancelSection(0, rankUrl);
			HsBoardRankListRequest request = new HsBoardRankListRequest(this);
			request.startHttpThread("syncBoardRankData");
			request.doRequest(asyncReq);

			RequestUnit unit = new RequestUnit();
			unit.sectionName = rankUrl;
			unit.callback = callback;
			unit.request = request;
			requestUnits.put(rankUrl, unit);
			return true;
		}

		/**
		 * Cancels the HS (0) or HK (2) IPO detail request and clears its callback. Other values do
		 * nothing.
		 */
		public  void cancelIpoDetail(int marketType) {			
			switch (marketType) {
			case 0:
				if (hsIpoDetailRequest != null) {
					hsIpoDetailRequest.cancelRequest();
					hsIpoDetailRequest = null;
				}
				hsIpoDetailCallback = null;
				break;
			case 2:
				if (hkIpoDetailRequest != null) {
					hkIpoDetailRequest.cancelRequest();
					hkIpoDetailRequest = null;
				}
				hkIpoDetailCallback = null;
				break;
			case 5:
				break;
				
			case 9:
				break;
				
			default:
				break;
			}
		}
		
		/**
		 * Only type 0 has SNS slots to clear.
		 */
		public  void cancelSnsDetail(int marketType) {			
			switch (marketType) {
			case 0:
				if (snsDetailRequest != null) {
					snsDetailRequest.cancelRequest();
					snsDetailRequest = null;
				}
				snsDetailCallback = null;
				break;
				
			case 9:
				break;
				
			default:
				break;
			}
		}
		
		/**
		 * Fetches the money-flow ranking for the stocks in stockcodeStr, which is appended as raw
		 * query text with l=40. There is no busy check. The text and callback are saved so
		 * requestMyStockList can resend them.
		 */
		public  boolean requestMyStockFlow(String stockcodeStr,CDaPanMoneyFlowsMyStockListCallback callback) {
			if (callback == null) {
				return false;
			}
			
			myStockFlowCallback = callback;
			myStockFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			String dpurl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/fundflow/Fundflow/getZxRank?";
			dpurl += stockcodeStr;
			dpurl += "&l=40";
			asyncReq.url = String.format(dpurl);
			asyncReq.needCacheData = false;	
			asyncReq.reqHashCode = myStockFlowCode;
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);
			
			// The earlier request is cancelled and its thread stopped only after the new struct is
			// ready, just before the slot is overwritten.
			if (myStockFlowRequest != null) {
				myStockFlowRequest.cancelRequest();
				myStockFlowRequest.stop_working_thread();
			}
			myStockFlowRequest = new CHSDaPanMyStockDataListRequest(this);
			myStockFlowRequest.startHttpThread("CHSDaPanMyStockDataListRequest");
			myStockFlowRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Clears the callback, so requestMyStockList returns false until requestMyStockFlow is
		 * called again. myStockFlowParams is kept.
		 */
		public  void cancelMyStockFlow() {
			if (myStockFlowRequest != null) {
				myStockFlowRequest.cancelRequest();
				myStockFlowRequest = null;
			}
			myStockFlowCallback = null;
		}
		/**
		 * Same shape as requestMyStockFlow but for the kcb ranking. Each call builds a new request
		 * and overwrites kcbFlowRequest.
		 */
		public  boolean requestKcbFlow(String stockcodeStr,CDaPanMoneyFlowsKcbStockListCallback callback) {
			if (callback == null) {
				return false;
			}

			kcbFlowCallback = callback;
			kcbFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
            String dpurl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/fundflow/Fundflow/getKcbRank?";
			dpurl += stockcodeStr;
			dpurl += "&l=40";
			asyncReq.url = dpurl;
			asyncReq.needCacheData = false;
			asyncReq.reqHashCode = kcbFlowCode;
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);

			kcbFlowRequest = new CKcbDaPanDataListRequest(this);
			kcbFlowRequest.startHttpThread("CKcbDaPanDataListRequest");
			kcbFlowRequest.doRequest(asyncReq);
			return true;
		}

		public  void cancelKcbFlow() {
			if (kcbFlowRequest != null) {
				kcbFlowRequest.cancelRequest();
				kcbFlowRequest = null;
			}
			kcbFlowCallback = null;
		}

		/**
		 * The cyb ranking, built like the kcb one with l=40 and its own code.
		 */
		public  boolean requestCybFlow(String stockcodeStr,CDaPanMoneyFlowsCybStockListCallback callback) {
			if (callback == null) {
				return false;
			}

			cybFlowCallback = callback;
			cybFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
            String dpurl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/fundflow/Fundflow/getCybRank?";
			dpurl += stockcodeStr;
			dpurl += "&l=40";
			asyncReq.url = dpurl;
			asyncReq.needCacheData = false;
			asyncReq.reqHashCode = cybFlowCode;
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);

			cybFlowRequest = new CCybDaPanDataListRequest(this);
			cybFlowRequest.startHttpThread("CKcbDaPanDataListRequest");
			cybFlowRequest.doRequest(asyncReq);
			return true;
		}

    public  void cancelCybFlow() {
      if (cybFlowRequest != null) {
        cybFlowRequest.cancelRequest();
        cybFlowRequest = null;
      }
      cybFlowCallback = null;
    }

		/**
		 * The HS stock ranking. stockcodeStr is raw query text followed by l=40.
		 */
		public  boolean requestHsStockFlow(String stockcodeStr,CDaPanMoneyFlowsHSStockListCallback callback) {
			if (callback == null) {
				return false;
			}
			
			hsStockFlowCallback = callback;
			hsStockFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			String dpurl = DomainManager.INSTANCE.getHangqingServer() +"/appstock/fundflow/Fundflow/getRank?";
			dpurl += stockcodeStr;
			dpurl += "&l=40";
			asyncReq.url = String.format(dpurl);
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);
			asyncReq.needCacheData = false;
			asyncReq.reqHashCode = hsStockFlowCode;
			
			hsStockFlowRequest = new CHSDaPanHSStockDataListRequest(this);
			hsStockFlowRequest.startHttpThread("CHSDaPanHSStockDataListRequest");
			hsStockFlowRequest.doRequest(asyncReq);
			return true;
		}
		
		public  void cancelHsStockFlow() {
			if (hsStockFlowRequest != null) {
				hsStockFlowRequest.cancelRequest();
				hsStockFlowRequest = null;
			}
			hsStockFlowCallback = null;
		}
		
		/**
		 * The industry, concept and area rankings send stockcodeStr with no l parameter.
		 */
		public  boolean requestHsIndustryFlow(String stockcodeStr,CDaPanMoneyFlowsHSIndustryListCallback callback) {
			if (callback == null) {
				return false;
			}
			
			hsIndustryFlowCallback = callback;
			hsIndustryFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			String dpurl = DomainManager.INSTANCE.getHangqingServer() +"/appstock/fundflow/Fundflow/getHyRank?";
			dpurl += stockcodeStr;
			asyncReq.url = String.format(dpurl);
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);
			asyncReq.needCacheData = false;
			asyncReq.reqHashCode = hsIndustryFlowCode;
			
			hsIndustryFlowRequest = new CHSDaPanHSIndustryListRequest(this);
			hsIndustryFlowRequest.startHttpThread("CHSDaPanHSIndustryListRequest");
			hsIndustryFlowRequest.doRequest(asyncReq);
			return true;
		}
		
		public  void cancelHsIndustryFlow() {
			if (hsIndustryFlowRequest != null) {
				hsIndustryFlowRequest.cancelRequest();
				hsIndustryFlowRequest = null;
			}
			hsIndustryFlowCallback = null;
		}
		
		public  boolean requestHsConceptFlow(String stockcodeStr,CDaPanMoneyFlowsHSConceptListCallback callback) {
			if (callback == null) {
				return false;
			}
			
			hsConceptFlowCallback = callback;
			hsConceptFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			String dpurl = DomainManager.INSTANCE.getHangqingServer() +"/appstock/fundflow/Fundflow/getGnRank?";
			dpurl += stockcodeStr;
			asyncReq.url = String.format(dpurl);
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);
			asyncReq.needCacheData = false;
			asyncReq.reqHashCode = hsConceptFlowCode;
			
			hsConceptFlowRequest = new CHSDaPanHSConceptListRequest(this);
			hsConceptFlowRequest.startHttpThread("CHSDaPanHSConceptListRequest");
			hsConceptFlowRequest.doRequest(asyncReq);
			return true;
		}
		
		public  void cancelHsConceptFlow() {
			if (hsConceptFlowRequest != null) {
				hsConceptFlowRequest.cancelRequest();
				hsConceptFlowRequest = null;
			}
			hsConceptFlowCallback = null;
		}
		
		public  boolean requestHsAreaFlow(String stockcodeStr,CDaPanMoneyFlowsHSAreaListCallback callback) {
			if (callback == null) {
				return false;
			}
			
			hsAreaFlowCallback = callback;
			hsAreaFlowParams = stockcodeStr;
			TPAsyncRequest.AsyncRequestStruct asyncReq = new TPAsyncRequest.AsyncRequestStruct();
			String dpurl = DomainManager.INSTANCE.getHangqingServer() +"/appstock/fundflow/Fundflow/getAreaRank?";
			dpurl += stockcodeStr;
			asyncReq.url = String.format(dpurl);
			asyncReq.url = PMIGReport.combineUrl(asyncReq.url);
			asyncReq.needCacheData = false;
			asyncReq.reqHashCode = hsAreaFlowCode;
			
			hsAreaFlowRequest = new CHSDaPanHSAreaListRequest(this);
			hsAreaFlowRequest.startHttpThread("CHSDaPanHSAreaListRequest");
			hsAreaFlowRequest.doRequest(asyncReq);
			return true;
		}
		
		/**
		 * Clears the callback, so requestHSAreaList returns false until requestHsAreaFlow is
		 * called again.
		 */
		public  void cancelHsAreaFlow() {
			if (hsAreaFlowRequest != null) {
				hsAreaFlowRequest.cancelRequest();
				hsAreaFlowRequest = null;
			}
			hsAreaFlowCallback = null;
		}
		
		/**
		 * 以最近一次的参数和回调再请求自选股资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestMyStockList() {
			// onRequestComplete also nulls myStockFlowCallback after a live reply. So a refresh
			// after a finished live reply returns false, as do the other refresh methods below.
			if (myStockFlowParams == null || myStockFlowCallback == null) {
				return false;
			}
			return requestMyStockFlow(myStockFlowParams, myStockFlowCallback);
		}

		/**
		 * 以最近一次的参数和回调再请求科创板资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestKcbStockList() {
			if (kcbFlowParams == null || kcbFlowCallback == null) {
				return false;
			}
			return requestKcbFlow(kcbFlowParams, kcbFlowCallback);
		}

		/**
		 * 以最近一次的参数和回调再请求创业板资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestCybStockList() {
			if (cybFlowParams == null || cybFlowCallback == null) {
				return false;
			}
			return requestCybFlow(cybFlowParams, cybFlowCallback);
		}

		/**
		 * 以最近一次的参数和回调再请求沪深个股资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestHSStockList() {
			if (hsStockFlowParams == null || hsStockFlowCallback == null) {
				return false;
			}
			return requestHsStockFlow(hsStockFlowParams, hsStockFlowCallback);
		}

		/**
		 * 以最近一次的参数和回调再请求行业资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestHSIndustryList() {
			if (hsIndustryFlowParams == null || hsIndustryFlowCallback == null) {
				return false;
			}
			return requestHsIndustryFlow(hsIndustryFlowParams, hsIndustryFlowCallback);
		}

		/**
		 * 以最近一次的参数和回调再请求概念资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestHSConceptList() {
			if (hsConceptFlowParams == null || hsConceptFlowCallback == null) {
				return false;
			}
			return requestHsConceptFlow(hsConceptFlowParams, hsConceptFlowCallback);
		}

		/**
		 * 以最近一次的参数和回调再请求地域资金流向榜单；此前未请求或已取消时不请求，返回 false。
		 */
		public  boolean requestHSAreaList() {
			if (hsAreaFlowParams == null || hsAreaFlowCallback == null) {
				return false;
			}
			return requestHsAreaFlow(hsAreaFlowParams, hsAreaFlowCallback);
		}

		/**
		 * type is appended unencoded. A new call cancels the earlier request and replaces the
		 * slot.
		 */
		public  boolean requestRealtimeUpDown(String type,CHSRealtimeUpDownCallback callback) {
			// Returns false only for a null callback. Otherwise the callback slot is overwritten
			// straight away.
			if (callback == null) {
				return false;
			}
			hsRealtimeUpDownCallback = callback;
			String urltemplet = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/market/hs/index?type=";
			urltemplet += type;
			
			urltemplet = PMIGReport.combineUrl(urltemplet);
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = urltemplet;
			asyncStruct.needCacheData = false;
			asyncStruct.reqHashCode = hsRealtimeCode;
			
			// The earlier request is cancelled and its thread stopped before the new object takes
			// the slot.
			if (hsRealtimeUpDownRequest != null) {
				hsRealtimeUpDownRequest.cancelRequest();
				hsRealtimeUpDownRequest.stop_working_thread();
			}
			hsRealtimeUpDownRequest = new CHSRealtimeUpDownRequest(this);
			hsRealtimeUpDownRequest.startHttpThread("CHSRealtimeUpDownRequest");
			hsRealtimeUpDownRequest.doRequest(asyncStruct);
			return true;
		}
		
		/**
		 * Cancels the request without stopping its thread, then drops the callback.
		 */
		public  void cancelRealtimeUpDown() {
			if (hsRealtimeUpDownRequest != null) {
				hsRealtimeUpDownRequest.cancelRequest();
				hsRealtimeUpDownRequest = null;
			}
			hsRealtimeUpDownCallback = null;
		}
		
	
		/**
		 * Routes a finished request by reqHashCode through one if-else chain, so the first
		 * matching branch wins. Exact codes come first, then the masked market codes. For example,
		 * 0x33472001 & keyMask = 0x33470001 selects the HS market branch. A code that matches
		 * nothing is ignored.
		 */
		@Override
		public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct data)
		{
			QLog.d("CMarketCallCenter", "onRequestComplete -- " + data.reqHashCode);
			
			// The callback runs before cleanup. A cached reply (oriCache true) leaves both slots,
			// so a later live reply can still reach the caller.
			if (data.reqHashCode == blockIndicatorCode) {
				if (blockIndicatorCallback != null) {
					ArrayList<BlockIndicatorInfo> lstData = (ArrayList<BlockIndicatorInfo>)data.reqResultObj;
					blockIndicatorCallback.onComplete(lstData);
				}
				if (!data.oriCache) {
					if (blockIndicatorRequest != null) {
						blockIndicatorRequest.stop_working_thread();
						blockIndicatorRequest = null;
					}
					blockIndicatorCallback = null;
				}
			} else if (data.reqHashCode == hsPtIndicatorCode) {
				if (hsPtIndicatorCallback != null) {
					HsPtStockListInfo lstData = (HsPtStockListInfo) data.reqResultObj;
					hsPtIndicatorCallback.onComplete(lstData);
				}
				if (!data.oriCache) {
					if (hsPtIndicatorRequest != null) {
						hsPtIndicatorRequest.stop_working_thread();
						hsPtIndicatorRequest = null;
					}
					hsPtIndicatorCallback = null;
				}
			}
			else if (data.reqHashCode == blockChangeCode) {
				// The market argument is passed as 1, matching the only case requestBlockChange
				// handles.
				if (blockChangeCallback != null) {
					blockChangeCallback.onBlockChangeDataCallComplete(1, data.reqResultObj);
				}
				if (!data.oriCache) {
					if (blockChangeRequest != null) {
						blockChangeRequest.stop_working_thread();
						blockChangeRequest = null;
					}
					blockChangeCallback = null;
				}
			} else if(data.reqHashCode == hsRealtimeCode) {
				if (hsRealtimeUpDownCallback != null) {
					hsRealtimeUpDownCallback.onHSRealtimeUpDownCallComplete((HsRealtimeHangqingData)data.reqResultObj, data.oriCache);
				
				}
				
				if (!data.oriCache) {
					if (hsRealtimeUpDownRequest != null ) {
						hsRealtimeUpDownRequest.stop_working_thread();
						hsRealtimeUpDownRequest = null;
					}
					hsRealtimeUpDownCallback = null;
				}
				
			} else if (data.reqHashCode == myStockFlowCode) {
				// Cleanup happens only when a callback is present, and the callback is cleared
				// together with the request. If the request slot is already null, the callback
				// stays set.
				if (myStockFlowCallback != null) {
					myStockFlowCallback.onDaPanMoneyFlowsMyStockListCallComplete(data.reqResultObj, data.oriCache);
				
					if (!data.oriCache) {
						if (myStockFlowRequest != null) {
							myStockFlowRequest.stop_working_thread();
							myStockFlowRequest = null;
							myStockFlowCallback = null;
						}
					}
				}
			} else if (data.reqHashCode == hsStockFlowCode) {
				if (hsStockFlowCallback != null) {
					hsStockFlowCallback.onDaPanMoneyFlowsHSStockListCallComplete(data.reqResultObj, data.oriCache);
					
					if (!data.oriCache) {
						if (hsStockFlowRequest != null) {
							hsStockFlowRequest.stop_working_thread();
							hsStockFlowRequest = null;
							hsStockFlowCallback = null;
						}
					}
				}
			} else if (data.reqHashCode == kcbFlowCode) {
				if (kcbFlowCallback != null) {
					kcbFlowCallback.onDaPanMoneyFlowsKcbStockListCallComplete(data.reqResultObj, data.oriCache);

					if (!data.oriCache) {
						if (kcbFlowRequest != null) {
							kcbFlowRequest.stop_working_thread();
							kcbFlowRequest = null;
							kcbFlowCallback = null;
						}
					}
				}
			} else if (data.reqHashCode == cybFlowCode) {
        if (cybFlowCallback != null) {
          cybFlowCallback.onDaPanMoneyFlowsCybStockListCallComplete(data.reqResultObj, data.oriCache);

          if (!data.oriCache) {
            if (cybFlowRequest != null) {
              cybFlowRequest.stop_working_thread();
              cybFlowRequest = null;
              cybFlowCallback = null;
            }
          }
        }
      }else if (data.reqHashCode == hsIndustryFlowCode) {
				if (hsIndustryFlowCallback != null) {
					hsIndustryFlowCallback.onDaPanMoneyFlowsHSIndustryCallComplete(data.reqResultObj, data.oriCache);
					
					if (!data.oriCache) {
						if (hsIndustryFlowRequest != null) {
							hsIndustryFlowRequest.stop_working_thread();
							hsIndustryFlowRequest = null;
							hsIndustryFlowCallback = null;
						}
					}
				}
			} else if (data.reqHashCode == hsConceptFlowCode) {
				if (hsConceptFlowCallback != null) {
					hsConceptFlowCallback.onDaPanMoneyFlowsHSConceptListCallComplete(data.reqResultObj, data.oriCache);
					
					if (!data.oriCache) {
						if (hsConceptFlowRequest != null) {
							hsConceptFlowRequest.stop_working_thread();
							hsConceptFlowRequest = null;
							hsConceptFlowCallback = null;
						}
					}
				}
			} else if (data.reqHashCode == hsAreaFlowCode) {
				if (hsAreaFlowCallback != null) {
					hsAreaFlowCallback.onDaPanMoneyFlowsHSAreaListCallComplete(data.reqResultObj, data.oriCache);
					
					if (!data.oriCache) {
						if (hsAreaFlowRequest != null) {
							hsAreaFlowRequest.stop_working_thread();
							hsAreaFlowRequest = null;
							hsAreaFlowCallback = null;
						}
					}
				}
			} else if ((data.reqHashCode & keyMask) == hsIpoNumCode) {
				if (hsIpoNumCallback != null) {
					// Example: 0x33481001 & 0x0000f000 = 0x1000 = cacheOffFlag, so isOrignial is
					// false. With cacheOnFlag it would be true.
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hsIpoNumCallback.onIPONumDataCallComplete(0, (CIPONumData)data.reqResultObj,false);
					}
					else {
						hsIpoNumCallback.onIPONumDataCallComplete(0, (CIPONumData)data.reqResultObj,true);
					}
					hsIpoNumCallback = null;
				}
				
				if (hsIpoNumRequest != null) {
					hsIpoNumRequest.stop_working_thread();
					hsIpoNumRequest = null;
				}
			} else if ((data.reqHashCode & keyMask) == hkIpoNumCode) {
				if (hkIpoNumCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hkIpoNumCallback.onIPONumDataCallComplete(2, (CIPONumData)data.reqResultObj,false);
					}
					else {
						hkIpoNumCallback.onIPONumDataCallComplete(2, (CIPONumData)data.reqResultObj,true);
					}
					hkIpoNumCallback = null;
				}
				
				if (hkIpoNumRequest != null) {
					hkIpoNumRequest.stop_working_thread();
					hkIpoNumRequest = null;
				}
			} else if ((data.reqHashCode & keyMask) == usIpoNumCode) {
				if (usIpoNumCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						usIpoNumCallback.onIPONumDataCallComplete(5, (CIPONumData)data.reqResultObj,false);
					}
					else {
						usIpoNumCallback.onIPONumDataCallComplete(5, (CIPONumData)data.reqResultObj,true);
					}
					usIpoNumCallback = null;
				}
				
				if (usIpoNumRequest != null) {
					usIpoNumRequest.stop_working_thread();
					usIpoNumRequest = null;
				}
			} else if(data.reqHashCode == hsTodayIpoCode) {
				if (todayIpoCallback != null) {
					todayIpoCallback.onIPODetailDataCallComplete(0, data.reqResultObj);
					todayIpoCallback = null;
				}
				
				if (todayIpoRequest != null ) {
					todayIpoRequest.stop_working_thread();
					todayIpoRequest = null;
				}
			} else if (data.reqHashCode == hsIpoDetailCode) {
				if (hsIpoDetailCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hsIpoDetailCallback.onIPODetailDataCallComplete(0, data.reqResultObj);
					}
					else {
						hsIpoDetailCallback.onIPODetailDataCallComplete(0, data.reqResultObj);
					}
					hsIpoDetailCallback = null;
				}
				
				if (hsIpoDetailRequest != null) {
					hsIpoDetailRequest.stop_working_thread();
					hsIpoDetailRequest = null;
				}
			}  else if (data.reqHashCode == hotBangDetailCode) {
				if (hotBangDetailCallback != null) {
					hotBangDetailCallback.onHotBangDetailListComplete(data.reqResultObj, false);
					hotBangDetailCallback = null;
				}
				
				if (hotBangDetailRequest != null) {
					hotBangDetailRequest.stop_working_thread();
					hotBangDetailRequest = null;
				}
			}  else if (data.reqHashCode == lhbListCode) {
				// The trading-list replies use the same one-shot pattern: deliver with fromCache
				// false, then free both slots.
				if (lhbListCallback != null) {
					lhbListCallback.onLongHuBangListComplete(data.reqResultObj, false);
					lhbListCallback = null;
				}
				if (lhbListRequest != null) {
					lhbListRequest.stop_working_thread();
					lhbListRequest = null;
				}
			}  else if (data.reqHashCode == lhbDetailListCode) {
				if (lhbDetailListCallback != null) {
					lhbDetailListCallback.onSuccess(data.reqResultObj, false);
					lhbDetailListCallback = null;
				}
				if (lhbDetailListRequest != null) {
					lhbDetailListRequest.stop_working_thread();
					lhbDetailListRequest = null;
				}
			}  else if (data.reqHashCode == lhbYingYeBuDetailCode) {
				if (lhbYingYeBuDetailCallback != null) {
					lhbYingYeBuDetailCallback.onDataReceived(data.reqResultObj, false);
					lhbYingYeBuDetailCallback = null;
				}
				if (lhbYingYeBuDetailRequest != null) {
					lhbYingYeBuDetailRequest.stop_working_thread();
					lhbYingYeBuDetailRequest = null;
				}
			}  else if (data.reqHashCode == lhbStockDetailCode) {
				if (lhbStockDetailCallback != null) {
					lhbStockDetailCallback.onLHBDetailsComplete(data.reqResultObj, false);
					lhbStockDetailCallback = null;
				}
				if (lhbStockDetailRequest != null) {
					lhbStockDetailRequest.stop_working_thread();
					lhbStockDetailRequest = null;
				}
			}  else if (data.reqHashCode == hsSnsCode) {
				if (snsDetailCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						snsDetailCallback.onSNSDetailDataCallComplete(0, data.reqResultObj);
					}
					else {
						snsDetailCallback.onSNSDetailDataCallComplete(0, data.reqResultObj);
					}
					snsDetailCallback = null;
				}
				
				if (snsDetailRequest != null) {
					snsDetailRequest.stop_working_thread();
					snsDetailRequest = null;
				}
			} else if (data.reqHashCode == hkIpoDetailCode) {
				if (hkIpoDetailCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hkIpoDetailCallback.onIPODetailDataCallComplete(2, data.reqResultObj);
					}
					else {
						hkIpoDetailCallback.onIPODetailDataCallComplete(2, data.reqResultObj);
					}
					hkIpoDetailCallback = null;
				}
				
				if (hkIpoDetailRequest != null) {
					hkIpoDetailRequest.stop_working_thread();
					hkIpoDetailRequest = null;
				}
			}
			else if((data.reqHashCode & keyMask) == hsMarketCode) {
				// The reply is cast to a section list before the callback check, so a non-list
				// reply object would throw here.
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (hsMarketCallback != null) {
					// bPriceArrived is false only when the request carried cacheOffFlag. fromCache
					// still reports whether this copy came from cache.
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hsMarketCallback.onMarketCallComplete(0, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						hsMarketCallback.onMarketCallComplete(0, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (hsMarketRequest != null) {
						hsMarketRequest.stop_working_thread();
						hsMarketRequest = null;
						hsMarketCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == kcbMarketCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (kcbMarketCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						kcbMarketCallback.onMarketCallComplete(10, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						kcbMarketCallback.onMarketCallComplete(10, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}

				if (!data.oriCache) {
					if (kcbMarketRequest != null) {
						kcbMarketRequest.stop_working_thread();
						kcbMarketRequest = null;
						kcbMarketCallback = null;
					}
				}
			}

      else if((data.reqHashCode & keyMask) == cybMarketCode) {
        ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
        if (cybMarketCallback != null) {
          if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
            cybMarketCallback.onMarketCallComplete(11, lstData, (String)data.reqTag, false, data.oriCache);
          }
          else {
            cybMarketCallback.onMarketCallComplete(11, lstData, (String)data.reqTag, true, data.oriCache);
          }
        }

        if (!data.oriCache) {
          if (cybMarketRequest != null) {
            cybMarketRequest.stop_working_thread();
            cybMarketRequest = null;
            cybMarketCallback = null;
          }
        }
      }

			else if((data.reqHashCode & keyMask) == hkMarketCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (hkMarketCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hkMarketCallback.onMarketCallComplete(2, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						hkMarketCallback.onMarketCallComplete(2, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (hkMarketRequest != null) {
						hkMarketRequest.stop_working_thread();
						hkMarketRequest = null;
						hkMarketCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == hkIndictorCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (hkIndictorCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hkIndictorCallback.onIndicatorCallComplete(2, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						hkIndictorCallback.onIndicatorCallComplete(2, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (hkIndictorRequest != null) {
						hkIndictorRequest.stop_working_thread();
						hkIndictorRequest = null;
						hkIndictorCallback = null;
					}
				}
			}
			else if ((data.reqHashCode & keyMask) == hgtMarketCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (hgtMarketCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hgtMarketCallback.onMarketCallComplete(3, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						hgtMarketCallback.onMarketCallComplete(3, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (hgtMarketRequest != null) {
						hgtMarketRequest.stop_working_thread();
						hgtMarketRequest = null;
						hgtMarketCallback = null;
					}
				}
			}
			//美股market
			else if((data.reqHashCode & keyMask) == usMarketCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (usMarketCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						usMarketCallback.onMarketCallComplete(5, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						usMarketCallback.onMarketCallComplete(5, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				
				if (!data.oriCache) {
					if (usMarketRequest != null) {
						usMarketRequest.stop_working_thread();
						usMarketRequest = null;
						usMarketCallback = null;
					}
				}
			}
			//板块行情market
			else if((data.reqHashCode & keyMask) == blockQuoteCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (blockQuoteCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						blockQuoteCallback.onMarketCallComplete(1, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						blockQuoteCallback.onMarketCallComplete(1, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (blockQuoteRequest != null) {
						blockQuoteRequest.stop_working_thread();
						blockQuoteRequest = null;
						blockQuoteCallback = null;
					}
				}
			}
			//环球指数market
			else if ((data.reqHashCode & keyMask) == worldIndexCode) {
				// World index, FX and commodity replies each hold one object. It is wrapped in a
				// single CSectionPackage so the shared market callback type fits.
				CHQItemInfo lstData = (CHQItemInfo)data.reqResultObj;
				
				CSectionPackage pkg = new CSectionPackage();
				pkg.sectionObject = lstData;
				ArrayList<CSectionPackage> sectionPackages = new ArrayList<CSectionPackage>();
				sectionPackages.add(pkg);
				if (worldIndexCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						worldIndexCallback.onMarketCallComplete(6, sectionPackages, (String)data.reqTag, false, data.oriCache);
					}
					else {
						worldIndexCallback.onMarketCallComplete(6, sectionPackages, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (worldIndexRequest != null) {
						worldIndexRequest.stop_working_thread();
						worldIndexRequest = null;
						worldIndexCallback = null;
					}
				}
			}
			//外汇汇率
			else if((data.reqHashCode & keyMask) == worldExchangeCode) {
				WorldExchangeRateInfo lstData = (WorldExchangeRateInfo)data.reqResultObj;
				
				CSectionPackage pkg = new CSectionPackage();
				pkg.sectionObject = lstData;
				ArrayList<CSectionPackage> sectionPackages = new ArrayList<CSectionPackage>();
				sectionPackages.add(pkg);
				
				if (worldExchangeCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						worldExchangeCallback.onMarketCallComplete(8, sectionPackages, (String)data.reqTag, false, data.oriCache);
					}
					else {
						worldExchangeCallback.onMarketCallComplete(8, sectionPackages, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				// Here the callback is cleared on a live reply even when the request slot is
				// already null.
				if (!data.oriCache) {
					if (worldExchangeRequest != null) {
						worldExchangeRequest.stop_working_thread();
						worldExchangeRequest = null;
					}
					worldExchangeCallback = null;
				}
			}
			//国际商品
			else if((data.reqHashCode & keyMask) == worldCommodityCode) {
				WorldCommodityInfo lstData = (WorldCommodityInfo)data.reqResultObj;
				
				CSectionPackage pkg = new CSectionPackage();
				pkg.sectionObject = lstData;
				ArrayList<CSectionPackage> sectionPackages = new ArrayList<CSectionPackage>();
				sectionPackages.add(pkg);
				
				if (worldCommodityCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						worldCommodityCallback.onMarketCallComplete(9, sectionPackages, (String)data.reqTag, false, data.oriCache);
					}
					else {
						worldCommodityCallback.onMarketCallComplete(9, sectionPackages, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (worldCommodityRequest != null) {
						worldCommodityRequest.stop_working_thread();
						worldCommodityRequest = null;
					}
					worldCommodityCallback = null;
				}
			}
			else if (data.reqHashCode == hsSectionCode) {
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (requestUnits.containsKey(data.reqTag)){
					RequestUnit unit = requestUnits.get(data.reqTag);
					if (unit != null){
						if (unit.callback != null && unit.request != null){
							unit.callback.onComplete(unit.sectionName, pkg, data.oriCache); 
							
							if (!data.oriCache) {
								unit.request.stop_working_thread();
								unit.request = null;
								unit.callback = null;
								requestUnits.remove(data.reqTag);
							}
						}
					}
				}
			}
			else if (data.reqHashCode == hkSectionCode) {
				// The name passed back is hkSectionName, the one stored when the request was made.
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (hkSectionCallback != null) {
					hkSectionCallback.onComplete(hkSectionName, pkg, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hkSection2ndRequest != null) {
						hkSection2ndRequest.stop_working_thread();
						hkSection2ndRequest = null;
						hkSectionCallback = null;
					}
				}
			}
			else if (data.reqHashCode == hgtSectionCode) {
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (hgtSectionCallback != null) {
					hgtSectionCallback.onComplete(hgtSectionName, pkg, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hgtSection2ndRequest != null) {
						hgtSection2ndRequest.stop_working_thread();
						hgtSection2ndRequest = null;
						hgtSectionCallback = null;
					}
				}
			}
			else if (data.reqHashCode == usSectionCode) {
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (usSectionCallback != null) {
					usSectionCallback.onComplete(usSectionName, pkg, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (usSection2ndRequest != null) {
						usSection2ndRequest.stop_working_thread();
						usSection2ndRequest = null;
						usSectionCallback = null;
					}
				}
			}
			else if (data.reqHashCode == hqSectionCode) {
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (hqSectionCallback != null) {
					hqSectionCallback.onComplete(hqSectionName, pkg, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hqSection2ndRequest != null) {
						hqSection2ndRequest.stop_working_thread();
						hqSection2ndRequest = null;
					}
					
					hqSectionCallback = null;
				}
			}
			else if((data.reqHashCode & keyMask) == hkMarketExCode) {
				
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (hkMarketExCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						hkMarketExCallback.onMarketCallExComplete(2, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						hkMarketExCallback.onMarketCallExComplete(2, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (hkMarketExRequest != null) {
						hkMarketExRequest.stop_working_thread();
						hkMarketExRequest = null;
					}
					hkMarketExCallback = null;
				}
			}
			else if((data.reqHashCode & keyMask) == usMarketExCode) {
				ArrayList<CSectionPackage> lstData = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (usMarketExCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag) {
						usMarketExCallback.onMarketCallExComplete(5, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						usMarketExCallback.onMarketCallExComplete(5, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				
				if (!data.oriCache) {
					if (usMarketExRequest != null) {
						usMarketExRequest.stop_working_thread();
						usMarketExRequest = null;
					}
					usMarketExCallback = null;
				}
			}
			else if((data.reqHashCode & keyMask) == ukMarketExCode){
				ArrayList<CSectionPackage> lstData= (ArrayList<CSectionPackage>) data.reqResultObj;
				if (ukMarketExCallback != null) {
					if ((data.reqHashCode & cacheFlagMask) == cacheOffFlag){
					  ukMarketExCallback.onMarketCallExComplete(7, lstData, (String)data.reqTag, false, data.oriCache);
					}
					else {
						ukMarketExCallback.onMarketCallExComplete(7, lstData, (String)data.reqTag, true, data.oriCache);
					}
				}
				if(!data.oriCache){
					if (ukMarketExRequest != null){
						ukMarketExRequest.stop_working_thread();
						ukMarketExRequest = null;
					}
					ukMarketExCallback = null;
				}
			}
			else if(data.reqHashCode == ukSectionCode){
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (ukSectionCallback != null){
					ukSectionCallback.onComplete(ukSectionName, pkg, data.oriCache);
				}
				if (!data.oriCache) {
					if (ukSection2ndRequest != null) {
						ukSection2ndRequest.stop_working_thread();
						ukSection2ndRequest = null;
					}
					
					ukSectionCallback = null;
				}
			}

			else if(data.reqHashCode == hgtZjlxCode) {
				CSectionPackage pkg = (CSectionPackage)data.reqResultObj;
				if (hgtZjlxListCallback != null){
					hgtZjlxListCallback.onHGTZjlxListCallComplete(pkg, data.oriCache,(String)data.reqTag);
				}
				if (!data.oriCache) {
					if (hgtZjlxListRequest != null) {
						hgtZjlxListRequest.stop_working_thread();
						hgtZjlxListRequest = null;
					}
					
					hgtZjlxListCallback = null;
				}
			}
			else if(data.reqHashCode == hgtZjlxFlowCode) {
				HGTZjlxFlowData pkg = (HGTZjlxFlowData)data.reqResultObj;
				if (hgtZjlxFlowCallback != null){
					hgtZjlxFlowCallback.onHGTZjlxFlowCallComplete(pkg, data.oriCache);
				}
				if (!data.oriCache) {
					if (hgtZjlxFlowRequest != null) {
						hgtZjlxFlowRequest.stop_working_thread();
						hgtZjlxFlowRequest = null;
					}
					
					hgtZjlxFlowCallback = null;
				}
			}
			else if(data.reqHashCode == hgtCcbdCode) {
				// The holdings reply is a list of section packages, unlike the single package of
				// the fund-flow list.
				ArrayList<CSectionPackage> pkg = (ArrayList<CSectionPackage>)data.reqResultObj;
				if (hgtCcbdCallback != null){
					hgtCcbdCallback.onHGTCCBDListCallComplete(pkg, data.oriCache,(String)data.reqTag);
				}
				if (!data.oriCache) {
					if (hgtCcbdRequest != null) {
						hgtCcbdRequest.stop_working_thread();
						hgtCcbdRequest = null;
					}
					
					hgtCcbdCallback = null;
				}
			}
		}
	
		
	
		
		/**
		 * Mirrors onRequestComplete: the same code tests in almost the same order, calling the
		 * failure method instead. Market-style callbacks get connectionCode and requestCode; most
		 * others also get userDefErrorCode and userDefErrorMsg.
		 */
		@Override
		public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct data)
		{
			// Logs the code so a failure that reaches no branch can still be traced.
			QLog.d("CMarketCallCenter", "onReqeustFailed -- " + data.reqHashCode);
			
			if(data.reqHashCode == hsRealtimeCode) {
				if (hsRealtimeUpDownCallback != null) {
					hsRealtimeUpDownCallback.onHSRealtimeUpDownCallFailed(data.connectionCode,data.requestCode,data.userDefErrorCode,data.userDefErrorMsg);
				}
				
				if (!data.oriCache) {
					if (hsRealtimeUpDownRequest != null ) {
						hsRealtimeUpDownRequest.stop_working_thread();
						hsRealtimeUpDownRequest = null;
					}
					hsRealtimeUpDownCallback = null;
				}
				
			} else if(data.reqHashCode == blockIndicatorCode) {
				if (blockIndicatorCallback != null) {
					blockIndicatorCallback.onFailed(data.connectionCode, data.requestCode,data.userDefErrorCode, data.userDefErrorMsg);
				}
				if(!data.oriCache) {
					if (blockIndicatorRequest != null) {
						blockIndicatorRequest.stop_working_thread();
						blockIndicatorRequest = null;
					}
					
					blockIndicatorCallback = null;
				}

			}else if(data.reqHashCode == hsPtIndicatorCode) {
				if (hsPtIndicatorCallback != null) {
					hsPtIndicatorCallback.onFailed(data.connectionCode, data.requestCode,data.userDefErrorCode, data.userDefErrorMsg);
				}
				if(!data.oriCache) {
					if (hsPtIndicatorRequest != null) {
						hsPtIndicatorRequest.stop_working_thread();
						hsPtIndicatorRequest = null;
					}
					
					hsPtIndicatorCallback = null;
				}

			}
			else if(data.reqHashCode == blockChangeCode) {
				if (blockChangeCallback != null) {
					blockChangeCallback.onBlockChangeDataCallFailed(1, data.connectionCode, data.requestCode,
							data.userDefErrorCode, data.userDefErrorMsg);
				}
				if(!data.oriCache) {
					if (blockChangeRequest != null) {
						blockChangeRequest.stop_working_thread();
						blockChangeRequest = null;
					}
					
					blockChangeCallback = null;
				}
			}else if (data.reqHashCode == myStockFlowCode) {
				if (myStockFlowCallback != null) {
					myStockFlowCallback.onDaPanMoneyFlowsMyStockListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
				}
				
				// As on success, teardown frees the callback only when the request slot is still
				// set.
				if (!data.oriCache) {
					if (myStockFlowRequest != null) {
						myStockFlowRequest.stop_working_thread();
						myStockFlowRequest = null;
						myStockFlowCallback = null;
					}
				}
			}else if (data.reqHashCode == hsStockFlowCode) {
				if (hsStockFlowCallback != null) {
					hsStockFlowCallback.onDaPanMoneyFlowsHSStockListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
				}
				
				if (!data.oriCache) {
					if (hsStockFlowRequest != null) {
						hsStockFlowRequest.stop_working_thread();
						hsStockFlowRequest = null;
						hsStockFlowCallback = null;
					}
				}
			} else if (data.reqHashCode == kcbFlowCode) {
				if (kcbFlowCallback != null) {
					kcbFlowCallback.onDaPanMoneyFlowsKcbStockListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
				}

				if (!data.oriCache) {
					if (kcbFlowRequest != null) {
						kcbFlowRequest.stop_working_thread();
						kcbFlowRequest = null;
						kcbFlowCallback = null;
					}
				}
			} else if (data.reqHashCode == cybFlowCode) {
        if (cybFlowCallback != null) {
          cybFlowCallback.onDaPanMoneyFlowsCybStockListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
        }

        if (!data.oriCache) {
          if (cybFlowRequest != null) {
            cybFlowRequest.stop_working_thread();
            cybFlowRequest = null;
            cybFlowCallback = null;
          }
        }
      }else if (data.reqHashCode == hsIndustryFlowCode) {
				if (hsIndustryFlowCallback != null) {
					hsIndustryFlowCallback.onDaPanMoneyFlowsHSIndustryListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
				}
				
				if (!data.oriCache) {
					if (hsIndustryFlowRequest != null) {
						hsIndustryFlowRequest.stop_working_thread();
						hsIndustryFlowRequest = null;
						hsIndustryFlowCallback = null;
					}
				}
			} else if (data.reqHashCode == hsConceptFlowCode) {
				if (hsConceptFlowCallback != null) {
					hsConceptFlowCallback.onDaPanMoneyFlowsHSConceptListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
				}
				
				if (!data.oriCache) {
					if (hsConceptFlowRequest != null) {
						hsConceptFlowRequest.stop_working_thread();
						hsConceptFlowRequest = null;
						hsConceptFlowCallback = null;
					}
				}
			} else if (data.reqHashCode == hsAreaFlowCode) {
				if (hsAreaFlowCallback != null) {
					hsAreaFlowCallback.onDaPanMoneyFlowsHSAreaListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
				}
				
				if (!data.oriCache) {
					if (hsAreaFlowRequest != null) {
						hsAreaFlowRequest.stop_working_thread();
						hsAreaFlowRequest = null;
						hsAreaFlowCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == hsMarketCode) {
				if (hsMarketCallback != null) {
					hsMarketCallback.onMarketCallFailed(0, data.connectionCode, data.requestCode,data.oriCache);
				}
				
				if(!data.oriCache) {
					if (hsMarketRequest != null) {
						hsMarketRequest.stop_working_thread();
						hsMarketRequest = null;
						hsMarketCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == kcbMarketCode) {
				if (kcbMarketCallback != null) {
					kcbMarketCallback.onMarketCallFailed(10, data.connectionCode, data.requestCode,data.oriCache);
				}
				if(!data.oriCache) {
					if (kcbMarketRequest != null) {
						kcbMarketRequest.stop_working_thread();
						kcbMarketRequest = null;
						kcbMarketCallback = null;
					}
				}
			}
      else if((data.reqHashCode & keyMask) == cybMarketCode) {
         if (cybMarketCallback != null) {
          cybMarketCallback.onMarketCallFailed(11, data.connectionCode, data.requestCode,data.oriCache);
         }
         if(!data.oriCache) {
          if (cybMarketRequest != null) {
            cybMarketRequest.stop_working_thread();
            cybMarketRequest = null;
            cybMarketCallback = null;
          }
         }
      }
			else if((data.reqHashCode & keyMask) == hkMarketCode) {
				if (hkMarketCallback != null) {
					hkMarketCallback.onMarketCallFailed(2, data.connectionCode, data.requestCode,data.oriCache);
				}
				if(!data.oriCache) {
					if (hkMarketRequest != null) {
						hkMarketRequest.stop_working_thread();
						hkMarketRequest = null;
						hkMarketCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == hkIndictorCode) {
				if (hkIndictorCallback != null) {
					hkIndictorCallback.onIndicatorCallFailed(2, data.connectionCode, data.requestCode,data.oriCache);
				}
				if(!data.oriCache) {
					if (hkIndictorRequest != null) {
						hkIndictorRequest.stop_working_thread();
						hkIndictorRequest = null;
						hkIndictorCallback = null;
					}
				}
			}
			else if ((data.reqHashCode & keyMask) == hgtMarketCode) {
				if (hgtMarketCallback != null) {
					hgtMarketCallback.onMarketCallFailed(3, data.connectionCode, data.requestCode,data.oriCache);
				}
				
				if(!data.oriCache) {
					if (hgtMarketRequest != null) {
						hgtMarketRequest.stop_working_thread();
						hgtMarketRequest = null;
						hgtMarketCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == usMarketCode) {
				if (usMarketCallback != null) {
					usMarketCallback.onMarketCallFailed(5, data.connectionCode, data.requestCode,data.oriCache);
				}
				
				if(!data.oriCache) {
					if (usMarketRequest != null) {
						usMarketRequest.stop_working_thread();
						usMarketRequest = null;
						usMarketCallback = null;
					}
				}
			}
			else if((data.reqHashCode & keyMask) == blockQuoteCode) {
				if (blockQuoteCallback != null) {
					blockQuoteCallback.onMarketCallFailed(1, data.connectionCode, data.requestCode,data.oriCache);
				}
				
				if(!data.oriCache) {
					if (blockQuoteRequest != null) {
						blockQuoteRequest.stop_working_thread();
						blockQuoteRequest = null;
						blockQuoteCallback = null;
					}
				}
			}
			//环球指数market
			else if ((data.reqHashCode & keyMask) == worldIndexCode) {
				if (worldIndexCallback != null) {
					worldIndexCallback.onMarketCallFailed(6, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (worldIndexRequest != null) {
						worldIndexRequest.stop_working_thread();
						worldIndexRequest = null;
						worldIndexCallback = null;
					}
				}
			}
			else if ((data.reqHashCode & keyMask) == worldExchangeCode) {
				if (worldExchangeCallback != null) {
					worldExchangeCallback.onMarketCallFailed(8, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (worldExchangeRequest != null) {
						worldExchangeRequest.stop_working_thread();
						worldExchangeRequest = null;
					}
					worldExchangeCallback = null;
				}
			}
			else if ((data.reqHashCode & keyMask) == worldCommodityCode) {
				if (worldCommodityCallback != null) {
					worldCommodityCallback.onMarketCallFailed(9, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (worldCommodityRequest != null) {
						worldCommodityRequest.stop_working_thread();
						worldCommodityRequest = null;
					}
					worldCommodityCallback = null;
				}
			}
			else if (data.reqHashCode == hsSectionCode) {
				if (requestUnits.containsKey(data.reqTag)){
					RequestUnit unit = requestUnits.get(data.reqTag);
					if (unit != null){
						if (unit.callback != null && unit.request != null){
							unit.callback.onFailed(unit.sectionName, data.connectionCode, data.requestCode, data.oriCache);
							
							if (!data.oriCache) {
								unit.request.stop_working_thread();
								unit.request = null;
								unit.callback = null;
								requestUnits.remove(data.reqTag);
							}
						}
					}
				}
			}
			else if (data.reqHashCode == hkSectionCode) {
				if (hkSectionCallback != null) {
					hkSectionCallback.onFailed(hkSectionName, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hkSection2ndRequest != null) {
						hkSection2ndRequest.stop_working_thread();
						hkSection2ndRequest = null;
						hkSectionCallback = null;
					}
				}
			}
			else if (data.reqHashCode == hgtSectionCode) {
				if (hgtSectionCallback != null) {
					hgtSectionCallback.onFailed(hgtSectionName, data.connectionCode, data.requestCode, data.oriCache);
				}

				if (!data.oriCache) {
					if (hgtSection2ndRequest != null) {
						hgtSection2ndRequest.stop_working_thread();
						hgtSection2ndRequest = null;
						hgtSectionCallback = null;
					}
				}
			}
			else if (data.reqHashCode == usSectionCode) {
				if (usSectionCallback != null) {
					usSectionCallback.onFailed(usSectionName, data.connectionCode, data.requestCode, data.oriCache);
				}

				if (!data.oriCache) {
					if (usSection2ndRequest != null) {
						usSection2ndRequest.stop_working_thread();
						usSection2ndRequest = null;
						usSectionCallback = null;
					}
				}
			}
			else if (data.reqHashCode == hqSectionCode) {
				if (hqSectionCallback != null) {
					hqSectionCallback.onFailed(hqSectionName, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hqSection2ndRequest != null) {
						hqSection2ndRequest.stop_working_thread();
						hqSection2ndRequest = null;
					}
					
					hqSectionCallback = null;
				}
			}
			else if ((data.reqHashCode & keyMask) == hsIpoNumCode) {
				if (hsIpoNumCallback != null) {
					hsIpoNumCallback.onIPONumDataCallFailed(0, data.connectionCode, data.requestCode);
					hsIpoNumCallback = null;
				}
				
				if (hsIpoNumRequest != null) {
					hsIpoNumRequest.stop_working_thread();
					hsIpoNumRequest = null;
				}
			}
			else if ((data.reqHashCode & keyMask) == hkIpoNumCode) {
				if (hkIpoNumCallback != null) {
					hkIpoNumCallback.onIPONumDataCallFailed(2, data.connectionCode, data.requestCode);
					hkIpoNumCallback = null;
				}
				
				if (hkIpoNumRequest != null) {
					hkIpoNumRequest.stop_working_thread();
					hkIpoNumRequest = null;
				}
			}
			else if ((data.reqHashCode & keyMask) == usIpoNumCode) {
				if (usIpoNumCallback != null) {
					usIpoNumCallback.onIPONumDataCallFailed(5, data.connectionCode, data.requestCode);
					usIpoNumCallback = null;
				}
				
				if (usIpoNumRequest != null) {
					usIpoNumRequest.stop_working_thread();
					usIpoNumRequest = null;
				}
			}
			else if (data.reqHashCode == hsTodayIpoCode) {
				if (todayIpoCallback != null) {
					todayIpoCallback.onIPODetailDataCallFailed(0, data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					todayIpoCallback = null;
				}
				
				if (todayIpoRequest != null) {
					todayIpoRequest.stop_working_thread();
					todayIpoRequest = null;
				}
			}
			else if (data.reqHashCode == hsIpoDetailCode) {
				if (hsIpoDetailCallback != null) {
					hsIpoDetailCallback.onIPODetailDataCallFailed(0, data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					hsIpoDetailCallback = null;
				}
				
				if (hsIpoDetailRequest != null) {
					hsIpoDetailRequest.stop_working_thread();
					hsIpoDetailRequest = null;
				}
			}
			else if (data.reqHashCode == hotBangDetailCode) {
				if (hotBangDetailCallback != null) {
					hotBangDetailCallback.onHotBangDetailListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					hotBangDetailCallback = null;
				}
				
				if (hotBangDetailRequest != null) {
					hotBangDetailRequest.stop_working_thread();
					hotBangDetailRequest = null;
				}
			}
			else if (data.reqHashCode == lhbListCode) {
				if (lhbListCallback != null) {
					lhbListCallback.onLongHuBangListFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					lhbListCallback = null;
				}
				if (lhbListRequest != null) {
					lhbListRequest.stop_working_thread();
					lhbListRequest = null;
				}
			}
			else if (data.reqHashCode == lhbDetailListCode) {
				if (lhbDetailListCallback != null) {
					lhbDetailListCallback.onFailure(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					lhbDetailListCallback = null;
				}
				if (lhbDetailListRequest != null) {
					lhbDetailListRequest.stop_working_thread();
					lhbDetailListRequest = null;
				}
			}
			else if (data.reqHashCode == lhbYingYeBuDetailCode) {
				if (lhbYingYeBuDetailCallback != null) {
					lhbYingYeBuDetailCallback.onRequestFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					lhbYingYeBuDetailCallback = null;
				}
				if (lhbYingYeBuDetailRequest != null) {
					lhbYingYeBuDetailRequest.stop_working_thread();
					lhbYingYeBuDetailRequest = null;
				}
			}
			else if (data.reqHashCode == lhbStockDetailCode) {
				if (lhbStockDetailCallback != null) {
					lhbStockDetailCallback.onLHBDetailsFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					lhbStockDetailCallback = null;
				}
				if (lhbStockDetailRequest != null) {
					lhbStockDetailRequest.stop_working_thread();
					lhbStockDetailRequest = null;
				}
			}
			else if (data.reqHashCode == hsSnsCode) {
				if (snsDetailCallback != null) {
					snsDetailCallback.onSNSDetailDataCallFailed(0, data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					snsDetailCallback = null;
				}
				
				if (snsDetailRequest != null) {
					snsDetailRequest.stop_working_thread();
					snsDetailRequest = null;
				}
			}
			else if (data.reqHashCode == hkIpoDetailCode) {
				if (hkIpoDetailCallback != null) {
					hkIpoDetailCallback.onIPODetailDataCallFailed(2, data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
					hkIpoDetailCallback = null;
				}
				
				if (hkIpoDetailRequest != null) {
					hkIpoDetailRequest.stop_working_thread();
					hkIpoDetailRequest = null;
				}
			}
			else if((data.reqHashCode & keyMask) == hkMarketExCode) {
				if (hkMarketExCallback != null) {
					hkMarketExCallback.onMarketCallExFailed(2, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hkMarketExRequest != null) {
						hkMarketExRequest.stop_working_thread();
						hkMarketExRequest = null;
					}
					hkMarketExCallback = null;
				}
			}
			else if((data.reqHashCode & keyMask) == usMarketExCode) {
				if (usMarketExCallback != null) {
					usMarketExCallback.onMarketCallExFailed(5, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (usMarketExRequest != null) {
						usMarketExRequest.stop_working_thread();
						usMarketExRequest = null;
					}
					usMarketExCallback = null;
				}
			}
			
			else if((data.reqHashCode & keyMask) == ukMarketExCode) {
				if (ukMarketExCallback != null) {
					ukMarketExCallback.onMarketCallExFailed(7, data.connectionCode, data.requestCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (ukMarketExRequest != null) {
						ukMarketExRequest.stop_working_thread();
						ukMarketExRequest = null;
					}
					ukMarketExCallback = null;
				}
			}
			
			else if(data.reqHashCode == ukSectionCode) {
					if (ukSectionCallback != null) {
						ukSectionCallback.onFailed(ukSectionName, data.connectionCode, data.requestCode, data.oriCache);
					}
						
					if (!data.oriCache) {
						if (ukSection2ndRequest != null) {
							ukSection2ndRequest.stop_working_thread();
							ukSection2ndRequest = null;
						}
						
						ukSectionCallback = null;
					}
				}
			else if (data.reqHashCode == hgtZjlxCode) {
				if (hgtZjlxListCallback!= null){
					hgtZjlxListCallback.onHGTZjlxListCallFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hgtZjlxListRequest != null) {
						hgtZjlxListRequest.stop_working_thread();
						hgtZjlxListRequest = null;
					}
					
					hgtZjlxListCallback = null;
				}
			}
			else if (data.reqHashCode == hgtZjlxFlowCode) {
				if (hgtZjlxFlowCallback!= null){
					hgtZjlxFlowCallback.onHGTZjlxFlowCallFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hgtZjlxFlowRequest != null) {
						hgtZjlxFlowRequest.stop_working_thread();
						hgtZjlxFlowRequest = null;
					}
					
					hgtZjlxFlowCallback = null;
				}
			}
			else if (data.reqHashCode == hgtCcbdCode) {
				if (hgtCcbdCallback!= null){
					hgtCcbdCallback.onHGTCCBDListCallFailed(data.connectionCode, data.requestCode, data.userDefErrorCode, data.oriCache);
				}
				
				if (!data.oriCache) {
					if (hgtCcbdRequest != null) {
						hgtCcbdRequest.stop_working_thread();
						hgtCcbdRequest = null;
					}
					
					hgtCcbdCallback = null;
				}
			}
		}

}
