/*
 * Parses a finance detail response into pages of rows, each row a FinanceDetailContentItem made
 * from an array of cells. A non-zero code or a missing data key fails at once. The data object
 * then supplies an optional rttype list shared by all rows and a required nested data array. The
 * first cell of each row becomes its title and the rest its content, and a cell whose style slot
 * is not an object is logged and kept with an empty titleType.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioUSFinanceDetailRequest extends TPAsyncRequest {

    public CPortfolioUSFinanceDetailRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns one list per page, or null on failure. Unlike a missing rttype, a missing inner data
     * array throws JSONException and so also yields null.
     */
    @Override
    public Object inThreadParseResponseData(int requestType, String responseData) {
        ArrayList<ArrayList<FinanceDetailContentItem>> financeList = null;
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(responseData);

            //返回码非0或没有数据时视为失败
            if ((jsonData.has("code") && !"0".equals(jsonData.getString("code"))) ||
                    !jsonData.has("data")) {
                return null;
            }

            ArrayList<String> detailTypeLIst = null;
            JSONArray dataArray;
            JSONArray rowDataArray, columnDataArray, cellGroupArray;
            // The outer data must be a JSON object; any other type throws and ends in the null
            // result.
            jsonData = jsonData.getJSONObject("data");
            if (jsonData.has("rttype")) {
                detailTypeLIst = new ArrayList<>();
                dataArray = jsonData.getJSONArray("rttype");
                for (int i = 0, length = dataArray.length(); i < length; i++) {
                    detailTypeLIst.add(String.valueOf(dataArray.get(i)));
                }
            }
            rowDataArray = jsonData.getJSONArray("data");
            financeList = new ArrayList<>();

            // Expected shape: an array of pages, each an array of rows, each an array of cells of
            // the form [title, style, optional zdf].
            for (int i = 0, length = rowDataArray.length(); i < length; i++) {
                ArrayList<FinanceDetailContentItem> itemList = new ArrayList<>();
                columnDataArray = (JSONArray) rowDataArray.get(i);
                for (int x = 0, dlength = columnDataArray.length(); x < dlength; x++) {
                    cellGroupArray = (JSONArray) columnDataArray.get(x);
                    int length2 = cellGroupArray.length();
                    FinanceDetailContentItem contentItem = new FinanceDetailContentItem();
                    for (int z = 0; z < length2; z++) {
                        FinanceDetailItem financeDetailItem = new FinanceDetailItem();
                        JSONArray cellArray = (JSONArray) cellGroupArray.get(z);
                        // A cell with fewer than two elements throws JSONException at get(1) and
                        // fails the whole parse.
                        financeDetailItem.setTitle(String.valueOf(cellArray.get(0)));
                        // An empty style slot clears titleType and leaves titleTag unset.
                        // Otherwise, font and sep default to empty strings when absent.
                        if ("".equals(String.valueOf(cellArray.get(1)))) {
                            financeDetailItem.setTitleType("");
                        } else {
                            try {
                                JSONObject jsonObject = (JSONObject) cellArray.get(1);
                                if (jsonObject.has("font")) {
                                    financeDetailItem.setTitleType(jsonObject.getString("font"));
                                } else {
                                    financeDetailItem.setTitleType("");
                                }
                                if (jsonObject.has("sep")) {
                                    financeDetailItem.setTitleTag(jsonObject.getString("sep"));
                                } else {
                                    financeDetailItem.setTitleTag("");
                                }
                            } catch (Exception e) {
                                // When the style slot is not an object, the cell is logged and
                                // still used with titleType reset to empty, so it keeps its title,
                                // zdf and place in the row.
                                QLog.dd("CPortfolioUSFinanceDetailRequest", "json解析异常");
                                financeDetailItem.setTitleType("");
                            }
                        }
                        // Example: [["Revenue", "x", "5%"]] has a non-object style, so it is
                        // logged and then becomes the row title with an empty titleType and zdf
                        // 5%.
                        if (cellArray.length() > 2) {
                            financeDetailItem.setZdf(String.valueOf(cellArray.get(2)));
                        }
                        // Cell 0 is the row title, and every later cell goes to setDetailContent
                        // in order.
                        if (z == 0) {
                            contentItem.setDetailTitle(financeDetailItem);
                        } else {
                            contentItem.setDetailContent(financeDetailItem);
                        }
                        // The same rttype list is attached after each cell, only when the response
                        // had one.
                        if (null != detailTypeLIst) {
                            contentItem.setDetailType(detailTypeLIst);
                        }
                    }
                    itemList.add(contentItem);
                }
                financeList.add(itemList);
            }
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        return financeList;
    }
}
