/*
 * Sets flex 1 and no size of its own, so the div grows to fill whatever space its siblings leave.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

internal object PlateMoneyFlowHotStocksCardViewBody_1_8_3_1 : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1F)
    }
}
