/*
 * Styles the red packet content layer as an absolutely positioned 270 by 370 box, pinned to the
 * top-left corner with its children centred across the width.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 开红包修饰
 */
internal class RedbagContentAttr(private val redbag: Redbag) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.apply {
            positionAbsolute()
            top(redbag.scaleForDensity(0f))
            left(redbag.scaleForDensity(0f))
            width(redbag.scaleForDensity(270f))
            height(redbag.scaleForDensity(370f))
            // Content starts 65 scaled units below the top edge instead of at the very top of the
            // box.
            paddingTop(redbag.scaleForDensity(65f))
            alignItemsCenter()
            flex(1f)
        }
    }
}
