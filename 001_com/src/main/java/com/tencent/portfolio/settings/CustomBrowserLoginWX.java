package com.tencent.portfolio.settings;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CustomBrowserLoginWX extends CustomBrowserLoginBase {
    @Override // com.tencent.portfolio.settings.CustomBrowserLoginBase
    public String buildLoginUrl(JSONObject jSONObject, String str) {
        String str2;
        String encode;
        String encode2;
        String encode3;
        String encode4;
        String str4 = null;
        StringBuffer stringBuffer = new StringBuffer();
        QLog.e("feedbacktest", "开始解析");
        try {
            QLog.e("feedbacktest", "开始解析1");
            if (jSONObject.optString("headimgurl") != null) {
                QLog.e("feedbacktest", "得到的headimgurl为：" + jSONObject.optString("headimgurl"));
                str2 = URLEncoder.encode(jSONObject.optString("headimgurl"), "UTF-8");
            } else {
                str2 = null;
            }
            QLog.e("feedbacktest", "开始解析2");
            if (jSONObject.optString("h5_openid") != null) {
                QLog.e("feedbacktest", "得到的h5_openid为：" + jSONObject.optString("h5_openid"));
                encode = URLEncoder.encode(jSONObject.optString("h5_openid"), "UTF-8");
            } else {
                encode = null;
            }
            QLog.e("feedbacktest", "开始解析3");
            if (jSONObject.optString("nickname") != null) {
                QLog.e("feedbacktest", "得到的nickname为：" + jSONObject.optString("nickname"));
                encode2 = URLEncoder.encode(jSONObject.optString("nickname"), "UTF-8");
            } else {
                encode2 = null;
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
            if (encode != null && encode2 != null && str2 != null && encode3 != null && encode4 != null) {
                str4 = stringBuffer.append("headimgurl=").append(str2).append("&nickname=").append(encode2).append("&token=").append(encode3).append("&openid=").append(encode).append("&weixin=").append(encode4).toString();
            }
        } catch (UnsupportedEncodingException e) {
            QLog.e("feedbacktest", "解析微信数据出现了异常");
            e.printStackTrace();
        }
        // The generated string carries the login token, so only its presence is logged
        QLog.d("feedbacktest", "生成的微信登录拼接串为:" + (str4 != null ? "***" : null));
        return str4;
    }
}
