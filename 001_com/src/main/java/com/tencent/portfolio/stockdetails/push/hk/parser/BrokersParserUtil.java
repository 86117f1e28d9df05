/*
 * Turns a buy or sell broker-queue payload, given as a JSON array or a comma-separated string,
 * into a queue of exactly 40 items. Tokens are either broker ids or signed one- or two-digit
 * numbers that act as level separators. Each id is tagged with the current level (stall). The list
 * is padded with id-less items whose levels keep rising. linkRepeatedItems then labels only the
 * first item of each level, and BrokersDictionaryCenter fills in broker names.
 */
package com.tencent.portfolio.stockdetails.push.hk.parser;

import android.text.TextUtils;

import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersItem;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueue;

import java.util.List;

import org.json.JSONArray;

public class BrokersParserUtil {

    public static HKBrokersQueue parseFromJsonArray(JSONArray array, boolean isBuy) {
        HKBrokersQueue brokers = new HKBrokersQueue();
        brokers.setBuyOrder(isBuy);
        List<HKBrokersItem> items = brokers.getBrokersItems();
        int count = 0;
        if (array != null) {
            count = array.length();
        }
        boolean isNumber = true;
        // Level counter; it advances at the start of an iteration that follows a separator, the
        // start of input, or the end of input.
        int stall = 0;
        int brokerIndex = 0;
        // Always yields 40 items: tokens past the 40th item are ignored, and short input is
        // padded. Example "1234,+1,5678" gives 1234 at level 1 and 5678 at level 2, then padding
        // at levels 3, 4 and so on.
        while (items.size() < 40) {
            HKBrokersItem item = new HKBrokersItem();
            if (isNumber) {
                stall++;
            }
            if (brokerIndex < count) {//代表list中还有券商
                String brokerId = array.optString(brokerIndex);
                isNumber = false;
                // Separators add no item; they only make the next iteration advance the level. A
                // leading separator therefore skips level 1, so "+1,1234" puts 1234 at level 2.
                if (isSignedNumber(brokerId)) {//是有符号的数字
                    isNumber = true;
                } else {
                    isNumber = false;
                    item.brokersId = brokerId;
                    item.stalls = stall;
                    items.add(item);
                }
                brokerIndex++;
                if (brokerIndex == count) {
                    // After the last token, every padding iteration advances the level by one.
                    isNumber = true;
                }
            } else {
                // Padding item with no id, so applyDictionary leaves it alone.
                item.stalls = stall;
                items.add(item);
            }
        }
        linkRepeatedItems(items);
        brokers.setBrokersItems(items);
        return BrokersDictionaryCenter.getInstance().applyDictionary(brokers, 40);
    }

    public static HKBrokersQueue parseFromString(String brokersString, boolean isBuy) {
        boolean isNumber = true;
        int stall, brokerIndex;
        HKBrokersQueue brokers = new HKBrokersQueue();
        brokers.setBuyOrder(isBuy);
        List<HKBrokersItem> items = brokers.getBrokersItems();
        String[] array = null;
        int count = 0;
        // Empty or null input leaves count at 0, giving 40 padding items at levels 1 to 40.
        if (!TextUtils.isEmpty(brokersString)) {
            array = brokersString.split(",");
            if (array != null) {
                count = array.length;
            }
        }
        stall = 0;
        brokerIndex = 0;
        while (items.size() < 40) {
            HKBrokersItem item = new HKBrokersItem();
            if (isNumber) {
                stall++;
            }
            if (brokerIndex < count) {//代表list中还有券商
                String brokerId = array[brokerIndex];
                isNumber = false;
                if (isSignedNumber(brokerId)) {//是有符号的数字
                    isNumber = true;
                } else {
                    isNumber = false;
                    item.brokersId = brokerId;
                    item.stalls = stall;
                    items.add(item);
                }
                brokerIndex++;
                if (brokerIndex == count) {
                    isNumber = true;
                }
            } else {
                item.stalls = stall;
                items.add(item);
            }
        }
        linkRepeatedItems(items);
        brokers.setBrokersItems(items);
        return BrokersDictionaryCenter.getInstance().applyDictionary(brokers, 40);
    }

    /**
     * Shows each level number once: the first item always gets its level as a note, and each later
     * item gets one only when its level differs from the item before it, so levels 1,1,2 give
     * notes "1", null, "2".
     */
    private static void linkRepeatedItems(List<HKBrokersItem> items) {
        if (items != null && items.size() >= 2) {
            HKBrokersItem brokersItem = items.get(0);
            String stallStr = brokersItem.stalls + "";
            brokersItem.brokersNote = stallStr;
            for (int i = 1; i < items.size(); i++) {
                HKBrokersItem nextItem = items.get(i);
                if (nextItem.stalls == brokersItem.stalls) {
                    nextItem.brokersNote = null;
                } else {
                    nextItem.brokersNote = nextItem.stalls + "";
                }
                brokersItem = nextItem;
            }
        }
    }

    private static boolean isSignedNumber(String number) {
        boolean result = false;
        // String.matches needs the whole token to fit: a sign then 1 to 99 without a leading zero,
        // so "+5" and "-12" are separators but "+0" and "+05" are not.
        String regexExactlyTwoNumbers = "^[+-]{1}[1-9]{1}[0-9]{0,1}";
        if (number.matches(regexExactlyTwoNumbers)) {
            result = true;
        }
        return result;
    }
}
