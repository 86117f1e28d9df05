/*
 * Stateless: each invoke passes DivSetter to the given ConditionView's a extension, so one shared
 * instance serves every call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal object QSStockDetailTipsConfigPage_body_1_6 : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
        p1.a(DivSetter)
    }
}
