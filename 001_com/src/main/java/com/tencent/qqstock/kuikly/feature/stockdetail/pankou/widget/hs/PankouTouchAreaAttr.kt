/*
 * Sizes a touch area 36 units wide, scaled for density, stretched to the full height of its
 * container, with superTouch enabled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 触摸区域属性（宽度36）
 */
internal class PankouTouchAreaAttr(private val view: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(36f))
        attr.alignSelfStretch()
        attr.superTouch(true)
    }
}
