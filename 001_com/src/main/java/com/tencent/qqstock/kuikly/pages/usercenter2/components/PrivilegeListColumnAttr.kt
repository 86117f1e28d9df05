/*
 * Column layout style: the element does not grow (flex 0), stacks its children vertically and
 * centres them along that vertical axis.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 【UI原子】列式布局 Attr 原子（纵向排列 + 居中）
 */
internal object PrivilegeListColumnAttr : (DivAttr) -> Unit {
    override fun invoke(at: DivAttr) {
        at.flex(0f)
        at.flexDirectionColumn()
        at.justifyContentCenter()
    }
}
