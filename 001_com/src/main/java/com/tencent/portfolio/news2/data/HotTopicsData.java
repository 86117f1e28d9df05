/*
 * A titled list of hot-topic subjects, plus a more flag that starts false.
 */
package com.tencent.portfolio.news2.data;

import java.util.ArrayList;

public class HotTopicsData {
    public String title;
    public ArrayList<HotTopicsSubject> subjects = new ArrayList<>();
    public boolean hasMore = false;
}
