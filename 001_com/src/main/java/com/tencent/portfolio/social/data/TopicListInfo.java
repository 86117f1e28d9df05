/*
 * One page of topic circle items with a flag saying whether more remain; it starts empty with no
 * more.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;

public class TopicListInfo {

    public ArrayList<TopicCircleItem> circleItems;
    public boolean hasMore;

    public TopicListInfo() {
        circleItems = new ArrayList<>();
        hasMore = false;
    }
}
