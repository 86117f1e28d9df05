/*
 * A singleton ConcurrentHashMap lets any thread store or read per-page container widths, and a
 * later set for the same key replaces the earlier value.
 */
package com.tencent.portfolio.shdynamic.util

import java.util.concurrent.ConcurrentHashMap

/**
 * 按pageKey记录各页面Hippy容器的宽度，未记录时取0
 */
object SdHippyContainerInfo {

    private val mContainerWidth = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun setHippyContainerWidth(pageKey: String, width: Int) {
        mContainerWidth[pageKey] = width
    }

    @JvmStatic
    fun getHippyContainerWidth(pageKey: String): Int {
        return mContainerWidth[pageKey] ?: 0
    }

}
