/*
 * Holds one recommended stock's text fields; added is transient, so serializers honouring
 * transient skip it.
 */
package com.tencent.portfolio.groups.recommend.json;

public class RecommendStock {
    public String symbol;
    public String name;
    public String zdf;
    public String desc;
    public String type;
    public String gm;
    public String label;
    public transient boolean added;
}
