/*
 * Parses a JSON fund-flow response into an HSFundListItem. The item holds a precision, today's
 * flow bean, an intraday trend with per-point beans, and a history with one bean per day.
 * inThreadParseResponseData checks "code", then reads "data" and passes each sub-object to a
 * private helper. Each helper builds a fresh bean and copies values as strings with optString, so
 * missing keys become empty strings. A JSONException is reported, and the partly filled item is
 * still returned.
 */
package com.tencent.portfolio.stockdetails.fundflow.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSPtFundDataRequest extends TPAsyncRequest {
    public HSPtFundDataRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int contentLenght, String data) {
        HSFundListItem fundListItem = new HSFundListItem();
        try {
            JSONObject topLevelObj = new JSONObject(data);
            if (topLevelObj.has("code") && !"0".equals(topLevelObj.getString("code"))) {
                return null;
            }
            if (topLevelObj.has("data")) {
                JSONObject dataObj = topLevelObj.getJSONObject("data");
                // Precision falls back to 2 only when the "prec" key is missing; a present value
                // is handed to TPInteger.parseStrToInteger.
                if (dataObj.has("prec")) {
                    fundListItem.setPrecision(TPInteger.parseStrToInteger(dataObj.optString("prec")));
                } else {
                    fundListItem.setPrecision(2);
                }
                // Sections are filled in this order: precision, todayFundFlow, todayFundTrend,
                // historyFundFlow. getJSONObject throws when a key holds a non-object, so one bad
                // section ends parsing and leaves every later section unset.
                if (dataObj.has("todayFundFlow")) {
                    JSONObject todayFundFlowObj = dataObj.getJSONObject("todayFundFlow");
                    if (todayFundFlowObj != null) {
                        fundListItem.setTodayFundFlow(parseTodayFundFlow(todayFundFlowObj));
                    } else {
                        fundListItem.setTodayFundFlow((HSFundListItem.TodayFundFlowBean) null);
                    }
                } else {
                    fundListItem.setTodayFundFlow((HSFundListItem.TodayFundFlowBean) null);
                }
                if (dataObj.has("todayFundTrend")) {
                    JSONObject todayFundTrendObj = dataObj.getJSONObject("todayFundTrend");
                    if (todayFundTrendObj != null) {
                        fundListItem.setTodayFundTrend(parseTodayFundTrend(todayFundTrendObj));
                    } else {
                        fundListItem.setTodayFundTrend((HSFundListItem.TodayFundTrendBean) null);
                    }
                } else {
                    fundListItem.setTodayFundTrend((HSFundListItem.TodayFundTrendBean) null);
                }
                if (dataObj.has("historyFundFlow")) {
                    JSONObject historyFundFlowObj = dataObj.getJSONObject("historyFundFlow");
                    if (historyFundFlowObj != null) {
                        fundListItem.setHistoryFundFlow(parseHistoryFundFlow(historyFundFlowObj));
                    } else {
                        fundListItem.setHistoryFundFlow((HSFundListItem.HistoryFundFlowBean) null);
                    }
                } else {
                    fundListItem.setHistoryFundFlow((HSFundListItem.HistoryFundFlowBean) null);
                }
            }
        } catch (JSONException e) {
            // The exception is reported but not rethrown, and the item keeps whatever was set
            // before the failure. If todayFundTrend is a number, precision and todayFundFlow are
            // kept while the trend and history stay unset.
            reportException(e);
        }
        return fundListItem;
    }

    /**
     * Copies each of the sixteen fields as the raw string from the matching key, so no value is
     * converted to a number here. optString turns a missing key into an empty string.
     */
    private HSFundListItem.TodayFundFlowBean parseTodayFundFlow(JSONObject todayFundFlowObj) {
        HSFundListItem.TodayFundFlowBean todayFundFlowBean = new HSFundListItem.TodayFundFlowBean();
        if (todayFundFlowObj != null) {
            todayFundFlowBean.setDesc(todayFundFlowObj.optString("desc"));
            todayFundFlowBean.setStockCode(todayFundFlowObj.optString("stockCode"));
            todayFundFlowBean.setMainNetIn(todayFundFlowObj.optString("mainNetIn"));
            todayFundFlowBean.setMainIn(todayFundFlowObj.optString("mainIn"));
            todayFundFlowBean.setMainInRate(todayFundFlowObj.optString("mainInRate"));
            todayFundFlowBean.setMainOut(todayFundFlowObj.optString("mainOut"));
            todayFundFlowBean.setMainOutRate(todayFundFlowObj.optString("mainOutRate"));
            todayFundFlowBean.setRetailIn(todayFundFlowObj.optString("retailIn"));
            todayFundFlowBean.setRetailInRate(todayFundFlowObj.optString("retailInRate"));
            todayFundFlowBean.setRetailOut(todayFundFlowObj.optString("retailOut"));
            todayFundFlowBean.setRetailOutRate(todayFundFlowObj.optString("retailOutRate"));
            todayFundFlowBean.setSuperFlow(todayFundFlowObj.optString("superFlow"));
            todayFundFlowBean.setBigFlow(todayFundFlowObj.optString("bigFlow"));
            todayFundFlowBean.setNormalFlow(todayFundFlowObj.optString("normalFlow"));
            todayFundFlowBean.setSmallFlow(todayFundFlowObj.optString("smallFlow"));
            todayFundFlowBean.setRank(todayFundFlowObj.optString("rank"));
        }
        return todayFundFlowBean;
    }

    /**
     * stockCode is set only when its key exists, and minList only when its key holds an array. The
     * list gets one entry per array element: a non-object element makes optJSONObject return null,
     * which parseMinListBean turns into an empty bean, so [{...}, 5] yields two beans.
     */
    private HSFundListItem.TodayFundTrendBean parseTodayFundTrend(JSONObject todayFundTrendObj) {
        HSFundListItem.TodayFundTrendBean todayFundTrendBean = new HSFundListItem.TodayFundTrendBean();
        if (todayFundTrendObj != null) {
            if (todayFundTrendObj.has("stockCode")) {
                todayFundTrendBean.setStockCode(todayFundTrendObj.optString("stockCode"));
            }
            if (todayFundTrendObj.has("minList")) {
                JSONArray minListJsonArray = todayFundTrendObj.optJSONArray("minList");
                List<HSFundListItem.TodayFundTrendBean.MinListBean> minListBeans = new ArrayList<>();
                if (minListJsonArray != null) {
                    for (int i = 0; i < minListJsonArray.length(); i++) {
                        minListBeans.add(parseMinListBean(minListJsonArray.optJSONObject(i)));
                    }
                    todayFundTrendBean.setMinList(minListBeans);
                }
            }
        }
        return todayFundTrendBean;
    }

    private HSFundListItem.TodayFundTrendBean.MinListBean parseMinListBean(JSONObject minListBeanObj) {
        HSFundListItem.TodayFundTrendBean.MinListBean minListBean = new HSFundListItem.TodayFundTrendBean.MinListBean();
        if (minListBeanObj != null) {
            // Keys are matched case-sensitively: "time" is lower-case while the price and inflow
            // keys start with a capital letter.
            minListBean.setTime(minListBeanObj.optString("time"));
            minListBean.setPrice(minListBeanObj.optString("Price"));
            minListBean.setMainNetInflow(minListBeanObj.optString("MainNetInflow"));
            minListBean.setRetailNetInflow(minListBeanObj.optString("RetailNetInflow"));
            minListBean.setSuperNetInflow(minListBeanObj.optString("SuperNetInflow"));
            minListBean.setBigNetInflow(minListBeanObj.optString("BigNetInflow"));
            minListBean.setNormalNetInflow(minListBeanObj.optString("NormalNetInflow"));
            minListBean.setSmallNetInflow(minListBeanObj.optString("SmallNetInflow"));
        }
        return minListBean;
    }

    /**
     * The kline list is set only when oneDayKlineList is present and holds an array; otherwise the
     * returned bean has no list. Each element maps to one entry in order, and non-object elements
     * become empty entries.
     */
    private HSFundListItem.HistoryFundFlowBean parseHistoryFundFlow(JSONObject historyFundFlowObj) {
        HSFundListItem.HistoryFundFlowBean historyFundFlowBean = new HSFundListItem.HistoryFundFlowBean();
        if (historyFundFlowObj != null && historyFundFlowObj.has("oneDayKlineList")) {
            JSONArray oneDayKlineArray = historyFundFlowObj.optJSONArray("oneDayKlineList");
            List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> oneDayKlineListBeans = new ArrayList<>();
            if (oneDayKlineArray != null) {
                for (int i = 0; i < oneDayKlineArray.length(); i++) {
                    oneDayKlineListBeans.add(parseOneDayKlineBean(oneDayKlineArray.optJSONObject(i)));
                }
                historyFundFlowBean.setKlineList(oneDayKlineListBeans);
            }
        }
        return historyFundFlowBean;
    }

    /**
     * Reads date, mainNetIn, price and avgIn as strings; a null object yields a bean with none of
     * them set.
     */
    private HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean parseOneDayKlineBean(JSONObject oneDayKlineObj) {
        HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean oneDayKlineListBean = new HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean();
        if (oneDayKlineObj != null) {
            oneDayKlineListBean.setDate(oneDayKlineObj.optString("date"));
            oneDayKlineListBean.setMainNetIn(oneDayKlineObj.optString("mainNetIn"));
            oneDayKlineListBean.setPrice(oneDayKlineObj.optString("price"));
            oneDayKlineListBean.setAvgIn(oneDayKlineObj.optString("avgIn"));
        }
        return oneDayKlineListBean;
    }
}
