/*
 * Makes a thin horizontal rule that is 280 wide and 0.5 high before each value goes through
 * home.scaleForDensity, filled with the same opaque ARGB color as the vertical divider.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PopupLineAttr(private val home: MockTradeHome) : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width(home.scaleForDensity(280f))
        p1.height(home.scaleForDensity(0.5f))
        p1.backgroundColor(Color(0xFFE5E5E5L))
    }
}
