/*
 * Adds a redPublished flag, false by default, to the recommend/live list model.
 */
package com.tencent.portfolio.find.data;

public class RecommendLiveRedPublishList extends RecommendLiveInfoList {
    public boolean redPublished = false;
}
