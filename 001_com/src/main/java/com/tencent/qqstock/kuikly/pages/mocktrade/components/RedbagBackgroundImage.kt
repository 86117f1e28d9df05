/*
 * Sets up an ImageView as the red packet's background. It is absolutely positioned with all four
 * edges at a scaled zero and sized 270 by 370 before scaling, the same box that RedbagPanelAttr
 * and RedbagContentAttr use.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 设置背景图片
 */
internal class RedbagBackgroundImage(private val redbag: Redbag) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        p1.attr {
            // Absolute positioning keeps the image out of the flex flow, so later siblings can sit
            // on top of it.
            positionAbsolute()
            top(redbag.scaleForDensity(0f))
            right(redbag.scaleForDensity(0f))
            bottom(redbag.scaleForDensity(0f))
            left(redbag.scaleForDensity(0f))
            width(redbag.scaleForDensity(270f))
            height(redbag.scaleForDensity(370f))
            a("https://static.example/image/mp-weapp/assets/redbag_inner.png")
        }
    }
}
