/*
 * Holds a mixed item list alongside lists of Subject posts and TopicCircleItem entries; all three
 * start as empty lists.
 */
package com.tencent.portfolio.find.data;

import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.TopicCircleItem;

import java.util.ArrayList;

public class SecondMergedPortData {
    public ArrayList<Object> items;
    public ArrayList<Subject> subjects;
    public ArrayList<TopicCircleItem> topicCircles;

    public SecondMergedPortData() {
        this.items = new ArrayList();
        this.subjects = new ArrayList();
        this.topicCircles = new ArrayList();
    }
}
