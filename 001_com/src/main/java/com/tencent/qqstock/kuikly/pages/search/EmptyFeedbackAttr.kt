/*
 * Copies the search view's current state onto an empty-result feedback component's attributes
 * whenever that component's attr block runs.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchResultEmptyFeedbackViewAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class EmptyFeedbackAttr(private val index: Int, private val ctx: CSearchAllView) : (SearchResultEmptyFeedbackViewAttr) -> Unit {
    override fun invoke(attr: SearchResultEmptyFeedbackViewAttr) {
        // Index 0 gets no divider; any later position, such as 1, gets one.
        attr.showTopDivider = index > 0
        attr.input = ctx.preSearchKey
        attr.isShowAiSinglePart = ctx.isShowAiSingleModule
        attr.aiData = ctx.aiData
    }
}
