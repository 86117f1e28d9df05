/*
 * Sets a fixed label, a fixed color and a 12-unit font size that goes through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RankItemTextAttr(private val popupShare: PopupShare) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
            attr.text("本周暂未排名")
            // The 0XFF alpha byte makes this ARGB color fully opaque.
            attr.color(Color(0XFF444853))
            attr.fontSize(popupShare.scaleForDensity(12F))
    }
}
