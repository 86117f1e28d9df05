package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Content of the else-if branch that shows the empty state.
 */
internal fun HangYePageView.hangYeEmptyConditionView(): (ConditionView.() -> Unit) {
    return {
        // The empty-state container is the only child of this branch.
        View(hangYeEmptyDivView())
    }
}
