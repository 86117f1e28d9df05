/*
 * Builds the content of a condition branch by adding one View to the ConditionView and handing
 * that view's setup to CardContentConfig for the same NewsItemView.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class CardContentCondition(val view: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(
            CardContentConfig(view)
        )
    }
}
