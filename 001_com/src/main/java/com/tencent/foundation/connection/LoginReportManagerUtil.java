/*
 * Adds login details to request URLs, header maps and post maps, taking them from the
 * LoginComponent that MDMG.getComponent returns; it can also strip some of those query parameters
 * again. addLoginInfor and addLoginUrlData first trim a trailing '&' or '?' with
 * removeInvalidChar, then choose a separator and append parameters. removeLoginInfor calls
 * removeString once per key and trims again at the end. addLoginUrlData and the two map methods
 * return their input unchanged when no component is available, and the map methods also do so when
 * the user is not logged in.
 */
package com.tencent.foundation.connection;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class LoginReportManagerUtil {
    /**
     * A null URL comes back as null. When the user is not logged in, fixed anonymous values
     * replace the four identity parameters; uin is appended either way.
     */
    public static String addLoginInfor(String url) {
        if (null == url)
            return url;

        String result = removeInvalidChar(url);

        StringBuilder buffer = new StringBuilder(result);
        // Uses '&' when the trimmed URL already contains '&' or '?', and '?' otherwise; an empty
        // string gets no separator. For example, "a.com/p?x=1&" is trimmed to "a.com/p?x=1" and
        // then continued with "&check=". With no component, only the separator is added.
        if (result.length() > 0) {
            if (result.contains("&") || result.contains("?")) {
                buffer.append("&");
            } else {
                buffer.append("?");
            }
        }

        // Looked up on every call rather than cached, so each URL is built from the component's
        // current values.
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            buffer.append("check=").append(loginComponent.getNickname());
            buffer.append("&appid=").append(loginComponent.getSessionKey());
            buffer.append("&logintype=").append(loginComponent.getUserId());
            if (loginComponent.isLoggedIn()) {
                buffer.append("&openid=").append(loginComponent.getAccessToken());
                buffer.append("&fskey=").append(loginComponent.getUnionId());
                buffer.append("&access_token=").append(loginComponent.getOpenId());
                buffer.append("&g_openid=").append(loginComponent.getSceneName(1));
            } else {
                buffer.append("&openid=anonymous");
                buffer.append("&fskey=anonymous");
                buffer.append("&access_token=");
                buffer.append("&g_openid=anonymous");
            }
            buffer.append("&uin=").append(loginComponent.getAvatarUrl());
        }


        return buffer.toString();
    }

    /**
     * Drops only one trailing '&' or '?', so "x??" becomes "x?". Null and empty strings are
     * returned as given.
     */
    public static String removeInvalidChar(String url) {
        if (null == url || url.length() == 0)
            return url;
        String result = url;
        String tempStr = url.substring(url.length() - 1);
        if (tempStr.contains("&") || tempStr.contains("?")) {
            result = url.substring(0, url.length() - 1);
        }

        return result;
    }

    static String removeString(String url, String tag) {
        if (null == url)
            return url;

        if (url.length() < 10)
            return url;

        if (null == tag)
            return url;

        int keyIndex = url.indexOf(tag);
        int endIndex = -1;
        if (keyIndex > 0) {
            String tempString = url.substring(keyIndex - 1, keyIndex);
            if (tempString.contains("/") || tempString.contains("?") || tempString.contains("&")) {
                // 正确
            } else {
                // 排除干扰
                return url;
            }
        }

        endIndex = url.indexOf("&", keyIndex + 2);

        // The increment keeps the following '&' inside the removed text, so the next parameter
        // moves up into place; at the end of the string there is no '&' to take.
        if (endIndex < 0 || endIndex >= url.length()) {
            endIndex = url.length();
        } else {
            endIndex++;
        }

        String result = url;

        if (keyIndex > 0 && endIndex > keyIndex)
            result = url.replace(url.substring(keyIndex, endIndex), "");

        return result;
    }

    /**
     * Removes check, openid, access_token and appid in that order, one occurrence each, then trims
     * a trailing separator. For example, "h/p?a=1&check=2" loses "check=2" to give "h/p?a=1&",
     * which removeInvalidChar turns into "h/p?a=1".
     */
    public static String removeLoginInfor(String url) {
        if (null == url)
            return null;

        String result = new String(url);

        String[] KEYS = {"check=", "openid=", "access_token=", "appid="};

        List<String> mRemoveList = new ArrayList<String>(Arrays.asList(KEYS));

        for (String key : mRemoveList) {
            if (result.contains(key)) {
                result = removeString(result, key);
            }
        }

        return removeInvalidChar(result);
    }

    /**
     * Appends only check and uin. If a '?' is present, it joins with '&'; otherwise it drops a
     * trailing '/' or '&' before adding '?'. For example, "h/p/" becomes "h/p?check=" followed by
     * the nickname, then "&uin=" and the avatar URL.
     */
    public static String addLoginUrlData(String url) {
        if (null == url)
            return url;

        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent == null) {
            return url;
        }
        url = removeInvalidChar(url);
        StringBuffer sb = new StringBuffer(url);
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                sb.append("&");
            }
        } else {
            if (url.endsWith("/") || url.endsWith("&")) {
                // The buffer was built from the trimmed url, so using that url's length drops
                // exactly its last character.
                sb.setLength(url.length() - 1);
            }
            sb.append("?");
        }
        sb.append("check=" + loginComponent.getNickname());
        sb.append("&uin=" + loginComponent.getAvatarUrl());

        return sb.toString();
    }

    /**
     * Returns the map untouched, which may be null, unless a component exists and the user is
     * logged in; a null map is then replaced by a new Hashtable. Null values are turned into empty
     * strings because Hashtable.put rejects null values.
     */
    public static Hashtable<String, String> addLoginHeaderData(Hashtable<String, String> map) {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            return map;
        }
        if (map == null) {
            map = new Hashtable<String, String>();
        }

        // A Cookie entry is added only when the login state is 10 and a refresh token exists;
        // otherwise any Cookie already in the map stays as it is.
        if (loginComponent.getLoginState() == 10
                && loginComponent.getRefreshToken() != null) {
            map.put("Cookie", loginComponent.getRefreshToken());
        }

        // The openid entry takes getAccessToken() and token takes getOpenId(), the same pairing
        // that addLoginInfor uses for the openid and access_token URL parameters.
        String openid = loginComponent.getAccessToken();
        String token = loginComponent.getOpenId();
        String g_openid = loginComponent.getSceneName(1);
        if (token == null) {
            token = "";
        }
        if (g_openid == null) {
            g_openid = "";
        }
        if (openid == null) {
            openid = "";
        }

        map.put("openid", openid);
        map.put("token", token);
        map.put("g_openid", g_openid);

        return map;
    }

    /**
     * Uses the same guard and null-map rule as addLoginHeaderData; uin comes from getAvatarUrl and
     * nickname from getPhoneNumber, each defaulting to an empty string.
     */
    public static Hashtable<String, String> addLoginPostData(Hashtable<String, String> map) {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            return map;
        }
        if (null == map) {
            map = new Hashtable<String, String>();
        }

        String uin = loginComponent.getAvatarUrl();
        if (null == uin)
            uin = "";

        String openid = loginComponent.getAccessToken();
        if (null == openid)
            openid = "";

        String token = loginComponent.getOpenId();
        if (null == token)
            token = "";

        String nickname = loginComponent.getPhoneNumber();
        if (null == nickname)
            nickname = "";

        String g_openid = loginComponent.getSceneName(1);
        if (null == g_openid)
            g_openid = "";

        map.put("uin", uin);
        map.put("openid", openid);
        map.put("token", token);
        map.put("g_openid", g_openid);
        map.put("nickname", nickname);
        // These two values get no empty-string default, so getSceneText(1539) and getSessionKey()
        // must return non-null values, or Hashtable.put throws NullPointerException.
        map.put("picture", loginComponent.getSceneText(1539));
        map.put("appid", loginComponent.getSessionKey());

        return map;
    }

    /**
     * When the first '?' comes after the first '&', the first '&' becomes '?': "h/p&a=1?b=2"
     * becomes "h/p?a=1?b=2". With no '&' (index -1) the test passes, but replaceFirst finds
     * nothing to change.
     */
    public static String replaceSpecialString(String url) {
        if (null == url)
            return url;

        int token = url.indexOf("?");
        int and = url.indexOf("&");
        if (token > and) {
            return url.replaceFirst("&", "?");
        }

        return url;
    }

}
