/*
 * Puts the bundle file for one Hippy Map item at a local path and reports the result to the
 * ILoader given at construction. The local path comes from SdMapCfgHelper. An existing file is
 * reused. Otherwise the download goes to the SdIDownloader registered on SdHippy, and a sign check
 * runs after it finishes when the item has a sign. Old bundles for the key are cleaned on both the
 * reuse and the download paths.
 */
package com.tencent.sd.core;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.sd.core.ext.SdIDownloader;
import com.tencent.sd.core.helper.SdBundleCleaner;
import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.performance.SdSpeedPoint;
import com.tencent.sd.performance.SdSpeedTester;

import java.io.File;

/**
 * hippy Bundle 的下载器
 */
public final class SdHippyBundleDownloader {

    private static final String TAG = SdHippyBundleDownloader.class.getSimpleName();

    private ILoader loader;

    public SdHippyBundleDownloader(ILoader loader) {
        this.loader = loader;
    }

    /**
     * 下载Hippy Bundle
     *
     * @param activity 上下文
     * @param mapObj   Hippy Map中的具体对象
     */
    public void startDownload2(Context activity, SdHippyMapItem mapObj) {
        // Checks run in this order: item, local path and URL, scheme, existing file, registered
        // downloader. The first one that fails ends the call with a single loader.onError.
        if (mapObj == null) {
            loader.onError("Hippy Bundle 的请求地址出错");
            return;
        }

        SdLog.debug(TAG, "--> startDownload(), mapKey: " + mapObj.getKey() + ", url: " + mapObj.getUrl());

        String mapKey = mapObj.getKey();
        String downloadUrl = mapObj.getUrl();

        /**
         * 下载的本地地址
         */
        String filePath = SdMapCfgHelper.buildRenderUrl(activity, mapKey, downloadUrl);

        /*
         * 地址不合法，无法获取文件
         */
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(downloadUrl)) {
            loader.onError("Hippy Bundle 的请求地址为空 或 本地文件创建失败");
            return;
        }

        // 检查地址是否合法
        if (!isValidUrl(mapObj.getUrl())) {
            loader.onError("Hippy Bundle 的请求地址无效 url:" + mapObj.getUrl());
            return;
        }

        // An existing file is used as is, with no sign check. Old bundles for this key are still
        // cleaned before onSuccess.
        if (SdMapCfgHelper.isFileExist2(filePath)) {
            SdLog.debug(TAG, "Hippy Bundle 已经存在本地, 不需要重新下载, filePath: " + filePath);
            SdBundleCleaner.getInstance().cleanBundleDir(activity, mapObj.getKey());
            loader.onSuccess();
            return;
        }

        SdIDownloader iDownloader = SdHippy.getInstance().getDownloader();
        if (iDownloader == null) {
            loader.onError("Not found the realization of the SdIDownloader");
            return;
        }

        // 清理过期的 hippy bundle.js
        SdBundleCleaner.getInstance().cleanBundleDir(activity, mapObj.getKey());

        // The anonymous callback captures activity, mapObj and filePath. startTime is set when the
        // callback is built and reset in onSuccess. It is the start time passed for the
        // DOWNLOAD_FILE speed point.
        iDownloader.download(activity, downloadUrl, filePath, new SdIDownloader.Callback() {
            long startTime = System.nanoTime();

            @Override
            public void onSuccess() {
                SdLog.debug(TAG, "Hippy Bundle 开始下载, downloadUrl: " + mapObj.getUrl());
                // This callback only logs and restarts the timer; it never calls the loader.
                startTime = System.nanoTime();
            }

            @Override
            public void onError(String downloadUrl, int errorCode, String errorMsg) {
                // errorCode 1 counts as a finished download and any other code as a failure. For
                // example, code 1 goes on to the sign check, while code 0 sends errorMsg straight
                // to loader.onError.
                String hint = errorCode == 1 ? "成功" : "失败";
                SdLog.debug(TAG, "Hippy Bundle 下载" + " [" + hint + "] " +
                        " downloadUrl: " + downloadUrl + ", msg: " + errorMsg);

                if (errorCode != 1) {
                    loader.onError(errorMsg);
                } else {
                    SdLog.debug(TAG, "Hippy Bundle 下载成功, savePath: " + filePath);
                    SdSpeedTester.recordPoint(activity, mapObj, SdSpeedPoint.DOWNLOAD_FILE, startTime);

                    // 下载成功，校验文件是否合法
                    boolean isValid = true;
                    // An empty sign skips the check and the file is accepted. A sign that fails
                    // isLegalFileExist2 deletes the file, so it is not left at filePath.
                    if (!TextUtils.isEmpty(mapObj.getSign())) {
                        String bundleFilePath = filePath;

                        // 校验 sign 是否合法
                        isValid = SdMapCfgHelper.isLegalFileExist2(bundleFilePath, mapObj.getSign());
                        if (!isValid) {
                            // 不合法就删除文件
                            File f = new File(bundleFilePath);
                            SdHelper.deleteRecursively(f);
                        }
                    }

                    // 文件不合法了
                    if (!isValid) {
                        loader.onError("下载的文件不合法");
                    } else {
                        loader.onSuccess();
                    }
                }
            }
        });

    }


    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:");
    }

    /**
     * Supplied by the caller to receive the outcome of startDownload2. onError carries a readable
     * message.
     */
    public interface ILoader {

        void onSuccess();

        void onError(String msg);
    }
}
