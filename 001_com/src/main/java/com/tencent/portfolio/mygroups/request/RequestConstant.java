/*
 * Holds two URL templates on the host taken from the social request constants. Each ends in a
 * check parameter left as a %s placeholder.
 */
package com.tencent.portfolio.mygroups.request;

public class RequestConstant {
    public static final String bothFollowStockFriendUrl = ("http://" + com.tencent.portfolio.social.request2.RequestConstant.host + "/newstockgroup/RssService/getBothFollowStockFriend?check=%s");
    public static final String bothFollowUpdateUrl = ("http://" + com.tencent.portfolio.social.request2.RequestConstant.host + "/newstockgroup/RssService/getBothFollowUpdate?check=%s");
}
