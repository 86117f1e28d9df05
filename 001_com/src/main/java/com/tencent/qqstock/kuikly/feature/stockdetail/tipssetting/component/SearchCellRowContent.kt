/*
 * Builds the inner row of a search result. Container attributes come from SearchCellIconRowAttrs.
 * It then adds an image from SearchCellRowImage, a gap from SearchCellRowBox and a text from
 * SearchCellRowLabel that shows the formatted stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class SearchCellRowContent(
    private val ctx: SearchStockView,
    private val item: SearchStockResult
): Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(v: DivView) {
        with(v) {
            attr {
                SearchCellIconRowAttrs(this)
            }

            addImage {
                SearchCellRowImage(ctx, item)(this)
            }

            // Placed between the icon and the label, so the two sit one scaled 4-unit width apart.
            View {
                SearchCellRowBox(ctx)(this)
            }

            addText {
                SearchCellRowLabel(item, ctx)(this)
            }
        }
    }
}
