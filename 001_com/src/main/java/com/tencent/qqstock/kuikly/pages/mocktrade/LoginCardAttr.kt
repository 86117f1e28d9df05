/*
 * Lays out the login card as a row whose children sit at both ends and are centred vertically. The
 * margins of 15 on top, left and right, the side padding of 15, the height of 165 and the radius
 * of 4 all go through home.scaleForDensity. The card has no bottom margin and no vertical padding.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 登录卡片样式配置块。
 */
internal class LoginCardAttr(
    private val home: MockTradeHome
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentSpaceBetween()
            marginTop(home.scaleForDensity(15f))
            marginRight(home.scaleForDensity(15f))
            marginLeft(home.scaleForDensity(15f))
            paddingRight(home.scaleForDensity(15f))
            paddingLeft(home.scaleForDensity(15f))
            height(home.scaleForDensity(165f))
            backgroundColor(Color(0xFFFCE7E7))
            borderRadius(home.scaleForDensity(4f))
        }
    }
}
