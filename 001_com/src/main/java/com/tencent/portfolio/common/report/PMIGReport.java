/*
 * Builds request URLs by appending device, app, build, network and login query parameters, and
 * fills a request's login header. combineCommonData adds the common parameters. combineUrl first
 * passes the URL through LoginReportManagerUtil's stripLoginParams and appendLoginParams, and the
 * three-argument form can skip the login part and add a channel. isCombineUrl recognises an
 * already decorated URL by its _appver and _devId markers.
 */
package com.tencent.portfolio.common.report;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class PMIGReport {
    public static final String DealerInfoUrlStr = "/ifzqfinance/appstock/app/qslist/get";
    private static final String KEY_COOKIE = "fskey";
    private static final String KEY_OEPNID = "openid";
    private static final String KEY_TOKEN = "token";

    public static boolean isCombineUrl(String url) {
        // Both markers must be present; a null URL gives false.
        if (url != null && url.contains("_appver=") && url.contains("_devId=")) {
            return true;
        }
        return false;
    }

    public static String combineCommonData(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        String baseUrl2 = LoginReportManagerUtil.trimTrailingSeparator(baseUrl);
        StringBuffer sb = new StringBuffer(baseUrl2);
        // Picks the separator. "h/a" gets "?", "h/a/" and "h/a&" have their last character
        // replaced by "?", "h/a?x=1" gets "&", and "h/a?x=1&" is left as it is.
        if (baseUrl2.contains("?")) {
            if (!baseUrl2.endsWith("&")) {
                sb.append("&");
            }
        } else if (baseUrl2.endsWith("/") || baseUrl2.endsWith("&")) {
            sb.setLength(baseUrl2.length() - 1);
            sb.append("?");
        } else {
            sb.append("?");
        }
        try {
            // Encoded once and reused for _devId, _mid and the dealer-only _tradedevId.
            String mid2 = URLEncoder.encode(DeviceInfo.getInstance().getMid(), "UTF-8");
            sb.append("_appName=").append("android").append("&");
            sb.append("_dev=").append(URLEncoder.encode(JarEnv.sDeviceName, "UTF-8")).append("&");
            sb.append("_devId=").append(mid2).append("&");
            // Only URLs containing the DealerInfoUrlStr path carry _tradedevId.
            if (baseUrl2.contains(DealerInfoUrlStr)) {
                sb.append("_tradedevId=").append(mid2).append("&");
            }
            sb.append("_mid=").append(mid2).append("&");
            sb.append("_md5mid=").append(DeviceInfo.getInstance().getMidMd5()).append("&");
            sb.append("_appver=").append(PConfigurationCore.sAppVersion).append("&");
            sb.append("_ifChId=").append(PConfigurationCore.sChannelID).append("&");
            sb.append("_screenW=").append((int) JarEnv.sScreenWidth).append("&");
            sb.append("_screenH=").append((int) JarEnv.sScreenHeight).append("&");
            sb.append("_osVer=").append(URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8")).append("&");
            LoginComponent loginInfo = ModuleManager.getModule(LoginComponent.class);
            // With no login module, or nobody logged in, _uin is 10000 and _wxuin is 20000. When
            // someone is logged in, both carry the same getUserId value.
            String uinString = "10000";
            if (loginInfo != null && loginInfo.isLoggedIn()) {
                uinString = loginInfo.getUserId();
            }
            sb.append("_uin=").append(uinString).append("&");
            String wxUinString = "20000";
            if (loginInfo != null && loginInfo.isLoggedIn()) {
                wxUinString = loginInfo.getUserId();
            }
            sb.append("_wxuin=").append(wxUinString).append("&");
            sb.append("_net=").append(URLEncoder.encode(TPNetworkMonitor.getNetworkTypeDesc(), "UTF-8")).append("&");
            // Adds a number from TPRandom.getRandomNum(100000) so otherwise equal URLs differ.
            // This is the last pair that ends in '&'; the pairs after it add their own leading
            // '&'.
            sb.append("__random_suffix=").append(TPRandom.getRandomNum(100000));
            if (PConfigurationCore.mIsPublishMode) {
                sb.append("&_buildtype=").append("store");
            } else {
                sb.append("&_buildtype=").append("debug");
            }
            sb.append("&buildtime=").append(URLEncoder.encode(PConfigurationCore.sBuildTime, "UTF-8"));
            if (!TextUtils.isEmpty(JarEnv.sLanguageStr)) {
                sb.append("&lang=").append(URLEncoder.encode(JarEnv.sLanguageStr, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String combineUrl(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        return combineCommonData(LoginReportManagerUtil.appendLoginParams(LoginReportManagerUtil.stripLoginParams(baseUrl)));
    }

    /**
     * The news lists' form: withLogin false leaves the login parameters out (any in baseUrl are
     * stripped), true adds them as combineUrl(String) does; a non-empty channel (the news channel
     * the list belongs to) follows the common parameters as "_chlid" (the name is a guess).
     */
    public static String combineUrl(String baseUrl, boolean withLogin, String channel) {
        if (baseUrl == null) {
            return null;
        }
        String url = withLogin ? combineUrl(baseUrl) : combineCommonData(LoginReportManagerUtil.stripLoginParams(baseUrl));
        // A null or empty channel adds nothing. An encoding failure returns the url without
        // _chlid.
        if (!TextUtils.isEmpty(channel)) {
            try {
                url += "&_chlid=" + URLEncoder.encode(channel, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static TPAsyncRequest.AsyncRequestStruct generateURLUserinfoHeader(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        LoginComponent loginInfo = ModuleManager.getModule(LoginComponent.class);
        // When nobody is logged in, reqStruct is left unchanged. When someone is logged in, its
        // header is replaced by a new table.
        boolean isQQLogin = loginInfo != null && loginInfo.isLoggedIn();
        int loginType = isQQLogin ? loginInfo.getLoginType() : 0;
        Hashtable<String, String> header = new Hashtable<>();
        if (isQQLogin) {
            // Only login type 10 with a non-null session key puts that key under fskey; other
            // logged-in types get an empty header.
            if (loginType == 10 && loginInfo.getSessionKey() != null) {
                header.put(KEY_COOKIE, loginInfo.getSessionKey());
            }
            if (reqStruct != null) {
                reqStruct.header = header;
            }
        }
        // Returns the same struct it was given, or null when null was passed.
        return reqStruct;
    }
}
