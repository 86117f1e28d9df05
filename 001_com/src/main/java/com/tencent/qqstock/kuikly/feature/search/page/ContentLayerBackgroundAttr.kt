/*
 * Stretches a div across its parent's cross axis and fills it with the theme's content-layer
 * colour.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr

internal class ContentLayerBackgroundAttr(
    private val page: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(bgAttr: DivAttr) {
        bgAttr.alignSelfStretch()
        bgAttr.backgroundColor(page.theme.contentLayer)
    }
}
