/*
 * Makes the login row fill the leftover width with flex 1, and pushes its vertically centered
 * children to the right edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 右侧: 登录引导容器
 */
internal object LoginRowAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentFlexEnd()
    }
}
