/*
 * Adds the fixed-width gap shown between a hot stock's name and its icon.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

internal object HotStocksHotDivider : ((DivView) -> Unit) {

    override fun invoke(container: DivView) {
        container.attr(HotStocksHotDividerAttr)
    }
}
