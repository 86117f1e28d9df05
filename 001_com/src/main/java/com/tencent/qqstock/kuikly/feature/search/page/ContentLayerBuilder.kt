/*
 * Styles the content layer as a strip slightly taller than the status bar, filled with the theme's
 * content-layer color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class ContentLayerBuilder(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(contentLayer: DivView) {
        contentLayer.attr {
            // The height is the status bar height plus 5, so a status bar of 24 gives a height of
            // 29.
            height(page.pagerData.statusBarHeight + 5)
            backgroundColor(page.theme.contentLayer)
        }
    }
}
