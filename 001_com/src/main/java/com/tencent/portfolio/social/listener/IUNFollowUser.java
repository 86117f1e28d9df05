/*
 * Callback for unfollowing a user: both outcomes carry the code string.
 */
package com.tencent.portfolio.social.listener;

/**
 * 取消关注用户
 */
public interface IUNFollowUser {

    int requestUnfollowComplete(String code, String msg);
    int requestUnfollowFailed(String code, int reqCode, int retCode);
}
