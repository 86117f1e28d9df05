/*
 * Attribute block that positions the touch overlay div absolutely, with zero offsets on all four
 * sides.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object UsBriefTouchDivZeroPosition : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.absolutePosition(0f, 0f, 0f, 0f)
    }
}
