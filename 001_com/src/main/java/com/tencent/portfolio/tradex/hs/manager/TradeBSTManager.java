/*
 * Fetches BST data for a stock from the selected broker's server and hands it to an
 * IResponseBSTData callback. queryBST checks a remote broker whitelist and margin mode. requestBST
 * then picks a qry_item from the type and cache state, sends it through TradeBrokerRequestManager,
 * and routes the parsed TradeBST to deliverBST for day data or to deliverMinuteBST for the other
 * types. A per-user, per-broker status stored in the key-value DB, where "0" means off, cuts
 * requests short; parseBSTResponse writes the server's status back to that entry. Two caches share
 * one hashed key: an 8-hour memory cache holding today's raw day response, and a 24-hour file
 * cache holding whether records exist, which requestHasBst fills. The three non-trivial fields are
 * reset at the start of each requestBST call and read by later helpers.
 */
package com.tencent.portfolio.tradex.hs.manager;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.cache.CacheUtils;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.tradex.hs.account.data.TradeBST;
import com.tencent.portfolio.tradex.hs.request.GetTradeBSTRequest;
import com.tencent.portfolio.tradex.hs.shared.IResponseBSTData;
import com.tencent.portfolio.tradex.interfaces.ValidateRequestListener;
import com.tencent.portfolio.tradex.manager.TradeBrokerRequestManager;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.TradeURL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;

public final class TradeBSTManager {

    /**
     * Fetched again on every requestBST call; interceptByDb and parseBSTResponse read it and skip
     * DB work when it is null.
     */
    private HyBridKeyValueDBManagerComponent dbComponent;
    /**
     * DB key of the switch entry for the current user and selected broker, built by buildBrokerKey
     * and looked up by interceptByDb.
     */
    private String brokerBstKey;
    /**
     * Switch value read at the start of requestBST; "0" cuts the request short, and any other
     * value, including null, lets it proceed.
     */
    private String bstSettingStatus;
    private int requestSeq = 0;

    /**
     * Package-private, so instances are created inside this package, where TradeDataProvider holds
     * its single one.
     */
    TradeBSTManager() {
    }

    /**
     * Reports "-1" through data.onFailure when the remote broker-ID whitelist is null or empty,
     * when the selected broker is not in it, or when the broker is in margin-trade mode; otherwise
     * it starts requestBST with caching allowed.
     */
    public void queryBST(final String market, final String stockCode, final String type, final String endDate,
                         final int size, final IResponseBSTData<Map<String, String>> data) {

        // Without a callback no result could be reported, so the request is dropped after logging.
        if (data == null) {
            QLog.d("Trade.BSTManager", "Not found callback, ignore current request.");
            return;
        }
        final BrokerInfoData brokerInfo = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        HashSet<String> whiteList = RemoteControlAgentCenter.getInstance().dynamicData.stockBSTBrokerIds;
        if (whiteList == null || whiteList.isEmpty()) {
            data.onFailure("-1", "功能已下线");
            return;
        }
        if (!whiteList.contains(brokerInfo.mBrokerID)) {
            data.onFailure("-1", "不支持的券商");
            return;
        }
        //拦截两融
        if (brokerInfo.isMarginTradeMode()) {
            data.onFailure("-1", "两融账户不支持买卖点");
            return;
        }
        // Any path on the broker's web view URL is dropped; only its scheme and host are kept
        // before the fixed CGI path is appended.
        final String url = TradeURL.getSchemeAndHost(brokerInfo.mWebViewUrl) + "/cgi-bin/stock_bst.fcgi";

        requestBST(url, market, stockCode, type, endDate, size, brokerInfo, data, true);
    }


    /**
     * Each call overwrites the shared fields brokerBstKey, dbComponent and bstSettingStatus; they
     * are read only during this call, and the response reads the switch under its own broker's key.
     */
    private void requestBST(final String url, final String market, final String stockCode, String type, final String endDate, final int size,
                            final BrokerInfoData brokerInfo, final IResponseBSTData<Map<String, String>> data, boolean needCache) {

        if (data == null) {
            return;
        }

        // Both the memory cache and the file cache use this hashed key, so every cached entry
        // belongs to one user, broker, market and stock.
        final String cacheKey = buildCacheKey(brokerInfo.mBrokerID, market, stockCode);
        brokerBstKey = buildBrokerKey(brokerInfo.mBrokerID);
        dbComponent = MDMG.getComponent(HyBridKeyValueDBManagerComponent.class);
        // These three assignments must come before interceptByDb, which reads the fields rather
        // than taking them as arguments.
        bstSettingStatus = dbComponent.getString(brokerBstKey);

        PLog.log(PLogTag.TRADE_LOG, "买卖点 type:" + type + " mBSTSettingStatus:" + bstSettingStatus);

        // For day data, a stored "0" under an existing DB key hands off to requestWithCacheCheck,
        // which answers from the existence file cache or asks the server only whether records
        // exist.
        if ("day".equals(type)
                && interceptByDb(url, stockCode, market, type, endDate, needCache, size, brokerInfo, data, cacheKey)) {
            PLog.log(PLogTag.TRADE_LOG, "买卖点 拦截");
            return;
        }
        // For any other type with the switch off, the call reports an empty result and returns.
        if ("0".equals(bstSettingStatus)) {
            data.setLoading(false);
            data.onSuccess(new HashMap<>());
            return;
        }

        PLog.log(PLogTag.TRADE_LOG, "买卖点开关开启，正常请求");

        // Only day data with no end date counts as today, and only those responses are later
        // written to the 8-hour memory cache.
        boolean isToday = TextUtils.isEmpty(endDate) && "day".equals(type);

        // Mapping: minute gives today_bst_spec, 5day_minute or day_minute give history_bst_spec,
        // and any other type, day included, keeps history_bst.
        String qryItem = "history_bst";
        if (!TextUtils.isEmpty(type)) {
            if ("minute".equals(type)) {
                qryItem = "today_bst_spec";
            } else if ("5day_minute".equals(type) || "day_minute".equals(type)) {
                //5日、日
                qryItem = "history_bst_spec";
            }
        }

        boolean existCacheFinal = false;
        if (isToday) {
            //缓存是否有效存在
            boolean existCache = !TextUtils.isEmpty(CacheUtils.getMemoryCache(cacheKey, 60 * 60 * 8 * 1000));
            existCacheFinal = existCache;
            if (existCache) {
                qryItem = "qry_today_bst";
            }
        }

        if (isBstDisabled(brokerInfo.mBrokerID)) {
            qryItem = "has_bts_today".equals(type) ? "has_bst_today" : "has_bst";
        }

        // Hashtable rejects null values, so endDate, stockCode and market must be non-null here,
        // and an absent end date has to arrive as an empty string.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("qry_item", qryItem);
        params.put("size", size + "");
        params.put("end_date", endDate);
        params.put("stock_code", stockCode);
        params.put("market", market);
        params.put("channel", "1");

        PLog.log(PLogTag.TRADE_LOG, "买卖点 existCacheFinal：" + existCacheFinal + " 参数：" + qryItem);

        // These copies are needed because the anonymous listener can capture only effectively
        // final locals, and the three originals are reassigned above.
        final boolean finalExistCacheFinal = existCacheFinal;
        final boolean finalIsToday = isToday;
        final String finalQryItem = qryItem;

        // The call is asynchronous; results reach the caller only through data, from one of the
        // listener methods below.
        TradeBrokerRequestManager.INSTANCE.requestBrokerBusiness(url, new Hashtable<>(), params,
                "executeGetTradeBST", new ValidateRequestListener() {
                    @Override
                    public void validateFail(String errMsg) {
                        data.onFailure("-1", "未获取到绑定的券商");
                    }

                    @Override
                    public void requestFail(TPAsyncRequest.AsyncRequestStruct result) {
                        PLog.log(PLogTag.TRADE_LOG, "买卖点 请求失败");
                        onRequestFailed(result, data);
                    }

                    @Override
                    public void validateSuccess(TPAsyncRequest.AsyncRequestStruct result) {
                        // A null result means parseBSTResponse has already answered with an empty
                        // map or has reissued the request after a session timeout, so nothing more
                        // happens here.
                        TradeBST tradeBST = parseBSTResponse(result, data, needCache, cacheKey, url, market, type, stockCode, endDate, size, brokerInfo);
                        PLog.log(PLogTag.TRADE_LOG, "买卖点 请求处理完成后返回：" + tradeBST);
                        if (tradeBST == null) {
                            return;
                        }
                        // When the server reports the switch off, day queries fall back to the
                        // existence check with isCacheHit false, and other types get an empty map.
                        if (!tradeBST.isOpen()) {
                            if ("day".equals(type)) {
                                requestWithCacheCheck(url, cacheKey, stockCode, market, needCache, type, endDate, size,
                                        brokerInfo, false, data);
                            } else {
                                data.setLoading(false);
                                data.onSuccess(new HashMap<>());
                            }
                            return;
                        }
                        data.setLoading(true);
                        if (isBstDisabled(brokerInfo.mBrokerID)) {
                            data.setRefreshing(tradeBST.isExistBST());
                            return;
                        }
                        // Day data goes through deliverBST, which merges with the cache; every
                        // other type goes to deliverMinuteBST, which delivers nothing for a type
                        // it does not recognise.
                        if ("day".equals(type)) {
                            deliverBST(result, tradeBST, finalQryItem, cacheKey, url, stockCode, market, needCache, type, endDate, size, brokerInfo, data, finalIsToday, finalExistCacheFinal);
                        } else {
                            deliverMinuteBST(tradeBST, type, data);
                        }
                    }

                });
    }

    /**
     * Picks the minute map for the type: today's for minute, history for day_minute, and for
     * 5day_minute history extended by today. With both present, putAll lets today's entries
     * replace history entries with the same key and changes historyMinuteMap in place.
     */
    private void deliverMinuteBST(TradeBST tradeBST, String type, IResponseBSTData<Map<String, String>> data) {
        boolean isHistoryNotEmpty = tradeBST.historyMinuteMap != null && !tradeBST.historyMinuteMap.isEmpty();
        boolean isTodayNotEmpty = tradeBST.todayMinuteMap != null && !tradeBST.todayMinuteMap.isEmpty();
        PLog.log(PLogTag.TRADE_LOG, "买卖点 responseKLineBSTData：tradeBST" + tradeBST);
        if ("minute".equals(type)) {
            data.onBSTDataLoaded(type, tradeBST.todayMinuteMap);
        } else if ("5day_minute".equals(type)) {
            if (isHistoryNotEmpty && isTodayNotEmpty) {
                tradeBST.historyMinuteMap.putAll(tradeBST.todayMinuteMap);
                data.onBSTDataLoaded(type, tradeBST.historyMinuteMap);
            } else if (isHistoryNotEmpty) {
                data.onBSTDataLoaded(type, tradeBST.historyMinuteMap);
            } else {
                // Reached when history is null or empty, so today's map is delivered even if it is
                // null or empty as well.
                data.onBSTDataLoaded(type, tradeBST.todayMinuteMap);
            }

        } else if ("day_minute".equals(type)) {
            data.onBSTDataLoaded(type, tradeBST.historyMinuteMap);
        }
    }

    /**
     * Handles day data. Any returned data or a cached response sets refreshing to true; otherwise
     * requestWithCacheCheck supplies the answer. The delivered map then depends on qry_item: an
     * incremental today query merges into the cached history, and a full query merges today with
     * history and caches the raw response for today's queries.
     */
    private void deliverBST(
            final TPAsyncRequest.AsyncRequestStruct result,
            final TradeBST tradeBST,
            String qryItem,
            String cacheKey,
            String url,
            String stockCode,
            String market,
            boolean needCache,
            String type,
            String endDate,
            int size,
            BrokerInfoData brokerInfo,
            IResponseBSTData<Map<String, String>> data,
            boolean isToday,
            boolean existCacheFinal
    ) {
        boolean histroyNotNull = false;
        boolean todayNotNull = false;
        if (tradeBST.todayMap != null && !tradeBST.todayMap.isEmpty()) {
            todayNotNull = true;
        }
        if (tradeBST.historyMap != null && !tradeBST.historyMap.isEmpty()) {
            histroyNotNull = true;
        }
        PLog.log(PLogTag.TRADE_LOG, "买卖点 responseKLineBSTData：tradeBST" + tradeBST);
        // With nothing returned and no cache, every flag is false, so none of the branches below
        // calls onSuccess again and requestWithCacheCheck supplies the only answer.
        if (histroyNotNull || todayNotNull || existCacheFinal) {
            data.setRefreshing(true);
        } else {
            requestWithCacheCheck(url, cacheKey, stockCode, market, needCache, type, endDate, size, brokerInfo, true, data);
        }

        // Incremental case: the memory cache held a full response, so the server was asked for
        // today's points only.
        if ("qry_today_bst".equals(qryItem)) {
            if (todayNotNull) {
                // The cache is read a second time here; if parsing throws, the stack trace is
                // printed and no onSuccess is sent.
                String bstStr = CacheUtils.getMemoryCache(cacheKey, 60 * 60 * 8 * 1000);
                try {
                    TradeBST bstFromCache = GetTradeBSTRequest.parseTradeBst(bstStr);
                    if (bstFromCache != null && bstFromCache.historyMap != null) {
                        // Today's entries overwrite cached history entries that share a key; e.g.
                        // cached {a:1,b:2} plus today {b:3} delivers {a:1,b:3}.
                        bstFromCache.historyMap.putAll(tradeBST.todayMap);
                        data.onSuccess(bstFromCache.historyMap);
                    } else {
                        data.onSuccess(tradeBST.todayMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {
            if (histroyNotNull && todayNotNull) {
                // Here history overwrites today on shared keys, the reverse of the incremental
                // merge above; todayMap is changed in place and delivered.
                tradeBST.todayMap.putAll(tradeBST.historyMap);
                data.onSuccess(tradeBST.todayMap);
                if (isToday) {
                    // The raw response text is cached only for today's queries that contained
                    // history, which lets the next call switch to qry_today_bst.
                    CacheUtils.putMemoryCache(cacheKey, result.responseDataStr);
                }
                return;
            } else if (histroyNotNull) {
                data.onSuccess(tradeBST.historyMap);
                if (isToday) {
                    CacheUtils.putMemoryCache(cacheKey, result.responseDataStr);
                }
                return;
            } else if (todayNotNull) {
                // No cache entry is written for a today-only response, so the next call repeats
                // the full query.
                data.onSuccess(tradeBST.todayMap);
                return;
            }
        }

        //这里才需要使用缓存
        //今日使用缓存
        if (existCacheFinal) {
            String value = CacheUtils.getMemoryCache(cacheKey, 60 * 60 * 8 * 1000);
            try {
                TradeBST bstFromCache = GetTradeBSTRequest.parseTradeBst(value);
                if (bstFromCache != null) {
                    data.onSuccess(bstFromCache.historyMap);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: user 42, broker 7, market sh and stock 600000 hash the string "42_7_sh_600000", and
     * the hex digest is appended to "trade_bst_".
     */
    private String buildCacheKey(String brokerId, String market, String stockCode) {
        String userId = getCurrentUserId();
        String raw = userId + "_" + brokerId + "_" + market + "_" + stockCode;
        String md5Key = TPMD5.md5String(raw);
        return "trade_bst_" + md5Key;
    }

    /**
     * Logged-out users all share the ID "anonymous", so they also share cache keys and DB switch
     * entries.
     */
    private static String getCurrentUserId() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        return loginComponent.isLoggedIn() ? loginComponent.getUserId() : "anonymous";
    }

    /**
     * Unhashed key of the DB switch entry; e.g. user 42 with broker 7 gives "trade_bst_42_7".
     */
    private String buildBrokerKey(String brokerId) {
        String userId = getCurrentUserId();
        String raw = "_" + userId + "_" + brokerId;
        return "trade_bst" + raw;
    }


    /**
     * Returns true, after handing off to requestWithCacheCheck, only when the DB component exists,
     * holds brokerBstKey and the stored status is "0"; a missing key lets the request go ahead.
     */
    private boolean interceptByDb(String url, String stockCode, String market, String type, String endDate, boolean needCache, int size,
                                  BrokerInfoData brokerInfo, IResponseBSTData<Map<String, String>> data, String cacheKey) {
        PLog.log(PLogTag.TRADE_LOG, "买卖点 DB是否存在:" + (dbComponent != null));
        if (dbComponent != null) {
            PLog.log(PLogTag.TRADE_LOG, "买卖点 DB是否存在当前key:" + dbComponent.containsKey(brokerBstKey));
            if (dbComponent.containsKey(brokerBstKey)) {
                //数据库里面有数据，才拦截
                if ("0".equals(bstSettingStatus)) {
                    PLog.log(PLogTag.TRADE_LOG, "买卖点开关关闭，拦截bst请求，是否存在缓存key:");
                    requestWithCacheCheck(url, cacheKey, stockCode, market, needCache, type, endDate, size,
                            brokerInfo, false, data);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * An existing entry is answered locally: a stored "1" sets refreshing to true, any other value
     * sets it to false, loading takes isCacheHit, and an empty map is delivered. An empty result
     * triggers requestHasBst, which fills this cache.
     */
    private void requestWithCacheCheck(String url, String cacheKey, String stockCode, String market, boolean needCache
            , String type, String endDate, int size, BrokerInfoData brokerInfo, boolean isCacheHit
            , final IResponseBSTData<Map<String, String>> data) {
        // 24*60*60*1000 = 86,400,000 ms, so 24 hours.
        int cacheTimeout = 24 * 60 * 60 * 1000;
        String existValue = CacheUtils.getFileCache(PConfigurationCore.sApplicationContext, cacheKey, cacheTimeout);
        //是否存在
        PLog.log(PLogTag.TRADE_LOG, "买卖点 是否存在当前记录:" + existValue);
        if (TextUtils.isEmpty(existValue)) {
            requestHasBst(cacheKey, data, needCache, type, endDate, size, brokerInfo, stockCode, market, url);
        } else {
            boolean exist = "1".equals(existValue);
            data.setLoading(isCacheHit);
            data.setRefreshing(exist);
            data.onSuccess(new HashMap<>());
        }
    }

    /**
     * Parses the response and applies its side effects before the caller delivers anything. A
     * parse failure delivers an empty map, a session timeout clears the memory cache entry and
     * reissues requestBST, login info becomes the broker cookie, and a changed status is written
     * to the DB switch entry. Returns null when the caller must stop.
     */
    private TradeBST parseBSTResponse(TPAsyncRequest.AsyncRequestStruct result,
                                      IResponseBSTData<Map<String, String>> data,
                                      boolean needCache, String cacheKey,
                                      String url, String market, String type, String stockCode, String endDate, int size,
                                      BrokerInfoData brokerInfo) {
        PLog.log(PLogTag.TRADE_LOG, "买卖点 onRequestComplete(), result: " + result);
        TradeBST tradeBST = null;
        try {
            tradeBST = GetTradeBSTRequest.parseTradeBst(result.reqResultObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (tradeBST == null) {
            data.onSuccess(new HashMap<>());
            return null;
        } else {
            // The retry passes needCache false, so a second timeout is not retried and is
            // processed as a normal response; it reruns requestBST even when this response came
            // from requestHasBst.
            if (needCache && tradeBST.sessionTimeout) {
                // Writing an empty string drops today's cached response, because cache lookups
                // treat an empty value as absent.
                CacheUtils.putMemoryCache(cacheKey, "");
                requestBST(url, market, stockCode, type, endDate, size, brokerInfo, data, false);
                return null;
            }
            if (tradeBST.loginInfo != null) {
                TradeBrokerRequestManager.INSTANCE.setBrokerCookie(tradeBST.loginInfo);
            }
            if (!TextUtils.isEmpty(tradeBST.status)) {
                String bstKey = buildBrokerKey(brokerInfo.mBrokerID);
                // This uses the component fetched by the latest requestBST call; when it is null
                // the stored status counts as null, so any non-empty status counts as changed but
                // is not saved.
                String storedStatus = dbComponent != null ? dbComponent.getString(bstKey) : null;
                if (!tradeBST.status.equals(storedStatus)) {
                    //返回状态和已有状态值不一样则更新状态
                    PLog.log(PLogTag.TRADE_LOG, "买卖点开关状态变化");
                    if (dbComponent != null) {
                        //先判断key是否存在数据库
                        boolean dBEffective = false;
                        // containsKey decides between updateString and putString; the boolean
                        // result is only logged.
                        if (dbComponent.containsKey(bstKey)) {
                            //存在为更新
                            dBEffective = dbComponent.updateString(bstKey, tradeBST.status);
                        } else {
                            //不存在为放入
                            dBEffective = dbComponent.putString(bstKey, tradeBST.status);
                        }
                        PLog.log(PLogTag.TRADE_LOG, "买卖点开关存储结果" + dBEffective);
                    }
                    PLog.log(PLogTag.TRADE_LOG, "买卖点开关更新完成");
                }
            }
        }
        return tradeBST;
    }

    /**
     * Connection errors take precedence over request errors; e.g. connectionCode 0 with
     * requestCode 500 reports "500" with the fetch-failure message, and both zero report "-1".
     */
    private void onRequestFailed(TPAsyncRequest.AsyncRequestStruct result, IResponseBSTData<Map<String, String>> data) {
        QLog.d("Trade.BSTManager", "onReqeustFailed(), result: " + result);

        if (result.connectionCode != 0) {
            data.onFailure(result.connectionCode + "", "网络错误，请检查网络设置");

        } else if (result.requestCode != 0) {
            data.onFailure(result.requestCode + "", "获取数据失败");

        } else {
            data.onFailure("-1", "获取数据失败");
        }
    }

    /**
     * Asks the server only whether records exist for the stock (qry_item has_bst, with no size or
     * end date), stores the answer in the file cache under cacheKey, and reports it through the
     * refreshing and loading flags with an empty map.
     */
    private void requestHasBst(final String cacheKey, final IResponseBSTData<Map<String, String>> data, final boolean needCache,
                               final String type, final String endDate, final int size, final BrokerInfoData brokerInfo, final String stockCode,
                               final String market, final String url) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("qry_item", "has_bst");
        params.put("stock_code", stockCode);
        params.put("market", market);
        params.put("channel", "1");
        TradeBrokerRequestManager.INSTANCE.requestBrokerBusiness(url, new Hashtable<>(), params,
                "executeGetTradeBST", new ValidateRequestListener() {
                    @Override
                    public void validateFail(String errMsg) {
                        data.onFailure("-1", "未获取到绑定的券商");

                    }

                    @Override
                    public void requestFail(TPAsyncRequest.AsyncRequestStruct result) {
                        PLog.log(PLogTag.TRADE_LOG, "请求是否有买卖纪录失败" + result);
                        onRequestFailed(result, data);
                    }

                    @Override
                    public void validateSuccess(TPAsyncRequest.AsyncRequestStruct result) {
                        TradeBST tradeBST = parseBSTResponse(result, data, needCache, cacheKey, url, market, type, stockCode, endDate, size, brokerInfo);
                        if (tradeBST == null) {
                            return;
                        }
                        // For the next 24 hours requestWithCacheCheck reads this value instead of
                        // calling the server, and there only "1" counts as existing.
                        CacheUtils.putFileCache(PConfigurationCore.sApplicationContext, cacheKey, tradeBST.bstExist);

                        data.setRefreshing(tradeBST.isExistBST());
                        data.setLoading(tradeBST.isOpen());
                        data.onSuccess(new HashMap<>());
                    }

                });
    }

    private boolean isBstDisabled(String brokerId) {
        return false;
    }
}
