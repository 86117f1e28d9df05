/*
 * Keeps the page so that each invoke can create a fresh QSStockDetailTipsConfigPage_body_1_8_1
 * builder and pass it to the ConditionView's a extension.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class QSStockDetailTipsConfigPage_body_1_8(private val page: QSStockDetailTipsConfigPage) : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
        p1.a(QSStockDetailTipsConfigPage_body_1_8_1(page))
    }
}
