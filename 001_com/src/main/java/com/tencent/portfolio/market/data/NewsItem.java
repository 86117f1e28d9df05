/*
 * A plain holder for one news entry, in which every field is a public String set directly by its
 * users.
 */
package com.tencent.portfolio.market.data;

public class NewsItem {
    public String title;
    public String time;
    public String source;
    public String summary;
    public String imageUrl;
    public String url;
    public String id;
    public String columnName;

    public NewsItem() {
    }
}
