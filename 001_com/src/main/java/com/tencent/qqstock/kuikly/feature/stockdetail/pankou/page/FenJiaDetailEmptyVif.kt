package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView

// Builds the empty-state view inside the condition view.
class FenJiaDetailEmptyVif(private val page: FenJiaDetailPage) : ((ConditionView) -> Unit) {
    override fun invoke(conditionView: ConditionView) {
        // Construction is delegated to the page so the empty view's content lives with the page's
        // data.
        with(page) { conditionView.buildFenjiaEmptyView() }
    }
}
