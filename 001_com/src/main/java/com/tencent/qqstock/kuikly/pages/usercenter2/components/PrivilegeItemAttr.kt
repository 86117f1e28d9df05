/*
 * Layout style for one privilege item that puts its children in a row and pushes the first and
 * last to opposite edges.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 【UI原子】特权项布局样式原子
 *
 * 纯布局样式（水平排列 + 左右分散对齐），不持有任何业务数据。
 */
internal object PrivilegeItemAttr : (DivAttr) -> Unit {
    override fun invoke(at: DivAttr) {
        at.flexDirectionRow()
        at.justifyContentSpaceBetween()
    }
}
