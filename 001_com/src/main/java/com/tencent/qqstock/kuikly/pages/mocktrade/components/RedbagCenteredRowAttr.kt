/*
 * Styles a DivAttr as a box 270 wide before scaling, with its children centred on both axes, the
 * same width as the panel.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 居中布局
 */
internal class RedbagCenteredRowAttr(private val redbag: Redbag): (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.a(3)
        p1.alignItemsCenter()
        p1.justifyContentCenter()
        p1.width(redbag.scaleForDensity(270f))
    }
}
