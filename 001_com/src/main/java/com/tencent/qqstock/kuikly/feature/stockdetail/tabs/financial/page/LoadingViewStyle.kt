/*
 * Lets the loading container fill flexible space with flex 1 and center its label both ways.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivAttr

internal object LoadingViewStyle : (DivAttr) -> Unit {
    override fun invoke(receiver: DivAttr) {
        receiver.flex_2(1f)
        receiver.justifyContentCenter()
        receiver.alignItemsCenter()
    }
}
