/*
 * Gives the button row a height of 48 passed through home.scaleForDensity and lays its children
 * out horizontally, side by side.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PopupButtonRowAttr(private val home: MockTradeHome) : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.height(home.scaleForDensity(48f))
        p1.flexDirectionRow()
    }
}
