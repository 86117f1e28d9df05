/*
 * Turns quote payloads into RealtimeLongHS, RealtimeLongHK and RealtimeLongUS objects, reading
 * JSON objects, positional JSON arrays, string maps and tilde-delimited strings. Every method is
 * static and the class keeps no state of its own. Results go into the objects passed in, plus the
 * shared MarketsStatus instance and GGraphDataRegister. The parseHsRealtime, parseHkRealtime and
 * parseUsRealtime entry points first decide whether to parse at all. They then update market
 * status, parse any index block and fill the quote from the array under the stock code key or
 * under "fields". The detail parsers rebuild the HS deal list through parseHsMingXi.
 */
package com.tencent.portfolio.stockpage.request;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockdetails.historyminute.HMStartDate;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.OrderItem;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.parser.HSLevel2TenStallsHandicapParserUtil;
import com.tencent.portfolio.stockpage.data.RealtimeHsKzz;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.RealtimeZSHK;
import com.tencent.portfolio.stockpage.data.RealtimeZSHS;
import com.tencent.portfolio.stockpage.data.RealtimeZSUS;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and there are no fields, so nothing is carried between calls except
 * through the argument objects, MarketsStatus.shared() and GGraphDataRegister.
 */
public class StockDataParser2 {
    /**
     * Updates stock in place from a detail JSON object: the queue strings, the order-count lists
     * and the deal list, each only when its keys are present. The exception is mMingXiData, which
     * is always replaced. Existing HandicapQueueData and Orders objects are reused, so a payload
     * that carries only one side leaves the other side from the previous update intact.
     */
    public static void parseHsDetailFromJson(JSONObject json, RealtimeLongHS stock) {
        // When neither queue key is present the whole block is skipped, so mHandicapQueueData
        // keeps its previous value, which may still be null.
        if (json.has("BuyPosi") || json.has("SellPosi")) {
            HandicapQueueData handicapQueueData;
            if (stock.mHandicapQueueData == null) {
                handicapQueueData = new HandicapQueueData();
            } else {
                handicapQueueData = stock.mHandicapQueueData;
            }
            if (json.has("BuyPosi")) {
                String BuyPosi = json.optString("BuyPosi");
                if (BuyPosi == null) {
                    BuyPosi = "";
                }
                // Both sides go through the same parser; the boolean is true for the buy queue and
                // false for the sell queue.
                handicapQueueData.setBuyHandicapQueue(HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(BuyPosi, true));
            }
            if (json.has("SellPosi")) {
                String SellPosi = json.optString("SellPosi");
                if (SellPosi == null) {
                    SellPosi = "";
                }
                handicapQueueData.setSellHandicapQueue(HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(SellPosi, false));
            }
            stock.mHandicapQueueData = handicapQueueData;
        }
        if (json.has("BuyOrder1") || json.has("SellOrder1")) {
            Orders orders;
            if (stock.mOrders == null) {
                orders = new Orders();
            } else {
                orders = stock.mOrders;
            }
            // Fresh lists are built on every call, so a side that is present replaces the old list
            // rather than appending to it.
            ArrayList<OrderItem> buyOrderItems = new ArrayList<>();
            ArrayList<OrderItem> sellOrderItems = new ArrayList<>();
            if (json.has("BuyOrder1")) {
                String[] orderCounts;
                OrderItem orderItem;
                String BuyOrder1 = json.optString("BuyOrder1");
                // A comma-separated string becomes one OrderItem per piece, in input order:
                // "300,1200,50" yields three items built from "300", "1200" and "50". String.split
                // drops trailing empty pieces, so "300,1200," yields only two.
                if (!TextUtils.isEmpty(BuyOrder1) && (orderCounts = BuyOrder1.split(",")) != null) {
                    for (String str : orderCounts) {
                        orderItem = new OrderItem();
                        orderItem.number = TNumber.stringToNumber(str);
                        buyOrderItems.add(orderItem);
                    }
                } else {
                    // An empty value lands here, so the buy side is still replaced, now with an
                    // empty list.
                    buyOrderItems.clear();
                }
                orders.setBuyOrders(buyOrderItems);
            }
            if (json.has("SellOrder1")) {
                String[] orderCounts;
                OrderItem orderItem;
                String SellOrder1 = json.optString("SellOrder1");
                if (!TextUtils.isEmpty(SellOrder1) && (orderCounts = SellOrder1.split(",")) != null) {
                    for (String str2 : orderCounts) {
                        orderItem = new OrderItem();
                        orderItem.number = TNumber.stringToNumber(str2);
                        sellOrderItems.add(orderItem);
                    }
                } else {
                    // As on the buy side, an empty SellOrder1 sets an empty sell list rather than
                    // keeping the old one.
                    sellOrderItems.clear();
                }
                orders.setSellOrders(sellOrderItems);
            }
            stock.mOrders = orders;
        }
        // The deal list is reset before the key check, so a payload without l2_detail, or with an
        // empty one, ends with an empty MingXiData rather than the previous deals.
        stock.mMingXiData = new MingXiData();
        if (json.has("l2_detail")) {
            String l2_detail = json.optString("l2_detail");
            if (!TextUtils.isEmpty(l2_detail)) {
                // If parsing throws, parseHsMingXi returns stock.mMingXiData, which at this point
                // is the empty object just assigned, so a malformed string also ends in empty deal
                // data.
                stock.mMingXiData = parseHsMingXi(l2_detail, stock);
            }
        }
    }

    /**
     * Performs the same updates as parseHsDetailFromJson but reads from a string map. A key mapped
     * to null still counts as present. The deal list may come from l1_detail when l2_detail is
     * absent.
     */
    public static void parseHsDetailFromMap(Map<String, String> tempMap, RealtimeLongHS stock) {
        HandicapQueueData handicapQueueData;
        if (tempMap.containsKey("BuyPosi") || tempMap.containsKey("SellPosi")) {
            if (stock.mHandicapQueueData == null) {
                handicapQueueData = new HandicapQueueData();
            } else {
                handicapQueueData = stock.mHandicapQueueData;
            }
            if (tempMap.containsKey("BuyPosi")) {
                String BuyPosi = tempMap.get("BuyPosi");
                // containsKey is true for a key mapped to null, and get then returns null, so the
                // value is turned into "" before it reaches the queue parser.
                if (BuyPosi == null) {
                    BuyPosi = "";
                }
                handicapQueueData.setBuyHandicapQueue(HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(BuyPosi, true));
            }
            if (tempMap.containsKey("SellPosi")) {
                String SellPosi = tempMap.get("SellPosi");
                if (SellPosi == null) {
                    SellPosi = "";
                }
                handicapQueueData.setSellHandicapQueue(HSLevel2TenStallsHandicapParserUtil.parseHandicapQueue(SellPosi, false));
            }
            stock.mHandicapQueueData = handicapQueueData;
        }
        if (tempMap.containsKey("BuyOrder1") || tempMap.containsKey("SellOrder1")) {
            Orders orders;
            if (stock.mOrders == null) {
                orders = new Orders();
            } else {
                orders = stock.mOrders;
            }
            ArrayList<OrderItem> buyOrderItems = new ArrayList<>();
            ArrayList<OrderItem> sellOrderItems = new ArrayList<>();
            if (tempMap.containsKey("BuyOrder1")) {
                String[] orderCounts;
                OrderItem orderItem;
                String BuyOrder1 = tempMap.get("BuyOrder1");
                // TextUtils.isEmpty also returns true for null, so a BuyOrder1 key mapped to null
                // clears the buy side to an empty list.
                if (!TextUtils.isEmpty(BuyOrder1) && (orderCounts = BuyOrder1.split(",")) != null) {
                    for (String str : orderCounts) {
                        orderItem = new OrderItem();
                        orderItem.number = TNumber.stringToNumber(str);
                        buyOrderItems.add(orderItem);
                    }
                } else {
                    buyOrderItems.clear();
                }
                orders.setBuyOrders(buyOrderItems);
            }
            if (tempMap.containsKey("SellOrder1")) {
                String[] orderCounts;
                OrderItem orderItem;
                String SellOrder1 = tempMap.get("SellOrder1");
                if (!TextUtils.isEmpty(SellOrder1) && (orderCounts = SellOrder1.split(",")) != null) {
                    for (String str2 : orderCounts) {
                        orderItem = new OrderItem();
                        orderItem.number = TNumber.stringToNumber(str2);
                        sellOrderItems.add(orderItem);
                    }
                } else {
                    sellOrderItems.clear();
                }
                orders.setSellOrders(sellOrderItems);
            }
            stock.mOrders = orders;
        }
        // l2_detail wins whenever its key exists, even with an empty value; l1_detail is consulted
        // only when l2_detail is absent. For example, a map with l2_detail "" and a non-empty
        // l1_detail ends with an empty deal list.
        String l1_detail = null;
        stock.mMingXiData = new MingXiData();
        if (tempMap.containsKey("l2_detail")) {
            l1_detail = tempMap.get("l2_detail");
        } else if (tempMap.containsKey("l1_detail")) {
            l1_detail = tempMap.get("l1_detail");
        }
        if (!TextUtils.isEmpty(l1_detail)) {
            stock.mMingXiData = parseHsMingXi(l1_detail, stock);
        }
    }

    /**
     * Fills an HS quote from a positional JSON array. Indices up to 49 are read with getString,
     * which throws JSONException when the index is missing. From index 50 on, optString supplies
     * "" for missing slots. The method also writes the name and status into stockData and marks
     * the stock as holding data.
     */
    public static void fillHsFieldsFromArray(JSONArray stockArray, RealtimeLongHS stock, BaseStockData stockData) throws Exception {
        // Indices 0 and 2 are not read; the name comes from index 1 and the numeric fields start
        // at index 3.
        stockData.mStockName = stockArray.getString(1);
        stock.latestPrice = TNumber.stringToNumber(stockArray.getString(3));
        stock.cqYesterday = TNumber.stringToNumber(stockArray.getString(4));
        stock.cqToday = TNumber.stringToNumber(stockArray.getString(5));
        // The length check guards index 87. A value that is not an integer falls back to 0 instead
        // of throwing, while an empty slot leaves cjlCoefficient untouched.
        if (stockArray.length() >= 88 && stockArray.getString(87) != null && stockArray.getString(87).length() > 0) {
            int tempValue = 0;
            try {
                tempValue = Integer.parseInt(stockArray.getString(87));
            } catch (Exception e) {
            }
            stock.cjlCoefficient = tempValue;
        }
        if (stockArray.getString(6) != null && stockArray.getString(6).length() > 0) {
            // Empty strings are skipped, so Double.parseDouble only sees non-empty text;
            // non-numeric text still throws NumberFormatException out of the method.
            stock.totalBargain = Double.parseDouble(stockArray.getString(6));
            // When isHSGP_A_KCB() is true the raw figure is divided by 100, e.g. "12345" becomes
            // 123.45; the same scaling is applied to outQ, inQ, bargainCount and cjlGu.
            if (stockData.isHSGP_A_KCB()) {
                stock.totalBargain /= 100.0d;
            }
        }
        if (stockArray.getString(7) != null && stockArray.getString(7).length() > 0) {
            stock.outQ = Double.parseDouble(stockArray.getString(7));
            if (stockData.isHSGP_A_KCB()) {
                stock.outQ /= 100.0d;
            }
        }
        if (stockArray.getString(8) != null && stockArray.getString(8).length() > 0) {
            stock.inQ = Double.parseDouble(stockArray.getString(8));
            if (stockData.isHSGP_A_KCB()) {
                stock.inQ /= 100.0d;
            }
        }
        // Indices 9 to 28 form ten consecutive pairs: five buy levels and then five sell levels,
        // each f field taken from the first index of its pair and the n field from the second.
        stock.fiveRecordData.fBuy1 = TNumber.stringToNumber(stockArray.getString(9));
        stock.fiveRecordData.nBuy1 = TNumber.stringToNumber(stockArray.getString(10));
        stock.fiveRecordData.fBuy2 = TNumber.stringToNumber(stockArray.getString(11));
        stock.fiveRecordData.nBuy2 = TNumber.stringToNumber(stockArray.getString(12));
        stock.fiveRecordData.fBuy3 = TNumber.stringToNumber(stockArray.getString(13));
        stock.fiveRecordData.nBuy3 = TNumber.stringToNumber(stockArray.getString(14));
        stock.fiveRecordData.fBuy4 = TNumber.stringToNumber(stockArray.getString(15));
        stock.fiveRecordData.nBuy4 = TNumber.stringToNumber(stockArray.getString(16));
        stock.fiveRecordData.fBuy5 = TNumber.stringToNumber(stockArray.getString(17));
        stock.fiveRecordData.nBuy5 = TNumber.stringToNumber(stockArray.getString(18));
        stock.fiveRecordData.fSale1 = TNumber.stringToNumber(stockArray.getString(19));
        stock.fiveRecordData.nSale1 = TNumber.stringToNumber(stockArray.getString(20));
        stock.fiveRecordData.fSale2 = TNumber.stringToNumber(stockArray.getString(21));
        stock.fiveRecordData.nSale2 = TNumber.stringToNumber(stockArray.getString(22));
        stock.fiveRecordData.fSale3 = TNumber.stringToNumber(stockArray.getString(23));
        stock.fiveRecordData.nSale3 = TNumber.stringToNumber(stockArray.getString(24));
        stock.fiveRecordData.fSale4 = TNumber.stringToNumber(stockArray.getString(25));
        stock.fiveRecordData.nSale4 = TNumber.stringToNumber(stockArray.getString(26));
        stock.fiveRecordData.fSale5 = TNumber.stringToNumber(stockArray.getString(27));
        stock.fiveRecordData.nSale5 = TNumber.stringToNumber(stockArray.getString(28));
        // Index 29 is skipped for HS arrays. createTime is parsed from index 30 with the same
        // TTime format argument used for every timestamp in this class.
        stock.createTime = TTime.stringToDate(stockArray.getString(30), 126);
        stock.priceUD = TNumber.stringToNumber(stockArray.getString(31));
        stock.priceUDPercent = TNumber.stringToNumber(stockArray.getString(32));
        stock.highestPrice = TNumber.stringToNumber(stockArray.getString(33));
        stock.lowestPrice = TNumber.stringToNumber(stockArray.getString(34));
        // Index 35 holds three slash-separated values: "10.5/300/3150" gives prevMinutePrice
        // "10.5", prevMinuteBargainCount "300" and prevMinuteBargainMoney "3150". With fewer than
        // three parts, all three keep their previous values.
        String[] prevMinute = stockArray.getString(35).split("\\/");
        if (prevMinute != null && prevMinute.length >= 3) {
            stock.prevMinutePrice = TNumber.stringToNumber(prevMinute[0]);
            stock.prevMinuteBargainCount = TNumber.stringToNumber(prevMinute[1]);
            stock.prevMinuteBargainMoney = TNumber.stringToNumber(prevMinute[2]);
        }
        if (stockArray.getString(36) != null && stockArray.getString(36).length() > 0) {
            stock.bargainCount = Double.parseDouble(stockArray.getString(36));
            if (stockData.isHSGP_A_KCB()) {
                stock.bargainCount /= 100.0d;
            }
        }
        stock.bargainMoney = TNumber.stringToNumber(stockArray.getString(37));
        stock.changedRate = TNumber.stringToNumber(stockArray.getString(38));
        stock.marketRate = TNumber.stringToNumber(stockArray.getString(39));
        // An empty status defaults to 'O'; otherwise only the first character is kept, so "S1"
        // gives 'S'. The same char is then copied into stock.stockStatus, so both objects agree.
        String stockStatus = stockArray.getString(40);
        if (!TextUtils.isEmpty(stockStatus)) {
            stockData.mStockStatus = stockStatus.charAt(0);
        } else {
            stockData.mStockStatus = 'O';
        }
        stock.stockStatus = stockData.mStockStatus;
        stock.highestPriceDay = TNumber.stringToNumber(stockArray.getString(41));
        stock.lowestPriceDay = TNumber.stringToNumber(stockArray.getString(42));
        stock.swingDay = TNumber.stringToNumber(stockArray.getString(43));
        stock.circulatMC = TNumber.stringToNumber(stockArray.getString(44));
        stock.totalMC = TNumber.stringToNumber(stockArray.getString(45));
        stock.jingRate = TNumber.stringToNumber(stockArray.getString(46));
        stock.priceUS = TNumber.stringToNumber(stockArray.getString(47));
        stock.priceDS = TNumber.stringToNumber(stockArray.getString(48));
        stock.amountRate = TNumber.stringToNumber(stockArray.getString(49));
        // From here on optString is used, so a shorter array passes "" to TNumber.stringToNumber
        // instead of throwing.
        stock.weiCha = TNumber.stringToNumber(stockArray.optString(50));
        stock.averagePrice = TNumber.stringToNumber(stockArray.optString(51));
        stock.dynamicPE = TNumber.stringToNumber(stockArray.optString(52));
        stock.staticPE = TNumber.stringToNumber(stockArray.optString(53));
        // These three are stored as raw strings and become "" when absent.
        stock.cdrRatio = stockArray.optString(54);
        stock.gdrRatio = stockArray.optString(55);
        stock.betaValue = stockArray.optString(56);
        // When index 57 is empty or missing, cje is converted from index 37, the same source as
        // bargainMoney.
        if (TextUtils.isEmpty(stockArray.optString(57))) {
            stock.cje = TNumber.stringToNumber(stockArray.optString(37));
        } else {
            stock.cje = TNumber.stringToNumber(stockArray.optString(57));
        }
        stock.cjeGu = TNumber.stringToNumber(stockArray.optString(58));
        stock.cjlGu = TNumber.stringToNumber(stockArray.optString(59));
        // For KCB stocks, index 59 is parsed, divided by 100 and converted back through its string
        // form, e.g. "250" becomes "2.5". If the slot is empty or non-numeric, parseDouble throws
        // and the unscaled value set just before is kept.
        if (stockData.isHSGP_A_KCB()) {
            try {
                stock.cjlGu = TNumber.stringToNumber(String.valueOf(Double.parseDouble(stockArray.optString(59)) / 100.0d));
            } catch (Exception e2) {
            }
        }
        stock.typeFlags = stockArray.optString(60);
        // Indices 61, 65, 66, 69, 71 and 75 are not read by this method.
        stock.thisYearZdf = TNumber.stringToNumber(stockArray.optString(62));
        stock.fiveDayZdf = TNumber.stringToNumber(stockArray.optString(63));
        stock.dividendPE = TNumber.stringToNumber(stockArray.optString(64));
        stock.yearHighestPirce = TNumber.stringToNumber(stockArray.optString(67));
        stock.yearLowestPrice = TNumber.stringToNumber(stockArray.optString(68));
        stock.twentyDayZdf = TNumber.stringToNumber(stockArray.optString(70));
        stock.tradableCapital = TNumber.stringToNumber(stockArray.optString(72));
        stock.totalCapital = TNumber.stringToNumber(stockArray.optString(73));
        stock.weibi = TNumber.stringToNumber(stockArray.optString(74));
        stock.adjustTradableCapital = TNumber.stringToNumber(stockArray.optString(76));
        // Unlike the neighbouring optString reads, these length checks leave jjyzjl, productState
        // and dadanPrice unchanged when the array is too short, instead of overwriting them from
        // "".
        if (stockArray.length() > 77) {
            stock.jjyzjl = TNumber.stringToNumber(stockArray.optString(77));
        }
        try {
            // A missing index 83 makes optString return "", so parseInt throws and zssCnt becomes
            // -1, the same result as for any non-integer text.
            stock.zssCnt = Integer.parseInt(stockArray.optString(83));
        } catch (Exception e3) {
            stock.zssCnt = -1;
        }
        if (stockArray.length() > 84) {
            stock.productState = stockArray.optString(84);
        }
        if (stockArray.length() > 85) {
            stock.dadanPrice = TNumber.stringToNumber(stockArray.optString(85));
        }
        try {
            // When index 86 is missing or not an integer, the exception is only printed and
            // dadanNum keeps its previous value.
            stock.dadanNum = Integer.parseInt(stockArray.optString(86));
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // This is set last, so an exception partway through leaves the flag as it was.
        // parseHsRealtime reads the flag to decide whether new-server data is parsed.
        stock.isNullData = false;
    }

    /**
     * Entry point for HS realtime JSON. For new-server data it does nothing once the stock already
     * holds data (isNullData false). Otherwise it updates the market status (old server only),
     * parses the optional index block and fills the fields from the array under the stock code
     * key, falling back to "fields".
     */
    public static void parseHsRealtime(boolean isFromNewServer, JSONObject jsonDatas, RealtimeLongHS stock, BaseStockData stockData) throws Exception {
        if (!isFromNewServer || stock.isNullData) {
            if (!isFromNewServer) {
                // getString throws JSONException when "market" is absent, and that leaves the
                // method before any field is parsed.
                String market = jsonDatas.getString("market");
                // When the market value is a JSON array, getString yields its JSON text starting
                // with "[", and the first element is then used instead. An empty array keeps the
                // text itself.
                if (market != null && market.startsWith("[")) {
                    JSONArray marketArray = jsonDatas.getJSONArray("market");
                    if (marketArray.length() > 0) {
                        market = marketArray.getString(0);
                    }
                }
                MarketsStatus.shared().setMarketsStatue(market);
            }
            if (jsonDatas.has("zhishu")) {
                JSONArray zhishuArray = jsonDatas.optJSONArray("zhishu");
                if (zhishuArray != null && zhishuArray.length() > 0) {
                    // A block that is too short or fails to parse makes parseHsIndexBlock return
                    // null, which replaces any earlier realtimeZSHS.
                    stock.realtimeZSHS = parseHsIndexBlock(zhishuArray, stockData.mStockCode.toString(12));
                }
            }
            // The per-stock array sits under stockData.mStockCode.toString(12). "fields" is tried
            // only when that key is missing, not an array, or empty.
            JSONArray stockArray = jsonDatas.optJSONArray(stockData.mStockCode.toString(12));
            if (stockArray != null && stockArray.length() > 0) {
                fillHsFieldsFromArray(stockArray, stock, stockData);
            } else if (jsonDatas.has("fields")) {
                JSONArray fields = jsonDatas.optJSONArray("fields");
                if (fields != null && fields.length() > 0) {
                    fillHsFieldsFromArray(fields, stock, stockData);
                }
            }
        }
    }

    /**
     * Parses a quote line whose fields sit between the first and last double quote, separated by
     * '~'. Returns null for null input or when there is no pair of quotes; otherwise it returns a
     * new RealtimeLongHS. Of stockData it writes only the status; it does not set the stock name.
     */
    public static RealtimeLongHS parseHsRealtimeString(String stockData_src, BaseStockData stockData) {
        if (stockData_src == null) {
            return null;
        }
        RealtimeLongHS stock = new RealtimeLongHS();
        int pos1 = stockData_src.indexOf("\"");
        int pos2 = stockData_src.lastIndexOf("\"");
        // Both indexes are -1 when there is no quote, and equal when there is exactly one, so
        // either case returns null. For x="1~2" the text taken between the quotes is 1~2.
        if (pos1 == pos2) {
            return null;
        }
        String stockDataString = stockData_src.substring(pos1 + 1, pos2);
        // String.split drops trailing empty strings, so a record ending in empty fields yields a
        // shorter array; the later indices are guarded by length checks for that reason.
        String[] stockArray = stockDataString.split("~");
        // Indices 3 to 51 are read without length checks, so a record with fewer than 52 fields
        // after splitting throws ArrayIndexOutOfBoundsException out of this method.
        stock.latestPrice = TNumber.stringToNumber(stockArray[3]);
        stock.cqYesterday = TNumber.stringToNumber(stockArray[4]);
        stock.cqToday = TNumber.stringToNumber(stockArray[5]);
        // Uses the same index-87 guard and fallback to 0 as fillHsFieldsFromArray.
        if (stockArray.length >= 88 && stockArray[87] != null && stockArray[87].length() > 0) {
            int tempValue = 0;
            try {
                tempValue = Integer.parseInt(stockArray[87]);
            } catch (Exception e) {
            }
            stock.cjlCoefficient = tempValue;
        }
        if (stockArray[6] != null && stockArray[6].length() > 0) {
            stock.totalBargain = Double.parseDouble(stockArray[6]);
            // Uses the same KCB division by 100 as the JSON version, e.g. "12345" becomes 123.45.
            if (stockData.isHSGP_A_KCB()) {
                stock.totalBargain /= 100.0d;
            }
        }
        if (stockArray[7] != null && stockArray[7].length() > 0) {
            stock.outQ = Double.parseDouble(stockArray[7]);
            if (stockData.isHSGP_A_KCB()) {
                stock.outQ /= 100.0d;
            }
        }
        if (stockArray[8] != null && stockArray[8].length() > 0) {
            stock.inQ = Double.parseDouble(stockArray[8]);
            if (stockData.isHSGP_A_KCB()) {
                stock.inQ /= 100.0d;
            }
        }
        stock.fiveRecordData.fBuy1 = TNumber.stringToNumber(stockArray[9]);
        stock.fiveRecordData.nBuy1 = TNumber.stringToNumber(stockArray[10]);
        stock.fiveRecordData.fBuy2 = TNumber.stringToNumber(stockArray[11]);
        stock.fiveRecordData.nBuy2 = TNumber.stringToNumber(stockArray[12]);
        stock.fiveRecordData.fBuy3 = TNumber.stringToNumber(stockArray[13]);
        stock.fiveRecordData.nBuy3 = TNumber.stringToNumber(stockArray[14]);
        stock.fiveRecordData.fBuy4 = TNumber.stringToNumber(stockArray[15]);
        stock.fiveRecordData.nBuy4 = TNumber.stringToNumber(stockArray[16]);
        stock.fiveRecordData.fBuy5 = TNumber.stringToNumber(stockArray[17]);
        stock.fiveRecordData.nBuy5 = TNumber.stringToNumber(stockArray[18]);
        stock.fiveRecordData.fSale1 = TNumber.stringToNumber(stockArray[19]);
        stock.fiveRecordData.nSale1 = TNumber.stringToNumber(stockArray[20]);
        stock.fiveRecordData.fSale2 = TNumber.stringToNumber(stockArray[21]);
        stock.fiveRecordData.nSale2 = TNumber.stringToNumber(stockArray[22]);
        stock.fiveRecordData.fSale3 = TNumber.stringToNumber(stockArray[23]);
        stock.fiveRecordData.nSale3 = TNumber.stringToNumber(stockArray[24]);
        stock.fiveRecordData.fSale4 = TNumber.stringToNumber(stockArray[25]);
        stock.fiveRecordData.nSale4 = TNumber.stringToNumber(stockArray[26]);
        stock.fiveRecordData.fSale5 = TNumber.stringToNumber(stockArray[27]);
        stock.fiveRecordData.nSale5 = TNumber.stringToNumber(stockArray[28]);
        stock.createTime = TTime.stringToDate(stockArray[30], 126);
        stock.priceUD = TNumber.stringToNumber(stockArray[31]);
        stock.priceUDPercent = TNumber.stringToNumber(stockArray[32]);
        stock.highestPrice = TNumber.stringToNumber(stockArray[33]);
        stock.lowestPrice = TNumber.stringToNumber(stockArray[34]);
        String[] prevMinute = stockArray[35].split("\\/");
        if (prevMinute != null && prevMinute.length >= 3) {
            stock.prevMinutePrice = TNumber.stringToNumber(prevMinute[0]);
            stock.prevMinuteBargainCount = TNumber.stringToNumber(prevMinute[1]);
            stock.prevMinuteBargainMoney = TNumber.stringToNumber(prevMinute[2]);
        }
        if (stockArray[36] != null && stockArray[36].length() > 0) {
            stock.bargainCount = Double.parseDouble(stockArray[36]);
            if (stockData.isHSGP_A_KCB()) {
                stock.bargainCount /= 100.0d;
            }
        }
        stock.bargainMoney = TNumber.stringToNumber(stockArray[37]);
        stock.changedRate = TNumber.stringToNumber(stockArray[38]);
        stock.marketRate = TNumber.stringToNumber(stockArray[39]);
        String stockStatus = stockArray[40];
        if (!TextUtils.isEmpty(stockStatus)) {
            stockData.mStockStatus = stockStatus.charAt(0);
        } else {
            stockData.mStockStatus = 'O';
        }
        stock.stockStatus = stockData.mStockStatus;
        stock.highestPriceDay = TNumber.stringToNumber(stockArray[41]);
        stock.lowestPriceDay = TNumber.stringToNumber(stockArray[42]);
        stock.swingDay = TNumber.stringToNumber(stockArray[43]);
        stock.circulatMC = TNumber.stringToNumber(stockArray[44]);
        stock.totalMC = TNumber.stringToNumber(stockArray[45]);
        stock.jingRate = TNumber.stringToNumber(stockArray[46]);
        stock.priceUS = TNumber.stringToNumber(stockArray[47]);
        stock.priceDS = TNumber.stringToNumber(stockArray[48]);
        stock.amountRate = TNumber.stringToNumber(stockArray[49]);
        // Unlike the JSON version, indices 50 and 51 are read directly, so they fall under the
        // 52-field requirement.
        stock.weiCha = TNumber.stringToNumber(stockArray[50]);
        stock.averagePrice = TNumber.stringToNumber(stockArray[51]);
        if (stockArray.length > 52) {
            stock.dynamicPE = TNumber.stringToNumber(stockArray[52]);
        }
        if (stockArray.length > 53) {
            stock.staticPE = TNumber.stringToNumber(stockArray[53]);
        }
        if (stockArray.length > 54) {
            stock.cdrRatio = stockArray[54];
        }
        if (stockArray.length > 55) {
            stock.gdrRatio = stockArray[55];
        }
        if (stockArray.length > 56) {
            stock.betaValue = stockArray[56];
        }
        // With more than 57 fields, cje uses index 57 unless it is empty; otherwise it copies
        // index 37, the source of bargainMoney.
        if (stockArray.length > 57) {
            if (TextUtils.isEmpty(stockArray[57])) {
                stock.cje = TNumber.stringToNumber(stockArray[37]);
            } else {
                stock.cje = TNumber.stringToNumber(stockArray[57]);
            }
        } else if (stockArray.length > 37) {
            stock.cje = TNumber.stringToNumber(stockArray[37]);
        }
        if (stockArray.length > 58) {
            stock.cjeGu = TNumber.stringToNumber(stockArray[58]);
        }
        if (stockArray.length > 59) {
            stock.cjlGu = TNumber.stringToNumber(stockArray[59]);
            if (stockData.isHSGP_A_KCB()) {
                try {
                    stock.cjlGu = TNumber.stringToNumber(String.valueOf(Double.parseDouble(stockArray[59]) / 100.0d));
                } catch (Exception e2) {
                }
            }
        }
        if (stockArray.length > 60) {
            stock.typeFlags = stockArray[60];
        }
        if (stockArray.length > 62) {
            stock.thisYearZdf = TNumber.stringToNumber(stockArray[62]);
        }
        if (stockArray.length > 63) {
            stock.fiveDayZdf = TNumber.stringToNumber(stockArray[63]);
        }
        if (stockArray.length > 64) {
            stock.dividendPE = TNumber.stringToNumber(stockArray[64]);
        }
        if (stockArray.length > 67) {
            stock.yearHighestPirce = TNumber.stringToNumber(stockArray[67]);
        }
        if (stockArray.length > 68) {
            stock.yearLowestPrice = TNumber.stringToNumber(stockArray[68]);
        }
        if (stockArray.length > 70) {
            stock.twentyDayZdf = TNumber.stringToNumber(stockArray[70]);
        }
        if (stockArray.length > 72) {
            stock.tradableCapital = TNumber.stringToNumber(stockArray[72]);
        }
        if (stockArray.length > 73) {
            stock.totalCapital = TNumber.stringToNumber(stockArray[73]);
        }
        if (stockArray.length > 74) {
            stock.weibi = TNumber.stringToNumber(stockArray[74]);
        }
        if (stockArray.length > 76) {
            stock.adjustTradableCapital = TNumber.stringToNumber(stockArray[76]);
        }
        if (stockArray.length > 77) {
            stock.jjyzjl = TNumber.stringToNumber(stockArray[77]);
        }
        // Index 83 is read without a length check. The resulting ArrayIndexOutOfBoundsException,
        // like a non-integer value, is caught, and zssCnt becomes -1.
        try {
            stock.zssCnt = Integer.parseInt(stockArray[83]);
        } catch (Exception e3) {
            stock.zssCnt = -1;
        }
        if (stockArray.length > 84) {
            stock.productState = stockArray[84];
        }
        if (stockArray.length > 85) {
            stock.dadanPrice = TNumber.stringToNumber(stockArray[85]);
        }
        // For a short array or a non-integer value, the exception is printed and dadanNum keeps
        // the default of the new object.
        try {
            stock.dadanNum = Integer.parseInt(stockArray[86]);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        stock.isNullData = false;
        // A new object is returned on every call, so no field carries over from an earlier quote.
        return stock;
    }

    /**
     * Reads the convertible-bond block from jsonData.cvbondQt.fields. Returns null for a null
     * argument, or when cvbondQt or its fields entry is missing or JSON null. getJSONObject throws
     * if cvbondQt is present but not an object.
     */
    public static RealtimeHsKzz parseKzzFromJson(JSONObject jsonData) throws Exception {
        if (jsonData == null) {
            return null;
        }
        if (jsonData.isNull("cvbondQt")) {
            return null;
        }
        JSONObject qtJson = jsonData.getJSONObject("cvbondQt");
        if (qtJson.isNull("fields")) {
            return null;
        }
        // optJSONArray returns null when fields is not an array, and parseKzzFields then returns
        // null as well.
        return parseKzzFields(qtJson.optJSONArray("fields"));
    }

    /**
     * Builds a RealtimeHsKzz from a positional array, or returns null when the array is null or
     * has 18 or fewer entries. Indices 0 to 18 are therefore present. Indices 19 to 29 may be
     * missing, in which case optString supplies "" and those setters receive "" or its TNumber
     * conversion.
     */
    public static RealtimeHsKzz parseKzzFields(JSONArray fields) {
        RealtimeHsKzz kzz = null;
        if (fields != null && fields.length() > 18) {
            kzz = new RealtimeHsKzz();
            kzz.setMarket(fields.optString(0));
            kzz.setName(fields.optString(1));
            kzz.setCode(fields.optString(2));
            kzz.setZgj(TNumber.stringToNumber(fields.optString(3)));
            kzz.setZgjz(TNumber.stringToNumber(fields.optString(4)));
            kzz.setZgyjl(TNumber.stringToNumber(fields.optString(5)));
            kzz.setSd(TNumber.stringToNumber(fields.optString(6)));
            kzz.setPj(fields.optString(7));
            kzz.setSsrq(fields.optString(8));
            kzz.setLastDealDate(fields.optString(9));
            kzz.setDqrq(fields.optString(10));
            kzz.setDqshj(TNumber.stringToNumber(fields.optString(11)));
            kzz.setSygm(TNumber.stringToNumber(fields.optString(12)));
            kzz.setCzjz(TNumber.stringToNumber(fields.optString(13)));
            kzz.setZgCode(fields.optString(14));
            kzz.setZgName(fields.optString(15));
            kzz.setZgPrice(TNumber.stringToNumber(fields.optString(16)));
            kzz.setZgZdf(TNumber.stringToNumber(fields.optString(17)));
            // The timestamp at index 18 is the last slot that the length check guarantees.
            kzz.setTimestamp(TTime.stringToDate(fields.optString(18), 126));
            kzz.setDeadline(TNumber.stringToNumber(fields.optString(19)));
            kzz.setRemainedYears(TNumber.stringToNumber(fields.optString(20)));
            kzz.setCanConvertToStock(fields.optString(21));
            kzz.setConvertToStockStartDate(fields.optString(22));
            kzz.setResaleStartDate(fields.optString(23));
            kzz.setYieldToMaturity(TNumber.stringToNumber(fields.optString(24)));
            kzz.setTotalScale(TNumber.stringToNumber(fields.optString(25)));
            kzz.setForcedRedemptionsPrice(TNumber.stringToNumber(fields.optString(26)));
            kzz.setForcedRedemptionsTriggerPrice(TNumber.stringToNumber(fields.optString(27)));
            kzz.setResaleTriggerPrice(TNumber.stringToNumber(fields.optString(28)));
            kzz.setStockPb(TNumber.stringToNumber(fields.optString(29)));
        }
        return kzz;
    }

    /**
     * Builds the HS index block from a positional array of at least 13 entries; srcSecuritiesCode
     * records the stock code passed in with it. A shorter array, or any exception such as a
     * non-numeric value at index 9, yields null.
     */
    private static RealtimeZSHS parseHsIndexBlock(JSONArray blockArray, String srcSecuritiesCode) {
        RealtimeZSHS zs = null;
        try {
            if (blockArray.length() >= 13) {
                RealtimeZSHS zs2 = new RealtimeZSHS();
                zs2.srcSecuritiesCode = srcSecuritiesCode;
                zs2.blockCode = blockArray.getString(0);
                zs2.blockName = blockArray.getString(1);
                zs2.ticketNumberU = TNumber.stringToNumber(blockArray.getString(2));
                zs2.ticketNumberC = TNumber.stringToNumber(blockArray.getString(3));
                zs2.ticketNumberD = TNumber.stringToNumber(blockArray.getString(4));
                zs2.totalNumber = TNumber.stringToNumber(blockArray.getString(5));
                zs2.avgPrice = TNumber.stringToNumber(blockArray.getString(6));
                zs2.priceUD = TNumber.stringToNumber(blockArray.getString(7));
                zs2.priceUDPercent = TNumber.stringToNumber(blockArray.getString(8));
                // Index 9 goes through Double.parseDouble only when non-empty; the other numeric
                // slots go through TNumber.stringToNumber.
                if (blockArray.getString(9) != null && blockArray.getString(9).length() > 0) {
                    zs2.bargainCount = Double.parseDouble(blockArray.getString(9));
                }
                zs2.bargainMoney = TNumber.stringToNumber(blockArray.getString(10));
                zs2.stockCodeU = blockArray.getString(11);
                zs2.stockCodeD = blockArray.getString(12);
                zs = zs2;
            }
        } catch (Exception e) {
        }
        return zs;
    }

    /**
     * Copies four fund values from fundJson. A missing key reads as "" through optString, so every
     * call overwrites all four fields. zzcjz is kept as a raw string.
     */
    public static void parseHkFund(JSONObject fundJson, RealtimeLongHK stock) throws Exception {
        stock.funddata_dwjz = TNumber.stringToNumber(fundJson.optString("dwjz"));
        stock.funddata_zzcjz = fundJson.optString("zzcjz");
        stock.funddata_gx = TNumber.stringToNumber(fundJson.optString("gx"));
        stock.funddata_zxl = TNumber.stringToNumber(fundJson.optString("zxl"));
    }

    /**
     * Parses a comma-separated list of slash-separated deal records into a new MingXiData. Records
     * are visited from last to first, so deals holds them in reverse input order, and records with
     * fewer than six parts are skipped. On any exception it returns stock.mMingXiData instead of a
     * partial list.
     */
    public static MingXiData parseHsMingXi(String mingxiData, RealtimeLongHS stock) {
        MingXiData tempMingXi = new MingXiData();
        try {
            String[] stockArray = mingxiData.split(",");
            for (int i = stockArray.length - 1; i >= 0; i--) {
                String[] mingxi_sub = stockArray[i].split("\\/");
                // For example, "7/10:01:02/9.8/-0.1/500/4900" has six parts and no seventh, giving
                // sequence "7", time "10:01:02", price "9.8", priceChange "-0.1", volume "500",
                // amount "4900" and side "0".
                if (mingxi_sub.length >= 6) {
                    String item1 = mingxi_sub[0];
                    String item2 = mingxi_sub[1];
                    String item3 = mingxi_sub[2];
                    String item4 = mingxi_sub[3];
                    // Slots 4 and 5 are deliberately crossed: slot 5 goes to amount, and slot 4 goes
                    // to volume when it is non-empty.
                    String item5 = mingxi_sub[5];
                    String item7 = mingxi_sub[4];
                    String item6 = mingxi_sub.length > 6 ? mingxi_sub[6] : "";
                    EachDeal deal = new EachDeal();
                    deal.sequence = item1;
                    deal.time = item2;
                    deal.price = item3;
                    deal.priceChange = item4;
                    if (item7 != null && item7.length() > 0) {
                        deal.volume = item7;
                    }
                    deal.amount = item5;
                    // An empty slot 6 is stored as "0", so side is never an empty string.
                    if (item6.length() == 0) {
                        item6 = "0";
                    }
                    deal.side = item6;
                    // Unlike parseUsMingXi, this method leaves tempMingXi.sequence as the new
                    // object set it.
                    tempMingXi.deals.add(deal);
                }
            }
            return tempMingXi;
        } catch (Exception e) {
            // A null mingxiData throws NullPointerException on split and ends here too, as does
            // anything thrown inside the loop.
            return stock.mMingXiData;
        }
    }

    /**
     * Uses the same record layout, skipping rule and reverse ordering as parseHsMingXi, with two
     * differences: the time loses everything from its last colon, and sequence is set to the
     * number of deals.
     */
    public static MingXiData parseUsMingXi(String mingxiData, RealtimeLongUS stock) {
        MingXiData tempMingXi = new MingXiData();
        try {
            String[] stockArray = mingxiData.split(",");
            int i = stockArray.length - 1;
            // i walks from the last index down to 0, exactly as in a descending for loop.
            while (true) {
                int i2 = i;
                if (i2 < 0) {
                    break;
                }
                String[] mingxi_sub = stockArray[i2].split("\\/");
                if (mingxi_sub.length >= 6) {
                    String item1 = mingxi_sub[0];
                    // "09:30:15" becomes "09:30". A time with no colon makes lastIndexOf return
                    // -1, substring then throws, and the whole call returns stock.mMingXiData.
                    String item2 = mingxi_sub[1].substring(0, mingxi_sub[1].lastIndexOf(":"));
                    String item3 = mingxi_sub[2];
                    String item4 = mingxi_sub[3];
                    String item5 = mingxi_sub[5];
                    String item6 = mingxi_sub[4];
                    String item7 = mingxi_sub.length > 6 ? mingxi_sub[6] : "";
                    EachDeal deal = new EachDeal();
                    deal.sequence = item1;
                    deal.time = item2;
                    deal.price = item3;
                    deal.priceChange = item4;
                    if (item6 != null && item6.length() > 0) {
                        deal.volume = item6;
                    }
                    deal.amount = item5;
                    // An empty seventh part becomes "0", as in the HS parser.
                    if (item7.length() == 0) {
                        item7 = "0";
                    }
                    deal.side = item7;
                    tempMingXi.deals.add(deal);
                }
                i = i2 - 1;
            }
            // sequence holds the number of parsed deals, so it always matches the size of deals.
            tempMingXi.sequence = 0;
            if (tempMingXi.deals != null) {
                tempMingXi.sequence = tempMingXi.deals.size();
            }
            return tempMingXi;
        } catch (Exception e) {
            // On failure the stock's current deal data is returned unchanged, and that may be
            // null.
            return stock.mMingXiData;
        }
    }

    /**
     * Updates HK warrant fields from warrantJson, marking absence in two ways. For yj, ysbf, jhzb
     * and sjgg, an empty or missing value keeps the existing TNumber but sets its isNormal to
     * false. For jnjw, jhsj, hgj, dcz and dhd, only a missing key does that, and a present key is
     * always converted.
     */
    public static void parseHkWarrant(JSONObject warrantJson, RealtimeLongHK stock) throws Exception {
        String tempValue = warrantJson.optString("yj");
        // optString returns "" for a missing key, so isEmpty covers both a missing and an empty
        // value. When no TNumber exists yet, the field simply stays null.
        if (!TextUtils.isEmpty(tempValue)) {
            stock.warrant_yj = TNumber.stringToNumber(tempValue);
        } else if (stock.warrant_yj != null) {
            stock.warrant_yj.isNormal = false;
        }
        // The nested stock object updates four fields, each only when its key exists.
        // optJSONObject returns null when stock is not an object, and the block is then skipped.
        if (warrantJson.has("stock")) {
            JSONObject stockJson = warrantJson.optJSONObject("stock");
            if (stockJson != null) {
                if (stockJson.has("stock_zxj")) {
                    stock.warrant_stock_zxj = TNumber.stringToNumber(stockJson.getString("stock_zxj"));
                }
                if (stockJson.has("stock_code")) {
                    stock.warrant_stock_code = stockJson.getString("stock_code");
                }
                if (stockJson.has("stock_zde")) {
                    stock.warrant_stock_zde = TNumber.stringToNumber(stockJson.getString("stock_zde"));
                }
                if (stockJson.has("stock_zdf")) {
                    stock.warrant_stock_zdf = TNumber.stringToNumber(stockJson.getString("stock_zdf"));
                }
            }
        }
        String tempValue2 = warrantJson.optString("ysbf");
        if (!TextUtils.isEmpty(tempValue2)) {
            stock.warrant_ysbf = TNumber.stringToNumber(tempValue2);
        } else if (stock.warrant_ysbf != null) {
            stock.warrant_ysbf.isNormal = false;
        }
        String tempValue3 = warrantJson.optString("jhzb");
        if (!TextUtils.isEmpty(tempValue3)) {
            stock.warrant_jhzb = TNumber.stringToNumber(tempValue3);
        } else if (stock.warrant_jhzb != null) {
            stock.warrant_jhzb.isNormal = false;
        }
        String tempValue4 = warrantJson.optString("sjgg");
        if (!TextUtils.isEmpty(tempValue4)) {
            // A trailing 倍 is stripped before conversion, so "5.2倍" is converted from "5.2"; ggbl
            // gets the same treatment.
            if (tempValue4 != null && tempValue4.endsWith("倍")) {
                tempValue4 = tempValue4.substring(0, tempValue4.length() - 1);
            }
            stock.warrant_sjgg = TNumber.stringToNumber(tempValue4);
        } else if (stock.warrant_sjgg != null) {
            stock.warrant_sjgg.isNormal = false;
        }
        // hsj, ggbl, zhjyr, xqj and xqbl keep their previous values when their keys are missing,
        // with no isNormal flagging.
        if (warrantJson.has("hsj")) {
            stock.warrant_hsj = TNumber.stringToNumber(warrantJson.getString("hsj"));
        }
        if (warrantJson.has("ggbl")) {
            String tempValue5 = warrantJson.getString("ggbl");
            if (tempValue5 != null && tempValue5.endsWith("倍")) {
                tempValue5 = tempValue5.substring(0, tempValue5.length() - 1);
            }
            stock.warrant_ggbl = TNumber.stringToNumber(tempValue5);
        }
        // jhl is the one field here reset to "" when its key is missing.
        if (warrantJson.has("jhl")) {
            stock.warrant_jhl = warrantJson.getString("jhl");
        } else {
            stock.warrant_jhl = "";
        }
        // A present jnjw key is converted even when its value is empty; only a missing key flags
        // the existing value as not normal.
        if (warrantJson.has("jnjw")) {
            stock.warrant_jnjw = TNumber.stringToNumber(warrantJson.getString("jnjw"));
        } else if (stock.warrant_jnjw != null) {
            stock.warrant_jnjw.isNormal = false;
        }
        if (warrantJson.has("jhsj")) {
            stock.warrant_jhsj = TNumber.stringToNumber(warrantJson.getString("jhsj"));
        } else if (stock.warrant_jhsj != null) {
            stock.warrant_jhsj.isNormal = false;
        }
        if (warrantJson.has("hgj")) {
            stock.warrant_hgj = TNumber.stringToNumber(warrantJson.getString("hgj"));
        } else if (stock.warrant_hgj != null) {
            stock.warrant_hgj.isNormal = false;
        }
        if (warrantJson.has("dcz")) {
            stock.warrant_dcz = TNumber.stringToNumber(warrantJson.getString("dcz"));
        } else if (stock.warrant_dcz != null) {
            stock.warrant_dcz.isNormal = false;
        }
        if (warrantJson.has("dhd")) {
            stock.warrant_dhd = TNumber.stringToNumber(warrantJson.getString("dhd"));
        } else if (stock.warrant_dhd != null) {
            stock.warrant_dhd.isNormal = false;
        }
        if (warrantJson.has("zhjyr")) {
            stock.warrant_zhjyr = warrantJson.getString("zhjyr");
        }
        if (warrantJson.has("xqj")) {
            stock.warrant_xqj = TNumber.stringToNumber(warrantJson.getString("xqj"));
        }
        if (warrantJson.has("xqbl")) {
            stock.warrant_xqbl = TNumber.stringToNumber(warrantJson.getString("xqbl"));
        }
        // These six strings are overwritten on every call, with "" when a key is missing.
        stock.warrant_xsjsx = warrantJson.optString("xsjsx");
        stock.warrant_xsjxx = warrantJson.optString("xsjxx");
        stock.warrant_jnsy = warrantJson.optString("jnsy");
        stock.warrant_jwsy = warrantJson.optString("jwsy");
        stock.warrant_yxq = warrantJson.optString("yxq");
        stock.warrant_xsjfw = warrantJson.optString("xsjfw");
    }

    /**
     * Fills an HK quote from a positional JSON array. Indices 1 to 51 and 57 to 58 use getString
     * and throw JSONException when missing. Indices 59 and 60 are length-guarded, and from 61 on
     * optString supplies "". Unlike the HS filler, nothing is scaled by 100 and index 35 is a
     * single price.
     */
    private static void fillHkFieldsFromArray(JSONArray stockArray, RealtimeLongHK stock, BaseStockData stockData) throws JSONException {
        stockData.mStockName = stockArray.getString(1);
        stock.latestPrice = TNumber.stringToNumber(stockArray.getString(3));
        stock.cqYesterday = TNumber.stringToNumber(stockArray.getString(4));
        stock.cqToday = TNumber.stringToNumber(stockArray.getString(5));
        // Empty strings are skipped before Double.parseDouble; non-numeric text still throws out
        // of the method.
        if (stockArray.getString(6) != null && stockArray.getString(6).length() > 0) {
            stock.totalBargain = Double.parseDouble(stockArray.getString(6));
        }
        if (stockArray.getString(7) != null && stockArray.getString(7).length() > 0) {
            stock.outQ = Double.parseDouble(stockArray.getString(7));
        }
        if (stockArray.getString(8) != null && stockArray.getString(8).length() > 0) {
            stock.inQ = Double.parseDouble(stockArray.getString(8));
        }
        stock.fiveRecordData.fBuy1 = TNumber.stringToNumber(stockArray.getString(9));
        stock.fiveRecordData.nBuy1 = TNumber.stringToNumber(stockArray.getString(10));
        stock.fiveRecordData.fBuy2 = TNumber.stringToNumber(stockArray.getString(11));
        stock.fiveRecordData.nBuy2 = TNumber.stringToNumber(stockArray.getString(12));
        stock.fiveRecordData.fBuy3 = TNumber.stringToNumber(stockArray.getString(13));
        stock.fiveRecordData.nBuy3 = TNumber.stringToNumber(stockArray.getString(14));
        stock.fiveRecordData.fBuy4 = TNumber.stringToNumber(stockArray.getString(15));
        stock.fiveRecordData.nBuy4 = TNumber.stringToNumber(stockArray.getString(16));
        stock.fiveRecordData.fBuy5 = TNumber.stringToNumber(stockArray.getString(17));
        stock.fiveRecordData.nBuy5 = TNumber.stringToNumber(stockArray.getString(18));
        stock.fiveRecordData.fSale1 = TNumber.stringToNumber(stockArray.getString(19));
        stock.fiveRecordData.nSale1 = TNumber.stringToNumber(stockArray.getString(20));
        stock.fiveRecordData.fSale2 = TNumber.stringToNumber(stockArray.getString(21));
        stock.fiveRecordData.nSale2 = TNumber.stringToNumber(stockArray.getString(22));
        stock.fiveRecordData.fSale3 = TNumber.stringToNumber(stockArray.getString(23));
        stock.fiveRecordData.nSale3 = TNumber.stringToNumber(stockArray.getString(24));
        stock.fiveRecordData.fSale4 = TNumber.stringToNumber(stockArray.getString(25));
        stock.fiveRecordData.nSale4 = TNumber.stringToNumber(stockArray.getString(26));
        stock.fiveRecordData.fSale5 = TNumber.stringToNumber(stockArray.getString(27));
        stock.fiveRecordData.nSale5 = TNumber.stringToNumber(stockArray.getString(28));
        // Index 29 is read here as latestBargain, whereas the HS filler skips that slot.
        stock.latestBargain = TNumber.stringToNumber(stockArray.getString(29));
        stock.createTime = TTime.stringToDate(stockArray.getString(30), 126);
        stock.priceUD = TNumber.stringToNumber(stockArray.getString(31));
        stock.priceUDPercent = TNumber.stringToNumber(stockArray.getString(32));
        stock.highestPrice = TNumber.stringToNumber(stockArray.getString(33));
        stock.lowestPrice = TNumber.stringToNumber(stockArray.getString(34));
        stock.prevMinutePrice = TNumber.stringToNumber(stockArray.getString(35));
        if (stockArray.getString(36) != null && stockArray.getString(36).length() > 0) {
            stock.bargainCount = Double.parseDouble(stockArray.getString(36));
        }
        stock.bargainMoney = TNumber.stringToNumber(stockArray.getString(37));
        stock.changedRate = TNumber.stringToNumber(stockArray.getString(38));
        stock.marketRate = TNumber.stringToNumber(stockArray.getString(39));
        // Empty status defaults to 'O'; otherwise the first character is stored in stockData.
        String stockStatus = stockArray.getString(40);
        if (!TextUtils.isEmpty(stockStatus)) {
            stockData.mStockStatus = stockStatus.charAt(0);
        } else {
            stockData.mStockStatus = 'O';
        }
        stock.highestPriceDay = TNumber.stringToNumber(stockArray.getString(41));
        stock.lowestPriceDay = TNumber.stringToNumber(stockArray.getString(42));
        stock.swingDay = TNumber.stringToNumber(stockArray.getString(43));
        stock.hMC = TNumber.stringToNumber(stockArray.getString(44));
        stock.ahMC = TNumber.stringToNumber(stockArray.getString(45));
        stock.englishName = stockArray.getString(46);
        stock.weekRate = stockArray.getString(47);
        stock.highestPriceIn52Week = TNumber.stringToNumber(stockArray.getString(48));
        stock.lowestPriceIn52Week = TNumber.stringToNumber(stockArray.getString(49));
        stock.priceChange = TNumber.stringToNumber(stockArray.getString(50));
        stock.commission = TNumber.stringToNumber(stockArray.getString(51));
        // Indices 52 to 56 are not read; the array resumes at 57.
        stock.marketRateTTM = TNumber.stringToNumber(stockArray.getString(57));
        stock.pbRatio = TNumber.stringToNumber(stockArray.getString(58));
        // These two keep their previous values when the array is too short, while the optString
        // reads after them overwrite with values converted from "".
        if (stockArray.length() > 59) {
            stock.changedRateNew = TNumber.stringToNumber(stockArray.getString(59));
        }
        if (stockArray.length() > 60) {
            stock.eachLot = TNumber.stringToNumber(stockArray.getString(60));
        }
        stock.thisYearZdf = TNumber.stringToNumber(stockArray.optString(61));
        stock.fiveDayZdf = TNumber.stringToNumber(stockArray.optString(62));
        stock.roe = TNumber.stringToNumber(stockArray.optString(64));
        stock.roa = TNumber.stringToNumber(stockArray.optString(65));
        stock.twentyDayZdf = TNumber.stringToNumber(stockArray.optString(67));
        stock.totalCapital = TNumber.stringToNumber(stockArray.optString(69));
        stock.tradableCapital = TNumber.stringToNumber(stockArray.optString(70));
        stock.dynamicPE = TNumber.stringToNumber(stockArray.optString(71));
        stock.guxi = TNumber.stringToNumber(stockArray.optString(72));
        stock.averagePrice = TNumber.stringToNumber(stockArray.optString(73));
        stock.currency = stockArray.optString(75);
        // This is set only after every field is filled; parseHkRealtime checks it before parsing
        // new-server data.
        stock.isNullData = false;
    }

    /**
     * Entry point for HK realtime JSON, with the same early return as parseHsRealtime. The market
     * is read only when its key exists. zhishu may be either an object keyed by stock code or a
     * plain array, and each shape has its own parser.
     */
    public static void parseHkRealtime(boolean isFromNewServer, JSONObject jsonDatas, RealtimeLongHK stock, BaseStockData stockData) throws Exception {
        if (isFromNewServer && !stock.isNullData) {
            return;
        }
        // Checking has() first means a missing market key is skipped rather than thrown on.
        if (!isFromNewServer && jsonDatas.has("market")) {
            String market = jsonDatas.getString("market");
            if (market != null && market.startsWith("[")) {
                JSONArray marketArray = jsonDatas.getJSONArray("market");
                if (marketArray.length() > 0) {
                    market = marketArray.getString(0);
                }
            }
            MarketsStatus.shared().setMarketsStatue(market);
        }
        if (jsonDatas.has("zhishu")) {
            // optJSONObject returns null when zhishu is an array, which sends control to the array
            // branch. An empty object also falls through to it; there optJSONArray returns null,
            // and realtimeZSHK is left as it was.
            JSONObject zhishu = jsonDatas.optJSONObject("zhishu");
            if (zhishu != null && zhishu.length() > 0) {
                stock.realtimeZSHK = parseHkIndexBlock(zhishu, stockData.mStockCode.toString(12));
            } else if (jsonDatas.optJSONArray("zhishu") != null) {
                stock.realtimeZSHK = parseHkIndexTickets(jsonDatas.optJSONArray("zhishu"));
            }
        }
        JSONArray stockArray = null;
        String stockCodeKey = stockData.mStockCode.toString(12);
        // Once the stock-code key exists, "fields" is never consulted, even if the value under
        // that key is not an array.
        if (jsonDatas.has(stockCodeKey)) {
            stockArray = jsonDatas.optJSONArray(stockCodeKey);
        } else if (jsonDatas.has("fields")) {
            stockArray = jsonDatas.optJSONArray("fields");
        }
        // A missing or empty array leaves every quote field and isNullData as they were.
        if (stockArray != null && stockArray.length() != 0) {
            fillHkFieldsFromArray(stockArray, stock, stockData);
        }
    }

    /**
     * Looks for the ticket array under the full stock code and then under the code without its
     * first two characters, so "ab123" is tried as "ab123" and then as "123". Returns null when
     * neither key exists or on any exception. With fewer than three entries it returns an object
     * holding only blockCode.
     */
    private static RealtimeZSHK parseHkIndexBlock(JSONObject zhishuObj, String stockCode) {
        JSONArray zhishuTicketArray;
        RealtimeZSHK result = new RealtimeZSHK();
        try {
            if (zhishuObj.has(stockCode)) {
                zhishuTicketArray = zhishuObj.getJSONArray(stockCode);
                result.blockCode = stockCode;
            } else if (zhishuObj.has(stockCode.substring(2))) {
                zhishuTicketArray = zhishuObj.getJSONArray(stockCode.substring(2));
                result.blockCode = stockCode.substring(2);
            } else {
                return null;
            }
            if (zhishuTicketArray.length() >= 3) {
                result.ticketNumberU = TNumber.stringToNumber(zhishuTicketArray.getString(0));
                result.ticketNumberC = TNumber.stringToNumber(zhishuTicketArray.getString(1));
                result.ticketNumberD = TNumber.stringToNumber(zhishuTicketArray.getString(2));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads three ticket numbers from indices 2 to 4 of a plain array that has at least five
     * entries; otherwise, or on any exception, it returns null. No block code or name is set.
     */
    private static RealtimeZSHK parseHkIndexTickets(JSONArray zhishuTicketArray) {
        RealtimeZSHK result = null;
        try {
            if (zhishuTicketArray.length() >= 5) {
                RealtimeZSHK parsed = new RealtimeZSHK();
                parsed.ticketNumberU = TNumber.stringToNumber(zhishuTicketArray.getString(2));
                parsed.ticketNumberC = TNumber.stringToNumber(zhishuTicketArray.getString(3));
                parsed.ticketNumberD = TNumber.stringToNumber(zhishuTicketArray.getString(4));
                result = parsed;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Follows the same length rule and null-on-exception handling as parseHsIndexBlock, but
     * indices 6 to 8 are not read.
     */
    private static RealtimeZSUS parseUsIndexBlock(JSONArray blockArray, String srcSecuritiesCode) {
        RealtimeZSUS zs = null;
        try {
            if (blockArray.length() >= 13) {
                RealtimeZSUS zs2 = new RealtimeZSUS();
                zs2.srcSecuritiesCode = srcSecuritiesCode;
                zs2.blockCode = blockArray.getString(0);
                zs2.blockName = blockArray.getString(1);
                zs2.ticketNumberU = TNumber.stringToNumber(blockArray.getString(2));
                zs2.ticketNumberC = TNumber.stringToNumber(blockArray.getString(3));
                zs2.ticketNumberD = TNumber.stringToNumber(blockArray.getString(4));
                zs2.totalNumber = TNumber.stringToNumber(blockArray.getString(5));
                if (blockArray.getString(9) != null && blockArray.getString(9).length() > 0) {
                    zs2.bargainCount = Double.parseDouble(blockArray.getString(9));
                }
                zs2.bargainMoney = TNumber.stringToNumber(blockArray.getString(10));
                zs2.stockCodeU = blockArray.getString(11);
                zs2.stockCodeD = blockArray.getString(12);
                zs = zs2;
            }
        } catch (Exception e) {
        }
        return zs;
    }

    /**
     * Entry point for US realtime JSON, with the same early return, market handling and array
     * lookup as parseHkRealtime. The fields are filled inline rather than through a helper.
     */
    public static void parseUsRealtime(boolean isFromNewServer, JSONObject jsonDatas, RealtimeLongUS stock, BaseStockData stockData) throws Exception {
        if (isFromNewServer && !stock.isNullData) {
            return;
        }
        if (!isFromNewServer && jsonDatas.has("market")) {
            String market = jsonDatas.getString("market");
            if (market != null && market.startsWith("[")) {
                JSONArray marketArray = jsonDatas.getJSONArray("market");
                if (marketArray.length() > 0) {
                    market = marketArray.getString(0);
                }
            }
            MarketsStatus.shared().setMarketsStatue(market);
        }
        if (jsonDatas.has("zhishu")) {
            JSONArray zhishuArray = jsonDatas.optJSONArray("zhishu");
            if (zhishuArray != null && zhishuArray.length() > 0) {
                // A short or unparseable block returns null and replaces any earlier realtimeZSUS.
                stock.realtimeZSUS = parseUsIndexBlock(zhishuArray, stockData.mStockCode.toString(12));
            }
        }
        JSONArray stockArray = null;
        String stockCodeKey = stockData.mStockCode.toString(12);
        if (jsonDatas.has(stockCodeKey)) {
            stockArray = jsonDatas.optJSONArray(stockCodeKey);
        } else if (jsonDatas.has("fields")) {
            stockArray = jsonDatas.optJSONArray("fields");
        }
        // Nothing below runs without a non-empty array, so isDelay and isNullData keep their
        // values.
        if (stockArray == null || stockArray.length() == 0) {
            return;
        }
        // Index 0 is compared with "delay" ignoring case, so "DELAY" also sets isDelay; any other
        // value clears it.
        if (stockArray.getString(0).equalsIgnoreCase("delay")) {
            stock.isDelay = true;
        } else {
            stock.isDelay = false;
        }
        // Indices 1 to 51 use getString and throw JSONException when missing.
        stockData.mStockName = stockArray.getString(1);
        stock.latestPrice = TNumber.stringToNumber(stockArray.getString(3));
        stock.cqYesterday = TNumber.stringToNumber(stockArray.getString(4));
        stock.cqToday = TNumber.stringToNumber(stockArray.getString(5));
        if (stockArray.getString(6) != null && stockArray.getString(6).length() > 0) {
            stock.totalBargain = Double.parseDouble(stockArray.getString(6));
        }
        if (stockArray.getString(7) != null && stockArray.getString(7).length() > 0) {
            stock.outQ = Double.parseDouble(stockArray.getString(7));
        }
        if (stockArray.getString(8) != null && stockArray.getString(8).length() > 0) {
            stock.inQ = Double.parseDouble(stockArray.getString(8));
        }
        stock.fiveRecordData.fBuy1 = TNumber.stringToNumber(stockArray.getString(9));
        stock.fiveRecordData.nBuy1 = TNumber.stringToNumber(stockArray.getString(10));
        stock.fiveRecordData.fBuy2 = TNumber.stringToNumber(stockArray.getString(11));
        stock.fiveRecordData.nBuy2 = TNumber.stringToNumber(stockArray.getString(12));
        stock.fiveRecordData.fBuy3 = TNumber.stringToNumber(stockArray.getString(13));
        stock.fiveRecordData.nBuy3 = TNumber.stringToNumber(stockArray.getString(14));
        stock.fiveRecordData.fBuy4 = TNumber.stringToNumber(stockArray.getString(15));
        stock.fiveRecordData.nBuy4 = TNumber.stringToNumber(stockArray.getString(16));
        stock.fiveRecordData.fBuy5 = TNumber.stringToNumber(stockArray.getString(17));
        stock.fiveRecordData.nBuy5 = TNumber.stringToNumber(stockArray.getString(18));
        stock.fiveRecordData.fSale1 = TNumber.stringToNumber(stockArray.getString(19));
        stock.fiveRecordData.nSale1 = TNumber.stringToNumber(stockArray.getString(20));
        stock.fiveRecordData.fSale2 = TNumber.stringToNumber(stockArray.getString(21));
        stock.fiveRecordData.nSale2 = TNumber.stringToNumber(stockArray.getString(22));
        stock.fiveRecordData.fSale3 = TNumber.stringToNumber(stockArray.getString(23));
        stock.fiveRecordData.nSale3 = TNumber.stringToNumber(stockArray.getString(24));
        stock.fiveRecordData.fSale4 = TNumber.stringToNumber(stockArray.getString(25));
        stock.fiveRecordData.nSale4 = TNumber.stringToNumber(stockArray.getString(26));
        stock.fiveRecordData.fSale5 = TNumber.stringToNumber(stockArray.getString(27));
        stock.fiveRecordData.nSale5 = TNumber.stringToNumber(stockArray.getString(28));
        stock.latestBargain = TNumber.stringToNumber(stockArray.getString(29));
        stock.createTime = TTime.stringToDate(stockArray.getString(30), 126);
        stock.priceUD = TNumber.stringToNumber(stockArray.getString(31));
        stock.priceUDPercent = TNumber.stringToNumber(stockArray.getString(32));
        stock.highestPrice = TNumber.stringToNumber(stockArray.getString(33));
        stock.lowestPrice = TNumber.stringToNumber(stockArray.getString(34));
        // Index 35 holds the currency here, where the HS and HK layouts keep previous-minute data.
        stock.currency = stockArray.getString(35);
        if (stockArray.getString(36) != null && stockArray.getString(36).length() > 0) {
            stock.bargainCount = Double.parseDouble(stockArray.getString(36));
        }
        stock.bargainMoney = TNumber.stringToNumber(stockArray.getString(37));
        stock.changedRate = TNumber.stringToNumber(stockArray.getString(38));
        stock.marketRate = TNumber.stringToNumber(stockArray.getString(39));
        String stockStatus = stockArray.getString(40);
        if (!TextUtils.isEmpty(stockStatus)) {
            stockData.mStockStatus = stockStatus.charAt(0);
        } else {
            stockData.mStockStatus = 'O';
        }
        stock.marketRateStatic = TNumber.stringToNumber(stockArray.getString(41));
        // dRRatio is stored as the raw string from index 42.
        stock.dRRatio = stockArray.getString(42);
        stock.swingDay = TNumber.stringToNumber(stockArray.getString(43));
        stock.circulatMC = TNumber.stringToNumber(stockArray.getString(44));
        stock.totalMC = TNumber.stringToNumber(stockArray.getString(45));
        stock.englishName = stockArray.getString(46);
        stock.profitPerOne = TNumber.stringToNumber(stockArray.getString(47));
        stock.highestPricePerYear = TNumber.stringToNumber(stockArray.getString(48));
        stock.lowestPricePerYear = TNumber.stringToNumber(stockArray.getString(49));
        stock.priceChange = TNumber.stringToNumber(stockArray.getString(50));
        stock.maketPE = TNumber.stringToNumber(stockArray.getString(51));
        // dividendPE keeps its previous value for short arrays. From index 54 on, missing slots
        // read as "", and indices 53, 56 to 59 and 61 are not read.
        if (stockArray.length() > 52) {
            stock.dividendPE = TNumber.stringToNumber(stockArray.getString(52));
        }
        stock.thisYearZdf = TNumber.stringToNumber(stockArray.optString(54));
        stock.fiveDayZdf = TNumber.stringToNumber(stockArray.optString(55));
        stock.twentyDayZdf = TNumber.stringToNumber(stockArray.optString(60));
        stock.totalCapital = TNumber.stringToNumber(stockArray.optString(62));
        stock.tradableCapital = TNumber.stringToNumber(stockArray.optString(63));
        stock.amountRate = TNumber.stringToNumber(stockArray.optString(64));
        stock.dynamicPE = TNumber.stringToNumber(stockArray.optString(65));
        stock.guxi = TNumber.stringToNumber(stockArray.optString(66));
        stock.averagePrice = TNumber.stringToNumber(stockArray.optString(67));
        stock.dilutedMC = TNumber.stringToNumber(stockArray.optString(68));
        stock.dilutedCapital = TNumber.stringToNumber(stockArray.optString(69));
        // Because this is set last, an exception partway through leaves the flag as it was.
        stock.isNullData = false;
    }

    /**
     * Stores an HMStartDate built from startDateString in GGraphDataRegister under the stock code
     * and key 30. Does nothing for null stockData, a null code or an empty string.
     */
    public static void saveHMStartDate(BaseStockData stockData, String startDateString) {
        if (stockData != null && stockData.mStockCode != null && !TextUtils.isEmpty(startDateString)) {
            try {
                HMStartDate oldDate = (HMStartDate) GGraphDataRegister.lookup(stockData.mStockCode, 30);
                // Re-registers only when nothing is stored yet or the stored date string differs,
                // so repeating the same string does no work.
                if (oldDate == null || !startDateString.equals(oldDate.getDateString())) {
                    // The string is read by position as four digits of year, two of month and two
                    // of day, with no range checks: "12345678" gives year 1234, month 56 and day
                    // 78. A string shorter than eight characters throws
                    // StringIndexOutOfBoundsException.
                    int nYear = Integer.parseInt(startDateString.substring(0, 4));
                    int nMonth = Integer.parseInt(startDateString.substring(4, 6));
                    GGraphDataRegister.register(stockData.mStockCode, 30, new HMStartDate(startDateString, nYear, nMonth, Integer.parseInt(startDateString.substring(6, 8))));
                }
            } catch (Exception e) {
                // Non-numeric parts, short strings and a stored object of another type
                // (ClassCastException) all end here, and nothing is registered.
                e.printStackTrace();
            }
        }
    }
}
