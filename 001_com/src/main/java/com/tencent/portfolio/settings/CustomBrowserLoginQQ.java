package com.tencent.portfolio.settings;

import com.tencent.foundation.cipher.TPMD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CustomBrowserLoginQQ extends CustomBrowserLoginBase {
    @Override // com.tencent.portfolio.settings.CustomBrowserLoginBase
    public String buildLoginUrl(JSONObject jSONObject, String str) {
        String encode;
        String encode2;
        String encode3;
        String encode4;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (jSONObject.optString("h5_openid") != null) {
                encode = URLEncoder.encode(jSONObject.optString("h5_openid"), "UTF-8");
            } else {
                encode = null;
            }
            String str2 = null;
            if (jSONObject.optString("nickname") != null) {
                encode2 = URLEncoder.encode(jSONObject.optString("nickname"), "UTF-8");
            } else {
                encode2 = null;
            }
            if (jSONObject.optString("headimgurl") != null) {
                str2 = URLEncoder.encode(jSONObject.optString("headimgurl"), "UTF-8");
            }
            if (jSONObject.optString("h5_openid") != null) {
                encode3 = URLEncoder.encode(TPMD5.md5String(jSONObject.optString("h5_openid") + "TOKEN_SALT_PLACEHOLDER"), "UTF-8");
            } else {
                encode3 = null;
            }
            if (str != null) {
                encode4 = URLEncoder.encode(str, "UTF-8");
            } else {
                encode4 = null;
            }
            return stringBuffer.append("headimgurl=").append(str2).append("&nickname=").append(encode2).append("&token=").append(encode3).append("&openid=").append(encode).append("&qq=").append(encode4).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
