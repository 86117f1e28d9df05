/*
 * Builds the label row inside a condition branch: one leading spacer, then, for each JSON object
 * in the fund's labels, an item view followed by a trailing spacer.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class LabelsConditionBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        val container = conditionView as ViewContainer<ContainerAttr, Event>
        container.View(labelsLeadingSpacer())
        // The loop bound comes from the fund read here, so a null fund throws after the leading
        // spacer but before any label item is added.
        val fund = ctx.attr.fund!!
        val labels = fund.labels
        for (index in 0 until labels.length()) {
            // optJSONObject returns null for entries that are not objects, and those entries are
            // skipped with no spacer; for example [obj, "x", obj] adds item, spacer, item, spacer.
            val labelItem = ctx.attr.fund?.labels?.optJSONObject(index)
            labelItem?.let {
                container.View(labelItemBlock(ctx, it))
                container.View(labelsTrailingSpacer())
            }
        }
    }
}
