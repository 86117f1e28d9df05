package com.tencent.portfolio.graphics.sectionstatistics.tools

import com.tencent.foundation.utility.QLog

/**
 * Debug log of the section statistics (interval stats) graph: touch, range and data steps,
 * written through QLog under the caller's tag.
 */
object SectionStatLog {

    @JvmStatic
    fun d(tag: String, msg: String) {
        QLog.d(tag, msg)
    }
}
