/*
 * One negative event: an article id, a title, a time and a list of tag strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import java.util.List;

/**
 * etag is a list, so one event can carry several tags or none.
 */
public class HsRiskNewsInfoNegativeEventItem {

    // 文章id
    public String id;
    // 标题
    public String title;
    // 发布时间
    public String time;
    // tag标签
    public List<String> etag;

}
