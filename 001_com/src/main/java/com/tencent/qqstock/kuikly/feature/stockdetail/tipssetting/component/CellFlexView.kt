/*
 * Stateless singleton that sets flex 1 on a div, so it grows into the free space along its
 * parent's main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView

internal object CellFlexView : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            flex(1f)
        }
    }
}
