/*
 * Keeps one shared cache of header quote entries and tracks which single code is currently
 * selected. The cache starts with nine preset codes whose basic info is filled from SmartDB.
 * Selection and on/off changes go out as a local broadcast with no extras, so receivers read the
 * new state back from INSTANCE. The subscription getters then return only the selected code, split
 * by market. HTTP and push quote results come in through the two update methods, which merge only
 * the selected code's entry into the cache and then fire the one registered refresh callback.
 */
package com.tencent.portfolio.groups.data;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分组头部指数数据model
 * 1.行情刷新通知
 * 2.只刷新当前选中的一个股票
 * 3.股票基本信息从smartDB中查询并缓存
 */

public enum GroupsHeaderIndexDataModel {

    /**
     * The single enum constant gives one process-wide instance, and its constructor runs once on
     * first use to fill the cache.
     */
    INSTANCE;

    public static final String BROADCAST_GROUP_HEARER_CHANGE = "com.tencent.portfolio.BROADCAST_GROUP_HEARER_CHANGE";
    public static final String LOG_TAG = "GROUP_HEADER_LOG_TAG";

    /**
     * Read by the two subscription getters, which return null instead of a list while this is
     * false.
     */
    private boolean mIsSystemOn = false; // 系统是否开启
    /**
     * Seed codes: each gets a cache entry at construction, so lookups for them find a ready
     * object.
     */
    private ArrayList<String> mStockIndexList = new ArrayList<String>(Arrays.asList("sh000001", "sz399001", "sz399006", "hkHSI", "hkHSCEI",
            "hkHSCCI", "us.DJI", "us.IXIC", "us.INX"));
    /**
     * Default selection. Only this one code is sent for HTTP and push, and only its entry is
     * touched by the merge methods.
     */
    private String mStockCode = "sh000001";    // 当前股票代码，用于系统请求行情
    /**
     * Holds one entry per code as long as every insert is preceded by a lookup. Nothing in this
     * class removes entries, so each new code looked up stays for the life of the process.
     */
    private ArrayList<PortfolioStockData> mGroupItems;  // 股票数据缓存

    GroupsHeaderIndexDataModel() {
        // Sized for the nine seed codes; the list grows past that as other codes are looked up or
        // arrive by HTTP. Field initializers have already run here, so the seed list is set.
        mGroupItems = new ArrayList<PortfolioStockData>(9);
        for (String index : mStockIndexList) {
            insertDataToCache(index);
        }
    }

    /**
     * 开启系统
     */
    public void startSystem() {
        mIsSystemOn = true;
        // Broadcasts on both start and stop so listeners can re-query the subscription lists,
        // which depend on this flag.
        noticePortfolioGroupChanged();
    }

    /**
     * 停止系统
     */
    public void stopSystem() {
        mIsSystemOn = false;
        noticePortfolioGroupChanged();
    }

    /**
     * 获取系统开关状态
     */
    public boolean isSystemOn() {
        return mIsSystemOn;
    }

    /**
     * 注册系统回调
     */
    private GroupsHeaderIndexDataManager.IRefreshIndexCallback mCallBack;
    /**
     * Only one callback is kept. A later call replaces the earlier one, and null silences
     * refreshes.
     */
    public void registeListener(GroupsHeaderIndexDataManager.IRefreshIndexCallback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 设置新的股票代号
     */
    public boolean setCurrentStockCode(String currentStockCode) {
        // Only stores the code and broadcasts; the cache entry for it is created later by a lookup
        // or an HTTP merge. The result is always true.
        mStockCode = currentStockCode;
        noticePortfolioGroupChanged();
        return true;
    }

    /**
     * Linear search by code. On a miss a new entry is built from SmartDB and added, so a second
     * call for the same code returns that same object. A null or empty code gives null.
     */
    public PortfolioStockData getHeaderDataByStockCode(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            PortfolioStockData item = null;
            for (PortfolioStockData i : mGroupItems) {
                if (i.getStockCodeStr().equals(stockCode)) {
                    item = i;
                    break;
                }
            }

            if (item == null) {
                item = insertDataToCache(stockCode);
            }

            return item;
        }
        return null;
    }

    /**
     * 行情http和push只发送当前股票的code
     */
    public ArrayList getCurrentStockCode() {
        // Holds at most one element. Only null is filtered, so an empty code would still be added.
        ArrayList<String> codeList4Http = new ArrayList<String>();
        if (mStockCode != null) {
            codeList4Http.add(mStockCode);
        }
        return codeList4Http;
    }

    public List getNeedScribeStockCodeHk() {
        QLog.d(LOG_TAG, "getNeedScribeStockCodeHk: begin");
        List codeList = null;
        // Gives null when the system is off or no code is set, an empty list when the code belongs
        // to another market, and a one-item list otherwise.
        if (isSystemOn() && !TextUtils.isEmpty(mStockCode)) {

            codeList = new ArrayList<String>(1);
            // The object is built only to ask its market, and the code added is the one it
            // reports.
            BaseStockData data = new BaseStockData("", mStockCode, "");
            if (data.isHKMarket()) {
                codeList.add(data.getStockCodeStr());
            }
            QLog.d(LOG_TAG, "getNeedScribeStockCodeHk: " + codeList);
        }
        return codeList;
    }

    public List getNeedScribeStockCodeHs() {
        QLog.d(LOG_TAG, "getNeedScribeStockCodeHs: begin");
        List codeList = null;
        // Same rules as the HK getter, with isHSMarket as the market test.
        if (isSystemOn() && !TextUtils.isEmpty(mStockCode)) {

            codeList = new ArrayList<String>(1);
            BaseStockData data = new BaseStockData("", mStockCode, "");
            if (data.isHSMarket()) {
                codeList.add(data.getStockCodeStr());
            }
            QLog.d(LOG_TAG, "getNeedScribeStockCodeHs: " + codeList);
        }
        return codeList;
    }

    /**
     * Returns true whenever the batch holds the selected code, which also fires the callback, even
     * if updateDataHttp copied nothing. If the cache has no entry yet, the incoming object itself
     * is stored rather than copied into.
     */
    public boolean updateHangqingHttp(ArrayList<PortfolioStockData> stockinfos) {
        QLog.d(LOG_TAG, "updateHangqingHttp: " + stockinfos);
        boolean resFlag = false;    // true:刷新，false:没有刷新
        if (!TextUtils.isEmpty(mStockCode)) {
            PortfolioStockData item = getStockDataHttpByStockCode(stockinfos, mStockCode);
            if (item != null) {
                PortfolioStockData dataInCache = getStockDataHttpByStockCode(mGroupItems, mStockCode);
                if (dataInCache == null) {
                    mGroupItems.add(item);
                } else {
                    updateDataHttp(dataInCache, item);
                }
                if (mCallBack != null) {
                    mCallBack.onRefresh();
                }
                resFlag = true;
            }
        }
        return resFlag;
    }

    /**
     * A null list, no item for the selected code, or no cached entry means no refresh. Otherwise
     * the callback fires even when the pushed price is empty.
     */
    public void updateHangqingPush(List<WsStockData> netdatas) {
        QLog.d(LOG_TAG, "updateHangqingPush: " + netdatas);
        if (null != netdatas) {
            WsStockData item = getStockDataPushByStockCode(netdatas, mStockCode);
            if (item != null) {
                PortfolioStockData dataInCache = getStockDataHttpByStockCode(mGroupItems, mStockCode);

                if (dataInCache != null) {
                    if (null != item.stockPrice && item.stockPrice.length() > 0) {
                        try {
                            // Strips every '/', ':' and space so the push time compares by string
                            // order with the cached mUpdateTime; e.g. "1/2 3:4" becomes "1234".
                            if (item.updateTime != null) {
                                if (item.updateTime.contains("/")) {
                                    item.updateTime = item.updateTime.replace("/", "");
                                }
                                if (item.updateTime.contains(":")) {
                                    item.updateTime = item.updateTime.replace(":", "");
                                }
                                if (item.updateTime.contains(" ")) {
                                    item.updateTime = item.updateTime.replace(" ", "");
                                }
                            }
                            // Copies when the push time is equal to or later than the cached one.
                            // An equal time still overwrites here, while the HTTP path needs a
                            // strictly later time.
                            if (item.updateTime != null && (dataInCache.mUpdateTime == null || item.updateTime.compareTo(dataInCache.mUpdateTime) >= 0)) {
                                dataInCache.copyHangqingData(item);
                            }
                            dataInCache.mIsStockPriceChange = dataInCache.mStockWaveValue.doubleValue != Double.valueOf(item.stockPrice).doubleValue();
                        } catch (Exception e) {
                            dataInCache.mIsStockPriceChange = false;
                        }
                    }

                    if (mCallBack != null) {
                        mCallBack.onRefresh();
                    }
                }
            }
        }
    }

    /**
     * Returns false and copies nothing when the incoming time is null; otherwise returns true
     * whether or not it copied. The copy happens only if the cache has no time or the incoming
     * time is strictly greater by string order.
     */
    private boolean updateDataHttp(PortfolioStockData dest, PortfolioStockData orig) {

        if (null == orig.mUpdateTime) {
            return false;
        }

        if (null == dest.mUpdateTime || orig.mUpdateTime.compareTo(dest.mUpdateTime) > 0) {
            dest.copyHangqingData(orig);
        }
        return true;
    }

    /**
     * Used on both the incoming batch and the cache. An empty code or null list gives null, and
     * the first match wins.
     */
    private PortfolioStockData getStockDataHttpByStockCode(ArrayList<PortfolioStockData> items, String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return null;
        }

        if (null != items) {
            for (PortfolioStockData i : items) {
                if (stockCode.equals(i.getStockCodeStr()))
                    return i;
            }
        }
        return null;
    }

    /**
     * Same lookup for push items, matched on their stockCode field.
     */
    private WsStockData getStockDataPushByStockCode(List<WsStockData> items, String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return null;
        }

        if (null != items) {
            for (WsStockData i : items) {
                if (stockCode.equals(i.stockCode))
                    return i;
            }
        }
        return null;
    }

    /**
     * Builds an entry with only the code set and lets SmartDB fill basic info into it. It appends
     * without a duplicate check, so callers must search first.
     */
    private PortfolioStockData insertDataToCache(String stockCode) {
        if (stockCode == null) {
            return null;
        }

        PortfolioStockData stockData = new PortfolioStockData();
        stockData.mStockCode = new StockCode(stockCode);
        SmartDBDataModel.shared().queryStockInfoInDB(stockData);
        mGroupItems.add(stockData);

        return stockData;
    }

    public void noticePortfolioGroupChanged() {
        // Skipped when no code is set or the application context is not yet available.
        if (!TextUtils.isEmpty(mStockCode) && PConfigurationCore.sApplicationContext != null) {
            Intent intent = new Intent(BROADCAST_GROUP_HEARER_CHANGE);
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
            QLog.d(LOG_TAG, "noticePortfolioGroupChanged: ");
        }
    }
}
