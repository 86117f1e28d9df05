/*
 * Styles a thin vertical line that is 0.5 wide and 16 high, self-centered, and colored with the
 * page theme's lightDivider2.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SeparatorAttr(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width_2(0.5f)
        attr.alignSelfCenter()
        attr.height_2(16f)
        attr.backgroundColor_2(this.page.theme.lightDivider2)
    }
}
