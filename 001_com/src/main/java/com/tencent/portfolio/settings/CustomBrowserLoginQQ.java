/*
 * Builds a URL-encoded query of headimgurl, nickname, token, openid and qq from the user JSON and
 * the given uin. The token is the UTF-8-encoded MD5 of the openid followed by a fixed salt string.
 */
package com.tencent.portfolio.settings;

import com.tencent.foundation.cipher.TPMD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CustomBrowserLoginQQ extends CustomBrowserLoginBase {
    @Override // com.tencent.portfolio.settings.CustomBrowserLoginBase
    public String buildLoginUrl(JSONObject userInfo, String uin) {
        String openId;
        String nickname;
        String token;
        String encodedUin;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // optString returns an empty string rather than null for a missing key, so these
            // checks pass and absent fields are sent as empty values.
            if (userInfo.optString("h5_openid") != null) {
                openId = URLEncoder.encode(userInfo.optString("h5_openid"), "UTF-8");
            } else {
                openId = null;
            }
            String headImgUrl = null;
            if (userInfo.optString("nickname") != null) {
                nickname = URLEncoder.encode(userInfo.optString("nickname"), "UTF-8");
            } else {
                nickname = null;
            }
            if (userInfo.optString("headimgurl") != null) {
                headImgUrl = URLEncoder.encode(userInfo.optString("headimgurl"), "UTF-8");
            }
            if (userInfo.optString("h5_openid") != null) {
                token = URLEncoder.encode(TPMD5.md5String(userInfo.optString("h5_openid") + "TOKEN_SALT_PLACEHOLDER"), "UTF-8");
            } else {
                token = null;
            }
            // A null uin stays null, and StringBuffer.append then writes the text "null" after
            // qq=.
            if (uin != null) {
                encodedUin = URLEncoder.encode(uin, "UTF-8");
            } else {
                encodedUin = null;
            }
            return stringBuffer.append("headimgurl=").append(headImgUrl).append("&nickname=").append(nickname).append("&token=").append(token).append("&openid=").append(openId).append("&qq=").append(encodedUin).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
