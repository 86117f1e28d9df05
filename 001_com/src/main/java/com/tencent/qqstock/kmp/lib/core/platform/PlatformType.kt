package com.tencent.qqstock.kmp.lib.core.platform

/**
 * 平台类型枚举
 */
enum class PlatformType(val value: String) {
    /** Android 平台 */
    ANDROID("android"),
    
    /** iOS 平台 */
    IOS("ios"),
    
    /** HarmonyOS 平台 */
    OHOS("ohos")
}
