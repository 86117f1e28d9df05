/*
 * Keeps the stocks picked for the lock screen in a single enum instance. They sit in a
 * newest-first LinkedList, capped at 3 or at 7 when the trade login check passes, and are saved as
 * a serialized object file. Reads and writes of that file run as background tasks. addStock and
 * removeStock change the list under the instance lock, save a snapshot, report the new count and
 * then notify registered listeners. readStockListFromDisk merges saved stocks behind any already
 * in memory, so stocks added before the load stay in front.
 */
package com.tencent.portfolio.lockscreen;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public enum LockScreenLocalStocksManager {

    INSTANCE;

    private static final String LOG_TAG = "LockScreenLocalStocksManager";

    /**
     * Resolved once, when the enum class initializes.
     */
    private static final String DATA_PATH = TPPathUtil.getFullPath("data.txt", 8577929);

    /**
     * Index 0 is the newest stock; the last element is the oldest and is evicted first. The disk
     * merge replaces this reference, so a list obtained earlier from getStockList is no longer the
     * live one.
     */
    private LinkedList<BaseStockData> mStockList;
    /**
     * Set by every add or remove; tells the disk load whether memory has changed since start and
     * must be written back.
     */
    private boolean mStockListChanged = false;
    /**
     * Kept in registration order without duplicates; notified on the caller's thread while
     * addStock or removeStock holds the lock.
     */
    private final ArrayList<StockLockScreenListener> mStockLockScreenListeners = new ArrayList<>();


    LockScreenLocalStocksManager() {
        mStockList = new LinkedList<>();
    }

    /**
     * A null result from the file read leaves memory untouched; a failed cast of the stored object
     * is caught and logged.
     */
    public void readStockListFromDisk() {
        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                Object object = TPFileSysUtil.readObjectFromFile(DATA_PATH);
                if (object != null) {
                    try {
                        synchronized (LockScreenLocalStocksManager.this) {
                            // Stocks added before the read finished stay in front of the saved
                            // ones (at most 7 in all), and the merged list is written back over
                            // what those changes saved.
                            LinkedList<BaseStockData> merged = new LinkedList<>(mStockList);
                            // Example: memory holds [A] and the file holds [B, A, C]. B is
                            // appended, A is skipped as already present, and C is appended, giving
                            // [A, B, C].
                            for (BaseStockData stock : (LinkedList<BaseStockData>) object) {
                                if (!hasSetLockScreen(stock) && merged.size() < 7) {
                                    merged.add(stock);
                                }
                            }
                            mStockList = merged;
                            // A plain load with no earlier change does not rewrite the file.
                            if (mStockListChanged) {
                                writeStockListToDisk();
                            }
                        }
                    } catch (Exception e) {
                        QLog.e(LOG_TAG, "data convert failed");
                    }
                }
            }
        });
    }

    /**
     * Copies the list under the lock, so later changes to the list cannot affect the object being
     * serialized in the background.
     */
    public void writeStockListToDisk() {
        final LinkedList<BaseStockData> snapshot;
        synchronized (this) {
            snapshot = new LinkedList<>(mStockList);
        }
        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                TPFileSysUtil.writeObjectToFile(snapshot, DATA_PATH);
            }
        });
    }

    /**
     * Ignores null and stocks already present by equals; otherwise inserts at the front and trims
     * past the cap.
     */
    public synchronized void addStock(BaseStockData stock) {
        if (stock == null){
            return;
        }
        for (BaseStockData baseStockData : mStockList) {
            if (baseStockData.equals(stock)) {
                return;
            }
        }

        mStockList.addFirst(stock);
        mStockListChanged = true;

        int MAX_SIZE = 3;
        if (isAdvancedLockScreen()) {
            MAX_SIZE = 7;
        }

        // The cap is checked once after insertion, so at most one stock is dropped per call. A
        // list already at 7 from advanced mode, after logout, grows to 8 and shrinks back to 7,
        // not to 3.
        if (mStockList.size() > MAX_SIZE) {
            mStockList.removeLast();
        }
        // Reports the resulting count as a string parameter.
        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.stock_num_lastest",
                "yy_public_str1", mStockList.size() + "");

        writeStockListToDisk();
        notifyAddStock(stock);
    }

    /**
     * Removes every element equal to the stock, but still marks the list changed, reports, saves
     * and notifies even when nothing matched.
     */
    public synchronized void removeStock(BaseStockData stock) {
        if (stock == null){
            return;
        }
        Iterator<BaseStockData> iterator = mStockList.iterator();
        while (iterator.hasNext()) {
            BaseStockData data = iterator.next();

            if (data.equals(stock)) {
                iterator.remove();
            }
        }
        mStockListChanged = true;

        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.stock_num_lastest",
                "yy_public_str1", mStockList.size() + "");

        writeStockListToDisk();
        notifyRemoveStock(stock);
    }

    /**
     * In basic mode this also trims the list to 3 and saves it, so the check has side effects; the
     * advanced branch does not trim.
     */
    public boolean hasReachedLimit() {
        if (isAdvancedLockScreen()) {
            return mStockList == null ? false : mStockList.size() >= 7;
        } else {
            removeRedundantStockData(3);
            return mStockList == null ? false : mStockList.size() >= 3;
        }
    }

    /**
     * The last element is the next one addStock would evict; an empty list yields an empty string.
     */
    public String getOldestStockName(){
        if (mStockList != null && mStockList.size() > 0){
            return mStockList.get(mStockList.size() - 1).mStockName;
        }
        return "";
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<BaseStockData> getStockList() {
        return mStockList;
    }

    public boolean hasSetLockScreen(BaseStockData stock){
        for (BaseStockData baseStockData : mStockList) {
            if (baseStockData.equals(stock)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否可设置高级锁屏
     */
    public boolean isAdvancedLockScreen() {
        // Evaluated on each call from the trade login state, so the cap can change between calls.
        return MDMG.getComponent(TradeHsComponent.class).isTradeLoggedIn();
    }

    /**
     * 移除多余的锁屏数据
     */
    public void removeRedundantStockData(int maxSize){
        // Drops from the tail, keeping the newest maxSize stocks; the save runs even when nothing
        // was removed.
        while (mStockList != null && mStockList.size() > maxSize) {
            mStockList.remove(mStockList.size() - 1);
        }
        writeStockListToDisk();
    }

    /**
     * Duplicate detection uses equals through ArrayList.contains.
     */
    public void addStockLockScreenListener(StockLockScreenListener stockLockScreenListener) {
        if (mStockLockScreenListeners.contains(stockLockScreenListener)) {
            return;
        }
        mStockLockScreenListeners.add(stockLockScreenListener);
    }

    public boolean removeStockLockScreenListener(StockLockScreenListener stockLockScreenListener) {
        return mStockLockScreenListeners.remove(stockLockScreenListener);
    }

    private void notifyAddStock(BaseStockData stock) {
        for (StockLockScreenListener stockLockScreenListener : mStockLockScreenListeners) {
            stockLockScreenListener.onAddLockScreen(stock);
        }
    }

    private void notifyRemoveStock(BaseStockData stock) {
        for (StockLockScreenListener stockLockScreenListener : mStockLockScreenListeners) {
            stockLockScreenListener.onRemoveLockScreen(stock);
        }
    }

    public interface StockLockScreenListener {
        void onAddLockScreen(BaseStockData stock);
        void onRemoveLockScreen(BaseStockData stock);
    }
}
