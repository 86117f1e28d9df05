/*
 * Caches the measured size of a text shadow. calculateRenderViewSize reuses the last Size when no
 * property has changed since the last measure and the same width and height are passed; otherwise
 * it measures through Shadow and stores that result. Every setProp call goes through markDirty,
 * which drops the cached size.
 */
package com.tencent.kuikly.core.views.shadow

import com.tencent.kuikly.core.base.Shadow
import com.tencent.kuikly.core.base.Size

open class TextShadow(
    pagerId: String,
    viewRef: Int,
    viewName: String,
) : Shadow(pagerId, viewRef, viewName) {
    private var lastWidth: Float? = null
    private var lastHeight: Float? = null
    private var lastSize: Size? = null
    private var isDirty = true

    internal var calculateFromCache: Boolean = false
        private set

    fun isDirty(): Boolean = isDirty

    override fun setProp(key: String, value: Any) {
        super.setProp(key, value)
        markDirty()
    }

    override fun calculateRenderViewSize(width: Float, height: Float): Size {
        // Both bounds must match exactly: after measuring at width 100, a call at width 120
        // measures again even though nothing is dirty.
        if (!isDirty && lastWidth == width && lastHeight == height && lastSize != null) {
            calculateFromCache = true
            return lastSize!!
        }
        calculateFromCache = false
        val size = super.calculateRenderViewSize(width, height)
        markNotDirty()
        lastWidth = width
        lastHeight = height
        lastSize = size
        return size
    }

    fun markDirty() {
        // While dirty, lastSize is already null, so there is nothing more to clear.
        if (isDirty) {
            return
        }
        isDirty = true
        lastSize = null
    }

    private fun markNotDirty() {
        isDirty = false
    }
}
