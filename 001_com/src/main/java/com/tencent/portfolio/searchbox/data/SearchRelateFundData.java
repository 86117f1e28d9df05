package com.tencent.portfolio.searchbox.data;

import java.util.ArrayList;

/**
 * The funds that hold one stock, as SearchFundRelateActivity lists them under the stock's name.
 */
public class SearchRelateFundData {
    public String stockName;
    public ArrayList<SearchFundBean> fundList;

    /**
     * How many funds the list holds; 0 without a list.
     */
    public int getFundCount() {
        return fundList == null ? 0 : fundList.size();
    }
}
