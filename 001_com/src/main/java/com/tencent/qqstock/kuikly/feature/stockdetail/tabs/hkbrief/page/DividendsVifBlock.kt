/*
 * Builds the dividends branch of a condition view, taking its attributes and click handlers from
 * helper objects bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefDividendsView

internal class DividendsVifBlock(
    private val page: QSStockDetailHKBriefTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.HKBriefDividendsView {
            attr(DividendsAttrBlock(page))
            event {
                onDetailClick = DividendsDetailClickHandler(page)
                onInfoClick = DividendsInfoClickHandler(page)
                // Keeps the latest fold state on briefData; the update is dropped if briefData is
                // null.
                onFoldChanged = { foldState ->
                    page.briefData?.fhpxFold = foldState
                }
            }
        }
    }
}
