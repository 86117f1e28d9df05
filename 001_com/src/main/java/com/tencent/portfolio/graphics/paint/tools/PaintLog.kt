package com.tencent.portfolio.graphics.paint.tools

import com.tencent.foundation.utility.QLog

/**
 * Debug log of the paint (doodle) board: the touch, shape and data steps, written through QLog
 * under the caller's tag.
 */
object PaintLog {

    @JvmStatic
    fun d(tag: String, msg: String) {
        QLog.d(tag, msg)
    }
}
