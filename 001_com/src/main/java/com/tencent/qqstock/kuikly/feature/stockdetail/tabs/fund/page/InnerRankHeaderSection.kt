/*
 * Starts the header chain: adds a QSRankListHeader to a ConditionView and configures it through
 * InnerRankHeaderBinder with the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader

internal class InnerRankHeaderSection(private val page: BaseFundTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.QSRankListHeader(InnerRankHeaderBinder(page))
    }
}
