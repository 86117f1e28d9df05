/*
 * Builds the hot-stocks section. After applying the header attributes it adds the title text, then
 * the item rows, so the title always sits above the items.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksHeader(
    private val view: HotStocksView,
) : ((DivView) -> Unit) {

    override fun invoke(container: DivView) {
        container.attr(HotStocksHeaderAttr)

        container.text(HotStocksHeaderText(view))
        container.View(HotStocksItemsRow(view))
    }
}
