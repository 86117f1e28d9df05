package com.tencent.portfolio.stockdetails.pushstockdetail;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.data.TransactionDetailData;
import com.tencent.portfolio.stockpage.data.TransactionDetailItemMxItem;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StockPagePushAgent {
    public boolean isUpdateNewer(RealtimeLongHS latestRealtime, String updateData, BaseStockData stockData) {
        JSONObject priceDataObject;
        boolean isNewer = false;
        try {
            if (latestRealtime != null && updateData != null && stockData != null) {
                String stockCodeStandard = stockData.mStockCode.toString(12);
                JSONObject updateDataObject = new JSONObject(updateData);
                if (stockCodeStandard != null && updateDataObject.has(stockCodeStandard)) {
                    priceDataObject = updateDataObject.optJSONObject(stockCodeStandard);
                    if (priceDataObject.has(String.valueOf(30))) {
                        isNewer = TTime.stringToDate(priceDataObject.optString(String.valueOf(30)), 126).compareTTime(latestRealtime.createTime) >= 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNewer;
    }

    public RealtimeLongHS mergeRealtimeData(RealtimeLongHS data, String updateData, BaseStockData stockData) {
        RealtimeLongHS realtimeLongHS = data;
        String str = updateData;
        BaseStockData baseStockData = stockData;
        if (!(baseStockData == null || !(baseStockData instanceof BaseStockData) || realtimeLongHS == null || str == null)) {
            if (str instanceof String) {
                String stockCodeStandard = baseStockData.mStockCode.toString(12);
                QLog.e("pushMarketTest", "要merge数据的股票代码为：" + stockCodeStandard);
                JSONObject priceDataObject;
                try {
                    JSONObject updateDataObject = new JSONObject(str);
                    if (stockCodeStandard != null && updateDataObject.has(stockCodeStandard)) {
                        priceDataObject = updateDataObject.optJSONObject(stockCodeStandard);
                        if (priceDataObject != null) {
                            if (priceDataObject.has(String.valueOf(3))) {
                                realtimeLongHS.latestPrice = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(3)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的最新价格价格为：" + realtimeLongHS.latestPrice);
                            }
                            if (priceDataObject.has(String.valueOf(4))) {
                                realtimeLongHS.cqYesterday = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(4)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的昨收盘的价格为：" + realtimeLongHS.cqYesterday);
                            }
                            if (priceDataObject.has(String.valueOf(5))) {
                                realtimeLongHS.cqToday = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(5)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的今开盘的价格为：" + realtimeLongHS.cqToday);
                            }
                            if (priceDataObject.has(String.valueOf(6))) {
                                realtimeLongHS.totalBargain = TPDouble.parseDouble(priceDataObject.optString(String.valueOf(6)), realtimeLongHS.totalBargain);
                                QLog.e("pushMarketTest", stockCodeStandard + "的总成交量为：" + realtimeLongHS.totalBargain);
                            }
                            if (priceDataObject.has(String.valueOf(7))) {
                                realtimeLongHS.outQ = TPDouble.parseDouble(priceDataObject.optString(String.valueOf(7)), realtimeLongHS.outQ);
                                QLog.e("pushMarketTest", stockCodeStandard + "的外盘为：" + realtimeLongHS.outQ);
                            }
                            if (priceDataObject.has(String.valueOf(8))) {
                                realtimeLongHS.inQ = TPDouble.parseDouble(priceDataObject.optString(String.valueOf(8)), realtimeLongHS.inQ);
                                QLog.e("pushMarketTest", stockCodeStandard + "的内盘为：" + realtimeLongHS.inQ);
                            }
                            realtimeLongHS.fiveRecordData = fillFiveRecord(priceDataObject, realtimeLongHS.fiveRecordData);
                            if (priceDataObject.has(String.valueOf(29))) {
                                realtimeLongHS.transactionDetailData = parseTransactionDetails(priceDataObject, realtimeLongHS);
                                QLog.e("pushMarketTest", stockCodeStandard + "的成交明细发生了变化");
                            }
                            if (priceDataObject.has(String.valueOf(30))) {
                                realtimeLongHS.createTime = TTime.stringToDate(priceDataObject.optString(String.valueOf(30)), 126);
                                QLog.e("pushMarketTest", stockCodeStandard + "的时间戳发生了变化");
                            }
                            if (priceDataObject.has(String.valueOf(31))) {
                                realtimeLongHS.priceUD = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(31)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的价格涨跌为：" + realtimeLongHS.priceUD);
                            }
                            if (priceDataObject.has(String.valueOf(32))) {
                                realtimeLongHS.priceUDPercent = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(32)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的涨跌幅度为：" + realtimeLongHS.priceUDPercent);
                            }
                            if (priceDataObject.has(String.valueOf(33))) {
                                realtimeLongHS.highestPrice = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(33)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的最高价为：" + realtimeLongHS.highestPrice);
                            }
                            if (priceDataObject.has(String.valueOf(34))) {
                                realtimeLongHS.lowestPrice = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(34)));
                                QLog.e("pushMarketTest", stockCodeStandard + "的最低价为：" + realtimeLongHS.lowestPrice);
                            }
                            if (priceDataObject.has(String.valueOf(36))) {
                                realtimeLongHS.bargainCount = TPDouble.parseDouble(priceDataObject.optString(String.valueOf(36)), realtimeLongHS.bargainCount);
                                QLog.e("pushMarketTest", stockCodeStandard + "成交数量为：" + realtimeLongHS.bargainCount);
                            }
                            if (priceDataObject.has(String.valueOf(37))) {
                                realtimeLongHS.bargainMoney = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(37)));
                                QLog.e("pushMarketTest", stockCodeStandard + "成交金额为：" + realtimeLongHS.bargainMoney);
                            }
                            if (priceDataObject.has(String.valueOf(38))) {
                                realtimeLongHS.changedRate = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(38)));
                                QLog.e("pushMarketTest", stockCodeStandard + "换手率为：" + realtimeLongHS.changedRate);
                            }
                            if (priceDataObject.has(String.valueOf(39))) {
                                realtimeLongHS.marketRate = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(39)));
                                QLog.e("pushMarketTest", stockCodeStandard + "市盈率为：" + realtimeLongHS.marketRate);
                            }
                            if (priceDataObject.has(String.valueOf(41))) {
                                realtimeLongHS.highestPriceDay = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(41)));
                                QLog.e("pushMarketTest", stockCodeStandard + "当天最高价为：" + realtimeLongHS.highestPriceDay);
                            }
                            if (priceDataObject.has(String.valueOf(42))) {
                                realtimeLongHS.lowestPriceDay = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(42)));
                                QLog.e("pushMarketTest", stockCodeStandard + "当天最低价为：" + realtimeLongHS.lowestPriceDay);
                            }
                            if (priceDataObject.has(String.valueOf(43))) {
                                realtimeLongHS.swingDay = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(43)));
                                QLog.e("pushMarketTest", stockCodeStandard + "当天振幅为：" + realtimeLongHS.swingDay);
                            }
                            if (priceDataObject.has(String.valueOf(44))) {
                                realtimeLongHS.circulatMC = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(44)));
                                QLog.e("pushMarketTest", stockCodeStandard + "流通市值为：" + realtimeLongHS.circulatMC);
                            }
                            if (priceDataObject.has(String.valueOf(45))) {
                                realtimeLongHS.totalMC = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(45)));
                                QLog.e("pushMarketTest", stockCodeStandard + "成交金额为：" + realtimeLongHS.totalMC);
                            }
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return realtimeLongHS;
    }

    public char getMarketFlag(JSONObject priceDataObject) {
        String marketFlag = priceDataObject.optString(String.valueOf(40));
        if (!TextUtils.isEmpty(marketFlag)) {
            return marketFlag.charAt(0);
        }
        return 'O';
    }

    public static FiveRecordData fillFiveRecord(JSONObject priceDataObject, FiveRecordData fiveRecordData) {
        if (priceDataObject.has(String.valueOf(9))) {
            fiveRecordData.fBuy1 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(9)));
        }
        if (priceDataObject.has(String.valueOf(10))) {
            fiveRecordData.nBuy1 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(10)));
        }
        if (priceDataObject.has(String.valueOf(11))) {
            fiveRecordData.fBuy2 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(11)));
        }
        if (priceDataObject.has(String.valueOf(12))) {
            fiveRecordData.nBuy2 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(12)));
        }
        if (priceDataObject.has(String.valueOf(13))) {
            fiveRecordData.fBuy3 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(13)));
        }
        if (priceDataObject.has(String.valueOf(14))) {
            fiveRecordData.nBuy3 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(14)));
        }
        if (priceDataObject.has(String.valueOf(15))) {
            fiveRecordData.fBuy4 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(15)));
        }
        if (priceDataObject.has(String.valueOf(16))) {
            fiveRecordData.nBuy4 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(16)));
        }
        if (priceDataObject.has(String.valueOf(17))) {
            fiveRecordData.fBuy5 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(17)));
        }
        if (priceDataObject.has(String.valueOf(18))) {
            fiveRecordData.nBuy5 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(18)));
        }
        if (priceDataObject.has(String.valueOf(19))) {
            fiveRecordData.fSale1 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(19)));
        }
        if (priceDataObject.has(String.valueOf(20))) {
            fiveRecordData.nSale1 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(20)));
        }
        if (priceDataObject.has(String.valueOf(21))) {
            fiveRecordData.fSale2 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(21)));
        }
        if (priceDataObject.has(String.valueOf(22))) {
            fiveRecordData.nSale2 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(22)));
        }
        if (priceDataObject.has(String.valueOf(23))) {
            fiveRecordData.fSale3 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(23)));
        }
        if (priceDataObject.has(String.valueOf(24))) {
            fiveRecordData.nSale3 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(24)));
        }
        if (priceDataObject.has(String.valueOf(25))) {
            fiveRecordData.fSale4 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(25)));
        }
        if (priceDataObject.has(String.valueOf(26))) {
            fiveRecordData.nSale4 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(26)));
        }
        if (priceDataObject.has(String.valueOf(27))) {
            fiveRecordData.fSale5 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(27)));
        }
        if (priceDataObject.has(String.valueOf(28))) {
            fiveRecordData.nSale5 = TNumber.stringToNumber(priceDataObject.optString(String.valueOf(28)));
        }
        return fiveRecordData;
    }

    // Appends pushed transaction items newer than the last known item to the existing detail list.
    public static TransactionDetailData parseTransactionDetails(JSONObject priceDataObject, RealtimeLongHS data) {
        TransactionDetailData newTransData = new TransactionDetailData();
        newTransData.detailDatas.page = 1;
        TransactionDetailItemMxItem lastItem = null;
        try {
            int latestIndex;
            if (!(data == null || data.transactionDetailData == null || data.transactionDetailData.detailDatas == null || data.transactionDetailData.detailDatas.detailDataList == null || (latestIndex = data.transactionDetailData.detailDatas.detailDataList.size()) <= 0)) {
                lastItem = data.transactionDetailData.detailDatas.detailDataList.get(latestIndex - 1);
            }
            String[] itemData = priceDataObject.optString(String.valueOf(29)).split("\\|");
            for (latestIndex = itemData.length - 1; latestIndex >= 0; latestIndex--) {
                String[] itemMxData = itemData[latestIndex].split("\\/");
                if (itemMxData.length >= 6) {
                    TransactionDetailItemMxItem item = new TransactionDetailItemMxItem();
                    item.transactionTime = TTime.stringToDate(itemMxData[0], 56);
                    item.transactionPrice = TNumber.stringToNumber(itemMxData[1]);
                    if (itemMxData[2] != null && itemMxData[2].length() > 0) {
                        item.TransactionAmount = Double.parseDouble(itemMxData[2]);
                    }
                    item.inOutQ = itemMxData[3].length() == 0 ? '\u0000' : itemMxData[3].charAt(0);
                    item.TransactionMoney = TNumber.stringToNumber(itemMxData[4]);
                    QLog.e("pushMarketTest", "成交明细：" + item.toString());
                    if (lastItem != null && item.transactionTime.compareTTime(lastItem.transactionTime) <= 0) {
                        break;
                    }
                    newTransData.detailDatas.detailDataList.add(item);
                }
            }
        } catch (Exception e2) {
            return data.transactionDetailData;
        }
        if (!(data == null || data.transactionDetailData == null || data.transactionDetailData.detailDatas == null || data.transactionDetailData.detailDatas.detailDataList == null)) {
            data.transactionDetailData.detailDatas.detailDataList.addAll(newTransData.detailDatas.detailDataList);
        }
        return data != null ? data.transactionDetailData : newTransData;
    }

    public int requestStockData(BaseStockData stockData, StockRealtimeData filterPointer, int dataFormatFlag, StockDataCallCenter.GetStockDataCallback callback) {
        return StockDataCallCenter.getInstance().requestStockData(stockData, filterPointer, dataFormatFlag, callback);
    }

    public void cancelStockDataRequest(int requestId) {
        StockDataCallCenter.getInstance().cancelRequest(requestId);
    }

    protected void fillMinuteBargainCounts(ArrayList<MinuteLine> minuteLineFrom, ArrayList<MinuteLine> minuteLineTo) {
        if (minuteLineFrom != null && (minuteLineFrom instanceof ArrayList) && minuteLineFrom.size() != 0 && minuteLineTo != null && (minuteLineTo instanceof ArrayList) && minuteLineTo.size() != 0) {
            int copySize = minuteLineTo.size() < 4 ? minuteLineTo.size() : 4;
            for (int i = minuteLineTo.size() - 1; i >= minuteLineTo.size() - copySize; i--) {
                MinuteLine lineTo = minuteLineTo.get(i);
                int j = minuteLineFrom.size() - 1;
                while (j >= 0) {
                    MinuteLine lineFrom = minuteLineFrom.get(j);
                    if (compareTimeByMinute(lineTo.time, lineFrom.time) == 1) {
                        break;
                    }
                    if (compareTimeByMinute(lineTo.time, lineFrom.time) == 0) {
                        lineTo.bargainCount = lineFrom.bargainCount;
                        break;
                    }
                    j--;
                }
            }
        }
    }

    // A null first time counts as earlier, a null second time as later.
    protected int compareTimeByMinute(TTime timeFirst, TTime timeSecond) {
        if (timeFirst == null || !(timeFirst instanceof TTime)) {
            return -1;
        }
        if (timeSecond == null || !(timeSecond instanceof TTime)) {
            return 1;
        }
        if (timeFirst.hour > timeSecond.hour) {
            return 1;
        }
        if (timeFirst.hour < timeSecond.hour) {
            return -1;
        }
        if (timeFirst.minute > timeSecond.minute) {
            return 1;
        }
        if (timeFirst.minute < timeSecond.minute) {
            return -1;
        }
        return 0;
    }

    private int compareTimeBySecond(TTime timeFirst, TTime timeSecond) {
        if (timeFirst == null || !(timeFirst instanceof TTime)) {
            return -1;
        }
        if (timeSecond == null || !(timeSecond instanceof TTime)) {
            return 1;
        }
        if (timeFirst.hour > timeSecond.hour) {
            return 1;
        }
        if (timeFirst.hour < timeSecond.hour) {
            return -1;
        }
        if (timeFirst.minute > timeSecond.minute) {
            return 1;
        }
        if (timeFirst.minute < timeSecond.minute) {
            return -1;
        }
        if (timeFirst.second > timeSecond.second) {
            return 1;
        }
        if (timeFirst.second < timeSecond.second) {
            return -1;
        }
        return 0;
    }

    Object mergePushData(Object o, String response, BaseStockData stockData) {
        return null;
    }

    Object selectNewerData(Object o, Object newData, BaseStockData stockData) {
        return null;
    }

    boolean isValidData(Object newData, BaseStockData stockData) {
        return false;
    }

    void notifyDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int requestId, int errorCode, boolean fromCache, int dataFormatFlag) {
    }

    void notifyDataComplete(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean fromCache, int dataFormatFlag) {
    }

    void appendLatestMinute(MinuteData filterPointer, TTime lastClosingTime, RealtimeLongHS newData) {
        if (newData != null && (newData instanceof RealtimeLongHS) && lastClosingTime != null && (lastClosingTime instanceof TTime) && filterPointer != null) {
            ArrayList<MinuteLine> syncMinuteDatas = filterPointer.minuteLines;
            if (syncMinuteDatas != null) {
                int size = syncMinuteDatas.size();
                if (size > 0) {
                    MinuteLine line = syncMinuteDatas.get(size - 1);
                    if (line != null && (line instanceof MinuteLine)) {
                        if (compareTimeByMinute(newData.createTime, lastClosingTime) > 0) {
                            MinuteLine newLine = line.copy(line);
                            newLine.time = new TTime();
                            newLine.time.hour = newData.createTime.hour;
                            newLine.time.minute = newData.createTime.minute;
                            newLine.time.timeflag = 24;
                            newLine.price = newData.latestPrice;
                            newLine.bargainCount = 0.0d;
                            syncMinuteDatas.add(newLine);
                            updateMinuteStats(filterPointer);
                        } else if (compareTimeBySecond(newData.createTime, lastClosingTime) >= 0) {
                            line.time.hour = newData.createTime.hour;
                            line.time.minute = newData.createTime.minute;
                            line.price = newData.latestPrice;
                            updateMinuteStats(filterPointer);
                        }
                    }
                }
            }
        }
    }

    private void updateMinuteStats(MinuteData mindata) {
        if (mindata != null) {
            ArrayList<MinuteLine> minuteLines = mindata.minuteLines;
            if (minuteLines != null) {
                int nMinuteItems = minuteLines.size();
                if (nMinuteItems > 0) {
                    MinuteLine lastLine = minuteLines.get(nMinuteItems - 1);
                    double nHighPrice = lastLine.price.doubleValue;
                    double nLowPrice = lastLine.price.doubleValue;
                    double bargainTotal = 0.0d;
                    double bargainTotalMoney = 0.0d;
                    for (int i = 0; i < nMinuteItems; i++) {
                        MinuteLine line = minuteLines.get(i);
                        bargainTotal += line.bargainCount;
                        bargainTotalMoney += line.price.doubleValue * line.bargainCount;
                        if (line.price.doubleValue >= nHighPrice) {
                            nHighPrice = line.price.doubleValue;
                        } else if (line.price.doubleValue <= nLowPrice) {
                            nLowPrice = line.price.doubleValue;
                        }
                    }
                    double nAvgPrice = 0.0d;
                    if (bargainTotal > 0.0d) {
                        nAvgPrice = bargainTotalMoney / bargainTotal;
                    }
                    lastLine.avgPrice = new TNumber(nAvgPrice, lastLine.price.lLength, lastLine.price.rLength);
                    mindata.highPrice = new TNumber(nHighPrice, lastLine.price.lLength, lastLine.price.rLength);
                    mindata.lowPrice = new TNumber(nLowPrice, lastLine.price.lLength, lastLine.price.rLength);
                }
            }
        }
    }
}
