/*
 * Copies the search view's correction list, last search key and AI data into a correction module's
 * attributes, and links the module back to that view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.CorrectModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllCorrectModule(private val index: Int, val ctx: CSearchAllView) : (CorrectModuleView) -> Unit {
    override fun invoke(p1: CorrectModuleView) {

        p1.attr {
            // Index 0 gets no divider; later modules, such as index 2, get one.
            this.showTopDivider = index > 0
            this.correctList = ctx.correctList
            this.input = ctx.preSearchKey
            this.aiData = ctx.aiData
            this.isShowAiSinglePart = ctx.isShowAiSingleModule
            this.searchView = ctx
        }
    }
}
