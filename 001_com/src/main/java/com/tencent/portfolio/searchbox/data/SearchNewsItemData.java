/*
 * Holds one news search result in public fields: ID, title, summary, source, time, rank index,
 * link, image URLs and tags.
 */
package com.tencent.portfolio.searchbox.data;

import java.util.List;

public class SearchNewsItemData {
    public String newsId;
    public String title;
    public String summary;
    public String source;
    public String time;
    public int rankIndex;
    public String url;
    public List<String> images;
    public List<String> tags;
}
