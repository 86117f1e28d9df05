/*
 * Lays out the dialog content box as a rounded card 260 units wide, with 20 units of top and
 * bottom padding, all scaled by home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 弹窗内容区域属性
internal class DialogBoxAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(home.scaleForDensity(260f))
            backgroundColor(Color.e())
            borderRadius(home.scaleForDensity(12f))
            // Column direction plus alignItemsCenter stacks the children vertically and centres
            // each one across the card's width.
            flexDirectionColumn()
            alignItemsCenter()
            paddingTop(home.scaleForDensity(20f))
            paddingBottom(home.scaleForDensity(20f))
        }
    }
}
