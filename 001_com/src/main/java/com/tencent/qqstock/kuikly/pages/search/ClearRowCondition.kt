/*
 * Fills a ConditionView with a single child View whose contents ClearRowContent builds, handing
 * the page through.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class ClearRowCondition(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(ClearRowContent(this.page))
    }
}
