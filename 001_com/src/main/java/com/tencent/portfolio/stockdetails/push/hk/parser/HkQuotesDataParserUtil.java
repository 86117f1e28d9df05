/*
 * Copies one Hong Kong quote snapshot into an existing RealtimeLongHK. The input is either a JSON
 * object keyed by the decimal text of an index, or a positional JSON array, and the same index
 * means the same field in both. Both methods change the bean they are given rather than building a
 * new one, so any field the input does not supply keeps its previous value. Prices and ratios go
 * through TNumber.stringToNumber, the four count-like fields through Double.parseDouble, index 30
 * through TTime.stringToDate, and indexes 46 and 47 are stored as plain strings.
 */
package com.tencent.portfolio.stockdetails.push.hk.parser;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HkQuotesDataParserUtil {

    /**
     * 实时五档数据填充
     */
    static RealtimeLongHK fillRealtimeFromJsonObject(RealtimeLongHK bean, JSONObject object) {
        // Key "3" here carries the same field as array.getString(3) in fillLevelTwoFromJsonArray.
        // A key that is absent leaves its field untouched, so an object holding only some keys
        // updates only those fields.
        try {
            if (object.has(String.valueOf(3))) {
                bean.latestPrice = TNumber.stringToNumber(object.getString(String.valueOf(3)));
            }
            if (object.has(String.valueOf(4))) {
                bean.cqYesterday = TNumber.stringToNumber(object.getString(String.valueOf(4)));
            }
            if (object.has(String.valueOf(5))) {
                bean.cqToday = TNumber.stringToNumber(object.getString(String.valueOf(5)));
            }
            // The empty-string guard is needed because Double.parseDouble throws
            // NumberFormatException on "". The catch below handles only JSONException, so any
            // other non-numeric text leaves this method as that exception. The same guard repeats
            // for keys 7, 8 and 36.
            if (object.has(String.valueOf(6)) && object.getString(String.valueOf(6)).length() > 0) {
                bean.totalBargain = Double.parseDouble(object.getString(String.valueOf(6)));
            }
            if (object.has(String.valueOf(7)) && object.getString(String.valueOf(7)).length() > 0) {
                bean.outQ = Double.parseDouble(object.getString(String.valueOf(7)));
            }
            if (object.has(String.valueOf(8)) && object.getString(String.valueOf(8)).length() > 0) {
                bean.inQ = Double.parseDouble(object.getString(String.valueOf(8)));
            }

            // Keys 9 to 28 alternate between the f and n fields of buy levels 1 to 5, then sale
            // levels 1 to 5: key 9 is fBuy1, key 10 is nBuy1, and key 19 is fSale1. Unlike the
            // other keys these use optString, so an absent key yields "" and the level is still
            // overwritten rather than kept.
            String value;
            value = object.optString(String.valueOf(9));
            bean.fiveRecordData.fBuy1 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(10));
            bean.fiveRecordData.nBuy1 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(11));
            bean.fiveRecordData.fBuy2 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(12));
            bean.fiveRecordData.nBuy2 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(13));
            bean.fiveRecordData.fBuy3 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(14));
            bean.fiveRecordData.nBuy3 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(15));
            bean.fiveRecordData.fBuy4 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(16));
            bean.fiveRecordData.nBuy4 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(17));
            bean.fiveRecordData.fBuy5 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(18));
            bean.fiveRecordData.nBuy5 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(19));
            bean.fiveRecordData.fSale1 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(20));
            bean.fiveRecordData.nSale1 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(21));
            bean.fiveRecordData.fSale2 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(22));
            bean.fiveRecordData.nSale2 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(23));
            bean.fiveRecordData.fSale3 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(24));
            bean.fiveRecordData.nSale3 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(25));
            bean.fiveRecordData.fSale4 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(26));
            bean.fiveRecordData.nSale4 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(27));
            bean.fiveRecordData.fSale5 = TNumber.stringToNumber(value);
            value = object.optString(String.valueOf(28));
            bean.fiveRecordData.nSale5 = TNumber.stringToNumber(value);

            if (object.has(String.valueOf(29))) {
                bean.latestBargain = TNumber.stringToNumber(object.getString(String.valueOf(29)));
            }
            if (object.has(String.valueOf(30))) {
                // The format code 126 is the same one fillLevelTwoFromJsonArray passes for index
                // 30, so both paths read the time the same way.
                bean.createTime = TTime.stringToDate(object.getString(String.valueOf(30)), 126);
            }

            if (object.has(String.valueOf(31))) {
                bean.priceUD = TNumber.stringToNumber(object.getString(String.valueOf(31)));
            }
            if (object.has(String.valueOf(32))) {
                bean.priceUDPercent = TNumber.stringToNumber(object.getString(String.valueOf(32)));
            }
            if (object.has(String.valueOf(33))) {
                bean.highestPrice = TNumber.stringToNumber(object.getString(String.valueOf(33)));
            }
            if (object.has(String.valueOf(34))) {
                bean.lowestPrice = TNumber.stringToNumber(object.getString(String.valueOf(34)));
            }
            if (object.has(String.valueOf(35))) {
                bean.prevMinutePrice = TNumber.stringToNumber(object.getString(String.valueOf(35)));
            }

            if (object.has(String.valueOf(36)) && object.getString(String.valueOf(36)).length() > 0) {
                bean.bargainCount = Double.parseDouble(object.getString(String.valueOf(36)));
            }
            if (object.has(String.valueOf(37))) {
                bean.bargainMoney = TNumber.stringToNumber(object.getString(String.valueOf(37)));
            }
            if (object.has(String.valueOf(38))) {
                bean.changedRate = TNumber.stringToNumber(object.getString(String.valueOf(38)));
            }
            if (object.has(String.valueOf(39))) {
                bean.marketRate = TNumber.stringToNumber(object.getString(String.valueOf(39)));
            }

            // Key 40 is never read, and neither is index 40 in the array parser.
            if (object.has(String.valueOf(41))) {
                bean.highestPriceDay = TNumber.stringToNumber(object.getString(String.valueOf(41)));
            }
            if (object.has(String.valueOf(42))) {
                bean.lowestPriceDay = TNumber.stringToNumber(object.getString(String.valueOf(42)));
            }
            if (object.has(String.valueOf(43))) {
                bean.swingDay = TNumber.stringToNumber(object.getString(String.valueOf(43)));
            }
            if (object.has(String.valueOf(44))) {
                bean.hMC = TNumber.stringToNumber(object.getString(String.valueOf(44)));
            }
            if (object.has(String.valueOf(45))) {
                bean.ahMC = TNumber.stringToNumber(object.getString(String.valueOf(45)));
            }

            if (object.has(String.valueOf(46))) {
                bean.englishName = object.getString(String.valueOf(46));
            }
            if (object.has(String.valueOf(47))) {
                bean.weekRate = object.getString(String.valueOf(47));
            }
            if (object.has(String.valueOf(48))) {
                bean.highestPriceIn52Week = TNumber.stringToNumber(object.getString(String.valueOf(48)));
            }
            if (object.has(String.valueOf(49))) {
                bean.lowestPriceIn52Week = TNumber.stringToNumber(object.getString(String.valueOf(49)));
            }
            if (object.has(String.valueOf(50))) {
                bean.priceChange = TNumber.stringToNumber(object.getString(String.valueOf(50)));
            }
            // Keys 57 to 59 are read before 51 and 60. Each assignment touches a different field,
            // so this order does not change the result. Keys 52 to 56 are never read.
            if (object.has(String.valueOf(57)))
                bean.marketRateTTM = TNumber.stringToNumber(object.getString(String.valueOf(57)));
            if (object.has(String.valueOf(58)))
                bean.pbRatio = TNumber.stringToNumber(object.getString(String.valueOf(58)));
            if (object.has(String.valueOf(59)))
                bean.changedRateNew = TNumber.stringToNumber(object.getString(String.valueOf(59)));

            if (object.has(String.valueOf(51))) {
                bean.commission = TNumber.stringToNumber(object.getString(String.valueOf(51)));
            }
            if (object.has(String.valueOf(60))) {
                bean.eachLot = TNumber.stringToNumber(object.getString(String.valueOf(60)));
            }
            // This line is reached only when no JSONException was thrown above. A parse that fails
            // part-way therefore keeps the bean's earlier isNullData while the fields before the
            // failing key are already overwritten.
            bean.isNullData = false;

            return bean;
        } catch (JSONException e) {
            // The exception is logged and swallowed; the caller gets the bean back with no other
            // sign of failure.
            QLog.e("HkLevelTwoDataPush", "parser RealTime HK exception" + e);
        }
        // Only the catch path arrives here, and it returns the same partly filled bean.
        return bean;
    }

    /**
     * Reads the same fields as fillRealtimeFromJsonObject, but by position and without checking
     * for presence. The exceptions are the blank guards on indexes 6, 7, 8 and 36 and the length
     * checks on 59 and 60. Nothing is returned because the caller already holds the bean.
     */
    public static void fillLevelTwoFromJsonArray(RealtimeLongHK bean, JSONArray array) {
        String value;
        try {
            // JSONArray.getString throws JSONException for an index past the end. Every index from
            // 3 to 58 is read, so an array shorter than 59 elements stops part-way, with the
            // earlier fields already written.
            bean.latestPrice = TNumber.stringToNumber(array.getString(3));
            bean.cqYesterday = TNumber.stringToNumber(array.getString(4));
            bean.cqToday = TNumber.stringToNumber(array.getString(5));

            // Each of these indexes is fetched up to three times. The empty check keeps
            // Double.parseDouble away from "", which would throw a NumberFormatException that the
            // handler below does not catch.
            if (array.getString(6) != null && array.getString(6).length() > 0) {
                bean.totalBargain = Double.parseDouble(array.getString(6));
            }
            if (array.getString(7) != null && array.getString(7).length() > 0) {
                bean.outQ = Double.parseDouble(array.getString(7));
            }
            if (array.getString(8) != null && array.getString(8).length() > 0) {
                bean.inQ = Double.parseDouble(array.getString(8));
            }

            // Indexes 9 to 28 follow the same buy-then-sale layout as keys 9 to 28 in the object
            // parser.
            value = array.getString(9);
            bean.fiveRecordData.fBuy1 = TNumber.stringToNumber(value);
            value = array.getString(10);
            bean.fiveRecordData.nBuy1 = TNumber.stringToNumber(value);
            value = array.getString(11);
            bean.fiveRecordData.fBuy2 = TNumber.stringToNumber(value);
            value = array.getString(12);
            bean.fiveRecordData.nBuy2 = TNumber.stringToNumber(value);
            value = array.getString(13);
            bean.fiveRecordData.fBuy3 = TNumber.stringToNumber(value);
            value = array.getString(14);
            bean.fiveRecordData.nBuy3 = TNumber.stringToNumber(value);
            value = array.getString(15);
            bean.fiveRecordData.fBuy4 = TNumber.stringToNumber(value);
            value = array.getString(16);
            bean.fiveRecordData.nBuy4 = TNumber.stringToNumber(value);
            value = array.getString(17);
            bean.fiveRecordData.fBuy5 = TNumber.stringToNumber(value);
            value = array.getString(18);
            bean.fiveRecordData.nBuy5 = TNumber.stringToNumber(value);
            value = array.getString(19);
            bean.fiveRecordData.fSale1 = TNumber.stringToNumber(value);
            value = array.getString(20);
            bean.fiveRecordData.nSale1 = TNumber.stringToNumber(value);
            value = array.getString(21);
            bean.fiveRecordData.fSale2 = TNumber.stringToNumber(value);
            value = array.getString(22);
            bean.fiveRecordData.nSale2 = TNumber.stringToNumber(value);
            value = array.getString(23);
            bean.fiveRecordData.fSale3 = TNumber.stringToNumber(value);
            value = array.getString(24);
            bean.fiveRecordData.nSale3 = TNumber.stringToNumber(value);
            value = array.getString(25);
            bean.fiveRecordData.fSale4 = TNumber.stringToNumber(value);
            value = array.getString(26);
            bean.fiveRecordData.nSale4 = TNumber.stringToNumber(value);
            value = array.getString(27);
            bean.fiveRecordData.fSale5 = TNumber.stringToNumber(value);
            value = array.getString(28);
            bean.fiveRecordData.nSale5 = TNumber.stringToNumber(value);
            bean.latestBargain = TNumber.stringToNumber(array.getString(29));
            bean.createTime = TTime.stringToDate(array.getString(30), 126);
            bean.priceUD = TNumber.stringToNumber(array.getString(31));
            bean.priceUDPercent = TNumber.stringToNumber(array.getString(32));
            bean.highestPrice = TNumber.stringToNumber(array.getString(33));
            bean.lowestPrice = TNumber.stringToNumber(array.getString(34));
            bean.prevMinutePrice = TNumber.stringToNumber(array.getString(35));

            if (array.getString(36) != null && array.getString(36).length() > 0) {
                bean.bargainCount = Double.parseDouble(array.getString(36));
            }
            bean.bargainMoney = TNumber.stringToNumber(array.getString(37));
            bean.changedRate = TNumber.stringToNumber(array.getString(38));
            bean.marketRate = TNumber.stringToNumber(array.getString(39));

            // Index 40 is skipped, matching the object parser.
            bean.highestPriceDay = TNumber.stringToNumber(array.getString(41));
            bean.lowestPriceDay = TNumber.stringToNumber(array.getString(42));
            bean.swingDay = TNumber.stringToNumber(array.getString(43));
            bean.hMC = TNumber.stringToNumber(array.getString(44));
            bean.ahMC = TNumber.stringToNumber(array.getString(45));

            bean.englishName = array.getString(46);
            bean.weekRate = array.getString(47);

            bean.highestPriceIn52Week = TNumber.stringToNumber(array.getString(48));
            bean.lowestPriceIn52Week = TNumber.stringToNumber(array.getString(49));
            bean.priceChange = TNumber.stringToNumber(array.getString(50));
            bean.commission = TNumber.stringToNumber(array.getString(51));

            // Indexes 52 to 56 are skipped.
            bean.marketRateTTM = TNumber.stringToNumber(array.getString(57));
            bean.pbRatio = TNumber.stringToNumber(array.getString(58));
            // Indexes 59 and 60 are optional. For a 60-element array, length() > 59 holds so
            // changedRateNew is set, but length() > 60 fails and eachLot keeps its previous value.
            if (array.length() > 59) {
                bean.changedRateNew = TNumber.stringToNumber(array.getString(59));
            }
            if (array.length() > 60) {
                bean.eachLot = TNumber.stringToNumber(array.getString(60));
            }

            // isNullData is cleared only when every required index was read without a
            // JSONException.
            bean.isNullData = false;
        } catch (JSONException e) {
            QLog.e("HkLevelTwoDataPush", "parser level two data encounter exception!!!");
        }
    }
}
