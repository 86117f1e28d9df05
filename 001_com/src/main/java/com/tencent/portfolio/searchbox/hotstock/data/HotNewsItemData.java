package com.tencent.portfolio.searchbox.hotstock.data;

import java.util.List;

/**
 * Not Serializable, though HotSearchData that holds it is written to file.
 */
public class HotNewsItemData{
    public String newsId;
    public String title;
    public String rank;
    public int  publishTime;
    public String source;
    public List<String> images;
}
