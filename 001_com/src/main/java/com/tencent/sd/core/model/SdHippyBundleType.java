package com.tencent.sd.core.model;

/**
 * hippy bundle文件来源类型
 */
public enum SdHippyBundleType {
    /**
     * Values are only held and printed in the shown code, so adding or renaming one changes what
     * the map item toString shows under from.
     */
    ASSETS,  // 来自包内asset文件夹
    FILE,    // 来自本地文件
    CLOUD    // 来自远程服务器
}
