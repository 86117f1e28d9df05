/*
 * Merges one level-two push frame into the existing realtime object. Basic quote fields come
 * first, then numeric keys: 52 and 53 hold the buy and sell handicap strings, 54 and 55 the buy
 * and sell broker strings, and 56 the transaction details. Each queue side is changed only when
 * its key is present, and the existing container is reused, so an absent side keeps its earlier
 * value. Transaction details are replaced on every call.
 */
package com.tencent.portfolio.stockdetails.push.hk.parser;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueue;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueueData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueue;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;

import org.json.JSONObject;

class HkLevelTwoParserUtil {

    static RealtimeLongHK parseLevelTwo(RealtimeLongHK currentData, JSONObject jsonObject, BaseStockData stockData) {
        if (jsonObject != null) {
            // The returned object is used from here on, so every later field is written into
            // whatever fillRealtimeFromJsonObject returns.
            currentData = HkQuotesDataParserUtil.fillRealtimeFromJsonObject(currentData, jsonObject);

            // The handicap container is only touched when at least one side is in the frame.
            if (jsonObject.has(String.valueOf(52))
                    || jsonObject.has(String.valueOf(53))) {
                HandicapQueueData handicapQueueData;
                // Reusing the existing container keeps the side that this frame does not carry.
                if (currentData.mHandicapQueueData == null) {
                    handicapQueueData = new HandicapQueueData();
                } else {
                    handicapQueueData = currentData.mHandicapQueueData;
                }
                if (jsonObject.has(String.valueOf(52))) {
                    String buyHandicap = jsonObject.optString(String.valueOf(52));
                    // An empty value clears that side with an empty queue whose direction is set.
                    if (TextUtils.isEmpty(buyHandicap)) {//空字符串，置空买队列
                        HandicapQueue buyHandicapQueue = new HandicapQueue();
                        buyHandicapQueue.setBuyOrder(true);
                        handicapQueueData.setBuyHandicapQueue(buyHandicapQueue);
                    } else {
                        HandicapQueue qHandicapQueue = TenStallsHandicapParserUtil.parseHandicapString(buyHandicap, true);
                        // A null parse result leaves the previous buy queue in place.
                        if (qHandicapQueue != null) {
                            // Reads the old queue before the setter below replaces it, so these
                            // two steps must stay in this order.
                            TenStallsHandicapParserUtil.mergeEmptyEntries(qHandicapQueue, handicapQueueData.getBuyHandicapQueue());
                            handicapQueueData.setBuyHandicapQueue(qHandicapQueue);
                        }
                    }
                }

                if (jsonObject.has(String.valueOf(53))) {
                    String sellHandicap = jsonObject.optString(String.valueOf(53));
                    if (TextUtils.isEmpty(sellHandicap)) {//空队列，把卖队列置空
                        HandicapQueue sellHandicapQueue = new HandicapQueue();
                        sellHandicapQueue.setBuyOrder(false);
                        handicapQueueData.setSellHandicapQueue(sellHandicapQueue);
                    } else {
                        HandicapQueue sHandicapQueue = TenStallsHandicapParserUtil.parseHandicapString(sellHandicap, false);
                        // Same as the buy side: null keeps the old sell queue, and the merge must
                        // run before the replacement.
                        if (sHandicapQueue != null) {
                            TenStallsHandicapParserUtil.mergeEmptyEntries(sHandicapQueue, handicapQueueData.getSellHandicapQueue());
                            handicapQueueData.setSellHandicapQueue(sHandicapQueue);
                        }
                    }
                }

                currentData.mHandicapQueueData = handicapQueueData;
            }

            if (jsonObject.has(String.valueOf(54)) //数据其中有一项存在，就把队列拿出来进行更新
                    || jsonObject.has(String.valueOf(55))) {
                HKBrokersQueueData brokersQueueData;
                if (currentData.hKBrokersQueueData == null) {
                    brokersQueueData = new HKBrokersQueueData();
                } else {
                    brokersQueueData = currentData.hKBrokersQueueData;
                }
                if (jsonObject.has(String.valueOf(54))) {
                    HKBrokersQueue brokersQueue = new HKBrokersQueue();
                    brokersQueue.setBuyOrder(true);
                    String buyBrokers = jsonObject.optString(String.valueOf(54));
                    // parseFromString builds its own 40-item queue with names applied; an empty
                    // string gives 40 padding items. Broker sides are replaced whole, not merged.
                    brokersQueue = BrokersParserUtil.parseFromString(buyBrokers, true);
                    brokersQueueData.setBuyBrokersQueue(brokersQueue);
                }
                if (jsonObject.has(String.valueOf(55))) {
                    HKBrokersQueue brokersQueue = new HKBrokersQueue();
                    brokersQueue.setBuyOrder(false);
                    String sellBrokers = jsonObject.optString(String.valueOf(55));
                    brokersQueue = BrokersParserUtil.parseFromString(sellBrokers, false);
                    brokersQueueData.setSellBrokersQueue(brokersQueue);
                }
                currentData.hKBrokersQueueData = brokersQueueData;
            }

            // Defaults to an empty MingXiData, so a frame without key 56 clears any earlier
            // transaction details instead of keeping them.
            MingXiData transactionDetails = new MingXiData();
            if (jsonObject.has(String.valueOf(56))) {
                String transactionDetailsData = jsonObject.optString(String.valueOf(56));
                if (transactionDetailsData != null) {
                    transactionDetails = TransactionDetailParserUtil.parseTransactionDetails(transactionDetailsData);
                }
            }
            currentData.mMingXiData = transactionDetails;

        }
        // With a null jsonObject the input object is returned untouched, which may be null.
        return currentData;
    }
}
