/*
 * Caches K-line items for a stock in a local SQLite database, merges them with newly fetched
 * items, and fills in moving averages of close price, bargainCount and bargainMoney.
 * mergeKlineData is the entry point. It checks a remote switch, deletes stored rows whose version
 * differs from the new data, and decides whether to write the new items. It then joins the cached
 * and new lists and runs calculateMovingAverages on the result. All database work goes through one
 * SQLiteOpenHelper held in a static field, which is created on the first getInstance call. The
 * table comes from the K-line type, and rows are keyed by the stock code string.
 */
package com.tencent.portfolio.graphics.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.KLineItemFHData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.util.ArrayList;
import java.util.Collections;

public class GraphStorageKlineDataHelper {

    private static String databaseName = "klineData.db";
    /**
     * Passed to the SQLiteOpenHelper; raising it makes onUpgrade drop and recreate every table,
     * discarding all cached rows.
     */
    private static int dbVersion = 1;

    //其他
    private static GraphStorageKlineDataHelper instance = null;
    /**
     * Shared by every database method; it stays null if its construction in getInstance throws,
     * and saveKlineData and the query methods then return early.
     */
    private static GraphStorageKlineDataSqliteHelper sqliteHelper = null;

    private GraphStorageKlineDataHelper(){

    }

    //其他
    public static GraphStorageKlineDataHelper getInstance(){
        // Lazy creation on first call; if the open helper cannot be built, the error is printed
        // and the instance is still created with a null sqliteHelper.
        if (GraphStorageKlineDataHelper.instance == null){
            try {
                GraphStorageKlineDataHelper.sqliteHelper = new GraphStorageKlineDataSqliteHelper(PConfigurationCore.sApplicationContext,
            GraphStorageKlineDataHelper.databaseName,null, GraphStorageKlineDataHelper.dbVersion);
            }catch (Exception e){
                e.printStackTrace();
            }
            GraphStorageKlineDataHelper.instance = new GraphStorageKlineDataHelper();
        }
        return GraphStorageKlineDataHelper.instance;
    }

    /**
     * 获取二根线的日期（列表会被原地反转）
     */
    public static String getSecondItemDate(ArrayList<KLineItem> data){
        String date = "";
        if (data == null || data.size() == 0){
            return date;
        }else if (data.size() == 1){
            return date;
        }else if (data.size() > 1){
            Collections.reverse(data);
            TTime tSecondDate = data.get(data.size() - 2).date;
            if (tSecondDate != null){
                date = tSecondDate.toString();
            }
        }
        return date;
    }

    /**
     * Does nothing unless both lists are non-empty, so an empty fetch never trims the cache.
     */
    public static void removeLastTwoItems(ArrayList<KLineItem> cacheData , ArrayList<KLineItem> newData){
        if (cacheData == null || cacheData.size() == 0){
            return;
        }
        if (newData == null || newData.size() == 0){
            return;
        }
        int iSize = cacheData.size();
        if (iSize == 1){
            cacheData.clear();
        } else if (iSize>1) {
            // The higher index is removed first so iSize-2 still points at an existing element;
            // the opposite order would go out of bounds on the second call.
            cacheData.remove(iSize - 1);
            cacheData.remove(iSize - 2);
        }
    }

    /**
     * k线数据合并，包括缓存存取
     */
    public static ArrayList<KLineItem> mergeKlineData(ArrayList<KLineItem> cacheData,
                                                      ArrayList<KLineItem> newData,
                                                      BaseStockData stockData,
                                                      int iKlineType,
                                                      boolean isShowPreTrend){
        // Null or empty new data is returned as is; the moving-average call returns early for it.
        if (newData == null || newData.size() == 0){
            calculateMovingAverages(newData);
            return newData;
        }

        // With no remote control agent, no dynamic data, or mLocalKLineCatch off, storage is
        // neither read nor written, and only newData gets averages.
        if (RemoteControlAgentCenter.getInstance() == null
                || RemoteControlAgentCenter.getInstance().dynamicData == null
                || !RemoteControlAgentCenter.getInstance().dynamicData.mLocalKLineCatch){
            //不缓存数据
            calculateMovingAverages(newData);
            return newData;
        }

        //fq进行fh处理的数据
        boolean bNeedSave = invalidateStaleCache(cacheData, newData, stockData, iKlineType);

        //新股特殊逻辑
        if (isShowPreTrend){
            // Example: with a non-empty cache and exactly 370 new items, the memory and stored
            // cache are cleared and bNeedSave is set. The empty-cache branch below then saves
            // them, because 370 is not below the 320 limit in saveKlineDataIfNeeded.
            if (newData != null && newData.size()>0 && cacheData != null && cacheData.size()>0 && newData.size() == 370){
                //新数据为370条时，清空缓存并强制保存
                cacheData.clear();
                GraphStorageKlineDataHelper.getInstance().clearCache(stockData, iKlineType);
                bNeedSave = true;
            }
        }

        // The result aliases one of the input lists (newData or cacheData), which is mutated in
        // place rather than copied.
        ArrayList<KLineItem> mergeData = new ArrayList<KLineItem>();
        // Nothing to join with, so the new items are the whole result and are written if
        // saveKlineDataIfNeeded allows it.
        if (cacheData == null || cacheData.size() == 0){
            mergeData = newData;
            GraphStorageKlineDataHelper.saveKlineDataIfNeeded(stockData, newData, iKlineType,isShowPreTrend,bNeedSave);
        }else{
            if (isShowPreTrend){
                // Drops the last two cached items so the new items can take their place at the
                // end.
                removeLastTwoItems(cacheData,newData);
                // Saving happens before addAll so only the new items are written; saving the
                // joined list would rewrite every cached row as well.
                saveKlineDataIfNeeded(stockData, newData, iKlineType,isShowPreTrend,bNeedSave);
                // In this branch cached items come first and new items are appended after them.
                cacheData.addAll(newData);
                mergeData = cacheData;
            }else{
                saveKlineDataIfNeeded(stockData, newData, iKlineType,isShowPreTrend,bNeedSave);
                // In this branch new items come first and cached items follow, the opposite order
                // to the pre-trend branch.
                newData.addAll(cacheData);
                mergeData = newData;
            }
        }

        // Averages run over the joined list so windows at the join use both cached and new values.
        calculateMovingAverages(mergeData);
        return mergeData;
    }

    /**
     * Returns true only when stored rows were deleted because of a version mismatch; that flag
     * later makes saveKlineDataIfNeeded stricter.
     */
    private static boolean invalidateStaleCache(ArrayList<KLineItem> cacheData,
                                                ArrayList<KLineItem> newData,
                                                BaseStockData stockData,
                                                int iKlineType){
        //根据数据version将本地缓存清空
        boolean bNeedSave = false;
        if (GraphStorageKlineDataHelper.isVersionChanged(cacheData,newData)) {
            GraphStorageKlineDataHelper.getInstance().clearCache(stockData, iKlineType);
            bNeedSave = true;
        }

        return bNeedSave;
    }

    /**
     * Only a non-empty new version that differs from the cached one counts as a change; an empty
     * list on either side or an empty new version gives false.
     */
    private static boolean isVersionChanged(ArrayList<KLineItem> cacheData,
                                            ArrayList<KLineItem> newData){
        if (cacheData == null || cacheData.size() == 0){
            return false;
        }
        if (newData == null || newData.size() == 0){
            return false;
        }

        // Compares the first new item with the last cached item.
        String newKLineItemVersion = newData.get(0).version.toString();
        String cacheKLineItemVersion = cacheData.get(cacheData.size()-1).version.toString();
        if (!TextUtils.isEmpty(newKLineItemVersion)){
            if (!newKLineItemVersion.equals(cacheKLineItemVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips the write only when the cache was just invalidated, the table holds no rows for this
     * stock, and the data is not pre-trend or has fewer than 320 items. Example: bNeedSave true, 0
     * stored rows, bIsIPO false → skipped. bIsIPO true with 370 items → saved. bNeedSave false →
     * always saved.
     */
    private static void saveKlineDataIfNeeded(BaseStockData stockData,
                                              ArrayList<KLineItem> dataNew,int iKlineType,boolean bIsIPO,boolean bNeedSave){
        if (stockData == null){
            return;
        }
        if (dataNew == null || dataNew.size() == 0){
            return;
        }
        //缓存已失效且为空时，除新股数据点不少于320外不写入
        if (bNeedSave
                && GraphStorageKlineDataHelper.getInstance().getCachedCount(stockData,iKlineType) == 0
                && (!bIsIPO || dataNew.size() < 320)){
            return;
        }
        GraphStorageKlineDataHelper.getInstance().saveKlineData(stockData,dataNew,iKlineType);
    }

    /**
     * 对K线数据添加移动平均线
     */
    public static ArrayList<KLineItem> calculateMovingAverages(ArrayList<KLineItem> dataArray){
        // Null or empty input returns null; otherwise the same list is updated in place and
        // returned.
        if (dataArray == null || dataArray.size() == 0){
            return null;
        }
        // Any exception is swallowed and null is returned; items already processed keep the values
        // written to them.
        try{
            //均线
            int nDayMA1 = StockPageRunningStatus.getInstance().getMa1Mode();
            // Each period comes from StockPageRunningStatus; a period of 0 switches that series
            // off.
            int nDayMA2 = StockPageRunningStatus.getInstance().getMa2Mode();
            int nDayMA3 = StockPageRunningStatus.getInstance().getMa3Mode();
            int nDayMA4 = StockPageRunningStatus.getInstance().getMa4Mode();
            int nDayMA5 = StockPageRunningStatus.getInstance().getMa5Mode();

            //量
            int nDayCJL1 = StockPageRunningStatus.getInstance().getCjl1Mode();
            int nDayCJL2 = StockPageRunningStatus.getInstance().getCjl2Mode();
            int nDayCJL3 = StockPageRunningStatus.getInstance().getCjl3Mode();
            int nDayCJL4 = StockPageRunningStatus.getInstance().getCjl4Mode();
            int nDayCJL5 = StockPageRunningStatus.getInstance().getCjl5Mode();

            //额
            int nDayCJE1 = StockPageRunningStatus.getInstance().getCje1Mode();
            int nDayCJE2 = StockPageRunningStatus.getInstance().getCje2Mode();
            int nDayCJE3 = StockPageRunningStatus.getInstance().getCje3Mode();
            int nDayCJE4 = StockPageRunningStatus.getInstance().getCje4Mode();
            int nDayCJE5 = StockPageRunningStatus.getInstance().getCje5Mode();

            int nMA1 = nDayMA1;
            int nMA2 = nDayMA2;
            int nMA3 = nDayMA3;
            int nMA4 = nDayMA4;
            int nMA5 = nDayMA5;

            int nCJL1 = nDayCJL1;
            int nCJL2 = nDayCJL2;
            int nCJL3 = nDayCJL3;
            int nCJL4 = nDayCJL4;
            int nCJL5 = nDayCJL5;

            int nCJE1 = nDayCJE1;
            int nCJE2 = nDayCJE2;
            int nCJE3 = nDayCJE3;
            int nCJE4 = nDayCJE4;
            int nCJE5 = nDayCJE5;

            int dataCount = dataArray.size();

            //移动平均
            double ma1Sum = 0;
            // One running sum and count per series; the sum holds at most the last n-1 values
            // between iterations.
            int validCount1 = 0;
            double ma2Sum = 0;
            int validCount2 = 0;
            double ma3Sum = 0;
            int validCount3 = 0;
            double ma4Sum = 0;
            int validCount4 = 0;
            double ma5Sum = 0;
            int validCount5 = 0;

            //cjl
            double cjlSum1 = 0;
            int validCjlCount1 = 0;

            double cjlSum2 = 0;
            int validCjlCount2 = 0;

            double cjlSum3 = 0;
            int validCjlCount3 = 0;

            double cjlSum4 = 0;
            int validCjlCount4 = 0;

            double cjlSum5 = 0;
            int validCjlCount5 = 0;

            double cjeSum1 = 0;
            int validCjeCount1 = 0;

            double cjeSum2 = 0;
            int validCjeCount2 = 0;

            double cjeSum3 = 0;
            int validCjeCount3 = 0;

            double cjeSum4 = 0;
            int validCjeCount4 = 0;

            double cjeSum5 = 0;
            int validCjeCount5 = 0;

            // Sliding window example for period 3 with closes 10, 11, 12, 13. At i=2 the sum is
            // 33, so the average is 11 and data[0] is subtracted, leaving 23. At i=3 the sum is
            // 36, so the average is 12 and data[1] is subtracted, leaving 25. Items before the
            // window fills keep their previous field values.
            for (int i = 0; i < dataCount; i++){
                KLineItem item = dataArray.get(i);

                // The five close-price averages go into ma5, ma10, ma20, ma50 and ma80
                // respectively, whatever periods are configured.
                if (nMA1 != 0){
                    validCount1++;
                    ma1Sum += item.closePrice.doubleValue;
                    if (validCount1 >= nMA1){
                        item.ma5.doubleValue = ma1Sum/nMA1;
                        // Copies closePrice's rLength and lLength so each average keeps the same
                        // length settings as the close price.
                        item.ma5.rLength = item.closePrice.rLength;
                        item.ma5.lLength = item.closePrice.lLength;
                    }
                }

                if (nMA2 != 0){
                    validCount2++;
                    ma2Sum += item.closePrice.doubleValue;
                    if (validCount2 >= nMA2){
                        item.ma10.doubleValue = ma2Sum/nMA2;
                        item.ma10.rLength = item.closePrice.rLength;
                        item.ma10.lLength = item.closePrice.lLength;
                    }
                }

                if (nMA3 != 0){
                    validCount3++;
                    ma3Sum += item.closePrice.doubleValue;
                    if (validCount3 >= nMA3){
                        item.ma20.doubleValue = ma3Sum/nMA3;
                        item.ma20.rLength = item.closePrice.rLength;
                        item.ma20.lLength = item.closePrice.lLength;
                    }
                }

                if (nMA4 != 0){
                    validCount4++;
                    ma4Sum += item.closePrice.doubleValue;
                    if (validCount4 >= nMA4){
                        item.ma50.doubleValue = ma4Sum/nMA4;
                        item.ma50.rLength = item.closePrice.rLength;
                        item.ma50.lLength = item.closePrice.lLength;
                    }
                }

                if (nMA5 != 0){
                    validCount5++;
                    ma5Sum += item.closePrice.doubleValue;
                    if (validCount5 >= nMA5){
                        item.ma80.doubleValue = ma5Sum/nMA5;
                        item.ma80.rLength = item.closePrice.rLength;
                        item.ma80.lLength = item.closePrice.lLength;
                    }
                }

                // Once a full window was used, subtracts its oldest element at index i-(n-1),
                // leaving n-1 values for the next item to complete.
                if (validCount1>=nMA1 && nMA1 != 0){
                    ma1Sum = ma1Sum - dataArray.get(i-(nMA1-1)).closePrice.doubleValue;
                }
                if (validCount2>=nMA2 && nMA2 != 0){
                    ma2Sum = ma2Sum - dataArray.get(i-(nMA2-1)).closePrice.doubleValue;
                }
                if (validCount3>=nMA3 && nMA3 != 0){
                    ma3Sum = ma3Sum - dataArray.get(i-(nMA3-1)).closePrice.doubleValue;
                }
                if (validCount4>=nMA4 && nMA4 != 0){
                    ma4Sum = ma4Sum - dataArray.get(i-(nMA4-1)).closePrice.doubleValue;
                }
                if (validCount5>=nMA5 && nMA5 != 0){
                    ma5Sum = ma5Sum - dataArray.get(i-(nMA5-1)).closePrice.doubleValue;
                }

                //cjl
                if (nCJL1 != 0){
                    // The same window scheme applied to bargainCount, writing volumeMa1 to
                    // volumeMa5.
                    validCjlCount1++;
                    cjlSum1 += item.bargainCount;
                    if (validCjlCount1 >= nCJL1){
                        item.volumeMa1 = cjlSum1/nCJL1;
                    }
                }

                if (nCJL2 != 0){
                    validCjlCount2++;
                    cjlSum2 += item.bargainCount;
                    if (validCjlCount2 >= nCJL2){
                        item.volumeMa2 = cjlSum2/nCJL2;
                    }
                }

                if (nCJL3 != 0){
                    validCjlCount3++;
                    cjlSum3 += item.bargainCount;
                    if (validCjlCount3 >= nCJL3){
                        item.volumeMa3 = cjlSum3/nCJL3;
                    }
                }

                if (nCJL4 != 0){
                    validCjlCount4++;
                    cjlSum4 += item.bargainCount;
                    if (validCjlCount4 >= nCJL4){
                        item.volumeMa4 = cjlSum4/nCJL4;
                    }
                }

                if (nCJL5 != 0){
                    validCjlCount5++;
                    cjlSum5 += item.bargainCount;
                    if (validCjlCount5 >= nCJL5){
                        item.volumeMa5 = cjlSum5/nCJL5;
                    }
                }

                // Removes the oldest bargainCount of the window, as done for close prices above.
                if (validCjlCount1>=nCJL1 && nCJL1 != 0){
                    cjlSum1 = cjlSum1 - dataArray.get(i-nCJL1+1).bargainCount;
                }
                if (validCjlCount2>=nCJL2 && nCJL2 != 0){
                    cjlSum2 = cjlSum2 - dataArray.get(i-nCJL2+1).bargainCount;
                }
                if (validCjlCount3>=nCJL3 && nCJL3 != 0){
                    cjlSum3 = cjlSum3 - dataArray.get(i-nCJL3+1).bargainCount;
                }
                if (validCjlCount4>=nCJL4 && nCJL4 != 0){
                    cjlSum4 = cjlSum4 - dataArray.get(i-nCJL4+1).bargainCount;
                }
                if (validCjlCount5>=nCJL5 && nCJL5 != 0){
                    cjlSum5 = cjlSum5 - dataArray.get(i-nCJL5+1).bargainCount;
                }

                //cje
                if (nCJE1 != 0){
                    // The same window scheme applied to bargainMoney, writing cjeMa1 to cjeMa5.
                    validCjeCount1++;
                    cjeSum1 += item.bargainMoney;
                    if (validCjeCount1 >= nCJE1){
                        item.cjeMa1 = cjeSum1/nCJE1;
                    }
                }

                if (nCJE2 != 0){
                    validCjeCount2++;
                    cjeSum2 += item.bargainMoney;
                    if (validCjeCount2 >= nCJE2){
                        item.cjeMa2 = cjeSum2/nCJE2;
                    }
                }

                if (nCJE3 != 0){
                    validCjeCount3++;
                    cjeSum3 += item.bargainMoney;
                    if (validCjeCount3 >= nCJE3){
                        item.cjeMa3 = cjeSum3/nCJE3;
                    }
                }

                if (nCJE4 != 0){
                    validCjeCount4++;
                    cjeSum4 += item.bargainMoney;
                    if (validCjeCount4 >= nCJE4){
                        item.cjeMa4 = cjeSum4/nCJE4;
                    }
                }

                if (nCJE5 != 0){
                    validCjeCount5++;
                    cjeSum5 += item.bargainMoney;
                    if (validCjeCount5 >= nCJE5){
                        item.cjeMa5 = cjeSum5/nCJE5;
                    }
                }


                // Removes the oldest bargainMoney of the window.
                if (validCjeCount1>=nCJE1 && nCJE1 != 0){
                    cjeSum1 = cjeSum1 - dataArray.get(i-nCJE1+1).bargainMoney;
                }
                if (validCjeCount2>=nCJE2 && nCJE2 != 0){
                    cjeSum2 = cjeSum2 - dataArray.get(i-nCJE2+1).bargainMoney;
                }
                if (validCjeCount3>=nCJE3 && nCJE3 != 0){
                    cjeSum3 = cjeSum3 - dataArray.get(i-nCJE3+1).bargainMoney;
                }
                if (validCjeCount4>=nCJE4 && nCJE4 != 0){
                    cjeSum4 = cjeSum4 - dataArray.get(i-nCJE4+1).bargainMoney;
                }
                if (validCjeCount5>=nCJE5 && nCJE5 != 0){
                    cjeSum5 = cjeSum5 - dataArray.get(i-nCJE5+1).bargainMoney;
                }
            }
            // Returns the same list instance that was passed in.
            return dataArray;
        }catch (Exception e){

        }
        return null;
    }


    //====自取数据库
    public int getCachedCount(BaseStockData stockData, int iKlineType){
        // Gives 0 when the K-line type maps to no table or the stock is null; otherwise counts
        // every stored row for this stock code.
        String strTable = GraphStorageKlineDataSqliteTableName.getTableName(iKlineType);
        if (stockData == null){
            return 0;
        }
        if (TextUtils.isEmpty(strTable)){
            return 0;
        }
        return this.countRows(strTable,stockData.mStockCode.toString(12));
    }

    /**
     * Writes all items in one transaction, then closes the database. Does nothing if the data is
     * empty, the stock or its code is null, the open helper is null, or no table matches the type.
     */
    public void saveKlineData(BaseStockData stockData, ArrayList<KLineItem> data, int iKlineType){
        if (data == null || data.size() == 0){
            return;
        }
        if (stockData == null || stockData.mStockCode == null){
            return;
        }
        if (GraphStorageKlineDataHelper.sqliteHelper == null){
            return;
        }

        String strTable = GraphStorageKlineDataSqliteTableName.getTableName(iKlineType);
        if (TextUtils.isEmpty(strTable)){
            return;
        }

        SQLiteDatabase db = GraphStorageKlineDataHelper.sqliteHelper.getWritableDatabase();
        if (db == null){
            return;
        }
        // endTransaction in finally commits only if setTransactionSuccessful was reached; an
        // exception in the loop rolls back every row of this call.
        db.beginTransaction();
        try {
            for (int i = 0; i < data.size(); ++i){
                this.insertKlineItem(db,strTable,stockData.mStockCode.toString(12),
                        data.get(i));
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns null for a null stock or an unknown type. Otherwise returns at most iMaxCount rows,
     * newest first.
     */
    public ArrayList<KLineItem> loadKlineData(BaseStockData stockData, int iKlineType,
                                              String strDate, int iMaxCount){
        if (stockData == null){
            return null;
        }

        String strTable = GraphStorageKlineDataSqliteTableName.getTableName(iKlineType);
        if (TextUtils.isEmpty(strTable)){
            return null;
        }
        // An empty date reads the latest rows; otherwise only rows dated strictly before strDate
        // are read.
        if (TextUtils.isEmpty(strDate)){
            return this.queryLatestItems(strTable,stockData.mStockCode.toString(12),iMaxCount);
        }else{
            return this.queryItemsBeforeDate(strTable,stockData.mStockCode.toString(12),strDate,iMaxCount);
        }
    }

    /**
     * Deletes every stored row of this stock in the table for the given type; other stocks are
     * kept.
     */
    public void clearCache(BaseStockData stockData, int iKlineType){
        if (stockData == null){
            return;
        }
        String strTable = GraphStorageKlineDataSqliteTableName.getTableName(iKlineType);
        if (TextUtils.isEmpty(strTable)){
            return;
        }
        this.deleteCacheRows(strTable,stockData.mStockCode.toString(12));
    }

    //==========内部使用方法
    private int countRows(String strTable, String strStockCode){
        // An empty code or table name counts as 0 without touching the database.
        if (TextUtils.isEmpty(strStockCode) || TextUtils.isEmpty(strTable)){
            return 0;
        }

        int iCount = 0;
        Cursor cursor = null;
        try{
            String []strParams = {strStockCode};
            // A null open helper throws here, and the exception is caught below and gives 0.
            SQLiteDatabase db = GraphStorageKlineDataHelper.sqliteHelper.getReadableDatabase();
            cursor = db.query(strTable,
                    null,
                    "stockCode=?",
                    strParams,
                    null,
                    null,
                    null,
                    null);
            if (cursor == null){
                iCount = 0;
            }else{
                // The count is taken from every matching row loaded by the query.
                iCount = cursor.getCount();
                cursor.close();
            }

        }catch (Exception e){
            e.printStackTrace();
            iCount = 0;
        }finally {
            // Runs even after the close above; closing an already closed cursor does nothing.
            if (cursor != null){
                try{
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return iCount;
    }

    /**
     * Stores every field as text, with null in fhdatastring and issueprice when those fields are
     * absent.
     */
    private void insertKlineItem(SQLiteDatabase db,String strTable,String strStockCode,KLineItem item){
        if (db == null || item == null){
            return;
        }
        if (TextUtils.isEmpty(strTable) || TextUtils.isEmpty(strStockCode)){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("date",item.date.toString());
        values.put("openprice",item.openPrice.toString());
        values.put("closeprice",item.closePrice.toString());
        values.put("highprice",item.highPrice.toString());
        values.put("lowprice",item.lowPrice.toString());

        // Numbers are written as strings; cursorToKlineItems reads them back with getDouble, which
        // SQLite converts.
        values.put("bargaincount","" + item.bargainCount);
        values.put("cachedbargaincount","" + item.cachedBargainCount);

        String strFHDataString = null;
        if(item.fhData != null){
            strFHDataString = item.fhData.toString();
        }
        values.put("fhdatastring",strFHDataString);
        values.put("stockCode",strStockCode);
        //保存整表的信息版本标志
        values.put("dataVersion",item.version);

        String strIssuePrice = null;
        if(item.issuePrice != null){
            strIssuePrice = item.issuePrice.toString();
        }
        values.put("issueprice",strIssuePrice);
        // Because date is UNIQUE in the schema, replace removes any existing row with that date
        // before inserting. Errors are printed and swallowed, so one bad row does not stop the
        // others in the transaction.
        try {
            //如果date相同，直接替换，否则插入新纪录
            db.replace(strTable,"date",values);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a null helper, empty arguments or any query error. Rows are ordered by date
     * text, newest first, and limited to iMaxCount.
     */
    private ArrayList<KLineItem> queryLatestItems(String strTable,String strStockCode,int iMaxCount){
        if (GraphStorageKlineDataHelper.sqliteHelper == null){
            return null;
        }
        if (TextUtils.isEmpty(strTable) || TextUtils.isEmpty(strStockCode)){
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = GraphStorageKlineDataHelper.sqliteHelper.getReadableDatabase();
            String []strParams = {strStockCode};
            // Ordering compares the stored date strings as text, so it is chronological only if
            // those strings sort that way.
            cursor = db.query(strTable,
                    null,
                    "stockCode=?",
                    strParams,
                    null, null,
                    "date DESC",
                    "" + iMaxCount);
            return cursorToKlineItems(cursor);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like queryLatestItems, but only rows whose date text sorts before strEndDate; an empty end
     * date returns null.
     */
    private ArrayList<KLineItem> queryItemsBeforeDate(String strTable,String strStockCode,String strEndDate,int iMaxCount){
        if (GraphStorageKlineDataHelper.sqliteHelper == null){
            return null;
        }
        if (TextUtils.isEmpty(strTable) || TextUtils.isEmpty(strStockCode)){
            return null;
        }
        if (TextUtils.isEmpty(strEndDate)){
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = GraphStorageKlineDataHelper.sqliteHelper.getReadableDatabase();
            String []strParams = {strStockCode,strEndDate};
            cursor = db.query(strTable,
                    null,
                    "stockCode=? and date <?",
                    strParams,
                    null, null,
                    "date DESC",
                    "" + iMaxCount);
            return cursorToKlineItems(cursor);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null cursor; on a read error it returns the items parsed so far. Order
     * follows the cursor, which is newest first for both queries.
     */
    private ArrayList<KLineItem> cursorToKlineItems(Cursor cursor){
        if (cursor == null){
            return null;
        }
        ArrayList<KLineItem> dataArray = new ArrayList<KLineItem>();
        try {
            // Reads columns by position, so the indexes below must match the column order in the
            // table schema. Index 0 is id and index 9 is stockCode, which are not read.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                KLineItem item = new KLineItem();
                // date is parsed from text; a changed stored format would break this parse.
                item.date = TTime.stringToDate(cursor.getString(1), 70);
                item.openPrice = TNumber.stringToNumber(cursor.getString(2));
                item.closePrice = TNumber.stringToNumber(cursor.getString(3));
                item.highPrice = TNumber.stringToNumber(cursor.getString(4));
                item.lowPrice = TNumber.stringToNumber(cursor.getString(5));

                item.bargainCount = cursor.getDouble(6);
                item.cachedBargainCount = cursor.getDouble(7);
                item.fhData = KLineItemFHData.convertToFHData(cursor.getString(8));

                // Keeps the stored dataVersion so isVersionChanged can compare it with the next
                // fetch.
                item.version = cursor.getString(10);

                // An empty or null issue price leaves the item's issuePrice untouched.
                String strIssuePrice = cursor.getString(11);
                if (!TextUtils.isEmpty(strIssuePrice)){
                    item.issuePrice = TNumber.stringToNumber(strIssuePrice);
                }

                dataArray.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs even after the close above; closing an already closed cursor does nothing.
            if (cursor != null){
                try{
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return dataArray;
    }

    /**
     * Empty arguments do nothing.
     */
    private void deleteCacheRows(String strTable, String strStockCode){
        if (TextUtils.isEmpty(strStockCode) || TextUtils.isEmpty(strTable)){
            return;
        }
        String []strParams = {strStockCode};
        SQLiteDatabase db = GraphStorageKlineDataHelper.sqliteHelper.getWritableDatabase();
        // Deletes every row for this stock code in the table.
        db.delete(strTable,"stockCode=?",strParams);
    }
}
