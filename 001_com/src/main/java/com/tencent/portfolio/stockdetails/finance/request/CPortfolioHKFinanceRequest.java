/*
 * Parses a finance list response into FinanceListItem objects, one per entry of the top-level data
 * array. In each entry, the first row supplies the item's title name and content, and every later
 * row becomes a FinanceListContentItem. A non-zero code or any JSONException yields null.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.FinanceListContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioHKFinanceRequest extends TPAsyncRequest {

    public CPortfolioHKFinanceRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null on a non-zero code, a missing data key or a parse error. It returns an empty
     * list when data is an empty array, and a missing code key counts as success.
     */
    @Override
    public Object inThreadParseResponseData(int requestType, String responseData) {
        ArrayList<FinanceListItem> financeList = null;
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(responseData);

            //返回码非0时视为失败
            if (jsonData.has("code") && !"0".equals(jsonData.getString("code"))) {
                return null;
            }

            JSONArray page_1, list_1, data_1;
            financeList = new ArrayList<>();
            if (jsonData.has("data")) {
                page_1 = jsonData.getJSONArray("data");
                for (int i = 0, length = page_1.length(); i < length; i++) {
                    FinanceListItem financeListItem = new FinanceListItem();
                    ArrayList<FinanceListContentItem> itemList = new ArrayList<>();
                    list_1 = (JSONArray) page_1.get(i);
                    // Each row is [[name],[value]], and only the first element of each inner array
                    // is read. For example, [["Revenue"],["100"]] at x=1 gives a content item with
                    // contentName Revenue and contentDetail 100; the same row at x=0 would set the
                    // title instead.
                    for (int x = 0, dlength = list_1.length(); x < dlength; x++) {
                        data_1 = (JSONArray) list_1.get(x);
                        if (x == 0) {
                            financeListItem.setTitleName(String.valueOf(((JSONArray) data_1.get(0)).get(0)));
                            financeListItem.setTitleContent(String.valueOf(((JSONArray) data_1.get(1)).get(0)));
                        } else {
                            FinanceListContentItem contentItem = new FinanceListContentItem();
                            contentItem.setContentName(String.valueOf(((JSONArray) data_1.get(0)).get(0)));
                            contentItem.setContentDetail(String.valueOf(((JSONArray) data_1.get(1)).get(0)));
                            itemList.add(contentItem);
                        }
                        // The same itemList is passed on every row, so the item ends up holding
                        // all its content rows. An entry with no rows never has setListContent
                        // called.
                        financeListItem.setListContent(itemList);
                    }
                    financeList.add(financeListItem);
                }
            } else {
                financeList = null;
            }
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        return financeList;
    }
}
