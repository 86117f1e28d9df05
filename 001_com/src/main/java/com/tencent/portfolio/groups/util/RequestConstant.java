/*
 * URL constants for mutual-follow friend requests, built on the host from the social request2
 * RequestConstant.
 */
package com.tencent.portfolio.groups.util;

public class RequestConstant {
    // 互相关注的股友
    public static final String bothFollowStockFriendUrl = "http://" + com.tencent.portfolio.social.request2.RequestConstant.host + "/newstockgroup/RssService/getBothFollowStockFriend";
    // 互相关注股友的更新，check 由调用方格式化填入
    public static final String bothFollowUpdateUrl = "http://" + com.tencent.portfolio.social.request2.RequestConstant.host + "/newstockgroup/RssService/getBothFollowUpdate?check=%s";
}
