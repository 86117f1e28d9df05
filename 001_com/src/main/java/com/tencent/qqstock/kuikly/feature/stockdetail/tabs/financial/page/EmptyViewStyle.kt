/*
 * Lets a container take flexible space with flex 1 and center its children on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivAttr

internal object EmptyViewStyle : (DivAttr) -> Unit {
    override fun invoke(receiver: DivAttr) {
        receiver.flex_2(1f)
        receiver.justifyContentCenter()
        receiver.alignItemsCenter()
    }
}
