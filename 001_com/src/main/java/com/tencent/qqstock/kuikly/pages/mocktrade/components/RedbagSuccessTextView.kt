/*
 * Sets up a TextView as the fixed success caption. It uses the same colour, 14 font size and 500
 * weight as the failure heading in RedbagResultCondition, so both outcomes share one label style.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 恭喜获得通用小提示样式
 */
internal class RedbagSuccessTextView(private val redbag: Redbag): (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr {
            text("恭喜你获得")
            color(Color(4288967746L))
            fontSize(redbag.scaleForDensity(14f))
            fontWeight500()
        }
    }
}
