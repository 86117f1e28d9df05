/*
 * Styles a divider as a 0.5-high strip stretched across its parent, in the page theme's
 * lightDivider colour.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.views.DivAttr

internal class DividerAttr(
    private val page: QSRankListDemoPage
) : (DivAttr) -> Unit {
    override fun invoke(div: DivAttr) {
        div.height(0.5f)
        div.alignSelfStretch()
        div.backgroundColor(page.theme.lightDivider)
    }
}
