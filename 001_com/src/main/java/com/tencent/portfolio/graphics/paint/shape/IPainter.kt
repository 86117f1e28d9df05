/*
 * Contract for objects that render themselves onto an Android Canvas.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.Canvas

internal interface IPainter {
    fun drawMe(canvas: Canvas)
}
