/*
 * Parses a real-time market summary response into one HsRealtimeHangqingData. It holds up-and-down
 * counts with their breakdown, unusual-move items, a news item, a featured stock, a countdown and
 * the total turnover. Each block under data is optional and is read only when its key is present,
 * so the result may be only partly filled. Any exception is logged under TAG, and the whole result
 * becomes null.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.market.data.KcbItem;
import com.tencent.portfolio.market.data.MarketHsYiDongItem;
import com.tencent.portfolio.market.data.NewsItem;
import com.tencent.portfolio.market.data.UpDownDetailItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHSRealtimeUpDownRequest extends TPAsyncRequest {
    /**
     * Log tag, set once to the simple class name.
     */
    private static final String TAG;

    static {
        TAG = CHSRealtimeUpDownRequest.class.getSimpleName();
    }

    public CHSRealtimeUpDownRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            // Only a code of "0" is accepted; a missing code throws from getString and ends in the
            // catch, which returns null.
            if (jO.getString("code") == null || (jO.getString("code") != null && !jO.getString("code").equals("0"))) {
                return null;
            }
            JSONObject parentobj = jO.getJSONObject("data");
            if (parentobj == null) {
                return null;
            }
            HsRealtimeHangqingData dynamicData = new HsRealtimeHangqingData();
            // getJSONObject throws if ups_downs_dsb is not an object; its counts use optInt, so a
            // missing count reads as 0.
            if (parentobj.has("ups_downs_dsb")) {
                JSONObject upsDownsDsb = parentobj.getJSONObject("ups_downs_dsb");
                // tradeStatus is filled from the suspension count, not from a status flag.
                dynamicData.tradeStatus = upsDownsDsb.optInt("suspension_count");
                dynamicData.riseCount = upsDownsDsb.optInt("up_count");
                dynamicData.fallCount = upsDownsDsb.optInt("down_count");
                dynamicData.flatCount = upsDownsDsb.optInt("flat_count");
                dynamicData.limitUpCount = upsDownsDsb.optInt("up_limit_count");
                dynamicData.limitDownCount = upsDownsDsb.optInt("down_limit_count");
                if (upsDownsDsb.has("detail")) {
                    JSONArray detail = upsDownsDsb.optJSONArray("detail");
                    // Entries in detail that are not objects are skipped; each kept entry stores
                    // its section, count and flag, with missing values read as an empty string or
                    // 0.
                    if (detail != null && detail.length() > 0) {
                        for (int i = 0; i < detail.length(); i++) {
                            JSONObject detailObject = detail.optJSONObject(i);
                            if (detailObject != null) {
                                UpDownDetailItem item = new UpDownDetailItem(detailObject.optString("section"), detailObject.optInt("count"), detailObject.optInt("flag"));
                                dynamicData.upDownDetails.add(item);
                            }
                        }
                    }
                }
            }
            // Each unusual-move entry is built from string fields, where missing ones become empty
            // strings; entries that are not objects are skipped.
            if (parentobj.has("yidong_list")) {
                JSONArray detail = parentobj.optJSONArray("yidong_list");
                if (detail != null && detail.length() > 0) {
                    for (int i2 = 0; i2 < detail.length(); i2++) {
                        JSONObject detailObject = detail.optJSONObject(i2);
                        if (detailObject != null) {
                            MarketHsYiDongItem item2 = new MarketHsYiDongItem();
                            item2.symbol = detailObject.optString("symbol");
                            item2.name = detailObject.optString("Name");
                            item2.dataTime = detailObject.optString("DataTime");
                            item2.id = detailObject.optString("ID");
                            item2.type = detailObject.optString("Type");
                            item2.price = detailObject.optString("Price");
                            item2.volume = detailObject.optString("Volume");
                            item2.amount = detailObject.optString("Amount");
                            item2.changePercent = detailObject.optString("Zdf");
                            // This variable is reused for both nested messages. Each nested object
                            // is created only when its key holds an object, so zfMessage and
                            // daDanMessage can stay unset.
                            JSONObject zpJsonObject;
                            if (detailObject.has("ZFMessage")) {
                                zpJsonObject = detailObject.optJSONObject("ZFMessage");
                                if (zpJsonObject != null) {
                                    item2.zfMessage = new MarketHsYiDongItem.ZFMessage();
                                    item2.zfMessage.diffZf = zpJsonObject.optString("DiffZF");
                                }
                            }
                            if (detailObject.has("DaDanMessage")) {
                                zpJsonObject = detailObject.optJSONObject("DaDanMessage");
                                if (zpJsonObject != null) {
                                    item2.daDanMessage = new MarketHsYiDongItem.DaDanMessage();
                                    item2.daDanMessage.orderFlag = zpJsonObject.optString("OrderFlag");
                                    item2.daDanMessage.diffVolume = zpJsonObject.optString("DiffVolume");
                                    item2.daDanMessage.diffAmount = zpJsonObject.optString("DiffAmount");
                                }
                            }
                            dynamicData.yiDongItems.add(item2);
                        }
                    }
                }
            }
            // Copies the news fields; the summary comes from the "abstract" key.
            if (parentobj.has("news")) {
                JSONObject defaultString = parentobj.optJSONObject("news");
                NewsItem item = new NewsItem();
                item.title = defaultString.optString("title");
                item.summary = defaultString.optString("abstract");
                item.id = defaultString.optString("id");
                item.source = defaultString.optString("source");
                item.time = defaultString.optString("time");
                item.columnName = defaultString.optString("column_name");
                dynamicData.newsInfo = item;
            }
            if (parentobj.has("ksh")) {
                JSONObject kcbObject = parentobj.optJSONObject("ksh");
                // The featured stock is kept only when it has a non-empty code, so an object with
                // an empty code leaves kcbInfo unset.
                if (!(kcbObject == null || TextUtils.isEmpty(kcbObject.optString("code")))) {
                    KcbItem item = new KcbItem();
                    item.stockCode = kcbObject.optString("code");
                    item.stockName = kcbObject.optString("name");
                    item.changePercent = kcbObject.optString("zdf");
                    item.lastPrice = kcbObject.optString("zxj");
                    dynamicData.kcbInfo = item;
                }
            }
            if (parentobj.has("cntdown_sec")) {
                // Countdown seconds are read as a long; a non-numeric value gives 0 from optLong.
                dynamicData.countDownTime = parentobj.optLong("cntdown_sec");
            }
            // Total turnover comes from turnover_dsb.all.amount. If amount is missing, optDouble
            // yields NaN; if either enclosing object is missing, totalCje keeps its default.
            if (parentobj.has("turnover_dsb")) {
                JSONObject kcbObject = parentobj.optJSONObject("turnover_dsb");
                if (kcbObject != null) {
                    kcbObject = kcbObject.optJSONObject("all");
                    if (kcbObject != null) {
                        dynamicData.totalCje = kcbObject.optDouble("amount");
                    }
                }
            }
            return dynamicData;
        } catch (Exception e) {
            // Only the exception message is logged, and no partial data is returned.
            QLog.e(TAG, e.getMessage());
            return null;
        }
    }
}
