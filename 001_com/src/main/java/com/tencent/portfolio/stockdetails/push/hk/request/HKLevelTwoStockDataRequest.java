/*
 * Parses a full level 2 snapshot for one stock into HKLevelTwoStockData, covering the dictionary
 * version, quote fields, bid and ask queues, and buy and sell broker queues. The quote, queue and
 * broker parts are written into a StockRealtimeData built from the stock data passed through
 * setStockData, and that object is attached to the result. Without stock data nothing is parsed
 * and null is returned. A non-zero or missing code, a missing data object, any exception, or a
 * response with none of the known fields also gives null.
 */
package com.tencent.portfolio.stockdetails.push.hk.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueueData;
import com.tencent.portfolio.stockdetails.push.hk.data.HKLevelTwoStockData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockdetails.push.hk.parser.BrokersParserUtil;
import com.tencent.portfolio.stockdetails.push.hk.parser.HkQuotesDataParserUtil;
import com.tencent.portfolio.stockdetails.push.hk.parser.TenStallsHandicapParserUtil;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 港股level 2 完整的数据请求, 包括经纪人内容，搓板内容的解析
 * 需先通过setStockData传入股票的信息，否则不解析内容
 */

class HKLevelTwoStockDataRequest extends TPAsyncRequest {
    /**
     * This is set on the calling thread before doRequest and read later during parsing.
     */
    private BaseStockData stockData = null;

    HKLevelTwoStockDataRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /**
     * /level2/level2/getLevel2Data?type=qt;order;broker;brokerdict_version&stock_id=%s
     * 解析字段：
     * code
     * data.brokerdict_version    // 经纪商字典表版本
     * data.qt                    // 最新行情内容
     * data.order_bid             // level 2 搓板买数组
     * data.order_ask             // level 2 搓板卖数组
     * data.broker_buy            // 买经纪商明细
     * data.broker_sell           // 卖经纪商明细
     */
    @Override
    public Object inThreadParseResponseData(int requestCode, String resultStr) {
        // Any one known field makes the result non-null. For example, a response with only
        // brokerdict_version gives an object whose queue objects are empty.
        boolean hasData = false; // 标识是否有任何内容装载进数据中
        HKLevelTwoStockData hkLevelTwoStockData = new HKLevelTwoStockData();
        try {
            StockRealtimeData realtimeData = null;
            if (stockData != null) {
                realtimeData = new StockRealtimeData(stockData);
            }

            if (stockData != null) {
                JSONObject jsRoot = new JSONObject(resultStr);
                // getInt throws when code is absent, and the catch below turns that into null.
                if (jsRoot.getInt("code") != 0) {
                    return null;
                }
                JSONObject jsData = jsRoot.optJSONObject("data");
                if (jsData == null) {
                    return null;
                }

                if (jsData.has("brokerdict_version")) {
                    hasData = true;
                    hkLevelTwoStockData.setDictionaryVersion(jsData.getString("brokerdict_version"));
                }

                // 装入qt
                if (jsData.has("qt")) {
                    JSONArray jsQt = jsData.getJSONArray("qt");
                    if (jsQt != null) {
                        // This fills the quote fields of realtimeData.realtimeLongHK in place from
                        // the qt array.
                        HkQuotesDataParserUtil.fillLevelTwoFromJsonArray(
                                realtimeData.realtimeLongHK, jsQt);
                        hasData = true;
                    }
                }

                // The queue object is always built and attached, even with no order fields, so
                // consumers get an empty queue rather than null.
                HandicapQueueData handicapQueueData = new HandicapQueueData();
                if (jsData.has("order_bid")) {
                    JSONArray buyOrderList = jsData.optJSONArray("order_bid");
                    if (buyOrderList != null) {
                        hasData = true;
                        handicapQueueData.setBuyHandicapQueue(
                                TenStallsHandicapParserUtil.parseHandicapJsonArray(buyOrderList, true));
                    }
                }
                if (jsData.has("order_ask")) {
                    JSONArray sellOrderList = jsData.optJSONArray("order_ask");
                    if (sellOrderList != null) {
                        hasData = true;
                        handicapQueueData.setSellHandicapQueue(
                                TenStallsHandicapParserUtil.parseHandicapJsonArray(sellOrderList, false));
                    }
                }
                realtimeData.realtimeLongHK.mHandicapQueueData = handicapQueueData;

                HKBrokersQueueData hkBrokersQueueData = new HKBrokersQueueData();
                // Broker fields set hasData on the key alone, before checking that the value is an
                // array. A non-array value therefore passes null to the parser.
                if (jsData.has("broker_buy")) {
                    hasData = true;
                    JSONArray buyBrokers = jsData.optJSONArray("broker_buy");
                    hkBrokersQueueData.setBuyBrokersQueue(BrokersParserUtil.parseFromJsonArray(buyBrokers, true));
                }
                if (jsData.has("broker_sell")) {
                    hasData = true;
                    JSONArray sellBrokers = jsData.optJSONArray("broker_sell");
                    hkBrokersQueueData.setSellBrokersQueue(BrokersParserUtil.parseFromJsonArray(sellBrokers, false));
                }
                // This replaces any broker queue that the StockRealtimeData constructor left on
                // realtimeLongHK.
                realtimeData.realtimeLongHK.hKBrokersQueueData = hkBrokersQueueData;
            }
            hkLevelTwoStockData.setStockRealtimeData(realtimeData);
        } catch (Exception e) {
            // Catching Exception also turns a runtime error from any parser into a reported
            // failure and a null result.
            reportException(e);
            return null;
        }

        return hasData ? hkLevelTwoStockData : null;
    }
}
