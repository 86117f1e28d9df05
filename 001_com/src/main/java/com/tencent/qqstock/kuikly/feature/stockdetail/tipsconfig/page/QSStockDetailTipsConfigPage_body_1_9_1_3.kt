/*
 * Stores the page and, on each invoke, hands a new QSStockDetailTipsConfigPage_body_1_9_1_3_1
 * builder to the ConditionView's a extension.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class QSStockDetailTipsConfigPage_body_1_9_1_3(private val page: QSStockDetailTipsConfigPage) : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
        p1.a(QSStockDetailTipsConfigPage_body_1_9_1_3_1(page))
    }
}
