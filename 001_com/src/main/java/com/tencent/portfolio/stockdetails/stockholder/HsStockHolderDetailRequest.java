/*
 * Turns the stock-holder detail JSON string into an HsStockholderData. A "code" other than "0"
 * gives null, and a JSONException is reported before null is returned. Under "data" there are up
 * to five sections, and each is parsed only when its key is present. The three holder sections
 * share one shape: a list of periods, each with a "date" and a "list" of holder rows. Every holder
 * share value is normalized to two decimals or "--".
 */
package com.tencent.portfolio.stockdetails.stockholder;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股东股本数据请求
 */

public class HsStockHolderDetailRequest extends TPAsyncRequest {
    /**
     * The callback is handed to TPAsyncRequest unchanged.
     */
    public HsStockHolderDetailRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestId, String dataString) {
        HsStockholderData stockholderData = new HsStockholderData();
        try {
            JSONObject stockHolderJson = new JSONObject(dataString);
            // A missing "code" key counts as success. Only a present, non-"0" code rejects the
            // response.
            if (stockHolderJson.has("code") && !"0".equals(stockHolderJson.getString("code"))) {
                return null;
            } else if (stockHolderJson.has("data")) {
                JSONObject dataJson = stockHolderJson.getJSONObject("data");

                //股本结构
                if (dataJson.has("gubenjiegou")) {
                    // Each element becomes one CapitalStructure, kept in array order. Missing
                    // string keys read as "" through optString.
                    JSONArray capitalStructureArray = dataJson.optJSONArray("gubenjiegou");
                    ArrayList<CapitalStructure> capitalStructureList = new ArrayList<>();
                    for (int i = 0; i < capitalStructureArray.length(); i++) {
                        CapitalStructure cs = new CapitalStructure();
                        JSONObject cpObject = capitalStructureArray.optJSONObject(i);
                        cs.setStructureDate(cpObject.optString("date"));
                        cs.setChangeReason(cpObject.optString("yy"));
                        cs.setTotalShareCapital(cpObject.optString("zgb"));
                        cs.setCirculatingCapital(cpObject.optString("ltgb"));
                        capitalStructureList.add(cs);

                    }
                    stockholderData.setCapitalStructureList(capitalStructureList);
                }

                //股东人数
                if (dataJson.has("gudongrenshu")) {
                    JSONArray shareHoldersAmountArray = dataJson.optJSONArray("gudongrenshu");
                    ShareHoldersAmount shareHoldersAmount = new ShareHoldersAmount();
                    for (int i = 0; i < shareHoldersAmountArray.length(); i++) {
                        JSONObject jsonObject = shareHoldersAmountArray.optJSONObject(i);

                        ShareHoldersAmount.HoldersAmountItem item
                                = new ShareHoldersAmount.HoldersAmountItem();
                        // Element 0 also fills the summary fields on ShareHoldersAmount, in
                        // addition to becoming the first list item like every other element.
                        if (i == 0) {
                            shareHoldersAmount.newStockHolderNumber
                                    = jsonObject.optString("gdrs");
                            shareHoldersAmount.newStockPrice
                                    = jsonObject.optString("gj");
                            shareHoldersAmount.newAmountIncreaseRate
                                    = jsonObject.optString("gdrshb");
                        }
                        item.date = jsonObject.optString("date");
                        item.holdersNumber = jsonObject.optString("gdrs");
                        item.stockPrice = jsonObject.optString("gj");
                        // Stored as received. The activity's text builder gives "--", "0.00",
                        // "null" and a leading "-" their own display.
                        item.holdersNumberPercent = jsonObject.optString("gdrshb");
                        shareHoldersAmount.mHolderAmountList.add(item);
                    }
                    stockholderData.setShareHoldersAmount(shareHoldersAmount);
                }


                //十大流通股东
                if (dataJson.has("liutonggudong")) {
                    JSONArray topCirculateHolderArray = dataJson.optJSONArray("liutonggudong");
                    // Despite its name, this list holds the circulating-holder periods and is
                    // stored with setTopCirculateHolderList.
                    ArrayList<HsStockHolderList> topTenHolderList = new ArrayList<>();
                    for (int i = 0; i < topCirculateHolderArray.length(); i++) {
                        HsStockHolderList holderList = new HsStockHolderList();
                        JSONObject periodJson = topCirculateHolderArray.optJSONObject(i);
                        holderList.reportingPeriod = periodJson.optString("date");
                        JSONArray topCirculateHolderHolderJsonArray = periodJson.optJSONArray("list");
                        for (int j = 0; j < topCirculateHolderHolderJsonArray.length(); j++) {
                            HsStockHolderList.HsStockHolder stockHolder = new HsStockHolderList.HsStockHolder();
                            JSONObject holderJson = topCirculateHolderHolderJsonArray.optJSONObject(j);
                            stockHolder.stockHolderName = holderJson.optString("gd");
                            stockHolder.stockHolderPercent = holderJson.optString("zb");
                            stockHolder.stockHolderChange = holderJson.optString("bd");
                            stockHolder.stockHolderNew = holderJson.optString("xj");
                            stockHolder.holdingNumbers = holderJson.optString("cgs");

                            // The raw "zb" value is replaced by its two-decimal form, so "12.3456"
                            // becomes "12.35" and "" becomes "--".
                            stockHolder.stockHolderPercent = formatTwoDecimals(stockHolder.stockHolderPercent);
                            holderList.holderList.add(stockHolder);
                        }
                        topTenHolderList.add(holderList);
                    }
                    stockholderData.setTopCirculateHolderList(topTenHolderList);
                }

                //十大股东
                if (dataJson.has("shidagudong")) {
                    JSONArray topTenHolderArray = dataJson.optJSONArray("shidagudong");
                    // Same parsing as the circulating section, read from the "shidagudong" key.
                    ArrayList<HsStockHolderList> topTenHolderList = new ArrayList<>();
                    for (int i = 0; i < topTenHolderArray.length(); i++) {
                        HsStockHolderList holderList = new HsStockHolderList();
                        JSONObject periodJson = topTenHolderArray.optJSONObject(i);
                        holderList.reportingPeriod = periodJson.optString("date");
                        JSONArray topTenHolderJsonArray = periodJson.optJSONArray("list");
                        for (int j = 0; j < topTenHolderJsonArray.length(); j++) {
                            HsStockHolderList.HsStockHolder stockHolder = new HsStockHolderList.HsStockHolder();
                            JSONObject holderJson = topTenHolderJsonArray.optJSONObject(j);
                            stockHolder.stockHolderName = holderJson.optString("gd");
                            stockHolder.stockHolderPercent = holderJson.optString("zb");
                            stockHolder.stockHolderChange = holderJson.optString("bd");
                            stockHolder.stockHolderNew = holderJson.optString("xj");
                            stockHolder.holdingNumbers = holderJson.optString("cgs");

                            stockHolder.stockHolderPercent = formatTwoDecimals(stockHolder.stockHolderPercent);
                            holderList.holderList.add(stockHolder);
                        }
                        topTenHolderList.add(holderList);
                    }
                    stockholderData.setTopTenHolderList(topTenHolderList);
                }

                //基金持股
                if (dataJson.has("jijinchigu")) {
                    JSONArray fundHolderArray = dataJson.optJSONArray("jijinchigu");
                    // Same parsing again, read from the "jijinchigu" key.
                    ArrayList<HsStockHolderList> fundHolderList = new ArrayList<>();
                    for (int i = 0; i < fundHolderArray.length(); i++) {
                        HsStockHolderList holderList = new HsStockHolderList();
                        JSONObject periodJson = fundHolderArray.optJSONObject(i);
                        holderList.reportingPeriod = periodJson.optString("date");
                        JSONArray fundHolderJsonArray = periodJson.optJSONArray("list");
                        for (int j = 0; j < fundHolderJsonArray.length(); j++) {
                            HsStockHolderList.HsStockHolder stockHolder = new HsStockHolderList.HsStockHolder();
                            JSONObject holderJson = fundHolderJsonArray.optJSONObject(j);
                            stockHolder.stockHolderName = holderJson.optString("gd");
                            stockHolder.stockHolderPercent = holderJson.optString("zb");
                            stockHolder.stockHolderChange = holderJson.optString("bd");
                            stockHolder.stockHolderNew = holderJson.optString("xj");
                            stockHolder.holdingNumbers = holderJson.optString("cgs");

                            stockHolder.stockHolderPercent = formatTwoDecimals(stockHolder.stockHolderPercent);
                            holderList.holderList.add(stockHolder);

                        }
                        fundHolderList.add(holderList);
                    }
                    stockholderData.setFundHolderList(fundHolderList);
                }

            }
            //完整数据
            return stockholderData;
        } catch (JSONException e) {
            // After reporting through the base class, control falls through to the final null
            // return.
            reportException(e);
        }

        return null;
    }

    /**
     * 保留两位小数
     *
     * @param value 待转数值
     * @return 转换后的字符串，如果无效输入，输出"--"
     */
    private String formatTwoDecimals(String value) {
        if (value == null || value.length() == 0) {
            return "--";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            try {
                double valueDouble = Double.parseDouble(value);
                return decimalFormat.format(valueDouble);
            } catch (NumberFormatException e) { //数值无效
                return "--";
            }
        }
    }
}
