/*
 * Parses a finance detail response into pages of rows of FinanceDetailContentItem, each row built
 * from an array of cells. After the code check, the data object gives an optional rttype list
 * shared by all rows and a nested data array. Each cell becomes a FinanceDetailItem, with the
 * first cell as the row title and later cells as content. Cells whose style slot cannot be read
 * are skipped instead of failing the parse, while any other JSONException is reported and yields
 * null.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioHSFinanceDetailRequestB extends TPAsyncRequest {

    public CPortfolioHSFinanceDetailRequestB(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns one list per page. It returns null for a non-zero code, a missing outer or inner
     * data key, or a JSON error outside the per-cell style handling.
     */
    @Override
    public Object inThreadParseResponseData(int requestType, String responseData) {
        ArrayList<ArrayList<FinanceDetailContentItem>> financeList = null;
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(responseData);

            //返回码非0时视为失败
            if (jsonData.has("code") && !"0".equals(jsonData.getString("code"))) {
                return null;
            }

            ArrayList<String> detailTypeLIst = null;
            if (jsonData.has("data")) {
                JSONArray dataArray;
                JSONArray page_1, list_1, data_1, cellArray;
                // Here data must be a JSON object and is read directly with getJSONObject;
                // jsonData is reused for it from now on.
                jsonData = jsonData.getJSONObject("data");
                if (jsonData.has("rttype")) {
                    detailTypeLIst = new ArrayList<>();
                    dataArray = jsonData.getJSONArray("rttype");
                    for (int i = 0, length = dataArray.length(); i < length; i++) {
                        detailTypeLIst.add(String.valueOf(dataArray.get(i)));
                    }
                }
                if (jsonData.has("data")) {
                    financeList = new ArrayList<>();
                    page_1 = jsonData.getJSONArray("data");
                    for (int i = 0, length = page_1.length(); i < length; i++) {
                        ArrayList<FinanceDetailContentItem> itemList = new ArrayList<>();
                        // getJSONArray is used at each nesting level, so an element that is not an
                        // array raises JSONException, which ends in the null result.
                        list_1 = page_1.getJSONArray(i);
                        for (int x = 0, lenth = list_1.length(); x < lenth; x++) {
                            data_1 = list_1.getJSONArray(x);
                            int dataLength = data_1.length();
                            FinanceDetailContentItem contentItem = new FinanceDetailContentItem();
                            for (int z = 0; z < dataLength; z++) {
                                FinanceDetailItem financeDetailItem = new FinanceDetailItem();
                                cellArray = data_1.getJSONArray(z);
                                int length2 = cellArray.length();
                                // Each cell is [title, style, optional zdf]. A cell shorter than
                                // two elements throws at get(1), which sits outside the inner try,
                                // and fails the whole parse.
                                financeDetailItem.setTitle(String.valueOf(cellArray.get(0)));
                                // The style slot is compared directly with the empty string, so
                                // only a string value of exactly "" takes this branch; titleTag
                                // stays unset here.
                                if ("".equals(cellArray.get(1))) {
                                    financeDetailItem.setTitleType("");
                                } else {
                                    try {
                                        JSONObject jsonObject = (JSONObject) cellArray.get(1);
                                        // The isNull check also rejects a JSON null font, so
                                        // titleType is taken only from a real value; sep has no
                                        // such check.
                                        if (jsonObject.has("font") && !jsonObject.isNull("font")) {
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
                                        // 格式异常的单元格直接跳过
                                        financeDetailItem.setTitleType("");
                                        // continue skips the zdf, the title or content assignment
                                        // and the rttype step for this cell. If cell 0 fails, the
                                        // row has no title; if every cell fails, the row is still
                                        // added but has no details.
                                        continue;
                                    }
                                }
                                // zdf comes from an optional third element of the cell.
                                if (length2 > 2) {
                                    financeDetailItem.setZdf(String.valueOf(cellArray.get(2)));
                                }
                                // Example: [["Revenue", {"font":"b"}, "5%"], ["100", ""]] gives
                                // title Revenue with titleType b, an empty titleTag and zdf 5%,
                                // then content 100 with an empty titleType.
                                if (z == 0) {
                                    contentItem.setDetailTitle(financeDetailItem);
                                } else {
                                    contentItem.setDetailContent(financeDetailItem);
                                }
                                // rttype is attached after each processed cell, always as the same
                                // list instance, and only when the response had one.
                                if (null != detailTypeLIst) {
                                    contentItem.setDetailType(detailTypeLIst);
                                }
                            }
                            itemList.add(contentItem);
                        }
                        financeList.add(itemList);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException anywhere outside the per-cell catch is reported, and the partial
            // result is dropped.
            reportException(e);
            return null;
        }
        return financeList;
    }
}
