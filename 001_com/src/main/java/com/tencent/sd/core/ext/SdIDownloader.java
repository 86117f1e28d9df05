/*
 * Declares the contract for downloading a URL to a local path, with the outcome reported through
 * the nested callback.
 */
package com.tencent.sd.core.ext;

import android.content.Context;

/**
 * 下载器
 */
public interface SdIDownloader {

    /**
     * 下载文件
     */
    void download(Context context, String url, String destPath, Callback callback);

    interface Callback {

        void onSuccess();

        void onError(String url, int code, String msg);

    }

}
