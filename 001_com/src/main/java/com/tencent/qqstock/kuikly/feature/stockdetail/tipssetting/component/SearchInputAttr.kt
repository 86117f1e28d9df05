/*
 * Styles the search text field. It stretches to fill its row with 10-unit side margins, shows a
 * light grey placeholder and dark grey text, and asks for focus when it appears.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.InputAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 搜索输入框属性 */
internal class SearchInputAttr(private val view: SearchStockView) : (InputAttr) -> Unit {
    override fun invoke(attr: InputAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        attr.marginLeft(view.scaleForDensity(10f))
        attr.marginRight(view.scaleForDensity(10f))
        attr.placeholderColor(view.theme.lightGray)
        attr.color(view.theme.heavyGray)
        // The font size uses scaleLimitedGear5, while every other size in this block uses
        // scaleForDensity.
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.placeholder("搜索股票名称/代码/拼音")
        attr.autofocus(true)
    }
}
