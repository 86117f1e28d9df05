package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 券商列表项 - 行构建器
 */
internal class ItemRowBuilder(
    private val itemName: String,
    private val list: UserCenterMarketList
) : (DivView) -> Unit {

    /**
     * Stacks the name text above the description row, centred vertically by ItemRowCenterAttr.
     */
    override fun invoke(page: DivView) {
        page.attr(ItemRowCenterAttr)
        page.addText(init = ItemNameBuilder(itemName, list))
        // Description is wrapped in its own View so DescriptionRowAttr sets its height and row
        // direction apart from the parent.
        page.View(DescriptionRowBuilder(list))
    }
}
