package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefDividendsView

/**
 * Builds the dividends view inside the condition branch (_1_15), its setup handed to _1_16_1;
 * written from the pieces beside it, as _1_14 builds the buy-back view.
 */
internal class QSStockDetailHKBriefTabPageBuildContentView_1_16(
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.HKBriefDividendsView(QSStockDetailHKBriefTabPageBuildContentView_1_16_1(page))
    }
}
