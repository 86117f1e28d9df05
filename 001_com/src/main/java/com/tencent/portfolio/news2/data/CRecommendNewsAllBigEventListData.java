/*
 * Holds one parsed page of big-event news items, a more-pages flag, last timestamp and
 * description.
 */
package com.tencent.portfolio.news2.data;

import java.util.ArrayList;

public class CRecommendNewsAllBigEventListData {

    public ArrayList<CEachNews2ListItem.bigEventNewsItem> items;
    public boolean hasNext;
    public int      lastTimestamp;
    public String desc;

}
