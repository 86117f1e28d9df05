/*
 * Parses a finance list response whose data object keeps its report entries under cwbb. Each cwbb
 * entry becomes a FinanceListItem: its first row sets the title name and content, and later rows
 * become FinanceListContentItem entries. A non-zero code or a JSON error gives null.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.FinanceListContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioHSFinanceRequest extends TPAsyncRequest {

    public CPortfolioHSFinanceRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null when the code is non-zero, data is missing or parsing fails. It returns an
     * empty list when data exists without cwbb, or when cwbb is empty.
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
                // data must be an object here; a data array or string makes getJSONObject throw,
                // and the method then returns null.
                jsonData = jsonData.getJSONObject("data");
                if (jsonData.has("cwbb")) {
                    page_1 = jsonData.getJSONArray("cwbb");
                    for (int i = 0, length = page_1.length(); i < length; i++) {
                        FinanceListItem financeListItem = new FinanceListItem();
                        ArrayList<FinanceListContentItem> itemList = new ArrayList<>();
                        list_1 = (JSONArray) page_1.get(i);
                        // Rows are [[name],[value]], and only the first element of each inner
                        // array is read. For example, [["Revenue"],["100"]] as row 0 sets
                        // titleName Revenue and titleContent 100.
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
                            // itemList is set on each row pass, so the item holds every content
                            // row. An empty entry never gets a list set.
                            financeListItem.setListContent(itemList);
                        }
                        financeList.add(financeListItem);
                    }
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
