package com.tencent.portfolio.searchbox.data;

import java.util.ArrayList;

/*
选股接口返回数据
 */
public class SearchStockPickData {
    // 解析完成后的选股列表数据
    public ArrayList<SearchStockPickItemData> items = new ArrayList<>();
    /**
     * Defaults to 0 when the response gives no status.
     */
    public int status = 0;
    /** 1 when the server has more results ("has_next"). */
    public int hasNext;
}
