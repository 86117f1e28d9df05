package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.common.QSNewsTabs

/**
 * The velse branch renders the custom QSNewsTabs view when the visibility check fails.
 */
internal class NewsTabsElseBlock(private val page: NewsPage) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.QSNewsTabs { NewsTabsViewBlock(page).invoke(this) }
    }
}
