/*
 * Builds the narrow gap view placed between a hot stock's name and its icon.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal object HotStocksTagDivider : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HotStocksTagDividerAttr)
    }

}
