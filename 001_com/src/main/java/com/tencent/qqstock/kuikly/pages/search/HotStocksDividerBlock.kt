/*
 * Styles a full-width strip in the theme's background colour; its 6f height is not density-scaled,
 * unlike the text sizes.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

private class HotStocksDividerBlock(private val page: CSearchPage): DivBlock {
    override operator fun invoke(it: DivView) {
        it.attr {
            height(6f)
            alignSelfStretch()
            backgroundColor(page.theme.background)
        }
    }
}
