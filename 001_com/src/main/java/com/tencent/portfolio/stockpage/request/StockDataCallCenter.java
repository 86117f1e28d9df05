/*
 * Sends chart-data requests for a stock page and hands the results back through one callback
 * interface: intraday minute data, five-day data and K-line series for several market types. Each
 * call takes an id from a shared counter and keeps a RequestUnit (callback, stock, network request
 * or storage task) in a map under that id, with puts and removes done under requestLock. Each
 * request struct carries the id in reqTag and the graph type in reqHashCode. The completion and
 * failure handlers use reqTag to find the unit and reqHashCode to choose the callback method. For
 * stored K-lines, a background task reads local items first, then builds a follow-up network
 * request for the remainder, linked to the first id so that one cancel stops both.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.graphics.data.GraphStorageKlineDataHelper;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The class is the delegate of every request it builds: each builder passes this instance to the
 * request constructor and to setRequestDelegate. Every result therefore comes back through
 * onRequestComplete or onReqeustFailed, which look up the RequestUnit by the id held in reqTag.
 */
public class StockDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created lazily by getInstance on its first call. After that the same object, and so the same
     * id counter and unit map, serves every caller.
     */
    private static StockDataCallCenter instance = null;
    /**
     * Guards each put and remove on requestUnits in this class. It is public, so code outside the
     * class can also lock it around map work. Lock and unlock are paired inline without
     * try/finally, so nothing between them is expected to throw.
     */
    public ReentrantLock requestLock;
    /**
     * Next id to hand out. It starts at 0 and only ever increments, so ids are unique for the life
     * of the singleton. An id of -1 is never issued and is used as the "nothing started" result.
     */
    private int requestIdCounter;
    /**
     * Pending work keyed by request id. An entry is removed on a non-cache completion, on any
     * failure, or on cancelRequest. A completion marked as cache data leaves the entry in place,
     * so the later network result can still find its callback.
     */
    private HashMap<Integer, RequestUnit> requestUnits;

    /**
     * Private so that instances come only from getInstance. The map and lock exist before any
     * request can be registered.
     */
    private StockDataCallCenter() {
        this.requestIdCounter = 0;
        this.requestUnits = new HashMap<>();
        this.requestLock = new ReentrantLock();
    }

    /**
     * Returns the shared instance, creating it on the first call. The null check and the
     * assignment are not under any lock.
     */
    public static StockDataCallCenter getInstance() {
        if (instance == null) {
            instance = new StockDataCallCenter();
        }
        return instance;
    }

    /**
     * Post-increment: returns the current counter and advances it. The first call returns 0, the
     * second 1, and so on. Every caller takes an id before it knows whether any work will start,
     * so failed attempts also use up ids.
     */
    private int nextRequestId() {
        int requestId = this.requestIdCounter;
        this.requestIdCounter = requestId + 1;
        return requestId;
    }

    /**
     * Cancels the work registered under requestId and any follow-up request linked to it. Unknown
     * or already-finished ids do nothing.
     */
    public void cancelRequest(int requestId) {
        // Negative ids are ignored. This covers the -1 that the request methods return when
        // nothing started, and the -1 default of RequestUnit.requestId when the recursive call
        // below finds no linked follow-up.
        if (this.requestUnits != null && requestId >= 0) {
            // Lookup and removal happen together under the lock. A completion or failure that
            // arrives afterwards finds no unit and invokes no callback.
            this.requestLock.lock();
            RequestUnit unit = this.requestUnits.get(Integer.valueOf(requestId));
            this.requestUnits.remove(Integer.valueOf(requestId));
            this.requestLock.unlock();
            // The request and task are stopped outside the lock, so a callback fired during
            // cancellation can take the lock without deadlocking on this thread.
            if (unit != null) {
                // Network units: cancel the request, then stop the worker thread that
                // startHttpThread created for it in the builder.
                if (unit.request != null) {
                    unit.request.cancelRequest();
                    unit.request.stop_working_thread();
                }
                if (unit.task != null) {
                    // cancel(true) may interrupt the background read. Per the AsyncTask contract,
                    // onPostExecute is not called for a cancelled task, so onKLineLoaded does not
                    // build a follow-up request. If the task had already finished, onKLineLoaded
                    // stored the follow-up id in unit.requestId; the recursive call below cancels
                    // it. Otherwise that field is still -1 and the call returns at the guard.
                    unit.task.cancel(true);
                    // also cancel the network request the storage task has started
                    cancelRequest(unit.requestId);
                }
                // Drops the unit's reference to the caller's callback. The task keeps its own copy
                // of the callback, which is why the task itself is cancelled above.
                unit.callback = null;
            }
        }
    }

    /**
     * Starts the first load of a chart for the given graph type and returns its request id, or -1
     * when nothing was started. Minute and five-day types always go to the network. Most day, week
     * and month K-line types go either to a storage task or straight to the network, depending on
     * a remote-config flag.
     */
    public int requestStockData(BaseStockData stockData, StockRealtimeData realtimeData, int type, GetStockDataCallback callback) {
        // These Java assert statements run only when assertions are enabled, so with assertions
        // off they do not reject null arguments.
        assert stockData != null;
        assert realtimeData != null;
        TPAsyncRequest request;
        GetGraphStorageKlineAsyncTask task = null;
        RequestUnit unit = new RequestUnit();
        unit.stockData = stockData;
        unit.callback = callback;
        // The id is taken before the switch, so an unknown type or a market mismatch still uses up
        // a counter value.
        int requestId = nextRequestId();
        // isLocal defaults to false and becomes the remote config's mLocalKLineCatch value only
        // when both the agent and its dynamicData exist. The flag is read on every call, so a
        // config change affects the next request.
        boolean isLocal = false;
        if (!(RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null)) {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        // Each case picks a builder for the graph type. The type is also passed through as
        // reqHashCode, which later decides which callback method receives the result. A builder
        // returns null when the stock's market type does not match its own, and that null becomes
        // a -1 result below.
        switch (type) {
            // Type 0 becomes an intraday minute request with reqHashCode 0, which is delivered
            // through onMinuteDataComplete.
            case 0:
                request = buildAShareMinuteRequest(requestId, stockData, realtimeData);
                break;
            // Type 1 becomes a five-day request with reqHashCode 1, which is delivered through
            // on5DayDataComplete.
            case 1:
                request = buildAShareDayRequest(requestId, stockData, realtimeData);
                break;
            case 2:
            case 3:
                // Storage path: the task gets lastDate null and 370 items, so onKLineLoaded takes
                // its empty-lastDate branch. That branch requests the newest page while passing
                // along what was read locally. request stays null, so the unit below is registered
                // with the task instead.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    // Network path: stockName "" and stockCode null produce the first-page URL
                    // form ",,370". The builder then sets its merge and includeLatest flags to
                    // true, with no local items supplied.
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 5:
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 6:
                // Type 6 becomes the HK minute request; its struct uses reqHashCode 6.
                request = buildHKMinuteRequest(requestId, stockData, realtimeData);
                break;
            case 7:
                // Type 7 becomes the HK five-day request with reqHashCode 7, routed to the
                // five-day callback.
                request = buildHKDayRequest(requestId, stockData, realtimeData);
                break;
            case 8:
            case 9:
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 10:
                // Shoupan requests take fqType and item count as explicit arguments instead of
                // deriving them from the graph type. Here that is fqType 0 and 310 items.
                // afterDate null selects the newest-page URL form.
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 310, type);
                break;
            case 11:
                // Type 11 becomes the US minute request, built against market type 3.
                request = buildUSMinuteRequest(requestId, stockData, realtimeData);
                break;
            case 12:
                // Type 12 becomes the US five-day request with reqHashCode 12.
                request = buildUSDayRequest(requestId, stockData, realtimeData);
                break;
            case 13:
            case 14:
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 15:
                // US shoupan with fqType 0 and 310 items. The literal 15 passed as reqHashCode
                // equals the case label, so the completion switch reports under 15.
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 310, 15);
                break;
            case 25:
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 26:
                // Types 26 to 30 differ only in item count: 80, 140, 180, 800 and 1350, all with
                // fqType 0. Type 10 above covers the 310 count.
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 80, type);
                break;
            case 27:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 140, type);
                break;
            case 28:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 180, type);
                break;
            case 29:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 800, type);
                break;
            case 30:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 1350, 30);
                break;
            case 31:
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 32:
                // Types 32 to 36 are the US shoupan counterparts of 26 to 30, again with fqType 0
                // and counts 80, 140, 180, 800 and 1350.
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 80, 32);
                break;
            case 33:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 140, 33);
                break;
            case 34:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 180, 34);
                break;
            case 35:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 800, 35);
                break;
            case 36:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 1350, 36);
                break;
            case 37:
                // Types 37 to 42 use fqType 0, types 1043 to 1048 use fqType 1, and types 1049 to
                // 1054 use fqType 2. Each block repeats the counts 80, 140, 180, 310, 800 and
                // 1350. For example, type 1046 is the fourth of the fqType 1 block, so it asks for
                // 310 items with ",qfq" appended.
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 0, 80, type);
                break;
            case 38:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 0, 140, type);
                break;
            case 39:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 0, 180, type);
                break;
            case 40:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 0, 310, type);
                break;
            case 41:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 0, 800, type);
                break;
            case 42:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 0, 1350, type);
                break;
            case 1043:
                // First case of the fqType 1 block of shoupan types; the count sequence starts
                // again at 80.
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 1, 80, type);
                break;
            case 1044:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 1, 140, type);
                break;
            case 1045:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 1, 180, type);
                break;
            case 1046:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 1, 310, type);
                break;
            case 1047:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 1, 800, type);
                break;
            case 1048:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 1, 1350, type);
                break;
            case 1049:
                // First case of the fqType 2 block; these URLs end in ",hfq".
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 2, 80, type);
                break;
            case 1050:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 2, 140, type);
                break;
            case 1051:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 2, 180, type);
                break;
            case 1052:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 2, 310, type);
                break;
            case 1053:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 2, 800, type);
                break;
            case 1054:
                request = buildAShareShoupanRequest(requestId, stockData, realtimeData, null, 2, 1350, type);
                break;
            case 49:
            case 50:
            case 51:
            case 52:
                // Minute-period K-lines. The empty stockName makes includeLatest true, so the
                // request asks for cacheable data. buildMinutesKLineRequest only accepts market
                // type 1 stocks.
                request = buildMinutesKLineRequest(requestId, stockData, realtimeData, "", 370, type);
                break;
            case 53:
                // Type 53 is the minute request for market type 4, delivered through
                // onMinuteDataComplete.
                request = buildWHMinuteRequest(requestId, stockData, realtimeData);
                break;
            case 54:
            case 55:
            case 56:
                // The market type 4 day, week and month K-lines follow the same storage-or-network
                // choice as the other K-line types.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 58:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
                // More minute-period K-line types sharing the same builder.
                // StockGraphType.getMinuteKey maps each type to the period key placed in the URL.
                request = buildMinutesKLineRequest(requestId, stockData, realtimeData, "", 370, type);
                break;
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                // Types 79 to 93 are the minute-period K-lines for market type 2, sent to the
                // proxy server endpoint with 370 items.
                request = buildHKMinuteKLineRequest(requestId, stockData, realtimeData, "", 370, type);
                break;
            case 100:
                // Type 100 is the minute request for stocks whose market type is 5.
                request = buildUKMinuteRequest(requestId, stockData, realtimeData);
                break;
            case 101:
                // Type 101 is the five-day request for market type 5.
                request = buildUKDayRequest(requestId, stockData, realtimeData);
                break;
            case 102:
            case 103:
            case 104:
            case 111:
            case 112:
            case 113:
                // Types 102 to 104 and 111 to 113 are the day, week and month K-lines handled by
                // the isUKMarket builders. They use the storage path when local caching is on.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 105:
                // Types 105 to 110 use fqType 0, 114 to 119 use fqType 1 and 123 to 128 use fqType
                // 2, each with counts 80, 140, 180, 310, 800 and 1350. The reqHashCode literal
                // always matches the case label.
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 80, 105);
                break;
            case 106:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 140, 106);
                break;
            case 107:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 180, 107);
                break;
            case 108:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 310, 108);
                break;
            case 109:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 800, 109);
                break;
            case 110:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 1350, 110);
                break;
            case 114:
                // Start of the fqType 1 block for these shoupan types.
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 80, 114);
                break;
            case 115:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 140, 115);
                break;
            case 116:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 180, 116);
                break;
            case 117:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 310, 117);
                break;
            case 118:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 800, 118);
                break;
            case 119:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 1350, 119);
                break;
            case 123:
                // Start of the fqType 2 block for these shoupan types.
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 80, 123);
                break;
            case 124:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 140, 124);
                break;
            case 125:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 180, 125);
                break;
            case 126:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 310, 126);
                break;
            case 127:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 800, 127);
                break;
            case 128:
                request = buildUKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 1350, 128);
                break;
            case 135:
                // Type 135 is the minute request for market type 6. It reuses the minute request
                // class of market type 5.
                request = buildFtseMinuteRequest(requestId, stockData, realtimeData);
                break;
            case 136:
                // Type 136 is the five-day request for market type 6.
                request = buildFtseDayRequest(requestId, stockData, realtimeData);
                break;
            case 137:
            case 138:
            case 139:
                // Types 137 to 139 are the day, week and month K-lines of the isFTSE builders.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 140:
                // The hash code passed here is the graph type 140 to 145. The completion switch
                // reports these results under those codes.
                request = buildFtseShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 80, 140);
                break;
            case 141:
                // The builder ignores its fqType argument, so these six types differ only in item
                // count.
                request = buildFtseShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 140, 141);
                break;
            case 142:
                request = buildFtseShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 180, 142);
                break;
            case 143:
                request = buildFtseShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 310, 143);
                break;
            case 144:
                request = buildFtseShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 800, 144);
                break;
            case 145:
                request = buildFtseShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 1350, 145);
                break;
            case 164:
                // Type 164 is the minute request for market type 7.
                request = buildFuMinuteRequest(requestId, stockData, realtimeData);
                break;
            case 165:
                // Type 165 is the five-day request for market type 7.
                request = buildFuDayRequest(requestId, stockData, realtimeData);
                break;
            case 166:
            case 167:
            case 168:
                // Types 166 to 168 are the day, week and month K-lines of the isFutures builders.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 169:
                // Types 169 to 174 cover counts 80 to 1350. Their builder, like the isFTSE one,
                // does not use fqType.
                request = buildFuShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 80, 169);
                break;
            case 170:
                request = buildFuShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 140, 170);
                break;
            case 171:
                request = buildFuShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 180, 171);
                break;
            case 172:
                request = buildFuShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 310, 172);
                break;
            case 173:
                request = buildFuShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 800, 173);
                break;
            case 174:
                request = buildFuShoupanKLineRequest(requestId, stockData, realtimeData, null, 0, 1350, 174);
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                // Graph types 1001 to 1006 map, in buildKLineRequest, to the same day, week and
                // month builders as 2, 3 and 5. StockGraphType.getFqType derives a different
                // fqType from each of them.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 1007:
            case 1008:
            case 1010:
            case 1011:
                // Types 1007, 1008, 1010 and 1011 map to the HK day and week builders, like types
                // 8 and 9.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 1009:
                // HK shoupan with fqType 1 and 310 items; 1012 below is the fqType 2 version.
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 310, type);
                break;
            case 1012:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 310, type);
                break;
            case 1013:
            case 1014:
                // Types 1013 and 1014 reach the US day and week builders.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 1015:
                // US shoupan with fqType 1 and 310 items; 1018 is the fqType 2 version.
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 310, 1015);
                break;
            case 1018:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 310, 1018);
                break;
            case 1019:
            case 1025:
                // Types 1019 and 1025 both reach the HK month builder.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 1020:
                // Types 1020 to 1024 are HK shoupan with fqType 1 and counts 80, 140, 180, 800 and
                // 1350. Types 1026 to 1030 repeat these counts with fqType 2.
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 80, type);
                break;
            case 1021:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 140, type);
                break;
            case 1022:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 180, type);
                break;
            case 1023:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 800, type);
                break;
            case 1024:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 1350, 1024);
                break;
            case 1026:
                // Start of the fqType 2 block of HK shoupan types.
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 80, type);
                break;
            case 1027:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 140, type);
                break;
            case 1028:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 180, type);
                break;
            case 1029:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 800, type);
                break;
            case 1030:
                request = buildHKShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 1350, 1030);
                break;
            case 1031:
                // Type 1031 reaches the US month builder, like type 31.
                if (isLocal) {
                    task = new GetGraphStorageKlineAsyncTask();
                    task.setParams(requestId, stockData, type, null, 370, realtimeData, callback);
                    task.execute(new Void[0]);
                    request = null;
                } else {
                    request = buildKLineRequest(requestId, stockData, realtimeData, "", null, 370, null, type);
                }
                break;
            case 1032:
                // Types 1032 to 1036 are US shoupan with fqType 1; types 1038 to 1042 below use
                // fqType 2. Both blocks use counts 80, 140, 180, 800 and 1350.
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 80, 1032);
                break;
            case 1033:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 140, 1033);
                break;
            case 1034:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 180, 1034);
                break;
            case 1035:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 800, 1035);
                break;
            case 1036:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 1, 1350, 1036);
                break;
            case 1038:
                // Start of the fqType 2 block of US shoupan types.
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 80, 1038);
                break;
            case 1039:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 140, 1039);
                break;
            case 1040:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 180, 1040);
                break;
            case 1041:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 800, 1041);
                break;
            case 1042:
                request = buildUSShoupanKLineRequest(requestId, stockData, realtimeData, null, 2, 1350, 1042);
                break;
            default:
                // Unlisted graph types start nothing and end as -1.
                request = null;
                break;
        }
        // Only work that actually started is registered, so every entry in the map has a request
        // or a task that can complete or be cancelled.
        if (request != null) {
            unit.request = request;
            this.requestLock.lock();
            this.requestUnits.put(Integer.valueOf(requestId), unit);
            this.requestLock.unlock();
        } else if (task != null) {
            unit.task = task;
            this.requestLock.lock();
            this.requestUnits.put(Integer.valueOf(requestId), unit);
            this.requestLock.unlock();
        } else {
            // Nothing started, either because the type is unknown or because the builder rejected
            // the stock's market. The caller gets -1, which cancelRequest ignores, and the unit is
            // dropped.
            requestId = -1;
        }
        return requestId;
    }

    /**
     * The graph request of a session (the page's last date, the counter flag GraphViewHelper
     * .requestStockData passes), sent as that helper sends it, with its id; -1 for a type of
     * neither of its groups.
     */
    public int requestStockDataWithSession(BaseStockData stockData, StockRealtimeData realtimeData, String session, int graphType, GetStockDataCallback callback) {
        // The graph type is first reduced to a category. The category, not the graph type, decides
        // whether local storage may be used.
        int category = GraphViewHelper.mapToCategory(graphType);
        // Categories in group one go through requestKLineData, which uses the remote flag to
        // choose between the storage task and the network.
        if (GGraphDataRegister.isGroupOne(category)) {
            return requestKLineData(stockData, realtimeData, session, graphType, callback);
        } else if (GGraphDataRegister.isGroupThree(category)) {
            return requestKLineFromServer(stockData, realtimeData, session, graphType, callback);
        }
        // Categories outside both groups start nothing.
        return -1;
    }

    /**
     * Loads an earlier page of a K-line chart ending at lastDate. Storage is used only when the
     * remote config flag mLocalKLineCatch is set; otherwise the request goes to the network.
     */
    public int requestKLineData(BaseStockData stockData, StockRealtimeData realtimeData, String lastDate, int graphType, GetStockDataCallback callback) {
        boolean isLocal = false;
        if (!(RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null)) {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        // A missing agent or missing dynamicData leaves isLocal false, so the server path is the
        // default.
        if (!isLocal) {
            return requestKLineFromServer(stockData, realtimeData, lastDate, graphType, callback);
        }
        return requestKLineFromStorage(stockData, realtimeData, lastDate, graphType, callback);
    }

    /**
     * Requests a page of K-lines before lastDate from the network only. It asks for 650 items
     * instead of the 370 used on the first load. Returns the new id, or -1 when the graph type has
     * no case here or the builder rejects the market.
     */
    public int requestKLineFromServer(BaseStockData stockData, StockRealtimeData realtimeData, String lastDate, int graphType, GetStockDataCallback callback) {
        // QLog.Assert only reports the condition; execution continues with a null argument.
        QLog.Assert(stockData != null);
        QLog.Assert(realtimeData != null);
        TPAsyncRequest request2 = null;
        RequestUnit unit = new RequestUnit();
        unit.stockData = stockData;
        unit.callback = callback;
        int requestId = nextRequestId();
        // No default case is needed: request2 starts as null, so an unlisted type falls through to
        // the -1 result.
        switch (graphType) {
            case 2:
            case 1001:
            case 1004:
                // stockName "" and lastDate passed as stockCode put the date in the fourth URL
                // field. When lastDate is non-empty, the builder sets merge and includeLatest to
                // false, so this page is not requested as cacheable. When lastDate is empty or
                // null, the builder falls back to the first-page form.
                request2 = buildAShareDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 3:
            case 1002:
            case 1005:
                request2 = buildAShareWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 5:
            case 1003:
            case 1006:
                request2 = buildAShareMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 8:
            case 1007:
            case 1010:
                // HK K-lines use their own builders, which check for market type 2 and add the
                // warrant, lv2 and fund flags where they apply.
                request2 = buildHKDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 9:
            case 1008:
            case 1011:
                request2 = buildHKWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 13:
            case 1013:
                request2 = buildUSDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 14:
            case 1014:
                request2 = buildUSWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 25:
            case 1019:
            case 1025:
                request2 = buildHKMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 31:
            case 1031:
                request2 = buildUSMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
                // For minute-period K-lines the date goes in the third URL field, which
                // buildMinutesKLineRequest calls stockName. A non-empty date makes includeLatest
                // false.
                request2 = buildMinutesKLineRequest(requestId, stockData, realtimeData, lastDate, 650, graphType);
                break;
            case 54:
                // The three market type 4 K-line types each have a single graph type, with no
                // alternate codes.
                request2 = buildWHDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 55:
                request2 = buildWHWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 56:
                request2 = buildWHMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                // Types 79 to 93 use the HK minute-period builder, which puts lastDate in the same
                // third field.
                request2 = buildHKMinuteKLineRequest(requestId, stockData, realtimeData, lastDate, 650, graphType);
                break;
            case 102:
            case 111:
                // The isUKMarket builders serve 102 and 111, 103 and 112, and 104 and 113 as
                // pairs.
                request2 = buildUKDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 103:
            case 112:
                request2 = buildUKWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 104:
            case 113:
                request2 = buildUKMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 137:
                // The isFTSE and isFutures K-line types each map to exactly one builder.
                request2 = buildFtseDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 138:
                request2 = buildFtseWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 139:
                request2 = buildFtseMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 166:
                request2 = buildFuDayKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 167:
                request2 = buildFuWeekKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
            case 168:
                request2 = buildFuMonthKLineRequest(requestId, stockData, realtimeData, "", lastDate, 650, null, graphType);
                break;
        }
        // Registered just like requestStockData does. No storage task can be created on this path.
        if (request2 != null) {
            unit.request = request2;
            this.requestLock.lock();
            this.requestUnits.put(Integer.valueOf(requestId), unit);
            this.requestLock.unlock();
        } else {
            requestId = -1;
        }
        return requestId;
    }

    /**
     * Starts a storage read ending at lastDate. onKLineLoaded then either delivers the stored
     * items or requests the rest from the server. Returns -1 without using an id when any argument
     * is missing.
     */
    private int requestKLineFromStorage(BaseStockData stockData, StockRealtimeData realtimeData, String lastDate, int graphType, GetStockDataCallback callback) {
        // lastDate must be non-empty. An empty date would send onKLineLoaded into its first-load
        // branch, which is meant for requestStockData.
        if (stockData == null || realtimeData == null || TextUtils.isEmpty(lastDate) || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.stockData = stockData;
        unit.callback = callback;
        int requestId = nextRequestId();
        GetGraphStorageKlineAsyncTask task = new GetGraphStorageKlineAsyncTask();
        // The target count is 650 plus StockPageRunningStatus.getMaxMaMode(). If that returned 20,
        // remainingCount would start at 670, and onKLineLoaded would subtract whatever storage
        // supplies from it.
        task.setParams(requestId, stockData, graphType, lastDate, StockPageRunningStatus.getInstance().getMaxMaMode() + 650, realtimeData, callback);
        task.execute(new Void[0]);
        // The unit is registered before the task can finish. execute only schedules the work, and
        // onPostExecute runs later on the main thread.
        unit.task = task;
        this.requestLock.lock();
        this.requestUnits.put(Integer.valueOf(requestId), unit);
        this.requestLock.unlock();
        return requestId;
    }

    /**
     * Chooses a day, week or month K-line builder from the graph type and passes all arguments
     * through. onKLineLoaded calls it with stored items and with dates in either the third or the
     * fourth URL field. It returns null for types with no case here, including every minute-period
     * type, so a storage task for such a type builds no follow-up.
     */
    private TPAsyncRequest buildKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        switch (graphType) {
            case 2:
            case 1001:
            case 1004:
                // Types 2, 1001 and 1004 share the day builder. getFqType inside the builder
                // separates them by adjustment, so they hit different endpoints.
                return buildAShareDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 3:
            case 1002:
            case 1005:
                return buildAShareWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 5:
            case 1003:
            case 1006:
                return buildAShareMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 8:
            case 1007:
            case 1010:
                return buildHKDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 9:
            case 1008:
            case 1011:
                return buildHKWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 13:
            case 1013:
                return buildUSDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 14:
            case 1014:
                return buildUSWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 25:
            case 1019:
            case 1025:
                return buildHKMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 31:
            case 1031:
                return buildUSMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 54:
                return buildWHDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 55:
                return buildWHWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 56:
                return buildWHMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 102:
            case 111:
                return buildUKDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 103:
            case 112:
                return buildUKWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 104:
            case 113:
                return buildUKMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 137:
                return buildFtseDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 138:
                return buildFtseWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 139:
                return buildFtseMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 166:
                return buildFuDayKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 167:
                return buildFuWeekKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            case 168:
                return buildFuMonthKLineRequest(requestId, stockData, realtimeData, stockName, stockCode, klineCount, klineItems, graphType);
            default:
                return null;
        }
    }

    /**
     * Builds and starts the intraday minute request for market type 1. The request class parses
     * the response into the StockMinuteData that onRequestComplete delivers.
     */
    private TPAsyncRequest buildAShareMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        // The market check comes before any thread starts, so a mismatch leaves no resources to
        // release.
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/minute/query?code=";
        String code = stockData.mStockCode.toString(12);
        String urlString2 = urlString + code;
        // When release server URLs are off and the code starts with pt, sh or sz, "&sqtenv=test"
        // is added to the query.
        if (!PConfigurationCore.__env_use_release_server_urls && (code.startsWith("pt") || code.startsWith("sh") || code.startsWith("sz"))) {
            urlString2 = urlString2 + "&sqtenv=test";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        // PMIGReport.combineUrl produces the final URL from the one built here; every builder in
        // this class passes its URL through it.
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        // reqHashCode 0 places the result in the minute group of the completion and failure
        // switches.
        requestStruct.reqHashCode = 0;
        // Minute requests always ask for cacheable data, so a cache-marked completion may arrive
        // before the final one.
        requestStruct.needCacheData = true;
        // reqTag carries the id. Both result handlers unbox it with an Integer cast, so it must
        // always be set to an Integer.
        requestStruct.reqTag = Integer.valueOf(requestId);
        // The request is bound to this center both through its constructor and through
        // setRequestDelegate.
        HSStockMinuteDataRequest request = new HSStockMinuteDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        // Each request gets its own worker thread, started before doRequest. A final completion or
        // failure stops it, and so does cancelRequest.
        request.startHttpThread("HSMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds and starts the five-day request for market type 1. reqHashCode 1 routes the result to
     * on5DayDataComplete.
     */
    private TPAsyncRequest buildAShareDayRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        // Logs, but does not stop, a null stockData; the next line would then dereference it.
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/day/query?p=1&code=";
        String code = stockData.mStockCode.toString(12);
        String urlString2 = urlString + code;
        // The same test-environment rule as the minute request, applied to the five-day URL.
        if (!PConfigurationCore.__env_use_release_server_urls && (code.startsWith("pt") || code.startsWith("sh") || code.startsWith("sz"))) {
            urlString2 = urlString2 + "&sqtenv=test";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        requestStruct.reqHashCode = 1;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        // The five-day request class is what produces the StockMinute5DayData cast in
        // onRequestComplete.
        HSStockMinute5DayDataRequest request = new HSStockMinute5DayDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("HS5DayDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds and starts a day K-line request for market type 1. The URL param field is a comma
     * list: code, period, the stockName value, the stockCode value, the count and an optional
     * adjustment suffix.
     */
    private TPAsyncRequest buildAShareDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        // fqType 0 uses the newkline endpoint; any other value uses newfqkline and adds a suffix
        // below.
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newfqkline/get?p=1&param=";
        String code = stockData.mStockCode.toString(12);
        boolean mergeWithExisting;
        boolean includeLatest;
        // An empty stockCode means a first-page request: the stockName value fills the third
        // field, and merge and includeLatest are both true. With stockName "" and klineCount 370
        // the param is "code,day,,,370". With a stockCode value D it becomes "code,day,,D,370",
        // and both flags are false.
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + code + ",day," + stockName + ",," + klineCount;
            mergeWithExisting = true;
            includeLatest = true;
        } else {
            urlString = urlString + code + ",day,," + stockCode + "," + klineCount;
            mergeWithExisting = false;
            includeLatest = false;
        }
        // fqType 1 appends ",qfq" and fqType 2 appends ",hfq". For example, "code,day,,,370" with
        // fqType 1 becomes "code,day,,,370,qfq".
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        // The test suffix goes after the param list, so it becomes a separate query parameter, not
        // a field of param.
        String urlString2 = (PConfigurationCore.__env_use_release_server_urls || !(code.startsWith("pt") || code.startsWith("sh") || code.startsWith("sz"))) ? urlString : urlString + "&sqtenv=test";
        // Re-reads the local-cache flag here instead of receiving it from the caller.
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        requestStruct.reqHashCode = graphType;
        // With local caching on, needCacheData is not assigned, so the struct's default applies.
        // The storage task then plays the cache role itself.
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        // The items from storage and the merge flag are stored on the request. deliverCachedKLine
        // reads both back from the request object if the request fails.
        request.setKlineItems(klineItems, mergeWithExisting);
        // The request records the graph type it was built for, the same value carried as
        // reqHashCode.
        request.setGraphType(requestStruct.reqHashCode);
        // The thread name ends in the fqType digit, for example "HSDayKLineDataRequest1" for
        // fqType 1.
        request.startHttpThread("HSDayKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The week version of the day K-line builder. Only the period field and the thread name differ
     * in the URL, along with a test-suffix rule that checks only for codes starting with pt.
     */
    private TPAsyncRequest buildAShareWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newfqkline/get?p=1&param=";
        boolean mergeWithExisting;
        boolean includeLatest;
        if (stockCode == null || stockCode.length() == 0) {
            // First-page form: "code,week,<stockName>,,count", with merge and includeLatest set.
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            mergeWithExisting = true;
            includeLatest = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            mergeWithExisting = false;
            includeLatest = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        // A test suffix is added only for codes starting with pt, and only when release server
        // URLs are off.
        String urlString3 = (PConfigurationCore.__env_use_release_server_urls || !stockData.mStockCode.toString(12).startsWith("pt")) ? urlString : urlString + "&sqtevn=test";
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString3);
        requestStruct.reqHashCode = graphType;
        // The same local-cache rule as the day builder: needCacheData is set only when local
        // caching is off.
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setGraphType(requestStruct.reqHashCode);
        request.startHttpThread("HSWeekKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The month version of the week builder, with the same pt-only test-suffix rule.
     */
    private TPAsyncRequest buildAShareMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newfqkline/get?p=1&param=";
        boolean mergeWithExisting;
        boolean includeLatest;
        if (stockCode == null || stockCode.length() == 0) {
            // First-page form with period "month"; the stockCode form below puts the date in the
            // fourth field.
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            mergeWithExisting = true;
            includeLatest = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            mergeWithExisting = false;
            includeLatest = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        String urlString3 = (PConfigurationCore.__env_use_release_server_urls || !stockData.mStockCode.toString(12).startsWith("pt")) ? urlString : urlString + "&sqtevn=test";
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString3);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setGraphType(requestStruct.reqHashCode);
        request.startHttpThread("HSMonthKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line request for market type 1 with a fixed fqType, count and reqHashCode
     * supplied by requestStockData. No stored items are attached, so deliverCachedKLine never
     * finds items to fall back to for these.
     */
    private TPAsyncRequest buildAShareShoupanRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String afterDate, int fqType, int klineCount, int reqHashCode) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newfqkline/get?p=1&param=";
        boolean includeLatest = false;
        // Callers in this class always pass afterDate null, so the param is "code,day,,,count" and
        // needCacheData is true. For example, count 800 with fqType 2 gives "code,day,,,800,hfq".
        if (afterDate == null || afterDate.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,,," + klineCount;
            includeLatest = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + afterDate + "," + klineCount;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        // reqHashCode is the graph type from requestStockData, for example 1048. It appears in the
        // K-line group of both result switches.
        requestStruct.reqHashCode = reqHashCode;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setGraphType(requestStruct.reqHashCode);
        // The thread name ends in the fqType digit.
        request.startHttpThread("HKShoupanKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a minute-period K-line request for market type 1. The param list is code, period key,
     * the stockName value (empty, or a date from requestKLineFromServer) and the count.
     */
    private TPAsyncRequest buildMinutesKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, int klineCount, int graphType) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 1) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        // fqType 0 selects the kline/mkline endpoint and any other value selects fqkline/mkline.
        // The matching suffix is appended below.
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/kline/mkline?param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/fqkline/mkline?param=";
        String klineType = StockGraphType.getMinuteKey(graphType);
        // A null stockName is turned into "" so that the length test and the concatenation below
        // cannot produce "null".
        if (stockName == null) {
            stockName = "";
        }
        // Only a request with no date is cacheable. The first load passes "", and
        // requestKLineFromServer passes a date.
        boolean includeLatest = stockName.length() == 0;
        // With key K and count 370 the first page is "code,K,,370". Unlike the day builders, there
        // is only one comma between the key and the count when stockName is empty.
        String urlString2 = urlString + stockData.mStockCode.toString(12) + "," + klineType + "," + stockName + "," + klineCount;
        if (fqType == 1) {
            urlString2 = urlString2 + ",qfq";
        } else if (fqType == 2) {
            urlString2 = urlString2 + ",hfq";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        requestStruct.reqHashCode = graphType;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setGraphType(requestStruct.reqHashCode);
        // The thread name ends in the period key instead of fqType.
        request.startHttpThread("HSMinutesKLineDataRequest" + klineType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a minute-period K-line request for market type 2 against the proxy server. The URL is
     * shaped like buildMinutesKLineRequest's but has no adjustment suffix.
     */
    private TPAsyncRequest buildHKMinuteKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, int klineCount, int graphType) {
        QLog.Assert(stockData != null);
        // Unlike the QLog.Assert above, this check really returns null for a null stockData.
        if (stockData == null || stockData.mStockCode.getMarketType() != 2) {
            return null;
        }
        StockGraphType.getFqType(graphType);
        String urlString = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/kline/getHkMink?param=";
        String klineType = StockGraphType.getMinuteKey(graphType);
        if (stockName == null) {
            stockName = "";
        }
        boolean includeLatest = stockName.length() == 0;
        String urlString2 = urlString + stockData.mStockCode.toString(12) + "," + klineType + "," + stockName + "," + klineCount;
        // isHKQZ stocks get "&warrant=1".
        if (stockData.isHKQZ()) {
            urlString2 = urlString2 + "&warrant=1";
        }
        // "&lv2=1" is added whenever HKPayManager reports isHkValid, so the URL depends on account
        // state at build time.
        if (HKPayManager.getInstance().isHkValid()) {
            urlString2 = urlString2 + "&lv2=1";
        }
        // Funds other than REITs get "&fund=1"; isHKFundReits stocks are excluded.
        if (stockData.isHKFund() && !stockData.isHKFundReits()) {
            urlString2 = urlString2 + "&fund=1";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        requestStruct.reqHashCode = graphType;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        HKMinuteKlineRequest request = new HKMinuteKlineRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        // The graph type goes to setKlinePeriod on this request class.
        request.setKlinePeriod(requestStruct.reqHashCode);
        request.startHttpThread("HKMinuteKlineRequest" + klineType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the intraday minute request for market type 2, with the same warrant, lv2 and fund
     * query flags as the HK K-line builders.
     */
    private TPAsyncRequest buildHKMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 2) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HkMinute/query?p=1&code=";
        String urlString2 = urlString + stockData.mStockCode.toString(12);
        if (stockData.isHKQZ()) {
            urlString2 = urlString2 + "&warrant=1";
        }
        if (HKPayManager.getInstance().isHkValid()) {
            urlString2 = urlString2 + "&lv2=1";
        }
        if (stockData.isHKFund() && !stockData.isHKFundReits()) {
            urlString2 = urlString2 + "&fund=1";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        // The fixed reqHashCode 6 places the result in the minute group.
        requestStruct.reqHashCode = 6;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        HKStockMinuteDataRequest request = new HKStockMinuteDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("HKMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the five-day request for market type 2. It uses the same day/query endpoint as the
     * market type 1 five-day request, plus the HK flags.
     */
    private TPAsyncRequest buildHKDayRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 2) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/day/query?p=1&code=";
        String urlString2 = urlString + stockData.mStockCode.toString(12);
        if (stockData.isHKQZ()) {
            urlString2 = urlString2 + "&warrant=1";
        }
        if (HKPayManager.getInstance().isHkValid()) {
            urlString2 = urlString2 + "&lv2=1";
        }
        if (stockData.isHKFund() && !stockData.isHKFundReits()) {
            urlString2 = urlString2 + "&fund=1";
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        // The fixed reqHashCode 7 places the result in the five-day group.
        requestStruct.reqHashCode = 7;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        HKStockMinute5DayDataRequest request = new HKStockMinute5DayDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        // This thread uses the same name as the HK minute request's thread.
        request.startHttpThread("HKMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds an HK day K-line request. It follows the day-builder param rules, with the hkfqkline
     * endpoint for fqType other than 0.
     */
    private TPAsyncRequest buildHKDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 2) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hkfqkline/get?p=1&param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            // First-page form: the stockName value is in the third field, and includeLatest and
            // merge are true.
            urlString = urlString + stockData.mStockCode.toString(12) + ",day," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        // The HK query flags come after the adjustment suffix, so they are separate parameters,
        // not param fields. There is no lv2 flag on K-line URLs.
        if (stockData.isHKQZ()) {
            urlString = urlString + "&warrant=1";
        }
        if (stockData.isHKFund() && !stockData.isHKFundReits()) {
            urlString = urlString + "&fund=1";
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        // needCacheData is set only when local caching is off, as in the other K-line builders.
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        HKStockKLineDataRequest request = new HKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        // Stored items and the merge flag are kept on the request. deliverCachedKLine's HK branch
        // checks the request's includeLatest field instead of mergeWithExisting.
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlinePeriod(requestStruct.reqHashCode);
        request.startHttpThread("HKDayKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The HK week K-line builder; it differs from the day builder only in the period field and the
     * thread name.
     */
    private TPAsyncRequest buildHKWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 2) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hkfqkline/get?p=1&param=";
        boolean mergeWithExisting;
        boolean includeLatest;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            mergeWithExisting = true;
            includeLatest = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            mergeWithExisting = false;
            includeLatest = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        if (stockData.isHKQZ()) {
            urlString = urlString + "&warrant=1";
        }
        if (stockData.isHKFund() && !stockData.isHKFundReits()) {
            urlString = urlString + "&fund=1";
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        HKStockKLineDataRequest request = new HKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlinePeriod(requestStruct.reqHashCode);
        request.startHttpThread("HKWeekKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The HK month K-line builder, built the same way with period "month".
     */
    private TPAsyncRequest buildHKMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 2) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hkfqkline/get?p=1&param=";
        boolean mergeWithExisting;
        boolean includeLatest;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            mergeWithExisting = true;
            includeLatest = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            mergeWithExisting = false;
            includeLatest = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        if (stockData.isHKQZ()) {
            urlString = urlString + "&warrant=1";
        }
        if (stockData.isHKFund() && !stockData.isHKFundReits()) {
            urlString = urlString + "&fund=1";
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        HKStockKLineDataRequest request = new HKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlinePeriod(requestStruct.reqHashCode);
        request.startHttpThread("HKMonthKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds an HK day K-line request with a fixed fqType, count and reqHashCode. Unlike the other
     * builders, the guard is inverted: the request is built inside the branch taken for market
     * type 2, and null is returned after it.
     */
    private TPAsyncRequest buildHKShoupanKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String afterDate, int fqType, int klineCount, int reqHashCode) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode == null || stockData.mStockCode.getMarketType() == 2) {
            String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hkfqkline/get?p=1&param=";
            boolean includeLatest = false;
            // Callers pass afterDate null, which gives "code,day,,,count" and marks the request
            // cacheable.
            if (afterDate == null || afterDate.length() == 0) {
                urlString = urlString + stockData.mStockCode.toString(12) + ",day,,," + klineCount;
                includeLatest = true;
            } else {
                urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + afterDate + "," + klineCount;
            }
            if (fqType == 1) {
                urlString = urlString + ",qfq";
            } else if (fqType == 2) {
                urlString = urlString + ",hfq";
            }
            if (stockData.isHKQZ()) {
                urlString = urlString + "&warrant=1";
            }
            if (stockData.isHKFund() && !stockData.isHKFundReits()) {
                urlString = urlString + "&fund=1";
            }
            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = PMIGReport.combineUrl(urlString);
            // All three branches assign the same reqHashCode. For an fqType outside 0 to 2, the
            // struct keeps its default value, which is then also what setKlinePeriod receives.
            if (fqType == 0) {
                requestStruct.reqHashCode = reqHashCode;
            } else if (fqType == 1) {
                requestStruct.reqHashCode = reqHashCode;
            } else if (fqType == 2) {
                requestStruct.reqHashCode = reqHashCode;
            }
            requestStruct.needCacheData = includeLatest;
            requestStruct.reqTag = Integer.valueOf(requestId);
            HKStockKLineDataRequest request = new HKStockKLineDataRequest(this);
            request.setRequestDelegate(this);
            request.setStockData(stockData);
            request.setRealtimeData(realtimeData);
            request.setKlinePeriod(requestStruct.reqHashCode);
            // The thread name is the same one the HK day K-line builder uses for the same fqType.
            request.startHttpThread("HKDayKLineDataRequest" + fqType);
            request.doRequest(requestStruct);
            return request;
        }
        return null;
    }

    /**
     * Builds the intraday minute request for market type 3. The URL is finished with combineUrl
     * before the struct is created, and there are no query flags.
     */
    private TPAsyncRequest buildUSMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 3) {
            return null;
        }
        String url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/UsMinute/query?p=1&code=" + stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = url;
        // reqHashCode 11 places the result in the minute group.
        requestStruct.reqHashCode = 11;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        USStockMinuteDataRequest request = new USStockMinuteDataRequest(this);
        request.setRequestDelegate(this);
        // This request class takes the stock through setBaseStockData, not setStockData.
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("USMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the five-day request for market type 3 on the dayus endpoint, with reqHashCode 12.
     */
    private TPAsyncRequest buildUSDayRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 3) {
            return null;
        }
        String url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/dayus/query?code=" + stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = url;
        requestStruct.reqHashCode = 12;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        USStockMinute5DayDataRequest request = new USStockMinute5DayDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("US5DayDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a US day K-line request. The adjustment suffix is kept in subPara so it can also be
     * used in the thread name.
     */
    private TPAsyncRequest buildUSDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 3) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        // For fqType other than 0, the usfqkline endpoint is used instead of newkline.
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?p=1&param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        // subPara stays null for fqType 0, so no suffix is added. The thread name then ends in the
        // text "null", for example "USDayKLineDataRequestnull".
        String subPara = null;
        if (fqType == 1) {
            subPara = ",qfq";
        } else if (fqType == 2) {
            subPara = ",hfq";
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        USStockKLineDataRequest request = new USStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        // The graph type goes to setKlineType on the US request class.
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("USDayKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The US week K-line builder; it matches the day builder except for the period field and the
     * thread name.
     */
    private TPAsyncRequest buildUSWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 3) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?p=1&param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        String subPara = null;
        if (fqType == 1) {
            subPara = ",qfq";
        } else if (fqType == 2) {
            subPara = ",hfq";
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        USStockKLineDataRequest request = new USStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("USWeekKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The US month K-line builder, with period "month".
     */
    private TPAsyncRequest buildUSMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 3) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?p=1&param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        String subPara = null;
        if (fqType == 1) {
            subPara = ",qfq";
        } else if (fqType == 2) {
            subPara = ",hfq";
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        USStockKLineDataRequest request = new USStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("USMonthKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a US day K-line request with a fixed fqType, count and reqHashCode for the shoupan
     * graph types.
     */
    private TPAsyncRequest buildUSShoupanKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String afterDate, int fqType, int klineCount, int reqHashCode) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 3) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=";
        String subPara = null;
        // Non-zero fqType switches to the usfqkline endpoint. fqType 1 or 2 picks the suffix. Any
        // other value sets reqHashCode to 0, which would put the result in the minute group of the
        // result switches. Callers in this class pass only 0, 1 or 2.
        if (fqType != 0) {
            urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?p=1&param=";
            if (fqType == 1) {
                subPara = ",qfq";
            } else if (fqType == 2) {
                subPara = ",hfq";
            } else {
                reqHashCode = 0;
            }
        }
        boolean includeLatest = false;
        // afterDate null, as every caller passes, gives "code,day,,,count" and a cacheable
        // request. For example, count 140 with fqType 1 gives "code,day,,,140,qfq".
        if (afterDate == null || afterDate.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,,," + klineCount;
            includeLatest = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + afterDate + "," + klineCount;
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = reqHashCode;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        USStockKLineDataRequest request = new USStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("USDayKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the intraday minute request for market type 5 against the proxy server's Minuteuk
     * endpoint, with reqHashCode 100.
     */
    private TPAsyncRequest buildUKMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 5) {
            return null;
        }
        String url = PMIGReport.combineUrl(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/Minuteuk/query?code=" + stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = url;
        requestStruct.reqHashCode = 100;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockMinuteDataRequest request = new UKStockMinuteDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("UKMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the five-day request for market type 5; reqHashCode 101 routes it to the five-day
     * callback.
     */
    private TPAsyncRequest buildUKDayRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 5) {
            return null;
        }
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/Dayuk/query?code=" + stockData.mStockCode.toString(12);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqHashCode = 101;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockMinute5DayDataRequest request = new UKStockMinute5DayDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("UKe5DayDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line for stocks where isUKMarket is true. The endpoints carry no p=1
     * parameter, and adjusted data comes from usfqkline.
     */
    private TPAsyncRequest buildUKDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        // This builder tests isUKMarket instead of comparing the market type number.
        if (stockData == null || !stockData.isUKMarket()) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        String subPara = null;
        if (fqType == 1) {
            subPara = ",qfq";
        } else if (fqType == 2) {
            subPara = ",hfq";
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        // The thread name ends in subPara, so it ends in "null" for fqType 0.
        request.startHttpThread("UKDayKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The week counterpart of the isUKMarket day builder.
     */
    private TPAsyncRequest buildUKWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isUKMarket()) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        String subPara = null;
        if (fqType == 1) {
            subPara = ",qfq";
        } else if (fqType == 2) {
            subPara = ",hfq";
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("UKStockKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The month counterpart of the isUKMarket day builder.
     */
    private TPAsyncRequest buildUKMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isUKMarket()) {
            return null;
        }
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?param=";
        boolean includeLatest;
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        String subPara = null;
        if (fqType == 1) {
            subPara = ",qfq";
        } else if (fqType == 2) {
            subPara = ",hfq";
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("UKStockKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line request with a fixed fqType, count and reqHashCode for isUKMarket
     * stocks.
     */
    private TPAsyncRequest buildUKShoupanKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String afterDate, int fqType, int klineCount, int reqHashCode) {
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isUKMarket()) {
            return null;
        }
        String urlString;
        String subPara = null;
        // fqType 0 uses newkline. Other values use usfqkline with ",qfq" or ",hfq"; a value
        // outside 1 and 2 resets reqHashCode to 0, as in the US shoupan builder.
        if (fqType == 0) {
            urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        } else {
            urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/usfqkline/get?param=";
            if (fqType == 1) {
                subPara = ",qfq";
            } else if (fqType == 2) {
                subPara = ",hfq";
            } else {
                reqHashCode = 0;
            }
        }
        // includeLatest starts true and becomes false only when afterDate is supplied. That gives
        // the same outcome as the other shoupan builders, which start from false.
        boolean includeLatest = true;
        if (afterDate == null || afterDate.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,,," + klineCount;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + afterDate + "," + klineCount;
            includeLatest = false;
        }
        if (subPara != null) {
            urlString = urlString + subPara;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = reqHashCode;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("UKStockKLineDataRequest" + subPara);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the minute request for market type 6 on the proxy's Minuteftse endpoint. It uses the
     * market type 5 minute request class, and reqHashCode 135 places it in the minute group.
     */
    private TPAsyncRequest buildFtseMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 6) {
            return null;
        }
        String url = PMIGReport.combineUrl(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/Minuteftse/query?code=" + stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = url;
        requestStruct.reqHashCode = 135;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockMinuteDataRequest request = new UKStockMinuteDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("FtseMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the five-day request for market type 6 with reqHashCode 136, parsed by the market
     * type 5 five-day class.
     */
    private TPAsyncRequest buildFtseDayRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 6) {
            return null;
        }
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/Dayftse/query?code=" + stockData.mStockCode.toString(12);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqHashCode = 136;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockMinute5DayDataRequest request = new UKStockMinute5DayDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("FtseMinute5DayDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line for isFTSE stocks. There is no adjustment handling: the newkline
     * endpoint is always used and nothing is appended to param.
     */
    private TPAsyncRequest buildFtseDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean includeLatest;
        boolean mergeWithExisting;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFTSE()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        // Here the local-cache flag is computed in a single expression. It is false if either the
        // agent or dynamicData is missing.
        boolean isLocal = RemoteControlAgentCenter.getInstance() != null && RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        // The result is parsed by the isUKMarket K-line request class.
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("FtseDayKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The isFTSE week K-line builder, identical to the day builder apart from the period field and
     * the thread name.
     */
    private TPAsyncRequest buildFtseWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean includeLatest;
        boolean mergeWithExisting;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFTSE()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        boolean isLocal = RemoteControlAgentCenter.getInstance() != null && RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("FtseStockKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The isFTSE month K-line builder. The value returned by getFqType is discarded, so no suffix
     * or endpoint change follows from it.
     */
    private TPAsyncRequest buildFtseMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean includeLatest;
        boolean mergeWithExisting;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFTSE()) {
            return null;
        }
        StockGraphType.getFqType(graphType);
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        boolean isLocal = RemoteControlAgentCenter.getInstance() != null && RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("FtseStockKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line request with a fixed count and reqHashCode for isFTSE stocks. The fqType
     * argument does not affect the URL or the hash code.
     */
    private TPAsyncRequest buildFtseShoupanKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String afterDate, int fqType, int klineCount, int reqHashCode) {
        boolean includeLatest = true;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFTSE()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        // With the afterDate null that callers pass, param is "code,day,,,count" and the request
        // stays cacheable.
        if (afterDate == null || afterDate.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,,," + klineCount;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + afterDate + "," + klineCount;
            includeLatest = false;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = reqHashCode;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineType(requestStruct.reqHashCode);
        request.startHttpThread("FtseStockKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the minute request for market type 7 on the proxy's Minutefu endpoint, with
     * reqHashCode 164.
     */
    private TPAsyncRequest buildFuMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        // This guard returns null both for a null stockData and for a market type mismatch.
        if (stockData == null || stockData.mStockCode.getMarketType() != 7) {
            return null;
        }
        String url = PMIGReport.combineUrl(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/Minutefu/query?code=" + stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = url;
        requestStruct.reqHashCode = 164;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        FUMinuteDataRequest request = new FUMinuteDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("FUMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the five-day request for market type 7 with reqHashCode 165.
     */
    private TPAsyncRequest buildFuDayRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        QLog.Assert(stockData != null);
        if (stockData == null || stockData.mStockCode.getMarketType() != 7) {
            return null;
        }
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/Dayfu/query?code=" + stockData.mStockCode.toString(12);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        requestStruct.reqHashCode = 165;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        FU5DayDataRequest request = new FU5DayDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("FU5DayDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line for isFutures stocks, always on the newkline endpoint and without an
     * adjustment suffix.
     */
    private TPAsyncRequest buildFuDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean includeLatest;
        boolean mergeWithExisting;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFutures()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        boolean isLocal = RemoteControlAgentCenter.getInstance() != null && RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        FUStockKLineDataRequest request = new FUStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        // The futures request class takes the graph type through setGraphType and the stock
        // through setBaseStockData.
        request.setGraphType(requestStruct.reqHashCode);
        request.startHttpThread("FuDayKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The isFutures week K-line builder.
     */
    private TPAsyncRequest buildFuWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean includeLatest;
        boolean mergeWithExisting;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFutures()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        boolean isLocal = RemoteControlAgentCenter.getInstance() != null && RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        FUStockKLineDataRequest request = new FUStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setGraphType(requestStruct.reqHashCode);
        request.startHttpThread("FuWeekKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The isFutures month K-line builder.
     */
    private TPAsyncRequest buildFuMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean includeLatest;
        boolean mergeWithExisting;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFutures()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        boolean isLocal = RemoteControlAgentCenter.getInstance() != null && RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        FUStockKLineDataRequest request = new FUStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKlineItems(klineItems, mergeWithExisting);
        request.setGraphType(requestStruct.reqHashCode);
        request.startHttpThread("FtMonthKLineDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line with a fixed count and reqHashCode for isFutures stocks. fqType is not
     * used.
     */
    private TPAsyncRequest buildFuShoupanKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String afterDate, int fqType, int klineCount, int reqHashCode) {
        boolean includeLatest = true;
        QLog.Assert(stockData != null);
        if (stockData == null || !stockData.isFutures()) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?param=";
        if (afterDate == null || afterDate.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,,," + klineCount;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + afterDate + "," + klineCount;
            includeLatest = false;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = reqHashCode;
        requestStruct.needCacheData = includeLatest;
        requestStruct.reqTag = Integer.valueOf(requestId);
        FUStockKLineDataRequest request = new FUStockKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setGraphType(requestStruct.reqHashCode);
        request.startHttpThread("get_fu_shoupan_data");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds the minute request for market type 4. It uses the same minute/query endpoint as
     * market type 1 but never adds a test suffix, and reqHashCode is 53.
     */
    private TPAsyncRequest buildWHMinuteRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData) {
        if (stockData.mStockCode.getMarketType() != 4) {
            return null;
        }
        String urlString = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/minute/query?code=";
        String urlString2 = urlString + stockData.mStockCode.toString(12);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString2);
        requestStruct.reqHashCode = 53;
        requestStruct.needCacheData = true;
        requestStruct.reqTag = Integer.valueOf(requestId);
        WHStockMinuteDataRequest request = new WHStockMinuteDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("WHMinuteDataRequest");
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * Builds a day K-line request for market type 4. It follows the market type 1 param rules,
     * with newfqkline for adjusted data.
     */
    private TPAsyncRequest buildWHDayKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 4) {
            return null;
        }
        boolean includeLatest;
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newfqkline/get?p=1&param=";
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",day,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        WHKLineDataRequest request = new WHKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        // This request class names its setters setKLineItems and setKLineType. It receives the
        // stored items and the graph type the same way the other classes do.
        request.setKLineItems(klineItems, mergeWithExisting);
        request.setKLineType(requestStruct.reqHashCode);
        request.startHttpThread("WHDayKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The week builder for market type 4. For fqType other than 0 it uses the endpoint string
     * shown, which differs from the day builder's.
     */
    private TPAsyncRequest buildWHWeekKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 4) {
            return null;
        }
        boolean includeLatest;
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newffqkline/get?p=1&param=";
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",week,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        WHKLineDataRequest request = new WHKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKLineItems(klineItems, mergeWithExisting);
        request.setKLineType(requestStruct.reqHashCode);
        request.startHttpThread("WHWeekKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    /**
     * The month builder for market type 4, with the same endpoint choice as the week builder.
     */
    private TPAsyncRequest buildWHMonthKLineRequest(int requestId, BaseStockData stockData, StockRealtimeData realtimeData, String stockName, String stockCode, int klineCount, ArrayList<KLineItem> klineItems, int graphType) {
        boolean isLocal;
        QLog.Assert(stockData != null);
        if (stockData.mStockCode.getMarketType() != 4) {
            return null;
        }
        boolean includeLatest;
        int fqType = StockGraphType.getFqType(graphType);
        String urlString = fqType == 0 ? DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newkline/newkline?p=1&param=" : DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/newffqkline/get?p=1&param=";
        boolean mergeWithExisting;
        if (stockCode == null || stockCode.length() == 0) {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month," + stockName + ",," + klineCount;
            includeLatest = true;
            mergeWithExisting = true;
        } else {
            urlString = urlString + stockData.mStockCode.toString(12) + ",month,," + stockCode + "," + klineCount;
            includeLatest = false;
            mergeWithExisting = false;
        }
        if (fqType == 1) {
            urlString = urlString + ",qfq";
        } else if (fqType == 2) {
            urlString = urlString + ",hfq";
        }
        if (RemoteControlAgentCenter.getInstance() == null || RemoteControlAgentCenter.getInstance().dynamicData == null) {
            isLocal = false;
        } else {
            isLocal = RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch;
        }
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(urlString);
        requestStruct.reqHashCode = graphType;
        if (!isLocal) {
            requestStruct.needCacheData = includeLatest;
        }
        requestStruct.reqTag = Integer.valueOf(requestId);
        WHKLineDataRequest request = new WHKLineDataRequest(this);
        request.setRequestDelegate(this);
        request.setBaseStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.setKLineItems(klineItems, mergeWithExisting);
        request.setKLineType(requestStruct.reqHashCode);
        request.startHttpThread("WHMonthKLineDataRequest" + fqType);
        request.doRequest(requestStruct);
        return request;
    }

    // On failure, hands the locally stored kline items of the failed request to the callback as cache data.
    private boolean deliverCachedKLine(RequestUnit unit, TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // A null unit or struct means there is nothing to deliver.
        if (unit == null || requestStruct == null) {
            return false;
        }
        // Only the K-line types whose builders store items are handled here: the market type 1, 3
        // and 2 groups, in that order. Every other code returns false and gets only the failure
        // callback.
        switch (requestStruct.reqHashCode) {
            case 2:
            case 3:
            case 5:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                // Storage-task units have no request, so only network units can fall back.
                if (unit.request == null) {
                    return false;
                }
                HSStockKLineDataRequest cachedRequest = (HSStockKLineDataRequest) unit.request;
                // Items are delivered only when the request was built for the first page with
                // stored items attached. That happens only in onKLineLoaded's empty-lastDate
                // branch, where merge is true. Later pages are built with merge false and skip
                // this branch.
                if (cachedRequest == null || !cachedRequest.mergeWithExisting || cachedRequest.klineItems == null || cachedRequest.klineItems.size() <= 0) {
                    return false;
                }
                StockKLineData cachedKLineData = new StockKLineData();
                cachedKLineData.mRealtimeData = cachedRequest.getRealtimeData();
                // Marks the realtime data taken from the request as cache data and tags it with
                // the graph type, just as onRequestComplete does for server data.
                cachedKLineData.mRealtimeData.isCacheData = true;
                cachedKLineData.mRealtimeData.mStockGraphType = requestStruct.reqHashCode;
                cachedKLineData.mBaseStockData = cachedRequest.getStockData();
                KLineData klineData = new KLineData();
                klineData.klineItems = cachedRequest.klineItems;
                // Moving averages are computed over the stored list before it is handed to the
                // caller.
                GraphStorageKlineDataHelper.calculateMovingAverages(klineData.klineItems);
                cachedKLineData.klineData = klineData;
                // isCache is true, so the caller can tell this stored fallback apart from a fresh
                // result.
                unit.callback.onKLineComplete(cachedKLineData, true, requestStruct.reqHashCode);
                break;
            case 13:
            case 14:
            case 31:
            case 1013:
            case 1014:
            case 1016:
            case 1017:
            case 1031:
            case 1037:
                if (unit.request == null) {
                    return false;
                }
                USStockKLineDataRequest cachedRequest2 = (USStockKLineDataRequest) unit.request;
                // The US branch has the same guard as the market type 1 branch, with the items
                // read from the US request class.
                if (cachedRequest2 == null || !cachedRequest2.mergeWithExisting || cachedRequest2.klineItems == null || cachedRequest2.klineItems.size() <= 0) {
                    return false;
                }
                StockKLineData cachedKLineData2 = new StockKLineData();
                cachedKLineData2.mRealtimeData = cachedRequest2.getRealtimeData();
                cachedKLineData2.mRealtimeData.isCacheData = true;
                cachedKLineData2.mRealtimeData.mStockGraphType = requestStruct.reqHashCode;
                cachedKLineData2.mBaseStockData = cachedRequest2.getStockData();
                KLineData klineData2 = new KLineData();
                klineData2.klineItems = cachedRequest2.klineItems;
                GraphStorageKlineDataHelper.calculateMovingAverages(klineData2.klineItems);
                cachedKLineData2.klineData = klineData2;
                unit.callback.onKLineComplete(cachedKLineData2, true, requestStruct.reqHashCode);
                break;
            case 8:
            case 9:
            case 25:
            case 1007:
            case 1008:
            case 1010:
            case 1011:
            case 1019:
            case 1025:
                if (unit.request == null) {
                    return false;
                }
                HKStockKLineDataRequest cachedRequest3 = (HKStockKLineDataRequest) unit.request;
                // The HK branch gates on the request's includeLatest field, while the other two
                // branches use mergeWithExisting.
                if (cachedRequest3 == null || !cachedRequest3.includeLatest || cachedRequest3.klineItems == null || cachedRequest3.klineItems.size() <= 0) {
                    return false;
                }
                StockKLineData cachedKLineData3 = new StockKLineData();
                cachedKLineData3.mRealtimeData = cachedRequest3.getRealtimeData();
                cachedKLineData3.mRealtimeData.isCacheData = true;
                cachedKLineData3.mRealtimeData.mStockGraphType = requestStruct.reqHashCode;
                cachedKLineData3.mBaseStockData = cachedRequest3.getStockData();
                KLineData klineData3 = new KLineData();
                klineData3.klineItems = cachedRequest3.klineItems;
                GraphStorageKlineDataHelper.calculateMovingAverages(klineData3.klineItems);
                cachedKLineData3.klineData = klineData3;
                unit.callback.onKLineComplete(cachedKLineData3, true, requestStruct.reqHashCode);
                break;
            default:
                return false;
        }
        // True means stored items were sent. onReqeustFailed does not check the result and still
        // sends the failure callback afterwards.
        return true;
    }

    /**
     * Called by a request when it produces a parsed result. A result marked oriCache is delivered
     * first while the request keeps running; otherwise it is the final result. Results are
     * delivered only if the unit is still registered.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // reqTag always holds the Integer id that the builders set.
        int requestId = ((Integer) requestStruct.reqTag).intValue();
        this.requestLock.lock();
        RequestUnit unit = null;
        // For a cache-marked result the unit stays in the map so the later final result still
        // finds its callback. A final result removes it, so later results are ignored.
        if (requestStruct.oriCache) {
            unit = this.requestUnits.get(Integer.valueOf(requestId));
        } else {
            RequestUnit unit2 = this.requestUnits.get(Integer.valueOf(requestId));
            this.requestUnits.remove(Integer.valueOf(requestId));
            unit = unit2;
        }
        this.requestLock.unlock();
        if (unit != null) {
            // The worker thread is stopped only after the final result, because a cache-marked
            // result is followed by more work on the same thread.
            if (!requestStruct.oriCache) {
                unit.request.stop_working_thread();
            }
            // The reqHashCode value chooses the result type. K-line graph types cast reqResultObj
            // to StockKLineData, minute types to StockMinuteData, and five-day types to
            // StockMinute5DayData.
            switch (requestStruct.reqHashCode) {
                case 2:
                case 3:
                case 5:
                case 8:
                case 9:
                case 10:
                case 13:
                case 14:
                case 15:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 49:
                case 50:
                case 51:
                case 52:
                case 54:
                case 55:
                case 56:
                case 58:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 93:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                case 120:
                case 121:
                case 122:
                case 123:
                case 124:
                case 125:
                case 126:
                case 127:
                case 128:
                case 137:
                case 138:
                case 139:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                case 1020:
                case 1021:
                case 1022:
                case 1023:
                case 1024:
                case 1025:
                case 1026:
                case 1027:
                case 1028:
                case 1029:
                case 1030:
                case 1031:
                case 1032:
                case 1033:
                case 1034:
                case 1035:
                case 1036:
                case 1037:
                case 1038:
                case 1039:
                case 1040:
                case 1041:
                case 1042:
                case 1043:
                case 1044:
                case 1045:
                case 1046:
                case 1047:
                case 1048:
                case 1049:
                case 1050:
                case 1051:
                case 1052:
                case 1053:
                case 1054:
                    // A unit whose callback was cleared still has its thread stopped above, but
                    // nothing is delivered.
                    if (unit.callback != null) {
                        StockKLineData klineData = (StockKLineData) requestStruct.reqResultObj;
                        // The cache flag and graph type are written into the result's realtime
                        // data before delivery, so the receiver can read them from the data as
                        // well as from the arguments.
                        klineData.mRealtimeData.isCacheData = requestStruct.oriCache;
                        klineData.mRealtimeData.mStockGraphType = requestStruct.reqHashCode;
                        // The graph type is passed back because several graph types can be pending
                        // for one callback at once.
                        unit.callback.onKLineComplete(klineData, requestStruct.oriCache, requestStruct.reqHashCode);
                        return;
                    }
                    return;
                // Minute group: the fixed codes 0, 6, 11, 53, 100, 135 and 164 from the minute
                // builders.
                case 0:
                case 6:
                case 11:
                case 53:
                case 100:
                case 135:
                case 164:
                    if (unit.callback != null) {
                        StockMinuteData minuteData = (StockMinuteData) requestStruct.reqResultObj;
                        minuteData.mRealtimeData.isCacheData = requestStruct.oriCache;
                        minuteData.mRealtimeData.mStockGraphType = requestStruct.reqHashCode;
                        unit.callback.onMinuteDataComplete(minuteData, requestStruct.oriCache);
                        return;
                    }
                    return;
                // Five-day group: the fixed codes 1, 7, 12, 101, 136 and 165 from the five-day
                // builders.
                case 1:
                case 7:
                case 12:
                case 101:
                case 136:
                case 165:
                    if (unit.callback != null) {
                        StockMinute5DayData minute5DayData = (StockMinute5DayData) requestStruct.reqResultObj;
                        minute5DayData.mRealtimeData.isCacheData = requestStruct.oriCache;
                        minute5DayData.mRealtimeData.mStockGraphType = requestStruct.reqHashCode;
                        unit.callback.on5DayDataComplete(minute5DayData, requestStruct.oriCache);
                        return;
                    }
                    return;
                // Codes outside the three groups are consumed silently. The unit was already
                // removed for a final result.
                default:
                    return;
            }
        }
    }

    /**
     * Called by a request when it fails. The unit is removed even for a cache-marked failure, so
     * nothing more is delivered for that id.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int requestId = ((Integer) requestStruct.reqTag).intValue();
        this.requestLock.lock();
        RequestUnit unit = this.requestUnits.get(Integer.valueOf(requestId));
        this.requestUnits.remove(Integer.valueOf(requestId));
        this.requestLock.unlock();
        if (unit != null) {
            if (!requestStruct.oriCache) {
                // The worker thread is stopped unless the failure is marked as cache.
                unit.request.stop_working_thread();
            }
            // Stored items, if any, are sent through onKLineComplete before the failure callback
            // below. A caller can therefore receive a cached success followed by a failure for the
            // same request.
            deliverCachedKLine(unit, requestStruct);
            // The same three groups as in onRequestComplete. Each group calls its failure method
            // with the connection and request codes from the struct.
            switch (requestStruct.reqHashCode) {
                case 2:
                case 3:
                case 5:
                case 8:
                case 9:
                case 10:
                case 13:
                case 14:
                case 15:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 49:
                case 50:
                case 51:
                case 52:
                case 54:
                case 55:
                case 56:
                case 58:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 93:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                case 120:
                case 121:
                case 122:
                case 123:
                case 124:
                case 125:
                case 126:
                case 127:
                case 128:
                case 137:
                case 138:
                case 139:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1013:
                case 1014:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                case 1020:
                case 1021:
                case 1022:
                case 1023:
                case 1024:
                case 1025:
                case 1026:
                case 1027:
                case 1028:
                case 1029:
                case 1030:
                case 1031:
                case 1032:
                case 1033:
                case 1034:
                case 1035:
                case 1036:
                case 1037:
                case 1038:
                case 1039:
                case 1040:
                case 1041:
                case 1042:
                case 1043:
                case 1044:
                case 1045:
                case 1046:
                case 1047:
                case 1048:
                case 1049:
                case 1050:
                case 1051:
                case 1052:
                case 1053:
                case 1054:
                    if (unit.callback != null) {
                        // The callback is cleared after the failure is reported, so this unit
                        // never calls it again.
                        unit.callback.onKLineFailed(unit.stockData, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.oriCache, requestStruct.reqHashCode);
                        unit.callback = null;
                        return;
                    }
                    return;
                case 0:
                case 6:
                case 11:
                case 53:
                case 100:
                case 135:
                case 164:
                    if (unit.callback != null) {
                        unit.callback.onMinuteDataFailed(unit.stockData, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.oriCache);
                        unit.callback = null;
                        return;
                    }
                    return;
                case 1:
                case 7:
                case 12:
                case 101:
                case 136:
                case 165:
                    if (unit.callback != null) {
                        unit.callback.on5DayDataFailed(unit.stockData, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.oriCache);
                        unit.callback = null;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The interface the caller implements. There is one complete/failed pair per result kind, and
     * each carries an isCache flag. Only the K-line pair also receives the graph type.
     */
    public interface GetStockDataCallback {
        /**
         * Receives five-day data for codes 1, 7, 12, 101, 136 and 165. isCache is the struct's
         * oriCache flag.
         */
        void on5DayDataComplete(StockMinute5DayData stockMinute5DayData, boolean isCache);

        /**
         * Five-day failure, with the stock from the unit and the connection and request codes from
         * the struct.
         */
        void on5DayDataFailed(BaseStockData baseStockData, int connectionCode, int requestCode, boolean isCache);

        /**
         * Receives K-lines from the server, from deliverCachedKLine, or straight from storage in
         * onKLineLoaded. The last two always pass isCache true.
         */
        void onKLineComplete(StockKLineData stockKLineData, boolean isCache, int graphType);

        /**
         * K-line failure. It may follow a cached onKLineComplete for the same request.
         */
        void onKLineFailed(BaseStockData baseStockData, int connectionCode, int requestCode, boolean isCache, int graphType);

        /**
         * Receives minute data for the minute-group codes.
         */
        void onMinuteDataComplete(StockMinuteData stockMinuteData, boolean isCache);

        /**
         * Minute failure; the unit's callback is cleared after this call.
         */
        void onMinuteDataFailed(BaseStockData baseStockData, int connectionCode, int requestCode, boolean isCache);
    }

    /**
     * Bookkeeping for one id in requestUnits. Exactly one of request and task is set when the unit
     * is registered.
     */
    private class RequestUnit {
        public GetStockDataCallback callback;
        public BaseStockData stockData;
        /**
         * The network request, used for cancelling, for stopping its worker thread, and for
         * reading back stored items on failure.
         */
        public TPAsyncRequest request = null;
        /**
         * The storage task, set only on the local-cache path.
         */
        public GetGraphStorageKlineAsyncTask task = null;
        /**
         * The id of the follow-up network request that onKLineLoaded started for this unit's task.
         * It stays -1 until then, and cancelRequest skips -1.
         */
        public int requestId = -1;

        private RequestUnit() {
            this.stockData = null;
            this.callback = null;
        }
    }

    /**
     * Reads stored K-lines off the main thread, then in onPostExecute either delivers them or
     * builds a network request for what is still missing. It shares the outer class's id counter,
     * map and lock.
     */
    class GetGraphStorageKlineAsyncTask extends AsyncTask<Void, Void, ArrayList<KLineItem>> {
        private GetStockDataCallback callback;
        /**
         * Null on the first load, or the date from requestKLineFromStorage. It is overwritten with
         * the oldest loaded date before a follow-up request is made.
         */
        private String lastDate;
        private StockRealtimeData realtimeData;
        private BaseStockData stockData;
        private int graphType;
        /**
         * remainingCount is how many items are still wanted; onKLineLoaded reduces it by the
         * number loaded from storage. requestId is the id under which this task's unit is
         * registered.
         */
        private int remainingCount, requestId;

        /**
         * Runs on the AsyncTask worker thread, so the storage read stays off the main thread.
         */
        @Override
        protected ArrayList<KLineItem> doInBackground(Void... voids) {
            return loadFromStorage(voids);
        }

        /**
         * Runs on the main thread, and only if the task was not cancelled, so cancelRequest stops
         * the follow-up as well.
         */
        @Override
        protected void onPostExecute(ArrayList<KLineItem> klineItems) {
            onKLineLoaded(klineItems);
        }

        /**
         * Must be called before execute; doInBackground reads these fields.
         */
        public void setParams(int requestId2, BaseStockData stockData2, int graphType2, String lastDate2, int remainingCount2, StockRealtimeData realtimeData2, GetStockDataCallback callback2) {
            this.requestId = requestId2;
            this.stockData = stockData2;
            this.graphType = graphType2;
            this.lastDate = lastDate2;
            this.remainingCount = remainingCount2;
            this.realtimeData = realtimeData2;
            this.callback = callback2;
        }

        /**
         * Asks the storage helper for up to remainingCount items of this graph type, starting from
         * lastDate.
         */
        protected ArrayList<KLineItem> loadFromStorage(Void... voids) {
            return GraphStorageKlineDataHelper.getInstance().loadKlineData(this.stockData, this.graphType, this.lastDate, this.remainingCount);
        }

        /**
         * Decides what to do with the stored items. With no lastDate it always requests the newest
         * page and attaches the items. With a date and no items it requests from the date. With
         * items it either delivers them, if they exactly fill the count, or requests the
         * shortfall.
         */
        protected void onKLineLoaded(ArrayList<KLineItem> arrayList) {
            RequestUnit oldUnit = null;
            // Every issued id, including 0, is looked up here so the follow-up can be linked.
            if (this.requestId >= 0) {
                // The lookup is not under requestLock. If the unit was cancelled it is gone, and
                // oldUnit stays null.
                oldUnit = StockDataCallCenter.this.requestUnits.get(Integer.valueOf(this.requestId));
            }
            // The follow-up unit gets the same stock and callback as the task, so results reach
            // the same caller.
            RequestUnit newUnit = new RequestUnit();
            newUnit.stockData = this.stockData;
            newUnit.callback = this.callback;
            TPAsyncRequest newRequest = null;
            // The follow-up id is taken even when no request is built, such as when storage
            // already covers the whole count.
            int newRequestId = StockDataCallCenter.this.nextRequestId();
            // Links the follow-up to the original id and re-puts the unit under that id. A later
            // cancelRequest on the original id then also cancels the follow-up through its
            // recursive call.
            if (oldUnit != null) {
                oldUnit.requestId = newRequestId;
                StockDataCallCenter.this.requestLock.lock();
                StockDataCallCenter.this.requestUnits.put(Integer.valueOf(this.requestId), oldUnit);
                StockDataCallCenter.this.requestLock.unlock();
            }
            // First-load branch, taken when lastDate was null. The second item's date goes in the
            // stockName position, which is the third URL field. The stored items are attached with
            // merge true, so the server's newest page can be combined with them, and
            // deliverCachedKLine can fall back to them if that request fails.
            if (TextUtils.isEmpty(this.lastDate)) {
                String lastDate2 = GraphStorageKlineDataHelper.getSecondItemDate(arrayList);
                newRequest = StockDataCallCenter.this.buildKLineRequest(newRequestId, this.stockData, this.realtimeData, lastDate2, null, this.remainingCount, arrayList, this.graphType);
            } else if (arrayList == null || arrayList.size() == 0) {
                newRequest = StockDataCallCenter.this.buildKLineRequest(newRequestId, this.stockData, this.realtimeData, null, this.lastDate, this.remainingCount, null, this.graphType);
            } else {
                // The list is reversed in place, so element 0 holds the date passed on as lastDate
                // for the follow-up.
                Collections.reverse(arrayList);
                this.lastDate = arrayList.get(0).date.toString();
                // Example: 670 wanted and 500 loaded leaves 170, so the follow-up asks for 170
                // items and carries the 500 loaded ones. If storage returned more than
                // remainingCount, the result is negative: neither branch below runs, and no
                // request or callback follows.
                this.remainingCount -= arrayList.size();
                // Storage alone satisfied the count, so the items are delivered directly as cache
                // data and no network request is made.
                if (this.remainingCount == 0) {
                    if (this.callback != null) {
                        StockKLineData klineData = new StockKLineData();
                        klineData.mBaseStockData = this.stockData;
                        klineData.mRealtimeData = this.realtimeData;
                        // The reversed list becomes the delivered item list, with moving averages
                        // computed over it first.
                        klineData.klineData.klineItems = arrayList;
                        GraphStorageKlineDataHelper.calculateMovingAverages(klineData.klineData.klineItems);
                        this.callback.onKLineComplete(klineData, true, this.graphType);
                    }
                } else if (this.remainingCount > 0) {
                    // Asks the server for the shortfall with lastDate in the fourth field, which
                    // sets merge false. The already-loaded items are still passed to the request.
                    newRequest = StockDataCallCenter.this.buildKLineRequest(newRequestId, this.stockData, this.realtimeData, null, this.lastDate, this.remainingCount, arrayList, this.graphType);
                }
            }
            // Only a follow-up that actually started is registered under its own id. The original
            // id's unit stays in the map with its link.
            if (newRequest != null) {
                newUnit.request = newRequest;
                StockDataCallCenter.this.requestLock.lock();
                StockDataCallCenter.this.requestUnits.put(Integer.valueOf(newRequestId), newUnit);
                StockDataCallCenter.this.requestLock.unlock();
            }
        }
    }
}
