/*
 * Sets up the market icon image: it is centered and sized 13 by 10 base units, each scaled through
 * scaleLimitedGear3, and its source path is chosen by QSMarketType from the fund's stock code and
 * type.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.model.QSMarketType
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class QSImageAttrBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.alignSelfCenter()
        attr.size(ctx.scaleLimitedGear3(13f), ctx.scaleLimitedGear3(10f))
        // Without a fund, the size and alignment still apply but no src is set.
        ctx.attr.fund?.let { fund ->
            attr.src(ImageUri.a(QSMarketType.iconPath(fund.stockCode, fund.stockType)))
        }
    }
}
