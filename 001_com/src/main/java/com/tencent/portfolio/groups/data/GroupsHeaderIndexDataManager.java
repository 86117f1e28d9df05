/*
 * Keeps quote data for the single market index shown in a header, held in one enum instance.
 * mGroupItems starts with a placeholder per code in mStockIndexList and gains more through
 * getHeaderDataByStockCode, while mStockCode names the selected index. HTTP results
 * (updateHangqingHttp) and socket pushes (updateHangqingPush) only touch the entry for mStockCode,
 * then call the one registered callback. The four market getters give the code to subscribe to,
 * but only after startSystem. startSystem and setCurrentStockCode send a local broadcast so
 * receivers can refetch.
 */
package com.tencent.portfolio.groups.data;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum GroupsHeaderIndexDataManager {

    INSTANCE;

    // 自选头部。
    public static final String BROADCAST_GROUP_HEARER_CHANGE = "com.tencent.portfolio.BROADCAST_GROUP_HEARER_CHANGE";

    /**
     * Told each time the header indexes' quotes were refreshed.
     */
    public interface IRefreshIndexCallback {
        void onRefresh();
    }

    /**
     * There is a single listener. Registering again replaces it, and registering null stops the
     * refresh calls.
     */
    private IRefreshIndexCallback mCallBack;
    //控制开关，初始状态总是关。只有打开这个开关，推送才有效果。
    private boolean mIsSystemOn = false;
    /**
     * Field initializers run before the constructor body, so this list is already filled when the
     * constructor loops over it.
     */
    private ArrayList<String> mStockIndexList = new ArrayList<>(Arrays.asList(
            "sh000001", "sz399001", "sz399006", "hkHSI",
            "hkHSCEI", "hkHSCCI", "us.DJI", "us.IXIC","us.INX"));

    private String mStockCode =  "sh000001"; //默认选中第一个 上证指数
    //存储看板数据
    private ArrayList<PortfolioStockData> mGroupItems = new ArrayList<>(1);

    public static final String LOG_TAG = "GROUP_HEADER_LOG_TAG";

    private GroupsHeaderIndexDataManager() {
        // Replaces the one-slot list from the field initializer with one sized for the index
        // codes, before the placeholders are added.
        mGroupItems = new ArrayList<>(mStockIndexList.size());
        //初始化
        for (String stockCode : mStockIndexList) {
            insertDataToCache(stockCode);
        }
    }

    public void startSystem() {
        mIsSystemOn = true;
        //启动前拉去接口数据。
        noticePortfolioGroupChanged();
    }

    public void stopSystem() {
        mIsSystemOn = false;
    }

    public boolean isSystemOn() {
        return mIsSystemOn;
    }

    public void registeListener(IRefreshIndexCallback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The selection changes even while the system is off. It broadcasts and returns true in every
     * case. Entries cached for the old code stay in mGroupItems.
     */
    public boolean setCurrentStockCode(String stockCode) {
        mStockCode = stockCode;
        noticePortfolioGroupChanged();
        return true;
    }

    public PortfolioStockData getHeaderDataByStockCode(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return null;
        }
        PortfolioStockData headerData = null;
        for (PortfolioStockData entry : mGroupItems) {
            if (entry.getStockCodeStr().equals(stockCode)) {
                headerData = entry;
                break;
            }
        }
        //如果没找到，那么补充一下。就是补充一下自选股里面没有的 东西。比如 标普500
        if (headerData == null) {
            // An unknown code gets a placeholder appended. The next lookup for it finds that same
            // object, and updates land on it once it is selected.
            headerData = insertDataToCache(stockCode);
        }
        return headerData;
    }

    public ArrayList getCurrentStockCode() {
        ArrayList stockCodelist = new ArrayList();
        // An empty string is still added; only null gives an empty list.
        if (mStockCode != null) {
            stockCodelist.add(mStockCode);
        }
        return stockCodelist;
    }


    public List getNeedScribeStockCodeUk() {
        List needScribeStockCodeList = new ArrayList(1);

        QLog.d(LOG_TAG,"getNeedScribeStockCodeUk: begin");
        if (!isSystemOn()) {
            return needScribeStockCodeList;
        }
        if (TextUtils.isEmpty(mStockCode)) {
            return needScribeStockCodeList;
        }
        // A BaseStockData is built from the selected code only to use its market test.
        BaseStockData stockData = new BaseStockData("", mStockCode, "");
        // The list holds at most the selected code, and only when this getter's market test
        // accepts it; otherwise it is empty.
        if (stockData.isUKMarket()) {
            needScribeStockCodeList.add(stockData.getStockCodeStr());
        }
        QLog.d(LOG_TAG,"getNeedScribeStockCodeUk: " + needScribeStockCodeList);
        return needScribeStockCodeList;
    }

    public List getNeedScribeStockCodeHk() {
        List needScribeStockCodeList = new ArrayList(1);

        QLog.d(LOG_TAG,"getNeedScribeStockCodeHk: begin");
        if (!isSystemOn()) {
            return needScribeStockCodeList;
        }
        if (TextUtils.isEmpty(mStockCode)) {
            return needScribeStockCodeList;
        }
        BaseStockData stockData = new BaseStockData("", mStockCode, "");
        if (stockData.isHKMarket()) {
            needScribeStockCodeList.add(stockData.getStockCodeStr());
        }
        QLog.d(LOG_TAG,"getNeedScribeStockCodeHk: " + needScribeStockCodeList);
        return needScribeStockCodeList;
    }
    
    public List getNeedScribeStockCodeUs() {
        List needScribeStockCodeList = new ArrayList(1);

        QLog.d(LOG_TAG,"getNeedScribeStockCodeHs: begin");
        if (!isSystemOn()) {
            return needScribeStockCodeList;
        }
        if (TextUtils.isEmpty(mStockCode)) {
            return needScribeStockCodeList;
        }
        BaseStockData stockData = new BaseStockData("", mStockCode, "");
        if (stockData.isUSMarket()) {
            needScribeStockCodeList.add(stockData.getStockCodeStr());
        }

        QLog.d(LOG_TAG,"getNeedScribeStockCodeUs: " + needScribeStockCodeList);
        return needScribeStockCodeList;
    }

    public List getNeedScribeStockCodeHs() {
        List needScribeStockCodeList = new ArrayList(1);

        QLog.d(LOG_TAG,"getNeedScribeStockCodeHs: begin");
        if (!isSystemOn()) {
            return needScribeStockCodeList;
        }
        if (TextUtils.isEmpty(mStockCode)) {
            return needScribeStockCodeList;
        }
        BaseStockData stockData = new BaseStockData("", mStockCode, "");
        if (stockData.isHSMarket()) {
            needScribeStockCodeList.add(stockData.getStockCodeStr());
        }

        QLog.d(LOG_TAG,"getNeedScribeStockCodeHs: " + needScribeStockCodeList);
        return needScribeStockCodeList;
    }

    public boolean updateHangqingHttp(ArrayList<PortfolioStockData> list) {
        QLog.d(LOG_TAG,"updateHangqingHttp: " + list);
        if(TextUtils.isEmpty(mStockCode)){
            return false;
        }
        // A null list, or no entry for mStockCode, returns false without calling the callback.
        PortfolioStockData newData = getStockDataHttpByStockCode(list, mStockCode);
        if (newData == null) {
            return false;
        }
        //指数。  需要额外插入一条
        PortfolioStockData oldData = getStockDataHttpByStockCode(mGroupItems, mStockCode);
        if (oldData == null) {
            // The first HTTP entry for a code not yet cached is stored as the very object from the
            // list, not a copy.
            mGroupItems.add(newData);
        } else {
            // Data is copied only when the new time is strictly later. The callback below still
            // fires when nothing was copied.
            updateDataHttp(oldData, newData);
        }
        if (mCallBack != null) {
            mCallBack.onRefresh();
        }
        return true;
    }

    public void updateHangqingPush(List<WsStockData> stockList) {
        QLog.d(LOG_TAG,"updateHangqingPush: " + stockList);
        if (stockList == null) {
            return;
        }
        WsStockData newData = getStockDataPushByStockCode(stockList, mStockCode);
        if (newData == null) {
            return;
        }

        PortfolioStockData olddata = getStockDataHttpByStockCode(mGroupItems, mStockCode);

        // Unlike the HTTP path, a code with no cached entry is ignored here. A push can only
        // refresh an entry that the constructor, getHeaderDataByStockCode or an HTTP result
        // created.
        if (olddata == null) {
            return;
        }

        // With an empty price nothing is compared or copied, yet the callback at the end still
        // fires.
        if (newData.stockPrice != null && newData.stockPrice.length() > 0) {
            try {
                // The separators are stripped in place on the pushed object, so a time like
                // "09:30:05" becomes "093005" before it is compared.
                if (newData.updateTime != null) {  //去除时间中的分隔符
                    if (newData.updateTime.contains("/")) {
                        newData.updateTime = newData.updateTime.replace("/", "");
                    }
                    if (newData.updateTime.contains(":")) {
                        newData.updateTime = newData.updateTime.replace(":", "");
                    }
                    if (newData.updateTime.contains(" ")) {
                        newData.updateTime = newData.updateTime.replace(" ", "");
                    }

                }
                boolean updateFlag = false;
                if (newData.updateTime != null){
                    //新数据存在。  老数据时间为空。 符合更新条件
                    if (olddata.mUpdateTime == null) {
                        updateFlag = true;
                    //老数据存在，推送数据边更新
                    } else if (newData.updateTime.compareTo(olddata.mUpdateTime) >= 0) {
                        updateFlag = true;
                    }
                }
                // The price is read before the copy, so the flag compares the previous price with
                // the pushed one. For example, 10.5 cached and "10.6" pushed sets the flag true,
                // even when the push was too old to be copied.
                double oldPrice = olddata.mStockPrice.doubleValue;
                if (updateFlag){
                    olddata.copyHangqingData(newData);
                }
                //具体到数值。 头部. 需要和上次推送的做对比。
                olddata.mIsStockPriceChange = (oldPrice != Double.valueOf(newData.stockPrice).doubleValue());
            } catch (Exception ex) {
                // Any exception clears the flag instead of propagating, such as a price string
                // that is not a number or a null cached price.
                olddata.mIsStockPriceChange = false;
            }
        }

        if (mCallBack != null) {
            mCallBack.onRefresh();
        }
    }


    //http 需要判定股票代码，时间比较是否需要更新 。
    private boolean updateDataHttp(PortfolioStockData olddata, PortfolioStockData newData) {

        boolean updateFlag = false;
        // Without a new time nothing is copied. The return value only reports whether a new time
        // was present, not whether a copy happened.
        if (newData.mUpdateTime == null) {
            updateFlag = false;
        } else {
            //老数据时间为空。 符合更新条件
            if (olddata.mUpdateTime == null) {
                updateFlag = true;
            } else if (newData.mUpdateTime.compareTo(olddata.mUpdateTime) > 0) {
                updateFlag = true;
            }
        }

        if (updateFlag) {
            olddata.copyHangqingData(newData);
        }
        return newData.mUpdateTime != null;
    }


    /**
     * A linear scan returns the first entry whose code string matches. It gives null for an empty
     * code, a null list or no match.
     */
    private PortfolioStockData getStockDataHttpByStockCode(ArrayList<PortfolioStockData> list, String stockCode) {

        if (TextUtils.isEmpty(stockCode)) {
            return null;
        }
        if (list == null) {
            return null;
        }
        for (PortfolioStockData stockData : list) {
            if (stockCode.equals(stockData.getStockCodeStr())) {
                return stockData;
            }
        }
        return null;
    }

    /**
     * Same search over push data, matched on the raw stockCode field.
     */
    private WsStockData getStockDataPushByStockCode(List<WsStockData> list, String stockCode) {

        if (TextUtils.isEmpty(stockCode)) {
            return null;
        }
        if (list == null) {
            return null;
        }
        for (WsStockData stockData : list) {
            if (stockCode.equals(stockData.stockCode)) {
                return stockData;
            }
        }
        return null;
    }

    // 插入一条指数占位数据到缓存。
    private PortfolioStockData insertDataToCache(String stockCodeStr) {
        if (stockCodeStr == null) {
            return null;
        }
        PortfolioStockData mNewStockData = new PortfolioStockData();
        mNewStockData.mStockCode = new StockCode(stockCodeStr);
        // Only the code and type "ZS" are set. Quote fields keep their defaults until an update
        // copies data in.
        mNewStockData.mStockType = "ZS";
        //需要存储一下，下次使用。
        mGroupItems.add(mNewStockData);
        return mNewStockData;
    }

    public void noticePortfolioGroupChanged() {
        if(TextUtils.isEmpty(mStockCode)){
            return;
        }
        if (PConfigurationCore.sApplicationContext != null) {
            // The broadcast carries no extras. Receivers learn only that the header changed and
            // must read the selection from this enum. Nothing is sent without an application
            // context.
            Intent intent = new Intent(BROADCAST_GROUP_HEARER_CHANGE);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            broadcastManager.sendBroadcast(intent);
            QLog.d(LOG_TAG,"noticePortfolioGroupChanged: ");
        }
    }
}
