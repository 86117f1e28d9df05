/*
 * Condition content that adds the correction module through the correctModule builder, styled by
 * CorrectModuleAttrBlock with the same page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.search.components.whole.correctModule
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CorrectModuleBlock(private val page: CSearchPage) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        // The page is passed down from this block to the attr block and then to the listener.
        vif.correctModule(CorrectModuleAttrBlock(page))
    }
}
