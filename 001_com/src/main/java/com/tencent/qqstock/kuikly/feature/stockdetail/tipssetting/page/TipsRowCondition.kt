/*
 * Builds the content of the isSearching branch by wrapping a TipsRowBlock in a single plain View,
 * so the row is built in its own container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class TipsRowCondition(
    private val page: QSStockTipsSettingPage
) : Function1<ConditionView, Unit> {
    override fun invoke(cv: ConditionView) = with(cv) {
        View {
            TipsRowBlock(page).invoke(this)
        }
    }
}
