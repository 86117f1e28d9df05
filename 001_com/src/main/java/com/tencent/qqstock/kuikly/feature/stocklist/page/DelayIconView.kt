package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView

/**
 * Emits only the 2-unit spacer; the icon itself comes from DelayImage.
 */
internal object DelayIconView : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        // Narrow spacer in front of the delay icon
        divView.attr(DelayIconWidthAttr)
    }
}
