/*
 * Applies the stateless EmptySpacerAttrBuilder to a div, giving it the spacer's fixed height.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView

internal object EmptySpacerBuilder : (DivView) -> Unit {

    override fun invoke(emptySpacer: DivView) {
        emptySpacer.attr(EmptySpacerAttrBuilder)
    }

}
