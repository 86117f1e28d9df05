/*
 * Plain data holder pairing a list of reason strings with one time string.
 */
package com.tencent.portfolio.groups.recommend.json;

import java.util.ArrayList;

public class HotSpotBean {
    public ArrayList<String> hot_reason;
    public String hot_time;
}
