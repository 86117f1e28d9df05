/*
 * Sets up the correction module view by attaching a CorrectModuleAttrListener, built with the
 * page, as its attr block.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.CorrectModuleView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 错别字纠错模块
 */
internal class CorrectModuleAttrBlock(private val page: CSearchPage) : ((CorrectModuleView) -> Unit) {
    override fun invoke(view: CorrectModuleView) {
        // A new listener is built on each call and holds only the page reference.
        view.attr(CorrectModuleAttrListener(page))
    }
}
