/*
 * Styles the rounded box that holds the search icon and input. It takes the remaining width in its
 * row, lays its children out in a vertically centred row, and sits 15 scaled units from the left.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 顶部 搜索输入框容器 Div 属性 */
internal class SearchBoxAttr(private val view: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(view.scaleForDensity(15f))
        attr.backgroundColor(view.theme.background)
        attr.borderRadius(view.scaleForDensity(4f))
        attr.height(view.scaleForDensity(32f))
    }
}
