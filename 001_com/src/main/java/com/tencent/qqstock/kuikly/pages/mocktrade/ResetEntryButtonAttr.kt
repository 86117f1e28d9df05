/*
 * Styles the reset entry button as a fixed-size pill with its content centered in a row; every
 * length passes through home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 按钮的尺寸、圆角和居中布局。
 */
internal class ResetEntryButtonAttr(
    private val home: MockTradeHome
) : Function1<DivAttr, Unit> {
    override fun invoke(resetEntryButton: DivAttr) {
        resetEntryButton.width(home.scaleForDensity(55f))
        resetEntryButton.height(home.scaleForDensity(22f))
        resetEntryButton.backgroundColor(Color.e())
        // A radius of 11 is half the height of 22, so both short ends round into full semicircles.
        resetEntryButton.borderRadius(home.scaleForDensity(11f))
        resetEntryButton.flexDirectionRow()
        resetEntryButton.alignItemsCenter()
        resetEntryButton.justifyContentCenter()
    }
}
