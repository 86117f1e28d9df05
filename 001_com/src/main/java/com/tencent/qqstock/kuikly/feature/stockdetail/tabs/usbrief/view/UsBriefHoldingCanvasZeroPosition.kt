/*
 * Attribute block that matches UsBriefCanvasZeroPosition: absolute positioning with zero top,
 * left, bottom and right offsets.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Attr

internal object UsBriefHoldingCanvasZeroPosition : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.absolutePosition(0f, 0f, 0f, 0f)
    }
}
