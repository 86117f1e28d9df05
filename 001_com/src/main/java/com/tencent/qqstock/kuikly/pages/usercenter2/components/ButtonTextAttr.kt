/*
 * Sets the button label's text, colour and density-scaled font size.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商列表项 - 按钮文本属性设置
 */
internal class ButtonTextAttr(
    private val list: UserCenterMarketList
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // The label is the same for every item, because this class takes no index; only the click
        // handler tells items apart.
        attr.text("立即前往")
        // 按钮文字颜色与边框一致
        attr.color(Color(0xFF3077EC))
        attr.fontSize(list.scaleForDensity(14f))
    }
}
