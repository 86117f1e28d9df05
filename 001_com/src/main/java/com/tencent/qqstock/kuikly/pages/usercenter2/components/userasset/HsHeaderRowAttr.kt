/*
 * Same row layout as FundHeaderRowAttr: children in a row, centered vertically, as a stateless
 * singleton.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ContainerAttr

/** 沪深账户头部行（水平布局，垂直居中） */
internal object HsHeaderRowAttr : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
