/*
 * Styles the broker name text, whose content comes from itemName and whose colour is read from the
 * list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商列表项 - 名称属性设置
 */
internal class ItemRowNameAttr(
    private val itemName: String,
    private val list: UserCenterMarketList
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text(itemName)
        // 名称字体大小
        attr.fontSize(list.scaleForDensity(16f))
        // 名称行间距
        attr.lineHeight(list.scaleForDensity(23f))
        // 名称下边距
        attr.marginBottom(list.scaleForDensity(3f))
        // 名称颜色
        attr.color(list.getMarketlistBrokerTextColor())
    }
}
