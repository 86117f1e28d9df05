/*
 * Holds one keyword search result as filled by SearchKeyResultParserUtil; each section field is
 * null when its section is missing or, for the lists, has no usable rows.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchNewsListData;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;

import java.util.ArrayList;

public class SearchResultData {
    public ArrayList<BaseStockData> fundList;
    public SearchNewsListData newsListData;
    public ArrayList<BaseStockData> plateList;
    public ArrayList<BaseStockData> stockList;
    public SearchStockPickData stockPickList;
    public boolean ipoFlag = false;
    public boolean isUnsupportedExist = false;
}
