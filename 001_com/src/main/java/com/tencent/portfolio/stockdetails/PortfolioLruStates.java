/*
 * Keeps, per account signature, a list of recently added stocks (30 at most, most recent first)
 * with a count of how often each was added, and persists it by Java serialization. init and
 * getInstance lazily create the single instance and load the file; nothing is written until save
 * is called. version grows on each change to the list, so callers can tell whether it changed. The
 * class also acts as a fund and stock data callback: each finished non-load-more minute or fund
 * request takes the next stock from pendingStocks, so that queue is requested one stock at a time.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PortfolioLruStates implements FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {

    /**
     * Passed along with every request that loadNextStock starts.
     */
    private StockRealtimeData realtimeData;
    /**
     * Queue consumed from its front by loadNextStock.
     */
    private ArrayList<BaseStockData> pendingStocks;
    private static PortfolioLruStates instance;

    // The most recently added stock stands first; at most MAX_STOCKS are kept.
    private static final int MAX_STOCKS = 30;
    /**
     * Resolved with the same arguments in save and load, so both use one file.
     */
    private static final String FILE_NAME = "PortfolioLruStates.d";
    private LruData lruData;
    /**
     * Lives outside LruData, so it is not saved and starts at 0 on each launch.
     */
    private int version = 0;

    /**
     * Creates the one instance at launch, with an empty queue.
     */
    public static void init() {
        // Later calls find the instance already set and do nothing, so the file is loaded once.
        if (instance == null) {
            instance = new PortfolioLruStates();
            instance.pendingStocks = new ArrayList<>();
            instance.load();
        }
    }

    public static PortfolioLruStates getInstance() {
        // Calls init so the first use from anywhere creates the instance and loads the file.
        init();
        return instance;
    }

    /**
     * "null" while no account has signed the states.
     */
    public synchronized String getSignature() {
        return String.valueOf(lruData.mQQUin);
    }

    /**
     * Stocks signed by another account are dropped; unsigned ones are kept for the new signer.
     */
    public synchronized void setSignature(String sign) {
        // Going from no signature to any value keeps the list, and the same value changes nothing.
        // A different value, including null, clears the list and raises version.
        if (lruData.mQQUin != null && !lruData.mQQUin.equals(sign)) {
            lruData.mLruNodes.clear();
            version++;
        }
        lruData.mQQUin = sign;
    }

    public synchronized int getStockCount() {
        return lruData.mLruNodes.size();
    }

    /**
     * Matches stocks by their form-12 code. A match is moved to the front and keeps its old
     * BaseStockData; a new stock goes in front with a count of 1. For example, adding a new code
     * to a full list of 30 makes 31, and the last one is dropped. version rises on every call that
     * has a code, even when the order does not change.
     */
    public synchronized void addStock(BaseStockData bsd) {
        if (bsd == null || bsd.mStockCode == null) {
            return;
        }
        String code = bsd.mStockCode.toString(12);
        LruNode node = null;
        for (int i = 0; i < lruData.mLruNodes.size(); i++) {
            if (code.equals(lruData.mLruNodes.get(i).bsd.mStockCode.toString(12))) {
                node = lruData.mLruNodes.remove(i);
                break;
            }
        }
        if (node == null) {
            node = new LruNode();
            node.bsd = bsd;
        }
        node.value++;
        lruData.mLruNodes.add(0, node);
        while (lruData.mLruNodes.size() > MAX_STOCKS) {
            lruData.mLruNodes.remove(lruData.mLruNodes.size() - 1);
        }
        version++;
    }

    /**
     * Null items are skipped. Each item goes through addStock in turn, so the last item in the
     * list ends up first, and version rises once per stock.
     */
    public synchronized void addGroupItems(ArrayList<PortfolioGroupItem> items) {
        if (items == null) {
            return;
        }
        for (PortfolioGroupItem item : items) {
            if (item != null) {
                addStock(item.mStock);
            }
        }
    }

    /**
     * stockCode is the code in form 12 (BaseStockData.mStockCode.toString(12)).
     */
    public synchronized void removeStock(String stockCode) {
        // Removes only the first match; version stays the same when no code matches.
        for (int i = 0; i < lruData.mLruNodes.size(); i++) {
            if (lruData.mLruNodes.get(i).bsd.mStockCode.toString(12).equals(stockCode)) {
                lruData.mLruNodes.remove(i);
                version++;
                return;
            }
        }
    }

    /**
     * Builds a new list on each call, in stored order, most recent first.
     */
    public synchronized ArrayList<String> getStockCodeList(int codeForm) {
        ArrayList<String> codes = new ArrayList<>();
        for (LruNode node : lruData.mLruNodes) {
            codes.add(node.bsd.mStockCode.toString(codeForm));
        }
        return codes;
    }

    /**
     * The codes joined by commas, most recent first.
     */
    public synchronized String getStockCodes(int codeForm) {
        StringBuilder sb = new StringBuilder();
        for (String code : getStockCodeList(codeForm)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * Same result as getStockCodes.
     */
    public String getLruStates(int codeForm) {
        return getStockCodes(codeForm);
    }

    /**
     * Grows on every change of the stock list.
     */
    public synchronized int getVersion() {
        return version;
    }

    /**
     * Writes the whole LruData, signature included. This only succeeds if every BaseStockData in
     * it can be serialized. Errors are logged and not thrown, so the old file stays in place.
     */
    public synchronized void save() {
        ObjectOutput oos = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(lruData);
            oos.flush();
            TPFileHandle.writeDataToPath(bos.toByteArray(), TPPathUtil.getFullPath(FILE_NAME, 8577914));
        } catch (Exception e) {
            QLog.de("PortfolioLruStates", "save failed: " + e);
        } finally {
            TPIoUtil.closeSafely(oos);
            TPIoUtil.closeSafely(bos);
        }
    }

    /**
     * A missing file, an unreadable file or an object of the wrong class leaves an empty LruData,
     * with no signature and no stocks.
     */
    private void load() {
        lruData = null;
        String filePath = TPPathUtil.getFullPath(FILE_NAME, 8577914);
        if (TPFileHandle.isDirFileExist(filePath)) {
            ObjectInput ois = null;
            try {
                byte[] buf = TPFileHandle.readDataFromPath(filePath);
                if (buf != null) {
                    ois = new ObjectInputStream(new ByteArrayInputStream(buf));
                    lruData = (LruData) ois.readObject();
                }
            } catch (Exception e) {
                QLog.de("PortfolioLruStates", "load failed: " + e);
            } finally {
                TPIoUtil.closeSafely(ois);
            }
        }
        if (lruData == null) {
            lruData = new LruData();
        }
        if (lruData.mLruNodes == null) {
            lruData.mLruNodes = new ArrayList<>();
        }
    }

    /**
     * Takes the head of the queue and stops when the queue is empty. Fund kinds (FJ, HBJJ, KJ) are
     * checked first, then market types 3 and 2, and everything else falls to the last branch; each
     * branch sends its own request type. The completion callbacks call this method again, which
     * drains the queue one request at a time.
     */
    private void loadNextStock() {
        if ( pendingStocks.size() <= 0 ) {
            return;
        }
        BaseStockData bsd = pendingStocks.remove(0);
        QLog.dd("PortfolioLruStates", "loadingMinuteGraphData : " + bsd.mStockName);
        if (bsd.isFJ()) {
            FundDataCallCenter.getInstance().startRequest(bsd, realtimeData, 16, this);
        } else if (bsd.isHBJJ()) {
            FundDataCallCenter.getInstance().startRequest(bsd, realtimeData, 23, this);
        } else if (bsd.isKJ()) {
            FundDataCallCenter.getInstance().startRequest(bsd, realtimeData, 21, this);
        } else {
            if (bsd.mStockCode.getMarketType() == 3) {
                StockDataCallCenter.getInstance().requestStockData(bsd, realtimeData, 11, this);
            } else if (bsd.mStockCode.getMarketType() == 2) {
                StockDataCallCenter.getInstance().requestStockData(bsd, realtimeData, 6, this);
            } else {
                StockDataCallCenter.getInstance().requestStockData(bsd, realtimeData, 0, this);
            }
        }
    }

    @Override
    public void onFundDataComplete(BaseStockData bsd, int type, HangqingStockData data, boolean isLoadMore) {
        // Load-more responses do not advance the queue; a success or a failure of a first load
        // both move on to the next stock.
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    @Override
    public void onFundDataFailed(BaseStockData bsd, int type, int requestType, int code, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    /**
     * The 5-day and K-line callbacks leave the queue as it is.
     */
    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean isLoadMore) {

    }

    @Override
    public void on5DayDataFailed(BaseStockData bsd, int type, int requestType, boolean isLoadMore) {

    }

    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    @Override
    public void onMinuteDataFailed(BaseStockData bsd, int type, int requestType, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean isLoadMore, int type) {

    }

    @Override
    public void onKLineFailed(BaseStockData bsd, int type, int requestType, boolean isLoadMore, int errorCode) {

    }

    /**
     * The saved form of the list. The serialVersionUID and field names must stay as they are for
     * existing files to load; otherwise load falls back to an empty list.
     */
    public static class LruData implements Serializable {
        private static final long serialVersionUID = 35345672345L;
        String mQQUin;
        ArrayList<LruNode> mLruNodes = null;
    }

    /**
     * value counts the addStock calls for this stock while it stays in the list; a removed or
     * trimmed stock starts again at 1.
     */
    public static class LruNode implements Serializable {
        private static final long serialVersionUID = 12343L;
        BaseStockData bsd;
        int value;
    }
}
