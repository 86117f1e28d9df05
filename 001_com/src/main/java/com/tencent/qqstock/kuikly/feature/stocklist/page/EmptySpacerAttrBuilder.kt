/*
 * Gives a spacer div in the empty state a fixed height of 8.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal object EmptySpacerAttrBuilder : (DivAttr) -> Unit {

    override fun invoke(emptySpacer: DivAttr) {
        emptySpacer.height_2(8.0f)
    }

}
