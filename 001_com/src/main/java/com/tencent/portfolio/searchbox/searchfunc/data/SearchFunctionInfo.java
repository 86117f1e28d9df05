/*
 * Holds one parsed response: the grouped full list shown under the search box, and the flat
 * default list shown at first load.
 */
package com.tencent.portfolio.searchbox.searchfunc.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFunctionInfo implements Serializable {
    private static final long serialVersionUID = 4966028159805348644L;
    public ArrayList<SearchFunctionData> mSearchAllList;//搜索框下方全部列表
    public ArrayList<SearchFunctionItemData> mSearchDefaultList;//第一次加载默认尺寸内显示的内容
}
