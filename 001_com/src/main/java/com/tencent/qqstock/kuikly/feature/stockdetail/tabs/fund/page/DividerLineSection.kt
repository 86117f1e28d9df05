/*
 * Adds a divider View to a ConditionView; styling then passes through DividerLineBinder and
 * DividerLineAttr, each holding the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerLineSection(private val page: BaseFundTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(DividerLineBinder(page))
    }
}
