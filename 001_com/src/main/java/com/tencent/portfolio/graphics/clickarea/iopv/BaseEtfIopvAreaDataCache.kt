/*
 * Base for click-area caches, holding a validity flag and one tap rectangle.
 */
package com.tencent.portfolio.graphics.clickarea.iopv

import android.graphics.RectF

open class BaseEtfIopvAreaDataCache {

    /** 是否可用标志位 */
    private var dataValid = false

    /** 点击区域 */
    private val mRectf = RectF()

    fun dataValid() = dataValid

    fun setDataValid(flag: Boolean) {
        dataValid = flag
    }

    /**
     * Returns the same RectF instance on every call, so callers change the area by updating it in
     * place.
     */
    fun rect() = mRectf
}
