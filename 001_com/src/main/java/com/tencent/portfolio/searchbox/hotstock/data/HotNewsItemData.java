package com.tencent.portfolio.searchbox.hotstock.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, since HotSearchData that holds it is written to file.
 */
public class HotNewsItemData implements Serializable {
    public String newsId;
    public String title;
    public String rank;
    public int  publishTime;
    public String source;
    public List<String> images;
}
