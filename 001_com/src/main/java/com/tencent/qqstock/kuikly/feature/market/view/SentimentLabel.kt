/*
 * Returns a new TextView with the fixed caption for the sentiment row, at the same size 14 that
 * sentimentValue uses.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.TextView

/**
 * 情绪行Label：市场情绪
 */
internal fun ViewContainer<*, *>.sentimentLabel(): TextView = TextView().apply {
    attr {
        text("市场情绪")
        color(Color(0xFF7A8499))
        fontSize(14f)
    }
}
