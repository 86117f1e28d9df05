/*
 * Holds two separate lists of items: news and notices.
 */
package com.tencent.portfolio.news2.data;

import java.util.ArrayList;

public class SZIndexNewsData {
    public ArrayList<CEachNews2ListItem> newsList = new ArrayList<>();
    public ArrayList<CEachNews2ListItem> noticeList = new ArrayList<>();
}
