/*
 * A stateless object that applies SingleStockFlexAttr to a DivView; the same instance is reused
 * wherever it is passed.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView

internal object SingleStockFlexView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(SingleStockFlexAttr)
        }
    }
}
