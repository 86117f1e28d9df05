/*
 * Applies the same divider styling as DividerAttr: 0.5 height, stretched across the parent, and
 * the theme's lightDivider colour.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.views.DivAttr

internal class DividerAttr2(
    private val page: QSRankListDemoPage
) : (DivAttr) -> Unit {
    override fun invoke(div: DivAttr) {
        div.height(0.5f)
        div.alignSelfStretch()
        div.backgroundColor(page.theme.lightDivider)
    }
}
