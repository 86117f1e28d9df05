/*
 * Fills a conditional branch with the delay marker: first DelayIconView's 2-wide spacer, then the
 * DelayImage icon, so the gap sits before the icon.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class DelayIndicator(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(DelayIconView)
        conditionView.addImage(DelayImage(ctx))
    }
}
