/*
 * Parses a finance list response into FinanceListItem objects, one per entry of the top-level data
 * array. Within an entry, the first row provides the title name and content, and every later row
 * becomes a FinanceListContentItem. A non-zero code or a JSON error produces null.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.FinanceListContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioUSFinanceRequest extends TPAsyncRequest {

    public CPortfolioUSFinanceRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null on a non-zero code, a missing data key or a parse error. It returns an empty
     * list when data is an empty array, and a missing code key is treated as success.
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

            JSONArray rowDataArray, columnDataArray, rawDataItemArray;
            financeList = new ArrayList<>();
            if (jsonData.has("data")) {
                rowDataArray = jsonData.getJSONArray("data");
                for (int i = 0, length = rowDataArray.length(); i < length; i++) {
                    FinanceListItem financeListItem = new FinanceListItem();
                    ArrayList<FinanceListContentItem> contentItemList = new ArrayList<>();
                    columnDataArray = (JSONArray) rowDataArray.get(i);
                    // Each row is [[name],[value]], with only the first element of each inner
                    // array read. For example, the entry [[["Report"],["Annual"]],
                    // [["Revenue"],["100"]]] yields titleName Report, titleContent Annual and one
                    // content item Revenue/100.
                    for (int x = 0, dlength = columnDataArray.length(); x < dlength; x++) {
                        rawDataItemArray = (JSONArray) columnDataArray.get(x);
                        if (x == 0) {
                            financeListItem.setTitleName(String.valueOf(((JSONArray) rawDataItemArray.get(0)).get(0)));
                            financeListItem.setTitleContent(String.valueOf(((JSONArray) rawDataItemArray.get(1)).get(0)));
                        } else {
                            FinanceListContentItem contentItem = new FinanceListContentItem();
                            contentItem.setContentName(String.valueOf(((JSONArray) rawDataItemArray.get(0)).get(0)));
                            contentItem.setContentDetail(String.valueOf(((JSONArray) rawDataItemArray.get(1)).get(0)));
                            contentItemList.add(contentItem);
                        }
                        // contentItemList is set on each pass, so the item ends with every content
                        // row. An entry with no rows never has a list set.
                        financeListItem.setListContent(contentItemList);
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
