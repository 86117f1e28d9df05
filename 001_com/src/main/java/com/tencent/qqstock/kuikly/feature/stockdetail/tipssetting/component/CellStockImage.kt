/*
 * Styles an ImageView as the small market badge shown beside the stock, sized 14 by 10 before
 * density scaling with an 8 left margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.model.QSMarketType

internal class CellStockImage(private val ctx: TipsItemCellView) : (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        imageView.attr {
            // The icon comes from QSMarketType.getMarketIcon using both stockCode and stockType
            // from the cell attributes, passed through ImageUri.a as the source.
            src(ImageUri.a(QSMarketType.getMarketIcon(TipsItemCellView.attrOf(ctx).stockCode, TipsItemCellView.attrOf(ctx).stockType)))
            width(ctx.scaleForDensity(14f))
            height(ctx.scaleForDensity(10f))
            marginLeft(ctx.scaleForDensity(8f))
        }
    }

}
