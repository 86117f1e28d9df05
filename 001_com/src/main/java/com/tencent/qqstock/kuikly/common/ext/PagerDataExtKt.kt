/*
 * Read-only PageData extensions that read host flags and window size from params. When a key is
 * absent, each falls back to false or to the page's own density, width or height.
 */
package com.tencent.qqstock.kuikly.common.ext

import com.tencent.kuikly.core.pager.PageData

val PageData.isAppOnMac: Boolean
    get() = params.optBoolean("isiOSAppOnMac", false)

val PageData.isAppOniPad: Boolean
    get() = params.optBoolean("isiOSAppOniPad", false)

val PageData.modifiedDensity: Float
    get() = params.optDouble("modifiedDensity", density.toDouble()).toFloat()

/**
 * 窗口宽高：宿主传入（或窗口变化时写入）params 的 windowWidth/windowHeight，未传时取页面宽高
 */
fun PageData.getWindowWidth(): Float = params.optDouble("windowWidth", pageViewWidth.toDouble()).toFloat()

fun PageData.getWindowHeight(): Float = params.optDouble("windowHeight", pageViewHeight.toDouble()).toFloat()
