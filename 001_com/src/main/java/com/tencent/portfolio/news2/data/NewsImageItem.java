/*
 * Plain holder for one image's title, URL and description.
 */
package com.tencent.portfolio.news2.data;

public class NewsImageItem {
    public String title;
    public String url;
    public String description;
}
