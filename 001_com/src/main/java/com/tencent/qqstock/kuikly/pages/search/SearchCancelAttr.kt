/*
 * Lays out the cancel button with centred content, a width of 60 scaled for density, and a fixed
 * height of 44 that is not scaled.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchCancelAttr(private val page: CSearchPage) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.allCenter()
        attr.width(page.scaleForDensity(60f))
        attr.height(44f)
    }
}
