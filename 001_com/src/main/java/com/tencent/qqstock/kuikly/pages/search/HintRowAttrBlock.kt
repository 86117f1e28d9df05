/*
 * Hint row layout with children in a row, centered on both axes, and a density-scaled top margin
 * of 12.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 提示文字行容器
 */
internal class HintRowAttrBlock(private val page: CSearchPage) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        // A row direction makes the main axis horizontal, so justifyContentCenter centers
        // horizontally and alignItemsCenter centers vertically.
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        //上 12
        attr.marginTop(page.scaleForDensity(12f))
    }
}
