/*
 * Styles the top search bar as a horizontal row with vertically centred children, a fixed height
 * of 44 density-scaled units, and the theme's content-layer colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 顶部搜索栏 行属性 */
internal class HeaderRowAttr(private val view: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(view.scaleForDensity(44f))
        attr.backgroundColor(view.theme.contentLayer)
    }
}
