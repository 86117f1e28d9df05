/*
 * Holds two process-wide settings: a mutable publish-mode flag that starts true, and a fixed long
 * version code.
 */
package com.tencent.portfolio.tptradewebview.config;

public class TPWebViewConfiguration {
    public static boolean mIsPublishMode = true;

    /**
     * 版本号
     */
    public static final long VERSION_CODE = 21012618;
}
