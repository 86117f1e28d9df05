package com.tencent.sd.core;

import android.app.Activity;

import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyBundleType;
import com.tencent.sd.core.model.SdHippyMapItem;

public class SdHippyBundleLoader {

    private static final String TAG = SdHippyBundleLoader.class.getSimpleName();

    private SdHippyBundleType bundleType;

    public SdHippyBundleLoader(Activity activity, SdHippyMapItem hippyMapItem) {
        // The declared type only decides whether to continue and which line to log. For example,
        // an item declared ASSETS whose URL is http still ends up CLOUD.
        if (SdHippyBundleType.CLOUD.equals(hippyMapItem.getHippyBundleType())
                || SdHippyBundleType.FILE.equals(hippyMapItem.getHippyBundleType())) {
            SdLog.debug(TAG, "从外部获取到 Hippy Map 文件");
        } else if (SdHippyBundleType.ASSETS.equals(hippyMapItem.getHippyBundleType())) {
            SdLog.debug(TAG, "从内置获取到 Hippy Map 文件");
        } else {
            SdLog.warn(TAG, "Hippy Map 文件来源未知, 忽略");
            return;
        }
        /*
         * 判断逻辑,
         *   mapObj.getUrl() 是 http 开头的, 认为是 远程下载 Bundle.
         *   mapObj.getUrl() 是 file 开头的, 认为是 本地文件 Bundle.
         *   其他的, 认为是 内置 assets 文件内容 Bundle.
         */
        String bundleRealPath;
        if (SdHelper.isHttpUrl(hippyMapItem.getUrl())) {
            bundleType = SdHippyBundleType.CLOUD;
            bundleRealPath = SdMapCfgHelper.buildRenderUrl(activity, hippyMapItem.getKey(), hippyMapItem.getUrl());
        } else if (hippyMapItem.getUrl().startsWith("file://")) {
            bundleType = SdHippyBundleType.FILE;
            bundleRealPath = SdMapCfgHelper.buildRenderUrl(activity, hippyMapItem.getKey(), hippyMapItem.getUrl())
                    .substring("file://".length());
        } else {
            bundleType = SdHippyBundleType.ASSETS;
            bundleRealPath = hippyMapItem.getUrl();
        }
        SdLog.debug(TAG, "从 [" + bundleType + "] 目录获取到 Hippy Bundle 文件, path: " + bundleRealPath);
    }

    /**
     * Null when the constructor returned early for an unknown declared type.
     */
    public SdHippyBundleType getBundleType() {
        return this.bundleType;
    }
}
