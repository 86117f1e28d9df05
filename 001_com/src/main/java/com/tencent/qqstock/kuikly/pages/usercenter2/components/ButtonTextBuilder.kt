/*
 * TextView initialiser for the button label; text, colour and size all come from ButtonTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

/**
 * 券商列表项 - 按钮文本构建器
 */
internal class ButtonTextBuilder(
    private val list: UserCenterMarketList
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(ButtonTextAttr(list))
    }
}
