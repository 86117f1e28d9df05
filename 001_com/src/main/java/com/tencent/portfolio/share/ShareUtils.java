/*
 * Static helpers for sharing: one checks that WeChat is installed and new enough, one broadcasts a
 * share result inside the app, one formats epoch-second timestamps for share cards, and one checks
 * for Yuanbao. When WeChat is unavailable, checkWeChatAvailable both returns false and opens a
 * hint screen. Results go out through LocalBroadcastManager on the application context, after a
 * one-second delay.
 */
package com.tencent.portfolio.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.share.ui.WXDownloadHintActivity;
import com.tencent.yb.opensdk.YuanBao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareUtils {
    /**
     * Returns true only when WeChat is installed and reports an API level of at least the constant
     * below. Otherwise it starts WXDownloadHintActivity with install or update text.
     * FLAG_ACTIVITY_NEW_TASK allows this start from a context that is not an activity.
     */
    public static boolean checkWeChatAvailable(Context context) {
        boolean result = false;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Intent intent = new Intent(context, WXDownloadHintActivity.class);
            intent.putExtra("content", "您还没有安装微信，可先下载");
            intent.putExtra("button", "下载");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (api.getWXAppSupportAPI() < 0x21020001) {
                Intent intent = new Intent(context, WXDownloadHintActivity.class);
                intent.putExtra("content", "您的微信版本过低，建议您更新");
                intent.putExtra("button", "更新");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread. Receivers of BROADCAST_SHARE_EVENT read the type and
     * result extras.
     */
    public static void broadcastShareResult(final int shareType, final int result) {
        final Intent intent = new Intent("BROADCAST_SHARE_EVENT");
        intent.putExtra("BROAD_SHARE_TYPE", shareType);
        intent.putExtra("BROAD_SHARE_RESULT", result);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
            }
        }, 1000);
        QLog.d("ShareUtils", "ShareUtils 分享结果 shareType：" + shareType + "result：" + result);
    }

    /**
     * Multiplies the seconds by 1000 to get milliseconds and formats them in the device's default
     * time zone. Null, empty or non-numeric input gives an empty string; a parse failure is caught
     * and printed.
     */
    public static String formatShareTime(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        String formatTime = "";
        try {
            Long t = Long.parseLong(timestamp);
            Date date = new Date(t * 1000);
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            formatTime = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Whether the Yuanbao app can take a share, as its SDK reports it.
     */
    public static boolean isYuanBaoInstalled(Context context) {
        // A null context returns false without calling the SDK.
        return context != null && YuanBao.a(context, "YOUR_YB_APP_ID").isYBAppInstalled();
    }
}
