/*
 * Keeps a process-wide list of stock codes that is read from hgt_stocks.dat when the single
 * instance is first built, and written back only when saveStocks is called. Callers add or remove
 * one code at a time, and containsStock checks whether a code is present. Every public method is
 * synchronized on the instance, so updates from request threads do not interleave with reads from
 * other threads.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.LinkedList;

public class StockHGTStatus {
    private static StockHGTStatus instance = null;

    //是否可以购买沪港通的状态
    private LinkedList hgtStocks;

    private StockHGTStatus() {
        loadStocks();
    }

    public static synchronized StockHGTStatus getInstance() {
        // Synchronized, so only one instance is built and the file is loaded once.
        if (instance == null)
            instance = new StockHGTStatus();
        return instance;
    }

    public synchronized void addStock(String stockCode) {
        if (hgtStocks != null && !hgtStocks.contains(stockCode))
            hgtStocks.add(stockCode);
    }

    public synchronized void removeStock(String stockCode) {
        if (hgtStocks != null)
            hgtStocks.remove(stockCode);
    }

    /**
     * Returns false instead of throwing when the list was never loaded.
     */
    public synchronized boolean containsStock(String stockCode) {
        if (hgtStocks == null)
            return false;
        return hgtStocks.contains(stockCode);
    }

    private void loadStocks() {
        try {
            // If the read throws, the empty catch leaves hgtStocks null, so later add, remove and
            // save do nothing and containsStock returns false.
            String path = TPPathUtil.getFullPath("hgt_stocks.dat", 8577914);
            hgtStocks = (LinkedList) TPFileSysUtil.readObjectFromFile(path);
            // A null read result is replaced with an empty list, so later adds have somewhere to
            // go.
            if (hgtStocks == null)
                hgtStocks = new LinkedList();
        } catch (Exception e) {}
    }

    /**
     * Overwrites the same path that loadStocks reads; until this is called, changes exist only in
     * memory.
     */
    public synchronized void saveStocks() {
        if (hgtStocks == null)
            return;
        String path = TPPathUtil.getFullPath("hgt_stocks.dat", 8577914);
        TPFileSysUtil.writeObjectToFile(hgtStocks, path);
    }
}
