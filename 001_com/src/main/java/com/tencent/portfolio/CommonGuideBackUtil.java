/*
 * Keeps a screen name reported by a front end in static state shared across the process, plus a
 * flag saying one was set, and finds in the router's history the record a back guide should return
 * to. setScreenName stores a non-empty name and raises the flag, and getScreenName supplies that
 * name for the guide view's label and its event reports. findGuideBackRecord walks the router
 * records from newest to oldest. It uses isLiveHippyBean and parseRouterInfo to spot live Hippy
 * pages, and a fixed scheme set to spot the others.
 */
package com.tencent.portfolio;

import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class CommonGuideBackUtil {
    private static String screenName = "";
    private static boolean screenNameSet = false;
    /**
     * Scheme fragments that mark a record as a return target. A record matches when its URL
     * contains one of them as a substring, or when its shyAppID parameter equals one exactly.
     */
    private static final Set<String> guideBackSchemes = new HashSet<>();

    static {
        guideBackSchemes.add("com.tencent.shy.news_zixuangu");
        guideBackSchemes.add("com.tencent.shy.news_subject_zixuangu");
    }

    public static void setScreenName(String screenName2) {
        QLog.d("GuideBackViewLog", "setFontEndSetScreenName: " + screenName2);
        // Null or empty names are ignored, so the earlier name and the flag stay as they were.
        if (TextUtils.isEmpty(screenName2)) {
            return;
        }
        screenName = screenName2;
        screenNameSet = true;
    }

    public static String getScreenName() {
        QLog.d("GuideBackViewLog", "getFontEndSetScreenName: " + screenName);
        return screenName;
    }

    public static boolean isScreenNameSet() {
        RouterFactory.getInstance().getRouterRecords();
        return screenNameSet;
    }

    public static void setScreenNameSet(boolean screenNameSet2) {
        screenNameSet = screenNameSet2;
    }

    static RouterFactory.RouterRecordBean findGuideBackRecord(RouterFactory.LimitedQueue<RouterFactory.RouterRecordBean> routerRecords) {
        String appId;
        if (routerRecords == null) {
            return null;
        }
        // Walks from the last index down, so the most recently recorded match wins. A null queue
        // or no match gives null.
        for (int i = routerRecords.size() - 1; i >= 0; i--) {
            RouterFactory.RouterRecordBean bean = routerRecords.get(i);
            String openScheme = bean.url;
            if (isLiveHippyBean(bean).booleanValue()) {
                return bean;
            }
            if (bean.params == null || !bean.params.containsKey("shyAppID")) {
                appId = "";
            } else {
                String appId2 = bean.params.getString("shyAppID");
                appId = appId2;
            }
            QLog.d("GuideBackViewLog", "openScheme: " + openScheme);
            // Decoding is only for the log. Malformed percent escapes throw
            // IllegalArgumentException, which is caught so the scan goes on.
            try {
                QLog.d("GuideBackViewLog", "openScheme: " + URLDecoder.decode(openScheme));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            Iterator<String> it = guideBackSchemes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String scheme = it.next();
                if (openScheme.contains(scheme) || TextUtils.equals(appId, scheme)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * True only when the lower-cased URL contains the Hippy scheme prefix and the p_key in its
     * info parameter contains "live" in any case, so p_key "LiveRoom" matches. A missing p_key or
     * any other exception gives false.
     */
    static Boolean isLiveHippyBean(RouterFactory.RouterRecordBean bean) {
        try {
            if (!bean.url.toLowerCase().contains("qqstock://hippy")) {
                return false;
            }
            JSONObject infoJson = parseRouterInfo(bean.url);
            if (infoJson == null) {
                return false;
            }
            String path = infoJson.getString("p_key");
            if (!path.toLowerCase().contains("live")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static JSONObject parseRouterInfo(String url) {
        try {
            // Returns null when the info parameter is empty or missing, or when its text is not
            // valid JSON.
            String jStr = RouterUtil.getQueryParam(url, "info");
            if (!TextUtils.isEmpty(jStr)) {
                return new JSONObject(jStr);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
