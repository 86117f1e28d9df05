/*
 * Passes NetworkErrorViewBlock for this page to vif.a, in the same way as ErrorRetryVifBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class NetworkErrorVifBlock(
    private val page: QSStockTipsSettingPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.a(NetworkErrorViewBlock(page))
    }
}
