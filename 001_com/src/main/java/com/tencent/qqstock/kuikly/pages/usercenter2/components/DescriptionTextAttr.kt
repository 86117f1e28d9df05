/*
 * Styles the description text with a scaled 12f font and a colour read from the list on each
 * build.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商列表项 - 描述文本属性设置
 */
internal class DescriptionTextAttr(
    private val list: UserCenterMarketList
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // This string is a constant, so every broker item shows the same description.
        attr.text("前往示例自选股微信版｜微证券使用")
        // 描述字体大小
        attr.fontSize(list.scaleForDensity(12f))
        // 描述颜色
        attr.color(list.getMarketlistBrokerDescriptionColor())
    }
}
