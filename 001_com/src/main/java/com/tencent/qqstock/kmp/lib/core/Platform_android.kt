package com.tencent.qqstock.kmp.lib.core

/**
 * Android平台实现
 */
fun getPlatform(): Platform = AndroidPlatform()
