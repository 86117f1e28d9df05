/*
 * Callback for the list of unfollowed WeChat friends: success gets UnfollowedWeChatRespData,
 * failure gets a request type, codes and a result string.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;

/**
 * 获取未关注的微信好友列表回调
 * 
 */
public interface IUnfollowedWeChatFriendsCallback {
    void onUnfollowedWeChatFriendsComplete(UnfollowedWeChatRespData data);
    void onUnfollowedWeChatFriendsFailed(int requestType, int requestCode, int responseCode, String result);
}
