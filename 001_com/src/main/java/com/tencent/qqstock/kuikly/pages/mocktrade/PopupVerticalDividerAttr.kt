/*
 * Makes a thin vertical rule that is 0.5 wide and 48 high before scaling, the same unscaled height
 * as the button row, with the same color as PopupLine.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PopupVerticalDividerAttr(private val home: MockTradeHome) : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width(home.scaleForDensity(0.5f))
        p1.height(home.scaleForDensity(48f))
        p1.backgroundColor(Color(0xFFE5E5E5L))
    }
}
