/*
 * Styles a thin divider line in the page theme's light divider colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr

internal class DividerLineAttr(private val page: BaseFundTabPage) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // A height of 0.5 makes the line a hairline.
        it.height(0.5f)
        it.alignSelfStretch()
        it.backgroundColor(page.theme.lightDivider)
    }
}
