/*
 * Lays out a row container on the theme content-layer color, sized to the screen height left after
 * subtracting three density-scaled bar heights.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HangqingListAttr(
    private val view: Lv2PankouModuleView,
    private val navigationBarHeight: Float,
    private val delegateQueueModuleHeight: Float,
    private val titleBarHeight: Float,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        val listHeight = view.attr.screenHeight -
            view.scaleForDensity(navigationBarHeight) -
            view.scaleForDensity(delegateQueueModuleHeight) -
            view.scaleForDensity(titleBarHeight)
        // The height and stretch are set only when the screen height is known and the remainder is
        // positive. For example, at a scale of 1, 800 − 44 − 100 − 40 = 616.
        if (view.attr.screenHeight > 0f && listHeight > 0f) {
            attr.height(listHeight)
            attr.alignSelfStretch()
        }
        attr.flexDirectionRow()
        attr.backgroundColor(view.theme.contentLayer)
    }
}
