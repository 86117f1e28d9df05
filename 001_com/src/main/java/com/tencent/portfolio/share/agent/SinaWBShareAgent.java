/*
 * Sends shares to Weibo through a server, after first making sure a stored, unexpired Weibo login
 * exists. The caller is expected to check canShare first: it reads the login keys from the shared
 * preferences and, when they fail, opens a web login page and returns false. performShare hands
 * the work to BitmapShareInputActivity on channel 3, while shareWithCallback posts a multipart
 * body to the share service through ShareCallCenter on that same channel. It sends the access
 * token as a cookie. Some results clear the stored login, so the next canShare sends the user back
 * to login.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareConstants;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.request.ShareCallCenter;
import com.tencent.portfolio.share.ui.BitmapShareInputActivity;

import org.json.JSONObject;

public class SinaWBShareAgent implements IShareAgent {
    @Override
    public boolean isAppInstalled(Context context) {
        return true;
    }

    @Override
    public boolean canShare(Context context, ShareParams params) {
        // A stored, unexpired login lets the share go on; otherwise the Sina login page is opened
        SharedPreferences preferences = PConfigurationCore.sSharedPreferences;
        // The stored login URL is the token here; it is the same key whose query
        // buildAccessTokenCookie later parses for access_token.
        String token = preferences.getString("sinaUrl", null);
        Long expires = preferences.getLong("sinaExpiresIn", 0);
        // Expiry is kept in seconds, so the clock is divided by 1000 to compare in the same unit;
        // a missing key reads as 0, which counts as logged out.
        long curTime = System.currentTimeMillis() / 1000;
        if ((token != null) && (expires != 0) && (expires > curTime)) {
            return true;
        } else {
            try {
                // The login page is opened over the current top activity through the router's
                // WebBrowser action, with a JSON parameter carrying the page URL, its title and
                // refresh_shown set to false.
                JSONObject reqObj = new JSONObject();
                reqObj.put("p_url", "https://share-service.example/sinaLoginFinance");
                reqObj.put("p_title", "登录新浪微博");
                reqObj.put("refresh_shown", false);
                String urlParam = reqObj.toString();
                RouterFactory.getInstance().jumpToAction(TPActivityUtil.getSingleton().getTopActivity(), "WebBrowser", RouterUtil.packParams(urlParam));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // False is returned even after the page opens, so this share stops; the user has to
            // start it again once the login keys are stored.
            return false;
        }
    }

    @Override
    public boolean performShare(Context context, ShareParams params) {
        // The text and the send are left to BitmapShareInputActivity, which receives the channel 3
        // used by shareWithCallback, the parcelled params, a page title and a ready summary.
        Intent intent = new Intent(context, BitmapShareInputActivity.class);
        // The context may not be an Activity, and Android needs a new task to start an activity
        // from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("share_channel", 3);
        bundle.putParcelable("share_params", params);
        bundle.putString("title", "新浪微博分享");
        StringBuilder stringBuilder = new StringBuilder();
        // The hashtag prefix is added only when missing, then the sign-off follows, e.g. title
        // "abc" gives "#自选股#abc来自:@示例财经" and a null title gives "#自选股#来自:@示例财经".
        if (params.mTitle != null) {
            if (!params.mTitle.startsWith("#自选股#")) {
                stringBuilder.append("#自选股#");
            }
            stringBuilder.append(params.mTitle);
        } else {
            stringBuilder.append("#自选股#");
        }
        stringBuilder.append("来自:@示例财经");
        bundle.putString("summary", stringBuilder.toString());
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    @Override
    public void shareWithCallback(ShareParams params, final IShareListener shareListener) {
        SharedPreferences preferences = PConfigurationCore.sSharedPreferences;
        String sinaUrl = preferences.getString("sinaUrl", null);
        String sinaCookie = preferences.getString("sinaCookie", null);
        // Only the stored login URL feeds the cookie; the sinaCookie argument is not read by
        // buildAccessTokenCookie.
        final String cookie = buildAccessTokenCookie(sinaUrl, sinaCookie);
        ShareCallCenter.getInstance().cancelShare();
        ShareCallCenter.getInstance().sendShareRequest(new ShareCallCenter.ShareDelegate() {
            @Override
            public void onShareFailed(int taskType, int errorCode) {
                QLog.d("ShareModule_Tag", "SinaWBShareAgent -- onShareFailed: " + taskType + " | " + errorCode);
                if (shareListener != null) {
                    shareListener.onSharedFailed();
                }
            }

            @Override
            public void onShareResult(int taskType) {
                QLog.d("ShareModule_Tag", "SinaWBShareAgent -- onShareComplete: " + taskType);
                // These results drop the stored Sina login
                if (taskType == -3 || taskType == -1) {
                    try {
                        // Failures while clearing the WebView session cookies are only printed, so
                        // the preference keys below are still removed.
                        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(PConfigurationCore.sApplicationContext);
                        cookieSyncManager.getInstance().startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeSessionCookie();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SharedPreferences.Editor sharedActivityInfo = PConfigurationCore.sSharedPreferences.edit();
                    sharedActivityInfo.remove("sinaUrl");
                    sharedActivityInfo.remove("sinaExpiresIn");
                    sharedActivityInfo.remove("sinaName");
                    // commit writes synchronously, so the login is gone before the listener hears
                    // the result and any new canShare call finds no token.
                    sharedActivityInfo.commit();
                }
                // The listener receives the raw taskType, including -3 and -1, after the cleanup
                // above.
                if (shareListener != null) {
                    shareListener.onSharedCompleted(taskType);
                }
            }
        }, "https://share-service.example/sinaPublishFinance", 3, buildMultipartBody(params), cookie);
    }

    // Takes the access_token from the query of the stored login URL
    private String buildAccessTokenCookie(String sinaUrl, String sinaCookie) {
        String accessToken = null;
        if (sinaUrl != null && sinaUrl.length() > 0) {
            // With no "?" indexOf gives -1, so the offset is 0 and the whole string is scanned.
            // Example: ".../p?uid=7&access_token=abc" is cut to "uid=7&access_token=abc", split
            // into "uid=7" and "access_token=abc", and gives "abc"; a later matching piece
            // overwrites an earlier one.
            int offset = sinaUrl.indexOf("?") + 1;
            String cutStr = sinaUrl.substring(offset, sinaUrl.length());
            String[] strs = cutStr.split("&");
            for (int i = 0; i < strs.length; i++) {
                String str = strs[i].trim();
                String[] strs1 = str.split("=");
                if (str.startsWith("access_token")) {
                    accessToken = strs1[1];
                }
            }
        }
        // When there is no URL or no access_token piece, accessToken stays null and string
        // concatenation yields "sinaFinance_accesstoken=null".
        return "sinaFinance_accesstoken=" + accessToken;
    }

    /**
     * Builds a multipart/form-data body with ShareConstants.randomUuid as the boundary, holding
     * the fields title, content, url, desc, uin and, when there is a first image path, an image.
     * It returns null when the params are null or an exception is thrown before the bytes are
     * made.
     */
    public byte[] buildMultipartBody(ShareParams mPrams) {
        StringBuilder sb = new StringBuilder();
        byte[] data = null;
        try {
            if (mPrams != null) {
                // Each field opens with its own "--boundary" line and is followed by
                // "\r\n--boundary\r\n" before the next field opens again.
                sb.append("--" + ShareConstants.randomUuid + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"title\"\r\n\r\n");
                if (mPrams.mTitle != null) {
                    if (!mPrams.mTitle.startsWith("#自选股#")) {
                        sb.append("#自选股#");
                    }
                    sb.append(mPrams.mTitle);
                } else {
                    sb.append("#自选股#");
                }
                sb.append("\r\n--" + ShareConstants.randomUuid + "\r\n");
                sb.append("--" + ShareConstants.randomUuid + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"content\"\r\n\r\n");
                if (!TextUtils.isEmpty(mPrams.mTitle)) {
                    if (!mPrams.mTitle.startsWith("#自选股#")) {
                        sb.append("#自选股#");
                    }
                    sb.append(mPrams.mTitle);
                } else {
                    sb.append("#自选股#");
                }
                // Content joins the tagged title, a space, the URL or the fixed download link, and
                // the sign-off, e.g. title "abc" with URL "u" gives "#自选股#abc u 来自:@示例财经 ".
                if (!TextUtils.isEmpty(mPrams.mUrl)) {
                    sb.append(" " + mPrams.mUrl);
                } else {
                    sb.append(" http://share-service.example/download.htm#");
                }
                sb.append(" 来自:@示例财经 ");
                // The summary is added only for UI type 0; a non-empty comment is always added on
                // its own line.
                if (!TextUtils.isEmpty(mPrams.mSummary) && mPrams.mShareUiType == 0) {
                    sb.append("\r\n" + mPrams.mSummary);
                }
                if (!TextUtils.isEmpty(mPrams.mComment)) {
                    sb.append("\r\n" + mPrams.mComment);
                }

                sb.append("\r\n--" + ShareConstants.randomUuid + "\r\n");
                sb.append("--" + ShareConstants.randomUuid + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"url\"\r\n\r\n");
                if (mPrams.mUrl != null) {
                    sb.append(mPrams.mUrl);
                } else {
                    sb.append("");
                }
                sb.append("\r\n--" + ShareConstants.randomUuid + "\r\n");

                sb.append("--" + ShareConstants.randomUuid + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"desc\"\r\n\r\n");
                if (mPrams.mComment != null) {
                    sb.append(mPrams.mComment);
                } else {
                    sb.append("");
                }
                sb.append("\r\n--" + ShareConstants.randomUuid + "\r\n");

                sb.append("--" + ShareConstants.randomUuid + "\r\n");
                sb.append("Content-Disposition: form-data; name=\"uin\"\r\n\r\n");
                // When the login module is missing or the user is logged out, the uin field is
                // sent empty.
                LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
                if (loginModule != null && loginModule.isLoggedIn()) {
                    sb.append(loginModule.getUserId());
                }
                sb.append("\r\n--" + ShareConstants.randomUuid + "\r\n");

                // Only the first image path is used; any further paths are ignored.
                if (mPrams.mImgFilePaths != null && mPrams.mImgFilePaths.length > 0 && !TextUtils.isEmpty(mPrams.mImgFilePaths[0])) {
                    sb.append("--" + ShareConstants.randomUuid + "\r\n");
                    sb.append("Content-Disposition: form-data; name=\"image\"; filename=\"Zixuanggu.png\"" + "\r\n");
                    sb.append("Content-Type: application/octet-stream; charset=utf-8" + "\r\n\r\n");

                    // getBytes uses the platform default charset for the text head; the file bytes
                    // are copied raw after it.
                    byte[] initData = sb.toString().getBytes();
                    byte[] filesData = ShareBitmapUtils.readFileBytes(mPrams.mImgFilePaths[0]);
                    // An unreadable file still yields an image part, holding a single zero byte.
                    if (filesData == null) {
                        filesData = new byte[]{0};
                    }
                    byte[] endbyte = ("\r\n--" + ShareConstants.randomUuid + "--" + "\r\n").getBytes();
                    // The three pieces are joined in order, e.g. a 300-byte head, a 5000-byte file
                    // and a 42-byte tail give a 5342-byte array.
                    data = new byte[initData.length + filesData.length + endbyte.length];
                    System.arraycopy(initData, 0, data, 0, initData.length);
                    System.arraycopy(filesData, 0, data, initData.length, filesData.length);
                    System.arraycopy(endbyte, 0, data, initData.length + filesData.length, endbyte.length);
                } else {
                    // Without an image only the text fields are encoded, with no closing
                    // "--boundary--" line.
                    data = sb.toString().getBytes();
                }
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so the caller sees null if it was thrown before data was
        // assigned.
        return data;
    }
}
