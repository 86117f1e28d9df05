/*
 * Mutable holder for one point: its price, time, x offset, anchor flag and step count to the
 * anchor.
 */
package com.tencent.portfolio.graphics.paint.config

import kotlin.properties.Delegates

class OpConfigPoint {
    var isAnchor: Boolean = false
    /**
     * Reading price or time before it is set throws IllegalStateException, and toString reads
     * both.
     */
    var price: Double by Delegates.notNull()
    var time: String by Delegates.notNull()
    var xOffset: Double = 0.0
    var stepCntToAnchor: Double = 0.0
    override fun toString(): String {
        return "OpConfigPoint(price:$price, time:$time, offset:$xOffset, isAnchor:$isAnchor, stepCntToAnchor:$stepCntToAnchor)"
    }
}
