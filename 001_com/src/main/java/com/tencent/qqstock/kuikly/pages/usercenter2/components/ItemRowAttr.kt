/*
 * Stateless row layout that takes the remaining space, puts children at opposite ends and centres
 * them vertically.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 券商列表项 - 行属性设置
 */
internal object ItemRowAttr : (DivAttr) -> Unit {

    override fun invoke(page: DivAttr) {
        page.flex(1f)
        page.flexDirectionRow()
        page.justifyContentSpaceBetween()
        page.alignItemsCenter()
    }
}
