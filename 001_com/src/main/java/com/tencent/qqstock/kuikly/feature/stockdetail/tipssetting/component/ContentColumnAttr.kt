/*
 * Styles the root column so it fills the available space with flex 1, stacks its children
 * vertically, and uses the theme background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr

/** 根容器属性 */
internal class ContentColumnAttr(private val view: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.backgroundColor(view.theme.background)
        attr.flexDirectionColumn()
    }
}
