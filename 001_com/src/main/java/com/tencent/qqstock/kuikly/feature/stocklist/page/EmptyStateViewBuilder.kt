/*
 * Builds the empty-state block. It applies the page-bound container attributes, then adds two text
 * children in call order: the empty message first, then the retry text.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EmptyStateViewBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(EmptyStateViewAttrBuilder(page))

        view.addText { EmptyStateTextBuilder(page).invoke(this) }
        view.addText { RetryTextBuilder(page).invoke(this) }
    }

}
