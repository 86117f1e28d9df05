/*
 * Groups a message, a list of SearchNewsItemData entries and a totalCount value in public fields.
 */
package com.tencent.portfolio.searchbox.data;

import java.util.ArrayList;

public class SearchNewsListData {
    public String message;
    public ArrayList<SearchNewsItemData> items;
    public int totalCount;
}
