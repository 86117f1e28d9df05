/*
 * Builds the server URLs for live streams, group chat, subscriptions, rankings, likes and
 * comments. Each one is a fixed path appended to the base that DomainManager gives for the stock
 * moments server. Most carry a single %s for a check query value that the caller fills by
 * formatting. A few have no placeholder at all. The share link is the one case that does not use
 * DomainManager: a configuration flag picks between two fixed pages, and its %s takes a live id.
 */
package com.tencent.portfolio.live.utils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;

public class LiveUrlConstants {

    /**
     * Every getter reads the base again on each call, so a change of server takes effect on the
     * next URL built, not on values cached by callers.
     */
    public static String getPublishUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/publish?check=%s";
    }

    public static String getLiveListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getLiveList?check=%s";
    }

    public static String getGroupChatInfoUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/getGroupChatInfo?check=%s";
    }

    public static String getPutGroupChatMsgUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/putGroupChatMsg?check=%s";
    }

    public static String getGroupChatMsgUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/getGroupChatMsg?check=%s";
    }

    public static String getBanUserChatUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/banUserChat?check=%s";
    }

    public static String getDelGroupChatMsgUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/delGroupChatMsg?check=%s";
    }

    public static String getCheckUserNewMsgUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/checkUserNewMsg?check=%s";
    }

    public static String getUserMsgUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/getUserMsg?check=%s";
    }

    public static String getSquareListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getSquareList4?check=%s";
    }

    public static String getRankListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getBangdanlist?check=%s";
    }

    public static String getSubscriptionListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getSublist?check=%s";
    }

    public static String getRecommendVodListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getRecommendVodList?check=%s";
    }

    public static String getPutVipSubscriptionUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/putVipSubscription?check=%s";
    }

    public static String getDelVipSubscriptionUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/delVipSubscription?check=%s";
    }

    public static String getSetRedPublishUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/setRedPublish?check=%s";
    }

    public static String getSetTopUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/setTop?check=%s";
    }

    public static String getRevokePublishUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/revokepublish?check=%s";
    }

    /**
     * A fixed app=3G parameter comes before check, so the single formatted argument still lands in
     * check.
     */
    public static String getCheckNewGroupChatUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/GroupChat/checkNewGroupChat?app=3G&check=%s";
    }

    public static String getUnreadNumUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getUnreadNum?check=%s";
    }

    public static String getSetPushSwitchUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/setPushSwitch?check=%s";
    }

    public static String getSetLiveNoticeUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/setLiveNotice?check=%s";
    }

    /**
     * Reads the flag on every call, so switching it changes the page returned next.
     */
    public static String getLiveShareUrl() {
        if (PConfigurationCore.__open_new_social_online) {
            return "http://finance.example/products/portfolio/zhibo-share.htm?live_id=%s";
        } else {
            return "http://finance.example/products/portfolio/zhibo-shareTest.htm?live_id=%s";
        }
    }

    public static String getCreateLiveVideoUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/createLiveVideoUrl?check=%s";
    }

    /**
     * Has no placeholder and is used as it stands; formatting it with a check argument would add
     * nothing, since extra format arguments are ignored.
     */
    public static String getCreateNewsLiveVideoUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/NewsLive/createLiveVideoUrl";
    }

    /**
     * Also has no placeholder, like the createLiveVideoUrl path under NewsLive.
     */
    public static String getNewsLiveNumsUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/NewsLive/getLiveNums";
    }

    /**
     * Also has no placeholder, unlike the other Live paths around it.
     */
    public static String getSaveVodListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getSaveVodList";
    }

    /**
     * Like the comment getters that follow, it carries one %s for the check value.
     */
    public static String getPutLiveLikeUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/putLiveLike?check=%s";
    }

    public static String getCommentListUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/getCommentList?check=%s";
    }

    public static String getPutLiveCommentUrl() {
        return DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Live/putLiveComment?check=%s";
    }
}
