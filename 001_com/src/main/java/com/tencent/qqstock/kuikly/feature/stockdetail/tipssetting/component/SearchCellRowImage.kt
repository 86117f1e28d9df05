package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult
import kotlin.jvm.internal.Lambda

/**
 * Builds the row icon by applying SearchCellIconAttrs, with the same view and item, inside the
 * image's attr block.
 */
internal class SearchCellRowImage(
    private val ctx: SearchStockView,
    private val item: SearchStockResult
) : Lambda<Unit>(1), Function1<ImageView, Unit> {
    override fun invoke(v: ImageView) {
        with(v) {
            attr {
                SearchCellIconAttrs(ctx, item)(this)
            }
        }
    }
}
