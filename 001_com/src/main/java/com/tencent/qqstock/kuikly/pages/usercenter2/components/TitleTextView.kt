/*
 * TextView builder for the privilege title that only applies TitleTextAttr, which sets both the
 * style and the text.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

/**
 * 【UI原子】特权标题文字 TextView 原子
 */
internal class TitleTextView(private val owner: UserCenterMyPrivilegeNew) : (TextView) -> Unit {
    override fun invoke(at: TextView) {
        at.attr(TitleTextAttr(owner))
    }
}
