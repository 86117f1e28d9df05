/*
 * Parses quote, order-book, minute, multi-day minute, K-line, trade-detail and index replies into
 * realtime data objects for the HS, HK, US, UK, WH, FU, SP and HDFU market families. Every
 * realtime parser takes a restore flag. On restore it returns at once if the object already holds
 * data (isNullData false), and it never touches the global market status. On a live call it sends
 * the reply's "market" value to MarketsStatus.shared(), and most of these parsers unwrap that
 * value to its first element when it is a JSON array. Quote arrays are read by fixed position:
 * numbers go through TNumber.stringToNumber, and volumes go through Double.parseDouble only when
 * non-empty. The minute parsers turn cumulative volumes into per-minute volumes, a running average
 * and extremes, and the multi-day builder merges and pads the days. The level-2 helpers reuse the
 * queue and order objects already on the push object and rebuild its deal list.
 */
package com.tencent.portfolio.stockpage.request;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.HsAttrbutes;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.OrderItem;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.parser.HSLevel2TenStallsHandicapParserUtil;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.KLineItemFHData;
import com.tencent.portfolio.stockpage.data.Minute5DayData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.OfPriceData;
import com.tencent.portfolio.stockpage.data.OfPriceItem;
import com.tencent.portfolio.stockpage.data.RealtimeLongFU;
import com.tencent.portfolio.stockpage.data.RealtimeLongHDFU;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.RealtimeLongSP;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.RealtimeLongWH;
import com.tencent.portfolio.stockpage.data.RealtimeZSHK;
import com.tencent.portfolio.stockpage.data.RealtimeZSHS;
import com.tencent.portfolio.stockpage.data.RealtimeZSUK;
import com.tencent.portfolio.stockpage.data.RealtimeZSUS;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.TransactionDetailData;
import com.tencent.portfolio.stockpage.data.TransactionDetailItemTimeItem;
import com.tencent.portfolio.stockpage.data.USMarketBefore;
import com.tencent.portfolio.stockpage.util.StockPageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so each call works on the objects it is handed. The
 * shared state it touches is MarketsStatus.shared() and the fields of the realtime objects passed
 * in, which callers must not read while a parse is running.
 */
public class StockDataParser {

    /* ---------- Shared helpers ---------- */

    private static HandicapQueueData ensureHandicapQueueData(HandicapQueueData existing) {
        // Returns the queue object already on the push object, so a reply that carries only one
        // side keeps the other side from an earlier reply. Only a null gets a fresh, empty
        // HandicapQueueData.
        if (existing == null) {
            return new HandicapQueueData();
        }
        return existing;
    }

    /**
     * Takes only the first character, so "U1" yields 'U'. A null or empty string yields 'O'. Every
     * realtime parser stores the result in stockData.mStockStatus.
     */
    static char parseIndicator(String indicator) {
        if (!TextUtils.isEmpty(indicator)) {
            return indicator.charAt(0);
        }
        return 'O';
    }

    /**
     * Leaves mMingXiData as parseLevel2Uk set it when "l2_detail" is absent or empty. Otherwise it
     * stores what parseMingXiUk returns, and on a parse failure that is the current mMingXiData,
     * which is the fresh empty MingXiData set just before this call.
     */
    private static void parseL2DetailUk(JSONObject bodyDicCustomerInfo, RealtimeLongUK pushObj) {
        if (!bodyDicCustomerInfo.has("l2_detail")) {
            return;
        }

        String l2Detail = bodyDicCustomerInfo.optString("l2_detail");
        if (TextUtils.isEmpty(l2Detail)) {
            return;
        }

        pushObj.mMingXiData = parseMingXiUk(l2Detail, pushObj);
    }

    /**
     * HS counterpart of parseL2DetailUk, with the same absent/empty handling and the same fallback
     * through parseMingXiHs to the empty MingXiData that parseLevel2Hs sets first.
     */
    private static void parseL2DetailHs(JSONObject bodyDicCustomerInfo, RealtimeLongHS pushObj) {
        if (!bodyDicCustomerInfo.has("l2_detail")) {
            return;
        }

        String l2Detail = bodyDicCustomerInfo.optString("l2_detail");
        if (TextUtils.isEmpty(l2Detail)) {
            return;
        }

        pushObj.mMingXiData = parseMingXiHs(l2Detail, pushObj);
    }

    /**
     * Rebuilds the buy and/or sell queue from the "BuyPosi" and "SellPosi" strings through
     * HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue, with true for the buy side and false
     * for the sell side. With neither key the push object is left untouched. With one key only
     * that side is replaced, and the other side keeps the list from the previous push.
     */
    private static void parseQueuePositionUk(JSONObject bodyDicCustomerInfo, RealtimeLongUK pushObj) {
        if (!(bodyDicCustomerInfo.has("BuyPosi") || bodyDicCustomerInfo.has("SellPosi"))) {
            return;
        }

        HandicapQueueData handicapQueueData = ensureHandicapQueueData(pushObj.mHandicapQueueData);

        if (bodyDicCustomerInfo.has("BuyPosi")) {
            String buyPosi = bodyDicCustomerInfo.optString("BuyPosi");
            // Turns a null into "" so parseHandicapQueue never gets null; an empty string then
            // goes to the util as is.
            if (buyPosi == null) {
                buyPosi = "";
            }
            handicapQueueData.setBuyHandicapQueue(
                    HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(buyPosi, true));
        }

        if (bodyDicCustomerInfo.has("SellPosi")) {
            String sellPosi = bodyDicCustomerInfo.optString("SellPosi");
            if (sellPosi == null) {
                sellPosi = "";
            }
            handicapQueueData.setSellHandicapQueue(
                    HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(sellPosi, false));
        }

        // Writes the object back. This matters when ensureHandicapQueueData created a new one;
        // otherwise the field already holds the same reference.
        pushObj.mHandicapQueueData = handicapQueueData;
    }

    /**
     * Same queue handling as parseQueuePositionUk, applied to an HS push object: an absent key
     * keeps that side, a present key replaces it.
     */
    private static void parseQueuePositionHs(JSONObject bodyDicCustomerInfo, RealtimeLongHS pushObj) {
        if (!(bodyDicCustomerInfo.has("BuyPosi") || bodyDicCustomerInfo.has("SellPosi"))) {
            return;
        }

        HandicapQueueData handicapQueueData = ensureHandicapQueueData(pushObj.mHandicapQueueData);

        if (bodyDicCustomerInfo.has("BuyPosi")) {
            String buyPosi = bodyDicCustomerInfo.optString("BuyPosi");
            if (buyPosi == null) {
                buyPosi = "";
            }
            handicapQueueData.setBuyHandicapQueue(
                    HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(buyPosi, true));
        }

        if (bodyDicCustomerInfo.has("SellPosi")) {
            String sellPosi = bodyDicCustomerInfo.optString("SellPosi");
            if (sellPosi == null) {
                sellPosi = "";
            }
            handicapQueueData.setSellHandicapQueue(
                    HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(sellPosi, false));
        }

        pushObj.mHandicapQueueData = handicapQueueData;
    }

    /**
     * Splits "BuyOrder" and "SellOrder" on commas into OrderItem lists, one item per field, each
     * number read by TNumber.stringToNumber, so "100,0,300" gives three items. A present key
     * always replaces that side's list, and an empty string gives an empty list. An absent key
     * leaves that side of the existing Orders as it was.
     */
    private static void parseOrderQueueHs(JSONObject bodyDicCustomerInfo, RealtimeLongHS pushObj) {
        if (!(bodyDicCustomerInfo.has("BuyOrder") || bodyDicCustomerInfo.has("SellOrder"))) {
            return;
        }

        Orders orders;
        // Reuses the Orders already on the push object, so a side missing from this reply keeps
        // its earlier list.
        if (pushObj.mOrders == null) {
            orders = new Orders();
        } else {
            orders = pushObj.mOrders;
        }

        ArrayList<OrderItem> buyOrders = new ArrayList<>();
        ArrayList<OrderItem> sellOrders = new ArrayList<>();
        if (bodyDicCustomerInfo.has("BuyOrder")) {
            String buyOrder = bodyDicCustomerInfo.optString("BuyOrder");
            if (!TextUtils.isEmpty(buyOrder)) {
                String[] buyList = buyOrder.split(",");
                if (buyList != null) {
                    for (String aBuyList : buyList) {
                        OrderItem item = new OrderItem();
                        item.number = TNumber.stringToNumber(aBuyList);
                        buyOrders.add(item);
                    }
                }
            }
            // Set even when the string was empty, which clears the buy side to an empty list.
            orders.setBuyOrders(buyOrders);
        }

        if (bodyDicCustomerInfo.has("SellOrder")) {
            String sellOrder = bodyDicCustomerInfo.optString("SellOrder");
            if (!TextUtils.isEmpty(sellOrder)) {
                String[] sellList = sellOrder.split(",");
                if (sellList != null) {
                    for (String aSellList : sellList) {
                        OrderItem item = new OrderItem();
                        item.number = TNumber.stringToNumber(aSellList);
                        sellOrders.add(item);
                    }
                }
            }
            // Same rule for the sell side: a present but empty "SellOrder" clears it.
            orders.setSellOrders(sellOrders);
        }

        // Needed when a new Orders was created above; otherwise it reassigns the same object.
        pushObj.mOrders = orders;
    }

    /**
     * Entry point for UK level-2 fields: queue positions first, then the deal list. mMingXiData is
     * reset to an empty MingXiData before the deals are parsed, so a reply without "l2_detail"
     * clears earlier deals instead of keeping them.
     */
    public static void parseLevel2Uk(JSONObject bodyDicCustomerInfo, RealtimeLongUK pushObj) {
        parseQueuePositionUk(bodyDicCustomerInfo, pushObj);

        pushObj.mMingXiData = new MingXiData();
        parseL2DetailUk(bodyDicCustomerInfo, pushObj);
    }

    /**
     * HS entry point. It also reads the order queues, with the same order of steps and the same
     * reset of the deal list before "l2_detail" is read.
     */
    public static void parseLevel2Hs(JSONObject bodyDicCustomerInfo, RealtimeLongHS pushObj) {
        parseQueuePositionHs(bodyDicCustomerInfo, pushObj);
        parseOrderQueueHs(bodyDicCustomerInfo, pushObj);

        pushObj.mMingXiData = new MingXiData();
        parseL2DetailHs(bodyDicCustomerInfo, pushObj);
    }

    /* ---------- Shared HS quote helpers ---------- */

    private static void parseCoreQuoteValues(RealtimeLongHS data, String[] stockInfo) {
        // Reads positions 3 to 39 of an HS quote, the part that the JSON array form and the
        // "~"-separated string form share. The array must hold at least 40 entries or an
        // ArrayIndexOutOfBoundsException escapes. Positions 0 to 2 and 29 are not read here.
        data.latestPrice = TNumber.stringToNumber(stockInfo[3]); // 最新价
        data.cqYesterday = TNumber.stringToNumber(stockInfo[4]); // 前一交易日收盘价
        data.cqToday = TNumber.stringToNumber(stockInfo[5]); // 当日开盘价
        // 成交量
        if (stockInfo[6] != null && stockInfo[6].length() > 0) {
            data.totalBargain = Double.parseDouble(stockInfo[6]);
        }
        // 场外量
        if (stockInfo[7] != null && stockInfo[7].length() > 0) {
            data.outQ = Double.parseDouble(stockInfo[7]);
        }
        // 场内量
        if (stockInfo[8] != null && stockInfo[8].length() > 0) {
            data.inQ = Double.parseDouble(stockInfo[8]); // 场内量
        }
        // The ten book levels alternate price then volume: buy levels 1 to 5 use positions 9 to
        // 18, sell levels 1 to 5 use positions 19 to 28.
        data.fiveRecordData.fBuy1 = TNumber.stringToNumber(stockInfo[9]); // 买1
        data.fiveRecordData.nBuy1 = TNumber.stringToNumber(stockInfo[10]); // 买1手
        data.fiveRecordData.fBuy2 = TNumber.stringToNumber(stockInfo[11]); // 买2
        data.fiveRecordData.nBuy2 = TNumber.stringToNumber(stockInfo[12]); // 买2手
        data.fiveRecordData.fBuy3 = TNumber.stringToNumber(stockInfo[13]); // 买3
        data.fiveRecordData.nBuy3 = TNumber.stringToNumber(stockInfo[14]); // 买3手
        data.fiveRecordData.fBuy4 = TNumber.stringToNumber(stockInfo[15]); // 买4
        data.fiveRecordData.nBuy4 = TNumber.stringToNumber(stockInfo[16]); // 买4手
        data.fiveRecordData.fBuy5 = TNumber.stringToNumber(stockInfo[17]); // 买5
        data.fiveRecordData.nBuy5 = TNumber.stringToNumber(stockInfo[18]); // 买5手
        data.fiveRecordData.fSale1 = TNumber.stringToNumber(stockInfo[19]); // 卖1
        data.fiveRecordData.nSale1 = TNumber.stringToNumber(stockInfo[20]); // 卖1手
        data.fiveRecordData.fSale2 = TNumber.stringToNumber(stockInfo[21]); // 卖2
        data.fiveRecordData.nSale2 = TNumber.stringToNumber(stockInfo[22]); // 卖2手
        data.fiveRecordData.fSale3 = TNumber.stringToNumber(stockInfo[23]); // 卖3
        data.fiveRecordData.nSale3 = TNumber.stringToNumber(stockInfo[24]); // 卖3手
        data.fiveRecordData.fSale4 = TNumber.stringToNumber(stockInfo[25]); // 卖4
        data.fiveRecordData.nSale4 = TNumber.stringToNumber(stockInfo[26]); // 卖4手
        data.fiveRecordData.fSale5 = TNumber.stringToNumber(stockInfo[27]); // 卖5
        data.fiveRecordData.nSale5 = TNumber.stringToNumber(stockInfo[28]); // 卖5手
        data.createTime = TTime.stringToDate(stockInfo[30], 126); // 时间
        data.priceUD = TNumber.stringToNumber(stockInfo[31]); // 涨跌
        data.priceUDPercent = TNumber.stringToNumber(stockInfo[32]); // 涨跌幅
        data.highestPrice = TNumber.stringToNumber(stockInfo[33]); // 最高
        data.lowestPrice = TNumber.stringToNumber(stockInfo[34]); // 最低
        // Position 35 packs three values separated by "/". For example "10.50/1200/126.0" gives
        // prevMinutePrice 10.50, prevMinuteBargainCount 1200 and prevMinuteBargainMoney 126.0.
        // With fewer than three parts all three fields keep their previous values.
        String tempStringWithV = stockInfo[35]; // 价格/成交量（手）/成交额

        String[] tempStringWithVArr =  tempStringWithV.split("\\/");
        if (tempStringWithVArr != null && tempStringWithVArr.length >= 3) {
            data.prevMinutePrice = TNumber.stringToNumber(tempStringWithVArr[0]);
            data.prevMinuteBargainCount = TNumber.stringToNumber(tempStringWithVArr[1]);
            data.prevMinuteBargainMoney = TNumber.stringToNumber(tempStringWithVArr[2]);
        }

        // 成交量
        if (stockInfo[36] != null && stockInfo[36].length() > 0) {
            // Position 36 goes into bargainCount under the same empty-keeps-old rule, separate
            // from totalBargain at position 6.
            data.bargainCount = Double.parseDouble(stockInfo[36]);
        }
        data.bargainMoney = TNumber.stringToNumber(stockInfo[37]); // 成交额(万)
        data.changedRate = TNumber.stringToNumber(stockInfo[38]); // 换手率
        data.marketRate = TNumber.stringToNumber(stockInfo[39]); // 市盈率
    }

    /* ---------- HS quote array parsing ---------- */

    public static void parseHsQuoteArray(JSONArray stockInfo, RealtimeLongHS data, BaseStockData stockData)
            throws Exception {
        // Stores the name first, then copies positions 0 to 39 of the JSON array into a String
        // array, so parseCoreQuoteValues reads it exactly like the split string form. The HS-only
        // tail is read after that. Positions up to 49 use getString and throw JSONException when
        // missing; positions 50 onward use optString, which yields "" for an absent entry.
        stockData.mStockName = stockInfo.getString(1); // 证券名称
        // Entry 1 is the name just stored, the same text getString(1) would return.
        parseCoreQuoteValues(data, new String[]{
                stockInfo.getString(0),
                stockData.mStockName,
                stockInfo.getString(2),
                stockInfo.getString(3),
                stockInfo.getString(4),
                stockInfo.getString(5),
                stockInfo.getString(6),
                stockInfo.getString(7),
                stockInfo.getString(8),
                stockInfo.getString(9),
                stockInfo.getString(10),
                stockInfo.getString(11),
                stockInfo.getString(12),
                stockInfo.getString(13),
                stockInfo.getString(14),
                stockInfo.getString(15),
                stockInfo.getString(16),
                stockInfo.getString(17),
                stockInfo.getString(18),
                stockInfo.getString(19),
                stockInfo.getString(20),
                stockInfo.getString(21),
                stockInfo.getString(22),
                stockInfo.getString(23),
                stockInfo.getString(24),
                stockInfo.getString(25),
                stockInfo.getString(26),
                stockInfo.getString(27),
                stockInfo.getString(28),
                stockInfo.getString(29),
                stockInfo.getString(30),
                stockInfo.getString(31),
                stockInfo.getString(32),
                stockInfo.getString(33),
                stockInfo.getString(34),
                stockInfo.getString(35),
                stockInfo.getString(36),
                stockInfo.getString(37),
                stockInfo.getString(38),
                stockInfo.getString(39)
        });

        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(stockInfo.getString(40));

        // Positions 41 to 49 are required and are read after the core values are already on data,
        // so a throw here leaves data partly updated with isNullData unchanged.
        data.highestPriceDay = TNumber.stringToNumber(stockInfo.getString(41)); // 当日最高
        data.lowestPriceDay = TNumber.stringToNumber(stockInfo.getString(42)); // 当日最低
        data.swingDay = TNumber.stringToNumber(stockInfo.getString(43)); // 当日箱体振幅
        data.circulatMC = TNumber.stringToNumber(stockInfo.getString(44)); // 流通市值
        data.totalMC = TNumber.stringToNumber(stockInfo.getString(45)); // 总市值
        data.jingRate = TNumber.stringToNumber(stockInfo.getString(46));
        data.priceUS = TNumber.stringToNumber(stockInfo.getString(47)); // 涨停
        data.priceDS = TNumber.stringToNumber(stockInfo.getString(48)); // 跌停
        data.amountRate = TNumber.stringToNumber(stockInfo.getString(49)); // 量比
        // From here on the fields are optional, so a shorter array still parses; whatever
        // stringToNumber yields for "" is what these fields get.
        data.weiCha = TNumber.stringToNumber(stockInfo.optString(50)); // 委差
        data.averagePrice = TNumber.stringToNumber(stockInfo.optString(51)); // 平均价
        data.dynamicPE = TNumber.stringToNumber(stockInfo.optString(52)); // 动态市盈率
        data.staticPE = TNumber.stringToNumber(stockInfo.optString(53)); // 静态市盈率
        data.cdrRatio = stockInfo.optString(54);
        data.gdrRatio = stockInfo.optString(55);
        data.betaValue = stockInfo.optString(56); // beta值
        // cje prefers position 57 and falls back to the turnover at position 37 when 57 is empty
        // or absent. For example, 37 = "5000" and 57 = "" gives cje from "5000".
        if(TextUtils.isEmpty(stockInfo.optString(57))){
            data.cje = TNumber.stringToNumber(stockInfo.optString(37)); //成交额
        }else{
            data.cje = TNumber.stringToNumber(stockInfo.optString(57)); //成交额（标准单位，不含港元）
        }

        // Positions 61 to 63 are never read; the dividend comes from 64.
        data.cjeGu = TNumber.stringToNumber(stockInfo.optString(58));
        data.cjlGu = TNumber.stringToNumber(stockInfo.optString(59));
        data.typeFlags = stockInfo.optString(60); // 股票所属类型
        data.dividendPE = TNumber.stringToNumber(stockInfo.optString(64)); // 股息
        // Marks the object as filled, so a later restore call (isRestore true) returns early
        // instead of overwriting it.
        data.isNullData = false;
    }

    /* ---------- HS realtime parsing ---------- */

    public static void parseHsRealtime(boolean isRestore, JSONObject bodyDic, RealtimeLongHS obj, BaseStockData stockData) throws Exception {
        // A restore call fills an object only while it still holds no data. A live call always
        // parses and overwrites earlier values.
        if (isRestore && !obj.isNullData) {
            return;
        }
        if (!isRestore) {
            // getString throws when "market" is absent, so a live HS reply must carry it. When the
            // value is a JSON array only its first element is kept, and an empty array leaves the
            // raw text unchanged.
            String marketStatus = bodyDic.getString("market"); // 市场状态
            if (marketStatus != null && marketStatus.startsWith("[")) {
                JSONArray jsonArray = bodyDic.getJSONArray("market");
                if (jsonArray.length() > 0) {
                    marketStatus = jsonArray.getString(0);
                }
            }
            // Writes to the process-wide MarketsStatus singleton, so every reader of market status
            // sees this reply's value. Restore calls skip this step, so stored data never replaces
            // the live status.
            MarketsStatus.shared().setMarketsStatue(marketStatus);
        }

        // A "zhishu" array goes to parseZsHsBlock, which returns null when reading it throws, so
        // realtimeZSHS can end up null after a bad index block.
        if (bodyDic.has("zhishu")) {
            JSONArray jsonArray = bodyDic.optJSONArray("zhishu"); // 跟股票相关联的指数
            if (jsonArray != null) {
                obj.realtimeZSHS = StockDataParser.parseZsHsBlock(jsonArray, stockData.mStockCode.toString(12));
            }
        }

        // The quote is keyed by the stock code's toString(12) text. A missing or empty array
        // leaves obj untouched, isNullData included.
        JSONArray jsonArray = bodyDic.optJSONArray(stockData.mStockCode.toString(12));
        if (jsonArray != null && jsonArray.length() > 0) {
            parseHsQuoteArray(jsonArray, obj, stockData);
        }
    }

    /**
     * Parses the text form of an HS quote: the payload between the first and last double quote,
     * split on "~", as in x="1~Name~code~10.5~...". A null input, or a string with fewer than two
     * double quotes (both indexOf calls then agree), gives null.
     */
    public static RealtimeLongHS parseHsQuoteString(String UTF8String, BaseStockData stockData) {
        if (UTF8String == null) {
            return null;
        }
        RealtimeLongHS data = new RealtimeLongHS();
        int firstDoubleQuote = UTF8String.indexOf("\"");
        int lastDoubleQuote = UTF8String.lastIndexOf("\"");
		if (firstDoubleQuote == lastDoubleQuote) {
            return null;
        }
        // split drops trailing empty fields, which is why the positions from 52 on are guarded by
        // length checks. Positions up to 51 must exist, or an ArrayIndexOutOfBoundsException
        // escapes to the caller, since nothing here catches it.
        String validString = UTF8String.substring(firstDoubleQuote + 1, lastDoubleQuote);
        String[] stockInfo = validString.split("~");

        parseCoreQuoteValues(data, stockInfo);

        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(stockInfo[40]);

        data.highestPriceDay = TNumber.stringToNumber(stockInfo[41]); // 当日最高
        data.lowestPriceDay = TNumber.stringToNumber(stockInfo[42]); // 当日最低
        data.swingDay = TNumber.stringToNumber(stockInfo[43]); // 当日箱体振幅
        data.circulatMC = TNumber.stringToNumber(stockInfo[44]); // 流通市值
        data.totalMC = TNumber.stringToNumber(stockInfo[45]); // 总市值
        data.jingRate = TNumber.stringToNumber(stockInfo[46]);
        data.priceUS = TNumber.stringToNumber(stockInfo[47]); // 涨停
        data.priceDS = TNumber.stringToNumber(stockInfo[48]); // 跌停
        data.amountRate = TNumber.stringToNumber(stockInfo[49]); // 量比
        data.weiCha = TNumber.stringToNumber(stockInfo[50]); // 委差
        data.averagePrice = TNumber.stringToNumber(stockInfo[51]); // 平均价
        if (stockInfo.length > 52) {
            data.dynamicPE = TNumber.stringToNumber(stockInfo[52]); // 动态市盈率
        }
        if (stockInfo.length > 53) {
            data.staticPE = TNumber.stringToNumber(stockInfo[53]); // 静态市盈率
        }
        if (stockInfo.length > 54) {
            data.cdrRatio = stockInfo[54];
        }
        if (stockInfo.length > 55) {
            data.gdrRatio = stockInfo[55];
        }
        if (stockInfo.length > 56) {
            data.betaValue = stockInfo[56]; // beta值
        }
        // Same cje choice as the array form: position 57 when present and non-empty, otherwise the
        // turnover at position 37.
        if (stockInfo.length > 57) {
            if (TextUtils.isEmpty(stockInfo[57])) {
                data.cje = TNumber.stringToNumber(stockInfo[37]); // 成交额
            } else {
                data.cje = TNumber.stringToNumber(stockInfo[57]); // 成交额（标准单位，不含港元）
            }
        } else {
            if (stockInfo.length > 37) {
                data.cje = TNumber.stringToNumber(stockInfo[37]); // 成交额
            }
        }

        if (stockInfo.length > 58) {
            data.cjeGu = TNumber.stringToNumber(stockInfo[58]);
        }
        if (stockInfo.length > 59) {
            data.cjlGu = TNumber.stringToNumber(stockInfo[59]);
        }
        if (stockInfo.length > 60) {
            data.typeFlags = stockInfo[60]; // 股票所属类型
        }
        // Positions 61 to 63 are skipped; the dividend is read only when the split produced at
        // least 65 fields.
        if (stockInfo.length > 64) {
            data.dividendPE = TNumber.stringToNumber(stockInfo[64]); // 股息
        }
        data.isNullData = false;

        // Returns a new object on each call. Unlike the realtime parsers it never touches
        // MarketsStatus or the restore logic.
        return data;
    }


    /* ---------- HK realtime parsing ---------- */

    public static void parseFundData(JSONObject fundData, RealtimeLongHK obj) throws Exception {
        // Reads the fund fields by key with optString, so a missing key yields "" rather than an
        // exception. zzcjz is kept as text, and the other three go through TNumber.stringToNumber.
        obj.funddata_dwjz = TNumber.stringToNumber(fundData.optString("dwjz"));

        obj.funddata_zzcjz = fundData.optString("zzcjz");

        obj.funddata_gx = TNumber.stringToNumber(fundData.optString("gx"));

        obj.funddata_zxl = TNumber.stringToNumber(fundData.optString("zxl"));

    }

    public static void parseWarrantData(JSONObject warrantData, RealtimeLongHK obj) throws Exception {

        // For yj, ysbf, jhzb and sjgg an empty or missing value does not clear the field. Instead
        // the existing TNumber is flagged isNormal false, so the last value stays on the object
        // but is marked invalid. A field that is still null stays null.
        String tempString = warrantData.optString("yj");
        if (!TextUtils.isEmpty(tempString)) {
            obj.warrant_yj = TNumber.stringToNumber(tempString);
        } else {
            if (obj.warrant_yj != null) {
                obj.warrant_yj.isNormal = false;
            }
        }

        if (warrantData.has("stock")) {
            JSONObject jsonObject = warrantData.getJSONObject("stock");

            // The stock sub-object sets each of its four fields only when its key is present;
            // absent keys keep their old values with no flag.
            if (jsonObject.has("stock_zxj")) {
                String temp = jsonObject.getString("stock_zxj");
                obj.warrant_stock_zxj = TNumber.stringToNumber(temp);
            }
            if (jsonObject.has("stock_code")) {
                obj.warrant_stock_code = jsonObject.getString("stock_code");
            }
            if (jsonObject.has("stock_zde")) {
                String temp = jsonObject.getString("stock_zde");
                obj.warrant_stock_zde = TNumber.stringToNumber(temp);
            }
            if (jsonObject.has("stock_zdf")) {
                String temp = jsonObject.getString("stock_zdf");
                obj.warrant_stock_zdf = TNumber.stringToNumber(temp);
            }
        }

        tempString = warrantData.optString("ysbf");
        if (!TextUtils.isEmpty(tempString)) {
            obj.warrant_ysbf = TNumber.stringToNumber(tempString);
        } else {
            if (obj.warrant_ysbf != null) {
                obj.warrant_ysbf.isNormal = false;
            }
        }

        tempString = warrantData.optString("jhzb");
        if (!TextUtils.isEmpty(tempString)) {
            obj.warrant_jhzb = TNumber.stringToNumber(tempString);
        } else {
            if (obj.warrant_jhzb != null) {
                obj.warrant_jhzb.isNormal = false;
            }
        }

        // sjgg may end with the suffix "倍" (times), which is stripped before parsing, so "5.2倍"
        // parses as 5.2.
        tempString = warrantData.optString("sjgg");
        if (!TextUtils.isEmpty(tempString)) {
            if (tempString != null && tempString.endsWith("倍")) {
                tempString = tempString.substring(0, tempString.length() - 1);
            }
            obj.warrant_sjgg = TNumber.stringToNumber(tempString);
        } else {
            if (obj.warrant_sjgg != null) {
                obj.warrant_sjgg.isNormal = false;
            }
        }

        // hsj, ggbl, zhjyr, xqj and xqbl are set only when present; otherwise they keep their old
        // values with no isNormal marking.
        if (warrantData.has("hsj")) {
            String temp = warrantData.getString("hsj");
            obj.warrant_hsj = TNumber.stringToNumber(temp);
        }

        if (warrantData.has("ggbl")) {
            // ggbl is stripped of the same "倍" suffix as sjgg before parsing.
            String ggbl = warrantData.getString("ggbl");
            if (ggbl != null && ggbl.endsWith("倍")) {
                ggbl = ggbl.substring(0, ggbl.length() - 1);
            }
            obj.warrant_ggbl = TNumber.stringToNumber(ggbl);
        }

        // jhl is text and is reset to "" when the key is absent, unlike the numeric fields around
        // it.
        if (warrantData.has("jhl")) {
            obj.warrant_jhl = warrantData.getString("jhl");
        } else {
            obj.warrant_jhl = "";
        }

        // jnjw, jhsj, hgj, dcz and dhd test the key with has(). A present but empty value is
        // therefore parsed, not flagged, and only an absent key flags the old value with isNormal
        // false.
        if (warrantData.has("jnjw")) {
            String temp = warrantData.getString("jnjw");
            obj.warrant_jnjw = TNumber.stringToNumber(temp);
        } else {
            if (obj.warrant_jnjw != null) {
                obj.warrant_jnjw.isNormal = false;
            }
        }

        if (warrantData.has("jhsj")) {
            String temp = warrantData.getString("jhsj");
            obj.warrant_jhsj = TNumber.stringToNumber(temp);
        } else {
            if (obj.warrant_jhsj != null) {
                obj.warrant_jhsj.isNormal = false;
            }
        }

        if (warrantData.has("hgj")) {
            String temp = warrantData.getString("hgj");
            obj.warrant_hgj = TNumber.stringToNumber(temp);
        } else {
            if (obj.warrant_hgj != null) {
                obj.warrant_hgj.isNormal = false;
            }
        }

        if (warrantData.has("dcz")) {
            String temp = warrantData.getString("dcz");
            obj.warrant_dcz = TNumber.stringToNumber(temp);
        } else {
            if (obj.warrant_dcz != null) {
                obj.warrant_dcz.isNormal = false;
            }
        }

        if (warrantData.has("dhd")) {
            String temp = warrantData.getString("dhd");
            obj.warrant_dhd = TNumber.stringToNumber(temp);
        } else {
            if (obj.warrant_dhd != null) {
                obj.warrant_dhd.isNormal = false;
            }
        }

        if (warrantData.has("zhjyr")) {
            obj.warrant_zhjyr = warrantData.getString("zhjyr");
        }

        if (warrantData.has("xqj")) {
            String temp = warrantData.getString("xqj");
            obj.warrant_xqj = TNumber.stringToNumber(temp);
        }

        if (warrantData.has("xqbl")) {
            String temp = warrantData.getString("xqbl");
            obj.warrant_xqbl = TNumber.stringToNumber(temp);
        }
        // These six text fields use optString, so an absent key overwrites the old value with "".
        obj.warrant_xsjsx = warrantData.optString("xsjsx");
        obj.warrant_xsjxx = warrantData.optString("xsjxx");
        obj.warrant_jnsy = warrantData.optString("jnsy");
        obj.warrant_jwsy = warrantData.optString("jwsy");
        obj.warrant_yxq = warrantData.optString("yxq");
        obj.warrant_xsjfw = warrantData.optString("xsjfw");
    }

    public static void parseHkRealtime(boolean isRestore, JSONObject bodyDic, RealtimeLongHK obj,
            BaseStockData stockData) throws JSONException {
        // Same restore rule as the HS parser. Here the status goes through parseMarketStatus,
        // which neither requires "market" nor unwraps an array, and it skips an empty value.
        if (isRestore && !obj.isNullData) {
            return;
        }
        if (!isRestore) {
            parseMarketStatus(bodyDic);
        }
        // Here "zhishu" is read as a plain array of up, flat and down counts at positions 0 to 2.
        // A shorter array or a non-array value leaves realtimeZSHK as it was, and errors are only
        // printed.
        if (bodyDic.has("zhishu")) {
            try {
                JSONArray jsonArray = bodyDic.getJSONArray("zhishu"); // 跟股票相关联的指数
                if (jsonArray != null && jsonArray.length() >= 3) {
                    obj.realtimeZSHK = new RealtimeZSHK();
                    obj.realtimeZSHK.ticketNumberU = TNumber.stringToNumber(jsonArray.getString(0)); // 涨家数
                    obj.realtimeZSHK.ticketNumberC = TNumber.stringToNumber(jsonArray.getString(1)); // 持平家数
                    obj.realtimeZSHK.ticketNumberD = TNumber.stringToNumber(jsonArray.getString(2)); // 跌家数
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The quote sits under "qt" here, whereas parseHkRealtimeDirect keys it by stock code. A
        // missing or non-array "qt" leaves obj unfilled.
        if (bodyDic.has("qt")) {
            JSONArray jsonArray = bodyDic.optJSONArray("qt"); // 行情数据
            if (jsonArray != null) {
                parseHkQuoteArray(jsonArray, obj, stockData);
            }
        }
    }

    /**
     * Publishes "market" only when it is present and non-empty, taking its text as is, so a reply
     * without it keeps the current global status.
     */
    private static void parseMarketStatus(JSONObject bodyDic) throws JSONException {
        if (bodyDic.has("market")) {
            String marketStatus = bodyDic.getString("market"); // 市场状态
            if (!TextUtils.isEmpty(marketStatus)) {
                MarketsStatus.shared().setMarketsStatue(marketStatus);
            }
        }
    }

    /**
     * Reads an HK quote array by fixed position. Positions 1 to 43 follow the HS layout, with 29
     * as the latest trade and 35 as a single previous-minute price. Positions 44 to 58 hold HK
     * fields (52 to 56 are skipped), and 59 and 60 are read only when present. Every other
     * position up to 58 goes through getString, so a shorter array throws JSONException before
     * isNullData is cleared.
     */
    private static void parseHkQuoteArray(JSONArray stockInfo, RealtimeLongHK data, BaseStockData stockData)
            throws JSONException {
        stockData.mStockName = stockInfo.getString(1); // 证券名称
        data.latestPrice = TNumber.stringToNumber(stockInfo.getString(3)); // 最新价
        data.cqYesterday = TNumber.stringToNumber(stockInfo.getString(4)); // 前一交易日收盘价
        data.cqToday = TNumber.stringToNumber(stockInfo.getString(5)); // 当日开盘价
        // 成交量
        if (stockInfo.getString(6) != null && stockInfo.getString(6).length() > 0) {
            data.totalBargain = Double.parseDouble(stockInfo.getString(6));
        }
        // 场外量
        if (stockInfo.getString(7) != null && stockInfo.getString(7).length() > 0) {
            data.outQ = Double.parseDouble(stockInfo.getString(7));
        }
        // 场内量
        if (stockInfo.getString(8) != null && stockInfo.getString(8).length() > 0) {
            data.inQ = Double.parseDouble(stockInfo.getString(8));
        }
        data.fiveRecordData.fBuy1 = TNumber.stringToNumber(stockInfo.getString(9)); // 买1
        data.fiveRecordData.nBuy1 = TNumber.stringToNumber(stockInfo.getString(10)); // 买1手
        data.fiveRecordData.fBuy2 = TNumber.stringToNumber(stockInfo.getString(11)); // 买2
        data.fiveRecordData.nBuy2 = TNumber.stringToNumber(stockInfo.getString(12)); // 买2手
        data.fiveRecordData.fBuy3 = TNumber.stringToNumber(stockInfo.getString(13)); // 买3
        data.fiveRecordData.nBuy3 = TNumber.stringToNumber(stockInfo.getString(14)); // 买3手
        data.fiveRecordData.fBuy4 = TNumber.stringToNumber(stockInfo.getString(15)); // 买4
        data.fiveRecordData.nBuy4 = TNumber.stringToNumber(stockInfo.getString(16)); // 买4手
        data.fiveRecordData.fBuy5 = TNumber.stringToNumber(stockInfo.getString(17)); // 买5
        data.fiveRecordData.nBuy5 = TNumber.stringToNumber(stockInfo.getString(18)); // 买5手
        data.fiveRecordData.fSale1 = TNumber.stringToNumber(stockInfo.getString(19)); // 卖1
        data.fiveRecordData.nSale1 = TNumber.stringToNumber(stockInfo.getString(20)); // 卖1手
        data.fiveRecordData.fSale2 = TNumber.stringToNumber(stockInfo.getString(21)); // 卖2
        data.fiveRecordData.nSale2 = TNumber.stringToNumber(stockInfo.getString(22)); // 卖2手
        data.fiveRecordData.fSale3 = TNumber.stringToNumber(stockInfo.getString(23)); // 卖3
        data.fiveRecordData.nSale3 = TNumber.stringToNumber(stockInfo.getString(24)); // 卖3手
        data.fiveRecordData.fSale4 = TNumber.stringToNumber(stockInfo.getString(25)); // 卖4
        data.fiveRecordData.nSale4 = TNumber.stringToNumber(stockInfo.getString(26)); // 卖4手
        data.fiveRecordData.fSale5 = TNumber.stringToNumber(stockInfo.getString(27)); // 卖5
        data.fiveRecordData.nSale5 = TNumber.stringToNumber(stockInfo.getString(28)); // 卖5手
        // Position 29, which the HS core reader skips, is read here as latestBargain.
        data.latestBargain = TNumber.stringToNumber(stockInfo.getString(29)); // 最近成交
        data.createTime = TTime.stringToDate(stockInfo.getString(30), 126); // 时间
        data.priceUD = TNumber.stringToNumber(stockInfo.getString(31)); // 涨跌
        data.priceUDPercent = TNumber.stringToNumber(stockInfo.getString(32)); // 涨跌幅
        data.highestPrice = TNumber.stringToNumber(stockInfo.getString(33)); // 最高
        data.lowestPrice = TNumber.stringToNumber(stockInfo.getString(34)); // 最低
        // Unlike HS, position 35 is a single number here and is parsed directly.
        data.prevMinutePrice = TNumber.stringToNumber(stockInfo.getString(35));
        // 成交量
        if (stockInfo.getString(36) != null && stockInfo.getString(36).length() > 0) {
            data.bargainCount = Double.parseDouble(stockInfo.getString(36));
        }
        data.bargainMoney = TNumber.stringToNumber(stockInfo.getString(37)); // 成交额(万)
        data.changedRate = TNumber.stringToNumber(stockInfo.getString(38)); // 换手率
        data.marketRate = TNumber.stringToNumber(stockInfo.getString(39)); // 市盈率

        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(stockInfo.getString(40));

        data.highestPriceDay = TNumber.stringToNumber(stockInfo.getString(41)); // 当日最高
        data.lowestPriceDay = TNumber.stringToNumber(stockInfo.getString(42)); // 当日最低
        data.swingDay = TNumber.stringToNumber(stockInfo.getString(43)); // 当日箱体振幅
        // From position 44 the layout is HK-specific: market values, English name, yield text,
        // 52-week range, price change and commission.
        data.hMC = TNumber.stringToNumber(stockInfo.getString(44)); // 港股 H股总市值。
        data.ahMC = TNumber.stringToNumber(stockInfo.getString(45)); // 港股 AH股总市值
        data.englishName = stockInfo.getString(46); // 港股 股票英文名称
        data.weekRate = stockInfo.getString(47); // 港股 周息率
        data.highestPriceIn52Week = TNumber.stringToNumber(stockInfo.getString(48)); // 港股 52周最高价
        data.lowestPriceIn52Week = TNumber.stringToNumber(stockInfo.getString(49)); // 港股 52周最低价
        data.priceChange = TNumber.stringToNumber(stockInfo.getString(50));
        data.commission = TNumber.stringToNumber(stockInfo.getString(51)); // 港股 每手佣金
        data.marketRateTTM = TNumber.stringToNumber(stockInfo.getString(57)); // 港股 市盈率TTM
        data.pbRatio = TNumber.stringToNumber(stockInfo.getString(58)); // 港股 市净率

        // The current turnover rate and lot size are optional tail entries, so an array of exactly
        // 59 entries still parses.
        if (stockInfo.length() > 59) {
            data.changedRateNew = TNumber.stringToNumber(stockInfo.getString(59)); // 港股 当前换手率
        }
        if (stockInfo.length() > 60) {
            data.eachLot = TNumber.stringToNumber(stockInfo.getString(60)); // 港股 每手股数
        }
        // Reached only when every required position was read; any earlier throw leaves isNullData
        // as it was.
        data.isNullData = false;
    }


    public static void parseHkRealtimeDirect(boolean isRestore, JSONObject bodyDic, RealtimeLongHK obj,
            BaseStockData stockData) throws Exception {
        // Live calls publish "market" only when it is present, unwrapping a JSON array to its
        // first element.
        if (isRestore && !obj.isNullData) {
            return;
        }
        if (!isRestore) {
            if (bodyDic.has("market")) {
                String statuses = bodyDic.getString("market"); // 市场状态
                if (statuses != null && statuses.startsWith("[")) {
                    JSONArray jsonArray = bodyDic.getJSONArray("market");
                    if (jsonArray.length() > 0) {
                        statuses = jsonArray.getString(0);
                    }
                }

                MarketsStatus.shared().setMarketsStatue(statuses);
            }
        }

        // Index data here is an object keyed by code, handed to parseZsHkBlock, which returns null
        // when neither the full nor the shortened code is found.
        if (bodyDic.has("zhishu")) {
            JSONObject jsonObject = bodyDic.optJSONObject("zhishu"); // 跟股票相关联的指数
            if (jsonObject != null) {
                obj.realtimeZSHK = StockDataParser.parseZsHkBlock(jsonObject, stockData.mStockCode.toString(12));
            }
        }

        // Unlike most live parsers this one uses getJSONArray, so a reply without the code's array
        // throws JSONException instead of returning quietly. The fields then follow
        // parseHkQuoteArray's positions exactly, with everything up to 58 required.
        JSONArray jsonArray = bodyDic.getJSONArray(stockData.mStockCode.toString(12));
        stockData.mStockName = jsonArray.getString(1); // 证券名称
        obj.latestPrice = TNumber.stringToNumber(jsonArray.getString(3)); // 最新价
        obj.cqYesterday = TNumber.stringToNumber(jsonArray.getString(4)); // 前一交易日收盘价
        obj.cqToday = TNumber.stringToNumber(jsonArray.getString(5)); // 当日开盘价
        // 成交量
        if (jsonArray.getString(6) != null && jsonArray.getString(6).length() > 0) {
            obj.totalBargain = Double.parseDouble(jsonArray.getString(6));
        }
        // 场外量
        if (jsonArray.getString(7) != null && jsonArray.getString(7).length() > 0) {
            obj.outQ = Double.parseDouble(jsonArray.getString(7));
        }
        // 场内量
        if (jsonArray.getString(8) != null && jsonArray.getString(8).length() > 0) {
            obj.inQ = Double.parseDouble(jsonArray.getString(8));
        }
        obj.fiveRecordData.fBuy1 = TNumber.stringToNumber(jsonArray.getString(9)); // 买1
        obj.fiveRecordData.nBuy1 = TNumber.stringToNumber(jsonArray.getString(10)); // 买1手
        obj.fiveRecordData.fBuy2 = TNumber.stringToNumber(jsonArray.getString(11)); // 买2
        obj.fiveRecordData.nBuy2 = TNumber.stringToNumber(jsonArray.getString(12)); // 买2手
        obj.fiveRecordData.fBuy3 = TNumber.stringToNumber(jsonArray.getString(13)); // 买3
        obj.fiveRecordData.nBuy3 = TNumber.stringToNumber(jsonArray.getString(14)); // 买3手
        obj.fiveRecordData.fBuy4 = TNumber.stringToNumber(jsonArray.getString(15)); // 买4
        obj.fiveRecordData.nBuy4 = TNumber.stringToNumber(jsonArray.getString(16)); // 买4手
        obj.fiveRecordData.fBuy5 = TNumber.stringToNumber(jsonArray.getString(17)); // 买5
        obj.fiveRecordData.nBuy5 = TNumber.stringToNumber(jsonArray.getString(18)); // 买5手
        obj.fiveRecordData.fSale1 = TNumber.stringToNumber(jsonArray.getString(19)); // 卖1
        obj.fiveRecordData.nSale1 = TNumber.stringToNumber(jsonArray.getString(20)); // 卖1手
        obj.fiveRecordData.fSale2 = TNumber.stringToNumber(jsonArray.getString(21)); // 卖2
        obj.fiveRecordData.nSale2 = TNumber.stringToNumber(jsonArray.getString(22)); // 卖2手
        obj.fiveRecordData.fSale3 = TNumber.stringToNumber(jsonArray.getString(23)); // 卖3
        obj.fiveRecordData.nSale3 = TNumber.stringToNumber(jsonArray.getString(24)); // 卖3手
        obj.fiveRecordData.fSale4 = TNumber.stringToNumber(jsonArray.getString(25)); // 卖4
        obj.fiveRecordData.nSale4 = TNumber.stringToNumber(jsonArray.getString(26)); // 卖4手
        obj.fiveRecordData.fSale5 = TNumber.stringToNumber(jsonArray.getString(27)); // 卖5
        obj.fiveRecordData.nSale5 = TNumber.stringToNumber(jsonArray.getString(28)); // 卖5手
        obj.latestBargain = TNumber.stringToNumber(jsonArray.getString(29)); // 最近成交
        obj.createTime = TTime.stringToDate(jsonArray.getString(30), 126); // 时间
        obj.priceUD = TNumber.stringToNumber(jsonArray.getString(31)); // 涨跌
        obj.priceUDPercent = TNumber.stringToNumber(jsonArray.getString(32)); // 涨跌幅
        obj.highestPrice = TNumber.stringToNumber(jsonArray.getString(33)); // 最高
        obj.lowestPrice = TNumber.stringToNumber(jsonArray.getString(34)); // 最低
        obj.prevMinutePrice = TNumber.stringToNumber(jsonArray.getString(35));
        // 成交量
        if (jsonArray.getString(36) != null && jsonArray.getString(36).length() > 0) {
            obj.bargainCount = Double.parseDouble(jsonArray.getString(36));
        }
        obj.bargainMoney = TNumber.stringToNumber(jsonArray.getString(37)); // 成交额(万)
        obj.changedRate = TNumber.stringToNumber(jsonArray.getString(38)); // 换手率
        obj.marketRate = TNumber.stringToNumber(jsonArray.getString(39)); // 市盈率

        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(jsonArray.getString(40));

        obj.highestPriceDay = TNumber.stringToNumber(jsonArray.getString(41)); // 当日最高
        obj.lowestPriceDay = TNumber.stringToNumber(jsonArray.getString(42)); // 当日最低
        obj.swingDay = TNumber.stringToNumber(jsonArray.getString(43)); // 当日箱体振幅
        obj.hMC = TNumber.stringToNumber(jsonArray.getString(44)); // 港股 H股总市值。
        obj.ahMC = TNumber.stringToNumber(jsonArray.getString(45)); // 港股 AH股总市值
        obj.englishName = jsonArray.getString(46); // 港股 股票英文名称
        obj.weekRate = jsonArray.getString(47); // 港股 周息率
        obj.highestPriceIn52Week = TNumber.stringToNumber(jsonArray.getString(48)); // 港股 52周最高价
        obj.lowestPriceIn52Week = TNumber.stringToNumber(jsonArray.getString(49)); // 港股 52周最低价
        obj.priceChange = TNumber.stringToNumber(jsonArray.getString(50));
        obj.commission = TNumber.stringToNumber(jsonArray.getString(51)); // 港股 每手佣金
        obj.marketRateTTM = TNumber.stringToNumber(jsonArray.getString(57)); // 港股 市盈率TTM
        obj.pbRatio = TNumber.stringToNumber(jsonArray.getString(58)); // 港股 市净率

        if (jsonArray.length() > 59) {
            obj.changedRateNew = TNumber.stringToNumber(jsonArray.getString(59)); // 港股 当前换手率
        }
        if (jsonArray.length() > 60) {
            obj.eachLot = TNumber.stringToNumber(jsonArray.getString(60)); // 港股 每手股数
        }
        obj.isNullData = false;
    }

    /**
     * A HK quote reply of the realtime request (RealtimeDataHKRequest): its "data" object holds the
     * quote as the minute and K-line replies do (HKMinuteKlineRequest); null without it.
     */
    public static RealtimeLongHK parseRealtimeDataHK(String rspString, BaseStockData stockData) throws Exception {
        // new JSONObject throws JSONException on malformed text, which reaches the caller. A
        // missing or non-object "data" gives null.
        JSONObject dataObj = new JSONObject(rspString).optJSONObject("data");
        if (dataObj == null) {
            return null;
        }
        RealtimeLongHK obj = new RealtimeLongHK();
        // Runs as a live call, so a non-empty "market" inside data also updates MarketsStatus.
        parseHkRealtime(false, dataObj, obj, stockData);
        return obj;
    }

    /**
     * A US quote reply of the realtime request (RealtimeDataUSRequest): the stock's "qt" object under
     * "data", keyed by its code, as the minute replies hold it (USStockMinuteDataRequest); null
     * without it.
     */
    public static RealtimeLongUS parseRealtimeDataUS(String rspString, BaseStockData stockData) throws Exception {
        // Walks data, then the code key, then qt, using opt calls, so a missing or non-object
        // level at any step ends in null rather than an exception.
        JSONObject dataObj = new JSONObject(rspString).optJSONObject("data");
        JSONObject quoteObj = dataObj == null ? null : dataObj.optJSONObject(stockData.mStockCode.toString(12));
        JSONObject qtObj = quoteObj == null ? null : quoteObj.optJSONObject("qt");
        if (qtObj == null) {
            return null;
        }
        RealtimeLongUS obj = new RealtimeLongUS();
        // Live call, so a "market" value inside qt, when present, updates MarketsStatus.
        parseUsRealtime(false, qtObj, obj, stockData);
        return obj;
    }

    /* ---------- US realtime parsing ---------- */

    public static void parseUsRealtime(boolean isRestore, JSONObject bodyDic, RealtimeLongUS obj, BaseStockData stockData)
            throws Exception {
        // Same restore rule as the other realtime parsers. "market" is optional here and is
        // unwrapped from an array when it is one.
        if (isRestore && !obj.isNullData) {
            return;
        }
        if (!isRestore) {
            if (bodyDic.has("market")) {
                String statuses = bodyDic.getString("market");
                if (statuses != null && statuses.startsWith("[")) {
                    JSONArray jsonArray = bodyDic.getJSONArray("market");
                    if (jsonArray.length() > 0) {
                        statuses = jsonArray.getString(0);
                    }
                }

                MarketsStatus.shared().setMarketsStatue(statuses); // 市场状态
            }
        }

        // 指数
        if (bodyDic.has("zhishu")) {
            // A "zhishu" array goes to parseZsUsBlock, which fills it only from 13 or more entries
            // and otherwise returns an empty RealtimeZSUS.
            JSONArray jsonArray = bodyDic.optJSONArray("zhishu");
            if (jsonArray != null) {
                obj.realtimeZSUS = StockDataParser.parseZsUsBlock(jsonArray, stockData.mStockCode.toString(12));
            }
        }

        // A missing or empty code array returns early, leaving isDelay and isNullData untouched.
        JSONArray jsonArray = bodyDic.optJSONArray(stockData.mStockCode.toString(12));
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        // 判断是否是 delay 数据
        String firstStr = jsonArray.getString(0);
        // Position 0 is a flag, not data: "delay", compared ignoring case, sets isDelay, and any
        // other text clears it, so "DELAY" also counts.
        if (firstStr.equalsIgnoreCase("delay")) { // delay(延迟数据)
            obj.isDelay = true;
        } else { // 非延迟数据
            obj.isDelay = false;
        }

        stockData.mStockName = jsonArray.getString(1); // 证券名称
        obj.latestPrice = TNumber.stringToNumber(jsonArray.getString(3)); // 最新价
        obj.cqYesterday = TNumber.stringToNumber(jsonArray.getString(4)); // 前一交易日收盘价
        obj.cqToday = TNumber.stringToNumber(jsonArray.getString(5)); // 当日开盘价
        // 成交量
        if (jsonArray.getString(6) != null && jsonArray.getString(6).length() > 0) {
            obj.totalBargain = Double.parseDouble(jsonArray.getString(6));
        }
        // 场外量
        if (jsonArray.getString(7) != null && jsonArray.getString(7).length() > 0) {
            obj.outQ = Double.parseDouble(jsonArray.getString(7));
        }
        // 场内量
        if (jsonArray.getString(8) != null && jsonArray.getString(8).length() > 0) {
            obj.inQ = Double.parseDouble(jsonArray.getString(8)); // 场内量
        }
        obj.fiveRecordData.fBuy1 = TNumber.stringToNumber(jsonArray.getString(9)); // 买1
        obj.fiveRecordData.nBuy1 = TNumber.stringToNumber(jsonArray.getString(10)); // 买1手
        obj.fiveRecordData.fBuy2 = TNumber.stringToNumber(jsonArray.getString(11)); // 买2
        obj.fiveRecordData.nBuy2 = TNumber.stringToNumber(jsonArray.getString(12)); // 买2手
        obj.fiveRecordData.fBuy3 = TNumber.stringToNumber(jsonArray.getString(13)); // 买3
        obj.fiveRecordData.nBuy3 = TNumber.stringToNumber(jsonArray.getString(14)); // 买3手
        obj.fiveRecordData.fBuy4 = TNumber.stringToNumber(jsonArray.getString(15)); // 买4
        obj.fiveRecordData.nBuy4 = TNumber.stringToNumber(jsonArray.getString(16)); // 买4手
        obj.fiveRecordData.fBuy5 = TNumber.stringToNumber(jsonArray.getString(17)); // 买5
        obj.fiveRecordData.nBuy5 = TNumber.stringToNumber(jsonArray.getString(18)); // 买5手
        obj.fiveRecordData.fSale1 = TNumber.stringToNumber(jsonArray.getString(19)); // 卖1
        obj.fiveRecordData.nSale1 = TNumber.stringToNumber(jsonArray.getString(20)); // 卖1手
        obj.fiveRecordData.fSale2 = TNumber.stringToNumber(jsonArray.getString(21)); // 卖2
        obj.fiveRecordData.nSale2 = TNumber.stringToNumber(jsonArray.getString(22)); // 卖2手
        obj.fiveRecordData.fSale3 = TNumber.stringToNumber(jsonArray.getString(23)); // 卖3
        obj.fiveRecordData.nSale3 = TNumber.stringToNumber(jsonArray.getString(24)); // 卖3手
        obj.fiveRecordData.fSale4 = TNumber.stringToNumber(jsonArray.getString(25)); // 卖4
        obj.fiveRecordData.nSale4 = TNumber.stringToNumber(jsonArray.getString(26)); // 卖4手
        obj.fiveRecordData.fSale5 = TNumber.stringToNumber(jsonArray.getString(27)); // 卖5
        obj.fiveRecordData.nSale5 = TNumber.stringToNumber(jsonArray.getString(28)); // 卖5手
        obj.latestBargain = TNumber.stringToNumber(jsonArray.getString(29)); // 最近成交
        obj.createTime = TTime.stringToDate(jsonArray.getString(30), 126); // 时间
        obj.priceUD = TNumber.stringToNumber(jsonArray.getString(31)); // 涨跌
        obj.priceUDPercent = TNumber.stringToNumber(jsonArray.getString(32)); // 涨跌幅
        obj.highestPrice = TNumber.stringToNumber(jsonArray.getString(33)); // 最高
        obj.lowestPrice = TNumber.stringToNumber(jsonArray.getString(34)); // 最低

        // Position 35 is stored as raw text in color here, where HS reads a packed minute value
        // and HK a price.
        obj.color = jsonArray.getString(35);

        // 成交量
        if (jsonArray.getString(36) != null && jsonArray.getString(36).length() > 0) {
            obj.bargainCount = Double.parseDouble(jsonArray.getString(36));
        }
        obj.bargainMoney = TNumber.stringToNumber(jsonArray.getString(37)); // 成交额(万)
        obj.changedRate = TNumber.stringToNumber(jsonArray.getString(38)); // 换手率
        obj.marketRate = TNumber.stringToNumber(jsonArray.getString(39)); // 市盈率

        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(jsonArray.getString(40));

        // Positions 41 and 42 differ from HS and HK: a static PE and a ratio kept as text.
        // Everything up to 51 is required, and only the dividend at 52 is optional.
        obj.marketRateStatic = TNumber.stringToNumber(jsonArray.getString(41));
        obj.dRRatio = jsonArray.getString(42);
        obj.swingDay = TNumber.stringToNumber(jsonArray.getString(43)); // 当日箱体振幅
        obj.circulatMC = TNumber.stringToNumber(jsonArray.getString(44)); // 流通市值
        obj.totalMC = TNumber.stringToNumber(jsonArray.getString(45)); // 总市值
        obj.englishName = jsonArray.getString(46); // 美股 股票英文名称
        obj.profitPerOne = TNumber.stringToNumber(jsonArray.getString(47)); // 美股 每股收益
        obj.highestPricePerYear = TNumber.stringToNumber(jsonArray.getString(48)); // 美股 每年最高价
        obj.lowestPricePerYear = TNumber.stringToNumber(jsonArray.getString(49)); // 美股 每年最低价
        obj.priceChange = TNumber.stringToNumber(jsonArray.getString(50));
        obj.maketPE = TNumber.stringToNumber(jsonArray.getString(51)); // 美股 市盈率
        if (jsonArray.length() > 52) {
            obj.dividendPE = TNumber.stringToNumber(jsonArray.getString(52)); // 美股 股息
        }
        obj.isNullData = false;
    }

	/* ---------- UK realtime parsing ---------- */

    public static void parseUkRealtime(boolean isRestore, JSONObject bodyDic, RealtimeLongUK obj, BaseStockData stockData)
            throws Exception {
        // Follows parseUsRealtime position for position, except that 35 is stored as currency
        // text. The delay flag, the index block via parseZsUkBlock and the early return on a
        // missing code array work the same way.
        if (isRestore && !obj.isNullData) {
            return;
        }

        if (!isRestore) {
            if (bodyDic.has("market")) {
                String statuses = bodyDic.getString("market");
                if (statuses != null && statuses.startsWith("[")) {
                    JSONArray jsonArray = bodyDic.getJSONArray("market");
                    if (jsonArray.length() > 0) {
                        statuses = jsonArray.getString(0);
                    }
                }
                MarketsStatus.shared().setMarketsStatue(statuses); // 市场状态
            }
        }

        // 指数
        if (bodyDic.has("zhishu")) {
            JSONArray jsonArray = bodyDic.optJSONArray("zhishu");
            if (jsonArray != null) {
                obj.realtimeZSUK = StockDataParser.parseZsUkBlock(jsonArray, stockData.mStockCode.toString(12));
            }
        }

        JSONArray jsonArray = bodyDic.optJSONArray(stockData.mStockCode.toString(12));
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        // 判断是否是 delay 数据
        String firstStr = jsonArray.getString(0);
        // Same delay rule as the US parser: only the text "delay", ignoring case, marks the quote
        // as delayed.
        if (firstStr.equalsIgnoreCase("delay")) { // delay(延迟数据)
            obj.isDelay = true;
        } else { // 非延迟数据
            obj.isDelay = false;
        }

        stockData.mStockName = jsonArray.getString(1); // 证券名称
        obj.latestPrice = TNumber.stringToNumber(jsonArray.getString(3)); // 最新价
        obj.cqYesterday = TNumber.stringToNumber(jsonArray.getString(4)); // 前一交易日收盘价
        obj.cqToday = TNumber.stringToNumber(jsonArray.getString(5)); // 当日开盘价
        // 成交量
        if (jsonArray.getString(6) != null && jsonArray.getString(6).length() > 0) {
            obj.totalBargain = Double.parseDouble(jsonArray.getString(6));
        }
        // 场外量
        if (jsonArray.getString(7) != null && jsonArray.getString(7).length() > 0) {
            obj.outQ = Double.parseDouble(jsonArray.getString(7));
        }
        // 场内量
        if (jsonArray.getString(8) != null && jsonArray.getString(8).length() > 0) {
            obj.inQ = Double.parseDouble(jsonArray.getString(8)); // 场内量
        }
        obj.fiveRecordData.fBuy1 = TNumber.stringToNumber(jsonArray.getString(9)); // 买1
        obj.fiveRecordData.nBuy1 = TNumber.stringToNumber(jsonArray.getString(10)); // 买1手
        obj.fiveRecordData.fBuy2 = TNumber.stringToNumber(jsonArray.getString(11)); // 买2
        obj.fiveRecordData.nBuy2 = TNumber.stringToNumber(jsonArray.getString(12)); // 买2手
        obj.fiveRecordData.fBuy3 = TNumber.stringToNumber(jsonArray.getString(13)); // 买3
        obj.fiveRecordData.nBuy3 = TNumber.stringToNumber(jsonArray.getString(14)); // 买3手
        obj.fiveRecordData.fBuy4 = TNumber.stringToNumber(jsonArray.getString(15)); // 买4
        obj.fiveRecordData.nBuy4 = TNumber.stringToNumber(jsonArray.getString(16)); // 买4手
        obj.fiveRecordData.fBuy5 = TNumber.stringToNumber(jsonArray.getString(17)); // 买5
        obj.fiveRecordData.nBuy5 = TNumber.stringToNumber(jsonArray.getString(18)); // 买5手
        obj.fiveRecordData.fSale1 = TNumber.stringToNumber(jsonArray.getString(19)); // 卖1
        obj.fiveRecordData.nSale1 = TNumber.stringToNumber(jsonArray.getString(20)); // 卖1手
        obj.fiveRecordData.fSale2 = TNumber.stringToNumber(jsonArray.getString(21)); // 卖2
        obj.fiveRecordData.nSale2 = TNumber.stringToNumber(jsonArray.getString(22)); // 卖2手
        obj.fiveRecordData.fSale3 = TNumber.stringToNumber(jsonArray.getString(23)); // 卖3
        obj.fiveRecordData.nSale3 = TNumber.stringToNumber(jsonArray.getString(24)); // 卖3手
        obj.fiveRecordData.fSale4 = TNumber.stringToNumber(jsonArray.getString(25)); // 卖4
        obj.fiveRecordData.nSale4 = TNumber.stringToNumber(jsonArray.getString(26)); // 卖4手
        obj.fiveRecordData.fSale5 = TNumber.stringToNumber(jsonArray.getString(27)); // 卖5
        obj.fiveRecordData.nSale5 = TNumber.stringToNumber(jsonArray.getString(28)); // 卖5手
        obj.latestBargain = TNumber.stringToNumber(jsonArray.getString(29)); // 最近成交
        obj.createTime = TTime.stringToDate(jsonArray.getString(30), 126); // 时间
        obj.priceUD = TNumber.stringToNumber(jsonArray.getString(31)); // 涨跌
        obj.priceUDPercent = TNumber.stringToNumber(jsonArray.getString(32)); // 涨跌幅
        obj.highestPrice = TNumber.stringToNumber(jsonArray.getString(33)); // 最高
        obj.lowestPrice = TNumber.stringToNumber(jsonArray.getString(34)); // 最低
        // Position 35 holds the currency code here, not a colour or a minute value.
        obj.currency = jsonArray.getString(35); // 股票货币类型
        // 成交量
        if (jsonArray.getString(36) != null && jsonArray.getString(36).length() > 0) {
            obj.bargainCount = Double.parseDouble(jsonArray.getString(36));
        }
        obj.bargainMoney = TNumber.stringToNumber(jsonArray.getString(37)); // 成交额(万)
        obj.changedRate = TNumber.stringToNumber(jsonArray.getString(38)); // 换手率
        obj.marketRate = TNumber.stringToNumber(jsonArray.getString(39)); // 市盈率

        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(jsonArray.getString(40));

        obj.marketRateStatic = TNumber.stringToNumber(jsonArray.getString(41));
        obj.dRRatio = jsonArray.getString(42);
        obj.swingDay = TNumber.stringToNumber(jsonArray.getString(43)); // 当日箱体振幅
        obj.circulatMC = TNumber.stringToNumber(jsonArray.getString(44)); // 流通市值
        obj.totalMC = TNumber.stringToNumber(jsonArray.getString(45)); // 总市值
        obj.englishName = jsonArray.getString(46); // 英国 股票英文名称
        obj.profitPerOne = TNumber.stringToNumber(jsonArray.getString(47)); // 英国 每股收益
        obj.highestPricePerYear = TNumber.stringToNumber(jsonArray.getString(48)); // 英国 每年最高价
        obj.lowestPricePerYear = TNumber.stringToNumber(jsonArray.getString(49)); // 英国 每年最低价
        obj.priceChange = TNumber.stringToNumber(jsonArray.getString(50));
        obj.maketPE = TNumber.stringToNumber(jsonArray.getString(51)); // 英国 市盈率
        // The dividend at position 52 is optional, as in the US layout; positions up to 51 must
        // exist.
        if (jsonArray.length() > 52) {
            obj.dividendPE = TNumber.stringToNumber(jsonArray.getString(52)); // 英国 股息
        }
        obj.isNullData = false;
    }


	/* ---------- WH realtime parsing ---------- */

    public static void parseWhRealtime(boolean isRestore, JSONObject bodyDic, RealtimeLongWH obj, BaseStockData stockData)
            throws Exception {
        // Restore rule as elsewhere. A live call requires "market", and getString throws when it
        // is absent.
        if (isRestore && !obj.isNullData) {
            return;
        }
        if (!isRestore) {
            String statuses = bodyDic.getString("market"); // 市场状态
            if (statuses != null && statuses.startsWith("[")) {
                JSONArray jsonArray = bodyDic.getJSONArray("market");
                if (jsonArray.length() > 0) {
                    statuses = jsonArray.getString(0);
                }
            }

            MarketsStatus.shared().setMarketsStatue(statuses);
        }
        // This market has its own short layout: 3 latest, 4 spread, 5 time, 6 previous close, 7
        // open, 8 and 9 high and low, 10 and 11 buy and sell price, 12 and 13 change and percent.
        // The code's array is required, so its absence throws JSONException. Status and volumes
        // are not read.
        JSONArray jsonArray2 = bodyDic.getJSONArray(stockData.mStockCode.toString(12));
        stockData.mStockName = jsonArray2.getString(1); // 证券名称
        obj.latestPrice = TNumber.stringToNumber(jsonArray2.getString(3)); // 最新价
        obj.cqYesterday = TNumber.stringToNumber(jsonArray2.getString(6)); // 前一交易日收盘价
        obj.cqToday = TNumber.stringToNumber(jsonArray2.getString(7)); // 当日开盘价
        obj.createTime = TTime.stringToDate(jsonArray2.getString(5), 126); // 时间
        obj.priceUD = TNumber.stringToNumber(jsonArray2.getString(12)); // 涨跌
        obj.priceUDPercent = TNumber.stringToNumber(jsonArray2.getString(13)); // 涨跌幅
        obj.highestPrice = TNumber.stringToNumber(jsonArray2.getString(8)); // 最高
        obj.lowestPrice = TNumber.stringToNumber(jsonArray2.getString(9)); // 最低
        obj.dianCha = TNumber.stringToNumber(jsonArray2.getString(4)); // 点差
        obj.buyPrice = TNumber.stringToNumber(jsonArray2.getString(10)); // 买入价格
        obj.sellPrice = TNumber.stringToNumber(jsonArray2.getString(11)); // 卖出
        obj.isNullData = false;
    }

    /* ---------- FU realtime parsing ---------- */

    public static void parseFuRealtime(boolean isRestore, JSONObject bodyDic, RealtimeLongFU obj, BaseStockData stockData)
            throws Exception {
        if (isRestore && !obj.isNullData) {
            return;
        }
        // Live calls publish "market" only when it is present, unwrapping an array to its first
        // element.
        if (!isRestore && bodyDic.has("market")) {
            String statuses = bodyDic.getString("market"); // 市场状态
            if (statuses != null && statuses.startsWith("[")) {
                JSONArray jsonArray = bodyDic.getJSONArray("market");
                if (jsonArray.length() > 0) {
                    statuses = jsonArray.getString(0);
                }
            }

            MarketsStatus.shared().setMarketsStatue(statuses);
        }

        // A missing or empty code array returns early and keeps the previous delay flag and data.
        JSONArray jsonArray = bodyDic.optJSONArray(stockData.mStockCode.toString(12));
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        // Position 0 is the delay flag, compared ignoring case.
        String firstStr = jsonArray.getString(0);
        if (firstStr.equalsIgnoreCase("delay")) { // delay(延迟数据)
            obj.isDelay = true;
        } else { // 非延迟数据
            obj.isDelay = false;
        }

        stockData.mStockName = jsonArray.getString(1); // 证券名称
        obj.latestPrice = TNumber.stringToNumber(jsonArray.getString(3)); // 最新价
        obj.cqYesterday = TNumber.stringToNumber(jsonArray.getString(4)); // 前一交易日收盘价
        obj.cqToday = TNumber.stringToNumber(jsonArray.getString(5)); // 当日开盘价
        // 成交量
        if (jsonArray.getString(6) != null && jsonArray.getString(6).length() > 0) {
            obj.totalBargain = Double.parseDouble(jsonArray.getString(6));
        }
        // 场外量
        if (jsonArray.getString(7) != null && jsonArray.getString(7).length() > 0) {
            obj.outQ = Double.parseDouble(jsonArray.getString(7));
        }
        // 场内量
        if (jsonArray.getString(8) != null && jsonArray.getString(8).length() > 0) {
            obj.inQ = Double.parseDouble(jsonArray.getString(8)); // 场内量
        }
        obj.fiveRecordData.fBuy1 = TNumber.stringToNumber(jsonArray.getString(9)); // 买1
        obj.fiveRecordData.nBuy1 = TNumber.stringToNumber(jsonArray.getString(10)); // 买1手
        obj.fiveRecordData.fBuy2 = TNumber.stringToNumber(jsonArray.getString(11)); // 买2
        obj.fiveRecordData.nBuy2 = TNumber.stringToNumber(jsonArray.getString(12)); // 买2手
        obj.fiveRecordData.fBuy3 = TNumber.stringToNumber(jsonArray.getString(13)); // 买3
        obj.fiveRecordData.nBuy3 = TNumber.stringToNumber(jsonArray.getString(14)); // 买3手
        obj.fiveRecordData.fBuy4 = TNumber.stringToNumber(jsonArray.getString(15)); // 买4
        obj.fiveRecordData.nBuy4 = TNumber.stringToNumber(jsonArray.getString(16)); // 买4手
        obj.fiveRecordData.fBuy5 = TNumber.stringToNumber(jsonArray.getString(17)); // 买5
        obj.fiveRecordData.nBuy5 = TNumber.stringToNumber(jsonArray.getString(18)); // 买5手
        obj.fiveRecordData.fSale1 = TNumber.stringToNumber(jsonArray.getString(19)); // 卖1
        obj.fiveRecordData.nSale1 = TNumber.stringToNumber(jsonArray.getString(20)); // 卖1手
        obj.fiveRecordData.fSale2 = TNumber.stringToNumber(jsonArray.getString(21)); // 卖2
        obj.fiveRecordData.nSale2 = TNumber.stringToNumber(jsonArray.getString(22)); // 卖2手
        obj.fiveRecordData.fSale3 = TNumber.stringToNumber(jsonArray.getString(23)); // 卖3
        obj.fiveRecordData.nSale3 = TNumber.stringToNumber(jsonArray.getString(24)); // 卖3手
        obj.fiveRecordData.fSale4 = TNumber.stringToNumber(jsonArray.getString(25)); // 卖4
        obj.fiveRecordData.nSale4 = TNumber.stringToNumber(jsonArray.getString(26)); // 卖4手
        obj.fiveRecordData.fSale5 = TNumber.stringToNumber(jsonArray.getString(27)); // 卖5
        obj.fiveRecordData.nSale5 = TNumber.stringToNumber(jsonArray.getString(28)); // 卖5手
        obj.latestBargain = TNumber.stringToNumber(jsonArray.getString(29)); // 最近成交
        obj.createTime = TTime.stringToDate(jsonArray.getString(30), 126); // 时间
        obj.priceUD = TNumber.stringToNumber(jsonArray.getString(31)); // 涨跌
        obj.priceUDPercent = TNumber.stringToNumber(jsonArray.getString(32)); // 涨跌幅
        obj.highestPrice = TNumber.stringToNumber(jsonArray.getString(33)); // 最高
        obj.lowestPrice = TNumber.stringToNumber(jsonArray.getString(34)); // 最低
        obj.currency = jsonArray.getString(35); // 股票货币类型
        // 成交量
        if (jsonArray.getString(36) != null && jsonArray.getString(36).length() > 0) {
            obj.bargainCount = Double.parseDouble(jsonArray.getString(36));
        }
        obj.bargainMoney = TNumber.stringToNumber(jsonArray.getString(37)); // 成交额(万)
        // Positions 38 and 39 carry open interest and its daily change here, in place of the
        // turnover rate and PE of the stock layouts.
        obj.holdCount = TNumber.stringToNumber(jsonArray.getString(38)); // 持仓量
        obj.riZengCang = TNumber.stringToNumber(jsonArray.getString(39)); // 日增仓
        // 涨停跌停状况
        stockData.mStockStatus = parseIndicator(jsonArray.getString(40));

        // Positions 41 to 58 are all required. An array shorter than 59 entries throws
        // JSONException after the earlier fields were written, leaving obj partly updated with
        // isNullData unchanged.
        obj.yesterdayDealPrice = TNumber.stringToNumber(jsonArray.getString(41)); // 昨日结算价
        obj.lastDay = jsonArray.getString(42);
        obj.swingDay = TNumber.stringToNumber(jsonArray.getString(43)); // 当日箱体振幅
        obj.highLowWater = TNumber.stringToNumber(jsonArray.getString(44));
        obj.averagePrice = TNumber.stringToNumber(jsonArray.getString(45)); // 平均
        obj.englishName = jsonArray.getString(46); // 英文名称
        obj.profitPerOne = TNumber.stringToNumber(jsonArray.getString(47)); // 每股收益
        obj.highestPricePerYear = TNumber.stringToNumber(jsonArray.getString(48)); // 每年最高价
        obj.lowestPricePerYear = TNumber.stringToNumber(jsonArray.getString(49)); // 每年最低价
        obj.weicha = TNumber.stringToNumber(jsonArray.getString(50));
        obj.maketPE = TNumber.stringToNumber(jsonArray.getString(51)); // 市盈率
        obj.dividendPE = TNumber.stringToNumber(jsonArray.getString(52)); // 股息
        obj.totalMC = TNumber.stringToNumber(jsonArray.getString(53)); // 市值
        obj.yearZdf = TNumber.stringToNumber(jsonArray.getString(54)); // 年涨跌幅
        obj.fiveDayZdf = TNumber.stringToNumber(jsonArray.getString(55)); // 5日涨跌幅
        obj.stockType = jsonArray.getString(56); // 所属种类

        // roe and roa at positions 57 and 58 are kept as raw text.
        obj.roe = jsonArray.getString(57);
        obj.roa = jsonArray.getString(58);

        obj.isNullData = false;
    }

    /* ---------- SP realtime parsing ---------- */

    /**
     * Spot goods quote. RealtimeLongSP holds RealtimeLongFU's fields less the order book, so the
     * array under the code is read at parseFuRealtime's positions (9-28, the order book, skipped).
     */
    public static void parseQtData(boolean isRestore, JSONObject bodyDic, RealtimeLongSP obj, BaseStockData stockData)
            throws Exception {
        // Same restore rule: a filled object is left alone on restore.
        if (isRestore && !obj.isNullData) {
            return;
        }
        // "market" is optional on live calls and is unwrapped from an array.
        if (!isRestore && bodyDic.has("market")) {
            String statuses = bodyDic.getString("market"); // 市场状态
            if (statuses != null && statuses.startsWith("[")) {
                JSONArray jsonArray = bodyDic.getJSONArray("market");
                if (jsonArray.length() > 0) {
                    statuses = jsonArray.getString(0);
                }
            }

            MarketsStatus.shared().setMarketsStatue(statuses);
        }

        // Returns early, without touching the delay flag, when the code's array is missing or
        // empty.
        JSONArray jsonArray = bodyDic.optJSONArray(stockData.mStockCode.toString(12));
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        // Single-expression delay flag with the same rule as parseFuRealtime.
        obj.isDelay = jsonArray.getString(0).equalsIgnoreCase("delay"); // delay(延迟数据)

        stockData.mStockName = jsonArray.getString(1); // 证券名称
        obj.latestPrice = TNumber.stringToNumber(jsonArray.getString(3)); // 最新价
        obj.cqYesterday = TNumber.stringToNumber(jsonArray.getString(4)); // 前一交易日收盘价
        obj.cqToday = TNumber.stringToNumber(jsonArray.getString(5)); // 当日开盘价
        if (jsonArray.getString(6) != null && jsonArray.getString(6).length() > 0) {
            obj.totalBargain = Double.parseDouble(jsonArray.getString(6));
        }
        if (jsonArray.getString(7) != null && jsonArray.getString(7).length() > 0) {
            obj.outQ = Double.parseDouble(jsonArray.getString(7));
        }
        if (jsonArray.getString(8) != null && jsonArray.getString(8).length() > 0) {
            obj.inQ = Double.parseDouble(jsonArray.getString(8));
        }
        // Positions 29 to 58 carry the same fields as in parseFuRealtime and are all required.
        obj.latestBargain = TNumber.stringToNumber(jsonArray.getString(29)); // 最近成交
        obj.createTime = TTime.stringToDate(jsonArray.getString(30), 126); // 时间
        obj.priceUD = TNumber.stringToNumber(jsonArray.getString(31)); // 涨跌
        obj.priceUDPercent = TNumber.stringToNumber(jsonArray.getString(32)); // 涨跌幅
        obj.highestPrice = TNumber.stringToNumber(jsonArray.getString(33)); // 最高
        obj.lowestPrice = TNumber.stringToNumber(jsonArray.getString(34)); // 最低
        obj.currency = jsonArray.getString(35); // 货币类型
        if (jsonArray.getString(36) != null && jsonArray.getString(36).length() > 0) {
            obj.bargainCount = Double.parseDouble(jsonArray.getString(36));
        }
        obj.bargainMoney = TNumber.stringToNumber(jsonArray.getString(37)); // 成交额
        obj.holdCount = TNumber.stringToNumber(jsonArray.getString(38)); // 持仓量
        obj.riZengCang = TNumber.stringToNumber(jsonArray.getString(39)); // 日增仓
        // Status is reduced to its first character, or 'O' when empty.
        stockData.mStockStatus = parseIndicator(jsonArray.getString(40));

        obj.yesterdayDealPrice = TNumber.stringToNumber(jsonArray.getString(41)); // 昨日结算价
        obj.lastDay = jsonArray.getString(42);
        obj.swingDay = TNumber.stringToNumber(jsonArray.getString(43)); // 振幅
        obj.highLowWater = TNumber.stringToNumber(jsonArray.getString(44));
        obj.averagePrice = TNumber.stringToNumber(jsonArray.getString(45)); // 平均
        obj.englishName = jsonArray.getString(46); // 英文名称
        obj.profitPerOne = TNumber.stringToNumber(jsonArray.getString(47));
        obj.highestPricePerYear = TNumber.stringToNumber(jsonArray.getString(48)); // 52周最高
        obj.lowestPricePerYear = TNumber.stringToNumber(jsonArray.getString(49)); // 52周最低
        obj.weicha = TNumber.stringToNumber(jsonArray.getString(50));
        obj.maketPE = TNumber.stringToNumber(jsonArray.getString(51));
        obj.dividendPE = TNumber.stringToNumber(jsonArray.getString(52));
        obj.totalMC = TNumber.stringToNumber(jsonArray.getString(53));
        obj.yearZdf = TNumber.stringToNumber(jsonArray.getString(54)); // 年涨跌幅
        obj.fiveDayZdf = TNumber.stringToNumber(jsonArray.getString(55)); // 5日涨跌幅
        obj.stockType = jsonArray.getString(56);

        obj.roe = jsonArray.getString(57);
        obj.roa = jsonArray.getString(58);

        // Reached only when all positions up to 58 were read.
        obj.isNullData = false;
    }

    /* ---------- HDFU realtime parsing ---------- */

    /**
     * HK derivative futures quote. The array under the code opens as every market's does (0 delay,
     * 1 name, 2 code, 3 latest, 4 previous close, 5 open) and goes on in RealtimeLongHDFU's field
     * order: 6 previous settlement, 7 open interest, 8 its change, 9 expiry, 10 time, 11-12 change and
     * percent, 13-14 high/low, 15 volume, 16 turnover, 17 status, 18-19 52-week high/low, 20 type,
     * 21 related code, 22 currency, 23 average price, 24 reserved.
     */
    public static void parseHdFuRealtimeData(boolean isRestore, JSONObject bodyDic, RealtimeLongHDFU obj,
                                             BaseStockData stockData) throws Exception {
        // Uses the accessor isNullData(); otherwise the same restore rule as the other parsers.
        if (isRestore && !obj.isNullData()) {
            return;
        }
        // "market" is optional and is unwrapped from an array, as in the FU and SP parsers.
        if (!isRestore && bodyDic.has("market")) {
            String statuses = bodyDic.getString("market"); // 市场状态
            if (statuses != null && statuses.startsWith("[")) {
                JSONArray jsonArray = bodyDic.getJSONArray("market");
                if (jsonArray.length() > 0) {
                    statuses = jsonArray.getString(0);
                }
            }

            MarketsStatus.shared().setMarketsStatue(statuses);
        }

        // An absent or empty code array leaves obj unchanged.
        JSONArray jsonArray = bodyDic.optJSONArray(stockData.mStockCode.toString(12));
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        obj.setDelay(jsonArray.getString(0).equalsIgnoreCase("delay")); // delay(延迟数据)
        obj.setStockName(jsonArray.getString(1));
        // The name is kept on obj and copied to stockData, so both hold the same text.
        stockData.mStockName = obj.getStockName(); // 证券名称
        obj.setStockCode(jsonArray.getString(2));
        obj.setLatestPrice(TNumber.stringToNumber(jsonArray.getString(3))); // 最新价
        obj.setCqYesterday(TNumber.stringToNumber(jsonArray.getString(4))); // 昨收
        obj.setCqToday(TNumber.stringToNumber(jsonArray.getString(5))); // 今开
        obj.setYesterdayDealPrice(TNumber.stringToNumber(jsonArray.getString(6))); // 昨结算
        obj.setHoldCount(TNumber.stringToNumber(jsonArray.getString(7))); // 持仓量
        obj.setRiZengCang(TNumber.stringToNumber(jsonArray.getString(8))); // 日增仓
        obj.setValidDate(jsonArray.getString(9));
        obj.setCreateTime(TTime.stringToDate(jsonArray.getString(10), 126)); // 时间
        obj.setPriceUD(TNumber.stringToNumber(jsonArray.getString(11))); // 涨跌
        obj.setPriceUDPercent(TNumber.stringToNumber(jsonArray.getString(12))); // 涨跌幅
        obj.setHighestPrice(TNumber.stringToNumber(jsonArray.getString(13))); // 最高
        obj.setLowestPrice(TNumber.stringToNumber(jsonArray.getString(14))); // 最低
        obj.setBargainCount(TNumber.stringToNumber(jsonArray.getString(15))); // 成交量
        obj.setBargainMoney(TNumber.stringToNumber(jsonArray.getString(16))); // 成交额
        obj.setStockStatus(jsonArray.getString(17));
        // mStockStatus takes only the first character of position 17 through parseIndicator, while
        // obj keeps the full status text.
        stockData.mStockStatus = parseIndicator(obj.getStockStatus());
        obj.setHighestPricePerYear(TNumber.stringToNumber(jsonArray.getString(18))); // 52周最高
        obj.setLowestPricePerYear(TNumber.stringToNumber(jsonArray.getString(19))); // 52周最低
        obj.setStockType(jsonArray.getString(20));
        obj.setRelatedStockCode(jsonArray.getString(21));
        obj.setCurrency(jsonArray.getString(22));
        obj.setAvgPrice(TNumber.stringToNumber(jsonArray.getString(23))); // 均价
        // Position 24 is optional; every position up to 23 is required and throws JSONException
        // when missing.
        if (jsonArray.length() > 24) {
            obj.setPreserved(jsonArray.getString(24));
        }
        obj.setNullData(false);
    }

    /* ---------- Time-series parsing ---------- */

    public static MinuteData parseMinuteData(JSONObject obj, TNumber yesterdayPrice) throws Exception {
        // Builds one trading day of minute lines from the "data" array of "time price
        // cumulativeVolume" strings, separated by spaces; entries with fewer than three parts are
        // skipped. "prec" overrides the caller's previous close. Each line's volume is its
        // difference from the running total, and the average price is the running money divided by
        // the running volume.
        MinuteData data = new MinuteData();
        if (obj.has("prec")) {
            data.cqYesterday = TNumber.stringToNumber(obj.getString("prec"));
        } else {
            data.cqYesterday = yesterdayPrice;
        }
        JSONArray jsonArray = obj.getJSONArray("data");

        // Start as empty TNumbers, so a day with no usable line returns them as its high and low.
        TNumber highPrice = new TNumber();
        TNumber lowPrice = new TNumber();
        double highBargainCount = 0.0;
        double lowBargainCount = 0.0;
        double accumBargainCount = 0.0;
        boolean isFirstMinuteLine = true;

        // Running sum of volume times price across the day, kept as a float.
        float lastBargainMoney = 0.0F;
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            String tempStr = jsonArray.getString(i);
            MinuteLine minuteLine = new MinuteLine();
            String[] infoStrArray = tempStr.split(" "); // 获取价格/单笔成交量成数组
            // Entries split into fewer than three parts add no line and leave the running totals
            // unchanged.
            if (infoStrArray.length >= 3) {
                minuteLine.time = TTime.stringToDate(infoStrArray[0], 24); // 设置时间
                TNumber price = TNumber.stringToNumber(infoStrArray[1]); // 获取价格
                // A zero price means no trade in that minute. The first entry takes the previous
                // close and later ones copy the previous line's price, so the curve never drops to
                // zero. copy writes into the parsed TNumber itself.
                if (price.doubleValue == 0) {
                    if (i == 0) { // 如果是个股票当天有数据，但是第一分钟没有成交，则把昨收记录下来，防止分时线绘制不了。
                        price.copy(data.cqYesterday);
                    } else { // 其他没有价格的地方，拿前一个赋值到这里，这样图上面，有点没线显示，就有点像断线。
                        price.copy(data.minuteLines.get(i - 1).price);
                    }
                }

                // The price as a double after the fill-in above; it feeds the extremes and the
                // money total.
                double pickPrice = price.doubleValue;

                // 计算每一分钟线的成交量
                double strBill = 0.0;
                // An empty volume counts as 0, which the next check then raises to the running
                // total.
                if (infoStrArray[2] != null && infoStrArray[2].length() > 0) { // 成交量
                    strBill = Double.parseDouble(infoStrArray[2]);
                }
                // A cumulative value below the running total is raised to it, so that minute's
                // volume becomes 0 rather than negative. For example, totals 100, 250, 240 give
                // per-minute volumes 100, 150, 0, and the running total stays at 250.
                if (strBill < accumBargainCount) { // 还原到堆叠在一起的状态
                    strBill = accumBargainCount;
                }
                double bargainCounts = strBill - accumBargainCount;
                accumBargainCount = strBill;

                // The first line seeds the price and volume extremes. The price seed waits for a
                // line with a non-negative price, and until then the volume extremes are reset on
                // every line.
                if (isFirstMinuteLine) {
                    if (pickPrice >= 0) {
                        highPrice = price; // 设置最高价
                        lowPrice = price; // 设置最低价
                        isFirstMinuteLine = false;
                    }
                    highBargainCount = bargainCounts; // 设置最大成交量
                    lowBargainCount = bargainCounts; // 设置最小成交量
                } else {
                    // 这一部分，是处理分时价位的最值
                    if (pickPrice >= 0) {
                        // Negated comparisons keep the current extreme on ties, so the earliest
                        // line that reaches a value stays as the high or low.
                        if (!(highPrice.doubleValue >= pickPrice)) {
                            highPrice = price;
                        }
                        if (!(lowPrice.doubleValue <= pickPrice)) {
                            lowPrice = price;
                        }
                    }
                    highBargainCount = Math.max(highBargainCount, bargainCounts);
                    lowBargainCount = Math.min(lowBargainCount, bargainCounts);
                }

                minuteLine.price = price;
                // Example: prices 10 then 12 with volumes 100 and 50 give money 1000 then 1600,
                // and averages 10.0 then 1600 / 150, about 10.67.
                lastBargainMoney = (float) (lastBargainMoney + bargainCounts * pickPrice);
                double avgPrice = 0.0;
                if (accumBargainCount > 0) {
                    avgPrice = lastBargainMoney / accumBargainCount;
                }

                // With no volume yet the average would be 0, so it takes the minute's price and
                // the average line starts at the price.
                if (Math.abs(accumBargainCount) < 1.0E-6F) {
                    // 如果累计成交量为0的时候，就把当前价赋值给均价
                    avgPrice = pickPrice;
                }

                // The average carries the price's lLength and rLength.
                minuteLine.avgPrice = new TNumber(avgPrice, minuteLine.price.lLength, minuteLine.price.rLength);
                minuteLine.bargainCount = Math.max(bargainCounts, 0);

                data.minuteLines.add(minuteLine);
            }
        }
        data.highPrice = highPrice;
        data.lowPrice = lowPrice;
        data.highBargainCount = highBargainCount;
        // lowBargainCount is clamped at 0 when stored. highPrice and lowPrice are the same TNumber
        // objects the lines hold, so changing them changes those lines.
        data.lowBargainCount = Math.max(lowBargainCount, 0);
        // getString throws when "date" is absent, after all lines were already built, and the
        // whole day is then lost to the caller.
        data.date = TTime.stringToDate(obj.getString("date"), 70);
        return data;
    }

    /**
     * Builds the multi-day view. Each element of jsonArray that is a JSON object is parsed by
     * parseMinuteData and inserted at the front, so minuteDays holds the days in reverse of the
     * array. Days with lines are merged into shared previous close, open, price and volume
     * extremes, and every day but the last in minuteDays is padded to targetLineSize lines. An
     * exception while parsing or merging returns null; one while padding is only printed.
     */
    private static Minute5DayData buildMinute5DayData(JSONArray jsonArray, int targetLineSize, TNumber cqYesterday) {
        Minute5DayData data = new Minute5DayData();
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject tempDic = null;
                try {
                    // A non-object element throws here and is skipped, so the remaining days still
                    // parse.
                    tempDic = (JSONObject)jsonArray.getJSONObject(i);
                } catch (Exception e1) {
                }

                if (tempDic != null) {
                    MinuteData nextMinuteData = StockDataParser.parseMinuteData(tempDic, cqYesterday);
                    // Prepending reverses the order: an array [d1, d2, d3] becomes minuteDays [d3,
                    // d2, d1].
                    data.minuteDays.add(0, nextMinuteData);
                }
            }

            // 在如下代码添加缺省处理。
            boolean isFirstDayLine = true;
            // Days without lines are skipped, so the first non-empty day seeds the totals and
            // later days only widen them.
            int mOriLen = data.minuteDays.size();
            for (int i = 0; i < mOriLen; i++) {
                MinuteData mDay = data.minuteDays.get(i);
                if (mDay.minuteLines.size() == 0) {
                    continue;
                }

                if (isFirstDayLine) {
                    data.cqYesterday = mDay.cqYesterday.clone();
                    data.cqToday = mDay.cqToday.clone();
                    data.highPrice = mDay.highPrice.clone();
                    data.lowPrice = mDay.lowPrice.clone();
                    data.highBargainCount = mDay.highBargainCount;
                    data.lowBargainCount = mDay.lowBargainCount;
                    isFirstDayLine = false;
                } else {
                    // The high keeps the larger value; on a tie the earlier day's object stays.
                    data.highPrice = (data.highPrice.doubleValue >= mDay.highPrice.doubleValue ? data.highPrice : mDay.highPrice);
                    data.highBargainCount = Math.max(data.highBargainCount, mDay.highBargainCount);
                    // When both lows are non-negative the smaller one wins. If either is negative
                    // the larger is kept instead, so -1 against 8 gives 8.
                    if (data.lowPrice.doubleValue >= 0 && mDay.lowPrice.doubleValue >= 0) {
                        data.lowPrice = (data.lowPrice.doubleValue <= mDay.lowPrice.doubleValue ? data.lowPrice : mDay.lowPrice);
                    } else {
                        data.lowPrice = (data.lowPrice.doubleValue >= mDay.lowPrice.doubleValue ? data.lowPrice : mDay.lowPrice);
                    }
                    data.lowBargainCount = Math.min(data.lowBargainCount, mDay.lowBargainCount);
                }
            }

            // 下面的代码为补充5日分时数据
            try {
                // Padding covers indexes 0 to count - 2, meaning every day except the last in
                // minuteDays, which after the reversal is the array's first object.
                int count = data.minuteDays.size();
                for (int i = 0; i < count - 1; i++) {
                    int lineSize = data.minuteDays.get(i).minuteLines.size();
                    // Each padded line repeats the day's last time, price and average with zero
                    // volume. With a target of 242, a day of 240 lines gains 2, and a day already
                    // at or over the target gains none. A day with no lines throws at get(-1),
                    // which stops padding for the days after it.
                    int spaceSize = targetLineSize - lineSize;
                    MinuteLine sMinuteLine = data.minuteDays.get(i).minuteLines.get(lineSize - 1);
                    for (int j = 0; j < spaceSize; j++) {
                        MinuteLine mMinuteLine = new MinuteLine();
                        mMinuteLine.time = sMinuteLine.time;
                        // Padded lines share the last line's time, price and average objects
                        // rather than holding their own.
                        mMinuteLine.price = sMinuteLine.price;
                        mMinuteLine.bargainCount = 0;
                        mMinuteLine.bargainMoney = new TNumber();
                        mMinuteLine.avgPrice = sMinuteLine.avgPrice;
                        data.minuteDays.get(i).minuteLines.add(mMinuteLine);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return data;
    }

    public static Minute5DayData parseMinute5DayFor242(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 242 lines.
        return buildMinute5DayData(jsonArray, 242, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor332(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 332 lines.
        return buildMinute5DayData(jsonArray, 332, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor391(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 391 lines.
        return buildMinute5DayData(jsonArray, 391, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor511(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 511 lines.
        return buildMinute5DayData(jsonArray, 511, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor242Alt(JSONArray jsonArray, TNumber cqYesterday) {
        // Same target of 242 lines as parseMinute5DayFor242.
        return buildMinute5DayData(jsonArray, 242, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor516(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 516 lines.
        return buildMinute5DayData(jsonArray, 516, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor511Alt(JSONArray jsonArray, TNumber cqYesterday) {
        // Same target of 511 lines as parseMinute5DayFor511.
        return buildMinute5DayData(jsonArray, 511, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor362(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 362 lines.
        return buildMinute5DayData(jsonArray, 362, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor1381(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 1381 lines.
        return buildMinute5DayData(jsonArray, 1381, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor1381Alt(JSONArray jsonArray, TNumber cqYesterday) {
        // Same target of 1381 lines as parseMinute5DayFor1381.
        return buildMinute5DayData(jsonArray, 1381, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor1057(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 1057 lines.
        return buildMinute5DayData(jsonArray, 1057, cqYesterday);
    }

    public static Minute5DayData parseMinute5DayFor276(JSONArray jsonArray, TNumber cqYesterday) {
        // Pads each earlier day to 276 lines.
        return buildMinute5DayData(jsonArray, 276, cqYesterday);
    }

    /**
     * HK derivative futures: each earlier day padded to the market's day length
     * (StockPageUtils.getMarketCode).
     */
    public static Minute5DayData parseMinute5DayHdFu(JSONArray jsonArray, TNumber cqYesterday, BaseStockData stockData) {
        return buildMinute5DayData(jsonArray, StockPageUtils.getMarketCode(stockData), cqYesterday);
    }

    /**
     * Spot goods: each earlier day padded to the market's day length (StockPageUtils.getMarketCode).
     */
    public static Minute5DayData parseMinute5DayDataSP(JSONArray jsonArray, TNumber cqYesterday, BaseStockData stockData) {
        return buildMinute5DayData(jsonArray, StockPageUtils.getMarketCode(stockData), cqYesterday);
    }

    /* ---------- K-line parsing ---------- */

    public static ArrayList<KLineItem> parseKLineItems(JSONArray jsonArray, int graphType, String issuePrice) {
        // A null array gives null. Rows shorter than six entries are skipped. Any failure outside
        // the optional seventh entry, such as a non-array row or a bad volume, discards the whole
        // list and returns null.
        if (jsonArray == null) {
            return null;
        }
        KLineData data = new KLineData();

        try {
            int length = jsonArray.length();
            TNumber issuePrices = null;
            // A non-empty issue price is parsed once, and the same TNumber object is shared by
            // every item.
            if (!TextUtils.isEmpty(issuePrice)) {
                issuePrices = TNumber.unsafeStringToNumber(issuePrice);
            }
            for (int i = 0; i < length; i++) {
                // getJSONArray throws on a non-array row, which ends the whole parse with null
                // rather than skipping the row.
                JSONArray subJsonArray = (JSONArray) jsonArray.getJSONArray(i);
                if (subJsonArray.length() >= 6) {
                    // 格式: [ date, open, close, high, low, volume ]
                    KLineItem item = new KLineItem();

                    // 第一个值是日期
                    int pointsSize = StockGraphType.getPointCount(graphType);
                    // The date is read with the point count of the chart type, so the same text
                    // can be read differently for different graph types.
                    item.date = TTime.stringToDate(subJsonArray.getString(0), pointsSize);

                    item.openPrice = TNumber.unsafeStringToNumber(subJsonArray.getString(1));
                    item.closePrice = TNumber.unsafeStringToNumber(subJsonArray.getString(2));
                    item.highPrice = TNumber.unsafeStringToNumber(subJsonArray.getString(3));
                    item.lowPrice = TNumber.unsafeStringToNumber(subJsonArray.getString(4));
                    item.issuePrice = issuePrices;

                    // High and low are widened to contain open and close, and only doubleValue
                    // changes. For example, open 10, close 12, high 11, low 10.5 becomes high 12
                    // and low 10.
                    if (item.highPrice.doubleValue < item.openPrice.doubleValue) {
                        item.highPrice.doubleValue = item.openPrice.doubleValue;
                    }
                    if (item.highPrice.doubleValue < item.closePrice.doubleValue) {
                        item.highPrice.doubleValue = item.closePrice.doubleValue;
                    }
                    if (item.lowPrice.doubleValue > item.openPrice.doubleValue) {
                        item.lowPrice.doubleValue = item.openPrice.doubleValue;
                    }
                    if (item.lowPrice.doubleValue > item.closePrice.doubleValue) {
                        item.lowPrice.doubleValue = item.closePrice.doubleValue;
                    }

                    if (subJsonArray.getString(5) != null && subJsonArray.getString(5).length() > 0) {
                        item.bargainCount = Double.parseDouble(subJsonArray.getString(5));
                    }
                    // cachedBargainCount starts equal to the raw volume.
                    item.cachedBargainCount = item.bargainCount;
                    try {
                        if (subJsonArray.length() > 6) {
                            if (subJsonArray.getString(6) != null && subJsonArray.getString(6).length() > 0) {
                                // The seventh entry is multiplied by 10000 into bargainMoney, so
                                // "12.5" becomes 125000. A bad value there is ignored and the item
                                // is kept.
                                item.bargainMoney = Double.parseDouble(subJsonArray.getString(6)) * 10000;
                            }
                        }
                    } catch (Exception e) {
                    }
                    data.klineItems.add(item);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return data.klineItems;
    }



    public static ArrayList<KLineItem> parseKLineItemsWithVersion(JSONArray jsonArray, String version, int graphType, String issuePrice) {
        // Like parseKLineItems, but non-array rows are skipped through optJSONArray, each item
        // records version, and the optional tail holds a dividend object at 6, the change rate at
        // 7, turnover at 8, trade days at 9 and the hold amount at 10.
        if (jsonArray == null) {
            return null;
        }
        KLineData data = new KLineData();

        try {
            int length = jsonArray.length();
            TNumber issuePrices = null;
            if (!TextUtils.isEmpty(issuePrice)) {
                issuePrices = TNumber.unsafeStringToNumber(issuePrice);
            }
            for (int i = 0; i < length; i++) {
                JSONArray subJsonArray = jsonArray.optJSONArray(i);
                if (subJsonArray != null) {
                    if (subJsonArray.length() >= 6) {
                        // 格式: [ date, open, close, high, low, volume ]
                        KLineItem item = new KLineItem();

                        // 第一个值是日期
                        int pointsSize = StockGraphType.getPointCount(graphType);
                        item.date = TTime.stringToDate(subJsonArray.getString(0), pointsSize);

                        item.openPrice = TNumber.unsafeStringToNumber(subJsonArray.getString(1));
                        item.closePrice = TNumber.unsafeStringToNumber(subJsonArray.getString(2));
                        item.highPrice = TNumber.unsafeStringToNumber(subJsonArray.getString(3));
                        item.lowPrice = TNumber.unsafeStringToNumber(subJsonArray.getString(4));
                        item.issuePrice = issuePrices;

                        try {
                            // A missing or bad position 7 leaves changeRate unset without failing
                            // the row.
                            item.changeRate = TNumber.unsafeStringToNumber(subJsonArray.getString(7));
                        } catch (Exception e) {
                        }

                        if (item.highPrice.doubleValue < item.openPrice.doubleValue) {
                            item.highPrice.doubleValue = item.openPrice.doubleValue;
                        }
                        if (item.highPrice.doubleValue < item.closePrice.doubleValue) {
                            item.highPrice.doubleValue = item.closePrice.doubleValue;
                        }
                        if (item.lowPrice.doubleValue > item.openPrice.doubleValue) {
                            item.lowPrice.doubleValue = item.openPrice.doubleValue;
                        }
                        if (item.lowPrice.doubleValue > item.closePrice.doubleValue) {
                            item.lowPrice.doubleValue = item.closePrice.doubleValue;
                        }

                        if (subJsonArray.getString(5) != null && subJsonArray.getString(5).length() > 0) {
                            item.bargainCount = Double.parseDouble(subJsonArray.getString(5));
                        }
                        item.cachedBargainCount = item.bargainCount;
                        item.version = version;
                        try {
                            if (subJsonArray.length() > 6) {
                                // getJSONObject throws when position 6 is not an object. That
                                // jumps to the catch below and skips turnover, trade days and hold
                                // amount for the row, while the item itself is still added.
                                JSONObject obj = subJsonArray.getJSONObject(6);
                                if (obj != null) {
                                    KLineItemFHData fhDatas = new KLineItemFHData();
                                    if (obj.has("cqr")) {
                                        fhDatas.cqr = obj.getString("cqr");
                                    }
                                    if (obj.has("FHcontent")) {
                                        fhDatas.FHcontent = obj.getString("FHcontent");
                                    }
                                    if (obj.has("HGcontent")) {
                                        fhDatas.hk_HGcontent = obj.getString("HGcontent");
                                    }
                                    if (obj.has("hgcgContent")) {
                                        fhDatas.hgcgContent = obj.getString("hgcgContent");
                                    }
                                    if (obj.has("ggContent")) {
                                        fhDatas.hk_GGcontent = obj.getString("ggContent");
                                    }
                                    if (obj.has("paixiri")) {
                                        fhDatas.paixiri = obj.getString("paixiri");
                                    }
                                    if (obj.has("nd")) {
                                        fhDatas.hs_nd = obj.getString("nd");
                                    }
                                    if (obj.has("djr")) {
                                        fhDatas.hs_djr = obj.getString("djr");
                                    }

                                    // The dividend data is attached only when it has a non-empty
                                    // cqr, so content without cqr is dropped.
                                    if (fhDatas.cqr != null && fhDatas.cqr.length() > 0) {
                                        item.fhData = fhDatas;
                                    }
                                }
                            }

                            if (subJsonArray.length() > 8) {
                                if (subJsonArray.getString(8) != null && subJsonArray.getString(8).length() > 0) {
                                    // Turnover at position 8 uses the same multiply-by-10000 rule
                                    // as the seventh entry of parseKLineItems.
                                    item.bargainMoney = Double.parseDouble(subJsonArray.getString(8)) * 10000;
                                }
                            }
                            if (subJsonArray.length() > 9) {
                                if (!TextUtils.isEmpty(subJsonArray.optString(9))) {
                                    try {
                                        String string = subJsonArray.optString(9);
                                        // Trade days accept "12" or "12.0". The decimal form is
                                        // truncated, so "12.9" gives 12, and an unparseable value
                                        // only prints a stack trace.
                                        if (!string.contains("."))
                                            item.tradeDays = Integer.parseInt(subJsonArray.optString(9));
                                        else
                                            item.tradeDays = (int) Double.parseDouble(subJsonArray.optString(9));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (subJsonArray.length() > 10) {
                                if (!TextUtils.isEmpty(subJsonArray.optString(10))) {
                                    item.holdAmount = TNumber.stringToNumber(subJsonArray.optString(10));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        data.klineItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure outside a row's optional tail returns null for the whole list.
            return null;
        }
        return data.klineItems;
    }


    /**
     * The "nodes" rows of the K-line replies, read as parseKLineItemsWithVersion reads the period
     * arrays of the per-stock replies (prec handed on as the Java twins hand it). With fillNodes
     * (minute K-lines) a node with no trade, all four prices 0, takes the previous node's close,
     * as parseMinuteData carries the last price into a minute with no trade.
     */
    public static ArrayList<KLineItem> parseKlineNodes(JSONArray nodes, String version, int graphType, String prec,
                                                       boolean fillNodes) {
        ArrayList<KLineItem> items = parseKLineItemsWithVersion(nodes, version, graphType, prec);
        if (items == null || !fillNodes) {
            return items;
        }
        // Starts at 1 because the first node has nothing before it. Filling runs forward, so a run
        // of empty nodes all take the close carried from the last traded node: closes 10, empty,
        // empty become 10, 10, 10.
        for (int i = 1; i < items.size(); i++) {
            KLineItem item = items.get(i);
            if (item.openPrice.doubleValue == 0 && item.closePrice.doubleValue == 0
                    && item.highPrice.doubleValue == 0 && item.lowPrice.doubleValue == 0) {
                TNumber lastClose = items.get(i - 1).closePrice;
                item.openPrice = lastClose.clone();
                item.closePrice = lastClose.clone();
                item.highPrice = lastClose.clone();
                item.lowPrice = lastClose.clone();
            }
        }
        return items;
    }

    /* ---------- Transaction detail parsing ---------- */

    public static MingXiData parseMingXiUk(String tempStr, RealtimeLongUK obj) {
        // Parses comma-separated deals, each "seq/time/price/change/volume/amount[/side]", walking
        // from last to first, so the result lists them in reverse of the input. Deals with fewer
        // than six fields are skipped. On any exception the object's current mMingXiData is
        // returned instead of a partial list.
        MingXiData data = new MingXiData();

        try {
            String[] infoStrArray = tempStr.split(",");
            int length = infoStrArray.length;
            String str = null;
            for (int i = length - 1; i >= 0; i--) {
                str = infoStrArray[i];
                String[] dealArray = str.split("\\/");
                if (dealArray.length >= 6) {
                    EachDeal deal = new EachDeal();
                    deal.sequence = dealArray[0];
                    deal.time = dealArray[1];
                    deal.price = dealArray[2];
                    deal.priceChange = dealArray[3];
                    // An empty volume leaves EachDeal's default volume in place, while the other
                    // fields are taken as text even when empty.
                    if (dealArray[4] != null && dealArray[4].length() > 0) {
                        deal.volume = dealArray[4];
                    }
                    deal.amount = dealArray[5];
                    // split() drops a trailing empty field, so a missing seventh field also falls back to "0"
                    deal.side = dealArray.length < 7 || dealArray[6].length() == 0 ? "0" : dealArray[6];
                    data.deals.add(deal);
                }
            }
        } catch (Exception e) {
            return obj.mMingXiData;
        }

        return data;
    }

    /**
     * Same deal format and reverse order as parseMingXiUk; on failure it falls back to the HS
     * object's mMingXiData.
     */
    public static MingXiData parseMingXiHs(String tempStr, RealtimeLongHS obj) {
        MingXiData data = new MingXiData();

        try {
            String[] infoStrArray = tempStr.split(",");
            int length = infoStrArray.length;
            String str = null;
            for (int i = length - 1; i >= 0; i--) {
                str = infoStrArray[i];
                String[] dealArray = str.split("\\/");
                if (dealArray.length >= 6) {
                    EachDeal deal = new EachDeal();
                    deal.sequence = dealArray[0];
                    deal.time = dealArray[1];
                    deal.price = dealArray[2];
                    deal.priceChange = dealArray[3];
                    if (dealArray[4] != null && dealArray[4].length() > 0) {
                        deal.volume = dealArray[4];
                    }
                    deal.amount = dealArray[5];
                    // split() drops a trailing empty field, so a missing seventh field also falls back to "0"
                    deal.side = dealArray.length < 7 || dealArray[6].length() == 0 ? "0" : dealArray[6];
                    data.deals.add(deal);
                }
            }
        } catch (Exception e) {
            return obj.mMingXiData;
        }

        return data;
    }

    /**
     * Reads the page number, the deals and the time segments into a new TransactionDetailData and stores it
     * on moRealtimeLongHS. On any exception the field is set to null and null is returned.
     */
    public static TransactionDetailData parseTransactionDetail(JSONObject obj, RealtimeLongHS moRealtimeLongHS) {
        TransactionDetailData tempTransactionDetailData = new TransactionDetailData();
        try {
            if (obj.has("data")) {
                JSONArray jsonArray = obj.getJSONArray("data");
                // data holds the page number and the deals string. The deals use the parseMingXiHs
                // format, so their reversed order carries into detailDataList.
                if (jsonArray.length() >= 2) {
                    tempTransactionDetailData.detailDatas.page = jsonArray.getInt(0);
                    // The deals list built by this call is added to
                    // tempTransactionDetailData.
                    tempTransactionDetailData.detailDatas.detailDataList.addAll(
                            parseMingXiHs(jsonArray.getString(1), moRealtimeLongHS).deals);
                }
            }

            if (obj.has("timeline")) {
                JSONArray jsonArray = obj.getJSONArray("timeline");
                if (jsonArray.length() >= 2) {
                    tempTransactionDetailData.timesDatas.date = TTime.stringToDate(jsonArray.getString(0), 70);
                    String times = jsonArray.getString(1);
                    // The second timeline entry holds segments separated by "|", each "begin~end",
                    // so "a~b|c~d" gives two segments. A segment without "~" is skipped.
                    String split[] = times.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        String tempStr[] = split[i].split("~");
                        if (tempStr.length >= 2) {
                            TransactionDetailItemTimeItem oneTimeItem = new TransactionDetailItemTimeItem();
                            oneTimeItem.beginTime = TTime.stringToDate(tempStr[0], 56);
                            oneTimeItem.endTime = TTime.stringToDate(tempStr[1], 56);
                            tempTransactionDetailData.timesDatas.timeList.add(oneTimeItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            moRealtimeLongHS.transactionDetailData = null;
            return null;
        }

        moRealtimeLongHS.transactionDetailData = tempTransactionDetailData;
        return moRealtimeLongHS.transactionDetailData;
    }

    /**
     * Reads a reply whose data array holds date, time, license and an item string, with items
     * separated by "^" and each item "price~buyingAmount~transactionAmount"; items with fewer than
     * three parts are skipped. A missing "data" or any exception sets ofPriceData to null and
     * returns null. A data array shorter than four stores an empty OfPriceData.
     */
    public static OfPriceData parseOfPriceData(JSONObject obj, RealtimeLongHS moRealtimeLongHS) {
        OfPriceData tempOfPriceData = new OfPriceData();
        try {
            JSONArray jsonArray = obj.getJSONArray("data");
            if (jsonArray.length() >= 4) {
                tempOfPriceData.date = TTime.stringToDate(jsonArray.getString(0), 70);
                tempOfPriceData.time = TTime.stringToDate(jsonArray.getString(1), 56);// 当天的时间

                // Integer.parseInt rejects "" and "3.0", so such a license fails the whole parse.
                tempOfPriceData.license = Integer.parseInt(jsonArray.getString(2));

                String stringdata = jsonArray.getString(3);// 所有的价格数据
                String strSet[] = stringdata.split("\\^");

                for (int i = 0; i < strSet.length; i++) {
                    String strs[] = strSet[i].split("~");
                    if (strs.length >= 3) {
                        OfPriceItem item = new OfPriceItem();
                        item.price = TNumber.stringToNumber(strs[0]);
                        item.buyingAmount = TNumber.stringToNumber(strs[1]);
                        item.transactionAmount = TNumber.stringToNumber(strs[2]);
                        tempOfPriceData.ofPirceItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            moRealtimeLongHS.ofPriceData = null;
            return null;
        }

        moRealtimeLongHS.ofPriceData = tempOfPriceData;
        return moRealtimeLongHS.ofPriceData;
    }

    /* ---------- Index block parsing ---------- */

    private static RealtimeZSHS parseZsHsBlock(JSONArray mJsonArray, String securiesCodes) {
        // Reads a 13-entry index array by position. A shorter array returns an empty RealtimeZSHS,
        // without even the source code set, and any exception returns null.
        RealtimeZSHS tempRealtimeZSHS = new RealtimeZSHS();
        try {
            if (mJsonArray.length() >= 13) {
                tempRealtimeZSHS.srcSecuritiesCode = securiesCodes; // 存储相关联的源股票ID
                tempRealtimeZSHS.blockCode = mJsonArray.getString(0);// 代码类似000001
                tempRealtimeZSHS.blockName = mJsonArray.getString(1); // 名称
                tempRealtimeZSHS.ticketNumberU = TNumber.stringToNumber(mJsonArray.getString(2)); // 涨家数
                tempRealtimeZSHS.ticketNumberC = TNumber.stringToNumber(mJsonArray.getString(3)); // 持平家数
                tempRealtimeZSHS.ticketNumberD = TNumber.stringToNumber(mJsonArray.getString(4)); // 跌家数
                tempRealtimeZSHS.totalNumber = TNumber.stringToNumber(mJsonArray.getString(5)); // 总家数
                tempRealtimeZSHS.avgPrice = TNumber.stringToNumber(mJsonArray.getString(6)); // 均指
                tempRealtimeZSHS.priceUD = TNumber.stringToNumber(mJsonArray.getString(7)); // 涨跌
                tempRealtimeZSHS.priceUDPercent = TNumber.stringToNumber(mJsonArray.getString(8)); // 涨跌幅
                // 成交量
                if (mJsonArray.getString(9) != null && mJsonArray.getString(9).length() > 0) {
                    tempRealtimeZSHS.bargainCount = Double.parseDouble(mJsonArray.getString(9));
                }
                tempRealtimeZSHS.bargainMoney = TNumber.stringToNumber(mJsonArray.getString(10)); // 成交额
                tempRealtimeZSHS.stockCodeU = mJsonArray.getString(11); // 领涨股
                tempRealtimeZSHS.stockCodeD = mJsonArray.getString(12); // 领跌股
            }
        } catch (Exception e) {
            return null;
        }
        return tempRealtimeZSHS;
    }

    /**
     * Looks up the index counts in an object keyed by code: first the full code, then the code
     * without its first two characters; with neither key it returns null. The key found becomes
     * blockCode. Only an array of three or more entries fills the up, flat and down counts. A code
     * shorter than two characters throws inside and also yields null.
     */
    private static RealtimeZSHK parseZsHkBlock(JSONObject mJsonObject, String indexSecuritiesCode) {
        RealtimeZSHK tempRealtimeZSHK = new RealtimeZSHK();
        try {
            JSONArray mJsonArray = null;
            if (mJsonObject.has(indexSecuritiesCode)) {
                mJsonArray = mJsonObject.getJSONArray(indexSecuritiesCode);
                tempRealtimeZSHK.blockCode = indexSecuritiesCode;
            } else if (mJsonObject.has(indexSecuritiesCode.substring(2))) {
                String shatCode = indexSecuritiesCode.substring(2); // 适配港股的指数代码
                mJsonArray = mJsonObject.getJSONArray(shatCode);
                tempRealtimeZSHK.blockCode = shatCode;
            } else {
                return null;
            }

            if (mJsonArray.length() >= 3) {
                tempRealtimeZSHK.ticketNumberU = TNumber.stringToNumber(mJsonArray.getString(0)); // 涨家数
                tempRealtimeZSHK.ticketNumberC = TNumber.stringToNumber(mJsonArray.getString(1)); // 持平家数
                tempRealtimeZSHK.ticketNumberD = TNumber.stringToNumber(mJsonArray.getString(2)); // 跌家数
            }
        } catch (Exception e) {
            return null;
        }
        return tempRealtimeZSHK;
    }

    private static RealtimeZSUS parseZsUsBlock(JSONArray mJsonArray, String securiesCodes) {
        // Same rule as parseZsHsBlock: 13 entries or an empty object. Positions 6 to 8, which the
        // HS block reads as average, change and percent, are not read here.
        RealtimeZSUS tempRealtimeZSUS = new RealtimeZSUS();
        try {
            if (mJsonArray.length() >= 13) {
                tempRealtimeZSUS.srcSecuritiesCode = securiesCodes;// 存储相关联的源股票ID
                tempRealtimeZSUS.blockCode = mJsonArray.getString(0);// 代码类似000001
                tempRealtimeZSUS.blockName = mJsonArray.getString(1); // 名称
                tempRealtimeZSUS.ticketNumberU = TNumber.stringToNumber(mJsonArray.getString(2)); // 涨家数
                tempRealtimeZSUS.ticketNumberC = TNumber.stringToNumber(mJsonArray.getString(3)); // 持平家数
                tempRealtimeZSUS.ticketNumberD = TNumber.stringToNumber(mJsonArray.getString(4)); // 跌家数
                tempRealtimeZSUS.totalNumber = TNumber.stringToNumber(mJsonArray.getString(5)); // 总家数
                // 成交量
                if (mJsonArray.getString(9) != null && mJsonArray.getString(9).length() > 0) {
                    tempRealtimeZSUS.bargainCount = Double.parseDouble(mJsonArray.getString(9));
                }
                tempRealtimeZSUS.bargainMoney = TNumber.stringToNumber(mJsonArray.getString(10)); // 成交额
                tempRealtimeZSUS.stockCodeU = mJsonArray.getString(11); // 领涨股
                tempRealtimeZSUS.stockCodeD = mJsonArray.getString(12); // 领跌股
            }
        } catch (Exception e) {
            return null;
        }
        return tempRealtimeZSUS;
    }

    public static USMarketBefore parseUsMarketBefore(JSONObject obj) {
        // Reads a quote object by key. last, pct, netchange, time, tag and season are required,
        // and a missing one returns null. Only volume is optional, through optString.
        USMarketBefore tempUSMarketBefore = new USMarketBefore();

        try {
            tempUSMarketBefore.last = TNumber.stringToNumber(obj.getString("last")); // 当前价格
            tempUSMarketBefore.pct = TNumber.stringToNumber(obj.getString("pct")); // 涨跌幅
            tempUSMarketBefore.netchange = TNumber.stringToNumber(obj.getString("netchange")); // 涨跌额
            // The time text goes through DataCommonParser's shared parseDateTimeVariant.
            tempUSMarketBefore.time = DataCommonParser.getInstance().parseDateTimeVariant(obj.getString("time")); // 时间
            tempUSMarketBefore.tag = obj.getString("tag");
            tempUSMarketBefore.season = obj.getString("season");
            tempUSMarketBefore.volume = TNumber.stringToNumber(obj.optString("volume")); //成交量
        } catch (Exception e) {
            return null;
        }

        return tempUSMarketBefore;
    }

    private static RealtimeZSUK parseZsUkBlock(JSONArray mJsonArray, String securiesCodes) {
        // Same positions and 13-entry rule as parseZsUsBlock, filling a RealtimeZSUK.
        RealtimeZSUK tempRealtimeZSUK = new RealtimeZSUK();
        try {
            if (mJsonArray.length() >= 13) {
                tempRealtimeZSUK.srcSecuritiesCode = securiesCodes;// 存储相关联的源股票ID
                tempRealtimeZSUK.blockCode = mJsonArray.getString(0);// 代码类似000001
                tempRealtimeZSUK.blockName = mJsonArray.getString(1); // 名称
                tempRealtimeZSUK.ticketNumberU = TNumber.stringToNumber(mJsonArray.getString(2)); // 涨家数
                tempRealtimeZSUK.ticketNumberC = TNumber.stringToNumber(mJsonArray.getString(3)); // 持平家数
                tempRealtimeZSUK.ticketNumberD = TNumber.stringToNumber(mJsonArray.getString(4)); // 跌家数
                tempRealtimeZSUK.totalNumber = TNumber.stringToNumber(mJsonArray.getString(5)); // 总家数
                // 成交量
                if (mJsonArray.getString(9) != null && mJsonArray.getString(9).length() > 0) {
                    tempRealtimeZSUK.bargainCount = Double.parseDouble(mJsonArray.getString(9));
                }
                tempRealtimeZSUK.bargainMoney = TNumber.stringToNumber(mJsonArray.getString(10)); // 成交额
                tempRealtimeZSUK.stockCodeU = mJsonArray.getString(11); // 领涨股
                tempRealtimeZSUK.stockCodeD = mJsonArray.getString(12); // 领跌股
            }
        } catch (Exception e) {
            return null;
        }
        return tempRealtimeZSUK;
    }

    /* ---------- HS attributes parsing ---------- */

    public static void parseHsAttributes(JSONObject attributes, RealtimeLongHS obj) {
        // A null attributes object or a null target leaves the target untouched.
        if (attributes == null || obj == null)
            return;

        try {
            // Each field takes the optString of a differently named key: "NoProfit" goes to
            // attributeName, "WeightedVotingRights" to attributeValue, "IsVIE" to attributeTitle
            // and "IsRegistration" to attributeExtra. Absent keys become "".
            HsAttrbutes item = new HsAttrbutes();
            item.attributeName = attributes.optString("NoProfit");
            item.attributeValue = attributes.optString("WeightedVotingRights");
            item.attributeTitle = attributes.optString("IsVIE");
            item.attributeExtra = attributes.optString("IsRegistration");

            // A new HsAttrbutes replaces the previous one on every call.
            obj.mAttributes = item;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
