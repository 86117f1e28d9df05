/*
 * Holds a list of news items, a more-pages flag and a count.
 */
package com.tencent.portfolio.news2.data;

import java.util.ArrayList;

public class CRecommendNewsListData {

    public ArrayList<CEachNews2ListItem> items;
    public boolean hasNext;
    public int count;

}
