/*
 * Draws a horizontal separator line in a div by applying PopupLineAttr, passing home along for
 * density scaling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.internal.Lambda

internal class PopupLine(private val home: MockTradeHome) : Lambda<Unit>(1), (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(PopupLineAttr(home))
    }
}
