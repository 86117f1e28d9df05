/*
 * Drives the vertical stock chart for minute and history-minute views on top of
 * AbstractVerticalGraphPresenter, adding a per-date cache path, a price-alert query and the
 * conversion of fetched minute data. loadMinuteGraph first looks for a ready GMinuteData entry in
 * the per-date map that GGraphDataRegister holds under key 28 for the stock, and skips the minute
 * request when the market is closed or the date is past. Fetched history minute data reaches
 * handleMinuteTask, which converts it into that same map under the presenter's dataLock and the
 * entry's own dataLock, then renders and posts message 2 to uiHandler. The stockData,
 * realtimeData, graphView and pending-flag fields are shared with the base class.
 */
package com.tencent.portfolio.graphics.view;

import android.os.Handler;
import android.os.Message;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.alertsetting.AlertSettingComponent;
import com.example.libinterfacemodule.modules.alertsetting.AlertSettingDelegate;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.data.pricealert.StockAlertPriceBean;
import com.tencent.portfolio.stockpage.data.pricealert.StockAlertPriceCache;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VerticalGraphPresenter extends AbstractVerticalGraphPresenter {

    /**
     * Passes all four collaborators to the base class; this subclass declares no fields of its
     * own.
     */
    public VerticalGraphPresenter(VerticalGraphViewContract.IVerticalGraphView view,
                                  VerticalGraphViewContract.IVerticalGraphDataSource dataSource,
                                  Handler uiHandler,
                                  Handler completionHandler) {
        super(view, dataSource, uiHandler, completionHandler);
    }

    //----------------------------------------------------------------
    // 分时数据缓存查询
    //----------------------------------------------------------------

    private GMinuteData getCachedMinuteData(String dateKey) {
        // Returns an entry only while the touch index marks a history-minute graph, a map exists
        // under key 28, and the entry for dateKey is in state 1, the state handleMinuteTask sets
        // after a successful conversion; any miss yields null, which makes loadMinuteGraph send a
        // fresh request.
        if (!StockGraphType.isHistoryMinuteGraph(graphView.getTouchIndex())) {
            return null;
        }
        Map<String, GMinuteData> cache = (Map<String, GMinuteData>) GGraphDataRegister.lookup(
                stockData.mStockCode, 28);
        if (cache == null) {
            return null;
        }
        GMinuteData data = cache.get(dateKey);
        if (data == null || data.state != 1) {
            return null;
        }
        return data;
    }

    /**
     * Tells whether a yyyyMMdd key names a day that has fully ended in the China-locale calendar;
     * a null, short or non-numeric key throws inside the try and yields false, so such keys are
     * treated as today or later.
     */
    private boolean isDateBeforeToday(String dateKey) {
        try {
            Calendar target = Calendar.getInstance(Locale.CHINA);
            // Calendar months are 0-based, so the parsed month is passed one lower than written:
            // "20240105" sets January 5th. The time is set to the end of that day, so today never
            // counts as before now and only earlier days do.
            target.set(Integer.parseInt(dateKey.substring(0, 4)),
                    Integer.parseInt(dateKey.substring(4, 6)) - 1,
                    Integer.parseInt(dateKey.substring(6, 8)), 23, 59, 59);
            target.set(Calendar.MILLISECOND, 999);
            Calendar now = Calendar.getInstance(Locale.CHINA);
            return target.before(now);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //----------------------------------------------------------------
    // 价格提醒
    //----------------------------------------------------------------

    private void checkPriceAlert(int viewType, boolean isHistoryView) {
        // A null stockData leaves excluded false; futures are excluded unless isFuturesSGXS is
        // true, and each other listed kind is excluded outright.
        boolean excluded = false;
        if (stockData != null) {
            if (stockData.isWH()) {
                excluded = true;
            } else if (stockData.isPT()) {
                excluded = true;
            } else if (stockData.isFutures() && !stockData.isFuturesSGXS()) {
                excluded = true;
            } else if (stockData.isHkOMDDFutures()) {
                excluded = true;
            } else if (stockData.isSpotGoods()) {
                excluded = true;
            }
        }
        // The alert query runs only for live minute or five-day minute graphs of a non-excluded
        // stock; history views and every other graph type stop here.
        if (isHistoryView || excluded
                || !(StockGraphType.isMinute(viewType) || StockGraphType.isFiveDayMinute(viewType))) {
            return;
        }
        // Without a login component or a logged-in user there is no user id to query with, so
        // nothing is requested.
        LoginComponent login = MDMG.getComponent(LoginComponent.class);
        if (login == null || !login.isLoggedIn()) {
            return;
        }
        String userId = login.getUserId();
        AlertSettingComponent alert = MDMG.getComponent(AlertSettingComponent.class);
        if (alert == null) {
            return;
        }
        // The delegate stores the returned current price and change percentage in the shared
        // StockAlertPriceCache, reads the stock's bean back, and re-renders only when that bean
        // has a valid high or low alert price to draw.
        alert.requestAlertSetting(userId, stockData.mStockCode.toString(13), false, new AlertSettingDelegate() {
            @Override
            public void onAlertPriceReceived(float currentPrice, float changePct) {
                StockAlertPriceCache.Companion.getInstance().store(stockData.getStockCodeStr(), currentPrice, changePct);
                StockAlertPriceBean bean = StockAlertPriceCache.Companion.getInstance().load(stockData.getStockCodeStr());
                if (bean != null && (bean.highPriceValid() || bean.lowPriceValid())
                        && graphView != null) {
                    graphView.requestRender();
                }
            }
        });
    }

    //----------------------------------------------------------------
    // 覆写 loadGraph：在 super 之后追加价格提醒
    //----------------------------------------------------------------

    @Override
    public void loadGraph(BaseStockData stock, int viewType, boolean forceRefresh,
                          boolean isBackground, boolean isHistoryView,
                          VerticalGraphView.VerticalGraphViewCallback callback) {
        super.loadGraph(stock, viewType, forceRefresh, isBackground, isHistoryView, callback);
        // The history-view flag is passed so that history views skip the alert query.
        checkPriceAlert(viewType, isHistoryView);
    }

    //----------------------------------------------------------------
    // 覆写 loadMinuteGraph：支持缓存命中的快速路径
    //----------------------------------------------------------------

    @Override
    public void loadMinuteGraph(BaseStockData stock, String dateKey, int viewType,
                                VerticalGraphView.VerticalGraphViewCallback callback) {
        // A null stock is ignored before any field changes, so the previous stock and callback
        // stay in place.
        if (stock == null) {
            return;
        }
        stockData = stock;
        viewCallback = callback;

        // 确保 realtimeData 存在
        if (realtimeData == null) {
            // Reuses the realtime data registered under key 6 when present and builds a new
            // StockRealtimeData only on a miss; an existing object is instead rebound to the new
            // stock.
            StockRealtimeData cached = (StockRealtimeData) GGraphDataRegister
                    .getData(stockData.mStockCode, 6);
            realtimeData = cached != null ? cached : new StockRealtimeData(stock);
        } else {
            realtimeData.setBaseStockData(stock);
        }
        realtimeData.mStockGraphType = viewType;

        // 检查分时数据缓存
        graphView.showLoading();
        GMinuteData cacheValue = getCachedMinuteData(dateKey);

        if (cacheValue != null) {
            // 分时数据缓存命中
            GGraphDataRegister.register(stockData.mStockCode, 29, cacheValue);
            graphView.hideLoading();

            // Example: a cached entry for a past date, or for any date while
            // getMarketStatuesByStock reports false, completes at once with both callback flags
            // false and returns, so no minute request is sent; a cached entry for today during
            // trading falls through and is refreshed.
            if (!MarketsStatus.shared().getMarketStatuesByStock(stock) || isDateBeforeToday(dateKey)) {
                // 非交易状态或历史日期：直接通知回调，不再请求分时数据
                if (callback != null) {
                    callback.onGraphViewRefreshCompleted(stock, viewType, realtimeData, false, false);
                }
                loadMinuteDataIfNeeded(stock, dateKey, viewType);
                return;
            }
        }

        // 设置加载状态，发起分时数据请求
        graphView.setLoadingState(6, true);

        // Only a zero or positive result from requestMinuteData scrolls the graph to its last
        // index, using the scroll mode of viewType.
        int st = dataSource.requestMinuteData(stock, dateKey, viewType, this);
        if (st >= 0) {
            graphView.setScrollOffset(graphView.getMaxIndex(), StockGraphType.getScrollMode(viewType));
        }

        // Runs on both paths so the per-date list under key 35 is fetched when it is missing or
        // the day can still change.
        loadMinuteDataIfNeeded(stock, dateKey, viewType);

        // Cleared after the requests are issued; onMinuteDataUpdated reads minuteTaskPending to
        // decide whether an unfinished entry is marked state 5.
        minuteTaskPending = false;
        minute5TaskPending = false;
        klineTaskPending = false;
        fundTaskPending = false;
    }

    /**
     * Looks up with the stockData field rather than stock, so stockData must already be set, as
     * loadMinuteGraph does first. Loading is just hidden when a non-empty list exists for dateKey
     * and the day is settled (market closed or date past); every other case, including a trading
     * day that already has data, asks bstDataProvider for the list.
     */
    private void loadMinuteDataIfNeeded(BaseStockData stock, String dateKey, int viewType) {
        Map<String, List<?>> dataList = (Map<String, List<?>>)
                GGraphDataRegister.lookup(stockData.mStockCode, 35);
        if (dataList != null && dataList.containsKey(dateKey)
                && dataList.get(dateKey).size() != 0
                && (!MarketsStatus.shared().getMarketStatuesByStock(stock) || isDateBeforeToday(dateKey))) {
            graphView.hideLoading();
        } else {
            bstDataProvider.fetchBstData(stock, viewType, false, dateKey);
        }
    }

    //----------------------------------------------------------------
    // 覆写 onMinuteDataUpdated：写缓存 + layoutGraph
    //----------------------------------------------------------------

    @Override
    public void onMinuteDataUpdated(BaseStockData stock, String dateKey, int viewType,
                                    int selectedIndex, boolean clearPendingFlag) {
        // Updates for any stock other than the current one are dropped.
        if (stockData == null || !stockData.equals(stock)) {
            return;
        }

        Map<String, GMinuteData> dataMap = (Map<String, GMinuteData>) GGraphDataRegister
                .getData(stockData.mStockCode, 28);
        // With no map registered yet, one is made here and registered below, so the first update
        // creates the cache that getCachedMinuteData later reads.
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        GMinuteData minuteData = dataMap.get(dateKey);
        if (minuteData == null) {
            minuteData = new GMinuteData(1);
            dataMap.put(dateKey, minuteData);
        }

        minuteData.dataLock.lock();
        // An entry not in state 1 becomes 5 only when no minute task is pending; while one is
        // pending its state is left for handleMinuteTask to settle.
        if (minuteData.state != 1 && !minuteTaskPending) {
            minuteData.state = 5;
        }
        // Both registrations run while the entry lock is held, the same lock handleMinuteTask
        // takes when it writes state.
        GGraphDataRegister.register(stockData.mStockCode, 29, minuteData);
        GGraphDataRegister.register(stockData.mStockCode, 28, dataMap);
        minuteData.dataLock.unlock();

        // Example: with clearPendingFlag true and state 5 nothing is laid out; with
        // clearPendingFlag false the loading state is set and a minute layout (dataKind 1) runs
        // whatever the state.
        if (!clearPendingFlag || minuteData.state != 5) {
            graphView.setLoadingState(minuteData.state, true);
            layoutGraph(1, viewType, selectedIndex, clearPendingFlag);
        }
    }

    //----------------------------------------------------------------
    // renderHistoryMinute
    //----------------------------------------------------------------

    @Override
    protected void renderHistoryMinute(StockMinuteData stockMinuteData, boolean isHistoryView) {
        // Cleared first, so later onMinuteDataUpdated calls may mark unfinished entries 5 even
        // when this method returns early.
        minuteTaskPending = false;
        Map<String, GMinuteData> dataMap = (Map<String, GMinuteData>) GGraphDataRegister
                .getData(stockMinuteData.mBaseStockData.mStockCode, 28);
        if (dataMap == null) {
            return;
        }
        TTime tTime = stockMinuteData.minuteData.date;
        // Builds the zero-padded yyyyMMdd key, e.g. year 2024, month 1, day 5 gives "20240105",
        // the eight-digit form isDateBeforeToday parses.
        String dateStr = String.format(Locale.getDefault(), "%04d%02d%02d",
                tTime.year, tTime.month, tTime.day);
        GMinuteData minuteData = dataMap.get(dateStr);
        // Dates absent from the map are not rendered; a known entry sets the loading state and
        // lays out minute data with selectedIndex 0.
        if (minuteData == null) {
            return;
        }
        graphView.setLoadingState(minuteData.state, false);
        layoutGraph(1, 0, 0, isHistoryView);
    }

    //----------------------------------------------------------------
    // handleMinuteTask
    //----------------------------------------------------------------

    @Override
    protected void handleMinuteTask(VerticalGraphViewContract.MinuteTask task) {
        StockMinuteData stockMinuteData = task.stockMinuteData;
        // When true, a conversion that ends in state 5 only updates the cache and sends no render
        // or notification.
        boolean cacheOnly = task.keepOnEmpty;
        // Only history minute data for the current stock is handled; anything else leaves the
        // cache untouched.
        if (stockData == null
                || !stockData.equals(stockMinuteData.mBaseStockData)
                || stockMinuteData.minuteData == null
                || !stockMinuteData.minuteData.historyData) {
            return;
        }

        // Held across the whole cache update and released on both exit paths below; each entry's
        // own lock nests inside it.
        dataLock.lock();

        Map<String, GMinuteData> dataMap = (Map<String, GMinuteData>) GGraphDataRegister
                .getData(stockMinuteData.mBaseStockData.mStockCode, 28);
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        TTime tTime = stockMinuteData.minuteData.date;
        String dateStr = String.format(Locale.getDefault(), "%04d%02d%02d",
                tTime.year, tTime.month, tTime.day);

        GMinuteData minuteData = dataMap.get(dateStr);
        if (minuteData == null) {
            minuteData = new GMinuteData(1);
            dataMap.put(dateStr, minuteData);
        }

        minuteData.dataLock.lock();
        try {
            // Status 'U' sets state 2 without converting. Status 'D' sets 3 first, but the
            // conversion result then replaces it with 1 or 5, so 3 remains only if the converter
            // throws.
            if (stockMinuteData.mBaseStockData.mStockStatus == 'U') {
                minuteData.state = 2;
            } else {
                if (stockMinuteData.mBaseStockData.mStockStatus == 'D') {
                    minuteData.state = 3;
                }

                // Attaches the realtime data registered under key 6, when there is one, before
                // conversion.
                StockRealtimeData realtime = (StockRealtimeData) GGraphDataRegister
                        .getData(stockMinuteData.mBaseStockData.mStockCode, 6);
                if (realtime != null) {
                    stockMinuteData.mRealtimeData = realtime;
                }

                boolean success = GraphDataConverter.convertMinuteData(
                        stockMinuteData, minuteData, true, graphView.getStare());
                // Success marks the entry 1, the only state getCachedMinuteData accepts; failure
                // marks it 5.
                minuteData.state = success ? 1 : 5;
            }

            GGraphDataRegister.register(stockMinuteData.mBaseStockData.mStockCode, 28, dataMap);
            GGraphDataRegister.register(stockMinuteData.mBaseStockData.mStockCode, 29, minuteData);
        } catch (Exception e) {
            // An exception is only logged; the entry keeps the state set before it, and the
            // finally block always releases the entry lock.
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }

        // In cache-only mode a failed conversion stays silent: the cache is updated but nothing is
        // rendered or posted.
        if (cacheOnly && minuteData.state == 5) {
            dataLock.unlock();
            return;
        }

        dataLock.unlock();
        graphView.requestRender();

        // 通知回调
        Message msg = uiHandler.obtainMessage(2, task);
        // Older queued messages with what 2 are removed before sending, so the handler sees only
        // the newest task; msg is not yet queued and survives the removal.
        uiHandler.removeMessages(2);
        uiHandler.sendMessage(msg);
    }
}
