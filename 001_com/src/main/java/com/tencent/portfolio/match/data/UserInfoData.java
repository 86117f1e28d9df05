/*
 * Plain holder for a user's avatar URL, nickname, id and signature.
 */
package com.tencent.portfolio.match.data;

public class UserInfoData {
    public String avatarUrl;
    public String nickname;
    public String userId;
    public String signature;
}
