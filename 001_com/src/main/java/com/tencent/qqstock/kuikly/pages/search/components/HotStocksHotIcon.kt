/*
 * Configures the image that marks a hot stock by applying HotStocksHotIconAttr, built from the
 * same view.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksHotIcon(
    private val view: HotStocksView
) : ((ImageView) -> Unit) {

    override fun invoke(container: ImageView) {
        container.attr(HotStocksHotIconAttr(view))
    }
}
