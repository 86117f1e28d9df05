/*
 * Builds the description row by applying its attributes first, then adding one text child styled
 * by DescriptionTextBuilder.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 券商列表项 - 描述行构建器
 */
internal class DescriptionRowBuilder(
    private val list: UserCenterMarketList
) : (DivView) -> Unit {

    override fun invoke(page: DivView) {
        page.attr(DescriptionRowAttr(list))
        page.addText(init = DescriptionTextBuilder(list))
    }
}
