/*
 * Parses a finance detail response into pages of rows, where each row is a
 * FinanceDetailContentItem built from a list of cells. The top-level code is checked first. The
 * inner data object then supplies an optional rttype list shared by every row and a three-level
 * nested array of cells. Each cell becomes a FinanceDetailItem: the first cell of a row is its
 * title and the rest are its content. A non-zero code or any JSONException turns the whole result
 * into null.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioHKFinanceDetailRequest extends TPAsyncRequest {
    public CPortfolioHKFinanceDetailRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns ArrayList<ArrayList<FinanceDetailContentItem>>, one inner list per page. It returns
     * null when the code is non-zero, the outer or inner data key is missing, or parsing fails. A
     * missing code key counts as success.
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
                // The data value is read as a string and parsed again, so the field is taken as
                // JSON text for the inner object; from here on jsonData refers to that inner
                // object.
                String data = jsonData.getString("data");
                jsonData = new JSONObject(data);
                // rttype entries are turned into strings in their original order, and this one
                // list instance is later attached to every row.
                if (jsonData.has("rttype")) {
                    detailTypeLIst = new ArrayList<>();
                    dataArray = jsonData.getJSONArray("rttype");
                    for (int i = 0, length = dataArray.length(); i < length; i++) {
                        detailTypeLIst.add(String.valueOf(dataArray.get(i)));
                    }
                }
                // Expected shape: data is an array of pages, each page is an array of rows, each
                // row is an array of cells, and each cell is an array [title, style, optional
                // zdf].
                if (jsonData.has("data")) {
                    financeList = new ArrayList<>();
                    page_1 = jsonData.getJSONArray("data");
                    for (int i = 0, length = page_1.length(); i < length; i++) {
                        ArrayList<FinanceDetailContentItem> itemList = new ArrayList<>();
                        list_1 = (JSONArray) page_1.get(i);
                        for (int x = 0, lenth = list_1.length(); x < lenth; x++) {
                            data_1 = (JSONArray) list_1.get(x);
                            int dataLength = data_1.length();
                            FinanceDetailContentItem contentItem = new FinanceDetailContentItem();
                            // Example: the row [["Revenue", {"font":"b","sep":"1"}, "5%"], ["100",
                            // ""]] gives a title item with title Revenue, titleType b, titleTag 1
                            // and zdf 5%, then a content item with title 100 and an empty
                            // titleType.
                            for (int z = 0; z < dataLength; z++) {
                                FinanceDetailItem financeDetailItem = new FinanceDetailItem();
                                cellArray = (JSONArray) data_1.get(z);
                                int length2 = cellArray.length();
                                financeDetailItem.setTitle(String.valueOf(cellArray.get(0)));
                                // An empty style slot clears titleType and leaves titleTag unset.
                                // Any other value must be a JSONObject, and its font and sep keys
                                // default to empty strings when absent.
                                if ("".equals(String.valueOf(cellArray.get(1)))) {
                                    financeDetailItem.setTitleType("");
                                } else {
                                    JSONObject jsonResult = (JSONObject) cellArray.get(1);
                                    if (jsonResult.has("font")) {
                                        financeDetailItem.setTitleType(jsonResult.getString("font"));
                                    } else {
                                        financeDetailItem.setTitleType("");
                                    }
                                    if (jsonResult.has("sep")) {
                                        financeDetailItem.setTitleTag(jsonResult.getString("sep"));
                                    } else {
                                        financeDetailItem.setTitleTag("");
                                    }
                                }
                                // zdf is set only when the cell has a third element. A cell with
                                // fewer than two elements throws JSONException at get(1), which
                                // fails the whole parse.
                                if (length2 > 2) {
                                    financeDetailItem.setZdf(String.valueOf(cellArray.get(2)));
                                }
                                // Position decides the role: cell 0 becomes the row title, and
                                // each later cell is passed to setDetailContent in order.
                                if (z == 0) {
                                    contentItem.setDetailTitle(financeDetailItem);
                                } else {
                                    contentItem.setDetailContent(financeDetailItem);
                                }
                                // The rttype list is attached only when the response had one, and
                                // it is set once per cell, always with the same list.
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
            // Any parse failure is passed to reportException, and the partly built list is
            // discarded by returning null.
            reportException(e);
            return null;
        }
        return financeList;
    }
}
