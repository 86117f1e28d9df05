/*
 * Builds an overlay div whose attributes come from QSStockDetailTipsConfigPage_body_1_9_1_3_1_1.
 * It then adds one ActivityIndicator, configured by the shared stateless
 * QSStockDetailTipsConfigPage_body_1_9_1_3_1_2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ActivityIndicator

internal class QSStockDetailTipsConfigPage_body_1_9_1_3_1(private val page: QSStockDetailTipsConfigPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(QSStockDetailTipsConfigPage_body_1_9_1_3_1_1(page))
        p1.ActivityIndicator(QSStockDetailTipsConfigPage_body_1_9_1_3_1_2)
    }
}
