package com.tencent.portfolio.social.data;

import java.util.ArrayList;

/**
 * 存放从服务器获取的信息流列表。
 *
 */
public class ElementsInfo {

    public int count;
    public ArrayList<Element> elements = new ArrayList<Element>();
    public long updateTime;
    // The server's more_flag (whether a further page exists) and comment_count.
    public int moreFlag;
    public long commentCount;
    
    /**
     * Hot-discussed stocks shown in the feed; may be null.
     */
    public HotDiscussStockList hotDiscussStocks;	// 热议股票
    
    // 分享话题零回帖置顶
    public RssListTopicInfo rssTopicInfo;
    
}
