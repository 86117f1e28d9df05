/*
 * Copies the search view's correction list, AI data, AI flag and current search key into a
 * CorrectModuleAttr each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.CorrectModuleAttr

internal class CSearchAllViewCorrectAttr(private val index: Int, private val ctx: CSearchAllView) : (CorrectModuleAttr) -> Unit {
    override fun invoke(attr: CorrectModuleAttr) {
        // Index 0 gets no divider, and index 1 or above sets it true.
        attr.showTopDivider = index > 0
        attr.correctList = ctx.correctList
        attr.input = ctx.preSearchKey
        attr.aiData = ctx.aiData
        attr.isShowAiSinglePart = ctx.isShowAiSingleModule
        attr.searchView = ctx
    }
}
