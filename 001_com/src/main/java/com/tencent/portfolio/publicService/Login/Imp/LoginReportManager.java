/*
 * Appends login state to a request URL as query parameters: a check code, fskey, access token, app
 * id, openid and hash_str. hash_str is the lowercase MD5 of the access_token/appid/openid segment.
 * appendLoginParams takes the values from a LoginUserInfo and uses check 10 with
 * QQLoginManager.appId; appendWXTokenParams unpacks a WXTokenInfo into appendWXParams, which uses
 * check 11. Both builders share the same layout and pass the path and the result through
 * LoginReportManagerUtil.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

import java.util.Locale;

/**
 * @brief Login实现代理
 *
 */
public class LoginReportManager {
    /**
     * 追加登录态
     * @param urlPath 待追加的http url
     * @param userInfo 用户信息
     * @return 追加了登录态的url
     */
    public static String appendLoginParams(String urlPath, LoginUserInfo userInfo) {
        // A null URL gives null, and a null user gives the URL unchanged with no parameters.
        if (null == urlPath) {
            return null;
        } else if (null == userInfo) {
            return urlPath;
        }

        String strPath = LoginReportManagerUtil.trimTrailingSeparator(urlPath);

        StringBuilder sb = new StringBuilder(strPath);
        if (!strPath.contains("&") && !strPath.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }

        // The check code is 10 here whatever type the stored login has.
        String checkCode = String.valueOf(10);
        String fskey = userInfo.getmFskey();
        sb.append("check=").append(checkCode).append("&fskey=").append(fskey).append("&");

        String accessToken = userInfo.getmAccessToken();
        // hash_str covers exactly this string, so any change to its order or wording changes the
        // hash. Null values are joined as the text "null".
        String otherParams = "access_token=" + accessToken + "&appid=" + QQLoginManager.appId + "&openid=" + userInfo.getmOpenid();
        sb.append(otherParams).append("&hash_str=");

        String secuKey = TPMD5.md5String(otherParams);
        // If the digest is null, hash_str stays empty.
        if (null != secuKey) {
            // Locale.US keeps the lowercase hex the same on every device locale.
            sb.append(secuKey.toLowerCase(Locale.US));
        }
        return LoginReportManagerUtil.normalizeQuery(sb.toString());
    }

    /**
     * 追加微信登录态
     * @param urlPath 待追加的http url
     * @param tokenInfo 微信token信息
     * @return 追加了登录态的url
     */
    public static String appendWXTokenParams(String urlPath, WXTokenInfo tokenInfo) {
        // A null URL gives null and a null token gives the URL unchanged. Otherwise the token's
        // fskey, access token and openid are used.
        if (null == urlPath) {
            return null;
        }else if (tokenInfo == null) {
            return urlPath;
        }else{
            return appendWXParams(urlPath, tokenInfo.fskey, tokenInfo.accessToken, tokenInfo.openid);
        }

    }

    /**
     * 追加微信登录态
     * @param urlPath 待追加的http url
     * @param wxFskey 微信fskey
     * @param wxAccessToken 微信accesstoken
     * @param wxOpenID 微信openid
     * @return 追加了登录态的url
     */
    public static String appendWXParams(String urlPath, String wxFskey, String wxAccessToken, String wxOpenID) {
        // A null URL is returned as null. Null arguments are joined as the text "null".
        if (null == urlPath) {
            return urlPath;
        }

        String strPath = LoginReportManagerUtil.trimTrailingSeparator(urlPath);
        StringBuilder sb = new StringBuilder(strPath);
        if (!strPath.contains("&") && !strPath.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        String checkCode = String.valueOf(11);
        sb.append("check=").append(checkCode).append("&fskey=").append(wxFskey).append("&");

        String otherParams = "access_token=" + wxAccessToken + "&appid=YOUR_WX_APP_ID&openid=" + wxOpenID;
        sb.append(otherParams).append("&hash_str=");

        String secuKey = TPMD5.md5String(otherParams);
        if (null != secuKey) {
            // This call lowercases with the device's default locale.
            sb.append(secuKey.toLowerCase());
        }
        return LoginReportManagerUtil.normalizeQuery(sb.toString());
    }
}
