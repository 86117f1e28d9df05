package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

/**
 * 券商列表项 - 名称文本构建器
 */
internal class ItemNameBuilder(
    private val itemName: String,
    private val list: UserCenterMarketList
) : (TextView) -> Unit {

    /**
     * Only sets attributes; the text content comes from itemName via ItemRowNameAttr.
     */
    override fun invoke(textView: TextView) {
        textView.attr(ItemRowNameAttr(itemName, list))
    }
}
