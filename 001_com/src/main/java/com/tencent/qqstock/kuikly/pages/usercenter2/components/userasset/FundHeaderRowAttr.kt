/*
 * Lays out the fund header row's children side by side, centered on the cross axis, as a stateless
 * singleton.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ContainerAttr

/** 基金账户头部行（水平布局，垂直居中） */
internal object FundHeaderRowAttr : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
