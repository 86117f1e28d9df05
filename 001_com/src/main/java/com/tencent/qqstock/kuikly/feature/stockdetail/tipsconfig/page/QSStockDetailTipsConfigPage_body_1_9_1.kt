/*
 * Builds the main content area. It sets flex and relative positioning on the div and fills it
 * through page.buildMainContent. Then it passes the SAVING predicate and its overlay builder to
 * the a directive helper.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView

internal class QSStockDetailTipsConfigPage_body_1_9_1(private val page: QSStockDetailTipsConfigPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(QSStockDetailTipsConfigPage_body_1_9_1_1)
        page.buildMainContent().invoke(p1)
        p1.a(QSStockDetailTipsConfigPage_body_1_9_1_2(page), QSStockDetailTipsConfigPage_body_1_9_1_3(page))
    }
}
