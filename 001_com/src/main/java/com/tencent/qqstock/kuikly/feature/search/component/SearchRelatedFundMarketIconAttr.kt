/*
 * Sets up the market icon image: centred, 13 by 10 units scaled by the limited gear-3 rule, with
 * its icon looked up from the fund's stock code and stock type.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.model.QSMarketType

internal class SearchRelatedFundMarketIconAttr(private val view: SearchRelatedFundCellView) : Function1<ImageAttr, Unit> {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.alignSelfCenter()
        imageAttr.size(view.scaleLimitedGear3(13.0f), view.scaleLimitedGear3(10.0f))
        val fund = view.attr.fund
        // Without a fund, the image keeps its size but gets no icon.
        if (fund != null) {
            imageAttr.a(ImageUri.a(QSMarketType.getMarketIcon(fund.stockCode, fund.stockType)))
        }
    }
}
