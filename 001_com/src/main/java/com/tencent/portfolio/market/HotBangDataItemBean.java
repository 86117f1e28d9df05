/*
 * One ranked stock entry parsed from JSON; numeric values are kept as strings and parsed by the
 * adapters when shown.
 */
package com.tencent.portfolio.market;

public class HotBangDataItemBean {

    public String symbol;
    public String name;
    public String rank;
    public String rankdelta;
    public String index;
    public String level;
    public String cnt;              // 评论榜
    public String zdf;              // 涨跌幅
    public String tag;              // 标签
}
