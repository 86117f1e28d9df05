/*
 * Styles the red packet panel as an absolutely positioned 270 by 370 box. Its opacity follows
 * redbag.animationStarted: 0 before the animation starts and 1 after.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 设置红包面板的Attr
 */
internal class RedbagPanelAttr(private val redbag: Redbag): (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.apply {
            positionAbsolute()
            top(redbag.scaleForDensity(0f))
            a(3)
            width(redbag.scaleForDensity(270f))
            height(redbag.scaleForDensity(370f))
            // Opacity is set from the same flag that is passed to animation below, so when
            // animationStarted goes from false to true the value moves from 0 to 1.
            if (redbag.animationStarted) {
                opacity(1f)
            } else {
                opacity(0f)
            }

            // 随 animationStarted 的变化执行透明度动画
            animation(Animation.a(1.0f), redbag.animationStarted)
        }
    }
}
