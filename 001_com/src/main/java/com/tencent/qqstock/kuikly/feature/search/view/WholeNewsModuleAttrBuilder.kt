/*
 * Copies the news list, shown and total counts, next-page flag and last search key from the search
 * view into the news module's attributes.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleAttr

internal class WholeNewsModuleAttrBuilder(private val index: Int, private val view: CSearchAllView) :
    (WholeNewsModuleAttr) -> Unit {
    override fun invoke(attr: WholeNewsModuleAttr) {
        // Only index 0 omits the top divider.
        attr.showTopDivider = index > 0
        attr.newsList = view.newsList
        attr.maxNewsNum = view.maxNewsNum
        attr.allNewsNum = view.allNewsNum
        attr.hasNext = view.newsHasNext
        attr.searchView = view
        attr.input = view.preSearchKey
    }
}
