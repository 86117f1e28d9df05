/*
 * Callback for following or unfollowing a user; success gets the request code and the user id.
 */
package com.tencent.portfolio.social.listener;

/**
 * 关注,取消关注用户
 */
public interface IFollowUser {

    int requestFollowComplete(String requestCode, String userId);
    int requestFollowFailed(String requestCode, int reqCode, int retCode, int responseCode);
}
