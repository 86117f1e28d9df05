/*
 * Holds the community service's endpoint URLs as public static strings, each built from the shared
 * host field when the class initializes. The static block chooses that host from isTestEnv.
 * updateRequestUrls can later move every URL to another host by reflection. It swaps the old host
 * inside each public static String field whose name ends in Url, so a new endpoint follows host
 * switches only if it keeps that naming.
 */
package com.tencent.portfolio.social.request2;

import java.lang.reflect.Field;

/**
 * 网络请求的url常量
 */
public class RequestConstant {

    /**
     * Read only by the static block, so changing it after the class has initialized affects
     * neither host nor any URL; false yields api.community.example.
     */
    public static boolean isTestEnv = false;

    /**
     * Current host shared by all URL fields; updateRequestUrls keeps its previous value so it can
     * find that host inside each URL before replacing it.
     */
    public static String host;

    /**
     * Developer option: true points the stock-circle requests at the pre-release host, false at
     * the test host (DomainManager's stock-circle row); read by updateRequestUrls.
     */
    public static boolean usePreReleaseServer = false;

    static {
        host = isTestEnv ? "test.community.example" : "api.community.example";
    }

    /**
     * Moves every URL constant (the static String fields named ...Url) from the current host to
     * the one usePreReleaseServer selects.
     */
    public static void updateRequestUrls() {
        // Captured first, because the replacement below searches for the host the URLs currently
        // contain, not the new one.
        String oldHost = host;
        // true selects test.community.example and false selects devcommunity.example; a second
        // call with the same flag changes nothing, since old and new host then match.
        host = usePreReleaseServer ? "test.community.example" : "devcommunity.example";
        // getFields returns public fields only, which covers every URL constant here; the host
        // field itself fails the name test below and is left alone.
        for (Field field : RequestConstant.class.getFields()) {
            // The suffix is the selection rule: topicListUrl and topicDetailUrl have no %s slot
            // but still move, while a String field not ending in Url would keep the old host.
            if (field.getType() != String.class || !field.getName().endsWith("Url")) {
                continue;
            }
            try {
                // A null receiver works because every field read here is static.
                String url = (String) field.get(null);
                if (url != null) {
                    field.set(null, url.replace("://" + oldHost + "/", "://" + host + "/"));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be written is reported and skipped; the loop goes on with
                // the others.
                e.printStackTrace();
            }
        }
    }

    /**
     * Most entries end in check=%s, a format slot for a check value; each string is built once,
     * during class initialization, with whatever host the static block chose.
     */
    public static String appealUrl = "http://"+host+"/newstockgroup/rssService/appeal?check=%s";
    public static String illegalReportUrl = "http://"+host+"/newstockgroup/rssService/illegalReport?check=%s";
    public static String sendTokenUrl = "http://"+host+"/newstockgroup/rssService/getSendToken?check=%s";
    public static String friendSightUrl = "http://"+host+"/newstockgroup/rssService/getFriendSight2?check=%s";
    public static String deleteSubjectUrl = "http://"+host+"/newstockgroup/rssService/deleteRssSubject?check=%s";
    public static String commentListBySubjectUrl = "http://"+host+"/newstockgroup/rssService/getRssCommentListBySubjectId?check=%s";
    public static String stockSubjectCountUrl = "http://"+host+"/newstockgroup/rssService/getStockSubjectCount?check=%s";
    public static String newRssUrl = "http://"+host+"/newstockgroup/rssService/getNewRss?check=%s";
    public static String newRssCountUrl = "http://"+host+"/newstockgroup/rssService/getNewRssCnt?check=%s";
    public static String rssListUrl = "http://"+host+"/newstockgroup/RssService/getRssList?check=%s";
    public static String newRssListUrl = "http://"+host+"/newstockgroup/rssService/getNewRssList?check=%s";
    public static String rssListFollowUrl = "http://"+host+"/newstockgroup/rssService/getRssListFollow?check=%s";
    public static String rssListFollow2Url = "http://"+host+"/newstockgroup/RssService2/getRssListFollow?check=%s";
    public static String recommendedPostsUrl = "http://"+host+"/newstockgroup/RssService2/recommendedPosts?check=%s";
    public static String rssSubjectByIdUrl = "http://"+host+"/newstockgroup/RssService2/getRssSubjectById?check=%s";
    public static String listByUserUrl = "http://"+host+"/newstockgroup/rssService/getListByUser?check=%s";
    public static String attitudeCountUrl = "http://"+host+"/newstockgroup/rssService/getAttitudeCount?check=%s";
    public static String sightByUser2Url = "http://"+host+"/newstockgroup/rssService/getSightByUser2?check=%s";
    public static String stockFriendUrl = "http://"+host+"/newstockgroup/rssService/getStockFriend?check=%s";
    public static String stockFriendUpdateUrl = "http://"+host+"/newstockgroup/rssService/getStockFriendUpdate?check=%s";
    public static String stockFansUrl = "http://"+host+"/newstockgroup/rssService/getStockFans?check=%s";
    public static String putRssCommentUrl = "http://"+host+"/newstockgroup/rssService/putRssComment2?check=%s";
    public static String putRssSubjectUrl = "http://"+host+"/newstockgroup/rssService/putRssSubject2?check=%s";
    public static String putRssNewsUrl = "http://"+host+"/newstockgroup/rssService/putRssNews?check=%s";
    public static String putRssLikeUrl = "http://"+host+"/newstockgroup/rssService/putRssLike2?check=%s";
    public static String followUserUrl = "http://"+host+"/newstockgroup/rssService/followUser?check=%s";
    public static String unfollowUserUrl = "http://"+host+"/newstockgroup/rssService/unfollowUser?check=%s";
    public static String wxFriendsUrl = "http://"+host+"/newstockgroup/RssService2/getWXFriends?check=%s";
    public static String setLongShortUrl = "http://"+host+"/newstockgroup/rssService/setLongShort?check=%s";
    public static String putRssArticleShareUrl = "http://"+host+"/newstockgroup/RssService/putRssArticleShare?check=%s";
    public static String batchFollowUserUrl = "http://"+host+"/newstockgroup/RssService2/batchFollowUser?check=%s";
    public static String batchUnfollowUserUrl = "http://"+host+"/newstockgroup/RssService2/batchUnfollowUser?check=%s";
    public static String sendLetterUrl = "http://"+host+"/newstockgroup/Letter/sendLetter?check=%s";
    public static String letterBySessionUrl = "http://"+host+"/newstockgroup/Letter/getLetterBySession?check=%s";
    public static String newSessionUrl = "http://"+host+"/newstockgroup/Letter/getNewSession?check=%s";
    public static String blockLetterUserUrl = "http://"+host+"/newstockgroup/Letter/blockLetterUser?check=%s";
    public static String unblockLetterUserUrl = "http://"+host+"/newstockgroup/Letter/unblockLetterUser?check=%s";
    public static String delUserSessionUrl = "http://"+host+"/newstockgroup/Letter/delUserSession?check=%s";
    public static String hotListUrl = "http://"+host+"/newstockgroup/RssService2/getHotList?check=%s";

    public static String rssNewsCommentListUrl = "http://"+host+"/newstockgroup/rssNewsService/getRssNewsCommentListBySubjectId?check=%s";
    public static String putRssNewsLikeUrl = "http://"+host+"/newstockgroup/rssNewsService/putRssNewsLike2?check=%s";
    public static String putRssNewsCommentUrl = "http://"+host+"/newstockgroup/rssNewsService/putRssNewsComment2?check=%s";
    public static String deleteRssNewsSubjectUrl = "http://"+host+"/newstockgroup/rssNewsService/deleteRssNewsSubject?check=%s";

    public static String userRemarkArgsUrl = "http://"+host+"/newstockgroup/rssService/getUserRemarkArgs?&check=%s";
    public static String setUserRemarkArgsUrl = "http://"+host+"/newstockgroup/rssService/setUserRemarkArgs?&check=%s";
    public static String sendCommentTokenUrl = "http://"+host+"/newstockgroup/rssService2/getSendCommentToken?&check=%s";

    public static String sightByUserPageUrl = "http://"+host+"/newstockgroup/RssService/getSightByUserPage?check=%s";

    /**
     * These two carry no check=%s slot, unlike most of the others.
     */
    public static String topicListUrl = "http://"+host+"/newstockgroup/RssService2/topicList";
    public static String topicDetailUrl = "http://"+host+"/newstockgroup/RssService2/topicDetail";
    public static String notifyUrl = "http://"+host+"/newstockgroup/RssService2/notify?check=%s";
}
