package com.tencent.qqstock.kmp.lib.core.platform

/**
 * Android 实际实现
 */
fun androidType(): PlatformType = PlatformType.ANDROID
