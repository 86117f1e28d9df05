/*
 * Content of the notice section's conditional block: it adds one view, whose style and switch come
 * from NoticeRowBuilder, and it exists only while NoticeCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class NoticeConditionBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<ConditionView, Unit> {
    override fun invoke(QSView: ConditionView) {
        QSView.View(NoticeRowBuilder(page))
    }
}
