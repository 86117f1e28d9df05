/*
 * Timing checkpoints for the speed tester, each with a string key sent in reports and prefixed to
 * debug log lines, and a Chinese description shown in those lines.
 */
package com.tencent.sd.performance;

public enum SdSpeedPoint {
    HIPPY_ENGINE_INIT("1", "引擎初始化耗时"), // 1. 引擎初始化耗时
    DOWNLOAD_FILE("2", "下载 Hippy Bundle 耗时"),
    LOAD_ASSETS_FILE("3", "加载内置 Hippy Bundle 耗时"),
    LOAD_LOCAL_FILE("4", "加载外部 Hippy Bundle 耗时"),
    @Deprecated
    LOAD_CLOUD_FILE("5", "加载网络 Hippy Bundle 耗时"),
    REQUEST_HIPPY_MAP("6", "获取 Hippy Map 耗时"), // 6. 获取 Hippy Map 耗时
    LOAD_BUNDLE_FIRST_TIME("7", "首次上屏耗时"); // 7. 首次上屏耗时

    private String key;
    private String desc;

    SdSpeedPoint(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }
}
