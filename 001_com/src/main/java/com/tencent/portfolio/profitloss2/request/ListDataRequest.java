/*
 * Parses a stock profit/loss list response on the request's worker thread into one CompositeData.
 * The body must carry "code" 0 and a "data" object. Its optional "yksummary", "exchange" and
 * "todayYingkui" sections go to separate helpers, which fill a list of ProfitLossData, an
 * ExchangeData, and a map of DayProfitLossData keyed by stock code. A non-zero code copies the
 * server code and "msg" into mRequestData and yields null. Any JSONException, even one thrown deep
 * inside a helper, discards everything parsed so far and also yields null.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.profitloss2.data.CompositeData;
import com.tencent.portfolio.profitloss2.data.DayProfitLossData;
import com.tencent.portfolio.profitloss2.data.ExchangeData;
import com.tencent.portfolio.profitloss2.data.ProfitLossData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDataRequest extends TPAsyncRequest {

    /** 股票代码（pv） */
    private String stockCode = "";

    public ListDataRequest(TPAsyncRequest.TPAsyncRequestCallback cb, String id, String stockCode) {
        super(cb);

        this.stockCode = stockCode;
    }

    /**
     * Returns null for a null or empty body, a non-zero code, or a JSON error. Otherwise it
     * returns a CompositeData whose parts keep their empty defaults when a section is missing.
     */
    @Override
    public Object inThreadParseResponseData(int errorno, String data) {
        CompositeData mData = null;
        QLog.d("CListDataRequest", "inThreadParseResponseData -- " + data);

        if (data != null) {
            // yk数据结构
            ArrayList ykSummary = new ArrayList();
            // 临时变量
            JSONObject jsonData;
            ExchangeData exchange = new ExchangeData();
            HashMap todayYingkui = new HashMap();
            if (data != null && data.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws when "code" is missing or not numeric, which lands in the
                    // catch below and returns null.
                    int rTempCode = jsonObject.getInt("code");
                    if (0 == rTempCode) {
                        // getJSONObject throws rather than returning null when "data" is absent or
                        // not an object, so that case also ends in the catch.
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            // isNull is true for a missing key or an explicit JSON null, and
                            // optJSONObject then filters out non-object values, so a section of
                            // the wrong type is skipped without error.
                            if (!jsonObject.isNull("yksummary")) {
                                jsonData = jsonObject.optJSONObject("yksummary");
                                if (jsonData != null) {
                                    parseYkSummary(ykSummary, jsonData);
                                }
                            }

                            if (!jsonObject.isNull("exchange")) {
                                jsonData = jsonObject.optJSONObject("exchange");
                                if (jsonData != null) {
                                    parseExchange(exchange, jsonData);
                                }
                            }

                            if (!jsonObject.isNull("todayYingkui")) {
                                jsonData = jsonObject.optJSONObject("todayYingkui");
                                if (jsonData != null) {
                                    parseTodayYingkui(todayYingkui, jsonData);
                                }
                            }

                        }
                        QLog.d("CListDataRequest", "todayYingkui complete");
                        // Built whenever code is 0, even with no sections present: for example
                        // {"code":0,"data":{}} gives an empty item list, a default ExchangeData
                        // and an empty map.
                        mData = new CompositeData();
                        mData.marketType = this.stockCode;
                        mData.items = ykSummary;
                        mData.exchange = exchange;
                        mData.itemMap = todayYingkui;

                    } else {
                        // mData stays null here; a server error is told apart from a parse failure
                        // by the code and message left on mRequestData.
                        mRequestData.userDefErrorCode = rTempCode;
                        mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                    }

                } catch (JSONException e) {
                    // Partial results are dropped: if "exchange" parsed but one todayYingkui entry
                    // is malformed, the method still returns null.
                    reportException(e);
                }

            }
        }
        return mData;
    }

    /**
     * 解析ProfitLossData
     *
     * @param ykSummary 数据
     * @param ykSummaryObject yksummary json数据
     */
    @SuppressWarnings("unchecked")
    private void parseYkSummary(List ykSummary, JSONObject ykSummaryObject) throws JSONException {
        // Each key except "none" is taken as a stock code. Its value is fetched as a string and
        // parsed again as a JSON object, so an entry that does not parse throws and fails the
        // whole response. Entries are appended in the iteration order of keys().
        if (ykSummaryObject != null) {
            Iterator<String> keys = ykSummaryObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("none"))
                    continue;
                ProfitLossData profitLossData = new ProfitLossData();
                String value = ykSummaryObject.getString(key);
                profitLossData.setStockCode(key);
                JSONObject ykObject = new JSONObject(value);
                // The share counts are cast from double to int, so "12.7" is stored as 12. Absent
                // fields keep the ProfitLossData defaults.
                if (ykObject.has("allnumbers"))
                    profitLossData.setAllNumbers((int) TPNumber.stringToNumber(ykObject.getString("allnumbers")).doubleValue);
                if (ykObject.has("numbers"))
                    profitLossData.setNumbers((int) TPNumber.stringToNumber(ykObject.getString("numbers")).doubleValue);
                if (ykObject.has("cost"))
                    profitLossData.setCost(TPNumber.stringToNumber(ykObject.getString("cost")));
                if (ykObject.has("hold_cost"))
                    profitLossData.setHoldCost(TPNumber.stringToNumber(ykObject.getString("hold_cost")));
                if (ykObject.has("chicangchengben"))
                    profitLossData.setChicangCost(TPNumber.stringToNumber(ykObject.getString("chicangchengben")));

                if (ykObject.has("fh")) { // 当前盈亏
                    profitLossData.setCurrentProfitLoss(TPNumber.stringToNumber(ykObject.optString("fh")));
                }

                if (ykObject.has("currency")) {
                    profitLossData.setCurrency(ykObject.getString("currency"));
                }
                ykSummary.add(profitLossData);
            }
        }
    }

    /**
     * 解析汇率
     *
     * @param exchange 数据
     * @param exchangeObject exchange json数据
     */
    private void parseExchange(ExchangeData exchange, JSONObject exchangeObject) throws JSONException {
        // Only "hkdrmb" and "usdrmb" are read, through toString, so a JSON number and a numeric
        // string both work. Other keys are ignored, and a missing rate leaves the ExchangeData
        // default.
        if (exchangeObject != null) {
            String key;
            Iterator<String> keys = exchangeObject.keys();

            while (keys.hasNext()) {
                key = keys.next();
                if ("hkdrmb".equals(key)) {
                    exchange.setHkToRmb(TPNumber.stringToNumber(exchangeObject.get(key).toString()));
                } else if ("usdrmb".equals(key)) {
                    exchange.setUsToRmb(TPNumber.stringToNumber(exchangeObject.get(key).toString()));
                }
            }
        }
    }

    /**
     * 当日盈亏数据
     *
     * @param todayYingkui 数据
     * @param todayYingkuiObject todayYingkui json数据
     */
    @SuppressWarnings("unchecked")
    private void parseTodayYingkui(HashMap todayYingkui, JSONObject todayYingkuiObject) throws JSONException {
        // Builds one DayProfitLossData per stock key, again skipping "none", and stores it under
        // that key. A stock with neither "today" nor "before" still gets an entry with default
        // fields.
        if (todayYingkuiObject != null) {
            Iterator<String> keys = todayYingkuiObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                if (key.equals("none"))
                    continue;
                DayProfitLossData tempData = new DayProfitLossData();
                String value = todayYingkuiObject.getString(key);

                tempData.mStockCode = key;

                JSONObject ykObject = new JSONObject(value);

                Iterator<String> ykKey = ykObject.keys();
                while (ykKey.hasNext()) {
                    String currentKey = ykKey.next();
                    // "today" and "before" fill separate sets of fields, so their order within the
                    // object does not matter. Any other key is ignored.
                    if ("today".equals(currentKey)) {
                        parseToday(tempData, ykObject, currentKey);
                    }
                    if ("before".equals(currentKey)) {
                        parseBefore(tempData, ykObject, currentKey);
                    }
                }

                todayYingkui.put(key, tempData);
            }
        }
    }

    /**
     * 当日数据
     * @param tempData 数据
     * @param ykObject todayYingkui中todayYingkui json数据
     * @param currentKey today的key
     */
    private void parseToday(DayProfitLossData tempData, JSONObject ykObject, String currentKey) throws JSONException {
        // The "today" value is parsed again from its string form. Amounts are read as doubles and
        // counts as ints; a value of the wrong type throws JSONException, and
        // inThreadParseResponseData then returns null.
        String value = ykObject.getString(currentKey);

        JSONObject todayObject = new JSONObject(value);
        Iterator<String> todayKeys = todayObject.keys();
        while (todayKeys.hasNext()) {
            String todayKey = todayKeys.next();

            if ("buy_amount".equals(todayKey)) {
                tempData.mCurrentDayBuyMoney = todayObject.getDouble("buy_amount");
            } else if ("buy_count".equals(todayKey)) {
                tempData.mCurrentDayBuyStockCount = todayObject.getInt("buy_count");
            } else if ("sell_amount".equals(todayKey)) {
                tempData.mCurrentDaySellMoney = todayObject.getDouble("sell_amount");
            } else if ("sell_count".equals(todayKey)) {
                tempData.mCurrentDaySellStockCount = todayObject.getInt("sell_count");
            } else if ("fh".equals(todayKey)) {
                // Unlike the summary's "fh", this one is read directly as a double, not through
                // TPNumber.
                double currentDayFHMoney = todayObject.getDouble("fh");
                tempData.mCurrentDayFHMoney = currentDayFHMoney;
            }
        }
    }

    /**
     * Fills the previous-day fields from the "before" object. Amounts are read as doubles, so
     * fractional values are kept.
     */
    private void parseBefore(DayProfitLossData tempData, JSONObject ykObject, String currentKey) throws JSONException {
        // Same pattern as parseToday, but "before" also carries a held share count and two flags.
        // getBoolean throws on a value that is neither a boolean nor its text form, which fails
        // the whole response.
        String value = ykObject.getString(currentKey);

        JSONObject todayObject = new JSONObject(value);
        Iterator<String> todayKeys = todayObject.keys();
        String todayKey;
        while (todayKeys.hasNext()) {
            todayKey = todayKeys.next();

            if ("buy_amount".equals(todayKey)) {
                tempData.mYesterdayBuyMoney = todayObject.getDouble("buy_amount");
            } else if ("sell_amount".equals(todayKey)) {
                tempData.mYesterdaySellMoney = todayObject.getDouble("sell_amount");
            } else if ("stock_count".equals(todayKey)) {
                tempData.mYesterdayHoldStockCount = todayObject.getInt("stock_count");
            } else if ("buy_flag".equals(todayKey)) {
                // 昨日是否买入过
                tempData.mYesterdayBuy = todayObject.getBoolean("buy_flag");
            } else if ("sell_flag".equals(todayKey)) {
                // 昨日是否卖出过
                tempData.mYesterdaySell = todayObject.getBoolean("sell_flag");
            }
        }
    }

}
