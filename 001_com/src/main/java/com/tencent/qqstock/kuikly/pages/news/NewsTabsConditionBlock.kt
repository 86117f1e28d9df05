/*
 * Content of the vif branch in the news body: it places a framework Tabs view and fills it through
 * NewsTabsBlock.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Tabs
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsConditionBlock(private val page: NewsPage) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Tabs { NewsTabsBlock(page).invoke(this) }
    }
}
