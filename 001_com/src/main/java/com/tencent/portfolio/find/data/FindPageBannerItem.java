package com.tencent.portfolio.find.data;

/**
 * One banner of the discovery page: its picture, how a tap opens it and where to.
 */
public class FindPageBannerItem {
    public String imageUrl;
    public String title;
    public String jumpType;
    public String jumpUrl;
}
