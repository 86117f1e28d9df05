/*
 * Holds one parsed page of live items, a more-pages flag and a long last timestamp.
 */
package com.tencent.portfolio.news2.data;

import java.util.ArrayList;

public class CRecommendNewsAllLiveListData {

    public ArrayList<CEachNews2ListItem.contentLiveItem> items;
    public boolean hasNext;
    public long lastTimestamp;

}
