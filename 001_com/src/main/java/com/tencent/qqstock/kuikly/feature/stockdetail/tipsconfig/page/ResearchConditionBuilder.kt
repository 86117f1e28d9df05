/*
 * Content of the research section's conditional block, which is shown only for the NORMAL UI type:
 * it adds one view that ResearchRowBuilder styles and fills.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ResearchConditionBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<ConditionView, Unit> {
    override fun invoke(QSView: ConditionView) {
        QSView.View(ResearchRowBuilder(page))
    }
}
