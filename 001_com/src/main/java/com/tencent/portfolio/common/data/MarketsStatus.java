/*
 * Keeps one shared record of which markets are open and what status text each shows, refreshed by
 * polling a quote server. A scheduler task calls taskNeedDeduce, which starts syncMarketStatus.
 * MarketStatusRequest parses the JSON reply into two strings on the request thread, and
 * onRequestComplete hands them to setMarketsStatue, which moves the work to the main thread. There
 * syncsetMarketsStatue parses pipe-separated records into mMarketOpen and mMarketDescribe, both
 * indexed by the MARKET_TYPE_ constants, then notifies status and description listeners with
 * per-slot change flags. The lookup methods map a stock or an exchange code to one of those slots.
 */
package com.tencent.portfolio.common.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements both the request callback and the timer delegate, so the single instance schedules
 * its own polling and also receives the replies.
 */
public class MarketsStatus implements TPAsyncRequest.TPAsyncRequestCallback, TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Slot indexes into mMarketOpen and mMarketDescribe. The 26 values run from 0 to 25 with no
     * gaps, matching MARKET_STATUS_TYPE_NUM, so a new market needs a new slot and a larger count.
     */
    public static final int MARKET_TYPE_DE = 10;
    public static final int MARKET_TYPE_DS = 12;
    public static final int MARKET_TYPE_EU = 9;
    public static final int MARKET_TYPE_FU_CBTG = 17;
    public static final int MARKET_TYPE_FU_CBTR = 24;
    public static final int MARKET_TYPE_FU_CBTS = 22;
    public static final int MARKET_TYPE_FU_CMEF = 25;
    public static final int MARKET_TYPE_FU_CMEL = 16;
    public static final int MARKET_TYPE_FU_CMES = 23;
    public static final int MARKET_TYPE_FU_CMXM = 15;
    public static final int MARKET_TYPE_FU_NYXE = 18;
    public static final int MARKET_TYPE_HK = 0;
    public static final int MARKET_TYPE_HS_CYB = 21;
    public static final int MARKET_TYPE_HS_KCB = 6;
    public static final int MARKET_TYPE_HS_NHG = 5;
    public static final int MARKET_TYPE_IT = 7;
    public static final int MARKET_TYPE_MY = 8;
    public static final int MARKET_TYPE_SH = 1;
    public static final int MARKET_TYPE_SQ = 11;
    public static final int MARKET_TYPE_SZ = 2;
    public static final int MARKET_TYPE_UK = 4;
    public static final int MARKET_TYPE_US = 3;
    public static final int MARKET_TYPE_USA = 19;
    public static final int MARKET_TYPE_USB = 20;
    public static final int MARKET_TYPE_ZS = 13;
    public static final int MARKET_TYPE_JW_ZS = 14;
    /**
     * This is a regex, because String.split takes one. An unescaped pipe would match the empty
     * string and split between every character.
     */
    private static final String KRTLBDSpliteSign = "\\|";
    private static final String KUnderLineSign = "_";
    private static final int MARKET_STATUS_TYPE_NUM = 26;
    /**
     * These stock type strings are compared in isMarketOpen: the ZS-FT_ ones when the exchange
     * code is 13, and the FU_ ones when it is 14.
     */
    public static final String FT_STOCK_TYPE_IT = "ZS-FT_IT";
    public static final String FT_STOCK_TYPE_MY = "ZS-FT_MY";
    public static final String FT_STOCK_TYPE_CN = "ZS-FT_CN";
    public static final String FT_STOCK_TYPE_EU = "ZS-FT_EU";
    public static final String FT_STOCK_TYPE_DE = "ZS-FT_DE";
    public static final String FU_STOCK_TYPE_CMXM = "FU_CMXM";
    public static final String FU_STOCK_TYPE_CMEL = "FU_CMEL";
    public static final String FU_STOCK_TYPE_CBTG = "FU_CBTG";
    public static final String FU_STOCK_TYPE_NYXE = "FU_NYXE";
    public static final String FU_STOCK_TYPE_CBTS = "FU_CBTS";
    public static final String FU_STOCK_TYPE_CMES = "FU_CMES";
    public static final String FU_STOCK_TYPE_CBTR = "FU_CBTR";
    public static final String FU_STOCK_TYPE_CMEF = "FU_CMEF";
    private static final int MarketTaskFrequency = 30;
    /**
     * Maps the upper-cased type token of each server record to its slot. The constructor fills it,
     * so it stays empty until the static initializer has built the instance.
     */
    private static HashMap<String, Integer> sMarketTypeToIndexMap = new HashMap<String, Integer>();
    private static MarketsStatus sInstance;

    static {
        if (sInstance == null) {
            sInstance = new MarketsStatus();
        }
    }

    /**
     * Held weakly, so a registered listener is not kept alive by this list alone. Entries whose
     * object was collected stay in the list and are skipped on notify. Access is guarded by
     * locking on the list itself.
     */
    private final ArrayList<WeakReference<MarketStatucChangedListener>> mStatusChangeListeners = new ArrayList<WeakReference<MarketStatucChangedListener>>();
    /**
     * Guards mDescribeChangedListeners, which, unlike the status list, holds strong references and
     * rejects duplicates.
     */
    private final Object mLockMarketDescribe = new Object();
    /**
     * The first pipe-separated field of the last status string applied.
     */
    public String refreshTime = "";
    /**
     * One open flag per slot. A slot keeps its last value when a later update carries no record
     * for it.
     */
    public boolean[] mMarketOpen = new boolean[MARKET_STATUS_TYPE_NUM];
    /** Open flags of single markets, copied from mMarketOpen on each update. */
    public boolean shMarketOpen;
    public boolean szMarketOpen;
    public boolean hkMarketOpen;
    public boolean hsNhgMarketOpen;
    /** Whether the HK market is in a trading day: its last state is anything but closed. */
    public boolean hkMarketTrade;
    /**
     * Status text per slot. Each is first set to a single space, so the first real text from the
     * server counts as a change.
     */
    public String[] mMarketDescribe = new String[MARKET_STATUS_TYPE_NUM];
    private ArrayList<MarketDescribeChangedListener> mDescribeChangedListeners = new ArrayList<MarketDescribeChangedListener>();
    private MarketStatusRequest mStatusRequest;
    /**
     * True while a request is in flight. syncMarketStatus sets it and both request callbacks clear
     * it, so timer ticks never start overlapping requests.
     */
    private AtomicBoolean mSyncStatus;
    /**
     * Handler on the main looper, used to move updates off the request thread.
     */
    private Handler mMainThreadHander;

    private MarketsStatus() {
        this.mStatusRequest = null;
        this.mSyncStatus = null;
        this.mMainThreadHander = null;
        // Passing this makes the singleton the callback for every request this object issues.
        this.mStatusRequest = new MarketStatusRequest(this);
        this.mSyncStatus = new AtomicBoolean();
        this.mMainThreadHander = new Handler(Looper.getMainLooper());
        Arrays.fill(this.mMarketOpen, false);
        Arrays.fill(this.mMarketDescribe, " ");
        sMarketTypeToIndexMap.put("NEWHK", Integer.valueOf(MARKET_TYPE_HK));
        sMarketTypeToIndexMap.put("NEWSH", Integer.valueOf(MARKET_TYPE_SH));
        sMarketTypeToIndexMap.put("NEWSZ", Integer.valueOf(MARKET_TYPE_SZ));
        sMarketTypeToIndexMap.put("NEWUS", Integer.valueOf(MARKET_TYPE_US));
        sMarketTypeToIndexMap.put("SQ", Integer.valueOf(MARKET_TYPE_SQ));
        sMarketTypeToIndexMap.put("DS", Integer.valueOf(MARKET_TYPE_DS));
        sMarketTypeToIndexMap.put("ZS", Integer.valueOf(MARKET_TYPE_ZS));
        sMarketTypeToIndexMap.put("REPO", Integer.valueOf(MARKET_TYPE_HS_NHG));
        sMarketTypeToIndexMap.put("UK", Integer.valueOf(MARKET_TYPE_UK));
        sMarketTypeToIndexMap.put("KCB", Integer.valueOf(MARKET_TYPE_HS_KCB));
        sMarketTypeToIndexMap.put("IT", Integer.valueOf(MARKET_TYPE_IT));
        sMarketTypeToIndexMap.put("MY", Integer.valueOf(MARKET_TYPE_MY));
        sMarketTypeToIndexMap.put("EU", Integer.valueOf(MARKET_TYPE_EU));
        sMarketTypeToIndexMap.put("DE", Integer.valueOf(MARKET_TYPE_DE));
        sMarketTypeToIndexMap.put("JW", Integer.valueOf(MARKET_TYPE_JW_ZS));
        sMarketTypeToIndexMap.put("CMXM", Integer.valueOf(MARKET_TYPE_FU_CMXM));
        sMarketTypeToIndexMap.put("CMEL", Integer.valueOf(MARKET_TYPE_FU_CMEL));
        sMarketTypeToIndexMap.put("CBTG", Integer.valueOf(MARKET_TYPE_FU_CBTG));
        sMarketTypeToIndexMap.put("NYXE", Integer.valueOf(MARKET_TYPE_FU_NYXE));
        sMarketTypeToIndexMap.put("USA", Integer.valueOf(MARKET_TYPE_USA));
        sMarketTypeToIndexMap.put("USB", Integer.valueOf(MARKET_TYPE_USB));
        sMarketTypeToIndexMap.put("CYB", Integer.valueOf(MARKET_TYPE_HS_CYB));
        sMarketTypeToIndexMap.put("CBTS", Integer.valueOf(MARKET_TYPE_FU_CBTS));
        sMarketTypeToIndexMap.put("CMES", Integer.valueOf(MARKET_TYPE_FU_CMES));
        sMarketTypeToIndexMap.put("CBTR", Integer.valueOf(MARKET_TYPE_FU_CBTR));
        sMarketTypeToIndexMap.put("CMEF", Integer.valueOf(MARKET_TYPE_FU_CMEF));
    }

    public static MarketsStatus shared() {
        return sInstance;
    }

    /**
     * Neither duplicates nor null are checked. Adding the same listener twice makes it get
     * notified twice per change.
     */
    public void addMarketStatusChangedListener(MarketStatucChangedListener listener) {
        synchronized (this.mStatusChangeListeners) {
            this.mStatusChangeListeners.add(new WeakReference<>(listener));
        }
    }

    public void removeMarketStatusChangedListener(MarketStatucChangedListener listener) {
        synchronized (this.mStatusChangeListeners) {
            // Walks backwards so that removing an index does not shift entries not yet visited.
            // Every entry pointing at the listener is removed, while cleared references are left
            // in place.
            for (int i = this.mStatusChangeListeners.size() - 1; i >= 0; i--) {
                if (this.mStatusChangeListeners.get(i).get() != null) {
                    MarketStatucChangedListener oneListener = this.mStatusChangeListeners.get(i).get();
                    if (oneListener == listener) {
                        this.mStatusChangeListeners.remove(i);
                    }
                }
            }
        }
    }

    public void addMarketDescribeChangedListener(MarketDescribeChangedListener listener) {
        synchronized (this.mLockMarketDescribe) {
            if (listener != null) {
                // Null and duplicate registrations are ignored.
                if (!this.mDescribeChangedListeners.contains(listener)) {
                    this.mDescribeChangedListeners.add(listener);
                }
            }
        }
    }

    public void removeMarketDescribeChangedListener(MarketDescribeChangedListener listener) {
        synchronized (this.mLockMarketDescribe) {
            if (listener != null) {
                if (this.mDescribeChangedListeners.contains(listener)) {
                    this.mDescribeChangedListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Registers this object with the scheduler under the name that taskNeedDeduce and
     * stopSyncMarketTask use, with an interval value of 30.
     */
    public void initSyncMarketTask() {
        TPTaskScheduler.shared().addTask("syncMarketTask", this, 30.0f);
    }

    public void stopSyncMarketTask() {
        TPTaskScheduler.shared().removeTask("syncMarketTask");
    }

    public void syncMarketStatus() {
        // compareAndSet lets only one caller through until onRequestComplete or onReqeustFailed
        // clears the flag. Other calls return without doing anything.
        if (this.mSyncStatus.compareAndSet(false, true)) {
            TPAsyncRequest.AsyncRequestStruct requestData = new TPAsyncRequest.AsyncRequestStruct();
            // Asks for both the market status and the commodity status in one JSON reply. The URL
            // goes through combineUrl before use.
            requestData.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getQtServer() + "/q=marketStat,globalCommodityStat&fmt=json");
            this.mStatusRequest.setRequestDelegate(this);
            this.mStatusRequest.startHttpThread("SyncMarketStatus");
            this.mStatusRequest.doRequest(requestData);
        }
    }

    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct responseData) {
        try {
            // The cast selects the String[] overload, and a null parse result makes that overload
            // return false.
            setMarketsStatue((String[]) responseData.reqResultObj);
            QLog.dd("MarketStatus", "sync and update once!");
        } catch (Exception e) {
        } finally {
            // Any exception above is swallowed. This finally block clears mSyncStatus either way,
            // so the next tick can request again.
            this.mSyncStatus.set(false);
        }
    }

    /**
     * Returns true once the update is either applied or queued. Off the main thread it is posted
     * to the main looper and runs later, so the fields may not have changed yet on return. Null or
     * empty input gives false.
     */
    public boolean setMarketsStatue(final String marketStatus) {
        if (marketStatus == null || marketStatus.length() == 0) {
            return false;
        }
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            this.mMainThreadHander.post(new Runnable() {
                public void run() {
                    MarketsStatus.this.syncsetMarketsStatue(marketStatus);
                }
            });
            return true;
        }
        syncsetMarketsStatue(marketStatus);
        return true;
    }

    /**
     * Joins the market string and the commodity string into one record list. Example:
     * {"R|newsh_open_A", "C|cmxm_open_B"} gives "R|newsh_open_A|cmxm_open_B". The second string's
     * leading time field is dropped, and its records keep their leading pipe.
     */
    public boolean setMarketsStatue(final String[] status) {
        if (status == null || status.length == 0) {
            return false;
        }
        final StringBuilder statusStr = new StringBuilder();
        if (!TextUtils.isEmpty(status[0])) {
            statusStr.append(status[0]);
        }
        if (status.length > 1 && !TextUtils.isEmpty(status[1])) {
            // keep only the part of the commodity status after its refresh time
            int kCGIIps = status[1].indexOf('|');
            // The check is greater than zero, not -1: a commodity string with no pipe, or one
            // starting with a pipe, adds nothing.
            if (kCGIIps > 0) {
                statusStr.append(status[1].substring(kCGIIps));
            }
        }
        // Posted to the main thread just like the single-string overload, so syncsetMarketsStatue
        // and all listener calls run there.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            this.mMainThreadHander.post(new Runnable() {
                public void run() {
                    MarketsStatus.this.syncsetMarketsStatue(statusStr.toString());
                }
            });
            return true;
        }
        syncsetMarketsStatue(statusStr.toString());
        return true;
    }

    /**
     * Splits on pipes and takes field 0 as refreshTime, then splits each later record on
     * underscores into type, state and text. Example: "R|newsh_open_A|newhk_close_B" sets slot 1
     * open with text A, and slot 0 closed with text B and hkMarketTrade false. Records with fewer
     * than three parts, or with an unknown type, are skipped. Text after a third underscore is
     * dropped.
     */
    private void syncsetMarketsStatue(String marketStatus) {
        boolean[] changedFlags = new boolean[MARKET_STATUS_TYPE_NUM];
        boolean[] descriptionChangedFlags = new boolean[MARKET_STATUS_TYPE_NUM];
        String[] statuses = marketStatus.split(KRTLBDSpliteSign);
        this.refreshTime = statuses[0];
        for (int i = 1; i < statuses.length; i++) {
            String[] oneStatus = statuses[i].split("_");
            if (oneStatus.length >= 3) {
                String type = oneStatus[0].toUpperCase();
                if (sMarketTypeToIndexMap.get(type) != null) {
                    int idx = sMarketTypeToIndexMap.get(type).intValue();
                    boolean prevStatus = this.mMarketOpen[idx];
                    // Any state other than open, compared case-insensitively, counts as closed.
                    this.mMarketOpen[idx] = oneStatus[1].equalsIgnoreCase("open");
                    if (idx == MARKET_TYPE_HK) {
                        // This is separate from the open flag. An HK state that is neither open
                        // nor close still sets hkMarketTrade to true.
                        this.hkMarketTrade = !oneStatus[1].equalsIgnoreCase("close");
                    }
                    // Only real flips are flagged, so a record that repeats the same state
                    // notifies no one.
                    if (prevStatus != this.mMarketOpen[idx]) {
                        changedFlags[idx] = true;
                    }
                    if (!TextUtils.equals(this.mMarketDescribe[idx], oneStatus[2])) {
                        descriptionChangedFlags[idx] = true;
                        this.mMarketDescribe[idx] = oneStatus[2];
                    }
                }
            }
        }
        // These copies are refreshed on every update, even when nothing changed.
        this.shMarketOpen = this.mMarketOpen[MARKET_TYPE_SH];
        this.szMarketOpen = this.mMarketOpen[MARKET_TYPE_SZ];
        this.hkMarketOpen = this.mMarketOpen[MARKET_TYPE_HK];
        this.hsNhgMarketOpen = this.mMarketOpen[MARKET_TYPE_HS_NHG];
        boolean isChanged = false;
        for (boolean t : changedFlags) {
            isChanged |= t;
        }
        // Each listener gets the whole flag array and must check the slots it cares about.
        if (isChanged && this.mStatusChangeListeners.size() > 0) {
            // The list is copied under the same lock that add and remove use, and the copy is
            // notified, so a listener collected by the GC is skipped rather than removed.
            ArrayList<WeakReference<MarketStatucChangedListener>> snapshot;
            synchronized (this.mStatusChangeListeners) {
                snapshot = new ArrayList<WeakReference<MarketStatucChangedListener>>(this.mStatusChangeListeners);
            }
            int count = snapshot.size();
            for (int i2 = 0; i2 < count; i2++) {
                MarketStatucChangedListener listener = snapshot.get(i2).get();
                if (listener != null) {
                    listener.onMarketStatusChanged(changedFlags);
                }
            }
        }
        boolean isDescribeChanged = false;
        for (boolean t2 : descriptionChangedFlags) {
            isDescribeChanged |= t2;
        }
        // Unlike status listeners, these are called while holding mLockMarketDescribe. A callback
        // that blocks therefore holds up add and remove calls on other threads.
        if (isDescribeChanged && this.mDescribeChangedListeners.size() > 0) {
            synchronized (this.mLockMarketDescribe) {
                int count2 = this.mDescribeChangedListeners.size();
                for (int i3 = 0; i3 < count2; i3++) {
                    this.mDescribeChangedListeners.get(i3).onMarketDescribeChanged(descriptionChangedFlags);
                }
            }
        }
    }

    /**
     * Clears the in-flight flag so the next timer tick retries. The stored statuses stay as they
     * were.
     */
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct responseData) {
        this.mSyncStatus.set(false);
        QLog.dd("MarketStatus", "sync failed!");
    }

    /**
     * Scheduler callback. The name must match the one registered in initSyncMarketTask.
     */
    public void taskNeedDeduce(String taskName) {
        if (taskName.equals("syncMarketTask")) {
            syncMarketStatus();
        }
    }

    /**
     * Null gives false. The sub-board checks come before the exchange lookup, so such a stock
     * reads its own slot rather than its exchange's. Every other stock passes its exchange code
     * and stock type to isMarketOpen.
     */
    public boolean getMarketStatuesByStock(BaseStockData stockData) {
        if (stockData == null) {
            return false;
        }
        if (stockData.isHsNHG()) {
            return this.mMarketOpen[MARKET_TYPE_HS_NHG];
        }
        if (stockData.isHSGP_A_KCB()) {
            return this.mMarketOpen[MARKET_TYPE_HS_KCB];
        }
        if (stockData.isJWZS()) {
            return this.mMarketOpen[MARKET_TYPE_JW_ZS];
        }
        if (stockData.isHSGP_A_CYB()) {
            return this.mMarketOpen[MARKET_TYPE_HS_CYB];
        }
        return isMarketOpen(stockData.mStockCode.getStockExchange(), stockData.getStockType());
    }

    /**
     * Outside HK, the open flag alone decides. An HK stock also needs HKPayManager to report
     * valid, unless the stock is an HK index: when the market is open and isHkValid is false, only
     * isHKZS stocks give true.
     */
    public boolean isCanAutoRefresh(BaseStockData stockData) {
        if (stockData == null) {
            return false;
        }
        boolean isOpen = getMarketStatuesByStock(stockData);
        if (!stockData.isHKMarket()) {
            return isOpen;
        }
        if (!isOpen || (!HKPayManager.getInstance().isHkValid() && !stockData.isHKZS())) {
            return false;
        }
        return true;
    }

    /**
     * Passes a null stock type, so codes 13 and 14 always give false here.
     */
    public boolean isMarketOpen(int exchangeCode) {
        return isMarketOpen(exchangeCode, null);
    }

    /**
     * Exchange code 9 is always open, codes 1 and 3 share the SH slot, and unlisted codes give
     * false. Codes 13 and 14 pick a slot by exact stockType. For example, (13, "ZS-FT_CN") reads
     * the SH slot, while an unknown type falls through to false.
     */
    public boolean isMarketOpen(int exchangeCode, String stockType) {
        if (exchangeCode == 10) {
            return this.mMarketOpen[MARKET_TYPE_HS_NHG];
        }
        if (exchangeCode == 12) {
            return this.mMarketOpen[MARKET_TYPE_HS_KCB];
        }
        if (exchangeCode == 15) {
            return this.mMarketOpen[MARKET_TYPE_HS_CYB];
        }
        if (exchangeCode == 1 || exchangeCode == 3) {
            return this.mMarketOpen[MARKET_TYPE_SH];
        }
        if (exchangeCode == 2) {
            return this.mMarketOpen[MARKET_TYPE_SZ];
        }
        if (exchangeCode == 4) {
            return this.mMarketOpen[MARKET_TYPE_HK];
        }
        if (exchangeCode == 5) {
            return this.mMarketOpen[MARKET_TYPE_US];
        }
        if (exchangeCode == 11) {
            return this.mMarketOpen[MARKET_TYPE_UK];
        }
        if (exchangeCode == 9) {
            return true;
        }
        if (exchangeCode == 13) {
            if (!TextUtils.isEmpty(stockType)) {
                if (FT_STOCK_TYPE_IT.equals(stockType)) {
                    return this.mMarketOpen[MARKET_TYPE_IT];
                }
                if (FT_STOCK_TYPE_MY.equals(stockType)) {
                    return this.mMarketOpen[MARKET_TYPE_MY];
                }
                if (FT_STOCK_TYPE_EU.equals(stockType)) {
                    return this.mMarketOpen[MARKET_TYPE_EU];
                }
                if (FT_STOCK_TYPE_CN.equals(stockType)) {
                    return this.mMarketOpen[MARKET_TYPE_SH];
                }
                if (FT_STOCK_TYPE_DE.equals(stockType)) {
                    return this.mMarketOpen[MARKET_TYPE_DE];
                }
            }
        } else if (exchangeCode == 14 && !TextUtils.isEmpty(stockType)) {
            if (FU_STOCK_TYPE_CMXM.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CMXM];
            }
            if (FU_STOCK_TYPE_CMEL.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CMEL];
            }
            if (FU_STOCK_TYPE_CBTG.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CBTG];
            }
            if (FU_STOCK_TYPE_NYXE.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_NYXE];
            }
            if (FU_STOCK_TYPE_CBTS.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CBTS];
            }
            if (FU_STOCK_TYPE_CMES.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CMES];
            }
            if (FU_STOCK_TYPE_CBTR.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CBTR];
            }
            if (FU_STOCK_TYPE_CMEF.equals(stockType)) {
                return this.mMarketOpen[MARKET_TYPE_FU_CMEF];
            }
        }
        return false;
    }

    /**
     * stockData must be non-null, since mStockCode is read at once. The sub-board checks differ by
     * exchange: codes 1 or 3 test NHG, KCB and JW in that order, and code 2 tests NHG, JW and CYB.
     * Unmatched cases return a fixed fallback text rather than a slot, including code 9, which
     * isMarketOpen treats as open.
     */
    public String getMarketStatuesDescByStock(BaseStockData stockData) {
        int exchangeCode = stockData.mStockCode.getStockExchange();
        if (exchangeCode == 1 || exchangeCode == 3) {
            if (stockData.isHsNHG()) {
                return this.mMarketDescribe[MARKET_TYPE_HS_NHG];
            }
            if (stockData.isHSGP_A_KCB()) {
                return this.mMarketDescribe[MARKET_TYPE_HS_KCB];
            }
            if (stockData.isJWZS()) {
                return this.mMarketDescribe[MARKET_TYPE_JW_ZS];
            }
            return this.mMarketDescribe[MARKET_TYPE_SH];
        } else if (exchangeCode == 2) {
            if (stockData.isHsNHG()) {
                return this.mMarketDescribe[MARKET_TYPE_HS_NHG];
            }
            if (stockData.isJWZS()) {
                return this.mMarketDescribe[MARKET_TYPE_JW_ZS];
            }
            if (stockData.isHSGP_A_CYB()) {
                return this.mMarketDescribe[MARKET_TYPE_HS_CYB];
            }
            return this.mMarketDescribe[MARKET_TYPE_SZ];
        } else if (exchangeCode == 4) {
            return this.mMarketDescribe[MARKET_TYPE_HK];
        } else {
            if (exchangeCode == 5) {
                return this.mMarketDescribe[MARKET_TYPE_US];
            }
            if (exchangeCode == 11) {
                return this.mMarketDescribe[MARKET_TYPE_UK];
            }
            if (exchangeCode == 13) {
                if (stockData.isFtIT()) {
                    return this.mMarketDescribe[MARKET_TYPE_IT];
                }
                if (stockData.isFtMY()) {
                    return this.mMarketDescribe[MARKET_TYPE_MY];
                }
                if (stockData.isFtEU()) {
                    return this.mMarketDescribe[MARKET_TYPE_EU];
                }
                if (stockData.isFtCN()) {
                    return this.mMarketDescribe[MARKET_TYPE_SH];
                }
                if (stockData.isFtDE()) {
                    return this.mMarketDescribe[MARKET_TYPE_DE];
                }
            } else if (exchangeCode == 14) {
                if (stockData.isFuturesCOXM()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CMXM];
                }
                if (stockData.isFuturesCMEL()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CMEL];
                }
                if (stockData.isFuturesCBTG()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CBTG];
                }
                if (stockData.isFuturesNYXE()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_NYXE];
                }
                if (stockData.isFuturesCBTS()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CBTS];
                }
                if (stockData.isFuturesCMES()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CMES];
                }
                if (stockData.isFuturesCBTR()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CBTR];
                }
                if (stockData.isFuturesCMEF()) {
                    return this.mMarketDescribe[MARKET_TYPE_FU_CMEF];
                }
            }
            return "\u5df2\u4f11\u5e02";
        }
    }

    /**
     * Receives the per-slot flip flags, always on the main thread.
     */
    public interface MarketStatucChangedListener {
        void onMarketStatusChanged(boolean[] statusChanged);
    }

    /**
     * Receives the per-slot text-change flags on the main thread, while the describe lock is held.
     */
    public interface MarketDescribeChangedListener {
        void onMarketDescribeChanged(boolean[] descChanged);
    }

    /**
     * Parses the reply on the request thread.
     */
    class MarketStatusRequest extends TPAsyncRequest {
        public MarketStatusRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
            super(delegate);
        }

        /**
         * Takes element 0 of both the marketStat and globalCommodityStat arrays. A missing array
         * makes optJSONArray return null, and the call on it throws. Like malformed JSON, that
         * yields null. A missing element yields an empty string.
         */
        public Object inThreadParseResponseData(int tag, String tObj) {
            try {
                JSONObject json = new JSONObject(tObj);
                String marketStatus = json.optJSONArray("marketStat").optString(0) + "";
                String marketStatus2 = json.optJSONArray("globalCommodityStat").optString(0) + "";
                return new String[]{marketStatus, marketStatus2};
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
