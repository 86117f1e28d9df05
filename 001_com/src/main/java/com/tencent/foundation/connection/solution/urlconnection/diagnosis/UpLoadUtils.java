/*
 * Collects the app's log files from a recent time window and uploads them through TDDiag, one
 * upload at a time. A static flag is set before the background thread starts and cleared when
 * there are no files or the upload reports success or failure, so calls made in the meantime are
 * dropped.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.tddiag.TDDiag;
import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.protocol.UploadListener;

import java.io.File;
import java.util.List;

public class UpLoadUtils {
    public final static String UN_LOGIN_USER_INFO = "qqstock_un_login_user";
    private final static int ONE_HOUR_IN_SECOND = 60 * 60;
    private final static int ONE_DAY = 24 * 60 * 60;
    private static volatile boolean isUploading = false;

    /**
     * 上传最近一小时文件内容
     */
    public static void uploadFile() {
        tryToUploadUserLog(ONE_HOUR_IN_SECOND);
    }

    /**
     * 上传最近 second 秒内的文件内容
     */
    public static void uploadFile(int second) {
        tryToUploadUserLog(second);
    }

    /**
     * Logged-in users are identified by the login component's access token, others by
     * UN_LOGIN_USER_INFO.
     */
    private static String getOpenId() {
        LoginComponent mLoginComponent = MDMG.getComponent(LoginComponent.class);
        if (mLoginComponent != null && mLoginComponent.isLoggedIn()) {
            return mLoginComponent.getAccessToken();
        }
        return UN_LOGIN_USER_INFO;
    }

    private static void tryToUploadUserLog(final int second) {
        if (isUploading) {
            return;
        }
        isUploading = true;
        // Zero or negative windows fall back to one hour.
        final int requestSecond = second <= 0 ? ONE_HOUR_IN_SECOND : second;

        new Thread(() -> {
            final long currentTimeSecond = System.currentTimeMillis() / 1000l;
            // Flushes log output first so the files fetched next include entries still buffered.
            TDLog.a().flushLog();
            // Window is [now - requestSecond, now] in seconds, e.g. 3600 at time 1000000 passes
            // 996400 and 1000000.
            final List<File> logs = TDLog.a().getLogFiles(currentTimeSecond - requestSecond, currentTimeSecond);
            if (logs == null) {
                isUploading = false;
                return;
            }
            TDDiag.uploadFiles(getOpenId(), logs, "recentLog", null, new UploadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onSuccess() {
                    isUploading = false;
                }

                @Override
                public void onFailure(int i) {
                    isUploading = false;
                }
            }, false);
        }).start();
    }
}
