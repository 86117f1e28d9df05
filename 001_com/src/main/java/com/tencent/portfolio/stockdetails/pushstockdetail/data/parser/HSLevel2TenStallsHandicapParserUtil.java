/*
 * Turns a comma-separated handicap string into a ten-slot HandicapQueue flagged as buy or sell.
 * Two variants exist: one copies the quote text as it is, and the other reformats the quote to two
 * decimals. Each entry is split on "/" into quote, buy/sell count and hanging count.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.data.parser;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueue;

import java.text.DecimalFormat;
import java.util.List;

public class HSLevel2TenStallsHandicapParserUtil {
    // Each entry is "quote/buySellCount/hangingCount", entries separated by commas; always fills ten stalls.
    public static HandicapQueue parseHandicapQueue(String handicapQueueJsonStr, boolean buyOrSale) {
        HandicapQueue handicapQueue = new HandicapQueue();
        handicapQueue.setBuyOrder(buyOrSale);
        // Empty or null input returns the new queue with only the buy/sell flag set; no slot is
        // touched.
        if (TextUtils.isEmpty(handicapQueueJsonStr)) {
            return handicapQueue;
        }
        List<HandicapData> dataList = handicapQueue.getHandicapData();
        String[] strings = handicapQueueJsonStr.split(",");
        // The loop count is fixed at ten. Entries past the tenth are ignored, and missing entries
        // leave a blank HandicapData in their slot.
        for (int i = 0; i < 10; i++) {
            HandicapData data = new HandicapData();
            if (!(strings == null || i >= strings.length)) {
                String[] object = strings[i].split("/");
                // An entry with fewer than three "/" fields stays blank rather than failing, for
                // example "10.1/5".
                if (object != null && object.length >= 3) {
                    data.setNumberBuySell(object[1]);
                    data.setQuotes(object[0]);
                    data.setNumberOfHanging(object[2]);
                }
            }
            // List.set does not grow a list, so this relies on getHandicapData already holding ten
            // slots.
            dataList.set(i, data);
        }
        handicapQueue.setHandicapData(dataList);
        return handicapQueue;
    }

    public static HandicapQueue parseFormattedHandicapQueue(String handicapQueueJsonStr, boolean buyOrSale) {
        HandicapQueue handicapQueue = new HandicapQueue();
        handicapQueue.setBuyOrder(buyOrSale);
        if (TextUtils.isEmpty(handicapQueueJsonStr)) {
            return handicapQueue;
        }
        List<HandicapData> dataList = handicapQueue.getHandicapData();
        // Quotes are reparsed and printed with at least one integer digit and exactly two
        // decimals. For example, "10.1/5/300" yields quote "10.10", count "5" and hanging "300".
        DecimalFormat formatter = new DecimalFormat("#0.00");
        double quote = 0.0d;
        String[] strings = handicapQueueJsonStr.split(",");
        for (int i = 0; i < 10; i++) {
            HandicapData data = new HandicapData();
            if (!(strings == null || i >= strings.length)) {
                String[] object = strings[i].split("/");
                if (object != null && object.length >= 3) {
                    // quote is reassigned here before every use, so a value from an earlier entry
                    // never leaks into a later slot.
                    quote = TPDouble.parseDouble(object[0]);
                    data.setNumberBuySell(object[1]);
                    data.setQuotes(formatter.format(quote));
                    data.setNumberOfHanging(object[2]);
                }
            }
            dataList.set(i, data);
        }
        handicapQueue.setHandicapData(dataList);
        return handicapQueue;
    }
}
