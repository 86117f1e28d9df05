/*
 * Plain data holder for one recommended item: title, id, time, source and an integer column type.
 */
package com.tencent.portfolio.groups.recommend.json;

public class RecommendInfo {
    public String title;
    public String id;
    public String time;
    public String source;
    public int column_type;
}
