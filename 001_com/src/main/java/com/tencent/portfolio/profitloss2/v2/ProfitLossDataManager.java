/*
 * Keeps the signed-in user's profit-and-loss state in one process-wide instance and keeps it
 * current from the network. requestSummary loads per-stock summaries and sorts them into holding
 * and cleared lists, a code-keyed map and group lists. It then either looks up missing stock
 * metadata through a SmartDB task or starts price polling. The SmartDB result fills in that
 * metadata, or on failure falls back to one quote request for every code. Polling re-arms a
 * 6-second handler message after each tick while any holding code remains, and each price change
 * recalculates the affected summary and notifies the registered listeners. The class also sends
 * edit, cash and upgrade requests and builds group totals from the cached lists.
 */
package com.tencent.portfolio.profitloss2.v2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBStockListQueryTask;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.groups.request.StocksQtRequest;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.data.Exchange;
import com.tencent.portfolio.profitloss2.v2.data.FundDeleteOpeDataJson;
import com.tencent.portfolio.profitloss2.v2.data.FundOpeDataJson;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossOperationJson;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossSummaryJson;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailsDataJson;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.data.UpgradeOpeDataJson;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitLossDataManager implements MarketsStatus.MarketStatucChangedListener, ISmartDB.smartDBStocksQueryDelegate {

    /**
     * Created eagerly when the class is initialised, so the constructor's listener registration
     * and the refresh handler's looper binding happen on the thread that first touches the class.
     */
    private static final ProfitLossDataManager sInstance = new ProfitLossDataManager();

    /**
     * Shared by refreshHoldingPrices and refreshAllStockData; each one cancels the request held
     * here before replacing it, so starting one kind of quote refresh cancels the other.
     */
    private StocksQtRequest mStockQtRequest;

    /**
     * Replaced on every requestSummary call after the previous one is cancelled.
     */
    private TPAsyncCommonRequest mSummaryRequest;

    /**
     * Replaced on every executeOperation call after the previous one is cancelled.
     */
    private TPAsyncCommonRequest mOperationRequest;
    /**
     * Replaced by querySmartDbStocks, which cancels the previous task with cancel(false) before
     * starting a new one.
     */
    public SmartDBStockListQueryTask stockListQueryTask;

    /**
     * Overwritten from each summary reply whose detail list has at least one entry; an empty list
     * leaves the old value.
     */
    private Exchange mExchange = new Exchange();

    /**
     * The server's group list, in server order, narrowed to groups that at least one holding
     * summary belongs to; it is emptied when there are no holdings.
     */
    private ArrayList<GroupData> mUsedGroups = new ArrayList<>();

    /**
     * Every group from the last summary reply that listed any groups; it is emptied when that
     * reply has no stocks at all.
     */
    private ArrayList<GroupData> mGroups = new ArrayList<>();

    /**
     * Summaries with shares held yesterday or a buy or sell amount today; the rest go to
     * mClearedSummaries.
     */
    private ArrayList<StockSummary> mHoldingSummaries = new ArrayList<>();

    private ArrayList<StockSummary> mClearedSummaries = new ArrayList<>();

    /**
     * Codes whose summary has mNumber > 0; polling stops when this list is empty.
     */
    private ArrayList<StockCode> mHoldingCodes = new ArrayList<>();

    /**
     * Every code from the last summary reply, used by refreshAllStockData.
     */
    private ArrayList<StockCode> mAllCodes = new ArrayList<>();

    /**
     * Rebuilt in a temporary map and swapped in at the end of each summary reply; price updates
     * and SmartDB results find their summary here by code.
     */
    private HashMap<StockCode, StockSummary> mSummaryMap = new HashMap<>();

    /**
     * Duplicates are rejected by addListener; notification follows insertion order.
     */
    private ArrayList<IProfitLossListener> mListeners = new ArrayList<>();

    // Each delayed message triggers a refresh of the holding prices.
    private Handler mRefreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            ProfitLossDataManager.this.refreshHoldingPrices();
            // Returning true marks the message as handled; refreshHoldingPrices re-arms the next
            // tick itself.
            return true;
        }
    });

    /**
     * On success the callback gets back the operationType passed to executeOperation (1001, 1002
     * or 1003); on failure it gets the server's message or an empty string.
     */
    public interface IEditProfitLossCallback {
        void onOperationFailed(String str);

        void onOperationSuccess(int i);
    }

    /**
     * Prefixes each code by its leading market letters and joins them with commas, with no
     * trailing comma. For example, ["sh600000", "hk00700", "usAAPL"] becomes
     * "s_sh600000,s_r_hk00700,t_s_usAAPL", and an empty list gives "".
     */
    static String formatQueryCodes(List<String> stockCodes) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String code : stockCodes) {
            if (code.startsWith("hk")) {
                sb.append("s_r_");
            } else if (code.startsWith("us")) {
                sb.append("t_s_");
            } else {
                sb.append("s_");
            }
            sb.append(code);
            if (i != stockCodes.size() - 1) {
                sb.append(",");
            }
            i++;
        }
        return sb.toString();
    }

    public static ProfitLossDataManager getInstance() {
        return sInstance;
    }

    /**
     * Registering here means every market status change triggers requestSummary(true) for as long
     * as the process lives.
     */
    private ProfitLossDataManager() {
        MarketsStatus.shared().addMarketStatusChangedListener(this);
    }

    /**
     * Scans mHoldingCodes for market type 1 and formats each code with toString(7);
     * refreshHoldingPrices uses these only while slot 5 of mMarketOpen is true.
     */
    public List<String> getAShareCodes() {
        List<String> codes = new ArrayList<>();
        Iterator<StockCode> it = this.mHoldingCodes.iterator();
        while (it.hasNext()) {
            StockCode stockCode = it.next();
            if (stockCode.getMarketType() == 1) {
                codes.add(stockCode.toString(7));
            }
        }
        return codes;
    }

    /**
     * Same scan for market type 2; refreshHoldingPrices adds these only when slot 0 is open and
     * HKPayManager reports isHkValid.
     */
    public List<String> getHkShareCodes() {
        List<String> codes = new ArrayList<>();
        Iterator<StockCode> it = this.mHoldingCodes.iterator();
        while (it.hasNext()) {
            StockCode stockCode = it.next();
            if (stockCode.getMarketType() == 2) {
                codes.add(stockCode.toString(7));
            }
        }
        return codes;
    }

    /**
     * Same scan for market type 3; refreshHoldingPrices adds these only when slot 3 is open.
     */
    public List<String> getUsShareCodes() {
        List<String> codes = new ArrayList<>();
        Iterator<StockCode> it = this.mHoldingCodes.iterator();
        while (it.hasNext()) {
            StockCode stockCode = it.next();
            if (stockCode.getMarketType() == 3) {
                codes.add(stockCode.toString(7));
            }
        }
        return codes;
    }

    /**
     * Removing all pending messages first keeps at most one tick queued, so repeated calls push
     * the next refresh to 6 s after the latest call instead of stacking ticks.
     */
    private void scheduleRefresh() {
        this.mRefreshHandler.removeCallbacksAndMessages(null);
        this.mRefreshHandler.sendMessageDelayed(Message.obtain(), 6000L);
    }

    /**
     * Polling resumes only when something calls refreshHoldingPrices or refreshAllStockData again,
     * such as a summary reply or a SmartDB result.
     */
    public void stopRefresh() {
        StocksQtRequest stocksQtRequest = this.mStockQtRequest;
        if (stocksQtRequest != null) {
            stocksQtRequest.cancelRequest();
        }
        this.mRefreshHandler.removeCallbacksAndMessages(null);
    }

    public void addListener(IProfitLossListener listener) {
        if (this.mListeners.contains(listener)) {
            return;
        }
        this.mListeners.add(listener);
    }

    public void removeListener(IProfitLossListener listener) {
        this.mListeners.remove(listener);
    }

    /**
     * Fired after prices or stock metadata change; the lists themselves are unchanged.
     */
    private void notifyProfitLossChanged() {
        Iterator<IProfitLossListener> it = this.mListeners.iterator();
        while (it.hasNext()) {
            IProfitLossListener listener = it.next();
            listener.onProfitLossChanged();
        }
    }

    /**
     * Fired after the lists are rebuilt, after a failed summary request and after clearAll, so
     * listeners re-read every list.
     */
    private void notifySummaryRefreshed() {
        Iterator<IProfitLossListener> it = this.mListeners.iterator();
        while (it.hasNext()) {
            IProfitLossListener listener = it.next();
            listener.onSummaryRefreshed();
        }
    }

    public Exchange getExchange() {
        return this.mExchange;
    }

    /**
     * Returns the internal list itself, so callers see later clears and refills in place.
     */
    public ArrayList<GroupData> getGroups() {
        return this.mGroups;
    }

    public ArrayList<GroupData> getUsedGroups() {
        return this.mUsedGroups;
    }

    /**
     * Returns without recalculating or notifying when the code has no summary, the price is null
     * or the price is unchanged. Otherwise it stores a clone of latestPrice, recalculates that one
     * summary and notifies once for this single quote.
     */
    public void updatePriceFromSimpleData(SimpleStockData simpleStockData) {
        StockSummary summary = this.mSummaryMap.get(simpleStockData.mStockCode);
        if (summary == null || simpleStockData.latestPrice == null || (summary.mRtPrice != null && summary.mRtPrice.equals(simpleStockData.latestPrice))) {
            return;
        }
        summary.mRtPrice = simpleStockData.latestPrice.clone();
        summary.calculateStockProfitLoss();
        notifyProfitLossChanged();
    }

    /**
     * Notifies once per batch and only if at least one summary changed. For example, with three
     * quotes where only one price differs from the stored one, there is one recalculation and one
     * notification.
     */
    public void updatePricesFromPortfolio(List<PortfolioStockData> pdList) {
        if (this.mSummaryMap != null && pdList != null && pdList.size() > 0) {
            boolean updated = false;
            for (PortfolioStockData pd : pdList) {
                StockSummary summary = this.mSummaryMap.get(pd.mStockCode);
                if (summary != null && pd.mStockPrice != null && (summary.mRtPrice == null || !summary.mRtPrice.equals(pd.mStockPrice))) {
                    summary.mRtPrice = pd.mStockPrice.clone();
                    summary.calculateStockProfitLoss();
                    updated = true;
                }
            }
            if (updated) {
                notifyProfitLossChanged();
            }
        }
    }

    /**
     * Does not cancel requests or remove the pending tick, but with mHoldingCodes now empty the
     * next tick removes pending messages and stops polling.
     */
    public void clearAll() {
        this.mSummaryMap.clear();
        this.mHoldingCodes.clear();
        this.mAllCodes.clear();
        this.mGroups.clear();
        this.mUsedGroups.clear();
        this.mHoldingSummaries.clear();
        this.mClearedSummaries.clear();
        notifySummaryRefreshed();
    }

    /**
     * One polling tick: cancel the in-flight quote, stop if nothing is held, re-arm the next tick,
     * then request quotes only for holding codes whose market is open.
     */
    private void refreshHoldingPrices() {
        StocksQtRequest stocksQtRequest = this.mStockQtRequest;
        if (stocksQtRequest != null) {
            stocksQtRequest.cancelRequest();
        }
        if (this.mHoldingCodes.isEmpty()) {
            this.mRefreshHandler.removeCallbacksAndMessages(null);
            return;
        }
        // Re-arming happens before the listener check, so the loop keeps ticking while nobody
        // listens but sends no request.
        scheduleRefresh();
        if (this.mListeners.size() == 0) {
            return;
        }
        List<String> codes = new ArrayList<>();
        if (MarketsStatus.shared().mMarketOpen[5]) {
            codes.addAll(getAShareCodes());
        }
        if (MarketsStatus.shared().mMarketOpen[0] && HKPayManager.getInstance().isHkValid()) {
            codes.addAll(getHkShareCodes());
        }
        if (MarketsStatus.shared().mMarketOpen[3]) {
            codes.addAll(getUsShareCodes());
        }
        // When no market with held codes is open, no request is made, but the tick is already
        // re-armed, so polling resumes when a market opens.
        if (codes.isEmpty() || codes.size() == 0) {
            return;
        }
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        // Current time in whole seconds, passed as the r parameter of the quote URL.
        String timeStamp = ((System.currentTimeMillis() / 1000) + "");
        String url = String.format(DomainManager.INSTANCE.getQtServer() + "/utf8/?r=%s&q=%s&fmt=json", timeStamp, formatQueryCodes(codes));
        request.url = PMIGReport.combineUrl(url);
        this.mStockQtRequest = new StocksQtRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                if (asyncRequestStruct.reqResultObj != null) {
                    // The result is treated as a list of PortfolioStockData and goes through
                    // updatePricesFromPortfolio, so only changed prices trigger recalculation.
                    ProfitLossDataManager.this.updatePricesFromPortfolio((ArrayList) asyncRequestStruct.reqResultObj);
                }
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request2) {
            }
        });
        this.mStockQtRequest.startHttpThread("mRefreshStockDataReq");
        this.mStockQtRequest.doRequest(request);
    }

    /**
     * Fallback after a failed SmartDB lookup: quotes every code from the last summary, not only
     * holdings, with no market-open check. The tick it schedules runs refreshHoldingPrices, so
     * this full request happens once per call.
     */
    private void refreshAllStockData() {
        StocksQtRequest stocksQtRequest = this.mStockQtRequest;
        if (stocksQtRequest != null) {
            stocksQtRequest.cancelRequest();
        }
        if (this.mAllCodes.isEmpty()) {
            this.mRefreshHandler.removeCallbacksAndMessages(null);
            return;
        }
        scheduleRefresh();
        List<String> stockCodes = new ArrayList<>();
        Iterator<StockCode> it = this.mAllCodes.iterator();
        while (it.hasNext()) {
            StockCode stockCode = it.next();
            stockCodes.add(stockCode.toString(7));
        }
        if (stockCodes.size() == 0) {
            return;
        }
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        String timeStamp = ((System.currentTimeMillis() / 1000) + "");
        String url = String.format(DomainManager.INSTANCE.getQtServer() + "/utf8/?r=%s&q=%s&fmt=json", timeStamp, formatQueryCodes(stockCodes));
        request.url = PMIGReport.combineUrl(url);
        this.mStockQtRequest = new StocksQtRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                if (asyncRequestStruct.reqResultObj != null) {
                    ArrayList<PortfolioStockData> pdList = (ArrayList) asyncRequestStruct.reqResultObj;
                    if (ProfitLossDataManager.this.mSummaryMap != null && pdList != null && pdList.size() > 0) {
                        for (PortfolioStockData pd : pdList) {
                            StockSummary summary = (StockSummary) ProfitLossDataManager.this.mSummaryMap.get(pd.mStockCode);
                            if (summary != null) {
                                // The quote object becomes the stock's metadata as well as its
                                // price source, filling what the SmartDB lookup could not.
                                summary.mStockData = pd;
                                summary.mRtPrice = pd.mStockPrice;
                                summary.calculateStockProfitLoss();
                            }
                        }
                        // Notifies once after the batch even when no code matched a summary.
                        ProfitLossDataManager.this.notifyProfitLossChanged();
                    }
                }
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request2) {
            }
        });
        this.mStockQtRequest.startHttpThread("mRefreshStockDataReq");
        this.mStockQtRequest.doRequest(request);
    }

    /**
     * Does nothing when no user is logged in. Success rebuilds every cached list, while failure
     * only notifies listeners and leaves the old data and polling state as they were.
     */
    public void requestSummary(boolean needGroupInfo) {
        if (!ModuleManager.getModule(LoginComponent.class).isLoggedIn()) {
            return;
        }
        // needGroupInfo is appended as the literal "true" or "false".
        String urlString = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/yksummary?class=all&needGroupInfo=" + needGroupInfo;
        if (this.mSummaryRequest != null) {
            this.mSummaryRequest.cancelRequest();
        }
        TPReqLoginStruct request = new TPReqLoginStruct(urlString);
        this.mSummaryRequest = new TPAsyncCommonRequest();
        this.mSummaryRequest.requestData(request, ProfitLossSummaryJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object reqResultObj, TPAsyncRequest.AsyncRequestStruct result) {
                handleSummaryResponse((ProfitLossSummaryJson) reqResultObj, result);
            }

            // A null reply or missing detail list skips the rebuild, yet listeners are still
            // notified and polling restarts on the old codes.
            private void handleSummaryResponse(ProfitLossSummaryJson summaryJson, TPAsyncRequest.AsyncRequestStruct result) {
                List<BaseStockData> stockList = new ArrayList<>();
                if (summaryJson != null && summaryJson.data != null && summaryJson.data.detailsDatas != null) {
                    // The code lists and summary lists are cleared in place at once, while the map
                    // is built in tmpMap so that the loop can still read the previous summaries
                    // from mSummaryMap.
                    ProfitLossDataManager.this.mHoldingCodes.clear();
                    ProfitLossDataManager.this.mAllCodes.clear();
                    HashMap<StockCode, StockSummary> tmpMap = new HashMap<>();
                    ProfitLossDataManager.this.mHoldingSummaries.clear();
                    ProfitLossDataManager.this.mClearedSummaries.clear();
                    ArrayList<GroupData> tmpUsedGroups = new ArrayList<>();
                    List<StockSummary> details = summaryJson.data.detailsDatas;
                    for (StockSummary stockSummary : details) {
                        ProfitLossDataManager.this.mExchange = summaryJson.data.mExchange;
                        StockCode stockCode = new StockCode(stockSummary.symbol);
                        // A stock whose previous summary already had metadata keeps it; others are
                        // queued for a SmartDB lookup by symbol alone.
                        StockSummary existedSummary = (StockSummary) ProfitLossDataManager.this.mSummaryMap.get(stockCode);
                        if (existedSummary == null || existedSummary.mStockData == null) {
                            stockList.add(new BaseStockData("", stockSummary.symbol, ""));
                        } else {
                            stockSummary.mStockData = existedSummary.mStockData;
                        }
                        tmpMap.put(stockCode, stockSummary);
                        // A stock counts for polling when it has shares now, independent of the
                        // holding/cleared split below.
                        if (stockSummary.mNumber > 0) {
                            ProfitLossDataManager.this.mHoldingCodes.add(stockCode);
                        }
                        ProfitLossDataManager.this.mAllCodes.add(stockCode);
                        // For example, a stock with mNumberYesterday 0 and both today amounts at
                        // 0.0 is filed as cleared, while one with 100 shares yesterday stays in
                        // mHoldingSummaries even if it was sold out today.
                        if (stockSummary.mNumberYesterday == 0 && stockSummary.mSellAmountToday.doubleValue == 0.0d && stockSummary.mBuyAmountToday.doubleValue == 0.0d) {
                            ProfitLossDataManager.this.mClearedSummaries.add(stockSummary);
                        } else {
                            ProfitLossDataManager.this.mHoldingSummaries.add(stockSummary);
                            if (stockSummary.mGroupBy != null) {
                                Iterator<GroupData> it = stockSummary.mGroupBy.iterator();
                                while (it.hasNext()) {
                                    GroupData group = it.next();
                                    // Groups are compared with equals, so each distinct group is
                                    // collected once across all holding stocks.
                                    if (!tmpUsedGroups.contains(group)) {
                                        tmpUsedGroups.add(group);
                                    }
                                    int groupIndex = -1;
                                    // The four group names map to indices 0 to 3; any other name
                                    // leaves groupIndex at -1.
                                    switch (group.name) {
                                        case "基金":
                                            groupIndex = 3;
                                            break;
                                        case "沪深":
                                            groupIndex = 0;
                                            break;
                                        case "港股":
                                            groupIndex = 1;
                                            break;
                                        case "美股":
                                            groupIndex = 2;
                                            break;
                                        default:
                                            break;
                                    }
                                    // Index 0–3 becomes marketType 1–4. A stock in several named
                                    // groups keeps the value from the last one, and index -1
                                    // leaves marketType unchanged.
                                    switch (groupIndex) {
                                        case 0:
                                            stockSummary.marketType = 1;
                                            break;
                                        case 1:
                                            stockSummary.marketType = 2;
                                            break;
                                        case 2:
                                            stockSummary.marketType = 3;
                                            break;
                                        case 3:
                                            stockSummary.marketType = 4;
                                            break;
                                    }
                                }
                            }
                        }
                        // Every stock, holding or cleared, is recalculated with whatever metadata
                        // it carries at this point.
                        stockSummary.calculateStockProfitLoss();
                    }
                    // A reply without groups leaves mGroups and mUsedGroups unchanged, apart from
                    // the clears below.
                    if (summaryJson.data.groups != null && !summaryJson.data.groups.isEmpty()) {
                        ProfitLossDataManager.this.mUsedGroups.clear();
                        if (!tmpUsedGroups.isEmpty()) {
                            // addAll then retainAll keeps the server's group order while dropping
                            // groups no holding stock uses.
                            ProfitLossDataManager.this.mUsedGroups.addAll(summaryJson.data.groups);
                            ProfitLossDataManager.this.mUsedGroups.retainAll(tmpUsedGroups);
                        }
                        ProfitLossDataManager.this.mGroups.clear();
                        ProfitLossDataManager.this.mGroups.addAll(summaryJson.data.groups);
                    }
                    ProfitLossDataManager.this.mSummaryMap.clear();
                    ProfitLossDataManager.this.mSummaryMap.putAll(tmpMap);
                    if (ProfitLossDataManager.this.mHoldingSummaries.isEmpty()) {
                        ProfitLossDataManager.this.mUsedGroups.clear();
                    }
                    if (ProfitLossDataManager.this.mSummaryMap.isEmpty()) {
                        ProfitLossDataManager.this.mGroups.clear();
                    }
                }
                // Listeners are told first, so they can redraw from the new lists before metadata
                // or prices arrive.
                ProfitLossDataManager.this.notifySummaryRefreshed();
                // Either the SmartDB lookup starts, and its result restarts polling, or polling
                // restarts directly; the two paths do not both run.
                if (!stockList.isEmpty()) {
                    ProfitLossDataManager.this.querySmartDbStocks(stockList);
                } else {
                    ProfitLossDataManager.this.refreshHoldingPrices();
                }
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct result) {
                ProfitLossDataManager.this.notifySummaryRefreshed();
            }
        });
    }

    @Override
    public void onMarketStatusChanged(boolean[] mMarketsOpen) {
        requestSummary(true);
    }

    /**
     * Each call replaces any pending lookup, so only the newest summary's missing stocks get a
     * result.
     */
    private void querySmartDbStocks(List<BaseStockData> stockDatas) {
        if (this.stockListQueryTask != null) {
            this.stockListQueryTask.cancel(false);
        }
        this.stockListQueryTask = new SmartDBStockListQueryTask(stockDatas, this);
        this.stockListQueryTask.execute();
    }

    @Override
    public void result_SearchStocks(int code, List<BaseStockData> stockArray) {
        if (code == 0) {
            for (BaseStockData sd : stockArray) {
                StockSummary summary = this.mSummaryMap.get(sd.mStockCode);
                if (summary != null) {
                    summary.mStockData = sd;
                    summary.calculateStockProfitLoss();
                }
            }
            notifyProfitLossChanged();
            refreshHoldingPrices();
            return;
        }
        refreshAllStockData();
    }

    /**
     * Returns silently, with no callback, when no user is logged in, when callback is null or when
     * operationType is not 1001, 1002 or 1003.
     */
    public void executeOperation(ArrayList<ProfitLossRecord> records, final int operationType, final IEditProfitLossCallback callback) {
        if (!ModuleManager.getModule(LoginComponent.class).isLoggedIn()) {
            return;
        }
        if (callback == null) {
            return;
        }
        String opType;
        switch (operationType) {
            case 1001:
                opType = "add";
                break;
            case 1002:
                opType = "delete";
                break;
            case 1003:
                opType = "update";
                break;
            default:
                return;
        }
        String urlString = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykop";
        if (this.mOperationRequest != null) {
            this.mOperationRequest.cancelRequest();
        }
        JSONArray seqJsonArray = new JSONArray();
        try {
            Iterator<ProfitLossRecord> it = records.iterator();
            while (it.hasNext()) {
                ProfitLossRecord record = it.next();
                // Null records are skipped, so the sent array can be shorter than records.
                if (record != null) {
                    JSONObject object = new JSONObject();
                    object.put("act", opType);
                    object.put("opId", "");
                    // Without mPortfolioStockData, the entry is sent with no symbol field.
                    if (record.mPortfolioStockData != null) {
                        object.put("symbol", record.mPortfolioStockData.mStockCode.toString(12));
                    }
                    object.put("deal", record.isBuyType ? "buy" : "sell");
                    object.put("price", record.mPrice);
                    object.put("number", record.mAmount);
                    object.put("rates", record.mRates);
                    object.put("date", record.showDate);
                    // Only update (1003) and delete (1002) send the record id; add lets the server
                    // assign one.
                    if (operationType == 1003 || operationType == 1002) {
                        object.put("id", record.id);
                    }
                    seqJsonArray.put(object);
                }
            }
        } catch (JSONException e) {
            QLog.de("execProfitLossOperation", "execProfitLossOperation: " + e.toString());
        }
        TPReqLoginStruct request = new TPReqLoginStruct(urlString);
        // All records travel in one POST parameter, "seq", as a JSON array string.
        request.addPostParam("seq", seqJsonArray.toString());
        this.mOperationRequest = new TPAsyncCommonRequest();
        this.mOperationRequest.requestData(request, ProfitLossOperationJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object reqResultObj, TPAsyncRequest.AsyncRequestStruct result) {
                handleOperationResponse((ProfitLossOperationJson) reqResultObj, result);
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct result) {
                callback.onOperationFailed("");
            }

            private void handleOperationResponse(ProfitLossOperationJson opJson, TPAsyncRequest.AsyncRequestStruct result) {
                // Only the first element of the result list is read, so with several records the
                // callback reflects the first entry alone.
                if (opJson != null && opJson.getData() != null && opJson.getData().getOpSeqRet() != null && opJson.getData().getOpSeqRet().size() > 0) {
                    ProfitLossOperationJson.DataBean.OpSeqRetBean retBean = (ProfitLossOperationJson.DataBean.OpSeqRetBean) opJson.getData().getOpSeqRet().get(0);
                    // A null first entry returns without calling the callback at all.
                    if (retBean == null) {
                        return;
                    }
                    if (retBean.getRetCode() == 0) {
                        callback.onOperationSuccess(operationType);
                        return;
                    } else if (!TextUtils.isEmpty(retBean.getMsg())) {
                        callback.onOperationFailed(retBean.getMsg());
                        return;
                    } else {
                        callback.onOperationFailed("");
                        return;
                    }
                }
                // Reached when the reply or its result list is null or empty.
                callback.onOperationFailed("");
            }
        });
    }

    /**
     * A cash operation of the account: opType 1 transfers amount in, 2 transfers it out, 4 changes
     * the principal to it; currency is the currency code, date is yyyyMMdd. Sent like ykop, to
     * the yingkui cgi (the endpoint name "ykfundop" and its parameter names are guesses).
     */
    public void operateFund(String amount, int opType, String currency, String date, final IFundOpeResultCallback callback) {
        // Unlike executeOperation, this has no login check, and a fresh request is made per call,
        // so earlier calls are not cancelled.
        TPReqLoginStruct request = new TPReqLoginStruct(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykfundop");
        request.addPostParam("act", String.valueOf(opType));
        request.addPostParam("amount", amount);
        request.addPostParam("currency", currency);
        request.addPostParam("date", date);
        new TPAsyncCommonRequest().requestData(request, FundOpeDataJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object reqResultObj, TPAsyncRequest.AsyncRequestStruct result) {
                // A reply of any other type is still reported as success, with null data.
                callback.onSuccess(reqResultObj instanceof FundOpeDataJson ? ((FundOpeDataJson) reqResultObj).data : null);
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct result) {
                callback.onFailure();
            }
        });
    }

    /**
     * Deletes the cash record fid (endpoint "ykfunddel" guessed). Its reply carries no data, so
     * success is reported with none.
     */
    public void deleteFundRecord(String fid, final IFundOpeResultCallback callback) {
        TPReqLoginStruct request = new TPReqLoginStruct(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykfunddel");
        request.addPostParam("fid", fid);
        new TPAsyncCommonRequest().requestData(request, FundDeleteOpeDataJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object reqResultObj, TPAsyncRequest.AsyncRequestStruct result) {
                // Any successful reply counts, whatever the server sent back.
                callback.onSuccess(null);
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct result) {
                callback.onFailure();
            }
        });
    }

    /**
     * The cash records: modules names the parts wanted ("detail,summary"), currency a currency
     * code (empty for all), status a record state (empty for all). Endpoint "ykfundrecord" guessed.
     */
    public void requestRecordDetails(String modules, String currency, String status, final IRecordDetailsCallback callback) {
        // The three values are placed into the query string as given.
        String url = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykfundrecord?module=%s&currency=%s&status=%s",
                modules, currency, status);
        new TPAsyncCommonRequest().requestData(new TPReqLoginStruct(url), RecordDetailsDataJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object reqResultObj, TPAsyncRequest.AsyncRequestStruct result) {
                callback.onSuccess(reqResultObj instanceof RecordDetailsDataJson ? ((RecordDetailsDataJson) reqResultObj).data : null);
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct result) {
                callback.onFailure();
            }
        });
    }

    /**
     * Asks the server to move the account's data to the new profit-loss version (endpoint
     * "ykupgrade" guessed); the reply's upgradeState tells the result.
     */
    public void requestUpgrade(final IUpgradeResultCallback callback) {
        TPReqLoginStruct request = new TPReqLoginStruct(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykupgrade");
        new TPAsyncCommonRequest().requestData(request, UpgradeOpeDataJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object reqResultObj, TPAsyncRequest.AsyncRequestStruct result) {
                // A success reply without data is turned into onFailure, so onSuccess always
                // receives non-null data.
                UpgradeOpeDataJson json = reqResultObj instanceof UpgradeOpeDataJson ? (UpgradeOpeDataJson) reqResultObj : null;
                if (json != null && json.data != null) {
                    callback.onSuccess(json.data);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct result) {
                callback.onFailure();
            }
        });
    }

    /**
     * Totals both holding and cleared stocks. The exchange type comes from the "exchange_types_"
     * preference, defaulting to 1, and the result is the summary stored under key 0 of the map
     * buildGroupSummaries returns.
     */
    public GroupSummary getTotalSummary() {
        int exchangeType = TPPreferenceUtil.getInt("exchange_types_", 1);
        ArrayList<StockSummary> stockSummaries = new ArrayList<>();
        stockSummaries.addAll(this.mHoldingSummaries);
        stockSummaries.addAll(this.mClearedSummaries);
        HashMap<Integer, GroupSummary> summaries = ProfitLossCalculateUtil.buildGroupSummaries(stockSummaries, exchangeType);
        return (GroupSummary) summaries.get(0);
    }

    public GroupSummary getGroupSummary(GroupData group) {
        ArrayList<StockSummary> stockSummaries = getStocksInGroup(group);
        // Unlike getGroupSummaryWithExchange, this always passes exchange type 1, whatever the
        // group or preference.
        HashMap<Integer, GroupSummary> summaries = ProfitLossCalculateUtil.buildGroupSummaries(stockSummaries, 1);
        return (GroupSummary) summaries.get(0);
    }

    public boolean containsStock(StockCode code) {
        return this.mSummaryMap.containsKey(code);
    }

    public boolean hasHoldings() {
        return this.mHoldingSummaries.size() > 0;
    }

    public boolean hasClearedStocks() {
        return this.mClearedSummaries.size() > 0;
    }

    /**
     * Returns the live map, which is cleared and refilled in place on each summary reply.
     */
    public HashMap<StockCode, StockSummary> getSummaryByCode() {
        return this.mSummaryMap;
    }

    /**
     * A null group returns every stock, holding and cleared. Otherwise a stock is kept when its
     * group list contains the group, and a stock with a null group list is left out.
     */
    public ArrayList<StockSummary> getStocksInGroup(GroupData group) {
        ArrayList<StockSummary> stockSummaries = new ArrayList<>();
        stockSummaries.addAll(this.mHoldingSummaries);
        stockSummaries.addAll(this.mClearedSummaries);
        if (group == null) {
            return stockSummaries;
        }
        ArrayList<StockSummary> result = new ArrayList<>();
        Iterator<StockSummary> it = stockSummaries.iterator();
        while (it.hasNext()) {
            StockSummary stockSummary = it.next();
            if (stockSummary.mGroupBy != null && stockSummary.mGroupBy.contains(group)) {
                result.add(stockSummary);
            }
        }
        return result;
    }

    /**
     * Scans only holding summaries, and a null group gets no special case as it does in
     * getStocksInGroup.
     */
    public ArrayList<StockSummary> getHoldingStocksInGroup(GroupData group) {
        ArrayList<StockSummary> result = new ArrayList<>();
        Iterator<StockSummary> it = this.mHoldingSummaries.iterator();
        while (it.hasNext()) {
            StockSummary stockSummary = it.next();
            if (stockSummary.mGroupBy != null && stockSummary.mGroupBy.contains(group)) {
                result.add(stockSummary);
            }
        }
        return result;
    }

    public ArrayList<StockSummary> getClearedSummaries() {
        return this.mClearedSummaries;
    }

    /**
     * The preference value applies only to other groups. For example, with the preference at 2, a
     * group named "沪深" or "基金" still uses 1, "港股" uses 2 and "美股" uses 3.
     */
    public GroupSummary getGroupSummaryWithExchange(GroupData group) {
        int exchangeType = TPPreferenceUtil.getInt("exchange_types_", 1);
        if (group != null && group.name != null) {
            if ("沪深".equals(group.name) || "基金".equals(group.name)) {
                exchangeType = 1;
            }
            boolean isHkGroup = "港股".equals(group.name);
            if (isHkGroup) {
                exchangeType = 2;
            }
            boolean isUsGroup = "美股".equals(group.name);
            if (isUsGroup) {
                exchangeType = 3;
            }
        }
        ArrayList<StockSummary> stockSummaries = getStocksInGroup(group);
        HashMap<Integer, GroupSummary> summaries = ProfitLossCalculateUtil.buildGroupSummaries(stockSummaries, exchangeType);
        return (GroupSummary) summaries.get(0);
    }

    /**
     * Searches mGroups, not mUsedGroups, and returns null when no group has this id.
     */
    public GroupSummary getGroupSummaryById(String id) {
        Iterator<GroupData> it = this.mGroups.iterator();
        while (it.hasNext()) {
            GroupData group = it.next();
            if (group.id.equals(id)) {
                return getGroupSummaryWithExchange(group);
            }
        }
        return null;
    }

    /**
     * Returns null for a null code as well as for an unknown one.
     */
    public StockSummary getStockSummary(StockCode stockCode) {
        if (this.mSummaryMap != null && stockCode != null) {
            return this.mSummaryMap.get(stockCode);
        }
        return null;
    }
}
