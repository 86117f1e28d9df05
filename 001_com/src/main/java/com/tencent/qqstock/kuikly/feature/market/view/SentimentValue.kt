/*
 * Returns a new TextView holding a fixed percentage string. It uses the same colour value as
 * biasTag, bold weight and a five-unit left margin.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.TextView

/**
 * 情绪行Value：上涨家数占比
 */
internal fun ViewContainer<*, *>.sentimentValue(): TextView = TextView().apply {
    attr {
        text("涨73%家")
        fontSize(14f)
        marginLeft(5f)
        color(Color(0xFFFF891E))
        fontWeight600()
    }
}
