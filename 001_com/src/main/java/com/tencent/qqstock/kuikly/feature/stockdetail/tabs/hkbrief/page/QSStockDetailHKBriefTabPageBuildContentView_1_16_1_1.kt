/*
 * Copies the brief's dividend list and its fold flag into the dividends view's attributes. This
 * flag is separate from the executives fold flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefDividendsViewAttr

internal class QSStockDetailHKBriefTabPageBuildContentView_1_16_1_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefDividendsViewAttr, Unit> {

    override fun invoke(attr: HKBriefDividendsViewAttr) {
        attr.fhpxList = page.briefData?.fhpx
        // Without a brief or a flag, the fallback of true makes the section default to folded.
        attr.isFolded = page.briefData?.fhpxFold ?: true
    }
}
