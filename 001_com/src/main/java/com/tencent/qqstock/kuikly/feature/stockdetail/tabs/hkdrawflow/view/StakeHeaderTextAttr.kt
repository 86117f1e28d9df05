/*
 * Sets the header label's fixed text, font size and theme color; the size goes through
 * scaleLimitedGear5, while spacing in sibling classes uses scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 表头文字「收盘价」:12 号,lightGray。
internal class StakeHeaderTextAttr(private val ctx: HKStakeView) : (TextAttr) -> Unit {
    override fun invoke(a: TextAttr) {
        a.text("收盘价")
        a.fontSize(ctx.scaleLimitedGear5(12f))
        a.color(ctx.theme.lightGray)
    }
}
