/*
 * Starts section and board-rank requests and routes their asynchronous results and failures back
 * to callers. Every request, callback and tag lives in fields of the CMarketCallCenter singleton.
 * startSectionRequest turns a market type and tag into a URL through buildRequestUrl and wraps it
 * in an AsyncRequestStruct whose reqHashCode names the request kind. It keeps the request in a
 * per-market slot or, for marketType 2 and board ranks, in requestUnits keyed by tag.
 * onRequestComplete and onRequestFailed pick a branch by reqHashCode, call the registered
 * callback, then stop the request and clear its slot, for most kinds only when oriCache is false.
 * cancelSectionRequest cancels a market's list-style requests and then notifies an optional cancel
 * listener.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.pay.PayComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.market.data.MarketInterpretDataBean;
import com.tencent.portfolio.market.hgt.HGTZjlxFlowData;
import com.tencent.portfolio.market.listener.ICMarketCallCenter;

import java.util.ArrayList;

/**
 * Holds no state of its own: each static method reads and writes fields of
 * CMarketCallCenter.getInstance(). The start methods, the cancel method and the two result
 * handlers therefore work together only while they agree on which slot, callback field and
 * reqHashCode belong to each request kind. To add a request kind, set a new reqHashCode when
 * starting it and add a matching branch to both onRequestComplete and onRequestFailed. A struct
 * whose reqHashCode matches no branch falls through both if/else chains and reaches no callback.
 */
public class CMarketCallCenterSub {
    /**
     * 发起板块列表数据请求
     *
     * @param marketType 市场类型
     * @param reqTag     请求标志
     * @param block      板块名
     * @param sortTag    附加到请求中的level参数
     * @param callBack   请求完成或失败时的回调
     * @return 参数无效或同类请求进行中时返回false
     */
    public static boolean startSectionRequest(int marketType, String reqTag, String block, String sortTag, ICMarketCallCenter.CMarketCallSectionCallback callBack) {
        // Returns false before touching any shared state when reqTag is null or empty or when no
        // callback is given. block and sortTag are not checked here. sortTag may be null or empty
        // because the marketType 2 path appends it only when TextUtils.isEmpty reports text, and
        // the other paths never read it.
        if (reqTag == null || reqTag.length() == 0 || callBack == null) {
            return false;
        }

        // Only the HK (6) and US (9) section slots refuse a second request while one is active.
        // The other markets cancel the earlier request and take over its slot.
        if (marketType == 6 && CMarketCallCenter.getInstance().hkSectionRequest != null ||
            marketType == 9 && CMarketCallCenter.getInstance().usSectionRequest != null) {
            return false;
        }

        // buildRequestUrl has branches only for marketType 2, 6, 7, 9, 10 and 11. It returns null
        // for any other market or for a tag it does not list, so callers must pass a tag that the
        // method knows for that market. The result is used below without a null test.
        String httpUrl = buildRequestUrl(marketType, reqTag);
        // marketType 2 is the only market whose section requests are tracked per tag in
        // requestUnits instead of in one shared slot. Requests with different tags can therefore
        // be in flight at the same time, and each result is matched to its own callback through
        // asyncStruct.reqTag.
        if (marketType == 2) {
            // When the configuration does not use release server URLs, the test flag is appended
            // before any level parameter. Both additions happen before PMIGReport.combineUrl, so
            // they travel inside the combined URL that is sent.
            if (!PConfigurationCore.__env_use_release_server_urls) {
                httpUrl = httpUrl + "&sqtevn=test";
            }
            // Example: a base URL ending in "&o=0" with sortTag "2" becomes "...&o=0&level=2". A
            // null or empty sortTag adds nothing. The same sortTag is also handed to the request
            // object through setRequestInfo below.
            if (!TextUtils.isEmpty(sortTag)) {
                httpUrl = httpUrl + "&level=" + sortTag;
            }

            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            // Only this branch stores the tag on the struct. onRequestComplete and onRequestFailed
            // read asyncStruct.reqTag back as the requestUnits key, so it must equal the key used
            // in the put at the end of this branch. If the two differ, results are silently
            // dropped because containsKey fails.
            asyncStruct.reqTag = reqTag;
            asyncStruct.needCacheData = true;
            asyncStruct.url = PMIGReport.combineUrl(httpUrl);
            // Both handlers compare REQ_HS_SECTION with == rather than through REQ_TYPE_MASK. The
            // value stored here must therefore be exactly this constant, with no extra bits
            // combined into it.
            asyncStruct.reqHashCode = CMarketCallCenter.REQ_HS_SECTION;

            // Cancels any earlier request under the same tag before the new one is created. The
            // old unit is not removed from the map here; the put at the end of the branch
            // overwrites it with the new unit under the same key.
            CMarketCallCenter.RequestUnit oldUnit = CMarketCallCenter.getInstance().requestUnits.get(reqTag);
            if (oldUnit != null && oldUnit.request != null) {
                oldUnit.request.cancelRequest();
            }
            CHSMarket2ndListRequest request = new CHSMarket2ndListRequest(CMarketCallCenter.getInstance());
            // setRequestInfo takes sortTag as a third argument only for this request class. The
            // other markets pass block and reqTag alone, so sortTag has no effect outside
            // marketType 2.
            request.setRequestInfo(block, reqTag, sortTag);
            // Every request started in this file gets startHttpThread with a descriptive thread
            // name before doRequest. The handlers end it with stop_working_thread when they tear
            // the request down. Keep that pairing and that order when adding a new request kind.
            request.startHttpThread("HSSectionDataRequest");
            request.doRequest(asyncStruct);

            // 按请求标志登记，回调时据此找到对应的回调
            CMarketCallCenter.RequestUnit unit = new CMarketCallCenter.RequestUnit();
            unit.tag = reqTag;
            unit.callback = callBack;
            unit.request = request;
            // A second request with the same reqTag cancels the earlier request and replaces its
            // unit in requestUnits, so results go to the newest callback.
            CMarketCallCenter.getInstance().requestUnits.put(reqTag, unit);
        } else if (marketType == 6) {
            // The HK, HGT, US, UK and shared HQ paths keep the tag and callback in singleton
            // fields instead of on the struct, which gets no reqTag. The handlers pass the stored
            // hkSectionTag to the callback. These fields are written before the request is built,
            // so they always describe the newest request started on this slot.
            CMarketCallCenter.getInstance().hkSectionTag = reqTag;
            CMarketCallCenter.getInstance().hkSectionCallback = callBack;

            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.needCacheData = true;
            asyncStruct.url = PMIGReport.combineUrl(httpUrl);
            asyncStruct.reqHashCode = CMarketCallCenter.REQ_HK_SECTION;

            // No cancel is needed here because the guard at the top returned false while
            // hkSectionRequest was non-null. Only the handlers null the slot again, on a delivery
            // with oriCache false, so every further HK section request is refused until that
            // happens.
            CMarketCallCenter.getInstance().hkSectionRequest = new CHKMarket2ndListRequest(CMarketCallCenter.getInstance());
            CMarketCallCenter.getInstance().hkSectionRequest.setRequestInfo(block, reqTag);
            CMarketCallCenter.getInstance().hkSectionRequest.startHttpThread("HKSectionDataRequest");
            CMarketCallCenter.getInstance().hkSectionRequest.doRequest(asyncStruct);
        } else if (marketType == 7) {
            // Unlike HK and US, HGT replaces a running request. The old request is cancelled, then
            // the tag, callback and slot are overwritten, so a result handled afterwards is
            // reported with the new tag to the new callback.
            if (CMarketCallCenter.getInstance().hgtSectionRequest != null) {
                CMarketCallCenter.getInstance().hgtSectionRequest.cancelRequest();
            }
            CMarketCallCenter.getInstance().hgtSectionTag = reqTag;
            CMarketCallCenter.getInstance().hgtSectionCallback = callBack;

            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.needCacheData = true;
            asyncStruct.url = PMIGReport.combineUrl(httpUrl);
            asyncStruct.reqHashCode = CMarketCallCenter.REQ_HGT_SECTION;

            CMarketCallCenter.getInstance().hgtSectionRequest = new CHGTMarket2ndListRequest(CMarketCallCenter.getInstance());
            CMarketCallCenter.getInstance().hgtSectionRequest.setRequestInfo(block, reqTag);
            CMarketCallCenter.getInstance().hgtSectionRequest.startHttpThread("HGTSectionDataRequest");
            CMarketCallCenter.getInstance().hgtSectionRequest.doRequest(asyncStruct);
        } else if (marketType == 9) {
            // This is the same single-slot pattern as HK. Reaching this branch means
            // usSectionRequest was null, per the guard at the top, so the tag and callback fields
            // can be overwritten without cancelling anything first.
            CMarketCallCenter.getInstance().usSectionTag = reqTag;
            CMarketCallCenter.getInstance().usSectionCallback = callBack;

            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.needCacheData = true;
            asyncStruct.url = PMIGReport.combineUrl(httpUrl);
            asyncStruct.reqHashCode = CMarketCallCenter.REQ_US_SECTION;

            CMarketCallCenter.getInstance().usSectionRequest = new CUSMarket2ndListRequest(CMarketCallCenter.getInstance());
            CMarketCallCenter.getInstance().usSectionRequest.setRequestInfo(block, reqTag);
            CMarketCallCenter.getInstance().usSectionRequest.startHttpThread("USSectionDataRequest");
            CMarketCallCenter.getInstance().usSectionRequest.doRequest(asyncStruct);
        } else if (marketType == 10) {
            // UK behaves like HGT. The earlier request in ukSectionRequest is cancelled, and its
            // tag and callback fields are replaced by the new ones before the new request starts.
            if (CMarketCallCenter.getInstance().ukSectionRequest != null) {
                CMarketCallCenter.getInstance().ukSectionRequest.cancelRequest();
            }
            CMarketCallCenter.getInstance().ukSectionTag = reqTag;
            CMarketCallCenter.getInstance().ukSectionCallback = callBack;

            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.needCacheData = true;
            asyncStruct.url = PMIGReport.combineUrl(httpUrl);
            asyncStruct.reqHashCode = CMarketCallCenter.REQ_UK_SECTION;

            CMarketCallCenter.getInstance().ukSectionRequest = new CUKMarket2ndListRequest(CMarketCallCenter.getInstance());
            CMarketCallCenter.getInstance().ukSectionRequest.setRequestInfo(block, reqTag);
            CMarketCallCenter.getInstance().ukSectionRequest.startHttpThread("UKSectionDataRequest");
            CMarketCallCenter.getInstance().ukSectionRequest.doRequest(asyncStruct);
        } else if (marketType == 0 || marketType == 11) {
            // marketType 0 and 11 share the hq slot, tag and callback. Starting either one cancels
            // an in-flight request of the other, and the result handlers report under whichever
            // tag was stored last.
            if (CMarketCallCenter.getInstance().hqSectionRequest != null) {
                CMarketCallCenter.getInstance().hqSectionRequest.cancelRequest();
            }
            CMarketCallCenter.getInstance().hqSectionTag = reqTag;
            CMarketCallCenter.getInstance().hqSectionCallback = callBack;

            TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncStruct.needCacheData = true;
            asyncStruct.url = PMIGReport.combineUrl(httpUrl);
            asyncStruct.reqHashCode = CMarketCallCenter.REQ_HQ_SECTION;

            CMarketCallCenter.getInstance().hqSectionRequest = new CHQMarket2ndListRequest(CMarketCallCenter.getInstance());
            CMarketCallCenter.getInstance().hqSectionRequest.setRequestInfo(block, reqTag);
            CMarketCallCenter.getInstance().hqSectionRequest.startHttpThread("HQSectionDataRequest");
            CMarketCallCenter.getInstance().hqSectionRequest.doRequest(asyncStruct);
        }
        // Returns true whenever the guards passed. This includes a marketType that none of the
        // branches above handles, such as 3 or 8, for which nothing is started and the callback is
        // never called.
        return true;
    }

    /**
     * 发起排行榜数据请求
     *
     * @param marketType 市场类型
     * @param type       排行榜的类型
     * @param sort       排序字段
     * @param block      排序方向
     * @param index      分页偏移
     * @param callBack   请求完成或失败时的回调
     * @return 参数无效时返回false
     */
    public static boolean startBoardRankRequest(int marketType, String type, String sort, String block, int index, ICMarketCallCenter.CMarketCallSectionCallback callBack) {

        // All three strings must be non-empty and callBack must be non-null. index is not
        // range-checked; it is formatted into the offset parameter as given, so a negative value
        // reaches the server unchanged.
        if (type == null || type.length() == 0 || sort == null || sort.length() == 0 || block == null || block.length() == 0 || callBack == null) {
            return false;
        }

        // Example: type "a", sort "b", block "up" and index 60 give proxyServer +
        // "/cgi/cgi-bin/rank/pt/getRank?board_type=a&sort_type=b&direct=up&offset=60&&count=60".
        // The proxy server is read from DomainManager on every call, and the page size of 60 is
        // fixed in the string.
        String httpUrl = String.format((DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/pt/getRank?board_type=%s&sort_type=%s&direct=%s&offset=%d&&count=60"), type, sort, block, index);

        TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        // The full URL serves as both reqTag and requestUnits key. Two calls with identical
        // parameters share one key, so the second cancels the first. Calls that differ in any
        // parameter, such as the offset, are tracked as separate units and can run side by side.
        asyncStruct.reqTag = httpUrl;
        asyncStruct.needCacheData = true;
        asyncStruct.url = PMIGReport.combineUrl(httpUrl);
        asyncStruct.reqHashCode = CMarketCallCenter.REQ_BOARD_RANK;

        CMarketCallCenter.RequestUnit oldUnit = CMarketCallCenter.getInstance().requestUnits.get(httpUrl);
        if (oldUnit != null && oldUnit.request != null) {
            oldUnit.request.cancelRequest();
        }
        // boardRankRequest and boardRankCallback hold only the newest request. An earlier request
        // with a different URL is not cancelled by this assignment and still finishes through its
        // own requestUnits entry.
        CMarketCallCenter.getInstance().boardRankRequest = new HsBoardRankListRequest(CMarketCallCenter.getInstance());
        CMarketCallCenter.getInstance().boardRankRequest.startHttpThread("syncBoardRankData");
        CMarketCallCenter.getInstance().boardRankRequest.doRequest(asyncStruct);

        // The handlers in this file deliver board-rank results through requestUnits and never read
        // boardRankCallback. The field only records the most recent caller.
        CMarketCallCenter.getInstance().boardRankCallback = callBack;

        CMarketCallCenter.RequestUnit unit = new CMarketCallCenter.RequestUnit();
        unit.tag = httpUrl;
        unit.callback = callBack;
        unit.request = CMarketCallCenter.getInstance().boardRankRequest;
        CMarketCallCenter.getInstance().requestUnits.put(httpUrl, unit);

        return true;
    }

    /**
     * Maps a market type and tag to a request URL through exact tag comparisons, plus a few prefix
     * tags that carry a code after a fixed-length prefix. The server base is read from
     * DomainManager on each call. The method changes no shared state, so startSectionRequest calls
     * it before touching any slot, and it returns null when nothing matches.
     */
    private static String buildRequestUrl(int marketType, String reqTag) {
        String httpUrl = null;
        // levelFlag starts false. Only the marketType 6 and 7 branches may raise it, from the pay
        // component, and no other market reads it.
        boolean levelFlag = false;
        // Each fixed HS tag has a /0 and a /1 form that become o=0 and o=1. An optional trailing
        // speed, zdf5 or zdf20 segment adds ordertype=zs, zdf5 or zdf20. Example:
        // "02/averatio/1/zdf5" yields ...rank?l=150&p=1&t=02/averatio&o=1&ordertype=zdf5. Every
        // fixed tag asks for 150 rows on page 1.
        if (marketType == 2) {
            if (reqTag.equals("01/averatio/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=0";
            } else if (reqTag.equals("01/averatio/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=1";
            } else if (reqTag.equals("02/averatio/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=0";
            } else if (reqTag.equals("02/averatio/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=1";
            } else if (reqTag.equals("03/averatio/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=0";
            } else if (reqTag.equals("03/averatio/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=1";
            } else if (reqTag.equals("01/averatio/0/speed")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=0&ordertype=zs";
            } else if (reqTag.equals("01/averatio/1/speed")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=1&ordertype=zs";
            } else if (reqTag.equals("02/averatio/0/speed")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=0&ordertype=zs";
            } else if (reqTag.equals("02/averatio/1/speed")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=1&ordertype=zs";
            } else if (reqTag.equals("03/averatio/0/speed")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=0&ordertype=zs";
            } else if (reqTag.equals("03/averatio/1/speed")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=1&ordertype=zs";
            } else if (reqTag.equals("01/averatio/0/zdf5")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=0&ordertype=zdf5";
            } else if (reqTag.equals("01/averatio/1/zdf5")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=1&ordertype=zdf5";
            } else if (reqTag.equals("02/averatio/0/zdf5")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=0&ordertype=zdf5";
            } else if (reqTag.equals("02/averatio/1/zdf5")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=1&ordertype=zdf5";
            } else if (reqTag.equals("03/averatio/0/zdf5")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=0&ordertype=zdf5";
            } else if (reqTag.equals("03/averatio/1/zdf5")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=1&ordertype=zdf5";
            } else if (reqTag.equals("01/averatio/0/zdf20")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=0&ordertype=zdf20";
            } else if (reqTag.equals("01/averatio/1/zdf20")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=01/averatio&o=1&ordertype=zdf20";
            } else if (reqTag.equals("02/averatio/0/zdf20")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=0&ordertype=zdf20";
            } else if (reqTag.equals("02/averatio/1/zdf20")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=02/averatio&o=1&ordertype=zdf20";
            } else if (reqTag.equals("03/averatio/0/zdf20")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=0&ordertype=zdf20";
            } else if (reqTag.equals("03/averatio/1/zdf20")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=03/averatio&o=1&ordertype=zdf20";
            } else if (reqTag.equals("ranka/chr/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=ranka/chr&o=0";
            } else if (reqTag.equals("ranka/chr/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=ranka/chr&o=1";
            } else if (reqTag.equals("ranka/dtzf/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=ranka/dtzf&o=0";
            } else if (reqTag.equals("ranka/dtzf/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=ranka/dtzf&o=1";
            } else if (reqTag.equals("ranka/trunrl/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=ranka/trunr&o=0";
            } else if (reqTag.equals("ranka/trunrl/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=ranka/trunr&o=1";
            } else if (reqTag.startsWith("hs_data/0#")) {
                // "hs_data/0#" is 10 characters, so the code after it starts at index 10 and is
                // copied into t= without encoding. Example: "hs_data/0#abc" gives the substring
                // "abc" and ...industry?l=150&p=1&t=abc&o=0.
                String guiXieUpUrl = reqTag.substring(10);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/industry?l=150&p=1&t=" + guiXieUpUrl + "&o=0";
            } else if (reqTag.startsWith("hs_data/1#")) {
                // The /1 form uses the same 10-character prefix length but asks for l=300, where
                // the /0 form asks for 150.
                String guiXieDownUrl = reqTag.substring(10);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/industry?l=300&p=1&t=" + guiXieDownUrl + "&o=1";
            } else if (reqTag.equals("liangbi/0")) {
                // These plain tags follow the same rule as the tags above: /0 becomes o=0 and /1
                // becomes o=1, with 150 rows.
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=liangbi&o=0";
            } else if (reqTag.equals("liangbi/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=liangbi&o=1";
            } else if (reqTag.equals("increasespeed/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=increasespeed&o=0";
            } else if (reqTag.equals("increasespeed/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=increasespeed&o=1";
            } else if (reqTag.equals("averatio/0")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=averatio&o=0";
            } else if (reqTag.equals("averatio/1")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHs/rank?l=150&p=1&t=averatio&o=1";
            }
        }
        //港股
        else if (marketType == 6) {
            // levelFlag comes from the pay component when MDMG returns one. Without a component,
            // every HK URL below uses its level2=0 form.
            PayComponent payComponent = MDMG.getComponent(PayComponent.class);
            if (payComponent != null) {
                levelFlag = payComponent.isHkPayEnabled();
            }
            // The industry-list tags keep l=999 in both forms; levelFlag only switches level2
            // between 1 and 0.
            if (reqTag.equals("hk_industry_list/desc")) {
                httpUrl = levelFlag ? DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/industrylist?l=999&p=1&o=bd_zdf&s=desc&level2=1":DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industrylist?l=999&p=1&o=bd_zdf&s=desc&level2=0";
            } else if (reqTag.equals("hk_industry_list/asc")) {
                httpUrl = levelFlag ? DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/industrylist?l=999&p=1&o=bd_zdf&s=asc&level2=1":DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industrylist?l=999&p=1&o=bd_zdf&s=asc&level2=0";
            } else if (reqTag.equals("main_all_desc")) {
                // For the main and gem rank tags, levelFlag changes two parameters at once.
                // Example: "main_all_desc" sends l=200&level2=1 when levelFlag is true and
                // l=20&level2=0 when it is false; all other parameters stay the same.
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=main_all&metric=change_rate&order=desc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=main_all&metric=change_rate&order=desc&l=20&p=1&level2=0";
            } else if (reqTag.equals("main_all_asc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=main_all&metric=change_rate&order=asc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=main_all&metric=change_rate&order=asc&l=20&p=1&level2=0";
            } else if (reqTag.equals("main_all_amount_desc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=main_all_amount&metric=amount&order=desc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=main_all_amount&metric=amount&order=desc&l=20&p=1&level2=0";
            } else if (reqTag.equals("main_all_amount_asc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=main_all_amount&metric=amount&order=asc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=main_all_amount&metric=amount&order=asc&l=20&p=1&level2=0";
            } else if (reqTag.equals("gem_all_desc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=gem_all&metric=change_rate&order=desc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=gem_all&metric=change_rate&order=desc&l=20&p=1&level2=0";
            } else if (reqTag.equals("gem_all_asc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=gem_all&metric=change_rate&order=asc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=gem_all&metric=change_rate&order=asc&l=20&p=1&level2=0";
            } else if (reqTag.equals("gem_all_amount_desc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=gem_all_amount&metric=amount&order=desc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=gem_all_amount&metric=amount&order=desc&l=20&p=1&level2=0";
            } else if (reqTag.equals("gem_all_amount_asc")) {
                httpUrl = levelFlag ?  DomainManager.INSTANCE.getHangqingServer()+"/appstock/app/mktHk/rank?board=gem_all_amount&metric=amount&order=asc&l=200&p=1&level2=1" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=gem_all_amount&metric=amount&order=asc&l=20&p=1&level2=0";
            } else if (reqTag.equals("warrant_all_desc")) { //窝轮 降序
                // The warrant, niuxiong and jienei tags ignore levelFlag, sort by amount and send
                // l=-1 in both directions.
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=warrant_all&metric=amount&order=desc&l=-1";
            } else if (reqTag.equals("warrant_all_asc")) { //窝轮 升序
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=warrant_all&metric=amount&order=asc&l=-1";
            } else if (reqTag.equals("niuxiong_all_desc")) { //牛熊 降序
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=niuxiong_all&metric=amount&order=desc&l=-1";
            } else if (reqTag.equals("niuxiong_all_asc")) { //牛熊 升序
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=niuxiong_all&metric=amount&order=asc&l=-1";
            } else if (reqTag.equals("jienei_all_desc")) { //界内 降序
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=jienei_all&metric=amount&order=desc&l=-1";
            } else if (reqTag.equals("jienei_all_asc")) { //界内 升序
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/rank?board=jienei_all&metric=amount&order=asc&l=-1";
            } else if (reqTag.startsWith("hk_data_desc#")) {
                // "hk_data_desc#" is 13 characters and "hk_data_asc#" is 12, which is why the
                // substrings start at 13 and 12. Example: "hk_data_desc#xyz" gives
                // ...industry?l=-1&t=xyz&s=desc.
                String guiXieUpUrl = reqTag.substring(13);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industry?l=-1&t=" + guiXieUpUrl + "&s=desc";
            } else if (reqTag.startsWith("hk_data_asc#")) {
                String guiXieDownUrl = reqTag.substring(12);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktHk/industry?l=-1&t=" + guiXieDownUrl + "&s=asc";
            }

        }
        else if (marketType == 7) {
            // levelFlag stays false if no PayComponent is registered; the ggt, ggtsz and aph
            // tags then send level2=0.
            PayComponent payComponent = MDMG.getComponent(PayComponent.class);
            if (payComponent != null) {
                levelFlag = payComponent.isHkPayEnabled();
            }
            // The hgt and sgt tags carry no level2. Each /desc tag adds way=r and its /asc twin
            // leaves it out, with order=zdf and 100 rows in both.
            if (reqTag.equals("hgt/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/hgt?p=1&l=100&app=3G&order=zdf&way=r";
            }
            else if (reqTag.equals("hgt/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/hgt?p=1&l=100&app=3G&order=zdf";
            }
            else if (reqTag.equals("ggt/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&order=zdf&way=r&level2="+(levelFlag?"1":"0");
            }
            else if (reqTag.equals("ggt/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&order=zdf&level2="+(levelFlag?"1":"0");
            }
            else if (reqTag.equals("sgt/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/sgt?p=1&l=100&app=3G&order=zdf&way=r";
            }
            else if (reqTag.equals("sgt/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/sgt?p=1&l=100&app=3G&order=zdf";
            }
            else if (reqTag.equals("ggtsz/desc")) {
                // ggtsz uses the same ggt endpoint with market=sz added, and follows the same
                // way=r rule and levelFlag suffix as the ggt tags.
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&market=sz&order=zdf&way=r&level2="+(levelFlag?"1":"0");
            }
            else if (reqTag.equals("ggtsz/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/ggt?p=1&l=100&app=3G&market=sz&order=zdf&level2="+(levelFlag?"1":"0");
            }
            else if (reqTag.equals("aph/hayj/desc")) {
                // The aph tags take the order field from their middle segment (hayj, azdf or
                // hzdf). The desc form adds way=r, and every form ends with the level2 value
                // derived from levelFlag.
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hayj&way=r&level2="+(levelFlag?"1":"0");
            } else if (reqTag.equals("aph/hayj/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hayj&level2="+(levelFlag?"1":"0");
            } else if (reqTag.equals("aph/azdf/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=azdf&way=r&level2="+(levelFlag?"1":"0");
            } else if (reqTag.equals("aph/azdf/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=azdf&level2="+(levelFlag?"1":"0");
            } else if (reqTag.equals("aph/hzdf/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hzdf&way=r&level2="+(levelFlag?"1":"0");
            } else if (reqTag.equals("aph/hzdf/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/aph?p=1&l=100&app=3G&order=hzdf&level2="+(levelFlag?"1":"0");
            } // 沪港通持仓
            else if (reqTag.startsWith("ccbd")) {
                // Any tag that starts with "ccbd" lands here. The tag is split on '/', and its
                // parts are used only when there are exactly four; otherwise type, order and
                // orderBy fall back to hgt, zb and desc. Example: "ccbd/sgt/zb/asc" gives sgt, zb
                // and asc, while "ccbd" or "ccbd/sgt/zb" use the defaults.
                String[] temp = reqTag.split("/");
                String type, order, orderBy;
                if (temp.length == 4) {
                    type = temp[1];
                    order = temp[2];
                    orderBy = temp[3];
                } else {
                    type = "hgt";
                    order = "zb";
                    orderBy = "desc";
                }
                // The second tag part goes to type, the third to ordertype and the fourth to
                // order, with a fixed limit of 200. This URL uses the HGTChiCang server rather
                // than the hangqing server used by the other branches.
                httpUrl = String.format((DomainManager.INSTANCE.getHGTChiCangServer() + "/appstock/app/MktGgt/position?type=%s&limit=200&ordertype=%s&order=%s"), type, order, orderBy);
            }
        }
        //美股
        else if (marketType == 9) {
            // The US rank tags ask for lmt=200 on page 1. The first tag segment chooses the m
            // parameter and the second chooses the order direction.
            if (reqTag.equals("zgg/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=desc&p=1&m=zgg";
            } else if (reqTag.equals("zgg/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=asc&p=1&m=zgg";
            } else if (reqTag.equals("ustec/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=desc&p=1&m=ustec";
            } else if (reqTag.equals("ustec/asc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/rank?lmt=200&order=asc&p=1&m=ustec";
            }
            else if (reqTag.startsWith("us_data/0#")) {
                // "us_data/0#" and "us_data/1#" are both 10 characters long. The /0# form yields
                // o=0 and the /1# form yields o=1, both with l=100.
                String guiXieUpUrl = reqTag.substring(10);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/industry?l=100&p=1&t=" + guiXieUpUrl + "&o=0";
            } else if (reqTag.startsWith("us_data/1#")) {
                String guiXieDownUrl = reqTag.substring(10);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/industry?l=100&p=1&t=" + guiXieDownUrl + "&o=1";
            } else if (reqTag.equals("us_plate_list/asc")) {
                // The plate lists ask for 300 rows sorted on bd_zdf, in the direction named at the
                // end of the tag.
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plateList?p=1&l=300&o=bd_zdf&s=asc";
            } else if (reqTag.equals("us_plate_list/desc")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plateList?p=1&l=300&o=bd_zdf&s=desc";
            } else if (reqTag.startsWith("us_plate_weight/1#")) {
                // "us_plate_weight/1#" is 18 characters, so the code starts at index 18. Here /1#
                // maps to s=asc and /0# maps to s=desc. Example: "us_plate_weight/0#ABC" gives
                // ...plate?p=1&l=100&o=zdf&s=desc&code=ABC.
                String code = reqTag.substring(18);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plate?p=1&l=100&o=zdf&s=asc&code=" + code;
            } else if (reqTag.startsWith("us_plate_weight/0#")) {
                String code = reqTag.substring(18);
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktUs/plate?p=1&l=100&o=zdf&s=desc&code=" + code;
            }
        }
        //汇市
        else if (marketType == 11) {
            // Only these two exact tags are known for this market; any other tag leaves the URL
            // null.
            if (reqTag.equals("wh_details/rmb")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/fxRankDetail2?type=rmb";
            } else if (reqTag.equals("wh_details/international")) {
                httpUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/rank/fxRankDetail2?type=international";
            }

        }//英股
        else if (marketType == 10) {
            // UK URLs use the proxy server, and their direction words differ from the tags: /asc
            // becomes direct=up and /desc becomes direct=down.
            if (reqTag.equals("hy_list/asc")) {
                httpUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getHyList?" + "board_type=hy&sort_type=priceRatio&direct=up";
            } else if (reqTag.equals("hy_list/desc")) {
                httpUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getHyList?" + "board_type=hy&sort_type=priceRatio&direct=down";
            } else if (reqTag.startsWith("uk_hy_item_list/1#")) {
                // "uk_hy_item_list/1#" is also 18 characters. The rest of the tag becomes
                // board_type, with /1# mapped to direct=up and /0# to direct=down.
                String code = reqTag.substring(18);
                httpUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getList?" + "sort_type=priceRatio&direct=up&board_type=" + code;
            } else if (reqTag.startsWith("uk_hy_item_list/0#")) {
                String code = reqTag.substring(18);
                httpUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getList?" + "sort_type=priceRatio&direct=down&board_type=" + code;
            } else if (reqTag.startsWith("uk_star_priceRatio_list_down")) {
                // These two tags are tested with startsWith. Any tag beginning with either prefix,
                // including one with extra characters, selects the fixed star board URL.
                httpUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getList?" + "sort_type=priceRatio&direct=down&board_type=star";
            } else if (reqTag.startsWith("uk_star_priceRatio_list_up")) {
                httpUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/uk/getList?" + "sort_type=priceRatio&direct=up&board_type=star";
            }
        }

        // Holds null when no branch above assigned a URL.
        return httpUrl;
    }

    /**
     * 取消某市场的排行榜数据请求
     *
     * @param marketType 市场类型
     */
    public static void cancelSectionRequest(int marketType) {
        // Despite the name, this cancels the list, sub-list, extra-list, IPO-number, exchange-rate
        // and commodity requests of one market. It does not touch the section slots or
        // requestUnits filled by startSectionRequest and startBoardRankRequest. marketType 0 is
        // handled before the switch and clears only the quote-item request.
        if (marketType == 0) {

            // Each request is cancelled and its field nulled. The callback field is cleared even
            // when no request was running, so a result that still reaches the handlers finds no
            // callback to invoke.
            if (CMarketCallCenter.getInstance().quoteItemRequest != null) {
                CMarketCallCenter.getInstance().quoteItemRequest.cancelRequest();
                CMarketCallCenter.getInstance().quoteItemRequest = null;
            }
            CMarketCallCenter.getInstance().quoteItemCallback = null;
        } else {
            switch (marketType) {
                case 2: {
                    // The HS case clears both the list request and the IPO-number request, then
                    // both of their callbacks.
                    if (CMarketCallCenter.getInstance().hsListRequest != null) {
                        CMarketCallCenter.getInstance().hsListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hsListRequest = null;
                    }
                    if (CMarketCallCenter.getInstance().hsIpoNumRequest != null) {
                        CMarketCallCenter.getInstance().hsIpoNumRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hsIpoNumRequest = null;
                    }
                    CMarketCallCenter.getInstance().hsListCallback = null;
                    CMarketCallCenter.getInstance().hsIpoNumCallback = null;
                }
                break;

                case 3: {
                    if (CMarketCallCenter.getInstance().type3ListRequest != null) {
                        CMarketCallCenter.getInstance().type3ListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().type3ListRequest = null;
                    }
                    CMarketCallCenter.getInstance().type3ListCallback = null;
                }
                break;

                case 4: {
                    if (CMarketCallCenter.getInstance().type4ListRequest != null) {
                        CMarketCallCenter.getInstance().type4ListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().type4ListRequest = null;
                    }
                    CMarketCallCenter.getInstance().type4ListCallback = null;
                }
                break;

                case 5: {
                    if (CMarketCallCenter.getInstance().type5ListRequest != null) {
                        CMarketCallCenter.getInstance().type5ListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().type5ListRequest = null;
                    }
                    CMarketCallCenter.getInstance().type5ListCallback = null;
                }
                break;

                case 6: {
                    // The four HK list-style requests are cancelled one after another, followed by
                    // all four of their callbacks.
                    if (CMarketCallCenter.getInstance().hkListRequest != null) {
                        CMarketCallCenter.getInstance().hkListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hkListRequest = null;
                    }
                    if (CMarketCallCenter.getInstance().hkSubListRequest != null) {
                        CMarketCallCenter.getInstance().hkSubListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hkSubListRequest = null;
                    }
                    if (CMarketCallCenter.getInstance().hkIpoNumRequest != null) {
                        CMarketCallCenter.getInstance().hkIpoNumRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hkIpoNumRequest = null;
                    }

                    if (CMarketCallCenter.getInstance().hkExtraListRequest != null) {
                        CMarketCallCenter.getInstance().hkExtraListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hkExtraListRequest = null;
                    }
                    CMarketCallCenter.getInstance().hkListCallback = null;
                    CMarketCallCenter.getInstance().hkSubListCallback = null;
                    CMarketCallCenter.getInstance().hkIpoNumCallback = null;
                    CMarketCallCenter.getInstance().hkExtraListCallback = null;
                }
                break;

                case 7: {
                    if (CMarketCallCenter.getInstance().hgtListRequest != null) {
                        CMarketCallCenter.getInstance().hgtListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().hgtListRequest = null;
                    }
                    CMarketCallCenter.getInstance().hgtListCallback = null;
                }
                break;

                case 8: {
                    // Case 8 cancels and nulls both of its requests but clears no callback field.
                    if (CMarketCallCenter.getInstance().type8Request != null) {
                        CMarketCallCenter.getInstance().type8Request.cancelRequest();
                        CMarketCallCenter.getInstance().type8Request = null;
                    }
                    if (CMarketCallCenter.getInstance().type8ExtraRequest != null) {
                        CMarketCallCenter.getInstance().type8ExtraRequest.cancelRequest();
                        CMarketCallCenter.getInstance().type8ExtraRequest = null;
                    }
                }
                break;

                case 9: {
                    // The US case clears only the list and sub-list requests and their callbacks;
                    // usIpoNumRequest and usIpoNumCallback are left as they are.
                    if (CMarketCallCenter.getInstance().usListRequest != null) {
                        CMarketCallCenter.getInstance().usListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().usListRequest = null;
                    }
                    if (CMarketCallCenter.getInstance().usSubListRequest != null) {
                        CMarketCallCenter.getInstance().usSubListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().usSubListRequest = null;
                    }
                    CMarketCallCenter.getInstance().usListCallback = null;
                    CMarketCallCenter.getInstance().usSubListCallback = null;
                }
                break;

                case 10: {
                    // The UK case has only a sub-list request and callback to clear.
                    if (CMarketCallCenter.getInstance().ukSubListRequest != null) {
                        CMarketCallCenter.getInstance().ukSubListRequest.cancelRequest();
                        CMarketCallCenter.getInstance().ukSubListRequest = null;
                    }
                    CMarketCallCenter.getInstance().ukSubListCallback = null;
                }
                break;

                case 11: {
                    if (CMarketCallCenter.getInstance().exchangeRateRequest != null) {
                        CMarketCallCenter.getInstance().exchangeRateRequest.cancelRequest();
                        CMarketCallCenter.getInstance().exchangeRateRequest = null;
                    }
                    CMarketCallCenter.getInstance().exchangeRateCallback = null;
                }
                break;
                case 12: {
                    //commodity
                    if (CMarketCallCenter.getInstance().commodityRequest != null) {
                        CMarketCallCenter.getInstance().commodityRequest.cancelRequest();
                        CMarketCallCenter.getInstance().commodityRequest = null;
                    }
                    CMarketCallCenter.getInstance().commodityCallback = null;
                }
                break;
                // An unknown market type cancels nothing but still reaches the listener
                // notification below.
                default:
                    break;
            }
        }

        // The listener is notified for every marketType once the cancellations are done, including
        // market types that matched no case. A null result from get() is skipped, so no listener
        // has to be registered.
        if (CMarketCallCenter.getInstance().cancelListenerRef != null) {
            ICMarketCallCenter.CMarketCallCancelListener listener = CMarketCallCenter.getInstance().cancelListenerRef.get();
            if (listener != null) {
                listener.onMarketCallCancelled(marketType);
            }
        }
    }

    //异步请求回调处理(错误回调)
    static void onRequestFailed(TPAsyncRequest.AsyncRequestStruct asyncStruct) {
        // Dispatches a failed request to its callback by reqHashCode in one if/else chain, so only
        // the first matching branch runs. The struct's connectionCode and requestCode, and for
        // some kinds userDefErrorCode and userDefErrorMsg, are passed on unchanged.
        if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_REALTIME) {
            if (CMarketCallCenter.getInstance().hsRealtimeCallback != null) {
                CMarketCallCenter.getInstance().hsRealtimeCallback.onHsRealtimeFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            // When oriCache is false, the realtime request's thread is stopped and both the slot
            // and the callback are cleared. When oriCache is true, both stay in place, so a later
            // delivery for the same request would still reach this callback.
            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().hsRealtimeRequest != null) {
                    CMarketCallCenter.getInstance().hsRealtimeRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsRealtimeRequest = null;
                }
                CMarketCallCenter.getInstance().hsRealtimeCallback = null;
            }

        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_REALTIME) {
            if (CMarketCallCenter.getInstance().realtimeCallback != null) {
                // The first argument is the fixed value 3 for this request kind, the same value
                // that onRealtimeComplete passes below.
                CMarketCallCenter.getInstance().realtimeCallback.onRealtimeFailed(
                        3,
                        asyncStruct.connectionCode,
                        asyncStruct.requestCode,
                        asyncStruct.userDefErrorCode,
                        asyncStruct.userDefErrorMsg
                );
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().realtimeRequest != null) {
                    CMarketCallCenter.getInstance().realtimeRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().realtimeRequest = null;
                }
                CMarketCallCenter.getInstance().realtimeCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_INSTANT_LIST) {
            // Instant-list failures follow the same pattern: report first, then tear down only
            // when oriCache is false. The callback is cleared even if the request slot was already
            // null.
            if (CMarketCallCenter.getInstance().instantListCallback != null) {
                CMarketCallCenter.getInstance().instantListCallback.onInstantListFailed(
                        asyncStruct.connectionCode,
                        asyncStruct.requestCode,
                        asyncStruct.userDefErrorCode,
                        asyncStruct.userDefErrorMsg
                );
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().instantListRequest != null) {
                    CMarketCallCenter.getInstance().instantListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().instantListRequest = null;
                }
                CMarketCallCenter.getInstance().instantListCallback = null;
            }
        }
        //大盘资金流向数据
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_MY_STOCK) {
            // In the money-flow branches, the callback is cleared inside the request null test. If
            // myStockMoneyFlowRequest is already null, the callback field keeps its value.
            if (CMarketCallCenter.getInstance().myStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().myStockMoneyFlowCallback.onDaPanMoneyFlowsMyStockListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().myStockMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().myStockMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().myStockMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().myStockMoneyFlowCallback = null;
                }
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_STOCK) {
            if (CMarketCallCenter.getInstance().hsStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsStockMoneyFlowCallback.onDaPanMoneyFlowsHSStockListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().hsStockMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().hsStockMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsStockMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().hsStockMoneyFlowCallback = null;
                }
            }
        }
        //KCB,科创版
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_KCB_STOCK) {
            if (CMarketCallCenter.getInstance().kcbStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().kcbStockMoneyFlowCallback.onDaPanMoneyFlowsKcbStockListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().kcbStockMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().kcbStockMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().kcbStockMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().kcbStockMoneyFlowCallback = null;
                }
            }
        }
        //CYB,创业板
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_CYB_STOCK) {
            if (CMarketCallCenter.getInstance().cybStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().cybStockMoneyFlowCallback.onDaPanMoneyFlowsCybStockListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().cybStockMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().cybStockMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().cybStockMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().cybStockMoneyFlowCallback = null;
                }
            }
        }
        //资金流向 A股 以行业为区分
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_INDUSTRY) {
            if (CMarketCallCenter.getInstance().hsIndustryMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsIndustryMoneyFlowCallback.onDaPanMoneyFlowsHSIndustryListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().hsIndustryMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().hsIndustryMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsIndustryMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().hsIndustryMoneyFlowCallback = null;
                }
            }
        }
        //资金流向 A股 以概念为区分
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_CONCEPT) {
            if (CMarketCallCenter.getInstance().hsConceptMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsConceptMoneyFlowCallback.onDaPanMoneyFlowsHSConceptListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().hsConceptMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().hsConceptMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsConceptMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().hsConceptMoneyFlowCallback = null;
                }
            }
        }
        //资金流向 A股 以所属地区
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_AREA) {
            if (CMarketCallCenter.getInstance().hsAreaMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsAreaMoneyFlowCallback.onDaPanMoneyFlowsHSAreaListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (!asyncStruct.oriCache) {
                if (CMarketCallCenter.getInstance().hsAreaMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().hsAreaMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsAreaMoneyFlowRequest = null;
                    CMarketCallCenter.getInstance().hsAreaMoneyFlowCallback = null;
                }
            }
        }
        // 以下按 reqHashCode 与类型掩码的结果区分请求
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HS_LIST) {
            // The comparison is masked: only the REQ_TYPE_MASK bits of reqHashCode must equal
            // REQ_HS_LIST, so variants that differ in other bits all land here. Branches written
            // with == further down need the whole value to match. The list failure callbacks
            // receive the market number (here 2) and oriCache, but not the user-defined error
            // fields passed by the branches above.
            if (CMarketCallCenter.getInstance().hsListCallback != null) {
                CMarketCallCenter.getInstance().hsListCallback.onListFailed(2, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hsListRequest != null) {
                    CMarketCallCenter.getInstance().hsListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsListRequest = null;
                    CMarketCallCenter.getInstance().hsListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_TYPE4_LIST) {
            if (CMarketCallCenter.getInstance().type4ListCallback != null) {
                CMarketCallCenter.getInstance().type4ListCallback.onListFailed(4, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().type4ListRequest != null) {
                    CMarketCallCenter.getInstance().type4ListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().type4ListRequest = null;
                    CMarketCallCenter.getInstance().type4ListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_TYPE5_LIST) {
            if (CMarketCallCenter.getInstance().type5ListCallback != null) {
                CMarketCallCenter.getInstance().type5ListCallback.onListFailed(5, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().type5ListRequest != null) {
                    CMarketCallCenter.getInstance().type5ListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().type5ListRequest = null;
                    CMarketCallCenter.getInstance().type5ListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_LIST) {
            // The HK list reports market 6; its teardown, as in the other list branches, is nested
            // inside the request null test.
            if (CMarketCallCenter.getInstance().hkListCallback != null) {
                CMarketCallCenter.getInstance().hkListCallback.onListFailed(6, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkListRequest != null) {
                    CMarketCallCenter.getInstance().hkListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkListRequest = null;
                    CMarketCallCenter.getInstance().hkListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_EXTRA_LIST) {
            // onExtraListFailed is the HK extra list's own failure method and also receives market
            // 6.
            if (CMarketCallCenter.getInstance().hkExtraListCallback != null) {
                CMarketCallCenter.getInstance().hkExtraListCallback.onExtraListFailed(6, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkExtraListRequest != null) {
                    CMarketCallCenter.getInstance().hkExtraListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkExtraListRequest = null;
                    CMarketCallCenter.getInstance().hkExtraListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HGT_LIST) {
            if (CMarketCallCenter.getInstance().hgtListCallback != null) {
                CMarketCallCenter.getInstance().hgtListCallback.onListFailed(7, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hgtListRequest != null) {
                    CMarketCallCenter.getInstance().hgtListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hgtListRequest = null;
                    CMarketCallCenter.getInstance().hgtListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_US_LIST) {
            if (CMarketCallCenter.getInstance().usListCallback != null) {
                CMarketCallCenter.getInstance().usListCallback.onListFailed(9, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usListRequest != null) {
                    CMarketCallCenter.getInstance().usListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usListRequest = null;
                    CMarketCallCenter.getInstance().usListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_TYPE3_LIST) {
            if (CMarketCallCenter.getInstance().type3ListCallback != null) {
                CMarketCallCenter.getInstance().type3ListCallback.onListFailed(3, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().type3ListRequest != null) {
                    CMarketCallCenter.getInstance().type3ListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().type3ListRequest = null;
                    CMarketCallCenter.getInstance().type3ListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_QUOTE_ITEM) {
            // Quote-item failures report market 0, the number cancelSectionRequest uses for the
            // quote-item request.
            if (CMarketCallCenter.getInstance().quoteItemCallback != null) {
                CMarketCallCenter.getInstance().quoteItemCallback.onListFailed(0, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().quoteItemRequest != null) {
                    CMarketCallCenter.getInstance().quoteItemRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().quoteItemRequest = null;
                    CMarketCallCenter.getInstance().quoteItemCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_EXCHANGE_RATE) {
            // Here the callback is cleared outside the request test. It is dropped on a final
            // delivery even if cancelSectionRequest already nulled exchangeRateRequest.
            if (CMarketCallCenter.getInstance().exchangeRateCallback != null) {
                CMarketCallCenter.getInstance().exchangeRateCallback.onListFailed(11, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().exchangeRateRequest != null) {
                    CMarketCallCenter.getInstance().exchangeRateRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().exchangeRateRequest = null;
                }
                CMarketCallCenter.getInstance().exchangeRateCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_COMMODITY) {
            //commodity
            if (CMarketCallCenter.getInstance().commodityCallback != null) {
                CMarketCallCenter.getInstance().commodityCallback.onListFailed(12, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().commodityRequest != null) {
                    CMarketCallCenter.getInstance().commodityRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().commodityRequest = null;
                }
                CMarketCallCenter.getInstance().commodityCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_SECTION) {
            // HS section failures are routed by tag: asyncStruct.reqTag, set in
            // startSectionRequest, is the key into requestUnits. A tag with no unit, for example
            // one removed after an earlier final delivery, is ignored.
            if (CMarketCallCenter.getInstance().requestUnits.containsKey(asyncStruct.reqTag)) {
                CMarketCallCenter.RequestUnit requestUnit = CMarketCallCenter.getInstance().requestUnits.get(asyncStruct.reqTag);
                // A unit whose request or callback was already nulled is skipped, so nothing more
                // is reported for it.
                if (requestUnit != null && requestUnit.callback != null && requestUnit.request != null) {

                    requestUnit.callback.onMarketCallSectionFailed(requestUnit.tag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);

                    if (asyncStruct.oriCache == false) {
                        // On a final delivery, the unit is emptied and removed from the map. A new
                        // request with the same tag then starts from a fresh entry.
                        requestUnit.request.stop_working_thread();
                        requestUnit.request = null;
                        requestUnit.callback = null;
                        CMarketCallCenter.getInstance().requestUnits.remove(asyncStruct.reqTag);
                    }
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HK_SECTION) {
            // The tag comes from hkSectionTag, saved when the request was started, because this
            // request kind puts no tag on the struct. Clearing hkSectionRequest when oriCache is
            // false is what lets startSectionRequest accept the next HK request.
            if (CMarketCallCenter.getInstance().hkSectionCallback != null) {
                CMarketCallCenter.getInstance().hkSectionCallback.onMarketCallSectionFailed(CMarketCallCenter.getInstance().hkSectionTag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkSectionRequest != null) {
                    CMarketCallCenter.getInstance().hkSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkSectionRequest = null;
                    CMarketCallCenter.getInstance().hkSectionCallback = null;
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HGT_SECTION) {
            // If a newer HGT request has replaced the fields, the tag and callback used here are
            // the newer ones.
            if (CMarketCallCenter.getInstance().hgtSectionCallback != null) {
                CMarketCallCenter.getInstance().hgtSectionCallback.onMarketCallSectionFailed(CMarketCallCenter.getInstance().hgtSectionTag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hgtSectionRequest != null) {
                    CMarketCallCenter.getInstance().hgtSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hgtSectionRequest = null;
                    CMarketCallCenter.getInstance().hgtSectionCallback = null;
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_US_SECTION) {
            if (CMarketCallCenter.getInstance().usSectionCallback != null) {
                CMarketCallCenter.getInstance().usSectionCallback.onMarketCallSectionFailed(CMarketCallCenter.getInstance().usSectionTag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usSectionRequest != null) {
                    CMarketCallCenter.getInstance().usSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usSectionRequest = null;
                    CMarketCallCenter.getInstance().usSectionCallback = null;
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HQ_SECTION) {
            if (CMarketCallCenter.getInstance().hqSectionCallback != null) {
                CMarketCallCenter.getInstance().hqSectionCallback.onMarketCallSectionFailed(CMarketCallCenter.getInstance().hqSectionTag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            // Unlike the HK, HGT and US branches, hqSectionCallback is cleared even when
            // hqSectionRequest is already null.
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hqSectionRequest != null) {
                    CMarketCallCenter.getInstance().hqSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hqSectionRequest = null;
                }
                CMarketCallCenter.getInstance().hqSectionCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HS_IPO_NUM) {
            // IPO-number failures tear down immediately without checking oriCache. The callback is
            // called once and cleared, then the request thread is stopped and the slot nulled.
            if (CMarketCallCenter.getInstance().hsIpoNumCallback != null) {
                CMarketCallCenter.getInstance().hsIpoNumCallback.onIpoNumFailed(2, asyncStruct.connectionCode, asyncStruct.requestCode);
                CMarketCallCenter.getInstance().hsIpoNumCallback = null;
            }
            if (CMarketCallCenter.getInstance().hsIpoNumRequest != null) {
                CMarketCallCenter.getInstance().hsIpoNumRequest.stop_working_thread();
                CMarketCallCenter.getInstance().hsIpoNumRequest = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_IPO_NUM) {
            if (CMarketCallCenter.getInstance().hkIpoNumCallback != null) {
                CMarketCallCenter.getInstance().hkIpoNumCallback.onIpoNumFailed(6, asyncStruct.connectionCode, asyncStruct.requestCode);
                CMarketCallCenter.getInstance().hkIpoNumCallback = null;
            }
            if (CMarketCallCenter.getInstance().hkIpoNumRequest != null) {
                CMarketCallCenter.getInstance().hkIpoNumRequest.stop_working_thread();
                CMarketCallCenter.getInstance().hkIpoNumRequest = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_US_IPO_NUM) {
            if (CMarketCallCenter.getInstance().usIpoNumCallback != null) {
                CMarketCallCenter.getInstance().usIpoNumCallback.onIpoNumFailed(9, asyncStruct.connectionCode, asyncStruct.requestCode);
                CMarketCallCenter.getInstance().usIpoNumCallback = null;
            }
            if (CMarketCallCenter.getInstance().usIpoNumRequest != null) {
                CMarketCallCenter.getInstance().usIpoNumRequest.stop_working_thread();
                CMarketCallCenter.getInstance().usIpoNumRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAB_RESULT) {
            if (CMarketCallCenter.getInstance().tabResultCallback != null) {
                // tabID defaults to 2 and is taken from reqTag only when reqTag is an Integer. Any
                // other tag type, or no tag, reports tab 2.
                int tabID = 2;
                if (asyncStruct.reqTag instanceof Integer) {
                    tabID = ((Integer)asyncStruct.reqTag).intValue();
                }
                CMarketCallCenter.getInstance().tabResultCallback.onTabResultFailed(tabID, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
                CMarketCallCenter.getInstance().tabResultCallback = null;
            }
            if (CMarketCallCenter.getInstance().tabResultRequest != null) {
                CMarketCallCenter.getInstance().tabResultRequest.stop_working_thread();
                CMarketCallCenter.getInstance().tabResultRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAB_RESULT_ALT) {
            if (CMarketCallCenter.getInstance().tabResultAltCallback != null) {
                int tabID = 2;
                if (asyncStruct.reqTag instanceof Integer) {
                    tabID = ((Integer)asyncStruct.reqTag).intValue();
                }
                CMarketCallCenter.getInstance().tabResultAltCallback.onTabResultAltFailed(tabID, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
                CMarketCallCenter.getInstance().tabResultAltCallback = null;
            }
            if (CMarketCallCenter.getInstance().tabResultAltRequest != null) {
                CMarketCallCenter.getInstance().tabResultAltRequest.stop_working_thread();
                CMarketCallCenter.getInstance().tabResultAltRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_SINGLE_RESULT) {
            if (CMarketCallCenter.getInstance().singleResultCallback != null) {
                // Single-result failures tear down at once, like the IPO and tab kinds, regardless
                // of oriCache.
                CMarketCallCenter.getInstance().singleResultCallback.onSingleResultFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
                CMarketCallCenter.getInstance().singleResultCallback = null;
            }
            if (CMarketCallCenter.getInstance().singleResultRequest != null) {
                CMarketCallCenter.getInstance().singleResultRequest.stop_working_thread();
                CMarketCallCenter.getInstance().singleResultRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_RESULT) {
            // HS-result failures report market 2 with both user-defined error fields, then clear
            // callback and request unconditionally.
            if (CMarketCallCenter.getInstance().hsResultCallback != null) {
                CMarketCallCenter.getInstance().hsResultCallback.onHsResultFailed(2, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
                CMarketCallCenter.getInstance().hsResultCallback = null;
            }
            if (CMarketCallCenter.getInstance().hsResultRequest != null) {
                CMarketCallCenter.getInstance().hsResultRequest.stop_working_thread();
                CMarketCallCenter.getInstance().hsResultRequest = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_SUB_LIST) {
            // Sub-list failures report through onSubListFailed with market 6 here, and clear the
            // callback on a final delivery even if the request slot is already null.
            if (CMarketCallCenter.getInstance().hkSubListCallback != null) {
                CMarketCallCenter.getInstance().hkSubListCallback.onSubListFailed(6, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkSubListRequest != null) {
                    CMarketCallCenter.getInstance().hkSubListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkSubListRequest = null;
                }
                CMarketCallCenter.getInstance().hkSubListCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_US_SUB_LIST) {
            if (CMarketCallCenter.getInstance().usSubListCallback != null) {
                CMarketCallCenter.getInstance().usSubListCallback.onSubListFailed(9, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usSubListRequest != null) {
                    CMarketCallCenter.getInstance().usSubListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usSubListRequest = null;
                }
                CMarketCallCenter.getInstance().usSubListCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_UK_SUB_LIST) {
            // The UK sub-list reports market 10, the number cancelSectionRequest uses for
            // ukSubListRequest.
            if (CMarketCallCenter.getInstance().ukSubListCallback != null) {
                CMarketCallCenter.getInstance().ukSubListCallback.onSubListFailed(10, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().ukSubListRequest != null) {
                    CMarketCallCenter.getInstance().ukSubListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().ukSubListRequest = null;
                }
                CMarketCallCenter.getInstance().ukSubListCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_UK_SECTION) {
            if (CMarketCallCenter.getInstance().ukSectionCallback != null) {
                CMarketCallCenter.getInstance().ukSectionCallback.onMarketCallSectionFailed(CMarketCallCenter.getInstance().ukSectionTag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().ukSectionRequest != null) {
                    CMarketCallCenter.getInstance().ukSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().ukSectionRequest = null;
                }
                CMarketCallCenter.getInstance().ukSectionCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAGGED_SECTION) {
            // Tagged-section failures pass userDefErrorCode and oriCache but no error message.
            if (CMarketCallCenter.getInstance().taggedSectionCallback != null) {
                CMarketCallCenter.getInstance().taggedSectionCallback.onTaggedSectionFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().taggedSectionRequest != null) {
                    CMarketCallCenter.getInstance().taggedSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().taggedSectionRequest = null;
                }
                CMarketCallCenter.getInstance().taggedSectionCallback = null;
            }
        }
        //沪港通资金流向
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HGT_MONEY_FLOW) {
            // HGT money-flow failures use the same oriCache rule, with the callback cleared
            // outside the request test.
            if (CMarketCallCenter.getInstance().hgtMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hgtMoneyFlowCallback.onHgtMoneyFlowFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hgtMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().hgtMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hgtMoneyFlowRequest = null;
                }
                CMarketCallCenter.getInstance().hgtMoneyFlowCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAGGED_LIST) {
            if (CMarketCallCenter.getInstance().taggedListCallback != null) {
                CMarketCallCenter.getInstance().taggedListCallback.onTaggedListFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().taggedListRequest != null) {
                    CMarketCallCenter.getInstance().taggedListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().taggedListRequest = null;
                }
                CMarketCallCenter.getInstance().taggedListCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HK_INTERPRET) {
            // Interpret failures pass the market number, 6 here and 9 and 2 in the next two
            // branches, along with userDefErrorCode and oriCache.
            if (CMarketCallCenter.getInstance().hkInterpretCallback != null) {
                CMarketCallCenter.getInstance().hkInterpretCallback.onInterpretFailed(6, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkInterpretRequest != null) {
                    CMarketCallCenter.getInstance().hkInterpretRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkInterpretRequest = null;
                }
                CMarketCallCenter.getInstance().hkInterpretCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_US_INTERPRET) {
            if (CMarketCallCenter.getInstance().usInterpretCallback != null) {
                CMarketCallCenter.getInstance().usInterpretCallback.onInterpretFailed(9, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usInterpretRequest != null) {
                    CMarketCallCenter.getInstance().usInterpretRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usInterpretRequest = null;
                }
                CMarketCallCenter.getInstance().usInterpretCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_INTERPRET) {
            if (CMarketCallCenter.getInstance().hsInterpretCallback != null) {
                CMarketCallCenter.getInstance().hsInterpretCallback.onInterpretFailed(2, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hsInterpretRequest != null) {
                    CMarketCallCenter.getInstance().hsInterpretRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsInterpretRequest = null;
                }
                CMarketCallCenter.getInstance().hsInterpretCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_BOARD_RANK) {

            // Board-rank failures use the same unit lookup as HS sections, keyed by the full
            // request URL that startBoardRankRequest stored as reqTag.
            if (CMarketCallCenter.getInstance().requestUnits.containsKey(asyncStruct.reqTag)) {
                CMarketCallCenter.RequestUnit requestUnit = CMarketCallCenter.getInstance().requestUnits.get(asyncStruct.reqTag);
                if (requestUnit != null && requestUnit.callback != null && requestUnit.request != null) {

                    requestUnit.callback.onMarketCallSectionFailed(requestUnit.tag, asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.oriCache);

                    if (asyncStruct.oriCache == false) {
                        requestUnit.request.stop_working_thread();
                        requestUnit.request = null;
                        requestUnit.callback = null;
                        CMarketCallCenter.getInstance().requestUnits.remove(asyncStruct.reqTag);
                    }
                }
            }

        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_FLAG_SECTION) {
            // Flag-section failures also pass the error message; cleanup again waits for a
            // delivery with oriCache false.
            if (CMarketCallCenter.getInstance().flagSectionCallback != null) {
                CMarketCallCenter.getInstance().flagSectionCallback.onFlagSectionFailed(asyncStruct.connectionCode, asyncStruct.requestCode, asyncStruct.userDefErrorCode, asyncStruct.userDefErrorMsg);
            }

            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().flagSectionRequest != null) {
                    CMarketCallCenter.getInstance().flagSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().flagSectionRequest = null;
                }
                CMarketCallCenter.getInstance().flagSectionCallback = null;
            }

        }
    }

    //异步请求回调处理(完成回调)
    static void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncStruct) {
        // Handles the same set of reqHashCode values as onRequestFailed, in a different order, and
        // reports successes instead of failures. Most branches cast reqResultObj without checking
        // its type, so the request class must place the matching type, or null, there. The
        // interpret and flag-section branches test with instanceof instead.
        if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_INSTANT_LIST) {
            if (CMarketCallCenter.getInstance().instantListCallback != null) {

                // reqResultObj is cast to a raw ArrayList for the instant-list callback; a result
                // of any other type would throw at this line.
                ArrayList arrNewInstantData = (ArrayList)asyncStruct.reqResultObj;
                CMarketCallCenter.getInstance().instantListCallback.onInstantListComplete(arrNewInstantData);
            }

            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().instantListRequest != null) {
                    CMarketCallCenter.getInstance().instantListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().instantListRequest = null;
                }
                CMarketCallCenter.getInstance().instantListCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_REALTIME) {
            if (CMarketCallCenter.getInstance().realtimeCallback != null) {
                // The result object is passed on uncast, with the same fixed 3 as on the failure
                // path.
                CMarketCallCenter.getInstance().realtimeCallback.onRealtimeComplete(3, asyncStruct.reqResultObj);
            }

            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().realtimeRequest != null) {
                    CMarketCallCenter.getInstance().realtimeRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().realtimeRequest = null;
                }
                CMarketCallCenter.getInstance().realtimeCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_REALTIME) {
            if (CMarketCallCenter.getInstance().hsRealtimeCallback != null) {
                // Only this realtime kind also tells its callback whether the delivery carried
                // oriCache.
                CMarketCallCenter.getInstance().hsRealtimeCallback.onHsRealtimeComplete((HsRealtimeHangqingData)asyncStruct.reqResultObj, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hsRealtimeRequest != null) {
                    CMarketCallCenter.getInstance().hsRealtimeRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsRealtimeRequest = null;
                }
                CMarketCallCenter.getInstance().hsRealtimeCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_MY_STOCK) {
            if (CMarketCallCenter.getInstance().myStockMoneyFlowCallback != null) {
                // In the money-flow branches, teardown sits inside the callback check. When the
                // callback field is already null, the request stays in its slot even on a delivery
                // with oriCache false.
                CMarketCallCenter.getInstance().myStockMoneyFlowCallback.onDaPanMoneyFlowsMyStockListCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().myStockMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().myStockMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().myStockMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().myStockMoneyFlowCallback = null;
                    }
                }
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_STOCK) {
            if (CMarketCallCenter.getInstance().hsStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsStockMoneyFlowCallback.onDaPanMoneyFlowsHSStockListCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().hsStockMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().hsStockMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().hsStockMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().hsStockMoneyFlowCallback = null;
                    }
                }
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_KCB_STOCK) {
            if (CMarketCallCenter.getInstance().kcbStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().kcbStockMoneyFlowCallback.onDaPanMoneyFlowsKcbStockListCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().kcbStockMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().kcbStockMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().kcbStockMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().kcbStockMoneyFlowCallback = null;
                    }
                }
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_CYB_STOCK) {
            if (CMarketCallCenter.getInstance().cybStockMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().cybStockMoneyFlowCallback.onDaPanMoneyFlowsCybStockListCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().cybStockMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().cybStockMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().cybStockMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().cybStockMoneyFlowCallback = null;
                    }
                }
            }
        }
        //资金流向 A股 以行业为区分
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_INDUSTRY) {
            if (CMarketCallCenter.getInstance().hsIndustryMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsIndustryMoneyFlowCallback.onDaPanMoneyFlowsHSIndustryCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().hsIndustryMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().hsIndustryMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().hsIndustryMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().hsIndustryMoneyFlowCallback = null;
                    }
                }
            }
        }
        //资金流向 A股 以概念为区分
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_CONCEPT) {
            if (CMarketCallCenter.getInstance().hsConceptMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsConceptMoneyFlowCallback.onDaPanMoneyFlowsHSConceptListCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().hsConceptMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().hsConceptMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().hsConceptMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().hsConceptMoneyFlowCallback = null;
                    }
                }
            }
        }
        //资金流向 A股 以所属地区
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_MONEY_FLOW_HS_AREA) {
            if (CMarketCallCenter.getInstance().hsAreaMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hsAreaMoneyFlowCallback.onDaPanMoneyFlowsHSAreaListCallComplete(asyncStruct.reqResultObj, asyncStruct.oriCache);
                if (asyncStruct.oriCache == false) {
                    if (CMarketCallCenter.getInstance().hsAreaMoneyFlowRequest != null) {
                        CMarketCallCenter.getInstance().hsAreaMoneyFlowRequest.stop_working_thread();
                        CMarketCallCenter.getInstance().hsAreaMoneyFlowRequest = null;
                        CMarketCallCenter.getInstance().hsAreaMoneyFlowCallback = null;
                    }
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HS_IPO_NUM) {
            if (CMarketCallCenter.getInstance().hsIpoNumCallback != null) {
                // The bits under REQ_FLAG_MASK decide the third argument: if they equal
                // REQ_FLAG_VALUE, false is passed, otherwise true, with the same data either way.
                // The REQ_TYPE_MASK test above has already fixed the request kind, so the two
                // masks read different parts of reqHashCode.
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hsIpoNumCallback.onIpoNumComplete(
                            2,
                            (CNewStockData.CIPONumData)asyncStruct.reqResultObj,
                            false
                    );
                } else {
                    CMarketCallCenter.getInstance().hsIpoNumCallback.onIpoNumComplete(
                            2,
                            (CNewStockData.CIPONumData)asyncStruct.reqResultObj,
                            true
                    );
                }

                // IPO-number results are one-shot: the callback is cleared and the thread stopped
                // whatever oriCache says.
                CMarketCallCenter.getInstance().hsIpoNumCallback = null;
            }
            if (CMarketCallCenter.getInstance().hsIpoNumRequest != null) {
                CMarketCallCenter.getInstance().hsIpoNumRequest.stop_working_thread();
                CMarketCallCenter.getInstance().hsIpoNumRequest = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_IPO_NUM) {
            if (CMarketCallCenter.getInstance().hkIpoNumCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hkIpoNumCallback.onIpoNumComplete(6,
                            (CNewStockData.CIPONumData)asyncStruct.reqResultObj, false);
                } else {
                    CMarketCallCenter.getInstance().hkIpoNumCallback.onIpoNumComplete(6,
                            (CNewStockData.CIPONumData)asyncStruct.reqResultObj, true);
                }
                CMarketCallCenter.getInstance().hkIpoNumCallback = null;
            }
            if (CMarketCallCenter.getInstance().hkIpoNumRequest != null) {
                CMarketCallCenter.getInstance().hkIpoNumRequest.stop_working_thread();
                CMarketCallCenter.getInstance().hkIpoNumRequest = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_US_IPO_NUM) {
            if (CMarketCallCenter.getInstance().usIpoNumCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().usIpoNumCallback.onIpoNumComplete(9,
                            (CNewStockData.CIPONumData)asyncStruct.reqResultObj, false);
                } else {
                    CMarketCallCenter.getInstance().usIpoNumCallback.onIpoNumComplete(9,
                            (CNewStockData.CIPONumData)asyncStruct.reqResultObj, true);
                }
                CMarketCallCenter.getInstance().usIpoNumCallback = null;
            }
            if (CMarketCallCenter.getInstance().usIpoNumRequest != null) {
                CMarketCallCenter.getInstance().usIpoNumRequest.stop_working_thread();
                CMarketCallCenter.getInstance().usIpoNumRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAB_RESULT) {
            if (CMarketCallCenter.getInstance().tabResultCallback != null) {
                // The tabID rule is the same as on failure: 2 unless reqTag is an Integer.
                int tabID = 2;
                if (asyncStruct.reqTag instanceof Integer) {
                    tabID = ((Integer)asyncStruct.reqTag).intValue();
                }
                CMarketCallCenter.getInstance().tabResultCallback.onTabResultComplete(tabID, asyncStruct.reqResultObj);
                CMarketCallCenter.getInstance().tabResultCallback = null;
            }
            if (CMarketCallCenter.getInstance().tabResultRequest != null) {
                CMarketCallCenter.getInstance().tabResultRequest.stop_working_thread();
                CMarketCallCenter.getInstance().tabResultRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAB_RESULT_ALT) {
            if (CMarketCallCenter.getInstance().tabResultAltCallback != null) {
                int tabID = 2;
                if (asyncStruct.reqTag instanceof Integer) {
                    tabID = ((Integer)asyncStruct.reqTag).intValue();
                }
                CMarketCallCenter.getInstance().tabResultAltCallback.onTabResultAltComplete(tabID, asyncStruct.reqResultObj);
                CMarketCallCenter.getInstance().tabResultAltCallback = null;
            }
            if (CMarketCallCenter.getInstance().tabResultAltRequest != null) {
                CMarketCallCenter.getInstance().tabResultAltRequest.stop_working_thread();
                CMarketCallCenter.getInstance().tabResultAltRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_SINGLE_RESULT) {
            if (CMarketCallCenter.getInstance().singleResultCallback != null) {
                // Single results are delivered once; then the callback and request are cleared
                // without checking oriCache.
                CMarketCallCenter.getInstance().singleResultCallback.onSingleResultComplete(asyncStruct.reqResultObj);
                CMarketCallCenter.getInstance().singleResultCallback = null;
            }
            if (CMarketCallCenter.getInstance().singleResultRequest != null) {
                CMarketCallCenter.getInstance().singleResultRequest.stop_working_thread();
                CMarketCallCenter.getInstance().singleResultRequest = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_RESULT) {
            if (CMarketCallCenter.getInstance().hsResultCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hsResultCallback.onHsResultComplete(2, asyncStruct.reqResultObj);
                } else {
                    CMarketCallCenter.getInstance().hsResultCallback.onHsResultComplete(2, asyncStruct.reqResultObj);
                }

                CMarketCallCenter.getInstance().hsResultCallback = null;
            }
            if (CMarketCallCenter.getInstance().hsResultRequest != null) {
                CMarketCallCenter.getInstance().hsResultRequest.stop_working_thread();
                CMarketCallCenter.getInstance().hsResultRequest = null;
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HS_LIST) {
            // The cast runs before the callback test, so reqResultObj must be an ArrayList or null
            // even when no hsListCallback is registered.
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hsListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    // List callbacks receive the market number, the list, reqTag cast to String,
                    // the REQ_FLAG_MASK outcome as a boolean (false when the masked bits equal
                    // REQ_FLAG_VALUE) and oriCache. reqTag must therefore be a String or null for
                    // every list kind.
                    CMarketCallCenter.getInstance().hsListCallback.onListComplete(2, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().hsListCallback.onListComplete(2, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            // On a final delivery, the list request's thread is stopped and the callback cleared,
            // both inside the request null test, as in the matching failure branch.
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hsListRequest != null) {
                    CMarketCallCenter.getInstance().hsListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsListRequest = null;
                    CMarketCallCenter.getInstance().hsListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_TYPE4_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().type4ListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().type4ListCallback.onListComplete(4, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().type4ListCallback.onListComplete(4, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().type4ListRequest != null) {
                    CMarketCallCenter.getInstance().type4ListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().type4ListRequest = null;
                    CMarketCallCenter.getInstance().type4ListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_TYPE5_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().type5ListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().type5ListCallback.onListComplete(5, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().type5ListCallback.onListComplete(5, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().type5ListRequest != null) {
                    CMarketCallCenter.getInstance().type5ListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().type5ListRequest = null;
                    CMarketCallCenter.getInstance().type5ListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hkListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hkListCallback.onListComplete(6, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().hkListCallback.onListComplete(6, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkListRequest != null) {
                    CMarketCallCenter.getInstance().hkListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkListRequest = null;
                    CMarketCallCenter.getInstance().hkListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_EXTRA_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hkExtraListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hkExtraListCallback.onExtraListComplete(6, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().hkExtraListCallback.onExtraListComplete(6, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkExtraListRequest != null) {
                    CMarketCallCenter.getInstance().hkExtraListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkExtraListRequest = null;
                    CMarketCallCenter.getInstance().hkExtraListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HGT_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hgtListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hgtListCallback.onListComplete(7, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().hgtListCallback.onListComplete(7, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hgtListRequest != null) {
                    CMarketCallCenter.getInstance().hgtListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hgtListRequest = null;
                    CMarketCallCenter.getInstance().hgtListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_US_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().usListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().usListCallback.onListComplete(9, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().usListCallback.onListComplete(9, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usListRequest != null) {
                    CMarketCallCenter.getInstance().usListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usListRequest = null;
                    CMarketCallCenter.getInstance().usListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_TYPE3_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().type3ListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().type3ListCallback.onListComplete(3, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().type3ListCallback.onListComplete(3, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().type3ListRequest != null) {
                    CMarketCallCenter.getInstance().type3ListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().type3ListRequest = null;
                    CMarketCallCenter.getInstance().type3ListCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_QUOTE_ITEM) {
            // A quote item arrives as a single CHQItemInfo. It is wrapped in a CSectionPackage
            // inside a one-element list so that quoteItemCallback can share onListComplete with
            // the list kinds. The callback sees market 0.
            CNewStockData.CHQItemInfo hqItemInfo = (CNewStockData.CHQItemInfo)asyncStruct.reqResultObj;

            CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
            sectionPackage.sectionObject = hqItemInfo;

            ArrayList<CNewStockData.CSectionPackage> arr = new ArrayList<CNewStockData.CSectionPackage>();
            arr.add(sectionPackage);
            if (CMarketCallCenter.getInstance().quoteItemCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().quoteItemCallback.onListComplete(0, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().quoteItemCallback.onListComplete(0, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().quoteItemRequest != null) {
                    CMarketCallCenter.getInstance().quoteItemRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().quoteItemRequest = null;
                    CMarketCallCenter.getInstance().quoteItemCallback = null;
                }
            }
        }
        else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_EXCHANGE_RATE) {
            // Exchange-rate data is wrapped the same way and reported as market 11.
            CNewStockData.WorldExchangeRateInfo exchangeRateInfo = (CNewStockData.WorldExchangeRateInfo)asyncStruct.reqResultObj;
            CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
            sectionPackage.sectionObject = exchangeRateInfo;

            ArrayList<CNewStockData.CSectionPackage> arr = new ArrayList<CNewStockData.CSectionPackage>();
            arr.add(sectionPackage);
            if (CMarketCallCenter.getInstance().exchangeRateCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().exchangeRateCallback.onListComplete(11, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().exchangeRateCallback.onListComplete(11, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            // The callback is cleared outside the request test, so it is dropped on a final
            // delivery even if the request slot is already null.
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().exchangeRateRequest != null) {
                    CMarketCallCenter.getInstance().exchangeRateRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().exchangeRateRequest = null;
                }
                CMarketCallCenter.getInstance().exchangeRateCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_COMMODITY) {
            //commodity
            CNewStockData.WorldCommodityInfo commodityInfo = (CNewStockData.WorldCommodityInfo)asyncStruct.reqResultObj;
            // Commodity data uses the same one-element wrapping and is reported as market 12, the
            // number cancelSectionRequest uses for commodity.
            CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
            sectionPackage.sectionObject = commodityInfo;

            ArrayList<CNewStockData.CSectionPackage> arr = new ArrayList<CNewStockData.CSectionPackage>();
            arr.add(sectionPackage);
            if (CMarketCallCenter.getInstance().commodityCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().commodityCallback.onListComplete(12, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().commodityCallback.onListComplete(12, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().commodityRequest != null) {
                    CMarketCallCenter.getInstance().commodityRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().commodityRequest = null;
                }
                CMarketCallCenter.getInstance().commodityCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_SECTION) {
            // An HS section result is matched to its unit by tag, so results for different tags
            // reach their own callbacks while several are in flight. The package cast runs before
            // the lookup, so it applies even to results that have no unit.
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;

            if (CMarketCallCenter.getInstance().requestUnits.containsKey(asyncStruct.reqTag)) {
                CMarketCallCenter.RequestUnit requestUnit = CMarketCallCenter.getInstance().requestUnits.get(asyncStruct.reqTag);
                if (requestUnit != null && requestUnit.callback != null && requestUnit.request != null) {

                    // The callback receives the unit's stored tag, which equals the key the unit
                    // was found under.
                    requestUnit.callback.onMarketCallSectionComplete(requestUnit.tag, sectionPackage, asyncStruct.oriCache);

                    if (asyncStruct.oriCache == false) {
                        // Only a final delivery empties and removes the unit. Until then the unit
                        // stays in the map, so further deliveries for the same tag still arrive.
                        requestUnit.request.stop_working_thread();
                        requestUnit.request = null;
                        requestUnit.callback = null;
                        CMarketCallCenter.getInstance().requestUnits.remove(asyncStruct.reqTag);
                    }
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HK_SECTION) {
            // Single-slot section kinds report the tag kept in the singleton field, together with
            // the section package and oriCache.
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hkSectionCallback != null) {
                CMarketCallCenter.getInstance().hkSectionCallback.onMarketCallSectionComplete(CMarketCallCenter.getInstance().hkSectionTag, sectionPackage, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkSectionRequest != null) {
                    CMarketCallCenter.getInstance().hkSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkSectionRequest = null;
                    CMarketCallCenter.getInstance().hkSectionCallback = null;
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HGT_SECTION) {
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hgtSectionCallback != null) {
                CMarketCallCenter.getInstance().hgtSectionCallback.onMarketCallSectionComplete(CMarketCallCenter.getInstance().hgtSectionTag, sectionPackage, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hgtSectionRequest != null) {
                    CMarketCallCenter.getInstance().hgtSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hgtSectionRequest = null;
                    CMarketCallCenter.getInstance().hgtSectionCallback = null;
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_US_SECTION) {
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().usSectionCallback != null) {
                CMarketCallCenter.getInstance().usSectionCallback.onMarketCallSectionComplete(CMarketCallCenter.getInstance().usSectionTag, sectionPackage, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usSectionRequest != null) {
                    CMarketCallCenter.getInstance().usSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usSectionRequest = null;
                    CMarketCallCenter.getInstance().usSectionCallback = null;
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HQ_SECTION) {
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hqSectionCallback != null) {
                CMarketCallCenter.getInstance().hqSectionCallback.onMarketCallSectionComplete(CMarketCallCenter.getInstance().hqSectionTag, sectionPackage, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hqSectionRequest != null) {
                    CMarketCallCenter.getInstance().hqSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hqSectionRequest = null;
                }
                CMarketCallCenter.getInstance().hqSectionCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_HK_SUB_LIST) {
            // Sub-list results use onSubListComplete with the same argument layout as
            // onListComplete. Their callback is cleared on a final delivery even if the request
            // slot was already null.
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hkSubListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().hkSubListCallback.onSubListComplete(6, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().hkSubListCallback.onSubListComplete(6, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkSubListRequest != null) {
                    CMarketCallCenter.getInstance().hkSubListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkSubListRequest = null;
                }
                CMarketCallCenter.getInstance().hkSubListCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_US_SUB_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().usSubListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().usSubListCallback.onSubListComplete(9, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().usSubListCallback.onSubListComplete(9, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usSubListRequest != null) {
                    CMarketCallCenter.getInstance().usSubListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usSubListRequest = null;
                }
                CMarketCallCenter.getInstance().usSubListCallback = null;
            }
        } else if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_TYPE_MASK) == CMarketCallCenter.REQ_UK_SUB_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().ukSubListCallback != null) {
                if ((asyncStruct.reqHashCode & CMarketCallCenter.REQ_FLAG_MASK) == CMarketCallCenter.REQ_FLAG_VALUE) {
                    CMarketCallCenter.getInstance().ukSubListCallback.onSubListComplete(10, arr, (String)asyncStruct.reqTag, false, asyncStruct.oriCache);
                } else {
                    CMarketCallCenter.getInstance().ukSubListCallback.onSubListComplete(10, arr, (String)asyncStruct.reqTag, true, asyncStruct.oriCache);
                }
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().ukSubListRequest != null) {
                    CMarketCallCenter.getInstance().ukSubListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().ukSubListRequest = null;
                }
                CMarketCallCenter.getInstance().ukSubListCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_UK_SECTION) {
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().ukSectionCallback != null) {
                CMarketCallCenter.getInstance().ukSectionCallback.onMarketCallSectionComplete(CMarketCallCenter.getInstance().ukSectionTag, sectionPackage, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().ukSectionRequest != null) {
                    CMarketCallCenter.getInstance().ukSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().ukSectionRequest = null;
                }
                CMarketCallCenter.getInstance().ukSectionCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAGGED_SECTION) {
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().taggedSectionCallback != null) {
                // Tagged results pass reqTag, cast to String, as the last argument after oriCache;
                // the section package is cast without a type check.
                CMarketCallCenter.getInstance().taggedSectionCallback.onTaggedSectionComplete(sectionPackage, asyncStruct.oriCache, (String)asyncStruct.reqTag);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().taggedSectionRequest != null) {
                    CMarketCallCenter.getInstance().taggedSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().taggedSectionRequest = null;
                }
                CMarketCallCenter.getInstance().taggedSectionCallback = null;
            }
        }
        //沪港通资金流向
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HGT_MONEY_FLOW) {
            // The money-flow data is cast before the callback check; cleanup follows the oriCache
            // rule, with the callback cleared outside the request test.
            HGTZjlxFlowData hgtZjlxFlowData = (HGTZjlxFlowData)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().hgtMoneyFlowCallback != null) {
                CMarketCallCenter.getInstance().hgtMoneyFlowCallback.onHgtMoneyFlowComplete(hgtZjlxFlowData, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hgtMoneyFlowRequest != null) {
                    CMarketCallCenter.getInstance().hgtMoneyFlowRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hgtMoneyFlowRequest = null;
                }
                CMarketCallCenter.getInstance().hgtMoneyFlowCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_TAGGED_LIST) {
            ArrayList arr = (ArrayList)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().taggedListCallback != null) {
                CMarketCallCenter.getInstance().taggedListCallback.onTaggedListComplete(arr, asyncStruct.oriCache, (String)asyncStruct.reqTag);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().taggedListRequest != null) {
                    CMarketCallCenter.getInstance().taggedListRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().taggedListRequest = null;
                }
                CMarketCallCenter.getInstance().taggedListCallback = null;
            }
        }
        else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HK_INTERPRET) {
            // Interpret results use an instanceof test instead of a cast, so an unexpected result
            // type reaches the callback as null rather than throwing.
            MarketInterpretDataBean interpretDataBean = null;
            if (asyncStruct.reqResultObj instanceof MarketInterpretDataBean) {
                interpretDataBean = (MarketInterpretDataBean)asyncStruct.reqResultObj;
            }
            if (CMarketCallCenter.getInstance().hkInterpretCallback != null) {
                CMarketCallCenter.getInstance().hkInterpretCallback.onInterpretComplete(6, interpretDataBean, asyncStruct.oriCache, (String)asyncStruct.reqTag);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hkInterpretRequest != null) {
                    CMarketCallCenter.getInstance().hkInterpretRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hkInterpretRequest = null;
                }
                CMarketCallCenter.getInstance().hkInterpretCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_US_INTERPRET) {
            MarketInterpretDataBean interpretDataBean = null;
            if (asyncStruct.reqResultObj instanceof MarketInterpretDataBean) {
                interpretDataBean = (MarketInterpretDataBean)asyncStruct.reqResultObj;
            }
            if (CMarketCallCenter.getInstance().usInterpretCallback != null) {
                CMarketCallCenter.getInstance().usInterpretCallback.onInterpretComplete(9, interpretDataBean, asyncStruct.oriCache, (String)asyncStruct.reqTag);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().usInterpretRequest != null) {
                    CMarketCallCenter.getInstance().usInterpretRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().usInterpretRequest = null;
                }
                CMarketCallCenter.getInstance().usInterpretCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_HS_INTERPRET) {
            MarketInterpretDataBean interpretDataBean = null;
            if (asyncStruct.reqResultObj instanceof MarketInterpretDataBean) {
                interpretDataBean = (MarketInterpretDataBean)asyncStruct.reqResultObj;
            }
            if (CMarketCallCenter.getInstance().hsInterpretCallback != null) {
                CMarketCallCenter.getInstance().hsInterpretCallback.onInterpretComplete(2, interpretDataBean, asyncStruct.oriCache, (String)asyncStruct.reqTag);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().hsInterpretRequest != null) {
                    CMarketCallCenter.getInstance().hsInterpretRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().hsInterpretRequest = null;
                }
                CMarketCallCenter.getInstance().hsInterpretCallback = null;
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_BOARD_RANK) {
            // Board-rank results are found by their full request URL in requestUnits. Lookup,
            // delivery and final-delivery removal match the HS section branch.
            CNewStockData.CSectionPackage sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            if (CMarketCallCenter.getInstance().requestUnits.containsKey(asyncStruct.reqTag)) {
                CMarketCallCenter.RequestUnit requestUnit = CMarketCallCenter.getInstance().requestUnits.get(asyncStruct.reqTag);
                if (requestUnit != null && requestUnit.callback != null && requestUnit.request != null) {

                    requestUnit.callback.onMarketCallSectionComplete(requestUnit.tag, sectionPackage, asyncStruct.oriCache);

                    if (asyncStruct.oriCache == false) {
                        requestUnit.request.stop_working_thread();
                        requestUnit.request = null;
                        requestUnit.callback = null;
                        CMarketCallCenter.getInstance().requestUnits.remove(asyncStruct.reqTag);
                    }
                }
            }
        } else if (asyncStruct.reqHashCode == CMarketCallCenter.REQ_FLAG_SECTION) {
            // The package passes through an instanceof test and may be null, but reqTag is cast to
            // Boolean directly. Flag-section requests must therefore store a Boolean as their
            // reqTag.
            CNewStockData.CSectionPackage sectionPackage = null;
            if (asyncStruct.reqResultObj instanceof CNewStockData.CSectionPackage) {
                sectionPackage = (CNewStockData.CSectionPackage)asyncStruct.reqResultObj;
            }
            if (CMarketCallCenter.getInstance().flagSectionCallback != null) {
                CMarketCallCenter.getInstance().flagSectionCallback.onFlagSectionComplete(sectionPackage, (Boolean)asyncStruct.reqTag, asyncStruct.oriCache);
            }
            if (asyncStruct.oriCache == false) {
                if (CMarketCallCenter.getInstance().flagSectionRequest != null) {
                    CMarketCallCenter.getInstance().flagSectionRequest.stop_working_thread();
                    CMarketCallCenter.getInstance().flagSectionRequest = null;
                }
                CMarketCallCenter.getInstance().flagSectionCallback = null;
            }
        }
    }
}
