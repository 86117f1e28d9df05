/*
 * Fills one search result row's DivView in order. It applies the column attributes, then adds a
 * name text, a spacer view and a nested content view. Each part is built by a one-off function
 * object that holds the same item and SearchStockView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class SearchCellRow(
    private val item: SearchStockResult,
    private val ctx: SearchStockView
) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(v: DivView) {
        with(v) {
            attr {
                SearchCellTextColumnAttrs(this)
            }

            // Children are added in display order: name, then spacer, then the icon-and-code
            // content.
            addText {
                SearchCellNameBuilder(item, ctx)(this)
            }

            View {
                SearchCellSpacerBuilder(ctx)(this)
            }

            View {
                SearchCellRowContent(ctx, item)(this)
            }
        }
    }

}
