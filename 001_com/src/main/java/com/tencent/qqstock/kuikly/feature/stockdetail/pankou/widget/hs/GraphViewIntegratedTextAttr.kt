/*
 * Sets a fixed disclaimer string in the theme's light gray, at a font size of 12 scaled with
 * scaleForView rather than scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class GraphViewIntegratedTextAttr(
    private val view: Lv2PankouModuleView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("千档数据通过加工计算得出，仅供参考，不构成投资建议")
        attr.color(view.theme.lightGray)
        attr.fontSize(view.scaleForView(12f))
    }
}
