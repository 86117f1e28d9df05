/*
 * Fetches bst data for a stock from the TradeHsComponent obtained through MDMG and relays its
 * callbacks to an IBSTResp. Day-level data comes in pages: fetchDayBst seeds an empty TreeMap, and
 * fetchKlineBstPaged keeps requesting 400 entries anchored at the smallest cached key. When a page
 * comes back short, it hands the merged map to the caller. Minute-level data is a single request
 * of 700 entries whose results arrive through onResponseMinuteData. Both paths go through
 * requestBst, which checks the stock and maps it to a market type string.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bean.BSTBean;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.tradex.hs.shared.IResponseBSTData;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BSTDataFetcher {
    /**
     * Callback contract shared by every request path here. onSetting carries the loading flag and
     * isHasBst the flag the component reports through setRefreshing. onResponse carries map
     * results, onError carries failures, including the local "-1" codes, and onResponseMinuteData
     * carries per-type lists for minute charts.
     */
    public interface IBSTResp<T> {
        void onSetting(boolean loading);

        void isHasBst(boolean hasBst);

        void onResponse(T data);

        void onError(String errorCode, String type, String message);

        void onResponseMinuteData(String type, Map<String, List<BSTBean>> bstBeans);
    }

    /**
     * 日级别的bst
     */
    public static void fetchDayBst(BaseStockData stockData, final IBSTResp<Map<String, String>> callback) {
        // The fresh TreeMap makes the first page carry an empty end date. Because it sorts by key,
        // the map finally passed to onResponse is ordered by key, whichever page each entry came
        // from.
        String debugMsg = "获取k线bst，code=" + (stockData != null ? stockData.getStockCodeStr() : "");
        PLog.log(PLogTag.HANGQING_LOG, debugMsg);
        fetchKlineBstPaged(stockData, "day", new TreeMap<String, String>(), callback);
    }

    /**
     * 分时bst
     */
    public static void fetchMinuteBst(final BaseStockData stockData, final String type, final String endDate,
                                      final IBSTResp<Map<String, String>> callback) {
        // Other types throw synchronously, before any logging or request. The three accepted
        // strings match those getBstType returns for minute graphs.
        if (!"minute".equals(type) && !"day_minute".equals(type) && !"5day_minute".equals(type)) {
            throw new IllegalArgumentException("parameter type should be minute or day_minute");
        }

        String debugMsg = "获取分时bst，code=" + (stockData != null ? stockData.getStockCodeStr() : "") + ", type=" + type + ", endDate=" + endDate;
        PLog.log(PLogTag.HANGQING_LOG, debugMsg);

        // One request of 700 entries with no paging. The loading, hasBst and error callbacks are
        // forwarded unchanged.
        requestBst(stockData, type, endDate, 700, new IBSTResp() {
            @Override
            public void onSetting(boolean loading) {
                callback.onSetting(loading);
            }

            @Override
            public void isHasBst(boolean hasBst) {
                callback.isHasBst(hasBst);
            }

            @Override
            public void onResponse(Object data) {
                onMapResponse((Map<String, String>) data);
            }

            public void onMapResponse(final Map<String, String> map) {

            }

            @Override
            public void onError(String errorCode, String type, String message) {
                callback.onError(errorCode, type, message);
            }
            @Override
            public void onResponseMinuteData(String type, Map bstBeans) {
                String debugMsg = "分时bst请求结果，code=" + (stockData != null ? stockData.getStockCodeStr() : "") + ", type=" + type + ", endDate=" + endDate + ": data:" + (bstBeans != null ? bstBeans : "{}");
                PLog.log(PLogTag.HANGQING_LOG, debugMsg);
                callback.onResponseMinuteData(type, bstBeans);
            }
        });
    }

    /**
     * k线bst，通过分页获取
     */
    private static void fetchKlineBstPaged(final BaseStockData stockData, final String type, final TreeMap<String, String> cache,
                                           final IBSTResp<Map<String, String>> callback) {
        // Each follow-up page is anchored at the lowest key collected so far. The first call, with
        // an empty cache, sends an empty end date.
        String startEndDate = "";
        if (cache != null && cache.size() > 0) {
            startEndDate = cache.firstKey(); // 开始日期
        }
        final String endDate = startEndDate;
        String debugMsg = "获取k线bst，code=" + (stockData != null ? stockData.getStockCodeStr() : "") + ", type=" + type + ", endDate=" + endDate;
        PLog.log(PLogTag.HANGQING_LOG, debugMsg);

        requestBst(stockData, type, endDate, 400, new IBSTResp() {
            @Override
            public void onSetting(boolean loading) {
                if (callback != null) callback.onSetting(loading);
            }

            @Override
            public void isHasBst(boolean hasBst) {
                if (callback != null) callback.isHasBst(hasBst);
            }

            @Override
            public void onResponse(Object data) {
                onMapResponse((Map<String, String>) data);
            }

            public void onMapResponse(final Map<String, String> map) {
                if (map != null) {
                    // putAll overwrites keys that are already cached, so a key returned by two
                    // pages is stored once.
                    if (cache != null) cache.putAll(map);
                    String debugMsg = "k线bst请求结果，code=" + (stockData != null ? stockData.getStockCodeStr() : "") + ", type=" + type + ", endDate=" + endDate + ", map:" + map;
                    PLog.log(PLogTag.HANGQING_LOG, debugMsg);
                    // 整页返回时继续请求下一页
                    if (map.size() == 400) {
                        // Example: pages of 400 and then 150 entries make two requests and one
                        // onResponse, whose merged cache holds up to 550 entries if no keys
                        // overlap. A null page stops the paging and returns whatever is cached.
                        fetchKlineBstPaged(stockData, type, cache, callback);
                    } else if (callback != null) {
                        callback.onResponse(cache); // 返回缓存数据
                    }
                } else {
                    if (callback != null) callback.onResponse(cache);
                }
            }

            @Override
            public void onError(String errorCode, String type, String message) {
                // Once any page has arrived, a later failure is delivered through onResponse with
                // the partial cache instead of onError.
                if (cache != null && cache.size() != 0) { // 有部分结果，返回
                    if (callback != null) callback.onResponse(cache);
                } else { // 失败
                    if (callback != null) callback.onError(errorCode, type, message);
                }
            }

            @Override
            public void onResponseMinuteData(String type, Map bstBeans) {
                if (callback != null) callback.onResponseMinuteData(type, bstBeans);
            }
        });
    }

    private static void requestBst(BaseStockData stockData, String type, final String endDate, int count, final IBSTResp<Map<String, String>> callback) {
        // Local failures report code "-1" and return without a network request. A null callback
        // makes them silent.
        if (stockData == null) {
            if (callback != null) callback.onError("-1", type, "参数错误");
            return;
        }

        String marketType = BstMarketType.getMarketType(stockData);
        if (marketType == null) {
            if (callback != null) callback.onError("-1", type, "不支持的股票类型");
            return;
        }

        String code = stockData.mStockCode.getStockCodeSymbol();
        TradeHsComponent tradeHsComponent = MDMG.getComponent(TradeHsComponent.class);
        // Without a registered TradeHsComponent, nothing is requested and no callback fires, so
        // the caller gets neither a response nor an error.
        if (tradeHsComponent != null) {
            // Adapts the component's callbacks: setLoading goes to onSetting, setRefreshing to
            // isHasBst, onSuccess to onResponse, onFailure to onError with this request's type,
            // and onBSTDataLoaded to onResponseMinuteData.
            tradeHsComponent.requestBstData(
                    stockData,
                    marketType,
                    code,
                    type,
                    endDate,
                    count,
                    new IResponseBSTData<Map<String, String>>() {
                        @Override
                        public void setLoading(boolean loading) {
                            if (callback != null) callback.onSetting(loading);
                        }

                        @Override
                        public void setRefreshing(boolean hasBst) {
                            if (callback != null) callback.isHasBst(hasBst);
                        }

                        @Override
                        public void onSuccess(Map<String, String> data) {
                            if (callback != null) callback.onResponse(data);
                        }

                        @Override
                        public void onFailure(String errorCode, String message) {
                            reportError(errorCode, type, message);
                        }

                        public void reportError(String errorCode, String type, String message) {
                            if (callback != null) callback.onError(errorCode, type, message);
                        }

                        @Override
                        public void onBSTDataLoaded(String type, Map<String, List<BSTBean>> bstBeans) {
                            if (callback != null) callback.onResponseMinuteData(type, bstBeans);
                        }
                    });
        }
    }

    /**
     * 返回true，表示此股票支持bst，false不支持
     */
    public static boolean isBstSupported(BaseStockData stockData) {
        // True for A shares unless isHSGPNQ or isBJGP is also set. It is also true for on-site
        // funds and HS convertible bonds, whatever their other flags. A null stock is never
        // supported.
        return (stockData != null) && ((stockData.isHSGP_A() && (!stockData.isHSGPNQ()) && (!stockData.isBJGP()))
                || stockData.isOnSiteFund() || stockData.isHSConvertibleBonds());
    }

    public static boolean isBstGraphType(int type) {
        return StockGraphType.isDayMinuteGraph(type) || StockGraphType.isMinute(type) || StockGraphType.isDayKlineGraph(type) || StockGraphType.isFiveDayMinute(type);
    }

    public static boolean isCode10800(String code) {
        return "10800".equals(code);
    }

    public static String getBstType(int type) {
        // Returns non-null for exactly the types isBstGraphType accepts, since both test the same
        // four predicates. Day-minute is tested before minute, so a type matching both gives
        // "day_minute".
        if (StockGraphType.isDayMinuteGraph(type)) return "day_minute";
        else if (StockGraphType.isMinute(type)) return "minute";
        else if (StockGraphType.isFiveDayMinute(type)) return "5day_minute";
        else if (StockGraphType.isDayKlineGraph(type)) return "day";
        return null;
    }

    private static class BstMarketType {
        /**
         * The SH prefix picks the higher digit of each pair: "1"/"0" for A shares and convertible
         * bonds, "3"/"2" for B shares, and "5"/"4" for isFJ stocks. Anything else, or a missing
         * code, returns null, which requestBst reports as an unsupported stock type.
         */
        public static String getMarketType(BaseStockData stockData) {
            if (stockData == null || stockData.mStockCode == null) {
                return null;
            }

            if (stockData.isHSGP_A() || stockData.isHSConvertibleBonds()) { // A股及可转债
                return stockData.mStockCode.isPrefixSH() ? "1" : "0"; // 上证 | 深证
            } else if (stockData.isHSGP_B()) { // 沪市B，深市B
                return stockData.mStockCode.isPrefixSH() ? "3" : "2";
            } else if (stockData.isFJ()) {
                return stockData.mStockCode.isPrefixSH() ? "5" : "4"; // 上证 | 深证
            }
            return null; // 不支持的股票类型
        }
    }
}
