/*
 * TextView initialiser for the description line that only attaches DescriptionTextAttr, where its
 * text and style are set.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

/**
 * 券商列表项 - 描述文本构建器
 */
internal class DescriptionTextBuilder(
    private val list: UserCenterMarketList
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(DescriptionTextAttr(list))
    }
}
