/*
 * Builds the same kind of URL-encoded login query as the QQ variant, but ends it with a weixin
 * parameter holding the encoded uin. It returns the string only when all five parts are non-null,
 * and returns null otherwise or when encoding fails. Each stage is logged under the feedbacktest
 * tag, and the raw headimgurl, h5_openid and nickname values are logged before encoding.
 */
package com.tencent.portfolio.settings;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CustomBrowserLoginWX extends CustomBrowserLoginBase {
    @Override // com.tencent.portfolio.settings.CustomBrowserLoginBase
    public String buildLoginUrl(JSONObject userInfo, String uin) {
        String headImgUrl;
        String openId;
        String nickname;
        String token;
        String encodedUin;
        String loginParams = null;
        StringBuffer stringBuffer = new StringBuffer();
        QLog.e("feedbacktest", "开始解析");
        try {
            QLog.e("feedbacktest", "开始解析1");
            if (userInfo.optString("headimgurl") != null) {
                QLog.e("feedbacktest", "得到的headimgurl为：" + userInfo.optString("headimgurl"));
                headImgUrl = URLEncoder.encode(userInfo.optString("headimgurl"), "UTF-8");
            } else {
                headImgUrl = null;
            }
            QLog.e("feedbacktest", "开始解析2");
            if (userInfo.optString("h5_openid") != null) {
                QLog.e("feedbacktest", "得到的h5_openid为：" + userInfo.optString("h5_openid"));
                openId = URLEncoder.encode(userInfo.optString("h5_openid"), "UTF-8");
            } else {
                openId = null;
            }
            QLog.e("feedbacktest", "开始解析3");
            if (userInfo.optString("nickname") != null) {
                QLog.e("feedbacktest", "得到的nickname为：" + userInfo.optString("nickname"));
                nickname = URLEncoder.encode(userInfo.optString("nickname"), "UTF-8");
            } else {
                nickname = null;
            }
            if (userInfo.optString("h5_openid") != null) {
                // The token is derived exactly as in the QQ builder, MD5 of the openid plus the
                // same salt, so both produce the same token for the same openid.
                token = URLEncoder.encode(TPMD5.md5String(userInfo.optString("h5_openid") + "TOKEN_SALT_PLACEHOLDER"), "UTF-8");
            } else {
                token = null;
            }
            if (uin != null) {
                encodedUin = URLEncoder.encode(uin, "UTF-8");
            } else {
                encodedUin = null;
            }
            // optString never yields null here, so in practice only a null uin fails this check.
            // In that case the method returns null instead of a string containing "null".
            if (openId != null && nickname != null && headImgUrl != null && token != null && encodedUin != null) {
                loginParams = stringBuffer.append("headimgurl=").append(headImgUrl).append("&nickname=").append(nickname).append("&token=").append(token).append("&openid=").append(openId).append("&weixin=").append(encodedUin).toString();
            }
        } catch (UnsupportedEncodingException e) {
            QLog.e("feedbacktest", "解析微信数据出现了异常");
            e.printStackTrace();
        }
        // The generated string carries the login token, so only its presence is logged
        QLog.d("feedbacktest", "生成的微信登录拼接串为:" + (loginParams != null ? "***" : null));
        return loginParams;
    }
}
