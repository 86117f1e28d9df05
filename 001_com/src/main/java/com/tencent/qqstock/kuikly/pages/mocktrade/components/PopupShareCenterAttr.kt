package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * Centers the children on the cross axis.
 */
internal object PopupShareCenterAttr : (DivAttr) -> Unit {
    /**
     * Sets only the cross-axis alignment, so the main-axis direction stays at its default.
     */
    override fun invoke(divAttr: DivAttr) {
        divAttr.alignItemsCenter()
    }
}
