/*
 * Styles a strip that stretches across its parent, is 6 density-scaled units high and uses the
 * theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DelegateQueueCardContainerAttr(
    private val view: Lv2PankouModuleView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(view.scaleForDensity(6f))
        attr.backgroundColor(view.theme.background)
    }
}
