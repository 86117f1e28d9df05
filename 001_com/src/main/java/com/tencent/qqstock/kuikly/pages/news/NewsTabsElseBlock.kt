/*
 * Content of the velse branch in the news body: it places a custom QSNewsTabs view and configures
 * it through NewsTabsViewBlock.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.news.QSNewsTabs
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsElseBlock(private val page: NewsPage) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.QSNewsTabs { NewsTabsViewBlock(page).invoke(this) }
    }
}
