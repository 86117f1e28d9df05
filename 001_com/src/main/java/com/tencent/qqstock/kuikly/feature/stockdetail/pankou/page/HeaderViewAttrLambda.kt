/*
 * Gives the header widget the page's stock code and the data provider's bigDealData, and stretches
 * the widget across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.DaDanHeaderViewAttr

internal class HeaderViewAttrLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (DaDanHeaderViewAttr) -> Unit {
    override fun invoke(attr: DaDanHeaderViewAttr) {
        attr.alignSelfStretch()
        attr.stockCode = fenJiaPage.stockCode
        attr.bigDealData = fenJiaPage.dataProvider.bigDealData
    }
}
