/*
 * Adds login parameters to URLs, removes them again, and builds header maps and an info string
 * from the LoginComponent module fetched from ModuleManager. The append methods first drop one
 * trailing '&' or '?' with trimTrailingSeparator, then add their own separator. stripLoginParams
 * removes the check, openid, access_token and appid fields one name at a time through
 * removeQueryParam. Login types 11 and 10 read the real identifiers; other types use "anonymous"
 * in URLs and the info string. The Hashtable helpers fill values only when the module reports a
 * logged-in user, and they turn nulls into empty strings because Hashtable rejects null values.
 */
package com.tencent.portfolio.utils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * 登录相关参数
 */
public class LoginReportManagerUtil {
    /**
     * 给URL加上登录参数和uin
     */
    public static String appendLoginParams(String url)
    {
        // Appends check, appid, openid, fskey, access_token, g_openid and uin. Login types 11 and
        // 10 use getAccessToken, and any other type sends "anonymous" for every field except uin.
        if (url == null) {
            // A null URL is returned unchanged.
            return url;
        }
        url = trimTrailingSeparator(url);
        StringBuilder URLParam = new StringBuilder(url);
        // An empty URL gets no separator, so the result starts with "check=".
        if (url.length() > 0) {
            if(url.contains("&")||url.contains("?"))
                URLParam.append("&");
            else
                URLParam.append("?");
        }
        LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
        URLParam.append("check=");
        URLParam.append(loginModule.getLoginType());
        URLParam.append("&appid=");
        URLParam.append(loginModule.getAppId());

        if(11 == loginModule.getLoginType()){
            URLParam.append("&openid=");
            URLParam.append(loginModule.getOpenId());
            URLParam.append("&fskey=");
            URLParam.append(loginModule.getFsKey());
            URLParam.append("&access_token=");
            URLParam.append(loginModule.getAccessToken());
            URLParam.append("&g_openid=");
            URLParam.append(loginModule.getGOpenId(1));
            URLParam.append("&uin=");
            URLParam.append(loginModule.getUserId());
        }else if (10 == loginModule.getLoginType()) {
            URLParam.append("&openid=");
            URLParam.append(loginModule.getOpenId());
            URLParam.append("&fskey=");
            URLParam.append(loginModule.getFsKey());
            URLParam.append("&access_token=");
            URLParam.append(loginModule.getAccessToken());
            URLParam.append("&g_openid=");
            URLParam.append(loginModule.getGOpenId(1));
            URLParam.append("&uin=");
            URLParam.append(loginModule.getUserId());
        }else {
            URLParam.append("&openid=");
            URLParam.append("anonymous");
            URLParam.append("&fskey=");
            URLParam.append("anonymous");
            URLParam.append("&access_token=");
            URLParam.append("anonymous");
            URLParam.append("&g_openid=");
            URLParam.append("anonymous");
            URLParam.append("&uin=");
            URLParam.append(loginModule.getUserId());
        }
        return URLParam.toString();
    }

    /**
     * 去掉url末尾的一个分隔符(&或?)
     */
    public static String trimTrailingSeparator(String url) {
        // Null and empty strings come back as they are; only one character is removed, so "a??"
        // becomes "a?".
        if (url == null || url.length() == 0) {
            return url;
        }
        // On a one-character string, contains is the same as an equality test.
        String lastChar = url.substring(url.length() - 1);
        if (lastChar.contains("&") || lastChar.contains("?")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /***
     * 删除url中的某一个查询字段
     * @param remove 要删除的查询字段， 包含’=‘
     */
    public static String removeQueryParam(String url,String remove) {
        if (url == null) {
            return url;
        }

        // Strings shorter than 10 characters are returned untouched.
        if (url.length() < 10) {
            return url;
        }

        if (remove == null) {
            return url;
        }
        // remove includes the '=', for example "openid=".
        int idx = url.indexOf(remove);
        if (idx > 0) {
            String lastChar = url.substring(idx - 1, idx);
            // A match counts only after '/', '?' or '&', so asking for "openid=" leaves
            // "g_openid=" alone when that field comes first.
            if (!(lastChar.contains("/") || lastChar.contains("?") || lastChar.contains("&"))) {
                return url;
            }
        }
        int last = url.indexOf("&", idx + 2);
        if (last >= 0 && last < url.length()) {
            last++;
        } else {
            last = url.length();
        }
        // A match at index 0, or no match at all (-1), removes nothing.
        if (idx > 0 && last > idx) {
            String removeParam = url.substring(idx, last);
            // replace removes every identical copy of that substring, not only the one found at
            // idx.
            url = url.replace(removeParam, "");
        }
        return url;
    }

    /**
     * 去掉url中的登录相关参数(check、openid、access_token、appid)
     */
    public static String stripLoginParams(String referSchemeUrl) {
        if (referSchemeUrl == null) {
            return null;
        }
        String orgReferSchemeUrl = new String(referSchemeUrl);

        String[] splitParts = new String[]{"check=", "openid=", "access_token=", "appid="};
        List<String> allSplitPartsList = new ArrayList<>(Arrays.asList(splitParts));

        for (String part : allSplitPartsList) {
            if (orgReferSchemeUrl.contains(part)) {
                orgReferSchemeUrl = removeQueryParam(orgReferSchemeUrl, part);
            }
        }

        //去掉最后的 ? 或 &
        return trimTrailingSeparator(orgReferSchemeUrl);
    }

    /**
     * 获取登录相关的用户信息
     */
    public static String buildLoginInfo(){
        // Builds semicolon-separated key=value pairs without a uin. For example, the anonymous
        // case gives
        // "appid=<id>;type=anonymous;openid=anonymous;fskey=anonymous;access_token=anonymous;gOpenid=anonymous".
        StringBuilder userInfo = new StringBuilder();
        LoginComponent loginSdk = ModuleManager.getModule(LoginComponent.class);
        userInfo.append("appid=");
        userInfo.append(loginSdk.getAppId());
        if(11 == loginSdk.getLoginType()){
            userInfo.append(";type=wx");
            userInfo.append(";openid=");
            userInfo.append(loginSdk.getOpenId());
            userInfo.append(";fskey=");
            userInfo.append(loginSdk.getFsKey());
            userInfo.append(";access_token=");
            userInfo.append(loginSdk.getAccessToken());
            userInfo.append(";gOpenid=");
            userInfo.append(loginSdk.getGOpenId(1));
        }else if (10 == loginSdk.getLoginType()) {
            userInfo.append(";type=qq");
            userInfo.append(";openid=");
            userInfo.append(loginSdk.getOpenId());
            userInfo.append(";fskey=");
            userInfo.append(loginSdk.getFsKey());
            userInfo.append(";access_token=");
            userInfo.append(loginSdk.getAccessToken());
            userInfo.append(";gOpenid=");
            userInfo.append(loginSdk.getGOpenId(1));
        }else {
            userInfo.append(";type=anonymous");
            userInfo.append(";openid=");
            userInfo.append("anonymous");
            userInfo.append(";fskey=");
            userInfo.append("anonymous");
            userInfo.append(";access_token=");
            userInfo.append("anonymous");
            userInfo.append(";gOpenid=");
            userInfo.append("anonymous");
        }
        return userInfo.toString();

    }

    /**
     * 增加校验参数(check和uin)
     */
    public static String appendCheckParams(String url) {
        if (url == null) {
            return url;
        }
        LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
        // Without a login module, the URL comes back unchanged.
        if (loginModule == null) {
            return url;
        }
        url = trimTrailingSeparator(url);
        StringBuffer checkParams = new StringBuffer(url);
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                checkParams.append("&");
            }
        } else {
            //去掉url最后的'&'或者’/‘
            if (url.endsWith("/") || url.endsWith("&")) {
                // setLength cuts off one character, so only a single trailing '/' or '&' is
                // dropped.
                checkParams.setLength(url.length() - 1);
            }
            checkParams.append("?");
        }
        checkParams.append("check=" + loginModule.getLoginType()).append("&uin=" + loginModule.getUserId());
        return checkParams.toString();
    }

    /**
     * When nobody is logged in, the argument is returned as is, even null. Otherwise a null map is
     * created. A Cookie is set only for type 10 with a non-null token.
     */
    public static  Hashtable<String, String> addLoginHeaders(Hashtable<String, String> headers) {
        LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
        if (loginModule != null && loginModule.isLoggedIn()) {
            if (headers == null) {
                headers = new Hashtable<String, String>();
            }
            if ( loginModule.getLoginType() == 10) {
                if (loginModule.getAccessToken() != null)
                    headers.put("Cookie", loginModule.getAccessToken());
            }

            String openid = loginModule.getOpenId();
            String token = loginModule.getAccessToken();
            String gopenid = loginModule.getGOpenId(1);

            token = token != null ? token : "";
            gopenid = gopenid != null ? gopenid : "";
            openid = openid != null ? openid : "";

            headers.put("openid", openid);
            headers.put("token", token);
            headers.put("g_openid", gopenid);
        }
        return headers;
    }

    /**
     * Same login gate and null handling as addLoginHeaders. It adds the uin, openid, token,
     * g_openid and nickname, then the picture and appid.
     */
    public static  Hashtable<String, String> addUserParams(Hashtable<String, String> params) {
        LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
        if (loginModule != null && loginModule.isLoggedIn()) {
            if (params == null) {
                params = new Hashtable<String, String>();
            }
            String uin = loginModule.getUserId();
            uin = uin != null ? uin : "";
            String openid = loginModule.getOpenId();
            openid = openid != null ? openid : "";
            String token = loginModule.getAccessToken();
            token = token != null ? token : "";
            String nickname = loginModule.getNickname();
            nickname = nickname != null ? nickname : "";
            String gopenid = loginModule.getGOpenId(1);
            gopenid = gopenid != null ? gopenid : "";

            params.put("uin", uin);
            params.put("openid", openid);
            params.put("token", token);
            params.put("g_openid", gopenid);
            params.put("nickname", nickname);
            // The picture and appid values also become empty strings when the module returns null.
            String picture = loginModule.getHeadUrl(1539);
            String appid = loginModule.getAppId();
            params.put("picture", picture != null ? picture : "");
            params.put("appid", appid != null ? appid : "");
        }
        return params;
    }

    /**
     * 如果scheme中有 & 在 ？之前，则修正scheme , 将第一个分隔符 & 变成 ？
     */
    public static String normalizeQuery(String query) {
        if (query == null) {
            return query;
        }
        if (query.indexOf("?") > query.indexOf("&")) {
            query = query.replaceFirst("&", "?");
        }
        return query;
    }
}
