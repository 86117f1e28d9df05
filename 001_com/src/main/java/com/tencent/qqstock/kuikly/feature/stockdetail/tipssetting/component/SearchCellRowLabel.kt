/*
 * Builds the text that shows a result's stock code. Every attribute comes from
 * SearchCellRowLabelAttr with the same item and view, so styling changes belong there.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult
import kotlin.jvm.internal.Lambda

internal class SearchCellRowLabel(
    private val item: SearchStockResult,
    private val ctx: SearchStockView
) : Lambda<Unit>(1),
    Function1<TextView, Unit> {
    override fun invoke(v: TextView) {
        with(v) {
            attr {
                SearchCellRowLabelAttr(item, ctx)(this)
            }
        }
    }
}
