/*
 * Row layout with its children centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 容器样式 - 查看详情行
 */
internal object DetailRowAttr : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.apply {
            // Places the text and arrow side by side.
            flexDirectionRow()
            alignItemsCenter()
        }
    }
}
