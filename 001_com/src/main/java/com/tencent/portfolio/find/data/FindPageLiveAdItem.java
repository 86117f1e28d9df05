package com.tencent.portfolio.find.data;

/**
 * One live-room ad of the discovery page: its picture (and the one for the other skin), what a tap
 * opens ("0" a live room, "1" a link) and the ad's id for reporting.
 */
public class FindPageLiveAdItem {
    public String imageUrl;
    public String skinImageUrl;
    public String roomId;
    public String adsId;
    public String linkType;
    public String linkUrl;
}
