/*
 * Builds a bare div styled only by ContainerAttrBlock, with no children or events.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class ContainerBlock(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ContainerAttrBlock(page))
    }
}
