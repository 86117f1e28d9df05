/*
 * Plain data holder for a user's profile edit state: remaining change count, review and account
 * flags, a nickname with its length limit, a head image, defaults and notice text, all as public
 * fields with no logic.
 */
package com.tencent.portfolio.social.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class SocialProfileChangeRecord extends TPJSONModelBase {
    public int modTimeLeft;         //剩余修改次数
    public String profileStatus;   //社区资料的审核标识
    public String accountStatus;           //账号的状态
    public String banFlag;         //账号的状态标识
    public int nickNameLimit;   //昵称限制字数
    public String nickName;         //昵称
    public String headImage;       //头像
    public String defaultNickName;
    public String defaultHeadImage;
    public String noticeMsg;
    public String status;
    public String showWord;
}
