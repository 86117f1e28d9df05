/*
 * Routes the outcome of an asynchronous social request to the listener that asked for it. Both
 * static methods switch on requestStruct.reqHashCode. They cast unit.callback, and for some codes
 * unit.extraData, to the type that code expects, then call that listener's failure or completion
 * method. A code not listed in a switch calls nothing. For each code, both methods cast callback
 * to the same listener type, so a unit stored under a code must carry that type. Completion
 * branches unpack reqResultObj, whose shape (map, list, String, int array or data object) depends
 * on the code.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.social.data.BullishBearishStockData;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialProfileChangeRecord;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.data.TopicListInfo;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;
import com.tencent.portfolio.social.data.UserCareStockData;
import com.tencent.portfolio.social.listener.IAppeal;
import com.tencent.portfolio.social.listener.IBlockOrUnblockLetterUser;
import com.tencent.portfolio.social.listener.IChangeProfileCallback;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetBullishBearishStockData;
import com.tencent.portfolio.social.listener.IGetLetterBySession;
import com.tencent.portfolio.social.listener.IGetNewRssCntMessageBox;
import com.tencent.portfolio.social.listener.IGetNewRssList;
import com.tencent.portfolio.social.listener.IGetNewRssMessageBox;
import com.tencent.portfolio.social.listener.IGetNewSessionList;
import com.tencent.portfolio.social.listener.IGetSocialList;
import com.tencent.portfolio.social.listener.IGetStockFans;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;
import com.tencent.portfolio.social.listener.IGetTopicListCallback;
import com.tencent.portfolio.social.listener.IGetUserCareStockData;
import com.tencent.portfolio.social.listener.IGetUserRemarkArgs;
import com.tencent.portfolio.social.listener.IPutRssSubject;
import com.tencent.portfolio.social.listener.ISetUserRemarkArgs;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.listener.IUnfollowedWeChatFriendsCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no fields; its two methods work only on the request struct and unit they are given.
 */
public class SocialRequestCallCenterSub {

    // Hands a failed request to the listener registered for its request code.
    static void dispatchFailure(TPAsyncRequest.AsyncRequestStruct requestStruct,
                                SocialRequestCallCenter.RequestUnit unit) {

        // A null callback passes each cast and is skipped by the null checks. A callback of
        // another type makes the cast throw ClassCastException, except in the branches guarded by
        // instanceof.
        switch (requestStruct.reqHashCode) {
            case 671088664: {
                IGetStockFans listener = (IGetStockFans) unit.callback;
                if (listener != null) {
                    // The list-style listeners get oriCache from the struct unchanged as their
                    // last argument.
                    listener.requestStockFansFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088663: {
                IGetStockFriend listener = (IGetStockFriend) unit.callback;
                if (listener != null) {
                    listener.requestStockFriendFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088658: {
                IGetSocialList listener = (IGetSocialList) unit.callback;
                if (listener != null) {
                    listener.requestSocialListFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088672:
            // Both codes share the IPutRssSubject listener, and unit.extraData must be the String
            // passed back to it.
            case 671088704: {
                IPutRssSubject listenerRss = (IPutRssSubject) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestSendSubjectFailed((String) unit.extraData, requestStruct.connectionCode, requestStruct.userDefErrorCode);
                }
                break;
            }
            case 671088657: {
                IGetNewRssList listenerRss = (IGetNewRssList) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestNewRssListFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088649: {
                IGetNewRssCntMessageBox listenerRss = (IGetNewRssCntMessageBox) unit.callback;
                if (listenerRss != null) {
                    listenerRss.getNewRssCntFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088648: {
                IGetNewRssMessageBox listenerRss = (IGetNewRssMessageBox) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestMsgBoxFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088676: {
                IGetStockFriendUpdate listenerRss = (IGetStockFriendUpdate) unit.callback;
                if (listenerRss != null) {
                    // Unlike its neighbours, this listener receives no oriCache.
                    listenerRss.requestStockFriendUpdateFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode);
                }
                break;
            }
            case 671088674: {
                IFollowUser listenerRss = (IFollowUser) unit.callback;
                if (listenerRss != null) {
                    // msg stays 0 for every error code except -256. For -256 it becomes the number
                    // in userDefErrorMsg, so "3" yields 3, while "abc" or a null message makes
                    // parseInt throw and leaves -1.
                    int msg = 0;
                    if (requestStruct.userDefErrorCode == -256) {
                        msg = -1;
                        try {
                            msg = Integer.parseInt(requestStruct.userDefErrorMsg);
                        } catch (Exception e) {
                            // a non-numeric message keeps -1
                        }
                    }
                    // extraData must be a String (or null), or the cast throws.
                    listenerRss.requestFollowFailed((String) unit.extraData, requestStruct.connectionCode, requestStruct.userDefErrorCode, msg);
                }
                break;
            }
            case 671088675: {
                IUNFollowUser listenerRss = (IUNFollowUser) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestUnfollowFailed((String) unit.extraData, requestStruct.connectionCode, requestStruct.userDefErrorCode);
                }
                break;
            }
            case 671088662: {
                IGetUserCareStockData listenerRss = (IGetUserCareStockData) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestUserCareStockDataFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088705: {
                IGetNewSessionList listenerRss = (IGetNewSessionList) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestNewSessionListFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088706: {
                IGetLetterBySession listenerRss = (IGetLetterBySession) unit.callback;
                if (listenerRss != null) {
                    // For this code, extraData must hold the LetterSession the request was made
                    // for.
                    listenerRss.requestLetterBySessionFailed((LetterSession) unit.extraData, requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }

            case 671088681: {
                // The instanceof test skips both a null callback and one of another type, instead
                // of throwing.
                if (unit.callback instanceof SocialRequestCallCenter.IBlockBlackListUser) {
                    SocialRequestCallCenter.IBlockBlackListUser ibBlockBlackListUser = (SocialRequestCallCenter.IBlockBlackListUser) unit.callback;
                    // Unlike the oriCache-style branches, this listener also gets the error
                    // message text.
                    ibBlockBlackListUser.onRequestFailed((String) unit.extraData,
                            requestStruct.connectionCode,
                            requestStruct.userDefErrorCode,
                            requestStruct.userDefErrorMsg);
                }

                break;
            }
            case 671088710: {
                IGetUserRemarkArgs iGetUserRemarkArgs = (IGetUserRemarkArgs) unit.callback;
                if (iGetUserRemarkArgs != null) {
                    // These listeners take requestCode and the error message in place of oriCache.
                    iGetUserRemarkArgs.requestGetUserRemarkArgsFailed(requestStruct.connectionCode, requestStruct.requestCode, requestStruct.userDefErrorCode, requestStruct.userDefErrorMsg);
                }

                break;
            }
            case 671088711: {
                ISetUserRemarkArgs iSetUserRemarkArgs = (ISetUserRemarkArgs) unit.callback;
                if (iSetUserRemarkArgs != null) {
                    iSetUserRemarkArgs.requestSetUserRemarkArgsFailed(requestStruct.connectionCode, requestStruct.requestCode, requestStruct.userDefErrorCode, requestStruct.userDefErrorMsg);
                }
                break;
            }
            // Three codes share one listener, which receives no indication of which of them
            // failed.
            case 671088707:
            case 671088708:
            case 671088709: {
                IBlockOrUnblockLetterUser listenerRss = (IBlockOrUnblockLetterUser) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestBlockOrUnblockFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088678: {
                IUnfollowedWeChatFriendsCallback listenerRss = (IUnfollowedWeChatFriendsCallback) unit.callback;
                if (listenerRss != null) {
                    // Reports requestCode and the error message, like the remark branches above.
                    listenerRss.onUnfollowedWeChatFriendsFailed(requestStruct.connectionCode, requestStruct.requestCode,
                            requestStruct.userDefErrorCode, requestStruct.userDefErrorMsg);
                }
                break;
            }

            case 671088712: {
                IGetBullishBearishStockData listenerRss = (IGetBullishBearishStockData) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestBullishBearishStockDataFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            case 671088713: {
                IGetTopicListCallback iGetTopicListCallback = (IGetTopicListCallback) unit.callback;
                if (iGetTopicListCallback != null) {
                    iGetTopicListCallback.requestTopicListFailed(
                            requestStruct.connectionCode, requestStruct.requestCode, requestStruct.userDefErrorCode, requestStruct.userDefErrorMsg);
                }
                break;
            }

            case 671088720: {
                // Codes 671088720 and 671088721 run identical guarded branches on the same
                // profile-change listener.
                if (unit.callback instanceof IChangeProfileCallback) {
                    IChangeProfileCallback iProfileCallback = (IChangeProfileCallback) unit.callback;
                    iProfileCallback.requestChangeProfileFailed(
                            requestStruct.connectionCode, requestStruct.requestCode, requestStruct.userDefErrorCode, requestStruct.userDefErrorMsg);
                }
                break;
            }
            case 671088721: {
                if (unit.callback instanceof IChangeProfileCallback) {
                    IChangeProfileCallback iProfileCallback = (IChangeProfileCallback) unit.callback;
                    iProfileCallback.requestChangeProfileFailed(
                            requestStruct.connectionCode, requestStruct.requestCode, requestStruct.userDefErrorCode, requestStruct.userDefErrorMsg);
                }
                break;
            }
            case 671088722: {
                // The whole struct is forwarded, so this generic callback reads whichever fields
                // it needs.
                TPAsyncRequest.TPAsyncRequestCallback listener = (TPAsyncRequest.TPAsyncRequestCallback) unit.callback;
                if (listener != null) {
                    listener.onReqeustFailed(requestStruct);
                }
                break;
            }
            case 671088688:
                // This listener receives only the connection and request codes, with no error code
                // or message.
                if (unit.callback instanceof SocialRequestCallCenter.IFriendRecommendSwitchCallback) {
                    SocialRequestCallCenter.IFriendRecommendSwitchCallback friendRecommendSwitchCallback
                            = (SocialRequestCallCenter.IFriendRecommendSwitchCallback) unit.callback;
                    friendRecommendSwitchCallback.onRequestFail(
                            requestStruct.connectionCode, requestStruct.requestCode);
                }
                break;
            case 671088641: {
                IAppeal iAppeal = (IAppeal) unit.callback;
                if (iAppeal != null) {
                    // Unguarded cast: the callback must be an IAppeal or null.
                    iAppeal.requestAppealFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode, requestStruct.oriCache);
                }
                break;
            }
            default:
                break;
        }
    }

    // Hands a completed request and its parsed result to the listener registered for its request code.
    static void dispatchComplete(TPAsyncRequest.AsyncRequestStruct requestStruct,
                                 SocialRequestCallCenter.RequestUnit unit) {
        // Some branches still call the listener with null or a default when reqResultObj is null.
        // Others call nothing in that case. A maintainer changing a branch should keep its
        // existing choice.
        switch (requestStruct.reqHashCode) {
            case 671088664: {
                IGetStockFans listener = (IGetStockFans) unit.callback;
                if (listener != null) {
                    boolean more = false;
                    ArrayList fans = null;
                    // With a null result the listener still runs, with fans null and more false.
                    if (requestStruct.reqResultObj != null) {
                        HashMap map = (HashMap) requestStruct.reqResultObj;
                        fans = (ArrayList) map.get("userFriend");
                        // The flag must be the String "1". An Integer 1 fails equals and gives
                        // false.
                        more = "1".equals(map.get("more_flag"));
                    }
                    listener.requestStockFansComplete(fans, more, requestStruct.oriCache);
                }
                break;
            }
            case 671088663: {
                IGetStockFriend listener = (IGetStockFriend) unit.callback;
                if (listener != null) {
                    boolean more = false;
                    ArrayList friend = null;
                    ArrayList topFriend = null;
                    String version = null;
                    if (requestStruct.reqResultObj != null) {
                        HashMap map = (HashMap) requestStruct.reqResultObj;
                        // A missing key yields null for that list. A value that is not an
                        // ArrayList throws on the cast.
                        friend = (ArrayList) map.get("userFriend");
                        topFriend = (ArrayList) map.get("topFriend");
                        more = "1".equals(map.get("more_flag"));
                        // version must be a String or absent, or the cast throws.
                        version = (String) map.get("version");
                    }
                    listener.requestStockFriendComplete(friend, more, version, requestStruct.oriCache);
                }
                break;
            }
            case 671088658: {
                IGetSocialList listener = (IGetSocialList) unit.callback;
                if (listener != null) {
                    // A null result is passed on as a null ElementsInfo rather than skipping the
                    // listener.
                    listener.requestSocialListComplete(requestStruct.reqResultObj != null ? (ElementsInfo)
                            requestStruct.reqResultObj : null, requestStruct.oriCache);
                }
                break;
            }
            case 671088672:
            case 671088704: {
                IPutRssSubject listenerRss = (IPutRssSubject) unit.callback;
                if (listenerRss != null) {
                    // A null result becomes the empty string, and the String extraData from the
                    // request goes back as the second argument.
                    listenerRss.requestSendSubjectComplete(requestStruct.reqResultObj != null
                            ? (String) requestStruct.reqResultObj : "", (String) unit.extraData);
                }
                break;
            }
            case 671088657: {
                IGetNewRssList listenerRss = (IGetNewRssList) unit.callback;
                if (listenerRss != null) {
                    listenerRss.requestNewRssListComplete(requestStruct.reqResultObj != null ? (ElementsInfo)
                            requestStruct.reqResultObj : null, requestStruct.oriCache);
                }
                break;
            }
            case 671088649: {
                IGetNewRssCntMessageBox listenerRss = (IGetNewRssCntMessageBox) unit.callback;
                if (listenerRss != null) {
                    // Starts as two zeros, so a null result reports 0 and 0. A non-null result
                    // must be an int array of length two or more, or indexing throws
                    // ArrayIndexOutOfBoundsException.
                    int[] cnt = new int[2];
                    if (requestStruct.reqResultObj != null) {
                        cnt = (int[]) requestStruct.reqResultObj;
                    }
                    listenerRss.getNewRssCntComplete(cnt[0], cnt[1], requestStruct.oriCache);
                }
                break;
            }
            case 671088648: {
                IGetNewRssMessageBox listenerRss = (IGetNewRssMessageBox) unit.callback;
                if (listenerRss != null) {
                    ArrayList list = null;
                    boolean more=false;
                    if (requestStruct.reqResultObj != null) {
                    	HashMap maps=(HashMap) requestStruct.reqResultObj;
                    	// Messages sit under "MessageBoxData", and paging uses the same "1" string
                    	// test as the fan list.
                    	list = (ArrayList) maps.get("MessageBoxData");
                        more="1".equals(maps.get("more_flag"));
                    }
                    listenerRss.requestMsgBoxComplete(list,more, requestStruct.oriCache);
                }
                break;
            }
            case 671088676: {
                IGetStockFriendUpdate listenerRss = (IGetStockFriendUpdate) unit.callback;
                if (listenerRss != null) {
                    // A null result reaches the listener as null.
                    listenerRss.requestStockFriendUpdateComplete(requestStruct.reqResultObj != null ? (StockFriendUpdateData)
                            requestStruct.reqResultObj : null);
                }
                break;
            }
            case 671088674: {
                IFollowUser listenerRss = (IFollowUser) unit.callback;
                if (listenerRss != null) {
                    // A null result becomes "", and the followed user comes back from the String
                    // extraData.
                    String result = requestStruct.reqResultObj != null ? (String)
                            requestStruct.reqResultObj : "";
                    listenerRss.requestFollowComplete((String) unit.extraData, result);
                }
                break;
            }
            case 671088675: {
                IUNFollowUser listenerRss = (IUNFollowUser) unit.callback;
                if (listenerRss != null) {
                    // Same pattern as following: "" for a null result, with extraData passed back.
                    String result = requestStruct.reqResultObj != null ? (String)
                            requestStruct.reqResultObj : "";
                    listenerRss.requestUnfollowComplete((String) unit.extraData, result);
                }
                break;
            }
            case 671088662: {
                IGetUserCareStockData listenerRss = (IGetUserCareStockData) unit.callback;
                if (listenerRss != null) {
                    // A null result is passed on as a null UserCareStockData.
                    listenerRss.requestUserCareStockDataComplete(requestStruct.reqResultObj != null ? (UserCareStockData)
                            requestStruct.reqResultObj : null, requestStruct.oriCache);
                }
                break;
            }
            case 671088705: {
                IGetNewSessionList listenerRss = (IGetNewSessionList) unit.callback;
                // Here a null result means the listener is not called at all, neither complete nor
                // failed.
                if (listenerRss != null && requestStruct.reqResultObj != null) {
                    listenerRss.requestNewSessionListComplete((ArrayList) requestStruct.reqResultObj, requestStruct.oriCache);
                }
                break;
            }
            case 671088706: {
                IGetLetterBySession listenerRss = (IGetLetterBySession) unit.callback;
                // Also silent on a null result. The LetterSession from extraData is returned
                // alongside the letter list.
                if (listenerRss != null && requestStruct.reqResultObj != null) {
                    ArrayList result = (ArrayList) requestStruct.reqResultObj;
                    listenerRss.requestLetterBySessionComplete((LetterSession) unit.extraData, result, requestStruct.oriCache);
                }
                break;
            }
            case 671088681: {
                if (unit.callback instanceof SocialRequestCallCenter.IBlockBlackListUser) {
                    SocialRequestCallCenter.IBlockBlackListUser ibBlockBlackListUser = (SocialRequestCallCenter.IBlockBlackListUser) unit.callback;
                    // A completed request with a null result is turned into a failure call with
                    // zero codes and a null message, so the listener always hears back once.
                    if (requestStruct.reqResultObj != null) {
                        ibBlockBlackListUser.onRequestComplete2((String) unit.extraData, (String) requestStruct.reqResultObj);
                    } else {
                        ibBlockBlackListUser.onRequestFailed((String) unit.extraData, 0, 0, null);
                    }

                }
                break;
            }
            case 671088710: {
                IGetUserRemarkArgs iGetUserRemarkArgs = (IGetUserRemarkArgs) unit.callback;
                // A null result skips the listener entirely.
                if (iGetUserRemarkArgs != null && requestStruct.reqResultObj != null) {
                    String user_remark = (String) requestStruct.reqResultObj;
                    iGetUserRemarkArgs.requestGetUserRemarkArgsComplete(user_remark);
                }
                break;
            }
            case 671088711: {
                ISetUserRemarkArgs iSetUserRemarkArgs = (ISetUserRemarkArgs) unit.callback;
                if (iSetUserRemarkArgs != null) {
                    // The completion reports unit.extraData, the value sent, not the server result.
                    iSetUserRemarkArgs.requestSetUserRemarkArgsComplete((String) unit.extraData);
                }
                break;
            }
            case 671088707:
            case 671088708:
            case 671088709: {
                IBlockOrUnblockLetterUser listenerRss = (IBlockOrUnblockLetterUser) unit.callback;
                if (listenerRss != null && requestStruct.reqResultObj != null) {
                    // The result must be an Integer, which is unboxed for the listener. A null
                    // result calls nothing.
                    listenerRss.requestBlockOrUnblockComplete(((Integer) requestStruct.reqResultObj).intValue());
                }
                break;
            }
            case 671088678: {
                IUnfollowedWeChatFriendsCallback friendsCallback = (IUnfollowedWeChatFriendsCallback) unit.callback;
                // The result must be an UnfollowedWeChatRespData. A null result skips the
                // listener.
                if (friendsCallback != null && requestStruct.reqResultObj != null) {
                    UnfollowedWeChatRespData weChatFriendsData = (UnfollowedWeChatRespData) requestStruct.reqResultObj;
                    friendsCallback.onUnfollowedWeChatFriendsComplete(weChatFriendsData);
                }
                break;
            }

            case 671088712: {
                IGetBullishBearishStockData listenerRss = (IGetBullishBearishStockData) unit.callback;
                if (listenerRss != null) {
                    // A null result is passed on as a null BullishBearishStockData.
                    listenerRss.requestBullishBearishStockDataComplete(requestStruct.reqResultObj != null ? (BullishBearishStockData)
                            requestStruct.reqResultObj : null, requestStruct.oriCache);
                }
                break;
            }
            case 671088713: {
                IGetTopicListCallback iGetTopicListCallback = (IGetTopicListCallback) unit.callback;
                // A null result skips the listener, unlike the failure path, which always reports.
                if (iGetTopicListCallback != null && requestStruct.reqResultObj != null) {
                    TopicListInfo topicListInfo = (TopicListInfo) requestStruct.reqResultObj;
                    iGetTopicListCallback.requestTopicListComplete(topicListInfo);
                }
                break;
            }
            case 671088720: {
                if (unit.callback instanceof IChangeProfileCallback) {
                    IChangeProfileCallback iProfileCallback = (IChangeProfileCallback) unit.callback;
                    // Any result that is not a SocialProfileChangeRecord, including null, is
                    // reported as a failure with all-zero codes and a null message.
                    if (requestStruct.reqResultObj instanceof SocialProfileChangeRecord) {
                        iProfileCallback.requestChangeProfileComplete((SocialProfileChangeRecord) requestStruct.reqResultObj);
                    } else {
                        iProfileCallback.requestChangeProfileFailed(0, 0, 0, null);
                    }
                }
                break;
            }
            case 671088721: {
                if (unit.callback instanceof IChangeProfileCallback) {
                    IChangeProfileCallback iProfileCallback = (IChangeProfileCallback) unit.callback;
                    // Same handling as the previous code: a non-record result becomes a zero-code
                    // failure.
                    if (requestStruct.reqResultObj instanceof SocialProfileChangeRecord) {
                        iProfileCallback.requestChangeProfileComplete((SocialProfileChangeRecord) requestStruct.reqResultObj);
                    } else {
                        iProfileCallback.requestChangeProfileFailed(0, 0, 0, null);
                    }
                }
                break;
            }
            case 671088688:
                // If either check fails, nothing is called, not even the failure method.
                if (unit.callback instanceof SocialRequestCallCenter.IFriendRecommendSwitchCallback
                        && requestStruct.reqResultObj instanceof HashMap) {
                    SocialRequestCallCenter.IFriendRecommendSwitchCallback friendRecommendSwitchCallback
                            = (SocialRequestCallCenter.IFriendRecommendSwitchCallback) unit.callback;
                    HashMap map = (HashMap) requestStruct.reqResultObj;
                    // -1 marks a missing key. For example, a map holding only share_to_friends=1
                    // yields onRequestComplete(1, -1).
                    int shareToFriends = -1;
                    if (map.containsKey("share_to_friends")) {
                        // The cast unboxes the stored value. It must be an Integer: another type
                        // throws ClassCastException, and a null stored under the key throws
                        // NullPointerException.
                        shareToFriends = (int) map.get("share_to_friends");
                    }

                    int showFriends = -1;
                    if (map.containsKey("show_friends")) {
                        // Same -1 default and Integer requirement as share_to_friends.
                        showFriends = (int) map.get("show_friends");
                    }
                    friendRecommendSwitchCallback.onRequestComplete(shareToFriends, showFriends);
                }

                break;
            case 671088722: {
                TPAsyncRequest.TPAsyncRequestCallback listener = (TPAsyncRequest.TPAsyncRequestCallback) unit.callback;
                if (listener != null) {
                    // The generic callback gets the whole struct, matching its failure branch.
                    listener.onRequestComplete(requestStruct);
                }
                break;
            }
            case 671088641: {
                IAppeal iAppeal = (IAppeal) unit.callback;
                if (iAppeal != null) {
                    // A null result is passed on as null, not as "" as in the follow branches.
                    iAppeal.requestAppealComplete(requestStruct.reqResultObj != null ? (String)
                            requestStruct.reqResultObj : null, requestStruct.oriCache);
                }
                break;
            }

            default:
                break;
        }
    }

}
